/*
 * Drives either an MWT tree view or a Swing `JTree` through one API that works on display row
 * indices. Each constructor picks a `TreeImpl` adapter for its tree type. Public methods check the
 * row index, then call the adapter method by its string name through `AutoPilot.invokeAndWait` and
 * unbox the result. Selecting and twisting scroll the row into view, compute a pixel point from
 * the row bounds, click there with the robot and wait for idle. Expanding or collapsing changes
 * the row count, so an index can refer to a different item afterwards.
 */
package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.MWTreeView;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

/**
 * <b> EXPERIMENTAL </b> See {@link AutoPilot} and {@link APRobot} for more details. Extends {@link APComponent} and
 * allows one to select, expand and collapse trees.
 */

public class APTree extends APComponent implements APItemSelectable, APItemTwistable {

    /**
     * Sentinel returned when there is no selected row or, in the Swing adapter, when no row
     * matches an item.
     */
    public static final int NO_ITEM = -1;

    /**
     * Always non-null, because each constructor passes a type that one branch of `getInstance`
     * accepts.
     */
    private TreeImpl fTree = null;

    /**
     * Constructs an APTree for the given tree.
     * 
     * @param tree - the tree to interact with
     */
    APTree(MWTreeView tree) {
        super(tree);
        fTree = TreeImpl.getInstance(tree);
    }

    /**
     * Constructs an APTree for the given tree.
     * 
     * @param tree - the tree to interact with
     */
    APTree(JTree tree) {
        super(tree);
        fTree = TreeImpl.getInstance(tree);
    }

    /**
     * Return the list item at <code>index</code>. See {@link APItemSelectable}.
     * 
     * @throws IndexOutOfBoundsException if the <code>index</code> is out of range
     */
    public Object getItem(int index) {
        checkIndexBounds(index);
        // The method name must match a `TreeImpl` method exactly, because dispatch is by string.
        // The int is passed as an argument to that call.
        return AutoPilot.invokeAndWait(fTree, "getItem", index);
    }

    public int getIndex(Object item) {
        // Unboxed without a bounds check. For a `JTree`, an unmatched item comes back as
        // `NO_ITEM`.
        return (Integer)AutoPilot.invokeAndWait(fTree, "getIndex", item);
    }

    public int getSelectedIndex() {
        int[] indices = getSelectedIndices();
        // Takes the first entry of the selected rows. For example, {4, 7} gives 4, while null or
        // an empty array gives `NO_ITEM`.
        return indices != null && indices.length > 0 ? indices[0] : NO_ITEM;
    }

    public int[] getSelectedIndices() {
        return (int[])AutoPilot.invokeAndWait(fTree, "getSelectedRows");
    }

    public Object getSelectedItem() {
        int index = getSelectedIndex();
        return index > NO_ITEM ? getItem(index) : null;
    }

    public Object[] getSelectedItems() {
        // For a `JTree` this is null when nothing is selected.
        return (Object[])AutoPilot.invokeAndWait(fTree, "getSelectedItems");
    }

    /**
     * Returns the number of items in the list. See {@link APItemSelectable}.
     */
    public int getItemCount() {
        return (Integer)AutoPilot.invokeAndWait(fTree, "getRowCount");
    }

    /**
     * Returns an array containing all the items in the list. See {@link APItemSelectable}.
     */
    public Object[] getItems() {
        // The array is sized from one count, and each `getItem` call below checks its index
        // against the current count again.
        Object[] items = new Object[getItemCount()];
        for (int i = 0; i < getItemCount(); i++) {
            items[i] = getItem(i);
        }
        return items;
    }

    public void select(int index) {
        checkIndexBounds(index);
        scrollToItem(index);
        Rectangle nodeBounds = (Rectangle)AutoPilot.invokeAndWait(fTree, "getRowBounds", index);
        // Both offsets use half the row height. For example, bounds (40, 80, 120, 16) give a click
        // at (48, 88), which is near the start of the row rather than its centre.
        click(MouseEvent.BUTTON1_MASK, nodeBounds.x + nodeBounds.height / 2, nodeBounds.y + nodeBounds.height
            / 2);
        fRobot.waitForIdle();
    }

    private boolean isSelected(int index) {
        int selIndices[] = getSelectedIndices();
        if (selIndices != null) {
            for (int i = 0; i < selIndices.length; i++) {
                if (selIndices[i] == index) {
                    return true;
                }
            }
        }
        return false;
    }

    public void select(int[] indices)
    {
        // A null array is rejected, while an empty array is a no-op that never presses Ctrl.
        if (indices == null) {
            throw new IllegalArgumentException("Invalid input argument");
        } else if (indices.length == 0) {
            return;
        }

        // Holding Ctrl makes each click add to the selection instead of replacing it. The
        // `finally` releases Ctrl even when an index fails its bounds check partway through.
        setModKey(InputEvent.CTRL_MASK);

        fRobot.waitForIdle();

        try {
            for (int i = 0; i < indices.length; i++) {
                select(indices[i]);
            }
        } finally {
            clearModKey(InputEvent.CTRL_MASK);
        }
    }

    public void select(Object item) {
        if (item == null) {
            throw new IllegalArgumentException("Invalid input argument");
        }
        // An item that is not found yields `NO_ITEM` from the Swing adapter, which then fails the
        // bounds check in `select(int)`.
        select(getIndex(item));
    }

    public void collapse(int index) {
        checkIndexBounds(index);
        // Twists only a parent row that is currently expanded, so repeated calls are no-ops.
        if (isTwistable(index) && isExpanded(index)) {
            twist(index);
        }
    }

    public void expand(int index) {
        checkIndexBounds(index);
        // Twists only a parent row that is currently collapsed, so repeated calls are no-ops.
        if (isTwistable(index) && isCollapsed(index)) {
            twist(index);
        }
    }

    public boolean isCollapsed(int index) {
        checkIndexBounds(index);
        // For MWT trees this is simply the negation of `isExpanded`, while Swing asks `JTree`
        // directly.
        return (Boolean)AutoPilot.invokeAndWait(fTree, "isCollapsed", index);
    }

    public boolean isExpanded(int index) {
        checkIndexBounds(index);
        return (Boolean)AutoPilot.invokeAndWait(fTree, "isExpanded", index);
    }

    public boolean isTwistable(int index) {
        checkIndexBounds(index);
        // Twistable means the adapter reports children: a non-empty child list for MWT, or a
        // non-leaf node in the model for Swing.
        return (Boolean)AutoPilot.invokeAndWait(fTree, "hasChildren", index);
    }

    public void twist(int index) {
        checkIndexBounds(index);
        if (isTwistable(index)) {
            getItemCount();
            scrollToItem(index);
            // The point is computed by the adapter from the row bounds, and for MWT also from the
            // row's depth.
            Point loc = (Point)AutoPilot.invokeAndWait(fTree, "getTwisterLocation", index);
            click(MouseEvent.BUTTON1_MASK, loc.x, loc.y);
            fRobot.waitForIdle();
        }
    }

    /**
     * Types a specified modifier and keycode with respect to the underlying component. See {@link APTypeable} for more
     * details.
     * 
     * @param keyCode key code
     * @param modKey modifier key
     */
    public void type(int keyCode, int modKey) {
        super.type(keyCode, modKey);
        fRobot.waitForIdle();
    }

    public void scrollToItem(int index) {
        checkIndexBounds(index);
        // Scrolling happens before any bounds or twister point is read, so clicks land on a
        // visible row.
        AutoPilot.invokeAndWait(fTree, "scrollToItem", index);
        fRobot.waitForIdle();
    }

    private void checkIndexBounds(int index) {
        if (index < 0 || index >= getItemCount()) {
            // For example, index 5 in a 3-row tree reports "5 >= 3", and index -2 reports "-2 <
            // 0". The count is fetched again to build the message.
            throw new IndexOutOfBoundsException(index < 0 ? index + " < 0" : index + " >= " + getItemCount());
        }
    }

    /*
     * Quarantine non-public methods to TreeImpl implementation.
     */
    private static abstract class TreeImpl {
        /**
         * Holds an `APTable` wrapping the tree for MWT, or the `JTree` itself for Swing.
         */
        private Object fTree;

        protected TreeImpl(Object tree) {
            this.setObject(tree);
        }

        Object getObject() {
            return fTree;
        }

        private void setObject(Object tree) {
            this.fTree = tree;
        }

        static TreeImpl getInstance(Component tree) {
            TreeImpl treeImpl = null;
            if (tree instanceof MWTreeView) {
                treeImpl = new MWTTreeImpl((MWTreeView)tree);
            } else if (tree instanceof JTree) {
                treeImpl = new SwingTreeImpl((JTree)tree);
            }
            return treeImpl;
        }

        abstract int getRowCount();

        abstract Object getItem(int row);

        abstract int getIndex(Object item);

        abstract int[] getSelectedRows();

        abstract Object[] getSelectedItems();

        abstract java.awt.Rectangle getRowBounds(int row);

        abstract void scrollToItem(int row);

        abstract Point getTwisterLocation(int row);

        abstract boolean isCollapsed(int row);

        abstract boolean isExpanded(int row);

        abstract boolean hasChildren(int row);

        private static class MWTTreeImpl extends TreeImpl {
            MWTTreeImpl(MWTreeView tree) {
                // Wraps the tree view in an `APTable` and reuses it for the row count, index
                // lookup, selection and scrolling. The raw tree is reached through
                // `APTable.getObject()`.
                super(new APTable(tree));
            }

            int getRowCount() {
                return ((APTable)getObject()).getRowCount();
            }

            Object getItem(int row) {
                MWTreeView tree = (MWTreeView)((APTable)getObject()).getObject();
                // A display row is first mapped to the tree's item id, and the item id then looks
                // the item up in the tree data.
                int itemId = tree.getItemId(row);
                return tree.getTreeData().getItem(itemId);
            }

            int getIndex(Object item) {
                return ((APTable)getObject()).getIndex(item);
            }

            int[] getSelectedRows() {
                return ((APTable)getObject()).getSelectedRows();
            }

            Object[] getSelectedItems() {
                return ((APTable)getObject()).getSelectedItems();
            }

            java.awt.Rectangle getRowBounds(int row) {
                // Uses the bounds of column 0 of the row as the row's bounds.
                return ((MWTreeView)((APTable)getObject()).getObject()).getCellBounds(row, 0);
            }

            void scrollToItem(int row) {
                ((APTable)getObject()).scrollToItem(row, 0);
            }

            Point getTwisterLocation(int row) {
                Point loc = new Point();
                java.awt.Rectangle nodeBounds = getRowBounds(row);
                int depth = getDepth(row);
                // The x position grows linearly with depth and ignores the row's x. For example,
                // depth 2 gives 24 * 2 + 11 = 59, and y is the vertical middle of the row.
                loc.x = 24 * depth + 11;
                loc.y = nodeBounds.y + nodeBounds.height / 2;
                return loc;
            }

            boolean isCollapsed(int row) {
                return !isExpanded(row);
            }

            boolean isExpanded(int row) {
                MWTreeView tree = (MWTreeView)((APTable)getObject()).getObject();
                int itemId = tree.getItemId(row);
                return tree.getTreeData().isExpanded(itemId);
            }

            boolean hasChildren(int row) {
                MWTreeView tree = (MWTreeView)((APTable)getObject()).getObject();
                int itemId = tree.getItemId(row);
                // Counts the direct children of the row's item id, so a row with an empty child
                // list is not twistable.
                return tree.getChildren(itemId).length > 0;
            }

            private int getDepth(int row) {
                MWTreeView tree = (MWTreeView)((APTable)getObject()).getObject();
                int itemId = tree.getItemId(row);
                return tree.getTreeData().getDepth(itemId);
            }
        }

        private static class SwingTreeImpl extends TreeImpl {
            SwingTreeImpl(JTree tree) {
                super(tree);
            }

            int getRowCount() {
                return ((JTree)getObject()).getRowCount();
            }

            Object getItem(int row) {
                return ((JTree)getObject()).getPathForRow(row).getLastPathComponent();
            }

            int getIndex(Object item) {
                // A String argument is matched against each row item's `toString()`, while any
                // other argument uses `equals`. The first matching row in display order wins.
                boolean isString = item instanceof java.lang.String;
                JTree tree = (JTree)getObject();
                for (int i = 0; i < getRowCount(); i++) {
                    Object rowItem = tree.getPathForRow(i).getLastPathComponent();
                    // A null non-String item never matches, because `rowItem.equals(null)` is
                    // false.
                    if ((isString && rowItem.toString().equals(item)) || (!isString && rowItem.equals(item))) {
                        return i;
                    }
                }
                return NO_ITEM;
            }

            int[] getSelectedRows() {
                return ((JTree)getObject()).getSelectionRows();
            }

            Object[] getSelectedItems() {
                TreePath[] paths = ((JTree)getObject()).getSelectionPaths();
                // `getSelectionPaths` returns null when nothing is selected, and that null is
                // passed straight to the caller.
                if (paths == null) {
                    return null;
                }
                Object[] selItems = new Object[paths.length];
                for (int i = 0; i < selItems.length; i++) {
                    selItems[i] = paths[i].getLastPathComponent();
                }
                return selItems;
            }

            java.awt.Rectangle getRowBounds(int row) {
                return ((JTree)getObject()).getRowBounds(row);
            }

            void scrollToItem(int row) {
                JTree tree = (JTree)getObject();
                java.awt.Rectangle nodeBounds = getRowBounds(row);
                Point startPt = new Point(nodeBounds.x, nodeBounds.y);
                int prefHeight = nodeBounds.height;

                // For parent rows the scroll square starts at the twister x, so the expand handle
                // left of the label also becomes visible. The y value works out to the row's top.
                if (hasChildren(row)) {
                    Point loc = getTwisterLocation(row);
                    startPt.x = loc.x;
                    startPt.y = loc.y - (nodeBounds.height / 2);
                }

                // scroll a square of row height, starting at the twister for parent rows
                tree.scrollRectToVisible(new java.awt.Rectangle(startPt.x, startPt.y, prefHeight, prefHeight));
            }

            Point getTwisterLocation(int row) {
                Point loc = new Point();
                java.awt.Rectangle nodeBounds = getRowBounds(row);
                // The fallback indent is half the row height plus 2 and applies only when the UI
                // is not a `BasicTreeUI`. For example, height 16 gives an indent of 10.
                int rightChildIndent = nodeBounds.height / 2 + 2;

                TreeUI ui = ((JTree)getObject()).getUI();
                if (ui instanceof BasicTreeUI) {
                    rightChildIndent = ((BasicTreeUI)ui).getRightChildIndent() - 1;
                }

                loc.x = nodeBounds.x - rightChildIndent;
                // The result is clamped at 0. For example, bounds x = 40 with indent 10 give x =
                // 30, while bounds x = 5 give 0.
                loc.x = loc.x < 0 ? 0 : loc.x;
                loc.y = nodeBounds.y + nodeBounds.height / 2;
                return loc;
            }

            boolean isCollapsed(int row) {
                return ((JTree)getObject()).isCollapsed(row);
            }

            boolean isExpanded(int row) {
                return ((JTree)getObject()).isExpanded(row);
            }

            boolean hasChildren(int row) {
                // Twistability follows the model's `isLeaf` for the row's last path component, not
                // the number of children actually present.
                return !((JTree)getObject()).getModel().isLeaf(getItem(row));
            }
        }
    }
}
