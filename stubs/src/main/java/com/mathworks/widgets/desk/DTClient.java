/*
 * Stand-in for the host's com.mathworks.widgets.desk.DTClient, written from this project's
 * callers: the desktop's record of one client: title, component, group (null if none), internal
 * frame and toolbars.
 */
package com.mathworks.widgets.desk;

import java.awt.Component;

import javax.swing.JToolBar;

public class DTClient
{
    private final String fTitle;
    private final Component fComponent;
    private final DTGroup fGroup;
    private final DTInternalFrame fInternalFrame;
    boolean fDocked = true;
    boolean fShowing = true;

    DTClient(Component component, String title, DTGroup group)
    {
        fComponent = component;
        fTitle = title;
        fGroup = group;
        fInternalFrame = new DTInternalFrame(title, component);
    }

    public String getTitle()
    {
        return fTitle;
    }

    public Component getComponent()
    {
        return fComponent;
    }

    public DTGroup getGroup()
    {
        return fGroup;
    }

    public DTInternalFrame getInternalFrame()
    {
        return fInternalFrame;
    }

    public void addToolBar(JToolBar toolBar)
    {
        fInternalFrame.getToolBarContainer().add(toolBar);
    }

    public JToolBar[] getToolBars()
    {
        return fInternalFrame.getToolBarContainer().getToolBars();
    }
}
