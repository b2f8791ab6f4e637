/*
 * Exercises AutoPilot on MWT menus, choices, combo boxes, popup lists, text fields and areas and a
 * syntax text pane, checking results against the widgets and an action log. The menu test records
 * each fired action and item event in the shared fLog list through listeners that item attaches,
 * then compares that list with the expected sequence. The other tests read the widgets' own state
 * after each action, mostly through conditions given to waitFor inside inBothModes. Each mode's
 * block starts from whatever the previous run left, so some tests reset state on the EDT or read
 * the starting state before acting.
 */
package com.mathworks.test.tools.autopilot;

import static org.junit.Assert.*;

import com.mathworks.mwt.MWCheckboxMenuItem;
import com.mathworks.mwt.MWChoice;
import com.mathworks.mwt.MWCombobox;
import com.mathworks.mwt.MWFrame;
import com.mathworks.mwt.MWMenu;
import com.mathworks.mwt.MWMenuBar;
import com.mathworks.mwt.MWMenuItem;
import com.mathworks.mwt.MWPopupList;
import com.mathworks.mwt.MWScrollbar;
import com.mathworks.mwt.MWTextArea;
import com.mathworks.mwt.MWTextField;
import com.mathworks.mwt.text.MWTextView;
import com.mathworks.widgets.text.SyntaxTextPane;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Timer;

import org.junit.Test;

public class MwtMenuChoiceTextJobsTest extends APTestSupport {
    /**
     * Shared by the listeners that item registers; the menu test clears it before each run so each
     * run's sequence can be compared alone.
     */
    private final List<String> fLog = new ArrayList<String>();

    /**
     * Uses an MWFrame so that the menu test can attach an MWMenuBar to the frame this returns.
     */
    private static Frame frame(Component... cs) {
        Frame f = new MWFrame("MWT widgets");
        f.setLayout(new FlowLayout());
        for (Component c : cs) {
            f.add(c);
        }
        return f;
    }

    /**
     * Names the item so getMenuItemByName can find it, and logs that name to fLog when the item
     * fires.
     */
    private MWMenuItem item(MWMenu menu, MWMenuItem item, String name) {
        item.setName(name);
        item.addActionListener(e -> fLog.add(name));
        menu.add(item);
        return item;
    }

    @Test
    public void menusFindAndSelectItems() {
        MWMenuItem[] items = new MWMenuItem[4];
        // The items are created inside the factory passed to show, so the array is how the test
        // keeps hold of them afterwards.
        MWFrame f = (MWFrame) show(() -> {
            MWMenu file = new MWMenu("&File");
            items[0] = item(file, new MWMenuItem("&Open\tCtrl+O"), "open");
            MWMenu recent = new MWMenu("Recent");
            file.add(recent);
            items[1] = item(recent, new MWMenuItem("a.txt"), "recentA");
            items[2] = item(file, new MWCheckboxMenuItem("Wrap"), "wrap");
            ((MWCheckboxMenuItem) items[2]).addItemListener(e -> fLog.add("Wrap:" + e.getStateChange()));
            items[3] = item(file, new MWMenuItem("Save"), "save");
            items[3].setEnabled(false);
            MWMenuBar bar = new MWMenuBar();
            bar.add(file);
            MWFrame fr = (MWFrame) frame(new Label("menus"));
            fr.setMWMenuBar(bar);
            return fr;
        });
        APWindow w = (APWindow) AutoPilot.createAPComponent(f);
        // The lookup matches "File" and "Open" even though the labels are "&File" and
        // "Open\tCtrl+O".
        assertSame(items[0], w.getMenuItem("File", "Open").getObject());
        assertSame(items[1], w.getMenuItem("File", "Recent", "a.txt").getObject());
        assertNull(w.getMenuItem("File", "Close"));
        assertSame(items[1], w.getMenuItemByName("recentA").getObject());
        APMenu file = w.getMenuBar().getMenu("File")[0];
        assertSame(f.getMWMenuBar().getMenu(0), file.getObject());
        // File holds four entries: Open, the Recent submenu, Wrap and Save.
        assertEquals(4, file.getMenuItem().length);
        assertTrue(file.getMenuItem("Recent")[0] instanceof APMenu);
        assertSame(items[1], ((APMenu) file.getMenuItem("Recent")[0]).getMenuItem("a.txt")[0].getObject());

        inBothModes(() -> {
            fLog.clear();
            w.getMenuItem("File", "Open").select();
            // Recent is a submenu with no listener, so selecting it adds nothing to the expected
            // log.
            w.getMenuItem("File", "Recent").select();
            w.getMenuItemByName("wrap").select();
            // Save starts disabled and the timer enables it after 300 ms. The expected log ends
            // with "save", so select is expected to wait until the item is enabled.
            Timer t = new Timer(300, e -> items[3].setEnabled(true));
            t.setRepeats(false);
            t.start();
            w.getMenuItem("File", "Save").select();
            items[3].setEnabled(false);
            // The expected item event is read from the checkbox's state after the select, so the
            // check holds whatever state the previous mode left.
            boolean wrapped = ((MWCheckboxMenuItem) items[2]).getState();
            assertEquals(Arrays.asList("open", "Wrap:" + (wrapped ? ItemEvent.SELECTED : ItemEvent.DESELECTED), "save"), fLog);
        });
        fLog.clear();
        // Save was disabled again inside the block, and the empty log shows that selecting a
        // disabled item fires nothing.
        w.getMenuItem("File", "Save").select();
        assertEquals(0, fLog.size());
    }

    @Test
    public void choiceSelectsByIndexAndItem() {
        MWChoice choice = new MWChoice();
        for (String s : new String[] {"red", "green", "blue", "cyan", "magenta"}) {
            choice.addItem(s);
        }
        show(() -> frame(choice));
        assertEquals(Arrays.asList("red", "green", "blue", "cyan", "magenta"),
            Arrays.asList(((APChoice) AutoPilot.createAPComponent(choice)).getItems()));
        inBothModes(() -> {
            APChoice c = (APChoice) AutoPilot.createAPComponent(choice);
            c.select(2);
            waitFor("blue", () -> c.getSelectedIndex() == 2 && "blue".equals(c.getSelectedItem()));
            c.select("cyan");
            // Also requires that the choice's popup is no longer showing once the pick is made.
            waitFor("cyan", () -> choice.getSelectedIndex() == 3 && "cyan".equals(c.getSelectedItems()[0])
                && !((Component) choice.getPopupForQE()).isShowing());
        });
    }

    @Test
    public void comboBoxSelectsAndTypes() {
        MWCombobox combo = new MWCombobox();
        combo.setEditable(true);
        for (String s : new String[] {"a", "b", "c", "d"}) {
            combo.addItem(s);
        }
        show(() -> frame(combo));
        // The combo's first child is its text view, and that view's first child is expected to be
        // the wrapper's event target.
        MWTextView editor = (MWTextView) combo.getComponent(0);
        inBothModes(() -> {
            APComboBox c = (APComboBox) AutoPilot.createAPComponent(combo);
            assertSame(editor.getComponent(0), c.fEventTarget);
            assertEquals(4, c.getItemCount());
            c.select(1);
            waitFor("b selected", () -> c.getSelectedIndex() == 1);
            c.select("d");
            waitFor("d selected", () -> "d".equals(c.getSelectedItem()) && "d".equals(editor.getText()));
            // After "d" is chosen the editor holds "d", so End and "Xy" give "dXy".
            c.click();
            c.type(KeyEvent.VK_END);
            c.type("Xy");
            waitFor("typed", () -> editor.getText().equals("dXy"));
        });
    }

    @Test
    public void popupListSelectsOnAndBelowThePage() {
        MWPopupList list = new MWPopupList();
        for (int i = 0; i < 20; i++) {
            list.addItem("item" + i);
        }
        show(() -> frame(list));
        // Twenty items with 8 visible rows leave the scrollbar with room to move.
        MWScrollbar bar = (MWScrollbar) list.getComponent(0);
        assertEquals(8, bar.getVisibleAmount());
        inBothModes(() -> {
            APPopupList p = (APPopupList) AutoPilot.createAPComponent(list);
            assertEquals(20, p.getItems().length);
            // Scrolls back to the top so every mode starts with item 2 on the page and item 12 off
            // it.
            onEdt(() -> {
                bar.setValue(0);
                return null;
            });
            p.select(2);
            waitFor("item2", () -> p.getSelectedIndex() == 2);
            p.select(12);
            waitFor("item12", () -> p.getSelectedIndex() == 12 && "item12".equals(p.getSelectedItems()[0]));
            // 5 is 12 - 8 + 1, which is where the scrollbar sits when item 12 is the last of the 8
            // visible rows.
            assertEquals(5, bar.getValue());
        });
    }

    @Test
    public void textComponentsTypeAndSelect() {
        MWTextField field = new MWTextField();
        MWTextArea area = new MWTextArea(3, 20);
        show(() -> frame(field, area));
        inBothModes(() -> {
            APTextComponent t = (APTextComponent) AutoPilot.createAPComponent(field);
            APTextComponent a = (APTextComponent) AutoPilot.createAPComponent(area);
            // Clears both fields so the typed text and selections do not build on the previous
            // mode's text.
            onEdt(() -> {
                field.setText("");
                area.setText("");
                return null;
            });
            t.click();
            t.type("Hello World");
            // Five Shift+Left presses from the end select the five characters of "World".
            for (int i = 0; i < 5; i++) {
                t.type(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK);
            }
            waitFor("selected", () -> "World".equals(t.get("SelText")));
            assertEquals("Hello World", t.get("Text"));
            a.click();
            // typeln ends "ab" with a newline, so the following "c" starts a second line, giving
            // "ab\nc".
            a.typeln("ab");
            a.type("c");
            waitFor("typed", () -> area.getText().equals("ab\nc"));
        });
    }

    @Test
    public void syntaxTextPaneLinesAndTyping() {
        SyntaxTextPane pane = new SyntaxTextPane("text/m-MATLAB");
        pane.setText("a = 1;\nb = 2;");
        show(() -> frame(pane));
        APSyntaxTextPane p = (APSyntaxTextPane) AutoPilot.createAPComponent(pane);
        assertEquals("text/m-MATLAB", p.getContentType());
        assertEquals(2, p.getNumLines());
        assertEquals("b = 2;", p.getLineText(1));
        // Asking for a line beyond the two that exist gives null.
        assertNull(p.getLineText(5));
        inBothModes(() -> {
            APSyntaxTextPane s = (APSyntaxTextPane) AutoPilot.createAPComponent(pane);
            // The count is read at the start of each mode because every run adds a line.
            int n = s.getNumLines();
            s.click();
            // Ctrl+End moves to the end of the document, so "\nc" appends a new last line, at
            // index n, that holds just "c".
            s.type(KeyEvent.VK_END, InputEvent.CTRL_MASK);
            s.type("\nc");
            waitFor("typed", () -> s.getNumLines() == n + 1 && "c".equals(s.getLineText(n)));
        });
    }
}
