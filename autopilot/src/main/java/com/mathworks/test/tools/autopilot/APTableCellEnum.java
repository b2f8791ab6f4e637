package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.table.CellEnumData;

import java.awt.event.MouseEvent;

/**
 * <b> EXPERIMENTAL </b> <br>
 * See {@link AutoPilot} and {@link APRobot} for more details.<br>
 *
 */
public class APTableCellEnum extends APTableCellText implements APItemSelectable {
    /**
     * Constructor. Assumes a valid editable table cell component is passed in.
     */
    protected APTableCellEnum(CellEnumData cell, int row, int col) {
        super(cell, row, col);
    }

    private APPopupList getPopupList() {
        // A new wrapper is built on every call, so each query reads the popup's current state. The
        // cast assumes createAPComponent wraps this popup as an APPopupList.
        return (APPopupList)AutoPilot.createAPComponent(((CellEnumData)fComp).getPopupForQE());
    }

    /**
     * Get the list item at the given index. See {@link APItemSelectable} for more details.
     * 
     * @param index - the index of the item to return
     */
    public Object getItem(int index) {
        return getPopupList().getItem(index);
    }

    /**
     * Get the index for the given list item (object). See {@link APItemSelectable} for more details.
     * 
     * @param item Object - the list item/object to find index for
     */
    public int getIndex(Object item) {
        return getPopupList().getIndex(item);
    }

    /**
     * Get the selected index. See {@link APItemSelectable} for more details.
     */
    public int getSelectedIndex() {
        return getPopupList().getSelectedIndex();
    }

    /**
     * Get the indices for the selected items in the underlying component. See {@link APItemSelectable} for more details.
     */
    public int[] getSelectedIndices() {
        // An enum cell holds one value, so this is always a one-element array, even when
        // getSelectedIndex reports no selection.
        return new int[] { getSelectedIndex() };
    }

    /**
     * Get the selected item (object). See {@link APItemSelectable} for more details.
     */
    public Object getSelectedItem() {
        return getPopupList().getSelectedItem();
    }

    /**
     * Get the selected items (objects). See {@link APItemSelectable} for more details.
     */
    public Object[] getSelectedItems() {
        // Always one element, mirroring getSelectedIndices; the element may be whatever
        // getSelectedItem returns when nothing is selected.
        return new Object[] { getSelectedItem() };
    }

    /**
     * Get all list items (objects) in this component.
     */
    public Object[] getItems() {
        return getPopupList().getItems();
    }

    /**
     * Get the list item/object count.
     */
    public int getItemCount() {
        return getPopupList().getItemCount();
    }

    /**
     * Select the given item in the underlying component.
     */
    public void select(int index) {
        // select edit mode
        click(MouseEvent.BUTTON1_MASK, getBounds().width - 3, 3);

        // select pop up item
        getPopupList().select(index);
    }

    /**
     * Select the given item in the underlying component. Only the first index is used.
     */
    public void select(int[] indices) {
        // A null or empty array is a no-op. Indices after the first are ignored.
        if (indices == null || indices.length <= 0) {
            return;
        }
        select(indices[0]);
    }

    /**
     * Select the given item (object) in the underlying component.
     */
    public void select(Object item) {
        // The looked-up index goes straight to select(int), which opens edit mode before picking
        // the item.
        select(getIndex(item));
    }
}
