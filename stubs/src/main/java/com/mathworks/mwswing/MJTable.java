/*
 * Stand-in for the host's com.mathworks.mwswing.MJTable, written from this project's callers:
 * a plain javax.swing.JTable.
 */
package com.mathworks.mwswing;

public class MJTable extends javax.swing.JTable
{
    public MJTable(Object[][] rows, Object[] columnNames)
    {
        super(rows, columnNames);
    }
}
