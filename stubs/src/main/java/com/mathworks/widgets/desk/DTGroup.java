/*
 * Stand-in for the host's com.mathworks.widgets.desk.DTGroup, written from this project's callers:
 * a titled group of clients, shown in its internal frame through its document container.
 */
package com.mathworks.widgets.desk;

import com.mathworks.mwswing.MJButton;

public class DTGroup
{
    private final String fTitle;
    private final DocumentContainer fDocumentContainer;
    private final DTInternalFrame fInternalFrame;
    boolean fDocked = true;
    boolean fShowing;

    DTGroup(String title)
    {
        fTitle = title;
        fDocumentContainer = new DocumentContainer(this);
        fInternalFrame = new DTInternalFrame(title, fDocumentContainer);
        MJButton close = new MJButton("x");
        close.setName("Close" + title + "Button");
        MJButton undockAll = new MJButton("^");
        undockAll.setName("UndockAllButton");
        fInternalFrame.getTitleBar().getButtonPanel().add(undockAll);
        fInternalFrame.getTitleBar().getButtonPanel().add(close);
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
}
