/*
 * Stand-in for the host's com.mathworks.util.NativeJava, written from this project's callers:
 * window handles by title. The handles number this JVM's windows (1, 2, ...) in the order they are
 * first asked for; 0 means no window.
 */
package com.mathworks.util;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NativeJava
{
    private static final List<WeakReference<Window>> sHandles = new ArrayList<WeakReference<Window>>();

    private NativeJava()
    {
    }

    /**
     * The handle of the first displayable window with this title, 0 when there is none.
     */
    public static synchronized long hWndFromTitle(String title)
    {
        for (Window w : Window.getWindows()) {
            String t = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : null;
            if (w.isDisplayable() && t != null && t.equals(title)) {
                for (int i = 0; i < sHandles.size(); i++) {
                    if (sHandles.get(i).get() == w) {
                        return i + 1;
                    }
                }
                sHandles.add(new WeakReference<Window>(w));
                return sHandles.size();
            }
        }
        return 0;
    }

    /**
     * The window of a handle, null when it is unknown or gone.
     */
    static synchronized Window window(long hWnd)
    {
        return hWnd > 0 && hWnd <= sHandles.size() ? sHandles.get((int) hWnd - 1).get() : null;
    }

    public static boolean isMinimized(long hWnd)
    {
        Window w = window(hWnd);
        return w instanceof Frame && (((Frame) w).getExtendedState() & Frame.ICONIFIED) != 0;
    }

    public static void setMinimized(long hWnd, boolean minimized)
    {
        Window w = window(hWnd);
        if (w instanceof Frame) {
            Frame f = (Frame) w;
            f.setExtendedState(minimized ? f.getExtendedState() | Frame.ICONIFIED : f.getExtendedState() & ~Frame.ICONIFIED);
        }
    }
}
