/*
 * Builds a small window of named controls (menu items, buttons, toolbar buttons, a text area and
 * two checkboxes) and answers each interaction by writing a message into one shared text area.
 * main creates a single frame and panel and keeps the panel in a static field, so any later call
 * only reshows and raises that same frame. The constructor links every button and menu item to
 * actionPerformed through its own action command, and both checkboxes to itemStateChanged. Those
 * two handlers are the only code that writes to fTextArea.
 */
package com.mathworks.test.tools.autopilot.examples;

import com.mathworks.mwt.MWButton;
import com.mathworks.mwt.MWCheckbox;
import com.mathworks.mwt.MWFrame;
import com.mathworks.mwt.MWPanel;
import com.mathworks.mwt.MWTextArea;
import com.mathworks.mwt.MWToolbar;
import com.mathworks.mwt.window.MWWindowActivater;
import com.mathworks.mwt.window.MWWindowOwner;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Sample GUI created using MWT.
 */
public class QESampleGUI extends MWPanel implements ActionListener, ItemListener, MWWindowOwner
{
    private static final String MY_NAME = "QESampleGUI";
    /**
     * Holds the one panel made by main; nothing in the shown code resets it to null, so after
     * closeWindow disposes the frame a later main call reshows that same frame instead of building
     * a new one.
     */
    private static QESampleGUI sQESampleGUI = null;
    /**
     * Frame given to the constructor; the panel uses it to install the menu bar and to dispose,
     * show or raise the window.
     */
    private MWFrame fFrame;
    /**
     * Output area shared by both handlers; each write replaces the previous message rather than
     * appending to it.
     */
    private MWTextArea fTextArea;

    public static void main(String[] args)
    {
        if (sQESampleGUI == null)
        {
            // Failures are printed instead of propagated, so main returns normally even when the
            // window was not shown.
            try
            {
                MWFrame frame = new MWFrame(MY_NAME);
                sQESampleGUI = new QESampleGUI(frame);
                frame.addWindowListener(new MWWindowActivater(sQESampleGUI));
                frame.add(sQESampleGUI, BorderLayout.CENTER);
                // pack sizes the frame from the panel's preferred size, so it must come after the
                // panel is added.
                frame.pack();
                frame.setVisible(true);
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
        }
        else
        {
            sQESampleGUI.fFrame.setVisible(true);
            sQESampleGUI.fFrame.toFront();
        }
    }

    /**
     * Disposes the owning frame when one is set and returns 0 in every case.
     */
    public int closeWindow()
    {
        if (fFrame != null)
        {
            fFrame.dispose();
        }
        return 0;
    }

    /**
     * Does nothing on activation changes; the panel keeps no activation state.
     */
    public void setActive(boolean active)
    {
    }

    public String getShortName()
    {
        return MY_NAME;
    }

    public String getLongName()
    {
        return MY_NAME;
    }

    /**
     * The frame must be non-null, because the last step calls setMenuBar on it.
     */
    public QESampleGUI(MWFrame frame)
    {
        // Use a border layout
        setLayout(new BorderLayout());

        // Keep the frame so we can close the window
        fFrame = frame;

        // Create a menu bar
        MenuBar menuBar = new MenuBar();

        // Create some menus
        Menu fileMenu = new Menu("File");

        // Add some menu items
        MenuItem menuItem1 = new MenuItem("Hello");
        menuItem1.setName("menu.file.hello");
        menuItem1.addActionListener(this);
        // actionPerformed matches on this command string, not on the label, so changing the label
        // is harmless but changing this string needs the matching branch changed too.
        menuItem1.setActionCommand("MenuHello");
        MenuItem menuItem2 = new MenuItem("There");
        menuItem2.setName("menu.file.there");
        menuItem2.addActionListener(this);
        menuItem2.setActionCommand("MenuThere");

        // Add the items to the menus
        menuBar.add(fileMenu);
        fileMenu.add(menuItem1);
        fileMenu.add(menuItem2);

        // Create a panel for holding the other controls
        MWPanel panel = new MWPanel();
        // Right-aligned flow puts the buttons, text area and checkboxes in one row and wraps them
        // when the panel is narrower.
        panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        panel.setName("thepanel");

        // Create some buttons
        MWButton button1 = new MWButton("Button 1");
        button1.setName("button1");
        button1.addActionListener(this);
        button1.setActionCommand("Button1");
        MWButton button2 = new MWButton("Button2");
        button2.setName("button2");
        button2.addActionListener(this);
        button2.setActionCommand("Button2");

        // Create a text area
        fTextArea = new MWTextArea(3, 30);
        fTextArea.setName("textarea");

        // Create some checkboxes
        MWCheckbox checkbox = new MWCheckbox("Checkbox");
        checkbox.setName("checkbox");
        checkbox.addItemListener(this);
        // Both checkboxes report to the same itemStateChanged, which does not tell them apart, so
        // either one produces the same message.
        MWCheckbox radiobutton = new MWCheckbox("Radio button");
        radiobutton.setName("radiobutton");
        // Show this checkbox as a radio button
        radiobutton.setAppearance(1);
        radiobutton.addItemListener(this);

        // Create a toolbar and add some buttons
        MWToolbar toolbar = new MWToolbar();
        toolbar.setName("toolbar");
        MWButton toolbutton1 = new MWButton("ToolButton 1");
        toolbutton1.setName("toolbutton1");
        toolbutton1.addActionListener(this);
        toolbutton1.setActionCommand("ToolButton1");
        toolbar.addComponent(toolbutton1);
        MWButton toolbutton2 = new MWButton("ToolButton 2");
        toolbutton2.setName("toolbutton2");
        toolbutton2.addActionListener(this);
        toolbutton2.setActionCommand("ToolButton2");
        toolbar.addComponent(toolbutton2);
        add(toolbar, BorderLayout.NORTH);

        // Add the objects to the content panel
        panel.add(button1);
        panel.add(button2);
        panel.add(fTextArea);
        panel.add(checkbox);
        panel.add(radiobutton);
        toolbar.setVisible(true);

        // Add the panel as the center of the border layout
        add(panel, BorderLayout.CENTER);

        // Set the menu on the frame
        fFrame.setMenuBar(menuBar);
    }

    /**
     * Checks the command against each known string in turn; the ifs are independent, but every
     * command set in the constructor is distinct, so at most one branch runs. An unknown command
     * leaves the text unchanged.
     */
    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        if (command.equals("MenuHello"))
        {
            fTextArea.setText("The Hello menu item was selected");
        }
        if (command.equals("MenuThere"))
        {
            fTextArea.setText("The There menu item was selected");
        }
        if (command.equals("Button1"))
        {
            fTextArea.setText("Button 1 was pressed");
        }
        if (command.equals("Button2"))
        {
            fTextArea.setText("Button 2 was pressed");
        }
        if (command.equals("ToolButton1"))
        {
            fTextArea.setText("Toolbar button 1 was pressed");
        }
        if (command.equals("ToolButton2"))
        {
            fTextArea.setText("Toolbar button 2 was pressed");
        }
    }

    /**
     * Only items that are MWCheckbox instances are handled; any other item is ignored. The new
     * state is read from the checkbox itself, not from the event.
     */
    public void itemStateChanged(ItemEvent e)
    {
        Object anObject = e.getItem();
        if (anObject instanceof MWCheckbox)
        {
            MWCheckbox item = (MWCheckbox)anObject;
            if (item.getState())
            {
                fTextArea.setText("The checkbox or radio button was selected");
            }
            else
            {
                fTextArea.setText("The checkbox or radio button was unselected");
            }
        }
    }
}
