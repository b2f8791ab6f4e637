/*
 * Stand-in for the host's com.mathworks.mwt.MWCheckbox, written from this project's callers: a
 * lightweight AWT check box (appearance 1: drawn as a radio button) whose ItemEvents carry the
 * check box itself as their item.
 */
package com.mathworks.mwt;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class MWCheckbox extends Component implements ItemSelectable
{
    private String fLabel;
    private boolean fState;
    private int fAppearance;
    private ItemListener fItemListener;

    public MWCheckbox(String label)
    {
        fLabel = label;
    }

    public String getLabel()
    {
        return fLabel;
    }

    public boolean getState()
    {
        return fState;
    }

    public void setState(boolean state)
    {
        fState = state;
    }

    public int getAppearance()
    {
        return fAppearance;
    }

    public void setAppearance(int appearance)
    {
        fAppearance = appearance;
    }

    public Object[] getSelectedObjects()
    {
        return fState ? new Object[] {this} : null;
    }

    public synchronized void addItemListener(ItemListener l)
    {
        fItemListener = AWTEventMulticaster.add(fItemListener, l);
    }

    public synchronized void removeItemListener(ItemListener l)
    {
        fItemListener = AWTEventMulticaster.remove(fItemListener, l);
    }

    protected void fireItemStateChanged()
    {
        ItemListener l = fItemListener;
        if (l != null) {
            l.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this,
                fState ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
        }
    }
}
