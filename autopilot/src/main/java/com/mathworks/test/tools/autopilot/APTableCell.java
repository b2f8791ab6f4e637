package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.table.Cell;
import com.mathworks.mwt.table.CellEnumData;
import com.mathworks.mwt.table.CellText;
import com.mathworks.mwt.table.Table;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.Arrays;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

/**
 * Test wrapper for one table cell, addressed by row and column. By default mouse and key input go
 * to the owning table.
 */
public class APTableCell extends APComponent
{
    /**
     * Pause in milliseconds after each move, press and release of a single click.
     */
    protected static final int CLICK_RESPONSE_TIME = 50;

    protected int fRow;
    protected int fColumn;

    protected Component fTable;

    protected Component fMouseEventTarget;
    protected Component fKeyEventTarget;

    protected APTableCell(Cell cell, int row, int column)
    {
        super(cell);
        // The MWT cell gives its own table, while the Swing variant is passed the JTable.
        initialize(cell.getTable(), row, column);
    }

    protected APTableCell(TableCellEditor cellEditor, JTable table, int row, int column)
    {
        super(cellEditor);
        initialize(table, row, column);
    }

    private void initialize(Component table, int row, int column)
    {
        fTable = table;
        fRow = row;
        fColumn = column;

        // The targets are read here, inside the superclass constructor, so subclass overrides run
        // before subclass fields are set.
        fMouseEventTarget = getMouseEventTarget();
        fKeyEventTarget = getKeyEventTarget();
    }

    static APTableCell getInstance(Cell cell, int row, int column)
    {
        // CellEnumData is tested before CellText, so a cell that is both gets the enum wrapper.
        if (cell instanceof CellEnumData)
        {
            return new APTableCellEnum((CellEnumData)cell, row, column);
        }
        else if (cell instanceof CellText)
        {
            return new APTableCellText((CellText)cell, row, column);
        }
        else
        {
            return new APTableCell(cell, row, column);
        }
    }

    static APTableCell getInstance(TableCellEditor cellEditor, JTable table, int row, int column)
    {
        // Only a DefaultCellEditor exposes its component, and text components are tested first.
        // Every other editor gets the plain wrapper.
        if (cellEditor instanceof DefaultCellEditor)
        {
            DefaultCellEditor editor = (DefaultCellEditor)cellEditor;
            Component comp = editor.getComponent();
            if (comp instanceof JTextComponent)
            {
                return new APTableCellText(editor, table, row, column);
            }
            else if (comp instanceof JComboBox)
            {
                return new APTableCellComboBox(editor, table, row, column);
            }
            else if (comp instanceof JCheckBox)
            {
                return new APTableCellCheckBox(editor, table, row, column);
            }
        }

        return new APTableCell(cellEditor, table, row, column);
    }

    protected Component getMouseEventTarget()
    {
        return fTable;
    }

    protected Component getKeyEventTarget()
    {
        return fTable;
    }

    public Rectangle getBounds()
    {
        // getBounds0 is named by a string, so renaming it breaks this call with no compile error.
        return (Rectangle)AutoPilot.invokeAndWait(this, "getBounds0");
    }

    private Rectangle getBounds0()
    {
        // Cell rectangles are relative to the table. The fallback is the component's own bounds.
        if (fTable instanceof Table)
        {
            return ((Table)fTable).getCellBounds(fRow, fColumn);
        }
        else if (fTable instanceof JTable)
        {
            return ((JTable)fTable).getCellRect(fRow, fColumn, true);
        }

        return fTable.getBounds();
    }


    /**
     * Clicks a mouse button once on this widget.<br>
     * The mouse is moved to the center of this widget before clicking.
     *
     * @param button The mouse button to click, either
     * <code>MouseEvent.BUTTONn_MASK</code>, or a combination
     * of these bits (where n is between 1 or 3). To indicate simultaneous
     * click of two mouse buttons, OR these masks together. For standard
     * two button mice, you can click the right mouse by passing
     * <code>MouseEvent.BUTTON3_MASK</code> or click the middle mouse
     * by passing <code>MouseEvent.BUTTON2_MASK</code>.
     *
     * @see MouseEvent
     */
    public void click(final int button)
    {
        Rectangle bounds = getBounds();
        // Offsets are relative to the cell: an 80x16 cell at (40,32) is clicked at (80,40).
        click(button, bounds.width / 2, bounds.height / 2);
    }

    /**
     * Clicks a mouse button once on this widget, at some location on the widget.<br>
     * The location of this widget is measured from its top left, and must be within its bounds.
     *
     * @param button The mouse button to click, either
     * <code>MouseEvent.BUTTONn_MASK</code>, or a combination
     * of these bits (where n is between 1 or 3). To indicate simultaneous
     * click of two mouse buttons, OR these masks together. For standard
     * two button mice, you can click the right mouse by passing
     * <code>MouseEvent.BUTTON3_MASK</code> or click the middle mouse
     * by passing <code>MouseEvent.BUTTON2_MASK</code>.
     * @param xOffset the x coordinate of the position to click on
     * @param yOffset the y coordinate of the position to click on
     *
     * @see MouseEvent
     */
    public void click(final int button, int xOffset, int yOffset)
    {
        Rectangle bounds = getBounds();
        // Move, press and release go to one target, chosen before the press: the table with the
        // cell origin added, or an editor already shown, which sits at the cell origin.
        Component target = getMouseEventTarget();
        fRobot.mouseMove(target, (target == fTable ? bounds.x : 0) + xOffset, (target == fTable ? bounds.y : 0) + yOffset);
        fRobot.delay(CLICK_RESPONSE_TIME);
        fRobot.mousePress(target, button);
        fRobot.delay(CLICK_RESPONSE_TIME);
        fRobot.mouseRelease(target, button);
        fRobot.delay(CLICK_RESPONSE_TIME);
    }

    /**
     * Clicks a mouse button twice on this widget.<br>
     * The mouse is moved to the center of this widget before clicking.
     *
     * @param button The mouse button to click, either
     * <code>MouseEvent.BUTTONn_MASK</code>, or a combination
     * of these bits (where n is between 1 or 3). To indicate simultaneous
     * click of two mouse buttons, OR these masks together. For standard
     * two button mice, you can click the right mouse by passing
     * <code>MouseEvent.BUTTON3_MASK</code> or click the middle mouse
     * by passing <code>MouseEvent.BUTTON2_MASK</code>.
     *
     * @see MouseEvent
     */
    public void clickx2(final int button)
    {
        Rectangle bounds = getBounds();
        clickx2(button, bounds.width / 2, bounds.height / 2);
    }

    /**
     * Clicks a mouse button twice on this widget, at some location on the widget.<br>
     * The location of this widget is measured from its top left, and must be within its bounds.
     *
     * @param button The mouse button to click, either
     * <code>MouseEvent.BUTTONn_MASK</code>, or a combination
     * of these bits (where n is between 1 or 3). To indicate simultaneous
     * click of two mouse buttons, OR these masks together. For standard
     * two button mice, you can click the right mouse by passing
     * <code>MouseEvent.BUTTON3_MASK</code> or click the middle mouse
     * by passing <code>MouseEvent.BUTTON2_MASK</code>.
     * @param xOffset the x coordinate of the position to click on
     * @param yOffset the y coordinate of the position to click on
     *
     * @see MouseEvent
     */
    public void clickx2(int button, int xOffset, int yOffset)
    {
        Rectangle bounds = getBounds();
        // The click count is raised to 2 first. Unlike click(), no delays are put between the
        // presses.
        fRobot.setMaxClickCount(2);
        fRobot.mouseMove(fTable, bounds.x + xOffset, bounds.y + yOffset);
        fRobot.mousePress(getMouseEventTarget(), button);
        fRobot.mouseRelease(getMouseEventTarget(), button);
        fRobot.mousePress(getMouseEventTarget(), button );
        fRobot.mouseRelease(getMouseEventTarget(), button);
    }

    /**
     * Clicks a mouse button three times on this widget.<br>
     * The mouse is moved to the center of this widget before clicking.
     *
     * @param button The mouse button to click, either
     * <code>MouseEvent.BUTTONn_MASK</code>, or a combination
     * of these bits (where n is between 1 or 3). To indicate simultaneous
     * click of two mouse buttons, OR these masks together. For standard
     * two button mice, you can click the right mouse by passing
     * <code>MouseEvent.BUTTON3_MASK</code> or click the middle mouse
     * by passing <code>MouseEvent.BUTTON2_MASK</code>.
     *
     * @see MouseEvent
     */
    public void clickx3(final int button)
    {
        Rectangle bounds = getBounds();
        clickx3(button, bounds.width / 2, bounds.height / 2);
    }

    /**
     * Clicks a mouse button three times on this widget, at some location on the widget.<br>
     * The location of this widget is measured from its top left, and must be within its bounds.
     *
     * @param button The mouse button to click, either
     * <code>MouseEvent.BUTTONn_MASK</code>, or a combination
     * of these bits (where n is between 1 or 3). To indicate simultaneous
     * click of two mouse buttons, OR these masks together. For standard
     * two button mice, you can click the right mouse by passing
     * <code>MouseEvent.BUTTON3_MASK</code> or click the middle mouse
     * by passing <code>MouseEvent.BUTTON2_MASK</code>.
     * @param xOffset the x coordinate of the position to click on
     * @param yOffset the y coordinate of the position to click on
     *
     * @see MouseEvent
     */
    public void clickx3(int button, int xOffset, int yOffset)
    {
        Rectangle bounds = getBounds();
        // Same as clickx2, with three press/release pairs and a click count of 3.
        fRobot.setMaxClickCount(3);
        fRobot.mouseMove(fTable, bounds.x + xOffset, bounds.y + yOffset);
        fRobot.mousePress(getMouseEventTarget(), button);
        fRobot.mouseRelease(getMouseEventTarget(), button);
        fRobot.mousePress(getMouseEventTarget(), button);
        fRobot.mouseRelease(getMouseEventTarget(), button);
        fRobot.mousePress(getMouseEventTarget(), button);
        fRobot.mouseRelease(getMouseEventTarget(), button);
    }

    /**
     * Sends a press and a release of a keyboard key to perform a 'type'.
     *
     * @param keyCode one of the values in KeyEvent, e.g. <code>KeyEvent.VK_A</code>
     * @param modifiers a combination of modifiers OR'ed together:
     * <code>KeyEvent.CTRL_MASK</code>, <code>KeyEvent.SHIFT_MASK</code>, etc.
     *
     * @see KeyEvent
     */
    public void type(int keyCode, int modifiers)
    {
        // The target can be null if the override returned null during construction. It is retried
        // here, and typing is skipped if it stays null.
        if (fKeyEventTarget == null)
        {
            fKeyEventTarget = getKeyEventTarget();
        }

        if (fKeyEventTarget != null)
        {
            fRobot.keyPress(fKeyEventTarget, keyCode, modifiers);
            fRobot.keyRelease(fKeyEventTarget, keyCode, modifiers);
        }
    }

    public boolean isEditing()
    {
        if (fTable instanceof JTable)
        {
            // For a JTable the cell counts as editing when it is selected and the table is editing
            // this cell.
            return isSelected() && ((JTable)fTable).getEditingRow() == fRow
                && ((JTable)fTable).getEditingColumn() == fColumn;
        }
        else if (fTable instanceof Table)
        {
            // For an MWT Table the editing point must lie inside this cell's rectangle.
            return getBounds().contains(((Table)fTable).getEditingCell());
        }

        return false;
    }

    public boolean isSelected()
    {
        // The cast needs AutoPilot.createAPComponent to return an APTable for this table.
        APTable table = (APTable)AutoPilot.createAPComponent(fTable);

        int[] selectedRows = table.getSelectedRows();
        int[] selectedColumns = table.getSelectedColumns();

        // binarySearch needs both arrays sorted in ascending order; an unsorted array can miss a
        // selected index.
        return (Arrays.binarySearch(selectedRows, fRow) >= 0) &&
               (Arrays.binarySearch(selectedColumns, fColumn) >= 0);
    }

    public boolean isSelectedIndex()
    {
        // Compares only the first selected row and ignores columns.
        return ((APTable)AutoPilot.createAPComponent(fTable)).getSelectedIndex() == fRow;
    }
}
