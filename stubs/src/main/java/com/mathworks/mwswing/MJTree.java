/*
 * Stand-in for the host's com.mathworks.mwswing.MJTree, written from this project's callers:
 * a javax.swing.JTree whose rows have one fixed height, so that setLargeModel(true) takes effect
 * and collapsing and expanding a node shows children added to it without a model event (as
 * ShoppingMallDirectory relies on).
 */
package com.mathworks.mwswing;

import javax.swing.tree.TreeNode;

public class MJTree extends javax.swing.JTree
{
    public MJTree(TreeNode root)
    {
        super(root);
        setRowHeight(Math.max(20, getFontMetrics(getFont()).getHeight() + 4));
    }
}
