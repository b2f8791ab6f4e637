/*
 * Stand-in for the internal frame of a client or group of the host's desktop, written from this
 * project's callers: a bordered panel with a title bar and a toolbar container above its content;
 * selected (title bar highlighted) while its client has the focus.
 */
package com.mathworks.widgets.desk;

import com.mathworks.mwswing.MJPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;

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
        setBorder(BorderFactory.createLineBorder(Color.GRAY));
        setSelected(false);
        setContent(content);
    }

    void setContent(Component content)
    {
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
        fTitleBar.setBackground(selected ? new Color(0x9db8e0) : new Color(0xdddddd));
    }
}
