/*
 * Stand-in for the host's com.mathworks.widgets.action.AbstractPasteAction, written from this
 * project's callers: a "Paste" action, disabled until its user enables it.
 */
package com.mathworks.widgets.action;

import javax.swing.AbstractAction;

public abstract class AbstractPasteAction extends AbstractAction
{
    public AbstractPasteAction()
    {
        super("Paste");
        setEnabled(false);
    }
}
