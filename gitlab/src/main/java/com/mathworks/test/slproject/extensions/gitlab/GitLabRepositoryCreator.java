package com.mathworks.test.slproject.extensions.gitlab;

import com.mathworks.toolbox.shared.computils.matlab.MatlabStructureArray;
import com.mathworks.toolbox.slproject.project.ProjectManagementSet;
import com.mathworks.toolbox.slproject.project.matlab.MatlabUtils;
import com.mathworks.toolbox.slprojectsharing.utils.repository.creation.AbstractRepositoryCreator;
import com.mathworks.toolbox.slprojectsharing.utils.repository.creation.CommonInputData;
import com.mathworks.toolbox.slprojectsharing.utils.repository.creation.HttpPostRequest;
import com.mathworks.toolbox.slprojectsharing.utils.repository.creation.JsonBuilder;
import com.mathworks.toolbox.slprojectsharing.utils.repository.creation.LocalToGitConverter;
import com.mathworks.toolbox.slprojectsharing.utils.repository.creation.LocalToRemoteConverter;
import com.mathworks.toolbox.slprojectsharing.utils.repository.creation.RepositoryCreator;
import com.mathworks.toolbox.slprojectsharing.utils.repository.creation.RepositoryCreatorException;
import com.mathworks.toolbox.slprojectsharing.utils.repository.creation.RepositoryUtils;
import com.mathworks.toolbox.slprojectsharing.utils.repository.resources.RepositoryCreatorResources;
import com.mathworks.toolbox.slprojectsharing.utils.repository.resources.RepositoryResources;

import java.util.Arrays;

/**
 * This class handles creating a GitLab repository.
 */
public class GitLabRepositoryCreator extends AbstractRepositoryCreator {

    /**
     * A single shared factory, so that validate and create work with the same kind of Git
     * converter.
     */
    private static final LocalToRemoteConverter.Factory CONVERTER_FACTORY =
        new LocalToGitConverter.Factory();

    private final ProjectManagementSet fControlSet;

    /**
     * Create a GitLabRepositoryCreator
     * 
     * @param controlSet the set of objects related to this project
     */
    public GitLabRepositoryCreator(ProjectManagementSet controlSet) {
        // These are the inputs this creator collects. The user name and password are used twice:
        // once for the GitLab session and again for the Git push.
        super(controlSet, Arrays.asList(CommonInputData.USER_NAME,
                                        CommonInputData.PASSWORD,
                                        CommonInputData.SEPARATOR,
                                        CommonInputData.REPOSITORY_NAME));
        fControlSet = controlSet;
        // Pre-fills the repository name with the project name. It is set after super() returns, so
        // it replaces any value set during construction.
        setInformation(CommonInputData.REPOSITORY_NAME, fControlSet.getProjectManager().getName());
    }

    /**
     * Validate the data for the creation of a repository based on the user
     * provided information.
     *
     * This implementation delegates validation to the converter that pushes
     * the project to the repository.
     *
     * @throws RepositoryCreatorException if the information was invalid.
     */
    public String validate() throws RepositoryCreatorException {
        // Runs before the converter's validation, so a non-empty change set fails validation
        // first.
        RepositoryUtils.checkChangeSetIsEmpty(fControlSet.getProjectCMStatusCache());
        
        // Reads the same "gitlab.name" resource that the share extension shows as its display
        // name.
        RepositoryResources resources = new RepositoryResources(GitLabShareExtensionFactory.class);
        String name = resources.getString("gitlab.name");
        
        return CONVERTER_FACTORY.validate(getSandbox(), name, false);
    }
    
    /**
     * Create a repository based on the information provided by the user.
     *
     * @return The URL that should be opened in the browser upon success of the
     *         operation.
     */
    public String create() throws Exception {
        String userName = getInformation(CommonInputData.USER_NAME);
        char[] password = getInformation(CommonInputData.PASSWORD);

        // The token must come first, because createProject authenticates with it.
        postStatusUpdate(RepositoryCreatorResources.getString("status.git.remote"));
        String privateToken = getPrivateToken(userName, password);
        MatlabStructureArray gitlabProject = createProject(privateToken);
        // The response is one JSON object, so index 0 holds its fields. The HTTP clone URL is
        // where the push goes; the web URL is returned for the browser.
        String projUrl = gitlabProject.get(0, "http_url_to_repo");
        String webUrl = gitlabProject.get(0, "web_url");

        // The README is written before the conversion so that it is in the sandbox when the
        // converter pushes.
        RepositoryUtils.createReadmeFile(fControlSet, "README.md");
        
        LocalToRemoteConverter converter = CONVERTER_FACTORY.create(getSandbox());
        // Listeners are attached before convert so they receive its status updates.
        addAllListenersTo(converter);
        converter.convert(userName, password, projUrl);

        return webUrl;
    }


    /**
     * Get the private token from GitLab.
     * 
     * @param userName GitLab user-name.
     * @param password Password for the GitLab user-name.
     * @return The private token.
     */
    private String getPrivateToken(String userName, char[] password) throws Exception {
        // Create the session JSON request.
        String sessionMessage = new JsonBuilder().add("login", userName)
                                              .add("password", new String(password))
                                              .create();
        // Send the session JSON request.
        // Try-with-resources closes the request even when posting or JSON parsing throws.
        try (HttpPostRequest post = new HttpPostRequest(getServerURL() + "/session")) {
            String response = post.post(sessionMessage);
            MatlabStructureArray tokenObject = MatlabUtils.getStructureArrayFromJSON(response);
            return tokenObject.get(0, "private_token");
        }
    }

    
    /**
     * Creates a project in the GitLab repository.
     * 
     * @param privateToken Token obtained using GitLab API.
     * @return MatlabStructureArray corresponding to the JSON object returned
     *         by the GitLab API for the creation of the project. 
     */
    private MatlabStructureArray createProject(String privateToken) throws Exception {
        JsonBuilder messageToRemoteServer = new JsonBuilder().add("name",
                getInformation(CommonInputData.REPOSITORY_NAME));
        String description = RepositoryUtils.getShortDescription(fControlSet.getProjectManager());
        // A null description is left out of the JSON rather than sent as a field.
        if (description != null) {
            messageToRemoteServer.add("description", description);
        }

        try (HttpPostRequest post = new HttpPostRequest(getServerURL() + "/projects")) {
            // The token from the session call is sent as the "private_token" request property.
            String response = post.setRequestProperty("private_token", privateToken)
                                  .post(messageToRemoteServer.create());
            return MatlabUtils.getStructureArrayFromJSON(response);
        }
    }


    /**
     * Get the server url for the GitLab.
     * 
     * @return String containing the GitLab server url.
     */
    protected String getServerURL() {
        // This is the base for every API call, with "/session" and "/projects" appended to it, so
        // it must not end in a slash. Subclasses override it to target another server.
        return "https://gitlab.example/api/v3";
    }


    /**
     * Builds a new creator for each control set it is given.
     */
    public static class Factory implements RepositoryCreator.Factory {
        public RepositoryCreator create(ProjectManagementSet controlSet) {
            return new GitLabRepositoryCreator(controlSet);
        }
    }
    
}
