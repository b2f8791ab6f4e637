package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.table.Cell;
import com.mathworks.mwt.table.Table;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;

/**
 * Provides test support for <code>Table</code> and <code>JTable</code>.
 */
public class APTable extends APComponent implements APTableSelectable
{
    /**
     * Variable to indicate that there is no selection of item.
     */

    public static final int NO_INDEX = -1;

    /**
     * These mode codes are this class's own values, not ListSelectionModel's. Each TableImpl maps
     * its table's native mode into them, and NO_INDEX (-1) means a mode it did not recognize.
     */
    public static final int MULTIPLE_INTERVAL_SELECTION = 1;
    public static final int SINGLE_INTERVAL_SELECTION = 2;
    public static final int SINGLE_SELECTION = 3;

    /**
     * Select-by codes overlap the numeric range of the mode codes. Compare getSelectBy() only with
     * these constants and getSelectionMode() only with the mode constants.
     */
    public static final int SELECT_BY_CELL = 0;
    public static final int SELECT_BY_ROW = 1;
    public static final int SELECT_BY_COLUMN = 2;

    /**
     * Chosen once from the component's concrete type. Both constructors pass a Table or a JTable,
     * so an adapter is always found here.
     */
    private TableImpl fTable = null;

    APTable(Table table)
    {
        super(table);
        fTable = TableImpl.getInstance(table);
    }

    APTable(JTable table)
    {
        super(table);
        fTable = TableImpl.getInstance(table);
    }

    /**
     * For an MWT Table the adapter always reports a null header, which is what gets wrapped.
     */
    public APComponent getTableHeader()
    {
        return AutoPilot.createAPComponent(fTable.getTableHeader());
    }

    /**
     * Returns the number of rows in this table.
     *
     * @return the number of rows in the table
     */
    public int getRowCount()
    {
        return fTable.getRowCount();
    }

    /**
     * Returns the number of columns of this table.
     *
     * @return the number of columns in the table.
     */
    public int getColumnCount()
    {
        return fTable.getColumnCount();
    }

    /**
     * Returns the item at the specified row index and column 0.
     *
     * @param row the row of the item whose value to be returned
     * @return the value of the item at row and column
     */
    public Object getItem(int row)
    {
        return getItem(row, 0);
    }

    /**
     * Returns the item at the specified row and column.
     *
     * @param row the row of the item whose value to be returned
     * @param col the column of the item whose value to be returned
     * @return the value of the item at row and column
     */
    public Object getItem(int row, int col)
    {
        return fTable.getValueAt(row, col);
    }

    /**
     * Returns the index of the row that the specified item belongs to in this table.
     *
     * @param item the item
     * @return int the row of the item
     */
    public int getIndex(Object item)
    {
        return getRow(item);
    }

    /**
     * Returns the index of the row that the specified item belongs to in this table.
     *
     * @param item the item
     * @return int the row of the item
     */
    public int getRow(Object item)
    {
        // Matching is by toString() text, and a null item or a null cell both count as the empty
        // string. The scan is column-major: all rows of column 0 are tried before column 1, so the
        // row comes from the leftmost column holding the text.
        String text = (item != null) ? item.toString() : "";
        for (int i = 0; i < getColumnCount(); i++)
        {
            for (int j = 0; j < getRowCount(); j++)
            {
                Object value = getItem(j, i);
                if (text.equals(value != null ? value.toString() : ""))
                {
                    return j;
                }
            }
        }

        return NO_INDEX;
    }


    /**
     * Returns the index of the column that the specified item belongs to in this table.
     *
     * @param item the item
     * @return int the column of the item
     */
    public int getColumn(Object item)
    {
        // Unlike getRow, this scan is row-major, so the column comes from the topmost row holding
        // the text. With "x" at (2,0) and (0,1), getRow returns 2 and getColumn returns 1.
        String text = (item != null) ? item.toString() : "";
        for (int i = 0; i < getRowCount(); i++)
        {
            for (int j = 0; j < getColumnCount(); j++)
            {
                Object value = getItem(i, j);
                if (text.equals(value != null ? value.toString() : ""))
                {
                    return j;
                }
            }
        }

        return NO_INDEX;
    }


    /**
     * Returns the index of the selected item in this table.
     *
     * @return int the index of the selected item
     */
    public int getSelectedIndex()
    {
        // Only the first selected row counts; NO_INDEX when nothing is selected.
        int[] indices = getSelectedRows();
        return (indices.length > 0) ? indices[0] : NO_INDEX;
    }

    /**
     * Returns a array of indices of all currently selected items in this table.
     *
     * @return the indices of all selected items
     */
    public int[] getSelectedIndices()
    {
        return getSelectedRows();
    }

    /**
     * Returns a array of indices of all currently selected rows in this table.
     *
     * @return the rows of all selected rows of items
     */
    public int[] getSelectedRows()
    {
        return fTable.getSelectedRows();
    }

    /**
     * Returns a array of indices of all currently selected columns in this table.
     *
     * @return the columns of all selected columns of items
     */
    public int[] getSelectedColumns()
    {
        return fTable.getSelectedColumns();
    }

    /**
     * Returns an array of all the selected Objects in this table.
     *
     * @return the selected objects
     */
    public Object[] getSelectedItems()
    {
        int[] rows = getSelectedRows();
        int[] columns = getSelectedColumns();
        // The result is the cross product of selected rows and columns in row-major order. Rows
        // {1,3} and columns {0,2} give (1,0),(1,2),(3,0),(3,2). It is empty if either list is
        // empty.
        Object[] items = new Object[rows.length * columns.length];
        for (int i = 0; i < rows.length; i++)
        {
            for (int j = 0; j < columns.length; j++)
            {
                items[i * columns.length + j] = getItem(rows[i], columns[j]);
            }
        }

        return items;
    }

    /**
     * Returns the first selected Object in this table.
     *
     * @return the selected object
     */
    public Object getSelectedItem()
    {
        int[] rows = getSelectedRows();
        int[] columns = getSelectedColumns();
        // null when either list is empty, otherwise the cell at the first selected row and first
        // selected column.
        return (rows.length > 0) && (columns.length > 0) ? getItem(rows[0], columns[0]) : null;
    }

    /**
     * Returns an array of Objects in this table.
     *
     * @return array of objects
     */
    public Object[] getItems()
    {
        // Row-major: cell (i, j) goes to index i * columnCount + j, so with 3 columns cell (2,1)
        // lands at 7. Counts are re-read on every pass, so the table must not change size during
        // the copy.
        Object[] items = new Object[getItemCount()];
        for (int i = 0; i < getRowCount(); i++)
        {
            for (int j = 0; j < getColumnCount(); j++)
            {
                items[i * getColumnCount() + j] = getItem(i, j);
            }
        }

        return items;
    }

    /**
     * Returns an array of Objects in this table.
     *
     * @return array of objects
     */
    public Object[] getItemsByRow(int row)
    {
        // No range check here; an out-of-range row is left to the table's own value lookup.
        Object[] items = new Object[getColumnCount()];
        for (int i = 0; i < items.length; i++)
        {
            items[i] = getItem(row, i);
        }

        return items;
    }

    /**
     * Returns an array of Objects in this table.
     *
     * @return array of objects
     */
    public Object[] getItemsByColumn(int column)
    {
        Object[] items = new Object[getRowCount()];
        for (int i = 0; i < items.length; i++)
        {
            items[i] = getItem(i, column);
        }

        return items;
    }

    /**
     * Returns the number of items in this table.
     *
     * @return the number of items in the table
     */
    public int getItemCount()
    {
        return getRowCount() * getColumnCount();
    }

    /**
     * Selects the row at the specified index.
     * The other row selections are automatically cleared; The index is relative to zero,
     * so that the first row has an index of zero.
     *
     * @param index the row to select by index
     */
    public void select(int index)
    {
        // In multi-interval cell mode one click selects a single cell. The row is therefore
        // selected as a range from column 0 to the last column.
        int selectionMode = fTable.getSelectionMode();
        int selectBy = fTable.getSelectBy();

        if ((selectionMode == MULTIPLE_INTERVAL_SELECTION) && (selectBy == SELECT_BY_CELL))
        {
            select(index, 0, index, getColumnCount() - 1);
        }
        else
        {
            // In every other mode one click in column 0 decides what the table selects.
            scrollToItem(index, 0);

            Rectangle bounds = fTable.getCellBounds(index, 0);
            click(MouseEvent.BUTTON1_MASK, bounds.x + bounds.height / 2, bounds.y + bounds.height / 2);
            // Waits until the click has been processed before the caller sends more input.
            fRobot.waitForIdle();
        }

    }

    public void select(int[] indices)
    {
        if (indices == null)
        {
            throw new IllegalArgumentException("Invalid item to select.");
        }

        // The first index is clicked with no modifier so it replaces the old selection. CTRL is
        // held for the rest so they add to it. An empty array clicks nothing but still releases
        // CTRL.
        for (int i = 0; i < indices.length; i++)
        {
            select(indices[i]);
            if (i == 0)
            {
                setModKey(InputEvent.CTRL_MASK);
            }
        }

        clearModKey(InputEvent.CTRL_MASK);
    }

    /**
     * Selects the item.
     * The other row selections are automatically cleared; The index is relative to zero,
     * so that the first row has an index of zero.
     *
     * @param item the item to select
     */
    public void select(Object item)
    {
        if (item == null)
        {
            throw new IllegalArgumentException("Invalid item to select.");
        }
        // Row and column are looked up separately by text. A null item is rejected above instead
        // of matching an empty cell.
        select(new int[]{getRow(item)}, new int[]{getColumn(item)});
    }

    public void select(int[] rows, int[] columns)
    {
        // null arrays do nothing here, while the other select overloads throw.
        if ((rows == null) || (columns == null))
        {
            return;
        }

        int selectionMode = fTable.getSelectionMode();
        int selectBy = fTable.getSelectBy();
        // Only multi-interval mode handles several cells, and single-selection mode handles
        // exactly one. Single-interval mode, and any other combination, does nothing.
        if (selectionMode == MULTIPLE_INTERVAL_SELECTION)
        {
            if (selectBy == SELECT_BY_CELL)
            {
                // In cell mode the arrays are paired: cell i is (rows[i], columns[i]).
                if (rows.length != columns.length)
                {
                    throw new IllegalArgumentException("Length of row and column indices must be the same.");
                }
                for (int i = 0; i < rows.length; i++)
                {
                    scrollToItem(rows[i], columns[i]);

                    Rectangle bounds = fTable.getCellBounds(rows[i], columns[i]);
                    click(MouseEvent.BUTTON1_MASK, bounds.x + bounds.height / 2, bounds.y + bounds.height / 2);
                    fRobot.waitForIdle();
                    if (i == 0)
                    {
                        setModKey(InputEvent.CTRL_MASK);
                    }
                }

                clearModKey(InputEvent.CTRL_MASK);
            }
            else
            {
                // Row mode clicks only column 0 of each row, and column mode clicks only row 0 of
                // each column. Otherwise every row/column combination is clicked.
                if (selectBy == SELECT_BY_ROW)
                {
                    columns = new int[]{0};
                }
                else if (selectBy == SELECT_BY_COLUMN)
                {
                    rows = new int[]{0};
                }
                for (int i = 0; i < rows.length; i++)
                {
                    for (int j = 0; j < columns.length; j++)
                    {
                        scrollToItem(rows[i], columns[j]);

                        Rectangle bounds = fTable.getCellBounds(rows[i], columns[j]);
                        click(MouseEvent.BUTTON1_MASK, bounds.x + bounds.height / 2, bounds.y + bounds.height / 2);
                        fRobot.waitForIdle();
                        // Only the very first click is unmodified, so it replaces the old
                        // selection.
                        if ((i == 0) && (j == 0))
                        {
                            setModKey(InputEvent.CTRL_MASK);
                        }
                    }
                }

                clearModKey(InputEvent.CTRL_MASK);

            }
        }
        else if ((selectionMode == SINGLE_SELECTION) && (rows.length == 1) && (columns.length == 1))
        {
            scrollToItem(rows[0], columns[0]);

            Rectangle bounds = fTable.getCellBounds(rows[0], columns[0]);
            click(MouseEvent.BUTTON1_MASK, bounds.x + bounds.height / 2, bounds.y + bounds.height / 2);
            fRobot.waitForIdle();

        }
    }

    public void select(int row1, int col1, int row2, int col2)
    {
        int selectionMode = fTable.getSelectionMode();
        // Selects a range with shift-click; in single-selection or unknown mode nothing happens.
        // Each corner is clicked at its cell's top-left point, not the centre.
        if ((selectionMode == SINGLE_INTERVAL_SELECTION) || (selectionMode == MULTIPLE_INTERVAL_SELECTION))
        {
            scrollToItem(row1, col1);
            Rectangle bounds1 = fTable.getCellBounds(row1, col1);
            click(MouseEvent.BUTTON1_MASK, bounds1.x, bounds1.y);
            fRobot.waitForIdle();

            // SHIFT is set after the anchor click so the anchor replaces the old selection. It is
            // cleared before returning so it does not affect later input.
            setModKey(InputEvent.SHIFT_MASK);
            scrollToItem(row2, col2);
            Rectangle bounds2 = fTable.getCellBounds(row2, col2);
            click(MouseEvent.BUTTON1_MASK, bounds2.x, bounds2.y);
            fRobot.waitForIdle();
            clearModKey(InputEvent.SHIFT_MASK);
        }
    }

    public APComponent getCell(int row, int column)
    {
        // The MWT adapter returns the cell object and the Swing adapter the cell editor. Anything
        // else is wrapped as a generic component.
        Object cell = fTable.getCell(row, column);
        if (cell instanceof Cell)
        {
            return APTableCell.getInstance((Cell)cell, row, column);
        }
        else if (cell instanceof TableCellEditor)
        {
            // Only the Swing adapter returns a TableCellEditor, so fComp is a JTable here.
            return APTableCell.getInstance((TableCellEditor)cell, (JTable)fComp, row, column);
        }
        else
        {
            return AutoPilot.createAPComponent(cell);
        }
    }

    public void scrollToItem(int row, int col)
    {
        // Checked here so every select path fails with IndexOutOfBoundsException before the mouse
        // moves. Row 5 in a 5-row table reports "5 >= 5".
        if ((row < 0) || (row >= getRowCount()))
        {
            throw new IndexOutOfBoundsException(row < 0 ? (row + " < 0") : (row + " >= " + getRowCount()));
        }

        if ((col < 0) || (col >= getColumnCount()))
        {
            throw new IndexOutOfBoundsException(col < 0 ? (col + " < 0") : (col + " >= " + getColumnCount()));
        }

        fTable.scrollToItem(row, col);
    }

    /**
     * Puts an MWT Table and a Swing JTable behind one API, with selection settings mapped to
     * APTable's constants.
     */
    abstract private static class TableImpl
    {
        private Component fTable = null;

        protected TableImpl(Component table)
        {
            setObject(table);
        }

        Component getObject()
        {
            return fTable;
        }

        private void setObject(final Component table)
        {
            fTable = table;
        }

        static TableImpl getInstance(Component component)
        {
            TableImpl table = null;
            // Anything that is neither a Table nor a JTable gives null.
            if (component instanceof Table)
            {
                table = new MWTTableImpl((Table)component);
            }
            else if (component instanceof JTable)
            {
                table = new SwingTableImpl((JTable)component);
            }

            return table;
        }


        abstract Object getTableHeader();
        abstract int getRowCount();
        abstract int getColumnCount();
        abstract Object getValueAt(int row, int col);
        abstract int[] getSelectedRows();
        abstract int[] getSelectedColumns();
        abstract int getSelectionMode();
        abstract int getSelectBy();
        abstract Rectangle getCellBounds(int row, int col);
        abstract Object getCell(int row, int col);
        abstract void scrollToItem(int row, int col);

        private static class MWTTableImpl extends TableImpl
        {
            MWTTableImpl(final Table table)
            {
                super(table);
            }

            Object getTableHeader()
            {
                return null;
            }

            int getRowCount()
            {
                // Row and column counts come from the table's data object.
                return ((Table)getObject()).getData().getHeight();
            }

            int getColumnCount()
            {
                return ((Table)getObject()).getData().getWidth();
            }

            Object getValueAt(int row, int col)
            {
                return ((Table)getObject()).getCellData(row, col);
            }

            int[] getSelectedRows()
            {
                return ((Table)getObject()).getSelectedRows();
            }

            int[] getSelectedColumns()
            {
                return ((Table)getObject()).getSelectedColumns();
            }

            int getSelectionMode()
            {
                // Unknown MWT modes give NO_INDEX, which matches none of the mode constants.
                int mode = ((Table)getObject()).getSelectionOptions().getMode();
                switch (mode)
                {
                    case 1:
                        return SINGLE_SELECTION;
                    case 2:
                        return SINGLE_INTERVAL_SELECTION;
                    case 3:
                        return MULTIPLE_INTERVAL_SELECTION;
                    default:
                        return APTable.NO_INDEX;
                }
            }

            int getSelectBy()
            {
                int mode = ((Table)getObject()).getSelectionOptions().getMode();
                switch (mode)
                {
                    case 0:
                        return SELECT_BY_CELL;
                    case 1:
                        return SELECT_BY_ROW;
                    case 2:
                        return SELECT_BY_COLUMN;
                    default:
                        return APTable.NO_INDEX;
                }
            }

            Rectangle getCellBounds(int row, int col)
            {
                return ((Table)getObject()).getCellBounds(row, col);
            }

            Object getCell(int row, int col)
            {
                return ((Table)getObject()).getCell(row, col);
            }

            void scrollToItem(int row, int col)
            {
                ((Table)getObject()).scrollToCell(row, col);
            }
        }

        private static class SwingTableImpl extends TableImpl
        {
            SwingTableImpl(final JTable table)
            {
                super(table);
            }

            Object getTableHeader()
            {
                return ((JTable)getObject()).getTableHeader();
            }

            int getRowCount()
            {
                return ((JTable)getObject()).getRowCount();
            }

            int getColumnCount()
            {
                return ((JTable)getObject()).getColumnCount();
            }

            Object getValueAt(int row, int col)
            {
                return ((JTable)getObject()).getValueAt(row, col);
            }

            int[] getSelectedRows()
            {
                return ((JTable)getObject()).getSelectedRows();
            }

            int[] getSelectedColumns()
            {
                return ((JTable)getObject()).getSelectedColumns();
            }

            int getSelectionMode()
            {
                // ListSelectionModel uses other numeric values, so each mode is mapped to
                // APTable's own code.
                int mode = ((JTable)getObject()).getSelectionModel().getSelectionMode();
                switch (mode)
                {
                    case ListSelectionModel.SINGLE_SELECTION:
                        return APTable.SINGLE_SELECTION;
                    case ListSelectionModel.MULTIPLE_INTERVAL_SELECTION:
                        return APTable.MULTIPLE_INTERVAL_SELECTION;
                    case ListSelectionModel.SINGLE_INTERVAL_SELECTION:
                        return APTable.SINGLE_INTERVAL_SELECTION;
                    default:
                        return APTable.NO_INDEX;
                }
            }


            int getSelectBy()
            {
                JTable table = ((JTable)getObject());
                // Cell mode means cell selection is enabled or both row and column selection are
                // allowed. Column-only is column mode, and every other combination, including
                // neither, counts as row mode.
                if (table.getCellSelectionEnabled() ||
                    (table.getRowSelectionAllowed() && table.getColumnSelectionAllowed()))
                {
                    return SELECT_BY_CELL;
                }
                else if (table.getColumnSelectionAllowed())
                {
                    return SELECT_BY_COLUMN;
                }
                else
                {
                    return SELECT_BY_ROW;
                }
            }


            Rectangle getCellBounds(int row, int col)
            {
                // includeSpacing is true, so the rectangle covers the intercell spacing.
                return ((JTable)getObject()).getCellRect(row, col, true);
            }

            Object getCell(int row, int col)
            {
                return ((JTable)getObject()).getCellEditor(row, col);
            }

            void scrollToItem(final int row, final int col)
            {
                try
                {
                   // The scroll runs through AutoPilot.invokeAndWait, and this call blocks until
                   // it has run.
                   AutoPilot.invokeAndWait(new Runnable()
                    {
                        public void run()
                        {
                            ((JTable)getObject()).scrollRectToVisible(getCellBounds(row, col));
                        }
                    });
                }
                catch (Exception e)
                {
                    // A failed scroll is only printed, and the caller still goes on to click at
                    // the cell's bounds.
                    e.printStackTrace();
                }

            }
        }
    }
}
