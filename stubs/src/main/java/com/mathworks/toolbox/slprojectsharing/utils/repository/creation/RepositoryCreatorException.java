/*
 * Stand-in for the host's RepositoryCreatorException, written from this project's callers: why a
 * repository cannot be created, told to the user.
 */
package com.mathworks.toolbox.slprojectsharing.utils.repository.creation;

public class RepositoryCreatorException extends Exception
{
    public RepositoryCreatorException(String message)
    {
        super(message);
    }
}
