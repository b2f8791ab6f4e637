/*
 * Stand-in for the host's com.mathworks.widgets.text.STPBaseInterface, written from this project's
 * callers: what a syntax text pane (a JTextComponent) tells about its lines.
 */
package com.mathworks.widgets.text;

import javax.swing.text.BadLocationException;

public interface STPBaseInterface
{
    int getNumLines();

    String getLineTextNoEOL(int line) throws BadLocationException;

    String getContentType();
}
