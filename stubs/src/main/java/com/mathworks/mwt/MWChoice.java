/*
 * Stand-in for the host's com.mathworks.mwt.MWChoice, written from this project's callers: a
 * lightweight AWT drop-down choice of strings; its MWPopupList is opened by a press near its right
 * edge.
 */
package com.mathworks.mwt;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class MWChoice extends Component implements ItemSelectable
{
    private final MWPopupList fPopup = new MWPopupList();
    private ItemListener fItemListener;

    public MWChoice()
    {
        fPopup.addItemListener(e -> select(fPopup.getSelectedIndex()));
    }

    public void addItem(String item)
    {
        fPopup.addItem(item);
        if (fPopup.getSelectedIndex() < 0) {
            fPopup.setSelectedIndex(0);
        }
    }

    public int getItemCount()
    {
        return fPopup.getItemCount();
    }

    public String getItem(int index)
    {
        return (String) fPopup.getItem(index);
    }

    public int getSelectedIndex()
    {
        return fPopup.getSelectedIndex();
    }

    public String getSelectedItem()
    {
        int i = getSelectedIndex();
        return i < 0 ? null : getItem(i);
    }

    /**
     * Selects the item and tells the ItemListeners.
     */
    public void select(int index)
    {
        fPopup.setSelectedIndex(index);
        ItemListener l = fItemListener;
        if (l != null && index >= 0) {
            l.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, getItem(index), ItemEvent.SELECTED));
        }
        repaint();
    }

    /**
     * The popup that the next open gesture shows.
     */
    public Object getPopupForQE()
    {
        return fPopup;
    }

    public Object[] getSelectedObjects()
    {
        String s = getSelectedItem();
        return s == null ? null : new Object[] {s};
    }

    public synchronized void addItemListener(ItemListener l)
    {
        fItemListener = AWTEventMulticaster.add(fItemListener, l);
    }

    public synchronized void removeItemListener(ItemListener l)
    {
        fItemListener = AWTEventMulticaster.remove(fItemListener, l);
    }
}
