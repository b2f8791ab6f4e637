/*
 * Stand-in for the host's com.mathworks.mwt.MWPopupList, written from this project's callers: the
 * drop-down list of an MWChoice, MWCombobox or enumerated table cell. A lightweight AWT container
 * whose child 0 is its vertical MWScrollbar (value = top visible row, visible amount = rows
 * shown). Rows are one font height each from y = 0; moving over a row highlights it, a release
 * over a row commits it, closes the popup and tells the ItemListeners (the owner). Opened by its
 * owner in a popup window below the owner, it follows the owner's held button.
 */
package com.mathworks.mwt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class MWPopupList extends Container implements ItemSelectable
{
    private static final int ROWS = 8;

    private final List<Object> fItems = new ArrayList<Object>();
    private final MWScrollbar fScrollbar = new MWScrollbar(Adjustable.VERTICAL);
    private int fSelected = -1;
    private ItemListener fItemListener;
    private Window fWindow;
    private boolean fTracking;

    public MWPopupList()
    {
        setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
        add(fScrollbar);
        fScrollbar.addAdjustmentListener(e -> repaint());
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK);
    }

    public void addItem(Object item)
    {
        fItems.add(item);
        fScrollbar.setMaximum(fItems.size());
    }

    public int getItemCount()
    {
        return fItems.size();
    }

    public Object getItem(int index)
    {
        return fItems.get(index);
    }

    /**
     * The selected row, or the row last moved over while open.
     */
    public int getSelectedIndex()
    {
        return fSelected;
    }

    public void setSelectedIndex(int index)
    {
        fSelected = index;
        repaint();
    }

    public Object[] getSelectedObjects()
    {
        return fSelected < 0 ? new Object[0] : new Object[] {fItems.get(fSelected)};
    }

    public synchronized void addItemListener(ItemListener l)
    {
        fItemListener = AWTEventMulticaster.add(fItemListener, l);
    }

    public synchronized void removeItemListener(ItemListener l)
    {
        fItemListener = AWTEventMulticaster.remove(fItemListener, l);
    }

    private int rowHeight()
    {
        return getFontMetrics(getFont()).getHeight();
    }

    public Dimension getPreferredSize()
    {
        FontMetrics fm = getFontMetrics(getFont());
        int w = 40;
        for (Object o : fItems) {
            w = Math.max(w, fm.stringWidth(String.valueOf(o)));
        }
        return new Dimension(w + 10 + fScrollbar.getPreferredSize().width,
            Math.max(1, Math.min(ROWS, fItems.size())) * fm.getHeight());
    }

    public void doLayout()
    {
        int rows = Math.max(1, getHeight() / rowHeight());
        int bar = fScrollbar.getPreferredSize().width;
        fScrollbar.setBounds(getWidth() - bar, 0, bar, getHeight());
        fScrollbar.setVisibleAmount(rows);
        fScrollbar.setVisible(rows < fItems.size());
        fScrollbar.setValue(fScrollbar.getValue());
    }

    /**
     * The item index of the row at y, or -1 outside the shown rows.
     */
    private int rowAt(int x, int y)
    {
        int r = y / rowHeight();
        int index = fScrollbar.getValue() + r;
        boolean in = x >= 0 && x < getWidth() && y >= 0 && r < fScrollbar.getVisibleAmount();
        return in && index < fItems.size() ? index : -1;
    }

    protected void processMouseMotionEvent(MouseEvent e)
    {
        int row = rowAt(e.getX(), e.getY());
        if (row >= 0) {
            setSelectedIndex(row);
        }
        super.processMouseMotionEvent(e);
    }

    protected void processMouseEvent(MouseEvent e)
    {
        int row = rowAt(e.getX(), e.getY());
        if (e.getID() == MouseEvent.MOUSE_RELEASED && row >= 0) {
            commit(row);
        }
        super.processMouseEvent(e);
    }

    protected void processMouseWheelEvent(MouseWheelEvent e)
    {
        fScrollbar.setValue(fScrollbar.getValue() + e.getWheelRotation());
        super.processMouseWheelEvent(e);
    }

    /**
     * Selects the row, closes the popup and tells the listeners (the owning widget).
     */
    protected void commit(int index)
    {
        setSelectedIndex(index);
        close();
        ItemListener l = fItemListener;
        if (l != null) {
            l.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, fItems.get(index), ItemEvent.SELECTED));
        }
    }

    /**
     * Shows the list in a popup window below the owner, scrolled to the selected row.
     */
    public void open(Component owner)
    {
        if (fWindow == null) {
            fWindow = new Window(SwingUtilities.getWindowAncestor(owner));
            fWindow.setFocusableWindowState(false);
            fWindow.add(this, BorderLayout.CENTER);
        }
        Point p = owner.getLocationOnScreen();
        Dimension d = getPreferredSize();
        // Laid out and scrolled before it shows, so a caller that waits for it to show finds it at rest.
        fWindow.pack();
        fWindow.setBounds(p.x, p.y + owner.getHeight(), Math.max(d.width, owner.getWidth()), d.height);
        fWindow.validate();
        if (fSelected >= 0) {
            fScrollbar.setValue(Math.min(fSelected, fScrollbar.getValue()));
            fScrollbar.setValue(Math.max(fSelected - fScrollbar.getVisibleAmount() + 1, fScrollbar.getValue()));
        }
        fWindow.setVisible(true);
    }

    public void close()
    {
        fTracking = false;
        if (fWindow != null) {
            fWindow.setVisible(false);
        }
    }

    /**
     * The owner's mouse handling: a press opens the popup (or closes an open one) showing the
     * owner's selection; while that button is held the list follows the pointer, and a release
     * over a row commits it. A release elsewhere leaves the list open for a click.
     */
    public void trackOwner(MouseEvent e, int selected)
    {
        Component owner = e.getComponent();
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            if (isShowing()) {
                close();
            } else {
                setSelectedIndex(selected);
                open(owner);
                fTracking = true;
            }
        } else if (fTracking && isShowing()
                   && (e.getID() == MouseEvent.MOUSE_DRAGGED || e.getID() == MouseEvent.MOUSE_RELEASED)) {
            fTracking = e.getID() == MouseEvent.MOUSE_DRAGGED;
            Point p = SwingUtilities.convertPoint(owner, e.getPoint(), this);
            dispatchEvent(new MouseEvent(this, e.getID(), e.getWhen(), e.getModifiers(), p.x, p.y, 1, false));
        }
    }

    public void paint(Graphics g)
    {
        FontMetrics fm = g.getFontMetrics(getFont());
        int h = fm.getHeight();
        g.setColor(Color.white);
        g.fillRect(0, 0, getWidth(), getHeight());
        int top = fScrollbar.getValue();
        for (int i = top; i < fItems.size() && (i - top) * h < getHeight(); i++) {
            int y = (i - top) * h;
            if (i == fSelected) {
                g.setColor(new Color(50, 90, 200));
                g.fillRect(0, y, getWidth(), h);
            }
            g.setColor(i == fSelected ? Color.white : Color.black);
            g.drawString(String.valueOf(fItems.get(i)), 4, y + fm.getAscent());
        }
        g.setColor(Color.gray);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        super.paint(g);
    }
}
