/*
 * Stand-in for the host's com.mathworks.mwt.MWCombobox, written from this project's callers: a
 * lightweight AWT combo box of strings with an MWPopupList (present also while closed) that a
 * press on the box opens; an editable one holds an MWTextView whose TextCanvas takes the typed
 * keys and shows the selected item.
 */
package com.mathworks.mwt;

import com.mathworks.mwt.text.MWTextView;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class MWCombobox extends Container
{
    private static final int ARROW = 16;

    private final MWPopupList fPopup = new MWPopupList();
    private int fSelected = -1;
    private MWTextView fEditor;

    public MWCombobox()
    {
        setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
        fPopup.addItemListener(e -> select(fPopup.getSelectedIndex()));
    }

    public void setEditable(boolean editable)
    {
        if (editable && fEditor == null) {
            fEditor = new MWTextView();
            add(fEditor);
        } else if (!editable && fEditor != null) {
            remove(fEditor);
            fEditor = null;
        }
    }

    public void addItem(String item)
    {
        fPopup.addItem(item);
    }

    public String[] getItems()
    {
        String[] items = new String[fPopup.getItemCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (String) fPopup.getItem(i);
        }
        return items;
    }

    public int getSelectedIndex()
    {
        return fSelected;
    }

    public void select(int index)
    {
        fSelected = index;
        if (fEditor != null && index >= 0) {
            fEditor.setText((String) fPopup.getItem(index));
        }
        repaint();
    }

    public MWPopupList getPopupForQE()
    {
        return fPopup;
    }

    protected void processMouseEvent(MouseEvent e)
    {
        fPopup.trackOwner(e, fSelected);
        super.processMouseEvent(e);
    }

    protected void processMouseMotionEvent(MouseEvent e)
    {
        fPopup.trackOwner(e, fSelected);
        super.processMouseMotionEvent(e);
    }

    public Dimension getPreferredSize()
    {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(fPopup.getPreferredSize().width + ARROW + 4, fm.getHeight() + 6);
    }

    public void doLayout()
    {
        if (fEditor != null) {
            fEditor.setBounds(0, 0, getWidth() - ARROW, getHeight());
        }
    }

    public void paint(Graphics g)
    {
        MWChoice.drawBox(this, g, fEditor == null && fSelected >= 0 ? (String) fPopup.getItem(fSelected) : null, true);
        super.paint(g);
    }
}
