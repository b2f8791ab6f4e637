/*
 * Stand-in for the host's com.mathworks.mwt.table.Table, written from this project's callers: a
 * lightweight AWT grid of cells (no javax.swing.JTable) with a selection; cell bounds are in the
 * table's own coordinates after scrolling.
 */
package com.mathworks.mwt.table;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.TreeSet;

public class Table extends Container
{
    private TableData fData;
    private SelectionOptions fOptions = new SelectionOptions(SelectionOptions.MULTIPLE_INTERVAL);
    private final TreeSet<Integer> fSelRows = new TreeSet<Integer>();
    private final TreeSet<Integer> fSelColumns = new TreeSet<Integer>();
    private int fRowHeight = 18;
    private int fColumnWidth = 80;
    private int fTopRow;
    private int fLeftColumn;
    private static final Point NOT_EDITING = new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private Point fEditingCell = NOT_EDITING;

    public Table(TableData data)
    {
        fData = data;
    }

    public TableData getData()
    {
        return fData;
    }

    public void setData(TableData data)
    {
        fData = data;
        repaint();
    }

    public Object getCellData(int row, int col)
    {
        return getData().getData(row, col);
    }

    public SelectionOptions getSelectionOptions()
    {
        return fOptions;
    }

    public void setSelectionOptions(SelectionOptions options)
    {
        fOptions = options;
    }

    public int[] getSelectedRows()
    {
        return toArray(fSelRows);
    }

    public int[] getSelectedColumns()
    {
        return toArray(fSelColumns);
    }

    private static int[] toArray(TreeSet<Integer> set)
    {
        int[] a = new int[set.size()];
        int i = 0;
        for (int v : set) {
            a[i++] = v;
        }
        return a;
    }

    /**
     * Selects the cell; add keeps the selection so far.
     */
    public void selectCell(int row, int col, boolean add)
    {
        if (!add) {
            fSelRows.clear();
            fSelColumns.clear();
        }
        fSelRows.add(row);
        fSelColumns.add(col);
        repaint();
    }

    public Rectangle getCellBounds(int row, int col)
    {
        return new Rectangle((col - fLeftColumn) * fColumnWidth, (row - fTopRow) * fRowHeight, fColumnWidth, fRowHeight);
    }

    public Object getCell(int row, int col)
    {
        return new Cell(this);
    }

    /**
     * Scrolls so that the cell is in view.
     */
    public void scrollToCell(int row, int col)
    {
        int rows = Math.max(1, getHeight() / fRowHeight);
        int cols = Math.max(1, getWidth() / fColumnWidth);
        if (row < fTopRow || row >= fTopRow + rows) {
            fTopRow = Math.max(0, row < fTopRow ? row : row - rows + 1);
        }
        if (col < fLeftColumn || col >= fLeftColumn + cols) {
            fLeftColumn = Math.max(0, col < fLeftColumn ? col : col - cols + 1);
        }
        repaint();
    }

    /**
     * A point inside the cell being edited; while none is, a point outside every cell.
     */
    public Point getEditingCell()
    {
        return new Point(fEditingCell);
    }
}
