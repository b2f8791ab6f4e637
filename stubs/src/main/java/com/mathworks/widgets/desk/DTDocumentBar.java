/*
 * Stand-in for the host's com.mathworks.widgets.desk.DTDocumentBar, written from this project's
 * callers: the bar of a group's document container, one DocumentButton per document, labelled
 * with the document's title.
 */
package com.mathworks.widgets.desk;

import com.mathworks.mwswing.MJButton;
import com.mathworks.mwswing.MJPanel;

import java.awt.Component;
import java.awt.FlowLayout;

public class DTDocumentBar extends MJPanel
{
    public DTDocumentBar()
    {
        super(new FlowLayout(FlowLayout.LEADING, 2, 2));
    }

    public DocumentButton addDocument(String title)
    {
        DocumentButton b = new DocumentButton(title);
        add(b);
        revalidate();
        return b;
    }

    void removeDocument(String title)
    {
        for (Component c : getComponents()) {
            if (((DocumentButton) c).getText().equals(title)) {
                remove(c);
                break;
            }
        }
        revalidate();
        repaint();
    }

    /**
     * Selects its document when clicked.
     */
    public static class DocumentButton extends MJButton
    {
        public DocumentButton(String title)
        {
            super(title);
        }
    }
}
