/*
 * Stand-in for the host's com.mathworks.mwt.text.MWTextView, written from this project's callers:
 * the text of an MWT text widget and, as its one child, the TextCanvas that shows it and takes
 * keys and clicks (typing, Backspace/Delete, arrows and Home/End with Shift selecting, Ctrl+A,
 * press and drag to place the caret and select).
 */
package com.mathworks.mwt.text;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class MWTextView extends Container
{
    private static final int INSET = 3;

    private final TextCanvas fCanvas = new TextCanvas();
    private final boolean fMultiLine;
    private final int fRows;
    private final int fColumns;
    private String fText = "";
    private int fCaret;
    private int fAnchor;

    public MWTextView()
    {
        this(false, 1, 20);
    }

    public MWTextView(boolean multiLine, int rows, int columns)
    {
        fMultiLine = multiLine;
        fRows = rows;
        fColumns = columns;
        setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
        setLayout(new BorderLayout());
        add(fCanvas, BorderLayout.CENTER);
    }

    public String getText()
    {
        return fText;
    }

    public void setText(String text)
    {
        fText = text == null ? "" : text;
        fCaret = fAnchor = fText.length();
        fCanvas.repaint();
    }

    public String getSelText()
    {
        return fText.substring(Math.min(fAnchor, fCaret), Math.max(fAnchor, fCaret));
    }

    private void replaceSelection(String s)
    {
        int a = Math.min(fAnchor, fCaret);
        fText = fText.substring(0, a) + s + fText.substring(Math.max(fAnchor, fCaret));
        fCaret = fAnchor = a + s.length();
    }

    private void moveCaret(int pos, boolean extend)
    {
        fCaret = Math.max(0, Math.min(pos, fText.length()));
        if (!extend) {
            fAnchor = fCaret;
        }
    }

    /**
     * The surface that shows the text and takes the input.
     */
    public class TextCanvas extends Component
    {
        public TextCanvas()
        {
            setFocusable(true);
            enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK
                | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
        }

        public Dimension getPreferredSize()
        {
            FontMetrics fm = getFontMetrics(getFont());
            return new Dimension(fColumns * fm.charWidth('m') + 2 * INSET, fRows * fm.getHeight() + 2 * INSET);
        }

        private int lineStart(int line)
        {
            int pos = 0;
            for (int i = 0; i < line && pos <= fText.length(); i++) {
                int nl = fText.indexOf('\n', pos);
                pos = nl < 0 ? fText.length() + 1 : nl + 1;
            }
            return Math.min(pos, fText.length());
        }

        private int lineEnd(int pos)
        {
            int nl = fText.indexOf('\n', pos);
            return nl < 0 ? fText.length() : nl;
        }

        private int offsetAt(int x, int y)
        {
            FontMetrics fm = getFontMetrics(getFont());
            int start = lineStart(Math.max(0, (y - INSET) / fm.getHeight()));
            int end = lineEnd(start);
            int pos = start;
            while (pos < end && INSET + fm.stringWidth(fText.substring(start, pos + 1)) - fm.charWidth(fText.charAt(pos)) / 2 < x) {
                pos++;
            }
            return pos;
        }

        protected void processKeyEvent(KeyEvent e)
        {
            boolean shift = e.isShiftDown();
            if (e.getID() == KeyEvent.KEY_TYPED) {
                char c = e.getKeyChar();
                if (c >= ' ' && c != 127 && !e.isControlDown() && !e.isAltDown() && !e.isMetaDown()) {
                    replaceSelection(String.valueOf(c));
                }
            } else if (e.getID() == KeyEvent.KEY_PRESSED) {
                int start = fText.lastIndexOf('\n', fCaret - 1) + 1;
                switch (e.getKeyCode()) {
                case KeyEvent.VK_BACK_SPACE:
                case KeyEvent.VK_DELETE:
                    if (fAnchor == fCaret) {
                        moveCaret(fCaret + (e.getKeyCode() == KeyEvent.VK_DELETE ? 1 : -1), true);
                    }
                    replaceSelection("");
                    break;
                case KeyEvent.VK_LEFT:
                    moveCaret(fCaret - 1, shift);
                    break;
                case KeyEvent.VK_RIGHT:
                    moveCaret(fCaret + 1, shift);
                    break;
                case KeyEvent.VK_HOME:
                    moveCaret(start, shift);
                    break;
                case KeyEvent.VK_END:
                    moveCaret(lineEnd(fCaret), shift);
                    break;
                case KeyEvent.VK_ENTER:
                    if (fMultiLine) {
                        replaceSelection("\n");
                    }
                    break;
                case KeyEvent.VK_A:
                    if (e.isControlDown()) {
                        fAnchor = 0;
                        fCaret = fText.length();
                    }
                    break;
                default:
                    break;
                }
            }
            repaint();
            super.processKeyEvent(e);
        }

        protected void processMouseEvent(MouseEvent e)
        {
            if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                requestFocus();
                moveCaret(offsetAt(e.getX(), e.getY()), e.isShiftDown());
                repaint();
            }
            super.processMouseEvent(e);
        }

        protected void processMouseMotionEvent(MouseEvent e)
        {
            if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
                moveCaret(offsetAt(e.getX(), e.getY()), true);
                repaint();
            }
            super.processMouseMotionEvent(e);
        }

        protected void processFocusEvent(FocusEvent e)
        {
            repaint();
            super.processFocusEvent(e);
        }

        public void paint(Graphics g)
        {
            FontMetrics fm = g.getFontMetrics(getFont());
            int h = fm.getHeight();
            g.setColor(Color.white);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(Color.gray);
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
            int s0 = Math.min(fAnchor, fCaret);
            int s1 = Math.max(fAnchor, fCaret);
            int start = 0;
            for (int line = 0; start <= fText.length(); line++) {
                int end = lineEnd(start);
                int y = INSET + line * h;
                int a = Math.max(s0, start);
                int b = Math.min(s1, end);
                if (a < b) {
                    int x = INSET + fm.stringWidth(fText.substring(start, a));
                    g.setColor(new Color(180, 200, 255));
                    g.fillRect(x, y, fm.stringWidth(fText.substring(a, b)), h);
                }
                g.setColor(Color.black);
                g.drawString(fText.substring(start, end), INSET, y + fm.getAscent());
                if (isFocusOwner() && fCaret >= start && fCaret <= end) {
                    int x = INSET + fm.stringWidth(fText.substring(start, fCaret));
                    g.drawLine(x, y, x, y + h - 1);
                }
                start = end + 1;
            }
        }
    }
}
