/*
 * Stand-in for the host's com.mathworks.mwt.table.Table, written from this project's callers: a
 * lightweight AWT grid of cells (no javax.swing.JTable) with a selection of rows and columns; cell
 * bounds are in the table's own coordinates after scrolling. A press selects the cell (Ctrl adds,
 * Shift extends from the last one); a press on the one selected text cell edits it in place, a
 * press on the drop button at the right of an enumerated cell opens its list.
 */
package com.mathworks.mwt.table;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class Table extends Container
{
    static final int BUTTON = 16;

    private TableData fData;
    private SelectionOptions fOptions = new SelectionOptions(SelectionOptions.MULTIPLE_INTERVAL);
    private final TreeSet<Integer> fSelRows = new TreeSet<Integer>();
    private final TreeSet<Integer> fSelColumns = new TreeSet<Integer>();
    private final Map<Integer, Cell> fCells = new HashMap<Integer, Cell>();
    private final Cell fPlainCell = new Cell(this);
    private int fAnchorRow;
    private int fAnchorColumn;
    private int fRowHeight = 18;
    private int fColumnWidth = 80;
    private int fTopRow;
    private int fLeftColumn;
    private CellText fEditor;
    private int fEditRow;
    private int fEditColumn;

    public Table(TableData data)
    {
        fData = data;
        setLayout(null);
        setBackground(Color.white);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public TableData getData()
    {
        return fData;
    }

    public Object getCellData(int row, int col)
    {
        return getData().getData(row, col);
    }

    public SelectionOptions getSelectionOptions()
    {
        return fOptions;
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

    public void clearSelection()
    {
        fSelRows.clear();
        fSelColumns.clear();
        repaint();
    }

    /**
     * Selects the cell; add keeps the selection so far.
     */
    public void selectCell(int row, int col, boolean add)
    {
        if (!add) {
            clearSelection();
        }
        fSelRows.add(row);
        fSelColumns.add(col);
        fAnchorRow = row;
        fAnchorColumn = col;
        repaint();
    }

    /**
     * The object of every cell of the column (a plain Cell unless set).
     */
    public void setColumnCell(int col, Cell cell)
    {
        fCells.put(col, cell);
    }

    public Object getCell(int row, int col)
    {
        Cell cell = fCells.get(col);
        return cell != null ? cell : fPlainCell;
    }

    protected int getColumnWidth()
    {
        return fColumnWidth;
    }

    public Rectangle getCellBounds(int row, int col)
    {
        int w = getColumnWidth();
        return new Rectangle((col - fLeftColumn) * w, (row - fTopRow) * fRowHeight, w, fRowHeight);
    }

    /**
     * Scrolls so that the cell is in view.
     */
    public void scrollToCell(int row, int col)
    {
        int rows = Math.max(1, getHeight() / fRowHeight);
        int cols = Math.max(1, getWidth() / getColumnWidth());
        if (row < fTopRow || row >= fTopRow + rows) {
            fTopRow = Math.max(0, row < fTopRow ? row : row - rows + 1);
        }
        if (col < fLeftColumn || col >= fLeftColumn + cols) {
            fLeftColumn = Math.max(0, col < fLeftColumn ? col : col - cols + 1);
        }
        stopEditing(true);
        repaint();
    }

    /**
     * A point inside the cell being edited; while none is, a point outside every cell.
     */
    public Point getEditingCell()
    {
        if (fEditor == null) {
            return new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        Rectangle r = getCellBounds(fEditRow, fEditColumn);
        return new Point(r.x + r.width / 2, r.y + r.height / 2);
    }

    /**
     * Edits the cell if it is a CellText (in its field) or a CellEnumData (in its list).
     */
    public void editCellAt(int row, int col)
    {
        stopEditing(true);
        Object cell = getCell(row, col);
        if (cell instanceof CellText) {
            fEditor = (CellText) cell;
            fEditRow = row;
            fEditColumn = col;
            fEditor.startEditing(row, col);
        }
    }

    /**
     * Ends editing, keeping the edited value when commit is true.
     */
    public void stopEditing(boolean commit)
    {
        CellText editor = fEditor;
        fEditor = null;
        if (editor != null) {
            editor.stopEditing(commit);
            repaint();
        }
    }

    public Dimension getPreferredSize()
    {
        return isPreferredSizeSet() ? super.getPreferredSize()
            : new Dimension(getData().getWidth() * getColumnWidth(), getData().getHeight() * fRowHeight);
    }

    protected void processMouseEvent(MouseEvent e)
    {
        int row = fTopRow + e.getY() / fRowHeight;
        int col = fLeftColumn + e.getX() / getColumnWidth();
        if (e.getID() == MouseEvent.MOUSE_PRESSED && (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0
            && e.getX() >= 0 && e.getY() >= 0 && row < getData().getHeight() && col < getData().getWidth()) {
            pressCell(row, col, e);
        }
        super.processMouseEvent(e);
    }

    /**
     * Selects by the selection mode (1 single, 2 one interval, 3 several), then may start editing.
     */
    protected void pressCell(int row, int col, MouseEvent e)
    {
        boolean again = fEditor == null && fSelRows.size() == 1 && fSelRows.contains(row)
            && fSelColumns.size() == 1 && fSelColumns.contains(col);
        stopEditing(true);
        int mode = fOptions.getMode();
        if (e.isShiftDown() && mode != SelectionOptions.SINGLE) {
            int r = fAnchorRow;
            int c = fAnchorColumn;
            clearSelection();
            for (int i = Math.min(r, row); i <= Math.max(r, row); i++) {
                fSelRows.add(i);
            }
            for (int i = Math.min(c, col); i <= Math.max(c, col); i++) {
                fSelColumns.add(i);
            }
        } else {
            selectCell(row, col, e.isControlDown() && mode == SelectionOptions.MULTIPLE_INTERVAL);
        }
        Object cell = getCell(row, col);
        Rectangle b = getCellBounds(row, col);
        if (cell instanceof CellEnumData ? e.getX() >= b.x + b.width - BUTTON
            : again && !e.isShiftDown() && !e.isControlDown()) {
            editCellAt(row, col);
        }
    }

    public void paint(Graphics g)
    {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        FontMetrics fm = g.getFontMetrics();
        for (int row = fTopRow; row < getData().getHeight(); row++) {
            for (int col = fLeftColumn; col < getData().getWidth(); col++) {
                Rectangle r = getCellBounds(row, col);
                if (fSelRows.contains(row) && fSelColumns.contains(col)) {
                    g.setColor(new Color(0xb8cfe5));
                    g.fillRect(r.x, r.y, r.width, r.height);
                }
                if (getCell(row, col) instanceof CellEnumData) {
                    g.setColor(Color.gray);
                    g.fillPolygon(new int[] {r.x + r.width - 12, r.x + r.width - 4, r.x + r.width - 8},
                        new int[] {r.y + 7, r.y + 7, r.y + 12}, 3);
                }
                paintCell(g, row, col, r, fm);
            }
        }
        super.paint(g);
    }

    /**
     * Draws the cell's grid line and its value's text.
     */
    protected void paintCell(Graphics g, int row, int col, Rectangle r, FontMetrics fm)
    {
        g.setColor(Color.lightGray);
        g.drawRect(r.x, r.y, r.width, r.height);
        g.setColor(Color.black);
        Object v = getCellData(row, col);
        g.drawString(v == null ? "" : v.toString(), r.x + 3, r.y + (r.height + fm.getAscent() - fm.getDescent()) / 2);
    }
}
