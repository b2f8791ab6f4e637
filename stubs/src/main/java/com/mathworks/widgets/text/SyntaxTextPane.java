/*
 * Stand-in for the host's syntax text pane, written from this project's callers: a plain-text
 * JEditorPane of a given content type that tells its lines through STPBaseInterface.
 */
package com.mathworks.widgets.text;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.ViewFactory;

public class SyntaxTextPane extends JEditorPane implements STPBaseInterface
{
    public SyntaxTextPane(final String contentType)
    {
        setEditorKit(new DefaultEditorKit() {
            public String getContentType()
            {
                return contentType;
            }

            public ViewFactory getViewFactory()
            {
                return PlainView::new;
            }
        });
    }

    public int getNumLines()
    {
        return getDocument().getDefaultRootElement().getElementCount();
    }

    /**
     * The text of the 0-based line without its line end.
     * @throws BadLocationException for a line that does not exist
     */
    public String getLineTextNoEOL(int line) throws BadLocationException
    {
        Element root = getDocument().getDefaultRootElement();
        if (line < 0 || line >= root.getElementCount()) {
            throw new BadLocationException("No line " + line, line);
        }
        Element e = root.getElement(line);
        String s = getDocument().getText(e.getStartOffset(), e.getEndOffset() - e.getStartOffset());
        return s.endsWith("\n") ? s.substring(0, s.length() - 1) : s;
    }
}
