/*
 * Stand-in for the host's ProjectManagementSet, written from this project's callers: the objects
 * that manage one open project (its manager and its source-control status cache).
 */
package com.mathworks.toolbox.slproject.project;

import java.io.File;

public class ProjectManagementSet
{
    private final ProjectManager fManager;
    private final ProjectCMStatusCache fStatusCache;

    /** @param description the project's description, or null */
    public ProjectManagementSet(File projectRoot, String name, String description)
    {
        fManager = new ProjectManager(projectRoot, name, description);
        fStatusCache = new ProjectCMStatusCache(projectRoot);
    }

    public ProjectManager getProjectManager()
    {
        return fManager;
    }

    public ProjectCMStatusCache getProjectCMStatusCache()
    {
        return fStatusCache;
    }
}
