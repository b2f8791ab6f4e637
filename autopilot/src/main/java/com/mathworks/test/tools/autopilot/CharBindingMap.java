package com.mathworks.test.tools.autopilot;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

/**
 * The keys of a US keyboard: which key and modifiers type a character, and which character a key
 * types with the modifiers held.
 */
class CharBindingMap {
    // Each key's unshifted and shifted characters.
    private static final String PLAIN = "`1234567890-=[]\\;',./";
    private static final String SHIFTED = "~!@#$%^&*()_+{}|:\"<>?";
    private static final int[] KEYS = {
        KeyEvent.VK_BACK_QUOTE, KeyEvent.VK_1, KeyEvent.VK_2, KeyEvent.VK_3, KeyEvent.VK_4,
        KeyEvent.VK_5, KeyEvent.VK_6, KeyEvent.VK_7, KeyEvent.VK_8, KeyEvent.VK_9, KeyEvent.VK_0,
        KeyEvent.VK_MINUS, KeyEvent.VK_EQUALS, KeyEvent.VK_OPEN_BRACKET,
        KeyEvent.VK_CLOSE_BRACKET, KeyEvent.VK_BACK_SLASH, KeyEvent.VK_SEMICOLON,
        KeyEvent.VK_QUOTE, KeyEvent.VK_COMMA, KeyEvent.VK_PERIOD, KeyEvent.VK_SLASH };
    // Keys that type a control character, whatever the modifiers.
    private static final String CONTROLS = " \n\t\b\u001b\u007f";
    private static final int[] CONTROL_KEYS = {
        KeyEvent.VK_SPACE, KeyEvent.VK_ENTER, KeyEvent.VK_TAB, KeyEvent.VK_BACK_SPACE,
        KeyEvent.VK_ESCAPE, KeyEvent.VK_DELETE };

    private static final CharBindingMap sInstance = new CharBindingMap();

    private CharBindingMap() {
    }

    static CharBindingMap getInstance() {
        return sInstance;
    }

    /**
     * @return the key that types c, or VK_UNDEFINED when no key does
     */
    int getCharKeyCode(char c) {
        if (c >= 'a' && c <= 'z') {
            return KeyEvent.VK_A + (c - 'a');
        } else if (c >= 'A' && c <= 'Z') {
            return KeyEvent.VK_A + (c - 'A');
        } else if (PLAIN.indexOf(c) >= 0) {
            return KEYS[PLAIN.indexOf(c)];
        } else if (SHIFTED.indexOf(c) >= 0) {
            return KEYS[SHIFTED.indexOf(c)];
        } else if (CONTROLS.indexOf(c) >= 0) {
            return CONTROL_KEYS[CONTROLS.indexOf(c)];
        }
        return KeyEvent.VK_UNDEFINED;
    }

    /**
     * @return SHIFT_MASK for the characters typed with Shift, else 0
     */
    int getCharModifiers(char c) {
        return (c >= 'A' && c <= 'Z') || SHIFTED.indexOf(c) >= 0 ? InputEvent.SHIFT_MASK : 0;
    }

    /**
     * @return the character the key types with the modifiers; '\0' for a key that types none, so
     *         the result is always a valid KEY_TYPED character
     */
    char getKeyCodeChar(int keyCode, int modifiers) {
        boolean shift = (modifiers & InputEvent.SHIFT_MASK) != 0;
        for (int i = 0; i < CONTROL_KEYS.length; i++) {
            if (CONTROL_KEYS[i] == keyCode) {
                return CONTROLS.charAt(i);
            }
        }
        if (keyCode >= KeyEvent.VK_A && keyCode <= KeyEvent.VK_Z) {
            if ((modifiers & InputEvent.CTRL_MASK) != 0) {
                return (char) (keyCode - KeyEvent.VK_A + 1);
            }
            return (char) ((shift ? 'A' : 'a') + (keyCode - KeyEvent.VK_A));
        }
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i] == keyCode) {
                return (shift ? SHIFTED : PLAIN).charAt(i);
            }
        }
        return '\0';
    }
}
