/*
 * Stand-in for the host's com.mathworks.mwt.MWCheckboxMenuItem, written from this project's
 * callers: a menu entry with a state. It is an MWMenuItem (AWTEventDispatcher casts it to one) and
 * takes its state from the ItemEvents dispatched to it.
 */
package com.mathworks.mwt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class MWCheckboxMenuItem extends MWMenuItem implements ItemSelectable
{
    private boolean fState;
    private ItemListener fItemListener;

    public MWCheckboxMenuItem(String label)
    {
        super(label);
    }

    public boolean getState()
    {
        return fState;
    }

    public Object[] getSelectedObjects()
    {
        return fState ? new Object[] {getLabel()} : null;
    }

    public synchronized void addItemListener(ItemListener l)
    {
        fItemListener = AWTEventMulticaster.add(fItemListener, l);
    }

    public synchronized void removeItemListener(ItemListener l)
    {
        fItemListener = AWTEventMulticaster.remove(fItemListener, l);
    }

    protected void processEvent(AWTEvent e)
    {
        if (e instanceof ItemEvent) {
            fState = ((ItemEvent) e).getStateChange() == ItemEvent.SELECTED;
            ItemListener l = fItemListener;
            if (l != null) {
                l.itemStateChanged((ItemEvent) e);
            }
        } else {
            super.processEvent(e);
        }
    }
}
