/*
 * Stand-in for the host's com.mathworks.mwt.MWPopupList, written from this project's callers: the
 * drop-down list of an MWChoice, MWCombobox or enumerated table cell. A lightweight AWT container
 * whose child 0 is its vertical MWScrollbar (value = top visible row).
 */
package com.mathworks.mwt;

import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.Container;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

public class MWPopupList extends Container implements ItemSelectable
{
    private final List<Object> fItems = new ArrayList<Object>();
    private final MWScrollbar fScrollbar = new MWScrollbar(Adjustable.VERTICAL);
    private int fSelected = -1;
    private ItemListener fItemListener;

    public MWPopupList()
    {
        add(fScrollbar);
    }

    public void addItem(Object item)
    {
        fItems.add(item);
        fScrollbar.setMaximum(fItems.size());
    }

    public int getItemCount()
    {
        return fItems.size();
    }

    public Object getItem(int index)
    {
        return fItems.get(index);
    }

    public int getSelectedIndex()
    {
        return fSelected;
    }

    public void setSelectedIndex(int index)
    {
        fSelected = index;
    }

    public Object[] getSelectedObjects()
    {
        return fSelected < 0 ? new Object[0] : new Object[] {fItems.get(fSelected)};
    }

    public synchronized void addItemListener(ItemListener l)
    {
        fItemListener = AWTEventMulticaster.add(fItemListener, l);
    }

    public synchronized void removeItemListener(ItemListener l)
    {
        fItemListener = AWTEventMulticaster.remove(fItemListener, l);
    }

    /**
     * Selects the row and tells the listeners (the owning widget).
     */
    protected void commit(int index)
    {
        fSelected = index;
        ItemListener l = fItemListener;
        if (l != null && index >= 0) {
            l.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, fItems.get(index), ItemEvent.SELECTED));
        }
    }
}
