/*
 * Tests three kinds of AutoPilot objects: declarations that map keys to live Swing components,
 * dialog handlers that act on a modal dialog that opens after they start, and native-window
 * wrappers that depend on the OS name property. Each test builds real windows through show() from
 * APTestSupport. It writes small XML fragments, wrapped in an APDeclaration element, into a
 * per-test temporary folder and checks that the wrappers resolve to the exact component instances.
 * The declaration test also round-trips a declaration generated from the live frame. System
 * properties the tests change are reset in finally blocks, so a failing assertion cannot leak them
 * into later tests.
 */
package com.mathworks.test.tools.autopilot;

import static org.junit.Assert.*;

import com.mathworks.test.tools.MJTest;
import com.mathworks.util.PlatformInfo;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeclarationJobsTest extends APTestSupport {
    /**
     * JUnit gives each test a fresh directory through this rule and deletes it afterwards; write()
     * and the generated made.xml both go there.
     */
    @Rule
    public TemporaryFolder fDir = new TemporaryFolder();

    /**
     * Each press of the dialog's OK button appends "ok:" plus the field text. This lets the dialog
     * test tell whether a handler pressed OK and what it typed first.
     */
    private final List<String> fLog = new ArrayList<String>();

    /**
     * Sets the AWT name that a declaration's Name element matches and returns the same component,
     * so construction can be chained inline.
     */
    private static <T extends java.awt.Component> T named(T c, String name) {
        c.setName(name);
        return c;
    }

    /**
     * Wraps the fragment in the APDeclaration root element and writes it as UTF-8, replacing any
     * file of that name. Fragments passed in must therefore not carry the root themselves.
     */
    private File write(String name, String xml) throws Exception {
        File f = new File(fDir.getRoot(), name);
        Files.write(f.toPath(), ("<APDeclaration>" + xml + "</APDeclaration>").getBytes("UTF-8"));
        return f;
    }

    /**
     * The Recent submenu's a.txt item and both labels have no name, so declarations must match
     * them by label or text, while Open, OK and the text field are matched by name.
     */
    private JFrame frame() {
        return show(() -> {
            JFrame f = named(new JFrame("Decl Frame"), "declFrame");
            JMenuBar bar = new JMenuBar();
            JMenu file = new JMenu("File");
            file.add(named(new JMenuItem("Open"), "menu.open"));
            JMenu recent = new JMenu("Recent");
            recent.add(new JMenuItem("a.txt"));
            file.add(recent);
            bar.add(file);
            f.setJMenuBar(bar);
            JPanel p = new JPanel();
            p.add(named(new JButton("OK"), "ok"));
            p.add(new JLabel("Other"));
            p.add(new JLabel("Hello there"));
            p.add(named(new JTextField(8), "field"));
            f.add(p);
            return f;
        });
    }

    @Test
    public void declarationsFindComponentsAndAreMadeFromAWindow() throws Exception {
        JFrame frame = frame();
        JMenuBar bar = frame.getJMenuBar();
        // The fragment registers a resource bundle under key res, which the hello label uses for
        // its Text. Gone is a menu item with no counterpart in the frame, and Owner is an extra
        // root property.
        String xml = "<ResourceBundle key='res'>com.mathworks.test.tools.autopilot.DeclStrings</ResourceBundle>"
            + "<Frame root='yes' key='main'><Name>declFrame</Name><Owner>me</Owner><MenuBar><Menu><Label>File</Label>"
            + "<MenuItem key='open'><Name>menu.open</Name></MenuItem><Menu><Label>Recent</Label>"
            + "<MenuItem key='recentA'><Label>a.txt</Label></MenuItem></Menu><MenuItem key='gone'><Label>Gone</Label></MenuItem></Menu></MenuBar></Frame>"
            + "<Button key='ok'><Name>ok</Name></Button>"
            + "<Label key='hello'><Class>javax.swing.JLabel</Class><Text resourceId='res' stringId='hello.text'/></Label>";
        // The same XML is loaded two ways: by path here, and by id through a copy named
        // QESampleGUI.xml that getInstance looks up under the test root.
        APDeclaration byFile = new APDeclaration(write("decl.xml", xml).getPath());
        write("QESampleGUI.xml", xml);
        String old = System.getProperty(MJTest.TEST_ROOT_PROPERTY);
        // The test root is pointed at the temporary folder only around getInstance. The old value
        // is restored, or cleared if there was none, even when the lookup throws.
        System.setProperty(MJTest.TEST_ROOT_PROPERTY, fDir.getRoot().getPath());
        APDeclaration byId;
        try {
            byId = APDeclaration.getInstance("QESampleGUI");
        } finally {
            if (old == null) {
                System.clearProperty(MJTest.TEST_ROOT_PROPERTY);
            } else {
                System.setProperty(MJTest.TEST_ROOT_PROPERTY, old);
            }
        }
        // Both loading routes must give identical results, so every check runs on each
        // declaration.
        for (APDeclaration d : new APDeclaration[] {byFile, byId}) {
            assertSame(frame, d.getRootObject().getObject());
            assertSame(frame, d.getComponent("main").getObject());
            assertSame(bar.getMenu(0).getItem(0), d.getComponent("open").getObject());
            assertSame(((JMenu) bar.getMenu(0).getItem(1)).getItem(0), d.getComponent("recentA").getObject());
            assertEquals("OK", d.getComponent("ok").get("Text"));
            assertEquals("Hello there", d.getComponent("hello").get("Text"));
            // An undeclared key and a declared component that is absent from the frame both give
            // null rather than an exception.
            assertNull(d.getComponent("nokey"));
            assertNull(d.getComponent("gone"));
            assertEquals("me", d.getRootProperty("Owner"));
            // Root properties are writable, and the new value is what later reads return.
            d.setRootProperty("Owner", "you");
            assertEquals("you", d.getRootProperty("Owner"));
        }

        // makeDeclarationFile turns the live frame's wrapper into a DOM document. An identity
        // Transformer writes it to disk so that it can be parsed back as an ordinary declaration.
        File made = new File(fDir.getRoot(), "made.xml");
        TransformerFactory.newInstance().newTransformer().transform(
            new DOMSource(APDeclaration.makeDeclarationFile(AutoPilot.createAPComponent(frame))), new StreamResult(made));
        APDeclaration back = new APDeclaration(made.getPath());
        assertSame(frame, back.getRootObject().getObject());
        assertEquals("Decl Frame", back.getRootProperty("Title"));
        // In the generated file, named components keep their names as keys (ok, menu.open), the
        // frame gets decl_frame, and the unnamed a.txt item gets menuitem1. The text field keeps a
        // text-specific wrapper type.
        assertSame(frame, back.getComponent("decl_frame").getObject());
        assertEquals("OK", back.getComponent("ok").get("Text"));
        assertTrue(back.getComponent("field") instanceof APTextComponent);
        assertSame(bar.getMenu(0).getItem(0), back.getComponent("menu.open").getObject());
        assertSame(((JMenu) bar.getMenu(0).getItem(1)).getItem(0), back.getComponent("menuitem1").getObject());
    }

    /**
     * setVisible on a modal dialog blocks until the dialog closes, so it is posted with
     * invokeLater. The caller then returns at once and the handler has to wait for the dialog to
     * appear.
     */
    private JDialog openDialogLater(JFrame owner) {
        JDialog d = named(new JDialog(owner, "Ask", true), "askDialog");
        JTextField field = named(new JTextField(8), "field");
        JButton ok = named(new JButton("OK"), "ok");
        ok.addActionListener(e -> {
            fLog.add("ok:" + field.getText());
            d.dispose();
        });
        JPanel p = new JPanel();
        p.add(field);
        p.add(ok);
        d.add(p);
        d.pack();
        SwingUtilities.invokeLater(() -> d.setVisible(true));
        return d;
    }

    /**
     * Runs three handler variants in each event mode: declaration only, a key to click, and a list
     * of actions. A final handler has no dialog at all, to check its timeout.
     */
    @Test
    public void dialogHandlersActOnADialogOpenedLater() throws Exception {
        JFrame owner = frame();
        File xml = write("dlg.xml", "<Dialog root='yes' key='dlg'><Name>askDialog</Name></Dialog>"
            + "<TextField key='field'><Name>field</Name></TextField><Button key='ok'><Name>ok</Name></Button>");
        // The lambda cannot throw checked exceptions, so they are rethrown wrapped. fLog is
        // cleared at the start so each mode's expected log starts empty.
        inBothModes(() -> {
            try {
                fLog.clear();
                APDialogHandler h = new APDialogHandler(new APDeclaration(xml.getPath()));
                h.start();
                JDialog d = openDialogLater(owner);
                h.join(8000);
                // With only a declaration, the handler must finish and the dialog must be gone
                // without OK having been pressed, so nothing is logged.
                assertFalse(h.isAlive() || d.isShowing());
                assertTrue(fLog.isEmpty());

                // Given the key ok, the handler clicks OK on the untouched field, logging "ok:"
                // with empty text.
                h = new APDialogHandler(new APDeclaration(xml.getPath()), "ok");
                h.start();
                openDialogLater(owner);
                h.join(8000);
                assertEquals("[ok:]", fLog.toString());

                // The actions click the field, type "hi" and click OK, so the log grows from [ok:]
                // to [ok:, ok:hi].
                h = new APDialogHandler(new APDeclaration(xml.getPath()), new APAction[] {
                    new APAction("field", "click", null), new APAction("field", "type", new Object[] {"hi"}),
                    new APAction("ok", "click", null)});
                h.start();
                openDialogLater(owner);
                h.join(8000);
                assertEquals("[ok:, ok:hi]", fLog.toString());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // No dialog is ever opened here. With a 300 ms timeout the handler must end on its own,
        // well inside the 3 s join and under 2 s of wall time.
        APDialogHandler none = new APDialogHandler(new APDeclaration(xml.getPath()));
        none.setTimeOut(300);
        long start = System.currentTimeMillis();
        none.start();
        none.join(3000);
        assertFalse(none.isAlive());
        assertTrue(System.currentTimeMillis() - start < 2000);
    }

    @Test
    public void nativeWindowsActOnThisJvmsWindowsOnWindowsOnly() {
        Frame f = show(() -> new Frame("Native Frame"));
        Frame tm = show(() -> new Frame("Windows Task Manager"));
        // Without the OS name property both wrappers must throw RuntimeException, so this test
        // requires a host that is not reported as Windows.
        try {
            new APNativeWindow("Native Frame");
            fail("not Windows");
        } catch (RuntimeException expected) {
        }
        try {
            APWinTaskManager.getInstance();
            fail("not Windows");
        } catch (RuntimeException expected) {
        }
        // Once the property reads as Windows, the wrappers act on this JVM's own AWT frames, found
        // by title, including the frame titled Windows Task Manager.
        System.setProperty(PlatformInfo.OS_NAME_PROPERTY, "Windows 10");
        try {
            APNativeWindow w = new APNativeWindow("Native Frame");
            assertTrue(w.isAvailable());
            assertFalse(w.isMinimized());
            w.minimize();
            // Minimising and restoring go through the window system asynchronously, so the
            // ICONIFIED bit of the extended state is polled rather than read once.
            waitFor("minimised", () -> (f.getExtendedState() & Frame.ICONIFIED) != 0);
            assertTrue(w.isMinimized());
            w.restore();
            waitFor("restored", () -> (f.getExtendedState() & Frame.ICONIFIED) == 0);
            assertFalse(w.isMinimized());
            // Closing disposes the frame, so it stops being displayable and the wrapper reports it
            // unavailable.
            w.close();
            waitFor("destroyed", () -> !f.isDisplayable());
            assertFalse(w.isAvailable());
            assertFalse(new APNativeWindow("No Such Window").isAvailable());
            // getInstance returns one shared object, and minimising it leaves its frame
            // displayable.
            assertSame(APWinTaskManager.getInstance(), APWinTaskManager.getInstance());
            assertTrue(APWinTaskManager.getInstance().isAvailable());
            APWinTaskManager.getInstance().minimize();
            assertTrue(APWinTaskManager.getInstance().isMinimized());
            assertTrue(tm.isDisplayable());
        } finally {
            System.clearProperty(PlatformInfo.OS_NAME_PROPERTY);
        }
    }
}
