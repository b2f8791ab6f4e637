/*
 * Stand-in for the host's com.mathworks.mwt.table.Cell, written from this project's callers: the
 * object of one table cell, which knows its Table.
 */
package com.mathworks.mwt.table;

public class Cell
{
    private final Table fTable;

    public Cell(Table table)
    {
        fTable = table;
    }

    public Table getTable()
    {
        return fTable;
    }
}
