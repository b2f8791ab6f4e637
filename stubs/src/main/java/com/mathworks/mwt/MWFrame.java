/*
 * Stand-in for the host's com.mathworks.mwt.MWFrame, written from this project's callers: an AWT
 * Frame that may also carry an MWMenuBar (null when none is set).
 */
package com.mathworks.mwt;

import java.awt.Frame;

public class MWFrame extends Frame
{
    private MWMenuBar fMWMenuBar;

    public MWFrame(String title)
    {
        super(title);
    }

    public MWMenuBar getMWMenuBar()
    {
        return fMWMenuBar;
    }

    public void setMWMenuBar(MWMenuBar menuBar)
    {
        fMWMenuBar = menuBar;
    }
}
