/*
 * Stand-in for the host's com.mathworks.widgets.desk.DTLocation, written from this project's
 * callers: where a client or group sits; callers only ask whether it is a tab.
 */
package com.mathworks.widgets.desk;

public class DTLocation
{
    private final boolean fTabbed;

    public DTLocation(boolean tabbed)
    {
        fTabbed = tabbed;
    }

    public boolean isTabbed()
    {
        return fTabbed;
    }
}
