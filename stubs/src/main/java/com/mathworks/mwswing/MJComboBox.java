/*
 * Stand-in for the host's com.mathworks.mwswing.MJComboBox, written from this project's callers:
 * a plain javax.swing.JComboBox<Object>.
 */
package com.mathworks.mwswing;

public class MJComboBox extends javax.swing.JComboBox<Object>
{
    public MJComboBox(Object[] items)
    {
        super(items);
    }
}
