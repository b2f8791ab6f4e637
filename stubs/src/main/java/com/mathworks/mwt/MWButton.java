/*
 * Stand-in for the host's com.mathworks.mwt.MWButton, written from this project's callers: a
 * lightweight AWT push button that sends its action command to its ActionListeners.
 */
package com.mathworks.mwt;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MWButton extends Component
{
    private String fLabel;
    private String fActionCommand;
    private ActionListener fActionListener;

    public MWButton(String label)
    {
        fLabel = label;
    }

    public String getLabel()
    {
        return fLabel;
    }

    public String getActionCommand()
    {
        return fActionCommand == null ? fLabel : fActionCommand;
    }

    public void setActionCommand(String command)
    {
        fActionCommand = command;
    }

    public synchronized void addActionListener(ActionListener l)
    {
        fActionListener = AWTEventMulticaster.add(fActionListener, l);
    }

    public synchronized void removeActionListener(ActionListener l)
    {
        fActionListener = AWTEventMulticaster.remove(fActionListener, l);
    }

    protected void fireActionPerformed()
    {
        ActionListener l = fActionListener;
        if (l != null) {
            l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
        }
    }
}
