/*
 * Stand-in for the host's com.mathworks.mwswing.MJMenu, written from this project's callers:
 * a plain javax.swing.JMenu.
 */
package com.mathworks.mwswing;

public class MJMenu extends javax.swing.JMenu
{
    public MJMenu(String text)
    {
        super(text);
    }
}
