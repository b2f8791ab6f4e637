/*
 * Shares one project folder to a GitLab server from the command line and prints each step. It
 * builds the GitLab share extension only to print its name and description. It then wraps the
 * folder in a ProjectManagementSet and gets a RepositoryCreator for the given API base URL. The
 * creator gets the user name and password and prints the input keys and the repository name it
 * holds. Last, validate runs, then create, whose returned URL is printed.
 */
package com.mathworks.test.slproject.extensions.gitlab.examples;

import com.mathworks.test.slproject.extensions.gitlab.GitLabShareExtensionFactory;
import com.mathworks.test.slproject.extensions.gitlab.TestGitLabRepositoryCreator;
import com.mathworks.toolbox.slproject.project.ProjectManagementSet;
import com.mathworks.toolbox.slproject.project.sharing.api.r15a.ShareExtension;
import com.mathworks.toolbox.slprojectsharing.utils.repository.creation.CommonInputData;
import com.mathworks.toolbox.slprojectsharing.utils.repository.creation.RepositoryCreator;

import java.io.File;

/**
 * Does the host's part of sharing a project folder to a GitLab server.
 * Arguments: API_BASE_URL USER PASSWORD PROJECT_FOLDER [DESCRIPTION]
 */
public class ShareProjectExample {

    public static void main(String[] args) throws Exception {
        ShareExtension extension = new GitLabShareExtensionFactory().create();
        ShareExtension.Customization customization = extension.getCustomization();
        System.out.println(customization.getName() + ": " + customization.getDescription());

        // args[3] is the first argument read, so a call with fewer than four arguments fails here
        // with ArrayIndexOutOfBoundsException before anything else happens.
        File folder = new File(args[3]).getAbsoluteFile();
        ProjectManagementSet project = new ProjectManagementSet(folder, folder.getName(),
                                                                args.length > 4 ? args[4] : null);
        RepositoryCreator creator =
            new TestGitLabRepositoryCreator.Factory(args[0]).create(project);
        // The listener is added before validate and create, so every status message they send is
        // printed, indented under the form line.
        creator.addStatusListener(message -> System.out.println("  " + message));
        creator.setInformation(CommonInputData.USER_NAME, args[1]);
        creator.setInformation(CommonInputData.PASSWORD, args[2].toCharArray());
        System.out.println("Form " + creator.getInputKeys() + ", repository name: "
                           + creator.getInformation(CommonInputData.REPOSITORY_NAME));

        // A null result means there is nothing to report. GitLabShareTest shows validate throwing
        // RepositoryCreatorException when the folder has uncommitted changes, which ends main
        // before create.
        String notice = creator.validate();
        if (notice != null) {
            System.out.println(notice);
        }
        System.out.println("Shared at " + creator.create());
    }
}
