/*
 * Stand-in for the host's AbstractRepositoryCreator, written from this project's callers: holds the
 * project, the ordered keys of the input form, the values by key and the status listeners.
 */
package com.mathworks.toolbox.slprojectsharing.utils.repository.creation;

import com.mathworks.toolbox.slproject.project.ProjectManagementSet;

import java.io.File;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public abstract class AbstractRepositoryCreator implements RepositoryCreator
{
    private final ProjectManagementSet fControlSet;
    private final List<CommonInputData> fInputKeys;
    private final Map<CommonInputData, Object> fValues = new EnumMap<>(CommonInputData.class);
    private final List<Consumer<String>> fListeners = new CopyOnWriteArrayList<>();

    protected AbstractRepositoryCreator(ProjectManagementSet controlSet,
                                        List<CommonInputData> inputKeys)
    {
        fControlSet = controlSet;
        fInputKeys = List.copyOf(inputKeys);
    }

    @Override
    public List<CommonInputData> getInputKeys()
    {
        return fInputKeys;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getInformation(CommonInputData key)
    {
        return (T) fValues.get(key);
    }

    @Override
    public void setInformation(CommonInputData key, Object value)
    {
        fValues.put(key, value);
    }

    @Override
    public void addStatusListener(Consumer<String> listener)
    {
        fListeners.add(listener);
    }

    /** The project folder, which becomes the repository's working tree. */
    protected File getSandbox()
    {
        return fControlSet.getProjectManager().getProjectRoot();
    }

    protected void postStatusUpdate(String message)
    {
        for (Consumer<String> listener : fListeners)
        {
            listener.accept(message);
        }
    }

    protected void addAllListenersTo(LocalToRemoteConverter converter)
    {
        for (Consumer<String> listener : fListeners)
        {
            converter.addStatusListener(listener);
        }
    }
}
