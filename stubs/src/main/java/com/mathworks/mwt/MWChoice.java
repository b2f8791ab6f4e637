/*
 * Stand-in for the host's com.mathworks.mwt.MWChoice, written from this project's callers: a
 * lightweight AWT drop-down choice of strings showing its selected item; a press opens its
 * MWPopupList below it, which follows the held button, and the row released on becomes the
 * selection.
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

public class MWChoice extends Component implements ItemSelectable
{
    private final MWPopupList fPopup = new MWPopupList();
    private int fSelected = -1;
    private ItemListener fItemListener;

    public MWChoice()
    {
        setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
        fPopup.addItemListener(e -> select(fPopup.getSelectedIndex()));
    }

    public void addItem(String item)
    {
        fPopup.addItem(item);
        if (fSelected < 0) {
            fSelected = 0;
        }
    }

    public int getItemCount()
    {
        return fPopup.getItemCount();
    }

    public String getItem(int index)
    {
        return (String) fPopup.getItem(index);
    }

    public int getSelectedIndex()
    {
        return fSelected;
    }

    public String getSelectedItem()
    {
        return fSelected < 0 ? null : getItem(fSelected);
    }

    /**
     * Selects the item and tells the ItemListeners.
     */
    public void select(int index)
    {
        fSelected = index;
        ItemListener l = fItemListener;
        if (l != null && index >= 0) {
            l.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, getItem(index), ItemEvent.SELECTED));
        }
        repaint();
    }

    /**
     * The popup that the next open gesture shows.
     */
    public Object getPopupForQE()
    {
        return fPopup;
    }

    public Object[] getSelectedObjects()
    {
        String s = getSelectedItem();
        return s == null ? null : new Object[] {s};
    }

    public synchronized void addItemListener(ItemListener l)
    {
        fItemListener = AWTEventMulticaster.add(fItemListener, l);
    }

    public synchronized void removeItemListener(ItemListener l)
    {
        fItemListener = AWTEventMulticaster.remove(fItemListener, l);
    }

    protected void processMouseEvent(MouseEvent e)
    {
        fPopup.trackOwner(e, fSelected);
        super.processMouseEvent(e);
    }

    protected void processMouseMotionEvent(MouseEvent e)
    {
        fPopup.trackOwner(e, fSelected);
        super.processMouseMotionEvent(e);
    }

    public Dimension getPreferredSize()
    {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(fPopup.getPreferredSize().width + 20, fm.getHeight() + 6);
    }

    public void paint(Graphics g)
    {
        drawBox(this, g, getSelectedItem(), true);
    }

    /**
     * A drop-down box: frame, the text (if any) and a down arrow at the right.
     */
    static void drawBox(Component c, Graphics g, String text, boolean fill)
    {
        int w = c.getWidth();
        int h = c.getHeight();
        if (fill) {
            g.setColor(Color.white);
            g.fillRect(0, 0, w, h);
        }
        g.setColor(new Color(220, 220, 220));
        g.fillRect(w - 16, 1, 15, h - 2);
        g.setColor(Color.gray);
        g.drawRect(0, 0, w - 1, h - 1);
        g.setColor(Color.black);
        g.fillPolygon(new int[] {w - 12, w - 4, w - 8}, new int[] {h / 2 - 2, h / 2 - 2, h / 2 + 2}, 3);
        if (text != null) {
            FontMetrics fm = g.getFontMetrics(c.getFont());
            g.drawString(text, 4, (h - fm.getHeight()) / 2 + fm.getAscent());
        }
    }
}
