package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.MWMenuBar;
import com.mathworks.mwt.MWUtils;

import java.awt.MenuBar;
import java.util.Vector;

import javax.swing.JMenuBar;

/**
 * APMenuBar is a wrapper class for AWT and MWT menu bars.
 */
public class APMenuBar extends APComponent {
    private MenuBarImpl fMenuBar = null;

    APMenuBar(MenuBar c) {
        super(c);
        fMenuBar = MenuBarImpl.getInstance(c);
    }

    APMenuBar(MWMenuBar c) {
        super(c);
        fMenuBar = MenuBarImpl.getInstance(c);
    }

    APMenuBar(JMenuBar c) {
        super(c);
        fMenuBar = MenuBarImpl.getInstance(c);
    }

    /**
     * Gets all menu objects for this menubar.
     * @return menu objects
     */
    public APMenu[] getMenu() {
        return getMenu(""); //$NON-NLS-1$
    }

    /**
     * Gets all menu objects specified by name for this menubar.
     * @param name is menu name
     * @return menu objects
     */
    public APMenu[] getMenu(String name) {
        // A null name gives an empty array, not an exception.
        if (name == null) {
            return new APMenu[0];
        }

        boolean isAutoFind = false;
        // An empty name matches every menu. Any other name must equal the label after
        // MWUtils.stripMenuItemLabel.
        if (name.equals("")) { //$NON-NLS-1$
            isAutoFind = true;
        }

        int size = fMenuBar.getMenuCount();
        Vector menuVec = new Vector();
        for (int i = 0; i < size; i++) {
            MenuImpl menu = fMenuBar.getMenu(i);
            // Null menus are skipped even in match-all mode, so array indexes can differ from menu
            // bar positions, unlike APMenu.getMenuItem.
            if (menu != null) {
                String lbl = menu.getLabel();
                if (isAutoFind || name.equals(MWUtils.stripMenuItemLabel(lbl))) {
                    APMenu apMenu = (APMenu) AutoPilot.createAPComponent(menu.getObject());
                    menuVec.addElement(apMenu);
                }
            }
        }

        APMenu[] menuArr = new APMenu[menuVec.size()];
        menuVec.copyInto(menuArr);
        return menuArr;
    }
}
