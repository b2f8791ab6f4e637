/*
 * Stand-in for the data model of the host's com.mathworks.mwt.table.Table (its getData()), written
 * from this project's callers: a grid of values, height rows by width columns.
 */
package com.mathworks.mwt.table;

public class TableData
{
    private final Object[][] fData;
    private final int fWidth;

    public TableData(int height, int width)
    {
        fData = new Object[height][width];
        fWidth = width;
    }

    public int getHeight()
    {
        return fData.length;
    }

    public int getWidth()
    {
        return fWidth;
    }

    public Object getData(int row, int col)
    {
        return fData[row][col];
    }

    public void setData(int row, int col, Object value)
    {
        fData[row][col] = value;
    }
}
