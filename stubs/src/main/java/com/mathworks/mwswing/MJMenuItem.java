/*
 * Stand-in for the host's com.mathworks.mwswing.MJMenuItem, written from this project's callers:
 * a plain javax.swing.JMenuItem.
 */
package com.mathworks.mwswing;

import javax.swing.Action;

public class MJMenuItem extends javax.swing.JMenuItem
{
    public MJMenuItem(Action action)
    {
        super(action);
    }
}
