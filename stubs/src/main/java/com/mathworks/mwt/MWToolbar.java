/*
 * Stand-in for the host's com.mathworks.mwt.MWToolbar, written from this project's callers: a
 * lightweight AWT container laying its components out in a row.
 */
package com.mathworks.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;

public class MWToolbar extends Container
{
    public MWToolbar()
    {
        setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
    }

    public void addComponent(Component c)
    {
        add(c);
    }
}
