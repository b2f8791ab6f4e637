/*
 * Stand-in for the host's com.mathworks.jmi.NativeWindows, written from this project's callers:
 * closes a window given by a NativeJava handle.
 */
package com.mathworks.jmi;

import com.mathworks.util.NativeJava;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

public class NativeWindows
{
    private NativeWindows()
    {
    }

    /**
     * Disposes the window of the handle; the callers' explicit flag changes nothing here.
     */
    public static void destroyWindow(long hWnd, boolean explicit)
    {
        for (Window w : Window.getWindows()) {
            String t = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : null;
            if (hWnd > 0 && t != null && NativeJava.hWndFromTitle(t) == hWnd) {
                w.dispose();
                return;
            }
        }
    }
}
