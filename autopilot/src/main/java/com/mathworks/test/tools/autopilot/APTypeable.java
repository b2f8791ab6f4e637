package com.mathworks.test.tools.autopilot;

/**
 * <b> EXPERIMENTAL </b> <br>
 * See {@link AutoPilot} and {@link APRobot} for more details.<br>
 *
 */

public interface APTypeable {
    /**
     * Sets a KeyDown on a substitution Modifier Key. e.g. - Ctrl+V. That is, setModKey(KeyEvent.VK_CONTROL)
     * 
     * @param modKey modifier (keycode) for key to hold down
     */
    void setModKey(int modKey);

    /**
     * Releases a KeyUp on a substitution Modifier Key. e.g. - CtrlV. That is, clearModKey(KeyEvent.VK_CONTROL)
     * 
     * @param modKey modifier (keycode)for key to release
     */
    void clearModKey(int modKey);

    /**
     * Emulate a KeyDown and KeyUp for the keyCode with respect to the underlying component.
     * 
     * @param keyCode keycode of key to type
     */
    void type(int keyCode);

    /**
     * Emulate a KeyDown and KeyUp for keyChar with respect to the underlying component.
     * 
     * @param keyChar keychar of key to type
     */
    void type(char keyChar);

    /**
     * Type a particular String. No newline is added to the end of the String. See
     * {@link APRobot#type(java.awt.Component, String)}.
     * 
     * @param str - the String to type.
     */
    void type(String str);

    /**
     * Type a particular String along with a newline. See {@link APRobot#type(java.awt.Component, String)}.
     * 
     * @param str - the String to type.
     */
    void typeln(String str);

    /**
     * Types a specified modifier and keycode with respect to the underlying component.
     * 
     * @param key key code
     * @param modKey modifier key
     */
    void type(int key, int modKey);

    /**
     * Types a specified modifier and keychar with respect to the underlying component.
     * 
     * @param key key char
     * @param modKey modifier key
     */
    void type(char key, int modKey);

    /**
     * Types a string plus modifier with respect to the underlying component.
     * 
     * @param str string to type
     * @param modKey modifier key
     */
    void type(String str, int modKey);

    /**
     * Types a string plus newline plus modifier with respect to the underlying component.
     * 
     * @param str string to type
     * @param modKey modifier key
     */
    void typeln(String str, int modKey);
}
