/*
 * Stand-in for the host's RepositoryCreatorResources, written from this project's callers: the
 * messages shared by every repository creator (strings.properties next to this class).
 */
package com.mathworks.toolbox.slprojectsharing.utils.repository.resources;

public final class RepositoryCreatorResources
{
    private static final RepositoryResources sResources =
        new RepositoryResources(RepositoryCreatorResources.class);

    private RepositoryCreatorResources()
    {
    }

    public static String getString(String key)
    {
        return sResources.getString(key);
    }
}
