/*
 * Stand-in for the host's com.mathworks.mwt.MWCheckbox, written from this project's callers: a
 * lightweight AWT check box (appearance 1: drawn as a radio button) whose ItemEvents carry the
 * check box itself as their item. A click (press and release over it) toggles the state, then
 * tells the ItemListeners.
 */
package com.mathworks.mwt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

public class MWCheckbox extends Component implements ItemSelectable
{
    private String fLabel;
    private boolean fState;
    private int fAppearance;
    private ItemListener fItemListener;
    private boolean fPressed;

    public MWCheckbox(String label)
    {
        fLabel = label;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public boolean getState()
    {
        return fState;
    }

    public void setState(boolean state)
    {
        fState = state;
        repaint();
    }

    public void setAppearance(int appearance)
    {
        fAppearance = appearance;
    }

    public Object[] getSelectedObjects()
    {
        return fState ? new Object[] {this} : null;
    }

    public synchronized void addItemListener(ItemListener l)
    {
        fItemListener = AWTEventMulticaster.add(fItemListener, l);
    }

    public synchronized void removeItemListener(ItemListener l)
    {
        fItemListener = AWTEventMulticaster.remove(fItemListener, l);
    }

    protected void fireItemStateChanged()
    {
        ItemListener l = fItemListener;
        if (l != null) {
            l.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this,
                fState ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
        }
    }

    protected void processMouseEvent(MouseEvent e)
    {
        if (isEnabled() && e.getButton() <= MouseEvent.BUTTON1) {
            if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                fPressed = true;
            } else if (e.getID() == MouseEvent.MOUSE_RELEASED && fPressed) {
                fPressed = false;
                if (contains(e.getX(), e.getY())) {
                    setState(!fState);
                    fireItemStateChanged();
                }
            }
        }
        super.processMouseEvent(e);
    }

    public Dimension getPreferredSize()
    {
        FontMetrics fm = getFontMetrics(MWButton.font(this));
        return new Dimension(fm.stringWidth(fLabel) + fm.getHeight() + 8, fm.getHeight() + 6);
    }

    /**
     * A box, or a circle for appearance 1, marked when the state is on, then the label.
     */
    public void paint(Graphics g)
    {
        g.setFont(MWButton.font(this));
        FontMetrics fm = g.getFontMetrics();
        int s = fm.getAscent();
        int y = (getHeight() - s) / 2;
        g.setColor(Color.white);
        g.fillRect(2, y, s, s);
        g.setColor(Color.black);
        if (fAppearance == 1) {
            g.drawOval(2, y, s, s);
            if (fState) {
                g.fillOval(5, y + 3, s - 5, s - 5);
            }
        } else {
            g.drawRect(2, y, s, s);
            if (fState) {
                g.drawLine(4, y + s / 2, 2 + s / 2, y + s - 2);
                g.drawLine(2 + s / 2, y + s - 2, s, y + 2);
            }
        }
        g.setColor(isEnabled() ? Color.black : Color.gray);
        g.drawString(fLabel, s + 8, (getHeight() - fm.getHeight()) / 2 + fm.getAscent());
    }
}
