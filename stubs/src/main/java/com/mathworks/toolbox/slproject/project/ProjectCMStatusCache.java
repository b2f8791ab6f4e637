/*
 * Stand-in for the host's source-control status cache of a project, written from this project's
 * callers: the project's uncommitted changes when its folder is a Git repository, through JGit.
 */
package com.mathworks.toolbox.slproject.project;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.errors.GitAPIException;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.TreeSet;

public class ProjectCMStatusCache
{
    private final File fRoot;

    ProjectCMStatusCache(File root)
    {
        fRoot = root;
    }

    /** @return the changed, added, removed or missing files; none when not under Git */
    public List<String> getUncommittedFiles()
    {
        if (!new File(fRoot, ".git").exists())
        {
            return List.of();
        }
        try (Git git = Git.open(fRoot))
        {
            return List.copyOf(new TreeSet<>(git.status().call().getUncommittedChanges()));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        catch (GitAPIException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
