package com.mathworks.test.tools.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;

/**
 * Utility class for working with components.
 */
public class ComponentUtils
{
    private ComponentUtils()
    {
    }

    /**
     * Searches the given container for the first component with a name
     * that matches the given name.
     * 
     * @param container the container to search
     * @param name the name of the component
     * 
     * @return the component that matched, or null if no component with the given name was found
     * 
     * @throws IllegalArgumentException if either argument is null
     */
    public static Component findComponent(Container container, String name)
    {
        // Both arguments are checked before any thread switch, so misuse fails in the calling
        // thread and not inside the event queue.
        if (container == null) {
            throw new IllegalArgumentException("parent cannot be null");
        }
        if (name == null) {
            throw new IllegalArgumentException("name cannot be null");
        }

        ComponentFinder finder = new ComponentFinder(container, name);

        // The component tree is walked on the event dispatch thread. When already on that thread
        // the search runs directly, because invokeAndWait throws an Error if called from it.
        if (EventQueue.isDispatchThread()) {
            finder.run();
        }
        else {
            try {
                EventQueue.invokeAndWait(finder);
            }
            catch (Exception e) {
                // If the wait is interrupted or the search throws, the trace is printed and the
                // result stays null, so callers get the same answer as "not found".
                e.printStackTrace();
            }
        }

        return finder.getResult();
    }

    /**
     * Holds the search result so it can be read back after the search has run on the event
     * dispatch thread.
     */
    private static class ComponentFinder implements Runnable
    {
        private final Container fParent;
        private final String fName;
        private Component fResult;

        private ComponentFinder(Container parent, String name)
        {
            fParent = parent;
            fName = name;
        }

        public void run()
        {
            fResult = find(fParent, fName);
        }

        private Component getResult()
        {
            return fResult;
        }

        /**
         * Depth-first, pre-order search: the parent itself matches first, then each child in index
         * order, and a child's whole subtree is searched before its later siblings.
         */
        private static Component find(Container parent, String name)
        {
            if (name.equals(parent.getName())) {
                return parent;
            }
            Component component;
            for (int i = 0; i < parent.getComponentCount(); i++) {
                component = parent.getComponent(i);
                if (name.equals(component.getName())) {
                    return component;
                }
                else if (component instanceof Container) {
                    // Recursion goes through findComponent, which is already on the event dispatch
                    // thread here and so runs the nested search inline.
                    component = findComponent((Container)component, name);
                    if (component != null) {
                        return component;
                    }
                }
            }
            return null;
        }
    }
}
