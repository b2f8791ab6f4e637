/*
 * Stand-in for the host's LocalToRemoteConverter, written from this project's callers: puts a
 * project folder under a source-control system and pushes it to a new remote repository.
 */
package com.mathworks.toolbox.slprojectsharing.utils.repository.creation;

import java.io.File;
import java.util.function.Consumer;

public interface LocalToRemoteConverter
{
    void addStatusListener(Consumer<String> listener);

    void convert(String userName, char[] password, String remoteUrl) throws Exception;

    interface Factory
    {
        /**
         * @param displayName the remote's name, for messages
         * @param option      passed by the caller; its meaning is not seen from this project's
         *                    callers, so it is not used
         * @return a notice for the user, or null
         * @throws RepositoryCreatorException if the folder cannot be converted
         */
        String validate(File sandbox, String displayName, boolean option)
            throws RepositoryCreatorException;

        LocalToRemoteConverter create(File sandbox);
    }
}
