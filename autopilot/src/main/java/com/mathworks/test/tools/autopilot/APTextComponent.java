/*
 * Wraps an AWT, Swing or MWT text component so a test can type into it. The constructor picks a
 * toolkit-specific adapter from the component's runtime type and keeps it. `getEventTarget` sends
 * input to the inner MWT text canvas when one can be found. The key-code `type` passes the key to
 * the base class and then waits for the robot to go idle, but the char form does not wait.
 */
package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.MWTextField;
import com.mathworks.mwt.text.MWTextComponent;

import java.awt.Component;
import java.awt.TextComponent;
import java.awt.TextField;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * <b> EXPERIMENTAL </b> See {@link AutoPilot} and {@link APRobot} for more details. This class extends
 * {@link APComponent} and supports typing, mouse selections and dragging.
 */

public class APTextComponent extends APComponent {

    /**
     * Set once by the constructor and null when the component is none of the three supported text
     * types.
     */
    private TextComponentImpl fTextComponent = null;

    /**
     * Constructs an APComponent for the given component.
     * 
     * @param comp - Component to interact with.
     */
    protected APTextComponent(Component comp) {
        super(comp);
        // `getInstance` tests the AWT type first, then the Swing type, then the MWT type. The
        // first match wins and no match gives null.
        fTextComponent = TextComponentImpl.getInstance(comp);
    }

    /**
     * For MWT text components, events are directed at the inner text canvas when exactly one is found; otherwise at
     * the component itself.
     */
    protected Component getEventTarget() {
        // The default target is the wrapped component itself, which is also used for AWT and Swing
        // text components.
        Component target = (Component)fComp;

        if (fComp instanceof com.mathworks.mwt.text.MWTextComponent) {
            // Searches inside the MWT component for the nested canvas by its fully qualified class
            // name given as a string.
            Component[] canvases = AutoPilot.findComponent((com.mathworks.mwt.text.MWTextComponent)fComp,
                                                             "com.mathworks.mwt.text.MWTextView$TextCanvas", null);
            if (canvases != null && canvases.length == 1) {
                target = canvases[0];
            }
        }

        return target;
    }

    /**
     * Type keyCode with set modifier.
     */
    public void type(int keyCode, int modifierMask) {
        super.type(keyCode, modifierMask);
        // wait until the event queue is idle
        fRobot.waitForIdle();
    }

    /**
     * Only delegates to the base class, so unlike the key-code overload it does not wait for the
     * robot to go idle afterwards.
     */
    public void type(char keyChar, int modifierMask) {
        super.type(keyChar, modifierMask);
    }

    /*
     * Quarantine non-public methods to TextComponentImpl implementation.
     */
    private static abstract class TextComponentImpl {
        private Component fTextComponent;

        protected TextComponentImpl(Component textComponent) {
            this.setObject(textComponent);
        }

        Component getObject() {
            return fTextComponent;
        }

        private void setObject(Component textComponent) {
            this.fTextComponent = textComponent;
        }

        /**
         * A component matching more than one test is handled by the earliest branch.
         */
        static TextComponentImpl getInstance(Component textComponent) {
            TextComponentImpl textComp = null;
            if (textComponent instanceof TextComponent) {
                textComp = new AWTTextComponentImpl((TextComponent)textComponent);
            } else if (textComponent instanceof JTextComponent) {
                textComp = new SwingTextComponentImpl((JTextComponent)textComponent);
            } else if (textComponent instanceof MWTextComponent) {
                textComp = new MWTTextComponentImpl((MWTextComponent)textComponent);
            }
            return textComp;
        }

        abstract String getSelectedText();

        /**
         * True only for the single-line field class of each toolkit: `TextField`, `MWTextField` or
         * `JTextField`.
         */
        abstract boolean isTextField();

        private static class AWTTextComponentImpl extends TextComponentImpl {
            AWTTextComponentImpl(TextComponent tComp) {
                super(tComp);
            }

            String getSelectedText() {
                return ((TextComponent)getObject()).getSelectedText();
            }

            boolean isTextField() {
                return (getObject() instanceof TextField);
            }
        }

        private static class MWTTextComponentImpl extends TextComponentImpl {
            MWTTextComponentImpl(MWTextComponent tComp) {
                super(tComp);
            }

            String getSelectedText() {
                // The MWT component reports its selection through `getSelText` rather than
                // `getSelectedText`.
                return ((MWTextComponent)getObject()).getSelText();
            }

            boolean isTextField() {
                return (getObject() instanceof MWTextField);
            }
        }

        private static class SwingTextComponentImpl extends TextComponentImpl {
            SwingTextComponentImpl(JTextComponent tComp) {
                super(tComp);
            }

            String getSelectedText() {
                return ((JTextComponent)getObject()).getSelectedText();
            }

            boolean isTextField() {
                return (getObject() instanceof JTextField);
            }
        }
    }
}
