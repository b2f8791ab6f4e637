/*
 * Stand-in for the host's com.mathworks.widgets.desk.DocumentContainer, written from this
 * project's callers: the panel of a group that shows one of its docked documents (clients) at a
 * time, with a DTDocumentBar to choose one, and knows its DTGroup.
 */
package com.mathworks.widgets.desk;

import com.mathworks.mwswing.MJPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;

public class DocumentContainer extends MJPanel
{
    private final DTGroup fGroup;
    private final DTDocumentBar fDocumentBar = new DTDocumentBar();
    private final MJPanel fDocuments = new MJPanel(new CardLayout());
    private DTClient fSelected;

    public DocumentContainer(DTGroup group)
    {
        super(new BorderLayout());
        fGroup = group;
        add(fDocumentBar, BorderLayout.NORTH);
        add(fDocuments, BorderLayout.CENTER);
    }

    public DTGroup getGroup()
    {
        return fGroup;
    }

    DTClient getSelectedDocument()
    {
        return fSelected;
    }

    void addDocument(DTClient c)
    {
        fDocumentBar.addDocument(c.getTitle()).addActionListener(e -> fGroup.fDesktop.toFront(c.getComponent()));
        if (fSelected == null) {
            fSelected = c;
        }
    }

    void removeDocument(DTClient c)
    {
        fDocumentBar.removeDocument(c.getTitle());
        fDocuments.remove(c.getInternalFrame());
        if (fSelected == c) {
            fSelected = null;
        }
        fDocuments.revalidate();
        fDocuments.repaint();
    }

    /**
     * Takes the docked document's internal frame in, keeping the selected one in view.
     */
    void dock(DTClient c)
    {
        if (c.getInternalFrame().getParent() != fDocuments) {
            fDocuments.add(c.getInternalFrame(), c.getTitle());
        }
        if (fSelected == null || !fSelected.fDocked) {
            fSelected = c;
        }
        showDocument(fSelected);
    }

    void showDocument(DTClient c)
    {
        fSelected = c;
        ((CardLayout) fDocuments.getLayout()).show(fDocuments, c.getTitle());
    }
}
