/*
 * Stand-in for the host's com.mathworks.mwt.MWScrollbar, written from this project's callers: a
 * lightweight AWT scroll bar (an Adjustable; orientation 0 horizontal, 1 vertical) drawn as a
 * track with a thumb; a press before or after the thumb pages by the visible amount.
 */
package com.mathworks.mwt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;

public class MWScrollbar extends Component implements Adjustable
{
    private final int fOrientation;
    private int fValue;
    private int fVisible = 1;
    private int fMinimum;
    private int fMaximum = 1;
    private int fUnit = 1;
    private int fBlock = 1;
    private AdjustmentListener fListener;

    public MWScrollbar(int orientation)
    {
        fOrientation = orientation;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public Dimension getPreferredSize()
    {
        return fOrientation == VERTICAL ? new Dimension(14, 50) : new Dimension(50, 14);
    }

    /**
     * The thumb as {start, length} along the track.
     */
    private int[] thumb()
    {
        int track = fOrientation == VERTICAL ? getHeight() : getWidth();
        int range = Math.max(1, fMaximum - fMinimum);
        int len = Math.max(6, track * Math.min(fVisible, range) / range);
        return new int[] {(track - len) * (fValue - fMinimum) / Math.max(1, range - fVisible), len};
    }

    public void paint(Graphics g)
    {
        int[] t = thumb();
        g.setColor(Color.lightGray);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(Color.gray);
        if (fOrientation == VERTICAL) {
            g.fillRect(1, t[0], getWidth() - 2, t[1]);
        } else {
            g.fillRect(t[0], 1, t[1], getHeight() - 2);
        }
    }

    protected void processMouseEvent(MouseEvent e)
    {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            int at = fOrientation == VERTICAL ? e.getY() : e.getX();
            int[] t = thumb();
            if (at < t[0]) {
                setValue(fValue - fVisible);
            } else if (at >= t[0] + t[1]) {
                setValue(fValue + fVisible);
            }
        }
        super.processMouseEvent(e);
    }

    public int getOrientation()
    {
        return fOrientation;
    }

    public int getValue()
    {
        return fValue;
    }

    /**
     * Keeps the value within minimum..maximum-visibleAmount and tells the listeners of a change.
     */
    public void setValue(int value)
    {
        int v = Math.max(fMinimum, Math.min(value, fMaximum - fVisible));
        if (v != fValue) {
            fValue = v;
            AdjustmentListener l = fListener;
            if (l != null) {
                l.adjustmentValueChanged(new AdjustmentEvent(this, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
                    AdjustmentEvent.TRACK, fValue));
            }
            repaint();
        }
    }

    public int getVisibleAmount()
    {
        return fVisible;
    }

    public void setVisibleAmount(int visible)
    {
        fVisible = visible;
        repaint();
    }

    public int getMinimum()
    {
        return fMinimum;
    }

    public void setMinimum(int min)
    {
        fMinimum = min;
    }

    public int getMaximum()
    {
        return fMaximum;
    }

    public void setMaximum(int max)
    {
        fMaximum = max;
        repaint();
    }

    public int getUnitIncrement()
    {
        return fUnit;
    }

    public void setUnitIncrement(int u)
    {
        fUnit = u;
    }

    public int getBlockIncrement()
    {
        return fBlock;
    }

    public void setBlockIncrement(int b)
    {
        fBlock = b;
    }

    public synchronized void addAdjustmentListener(AdjustmentListener l)
    {
        fListener = AWTEventMulticaster.add(fListener, l);
    }

    public synchronized void removeAdjustmentListener(AdjustmentListener l)
    {
        fListener = AWTEventMulticaster.remove(fListener, l);
    }
}
