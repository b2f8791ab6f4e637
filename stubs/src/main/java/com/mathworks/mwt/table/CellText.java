/*
 * Stand-in for the host's com.mathworks.mwt.table.CellText, written from this project's callers: a
 * cell edited in place in a text field (null while not editing).
 */
package com.mathworks.mwt.table;

import java.awt.Component;

public class CellText extends Cell
{
    private Component fField;

    public CellText(Table table)
    {
        super(table);
    }

    public Component getFieldForQE()
    {
        return fField;
    }

    public void setFieldForQE(Component field)
    {
        fField = field;
    }
}
