package com.mathworks.test.tools.autopilot;

/**
 * Interface implemented by components which contain menu items and associated
 * menu bars.
 */
public interface APMenuContainer {
    /**
     * Gets the title which identifies the AutoPilot menu container.
     *
     * @return title of the container
     */
    public String getTitle();

    /**
     * Gets the menu item object specified by an array of strings for a menu
     * tree.
     *
     * @param path is the path of menu item string names.
     * @return menu item object
     */
    public APMenuItem getMenuItem(String[] path);

    /**
     * Gets the menu item object specified by menu name.
     *
     * @param name is menu name
     * @return menu item object
     */
    public APMenuItem getMenuItemByName(String name);

    /**
     * Gets the menu bar object which is associated with this component.
     *
     * @return APMenuBar object or null
     */
    public APMenuBar getMenuBar();
}
