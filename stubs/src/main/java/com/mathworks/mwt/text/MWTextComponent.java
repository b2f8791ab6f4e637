/*
 * Stand-in for the host's com.mathworks.mwt.text.MWTextComponent, written from this project's
 * callers: a lightweight AWT container whose one MWTextView holds and shows the text.
 */
package com.mathworks.mwt.text;

import java.awt.BorderLayout;
import java.awt.Container;

public class MWTextComponent extends Container
{
    private final MWTextView fView;

    public MWTextComponent()
    {
        this(false, 1, 20);
    }

    protected MWTextComponent(boolean multiLine, int rows, int columns)
    {
        fView = new MWTextView(multiLine, rows, columns);
        setLayout(new BorderLayout());
        add(fView, BorderLayout.CENTER);
    }

    public String getText()
    {
        return fView.getText();
    }

    public void setText(String text)
    {
        fView.setText(text);
    }

    public String getSelText()
    {
        return fView.getSelText();
    }
}
