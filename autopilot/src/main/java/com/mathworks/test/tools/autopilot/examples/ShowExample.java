package com.mathworks.test.tools.autopilot.examples;

import java.awt.EventQueue;

/**
 * Does the host's part for the Swing examples: shows the GUI named as the argument
 * (ShoppingMallDirectory or TimeSheet) on the event thread.
 */
public class ShowExample
{
    public static void main(final String[] args) throws Exception
    {
        if (args.length != 1 || !args[0].matches("ShoppingMallDirectory|TimeSheet"))
        {
            System.err.println("Usage: ShowExample ShoppingMallDirectory|TimeSheet");
            return;
        }
        EventQueue.invokeAndWait(new Runnable()
        {
            public void run()
            {
                if (args[0].equals("TimeSheet"))
                {
                    TimeSheet.getInstance().setVisible(true);
                }
                else
                {
                    ShoppingMallDirectory.getInstance().setVisible(true);
                }
            }
        });
    }
}
