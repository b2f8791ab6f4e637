/*
 * Stand-in for the host's com.mathworks.mwswing.MJLabel, written from this project's callers:
 * a plain javax.swing.JLabel.
 */
package com.mathworks.mwswing;

import javax.swing.Icon;

public class MJLabel extends javax.swing.JLabel
{
    public MJLabel(Icon icon)
    {
        super(icon);
    }

    public MJLabel(String text, int horizontalAlignment)
    {
        super(text, horizontalAlignment);
    }
}
