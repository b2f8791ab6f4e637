/*
 * Stand-in for the host's com.mathworks.mwswing.MJTabbedPane, written from this project's callers:
 * a plain javax.swing.JTabbedPane.
 */
package com.mathworks.mwswing;

public class MJTabbedPane extends javax.swing.JTabbedPane
{
}
