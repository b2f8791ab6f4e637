/*
 * Test double for file system callbacks: each of the four callbacks sets its own flag and keeps
 * the file arguments of its latest call, overwriting earlier ones. The created, moved and deleted
 * assertions check the flag, compare the files with equals, and then reset every record, not just
 * the one checked. So if a create and a move both arrive before any assertion, asserting the
 * create first clears the move, and a following move assertion fails.
 */
package com.mathworks.test.tools.util;

import com.mathworks.util.FileSystemListener;

import java.io.File;

import org.junit.Assert;

/**
 * Implementation of {@link FileSystemListener} that tracks all callbacks for assertion by test 
 * cases
 * 
 */
public class TrackingFileSystemListener implements FileSystemListener
{
    /**
     * Flags and files are false and null until the matching callback runs, and again after reset.
     */
    private boolean fNotifiedOfCreatedFile;
    private File fCreatedFile;

    private boolean fNotifiedOfMovedFile;
    private File fMovedFromFile;
    private File fMovedToFile;

    private boolean fNotifiedOfDeletedFile;
    private File fDeletedFile;

    private boolean fNotifiedOfChangedFile;
    private File fChangedFile;

    public void fileCreated(File createdFile)
    {
        fNotifiedOfCreatedFile = true;
        fCreatedFile = createdFile;
    }

    /**
     * Both files are kept so the move assertion can check source and destination separately.
     */
    public void fileMoved(File sourceFile, File destinationFile)
    {
        fNotifiedOfMovedFile = true;
        fMovedFromFile = sourceFile;
        fMovedToFile = destinationFile;
    }

    public void fileDeleted(File deletedFile)
    {
        fNotifiedOfDeletedFile = true;
        fDeletedFile = deletedFile;
    }

    public void fileChanged(File changedFile)
    {
        fNotifiedOfChangedFile = true;
        fChangedFile = changedFile;
    }

    /**
     * Clears all four records at once; tests can also call it directly before the action under
     * test.
     */
    public void reset()
    {
        fNotifiedOfCreatedFile = false;
        fCreatedFile = null;

        fNotifiedOfMovedFile = false;
        fMovedFromFile = null;
        fMovedToFile = null;

        fNotifiedOfDeletedFile = false;
        fDeletedFile = null;

        fNotifiedOfChangedFile = false;
        fChangedFile = null;
    }

    /**
     * A failed assertion throws before reset, so the records survive for inspection.
     */
    public void assertFileCreatedNotificationOccurred(File expectedCreatedFile)
    {
        Assert.assertTrue("The FileSystemListener was not notified of the created file.", 
                fNotifiedOfCreatedFile);
        Assert.assertEquals(
                "The FileSystemListener was not notified of the correct file being created.", 
                expectedCreatedFile, fCreatedFile);
        reset();
    }

    public void assertFileMovedNotificationOccurred(File expectedSourceFile,
            File expectedDestinationFile)
    {
        Assert.assertTrue("The FileSystemListener was not notified of the moved file.", 
                fNotifiedOfMovedFile);
        Assert.assertEquals(
                "The FileSystemListener was not notified of the correct file being moved from.", 
                expectedSourceFile, fMovedFromFile);
        Assert.assertEquals(
                "The FileSystemListener was not notified of the correct file being moved to.", 
                expectedDestinationFile, fMovedToFile);
        reset();
    }

    public void assertFileDeletedNotificationOccurred(File expectedDeletedFile)
    {
        Assert.assertTrue("The FileSystemListener was not notified of the deleted file.", 
                fNotifiedOfDeletedFile);
        Assert.assertEquals(
                "The FileSystemListener was not notified of the correct file being deleted.", 
                expectedDeletedFile, fDeletedFile);
        reset();
    }

    /**
     * Unlike the other three assertions, this one does not reset, so the change record stays set
     * for later checks.
     */
    public void assertFileChangedNotificationOccurred(File expectedChangedFile)
    {
        Assert.assertTrue("The FileSystemListener was not notified of the changed file.", 
                fNotifiedOfChangedFile);
        Assert.assertEquals(
                "The FileSystemListener was not notified of the correct changed file.", 
                expectedChangedFile, fChangedFile);
    }
}
