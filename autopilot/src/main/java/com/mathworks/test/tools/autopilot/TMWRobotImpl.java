/*
 * Simulates mouse, wheel and key input by handing synthetic AWT events to AWTEventDispatcher,
 * without moving the real pointer. Each instance tracks the pointer position relative to the last
 * component, the held modifier and button masks, whether the pointer is inside that component, and
 * the click count. Calls therefore need the order mouseMove, mousePress, mouseRelease for press
 * and click events to carry the right coordinates and counts. The last component moved over is
 * static, so a move by any instance to a different component sends MOUSE_EXITED to the one before.
 */
package com.mathworks.test.tools.autopilot;

import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.MenuComponent;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowEvent;

class TMWRobotImpl extends APRobotInterface
{
    /**
     * cx and cy are set only by mouseMove, and press, release and wheel events reuse them.
     */
    private int cx = 0; // component relative x-coordinate
    private int cy = 0; // component relative y-coordinate
    private int dx = 0; // delta x
    private int dy = 0; // delta y
    /**
     * keyPress ORs bits into this mask and keyRelease toggles them off. Every mouse and key event
     * carries it.
     */
    private int fModifiers = 0; // modifier mask; which one is currently down
    private boolean fMouseDown = false; // flag - the mouse button is down
    /**
     * Replaced, not merged, by each mousePress and not cleared on release.
     */
    private int fButtons = 0; // mask of the mouse buttons that are down
    private boolean fMouseInside = false; // flag - the mouse is inside the component
    /**
     * Held in the range 1 to 3 by setMaxClickCount and reset to 1 after each MOUSE_CLICKED.
     */
    private int fMaxClickCount = 1; // the desired click count - default = 1
    /**
     * Starts at 1, because fMaxClickCount is already initialised, and rises by one per release
     * until it reaches fMaxClickCount.
     */
    private int fClickCount = fMaxClickCount; // the current count of the click sequence
    /**
     * The component targeted by the last mouseMove of any instance; it receives MOUSE_EXITED when
     * the pointer moves elsewhere.
     */
    private static Component sFocusedComponent = null;

    private TMWRobotImpl()
    {
    }

    public static APRobotInterface getInstance()
    {
        return new TMWRobotImpl();
    }

    void setMaxClickCount(int maxClickCount)
    {
        // Any value outside 1 to 3, such as 0 or 4, becomes 1. The setting lasts only until the
        // next MOUSE_CLICKED resets it.
        fMaxClickCount = ((maxClickCount >= 1) && (maxClickCount <= 3)) ? maxClickCount : 1;
    }

    public void mouseMove(Component c, int x, int y)
    {
        cx = x;
        cy = y;
        // The exit point lies 5 pixels beyond the previous component's bottom-right corner, so it
        // is outside that component. A component that is no longer showing gets no exit event.
        if ((sFocusedComponent != null) &&
            (!c.equals(sFocusedComponent)) &&
            (sFocusedComponent.isShowing()))
        {
            AWTEventDispatcher.dispatchAWTEvent(
                new MouseEvent(
                    sFocusedComponent,
                    MouseEvent.MOUSE_EXITED,
                    System.currentTimeMillis(),
                    fModifiers,
                    sFocusedComponent.getWidth() + 5,
                    sFocusedComponent.getHeight() + 5,
                    0,
                    false));
            fMouseInside = false;
        }
        sFocusedComponent = c;
        // getBounds is in parent coordinates, so the relative point is shifted by bounds.x and
        // bounds.y before the test, which amounts to 0 <= x < width and 0 <= y < height. Example:
        // bounds (20, 30, 100, 40) with x = 10 and y = 5 tests (30, 35), which is inside.
        Rectangle bounds = c.getBounds();
        if (fMouseDown)
        {
            // When mouse is down, always dispatch MOUSE_DRAGGED, carrying the pressed buttons,
            // regardless of fMouseInside condition
            AWTEventDispatcher.dispatchAWTEvent(
                new MouseEvent(
                    c,
                    MouseEvent.MOUSE_DRAGGED,
                    System.currentTimeMillis(),
                    fButtons | fModifiers,
                    x,
                    y,
                    0,
                    false));
        }
        else
        {
            // only send MOUSE_ENTERED when the mouse is outside the component
            if (bounds.contains(bounds.x + x, bounds.y + y) && !fMouseInside)
            {
                AWTEventDispatcher.dispatchAWTEvent(
                    new MouseEvent(
                        c,
                        MouseEvent.MOUSE_ENTERED,
                        System.currentTimeMillis(),
                        fModifiers,
                        x,
                        y,
                        0,
                        false));
                fMouseInside = true;
            }
            else
            {
                // Leaving the component sends MOUSE_EXITED once and clears the flag, so the next
                // inside move sends MOUSE_ENTERED again.
                if (fMouseInside && !bounds.contains(bounds.x + x, bounds.y + y))
                {
                    AWTEventDispatcher.dispatchAWTEvent(
                        new MouseEvent(
                            c,
                            MouseEvent.MOUSE_EXITED,
                            System.currentTimeMillis(),
                            fModifiers,
                            x,
                            y,
                            0,
                            false));
                    fMouseInside = false;
                }
            }
            // MOUSE_MOVED is sent for every move while no button is down, after any entered or
            // exited event.
            AWTEventDispatcher.dispatchAWTEvent(
                new MouseEvent(
                    c,
                    MouseEvent.MOUSE_MOVED,
                    System.currentTimeMillis(),
                    fModifiers,
                    x,
                    y,
                    0,
                    false));
        }
    }

    /**
     * Uses the coordinates from the last mouseMove and the current click count. The popup-trigger
     * flag is set when mouseKey includes button 3, and after this call mouseMove sends drags
     * carrying these buttons.
     */
    public void mousePress(Component c, int mouseKey)
    {
        AWTEventDispatcher.dispatchAWTEvent(
            new MouseEvent(
                c,
                MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(),
                mouseKey | fModifiers,
                cx,
                cy,
                fClickCount,
                (mouseKey & InputEvent.BUTTON3_MASK) != 0));
        fMouseDown = true;
        fButtons = mouseKey;
    }

    public void mouseRelease(Component c, int mouseKey)
    {
        AWTEventDispatcher.dispatchAWTEvent(
            new MouseEvent(
                c,
                MouseEvent.MOUSE_RELEASED,
                System.currentTimeMillis(),
                mouseKey | fModifiers,
                cx,
                cy,
                fClickCount,
                false));
        // Each release before the count reaches fMaxClickCount only advances it. The release that
        // reaches it also sends MOUSE_CLICKED and resets both counts to 1. Example: after
        // setMaxClickCount(2), the first press and release carry count 1 and send no click. The
        // second pair carries count 2, sends MOUSE_CLICKED with count 2, and resets.
        fMouseDown = false;
        if (fClickCount < fMaxClickCount)
        {
            ++fClickCount;
        }
        else
        {
            AWTEventDispatcher.dispatchAWTEvent(
                new MouseEvent(
                    c,
                    MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(),
                    mouseKey | fModifiers,
                    cx,
                    cy,
                    fClickCount,
                    false));
            fMaxClickCount = 1;
            fClickCount = 1;
        }
    }

    public void mouseWheel(Component c, int wheelNotches)
    {
        // Sends one event per notch, each carrying one notch in the wheel's direction. Zero
        // notches sends nothing.
        int wheelDirection = Integer.signum(wheelNotches);
        // Each event has scroll amount 3 and a rotation of +1 or -1.
        for (int i=0; i<Math.abs(wheelNotches); i++)
        {
            AWTEventDispatcher.dispatchAWTEvent(
                    new MouseWheelEvent(
                    c,
                    MouseEvent.MOUSE_WHEEL,
                    System.currentTimeMillis(),
                    fModifiers,
                    cx,
                    cy,
                    1,
                    false,
                    MouseWheelEvent.WHEEL_UNIT_SCROLL,
                    3,
                    wheelDirection));
        }
    }

    public void keyPress(Component c, int keyCode)
    {
        // Passing the held mask as modKeys ORs in nothing new, so only the key itself is pressed.
        keyPress(c, keyCode, fModifiers);
    }

    public void keyRelease(Component c, int keyCode)
    {
        // Passing the held mask as modKeys makes the XOR in keyRelease clear every held bit, so
        // fModifiers is 0 afterwards.
        keyRelease(c, keyCode, fModifiers);
    }

    public void keyPress(Component c, int keyCode, int modKeys)
    {
        // Modifiers given with VK_UNDEFINED are only recorded; nothing is dispatched until a real
        // key arrives.
        if ((modKeys != 0))
        {
            fModifiers |= modKeys;
            if (keyCode == KeyEvent.VK_UNDEFINED)
                return; // this is just a modifier key down
        }
        // The character is looked up for the key and the full held mask, and both the pressed and
        // the typed event carry it. A typed event follows every pressed key.
        char keyChar = CharBindingMap.getInstance().getKeyCodeChar(keyCode, fModifiers);
        AWTEventDispatcher.dispatchAWTEvent(
            new KeyEvent(
                c,
                KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(),
                fModifiers,
                keyCode,
                keyChar));

        AWTEventDispatcher.dispatchAWTEvent(
            new KeyEvent(
                c,
                KeyEvent.KEY_TYPED,
                System.currentTimeMillis(),
                fModifiers,
                KeyEvent.VK_UNDEFINED,
                keyChar));
    }

    public void keyRelease(Component c, int keyCode, int modKeys)
    {
        if ((modKeys != 0))
        {
            // XOR toggles the given bits. Example: with SHIFT | CTRL held, releasing CTRL leaves
            // SHIFT, while a bit that was not held would be turned on.
            fModifiers ^= modKeys;
            if (keyCode == KeyEvent.VK_UNDEFINED)
                return; // this is just a release of the modifier key
        }
        // The character is looked up after the modifiers change, so it reflects the mask that
        // remains held.
        char keyChar = CharBindingMap.getInstance().getKeyCodeChar(keyCode, fModifiers);

        AWTEventDispatcher.dispatchAWTEvent(
            new KeyEvent(
                c,
                KeyEvent.KEY_RELEASED,
                System.currentTimeMillis(),
                fModifiers,
                keyCode,
                keyChar));
    }

    public void activateWindow(Window w)
    {
        // Unlike selectMenu, this method does not call waitForIdle after dispatching.
        AWTEventDispatcher.dispatchAWTEvent(new WindowEvent(w, WindowEvent.WINDOW_ACTIVATED));
    }

    public void closeWindow(Window w)
    {
        AWTEventDispatcher.dispatchAWTEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
    }

    /**
     * A checkbox item is toggled first and the event reports its new state. Any other MenuItem
     * gets ACTION_PERFORMED with its action command.
     */
    public void selectMenu(MenuComponent m)
    {
        if (m instanceof CheckboxMenuItem)
        {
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
     * The MWT checkbox state is left unchanged, and the event reports the opposite of the current
     * state.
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

    public void delay(int ms)
    {
        // ms must lie between 0 and 60000 inclusive. An interrupt ends the sleep early and skips
        // safeWait.
        if( ms < 0 || ms > 60000 )
        {
            throw new IllegalArgumentException("ms must be between 0 and 60,000 milliseconds inclusive.");
        }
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
        // true maps to dispatcher verbosity level 2 and false to 0.
        AWTEventDispatcher.setVerbose(verbose ? 2 : 0);
    }
}
