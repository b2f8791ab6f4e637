/*
 * Stand-in for the host's CustomizationBuilder, written from this project's callers: collects what
 * the Share menu shows for an extension.
 */
package com.mathworks.toolbox.slproject.project.sharing.api.r15a;

import javax.swing.Icon;

public class CustomizationBuilder
{
    private String fName;
    private String fDescription;
    private Icon fIcon;
    private Icon fSmallIcon;
    private double fPriority;

    public CustomizationBuilder setName(String name)
    {
        fName = name;
        return this;
    }

    public CustomizationBuilder setDescription(String description)
    {
        fDescription = description;
        return this;
    }

    public CustomizationBuilder setIcon(Icon icon)
    {
        fIcon = icon;
        return this;
    }

    public CustomizationBuilder setSmallIcon(Icon smallIcon)
    {
        fSmallIcon = smallIcon;
        return this;
    }

    public CustomizationBuilder setPriority(double priority)
    {
        fPriority = priority;
        return this;
    }

    public ShareExtension.Customization create()
    {
        return new ShareExtension.Customization(fName, fDescription, fIcon, fSmallIcon, fPriority);
    }
}
