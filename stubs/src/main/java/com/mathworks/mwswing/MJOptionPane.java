/*
 * Stand-in for the host's com.mathworks.mwswing.MJOptionPane, written from this project's callers:
 * a plain javax.swing.JOptionPane.
 */
package com.mathworks.mwswing;

public class MJOptionPane extends javax.swing.JOptionPane
{
}
