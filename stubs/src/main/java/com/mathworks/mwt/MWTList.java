/*
 * Stand-in for the host's com.mathworks.mwt.MWTList, written from this project's callers: a
 * lightweight AWT list of items that may have children (a twisty opens them). Items have ids;
 * rows are the shown items in display order. Its MWScrollbars are children: the vertical one
 * scrolls the rows (value = top row, visible amount = rows in view).
 */
package com.mathworks.mwt;

import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MWTList extends Container
{
    static final int ROW_HEIGHT = 18;
    static final int TWISTY_WIDTH = 20;
    static final int BAR = 16;

    private final List<String> fText = new ArrayList<String>();
    private final List<Integer> fParent = new ArrayList<Integer>();
    private final List<Boolean> fTwisted = new ArrayList<Boolean>();
    private final Set<Integer> fSelected = new HashSet<Integer>();
    private final MWScrollbar fHorizontal = new MWScrollbar(Adjustable.HORIZONTAL);
    private final MWScrollbar fVertical = new MWScrollbar(Adjustable.VERTICAL);
    private int fTop;
    private int fCursor;

    public MWTList()
    {
        add(fVertical);
        add(fHorizontal);
        fHorizontal.setVisible(false);
        fVertical.addAdjustmentListener(e -> {
            fTop = e.getValue();
            repaint();
        });
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        setBackground(Color.white);
    }

    /**
     * Adds an item under the parent id (-1: top level) and returns its id.
     */
    public int addItem(int parentId, String text)
    {
        fText.add(text);
        fParent.add(parentId);
        fTwisted.add(Boolean.FALSE);
        doLayout();
        repaint();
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

    private int getDepth(int id)
    {
        int depth = 0;
        for (int p = fParent.get(id); p != -1; p = fParent.get(p)) {
            depth++;
        }
        return depth;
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
        fSelected.retainAll(rows());
        doLayout();
        repaint();
    }

    /**
     * The texts of the selected items, in row order.
     */
    public Object[] getSelectedObjects()
    {
        List<Object> sel = new ArrayList<Object>();
        for (int id : rows()) {
            if (fSelected.contains(id)) {
                sel.add(fText.get(id));
            }
        }
        return sel.toArray();
    }

    /**
     * Selects the item; add keeps the selection so far.
     */
    public void selectItem(int id, boolean add)
    {
        if (!add) {
            fSelected.clear();
        }
        fSelected.add(id);
        repaint();
    }

    /**
     * The rectangle of the item's text in the list's coordinates; col is the indent level.
     */
    public Rectangle getItemRect(int id, int col)
    {
        int row = rows().indexOf(id);
        int x = TWISTY_WIDTH * (col + 1);
        return new Rectangle(x, (row - fTop) * ROW_HEIGHT, Math.max(0, getWidth() - x), ROW_HEIGHT);
    }

    /**
     * Scrolls the row to the top of the view.
     */
    public void setTopItem(int row)
    {
        fVertical.setValue(row);
        fTop = fVertical.getValue();
        repaint();
    }

    private int getVisibleRows()
    {
        return Math.max(1, getHeight() / ROW_HEIGHT);
    }

    public Dimension getPreferredSize()
    {
        return isPreferredSizeSet() ? super.getPreferredSize() : new Dimension(160, 8 * ROW_HEIGHT);
    }

    /**
     * Shows the vertical bar when the rows do not fit and keeps its range in step with them.
     */
    public void doLayout()
    {
        int rows = getRows();
        int visible = getVisibleRows();
        fVertical.setMaximum(rows);
        fVertical.setVisibleAmount(visible);
        fVertical.setBlockIncrement(visible);
        fVertical.setVisible(rows > visible);
        fVertical.setBounds(getWidth() - BAR, 0, BAR, getHeight());
        fVertical.setValue(Math.min(fTop, Math.max(0, rows - visible)));
        fTop = fVertical.getValue();
    }

    /**
     * A press on a twisty opens or closes the item; elsewhere it selects the item (Ctrl adds).
     */
    protected void processMouseEvent(MouseEvent e)
    {
        if (e.getID() == MouseEvent.MOUSE_PRESSED && (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
            int id = getIdForQE(fTop + e.getY() / ROW_HEIGHT);
            if (id != -1) {
                int depth = getDepth(id);
                if (isItemKiddable(id) && e.getX() >= TWISTY_WIDTH * depth && e.getX() < TWISTY_WIDTH * (depth + 1)) {
                    setItemTwisted(id, !isItemTwisted(id));
                } else if (e.isControlDown() && fSelected.contains(id)) {
                    fSelected.remove(id);
                    repaint();
                } else {
                    selectItem(id, e.isControlDown());
                }
            }
        }
        super.processMouseEvent(e);
    }

    public void paint(Graphics g)
    {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        List<Integer> rows = rows();
        int h = g.getFontMetrics().getAscent();
        for (int r = fTop; r < rows.size() && (r - fTop) * ROW_HEIGHT < getHeight(); r++) {
            int id = rows.get(r);
            int y = (r - fTop) * ROW_HEIGHT;
            int x = TWISTY_WIDTH * getDepth(id);
            if (fSelected.contains(id)) {
                g.setColor(new Color(0xb8cfe5));
                g.fillRect(x + TWISTY_WIDTH, y, getWidth() - x - TWISTY_WIDTH, ROW_HEIGHT);
            }
            g.setColor(Color.black);
            if (isItemKiddable(id)) {
                int[] xs = isItemTwisted(id) ? new int[] {x + 3, x + 11, x + 7} : new int[] {x + 4, x + 10, x + 4};
                int[] ys = isItemTwisted(id) ? new int[] {y + 6, y + 6, y + 12} : new int[] {y + 5, y + 9, y + 13};
                g.fillPolygon(xs, ys, 3);
            }
            g.drawString(fText.get(id), x + TWISTY_WIDTH + 2, y + (ROW_HEIGHT + h) / 2 - 2);
        }
        super.paint(g);
    }
}
