/*
 * Stand-in for the host's com.mathworks.mwt.MWMenu, written from this project's callers: a
 * labelled list of menu parts (items and submenus). It is no MWMenuItem: the callers wrap it
 * through separate MWMenu constructors.
 */
package com.mathworks.mwt;

import java.util.ArrayList;
import java.util.List;

public class MWMenu extends MWMenuComponent
{
    private String fLabel;
    private boolean fEnabled = true;
    private final List<MWMenuComponent> fItems = new ArrayList<MWMenuComponent>();

    public MWMenu(String label)
    {
        fLabel = label;
    }

    public String getLabel()
    {
        return fLabel;
    }

    public boolean isEnabled()
    {
        return fEnabled;
    }

    public MWMenuComponent add(MWMenuComponent item)
    {
        fItems.add(item);
        return item;
    }

    public int getItemCount()
    {
        return fItems.size();
    }

    public MWMenuComponent getItem(int index)
    {
        return fItems.get(index);
    }
}
