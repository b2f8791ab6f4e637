/*
 * Tests the util helpers one job at a time. findComponent must search nested containers both on
 * and off the event thread and reject null arguments. invokeAndWait must run on the event thread
 * and wrap checked exceptions, and flushEDT must wait for events queued before it.
 * TestConfiguration's exit status is checked in a child JVM. ThreadMonitor must dump threads and
 * find a monitor deadlock through both of its constructors. The tracking listeners must record
 * callbacks, and TestGraphics2D must record what a label paints.
 */
package com.mathworks.test.tools.util;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class UtilJobsTest
{
    @Test
    public void findComponentSearchesTheTreeOnAndOffTheEventThread() throws Exception
    {
        JPanel root = new JPanel();
        JPanel middle = new JPanel();
        JLabel leaf = new JLabel("x");
        leaf.setName("leaf");
        middle.add(leaf);
        root.add(middle);
        assertSame(leaf, ComponentUtils.findComponent(root, "leaf"));
        Component[] onEdt = new Component[1];
        // The one-element array carries the result out of the lambda, which cannot assign a local
        // variable.
        EventQueue.invokeAndWait(() -> onEdt[0] = ComponentUtils.findComponent(root, "leaf"));
        assertSame(leaf, onEdt[0]);
        assertNull(ComponentUtils.findComponent(root, "absent"));
        try {
            ComponentUtils.findComponent(root, null);
            fail("null name accepted");
        }
        catch (IllegalArgumentException expected) {
        }
        try {
            ComponentUtils.findComponent(null, "leaf");
            fail("null container accepted");
        }
        catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void invokeAndWaitRunsOnTheEventThreadAndFlushEdtWaitsForQueuedEvents()
            throws Exception
    {
        List<String> log = new ArrayList<String>();
        InvokeableUtils.invokeAndWait(() -> log.add("edt=" + EventQueue.isDispatchThread()));
        assertEquals("[edt=true]", log.toString());
        try {
            InvokeableUtils.invokeAndWait(() -> {
                throw new java.io.IOException("checked");
            });
            fail("exception swallowed");
        }
        catch (InvocationTargetException e) {
            // The test expects two layers of wrapping: InvocationTargetException wraps an
            // exception that in turn wraps the IOException.
            assertEquals("checked", e.getCause().getCause().getMessage());
        }
        EventQueue.invokeLater(() -> {
            try {
                // The sleep keeps this event running when flushEDT is called, so the assertion
                // below holds only if flushEDT waits for it to finish.
                Thread.sleep(100);
            }
            catch (InterruptedException e) {
            }
            log.add("queued");
        });
        InvokeableUtils.flushEDT();
        assertEquals("[edt=true, queued]", log.toString());
    }

    @Test
    public void testConfigurationSetsUpTearsDownAndExitsWithTheStatus() throws Exception
    {
        TestConfiguration config = new TestConfiguration();
        config.setup();
        config.tearDown();
        // exit ends the JVM it runs in, so it runs in a child process and its status is read back
        // through waitFor. ExitWith must be public static so the java launcher can call its main.
        Process p = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), ExitWith.class.getName(), "3")
                        .inheritIO().start();
        assertEquals(3, p.waitFor());
    }

    public static class ExitWith
    {
        public static void main(String[] args)
        {
            new TestConfiguration().exit(Integer.parseInt(args[0]));
        }
    }

    @Test
    public void threadMonitorDumpsThreadsAndFindsMonitorDeadlocks() throws Exception
    {
        ThreadMonitor local = new ThreadMonitor();
        ThreadMonitor remote = new ThreadMonitor(ManagementFactory.getPlatformMBeanServer());
        String dump = captureOut(() -> local.dumpThreadInfo());
        assertTrue(dump.contains("\"" + Thread.currentThread().getName() + "\" Id="
                + Thread.currentThread().getId()));
        // The dump is expected to contain stack frames, since this test method's name starts with
        // "threadMonitor".
        assertTrue(dump.contains(UtilJobsTest.class.getName() + ".threadMonitor"));
        assertFalse("blank separator printed as null", dump.contains("\nnull"));
        // While this thread keeps starting threads that end at once, threads can vanish between
        // being listed and being described. Any exception from the 100 dumps fails the test.
        Thread churn = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                new Thread(() -> { }).start();
            }
        });
        churn.start();
        try {
            captureOut(() -> {
                for (int i = 0; i < 100; i++) {
                    local.dumpThreadInfo();
                }
            });
        } finally {
            // Interrupting in finally stops the churn even when a dump throws.
            churn.interrupt();
        }
        assertFalse(local.findDeadlock());
        assertFalse(remote.findDeadlock());

        Object a = new Object();
        Object b = new Object();
        // With a count of two, each locker holds its first monitor before either one asks for its
        // second. The crossed order a→b and b→a therefore always deadlocks.
        CountDownLatch bothHoldOne = new CountDownLatch(2);
        startLocker("locker-ab", a, b, bothHoldOne);
        startLocker("locker-ba", b, a, bothHoldOne);
        bothHoldOne.await();
        long end = System.currentTimeMillis() + 5000;
        // The loop polls for up to 5 s until the JVM itself reports the deadlock, because the
        // lockers may not yet be blocked on their second monitor. This keeps the checks below from
        // racing the lockers.
        while (ManagementFactory.getThreadMXBean().findMonitorDeadlockedThreads() == null
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        for (ThreadMonitor monitor : new ThreadMonitor[] {local, remote}) {
            boolean[] found = new boolean[1];
            // The array carries the result out of the lambda while captureOut collects what
            // findDeadlock prints.
            String out = captureOut(() -> found[0] = monitor.findDeadlock());
            assertTrue(found[0]);
            assertTrue(out, out.startsWith("Deadlock found"));
            assertTrue(out.contains("\"locker-ab\"") && out.contains("\"locker-ba\""));
        }
    }

    private static void startLocker(String name, Object first, Object second, CountDownLatch latch)
    {
        Thread t = new Thread(() -> {
            synchronized (first) {
                latch.countDown();
                try {
                    latch.await();
                }
                catch (InterruptedException e) {
                    return;
                }
                synchronized (second) {
                    // Once the deadlock forms, this line is never reached.
                    second.notify();
                }
            }
        }, name);
        // Daemon threads keep the deadlocked lockers from holding the JVM open after the tests
        // end.
        t.setDaemon(true);
        t.start();
    }

    private static String captureOut(Runnable r)
    {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // System.out is swapped and then restored in finally, so a throwing Runnable does not
        // leave output redirected.
        System.setOut(new PrintStream(bytes, true));
        try {
            r.run();
        }
        finally {
            System.setOut(old);
        }
        return bytes.toString();
    }

    @Test
    public void trackingListenersRecordCallbacksAndAssertAsWritten()
    {
        TrackingFileSystemListener files = new TrackingFileSystemListener();
        File f1 = new File("one");
        File f2 = new File("two");
        files.fileCreated(f1);
        files.assertFileCreatedNotificationOccurred(f1);
        // The second assertion on f1 fails, so a created notification is consumed once it has been
        // asserted.
        assertFails(() -> files.assertFileCreatedNotificationOccurred(f1));
        files.fileMoved(f1, f2);
        // The order is (from, to); swapping the files fails.
        assertFails(() -> files.assertFileMovedNotificationOccurred(f2, f1));
        files.assertFileMovedNotificationOccurred(f1, f2);
        files.fileDeleted(f2);
        files.assertFileDeletedNotificationOccurred(f2);
        files.fileChanged(f1);
        files.assertFileChangedNotificationOccurred(f1);
        // A changed notification can be asserted twice, unlike a created one, and only reset
        // clears it.
        files.assertFileChangedNotificationOccurred(f1);
        files.reset();
        assertFails(() -> files.assertFileChangedNotificationOccurred(f1));

        TrackingPropertyChangeListener props = new TrackingPropertyChangeListener();
        assertFalse(props.wasPropertyChanged());
        JLabel bean = new JLabel();
        bean.addPropertyChangeListener("text", props);
        bean.setText("changed");
        assertTrue(props.wasPropertyChanged());
        PropertyChangeEvent e = props.getLastPropertyChangeEvent();
        assertEquals("changed", e.getNewValue());
        props.reset();
        assertFalse(props.wasPropertyChanged());
        assertNull(props.getLastPropertyChangeEvent());
    }

    private static void assertFails(Runnable r)
    {
        try {
            r.run();
        }
        catch (AssertionError expected) {
            return;
        }
        fail("assertion passed");
    }

    @Test
    public void testGraphicsRecordsWhatAComponentPaints()
    {
        TestGraphics2D g = TestGraphics2D.createTestInstance();
        // A fresh instance reports BACKGROUND_COLOR at a pixel before anything is painted.
        assertEquals(TestGraphics2D.BACKGROUND_COLOR, g.getPixel(9, 9));
        JLabel label = new JLabel("hello");
        label.setOpaque(true);
        label.setBackground(Color.RED);
        label.setForeground(Color.BLUE);
        label.setSize(100, 20);
        // An opaque 100x20 label fills its area with red before drawing "hello" in blue, so pixel
        // (9,9) changes from the background color to red.
        label.paint(g);
        assertEquals("hello", g.getLastDrawnString());
        assertEquals(Color.BLUE, g.getLastDrawnStringColor());
        assertEquals(Color.RED, g.getPixel(9, 9));
    }
}
