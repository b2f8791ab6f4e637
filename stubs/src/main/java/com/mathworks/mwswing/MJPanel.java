/*
 * Stand-in for the host's com.mathworks.mwswing.MJPanel, written from this project's callers:
 * a plain javax.swing.JPanel.
 */
package com.mathworks.mwswing;

import java.awt.LayoutManager;

public class MJPanel extends javax.swing.JPanel
{
    public MJPanel(LayoutManager layout)
    {
        super(layout);
    }
}
