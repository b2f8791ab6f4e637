/*
 * Stand-in for the host's com.mathworks.widgets.desk.DTFrame, written from this project's callers:
 * the main window of a Desktop, a JFrame with the desktop's toolbar container on top.
 */
package com.mathworks.widgets.desk;

import com.mathworks.mwswing.MJFrame;

import java.awt.BorderLayout;

public class DTFrame extends MJFrame
{
    private final Desktop fDesktop;
    private final DTToolBarContainer fToolBarContainer = new DTToolBarContainer();

    public DTFrame(Desktop desktop, String title)
    {
        super(title);
        fDesktop = desktop;
        getContentPane().add(fToolBarContainer, BorderLayout.NORTH);
    }

    public Desktop getDesktop()
    {
        return fDesktop;
    }

    public DTToolBarContainer getToolBarContainer()
    {
        return fToolBarContainer;
    }
}
