package com.mathworks.test.tools.autopilot;

import com.mathworks.jmi.NativeWindows;
import com.mathworks.test.tools.MJAccessor;
import com.mathworks.util.NativeJava;
import com.mathworks.util.PlatformInfo;

/**
 * Utilities to query and control windows using NativeJava.
 */
public class APNativeWindow {
    String fTitle = null;

    /**
     * Create NativeWindow using the window title used to find the window.
     * 
     * @param title
     *            window title
     */
    public APNativeWindow(String title) {
        // Every other method relies on a Windows title lookup, so construction fails on other
        // platforms.
        if (PlatformInfo.isWindows()) {
            fTitle = title;
        } else {
            throw new RuntimeException("APNativeWindow is only supported on Windows platforms."); //$NON-NLS-1$
        }
    }

    /**
     * The title is resolved again on every call, so each method acts on whichever window holds
     * that title at that moment.
     */
    private long findWindow(String title) {
        return NativeJava.hWndFromTitle(title);
    }

    /**
     * Is the window listed in the system to be displayed.
     * 
     * @return true if a window with the title is found
     */
    public boolean isAvailable() {
        // A handle of zero or less counts as not found.
        return findWindow(fTitle) > 0;
    }

    /**
     * Not implemented; does nothing.
     */
    public void toFront() {
    }

    /**
     * Is the window in an iconized state.
     * 
     * @return true if window shown as an icon
     */
    public boolean isMinimized() {
        try {
            // Any failure, including a lookup of a missing window, is printed and reported as not
            // minimized.
            return ((Boolean) MJAccessor.invoke("com.mathworks.util.NativeJava", "isMinimized",
                    new Object[] { new Long(findWindow(fTitle)) })).booleanValue();
        } catch (Exception e) {
            e.printStackTrace(System.err);
            return false;
        }
    }

    /**
     * Minimize the window
     * 
     */
    public void minimize() {
        NativeJava.setMinimized(findWindow(fTitle), true);
    }

    /**
     * Restore the window from its minimized state.
     * 
     */
    public void restore() {
        NativeJava.setMinimized(findWindow(fTitle), false);
    }

    /**
     * Close the window.
     * 
     */
    public void close() {
        close(true);
    }

    /**
     * Close the window.
     * 
     * @param explicit passed on to NativeWindows.destroyWindow
     */
    public void close(boolean explicit) {
        NativeWindows.destroyWindow(findWindow(fTitle), explicit);
    }
}
