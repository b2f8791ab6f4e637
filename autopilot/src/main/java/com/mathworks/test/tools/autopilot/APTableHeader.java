package com.mathworks.test.tools.autopilot;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * <b> EXPERIMENTAL </b> <br>
 * See {@link AutoPilot} and {@link APRobot} for more details.<br>
 *
 */
public class APTableHeader extends APComponent {

    /**
     * The constructor only takes a JTableHeader, so getInstance always yields the Swing
     * implementation here.
     */
    private TableHeaderImpl fHeader = null;

    /**
     * Constructs an APTableHeader for the given JTableHeader.
     * 
     * @param header - JTableHeader to interact with
     */
    APTableHeader(JTableHeader header) {
        super(header);
        fHeader = TableHeaderImpl.getInstance(header);
    }

    /**
     * Returns the number of columns in this header.
     */
    public int getColumnCount() {
        return fHeader.getColumnCount();
    }

    /**
     * Returns the column the given columnIndex in this header.
     * 
     * @param columnIndex - index of column
     */
    public Object getColumn(int columnIndex) {
        return fHeader.getColumn(columnIndex);
    }

    /**
     * Returns the column index of a given column reference object (i.e. a TableColumn).
     * 
     * @param column - the TableColumn object to find the index of
     */
    public int getColumnIndex(Object column) {
        return fHeader.getColumnIndex(column);
    }

    /**
     * Returns the value contained in the header at index <code>columnIndex</code>.
     * 
     * @param columnIndex - index of header to return value from
     */
    public Object getValue(int columnIndex) {
        return fHeader.getHeaderValue(columnIndex);
    }

    /**
     * Selects the header at <code>columnIndex</code>.
     * 
     * @param columnIndex - index of header to select
     */
    public void select(int columnIndex) {
        Rectangle bounds = fHeader.getHeaderRect(columnIndex);
        // Clicks the centre of the header rectangle. For example, x=100 and width=80 give a click
        // at x=140.
        click(MouseEvent.BUTTON1_MASK, bounds.x + (bounds.width / 2), bounds.y + (bounds.height / 2));
    }

    /**
     * Drag header from one position to another.
     */
    public void drag(int from, int to) {
        Rectangle srcBounds = fHeader.getHeaderRect(from);
        Rectangle destBounds = fHeader.getHeaderRect(to);
        // The distance is measured between left and top edges, and the drag starts at the source
        // centre. For example, from x=0 (width 100) to x=200 the drag runs from x=50 to x=250,
        // which is the destination centre when both widths match.
        int distanceX = destBounds.x - srcBounds.x;
        int distanceY = destBounds.y - srcBounds.y;
        drag(srcBounds.x + (srcBounds.width / 2), srcBounds.y + (srcBounds.height / 2), distanceX, distanceY);
    }

    /*
     * Quarantine non-public methods to TableHeaderImpl implementation.
     */
    private static abstract class TableHeaderImpl {
        private Component fTableHeader;

        protected TableHeaderImpl(Component tableHeader) {
            this.setObject(tableHeader);
        }

        Component getObject() {
            return fTableHeader;
        }

        private void setObject(Component tableHeader) {
            this.fTableHeader = tableHeader;
        }

        /**
         * Only JTableHeader is supported; any other component yields null.
         */
        static TableHeaderImpl getInstance(Component tableHeader) {
            TableHeaderImpl header = null;
            if (tableHeader instanceof JTableHeader) {
                header = new SwingTableHeaderImpl((JTableHeader)tableHeader);
            }
            return header;
        }

        abstract int getColumnCount();

        abstract Object getColumn(int columnIndex);

        abstract int getColumnIndex(Object column);

        abstract Object getHeaderValue(int columnIndex);

        abstract Rectangle getHeaderRect(int columnIndex);
    }

    private static class SwingTableHeaderImpl extends TableHeaderImpl {

        SwingTableHeaderImpl(JTableHeader header) {
            super(header);
        }

        int getColumnCount() {
            return this.getColumnModel().getColumnCount();
        }

        Object getColumn(int columnIndex) {
            return this.getColumnModel().getColumn(columnIndex);
        }

        int getColumnIndex(Object column) {
            return this.getColumnModel().getColumnIndex(((TableColumn)column).getIdentifier());
        }

        Object getHeaderValue(int columnIndex) {
            // This cast always holds, because TableColumnModel.getColumn returns a TableColumn.
            return ((TableColumn)getColumn(columnIndex)).getHeaderValue();
        }

        Rectangle getHeaderRect(int columnIndex) {
            JTableHeader header = (JTableHeader)getObject();
            // Holds the header's monitor while reading the rectangle, so the read is serialized
            // against other code synchronizing on the same header.
            synchronized (header) {
                return header.getHeaderRect(columnIndex);
            }
        }

        private TableColumnModel getColumnModel() {
            return ((JTableHeader)getObject()).getColumnModel();
        }
    }
}
