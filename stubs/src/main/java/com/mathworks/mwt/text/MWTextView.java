/*
 * Stand-in for the host's com.mathworks.mwt.text.MWTextView, written from this project's callers:
 * the text of an MWT text widget and, as its one child, the TextCanvas that takes keys and clicks.
 */
package com.mathworks.mwt.text;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

public class MWTextView extends Container
{
    private final TextCanvas fCanvas = new TextCanvas();
    private String fText = "";
    private int fSelStart;
    private int fSelEnd;

    public MWTextView()
    {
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
        fSelStart = fSelEnd = fText.length();
        fCanvas.repaint();
    }

    public void select(int start, int end)
    {
        fSelStart = Math.max(0, Math.min(start, fText.length()));
        fSelEnd = Math.max(fSelStart, Math.min(end, fText.length()));
    }

    public String getSelText()
    {
        return fText.substring(fSelStart, fSelEnd);
    }

    public TextCanvas getTextCanvas()
    {
        return fCanvas;
    }

    /**
     * The surface that shows the text and takes the input.
     */
    public static class TextCanvas extends Component
    {
        public TextCanvas()
        {
            setFocusable(true);
        }
    }
}
