/*
 * Stand-in for the host's com.mathworks.mwt.MWTextField, written from this project's callers: the
 * single-line MWTextComponent.
 */
package com.mathworks.mwt;

import com.mathworks.mwt.text.MWTextComponent;

public class MWTextField extends MWTextComponent
{
    public MWTextField()
    {
    }
}
