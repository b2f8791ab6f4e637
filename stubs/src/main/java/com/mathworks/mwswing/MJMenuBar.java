/*
 * Stand-in for the host's com.mathworks.mwswing.MJMenuBar, written from this project's callers:
 * a plain javax.swing.JMenuBar.
 */
package com.mathworks.mwswing;

public class MJMenuBar extends javax.swing.JMenuBar
{
}
