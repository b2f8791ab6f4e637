package com.mathworks.test.tools.autopilot;

import com.mathworks.test.tools.MJAccessor;

/**
 * APDialogHandler is a handler thrown after executing <code>MessageDialog</code>
 * or its subclasses.
 * <p>
 * While the main thread searches and interacts with the dialog specified
 * as an APDeclaration, an instance of this class keeps polling the
 * dialog and executes its script once it is opened.
 * <p>
 * To run this on a different thread, you need to call <code>start</code> method
 * of the instance of this class.
 * 
 */
public class APDialogHandler extends Thread {
    private APDeclaration fDFile = null;
    private APScriptInterface fScript = null;

    private boolean fCloseOnExit = true;
    /**
     * Limit for both waiting for the dialog to open and waiting for it to close; at 200 ms per
     * poll, 5000 ms allows about 25 polls.
     */
    private int fMaxTime = 5000; // 5sec.

    /**
     * Creates the dialog handler instance
     * 
     * @param dfile dialog (observer) to be handled by this instance
     * @param script program to be executed when the dialog (observer) is shown
     * @see APScriptInterface
     */
    public APDialogHandler (final APDeclaration dfile, final APScriptInterface script) {
        fDFile = dfile;
        fScript = script;
    }

    /**
     * A Convenient constructor.
     * Creates the handler of dialog with default script.
     * The default script simply closes the dialog,
     * instead of interacting with it (like clicking a button).
     *
     * @param dfile dialog (observer) to be handled by this instance
     * @see APDialogHandler#APDialogHandler(APDeclaration, APScriptInterface)
     */
    public APDialogHandler (final APDeclaration dfile) {
        this(dfile, new APScriptInterface() {
            public void run (final APDeclaration df) {
                // Default script: the dialog's root is taken as an APWindow and closed.
                final APWindow window = (APWindow) df.getRootObject();
                window.close();
            }
        });
    }

    /**
     * A Convenient constructor.
     * Creates the handler of dialog for the button click operation.
     *
     * @param dfile dialog (observer) to be handled by this instance
     * @param button a key name of a button contained in the dialog
     * @see APDeclaration
     */
    public APDialogHandler (final APDeclaration dfile, final String button) {
        this(dfile, new DialogButtonClickScript(button));
    }

    /**
     * A Convenient constructor.
     * You can specify the exact script you want to run for the opened dialog.
     *
     * @param dfile dialog (observer) to be handled by this instance
     */
    public APDialogHandler (final APDeclaration dfile, final APAction[] actions) {
        this(dfile, new APScriptInterface() {
            public void run (final APDeclaration df) {
                // Null actions run nothing; the dialog is still closed afterwards when
                // close-on-exit holds.
                if (actions == null) {
                    return;
                }
                for (int i = 0; i < actions.length; i++) {
                    final String name = actions[i].key;
                    APComponent comp = df.getComponent(name);
                    if (comp == null || ! comp.isShowing()) {
                        // Each action's component gets a fixed 5 second wait, independent of
                        // setTimeOut; on timeout the remaining actions are skipped.
                        final long start = System.currentTimeMillis();
                        while (comp == null || ! comp.isShowing()) {
                            final long current = System.currentTimeMillis();
                            if ((current - start) >= 5 * 1000) { // sec
                                AutoPilot.warn("The component (" + name + ") was not found after polling.");
                                return;
                            }
                            final APRobot robot = APRobot.getInstance();
                            robot.delay(200);
                            comp = df.getComponent(name);
                        }
                    }
                    try {
                        // The action's method is invoked reflectively on the wrapper with its
                        // args; any failure stops the script with a RuntimeException.
                        MJAccessor.invoke(comp, actions[i].method, actions[i].args);
                    } catch (Exception e) {
                        e.printStackTrace(System.err);
                        throw new RuntimeException(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Defines if the dialog closes (default) or not when it is closed
     * 
     * @param close - true : will get closed (default)
     */
    public void setCloseOnExit (final boolean close) {
        fCloseOnExit = close;
    }

    /**
     * Sets time out for this instance.
     * 
     * @param millis time-out period in milliseconds
     */
    public void setTimeOut (final int millis) {
        fMaxTime = millis;
    }

    // Polls a dialog and executes the script.
    public void run () {
        // A root that is already bound and showing is used as is; only a missing or hidden one is
        // searched for.
        APWindow handle = (APWindow)fDFile.getRootObject();
        
        if (handle == null || ! handle.isShowing()) {
            final long start = System.currentTimeMillis();
            while (handle == null || ! handle.isShowing()) {
                final long current = System.currentTimeMillis();
                if ((current - start) >= fMaxTime) {
                    AutoPilot.warn("The dialog was not found after polling.");
                    return;
                }
                final APRobot robot = APRobot.getInstance();
                robot.delay(200);
                // Searched afresh on each poll so a dialog that opens later is picked up.
                handle = (APWindow)fDFile.findRootObject();
            }
            // The found window is stored so the script reaches it through fDFile.
            fDFile.setRootObject(handle);
        }

        // Executes the script.
        fScript.run(fDFile);

        final APRobot robot = APRobot.getInstance();
        // Let the UI settle so a close done by the script shows before isShowing is checked.
        robot.waitForIdle();

        // Closed here only if the script left it open and close-on-exit holds.
        if (fCloseOnExit && handle.isShowing()) {
            handle.close();
            
            final long start = System.currentTimeMillis();
            while (handle != null && handle.isShowing()) {
                final long current = System.currentTimeMillis();
                if ((current - start) >= fMaxTime) {
                    AutoPilot.warn("The dialog was not closed after polling.");
                    return;
                }
                robot.delay(200);
                // Re-found on each poll so the window actually on screen is tracked.
                handle = (APWindow)fDFile.findRootObject();
            }
        }
    }    

    /**
     * Script for the button-key constructor: waits up to 5 seconds for the button to show, then
     * clicks it; on timeout it warns and clicks nothing.
     */
    private static class DialogButtonClickScript implements APScriptInterface {
        private String fButtonKey = null;
        
        public DialogButtonClickScript (final String key) {
            fButtonKey = key;
        }
        
        public void run (final APDeclaration df) {
            APComponent comp = df.getComponent(fButtonKey);
            if (comp == null || ! comp.isShowing()) {
                final long start = System.currentTimeMillis();
                while (comp == null || ! comp.isShowing()) {
                    final long current = System.currentTimeMillis();
                    if ((current - start) >= 5 * 1000) { // sec
                        AutoPilot.warn("The button was not found after polling.");
                        return;
                    }
                    final APRobot robot = APRobot.getInstance();
                    robot.delay(200);
                    comp = df.getComponent(fButtonKey);
                }
            }
            comp.click();
        }
    }
}
