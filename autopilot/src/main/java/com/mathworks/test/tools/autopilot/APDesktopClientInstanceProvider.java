/*
 * Builds a desktop client wrapper from alternating key/value strings: owner, name and title are
 * read, with keys matched ignoring case, then the owner desktop is looked up under its lower-cased
 * name and asked for the client by name, or by title when no name is given.
 */
package com.mathworks.test.tools.autopilot;

public class APDesktopClientInstanceProvider implements APInstanceProvider {

    public APComponent getInstance(final Object[] vals) {
        String owner = "";
        String name = "";
        String title = "";

        // Pairs sit at even indices, so an odd-length array throws at vals[i + 1]; unrecognised
        // keys are skipped.
        for (int i = 0; i < vals.length; i +=2) {
            final String key = (String)vals[i];
            String value = (String)vals[i + 1];

            if (key.equalsIgnoreCase("owner")) {
                owner = value.toLowerCase();
            } else if (key.equalsIgnoreCase("name")) {
                name = value;
            } else if (key.equalsIgnoreCase("title")) {
                title = value;
            }
        }

        if (owner.length() < 1) {
            AutoPilot.warn("Owner is not specified for this DesktopClient.");
            return null;
        }
        APDesktop desktop = (APDesktop)AutoPilot.getAPComponentInstance(owner, null);

        if (desktop == null) {
            AutoPilot.warn("Desktop (" + owner + ") does not exist.");
            return null;
        }

        // A null value passed for the name key leaves name null, hence the null check.
        if (name != null && name.length() > 0) {
            return desktop.getClientByName(name);
        }

        AutoPilot.warn("DesktopClient is searched by title. Searching by name is recommended.");

        return desktop.getClient(title);
    }
}
