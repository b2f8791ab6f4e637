/*
 * Stand-in for the host's com.mathworks.mwt.MWTreeView, written from this project's callers: an
 * MWT Table (so it is wrapped like one) whose rows are the shown items of its TreeData.
 */
package com.mathworks.mwt;

import com.mathworks.mwt.table.Table;
import com.mathworks.mwt.table.TableData;
import com.mathworks.mwt.table.TreeData;

import java.util.ArrayList;
import java.util.List;

public class MWTreeView extends Table
{
    private final TreeData fTreeData;

    public MWTreeView(TreeData treeData)
    {
        super(new TableData(0, 1));
        fTreeData = treeData;
    }

    public TreeData getTreeData()
    {
        return fTreeData;
    }

    private List<Integer> rows()
    {
        List<Integer> rows = new ArrayList<Integer>();
        addRows(-1, rows);
        return rows;
    }

    private void addRows(int parentId, List<Integer> rows)
    {
        for (int id : getChildren(parentId)) {
            rows.add(id);
            if (fTreeData.isExpanded(id)) {
                addRows(id, rows);
            }
        }
    }

    public int getItemId(int row)
    {
        return rows().get(row);
    }

    public int[] getChildren(int id)
    {
        List<Integer> kids = new ArrayList<Integer>();
        for (int i = 0; i < fTreeData.getItemCount(); i++) {
            if (fTreeData.getParent(i) == id) {
                kids.add(i);
            }
        }
        int[] a = new int[kids.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = kids.get(i);
        }
        return a;
    }

    /**
     * One column, one row per shown item, holding that item.
     */
    public TableData getData()
    {
        List<Integer> rows = rows();
        TableData d = new TableData(rows.size(), 1);
        for (int r = 0; r < rows.size(); r++) {
            d.setData(r, 0, fTreeData.getItem(rows.get(r)));
        }
        return d;
    }
}
