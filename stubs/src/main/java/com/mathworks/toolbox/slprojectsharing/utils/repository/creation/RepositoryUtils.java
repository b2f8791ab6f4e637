/*
 * Stand-in for the host's RepositoryUtils, written from this project's callers: the checks and
 * files a repository creator needs.
 */
package com.mathworks.toolbox.slprojectsharing.utils.repository.creation;

import com.mathworks.toolbox.slproject.project.ProjectCMStatusCache;
import com.mathworks.toolbox.slproject.project.ProjectManagementSet;
import com.mathworks.toolbox.slproject.project.ProjectManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

public final class RepositoryUtils
{
    private RepositoryUtils()
    {
    }

    /** Refuses a project whose files under source control have uncommitted changes. */
    public static void checkChangeSetIsEmpty(ProjectCMStatusCache cache)
        throws RepositoryCreatorException
    {
        List<String> changed = cache.getUncommittedFiles();
        if (!changed.isEmpty())
        {
            throw new RepositoryCreatorException(
                "Commit or revert the project's changes before sharing it: " + changed);
        }
    }

    /** Writes a README file naming and describing the project, unless the project has one. */
    public static File createReadmeFile(ProjectManagementSet controlSet, String fileName)
        throws IOException
    {
        ProjectManager manager = controlSet.getProjectManager();
        File readme = new File(manager.getProjectRoot(), fileName);
        if (!readme.exists())
        {
            String description = manager.getDescription();
            Files.writeString(readme.toPath(), "# " + manager.getName() + "\n"
                + (description == null || description.isBlank() ? "" : "\n" + description + "\n"));
        }
        return readme;
    }

    /** @return the first line of the project's description, or null if it has none. */
    public static String getShortDescription(ProjectManager manager)
    {
        String description = manager.getDescription();
        if (description == null || description.isBlank())
        {
            return null;
        }
        return description.strip().lines().findFirst().orElse(null);
    }
}
