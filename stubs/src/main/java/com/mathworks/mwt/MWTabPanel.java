/*
 * Stand-in for the host's com.mathworks.mwt.MWTabPanel, written from this project's callers: a
 * lightweight AWT container of named panels, one shown at a time, chosen on its MWTab strip (on
 * the top, left, bottom or right side for orientation 1 to 4).
 */
package com.mathworks.mwt;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

public class MWTabPanel extends Container
{
    private static final String[] SIDES = {BorderLayout.NORTH, BorderLayout.WEST, BorderLayout.SOUTH, BorderLayout.EAST};

    private final MWTab fTab;
    private final Container fCards = new Container();
    private final List<Component> fPanels = new ArrayList<Component>();

    public MWTabPanel()
    {
        this(1, 0);
    }

    public MWTabPanel(int orientation, int style)
    {
        fTab = new MWTab(orientation, style);
        setLayout(new BorderLayout());
        fCards.setLayout(new CardLayout());
        add(fTab, SIDES[(orientation + 3) % 4]);
        add(fCards, BorderLayout.CENTER);
        fTab.addItemListener(e -> setSelectedIndex(fTab.getSelectedIndex()));
    }

    public void addPanel(String name, Component panel)
    {
        fPanels.add(panel);
        fTab.add(name);
        fCards.add(panel, name);
        if (fPanels.size() == 1) {
            setSelectedIndex(0);
        }
    }

    public int getPanelCount()
    {
        return fPanels.size();
    }

    public Component getPanel(int index)
    {
        return fPanels.get(index);
    }

    public Component getPanel(String name)
    {
        for (int i = 0; i < fPanels.size(); i++) {
            if (fTab.getItem(i).equals(name)) {
                return fPanels.get(i);
            }
        }
        return null;
    }

    public String getPanelName(int index)
    {
        return fTab.getItem(index);
    }

    public int getSelectedIndex()
    {
        return fTab.getSelectedIndex();
    }

    public Component getSelectedPanel()
    {
        int i = getSelectedIndex();
        return i < 0 ? null : fPanels.get(i);
    }

    public void setSelectedIndex(int index)
    {
        fTab.setSelectedIndex(index);
        ((CardLayout) fCards.getLayout()).show(fCards, fTab.getItem(index));
    }
}
