/*
 * Stand-in for the host's com.mathworks.mwt.MWTextArea, written from this project's callers: the
 * multi-line MWTextComponent, sized in rows and columns.
 */
package com.mathworks.mwt;

import com.mathworks.mwt.text.MWTextComponent;

public class MWTextArea extends MWTextComponent
{
    public MWTextArea(int rows, int columns)
    {
        super(true, rows, columns);
    }
}
