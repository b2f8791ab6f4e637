package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.table.CellText;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

/**
 * <b> EXPERIMENTAL </b> <br>
 * See {@link AutoPilot} and {@link APRobot} for more details.<br>
 *
 */
public class APTableCellText extends APTableCell {

    /**
     * Constructor. Assumes a valid editable table cell component is passed in.
     */
    protected APTableCellText(CellText cell, int row, int col) {
        super(cell, row, col);
    }

    /**
     * Constructor. Assumes a valid editable table cell component is passed in.
     */
    protected APTableCellText(DefaultCellEditor editor, JTable table, int row, int col) {
        super(editor, table, row, col);
    }

    /**
     * Types a specified modifier and keycode with respect to the underlying component in EDIT mode only. There is no
     * effect in non-edit mode. See {@link APTypeable} for more details.
     * 
     * @param key key code
     * @param modKey modifier key
     */
    public void type(int key, int modKey) {
        // The editor component is looked up lazily and kept once found. While it is still null,
        // every call retries the lookup.
        if (fKeyEventTarget == null) {
            fKeyEventTarget = getKeyEventTarget();
        }
        // With no editor component, no key events are sent and the call silently does nothing.
        if (fKeyEventTarget != null) {
            fRobot.keyPress(fKeyEventTarget, key, modKey);
            fRobot.keyRelease(fKeyEventTarget, key, modKey);
        }

    }

    /**
     * Get the target for mouse events. Returns the edit mode component if table is in edit mode in RobotEvent mode
     * (otherwise the table).
     */
    protected Component getMouseEventTarget() {
        Component mouseEventTarget = fTable;
        // The editor component is preferred only in TMW_EVENT_MODE, and only while the cell is
        // editing. Every other case falls back to the table.
        if (APRobot.getMode() == APRobot.TMW_EVENT_MODE) {
            mouseEventTarget = getKeyEventTarget();
            if (mouseEventTarget == null || !isEditing()) {
                mouseEventTarget = fTable;
            }
        }
        return mouseEventTarget;
    }

    /**
     * Get target for keyboard events. Returns the edit mode component.
     */
    protected Component getKeyEventTarget() {
        Component keyEventTarget = null;
        // getInstance returns null for cells that are neither CellText nor DefaultCellEditor,
        // which leaves the target null.
        CellTextImpl cellText = CellTextImpl.getInstance(fComp);
        if (cellText != null) {
            keyEventTarget = cellText.getEditorComponent();
        }
        return keyEventTarget;
    }

    /*
     * Quarantine non-public methods to CellTextImpl implementation.
     */
    private static abstract class CellTextImpl {

        private Object fCell = null;

        protected CellTextImpl(Object cell) {
            this.setObject(cell);
        }

        Object getObject() {
            return fCell;
        }

        private void setObject(Object cell) {
            this.fCell = cell;
        }

        /**
         * CellText is checked before DefaultCellEditor; any other type yields null.
         */
        static CellTextImpl getInstance(Object cell) {
            CellTextImpl cellTextImpl = null;
            if (cell instanceof CellText) {
                cellTextImpl = new MWTCellTextImpl((CellText)cell);
            } else if (cell instanceof DefaultCellEditor) {
                cellTextImpl = new SwingCellTextImpl((DefaultCellEditor)cell);
            }

            return cellTextImpl;
        }

        abstract Component getEditorComponent();

        private static class MWTCellTextImpl extends CellTextImpl {
            MWTCellTextImpl(CellText cell) {
                super(cell);
            }

            Component getEditorComponent() {
                return ((CellText)getObject()).getFieldForQE();
            }
        }

        private static class SwingCellTextImpl extends CellTextImpl {
            SwingCellTextImpl(DefaultCellEditor cell) {
                super(cell);
            }

            Component getEditorComponent() {
                return ((DefaultCellEditor)getObject()).getComponent();
            }
        }
    }
}
