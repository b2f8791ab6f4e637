/*
 * Exercises the core AutoPilot jobs against real AWT and Swing windows: finding windows and
 * components, reading and setting bean properties, mouse and keyboard input, menus and popups,
 * robot settings, logging and the pause. The input and menu tests run their body through
 * inBothModes, once per robot mode. Each pass therefore clears the shared logs first, and state
 * that persists, such as a check box menu item's state, carries from the first pass into the
 * second. Listeners record into fLog or local lists, and waitFor polls those on the event thread
 * because the events arrive after the driving call returns.
 */
package com.mathworks.test.tools.autopilot;

import static org.junit.Assert.*;

import java.awt.CheckboxMenuItem;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CoreJobsTest extends APTestSupport {
    /**
     * Action listeners append item texts or markers here; tests clear it at the start of each mode
     * pass.
     */
    private final List<String> fLog = new ArrayList<String>();

    private <T extends JComponent> T named(T c, String name) {
        c.setName(name);
        return c;
    }

    /**
     * The item's own text is logged, so the log shows which menu item fired.
     */
    private JMenuItem logged(JMenuItem item) {
        item.addActionListener(e -> fLog.add(item.getText()));
        return item;
    }

    @Test
    public void findsWindowsByNameAndTitleAndDrivesThem() {
        JFrame frame = show(() -> {
            JFrame f = new JFrame("Core Frame");
            f.setName("coreFrame");
            f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            f.add(named(new JTextField(10), "field"));
            return f;
        });
        JDialog dialog = show(() -> {
            JDialog d = new JDialog(frame, "Core Dialog");
            d.setName("coreDialog");
            d.add(new JLabel("dialog"));
            return d;
        });
        // The frame is found by its name and the dialog by its title; the frame's name is not a
        // title, so looking it up as one finds nothing.
        assertSame(frame, AutoPilot.getWindowsByName("coreFrame")[0].getObject());
        assertSame(dialog, AutoPilot.getWindows("Core Dialog")[0].getObject());
        assertEquals(0, AutoPilot.getWindows("coreFrame").length);
        // The three window types are expected to reach the same lookup, with the criteria key
        // matched regardless of case ("name", "Title", "Name").
        assertSame(frame, AutoPilot.getAPComponentInstance("window", new Object[] {"name", "coreFrame"}).getObject());
        assertSame(frame, AutoPilot.getAPComponentInstance("frame", new Object[] {"Title", "Core Frame"}).getObject());
        assertSame(dialog, AutoPilot.getAPComponentInstance("dialog", new Object[] {"Name", "coreDialog"}).getObject());
        assertNull(AutoPilot.getAPComponentInstance("window", new Object[] {"name", "absent"}));
        // An unknown type falls through the desktop search and yields null after a warning.
        assertNull(AutoPilot.getAPComponentInstance("nosuchtype", null));

        APWindow w = (APWindow) AutoPilot.createAPComponent(frame);
        assertEquals("Core Frame", w.getTitle());
        assertEquals(frame.getLocation(), w.get("Location"));
        w.set("Size", new java.awt.Dimension(320, 240));
        // The resize is polled for, since it is only checked once the queued events have run.
        waitFor("resized", () -> frame.getWidth() == 320);
        // A plain Window has no title, and its wrapper is expected to report "" rather than null.
        assertEquals("", ((APWindow) AutoPilot.createAPComponent(new java.awt.Window(frame))).getTitle());
        // The dialog, shown after the frame, is expected to hold focus at this point.
        assertFalse(w.isFocused());
        w.toFront();
        assertTrue(w.isShowing());
        w.requestFocus();
        waitFor("frame focused", () -> frame.isFocused());
        assertTrue(w.isFocused());
        w.findobj(new Object[] {"Name", "field"})[0].click();
        // The focus owner comes back wrapped, so its Name is read through get.
        waitFor("field focused", () -> w.getFocusOwner() != null && "field".equals(w.getFocusOwner().get("Name")));
        w.close();
        // DISPOSE_ON_CLOSE makes close end in dispose, so the frame stops being displayable.
        waitFor("frame closed", () -> !frame.isDisplayable());
        assertFalse(w.isShowing());
    }

    @Test
    public void findobjFiltersByTypeAndPropertiesWithExclusionsAndChildrenOnly() {
        JPanel inner = named(new JPanel(), "inner");
        inner.add(named(new JButton("Deep"), "deep"));
        JLabel label = named(new JLabel("Title"), "title");
        JPanel root = new JPanel();
        root.add(named(new JButton("OK"), "ok"));
        root.add(named(new JButton("Cancel"), "cancel"));
        root.add(label);
        root.add(inner);
        APComponent ap = AutoPilot.createAPComponent(root);

        // root has four children plus the button inside inner, which makes five descendants.
        assertEquals(5, ap.findobj().length);
        assertEquals(3, ap.findobj(new Object[] {"type", "javax.swing.JButton"}).length);
        assertEquals(3, ap.findobj(new Object[] {"Type", "javax.swing.AbstractButton"}).length);
        // Both JLabel and AbstractButton implement SwingConstants, so the three buttons and the
        // label match, but neither panel does.
        assertEquals(4, ap.findobj(new Object[] {"type", "javax.swing.SwingConstants"}).length);
        APComponent[] ok = ap.findobj(new Object[] {"type", "javax.swing.JButton", "text", "OK"});
        assertEquals("ok", ok[0].get("Name"));
        assertEquals(1, ok.length);
        assertEquals("deep", ap.findobj(new Object[] {"Name", "deep"})[0].get("Name"));
        // The wanted value is an Integer, matched against the property's boxed int.
        assertEquals(1, ap.findobj(new Object[] {"HorizontalAlignment", Integer.valueOf(label.getHorizontalAlignment()),
                                                 "type", "javax.swing.JLabel"}).length);
        assertEquals(0, ap.findobj(new Object[] {"NoSuchProperty", "x"}).length);
        // Excluding inner also drops the Deep button inside it, which leaves 2 of the 3 buttons.
        assertEquals(2, ap.findobj(new Object[] {"type", "javax.swing.JButton"}, new java.awt.Component[] {inner}).length);
        // With children only, deep is a grandchild and is not found, while inner is a direct child
        // and is.
        assertEquals(0, ap.findobj(new Object[] {"Name", "deep"}, true).length);
        assertEquals(1, ap.findobj(new Object[] {"Name", "inner"}, true).length);
        // An AWT MenuItem has no child components, so the search finds nothing.
        assertEquals(0, AutoPilot.createAPComponent(new MenuItem("x")).findobj().length);
    }

    @Test
    public void clicksDragsWheelsAndTypesInBothModes() {
        List<String> mouse = new ArrayList<String>();
        JFrame frame = show(() -> {
            JFrame f = new JFrame("Input");
            JPanel content = new JPanel();
            content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
            JButton button = named(new JButton("Press"), "button");
            button.addActionListener(e -> fLog.add("pressed"));
            JTextField field = named(new JTextField(12), "field");
            field.addActionListener(e -> fLog.add("enter:" + field.getText()));
            JPanel pad = named(new JPanel(), "pad");
            pad.setPreferredSize(new java.awt.Dimension(200, 120));
            MouseAdapter record = new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    mouse.add("clicked" + e.getClickCount());
                }
                public void mouseReleased(MouseEvent e) {
                    mouse.add("released");
                }
                public void mouseDragged(MouseEvent e) {
                    if (SwingUtilities.isLeftMouseButton(e)) {
                        mouse.add("drag" + e.getX() + "," + e.getY());
                    }
                }
                public void mouseWheelMoved(java.awt.event.MouseWheelEvent e) {
                    mouse.add("wheel" + e.getWheelRotation());
                }
            };
            pad.addMouseListener(record);
            pad.addMouseMotionListener(record);
            pad.addMouseWheelListener(record);
            content.add(button);
            content.add(field);
            content.add(pad);
            f.add(content);
            return f;
        });
        // Component lookups run inside the pass, so each pass wraps fresh objects.
        APComponent root = AutoPilot.createAPComponent(frame);
        inBothModes(() -> {
            fLog.clear();
            mouse.clear();
            APComponent button = root.findobj(new Object[] {"Name", "button"})[0];
            APComponent field = root.findobj(new Object[] {"Name", "field"})[0];
            APComponent pad = root.findobj(new Object[] {"Name", "pad"})[0];
            button.click();
            waitFor("button pressed", () -> fLog.contains("pressed"));

            pad.clickx2();
            waitFor("double click", () -> mouse.contains("clicked2"));
            mouse.clear();
            pad.drag(20, 20, 40, 30);
            // A drag from (20,20) by (40,30) is expected to end with a drag event at (60,50).
            waitFor("dragged to the end", () -> mouse.contains("drag60,50"));
            mouse.clear();
            pad.drag(20, 20, button, 5, 5);
            Point b = (Point) button.get("Location");
            Point p = (Point) pad.get("Location");
            // Both components sit in the same content panel, so the end point in pad coordinates
            // is the button's location plus (5,5) minus the pad's location.
            waitFor("dragged onto the button", () -> mouse.contains("drag" + (b.x + 5 - p.x) + "," + (b.y + 5 - p.y)));
            mouse.clear();
            pad.drag(20, 20, 0, 0);
            // A drag that does not move produces no drag event, but a release is still expected.
            waitFor("a drag that does not move releases", () -> mouse.contains("released"));
            APRobot.getInstance().waitForIdle();
            mouse.clear();
            pad.rotateMouseWheel(2);
            waitFor("wheel turned", () -> mouse.size() >= 1);
            APRobot.getInstance().waitForIdle();
            // Two wheel steps may arrive as one event of 2 or as two events of 1, so the rotations
            // after the "wheel" prefix are summed.
            assertEquals(2, mouse.stream().mapToInt(s -> Integer.parseInt(s.substring(5))).sum());

            field.set("Text", "");
            field.click();
            waitFor("field focused", () -> ((JTextField) field.getObject()).isFocusOwner());
            // The steps build "aBxCd": "aB!" is typed, Backspace removes "!", typeln types x and
            // then Enter, which fires the action with "aBx", the held Shift turns c into C, and
            // then d is typed.
            field.type("aB!");
            field.type(KeyEvent.VK_BACK_SPACE);
            field.typeln("x");
            field.setModKey(InputEvent.SHIFT_MASK);
            field.type('c');
            field.clearModKey(InputEvent.SHIFT_MASK);
            field.type("d");
            waitFor("typed", () -> "aBxCd".equals(((JTextField) field.getObject()).getText()));
            assertTrue(fLog.toString(), fLog.contains("enter:aBx"));
            assertEquals("aBxCd", field.get("Text"));
            try {
                // Reading a property the component lacks is expected to throw
                // IllegalArgumentException.
                field.get("NoSuchProperty");
                fail("unknown property read");
            } catch (IllegalArgumentException expected) {
            }
        });
    }

    @Test
    public void selectsAwtAndSwingMenusAndPopupsInBothModes() {
        List<String> items = new ArrayList<String>();
        JCheckBoxMenuItem wrap = new JCheckBoxMenuItem("Wrap");
        JPopupMenu popup = new JPopupMenu();
        JFrame swing = show(() -> {
            JFrame f = new JFrame("Swing menus");
            JMenuBar bar = new JMenuBar();
            JMenu file = new JMenu("File");
            file.add(named(logged(new JMenuItem("Open")), "menu.open"));
            JMenu recent = new JMenu("Recent");
            recent.add(named(logged(new JMenuItem("a.txt")), "menu.recent.a"));
            file.add(recent);
            file.add(wrap);
            bar.add(file);
            f.setJMenuBar(bar);
            popup.add(logged(new JMenuItem("Cut")));
            popup.add(logged(new JMenuItem("Paste")));
            JPanel pad = named(new JPanel(), "pad");
            pad.setPreferredSize(new java.awt.Dimension(300, 200));
            pad.setComponentPopupMenu(popup);
            f.add(pad);
            return f;
        });
        Frame awt = show(() -> {
            Frame f = new Frame("AWT menus");
            MenuBar bar = new MenuBar();
            Menu file = new Menu("File");
            MenuItem hello = new MenuItem("Hello");
            hello.setName("menu.hello");
            hello.addActionListener(e -> fLog.add("Hello"));
            file.add(hello);
            CheckboxMenuItem flag = new CheckboxMenuItem("Flag");
            flag.addItemListener(e -> items.add("Flag" + (e.getStateChange() == ItemEvent.SELECTED) + flag.getState()));
            file.add(flag);
            bar.add(file);
            f.setMenuBar(bar);
            f.setSize(200, 100);
            return f;
        });
        APWindow sw = (APWindow) AutoPilot.createAPComponent(swing);
        APWindow aw = (APWindow) AutoPilot.createAPComponent(awt);
        APMenu[] file = sw.getMenuBar().getMenu("File");
        assertEquals(1, file.length);
        // A submenu inside File is expected to come back wrapped as an APMenu.
        assertTrue(file[0].getMenuItem("Recent")[0] instanceof APMenu);
        assertEquals(0, sw.getMenuBar().getMenu("Edit").length);
        // An item path that does not exist yields null rather than throwing.
        assertNull(sw.getMenuItem("File", "Nothing"));
        assertEquals("menu.recent.a", sw.getMenuItemByName("menu.recent.a").get("Name"));
        assertEquals("menu.hello", aw.getMenuItemByName("menu.hello").get("Name"));
        java.awt.PopupMenu awtPopup = new java.awt.PopupMenu();
        awtPopup.add(new CheckboxMenuItem("Off"));
        // A popup whose only check box item is off reports no selected items.
        assertEquals(0, ((APPopupList) AutoPilot.createAPComponent(awtPopup)).getSelectedItems().length);
        inBothModes(() -> {
            fLog.clear();
            items.clear();
            sw.toFront();
            sw.getMenuItem("File", "Open").select();
            waitFor("Open", () -> fLog.contains("Open"));
            sw.getMenuItem("File", "Recent", "a.txt").select();
            waitFor("a.txt", () -> fLog.contains("a.txt"));
            // The starting state is read first because the previous mode pass may have left Wrap
            // either way; the wait only needs it to change.
            boolean wrapped = wrap.isSelected();
            sw.getMenuItem("File", "Wrap").select();
            waitFor("Wrap toggled", () -> wrap.isSelected() != wrapped);
            aw.getMenuItem("File", "Hello").select();
            aw.getMenuItemByName("menu.hello").select();
            // Selecting by path and then by name must each fire the AWT item once, which gives two
            // Hello entries.
            waitFor("Hello twice", () -> fLog.stream().filter("Hello"::equals).count() == 2);
            aw.getMenuBar().getMenu("File")[0].getMenuItem("Flag")[0].select();
            aw.getMenuItem("File", "Flag").select();
            // The first selection turns Flag on and the second turns it off, each item event
            // agreeing with getState. Because each pass toggles twice, the second pass also starts
            // with Flag off and expects the same two entries.
            waitFor("Flag on, then off", () -> items.equals(java.util.Arrays.asList("Flagtruetrue", "Flagfalsefalse")));

            APComponent pad = sw.findobj(new Object[] {"Name", "pad"})[0];
            // A right click opens the pad's component popup menu.
            pad.click(InputEvent.BUTTON3_MASK);
            APPopupList list = pad.getPopupMenu();
            assertEquals(2, list.getItemCount());
            // The item is picked by its index, found from its label.
            list.select(list.getIndex("Paste"));
            waitFor("Paste", () -> fLog.contains("Paste"));
        });
    }

    @Test
    public void robotSettingsAndThePauseHoldTheDrivingThread() throws Exception {
        APRobot.setMode(APRobot.SUN_ROBOT_MODE);
        assertEquals(APRobot.SUN_ROBOT_MODE, APRobot.getMode());
        APRobot.setMode(APRobot.TMW_EVENT_MODE);
        APRobot robot = APRobot.getInstance();
        // Both settings are reset in the finally below so they do not leak into other tests.
        robot.setAutoDelay(30);
        robot.setAutoWaitForIdle(true);
        try {
            assertEquals(30, APRobot.getInstance().getAutoDelay());
            assertTrue(APRobot.getInstance().isAutoWaitForIdle());
            JButton button = new JButton("b");
            button.setSize(50, 20);
            List<String> seen = new ArrayList<String>();
            button.addMouseListener(new MouseAdapter() {
                public void mouseEntered(MouseEvent e) {
                    seen.add("entered");
                }
                public void mouseExited(MouseEvent e) {
                    seen.add("exited");
                }
            });
            long start = System.currentTimeMillis();
            // The move is expected to take at least the 30 ms auto delay. The button is never put
            // in a window, yet the event mode is expected to deliver the entered event to it.
            robot.mouseMove(button, 1, 1);
            assertTrue(System.currentTimeMillis() - start >= 30);
            waitFor("entered", () -> "[entered]".equals(seen.toString()));
            robot.mouseMove(button, 4, 4);
            robot.waitForIdle();
            // A second move inside the button must not report another entered event.
            assertEquals("a second move inside", "[entered]", onEdt(() -> seen.toString()));

            JDialog modal = new JDialog((Frame) null, "Modal", true);
            JButton opener = new JButton("Open modal");
            opener.addActionListener(e -> modal.setVisible(true));
            show(() -> {
                JFrame f = new JFrame("Opener");
                f.add(opener);
                return f;
            });
            start = System.currentTimeMillis();
            // The listener blocks in the modal dialog's setVisible, so the test requires click to
            // return within 5 seconds all the same.
            AutoPilot.createAPComponent(opener).click();
            assertTrue("click returns while the modal dialog shows", System.currentTimeMillis() - start < 5000);
            waitFor("modal shown", () -> modal.isShowing());
            // The dialog is disposed on the event thread, which ends the blocked setVisible call.
            onEdt(() -> {
                modal.dispose();
                return null;
            });

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream old = System.out;
            System.setOut(new PrintStream(out, true));
            try {
                robot.setVerbose(true);
                robot.mouseMove(button, 2, 2);
                robot.setVerbose(false);
                robot.mouseMove(button, 3, 3);
            } finally {
                System.setOut(old);
            }
            // With verbose on, the move is printed with its event id and coordinates; the later
            // move, made after verbose is turned off, must not appear.
            assertTrue(out.toString(), out.toString().contains("MOUSE_MOVED,(2,2)"));
            assertFalse(out.toString().contains("(3,3)"));
        } finally {
            robot.setAutoDelay(0);
            robot.setAutoWaitForIdle(false);
        }
        boolean[] ran = {false};
        robot.invokeAndWait(() -> {
            robot.delay(300);
            ran[0] = true;
        });
        // The flag shows invokeAndWait waited through the runnable's 300 ms delay.
        assertTrue("invokeAndWait returns after the runnable", ran[0]);

        List<LogRecord> records = new ArrayList<LogRecord>();
        Handler handler = new Handler() {
            public void publish(LogRecord r) {
                records.add(r);
            }
            public void flush() {
            }
            public void close() {
            }
        };
        AutoPilot.sLogger.addHandler(handler);
        try {
            APRobot.setMode(APRobot.SUN_ROBOT_MODE);
            APRobot sun = APRobot.getInstance();
            Frame f = show(() -> new Frame("Sun"));
            sun.setVerbose(true);
            sun.mouseMove(f, 5, 5);
            sun.setVerbose(false);
            AutoPilot.warn("a warning");
        } finally {
            APRobot.setMode(APRobot.TMW_EVENT_MODE);
            AutoPilot.sLogger.removeHandler(handler);
        }
        // In the java.awt.Robot mode, verbose output is expected to go to the logger at the ROBOT
        // level, and the warning to be the last record.
        assertEquals(APLogLevel.ROBOT, records.get(0).getLevel());
        assertEquals(java.util.logging.Level.WARNING, records.get(records.size() - 1).getLevel());

        // The driving thread only calls delay, and the test expects the pause to hold it there.
        Thread driver = new Thread(() -> APRobot.getInstance().delay(10));
        AutoPilot.setPaused(true);
        try {
            driver.start();
            driver.join(300);
            assertTrue("held by the pause", driver.isAlive());
            onEdt(() -> {
                // The same call made on the event thread must return despite the pause, or onEdt
                // would never finish.
                AutoPilot.safeWait();
                return null;
            });
        } finally {
            // Released in finally so that a failed assertion cannot leave every later driving
            // thread held.
            AutoPilot.setPaused(false);
        }
        driver.join(2000);
        // After the release the driver finishes its delay and ends.
        assertFalse(driver.isAlive());
    }
}
