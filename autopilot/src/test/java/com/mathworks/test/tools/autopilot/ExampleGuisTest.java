/*
 * Drives the three example applications end to end through AutoPilot, finding controls by Name.
 * Instead of sleeping, it waits on visible text, selection, enabled state or window state. Each
 * test launches one example, feeds it a table of inputs with expected outcomes, and checks list,
 * tree, table and dialog contents. The helpers share one pattern: act on a control, then poll
 * until the GUI shows the result. Most windows are closed through their Close button, then awaited
 * until no longer displayable.
 */
package com.mathworks.test.tools.autopilot;

import static org.junit.Assert.*;

import com.mathworks.test.tools.autopilot.examples.QESampleGUI;
import com.mathworks.test.tools.autopilot.examples.ShowExample;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Calendar;

import javax.swing.JComboBox;

import org.junit.Test;

/**
 * The jobs of the three example GUIs, driven through AutoPilot in the default event mode.
 */
public class ExampleGuisTest extends APTestSupport {
    /**
     * Returns the first match only; an empty result throws ArrayIndexOutOfBoundsException, which
     * fails the test.
     */
    private static APComponent find(APComponent root, String name) {
        return root.findobj(new Object[] {"Name", name})[0];
    }

    /**
     * Polls for an exact Text match. The label carries the component's Name so a timeout says
     * which control was wrong.
     */
    private static void waitText(APComponent c, String text) {
        waitFor(c.get("Name") + " shows " + text, () -> text.equals(c.get("Text")));
    }

    /**
     * Several windows may share a title, for example ones already hidden, so only a showing one is
     * returned; null if none.
     */
    private static APWindow showing(String title) {
        for (APWindow w : AutoPilot.getWindows(title)) {
            if (w.isShowing()) {
                return w;
            }
        }
        return null;
    }

    /** Waits for the message dialog with this title, returns its message and presses OK. */
    private static String answer(String title) {
        // The dialog is found again after the wait, which only proves it exists. A String message
        // is trimmed; any other message is read as a list, e.g. "[Cafe (Open Sunday), Gap, Lego]".
        waitFor(title + " dialog", () -> showing(title) != null);
        APWindow d = showing(title);
        Object message = d.findobj(new Object[] {"type", "javax.swing.JOptionPane"})[0].get("Message");
        d.findobj(new Object[] {"type", "javax.swing.JButton", "Text", "OK"})[0].click();
        waitFor(title + " dialog closed", () -> !d.isShowing());
        return message instanceof String ? ((String) message).trim()
            : Arrays.toString(((APList) AutoPilot.createAPComponent(message)).getItems());
    }

    /**
     * Ctrl+A then Backspace clears old text so the new text replaces it. For "" only the clearing
     * happens and waitText waits for an empty field.
     */
    private static void enter(APComponent field, String text) {
        field.click();
        field.type(KeyEvent.VK_A, InputEvent.CTRL_MASK);
        field.type(KeyEvent.VK_BACK_SPACE);
        field.type(text);
        waitText(field, text);
    }

    /**
     * A click toggles the box, so it is clicked only when the state differs; asking for the
     * current state does nothing.
     */
    private static void setCheck(APComponent box, boolean on) {
        if (on != (Boolean) box.get("Selected")) {
            box.click();
            waitFor("check box " + on, () -> on == (Boolean) box.get("Selected"));
        }
    }

    /** Select all, Copy, End, Paste, select all, Cut, Paste: the field then holds its text twice. */
    private static void cutCopyPaste(APWindow w, APComponent field, String text) {
        APMenuItem cut = w.getMenuItemByName("menu.edit.cut");
        APMenuItem copy = w.getMenuItemByName("menu.edit.copy");
        APMenuItem paste = w.getMenuItemByName("menu.edit.paste");
        // Precondition: Copy and Paste must still be disabled when this is called.
        assertFalse((Boolean) copy.get("Enabled"));
        assertFalse((Boolean) paste.get("Enabled"));
        field.click();
        field.type(KeyEvent.VK_A, InputEvent.CTRL_MASK);
        // Cut and Copy become enabled only once the select-all takes effect, so this waits rather
        // than checks.
        waitFor("copy enabled", () -> (Boolean) copy.get("Enabled") && (Boolean) cut.get("Enabled"));
        copy.select();
        waitFor("paste enabled", () -> (Boolean) paste.get("Enabled"));
        // End moves the caret past the selection so Paste appends, e.g. "Gap" becomes "GapGap".
        // Select-all and Cut then empty the field, and Paste restores "GapGap".
        field.type(KeyEvent.VK_END);
        paste.select();
        waitText(field, text + text);
        field.type(KeyEvent.VK_A, InputEvent.CTRL_MASK);
        cut.select();
        waitText(field, "");
        waitFor("cut disabled", () -> !(Boolean) cut.get("Enabled"));
        paste.select();
        waitText(field, text + text);
    }

    /**
     * Closes through the window's Close button and waits until the window is disposed.
     */
    private static void close(APWindow w) {
        find(w, "Close").click();
        waitFor("closed", () -> !((Window) w.getObject()).isDisplayable());
    }

    @Test
    public void qeSampleGuiPutsEachControlsMessageInTheTextAreaAndClosesOnTheCloseBox() {
        // QESampleGUI.main is run on the event thread via onEdt, whose callable needs a return
        // value, hence null.
        onEdt(() -> {
            QESampleGUI.main(new String[0]);
            return null;
        });
        waitFor("QESampleGUI shown", () -> showing("QESampleGUI") != null);
        APWindow w = showing("QESampleGUI");
        APComponent text = find(w, "textarea");
        // Each pair holds a control's Name and the message it writes to the text area.
        String[][] buttons = {{"button1", "Button 1 was pressed"}, {"button2", "Button 2 was pressed"},
            {"toolbutton1", "Toolbar button 1 was pressed"}, {"toolbutton2", "Toolbar button 2 was pressed"}};
        for (String[] b : buttons) {
            find(w, b[0]).click();
            waitText(text, b[1]);
        }
        w.getMenuItemByName("menu.file.hello").select();
        waitText(text, "The Hello menu item was selected");
        w.getMenuItemByName("menu.file.there").select();
        waitText(text, "The There menu item was selected");
        // The checkbox is clicked twice, so both the selected and unselected messages are seen.
        // The expected word comes from State read before each click.
        for (String name : new String[] {"checkbox", "radiobutton", "checkbox"}) {
            APComponent box = find(w, name);
            boolean on = !(Boolean) box.get("State");
            box.click();
            waitText(text, "The checkbox or radio button was " + (on ? "selected" : "unselected"));
            assertEquals(on, box.get("State"));
        }
        // Unlike close(), this uses the window wrapper's own close.
        w.close();
        waitFor("disposed", () -> !((Window) w.getObject()).isDisplayable());
    }

    @Test
    public void shoppingMallDirectoryAddsStoresRefusesBadOnesListsResetsEditsAndCloses() throws Exception {
        ShowExample.main(new String[] {"ShoppingMallDirectory"});
        APWindow w = (APWindow) AutoPilot.getAPComponentInstance("window", new Object[] {"name", "ShoppingMallDirectory"});
        APComponent name = find(w, "StoreName");
        APComponent sunday = find(w, "OpenSunday");
        APComboBox category = (APComboBox) find(w, "Category");
        APTree tree = (APTree) find(w, "DirectoryTree");
        String start = "[Natick Mall, Clothing, Food, Shoes]";
        assertEquals(start, Arrays.toString(tree.getItems()));
        // The category list starts with an empty first item.
        assertEquals("[, Clothing, Food, Shoes]", Arrays.toString(category.getItems()));

        Object[][] adds = { // store, category (null: type "Toys" as a new one), Open Sunday, error, rows after
            {"Gap", "Clothing", false, null, "[Natick Mall, Clothing, Gap, Food, Shoes]"},
            {"Cafe", "Food", true, null, "[Natick Mall, Clothing, Gap, Food, Cafe (Open Sunday), Shoes]"},
            {"Lego", null, false, null, "[Natick Mall, Clothing, Gap, Food, Cafe (Open Sunday), Shoes, Toys, Lego]"},
            {"", "Food", false, "Please enter a name.", null},
            {"", "Food", true, "Please enter a name.", null},
            {"Gap", "Clothing", false, "That entry already exists.", null}};
        // rows holds the expected tree contents; error rows leave it unchanged and the tree is
        // rechecked after each row.
        String rows = start;
        for (Object[] a : adds) {
            enter(name, (String) a[0]);
            // A null category selects the empty first item and types Toys into the editable combo.
            // After Add, the tree gains a Toys node with Lego under it.
            if (a[1] == null) {
                category.select(0);
                category.click();
                category.type("Toys");
                waitFor("Toys typed", () -> "Toys".equals(((JComboBox<?>) category.getObject()).getEditor().getItem()));
            } else {
                category.select(a[1]);
                waitFor("category " + a[1], () -> a[1].equals(category.getSelectedItem()));
            }
            setCheck(sunday, (Boolean) a[2]);
            find(w, "Add").click();
            // An error row must show its message in an Error dialog, and answer() presses OK.
            if (a[3] != null) {
                assertEquals(a[3], answer("Error"));
            } else {
                rows = (String) a[4];
                // The lambda needs an effectively final copy of rows.
                String r = rows;
                waitFor("rows " + r, () -> r.equals(Arrays.toString(tree.getItems())));
                // The new store becomes the selected tree item, labelled with " (Open Sunday)"
                // when the box was checked.
                assertEquals(a[0] + (a[2] == Boolean.TRUE ? " (Open Sunday)" : ""), tree.getSelectedItem().toString());
            }
            assertEquals(rows, Arrays.toString(tree.getItems()));
        }
        // Typing Toys as a category also added it to the combo's list.
        assertEquals("[, Clothing, Food, Shoes, Toys]", Arrays.toString(category.getItems()));

        find(w, "AlphabeticalList").click();
        // The message lists only stores, sorted by name.
        assertEquals("[Cafe (Open Sunday), Gap, Lego]", answer("Message"));

        // File > New resets the tree to its starting contents.
        w.getMenuItemByName("menu.file.new").select();
        waitFor("tree reset", () -> start.equals(Arrays.toString(tree.getItems())));

        enter(name, "Gap");
        cutCopyPaste(w, name, "Gap");
        close(w);
    }

    @Test
    public void timeSheetMarksDaysRefusesBadDaysCopiesClickedDaysListsHoursClearsEditsAndCloses() throws Exception {
        ShowExample.main(new String[] {"TimeSheet"});
        APWindow w = (APWindow) AutoPilot.getAPComponentInstance("window", new Object[] {"name", "TimeSheet"});
        APComponent date = find(w, "Date");
        APComponent noPay = find(w, "NoPay");
        APComboBox category = (APComboBox) find(w, "Category");
        APTable table = (APTable) find(w, "CalendarTable");
        // The table is expected to show the current month with Sunday in column 0. DAY_OF_WEEK
        // counts Sunday as 1, so first is the 1st's column. Day d sits at row (first+d-1)/7,
        // column (first+d-1)%7. If the 1st is a Wednesday, first is 3 and day 10 lands at row 1,
        // column 5.
        Calendar cal = Calendar.getInstance();
        int last = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int first = cal.get(Calendar.DAY_OF_WEEK) - 1; // column of the 1st
        // Indexed by day number; slot 0 is unused.
        int[][] cell = new int[last + 1][];
        for (int d = 1; d <= last; d++) {
            cell[d] = new int[] {(first + d - 1) / 7, (first + d - 1) % 7};
            assertEquals(String.valueOf(d), table.getItem(cell[d][0], cell[d][1]));
        }

        // Each mark holds a day, category, No-pay flag and expected cell text. Day 20 is marked
        // twice, and the second mark replaces the first.
        Object[][] marks = {{"5", "Vacation", false, "5: V"}, {"6", "Sick", true, "6: S (No pay)"},
            {"12", "Vacation", true, "12: V (No pay)"}, {"20", "Holiday", false, "20: H"}, {"20", "Vacation", false, "20: V"}};
        for (Object[] m : marks) {
            enter(date, (String) m[0]);
            category.select(m[1]);
            waitFor("category " + m[1], () -> m[1].equals(category.getSelectedItem()));
            setCheck(noPay, (Boolean) m[2]);
            find(w, "Mark").click();
            int[] c = cell[Integer.parseInt((String) m[0])];
            waitFor("marked " + m[3], () -> m[3].equals(table.getItem(c[0], c[1])));
        }
        // Empty, non-numeric, zero and one-past-last input all give the same range message.
        for (String bad : new String[] {"", "abc", "0", String.valueOf(last + 1)}) {
            enter(date, bad);
            find(w, "Mark").click();
            assertEquals("Enter a day between 1 and " + last + ".", answer("Error"));
        }
        assertEquals("5: V", table.getItem(cell[5][0], cell[5][1]));

        // Clicking a day's cell copies its number into the Date field; this leaves "13" there for
        // the later cut/copy/paste check.
        for (int d : new int[] {5, 13}) {
            table.getCell(cell[d][0], cell[d][1]).click();
            waitText(date, String.valueOf(d));
        }

        find(w, "HoursList").click();
        // Hours count 8 per marked day by type. V covers days 5 and 20, so 16; S (No pay) covers
        // day 6 and V (No pay) day 12, each 8. The overwritten Holiday mark no longer counts.
        assertEquals("[S (No pay): 8, V: 16, V (No pay): 8]", answer("Message"));

        // File > New clears every mark, so each cell shows only its day number again.
        w.getMenuItemByName("menu.file.new").select();
        waitFor("marks cleared", () -> "5".equals(table.getItem(cell[5][0], cell[5][1])));
        for (int d = 1; d <= last; d++) {
            assertEquals(String.valueOf(d), table.getItem(cell[d][0], cell[d][1]));
        }

        // The Date field holds "13", so the sequence ends with "1313".
        cutCopyPaste(w, date, "13");
        close(w);
    }
}
