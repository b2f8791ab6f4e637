/*
 * Runs the same AutoPilot wrapper checks against Swing and AWT lists, combo boxes, trees, tables,
 * tab panes, text components and toolbars. Each test builds its components, passes show a factory
 * for the frame and then acts through the wrapper from AutoPilot.createAPComponent inside
 * inBothModes. It compares the component's own state, or the wrapper's view of it, after each
 * step. Because each mode's block continues from the state the previous run left, most blocks
 * reset selection, sorting, column order or text on the EDT before acting. The local waitFor adds
 * the current robot mode to each label, so a message names the mode it came from.
 */
package com.mathworks.test.tools.autopilot;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.TextField;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class SwingAwtJobsTest extends APTestSupport {
    /**
     * Hides the inherited static waitFor for calls in this class and appends APRobot.getMode() to
     * the label before delegating.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        APTestSupport.waitFor(what + " in mode " + APRobot.getMode(), condition);
    }

    /**
     * Builds prefix+index names, so items("s", 3) gives s0, s1 and s2.
     */
    private static String[] items(String prefix, int n) {
        String[] s = new String[n];
        for (int i = 0; i < n; i++) {
            s[i] = prefix + i;
        }
        return s;
    }

    @Test
    public void listsSelectByIndexItemAndCtrlPastThePage() {
        // The AWT list shows 5 rows and allows multiple selection, matching the 5-row JList so
        // that both hold 30 items with most of them off the page.
        java.awt.List awt = new java.awt.List(5, true);
        JList<String> swing = new JList<String>(items("s", 30));
        show(() -> {
            JFrame f = new JFrame("Lists");
            JPanel p = new JPanel();
            for (String s : items("a", 30)) {
                awt.add(s);
            }
            swing.setVisibleRowCount(5);
            p.add(awt);
            p.add(new JScrollPane(swing));
            f.add(p);
            return f;
        });
        inBothModes(() -> {
            for (Component c : new Component[] {awt, swing}) {
                String x = c == awt ? "a" : "s";
                APList l = (APList) AutoPilot.createAPComponent(c);
                // Clears both lists each time, so every select starts from an empty selection and
                // the wrapper's own result is what gets checked.
                Runnable clear = () -> onEdt(() -> {
                    for (int i : awt.getSelectedIndexes()) {
                        awt.deselect(i);
                    }
                    swing.clearSelection();
                    return null;
                });
                clear.run();
                assertEquals(30, l.getItemCount());
                assertEquals(x + "3", l.getItem(3));
                assertEquals(x + "29", l.getItems()[29]);
                l.select(3);
                waitFor("row 3", () -> l.getSelectedIndex() == 3);
                clear.run();
                l.select(new int[] {1, 4});
                waitFor("rows 1 and 4", () -> Arrays.equals(new int[] {1, 4}, l.getSelectedIndices()));
                assertEquals(Arrays.asList(x + "1", x + "4"), Arrays.asList(l.getSelectedItems()));
                clear.run();
                l.select(x + "2");
                waitFor("item 2", () -> (x + "2").equals(l.getSelectedItem()));
                clear.run();
                // Row 20 lies below the 5 visible rows, and row 7 is then chosen after that
                // scroll, so both directions of scrolling are checked.
                l.select(20);
                waitFor("row 20", () -> l.getSelectedIndex() == 20);
                clear.run();
                l.select(7);
                waitFor("row 7 after scrolling back", () -> l.getSelectedIndex() == 7);
            }
        });
    }

    @Test
    public void comboBoxesSelectAndTypeIntoTheEditor() {
        // The fixed box has 12 items and the editable one 4. Both go through the same index and
        // item checks, and the box closing its popup after each pick is part of each condition.
        JComboBox<String> fixed = new JComboBox<String>(items("f", 12));
        JComboBox<String> editable = new JComboBox<String>(items("e", 4));
        editable.setEditable(true);
        show(() -> {
            JFrame f = new JFrame("Combos");
            JPanel p = new JPanel();
            p.add(fixed);
            p.add(editable);
            f.add(p);
            return f;
        });
        inBothModes(() -> {
            for (JComboBox<String> c : Arrays.asList(fixed, editable)) {
                APComboBox b = (APComboBox) AutoPilot.createAPComponent(c);
                String x = c == fixed ? "f" : "e";
                assertEquals(c.getItemCount(), b.getItemCount());
                assertEquals(x + "1", b.getItem(1));
                assertEquals(x + "3", b.getItems()[3]);
                b.select(2);
                waitFor("index 2", () -> c.getSelectedIndex() == 2 && !c.isPopupVisible());
                b.select(x + "3");
                waitFor("item 3", () -> (x + "3").equals(c.getSelectedItem()) && !c.isPopupVisible());
                assertEquals(3, b.getSelectedIndex());
                assertEquals(x + "3", b.getSelectedItems()[0]);
            }
            APComboBox b = (APComboBox) AutoPilot.createAPComponent(editable);
            b.click();
            // The editor still holds "e3" from the last select, so typing appends to it and gives
            // "e3Zq".
            b.type("Zq");
            waitFor("typed into the editor", () -> "e3Zq".equals(((JTextField) editable.getEditor().getEditorComponent()).getText()));
            assertTrue(b.hasFocus());
        });
    }

    @Test
    public void treesSelectExpandAndCollapse() {
        // The root holds fruit (f0 to f2) and veg (v0 to v2), so with only the root open the tree
        // shows root, fruit and veg.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        for (String g : new String[] {"fruit", "veg"}) {
            DefaultMutableTreeNode n = new DefaultMutableTreeNode(g);
            for (String s : items(g.substring(0, 1), 3)) {
                n.add(new DefaultMutableTreeNode(s));
            }
            root.add(n);
        }
        JTree tree = new JTree(root);
        show(() -> {
            JFrame f = new JFrame("Tree");
            f.add(new JScrollPane(tree));
            return f;
        });
        inBothModes(() -> {
            // Collapsing rows 2 and 1 and clearing the selection resets the tree to its three top
            // rows, whatever the previous mode left.
            onEdt(() -> {
                tree.collapseRow(2);
                tree.collapseRow(1);
                tree.clearSelection();
                return null;
            });
            APTree t = (APTree) AutoPilot.createAPComponent(tree);
            assertEquals(3, t.getItemCount());
            assertEquals("veg", t.getItem(2).toString());
            assertEquals(2, t.getIndex("veg"));
            assertTrue(t.isTwistable(1));
            assertTrue(t.isCollapsed(1));
            t.expand(1);
            waitFor("fruit expanded", () -> tree.isExpanded(1));
            assertTrue(t.isExpanded(1));
            // After fruit opens, row 2 is the leaf f0, so it is not twistable.
            assertFalse(t.isTwistable(2));
            assertEquals("[root, fruit, f0, f1, f2, veg]", Arrays.toString(t.getItems()));
            t.select(3);
            waitFor("f1 selected", () -> t.getSelectedIndex() == 3);
            // Row 3 stays selected, so adding rows 2 and 5 gives three selected rows: f1, f0 and
            // veg.
            t.select(new int[] {2, 5});
            waitFor("three selected", () -> t.getSelectedIndices().length == 3);
            Object[] sel = t.getSelectedItems();
            // Sorted by text so the comparison does not depend on the order getSelectedItems
            // returns.
            Arrays.sort(sel, (a, b) -> a.toString().compareTo(b.toString()));
            assertEquals("[f0, f1, veg]", Arrays.toString(sel));
            t.select("f2");
            waitFor("f2 selected", () -> "f2".equals(String.valueOf(t.getSelectedItem())));
            t.collapse(1);
            // Collapsing fruit hides its three children and brings the count back to 3.
            waitFor("fruit collapsed", () -> t.getItemCount() == 3);
            assertFalse(t.isExpanded(1));
        });
    }

    @Test
    public void tablesSelectCellsEditAndDragHeaders() {
        Object[][] rows = new Object[8][];
        for (int i = 0; i < rows.length; i++) {
            // Rows hold name, text, a done flag that is true for even rows, and a kind that cycles
            // k0, k1, k2, so row 1 is {n1, t1, false, k1}.
            rows[i] = new Object[] {"n" + i, "t" + i, i % 2 == 0, "k" + i % 3};
        }
        DefaultTableModel model = new DefaultTableModel(rows, new String[] {"Name", "Text", "Done", "Kind"}) {
            // Reporting Boolean for column 2 gives that column a checkbox editor, which is why
            // getCell returns a checkbox wrapper there.
            public Class<?> getColumnClass(int c) {
                return c == 2 ? Boolean.class : String.class;
            }
        };
        JTable table = new JTable(model);
        table.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(new JComboBox<String>(items("k", 3))));
        table.setAutoCreateRowSorter(true);
        show(() -> {
            JFrame f = new JFrame("Table");
            JScrollPane sp = new JScrollPane(table);
            sp.setPreferredSize(new java.awt.Dimension(400, 100));
            f.add(sp);
            return f;
        });
        inBothModes(() -> {
            // Restores whole-row selection, clears selection and sort keys and moves Name back to
            // view column 0, undoing what the end of the previous mode changed.
            onEdt(() -> {
                table.setCellSelectionEnabled(false);
                table.setRowSelectionAllowed(true);
                table.clearSelection();
                table.getRowSorter().setSortKeys(null);
                table.getColumnModel().moveColumn(table.convertColumnIndexToView(0), 0);
                return null;
            });
            APTable t = (APTable) AutoPilot.createAPComponent(table);
            assertEquals(8, t.getRowCount());
            assertEquals(4, t.getColumnCount());
            assertEquals("n3", t.getItem(3));
            assertEquals("t6", t.getItem(6, 1));
            assertEquals(5, t.getRow("t5"));
            assertEquals(1, t.getColumn("t5"));
            t.select(2);
            waitFor("row 2", () -> Arrays.equals(new int[] {2}, t.getSelectedRows()));
            t.select(new int[] {1, 7});
            waitFor("rows 1 and 7", () -> Arrays.equals(new int[] {1, 7}, t.getSelectedRows()));
            t.select("n4");
            waitFor("row of n4", () -> Arrays.equals(new int[] {4}, t.getSelectedRows()));
            // The corners (1,0) and (3,1) select rows 1 to 3 while whole-row selection is on.
            t.select(1, 0, 3, 1);
            waitFor("rows 1 to 3", () -> Arrays.equals(new int[] {1, 2, 3}, t.getSelectedRows()));
            // Turns on cell selection so that picking row 5 and column 1 selects only the single
            // cell "t5".
            onEdt(() -> {
                table.setCellSelectionEnabled(true);
                return null;
            });
            t.select(new int[] {5}, new int[] {1});
            waitFor("cell 5,1", () -> "t5".equals(t.getSelectedItem()) && t.getSelectedItems().length == 1);

            APTableCell cell = (APTableCell) t.getCell(6, 1);
            assertTrue(cell instanceof APTableCellText);
            t.scrollToItem(6, 1);
            cell.click();
            waitFor("cell 6,1 selected", () -> cell.isSelected());
            // The double click starts editing the cell, which was scrolled into view and selected
            // first.
            cell.clickx2();
            waitFor("editing", () -> table.isEditing());
            onEdt(() -> {
                // Adds row 5 to the selection while row 6 is being edited, so the check can tell a
                // selected cell apart from one that is being edited.
                table.addRowSelectionInterval(5, 5);
                return null;
            });
            APTableCell above = (APTableCell) t.getCell(5, 1);
            assertTrue(above.isSelected() && !above.isEditing() && cell.isEditing());
            cell.type(KeyEvent.VK_END);
            // End puts the caret after "t6", and typeln appends "X" and commits the edit, giving
            // "t6X".
            cell.typeln("X");
            waitFor("edited", () -> "t6X".equals(model.getValueAt(6, 1)));

            t.scrollToItem(0, 2);
            APTableCellCheckBox box = (APTableCellCheckBox) t.getCell(0, 2);
            // Row 0 starts ticked and ends unticked in each mode, so calling select twice and
            // expecting TRUE checks that select leaves a ticked box ticked instead of toggling it.
            box.select();
            box.select();
            waitFor("ticked", () -> Boolean.TRUE.equals(model.getValueAt(0, 2)));
            box.unselect();
            waitFor("unticked", () -> Boolean.FALSE.equals(model.getValueAt(0, 2)));
            APTableCellComboBox kind = (APTableCellComboBox) t.getCell(1, 3);
            assertEquals(3, kind.getItemCount());
            kind.select("k2");
            waitFor("kind k2", () -> "k2".equals(model.getValueAt(1, 3)));
            // Puts back the kind and text changed above, so the next mode starts from the original
            // k1 and t6.
            onEdt(() -> {
                model.setValueAt("k1", 1, 3);
                model.setValueAt("t6", 6, 1);
                return null;
            });

            APTableHeader h = (APTableHeader) t.getTableHeader();
            assertEquals(4, h.getColumnCount());
            assertEquals("Text", h.getValue(1));
            assertEquals(2, h.getColumnIndex(h.getColumn(2)));
            // Selecting header column 1 is expected to add one sort key, on column 1.
            h.select(1);
            waitFor("sorted by Text", () -> table.getRowSorter().getSortKeys().size() == 1);
            assertEquals(1, table.getRowSorter().getSortKeys().get(0).getColumn());
            // Dragging header 0 to position 2 moves Name to view index 2, which the reset at the
            // top of the block undoes.
            h.drag(0, 2);
            waitFor("Name dragged to 2", () -> table.getColumnModel().getColumnIndex("Name") == 2);
        });
    }

    @Test
    public void tabsSelectByIndexAndTitle() {
        JTabbedPane tabs = new JTabbedPane();
        JPanel[] panels = new JPanel[3];
        String[] titles = {"One", "Two", "Three"};
        show(() -> {
            JFrame f = new JFrame("Tabs");
            for (int i = 0; i < 3; i++) {
                panels[i] = new JPanel();
                panels[i].setPreferredSize(new java.awt.Dimension(200, 80));
                tabs.addTab(titles[i], panels[i]);
            }
            f.add(tabs);
            return f;
        });
        // The lookups by index and title run once before the modes, because they do not change the
        // pane.
        APTabPanel t = (APTabPanel) AutoPilot.createAPComponent(tabs);
        assertEquals(3, t.getPanelCount());
        assertEquals("[One, Two, Three]", Arrays.toString(t.getPanelNames()));
        assertSame(panels[2], t.getPanel(2).getObject());
        assertSame(panels[1], t.getPanel("Two").getObject());
        assertEquals(2, t.getPanelIndex("Three"));
        inBothModes(() -> {
            t.select(1);
            waitFor("tab 1", () -> tabs.getSelectedIndex() == 1);
            t.select("Three");
            waitFor("tab Three", () -> t.getSelectedIndex() == 2);
            assertSame(panels[2], t.getSelectedPanel().getObject());
            t.select(0);
            waitFor("tab 0", () -> tabs.getSelectedIndex() == 0);
        });
    }

    @Test
    public void textComponentsTypeAndSelect() {
        JTextField field = new JTextField(12);
        JTextArea area = new JTextArea(3, 12);
        TextField awt = new TextField(12);
        show(() -> {
            JFrame f = new JFrame("Text");
            JPanel p = new JPanel();
            p.add(field);
            p.add(area);
            p.add(awt);
            f.add(p);
            return f;
        });
        inBothModes(() -> {
            // The same steps run on a JTextField, a JTextArea and an AWT TextField. Only the area
            // gets a newline in its text, which the other two are not given.
            for (Component c : new Component[] {field, area, awt}) {
                APTextComponent t = (APTextComponent) AutoPilot.createAPComponent(c);
                t.set("Text", "");
                t.click();
                waitFor("focused", () -> c.isFocusOwner());
                t.type(c == area ? "ab\ncD" : "abcD");
                waitFor("typed", () -> ((c == area ? "ab\ncD" : "abcD").equals(t.get("Text"))));
                // Two Shift+Left presses from the end select the last two characters, "cD".
                t.type(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK);
                t.type(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK);
                waitFor("selected", () -> "cD".equals(t.get("SelectedText")));
            }
        });
    }

    @Test
    public void toolBarsGiveAndClickTheirButtons() {
        List<String> log = new ArrayList<String>();
        JToolBar bar = new JToolBar();
        show(() -> {
            JFrame f = new JFrame("Tools");
            for (String s : new String[] {"New", "Open", "Save"}) {
                JButton b = new JButton(s);
                b.addActionListener(e -> log.add(s));
                bar.add(b);
            }
            f.add(bar);
            return f;
        });
        APToolBar t = (APToolBar) AutoPilot.createAPComponent(bar);
        assertEquals("Open", t.getComponentAt(1).get("Text"));
        // With three buttons, index 3 is past the end and gives null.
        assertNull(t.getComponentAt(3));
        inBothModes(() -> {
            log.clear();
            t.getComponentAt(2).click();
            waitFor("Save clicked", () -> log.equals(Arrays.asList("Save")));
        });
    }
}
