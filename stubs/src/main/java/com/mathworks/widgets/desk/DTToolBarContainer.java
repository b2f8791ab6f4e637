/*
 * Stand-in for the host's com.mathworks.widgets.desk.DTToolBarContainer, written from this
 * project's callers: a panel holding the toolbars of a desktop frame, client or group.
 */
package com.mathworks.widgets.desk;

import com.mathworks.mwswing.MJPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JToolBar;

public class DTToolBarContainer extends MJPanel
{
    public DTToolBarContainer()
    {
        super(new FlowLayout(FlowLayout.LEADING, 0, 0));
    }

    public int getToolBarCount()
    {
        return getToolBars().length;
    }

    /**
     * The JToolBars within it, in order.
     */
    public JToolBar[] getToolBars()
    {
        List<JToolBar> bars = new ArrayList<JToolBar>();
        collect(this, bars);
        return bars.toArray(new JToolBar[0]);
    }

    private static void collect(Container c, List<JToolBar> bars)
    {
        for (Component child : c.getComponents()) {
            if (child instanceof JToolBar) {
                bars.add((JToolBar) child);
            } else if (child instanceof Container) {
                collect((Container) child, bars);
            }
        }
    }
}
