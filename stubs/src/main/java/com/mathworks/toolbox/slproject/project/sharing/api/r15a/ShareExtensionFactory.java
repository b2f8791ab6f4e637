/*
 * Stand-in for the host's ShareExtensionFactory, written from this project's callers: what the
 * host's project tool asks for each entry of its Share menu.
 */
package com.mathworks.toolbox.slproject.project.sharing.api.r15a;

public interface ShareExtensionFactory
{
    ShareExtension create();
}
