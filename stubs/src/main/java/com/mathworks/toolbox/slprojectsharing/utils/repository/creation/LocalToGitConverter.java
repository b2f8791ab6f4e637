/*
 * Stand-in for the host's LocalToGitConverter, written from this project's callers: makes the
 * project folder a Git repository (unless it is one), commits its files and pushes the current
 * branch to the remote URL with the user's credentials, through JGit.
 */
package com.mathworks.toolbox.slprojectsharing.utils.repository.creation;

import com.mathworks.toolbox.slprojectsharing.utils.repository.resources.RepositoryCreatorResources;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.transport.PushResult;
import org.eclipse.jgit.transport.RefSpec;
import org.eclipse.jgit.transport.RemoteRefUpdate;
import org.eclipse.jgit.transport.UsernamePasswordCredentialsProvider;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class LocalToGitConverter implements LocalToRemoteConverter
{
    private final File fSandbox;
    private final List<Consumer<String>> fListeners = new CopyOnWriteArrayList<>();

    private LocalToGitConverter(File sandbox)
    {
        fSandbox = sandbox;
    }

    @Override
    public void addStatusListener(Consumer<String> listener)
    {
        fListeners.add(listener);
    }

    private void post(String key)
    {
        String message = RepositoryCreatorResources.getString(key);
        for (Consumer<String> listener : fListeners)
        {
            listener.accept(message);
        }
    }

    @Override
    public void convert(String userName, char[] password, String remoteUrl) throws Exception
    {
        boolean isRepository = new File(fSandbox, ".git").exists();
        if (!isRepository)
        {
            post("status.git.init");
        }
        try (Git git = isRepository
                ? Git.open(fSandbox)
                : Git.init().setDirectory(fSandbox).setInitialBranch("main").call())
        {
            post("status.git.commit");
            git.add().addFilepattern(".").call();
            if (git.status().call().hasUncommittedChanges())
            {
                git.commit().setMessage("Share the project").call();
            }
            post("status.git.push");
            String branch = git.getRepository().getFullBranch();
            Iterable<PushResult> results = git.push()
                .setRemote(remoteUrl)
                .setRefSpecs(new RefSpec(branch + ":" + branch))
                .setCredentialsProvider(new UsernamePasswordCredentialsProvider(userName, password))
                .call();
            for (PushResult result : results)
            {
                for (RemoteRefUpdate update : result.getRemoteUpdates())
                {
                    if (update.getStatus() != RemoteRefUpdate.Status.OK
                            && update.getStatus() != RemoteRefUpdate.Status.UP_TO_DATE)
                    {
                        throw new IOException("The push of " + update.getSrcRef() + " failed: "
                                              + update.getStatus() + " " + update.getMessage());
                    }
                }
            }
        }
    }

    public static class Factory implements LocalToRemoteConverter.Factory
    {
        @Override
        public String validate(File sandbox, String displayName, boolean option)
            throws RepositoryCreatorException
        {
            if (!sandbox.isDirectory() || !sandbox.canWrite())
            {
                throw new RepositoryCreatorException("Cannot share to " + displayName + ": "
                                                     + sandbox + " is not a writable folder.");
            }
            if (!new File(sandbox, ".git").exists())
            {
                return "The project will be put under Git source control and pushed to "
                       + displayName + ".";
            }
            return null;
        }

        @Override
        public LocalToRemoteConverter create(File sandbox)
        {
            return new LocalToGitConverter(sandbox);
        }
    }
}
