/*
 * Stand-in for the host's com.mathworks.mwt.MWPanel, written from this project's callers: an AWT
 * Panel.
 */
package com.mathworks.mwt;

import java.awt.Panel;

public class MWPanel extends Panel
{
    public MWPanel()
    {
    }
}
