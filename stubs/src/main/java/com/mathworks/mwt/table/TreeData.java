/*
 * Stand-in for the tree model of the host's com.mathworks.mwt.MWTreeView (its getTreeData()),
 * written from this project's callers: items by id, each with a parent (-1: top level) and an
 * expanded state.
 */
package com.mathworks.mwt.table;

import java.util.ArrayList;
import java.util.List;

public class TreeData
{
    private final List<Object> fItems = new ArrayList<Object>();
    private final List<Integer> fParents = new ArrayList<Integer>();
    private final List<Boolean> fExpanded = new ArrayList<Boolean>();

    /**
     * Adds an item under the parent id and returns its id.
     */
    public int add(int parentId, Object item)
    {
        fItems.add(item);
        fParents.add(parentId);
        fExpanded.add(Boolean.FALSE);
        return fItems.size() - 1;
    }

    public Object getItem(int id)
    {
        return fItems.get(id);
    }

    public int getParent(int id)
    {
        return fParents.get(id);
    }

    public int getItemCount()
    {
        return fItems.size();
    }

    public boolean isExpanded(int id)
    {
        return fExpanded.get(id);
    }

    public void setExpanded(int id, boolean expanded)
    {
        fExpanded.set(id, expanded);
    }

    public int getDepth(int id)
    {
        int depth = 0;
        for (int p = fParents.get(id); p >= 0; p = fParents.get(p)) {
            depth++;
        }
        return depth;
    }
}
