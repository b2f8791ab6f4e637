/*
 * Drives MWT lists, tables, cell editors, trees and tab panels through their AutoPilot wrappers
 * and checks each action against the widget's own state. Each test first builds the widget and
 * passes a frame factory to show, then runs its checks inside inBothModes. Inside that block it
 * wraps the component with AutoPilot.createAPComponent, performs an action and passes waitFor a
 * condition that must become true. The frame and table helpers are shared by all tests, and every
 * table cell holds text of the form "r<row>c<col>", so expected values can be read straight from
 * coordinates.
 */
package com.mathworks.test.tools.autopilot;

import static org.junit.Assert.*;

import com.mathworks.mwt.MWTList;
import com.mathworks.mwt.MWTabPanel;
import com.mathworks.mwt.MWTreeView;
import com.mathworks.mwt.table.CellEnumData;
import com.mathworks.mwt.table.CellText;
import com.mathworks.mwt.table.Table;
import com.mathworks.mwt.table.TableData;
import com.mathworks.mwt.table.TreeData;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.util.Arrays;

import org.junit.Test;

public class MwtListTableTreeTabJobsTest extends APTestSupport {
    /**
     * Builds a FlowLayout frame holding the given components in order, for show to display.
     */
    private static Frame frame(Component... comps) {
        Frame f = new Frame("MWT");
        f.setLayout(new FlowLayout());
        for (Component c : comps) {
            f.add(c);
        }
        return f;
    }

    /**
     * Fills every cell with "r"+row+"c"+col, so cell (4,2) reads "r4c2" and each cell's text is
     * unique for the lookups by text below.
     */
    private static Table table(int rows, int cols) {
        TableData d = new TableData(rows, cols);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                d.setData(r, c, "r" + r + "c" + c);
            }
        }
        return new Table(d);
    }

    /**
     * Compares element by element, so the order of the expected indices matters.
     */
    private static boolean is(int[] expected, int[] actual) {
        return Arrays.equals(expected, actual);
    }

    /**
     * The list has 12 top-level items ("a" plus "b" through "l"), and "a" holds a hidden child
     * "a1" that only appears at index 1 while "a" is expanded.
     */
    @Test
    public void tListSelectsTwistsAndScrollsAnItemIntoView() {
        MWTList list = new MWTList();
        int a = list.addItem(-1, "a");
        list.addItem(a, "a1");
        for (char c = 'b'; c <= 'l'; c++) {
            list.addItem(-1, String.valueOf(c));
        }
        show(() -> frame(list));
        inBothModes(() -> {
            APTList t = (APTList) AutoPilot.createAPComponent(list);
            assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(t.getItems()).subList(0, 3));
            assertEquals(12, t.getItemCount());
            t.select(1);
            waitFor("b", () -> "b".equals(t.getSelectedItem()));
            // Selecting {0,2} after "b" expects exactly {0,2}, so this wrapper's array select
            // replaces the earlier selection.
            t.select(new int[] {0, 2});
            waitFor("a and c", () -> is(new int[] {0, 2}, t.getSelectedIndices()));
            t.expand(0);
            waitFor("a open", () -> t.isExpanded(0) && "a1".equals(t.getItem(1)));
            t.collapse(0);
            // Collapsing hides "a1" again, bringing the count back to 12.
            waitFor("a closed", () -> t.getItemCount() == 12 && t.isCollapsed(0));
            assertTrue(t.isTwistable(0) && !t.isTwistable(1));
            t.select(11);
            // Item 11 is "l", far below the first rows, so this check only passes once its
            // rectangle lies wholly inside the list's height.
            waitFor("l in view", () -> {
                Rectangle r = list.getItemRect(list.getIdForQE(11), 0);
                return "l".equals(t.getSelectedItem()) && r.y >= 0 && r.y + r.height <= list.getHeight();
            });
        });
    }

    /**
     * The 30 by 3 table has 90 items laid out row by row, so item 89 is row 29, column 2 (29*3+2),
     * which reads "r29c2".
     */
    @Test
    public void tableCountsFindsAndSelectsRowsCellsAndRanges() {
        Table table = table(30, 3);
        table.setPreferredSize(new Dimension(240, 180));
        show(() -> frame(table));
        inBothModes(() -> {
            APTable t = (APTable) AutoPilot.createAPComponent(table);
            assertEquals(30, t.getRowCount());
            assertEquals(3, t.getColumnCount());
            assertEquals(90, t.getItemCount());
            assertEquals("r4c2", t.getItem(4, 2));
            assertEquals("r29c2", t.getItems()[89]);
            assertEquals(7, t.getRow("r7c1"));
            assertEquals(1, t.getColumn("r7c1"));
            t.select(3);
            waitFor("row 3", () -> is(new int[] {3}, t.getSelectedRows()));
            t.select("r5c2");
            waitFor("cell r5c2", () -> "r5c2".equals(t.getSelectedItem()) && t.getItemCount() == 90);
            // The indices are given out of order, but the expected selected rows are sorted as
            // {1,4,25}.
            t.select(new int[] {1, 25, 4});
            waitFor("rows 1, 4, 25", () -> is(new int[] {1, 4, 25}, t.getSelectedRows()));
            // The arguments name two corner cells, (2,0) and (4,1), so the selection covers rows 2
            // to 4 and columns 0 to 1.
            t.select(2, 0, 4, 1);
            waitFor("range", () -> is(new int[] {2, 3, 4}, t.getSelectedRows()) && is(new int[] {0, 1}, t.getSelectedColumns()));
        });
    }

    /**
     * Column 0 keeps the default cell, column 1 gets an editable text cell and column 2 an enum
     * cell offering red, green and blue, so getCell returns a different wrapper type for each
     * column.
     */
    @Test
    public void tableCellsAreClickedTypedIntoAndPicked() {
        Table table = table(3, 3);
        CellText text = new CellText(table);
        table.setColumnCell(1, text);
        table.setColumnCell(2, new CellEnumData(table, new String[] {"red", "green", "blue"}));
        show(() -> frame(table));
        inBothModes(() -> {
            APTable t = (APTable) AutoPilot.createAPComponent(table);
            APTableCell plain = (APTableCell) t.getCell(1, 0);
            plain.click();
            waitFor("plain cell", () -> plain.isSelected() && plain.isSelectedIndex());
            APTableCellText cell = (APTableCellText) t.getCell(2, 1);
            // The first click selects the cell and the second starts editing, which the check
            // confirms through the editor field's focus.
            cell.click();
            cell.click();
            waitFor("editing", () -> cell.isEditing() && text.getFieldForQE().isFocusOwner());
            String old = (String) table.getCellData(2, 1);
            // The typed text is appended to the old value, and typeln's line end finishes the
            // edit.
            cell.typeln("x1");
            waitFor("typed", () -> (old + "x1").equals(table.getCellData(2, 1)) && !cell.isEditing());
            APTableCellEnum e = (APTableCellEnum) t.getCell(0, 2);
            assertEquals(3, e.getItemCount());
            assertEquals("green", e.getItem(1));
            e.select(2);
            waitFor("blue", () -> "blue".equals(table.getCellData(0, 2)) && "blue".equals(e.getSelectedItem()));
            e.select("green");
            waitFor("green", () -> "green".equals(table.getCellData(0, 2)));
        });
    }

    /**
     * alpha holds a1 and a2, beta holds b1 and gamma is a leaf, so only the three roots show at
     * first and index 2 (gamma) is not twistable.
     */
    @Test
    public void treeSelectsExpandsAndCollapses() {
        TreeData d = new TreeData();
        int a = d.add(-1, "alpha");
        d.add(a, "a1");
        d.add(a, "a2");
        d.add(d.add(-1, "beta"), "b1");
        d.add(-1, "gamma");
        MWTreeView tree = new MWTreeView(d);
        show(() -> frame(tree));
        inBothModes(() -> {
            APTree t = (APTree) AutoPilot.createAPComponent(tree);
            assertEquals(Arrays.asList("alpha", "beta", "gamma"), Arrays.asList(t.getItems()));
            assertTrue(t.isTwistable(0) && !t.isTwistable(2) && t.isCollapsed(0));
            t.select(0);
            waitFor("alpha", () -> t.getSelectedIndex() == 0 && "alpha".equals(t.getSelectedItem()));
            t.expand(0);
            // Opening alpha shows alpha, a1, a2, beta and gamma, five rows in all, which puts a2
            // at 2 and beta at 3.
            waitFor("alpha open", () -> t.getItemCount() == 5 && t.isExpanded(0));
            assertEquals("a2", t.getItem(2));
            t.select(new int[] {2, 3});
            // Row 0 stays selected, so unlike the list wrapper this select adds rows to the
            // selection.
            waitFor("three rows", () -> is(new int[] {0, 2, 3}, t.getSelectedIndices()));
            assertEquals(Arrays.asList("alpha", "a2", "beta"), Arrays.asList(t.getSelectedItems()));
            assertEquals(3, t.getIndex("beta"));
            t.collapse(0);
            // Collapsing hides a2, so of the three selected rows only alpha and beta remain, now
            // at indices 0 and 1.
            waitFor("alpha closed", () -> t.getItemCount() == 3 && !t.isExpanded(0));
            assertTrue(is(new int[] {0, 1}, t.getSelectedIndices()));
        });
    }

    @Test
    public void tabPanelsSelectByIndexAndName() {
        MWTabPanel top = new MWTabPanel();
        // A second panel built with another constructor runs through the same checks, so both tab
        // layouts are covered.
        MWTabPanel side = new MWTabPanel(2, 2);
        String[] names = {"One", "Second", "Third tab"};
        for (MWTabPanel p : Arrays.asList(top, side)) {
            for (String n : names) {
                p.addPanel(n, new Label(n));
            }
        }
        show(() -> frame(top, side));
        inBothModes(() -> {
            for (MWTabPanel p : Arrays.asList(top, side)) {
                APTabPanel t = (APTabPanel) AutoPilot.createAPComponent(p);
                assertEquals(Arrays.asList(names), Arrays.asList(t.getPanelNames()));
                t.select(2);
                // The wrapper's selected panel must be the very Label added for the third name.
                waitFor("third", () -> t.getSelectedIndex() == 2 && t.getSelectedPanel().getObject() == p.getPanel(2));
                t.select("Second");
                waitFor("second", () -> p.getSelectedIndex() == 1 && p.getPanel(1).isShowing());
                assertSame(p.getPanel(0), t.getPanel(0).getObject());
                assertSame(p.getPanel(2), t.getPanel("Third tab").getObject());
            }
        });
    }
}
