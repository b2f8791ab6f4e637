/*
 * Stand-in for the host's RepositoryResources, written from this project's callers: the strings
 * (strings.properties) and icons found next to the class given.
 */
package com.mathworks.toolbox.slprojectsharing.utils.repository.resources;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

public class RepositoryResources
{
    private final Class<?> fClass;
    private final ResourceBundle fStrings;

    public RepositoryResources(Class<?> location)
    {
        fClass = location;
        fStrings = ResourceBundle.getBundle(location.getPackageName() + ".strings",
                                            Locale.getDefault(),
                                            location.getClassLoader());
    }

    public String getString(String key)
    {
        return fStrings.getString(key);
    }

    /** @return the icon in the file of that name, or null if there is none */
    public Icon getIcon(String fileName)
    {
        URL url = fClass.getResource(fileName);
        return url == null ? null : new ImageIcon(url);
    }
}
