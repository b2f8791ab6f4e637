package com.mathworks.test.tools.autopilot;

import com.mathworks.test.tools.MJAccessor;
import com.mathworks.widgets.desk.DTClient;
import com.mathworks.widgets.desk.DTGroup;
import com.mathworks.widgets.desk.DTLocation;
import com.mathworks.widgets.desk.Desktop;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

// Use this class only with the clients of Desktop.
// On accessing the clients of the desktop many private/inaccessible methods need to be used.
// If any of the following changes of implementation of Desktop occurs, this class breaks.
// 1. Some accessor methods are removed or changed on these interfaces.
//    1.1. com.mathworks.widgets.desk.Desktop
//    1.2. com.mathworks.widgets.desk.DTClient
//    1.3. com.mathworks.widgets.desk.DTGroup
//    1.4. com.mathworks.widgets.desk.DocumentContainer
// 2. Some methods are moved around in the hierarchy of UI components.
// 3. Some implementations of the interfaces are replaced by others.

/**
 * APDesktopClient is the class
 * which is served as the parent class
 * for all kinds of desktop client objects (such as viewer/dialog objects within MATLAB).
 * There are <i>dock</i> or <i>undock</i> related methods and many other
 * basic interfaces for the objects.
 */
public class APDesktopClient extends APComponent implements APMenuContainer, APToolBarContainer {
    /**
     * The owning desktop; every docking, selection and title query goes through it rather than
     * through the component.
     */
    protected Desktop fOwner;
    /**
     * Raw client component; the desktop identifies the client by this reference, while the
     * reflective helpers look it up by its title.
     */
    protected Component fClient;
    
    /**
     * Creates a <code>DesktopClient</code> instance given a wrapped
     * <code>Component</code> instance and its parent <code>Desktop</code>
     * @param client a raw <code>Component</code> instance
     * @param owner a wrapper <code>Desktop</code> instance
     */
    protected APDesktopClient (Component client, Desktop owner) {
        super(client);
        fClient = client;
        fOwner = owner;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected Container getRootObject () {
        // Searches start from the client's internal frame, found reflectively; this is null if
        // that lookup fails.
        return getClientInternalFrame();
    }
    
    /**
     * Gets the owner desktop of this desktop client.
     * 
     * @return the owner desktop of this desktop client
     * @see APDesktop
     */
    public Desktop getOwner () {
        return fOwner;
    }
    
    /**
     * Closes the desktop client.
     */
    public void close () {
        fOwner.closeClient(fClient);
    }
    
    /**
     * Make this desktop client docked.
     * If this desktop client is already docked, then no-op.
     */
    public void dock () {
        if (! isDocked()) {
            fOwner.setClientDocked(fClient, true);
        }
    }
    
    /**
     * Make this desktop client undocked.
     * If this desktop client is already undocked, then no-op.
     */
    public void undock () {
        if (isDocked()) {
            // Raised first so a client in a hidden tab is showing; if it still isn't showing
            // afterwards, return without undocking.
            toFront();
            
            // Need to check if the client is actually showing.
            if (! isShowing()) {
                return;
            }
            
            fOwner.setClientDocked(fClient, false);
        }
    }
    
    /**
     * Query if this desktop client is attached to a desktop (docked).
     * The desktop client of MATLAB is currently docked on the MATLAB Desktop.
     * 
     * @return if this desktop client is docked
     */
    public boolean isDocked () {
		return fOwner.isClientDocked(fClient);
    }
    
    /**
     * Query if this desktop client is tabified.
     * 
     * @return if this desktop client is tabiffied
     */
    public boolean isTabbed () {
        final DTLocation location = getLocation();
        if (location != null) {
            // A client with no location counts as not tabbed.
            return location.isTabbed();
        } else {
            return false;
        }
    }
    
    /**
     * Brings this desktop client to the front of all top-level windows.
     */
    public void toFront () {
        // Docked clients are raised by the desktop; undocked ones by raising their own top-level
        // window.
        if(isDocked()) {
            fOwner.toFront(fClient);
        } else {
            final APWindow win = getTopFrame();
            if (win != null) {
                win.toFront();
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public APMenuBar getMenuBar () {
        // Menus belong to the top-level window holding the client; with no window the result is
        // null.
        final APWindow win = getTopFrame();
        return (win != null) ? win.getMenuBar() : null;
    }
    
    /**
     * {@inheritDoc}
     */
    public APMenuItem getMenuItem (final String[] path) {
        final APWindow win = getTopFrame();
        return (win != null) ? win.getMenuItem(path) : null;
    }
    
    /**
     * {@inheritDoc}
     */
    public APMenuItem getMenuItemByName (final String name) {
        final APWindow win = getTopFrame();
        return (win != null) ? win.getMenuItemByName(name) : null;
    }
    
    /**
     * Gets the title string of this desktop client.
     * 
     * @return the title string of this desktop client
     */
    public String getTitle () {
        final String title = fOwner.getTitle(fClient);
        // A null title means the desktop no longer knows this client; every reflective helper
        // below depends on this title.
        if (title == null) {
            throw new IllegalStateException("This desktop client component is not fully initialized or staled.");
        }
        else {
            return title;
        }
    }
    
    /**
     * Gets the location object which is relative from its desktop
     * 
     * @return the location object.
     */
    public DTLocation getLocation () {
        return fOwner.getClientLocation(fClient);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void requestFocus () {
        // Raise the client and let the UI settle before any click, so the click lands on the
        // client and not on whatever was on top.
        super.requestFocus();
        toFront();
        fRobot.waitForIdle();
        
        if (isDocked()) {
            // Move a mouse and click on the client to get focus.
            // Click on the titlebar (where no JComponent exists) to get focus.
            final APDesktopDocumentContainer group = getDocumentContainer();
            if (group != null) {
                group.requestFocus();
            }
            final APComponent titlebar = getTitleBar();
            // Clicked only when showing, so the robot never clicks at off-screen coordinates.
            if (titlebar != null && titlebar.isShowing()) {
                titlebar.click();
            }
        }
        
        // Selection is also set through the desktop, so the client ends up selected even if the
        // click did not take.
        fOwner.setClientSelected(fClient, true);
        fRobot.waitForIdle();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasFocus () {
        try {
            // Focus is read from the internal frame's isSelected state, not from keyboard focus;
            // reflective failures are rethrown as RuntimeException carrying only the message.
            final JPanel frame = getClientInternalFrame();
            return ((Boolean) MJAccessor.invoke(frame, "isSelected", null)).booleanValue();
        }
        catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }
    
    /**
     * Gets the document container of this desktop client.
     * This method is valid for all clients docked or not.
     * 
     * @return a <code> APDesktopDocumentContainer </code> object
     */
    public APDesktopDocumentContainer getDocumentContainer () {
        try {
            // Path is client, then group, then document container; a missing group, a missing
            // container or any reflective failure gives null.
            final DTClient dtclient = getDTClient();
            final DTGroup group = (DTGroup) MJAccessor.invoke(dtclient, "getGroup", null);
            if (group == null) {
                return null;
            }
            
            final Container docContainer = (Container) MJAccessor.invoke(group, "getDocumentContainer", null);
            return docContainer != null ? new APDesktopDocumentContainer(docContainer, fOwner) : null;
        }
        catch (Exception ex) {
            ex.printStackTrace(System.err);
            return null;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean hasToolBar () {
        // A docked client with a group asks the group; otherwise the client's internal frame is
        // asked reflectively.
        final APDesktopDocumentContainer docGroup = getDocumentContainer();
        if (isDocked() && docGroup != null) {
            return docGroup.hasToolBar();
        } else {
            try {
                return ((Boolean) MJAccessor.invoke(getClientInternalFrame(), "hasToolBar", null)).booleanValue();
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage());
            }
        }
    }
    
    /**
     * {@inheritDoc}
     * <p>
     * This method can return all ToolBars of this DesktopClient even if this DesktopClient is not docked.
     */
    public APToolBar[] getToolBars () {
        try {
            // Read straight from the DTClient, so toolbars are returned whether the client is
            // docked or not.
            final JToolBar[] toolbars = (JToolBar[])MJAccessor.invoke(getDTClient(), "getToolBars", null);
            final APToolBar[] ret = new APToolBar[toolbars.length];
            for (int i = 0; i < toolbars.length; i++) {
                // Each JToolBar must wrap as an APToolBar, or the cast fails and is rethrown as
                // RuntimeException.
                ret[i] = (APToolBar)AutoPilot.createAPComponent(toolbars[i]);
            }
            return ret;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public APComponent getToolBarContainer () {
        final APDesktopDocumentContainer docGroup = getDocumentContainer();
        if (isDocked() && docGroup != null) {
            return docGroup.getToolBarContainer();
        } else {
            try {
                // Returns null on reflective failure instead of throwing as hasToolBar does.
                return AutoPilot.createAPComponent(MJAccessor.invoke(getClientInternalFrame(), "getToolBarContainer", null));
            } catch (Exception e) {
                e.printStackTrace(System.err);
                return null;
            }
        }
    }
    
    private APWindow getTopFrame () {
        // getRoot gives the topmost window ancestor; null means the component is attached to no
        // window.
        final Component comp = SwingUtilities.getRoot(fClient);
        if (comp == null) {
            throw new IllegalStateException("This desktop client component is not fully initialized or staled.");
        }
        return (APWindow) AutoPilot.createAPComponent(comp);
    }
    
    private JPanel getClientInternalFrame () {
        try {
            final DTClient dtclient = getDTClient();
            // Null on failure, so callers get null rather than an exception.
            return (JPanel) MJAccessor.invoke(dtclient, "getInternalFrame", null);
        } catch (Exception e) {
            e.printStackTrace(System.err);
            return null;
        }
    }
    
    private DTClient getDTClient () {
        try {
            // getTitle runs inside the try, so a stale client prints a trace and yields null here
            // instead of IllegalStateException.
            return (DTClient) MJAccessor.invoke(fOwner, "getDTClient", new Object[] {getTitle()});
        } catch (Exception e) {
            e.printStackTrace(System.err);
            return null;
        }
    }
    
    private APComponent getTitleBar () {
        try {
            // Null when the internal frame or its title bar cannot be found.
            final Component titleBar = (Component) MJAccessor.invoke(getClientInternalFrame(), "getTitleBar", null);
            return titleBar != null ? AutoPilot.createAPComponent(titleBar) : null;
        } catch (Exception e) {
            e.printStackTrace(System.err);
            return null;
        }
    }
}
