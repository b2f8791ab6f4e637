/*
 * Stand-in for the host's com.mathworks.mwswing.MJButton, written from this project's callers:
 * a plain javax.swing.JButton.
 */
package com.mathworks.mwswing;

import javax.swing.Action;

public class MJButton extends javax.swing.JButton
{
    public MJButton(String text)
    {
        super(text);
    }

    public MJButton(Action action)
    {
        super(action);
    }
}
