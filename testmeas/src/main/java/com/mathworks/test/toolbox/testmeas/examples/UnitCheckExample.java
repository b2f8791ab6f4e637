/*
 * Builds a small Swing panel holding a named text field and button, runs the unique-name check on
 * it, looks the button up by name and prints the results. It then clears the button's name and
 * runs the check again to print the failure message. The order matters: the first check must pass,
 * because its AssertionError is not caught and would end main before anything is printed.
 */
package com.mathworks.test.toolbox.testmeas.examples;

import com.mathworks.test.toolbox.testmeas.UnitTestTools;
import com.mathworks.test.tools.util.ComponentUtils;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Example for the test helpers: builds a small panel, checks that its component fields have unique
 * names, finds one component by name and prints the results.
 */
public class UnitCheckExample
{
    private final JPanel fPanel = new JPanel();
    private final JTextField fNameField = new JTextField(12);
    private final JButton fOkButton = new JButton("OK");

    public UnitCheckExample()
    {
        fPanel.setName("ExamplePanel");
        fNameField.setName("NameField");
        fOkButton.setName("OkButton");
        // The inner row panel puts the field and button one level below fPanel, so the lookup by
        // name has to search past fPanel's direct children.
        JPanel row = new JPanel();
        row.add(fNameField);
        row.add(fOkButton);
        fPanel.add(row);
    }

    public static void main(String[] args)
    {
        UnitCheckExample unit = new UnitCheckExample();
        UnitTestTools.verifyComponentsHaveNames(unit);
        System.out.println("Every component field has a unique name.");
        Component found = ComponentUtils.findComponent(unit.fPanel, "OkButton");
        System.out.println("Found OkButton: " + (found == null ? "no" : found.getClass().getName()
                + " \"" + ((JButton) found).getText() + "\""));
        // With this name now null the next check throws, and the catch below prints its message
        // instead of ending the program.
        unit.fOkButton.setName(null);
        try {
            UnitTestTools.verifyComponentsHaveNames(unit);
        }
        catch (AssertionError e) {
            System.out.println("After clearing a name: " + e.getMessage());
        }
    }
}
