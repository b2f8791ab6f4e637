/*
 * Stand-in for the host's com.mathworks.widgets.desk.DTClient, written from this project's
 * callers: the desktop's record of one client: title, component, group (null if none), internal
 * frame and toolbars. A click on the internal frame's title bar selects the client.
 */
package com.mathworks.widgets.desk;

import com.mathworks.mwswing.MJFrame;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JToolBar;

public class DTClient
{
    private final String fTitle;
    private final Component fComponent;
    private final DTGroup fGroup;
    private final DTInternalFrame fInternalFrame;
    boolean fDocked = true;
    MJFrame fWindow;

    DTClient(Desktop desktop, Component component, String title, DTGroup group)
    {
        fComponent = component;
        fTitle = title;
        fGroup = group;
        fInternalFrame = new DTInternalFrame(title, component);
        fInternalFrame.getTitleBar().addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e)
            {
                desktop.setClientSelected(fComponent, true);
            }
        });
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
