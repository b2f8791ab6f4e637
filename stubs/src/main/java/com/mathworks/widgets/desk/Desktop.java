/*
 * Stand-in for the host's com.mathworks.widgets.desk.Desktop, written from this project's callers:
 * a plain docking desktop. It is no Component: a DTFrame is its main window; clients are
 * Components known by title (records: DTClient), groups are known by title (DTGroup).
 */
package com.mathworks.widgets.desk;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Desktop
{
    private final String fTitle;
    private DTFrame fFrame;
    private final List<DTClient> fClients = new ArrayList<DTClient>();
    private final Map<String, DTGroup> fGroups = new LinkedHashMap<String, DTGroup>();

    public Desktop(String title)
    {
        fTitle = title;
    }

    public DTFrame getMainFrame()
    {
        if (fFrame == null) {
            fFrame = new DTFrame(this, fTitle);
        }
        return fFrame;
    }

    public boolean hasMainFrame()
    {
        return fFrame != null;
    }

    /**
     * Adds a client under the title, in the group of that title (made on first use) or in none
     * when groupTitle is null.
     */
    public DTClient addClient(Component client, String title, String groupTitle)
    {
        DTGroup group = null;
        if (groupTitle != null) {
            group = fGroups.get(groupTitle);
            if (group == null) {
                group = new DTGroup(groupTitle);
                fGroups.put(groupTitle, group);
            }
            group.getDocumentContainer().getDocumentBar().addDocument(title);
            group.fShowing = true;
        }
        DTClient c = new DTClient(client, title, group);
        fClients.add(c);
        return c;
    }

    public List<DTClient> getClients()
    {
        return new ArrayList<DTClient>(fClients);
    }

    public DTClient getDTClient(String title)
    {
        for (DTClient c : fClients) {
            if (c.getTitle().equals(title)) {
                return c;
            }
        }
        return null;
    }

    private DTClient record(Component client)
    {
        for (DTClient c : fClients) {
            if (c.getComponent() == client) {
                return c;
            }
        }
        return null;
    }

    public Component getClient(String title)
    {
        DTClient c = getDTClient(title);
        return c == null ? null : c.getComponent();
    }

    public Component getClientByName(String name)
    {
        for (DTClient c : fClients) {
            if (name != null && name.equals(c.getComponent().getName())) {
                return c.getComponent();
            }
        }
        return null;
    }

    public String[] getClientTitles()
    {
        String[] t = new String[fClients.size()];
        for (int i = 0; i < t.length; i++) {
            t[i] = fClients.get(i).getTitle();
        }
        return t;
    }

    public String[] getGroupTitles()
    {
        return fGroups.keySet().toArray(new String[0]);
    }

    public DTLocation getGroupLocation(String groupTitle)
    {
        DTGroup g = fGroups.get(groupTitle);
        return g == null ? null : new DTLocation(g.fDocked);
    }

    public void showGroup(String groupTitle, boolean select)
    {
        DTGroup g = fGroups.get(groupTitle);
        if (g != null) {
            g.fShowing = true;
        }
    }

    public void closeGroup(String groupTitle)
    {
        DTGroup g = fGroups.get(groupTitle);
        if (g != null) {
            g.fShowing = false;
        }
    }

    public boolean isGroupShowing(String groupTitle)
    {
        DTGroup g = fGroups.get(groupTitle);
        return g != null && g.fShowing;
    }

    public void setGroupDocked(String groupTitle, boolean docked)
    {
        DTGroup g = fGroups.get(groupTitle);
        if (g != null) {
            g.fDocked = docked;
        }
    }

    public boolean isGroupDocked(String groupTitle)
    {
        DTGroup g = fGroups.get(groupTitle);
        return g != null && g.fDocked;
    }

    public void closeClient(Component client)
    {
        DTClient c = record(client);
        if (c != null) {
            c.fShowing = false;
        }
    }

    public void setClientDocked(Component client, boolean docked)
    {
        DTClient c = record(client);
        if (c != null) {
            c.fDocked = docked;
        }
    }

    public boolean isClientDocked(Component client)
    {
        DTClient c = record(client);
        return c != null && c.fDocked;
    }

    public void toFront(Component client)
    {
        setClientSelected(client, true);
    }

    /**
     * The client's title, null when the client is unknown.
     */
    public String getTitle(Component client)
    {
        DTClient c = record(client);
        return c == null ? null : c.getTitle();
    }

    public DTLocation getClientLocation(Component client)
    {
        DTClient c = record(client);
        return c == null ? null : new DTLocation(c.fDocked && c.getGroup() != null);
    }

    public void setClientSelected(Component client, boolean selected)
    {
        for (DTClient c : fClients) {
            c.getInternalFrame().setSelected(selected ? c.getComponent() == client : c.getInternalFrame().isSelected() && c.getComponent() != client);
        }
    }
}
