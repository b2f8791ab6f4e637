package com.mathworks.test.tools.autopilot;

import java.awt.Component;
import java.awt.List;
import java.awt.Rectangle;
import java.awt.event.InputEvent;

import javax.swing.JList;

/**
 * Provide a convenient automated access to a <code>List</code>
 * and its Swing equivalent <code>JList</code>.  It is considerably easier
 * to manipulate this object rather than the raw <code>List</code> or <code>JList</code>.
 * <p>
 *
 * 
 * @see java.awt.List
 * @see javax.swing.JList
 */
public class APList extends APComponent implements APItemSelectable {

    /**
     * Returned by getIndex when no item matches.
     */
    public static final int NO_ITEM = -1;
    
    /**
     * Chosen by component type at construction; both constructors pass only List or JList, so it
     * is never null.
     */
    private ListImpl fList = null;

    APList (final List list) {
        super(list);
        fList = ListImpl.getInstance(list);
    }

    APList (final JList jlist) {
        super(jlist);
        fList = ListImpl.getInstance(jlist);
    }

    /**
     * Gets the object of the specified index
     * 
     * @param index position. The first index starts from zero.
     * @return an element of the list.
     */
    public Object getItem (final int index) {
        return fList.getItem(index);
    }

    /**
     * Gets the index to the item. Scans this list for the given item.
     * If the item were not found return -1. If the string was non-unique,
     * the first match is returned; the caller should consider using getItems
     * and locating the index manually.
     * <p>
     * @param item to locate
     * @return index to the object in list or NO_ITEM if not found.
     */
    public int getIndex(final Object item) {
        // Null input or no items gives NO_ITEM.
        if (item == null) 
            return NO_ITEM;
        final Object[] items = getItems();
        if (items == null) 
            return NO_ITEM;

        // compare the string representations
        final String objString = item.toString();
        for (int i = 0; i < items.length; i++) {
            // Compared by toString rather than equals, so "3" finds an Integer 3 element; with
            // duplicates the first index wins.
            if (items[i].toString().equals(objString)) {
                return i;
            }
        }
        
        return NO_ITEM;
    }

    /**
     * Gets the index of a selected item.
     * 
     * @return an index of a selected item.
     */
    public int getSelectedIndex () {
        return fList.getSelectedIndex();
    }

    /**
     * Gets an array of indices of selection holding items.
     * 
     * @return an array of selected indices.
     */
    public int[] getSelectedIndices () {
        return fList.getSelectedIndices();
    }

    /**
     * Gets a string of the selected item.
     * 
     * @return a seleced item's string.
     */
    public Object getSelectedItem () {
        return fList.getSelectedItem();
    }

    /**
     * Gets an array of the selected items.
     * 
     * @return an array of selected items.
     */
    public Object[] getSelectedItems () {
        return fList.getSelectedItems();
    }

    /**
     * Gets an array object containing all the items in the list.
     * 
     * @return an array of items.
     */
    public Object[] getItems () {
        return fList.getItems();
    }

    /**
     * Gets the count of items.
     * 
     * @return the number of the items in this list.
     */
    public int getItemCount () {
        return fList.getItemCount();
    }

    // NOTE: We implement this particular select as a mouse click rather than a keystroke since a 
    // raw keystroke will cause an action event and a multiple selection of items.
    /**
     * Selects an item at the specified position.
     * First, this method scrolls the list to make the item visible.
     * Then, it clicks on the component.
     * This works either AWT list (java.awt.List) or Swing list (javax.swing.JList).
     *
     * @param index position. The first index starts from zero.
     * @see #scrollToItem(int)
     * @see APComponent#clearModKey
     * @see APComponent#setModKey
     * @see java.awt.Component#getLocationOnScreen()
     */
    public void select (final int index) {
        if (index < 0 || index >= getItemCount()) {
            // An out-of-range index, including NO_ITEM from select(Object), throws before any
            // scrolling.
            throw new IndexOutOfBoundsException((index < 0) ? (index + " < 0") : (index + " >= " + getItemCount()));
        }
        // Scroll first so the cell bounds are on screen when clicked.
        scrollToItem(index);

        final Rectangle cellBounds = fList.getCellBounds(index);

        // NOTE: this action causes a selection event, and not an action event.
        final int halfHeight = (cellBounds.height / 2);
        // Click point is half a row height in from the cell's left and top edges; a cell at (0,
        // 32) with height 16 is clicked at (8, 40).
        click(InputEvent.BUTTON1_MASK, (cellBounds.x + halfHeight), (cellBounds.y + halfHeight));
    }

    /**
     * Select the list of items specified in the argument.
     * Providing a null value has no effect
     * @param indices - the indices of the items to be selected
     * @see #select(int)
     */
    public void select (final int[] indices) {
        if (indices == null)
            return;

        try {
            for (int i = 0; i < indices.length; i ++) {
                select(indices[i]);
                // CTRL is pressed only after the first click, so the first selection replaces any
                // existing one and later clicks add to it.
                if (i == 0) {
                    setModKey(InputEvent.CTRL_MASK);
                }
                // Pause between clicks so each registers separately.
                fRobot.delay(100);
            }
        } finally {
            // CTRL is released even when the array is empty or an index is out of range.
            clearModKey(InputEvent.CTRL_MASK);
        }
    }

    /**
     * Select the object specified in the argument.
     * @see #getIndex(Object)
     * @see #select(int)
     * @param item - the items to be selected
     */
    public void select (final Object item) {
        // An item not in the list gives NO_ITEM and so an IndexOutOfBoundsException.
        select(getIndex(item));
    }
    
    /**
     * Scrolls to a selected item.
     * 
     * @param index position. The first index starts from zero.
     */
    public void scrollToItem (final int index) {
        if (index >= 0 && index < getItemCount()) {
            fList.scrollToItem(index);
        } else {
            throw new IndexOutOfBoundsException((index < 0) ? (index + " < 0") : (index + " >= " + getItemCount()));
        }
    }

    private abstract static class ListImpl {
        private Component fList;

        protected ListImpl (final Component list) {
            setObject(list);
        }

        Component getObject() {
            return fList;
        }

        private void setObject (final Component object) {
            fList = object;
        }

        /**
         * Null for a component that is neither List nor JList.
         */
        static ListImpl getInstance(final Component c) {
            ListImpl impl = null;
            if (c instanceof List) {
                impl = new AWTListImpl((List)c);
            } else if (c instanceof JList) {
                impl = new SwingListImpl((JList)c);
            }
            return impl;
        }

        abstract int getItemCount();
        abstract Object getItem(int index);
        abstract Object[] getItems ();
        abstract int getSelectedIndex();
        abstract int[] getSelectedIndices();
        abstract Object getSelectedItem ();
        abstract Object[] getSelectedItems ();
        abstract Rectangle getCellBounds(int index);
        abstract void scrollToItem (int index);

        private static class AWTListImpl extends ListImpl {
            AWTListImpl (final List list) {
                super(list);
            }

            int getItemCount () {
                return ((List)getObject()).getItemCount();
            }

            Object getItem (final int index) {
                return ((List)getObject()).getItem(index);
            }

            Object[] getItems () {
                return ((List)getObject()).getItems();
            }

            int getSelectedIndex () {
                // AWT returns -1 when no item or more than one item is selected.
                return ((List)getObject()).getSelectedIndex();
            }

            int[] getSelectedIndices () {
                return ((List)getObject()).getSelectedIndexes();
            }

            Object getSelectedItem () {
                return ((List)getObject()).getSelectedItem();
            }

            Object[] getSelectedItems () {
                return ((List)getObject()).getSelectedItems();
            }

            Rectangle getCellBounds (final int index) {
                Rectangle cellRect = new Rectangle();
                // The row height and the margin come from the list's preferred sizes for one and
                // two rows; rows count from the top row that scrollToItem leaves shown.
                final List list = (List)getObject();
                final int height = list.getPreferredSize(2).height - list.getPreferredSize(1).height;
                final int margin = (list.getPreferredSize(1).height - height) / 2;
                final int shown = (list.getSize().height - 2 * margin) / height;
                cellRect.x = 0;
                cellRect.y = margin + height * (index - Math.max(0, Math.min(index, list.getItemCount() - shown)));
                cellRect.width = getObject().getSize().width;
                cellRect.height = height;
                return cellRect;
            }

            void scrollToItem (final int index) {
                // Scrolled to the end first, so the row ends up at the top or on the last page.
                ((List)getObject()).makeVisible(((List)getObject()).getItemCount() - 1);
                ((List)getObject()).makeVisible(index);
            }
        }

        private static class SwingListImpl extends ListImpl {
            SwingListImpl (final JList list) {
                super(list);
            }

            int getItemCount () {
                return ((JList)getObject()).getModel().getSize();
            }

            Object getItem (final int index) {
                return ((JList)getObject()).getModel().getElementAt(index);
            }

            Object[] getItems () {
                // Items are copied from the model into a new array, one per index.
                final Object[] items = new Object[getItemCount()];
                for (int i = 0; i < items.length; i ++) {
                    items[i] = getItem(i);
                }
                return items;
            }

            int getSelectedIndex () {
                return ((JList)getObject()).getSelectedIndex();
            }

            int[] getSelectedIndices() {
                return ((JList)getObject()).getSelectedIndices();
            }
            Object getSelectedItem () {
                return ((JList)getObject()).getSelectedValue();
            }

            Object[] getSelectedItems () {
                return ((JList)getObject()).getSelectedValues();
            }

            Rectangle getCellBounds (final int index) {
                // Null for an index outside the model; callers check the range first.
                return ((JList)getObject()).getCellBounds(index, index);
            }

            void scrollToItem (final int index) {
                final JList list = (JList)getObject();
                try {
                    // Scrolling runs on the event dispatch thread and is waited for, so the
                    // following click sees the scrolled list; failures are printed, not rethrown.
                    AutoPilot.invokeAndWait(new Runnable() {
                        public void run() {
                            // The tree lock is held while the bounds are read and the scroll is
                            // requested.
                            synchronized (list.getTreeLock()) {
                                final Rectangle cellRect = getCellBounds(index);
                                list.scrollRectToVisible(new Rectangle(cellRect.x, cellRect.y, cellRect.height, cellRect.height));
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
