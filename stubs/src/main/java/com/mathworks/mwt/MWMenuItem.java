/*
 * Stand-in for the host's com.mathworks.mwt.MWMenuItem, written from this project's callers:
 * a labelled menu entry that tells its ActionListeners of the ActionEvents dispatched to it.
 */
package com.mathworks.mwt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MWMenuItem extends MWMenuComponent
{
    private String fLabel;
    private boolean fEnabled = true;
    private ActionListener fActionListener;

    public MWMenuItem(String label)
    {
        fLabel = label;
    }

    public String getLabel()
    {
        return fLabel;
    }

    public boolean isEnabled()
    {
        return fEnabled;
    }

    public void setEnabled(boolean enabled)
    {
        fEnabled = enabled;
    }

    public synchronized void addActionListener(ActionListener l)
    {
        fActionListener = AWTEventMulticaster.add(fActionListener, l);
    }

    public void dispatchEvent(AWTEvent e)
    {
        processEvent(e);
    }

    protected void processEvent(AWTEvent e)
    {
        ActionListener l = fActionListener;
        if (e instanceof ActionEvent && l != null) {
            l.actionPerformed((ActionEvent) e);
        }
    }
}
