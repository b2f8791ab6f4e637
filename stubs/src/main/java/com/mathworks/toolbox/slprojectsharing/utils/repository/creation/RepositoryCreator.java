/*
 * Stand-in for the host's RepositoryCreator, written from this project's callers: what the share
 * dialog uses to fill in the form, check it and create the remote repository.
 */
package com.mathworks.toolbox.slprojectsharing.utils.repository.creation;

import com.mathworks.toolbox.slproject.project.ProjectManagementSet;

import java.util.List;
import java.util.function.Consumer;

public interface RepositoryCreator
{
    /** The form's fields, in order. */
    List<CommonInputData> getInputKeys();

    <T> T getInformation(CommonInputData key);

    void setInformation(CommonInputData key, Object value);

    /** Progress lines while create() runs. */
    void addStatusListener(Consumer<String> listener);

    /** @return a notice for the user, or null. */
    String validate() throws RepositoryCreatorException;

    /** @return the URL to open in the browser. */
    String create() throws Exception;

    interface Factory
    {
        RepositoryCreator create(ProjectManagementSet controlSet);
    }
}
