package com.mathworks.test.tools.autopilot;

import com.mathworks.mwswing.MJTabbedPane;
import com.mathworks.test.tools.MJAccessor;
import com.mathworks.widgets.desk.DTGroup;
import com.mathworks.widgets.desk.DTToolBarContainer;
import com.mathworks.widgets.desk.Desktop;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * DocumentContainer is the object
 * for a DesktopClient (such as viewer/dialog objects within MATLAB).
 * <p>
 * This object can be accessed from the document or the DesktopClient.
 */
public class APDesktopDocumentContainer extends APComponent implements APToolBarContainer {
    /**
     * Owning desktop; docking calls on it are keyed by group title.
     */
    protected Desktop fOwner;
    
    /**
     * Creates a <code>DocumentContainer</code> instance given a wrapped
     * <code>Component</code> instance and its parent <code>Desktop</code>
     * @param group a raw <code>Component</code> instance
     * @param owner a wrapper <code>Desktop</code> instance
     */
    protected APDesktopDocumentContainer (final Component group, final Desktop owner) {
        super(group);
        fOwner = owner;
    }
    
    /**
     * Closes the desktop client group
     */
    public void close () {
        if (isDocked()) {
            toFront();
            // Button name is "Close" + group title + "Button", so group "Editor" gives
            // "CloseEditorButton"; toFront runs first so that button is showing.
            final APComponent closebtn = getCloseButton();
            closebtn.click();
        }
        else {
            // Undocked groups are closed through their own window.
            final APWindow win = getTopFrame();
            win.close();
        }
    }
    
    /**
     * Make this desktop client group docked.
     * If this desktop client group is already docked, then no-op.
     */
    public void dock () {
        if(! isDocked()) {
            fOwner.setGroupDocked(getGroupTitle(), true);
        }
    }
    
    /**
     * Make this desktop client group undocked.
     * If this desktop client group is already undocked, then no-op.
     */
    public void undock () {
        if(isDocked()) {
            // Raised first so a group in a hidden tab is showing before it is undocked.
            toFront();
            fOwner.setGroupDocked(getGroupTitle(), false);
        }
    }
    
    /**
     * Query if this desktop client group is attached to a desktop (docked).
     * 
     * @return if this desktop client group is docked
     */
    public boolean isDocked () {
        return fOwner.isGroupDocked(getGroupTitle());
    }
    
    /**
     * Gets the title string shown on the title bar of this group.
     * 
     * @return the title string of this group
     */
    public String getTitle () {
        try {
            // Text shown on the title bar, which can differ from getGroupTitle, the DTGroup's own
            // title; null on failure.
            return (String) MJAccessor.invoke((Component) getTitleBar().getObject(), "getTitle", null);
        } catch (Exception e) {
            e.printStackTrace(System.err);
            return null;
        }
    }
    
    /**
     * Gets the group title of this desktop client group.
     * 
     * @return the group title of this desktop client group
     */
    public String getGroupTitle () {
        // Every docking query on the desktop is keyed on this title.
        return getDTGroup().getTitle();
    }
    
    /**
     * Make this desktop client group come to the front.
     * If this group is docked inside a tabbed pane, then its tab is selected.
     */
    public void toFront () {
        if (isDocked()) {
            // Only a tabbed-pane parent gets its tab selected; a docked group under any other
            // parent is left as it is.
            final Container parent = ((Component)fComp).getParent();
            if (parent instanceof MJTabbedPane) {
                ((APTabPanel) AutoPilot.createAPComponent(parent)).select(getGroupTitle());
            }
        }
        else {
            final APWindow win = getTopFrame();
            win.toFront();
        }
    }
    
    /**
     * Make the Desktop Group get focus.
     * The group is brought to the front and its title bar is clicked.
     */
    public void requestFocus () {
        super.requestFocus();
        toFront();
        // Clicked only when showing, so the robot does not click off-screen.
        final APComponent titleBar = getTitleBar();
        if (titleBar.isShowing()) {
            titleBar.click();
        }
    }
    
    /**
     * Gets the DocumentBar of this desktop client group.
     * 
     * @return the DocumentBar object.
     */
    public APDesktopDocumentBar getDocumentBar () {
        // Exactly one document bar must be found; otherwise null.
        final APComponent[] comps = findobj(new Object[] {"type", "com.mathworks.widgets.desk.DTDocumentBar"});
        if (comps != null && comps.length == 1) {
            return (APDesktopDocumentBar)comps[0];
        } else {
            return null;
        }
    }
    
    // ToolBar Services.
    
    /**
     * {@inheritDoc}
     */
    public boolean hasToolBar () {
        // True when the container holds at least one toolbar.
        return ((DTToolBarContainer)getToolBarContainer().getObject()).getToolBarCount() > 0;
    }
    
    /**
     * {@inheritDoc}
     */
    public APToolBar[] getToolBars () {
        final APComponent component = getToolBarContainer();
        // Only JToolBar instances are kept, so a container without toolbars gives an empty array.
        final APComponent[] children = component.findobj();
        final List list = new ArrayList();
        for (int i = 0; i < children.length; i++) {
            if (children[i].getObject() instanceof JToolBar) {
                list.add(children[i]);
            }
        }
        return (APToolBar[])list.toArray(new APToolBar[0]);
    }
    
    /**
     * {@inheritDoc}
     */
    public APComponent getToolBarContainer () {
        try {
            return AutoPilot.createAPComponent(MJAccessor.invoke(getGroupInternalFrame(), "getToolBarContainer", null));
        } catch (Exception e) {
            e.printStackTrace(System.err);
            return null;
        }
    }
    
    private APWindow getTopFrame () {
        // windowForComponent gives the nearest window ancestor; null when the group is attached to
        // no window.
        final Window frame = SwingUtilities.windowForComponent((Component)fComp);
        return frame != null ? (APWindow)AutoPilot.createAPComponent(frame) : null;
    }
    
    private JPanel getGroupInternalFrame () {
        try {
            final DTGroup group = getDTGroup();
            return (JPanel) MJAccessor.invoke(group, "getInternalFrame", null);
        } catch (Exception e) {
            e.printStackTrace(System.err);
            return null;
        }
    }
    
    private APComponent getTitleBar () {
        try {
            final Component titleBar = (Component) MJAccessor.invoke(getGroupInternalFrame(), "getTitleBar", null);
            return titleBar != null ? AutoPilot.createAPComponent(titleBar) : null;
        } catch (Exception e) {
            e.printStackTrace(System.err);
            return null;
        }
    }
    
    private APComponent getUndockButton () {
        return getTitleBar().findobj(new String[] {"name", "UndockAllButton"})[0];
    }
    
    private APComponent getCloseButton () {
        final String name = "Close" + getGroupTitle() + "Button";
        return getTitleBar().findobj(new String[] {"name", name})[0];
    }
    
    private DTGroup getDTGroup () {
        try {
            // The group comes from the wrapped component itself, not through a DTClient as in
            // APDesktopClient.
            return (DTGroup) MJAccessor.invoke(fComp, "getGroup", null);
        } catch (Exception e) {
            e.printStackTrace(System.err);
            return null;
        }
    }
}
