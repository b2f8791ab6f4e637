package com.mathworks.test.tools.autopilot;

/**
 * This interface defines clicking behavior of the component.<p>
 * Here is some example to describe various method calls
 * to move mouse over the component and to click with the left or the 
 * right button.
 * <BLOCKQUOTE><PRE>
 * // Clicking with the default button
 * component.click();
 * // Clicking with the right button
 * component.click(java.awt.event.InputEvent.BUTTON3_MASK);
 * // Clicking with the left button at the position {100,100}
 * component.click(java.awt.event.InputEvent.BUTTON1_MASK,100,100)
 * </PRE></BLOCKQUOTE>
 * @see    com.mathworks.test.tools.autopilot.APTypeable
 */
public interface APClickable {

    /**
     * Clicks with the first mouse button in the middle of the 
     * component's bounds. 
     */
    public abstract void click();

    /**
     * Clicks with given button. Mouse pointer is moved over the component 
     * at the middle of its bounds.   
     * @param modifiers        Mouse button used to click, BUTTONXX_MASK.
     * @see    java.awt.event.InputEvent
     */
    public abstract void click(int modifiers);

    /**
     * Clicks with given button at defined position. Mouse pointer is moved
     * over the component at the given position. 
     * @param modifiers        Mouse button used to click, BUTTONXX_MASK.
     * @param currentPositionX X position of the mouse cursor.
     * @param currentPositionY Y position of the mouse cursor.
     * @see    java.awt.event.InputEvent
     */
    public abstract void click(int modifiers, int currentPositionX, int currentPositionY);

    /**
     * Double clicks with the first mouse button in the middle of the 
     * component's bounds. 
     */
    public abstract void clickx2();

    /**
     * Simulates double clicking with given button. This method simulates
     * down, up, down and up events in the middle of the component's
     * bounds.   
     * @param modifiers InputEvent.BUTTONXX_MASK.
     * @see  java.awt.event.InputEvent
     */
    public abstract void clickx2(int modifiers);
    
    /**
     * Double clicks at defined position with given button.
     * This method simulates down, up, down and up events at the given position.
     * @param modifiers a mask consisting of BUTTONn_MASK and optional CTRL, SHIFT modifiers. 
     * @param currentPositionX X position of the mouse cursor.
     * @param currentPositionY Y position of the mouse cursor.
     * @see  java.awt.event.InputEvent
     */
    public abstract void clickx2(int modifiers, int currentPositionX, int currentPositionY);

    /**
     * Triple clicks with the first mouse button in the middle of the 
     * component's bounds. 
     */
    public abstract void clickx3();

    /**
     * Simulates three clicks with given button. This method simulates
     * three successive down and up events in the middle of the component's
     * bounds.   
     * @param modifiers mouse button used to click, BUTTONXX_MASK.
     * @see  java.awt.event.InputEvent
     */
    public abstract void clickx3(int modifiers);
    
    /**
     * Simulates three clicks with given button at a precise location. This method simulates
     * three successive down and up events at the location given.   
     * @param modifiers mouse button used to click, BUTTONXX_MASK.
     * @param currentPositionX x position of the mouse cursor.
     * @param currentPositionY y position of the mouse cursor.
     * @see  java.awt.event.InputEvent
     */
    public abstract void clickx3(int modifiers, int currentPositionX, int currentPositionY);

}
