/*
 * Wraps a single menu entry from AWT, MWT or Swing so that a caller can read its label, test
 * whether it is enabled and select it. getInstance chooses the wrapper by runtime type. AWT and
 * MWT items are selected by asking APRobot to fire the menu event directly. Swing items are
 * reached by clicking the top-level menu and then selecting down each popup on the path to the
 * item. An MWMenu used as an item gets a submenu wrapper whose select does nothing.
 */
package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.MWMenu;
import com.mathworks.mwt.MWMenuItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.MenuItem;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

abstract class MenuItemImpl 
{
    // MenuItemImpl implementations
    private static class AWTMenuItemImpl extends MenuItemImpl 
    {
        AWTMenuItemImpl(MenuItem m) 
        {
            super(m);
        }

        String getLabel()
        {
            return ((MenuItem)getObject()).getLabel();
        }

        boolean isEnabled() 
        {
            return ((MenuItem)getObject()).isEnabled();
        }

        void select() 
        {
            // An AWT MenuItem is not a Component and cannot be clicked at a screen position, so
            // selection goes through the robot's event-based selectMenu.
            APRobot.getInstance().selectMenu((MenuItem)getObject());
        }    
    }

    private static class MWTMenuItemImpl extends MenuItemImpl {
        MWTMenuItemImpl(com.mathworks.mwt.MWMenuItem m) {
            super(m);
        }

        String getLabel()
        {
            return ((com.mathworks.mwt.MWMenuItem)getObject()).getLabel();
        }

        boolean isEnabled() 
        {
            return ((com.mathworks.mwt.MWMenuItem)getObject()).isEnabled();
        }

        void select() 
        {
            APRobot.getInstance().selectMenu((com.mathworks.mwt.MWMenuItem)getObject());
        }    
    }

    private static class MWTSubMenuImpl extends MenuItemImpl 
    {
        MWTSubMenuImpl(com.mathworks.mwt.MWMenu m) 
        {
            super(m);
        }

        String getLabel()
        {
            return ((com.mathworks.mwt.MWMenu)getObject()).getLabel();
        }

        boolean isEnabled() 
        {
            return ((com.mathworks.mwt.MWMenu)getObject()).isEnabled();
        }

        void select() 
        {
            // Nothing to be done
        }    
    }

    private static class SwingMenuItemImpl extends MenuItemImpl {
        SwingMenuItemImpl(JMenuItem m) {
            super(m);
        }

        String getLabel() 
        {
            return ((JMenuItem)getObject()).getText();
        }

        boolean isEnabled() 
        {
            return ((JMenuItem)getObject()).isEnabled();
        }
        
        /**
         * Builds the chain of popups from the item up to the top-level invoker, then replays it
         * from the top down. Example, File > Recent > Open: vPopups becomes [File popup, Recent
         * popup] and vIndexes becomes [index of Recent in File popup, index of Open in Recent
         * popup]. The File menu is left as invoker, is clicked first, and then each popup selects
         * its index in turn.
         */
        void select()
        {
            APRobot robot = APRobot.getInstance();
            Vector<APPopupList> vPopups = new Vector<>();
            Vector<Integer> vIndexes = new Vector<>();

            // The cast requires createAPComponent to return an APPopupList for the item's parent;
            // any other result throws ClassCastException.
            APPopupList apPopup = (APPopupList)AutoPilot.createAPComponent(((JMenuItem)getObject()).getParent());
            vPopups.addElement(apPopup);
            vIndexes.addElement(Integer.valueOf(apPopup.getIndex((JMenuItem)getObject())));
            Component invoker = ((JPopupMenu)apPopup.getObject()).getInvoker();
            // The climb continues only while the invoker is a submenu nested in another popup.
            // Inserting at index 0 keeps both vectors ordered from the outermost popup inward and
            // aligned with each other.
            while (invoker instanceof JMenu)
            {
                Container parent = ((JMenu)invoker).getParent();
                if (parent instanceof JPopupMenu)
                {
                    apPopup = (APPopupList)AutoPilot.createAPComponent(parent);
                    vPopups.insertElementAt(apPopup, 0);
                    vIndexes.insertElementAt(
                        Integer.valueOf(
                            apPopup.getIndex((JMenu)invoker)), 0);
                    invoker = ((JPopupMenu)apPopup.getObject()).getInvoker();
                }
                else
                {
                    // A JMenu whose parent is not a popup, such as one on a menu bar, is the top
                    // of the chain and stays as invoker.
                    break;
                }
            }

            // Wait up to 5 seconds for the top level menu to be visible
            long t0 = System.currentTimeMillis();
            // Polls every 200 ms and returns without selecting anything if the top-level invoker
            // is not showing within 5 seconds.
            while(!invoker.isShowing())
            {
                if (System.currentTimeMillis() - t0 >= 5000)
                {
                    return;
                }
                else
                {
                    robot.delay(200);
                }
            }
            // Clicking the invoker opens the outermost popup, and waitForIdle runs before that
            // popup is checked.
            AutoPilot.createAPComponent(invoker).click();
            robot.waitForIdle();
            
            // Expand the menu to popup the menu item
            for (final Enumeration<APPopupList> enumExpand = vPopups.elements(); 
                 enumExpand.hasMoreElements();)
            {
                final APPopupList expand = enumExpand.nextElement();
                // Each popup is paired with the index stored at the same position in vIndexes.
                final int index = vIndexes.elementAt(vPopups.indexOf(expand)).intValue();
                // An index of -1 is rejected with an exception before anything is selected in that
                // popup.
                if (index == -1)
                {
                    throw new IllegalArgumentException("Invalid menu item.");
                }
                // Wait up to 5 seconds for the expanded menu to be visible before
                // activating the menu item.
                t0 = System.currentTimeMillis();
                // Each popup gets its own 5-second wait, and a popup that never shows ends the
                // selection silently.
                while(!expand.isShowing())
                {
                    if (System.currentTimeMillis() - t0 >= 5000)
                    {
                        return;
                    }
                    else
                    {
                        robot.delay(200);
                    }
                }
                // Popups are handled outermost first, so each submenu is selected before the popup
                // under it is waited for.
                expand.select(index);
            }
        }
    }

    private Object fMenuItem = null;
    
    protected MenuItemImpl(Object o) 
    {
        setObject(o);
    }

    Object getObject() 
    {
        return fMenuItem;
    }

    private void setObject(Object o) 
    {
        fMenuItem = o;
    }

    /**
     * MWMenu is tested before MWMenuItem, so an object that matches both becomes a submenu
     * wrapper. A JMenu extends JMenuItem and an AWT Menu extends MenuItem, so both get the plain
     * item wrappers. Null or any other type returns null.
     */
    static MenuItemImpl getInstance(Object o) 
    {
        MenuItemImpl mi = null;
        if (o instanceof MenuItem) 
        {
            mi = new AWTMenuItemImpl((MenuItem)o);
        }
        else if(o instanceof MWMenu) {
            mi = new MWTSubMenuImpl((MWMenu)o);
        }
        else if (o instanceof MWMenuItem) 
        {
            mi = new MWTMenuItemImpl((MWMenuItem)o);
        }
        else if (o instanceof JMenuItem) 
        {
            mi = new SwingMenuItemImpl((JMenuItem)o);
        }
        return mi;
    }

    abstract String   getLabel();
    abstract boolean  isEnabled();
    abstract void     select();
}
