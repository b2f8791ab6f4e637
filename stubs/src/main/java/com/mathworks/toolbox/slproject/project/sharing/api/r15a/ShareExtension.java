/*
 * Stand-in for the host's ShareExtension, written from this project's callers: one entry of the
 * Share menu, shown with its Customization.
 */
package com.mathworks.toolbox.slproject.project.sharing.api.r15a;

import javax.swing.Icon;

public interface ShareExtension
{
    Customization getCustomization();

    /** What the Share menu shows for an extension; built by CustomizationBuilder. */
    final class Customization
    {
        private final String fName;
        private final String fDescription;
        private final Icon fIcon;
        private final Icon fSmallIcon;
        // The host orders its Share menu by it.
        private final double fPriority;

        Customization(String name, String description, Icon icon, Icon smallIcon, double priority)
        {
            fName = name;
            fDescription = description;
            fIcon = icon;
            fSmallIcon = smallIcon;
            fPriority = priority;
        }

        public String getName()
        {
            return fName;
        }

        public String getDescription()
        {
            return fDescription;
        }

        public Icon getIcon()
        {
            return fIcon;
        }

        public Icon getSmallIcon()
        {
            return fSmallIcon;
        }
    }
}
