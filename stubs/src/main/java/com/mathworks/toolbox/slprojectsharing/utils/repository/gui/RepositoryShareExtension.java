/*
 * Stand-in for the host's RepositoryShareExtension, written from this project's callers: a Share
 * menu entry that creates a remote repository. The host's share dialog shows its customization and
 * builds a creator from its factory for each project it shares.
 */
package com.mathworks.toolbox.slprojectsharing.utils.repository.gui;

import com.mathworks.toolbox.slproject.project.sharing.api.r15a.ShareExtension;
import com.mathworks.toolbox.slprojectsharing.utils.repository.creation.RepositoryCreator;

public class RepositoryShareExtension implements ShareExtension
{
    private final Customization fCustomization;
    // The share dialog builds a creator from it for the project being shared.
    private final RepositoryCreator.Factory fCreatorFactory;

    public RepositoryShareExtension(Customization customization, RepositoryCreator.Factory factory)
    {
        fCustomization = customization;
        fCreatorFactory = factory;
    }

    @Override
    public Customization getCustomization()
    {
        return fCustomization;
    }
}
