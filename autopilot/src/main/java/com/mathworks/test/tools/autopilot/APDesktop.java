package com.mathworks.test.tools.autopilot;

import com.mathworks.test.tools.MJAccessor;
import com.mathworks.widgets.desk.DTClient;
import com.mathworks.widgets.desk.DTFrame;
import com.mathworks.widgets.desk.DTLocation;
import com.mathworks.widgets.desk.DTToolBarContainer;
import com.mathworks.widgets.desk.Desktop;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JToolBar;

/**
 * AutoPilot object for the Desktop object
 * 
 */
public class APDesktop extends APWindow implements APToolBarContainer {
    
    protected Desktop fDesktop;

    protected APDesktop(DTFrame frame, Desktop d) {
        super(frame);
        fDesktop = d;
    }

    public boolean isShowing() {
        // The desktop only counts as showing while it has a main frame.
        return fDesktop.hasMainFrame() && super.isShowing();
    }

    /**
     * Get the first DesktopClient that matches the title.
     */
    public APDesktopClient getClient(String title) {
        
        Component client = fDesktop.getClient(title);
        // Each call returns a new wrapper around the first client whose title matches.
        return (client != null) ? new APDesktopClient(client, fDesktop) : null;
    }

    public APDesktopClient getClientByName(String name) {
        
        Component client = fDesktop.getClientByName(name); 
        return (client != null) ? new APDesktopClient(client, fDesktop) : null;
    }

    public APDesktopClient[] getClients(String title) {
        return getClients(title, false);
    }
    
    public APDesktopClient[] getClients(String title, boolean useAccessor) {
        
        APDesktopClient[] clients = null;
        
        if ( useAccessor ) { 
            // Get all clients containing the title
            Vector v = new Vector();
            List dtClients = null;
            try {
                // On failure the stack trace is printed and the result is an empty array.
                dtClients = (List)MJAccessor.invoke(fDesktop, "getClients", null);  
            } catch (Exception e) {
                e.printStackTrace(System.err);
            }
            if ( dtClients != null ) {
                Iterator iter = dtClients.iterator();
                while ( iter.hasNext() ) {
                    DTClient dtClient = (DTClient)iter.next();
                    // Matches any client whose title contains the given text as a substring.
                    if ( dtClient.getTitle().indexOf(title) > -1 ) {
                        v.add(new APDesktopClient(dtClient.getComponent(), fDesktop));
                    }
                }
            }
            clients = new APDesktopClient[v.size()];
            v.copyInto(clients);
            
        } else {
            
            // This is always a one-element array, and that element is null when no client matches.
            clients = new APDesktopClient[]{getClient(title)};
        }
        return clients;
    }

    /**
     * Gets the titles of all clients.
     */
    public String[] getClientTitles() {
        
        return fDesktop.getClientTitles();
    }

    public Desktop getDesktopObject() {
        
        return fDesktop;
    }

    public String[] getGroupTitles() {
        
        return fDesktop.getGroupTitles();
    }

    public DTLocation getGroupLocation(String groupTitle) {
        
        return fDesktop.getGroupLocation(groupTitle);
    }

    /**
     * Remove a group from the Desktop.
     * 
     * @param groupTitle
     */
    public void closeGroup(String groupTitle) {
        
        // Groups are closed only when showing, so the call has no effect otherwise.
        if ( isGroupShowing(groupTitle) ) {
            fDesktop.closeGroup(groupTitle);
        }
    }

    /**
     * Remove all groups from the Desktop.
     */
    public void closeAllGroups() {
        
        String[] groupTitles = fDesktop.getGroupTitles();
        for ( int i = 0; i < groupTitles.length ; i++ ) {
            if ( fDesktop.isGroupShowing(groupTitles[i]) ) {
                fDesktop.closeGroup(groupTitles[i]);
            }
        }
    }

    /**
     * Shows a group on the Desktop.
     * 
     * @param groupTitle
     */
    public void showGroup(String groupTitle) {
        
        if ( ! isGroupShowing(groupTitle) ) {
            fDesktop.showGroup(groupTitle, true);
        }
    }


    /**
     * Check if the specified group is showing.
     */
    public boolean isGroupShowing(String groupTitle) {
        
        return fDesktop.isGroupShowing(groupTitle);
    }

    /**
     * Docks a group in the Desktop.
     * 
     * @param groupTitle -
     *            The title of the group, given by the getGroupTitles method.
     */
    public void dockGroup(String groupTitle) {
        
        // The docked state is only changed when it differs from the requested one.
        if ( ! isGroupDocked(groupTitle) ) {
            fDesktop.setGroupDocked(groupTitle, true);
        }
    }

    /**
     * Undocks a group in the Desktop.
     * 
     * @param groupTitle -
     *            The title of the group, given by the getGroupTitles method.
     */
    public void undockGroup(String groupTitle) {
        
        if ( isGroupDocked(groupTitle) ) {
            fDesktop.setGroupDocked(groupTitle, false);
        }
    }

    /**
     * Check if the specified group is docked.
     */
    public boolean isGroupDocked(String groupTitle) {
        
        return fDesktop.isGroupDocked(groupTitle);
    }

    //******************* APToolBarContainer interface *******************//
    public boolean hasToolBar() {

        // Relies on the container's wrapped object being a DTToolBarContainer.
        return ((DTToolBarContainer)getToolBarContainer().getObject()).getToolBarCount() > 0;
    }

    public APToolBar[] getToolBars() {
        
        APComponent[] children = getToolBarContainer().findobj();
        List toolbars = new ArrayList(); 
        for ( int i = 0; i < children.length; i++ ) {
            
            // Only children wrapping a JToolBar count as toolbars; other children of the container
            // are ignored.
            if ( children[i].getObject() instanceof JToolBar ) {
                toolbars.add(children[i]);
            }
        }
        
        return (APToolBar[])toolbars.toArray(new APToolBar[] {});
    }
        
    /** 
     * Get the DTToolBarContainer object that encloses the toolbars of this Desktop
     * @return DTToolBarContainer object wrapped in APComponent 
     */
    public APComponent getToolBarContainer() {
        
        try {
            // On failure the stack trace is printed and null is returned.
            return AutoPilot.createAPComponent(MJAccessor.invoke(fComp, "getToolBarContainer", null));     
        } catch (Exception e) {
            e.printStackTrace(System.err);
            return null;
        }
    }
    
}
