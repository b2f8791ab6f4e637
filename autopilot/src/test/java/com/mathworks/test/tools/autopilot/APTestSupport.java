package com.mathworks.test.tools.autopilot;

import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.junit.After;

/**
 * Base of the AutoPilot tests: builds windows on the event thread, runs a job in both robot modes,
 * waits for conditions and disposes every window after each test.
 */
public abstract class APTestSupport {
    /**
     * Runs the job once with the event robot and once with java.awt.Robot. Real input reaches the
     * event queue through the X server, so that pass waits for idle after each event, as a user
     * of real input sets it.
     */
    protected static void inBothModes(Runnable job) {
        try {
            for (int mode : new int[] {APRobot.TMW_EVENT_MODE, APRobot.SUN_ROBOT_MODE}) {
                APRobot.setMode(mode);
                APRobot.getInstance().setAutoWaitForIdle(mode == APRobot.SUN_ROBOT_MODE);
                job.run();
            }
        } finally {
            APRobot.getInstance().setAutoWaitForIdle(false);
            APRobot.setMode(APRobot.TMW_EVENT_MODE);
        }
    }

    /**
     * Builds the window on the event thread, shows it and waits until it is showing.
     */
    protected static <T extends Window> T show(Callable<T> build) {
        T w = onEdt(build);
        onEdt(() -> {
            // Placed before pack makes it displayable: a later move can be lost without a window
            // manager, and real input would then miss the window.
            w.setLocation(50, 50);
            w.pack();
            w.setVisible(true);
            return null;
        });
        waitFor("window shown", () -> w.isShowing());
        APRobot.getInstance().waitForIdle();
        return w;
    }

    protected static <T> T onEdt(Callable<T> c) {
        Object[] result = new Object[1];
        try {
            AutoPilot.invokeAndWait(() -> {
                try {
                    result[0] = c.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    /**
     * Polls the condition, after the queued events ran, for up to 5 seconds.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!onEdt(() -> condition.getAsBoolean())) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            APRobot.getInstance().delay(50);
        }
    }

    /**
     * Also parks the real pointer in the screen's corner, so that it rests over no window the
     * next test opens.
     */
    @After
    public void disposeWindows() throws Exception {
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
        new java.awt.Robot().mouseMove(0, 0);
    }
}
