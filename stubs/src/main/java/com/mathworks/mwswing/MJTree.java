/*
 * Stand-in for the host's com.mathworks.mwswing.MJTree, written from this project's callers:
 * a plain javax.swing.JTree.
 */
package com.mathworks.mwswing;

import javax.swing.tree.TreeNode;

public class MJTree extends javax.swing.JTree
{
    public MJTree(TreeNode root)
    {
        super(root);
    }
}
