package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.MWMenuComponent;
import com.mathworks.util.PlatformInfo;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InvocationEvent;
import java.lang.reflect.InvocationTargetException;

/**
 * Robot class for interacting with MathWorks components.
 */
abstract class APRobotInterface {
	/**
	 * Pause before each idle check, minus any auto delay already taken. It is 10 ms by default and
	 * 50 ms on Linux.
	 */
	protected static int sEventWaitDelay = 10;
	static {
            if(PlatformInfo.isLinux()){
                sEventWaitDelay = 50;
            }
        };

	protected final int IDLE_INTERVAL = 1000; // 1000 ms check interval
	
	protected final int IDLE_MAXTRY = 5;
	
	/**
	 * These settings are static, so one setter call changes every robot instance.
	 */
	protected static int sAutoDelay = 0;
	protected static boolean sAutoWaitForIdle = false;

    /**
     * Sets the maximum click count.
     */
	abstract void setMaxClickCount(int count);
	
    /**
     * Moves the mouse cursor to the coordinates defined relative to <code>comp</code>.
     *
     * @param comp Component for which the coordinates are defined.
     * @param x The x coordinate relative to the component
     * @param y The y coordinate relative to the component
     */ 
	public abstract void mouseMove(Component comp, int x, int y);
	
    /**
     * Presses one or more of the mouse buttons on <code>comp</code>.
     * Use the <code>mouseRelease</code> method to release
     * the mouse buttons and generate a complete click.
     *
     * @param comp Component which receives the press
     * @param buttons Can be a combination of one or more mouse button masks
     */
	public abstract void mousePress(Component comp, int buttons);
	
    /**
     * Releases one or more of the mouse buttons on <code>comp</code>.
     *
     * @param comp Component which receives the release
     * @param buttons Can be a combination of one or more mouse button masks
     */
	public abstract void mouseRelease(Component comp, int buttons);
	
    /**
     * Rotates the mouse wheel.  One click rotates the wheel one notch.  Positive numbers
     * scroll down and negative numbers scroll up.
     */
	public abstract void mouseWheel(Component comp, int wheelAmt);
	
    /**
     * Presses a given key for the <code>comp</code>.
     * 
     * @param comp Component which receives the key
     * @param vkey Key code
     */
	public abstract void keyPress(Component comp, int vkey);
	
    /**
     * Releases a given key for the <code>comp</code>.
     * 
	 * @param comp Component which receives the key
     * @param vkey Key code
     */
	public abstract void keyRelease(Component comp, int vkey);
	
    /**
     * Presses a given key for <code>comp</code> and applies the 
     * <code>mod</code> modifiers to the key press.
     *  
	 * @param comp Component which receives the key
     * @param vkey Key code
     * @param mod Can be a combination of modifier masks
     */	
	public abstract void keyPress(Component comp, int vkey, int mod);
	
    /**
     * Releases a given key for <code>comp</code> and applies the 
     * <code>mod</code> modifiers to the key release.
     *  
	 * @param comp Component which receives the key
     * @param vkey Key code
     * @param mod Can be a combination of modifier masks
     */
	public abstract void keyRelease(Component comp, int vkey, int mod);
	
	/** 
	 * Activates the window.
	 * 
	 * @param w Window component to activate.
	 */
	public abstract void activateWindow(Window w);
	
	/** 
	 * Closes the window.
	 * 
	 * @param w Window component to close.
	 */
	public abstract void closeWindow(Window w);
	
	/** 
	 * Selects the menu item.
	 * 
	 * @param w MenuComponent to invoke.
	 */
	public abstract void selectMenu(MenuComponent w);

	/** 
	 * Selects the menu item for MWMenuBar and MWPopupMenu components.
	 * 
	 * @param m MWMenuComponent to invoke.
	 */
	public abstract void selectMenu(MWMenuComponent m);

    /**
     * Invokes the action for the <code>EventQueue</code> and wait for it to finish.
     * This is a blocking call.
     */
    public void invokeAndWait(final Runnable runnable) {
    	// This returns once the runnable has run and waitForIdle finds the queue empty.
    	try {
    		EventQueue.invokeAndWait(runnable);
    	} catch (InterruptedException e) {
    		e.printStackTrace();
    	} catch (InvocationTargetException e) {
    		e.getCause().printStackTrace();
    	}
        waitForIdle();
    }
    
    /**
     * Posts the action to the <code>EventQueue</code> without waiting for it to finish.
     */
    public void invokeAction(final Runnable runnable) {
    	// Returns at once. The runnable runs later on the event dispatch thread.
    	EventQueue.invokeLater(runnable);
    }

	/** 
	 * Checks if the <code>Toolkit</code> AWT thread queue is empty. Note that it does
	 * not wait for the client code to finish execution.
	 */
    public void waitForIdle() {
        // Only the part of the settle delay not already covered by the auto delay is slept.
        // Example: 10 ms delay with autoDelay 4 sleeps 6 ms; autoDelay 10 or more sleeps nothing.
        if (sEventWaitDelay > sAutoDelay) {
            delay(sEventWaitDelay-sAutoDelay);
        }
		// Throw an exception if the calling thread is the same as the dispatch thread.		
		if (EventQueue.isDispatchThread()) {
			// The dispatch thread is the one that must run the marker event below, so waiting on
			// it would block until every timeout expires.
			throw new IllegalThreadStateException("Cannot call method from the event dispatcher thread");
		}

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		EventQueue queue = toolkit.getSystemEventQueue();
        
        int retry =0;
        long checkPointTime = System.currentTimeMillis();
		// Each pass posts a marker event behind whatever is queued. The loop runs as long as
		// events are pending, and passes shorter than IDLE_INTERVAL never count toward the retry
		// limit.
		while (queue.peekEvent() != null) {
			class RobotIdleLock {}
			
            RobotIdleLock lock = new RobotIdleLock();
			
			// The marker is posted while holding the lock. The dispatch thread can only notify
			// after wait() releases the lock, so the notification cannot be missed.
			synchronized (lock) {
				
				queue.postEvent(new InvocationEvent(toolkit, EMPTY_RUNNABLE, lock, true));

                try {
					// Wakes when the marker has been dispatched or after 2 s, whichever comes
					// first.
					lock.wait(2000);	// 2000 ms timeout before it returns
					AutoPilot.safeWait(); // Wait for the AP pause to finish if there is one.
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
			}

			// A pass longer than IDLE_INTERVAL counts as slow. After IDLE_MAXTRY (5) slow passes,
			// a further 5 s sleep follows, then a warning, and the method returns even though
			// events are still queued.
			if ((System.currentTimeMillis()-checkPointTime) > IDLE_INTERVAL) {
                try {
                    Thread.sleep(IDLE_INTERVAL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (++retry < IDLE_MAXTRY){
                    checkPointTime = System.currentTimeMillis();
                    continue;
                } else {
                    try {
                        Thread.sleep(IDLE_INTERVAL*5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    AutoPilot.warn("APRobotInterface.waitForIdle timeout.");
                    break;
                }
            }
        }
    }
    /** 
     * Sets whether Java Robot automatically waits for idle after generating the input events.
     */
	public void setAutoWaitForIdle(boolean autoWait) {
		sAutoWaitForIdle = autoWait;
	}
	
	/**
	 * Checks if Java Robot automatically waits for idle after generating the input events.
	 */
	public boolean isAutoWaitForIdle() {
		return sAutoWaitForIdle;
	}
	
	/**
	 * Sleeps the current thread (the test thread) for the specified number of
	 * milliseconds.
	 * 
	 * @param ms
	 *            period to sleep in milliseconds
	 */    
	public abstract void delay(final int ms);
	
	/** 
	 * Retrieves the automatic delay for the eventqueue. 
	 * The default value is zero milliseconds (no delay).
	 */
    public int getAutoDelay() {
    	return sAutoDelay;
    }

	/** 
	 * Sets the length of the automatic delay.
	 * The default value is zero milliseconds (no delay).
	 */
	public void setAutoDelay(final int ms) {
		// Accepts 0 through 60000 inclusive.
		if (ms < 0 || ms > 60 * 1000) {
			throw new IllegalArgumentException("ms must be between 0 and 60,000 milliseconds inclusive.");
		}
		sAutoDelay = ms;
	}

	/** 
	 * Sets the logging level to verbose.
	 */
	public abstract void setVerbose(boolean v);
	
	/**
	 * A no-op whose dispatch shows that every event queued before it has been handled.
	 */
	private static final Runnable EMPTY_RUNNABLE = new Runnable() {
		public void run() {}
	};
}
