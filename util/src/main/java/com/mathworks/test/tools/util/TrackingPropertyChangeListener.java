/*
 * Records that a property change event arrived and keeps only the latest one; the flag stays true
 * across later events until reset clears both fields.
 */
package com.mathworks.test.tools.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class TrackingPropertyChangeListener implements PropertyChangeListener
{
    private boolean fPropertyChanged;
    private PropertyChangeEvent fLastPropertyChangeEvent;

    public void reset()
    {
        fPropertyChanged = false;
        fLastPropertyChangeEvent = null;
    }

    public boolean wasPropertyChanged()
    {
        return fPropertyChanged;
    }

    public PropertyChangeEvent getLastPropertyChangeEvent()
    {
        return fLastPropertyChangeEvent;
    }

    /**
     * Each event overwrites the previous one, with no filtering by property name.
     */
    public void propertyChange(PropertyChangeEvent e)
    {
        fPropertyChanged = true;
        fLastPropertyChangeEvent = e;
    }
}
