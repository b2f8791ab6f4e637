/*
 * Stand-in for the host's com.mathworks.widgets.desk.DocumentContainer, written from this
 * project's callers: the panel of a group that shows its documents (clients), with a
 * DTDocumentBar to choose one, and knows its DTGroup.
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

    public DTDocumentBar getDocumentBar()
    {
        return fDocumentBar;
    }

    MJPanel getDocumentPanel()
    {
        return fDocuments;
    }
}
