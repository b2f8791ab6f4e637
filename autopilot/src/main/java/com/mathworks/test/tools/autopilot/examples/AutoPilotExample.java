/*
 * Drives the ShoppingMallDirectory example the way a test would. It first shows the window on the
 * event thread, then looks the window up by name and finds its components by their Name property.
 * It then types a store name, selects a category, presses Add, waits for idle and prints the tree
 * rows and selection. The optional first and second arguments replace the default store and
 * category.
 */
package com.mathworks.test.tools.autopilot.examples;

import com.mathworks.test.tools.autopilot.APComboBox;
import com.mathworks.test.tools.autopilot.APComponent;
import com.mathworks.test.tools.autopilot.APRobot;
import com.mathworks.test.tools.autopilot.APTree;
import com.mathworks.test.tools.autopilot.APWindow;
import com.mathworks.test.tools.autopilot.AutoPilot;

import java.util.Arrays;

/**
 * Drives ShoppingMallDirectory through AutoPilot the way a test does: finds the window and its
 * components by name, types a store, picks a category, presses Add, then prints the tree.
 */
public class AutoPilotExample
{
    public static void main(String[] args) throws Exception
    {
        // ShowExample.main returns only after setVisible has run on the event thread.
        ShowExample.main(new String[] {"ShoppingMallDirectory"});
        APRobot.getInstance().waitForIdle();
        APWindow window = (APWindow)AutoPilot.getAPComponentInstance("window",
            new Object[] {"name", "ShoppingMallDirectory"});

        // Each findobj result is indexed at 0, so the example needs every named component to
        // exist.
        APComponent storeName = window.findobj(new Object[] {"Name", "StoreName"})[0];
        storeName.click();
        // Clicking first gives the field focus, so the typed keys go to it.
        storeName.type(args.length > 0 ? args[0] : "Gap");
        APComboBox category = (APComboBox)window.findobj(new Object[] {"Name", "Category"})[0];
        category.select(args.length > 1 ? args[1] : "Clothing");
        window.findobj(new Object[] {"Name", "Add"})[0].click();
        // Waits until the Add action's events are processed before the tree is read.
        APRobot.getInstance().waitForIdle();

        APTree tree = (APTree)window.findobj(new Object[] {"Name", "DirectoryTree"})[0];
        System.out.println("Tree rows: " + Arrays.toString(tree.getItems()));
        System.out.println("Selected: " + tree.getSelectedItem());
        window.close();
    }
}
