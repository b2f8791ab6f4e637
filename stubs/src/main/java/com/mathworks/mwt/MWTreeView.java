/*
 * Stand-in for the host's com.mathworks.mwt.MWTreeView, written from this project's callers: an
 * MWT Table (so it is wrapped like one) of one column whose rows are the shown items of its
 * TreeData. An item at depth d has its twister centred at x = 24*d+11 and its label from
 * x = 24*(d+1), which is where getCellBounds(row, 0) starts; a press on the twister opens or
 * closes the item.
 */
package com.mathworks.mwt;

import com.mathworks.mwt.table.Table;
import com.mathworks.mwt.table.TableData;
import com.mathworks.mwt.table.TreeData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

public class MWTreeView extends Table
{
    private static final int INDENT = 24;

    private final TreeData fTreeData;

    public MWTreeView(TreeData treeData)
    {
        super(new TableData(0, 1));
        fTreeData = treeData;
    }

    public TreeData getTreeData()
    {
        return fTreeData;
    }

    private List<Integer> rows()
    {
        List<Integer> rows = new ArrayList<Integer>();
        addRows(-1, rows);
        return rows;
    }

    private void addRows(int parentId, List<Integer> rows)
    {
        for (int id : getChildren(parentId)) {
            rows.add(id);
            if (fTreeData.isExpanded(id)) {
                addRows(id, rows);
            }
        }
    }

    public int getItemId(int row)
    {
        return rows().get(row);
    }

    public int[] getChildren(int id)
    {
        List<Integer> kids = new ArrayList<Integer>();
        for (int i = 0; i < fTreeData.getItemCount(); i++) {
            if (fTreeData.getParent(i) == id) {
                kids.add(i);
            }
        }
        int[] a = new int[kids.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = kids.get(i);
        }
        return a;
    }

    /**
     * One column, one row per shown item, holding that item.
     */
    public TableData getData()
    {
        List<Integer> rows = rows();
        TableData d = new TableData(rows.size(), 1);
        for (int r = 0; r < rows.size(); r++) {
            d.setData(r, 0, fTreeData.getItem(rows.get(r)));
        }
        return d;
    }

    /**
     * Opens or closes the item, keeping the selected items selected where they are still shown.
     */
    public void setExpanded(int id, boolean expanded)
    {
        List<Integer> rows = rows();
        List<Integer> selected = new ArrayList<Integer>();
        for (int r : getSelectedRows()) {
            selected.add(rows.get(r));
        }
        fTreeData.setExpanded(id, expanded);
        rows = rows();
        clearSelection();
        for (int sid : selected) {
            if (rows.contains(sid)) {
                selectCell(rows.indexOf(sid), 0, true);
            }
        }
        invalidate();
        repaint();
    }

    protected int getColumnWidth()
    {
        return Math.max(1, getWidth());
    }

    /**
     * Column 0 starts at the item's label, after its indent and twister.
     */
    public Rectangle getCellBounds(int row, int col)
    {
        Rectangle r = super.getCellBounds(row, col);
        int indent = INDENT * (fTreeData.getDepth(getItemId(row)) + 1);
        r.x += indent;
        r.width -= indent;
        return r;
    }

    protected void pressCell(int row, int col, MouseEvent e)
    {
        int id = getItemId(row);
        int x = INDENT * fTreeData.getDepth(id);
        if (getChildren(id).length > 0 && e.getX() >= x && e.getX() < x + INDENT - 2) {
            setExpanded(id, !fTreeData.isExpanded(id));
        } else {
            super.pressCell(row, col, e);
        }
    }

    public Dimension getPreferredSize()
    {
        return isPreferredSizeSet() ? super.getPreferredSize() : new Dimension(160, 8 * 18);
    }

    protected void paintCell(Graphics g, int row, int col, Rectangle r, FontMetrics fm)
    {
        int id = getItemId(row);
        int cx = r.x - INDENT + 11;
        int cy = r.y + r.height / 2;
        g.setColor(Color.black);
        if (getChildren(id).length > 0) {
            if (fTreeData.isExpanded(id)) {
                g.fillPolygon(new int[] {cx - 4, cx + 4, cx}, new int[] {cy - 2, cy - 2, cy + 3}, 3);
            } else {
                g.fillPolygon(new int[] {cx - 2, cx + 3, cx - 2}, new int[] {cy - 4, cy, cy + 4}, 3);
            }
        }
        g.drawString(String.valueOf(getCellData(row, col)), r.x + 2, r.y + (r.height + fm.getAscent() - fm.getDescent()) / 2);
    }
}
