/*
 * Supplies the sharing framework with a GitLab share option. create() pairs one customization
 * (name, description, icons and priority read from resources) with one factory for GitLab
 * repository creators inside a new RepositoryShareExtension. Both are built once, when the class
 * loads, so every extension returned shares the same two objects.
 */
package com.mathworks.test.slproject.extensions.gitlab;

import com.mathworks.toolbox.slproject.project.sharing.api.r15a.CustomizationBuilder;
import com.mathworks.toolbox.slproject.project.sharing.api.r15a.ShareExtension;
import com.mathworks.toolbox.slproject.project.sharing.api.r15a.ShareExtensionFactory;
import com.mathworks.toolbox.slprojectsharing.utils.repository.creation.RepositoryCreator;
import com.mathworks.toolbox.slprojectsharing.utils.repository.gui.RepositoryShareExtension;
import com.mathworks.toolbox.slprojectsharing.utils.repository.resources.RepositoryResources;

/**
 * GitLab Extension Factory.
 */
public class GitLabShareExtensionFactory implements ShareExtensionFactory {

    /**
     * Built during class initialization, so the resource lookups run once rather than on each
     * create() call.
     */
    private static final ShareExtension.Customization CUSTOMIZATION = createCustomization();
    private static final RepositoryCreator.Factory FACTORY =
        new GitLabRepositoryCreator.Factory();
    
    @Override
    public ShareExtension create() {
        return new RepositoryShareExtension(CUSTOMIZATION, FACTORY);
    }

    private static ShareExtension.Customization createCustomization() {
        // Resources are resolved relative to this class, and the creator's validate() reads the
        // same "gitlab.name" key this way, so the displayed name and the name used in validation
        // agree.
        RepositoryResources resources = new RepositoryResources(GitLabShareExtensionFactory.class);
        
        return new CustomizationBuilder().setName(resources.getString("gitlab.name"))
            .setDescription(resources.getString("gitlab.description"))
            .setIcon(resources.getIcon("gitlab_24.png"))
            .setSmallIcon(resources.getIcon("gitlab_16.png"))
            .setPriority(5000.0)
            .create();
    }

}
