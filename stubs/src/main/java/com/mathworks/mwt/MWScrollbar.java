/*
 * Stand-in for the host's com.mathworks.mwt.MWScrollbar, written from this project's callers: a
 * lightweight AWT scroll bar (an Adjustable; orientation 0 horizontal, 1 vertical).
 */
package com.mathworks.mwt;

import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.Component;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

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
