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
     * Runs the job once with the event robot and once with java.awt.Robot.
     */
    protected static void inBothModes(Runnable job) {
        try {
            for (int mode : new int[] {APRobot.TMW_EVENT_MODE, APRobot.SUN_ROBOT_MODE}) {
                APRobot.setMode(mode);
                job.run();
            }
        } finally {
            APRobot.setMode(APRobot.TMW_EVENT_MODE);
        }
    }

    /**
     * Builds the window on the event thread, shows it and waits until it is showing.
     */
    protected static <T extends Window> T show(Callable<T> build) {
        T w = onEdt(build);
        onEdt(() -> {
            w.pack();
            w.setLocation(50, 50);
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

    @After
    public void disposeWindows() throws Exception {
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }
}
