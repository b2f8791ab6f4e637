/*
 * Stand-in for the host's com.mathworks.widgets.desk.Desktop, written from this project's callers:
 * a plain docking desktop. It is no Component: a DTFrame is its main window; clients are
 * Components known by title (records: DTClient), groups are known by title (DTGroup). Docked
 * clients without a group sit side by side in the frame, docked groups are tabs of one
 * MJTabbedPane under the selected group's title bar, and whatever is undocked has its own window.
 */
package com.mathworks.widgets.desk;

import com.mathworks.mwswing.MJFrame;
import com.mathworks.mwswing.MJPanel;
import com.mathworks.mwswing.MJTabbedPane;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.WindowConstants;

public class Desktop
{
    private final String fTitle;
    private DTFrame fFrame;
    private final List<DTClient> fClients = new ArrayList<DTClient>();
    private final Map<String, DTGroup> fGroups = new LinkedHashMap<String, DTGroup>();
    private final MJPanel fArea = new MJPanel(new GridLayout(1, 0, 4, 0));
    private final MJPanel fTile = new MJPanel(new BorderLayout());
    private final MJPanel fHeaders = new MJPanel(new CardLayout());
    private final MJTabbedPane fTabs = new MJTabbedPane();

    public Desktop(String title)
    {
        fTitle = title;
        fTile.add(fHeaders, BorderLayout.NORTH);
        fTile.add(fTabs, BorderLayout.CENTER);
        fTabs.addChangeListener(e -> {
            if (fTabs.getSelectedIndex() >= 0) {
                ((CardLayout) fHeaders.getLayout()).show(fHeaders, fTabs.getTitleAt(fTabs.getSelectedIndex()));
            }
        });
    }

    public DTFrame getMainFrame()
    {
        if (fFrame == null) {
            fFrame = new DTFrame(this, fTitle);
            fFrame.getContentPane().add(fArea, BorderLayout.CENTER);
        }
        return fFrame;
    }

    public boolean hasMainFrame()
    {
        return fFrame != null;
    }

    /**
     * Adds a docked client under the title, as a document of the group of that title (made on
     * first use), or of none when groupTitle is null.
     */
    public DTClient addClient(Component client, String title, String groupTitle)
    {
        DTGroup group = null;
        if (groupTitle != null) {
            group = fGroups.get(groupTitle);
            if (group == null) {
                group = new DTGroup(this, groupTitle);
                fGroups.put(groupTitle, group);
            }
        }
        DTClient c = new DTClient(this, client, title, group);
        fClients.add(c);
        if (group != null) {
            group.getDocumentContainer().addDocument(c);
        }
        layOut();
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

    /**
     * Docked groups sit in tabs.
     */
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
            layOut();
            if (select) {
                edt(() -> raise(g));
            }
        }
    }

    /**
     * Hides the group with its documents; showGroup brings it back where it was.
     */
    public void closeGroup(String groupTitle)
    {
        DTGroup g = fGroups.get(groupTitle);
        if (g != null) {
            g.fShowing = false;
            layOut();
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
            layOut();
        }
    }

    public boolean isGroupDocked(String groupTitle)
    {
        DTGroup g = fGroups.get(groupTitle);
        return g != null && g.fDocked;
    }

    /**
     * Removes the client from the desktop.
     */
    public void closeClient(Component client)
    {
        DTClient c = record(client);
        if (c != null) {
            fClients.remove(c);
            edt(() -> {
                if (c.getGroup() != null) {
                    c.getGroup().getDocumentContainer().removeDocument(c);
                }
                if (c.getInternalFrame().getParent() != null) {
                    c.getInternalFrame().getParent().remove(c.getInternalFrame());
                }
                c.fWindow = dispose(c.fWindow);
            });
            layOut();
        }
    }

    public void setClientDocked(Component client, boolean docked)
    {
        DTClient c = record(client);
        if (c != null) {
            c.fDocked = docked;
            layOut();
        }
    }

    public boolean isClientDocked(Component client)
    {
        DTClient c = record(client);
        return c != null && c.fDocked;
    }

    /**
     * Brings the client forward (its group's tab or window, its document, its own window) and
     * selects it.
     */
    public void toFront(Component client)
    {
        DTClient c = record(client);
        if (c == null) {
            return;
        }
        if (c.fDocked && c.getGroup() != null && !c.getGroup().fShowing) {
            showGroup(c.getGroup().getTitle(), false);
        }
        edt(() -> {
            if (c.fWindow != null) {
                c.fWindow.toFront();
            } else if (c.getGroup() != null) {
                raise(c.getGroup());
                c.getGroup().getDocumentContainer().showDocument(c);
            }
        });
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

    /**
     * A document docked in its group sits in a tab of the group.
     */
    public DTLocation getClientLocation(Component client)
    {
        DTClient c = record(client);
        return c == null ? null : new DTLocation(c.fDocked && c.getGroup() != null);
    }

    public void setClientSelected(Component client, boolean selected)
    {
        edt(() -> {
            for (DTClient c : fClients) {
                if (c.getComponent() == client) {
                    c.getInternalFrame().setSelected(selected);
                } else if (selected) {
                    c.getInternalFrame().setSelected(false);
                }
            }
        });
    }

    private void raise(DTGroup g)
    {
        if (g.fWindow != null) {
            g.fWindow.toFront();
        } else if (g.getDocumentContainer().getParent() == fTabs) {
            fTabs.setSelectedComponent(g.getDocumentContainer());
        }
    }

    /**
     * Puts every client and group where its state says: docked in the frame, or in its own window.
     */
    private void layOut()
    {
        edt(() -> {
            String selected = fTabs.getSelectedIndex() < 0 ? null : fTabs.getTitleAt(fTabs.getSelectedIndex());
            fArea.removeAll();
            fTabs.removeAll();
            fHeaders.removeAll();
            for (DTClient c : fClients) {
                if (!c.fDocked) {
                    c.fWindow = open(c.fWindow, c.getTitle(), c.getInternalFrame(), () -> closeClient(c.getComponent()));
                    continue;
                }
                c.fWindow = dispose(c.fWindow);
                if (c.getGroup() != null) {
                    c.getGroup().getDocumentContainer().dock(c);
                } else {
                    fArea.add(c.getInternalFrame());
                }
            }
            for (DTGroup g : fGroups.values()) {
                if (g.fShowing && !g.fDocked) {
                    g.getInternalFrame().setContent(g.getDocumentContainer());
                    g.fWindow = open(g.fWindow, g.getTitle(), g.getInternalFrame(), () -> closeGroup(g.getTitle()));
                    continue;
                }
                g.fWindow = dispose(g.fWindow);
                if (g.fShowing) {
                    fHeaders.add(g.getInternalFrame(), g.getTitle());
                    fTabs.addTab(g.getTitle(), g.getDocumentContainer());
                }
            }
            if (fTabs.getTabCount() > 0) {
                fArea.add(fTile);
                int i = selected == null ? -1 : fTabs.indexOfTab(selected);
                fTabs.setSelectedIndex(Math.max(i, 0));
                ((CardLayout) fHeaders.getLayout()).show(fHeaders, fTabs.getTitleAt(fTabs.getSelectedIndex()));
            }
            fArea.revalidate();
            fArea.repaint();
        });
    }

    private MJFrame open(MJFrame window, String title, Component content, Runnable closing)
    {
        if (window == null) {
            window = new MJFrame(title);
            window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            window.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e)
                {
                    closing.run();
                }
            });
            window.getContentPane().add(content);
            if (fFrame != null) {
                int n = 1;
                for (Window w : Window.getWindows()) {
                    n += w.isShowing() && w != fFrame ? 1 : 0;
                }
                window.setLocation(fFrame.getX() + 30 * n, fFrame.getY() + 30 * n);
            }
            window.pack();
            window.setVisible(true);
        }
        return window;
    }

    private static MJFrame dispose(MJFrame window)
    {
        if (window != null) {
            window.dispose();
        }
        return null;
    }

    private static void edt(Runnable r)
    {
        if (EventQueue.isDispatchThread()) {
            r.run();
        } else {
            try {
                EventQueue.invokeAndWait(r);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
