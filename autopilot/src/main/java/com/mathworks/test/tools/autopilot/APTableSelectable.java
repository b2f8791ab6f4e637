package com.mathworks.test.tools.autopilot;

/**
 * <b> EXPERIMENTAL </b> <br>
 * See {@link AutoPilot} and {@link APRobot} for more details.<br>
 *
 */
public interface APTableSelectable extends APItemSelectable {
    /**
     * Get the row count.
     */
    int getRowCount();

    /**
     * Get the column count.
     */
    int getColumnCount();

    /**
     * Get the list item/object at the given row, col.
     */
    Object getItem(int row, int col);

    /**
     * Get the row for the given item (object).
     */
    int getRow(Object item);

    /**
     * Get the col for the given item (object).
     */
    int getColumn(Object item);

    /**
     * Get the selected row indices.
     */
    int[] getSelectedRows();

    /**
     * Get the selected column indices.
     */
    int[] getSelectedColumns();

    /**
     * Returns the items (list objects through their toString() values) corresponding to row.
     */
    Object[] getItemsByRow(int row);
    
    /**
     * Returns the items (list objects through their toString() values) corresponding to column.
     */
    Object[] getItemsByColumn(int column);
    
    /**
     * Selects the items with <code>indices</code> inside <code>startColumn</code> and <code>endColumn</code>,
     * starting from <code>startRow</code> and <code>endRow</code>.
     */
    public void select(int[] startRow, int[] endRow);

    /**
     * Selects the items with <code>indices</code> from <code>startX, startY</code> to <code>endX, endY</code>.
     */
    public void select(int startX, int startY, int endX, int endY);

}
