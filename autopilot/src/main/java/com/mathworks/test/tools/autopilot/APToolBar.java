package com.mathworks.test.tools.autopilot;

import javax.swing.JToolBar;

/**
 * <b> EXPERIMENTAL </b> See {@link AutoPilot} and {@link APRobot} for more details. Extends {@link APComponent} and
 * allows components (buttons etc.) to be retrieved from the toolbar. Generic APComponent methods can be employed to
 * interact with the contained components.
 */

public class APToolBar extends APComponent {

    /**
     * Constructs an APToolBar for the given toolbar (JToolBar).
     * 
     * @param toolBar - the toolbar (JToolBar) to interact with
     */
    APToolBar(JToolBar toolBar) {
        super(toolBar);
    }

    /**
     * Gets the Component located at the given index in this toolbar.
     * 
     * @param index - the index of the Component to return
     */
    public APComponent getComponentAt(int index) {
        // JToolBar returns null for an invalid index, and that null is passed on to
        // createAPComponent. The cast holds because the constructor only takes a JToolBar.
        return AutoPilot.createAPComponent(((JToolBar)fComp).getComponentAtIndex(index));
    }
}
