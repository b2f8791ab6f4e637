/*
 * Drives a check box cell of a JTable: the checked state is read from the table's value at this
 * cell, and the cell is clicked only when that state must change.
 */
package com.mathworks.test.tools.autopilot;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

public class APTableCellCheckBox extends APTableCell
{
    public static final int NO_ITEM = -1;

    private JCheckBox fCheckBox = null;

    protected APTableCellCheckBox(DefaultCellEditor editor, JTable table, int row, int column)
    {
        super(editor, table, row, column);
        fCheckBox = ((JCheckBox)editor.getComponent());
    }

    /**
     * The cell value must be a Boolean; any other type throws ClassCastException, and null throws
     * NullPointerException on unboxing.
     */
    public boolean isSelected()
    {
        return (Boolean)((JTable)fTable).getValueAt(fRow, fColumn);
    }

    public void select()
    {
        if (!isSelected())
        {
            click();
        }
    }

    public void unselect()
    {
        if (isSelected())
        {
            click();
        }
    }

}
