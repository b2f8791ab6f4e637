/*
 * Stand-in for the host's com.mathworks.mwswing.MJCheckBox, written from this project's callers:
 * a plain javax.swing.JCheckBox.
 */
package com.mathworks.mwswing;

public class MJCheckBox extends javax.swing.JCheckBox
{
    public MJCheckBox(String text)
    {
        super(text);
    }
}
