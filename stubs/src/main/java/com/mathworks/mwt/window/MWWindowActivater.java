/*
 * Stand-in for the host's com.mathworks.mwt.window.MWWindowActivater, written from this project's
 * callers: passes a window's closing and activation on to its MWWindowOwner.
 */
package com.mathworks.mwt.window;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MWWindowActivater extends WindowAdapter
{
    private final MWWindowOwner fOwner;

    public MWWindowActivater(MWWindowOwner owner)
    {
        fOwner = owner;
    }

    public void windowClosing(WindowEvent e)
    {
        fOwner.closeWindow();
    }

    public void windowActivated(WindowEvent e)
    {
        fOwner.setActive(true);
    }

    public void windowDeactivated(WindowEvent e)
    {
        fOwner.setActive(false);
    }
}
