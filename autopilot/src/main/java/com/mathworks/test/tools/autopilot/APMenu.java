package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.MWMenu;
import com.mathworks.mwt.MWUtils;

import java.awt.Menu;
import java.util.Vector;

import javax.swing.JMenu;

/**
 * APMenu is a wrapper class for AWT and MWT menus.
 */
public class APMenu extends APMenuItem {
    private MenuImpl fMenu = null;

    APMenu(Menu m) {
        super(m);
        fMenu = MenuImpl.getInstance(m);
    }

    APMenu(MWMenu m) {
        super(m);
        fMenu = MenuImpl.getInstance(m);
    }

    APMenu(JMenu m) {
        super(m);
        fMenu = MenuImpl.getInstance(m);
    }

    /**
     * Gets all menu item objects for this menu.
     * @return menu item objects
     */
    public APMenuItem[] getMenuItem() {
        return getMenuItem(""); //$NON-NLS-1$
    }

    /**
     * Gets all menu item objects specified by name for this menu.
     * @param name is item name
     * @return menu item objects
     */
    public APMenuItem[] getMenuItem(String name) {
        // A null name gives an empty array, not an exception.
        if (name == null) return new APMenuItem[0];

        boolean isAutoFind = false;
        // An empty name matches every item. Any other name must equal the label after
        // MWUtils.stripMenuItemLabel.
        if (name.equals("")) { //$NON-NLS-1$
            isAutoFind = true;
        }

        int size = fMenu.getItemCount();

        Vector menuItemVec = new Vector();
        for (int i = 0; i < size; i++) {
            APMenuItem item = null;
            MenuItemImpl child = fMenu.getItem(i);
            if (child != null) {
                String lbl = child.getLabel();
                if (isAutoFind || name.equals(MWUtils.stripMenuItemLabel(lbl))) {
                    // The cast assumes createAPComponent wraps a menu child as an APMenuItem or
                    // subclass.
                    item = (APMenuItem) AutoPilot.createAPComponent(child.getObject());
                    menuItemVec.addElement(item);
                }
            } else if (isAutoFind) //return null item if autofind
            {
                // In match-all mode a null child still gets a null slot, so array indexes equal
                // menu positions.
                menuItemVec.addElement(item);
            }
        }

        APMenuItem[] menuItemArr = new APMenuItem[menuItemVec.size()];
        menuItemVec.copyInto(menuItemArr);
        return menuItemArr;
    }
}
