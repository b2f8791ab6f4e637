/*
 * Stand-in for the host's com.mathworks.mwt.table.CellEnumData, written from this project's
 * callers: a cell whose value is chosen from a drop-down MWPopupList. Editing it opens the list
 * (with the cell's value selected); the row clicked there becomes the cell's value.
 */
package com.mathworks.mwt.table;

import com.mathworks.mwt.MWPopupList;

import java.util.Arrays;

public class CellEnumData extends CellText
{
    private final MWPopupList fPopup = new MWPopupList();
    private final Object[] fValues;
    private int fRow = -1;
    private int fColumn;

    public CellEnumData(Table table, Object[] values)
    {
        super(table);
        fValues = values.clone();
        for (Object v : values) {
            fPopup.addItem(v);
        }
        fPopup.addItemListener(e -> {
            if (fRow >= 0) {
                getTable().getData().setData(fRow, fColumn, e.getItem());
                getTable().stopEditing(false);
            }
        });
    }

    public MWPopupList getPopupForQE()
    {
        return fPopup;
    }

    void startEditing(int row, int col)
    {
        fRow = row;
        fColumn = col;
        fPopup.setSelectedIndex(Arrays.asList(fValues).indexOf(getTable().getCellData(row, col)));
        fPopup.open(getTable());
    }

    void stopEditing(boolean commit)
    {
        fRow = -1;
        fPopup.close();
    }
}
