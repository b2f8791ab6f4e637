/*
 * Finds AWT and Swing windows and components and wraps each in the AutoPilot object that drives
 * its kind. Root lookups go through a table of instance providers keyed by type name, and fall
 * back to a showing desktop frame. Component searches walk the container tree on the event
 * dispatch thread and match by class or interface name and by bean properties, and
 * createAPComponent then picks the wrapper. invokeAndWait lets test threads run work or reflective
 * calls on the event thread, while setPaused and safeWait share one lock and flag so a test can
 * hold its driving threads.
 */
package com.mathworks.test.tools.autopilot;

import com.mathworks.beans.BeanUtils;
import com.mathworks.mwt.MWChoice;
import com.mathworks.mwt.MWCombobox;
import com.mathworks.mwt.MWMenu;
import com.mathworks.mwt.MWMenuBar;
import com.mathworks.mwt.MWMenuItem;
import com.mathworks.mwt.MWPopupList;
import com.mathworks.mwt.MWTList;
import com.mathworks.mwt.MWTabPanel;
import com.mathworks.mwt.MWTreeView;
import com.mathworks.mwt.table.Table;
import com.mathworks.mwt.text.MWTextComponent;
import com.mathworks.test.tools.MJAccessor;
import com.mathworks.widgets.desk.DTDocumentBar;
import com.mathworks.widgets.desk.DTFrame;
import com.mathworks.widgets.text.STPBaseInterface;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.TextComponent;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.table.JTableHeader;
import javax.swing.text.JTextComponent;

/**
 * AutoPilot: finds windows and components and wraps them in AP objects that drive them.
 */
public class AutoPilot {
    /**
     * warn and info both log through this logger, so a handler added to it sees every AutoPilot
     * message; the tests attach one to capture records.
     */
    public static final Logger sLogger = Logger.getLogger(AutoPilot.class.getName());

    /**
     * Keyed by the exact, case-sensitive type string of a declaration; one provider instance
     * serves "window", "frame" and "dialog", so those three types resolve the same way.
     */
    private static final Map<String, APInstanceProvider> sProviders = new HashMap<String, APInstanceProvider>();
    static {
        APInstanceProvider windows = new APWindowInstanceProvider();
        sProviders.put("window", windows);
        sProviders.put("frame", windows);
        sProviders.put("dialog", windows);
        sProviders.put("desktopclient", new APDesktopClientInstanceProvider());
    }

    /**
     * sPaused is read and written only while holding sPauseLock, which is also the monitor that
     * waiting threads block on.
     */
    private static final Object sPauseLock = new Object();
    private static boolean sPaused = false;

    private AutoPilot() {
    }

    public static void warn(String message) {
        sLogger.warning(message);
    }

    public static void info(String message) {
        sLogger.info(message);
    }

    /**
     * Holds or releases the threads that drive a test at their next safeWait.
     */
    public static void setPaused(boolean paused) {
        synchronized (sPauseLock) {
            sPaused = paused;
            // notifyAll wakes every thread parked in safeWait so that each rechecks the flag;
            // after a release they leave, and after a new pause they go straight back to waiting.
            sPauseLock.notifyAll();
        }
    }

    /**
     * Blocks while the AutoPilot pause is on. The event dispatch thread is never held.
     */
    public static void safeWait() {
        // Holding the event dispatch thread would stop all event processing for the GUI, so a call
        // from it returns at once even while paused.
        if (EventQueue.isDispatchThread()) {
            return;
        }
        synchronized (sPauseLock) {
            // A loop rather than a single wait, so that a spurious wakeup, or a pause set again
            // before the woken thread runs, keeps the thread held.
            while (sPaused) {
                try {
                    sPauseLock.wait();
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and the thread goes on without waiting
                    // further, so an interrupted driver is not held even while the pause is still
                    // on.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Runs r on the event dispatch thread and returns once it has run.
     */
    public static void invokeAndWait(Runnable r) throws InterruptedException, InvocationTargetException {
        // EventQueue.invokeAndWait throws an Error when called from the event dispatch thread
        // itself, so the runnable is run directly there.
        if (EventQueue.isDispatchThread()) {
            r.run();
        } else {
            EventQueue.invokeAndWait(r);
        }
    }

    /**
     * Calls the named method of target, of any visibility, on the event dispatch thread and returns
     * its result. An exception thrown by the method reaches the caller unchecked.
     */
    public static Object invokeAndWait(final Object target, final String method, final Object... args) {
        // Slot 0 holds the method's return value and slot 1 any throwable; an array is used
        // because the anonymous Runnable cannot assign a local variable.
        final Object[] result = new Object[2];
        try {
            invokeAndWait(new Runnable() {
                public void run() {
                    try {
                        result[0] = MJAccessor.invoke(target, method, args);
                    } catch (InvocationTargetException e) {
                        // The reflective wrapper is unwrapped so that the caller sees the
                        // exception the target method itself threw.
                        result[1] = e.getCause();
                    } catch (Exception e) {
                        result[1] = e;
                    }
                }
            });
        } catch (InterruptedException e) {
            // The interrupt flag is set again and the interruption is reported to the caller,
            // wrapped in a RuntimeException below.
            Thread.currentThread().interrupt();
            result[1] = e;
        } catch (InvocationTargetException e) {
            // EventQueue.invokeAndWait wraps anything that escapes run, such as an Error, since
            // run catches only Exception; its cause is what gets rethrown.
            result[1] = e.getCause();
        }
        // Errors and RuntimeExceptions are rethrown unchanged and any other throwable is wrapped,
        // so a target method that throws an IOException reaches the caller as a RuntimeException
        // whose cause is that IOException.
        if (result[1] instanceof Error) {
            throw (Error) result[1];
        } else if (result[1] instanceof RuntimeException) {
            throw (RuntimeException) result[1];
        } else if (result[1] != null) {
            throw new RuntimeException((Throwable) result[1]);
        }
        return result[0];
    }

    /**
     * @return the bundle, or null when it is not found
     */
    public static ResourceBundle getResourceBundle(String name) {
        try {
            // The name is trimmed, so " my.Bundle " finds the same bundle as "my.Bundle".
            return ResourceBundle.getBundle(name.trim());
        } catch (MissingResourceException e) {
            return null;
        }
    }

    /**
     * Every window, shown or not, whose title is the given one.
     */
    public static APWindow[] getWindows(String title) {
        List<APWindow> found = new ArrayList<APWindow>();
        for (Window w : Window.getWindows()) {
            // A plain Window has no title, so t is null and never equals the requested title. The
            // title must not be null, since equals is called on it.
            String t = w instanceof Frame ? ((Frame) w).getTitle()
                     : w instanceof Dialog ? ((Dialog) w).getTitle() : null;
            if (title.equals(t)) {
                found.add((APWindow) createAPComponent(w));
            }
        }
        return found.toArray(new APWindow[0]);
    }

    /**
     * Every window, shown or not, whose name is the given one.
     */
    public static APWindow[] getWindowsByName(String name) {
        List<APWindow> found = new ArrayList<APWindow>();
        for (Window w : Window.getWindows()) {
            // Matches the component name rather than the title; a frame named "coreFrame" whose
            // title is "Core Frame" is found here but not by getWindows("coreFrame").
            if (name.equals(w.getName())) {
                found.add((APWindow) createAPComponent(w));
            }
        }
        return found.toArray(new APWindow[0]);
    }

    public static Component[] findComponent(Container parent, String className, Object[] criteria) {
        // Searches the whole subtree with nothing excluded.
        return findComponent(parent, className, criteria, null, false);
    }

    /**
     * The descendants of parent that are instances of the named class and whose bean properties
     * equal the criteria (name/value pairs, names ignoring case).
     * @param roots components left out of the search, with their subtrees
     * @param shallow true to search the direct children only
     */
    public static Component[] findComponent(final Container parent, final String className,
                                            final Object[] criteria, final Component[] roots,
                                            final boolean shallow) {
        final List<Component> found = new ArrayList<Component>();
        // An exclusion list is checked with contains, which uses equals on each component.
        final List<Component> excluded = roots == null ? new ArrayList<Component>() : Arrays.asList(roots);
        Runnable walk = new Runnable() {
            public void run() {
                // A null criteria array becomes empty, and empty criteria match every component of
                // the class.
                collect(parent, className, criteria == null ? new Object[0] : criteria, excluded,
                        shallow, found);
            }
        };
        // The tree is read on the event dispatch thread. If the walk fails, the exception is
        // printed and whatever was collected up to that point is still returned.
        try {
            invokeAndWait(walk);
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
        return found.toArray(new Component[0]);
    }

    private static void collect(Container parent, String className, Object[] criteria,
                                List<Component> excluded, boolean shallow, List<Component> found) {
        for (Component c : parent.getComponents()) {
            // Skipping before the recursion below leaves out the excluded component's whole
            // subtree as well as the component itself.
            if (excluded.contains(c)) {
                continue;
            }
            if (isInstance(c.getClass(), className) && matches(c, criteria)) {
                found.add(c);
            }
            // With shallow set, only parent's direct children are tested; a grandchild is never
            // reached.
            if (!shallow && c instanceof Container) {
                collect((Container) c, className, criteria, excluded, false, found);
            }
        }
    }

    /**
     * Compares fully qualified names up the superclass chain and recurses into every implemented
     * interface and its superinterfaces. A JButton therefore matches "javax.swing.JButton",
     * "javax.swing.AbstractButton" through its superclass, and "javax.swing.SwingConstants"
     * through an interface.
     */
    private static boolean isInstance(Class<?> cls, String className) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            if (c.getName().equals(className)) {
                return true;
            }
            for (Class<?> i : c.getInterfaces()) {
                if (isInstance(i, className)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean matches(Component c, Object[] criteria) {
        // criteria holds name/value pairs, so i steps by two and each name at i pairs with the
        // value at i + 1; every pair must hold for a match.
        for (int i = 0; i < criteria.length; i += 2) {
            Object value;
            try {
                // Any exception while looking up or reading the property, such as a property the
                // class does not have, makes the component fail to match rather than failing the
                // search.
                value = BeanUtils.property(c.getClass(), (String) criteria[i]).getReadMethod().invoke(c);
            } catch (Exception e) {
                return false;
            }
            Object wanted = criteria[i + 1];
            // A pair matches when both values are null, when they are equal, or when their string
            // forms agree; an int property of 10 therefore matches a wanted value of either
            // Integer 10 or "10".
            if (!(value == null ? wanted == null
                  : value.equals(wanted) || String.valueOf(value).equals(String.valueOf(wanted)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The root object of a declaration: a window by its name or title, a desktop client, or the
     * desktop whose class name, lower-cased, is the type.
     */
    public static APComponent getAPComponentInstance(String type, Object[] criteria) {
        // Registered provider types are tried first, with an exact, case-sensitive lookup.
        APInstanceProvider provider = sProviders.get(type);
        if (provider != null) {
            // Providers always receive a non-null criteria array.
            return provider.getInstance(criteria == null ? new Object[0] : criteria);
        }
        // Otherwise the type names a desktop: the first showing DTFrame whose desktop's simple
        // class name, lower-cased, equals type; a desktop class MyDesktop is found by "mydesktop".
        for (Window w : Window.getWindows()) {
            if (w instanceof DTFrame && w.isShowing() && ((DTFrame) w).getDesktop() != null
                && ((DTFrame) w).getDesktop().getClass().getSimpleName().toLowerCase().equals(type)) {
                return createAPComponent(w);
            }
        }
        // Callers get null and must check for it; an unknown type and a missing window both end
        // here.
        warn("No AutoPilot object of type " + type + " was found.");
        return null;
    }

    /**
     * Wraps o in the most specific AutoPilot object for its kind.
     */
    public static APComponent createAPComponent(Object o) {
        if (o == null) {
            return null;
        }
        // The order of the tests matters. PopupMenu extends Menu, which extends MenuItem, so the
        // more specific AWT types are tested first. JMenu extends JMenuItem, so JMenu comes before
        // JMenuItem.
        if (o instanceof PopupMenu) {
            return new APPopupList((PopupMenu) o);
        } else if (o instanceof Menu) {
            return new APMenu((Menu) o);
        } else if (o instanceof MenuItem) {
            return new APMenuItem((MenuItem) o);
        } else if (o instanceof MenuBar) {
            return new APMenuBar((MenuBar) o);
        } else if (o instanceof MWMenuBar) {
            return new APMenuBar((MWMenuBar) o);
        } else if (o instanceof MWPopupList) {
            return new APPopupList((MWPopupList) o);
        } else if (o instanceof MWMenu) {
            return new APMenu((MWMenu) o);
        } else if (o instanceof MWMenuItem) {
            return new APMenuItem((MWMenuItem) o);
        } else if (o instanceof JPopupMenu) {
            return new APPopupList((JPopupMenu) o);
        } else if (o instanceof JMenuBar) {
            return new APMenuBar((JMenuBar) o);
        } else if (o instanceof JMenu) {
            return new APMenu((JMenu) o);
        } else if (o instanceof JMenuItem) {
            return new APMenuItem((JMenuItem) o);
        } else if (o instanceof MWTreeView) {
            return new APTree((MWTreeView) o);
        } else if (o instanceof Table) {
            return new APTable((Table) o);
        } else if (o instanceof JTree) {
            return new APTree((JTree) o);
        } else if (o instanceof JTable) {
            return new APTable((JTable) o);
        } else if (o instanceof JTableHeader) {
            return new APTableHeader((JTableHeader) o);
        } else if (o instanceof MWTList) {
            return new APTList((MWTList) o);
        } else if (o instanceof java.awt.List) {
            return new APList((java.awt.List) o);
        } else if (o instanceof JList) {
            return new APList((JList) o);
        } else if (o instanceof MWChoice) {
            return new APChoice((MWChoice) o);
        } else if (o instanceof MWCombobox) {
            return new APComboBox((MWCombobox) o);
        } else if (o instanceof JComboBox) {
            return new APComboBox((JComboBox) o);
        } else if (o instanceof MWTabPanel) {
            return new APTabPanel((MWTabPanel) o);
        } else if (o instanceof JTabbedPane) {
            return new APTabPanel((JTabbedPane) o);
        } else if (o instanceof JToolBar) {
            return new APToolBar((JToolBar) o);
        } else if (o instanceof DTDocumentBar) {
            return new APDesktopDocumentBar((DTDocumentBar) o);
        } else if (o instanceof STPBaseInterface) {
            return new APSyntaxTextPane((STPBaseInterface) o);
        } else if (o instanceof TextComponent || o instanceof JTextComponent
                   || o instanceof MWTextComponent) {
            return new APTextComponent((Component) o);
        } else if (o instanceof DTFrame) {
            return new APDesktop((DTFrame) o, ((DTFrame) o).getDesktop());
        } else if (o instanceof Window) {
            return new APWindow((Window) o);
        }
        // Anything not matched above, including a non-component object, gets the generic wrapper.
        return new APComponent(o);
    }
}
