/*
 * Stand-in for the host's com.mathworks.util.FileSystemListener, written from this project's
 * callers: the callbacks of a file-system watcher.
 */
package com.mathworks.util;

import java.io.File;

public interface FileSystemListener
{
    void fileCreated(File created);

    void fileMoved(File source, File destination);

    void fileDeleted(File deleted);

    void fileChanged(File changed);
}
