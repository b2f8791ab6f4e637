package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.MWMenuComponent;
import com.mathworks.util.PlatformInfo;

import java.awt.Component;
import java.awt.MenuComponent;
import java.awt.Window;

/**
 * The <code>APRobot</code> class implements a robot API for generating:
 * <ul>
 * <li>Keyboard events</li>
 * <li>Mouse events</li>
 * <li>Menu selections &amp; cancellations</li>
 * </ul>
 * @see SunRobotImpl
 * @see TMWRobotImpl
 */
public class APRobot extends APRobotInterface {

    /**
     * Defines a constant used for method calls invoked on an object of<code>APRobot</code>
     * when you want to use the AutoPilot API framework for generating mouse, keyboard, window and
     * menu activity. For example, <code>selectMenu</code>, <code>mousePress</code>,
     * <code>mouseMove</code> and <code>keyPress</code> methods trigger activity programmatically
     * rather than actually moving the system pointer.
     * 
     * @see #getMode()
     * @see #SUN_ROBOT_MODE
     */
    public static final int TMW_EVENT_MODE = 0;

    /**
     * Defines a constant used for method calls invoked on an object of <code>APRobot</code>when you
     * want to use the operating system framework for generating mouse, keyboard, window and menu
     * activity. For example, <code>selectMenu</code>, <code>mousePress</code>,
     * <code>mouseMove</code> and <code>keyPress</code> methods simulate a user working with these
     * components or controls.
     * 
     * @see #getMode()
     * @see #TMW_EVENT_MODE
     */
    public static final int SUN_ROBOT_MODE = 1;

    // Robot mode
    private static int sMode = TMW_EVENT_MODE;

    // AutoPilot robot implementation
    private APRobotInterface fRobot;

    // auto delay time (in ms)
    private static int fAutoDelay = 0;

    /**
     * Gets the current AutoPilot mode.
     * 
     * @return mode
     * 
     * @see #setMode(int)
     */
    public static int getMode() {
        return sMode;
    }

    /**
     * Sets the current AutoPilot mode.
     * 
     * @param mode to set must be either <code>SUN_ROBOT_MODE</code> or<code>TMW_EVENT_MODE</code>
     */
    public static void setMode(int mode) {
        // The mode is not validated. Any value other than SUN_ROBOT_MODE behaves as
        // TMW_EVENT_MODE, and only instances created after the change use it.
        sMode = mode;
    }

    static {
        // Runs after the field initializer, so at class load platform versions 4 to 7 get
        // SUN_ROBOT_MODE and all others get TMW_EVENT_MODE. A later setMode overrides this choice.
        final int version = PlatformInfo.getVersion();
        // Use the Sun robot for known versions only
        if (version == 4 || version == 5 || version == 6 || version == 7) {
            sMode = SUN_ROBOT_MODE;
        } else {
            sMode = TMW_EVENT_MODE;
        }
    }

    /**
     * Construct using the available implementation
     */
    private APRobot(APRobotInterface robot) {
        fRobot = robot;
    }

    private APRobot() {
    }

    /**
     * Returns an instance of APRobot.
     * 
     * @return APRobot instance
     */
    public static APRobot getInstance() {
        APRobotInterface robot;
        // The mode is read once here, so an existing wrapper keeps its implementation even if the
        // mode changes later.
        switch (sMode) {
        case SUN_ROBOT_MODE:
            robot = SunRobotImpl.getInstance();
            break;
        case TMW_EVENT_MODE:
            robot = TMWRobotImpl.getInstance();
            break;
        // An unknown mode falls back to the event implementation.
        default:
            robot = TMWRobotImpl.getInstance();
        }
        return new APRobot(robot);
    }

    /**
     * Sets the number of mouse clicks to attempted - a number greater than one is detected as a
     * double click.
     * 
     * @param count the number of clicks to issue when the mouse button is released
     */
    void setMaxClickCount(int count) {
        fRobot.setMaxClickCount(count);
    }

    /**
     * Moves the mouse to a position relative to the upper-left corner of the component, optionally
     * waits for the AWT event queue to be empty before returning.
     * 
     * @param component to interact with
     * @param x absolute coordinate in component space
     * @param y absolute coordinate in component space
     */
    public void mouseMove(Component component, int x, int y) {
        // x and y are relative to the component's upper-left corner, not the screen.
        fRobot.mouseMove(component, x, y);
        afterEvent();
    }

    /**
     * Presses a given mouse button, optionally waits for the AWT event queue to be empty before
     * returning.
     * 
     * @see #mouseRelease(Component, int)
     */
    public void mousePress(Component component, int buttons) {
        fRobot.mousePress(component, buttons);
        afterEvent();
    }

    /**
     * Releases a given mouse button, optionally waits for the AWT event queue to be empty before
     * returning. To simulate a mouse click, you would usually press and release the same mouse
     * button.
     * 
     * @param component to interact with
     * @param buttons a mask indicating which buttons to release
     */
    public void mouseRelease(Component component, int buttons) {
        fRobot.mouseRelease(component, buttons);
        afterEvent();
    }

    /**
     * Rotates the mouse wheel on the component, optionally waits for the AWT event queue to be
     * empty before returning.
     * 
     * @param rotation the wheel rotation
     */
    public void mouseWheel(Component component, int rotation) {
        fRobot.mouseWheel(component, rotation);
        afterEvent();
    }

    /**
     * Presses a given key code, optionally waits for the AWT event queue to be empty before
     * returning.
     * 
     * @param component to interact with
     * @param key identifies the key to press
     */
    public void keyPress(Component component, int key) {
        fRobot.keyPress(component, key);
        afterEvent();
    }

    /**
     * Releases a given key code, optionally waits for the AWT event queue to be empty before
     * returning. To simulate pressing a key of interest, you would usually press and release the
     * same key code.
     */
    public void keyRelease(Component component, int key) {
        fRobot.keyRelease(component, key);
        afterEvent();
    }

    /**
     * Presses a given key code and modifier, optionally waits for the AWT event queue to be empty
     * before returning.
     */
    public void keyPress(Component c, int key, int modifiers) {
        fRobot.keyPress(c, key, modifiers);
        afterEvent();
    }

    /**
     * Releases a given key press and modifier, optionally waits for the AWT event queue to be empty
     * before returning. To simulate generating an event of interest, you would usually specify the
     * key code and modifier to press and release the same key code.
     */
    public void keyRelease(Component c, int key, int modifiers) {
        fRobot.keyRelease(c, key, modifiers);
        afterEvent();
    }

    /**
     * Selects the window.
     * 
     * @param window window
     */
    public void activateWindow(Window window) {
        fRobot.activateWindow(window);
        afterEvent();
    }

    /**
     * Closes this window.
     * 
     * @param window window
     */
    public void closeWindow(Window window) {
        fRobot.closeWindow(window);
        afterEvent();
    }

    /**
     * Selects a menu in a menu hierarchy. Applies to MWT menus and AWT menu items found in
     * MenuBars, menus and popup menus.
     * 
     * @param menuItem menu tree
     */
    public void selectMenu(MenuComponent menuItem) {
        fRobot.selectMenu(menuItem);
        afterEvent();
    }

    /**
     * Selects a menu in a menu hierarchy. Applies to MWT menus.
     * 
     * @param menuItem menu
     */
    public void selectMenu(MWMenuComponent menuItem) {
        fRobot.selectMenu(menuItem);
        afterEvent();
    }

    /**
     * If <code>true</code> waits for the AWT event queue to become empty after each event is
     * generated.
     * 
     * @param enabled true to enable
     */
    public void setAutoWaitForIdle(boolean enabled) {
        // Settings calls like this one are passed to the implementation without triggering
        // afterEvent.
        fRobot.setAutoWaitForIdle(enabled);
    }

    /**
     * Checks if the Robot automatically calls <code>waitForIdle</code> after producing an event.
     * 
     * @return whether or not there is an automatic delay
     */
    public boolean isAutoWaitForIdle() {
        return fRobot.isAutoWaitForIdle();
    }

    /**
     * Sleep millis milliseconds.
     * 
     * @param millis
     */
    public void delay(int millis) {
        // Unlike the event methods, delay does not trigger afterEvent.
        fRobot.delay(millis);
    }

    /**
     * Gets the amount of time (delay) in ms after each event is generated.
     * 
     * @return current event delay
     */
    public int getAutoDelay() {
        return fRobot.getAutoDelay();
    }

    /**
     * Sets the amount of time (delay) in ms after each event is generated.
     * 
     * @param millis new event delay
     */
    public void setAutoDelay(int millis) {
        fRobot.setAutoDelay(millis);
    }

    /**
     * Sets whether or not to print info to the console/log for each robot event generated.
     * 
     * @param verbose set to true to enable verbose mode
     */
    public void setVerbose(boolean verbose) {
        fRobot.setVerbose(verbose);
    }

    private void afterEvent() {
        // The queue is drained before the delay, so the delay starts once pending events have been
        // handled.
        autoWaitForIdle();

        autoDelay();
    }

    /**
     * Helper method to return control to GUI components.
     */
    private void autoWaitForIdle() {
        // only idle this if requested
        if (sAutoWaitForIdle) {
            waitForIdle();
        }
    }

    /**
     * Helper method to delay after an event. Only delays if an autodelay has been specified.
     */
    private void autoDelay() {
        // A delay of zero or less means no pause.
        if (sAutoDelay > 0) {
            fRobot.delay(sAutoDelay);
        }
    }
}
