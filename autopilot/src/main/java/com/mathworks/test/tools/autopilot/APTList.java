package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.MWScrollbar;
import com.mathworks.mwt.MWTList;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.SwingConstants;

/**
 * This class defines an automation interface for the {@link com.mathworks.mwt.MWTList}
 * component.
 * <p>
 * The list contain a set of items in multiple columns.
 * Each item is a row in the list with data shown in each column.
 * The items can be displayed in an expandable tree structure.
 * A set of <code>select</code> methods have been defined to select one or more items
 * in the list.
 * <p>
 * In order to expand or collapse an item in the list, use the <code>twist</code> method. 
 */
public class APTList extends APComponent implements 
	APItemSelectable, APItemTwistable {
	
	private static final int TWISTY_WIDTH = 14;

	APTList(MWTList list) {
		super(list);
	}
	
	// Get the item Id based on index.
	private int getId(final int index) {
		// An id of -1 means no item exists at that row.
		return ((MWTList)fComp).getIdForQE(index);
	}
	
	public Object getItem(int index) {
		int id = getId(index);
		if (id != -1) {
			return ((MWTList)fComp).getItemString(id);
		}
		return "";
	}
	
	public int getIndex(Object item) {
		// Linear scan by string equality. Duplicate texts resolve to the first index, and -1 means
		// no match.
		String target = item.toString();
		String[] items = (String[])getItems();
		for (int i=0; i<items.length; i++) {
		    if (items[i].equals(target)) {
		        return i;
		    }
		}
		return -1;
	}
	
	public int getSelectedIndex() {
		return getIndex(getSelectedItem());
	}
	
	public int[] getSelectedIndices() {
		Object[] items = getSelectedItems();
		if (items == null) {
			return new int[0];
		} else {
			int[] indices = new int[items.length];
			for (int i=0; i<items.length; i++) {
				indices[i] = getIndex(items[i]);
			}
			return indices;
		}
	}
	
	public Object getSelectedItem() {
		Object[] items = getSelectedItems();
	    // An empty selection yields "" rather than null.
	    return (items == null || items.length <= 0) ? "" : items[0];
	}

	public Object[] getSelectedItems() {
		return ((MWTList)fComp).getSelectedObjects();
	}
	/**
	 * The array returnd by this method can have multiple elements.
	 * Each element corresponded to the fist column text in the row of items.
	 */
	public Object[] getItems() {
		String[] items = new String[getItemCount()];
		if (items.length == 0) {
			return items;
		}
		// Walks items in the list's own first/next order, assuming getRows() matches the number of
		// items that order yields.
		items[0] = (String)((MWTList)fComp).getItemString(((MWTList)fComp).getFirstItem());
		for (int i=1; i<getItemCount(); i++) {
			items[i] = (String)((MWTList)fComp).getItemString(((MWTList)fComp).getNextItem());
		}
		return items;
	}

	public int getItemCount() {
		return ((MWTList)fComp).getRows();
	}
	
	public void select(final int index) {
		if (index < 0 || index >= getItemCount()) {
			throw new IndexOutOfBoundsException(index < 0 ? index+" < 0" : index+" >= "+getItemCount());
		}
		int id = getId(index);
		// A row without an id is silently skipped.
		if (id == -1) return;

		int column = getColumnIndex(id); 
		scrollToItem(index);
		Rectangle rect = ((MWTList)fComp).getItemRect(id, column);
		// Clicks at the left edge of the item's rectangle, vertically centred.
		click(InputEvent.BUTTON1_MASK, rect.x, rect.y+rect.height/2);		
	}
	
    public void select(final int[] indices) {
        if (indices == null) return;
        for (int i=0; i<indices.length; i++) {
	        select(indices[i]);
	        // CTRL is held only from the second item on, so the first click replaces the old
	        // selection and later ones add to it.
	        if (i == 0) {
	            setModKey(KeyEvent.CTRL_MASK);
	        }
        }
        clearModKey(KeyEvent.CTRL_MASK);
    }
	
    /**
     * Selects the item whose text equals the string form of <code>item</code>.
     * If the fist line text of the item contains HTML code,
     * then the item text must contain the exact HTML code in order to select it.
     */
	public void select(Object item) {
		// No match gives -1, which select(int) rejects with IndexOutOfBoundsException.
		select(getIndex(item));
	}

	public void collapse(int index) {
		if (isTwistable(index)) {
			if (isExpanded(index)) {
				select(index);
				int id = getId(index);
				if (id != -1 && ((MWTList)fComp).isItemKiddable(id)) {
					twist(index);
				}
			}
		}
	}

	public void expand(int index) {
		if (isTwistable(index)) {
			if (isCollapsed(index)) {
				select(index);
				int id = getId(index);
				if (id != -1 && ((MWTList)fComp).isItemKiddable(id)) {
					twist(index);
				}
			}
		}
	}

	public boolean isCollapsed(int index) {
		return !isExpanded(index);
	}
	
	public boolean isExpanded(int index) {
		return ((MWTList)fComp).isItemTwisted(getId(index));
	}
	
	public boolean isTwistable(int index) {
		return ((MWTList)fComp).isItemKiddable(getId(index));
	}
	
	/**
	 * Expands or collapses an item depending on its current state.
	 * Items without a twisty are left unchanged.
	 */
	public void twist(final int index) {
		if (index < 0 || index >= getItemCount()) {
			throw new IndexOutOfBoundsException(index < 0 ? index+" < 0" : index+" >= "+getItemCount());
		}
		if (isTwistable(index)) {
			int origItemCount = getItemCount();
			scrollToItem(index);
			int id = getId(index);
			if (id == -1 || !((MWTList)fComp).isItemKiddable(id)) return;

			// Depth 0 is a top-level item. For example, depth 2 puts the twisty click at x =
			// 2*20+7 = 47.
			int column = getColumnIndex(id); 
			Rectangle rect = ((MWTList)fComp).getItemRect(id, column);

			// The twisty location is estimated from the item's tree depth.
			click(InputEvent.BUTTON1_MASK, column*20 + 7, rect.y+rect.height/2);

			// Wait up to 5 seconds for the row count to change.
			long origSystemTime = System.currentTimeMillis();
			// A twist that leaves the row count unchanged returns silently after 5 s, with no
			// error.
			while (origItemCount == getItemCount()) {
				if (System.currentTimeMillis() - origSystemTime >= 5000) {
					return;
				}
				fRobot.waitForIdle();
			}
		}
	}
	
	public void type(int keyCode, int modifiers) {
		super.type(keyCode, modifiers);
		// Waiting for idle lets the next read see the list updated by the key press.
		fRobot.waitForIdle();
	}
	
	public void click(int button, int x, int y) {
		super.click(button, x, y);
		fRobot.waitForIdle();
	}
		
	// Method to get which column the item belong to.
	private int getColumnIndex(int id) {
		int columnIndex = -1;
		// Counts parents up to the root. A top-level item, whose parent is -1, gives 0.
		while (id != -1) {
			id = ((MWTList)fComp).getParentId(id);
			columnIndex ++;
		}
		return columnIndex;
	}
	
	// Method to scroll to the target item
	private void scrollToItem(final int index) {
		if (index < 0 || index >= getItemCount()) {
			throw new IndexOutOfBoundsException(index < 0 ? index+" < 0" : index+" >= "+getItemCount());
		}
		Object[] params = {"orientation", new Integer(SwingConstants.VERTICAL)};
		Component[] scrollbars = AutoPilot.findComponent((MWTList)fComp, "com.mathworks.mwt.MWScrollbar", params);
		MWScrollbar scrollbar = null;
		if (scrollbars != null && scrollbars.length > 0) {
			scrollbar = (MWScrollbar)scrollbars[0];
		}
		// Scrolls only if the scrollbar is showing; otherwise the row is assumed already visible.
		if (scrollbar != null && scrollbar.isShowing()) {
			int visibleNum = scrollbar.getVisibleAmount();
			int targetRow = index;
			// Clamped so the last page stays full. Example: 30 rows with 10 visible and index 25
			// give top row 20.
			if (targetRow > (getItemCount() - visibleNum)) {
				targetRow = getItemCount() - visibleNum;
			}
			((MWTList)fComp).setTopItem(targetRow);
		}
	}
}
