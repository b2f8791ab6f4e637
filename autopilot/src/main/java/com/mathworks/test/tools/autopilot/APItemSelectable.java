package com.mathworks.test.tools.autopilot;

/**
 * Provide interface for methods particular to APComponents
 * that can have elements embedded into it such as Lists in JTable or TableTree in JTree
 */
public interface APItemSelectable {

    Object getItem(int index);

    int getIndex(Object item);
    
    int getSelectedIndex();

    int[] getSelectedIndices();
    
    Object[] getItems();

    Object getSelectedItem();

    Object[] getSelectedItems();

    int getItemCount();

    void select(int index);

    void select(int[] indices);
    
    /**
     * Implementations may match the item by its string form, as APList does, rather than by
     * equals.
     */
    void select(Object item);

}
