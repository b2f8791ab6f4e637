/*
 * Points GitLab repository creation at a caller-given server. The subclass overrides
 * getServerURL(), which the session and project requests build their endpoints from. Its Factory
 * carries the URL into each creator it builds.
 */
package com.mathworks.test.slproject.extensions.gitlab;

import com.mathworks.toolbox.slproject.project.ProjectManagementSet;
import com.mathworks.toolbox.slprojectsharing.utils.repository.creation.RepositoryCreator;

/**
 * Testing version of GitLabRepositoryCreator that can be made to point
 * to a different GitLab server.
 */
public class TestGitLabRepositoryCreator extends GitLabRepositoryCreator {
    
    private final String fURL;
    
    public TestGitLabRepositoryCreator(ProjectManagementSet controlSet, String url) {
        
        super(controlSet);
        fURL = url;
    }
    
    @Override
    protected String getServerURL() {
        // Used as the API base; "/session" and "/projects" are appended to it verbatim.
        return fURL;
    }
    

    public static class Factory implements RepositoryCreator.Factory {
        
        private final String fURL;
        
        public Factory(String url) {
            fURL = url;
        }
        
        public RepositoryCreator create(ProjectManagementSet controlSet) {
            return new TestGitLabRepositoryCreator(controlSet, fURL);
        }
    }

}
