/*
 * Wraps a menu from one of three toolkits (AWT Menu, MWMenu or Swing JMenu) behind one interface
 * that counts items, fetches items and reads the label. getInstance picks the subclass by the
 * object's runtime type, and each subclass casts the stored object back to its own toolkit type.
 * Items come back wrapped by MenuItemImpl.getInstance, so the two factories together let a caller
 * walk a menu tree without knowing its toolkit.
 */
package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.MWMenu;
import com.mathworks.mwt.MWMenuItem;

import java.awt.Menu;

import javax.swing.JMenu;

abstract class MenuImpl
{
    // MenuImpl implementations
    private static class AWTMenuImpl extends MenuImpl
    {
        AWTMenuImpl(Menu m)
        {
            super(m);
        }
        
        int getItemCount()
        {
            return ((Menu)getObject()).getItemCount();
        }
        
        MenuItemImpl getItem(int i)
        {
            // MenuItemImpl.getInstance wraps an AWT Menu child as well, because Menu extends
            // MenuItem, so submenus come back as ordinary item wrappers.
            return MenuItemImpl.getInstance(((Menu)getObject()).getItem(i));
        }

        String getLabel()
        {
            return ((Menu)getObject()).getLabel();
        }
    }

    private static class MWTMenuImpl extends MenuImpl
    {
        public MWTMenuImpl(MWMenu m)
        {
            super(m);
        }
        
        int getItemCount()
        {
            return (((com.mathworks.mwt.MWMenu)getObject())).getItemCount();
        }

        /**
         * Only an MWMenuItem or an MWMenu child is wrapped, and MenuItemImpl.getInstance turns an
         * MWMenu into a submenu wrapper; any other component at index i yields null.
         */
        MenuItemImpl getItem(int i)
        {
            MenuItemImpl item = null;
            com.mathworks.mwt.MWMenuComponent menuComponent = 
                (((com.mathworks.mwt.MWMenu)getObject())).getItem(i);
            if (menuComponent instanceof MWMenuItem)
            {
                item = MenuItemImpl.getInstance(menuComponent);
            }
            else if (menuComponent instanceof MWMenu)
            {
                item = MenuItemImpl.getInstance(menuComponent);
            }
            return item;
        }

        String getLabel()
        {
            return (((com.mathworks.mwt.MWMenu)getObject())).getLabel();
        }
    }

    private static class SwingMenuImpl extends MenuImpl
    {
        public SwingMenuImpl(JMenu m)
        {
            super(m);
        }
        
        int getItemCount()
        {
            return ((JMenu)getObject()).getItemCount();
        }
        
        MenuItemImpl getItem(int i)
        {
            return MenuItemImpl.getInstance(((JMenu)getObject()).getItem(i));
        }
        
        String getLabel()
        {
            // A Swing menu exposes its label through getText, not getLabel.
            return ((JMenu)getObject()).getText();
        }
    }

    /**
     * The wrapped toolkit menu is set once by the constructor, and each subclass casts it to the
     * type its factory branch checked.
     */
    private Object fMenu = null;

    protected MenuImpl(Object o)
    {
        setObject(o);
    }

    Object getObject()
    {
        return fMenu;
    }

    private void setObject(Object o)
    {
        fMenu = o;

    }
    
    /**
     * Returns null when o is null or is none of the three menu types, so callers must check the
     * result before use.
     */
    static MenuImpl getInstance(Object o)
    {
        MenuImpl mi = null;
        if (o instanceof Menu)
        {
            mi = new AWTMenuImpl((Menu)o);
        }
        else if (o instanceof com.mathworks.mwt.MWMenu)
        {
            mi = new MWTMenuImpl((com.mathworks.mwt.MWMenu)o);
        }
        else if (o instanceof JMenu)
        {
            mi = new SwingMenuImpl((JMenu)o);
        }
        return mi;
    }

    /**
     * Each subclass implements these by delegating to the wrapped toolkit menu.
     */
    abstract int getItemCount();
    abstract MenuItemImpl getItem(int i);
    abstract String getLabel();
}
