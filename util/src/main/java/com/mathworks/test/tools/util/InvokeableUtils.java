package com.mathworks.test.tools.util;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Utilities for execution of <code>{@link Invokeable}</code> classes.
 *
 */
public class InvokeableUtils
{

    /**
     * Private constructor that does nothing
     */
    private InvokeableUtils() {
    }
    
    /**
     * Executes the logic defined in the <code>run</code> method of the <code>Invokeable</code> 
     * class on the event dispatch thread and waits for it to finish.
     * 
     * @param invokeable <code>Invokeable</code> run logic to execute on the event dispatch
     *            thread.
     * @throws InterruptedException
     * @throws InvocationTargetException
     */
    public static void invokeAndWait(Invokeable invokeable) 
            throws InterruptedException, InvocationTargetException
    {
        // Blocks until invokeable has finished. Calling this from the event dispatch thread itself throws
        // an Error.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                try {
                    invokeable.run();
                }
                catch (Throwable e) {
                    // Checked exceptions cannot leave Runnable.run, so any failure is wrapped, and
                    // SwingUtilities reports it to the caller as an InvocationTargetException.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Convenience method to flush all pending UI events on the event dispatch 
     * thread.
     * @throws InterruptedException
     * @throws InvocationTargetException
     */
    public static void flushEDT() throws InterruptedException, InvocationTargetException
    {
        // Events are processed in order, so once this empty task has run, every event queued
        // before it has been handled.
        InvokeableUtils.invokeAndWait(new Invokeable() {
            public void run()
            {
                // Do nothing, but allow all pending events to be processed.
            }
        });
    }
    
}
