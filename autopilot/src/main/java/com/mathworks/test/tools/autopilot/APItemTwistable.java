package com.mathworks.test.tools.autopilot;

/**
 * Provide interface for methods particular to APComponents
 * that can have elements embedded into it such as Lists in JTable or TableTree in JTree
 */
public interface APItemTwistable {

    /**
     * Every operation here takes the item's index; none takes the item itself.
     */
    void twist(int index);

    void collapse(int index);

    void expand(int index);

    boolean isCollapsed(int index);

    boolean isExpanded(int index);

    boolean isTwistable(int index);

}
