/*
 * Wraps a desktop document bar so a test selects a document by clicking its button.
 */
package com.mathworks.test.tools.autopilot;

import java.awt.Component;

public class APDesktopDocumentBar extends APComponent {
    
    protected APDesktopDocumentBar (final Component bar) {
        super(bar);
    }

    public void selectDocument (final String title) {
        final APComponent doc = getDocumentButton(title);
        if (doc != null) {
            doc.click();
        }
    }

    private APComponent getDocumentButton (final String title) {
        final APComponent[] buttons = findobj(new String[] {"text", title, "type", "com.mathworks.widgets.desk.DTDocumentBar$DocumentButton"});
        // Exactly one button may match the title and button type; zero or several matches give a
        // warning and no click.
        if (buttons != null && buttons.length == 1) {
            return buttons[0];
        } else {
            AutoPilot.warn("Document " + title + " does not exist.");
            return null;
        }
    }
}
