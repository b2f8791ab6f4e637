/*
 * Stand-in for the selection settings of the host's com.mathworks.mwt.table.Table (its
 * getSelectionOptions()), written from this project's callers: mode 1 single, 2 single interval,
 * 3 multiple intervals.
 */
package com.mathworks.mwt.table;

public class SelectionOptions
{
    public static final int SINGLE = 1;
    public static final int MULTIPLE_INTERVAL = 3;

    private final int fMode;

    public SelectionOptions(int mode)
    {
        fMode = mode;
    }

    public int getMode()
    {
        return fMode;
    }
}
