package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.MWMenuBar;

import java.awt.MenuBar;

import javax.swing.JMenuBar;

/**
 * Wraps an AWT MenuBar, an MWMenuBar or a Swing JMenuBar so callers can count and fetch menus
 * without knowing which toolkit built the menu bar.
 */
abstract class MenuBarImpl
{
    // MenuBarImpl implementations
    private static class AWTMenuBarImpl extends MenuBarImpl
    {
        AWTMenuBarImpl(MenuBar m)
        {
            super(m);
        }

        int getMenuCount()
        {
            return ((MenuBar)getObject()).getMenuCount();
        }

        MenuImpl getMenu(int i)
        {
            return MenuImpl.getInstance(((MenuBar)getObject()).getMenu(i));
        }
    }

    private static class MWTMenuBarImpl extends MenuBarImpl
    {
        MWTMenuBarImpl(MWMenuBar m)
        {
            super(m);
        }

        int getMenuCount()
        {
            return ((MWMenuBar)getObject()).getMenuCount();
        }

        MenuImpl getMenu(int i)
        {
            return MenuImpl.getInstance(((MWMenuBar)getObject()).getMenu(i));
        }
    }

    private static class SwingMenuBarImpl extends MenuBarImpl
    {
        SwingMenuBarImpl(JMenuBar m)
        {
            super(m);
        }

        int getMenuCount()
        {
            return ((JMenuBar)getObject()).getMenuCount();
        }

        /**
         * A child of the menu bar that is not a JMenu yields null.
         */
        MenuImpl getMenu(int i)
        {
            return MenuImpl.getInstance(((JMenuBar)getObject()).getMenu(i));
        }
    }

    /**
     * The wrapped toolkit menu bar, set once by the constructor.
     */
    private Object fMenuBar = null;

    protected MenuBarImpl(Object o)
    {
        setObject(o);
    }

    Object getObject()
    {
        return fMenuBar;
    }

    private void setObject(Object o)
    {
        fMenuBar = o;
    }

    /**
     * Returns null for null or for any object that is none of the three menu bar types.
     */
    static MenuBarImpl getInstance(Object o)
    {
        MenuBarImpl mb = null;
        if (o instanceof MenuBar)
        {
            mb = new AWTMenuBarImpl((MenuBar)o);
        }
        else if (o instanceof MWMenuBar)
        {
            mb = new MWTMenuBarImpl((MWMenuBar)o);
        }
        else if (o instanceof JMenuBar)
        {
            mb = new SwingMenuBarImpl((JMenuBar)o);
        }
        return mb;
    }

    abstract int getMenuCount();
    abstract MenuImpl getMenu(int i);
}
