/*
 * Stand-in for the host's com.mathworks.mwt.MWButton, written from this project's callers: a
 * lightweight AWT push button that sends its action command to its ActionListeners when the mouse
 * is pressed and released over it.
 */
package com.mathworks.mwt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class MWButton extends Component
{
    private String fLabel;
    private String fActionCommand;
    private ActionListener fActionListener;
    private boolean fPressed;

    public MWButton(String label)
    {
        fLabel = label;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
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

    protected void fireActionPerformed()
    {
        ActionListener l = fActionListener;
        if (l != null) {
            l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
        }
    }

    protected void processMouseEvent(MouseEvent e)
    {
        if (isEnabled() && e.getButton() <= MouseEvent.BUTTON1) {
            if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                fPressed = true;
                repaint();
            } else if (e.getID() == MouseEvent.MOUSE_RELEASED && fPressed) {
                fPressed = false;
                repaint();
                if (contains(e.getX(), e.getY())) {
                    fireActionPerformed();
                }
            }
        }
        super.processMouseEvent(e);
    }

    static Font font(Component c)
    {
        Font f = c.getFont();
        return f != null ? f : new Font(Font.DIALOG, Font.PLAIN, 12);
    }

    public Dimension getPreferredSize()
    {
        FontMetrics fm = getFontMetrics(font(this));
        return new Dimension(fm.stringWidth(fLabel) + 16, fm.getHeight() + 8);
    }

    public void paint(Graphics g)
    {
        int w = getWidth() - 1;
        int h = getHeight() - 1;
        g.setColor(fPressed ? Color.lightGray : new Color(0xe8e8e8));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.gray);
        g.drawRect(0, 0, w, h);
        g.setFont(font(this));
        g.setColor(isEnabled() ? Color.black : Color.gray);
        FontMetrics fm = g.getFontMetrics();
        g.drawString(fLabel, (getWidth() - fm.stringWidth(fLabel)) / 2,
            (getHeight() - fm.getHeight()) / 2 + fm.getAscent());
    }
}
