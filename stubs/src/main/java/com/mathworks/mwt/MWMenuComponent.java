/*
 * Stand-in for the host's com.mathworks.mwt.MWMenuComponent, written from this project's callers:
 * the base of the MWT menu parts. It is no java.awt.MenuComponent and no Component, so the callers'
 * AWT and MWT overloads and branches stay apart.
 */
package com.mathworks.mwt;

public abstract class MWMenuComponent
{
    private String fName;

    public String getName()
    {
        return fName;
    }

    public void setName(String name)
    {
        fName = name;
    }
}
