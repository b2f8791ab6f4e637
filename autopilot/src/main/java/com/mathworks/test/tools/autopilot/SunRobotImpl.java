/*
 * Drives the GUI through java.awt.Robot, which moves the real pointer and presses real buttons and
 * keys. Window and menu actions are the exception: they are dispatched as synthetic AWT events
 * through AWTEventDispatcher, followed by waitForIdle. Mouse coordinates are relative to a
 * component and are converted through its on-screen location. Modifier masks become presses and
 * releases of the matching modifier keys around the key itself. The Robot and the verbose flag are
 * static, so every instance shares them.
 */
package com.mathworks.test.tools.autopilot;

import java.awt.AWTException;
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.MenuComponent;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

class SunRobotImpl extends APRobotInterface
{
    /**
     * Each constructor call replaces this field, so all instances use the Robot most recently
     * created.
     */
    private static Robot sRobot = null;
    private static boolean sVerboseMode = false;

    private SunRobotImpl()
    {
        try
        {
            // Robot's constructor throws AWTException where the platform does not allow low-level
            // input control, and the exception is rethrown unchecked with only its message.
            sRobot = new Robot();
        }
        catch (AWTException e)
        {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static APRobotInterface getInstance()
    {
        // Each call builds a new instance, and with it a new shared Robot.
        return new SunRobotImpl();
    }

    /**
     * Left empty: with a real pointer, the click count comes from the actual presses and is not
     * set here.
     */
    void setMaxClickCount(int maxClickCount)
    {
    }

    /**
     * Waits up to about 5 seconds, polling every 200 ms, for c to show, then proceeds either way.
     * Example: c at screen (100, 50) with x = 10 and y = 5 moves the pointer to (110, 55).
     */
    public void mouseMove(Component c, int x, int y)
    {
        Point location = new Point(0,0);
        long t0 = System.currentTimeMillis();

        //Loop until the component is showing or 5 seconds passes
        while (!c.isShowing() && (System.currentTimeMillis() - t0 < 5000))
        {
             delay(200);
        }

        // The screen location is fetched by method name through AutoPilot.invokeAndWait and cast
        // to Point.
        location = (Point) AutoPilot.invokeAndWait(c, "getLocationOnScreen");
        sRobot.mouseMove(location.x + x,
                                location.y + y);

        log("Mouse moved to " + location.toString() + ". " + "[" + c.toString() + "]");
    }

    /**
     * c appears only in the log line. The press lands on whatever is under the pointer, so
     * mouseMove must come first.
     */
    public void mousePress(Component c, int mouseKey)
    {
        sRobot.mousePress(mouseKey);
        log("Mouse pressed" + " [" + c.toString() + "]");
    }

    public void mouseRelease(Component c, int mouseKey)
    {
        sRobot.mouseRelease(mouseKey);
        log("Mouse released" + " [" + c.toString() + "]");
    }

    public void mouseWheel(Component c, int wheelNotches)
    {
        sRobot.mouseWheel(wheelNotches);
        log("Mouse wheel rotated " + String.valueOf(wheelNotches) + " notches" +
            " [" + c.toString() + "]");
    }

    public void keyPress(Component c, int keyCode)
    {
        // VK_UNDEFINED is skipped because Robot.keyPress throws IllegalArgumentException for an
        // invalid key code.
        if (keyCode != KeyEvent.VK_UNDEFINED)
        {
            sRobot.keyPress(keyCode);
        }
    }

    public void keyRelease(Component c, int keyCode)
    {
        if (keyCode != KeyEvent.VK_UNDEFINED)
        {
            sRobot.keyRelease(keyCode);
        }
    }

    /**
     * Presses one modifier key per set bit, checking Shift, AltGr, Alt, Meta and Ctrl in that
     * order. Each step clears the handled bit and recurses, so the depth is at most five, and
     * unknown bits are ignored. Example: SHIFT_MASK | CTRL_MASK presses Shift, then Control.
     */
    private void setModKeys(int modKeys)
    {
        if ((modKeys & KeyEvent.SHIFT_MASK) != 0)
        {
            sRobot.keyPress(KeyEvent.VK_SHIFT);
            modKeys &= ~KeyEvent.SHIFT_MASK;
            setModKeys(modKeys);
        }
        else if ((modKeys & KeyEvent.ALT_GRAPH_MASK) != 0)
        {
            sRobot.keyPress(KeyEvent.VK_ALT_GRAPH);
            modKeys &= ~KeyEvent.ALT_GRAPH_MASK;
            setModKeys(modKeys);
        }
        else if ((modKeys & KeyEvent.ALT_MASK) != 0)
        {
            sRobot.keyPress(KeyEvent.VK_ALT);
            modKeys &= ~KeyEvent.ALT_MASK;
            setModKeys(modKeys);
        }
        else if ((modKeys & KeyEvent.META_MASK) != 0)
        {
            sRobot.keyPress(KeyEvent.VK_META);
            modKeys &= ~KeyEvent.META_MASK;
            setModKeys(modKeys);
        }
        else if ((modKeys & KeyEvent.CTRL_MASK) != 0)
        {
            sRobot.keyPress(KeyEvent.VK_CONTROL);
            modKeys &= ~KeyEvent.CTRL_MASK;
            setModKeys(modKeys);
        }
    }

    /**
     * Uses the same order as setModKeys, so modifiers are released in the order they were pressed,
     * not reversed.
     */
    private void clearModKeys(int modKeys)
    {
        if ((modKeys & KeyEvent.SHIFT_MASK) != 0)
        {
            sRobot.keyRelease(KeyEvent.VK_SHIFT);
            modKeys &= ~KeyEvent.SHIFT_MASK;
            clearModKeys(modKeys);
        }
        else if ((modKeys & KeyEvent.ALT_GRAPH_MASK) != 0)
        {
            sRobot.keyRelease(KeyEvent.VK_ALT_GRAPH);
            modKeys &= ~KeyEvent.ALT_GRAPH_MASK;
            clearModKeys(modKeys);
        }
        else if ((modKeys & KeyEvent.ALT_MASK) != 0)
        {
            sRobot.keyRelease(KeyEvent.VK_ALT);
            modKeys &= ~KeyEvent.ALT_MASK;
            clearModKeys(modKeys);
        }
        else if ((modKeys & KeyEvent.META_MASK) != 0)
        {
            sRobot.keyRelease(KeyEvent.VK_META);
            modKeys &= ~KeyEvent.META_MASK;
            clearModKeys(modKeys);
        }
        else if ((modKeys & KeyEvent.CTRL_MASK) != 0)
        {
            sRobot.keyRelease(KeyEvent.VK_CONTROL);
            modKeys &= ~KeyEvent.CTRL_MASK;
            clearModKeys(modKeys);
        }
    }

    /**
     * The modifiers go down before the key, so the key is seen with them held. A keyCode of
     * VK_UNDEFINED presses only the modifiers.
     */
    public void keyPress(Component c, int keyCode, int modKeys)
    {

        setModKeys(modKeys);

        if (keyCode != KeyEvent.VK_UNDEFINED)
        {
            sRobot.keyPress(keyCode);
        }
    }

    public void keyRelease(Component c, int keyCode, int modKeys)
    {
        // The modifiers are released before the key, so the key release is seen without them.
        clearModKeys(modKeys);

        if (keyCode != KeyEvent.VK_UNDEFINED)
        {
            sRobot.keyRelease(keyCode);
        }
    }

    public void activateWindow(Window w)
    {
        // Activation is a synthetic event rather than a real click on the window, and waitForIdle
        // runs before the method returns.
        AWTEventDispatcher.dispatchAWTEvent(new WindowEvent(w, WindowEvent.WINDOW_ACTIVATED));
        waitForIdle();
    }
    
    public void closeWindow(Window w)
    {
        AWTEventDispatcher.dispatchAWTEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
        waitForIdle();
    }

    /**
     * Fires the item's listeners through a synthetic event instead of a pointer click. A
     * MenuComponent that is neither kind dispatches nothing but still waits for idle.
     */
    public void selectMenu(MenuComponent m)
    {
        if (m instanceof CheckboxMenuItem)
        {
            // A checkbox item toggles: it is set to its new state first, so a checked item is
            // unchecked and gets DESELECTED. The event's item is the first selected object, or the
            // menu item itself when getSelectedObjects returns null because the item was unchecked.
            final Object[] objs = ((ItemSelectable)m).getSelectedObjects();
            final boolean state = !((CheckboxMenuItem)m).getState();
            ((CheckboxMenuItem)m).setState(state);
            AWTEventDispatcher.dispatchAWTEvent(
                new ItemEvent(
                    (ItemSelectable)m,
                    ItemEvent.ITEM_STATE_CHANGED,
                    (objs==null) ? m : objs[0],
                    state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
        }
        else if (m instanceof MenuItem)
        {
            AWTEventDispatcher.dispatchAWTEvent(
                new ActionEvent(
                    m,
                    ActionEvent.ACTION_PERFORMED,
                    ((MenuItem)m).getActionCommand()));
        }
        waitForIdle();
    }

    /**
     * An MWT checkbox's state is not changed here. The event reports DESELECTED when the item is
     * currently checked and SELECTED when it is not, while a plain MWMenuItem gets an empty action
     * command.
     */
    public void selectMenu(com.mathworks.mwt.MWMenuComponent m)
    {
        if (m instanceof com.mathworks.mwt.MWCheckboxMenuItem)
        {
            final Object[] objs = ((ItemSelectable)m).getSelectedObjects();
            AWTEventDispatcher.dispatchAWTEvent(
                new ItemEvent(
                    (ItemSelectable)m,
                    ItemEvent.ITEM_STATE_CHANGED,
                    (objs==null) ? m : objs[0],
                    ((com.mathworks.mwt.MWCheckboxMenuItem)m).getState() ? ItemEvent.DESELECTED :
                                                       ItemEvent.SELECTED));
        }
        else if (m instanceof com.mathworks.mwt.MWMenuItem)
        {
            AWTEventDispatcher.dispatchAWTEvent(
                new ActionEvent(
                    m,
                    ActionEvent.ACTION_PERFORMED,
                    ""));
        }
        waitForIdle();
    }

    public void setAutoWaitForIdle(boolean isOn)
    {
        super.setAutoWaitForIdle(isOn);

    }

    /**
     * A negative ms makes Thread.sleep throw IllegalArgumentException. An interrupt ends the sleep
     * early and skips safeWait.
     */
    public void delay(int ms)
    {
        try
        {
            java.lang.Thread.sleep(ms);
            AutoPilot.safeWait();
        }
        catch (java.lang.InterruptedException ie)
        {
        }
    }

    public void setVerbose(boolean verbose)
    {
        // The flag is static, so it switches logging for every instance.
        sVerboseMode = verbose;
    }

    private void log(String message)
    {
        if (sVerboseMode)
        {
            AutoPilot.sLogger.log(APLogLevel.ROBOT,
                               "SunRobotImpl: " + message);
        }
    }
}
