/*
 * Tests the AutoPilot wrappers for the Desktop framework: desktop, client, document group
 * container and document bar. build() creates a desktop with two standalone clients and two
 * documents in an Editor group, each with toolbars at a different level, shows its main frame and
 * looks the desktop up by class name. The tests then dock, undock, close, show and focus these
 * parts. They check real Swing state: whether a component is showing and whether its window
 * ancestor is the main frame. Fields keep the built components so assertions can compare identity.
 */
package com.mathworks.test.tools.autopilot;

import static org.junit.Assert.*;

import com.mathworks.widgets.desk.DTFrame;
import com.mathworks.widgets.desk.Desktop;

import java.awt.Component;
import java.io.StringReader;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * A subclass of its own gives the desktop a distinct class name. build() looks it up as
 * deskjobsdesktop, and the declaration test names it as Owner.
 */
class DeskJobsDesktop extends Desktop {
    DeskJobsDesktop() {
        super("Desk Jobs");
    }
}

public class DesktopJobsTest extends APTestSupport {
    private DeskJobsDesktop fDesk;
    private DTFrame fFrame;
    /**
     * JUnit makes a new test instance per test method, so these components are fresh for each
     * build().
     */
    private final JTextField fCmd = new JTextField(">> ", 16);
    private final JLabel fA = new JLabel("function a"), fB = new JLabel("function b");

    /**
     * The toolbar's name is also its only button's text, so name() can tell which toolbar a
     * wrapper holds.
     */
    private static JToolBar bar(String name) {
        JToolBar t = new JToolBar();
        t.setName(name);
        t.add(new JButton(name));
        return t;
    }

    /**
     * Reads the Swing name of the toolbar under the wrapper, e.g. "cmdBar".
     */
    private static String name(APToolBar t) {
        return ((Component) t.getObject()).getName();
    }

    /** Two clients and a group "Editor" of two documents, in a shown DTFrame; found by owner. */
    private APDesktop build() {
        // Toolbars go on three levels: cmdBar on the Command Window client, edBar on the Editor
        // group, deskBar on the frame's toolbar container. The tests check that each wrapper
        // reports only its own level.
        fFrame = show(() -> {
            fDesk = new DeskJobsDesktop();
            fCmd.setName("cmd");
            JTextArea ws = new JTextArea(6, 16);
            ws.setName("ws");
            fDesk.addClient(fCmd, "Command Window", null).addToolBar(bar("cmdBar"));
            fDesk.addClient(ws, "Workspace", null);
            fDesk.addClient(fA, "a.m", "Editor").getGroup().addToolBar(bar("edBar"));
            fDesk.addClient(fB, "b.m", "Editor");
            DTFrame f = fDesk.getMainFrame();
            f.getToolBarContainer().add(bar("deskBar"));
            JMenuBar mb = new JMenuBar();
            mb.add(new JMenu("File")).add(new JMenuItem("Open"));
            f.setJMenuBar(mb);
            f.setLocation(50, 50); // before show() packs: a move after the peer exists can be lost on Xvfb
            return f;
        });
        // Looked up by lower-case class name with no properties; the result must wrap the shown
        // main frame itself.
        APDesktop d = (APDesktop) AutoPilot.getAPComponentInstance("deskjobsdesktop", null);
        assertSame(fFrame, d.getObject());
        return d;
    }

    /**
     * Docked parts live in the main frame, while undocked ones get another window ancestor, which
     * is how the tests tell the two apart.
     */
    private boolean inFrame(Component c) {
        return SwingUtilities.getWindowAncestor(c) == fFrame;
    }

    @Test
    public void desktopFindsClientsAndShowsClosesDocksGroups() {
        APDesktop d = build();
        assertTrue(d.isShowing());
        assertTrue(AutoPilot.createAPComponent(fFrame) instanceof APDesktop);
        assertSame(fCmd, d.getClient("Command Window").getObject());
        assertSame(fCmd, d.getClientByName("cmd").getObject());
        assertNull(d.getClient("nothing"));
        assertSame(fCmd, d.getClients("Command Window")[0].getObject());
        // Passing ".m" with true matches both documents and neither standalone client.
        assertEquals(2, d.getClients(".m", true).length);
        // Client titles come back in the order the clients were added.
        assertArrayEquals(new String[] {"Command Window", "Workspace", "a.m", "b.m"}, d.getClientTitles());
        assertArrayEquals(new String[] {"Editor"}, d.getGroupTitles());
        assertTrue(d.getGroupLocation("Editor").isTabbed());

        // An undocked group still shows its documents, but in another window, and its location no
        // longer reports tabs.
        d.undockGroup("Editor");
        assertFalse(d.isGroupDocked("Editor"));
        assertFalse(d.getGroupLocation("Editor").isTabbed());
        assertTrue(fA.isShowing() && !inFrame(fA));
        // After closeGroup, showGroup brings the group back undocked, as it was. Only dockGroup
        // returns it to the main frame.
        d.closeGroup("Editor");
        assertFalse(d.isGroupShowing("Editor") || fA.isShowing());
        d.showGroup("Editor");
        assertTrue(d.isGroupShowing("Editor") && fA.isShowing() && !inFrame(fA));
        d.dockGroup("Editor");
        assertTrue(d.isGroupDocked("Editor") && fA.isShowing() && inFrame(fA));
        d.closeAllGroups();
        assertFalse(d.isGroupShowing("Editor") || fA.isShowing());

        // The desktop reports only the frame-level deskBar, not the client or group toolbars.
        assertTrue(d.hasToolBar());
        assertEquals(1, d.getToolBars().length);
        assertEquals("deskBar", name(d.getToolBars()[0]));
    }

    @Test
    public void clientDocksFocusesAndFindsItsParts() {
        APDesktop d = build();
        // The command client is found by its Swing name and the documents by their titles.
        APDesktopClient cmd = d.getClientByName("cmd"), a = d.getClient("a.m"), b = d.getClient("b.m");
        assertEquals("Command Window", cmd.getTitle());
        assertSame(fDesk, cmd.getOwner());
        assertFalse(cmd.isTabbed());
        assertTrue(a.isTabbed());
        // A standalone client has no document container; a document reports its group's title.
        assertNull(cmd.getDocumentContainer());
        assertEquals("Editor", b.getDocumentContainer().getGroupTitle());
        // findobj searches only inside the client, so it finds the command field but not the
        // Workspace area.
        assertSame(fCmd, cmd.findobj(new Object[] {"name", "cmd"})[0].getObject());
        assertEquals(0, cmd.findobj(new Object[] {"name", "ws"}).length);
        assertSame(fA, a.findobj(new Object[] {"text", "function a"})[0].getObject());
        assertNotNull(cmd.getMenuItem(new String[] {"File", "Open"}));
        assertTrue(cmd.hasToolBar());
        assertEquals("cmdBar", name(cmd.getToolBars()[0]));
        assertTrue(b.hasToolBar());
        // edBar is reachable from b through the group's toolbar container, yet b.getToolBars() is
        // empty. Toolbars are thus reported by the part that owns them.
        assertEquals("edBar", name((APToolBar) b.getToolBarContainer().findobj(new Object[] {"type", "javax.swing.JToolBar"})[0]));
        assertEquals(0, b.getToolBars().length);

        // In the tab group, bringing one document forward hides the other, so focus and visibility
        // are checked together in each event mode.
        inBothModes(() -> {
            b.requestFocus();
            assertTrue(b.hasFocus() && fB.isShowing() && !a.hasFocus() && !fA.isShowing());
            cmd.requestFocus();
            assertTrue(cmd.hasFocus() && !b.hasFocus());
            a.toFront();
            assertTrue(a.hasFocus() && fA.isShowing() && !fB.isShowing());
        });
        // Undocking moves the command field out of the frame while it stays showing; dock puts it
        // back.
        cmd.undock();
        assertFalse(cmd.isDocked() || inFrame(fCmd));
        assertTrue(fCmd.isShowing());
        cmd.toFront();
        cmd.dock();
        assertTrue(cmd.isDocked() && inFrame(fCmd));
        // Closing a document removes its title from the desktop's list and hides its component.
        b.close();
        assertArrayEquals(new String[] {"Command Window", "Workspace", "a.m"}, d.getClientTitles());
        assertFalse(fB.isShowing());
    }

    @Test
    public void documentContainerDocksClosesAndSelectsDocuments() {
        APDesktop d = build();
        APDesktopClient cmd = d.getClientByName("cmd"), b = d.getClient("b.m");
        APDesktopDocumentContainer g = b.getDocumentContainer();
        assertEquals("Editor", g.getTitle());
        assertEquals("Editor", g.getGroupTitle());
        assertTrue(g.hasToolBar());
        assertEquals("edBar", name(g.getToolBars()[0]));
        // Each mode run ends with showGroup, so the second run starts with the Editor group
        // visible and docked.
        inBothModes(() -> {
            APDesktopDocumentBar bar = g.getDocumentBar();
            bar.selectDocument("b.m");
            waitFor("b.m in front", () -> fB.isShowing() && !fA.isShowing());
            // Focus moves to the command client first, so the later check proves that focusing the
            // group gave focus to its selected document b.m.
            cmd.requestFocus();
            g.requestFocus();
            waitFor("title bar click selects b.m", () -> b.hasFocus() && !cmd.hasFocus());
            bar.selectDocument("a.m");
            waitFor("a.m in front", () -> fA.isShowing() && !fB.isShowing());
            // Selecting a document that does not exist is expected to return without throwing.
            bar.selectDocument("none.m");
            g.undock();
            assertFalse(g.isDocked() || inFrame(fA));
            g.toFront();
            g.close();
            waitFor("undocked group closed", () -> !d.isGroupShowing("Editor"));
            d.showGroup("Editor");
            g.dock();
            assertTrue(g.isDocked() && inFrame(fA));
            g.toFront();
            g.close();
            waitFor("docked group closed", () -> !d.isGroupShowing("Editor") && !fA.isShowing());
            d.showGroup("Editor");
        });
    }

    @Test
    public void declarationRootIsADesktopClient() throws Exception {
        build();
        // The declaration is parsed from an in-memory string rather than a file. Its root client
        // is matched by owner desktop name and Swing name ws.
        APDeclaration decl = new APDeclaration(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(
            new StringReader("<APDeclaration><DesktopClient root=\"yes\"><Owner>DeskJobsDesktop</Owner>"
                             + "<Name>ws</Name></DesktopClient></APDeclaration>"))));
        assertEquals("Workspace", ((APDesktopClient) decl.getRootObject()).getTitle());
        // Property pairs owner and title find a document client without any declaration.
        assertSame(fA, AutoPilot.getAPComponentInstance("desktopclient", new Object[] {"owner", "DeskJobsDesktop", "title", "a.m"})
            .getObject());
    }
}
