/*
 * Stand-in for the host's com.mathworks.mwt.table.CellText, written from this project's callers: a
 * cell edited in place in an MWTextField laid over it. getFieldForQE gives the field's input
 * surface (the part that takes keys and clicks) while the cell is edited, null otherwise. Enter
 * keeps the text, Escape drops it.
 */
package com.mathworks.mwt.table;

import com.mathworks.mwt.MWTextField;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class CellText extends Cell
{
    private MWTextField fField;
    private Component fInput;
    private int fRow;
    private int fColumn;
    private boolean fEditing;

    public CellText(Table table)
    {
        super(table);
    }

    public Component getFieldForQE()
    {
        return fEditing ? fInput : null;
    }

    void startEditing(int row, int col)
    {
        final Table table = getTable();
        if (fField == null) {
            fField = new MWTextField();
            table.add(fField);
            fInput = fField;
            while (fInput instanceof Container && ((Container) fInput).getComponentCount() > 0) {
                fInput = ((Container) fInput).getComponent(0);
            }
            fInput.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e)
                {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                        table.stopEditing(e.getKeyCode() == KeyEvent.VK_ENTER);
                    }
                }
            });
        }
        fRow = row;
        fColumn = col;
        Object value = table.getCellData(row, col);
        fField.setText(value == null ? "" : value.toString());
        fField.setBounds(table.getCellBounds(row, col));
        fField.setVisible(true);
        fField.validate();
        fInput.requestFocus();
        fEditing = true;
    }

    void stopEditing(boolean commit)
    {
        fEditing = false;
        if (commit) {
            getTable().getData().setData(fRow, fColumn, fField.getText());
        }
        fField.setVisible(false);
        getTable().requestFocus();
    }
}
