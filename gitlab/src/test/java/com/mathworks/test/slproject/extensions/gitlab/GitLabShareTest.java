/*
 * Runs the GitLab sharing flow end to end against the stubs' GitLabServer. A fresh server and
 * server folder are made in a temporary folder for each test, with the single account
 * alice/secret. The helpers make a project folder holding only model.m, and a creator logged in
 * with a chosen password. The tests cover a successful share, validate refusing uncommitted edits,
 * a wrong password that leaves no trace, and the extension's resource texts and icon sizes.
 */
package com.mathworks.test.slproject.extensions.gitlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mathworks.toolbox.slproject.project.ProjectManagementSet;
import com.mathworks.toolbox.slproject.project.sharing.api.r15a.ShareExtension;
import com.mathworks.toolbox.slprojectsharing.utils.repository.creation.CommonInputData;
import com.mathworks.toolbox.slprojectsharing.utils.repository.creation.RepositoryCreator;
import com.mathworks.toolbox.slprojectsharing.utils.repository.creation.RepositoryCreatorException;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevWalk;
import org.eclipse.jgit.treewalk.TreeWalk;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import stubs.gitlab.GitLabServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GitLabShareTest {

    @Rule
    public TemporaryFolder fTemp = new TemporaryFolder();

    private File fServerRoot;
    private GitLabServer fServer;

    @Before
    public void startServer() throws Exception {
        fServerRoot = fTemp.newFolder("server");
        // Port 0 is passed and tests read the address back through getBaseUrl, so none of them
        // hard-codes a port. The map holds the only login the server accepts.
        fServer = new GitLabServer(0, fServerRoot, Map.of("alice", "secret"));
    }

    @After
    public void stopServer() {
        // Pairs with startServer, so no server outlives its test or shares state with the next.
        fServer.stop();
    }

    private File project(String name) throws Exception {
        File folder = fTemp.newFolder(name);
        Files.writeString(new File(folder, "model.m").toPath(), "x = 1\n");
        return folder;
    }

    private RepositoryCreator creator(File folder, String password) {
        // The description contains a line break. The README check in
        // sharesACleanProjectToTheServer expects it copied verbatim.
        RepositoryCreator creator = new TestGitLabRepositoryCreator.Factory(fServer.getBaseUrl())
            .create(new ProjectManagementSet(folder, folder.getName(), "A demo\nmore"));
        creator.setInformation(CommonInputData.USER_NAME, "alice");
        creator.setInformation(CommonInputData.PASSWORD, password.toCharArray());
        return creator;
    }

    @Test
    public void sharesACleanProjectToTheServer() throws Exception {
        RepositoryCreator creator = creator(project("demo"), "secret");
        List<String> status = new ArrayList<>();
        creator.addStatusListener(status::add);
        // Its result is not checked here. The folder has no Git repository yet, and the status
        // list shows that create makes one.
        creator.validate();
        String webUrl = creator.create();

        // The web URL is the base URL with "/api/v3" replaced by the user and the project folder's
        // name.
        assertEquals(fServer.getBaseUrl().replace("/api/v3", "/alice/demo"), webUrl);
        assertEquals(List.of("Creating the remote repository",
                             "Creating a Git repository in the project folder",
                             "Committing the project's files",
                             "Pushing the project to the remote repository"), status);
        List<String> files = new ArrayList<>();
        // The test reads the pushed repository straight from the server root at alice/demo.git,
        // instead of asking the server.
        try (Repository remote = Git.open(new File(fServerRoot, "alice/demo.git")).getRepository();
             RevWalk walk = new RevWalk(remote);
             TreeWalk tree = new TreeWalk(remote)) {
            // The TreeWalk is not recursive, so it lists only the top-level entries of the commit
            // that main points to. Both files are top-level.
            tree.addTree(walk.parseCommit(remote.resolve("refs/heads/main")).getTree());
            while (tree.next()) {
                files.add(tree.getPathString());
            }
            // Git orders entries by byte value, and 'R' sorts before 'm', so README.md comes
            // first.
            assertEquals(List.of("README.md", "model.m"), files);
            // The expected README is a "# " heading with the folder name, a blank line, the
            // description unchanged, and a final newline.
            assertEquals("# demo\n\nA demo\nmore\n", new String(remote.open(
                remote.resolve("main:README.md")).getBytes(), "UTF-8"));
        }
    }

    @Test
    public void validateRefusesUncommittedChanges() throws Exception {
        File folder = project("changed");
        try (Git git = Git.init().setDirectory(folder).call()) {
            git.add().addFilepattern(".").call();
            // The author and committer are given here, so the commit does not depend on the
            // machine's Git identity settings. The resulting clean tree is why validate returns
            // null below.
            git.commit().setMessage("first").setAuthor("a", "a@b").setCommitter("a", "a@b").call();
        }
        RepositoryCreator creator = creator(folder, "secret");
        assertNull(creator.validate());

        // Editing a committed file makes the tree dirty. validate must then throw, with the
        // changed file's name in the message.
        Files.writeString(new File(folder, "model.m").toPath(), "x = 2\n");
        try {
            creator.validate();
            // fail throws AssertionError, which the catch of RepositoryCreatorException does not
            // catch, so the test fails if validate returns.
            fail("validate accepted a changed project");
        } catch (RepositoryCreatorException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("model.m"));
        }
    }

    @Test
    public void wrongPasswordGivesTheServersErrorAndCreatesNothing() throws Exception {
        File folder = project("denied");
        try {
            // create is called without validate, so the login error must come from create itself.
            creator(folder, "wrong").create();
            fail("create succeeded with a wrong password");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("401 Unauthorized"));
        }
        // An empty server root shows that no repository was made for the refused login.
        assertEquals(0, fServerRoot.list().length);
        // No README in the project folder shows that create stopped before writing to the project.
        assertFalse(new File(folder, "README.md").exists());
    }

    @Test
    public void nameAndDescriptionComeFromTheResources() {
        ShareExtension.Customization customization =
            new GitLabShareExtensionFactory().create().getCustomization();
        assertEquals("GitLab", customization.getName());
        assertEquals("Create a new GitLab project from this project and push it there with Git.",
                     customization.getDescription());
        // The large icon is 24 pixels wide and the small one is 16.
        assertEquals(24, customization.getIcon().getIconWidth());
        assertEquals(16, customization.getSmallIcon().getIconWidth());
    }
}
