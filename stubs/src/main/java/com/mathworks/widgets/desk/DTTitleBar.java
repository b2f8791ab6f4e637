/*
 * Stand-in for the title bar of an internal frame of the host's desktop, written from this
 * project's callers: a panel showing a title (a group's also holds its Close and UndockAll
 * buttons).
 */
package com.mathworks.widgets.desk;

import com.mathworks.mwswing.MJLabel;
import com.mathworks.mwswing.MJPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

public class DTTitleBar extends MJPanel
{
    private final MJLabel fLabel;
    private final MJPanel fButtons = new MJPanel(new FlowLayout(FlowLayout.TRAILING, 2, 0));

    public DTTitleBar(String title)
    {
        super(new BorderLayout());
        fLabel = new MJLabel(title, SwingConstants.LEADING);
        add(fLabel, BorderLayout.CENTER);
        add(fButtons, BorderLayout.EAST);
        fButtons.setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 1));
    }

    public String getTitle()
    {
        return fLabel.getText();
    }

    MJPanel getButtonPanel()
    {
        return fButtons;
    }
}
