package com.mathworks.test.tools.autopilot.examples;

import com.mathworks.jmi.MatlabWorker;
import com.mathworks.mwswing.MJButton;
import com.mathworks.mwswing.MJCheckBox;
import com.mathworks.mwswing.MJComboBox;
import com.mathworks.mwswing.MJFrame;
import com.mathworks.mwswing.MJLabel;
import com.mathworks.mwswing.MJMenu;
import com.mathworks.mwswing.MJMenuBar;
import com.mathworks.mwswing.MJMenuItem;
import com.mathworks.mwswing.MJOptionPane;
import com.mathworks.mwswing.MJPanel;
import com.mathworks.mwswing.MJScrollPane;
import com.mathworks.mwswing.MJTable;
import com.mathworks.mwswing.MJTextField;
import com.mathworks.widgets.action.AbstractCopyAction;
import com.mathworks.widgets.action.AbstractCutAction;
import com.mathworks.widgets.action.AbstractPasteAction;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * TimeSheet is an example frame for marking time-off days in a calendar
 * of the current month.
 */
public class TimeSheet extends MJFrame {

    // The default ResourceBundle for this program
    private static final ResourceBundle sResourceBundle =
            ResourceBundle.getBundle("com.mathworks.test.tools.autopilot.examples.resources.RES_TimeSheet");

    // The header for columns in the TimeSheet calendar (the names
    // of the days of the week)
    private static final String [] sHeader =
            sResourceBundle.getString("table.header").split(":");

    // The time-off categories used in the TimeSheet
    private static final String [] sCategories =
            sResourceBundle.getString("timeoff.categories").split(":");

    // The short form of the time-off categories used in the TimeSheet
    private static final String [] sShortCategories =
            sResourceBundle.getString("timeoff.categories.short").split(":");

    // The months of the year
    private static final String [] sMonths =
            sResourceBundle.getString("months").split(":");

    // The singleton TimeSheet
    private static TimeSheet sFrame = null;

    /**
     * getInstance() returns the singleton TimeSheet frame.
     *
     * @return the singleton TimeSheet frame
     */
    public static TimeSheet getInstance() {
        // A frame that has been hidden or disposed is replaced by a new one rather than reused.
        if ((sFrame == null) || !sFrame.isVisible()) {
            sFrame = new TimeSheet();
        }
        return sFrame;
    }

    // The menu bar for this frame
    private MJMenuBar fMenuBar = null;

    // The table showing the days of the current month
    private MJTable fTable = null;

    // The field containing the day to mark
    private MJTextField fDate = null;

    // The categories of time-off
    private MJComboBox fCategory = null;

    // An indication as to whether or not the time-off is paid
    private MJCheckBox fNoPay = null;

    // The button to generate the list of time-offs so far
    private MJButton fListButton = null;

    // The button to mark the entered date
    private MJButton fMarkButton = null;

    // The button to close the frame
    private MJButton fCloseButton = null;

    // The actions for the menu bar and buttons
    private NewAction fNewAction = new NewAction();
    /**
     * These actions are created before the constructor body runs, because the caret listener and
     * menu items use them.
     */
    private CloseAction fCloseAction = new CloseAction();
    private CopyAction fCopyAction = new CopyAction();
    private CutAction fCutAction = new CutAction();
    private PasteAction fPasteAction = new PasteAction();

    /**
     * Constructs a TimeSheet frame object.
     */
    public TimeSheet() {
        super(sResourceBundle.getString("frame.title"));

        setName("TimeSheet");

        /* Set default behavior to dispose on close. */
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Disposing makes isVisible false, which lets getInstance build a fresh frame next
                // time.
                dispose();
            }
        });

        /* Get a reference to the content pane */
        Container contentPane = getContentPane();

        /* Set the layout for the frame */
        contentPane.setLayout(new BorderLayout());

        /* Add the title for the frame (the current month) */
        int monthIndex = (new Date()).getMonth();
        // getMonth is zero-based, so the "months" resource must list twelve names starting with
        // January.
        MJLabel title = new MJLabel(sMonths[monthIndex], SwingConstants.CENTER);
        title.setFont(new Font("sans-serif", Font.BOLD, 16));
        contentPane.add(title, BorderLayout.NORTH);

        /* Add the mainpanel for the frame */
        MJPanel mainPanel = new MJPanel(new FlowLayout(FlowLayout.LEADING, 25, 25));

        /* Add the calendar to the main panel */
        fTable =
                new MJTable(getDates(), sHeader);
        fTable.setName("CalendarTable");
        fTable.setRowHeight(50);
        // With row selection off, a click selects a single cell, so getSelectedColumn in the click
        // handler gives the clicked day.
        fTable.setRowSelectionAllowed(false);
        fTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                String text = (String)fTable.getModel().getValueAt(
                        fTable.getSelectedRow(),
                        fTable.getSelectedColumn());
                if (text == null) { text = ""; }
                // A marked cell holds "day: text"; only the day number is copied into the date
                // field, and a blank cell clears it.
                if (text.indexOf(":") > 0) {
                    text = text.substring(0, text.indexOf(":"));
                }
                // fDate is read when the click happens, after the constructor has assigned it.
                fDate.setText(text);
            }
        });
        mainPanel.add(new MJScrollPane(fTable));

        MJPanel editPanel = new MJPanel(new GridLayout(5, 1));

        /* Add the date field to the edit panel */
        fDate = new MJTextField(3);
        fDate.setName("Date");
        fDate.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                // Cut and copy are enabled only while the date field has selected text.
                fCutAction.setEnabled(fDate.getSelectedText() != null);
                fCopyAction.setEnabled(fDate.getSelectedText() != null);
            }
        });
        MJLabel dateLabel = new MJLabel(sResourceBundle.getString("label.date"), SwingConstants.LEFT);
        dateLabel.setLabelFor(fDate);
        editPanel.add(dateLabel);
        editPanel.add(fDate);

        /* Add the category combo box to the edit panel */
        fCategory = new MJComboBox(sCategories);
        fCategory.setName("Category");
        MJLabel categoryLabel = new MJLabel(sResourceBundle.getString("label.category"),
                SwingConstants.LEFT);
        categoryLabel.setLabelFor(fCategory);
        editPanel.add(categoryLabel);
        editPanel.add(fCategory);

        /* Add the payment checkbox to the edit panel */
        fNoPay = new MJCheckBox(sResourceBundle.getString("checkbox.nopay"));
        fNoPay.setName("NoPay");
        editPanel.add(fNoPay);

        mainPanel.add(editPanel);

        /* Add the main panel to the content pane */
        contentPane.add(mainPanel, BorderLayout.CENTER);

        /* Add the button panel */
        MJPanel buttonPanel = new MJPanel(new FlowLayout());

        fListButton = new MJButton(new ShowListAction());
        fListButton.setName("HoursList");
        fMarkButton = new MJButton(new MarkDateAction());
        fMarkButton.setName("Mark");
        fCloseButton = new MJButton(fCloseAction);
        fCloseButton.setName("Close");
        buttonPanel.add(fMarkButton);
        buttonPanel.add(fListButton);
        buttonPanel.add(fCloseButton);

        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        /* Add the menu bar for the frame */
        fMenuBar = createMenuBar();
        setJMenuBar(fMenuBar);

        /* Size the frame */
        pack();
    }


    /**
     * Creates the menu bar for this frame.
     *
     * @return the newly constructed menu bar
     */
    private MJMenuBar createMenuBar() {
        MJMenuBar menubar = new MJMenuBar();
        menubar.setName("menubar");

        MJMenu fileMenu = new MJMenu(sResourceBundle.getString("menu.file"));
        fileMenu.setName("menu.file");
        fileMenu.setMnemonic(KeyEvent.VK_F);

        MJMenuItem newItem = new MJMenuItem(fNewAction);
        newItem.setName("menu.file.new");
        fileMenu.add(newItem);

        MJMenuItem closeItem = new MJMenuItem(fCloseAction);
        closeItem.setName("menu.file.close");
        fileMenu.add(closeItem);

        menubar.add(fileMenu);

        MJMenu editMenu = new MJMenu(sResourceBundle.getString("menu.edit"));
        editMenu.setName("menu.edit");
        editMenu.setMnemonic(KeyEvent.VK_E);

        MJMenuItem cutItem = new MJMenuItem(fCutAction);
        cutItem.setName("menu.edit.cut");
        editMenu.add(cutItem);

        MJMenuItem copyItem = new MJMenuItem(fCopyAction);
        copyItem.setName("menu.edit.copy");
        editMenu.add(copyItem);

        MJMenuItem pasteItem = new MJMenuItem(fPasteAction);
        pasteItem.setName("menu.edit.paste");
        editMenu.add(pasteItem);

        menubar.add(editMenu);

        return menubar;
    }


    /**
     * Get a two-dimensional array of strings populated with the days
     * in the current month.
     *
     * @return a two-dimensional array of strings populated with the days
     *         in the current month
     */
    private String [][] getDates() {
        // A month can span up to six calendar weeks
        String [][] month = new String[6][7];
        Calendar cal = Calendar.getInstance();
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
        int firstDay = cal.get(Calendar.DAY_OF_WEEK);

        // Fills the grid from the first of the month; the column starts at firstDay - 1 because
        // DAY_OF_WEEK runs 1 (Sunday) to 7. With the 1st on a Wednesday (4), day 1 lands in
        // column 3 and day 5 wraps to row 1, column 0.
        for (int day = cal.getMinimum(Calendar.DAY_OF_MONTH), row = 0, col = firstDay - 1;
             day <= cal.getActualMaximum(Calendar.DAY_OF_MONTH);
             day++, col++) {
            // The wrap is checked before writing, so column 7 never indexes past the 7-wide row.
            // Six rows are enough: a 31-day month starting in column 6 ends in row (6 + 30) / 7 =
            // 5.
            if (col == 7) {
                row++;
                col = 0;
            }
            month[row][col] = String.valueOf(day);
        }
        return month;
    }


    /**
     * Mark the given date in the calendar.
     *
     * @param day the day to mark
     * @param text the text with which to identify the day
     */
    private void markDate(int day, String text) {
        Calendar cal = Calendar.getInstance();
        // The column comes from the weekday of the requested day; the calendar is then reset to
        // the 1st to find the row offset.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), day);
        int col = cal.get(Calendar.DAY_OF_WEEK) - 1;
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
        // Must match the layout built by getDates. With the 1st on a Wednesday (4), day 5 gives
        // row (4 + 5 - 2) / 7 = 1 and, being a Sunday, column 0.
        int row = (cal.get(Calendar.DAY_OF_WEEK) + day - 2) / 7;

        // The "day: text" form is what getTimeOffs and the table click handler parse, so the colon
        // and single space must stay. Marking a day again replaces its earlier mark.
        fTable.getModel().setValueAt(String.valueOf(day) + ": " + text, row, col);
    }


    /**
     * Get all of the time-offs for the current month.
     *
     * @return a list of all time-offs in the current month, in calendar
     *         order
     */
    private String [] getTimeOffs() {
        TableModel tableModel = fTable.getModel();

        List<String> timeoffs = new ArrayList<String>();
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            for (int col = 0; col < tableModel.getColumnCount(); col++) {
                String value = (String)tableModel.getValueAt(row, col);
                if ((value != null) && (value.indexOf(":") > 0)) {
                    // Skips the colon and the space after it, leaving only the mark text.
                    // Requiring the colon past index 0 means only cells with a day number before
                    // it are counted.
                    timeoffs.add(value.substring(value.indexOf(":") + 2));
                }
            }
        }

        return timeoffs.toArray(new String[0]);
    }


    /**
     * A convenience subclass of AbstractCopyAction used to keep track
     * of and manipulate the text of the date field in the time sheet.
     */
    private class CopyAction extends AbstractCopyAction {
        /**
         * Constructs a new CopyAction object.
         */
        public CopyAction() {
        }
        /**
         * Copy the selected date to the clipboard.
         *
         * @param event the ActionEvent causing the firing of this action
         */
        public void actionPerformed(ActionEvent event) {
            fDate.copy();
            // Paste is enabled only after something has been copied or cut from the date field.
            fPasteAction.setEnabled(true);
        }
    }


    /**
     * A convenience subclass of AbstractCutAction used to keep track
     * of and manipulate the text of the date field in the time sheet.
     */
    private class CutAction extends AbstractCutAction {
        /**
         * Constructs a new CutAction object.
         */
        public CutAction() {
        }
        /**
         * Cut the selected date to the clipboard.
         *
         * @param event the ActionEvent causing the firing of this action
         */
        public void actionPerformed(ActionEvent event) {
            fDate.cut();
            fPasteAction.setEnabled(true);
        }
    }


    /**
     * A convenience subclass of AbstractPasteAction used to keep track
     * of and manipulate the text of the date field in the time sheet.
     */
    private class PasteAction extends AbstractPasteAction {
        /**
         * Constructs a new PasteAction object.
         */
        public PasteAction() {
        }
        /**
         * Paste the clipboard contents into the date field.
         *
         * @param event the ActionEvent causing the firing of this action
         */
        public void actionPerformed(ActionEvent event) {
            fDate.paste();
        }
    }


    /**
     * An action representing a request to construct a new calendar.
     */
    private class NewAction extends AbstractAction {
        public NewAction() {
            super(sResourceBundle.getString("action.new"));
        }

        public void actionPerformed(ActionEvent e) {
            // The table gets a fresh blank model, which drops every mark made so far.
            fTable.setModel(new DefaultTableModel(getDates(), sHeader));
        }
    }

    /**
     * An action representing a request to close this TimeSheet frame.
     */
    private class CloseAction extends AbstractAction {
        public CloseAction() {
            super(sResourceBundle.getString("action.close"));
        }

        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }

    /**
     * An action representing a request to show the gathered list
     * of time-offs.
     */
    private class ShowListAction extends AbstractAction {
        public ShowListAction() {
            super(sResourceBundle.getString("action.list"));
        }

        public void actionPerformed(ActionEvent e) {
            /* Get all of the time-offs in the current month */
            final String [] timeoffs = getTimeOffs();

            /* Count the hours of time-off per category (8 hours per day) */
            MatlabWorker worker = new MatlabWorker() {
                // The MATLAB calls run on the MATLAB thread; the result is shown only in
                // runOnAWTEventDispatchThread, back on the event thread.
                public Object runOnMatlabThread() throws Exception {
                    try {
                        // Sorting then taking unique values gives one entry per distinct mark
                        // text, so a paid and an unpaid mark of the same category are counted
                        // separately.
                        String [] sorted = (String [])feval("sort", new Object[] { timeoffs }, 1);
                        String [] categories = (String [])feval("unique", new Object[] { sorted }, 1);

                        for (int i = 0; i < categories.length; i++) {
                            // Each match is one marked day, counted as 8 hours: two days of one
                            // category show as 16.
                            double [] counts = (double [])feval("strmatch",
                                    new Object[] {
                                        categories[i], sorted, "exact" }, 1);
                            categories[i] += ": " + String.valueOf(8 * counts.length);
                        }

                        return categories;

                    } catch (Exception e) {
                        throw e;
                    }
                }
                public void runOnAWTEventDispatchThread(Object result) {
                    JOptionPane.showMessageDialog(TimeSheet.this,
                            new JList((String [])result));
                }
            };
            worker.start();
        }
    }


    /**
     * An action representing a request to mark a date with
     * a particular category of time-off.
     */
    private class MarkDateAction extends AbstractAction {
        public MarkDateAction() {
            super(sResourceBundle.getString("action.mark"));
        }

        public void actionPerformed(ActionEvent e) {
            // The short names are looked up by the combo box index, so the short and long category
            // lists in the resource bundle must have the same length and order.
            String timeoff = sShortCategories[fCategory.getSelectedIndex()];
            if (fNoPay.isSelected()) {
                timeoff += " (" + sResourceBundle.getString("checkbox.nopay") + ")";
            }

            boolean error = false;
            String dateText = fDate.getText();

            /* Make sure a correct date was entered */
            int day = -1;
            Calendar cal = Calendar.getInstance();
            // The valid range is taken from the current month, so the bounds in the error message
            // match what markDate accepts.
            int minDate = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
            int maxDate = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

            try {
                // Non-numeric or empty text throws here and is reported through the same error
                // dialog as an out-of-range day.
                day = Integer.parseInt(dateText);
                if ((day < minDate) || (day > maxDate)) {
                    error = true;
                } else {
                    markDate(day, timeoff);
                }
            } catch (NumberFormatException ex) {
                error = true;
            }

            if (error) {
                String message = MessageFormat.format(
                        sResourceBundle.getString("error.date.invalid"),
                        new Object[] {
                            new Integer(minDate),
                            new Integer(maxDate)
                        });
                MJOptionPane.showMessageDialog(TimeSheet.this, message,
                        sResourceBundle.getString("dialog.title.error"),
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
