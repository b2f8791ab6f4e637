/*
 * Drives a combo box cell of a JTable through the combo box held by its DefaultCellEditor. Item
 * queries read that combo box directly. Selection clicks near the cell's top right corner to open
 * the popup, then selects the index in the popup's list. Indices run from 0 to getItemCount() - 1.
 */
package com.mathworks.test.tools.autopilot;

import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.plaf.basic.ComboPopup;

public class APTableCellComboBox extends APTableCellText implements APItemSelectable
{
    /**
     * Variable to indicate that there is no selection of item.
     */

    public static final int NO_ITEM = -1;

    private JComboBox fComboBox = null;

    protected APTableCellComboBox(DefaultCellEditor editor, JTable table, int row, int column)
    {
        super(editor, table, row, column);
        fComboBox = ((JComboBox)editor.getComponent());
    }

    public Object getItem(int index)
    {
        if ((index >= 0) && (index < getItemCount()))
        {
            return fComboBox.getItemAt(index);
        }
        else
        {
            throw new IndexOutOfBoundsException(index < 0 ? (index + " < 0") : (index + " >= " + getItemCount()));
        }
    }

    /**
     * Matches by toString text, so "2" finds an Integer item 2; the first match wins, and a null
     * item or no match gives NO_ITEM.
     */
    public int getIndex(Object item)
    {
        if (item != null)
        {
            Object[] items = getItems();

            String itemText = item.toString();
            for (int i = 0; i < items.length; i++)
            {
                if (items[i].toString().equals(itemText))
                {
                    return i;
                }
            }
        }

        return NO_ITEM;
    }

    public int getSelectedIndex()
    {
        return fComboBox.getSelectedIndex();
    }

    public int[] getSelectedIndices()
    {
        // Always holds one element; with nothing selected that element is -1, the value JComboBox
        // reports for no selection.
        return new int[]{getSelectedIndex()};
    }

    public Object getSelectedItem()
    {
        int index = getSelectedIndex();
        // NO_ITEM equals the -1 that JComboBox returns for no selection, so that case gives null
        // instead of an exception from getItem.
        return (index != NO_ITEM) ? getItem(index) : null;
    }

    public Object[] getSelectedItems()
    {
        // getSelectedObjects returns an array containing only the selected item
        return fComboBox.getSelectedObjects();
    }

    public Object[] getItems()
    {
        Object[] items = new Object[getItemCount()];
        for (int i = 0; i < items.length; i++ )
        {
            items[i] = fComboBox.getItemAt(i);
        }

        return items;
    }

    public int getItemCount()
    {
        return fComboBox.getItemCount();
    }


    public void select(int index)
    {
        // Offsets are measured from the cell's top left: for a cell 80 pixels wide the click lands
        // at x 73, y 7.
        click(MouseEvent.BUTTON1_MASK, getBounds().width - 7, 7);

        APPopupList popupList = getPopupMenu();
        if (popupList != null)
        {
            APList list = (APList)AutoPilot.createAPComponent(((ComboPopup)popupList.getObject()).getList());
            list.select(index);
            fRobot.delay(CLICK_RESPONSE_TIME * 4);
        }
        else
        {
            AutoPilot.warn("Failed to get popup list of this ComboBox");
        }
    }

    public void select(int[] indices)
    {
        if ((indices == null) || (indices.length <= 0))
        {
            // Only the first index is used, since the combo box holds one selection.
            throw new IllegalArgumentException("Invalid argument " + indices);
        }

        select(indices[0]);
    }


    public void select(Object item)
    {
        // An item that is not found passes NO_ITEM (-1) on to select(int).
        select(getIndex(item));
    }
}
