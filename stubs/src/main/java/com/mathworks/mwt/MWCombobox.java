/*
 * Stand-in for the host's com.mathworks.mwt.MWCombobox, written from this project's callers: a
 * lightweight AWT combo box of strings with an MWPopupList (present also while closed); an
 * editable one holds an MWTextView whose TextCanvas takes the typed keys.
 */
package com.mathworks.mwt;

import com.mathworks.mwt.text.MWTextView;

import java.awt.BorderLayout;
import java.awt.Container;

public class MWCombobox extends Container
{
    private final MWPopupList fPopup = new MWPopupList();
    private MWTextView fEditor;

    public MWCombobox()
    {
        setLayout(new BorderLayout());
        fPopup.addItemListener(e -> select(fPopup.getSelectedIndex()));
    }

    public boolean isEditable()
    {
        return fEditor != null;
    }

    public void setEditable(boolean editable)
    {
        if (editable && fEditor == null) {
            fEditor = new MWTextView();
            add(fEditor, BorderLayout.CENTER);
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
        return fPopup.getSelectedIndex();
    }

    public void select(int index)
    {
        fPopup.setSelectedIndex(index);
        if (fEditor != null && index >= 0) {
            fEditor.setText((String) fPopup.getItem(index));
        }
        repaint();
    }

    public MWPopupList getPopupForQE()
    {
        return fPopup;
    }
}
