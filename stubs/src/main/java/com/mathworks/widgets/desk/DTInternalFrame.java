/*
 * Stand-in for the internal frame of a client or group of the host's desktop, written from this
 * project's callers: a panel with a title bar and a toolbar container above its content; selected
 * while its client has the focus.
 */
package com.mathworks.widgets.desk;

import com.mathworks.mwswing.MJPanel;

import java.awt.BorderLayout;
import java.awt.Component;

public class DTInternalFrame extends MJPanel
{
    private final DTTitleBar fTitleBar;
    private final DTToolBarContainer fToolBarContainer = new DTToolBarContainer();
    private boolean fSelected;

    public DTInternalFrame(String title, Component content)
    {
        super(new BorderLayout());
        fTitleBar = new DTTitleBar(title);
        MJPanel top = new MJPanel(new BorderLayout());
        top.add(fTitleBar, BorderLayout.NORTH);
        top.add(fToolBarContainer, BorderLayout.SOUTH);
        add(top, BorderLayout.NORTH);
        if (content != null) {
            add(content, BorderLayout.CENTER);
        }
    }

    public DTTitleBar getTitleBar()
    {
        return fTitleBar;
    }

    public DTToolBarContainer getToolBarContainer()
    {
        return fToolBarContainer;
    }

    public boolean hasToolBar()
    {
        return fToolBarContainer.getToolBarCount() > 0;
    }

    public boolean isSelected()
    {
        return fSelected;
    }

    public void setSelected(boolean selected)
    {
        fSelected = selected;
    }
}
