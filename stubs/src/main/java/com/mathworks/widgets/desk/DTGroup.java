/*
 * Stand-in for the host's com.mathworks.widgets.desk.DTGroup, written from this project's callers:
 * a titled group of documents (clients) shown by its document container. Its internal frame's
 * title bar holds the UndockAll and Close<title> buttons; a click on the bar selects the document
 * shown.
 */
package com.mathworks.widgets.desk;

import com.mathworks.mwswing.MJButton;
import com.mathworks.mwswing.MJFrame;

import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JToolBar;

public class DTGroup
{
    private final String fTitle;
    private final DocumentContainer fDocumentContainer;
    private final DTInternalFrame fInternalFrame;
    final Desktop fDesktop;
    boolean fDocked = true;
    boolean fShowing = true;
    MJFrame fWindow;

    DTGroup(Desktop desktop, String title)
    {
        fDesktop = desktop;
        fTitle = title;
        fDocumentContainer = new DocumentContainer(this);
        fInternalFrame = new DTInternalFrame(title, null);
        MJButton undockAll = new MJButton("^");
        undockAll.setName("UndockAllButton");
        undockAll.addActionListener(e -> desktop.setGroupDocked(title, false));
        MJButton close = new MJButton("x");
        close.setName("Close" + title + "Button");
        close.addActionListener(e -> desktop.closeGroup(title));
        for (MJButton b : new MJButton[] {undockAll, close}) {
            b.setMargin(new Insets(0, 2, 0, 2));
            fInternalFrame.getTitleBar().getButtonPanel().add(b);
        }
        fInternalFrame.getTitleBar().addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e)
            {
                DTClient c = fDocumentContainer.getSelectedDocument();
                if (c != null) {
                    desktop.setClientSelected(c.getComponent(), true);
                }
            }
        });
    }

    public String getTitle()
    {
        return fTitle;
    }

    public DTInternalFrame getInternalFrame()
    {
        return fInternalFrame;
    }

    public DocumentContainer getDocumentContainer()
    {
        return fDocumentContainer;
    }

    public void addToolBar(JToolBar toolBar)
    {
        fInternalFrame.getToolBarContainer().add(toolBar);
    }
}
