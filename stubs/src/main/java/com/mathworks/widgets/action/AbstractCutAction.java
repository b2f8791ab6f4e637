/*
 * Stand-in for the host's com.mathworks.widgets.action.AbstractCutAction, written from this
 * project's callers: a "Cut" action, disabled until its user enables it.
 */
package com.mathworks.widgets.action;

import javax.swing.AbstractAction;

public abstract class AbstractCutAction extends AbstractAction
{
    public AbstractCutAction()
    {
        super("Cut");
        setEnabled(false);
    }
}
