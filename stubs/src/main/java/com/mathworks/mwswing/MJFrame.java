/*
 * Stand-in for the host's com.mathworks.mwswing.MJFrame, written from this project's callers:
 * a plain javax.swing.JFrame.
 */
package com.mathworks.mwswing;

public class MJFrame extends javax.swing.JFrame
{
    public MJFrame()
    {
    }

    public MJFrame(String title)
    {
        super(title);
    }
}
