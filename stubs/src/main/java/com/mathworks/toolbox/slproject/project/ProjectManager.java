/*
 * Stand-in for the host's project manager, written from this project's callers: the project's
 * name, description and folder.
 */
package com.mathworks.toolbox.slproject.project;

import java.io.File;

public class ProjectManager
{
    private final File fRoot;
    private final String fName;
    private final String fDescription;

    ProjectManager(File root, String name, String description)
    {
        fRoot = root;
        fName = name;
        fDescription = description;
    }

    public String getName()
    {
        return fName;
    }

    /** @return the description, or null */
    public String getDescription()
    {
        return fDescription;
    }

    public File getProjectRoot()
    {
        return fRoot;
    }
}
