package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.MWMenu;
import com.mathworks.mwt.MWMenuItem;
import com.mathworks.test.tools.MJAccessor;

import java.awt.MenuItem;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JMenuItem;

/**
 * APMenuItem is a wrapper class for AWT and MWT menu items.
 *
 */
public class APMenuItem extends APComponent {
    private MenuItemImpl fMenuItem = null;

    APMenuItem(MenuItem c) {
        super(c);
        fMenuItem = MenuItemImpl.getInstance(c);
    }

    APMenuItem(MWMenuItem c) {
        super(c);
        fMenuItem = MenuItemImpl.getInstance(c);
    }

    APMenuItem(MWMenu c) {
        super(c);
        fMenuItem = MenuItemImpl.getInstance(c);
    }

    APMenuItem(JMenuItem c) {
        super(c);
        fMenuItem = MenuItemImpl.getInstance(c);
    }

    /**
     * Selects this menu item.
     */
    public void select() {
        // poll for the menu item to be enabled
        if (!fMenuItem.isEnabled()) {
            // Polls every 200 ms for up to 5 s. If the item is still disabled, this only warns and
            // returns without selecting, and the caller gets no error.
            AutoPilot.warn("Waiting for the menu item " + fComp.getClass().getName() + " to be enabled."); //$NON-NLS-1$ //$NON-NLS-2$
            long startTime = System.currentTimeMillis();
            while (!fMenuItem.isEnabled()) {
                if (System.currentTimeMillis() - startTime >= 5000) {
                    AutoPilot.warn("The menu item " + fComp.getClass().getName() + " is not enabled after polling."); //$NON-NLS-1$ //$NON-NLS-2$
                    return;
                }
                fRobot.delay(200);
            }
        }

        // When called on the MATLAB thread, the selection is made from a new thread
        // so that the current thread does not wait for the menu item's callback.
        try {
            // Called reflectively so this class still loads where the MATLAB native classes are
            // absent. That case is handled by the ClassNotFoundException branch.
            boolean isMatlabThread = ((Boolean)MJAccessor.invoke("com.mathworks.jmi.NativeMatlab", "nativeIsMatlabThread", null)).booleanValue(); //$NON-NLS-1$ //$NON-NLS-2$
            
            // On the MATLAB thread, select() returns before the selection has run.
            if (isMatlabThread) {
                new Thread(new Runnable() {
                    public void run() {
                        fMenuItem.select();
                    }
                }).start();
            } else
                fMenuItem.select();
        } catch (ClassNotFoundException cnfe) {
            // probably not running under MATLAB
            fMenuItem.select();
        } catch (InvocationTargetException ite) {
            // probably not running under MATLAB
            fMenuItem.select();
        } catch (Exception exc) {
            // Any other failure is only printed, and the item is not selected.
            exc.printStackTrace();
        }
    }
}
