/*
 * Stand-in for the host's com.mathworks.mwt.MWTab, written from this project's callers: a
 * lightweight AWT strip of tab labels laid edge to edge from 0 (orientation 1, 3 horizontal; 2, 4
 * vertical; style 2 draws them as buttons). Each tab's extent is the preferred size of a strip
 * holding that one label; a press on a tab selects it and tells the ItemListeners.
 */
package com.mathworks.mwt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

public class MWTab extends Component implements ItemSelectable
{
    private static final int PAD = 8;

    private final int fOrientation;
    private final int fStyle;
    private final List<String> fItems = new ArrayList<String>();
    private int fSelected = -1;
    private ItemListener fItemListener;

    public MWTab(int orientation, int style)
    {
        fOrientation = orientation;
        fStyle = style;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public int getOrientation()
    {
        return fOrientation;
    }

    public int getStyle()
    {
        return fStyle;
    }

    public void add(String item)
    {
        fItems.add(item);
        invalidate();
    }

    public String getItem(int index)
    {
        return fItems.get(index);
    }

    public int getSelectedIndex()
    {
        return fSelected;
    }

    public void setSelectedIndex(int index)
    {
        fSelected = index;
        repaint();
    }

    public synchronized void addItemListener(ItemListener l)
    {
        fItemListener = AWTEventMulticaster.add(fItemListener, l);
    }

    public synchronized void removeItemListener(ItemListener l)
    {
        fItemListener = AWTEventMulticaster.remove(fItemListener, l);
    }

    public Object[] getSelectedObjects()
    {
        return fSelected < 0 ? null : new Object[] {fItems.get(fSelected)};
    }

    private boolean isVertical()
    {
        return fOrientation == 2 || fOrientation == 4;
    }

    private FontMetrics metrics()
    {
        Font f = getFont();
        return getFontMetrics(f != null ? f : new Font(Font.DIALOG, Font.PLAIN, 12));
    }

    private Dimension tabSize(int i)
    {
        FontMetrics fm = metrics();
        return new Dimension(fm.stringWidth(fItems.get(i)) + 2 * PAD, fm.getHeight() + PAD);
    }

    /**
     * The tab's rectangle: horizontal strips stack widths, vertical strips stack heights.
     */
    private Rectangle tabBounds(int index)
    {
        int t = 0;
        for (int i = 0; i < index; i++) {
            t += isVertical() ? tabSize(i).height : tabSize(i).width;
        }
        Dimension d = tabSize(index);
        return isVertical() ? new Rectangle(0, t, getWidth(), d.height) : new Rectangle(t, 0, d.width, getHeight());
    }

    public Dimension getPreferredSize()
    {
        int along = 0;
        int across = 0;
        for (int i = 0; i < fItems.size(); i++) {
            Dimension d = tabSize(i);
            along += isVertical() ? d.height : d.width;
            across = Math.max(across, isVertical() ? d.width : d.height);
        }
        return isVertical() ? new Dimension(across, along) : new Dimension(along, across);
    }

    protected void processMouseEvent(MouseEvent e)
    {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            for (int i = 0; i < fItems.size(); i++) {
                if (tabBounds(i).contains(e.getPoint()) && i != fSelected) {
                    setSelectedIndex(i);
                    ItemListener l = fItemListener;
                    if (l != null) {
                        l.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, fItems.get(i),
                            ItemEvent.SELECTED));
                    }
                }
            }
        }
        super.processMouseEvent(e);
    }

    public void paint(Graphics g)
    {
        FontMetrics fm = g.getFontMetrics();
        for (int i = 0; i < fItems.size(); i++) {
            Rectangle r = tabBounds(i);
            g.setColor(i == fSelected ? Color.white : new Color(0xd8d8d8));
            g.fillRect(r.x, r.y, r.width - 1, r.height - 1);
            g.setColor(Color.gray);
            if (fStyle == 2) {
                g.draw3DRect(r.x + 1, r.y + 1, r.width - 3, r.height - 3, i != fSelected);
            } else {
                g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
            }
            g.setColor(Color.black);
            g.drawString(fItems.get(i), r.x + (r.width - fm.stringWidth(fItems.get(i))) / 2,
                r.y + (r.height + fm.getAscent() - fm.getDescent()) / 2);
        }
    }
}
