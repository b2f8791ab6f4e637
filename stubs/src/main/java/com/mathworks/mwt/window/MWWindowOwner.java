/*
 * Stand-in for the host's com.mathworks.mwt.window.MWWindowOwner, written from this project's
 * callers: what owns an MWT window and is told of its closing and activation.
 */
package com.mathworks.mwt.window;

public interface MWWindowOwner
{
    /**
     * Closes the window; 0 means closed.
     */
    int closeWindow();

    void setActive(boolean active);

    String getShortName();

    String getLongName();
}
