/*
 * Stand-in for the host's com.mathworks.widgets.action.AbstractCopyAction, written from this
 * project's callers: a "Copy" action, disabled until its user enables it.
 */
package com.mathworks.widgets.action;

import javax.swing.AbstractAction;

public abstract class AbstractCopyAction extends AbstractAction
{
    public AbstractCopyAction()
    {
        super("Copy");
        setEnabled(false);
    }
}
