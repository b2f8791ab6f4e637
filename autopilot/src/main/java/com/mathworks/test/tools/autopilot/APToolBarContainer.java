package com.mathworks.test.tools.autopilot;

/**
 * APToolBarContainer is an interface that specifies the methods a container or component should implement to allow easy
 * access to its contained toolbars (APToolBar objects).
 */
public interface APToolBarContainer {

    /*
     * Returns true if the container/window has a toolbar, false otherwise.
     */
    public boolean hasToolBar();

    /*
     * Returns the all toolbars as AP toolbars referenced by this container.
     */
    public APToolBar[] getToolBars();

    /*
     * Returns the actual APComponent that serves as the container that this interface was implemented on. This is
     * needed to access common APComponent methods.
     */
    public APComponent getToolBarContainer();
}
