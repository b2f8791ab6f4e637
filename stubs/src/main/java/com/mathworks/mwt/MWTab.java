/*
 * Stand-in for the host's com.mathworks.mwt.MWTab, written from this project's callers: a
 * lightweight AWT strip of tab labels laid edge to edge (orientation 1, 3 horizontal; 2, 4
 * vertical; style 2 draws them as buttons).
 */
package com.mathworks.mwt;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class MWTab extends Component
{
    private final int fOrientation;
    private final int fStyle;
    private final List<String> fItems = new ArrayList<String>();
    private int fSelected = -1;

    public MWTab(int orientation, int style)
    {
        fOrientation = orientation;
        fStyle = style;
    }

    public int getOrientation()
    {
        return fOrientation;
    }

    public int getStyle()
    {
        return fStyle;
    }

    public void add(String item)
    {
        fItems.add(item);
        invalidate();
    }

    public int getItemCount()
    {
        return fItems.size();
    }

    public String getItem(int index)
    {
        return fItems.get(index);
    }

    public int getSelectedIndex()
    {
        return fSelected;
    }

    public void setSelectedIndex(int index)
    {
        fSelected = index;
        repaint();
    }
}
