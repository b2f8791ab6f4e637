/*
 * Stand-in for the host's com.mathworks.mwswing.MJTextField, written from this project's callers:
 * a plain javax.swing.JTextField.
 */
package com.mathworks.mwswing;

public class MJTextField extends javax.swing.JTextField
{
    public MJTextField(int columns)
    {
        super(columns);
    }
}
