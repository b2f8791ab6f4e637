/*
 * Stand-in for the host's com.mathworks.mwt.MWMenuBar, written from this project's callers: the
 * MWMenus of an MWFrame, counted and fetched like those of an AWT MenuBar.
 */
package com.mathworks.mwt;

import java.util.ArrayList;
import java.util.List;

public class MWMenuBar extends MWMenuComponent
{
    private final List<MWMenu> fMenus = new ArrayList<MWMenu>();

    public MWMenu add(MWMenu menu)
    {
        fMenus.add(menu);
        return menu;
    }

    public int getMenuCount()
    {
        return fMenus.size();
    }

    public MWMenu getMenu(int index)
    {
        return fMenus.get(index);
    }
}
