/*
 * Stand-in for the host's com.mathworks.mwswing.MJScrollPane, written from this project's callers:
 * a plain javax.swing.JScrollPane.
 */
package com.mathworks.mwswing;

import java.awt.Component;

public class MJScrollPane extends javax.swing.JScrollPane
{
    public MJScrollPane(Component view)
    {
        super(view);
    }
}
