package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.MWPopupList;
import com.mathworks.mwt.MWScrollbar;

import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

/**
 * APPopupList is a wrapper class for AWT, MWT and Swing popup lists. You can select items from a popup list.
 *
 */
public class APPopupList extends APComponent implements APItemSelectable {
    /**
     * Indicates that no item is currently selected or is currently hovered over.
     */
    public static final int NO_ITEM = -1;

    private PopupListImpl fPopup = null;

    APPopupList(PopupMenu c) {
        super(c);
        fPopup = PopupListImpl.getInstance(c);
    }

    APPopupList(MWPopupList c) {
        super(c);
        fPopup = PopupListImpl.getInstance(c);
    }

    APPopupList(JPopupMenu c) {
        super(c);
        fPopup = PopupListImpl.getInstance(c);
    }

    /**
     * For a specific item name, returns the index of item in the list. Otherwise, returns -1.
     * @param name name of item.
     * @return index of item.
     */
    public int getIndexByName(String name) {
        // Only items that are AWT Components can match by name, and the first match wins.
        int idx = -1;

        Object[] items = this.getItems();
        for (int i = 0; i < items.length; i++) {
            Object item = items[i];
            if (item instanceof Component) {
                String itemName = ((Component) item).getName();
                if (itemName != null && itemName.equals(name)) {
                    // index found
                    idx = i;
                    break;
                }
            }
        }

        return idx;
    }

    /**
     * For a specific item label, returns the index of item in the list. Otherwise, returns -1.
     * @param text text of item.
     * @return index of item.
     */
    public int getIndex(String text) {
        int idx = -1;

        Object[] items = this.getItems();
        for (int i = 0; i < items.length; i++) {
            Object item = items[i];
            // Swing items match on getText(), and all other items match on toString(). The first
            // match wins.
            if (item instanceof JMenuItem) {
                if (((JMenuItem) item).getText().equals(text)) {
                    idx = i;
                    break;
                }
            } else {
                if (item.toString().equals(text)) {
                    idx = i;
                    break;
                }
            }
        }

        return idx;
    }

    /**
     * Returns the APPopupList object for the currently active popup item.
     * @return APPopupList object
     */
    public APPopupList getPopupList() {
        // Returns null when no menu is selected or this list is not on the selection path.
        MenuElement[] elements = MenuSelectionManager.defaultManager().getSelectedPath();
        if (elements.length == 0) {
            return null;
        }

        Component popup = null;
        for (int i = 0; i < elements.length; i++) {
            Component comp = elements[i].getComponent();
            // The element two steps past this list, beyond the menu that opened it, is taken as
            // the active nested popup.
            if (fComp.equals(comp) && i + 2 < elements.length) {
                popup = elements[i + 2].getComponent();
                break;
            }
        }
        if (popup != null) {
            return (APPopupList) AutoPilot.createAPComponent(popup);
        }
        return null;
    }

    /**
     * Returns the item whose index in this list is specified.
     * @param index is -1 or greater than -1 and less than <code>getItemCount</code> value
     * @return object of item in the list
     */
    public Object getItem(int index) {
        // Negative indexes throw, NO_ITEM included.
        if (index < 0 || index >= this.getItemCount()) {
            throw new IndexOutOfBoundsException((index < 0) ? (index + " < 0") : (index + " >= " //$NON-NLS-1$ //$NON-NLS-2$
                    + this.getItemCount()));
        }
        return fPopup.getItemAt(index);
    }

    /**
     * Returns the index in this list for a specified item object argument. The index value for the first item is 0,
     * for the second item is 1, etc.
     *
     * @param item object of item assigned by its component
     * @return index of item
     */
    public int getIndex(Object item) {
        int index = -1;

        Object[] array = this.getItems();
        for (int i = 0; i < array.length; i++) {
            // Matches by equals(), and the first equal item wins.
            if (array[i].equals(item)) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Returns the index of item in the popup list.
     *
     * @return index of item in the popup list
     */
    public int getSelectedIndex() {
        return fPopup.getSelectedIndex();
    }

    /**
     * Returns an array listing the indexes of the selected item in the popup list. If nothing is selected or if
     * <code>getSelectedIndex</code> returns -1, returns an empty array.
     *
     * @return array with the index of the selected item, or an empty array if there is no selected list
     *
     * @see #getSelectedIndex
     */
    public int[] getSelectedIndices() {
        int index = getSelectedIndex();
        // Any index above NO_ITEM gives a one-element array, and NO_ITEM gives an empty one.
        return (index > NO_ITEM) ? new int[] { index } : new int[0];
    }

    /**
     * Returns an array of the label objects for this APPopupList component.
     *
     * @return items in the APPopupList component
     */
    public Object[] getItems() {
        return fPopup.getItems();
    }

    /**
     * Returns the item that is selected or hovered over in the APPopupList component. Returns null if there are no
     * items in this component.
     *
     * @return object item that is selected or hovered over
     */
    public Object getSelectedItem() {
        Object item = null;
        int index = getSelectedIndex();
        if (index == NO_ITEM) {
            // no item was selected
        } else {
            item = getItem(index);
        }
        return item;
    }

    /**
     * Returns an Object array of the items in this APPopupList.
     *
     * @return objects among those currently selected in this APPopupList
     */
    public Object[] getSelectedItems() {
        return fPopup.getSelectedItems();
    }

    /**
     * Returns an integer specifying the number of items in this APPopupList.
     * @return items in the APPopupList
     */
    public int getItemCount() {
        return fPopup.getItemCount();
    }

    /**
     * Selects the item at a specified index in the popup list.
     *
     * @param index specifies the position of the item that is currently selected or hovered over
     */
    public void select(int index) {
        // Checked here so the toolkit-specific select never sees an out-of-range index.
        if (index < 0 || index >= this.getItemCount()) {
            throw new IndexOutOfBoundsException((index < 0) ? (index + " < 0") : (index + " >= " //$NON-NLS-1$ //$NON-NLS-2$
                    + this.getItemCount()));
        }
        select(index, false);
    }

    /**
     * Selects the specified items from the popup list by their indexes.
     *
     * @param index specifies the position of the item that is currently selected or hovered over
     */
    public void select(int[] index) {
        if (index == null) {
            throw new IllegalArgumentException("Invalid index"); //$NON-NLS-1$
        } else if (index.length > 0) {
            // Only the first index is used, because a popup selects a single item. An empty array
            // selects nothing.
            this.select(index[0]);
        }
    }

    /**
     * Sets the selected item in the popup list to the specified object.
     *
     * @param item item to select
     */
    public void select(Object item) {
        if (item == null) {
            throw new IllegalArgumentException("Invalid index"); //$NON-NLS-1$
        }
        select(item, false);
    }

    /**
     * Selects the item at a specified index in the popup list. The <code>hover</code> argument specifies a mouse
     * selection (false) or mouse hover over (true).
     *
     * @param index specifies the position of the item that is currently selected or hovered over
     * @var hover is true to select item just by hovering over it, when false, will click on it
     */
    public void select(int index, boolean hover) {
        fPopup.select(index, hover);
        // Waits for the event queue so callers observe the effect of the click.
        fRobot.waitForIdle();
    }

    /**
     * Sets the selected item in the popup list to the specified object. The <code>hover</code> argument specifies a
     * mouse selection (false) or mouse hover over (true).
     *
     * @param item item to select
     * @var hover is true to select item just by hovering over it, when false, will click on it
     */
    public void select(Object item, boolean hover) {
        // A String is looked up by label text and anything else by equals(). Either lookup returns
        // -1 when nothing matches, and that value is rejected below.
        int index = -1;
        if (item instanceof String) {
            index = getIndex((String) item);
        } else {
            index = getIndex(item);
        }

        if (index < 0 || index >= this.getItemCount()) {
            throw new IllegalArgumentException("Invalid item"); //$NON-NLS-1$
        } else {
            select(index, hover);
        }
    }

    /**
     * One subclass per toolkit. getInstance returns null for any other type, but each APPopupList
     * constructor passes one of the three supported types.
     */
    private static abstract class PopupListImpl {
        private Object fPopup;

        protected PopupListImpl(Object menu) {
            setObject(menu);
        }

        Object getObject() {
            return fPopup;
        }

        private void setObject(Object menu) {
            this.fPopup = menu;
        }

        static final PopupListImpl getInstance(Object popup) {
            PopupListImpl popupImpl = null;
            if (popup instanceof PopupMenu) {
                popupImpl = new AWTPopupListImpl((PopupMenu) popup);
            } else if (popup instanceof MWPopupList) {
                popupImpl = new MWTPopupListImpl((MWPopupList) popup);
            } else if (popup instanceof JPopupMenu) {
                popupImpl = new SwingPopupListImpl((JPopupMenu) popup);
            }
            return popupImpl;
        }

        abstract int getItemCount();

        abstract Object getItemAt(int i);

        abstract Object[] getItems();

        abstract int getSelectedIndex();

        abstract Object[] getSelectedItems();

        abstract void select(int index);

        abstract void select(int index, boolean hover);

        private static class AWTPopupListImpl extends PopupListImpl {
            AWTPopupListImpl(PopupMenu menu) {
                super(menu);
            }

            int getItemCount() {
                return ((PopupMenu) this.getObject()).getItemCount();
            }

            Object getItemAt(int index) {
                return ((PopupMenu) this.getObject()).getItem(index);
            }

            Object[] getItems() {
                Object[] items = new Object[getItemCount()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = ((PopupMenu) getObject()).getItem(i);
                }
                return items;
            }

            /**
             * AWT popups keep no selection, so the first checked CheckboxMenuItem counts as
             * selected. A plain MenuItem is never selected.
             */
            int getSelectedIndex() {
                int count = this.getItemCount();
                for (int i = 0; i < count; i++) {
                    MenuItem item = ((PopupMenu) this.getObject()).getItem(i);
                    if (item instanceof CheckboxMenuItem) {
                        if (((CheckboxMenuItem) item).getState()) {
                            return i;
                        }
                    }
                }
                return NO_ITEM;
            }

            Object[] getSelectedItems() {
                int index = getSelectedIndex();
                return (index == NO_ITEM) ? new Object[0] : new Object[] { getItemAt(index) };
            }

            void select(int index) {
                select(index, false);
            }

            void select(int index, boolean hover) {
                MenuItem item = (MenuItem) this.getItemAt(index);
                // hover is ignored here, and the item is always selected through the robot.
                APRobot.getInstance().selectMenu(item);
            }
        }

        private static class MWTPopupListImpl extends PopupListImpl {
            MWTPopupListImpl(MWPopupList menu) {
                super(menu);
            }

            int getItemCount() {
                return ((MWPopupList) this.getObject()).getItemCount();
            }

            Object getItemAt(int index) {
                return ((MWPopupList) this.getObject()).getItem(index);
            }

            Object[] getItems() {
                Object[] items = new Object[getItemCount()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = ((MWPopupList) this.getObject()).getItem(i);
                }
                return items;
            }

            int getSelectedIndex() {
                return ((MWPopupList) this.getObject()).getSelectedIndex();
            }

            Object[] getSelectedItems() {
                return ((MWPopupList) this.getObject()).getSelectedObjects();
            }

            void select(int index) {
                select(index, false);
            }

            void select(int index, boolean hover) {
                APRobot robot = APRobot.getInstance();

                long startTime = System.currentTimeMillis();
                // Waits up to 5 s, checking every 200 ms, for the list to be on screen. If it
                // never shows, this returns silently without selecting.
                while (!((Component) this.getObject()).isShowing()) {
                    if (System.currentTimeMillis() - startTime >= 5000) {
                        return;
                    }
                    robot.delay(200);
                }

                // Child 0 is taken as the scrollbar. With 5 visible rows and the top at 10, index
                // 12 keeps the top at 10. Index 5 scrolls the top to 5.
                MWScrollbar scrollBar = (MWScrollbar) ((MWPopupList) this.getObject()).getComponent(0);
                int visibleRows = scrollBar.getVisibleAmount();
                int currentIndex = scrollBar.getValue();
                int scrollIndex = index - visibleRows + 1;
                if (scrollIndex < currentIndex) {
                    scrollIndex = (index < currentIndex) ? index : currentIndex;
                }
                scrollBar.setValue(scrollIndex);

                Font f = ((Component) this.getObject()).getFont();
                FontMetrics metrics = ((Component) this.getObject()).getFontMetrics(f);
                int rowHeight = metrics.getHeight();

                int indTrav = index - scrollIndex;
                // This is the row's vertical centre within the list. With a font height of 16 px
                // and row 2, vert = 16*2 + 8 = 40.
                int vert = rowHeight * indTrav + rowHeight / 2;
                int horz = ((Component) this.getObject()).getWidth() / 2;

                // Move the mouse to the component: dont pass in a point otherwise coordinate
                // space will be translated (x,y) values where x,y are relative to component
                int verTrav = rowHeight; // only travel one item at a time
                int startVert = rowHeight / 2;
                // Steps down one row at a time from the first row's centre before the final move.
                // For vert = 40 and rowHeight 16 it moves to 8 only, then to 40.
                for (int i = startVert; Math.abs(vert - i) > verTrav; i += verTrav) {
                    robot.mouseMove((Component) this.getObject(), horz, i);
                }

                robot.mouseMove((Component) this.getObject(), horz, vert);

                // In hover mode only a release is sent, without a press.
                if (!hover) {
                    robot.mousePress((Component) this.getObject(), java.awt.event.InputEvent.BUTTON1_MASK);
                }
                robot.mouseRelease((Component) this.getObject(), java.awt.event.InputEvent.BUTTON1_MASK);
            }
        }

        private static class SwingPopupListImpl extends PopupListImpl {
            SwingPopupListImpl(JPopupMenu menu) {
                super(menu);
            }

            int getItemCount() {
                // getSubElements lists only MenuElement children, so separators are not counted in
                // item indexes.
                return ((JPopupMenu) this.getObject()).getSubElements().length;
            }

            Object getItemAt(int index) {
                Object item = null;
                Object[] items = getItems();
                // Out-of-range indexes give null here instead of throwing.
                if (index > -1 && index < items.length) {
                    item = items[index];
                }
                return item;
            }

            Object[] getItems() {
                return ((JPopupMenu) this.getObject()).getSubElements();
            }

            int getSelectedIndex() {
                return ((JPopupMenu) this.getObject()).getSelectionModel().getSelectedIndex();
            }

            Object[] getSelectedItems() {
                return new Object[] { getItemAt(getSelectedIndex()) };
            }

            void select(int index) {
                select(index, false);
            }

            void select(int index, boolean hover) {
                APRobot robot = APRobot.getInstance();
                // The index is not checked here, so callers must keep it within getItemCount().
                MenuElement item = ((JPopupMenu) this.getObject()).getSubElements()[index];

                long startTime = System.currentTimeMillis();
                // Waits up to 5 s, checking every 200 ms, for the item to show. If it never does,
                // this returns silently.
                while (!((Component) item).isShowing()) {
                    if (System.currentTimeMillis() - startTime >= 5000) {
                        return;
                    }
                    robot.delay(200);
                }

                Rectangle bounds = ((Component) item).getBounds();
                // Scroll the item into the visible area
                ((JComponent) item).scrollRectToVisible(bounds);

                // The first item is entered directly at its centre. Every other item is first
                // approached from half a row above, over the previous item, so the move crosses
                // into it.
                if (index == 0 && getItemCount() > 0) {
                    robot.mouseMove((Component) item, bounds.width / 2, bounds.height / 2);
                } else {
                    robot.mouseMove((Component) item, bounds.width / 2, -bounds.height / 2);
                }
                robot.mouseMove((Component) item, bounds.width / 2, bounds.height / 2);
                // Waits for the hover to be processed before pressing.
                robot.waitForIdle();
                if (!hover) {
                    robot.mousePress((Component) item, java.awt.event.InputEvent.BUTTON1_MASK);
                }
                robot.mouseRelease((Component) item, java.awt.event.InputEvent.BUTTON1_MASK);
            }
        }
    }
}
