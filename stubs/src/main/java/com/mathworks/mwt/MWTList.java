/*
 * Stand-in for the host's com.mathworks.mwt.MWTList, written from this project's callers: a
 * lightweight AWT list of items that may have children (a twisty opens them). Items have ids;
 * rows are the shown items in display order. Its MWScrollbars are children.
 */
package com.mathworks.mwt;

import java.awt.Adjustable;
import java.awt.Container;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class MWTList extends Container
{
    static final int ROW_HEIGHT = 18;
    static final int TWISTY_WIDTH = 20;

    private final List<String> fText = new ArrayList<String>();
    private final List<Integer> fParent = new ArrayList<Integer>();
    private final List<Boolean> fTwisted = new ArrayList<Boolean>();
    private final TreeSet<Integer> fSelected = new TreeSet<Integer>();
    private final MWScrollbar fHorizontal = new MWScrollbar(Adjustable.HORIZONTAL);
    private final MWScrollbar fVertical = new MWScrollbar(Adjustable.VERTICAL);
    private int fTop;
    private int fCursor;

    public MWTList()
    {
        add(fVertical);
        add(fHorizontal);
    }

    /**
     * Adds an item under the parent id (-1: top level) and returns its id.
     */
    public int addItem(int parentId, String text)
    {
        fText.add(text);
        fParent.add(parentId);
        fTwisted.add(Boolean.FALSE);
        return fText.size() - 1;
    }

    private List<Integer> rows()
    {
        List<Integer> rows = new ArrayList<Integer>();
        addRows(-1, rows);
        return rows;
    }

    private void addRows(int parentId, List<Integer> rows)
    {
        for (int id = 0; id < fText.size(); id++) {
            if (fParent.get(id) == parentId) {
                rows.add(id);
                if (fTwisted.get(id)) {
                    addRows(id, rows);
                }
            }
        }
    }

    public int getRows()
    {
        return rows().size();
    }

    public int getIdForQE(int row)
    {
        List<Integer> rows = rows();
        return row >= 0 && row < rows.size() ? rows.get(row) : -1;
    }

    public Object getItemString(int id)
    {
        return id >= 0 && id < fText.size() ? fText.get(id) : null;
    }

    public int getFirstItem()
    {
        fCursor = 0;
        return getIdForQE(0);
    }

    public int getNextItem()
    {
        return getIdForQE(++fCursor);
    }

    public int getParentId(int id)
    {
        return fParent.get(id);
    }

    public boolean isItemKiddable(int id)
    {
        return fParent.contains(id);
    }

    public boolean isItemTwisted(int id)
    {
        return fTwisted.get(id);
    }

    public void setItemTwisted(int id, boolean twisted)
    {
        fTwisted.set(id, twisted);
        repaint();
    }

    public Object[] getSelectedObjects()
    {
        List<Object> sel = new ArrayList<Object>();
        for (int id : fSelected) {
            sel.add(fText.get(id));
        }
        return sel.toArray();
    }

    public void selectItem(int id, boolean add)
    {
        if (!add) {
            fSelected.clear();
        }
        fSelected.add(id);
        repaint();
    }

    /**
     * The rectangle of the item in the list's coordinates; col is the indent level.
     */
    public Rectangle getItemRect(int id, int col)
    {
        int row = rows().indexOf(id);
        int x = TWISTY_WIDTH * (col + 1);
        return new Rectangle(x, (row - fTop) * ROW_HEIGHT, Math.max(0, getWidth() - x), ROW_HEIGHT);
    }

    public void setTopItem(int row)
    {
        fTop = Math.max(0, row);
        fVertical.setValue(fTop);
        repaint();
    }
}
