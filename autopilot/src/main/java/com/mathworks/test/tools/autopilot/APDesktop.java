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
        
        Component co = fDesktop.getClient(title);
        // Each call returns a new wrapper around the first client whose title matches.
        return (co != null) ? new APDesktopClient(co, fDesktop) : null;
    }

    public APDesktopClient getClientByName(String name) {
        
        Component co = fDesktop.getClientByName(name); 
        return (co != null) ? new APDesktopClient(co, fDesktop) : null;
    }

    public APDesktopClient[] getClients(String title) {
        return getClients(title, false);
    }
    
    public APDesktopClient[] getClients(String title, boolean useAccessor) {
        
        APDesktopClient[] dc = null;
        
        if ( useAccessor ) { 
            // Get all clients containing the title
            Vector v = new Vector();
            List dtlst = null;
            try {
                // On failure the stack trace is printed and the result is an empty array.
                dtlst = (List)MJAccessor.invoke(fDesktop, "getClients", null);  
            } catch (Exception e) {
                e.printStackTrace(System.err);
            }
            if ( dtlst != null ) {
                Iterator iter = dtlst.iterator();
                while ( iter.hasNext() ) {
                    DTClient co = (DTClient)iter.next();
                    // Matches any client whose title contains the given text as a substring.
                    if ( co.getTitle().indexOf(title) > -1 ) {
                        v.add(new APDesktopClient(((DTClient)co).getComponent(), fDesktop));
                    }
                }
            }
            dc = new APDesktopClient[v.size()];
            v.copyInto(dc);
            
        } else {
            
            // This is always a one-element array, and that element is null when no client matches.
            dc = new APDesktopClient[]{getClient(title)};
        }
        return dc;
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
        
        String[] gs = fDesktop.getGroupTitles();
        for ( int i = 0; i < gs.length ; i++ ) {
            if ( fDesktop.isGroupShowing(gs[i]) ) {
                fDesktop.closeGroup(gs[i]);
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
        
        APComponent[] spawn = getToolBarContainer().findobj();
        List toolbars = new ArrayList(); 
        for ( int i = 0; i < spawn.length; i++ ) {
            
            // Only children wrapping a JToolBar count as toolbars; other children of the container
            // are ignored.
            if ( spawn[i].getObject() instanceof JToolBar ) {
                toolbars.add(spawn[i]);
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
