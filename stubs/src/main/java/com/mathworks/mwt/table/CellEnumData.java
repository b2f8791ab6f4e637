/*
 * Stand-in for the host's com.mathworks.mwt.table.CellEnumData, written from this project's
 * callers: a text cell whose value is chosen from a drop-down MWPopupList.
 */
package com.mathworks.mwt.table;

import com.mathworks.mwt.MWPopupList;

public class CellEnumData extends CellText
{
    private final MWPopupList fPopup = new MWPopupList();

    public CellEnumData(Table table, Object[] values)
    {
        super(table);
        for (Object v : values) {
            fPopup.addItem(v);
        }
    }

    public MWPopupList getPopupForQE()
    {
        return fPopup;
    }
}
