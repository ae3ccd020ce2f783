/*
 * Checks ProjectCreator.createProjectBase against a workspace backed by a plain temporary folder.
 * One test copies a template folder into the new project directory and renames its .ofpx base
 * after the project. Others check that templates without a base, names already in the workspace,
 * and names the creator refuses all fail with an IOException and leave the disk as it was.
 * FolderWorkspace implements only project-space creation, lookup and listing, and its other
 * members do nothing or return null or false. The last test is skipped when the modelio library
 * cannot be loaded.
 */
package com.garvato.modelio.app.newProject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.app.newProject.gui.ProjectCreationDataModel;
import com.garvato.modelio.internal.app.IProjectSpace;
import com.garvato.modelio.internal.app.IWorkspace;
import com.garvato.modelio.internal.app.impl.workspace.model.ProjectSpace;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Creation of a project base in a workspace folder. Opening the new project goes through the
 * running workbench (see ApplicationStartTest); the empty base needs the native stand-in.
 */
public class ProjectCreatorTest {

    /**
     * Fresh per test; the name-refusal test depends on the root holding nothing but its "ws"
     * folder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A workspace over a folder: the project spaces made by createProjectSpace, as the real one
     * does without its navigator view.
     */
    private static class FolderWorkspace implements IWorkspace {
        final File dir;
        /**
         * A TreeSet with no comparator, so ProjectSpace elements must be comparable; getProjects
         * hands out this live set.
         */
        final SortedSet<IProjectSpace> projects = new TreeSet<>();

        FolderWorkspace(File dir) {
            this.dir = dir;
        }

        @Override
        public IProjectSpace createProjectSpace(String projectName) {
            File projectDirectory = new File(this.dir, projectName);
            // The result is ignored, so an existing directory is simply reused.
            projectDirectory.mkdirs();
            try {
                IProjectSpace space = new ProjectSpace(projectName, projectDirectory);
                this.projects.add(space);
                return space;
            } catch (Exception e) {
                // Any failure while building the space is rethrown unchecked, and the directory
                // already made stays on disk.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public IProjectSpace getProjectSpace(String name) {
            // Matching ignores case, so "demo" finds "Demo"; existingProjectIsNotCreatedAgain
            // relies on this.
            for (IProjectSpace p : this.projects) {
                if (p.getName().equalsIgnoreCase(name)) {
                    return p;
                }
            }
            return null;
        }

        @Override public SortedSet<IProjectSpace> getProjects() { return this.projects; }
        @Override public File getDirectory() { return this.dir; }
        @Override public void refreshProjects() { }
        @Override public boolean changeDirectory(File directory) { return false; }
        @Override public void closeProjectSpace(IProjectSpace workspace) { }
        @Override public IProjectSpace createRedirectedProjectSpace(String projectName, File projectDirectory) { return null; }
        @Override public void deleteProjectSpace(IProjectSpace workspace) { }
        @Override public IProjectSpace getSelectedProjectSpace() { return null; }
        @Override public List<IProjectSpace> getSelectedProjectSpaces() { return null; }
        @Override public void openProjectSpace(IProjectSpace workspace) { }
    }

    /**
     * A null template means no template; the creator writes into the given workspace under the
     * given name.
     */
    private ProjectCreator creator(FolderWorkspace ws, String name, String template) {
        ProjectCreationDataModel model = new ProjectCreationDataModel(template);
        model.setProjectName(name);
        return new ProjectCreator(ws, model);
    }

    @Test
    public void templateProjectBecomesTheNewProjectsBase() throws Exception {
        File template = this.tmp.newFolder("template");
        // The template's base holds "base" under the template's own name, with an mda subfolder
        // beside it.
        Files.write(new File(template, "Template.ofpx").toPath(), "base".getBytes(StandardCharsets.UTF_8));
        new File(template, "mda").mkdirs();
        Files.write(new File(template, "mda/module.txt").toPath(), "m".getBytes(StandardCharsets.UTF_8));
        FolderWorkspace ws = new FolderWorkspace(this.tmp.newFolder("ws"));

        IProjectSpace space = creator(ws, "Demo", template.getPath()).createProjectBase();

        File dir = new File(ws.dir, "Demo");
        // The data directory is ws/Demo, the folder made by createProjectSpace.
        assertEquals(dir, space.getDataDirectory());
        assertEquals("base", new String(Files.readAllBytes(new File(dir, "Demo.ofpx").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(dir, "mda/module.txt").isFile());
        // The base is renamed, not copied under both names.
        assertFalse(new File(dir, "Template.ofpx").exists());
    }

    @Test
    public void templateWithoutBaseIsRefused() throws Exception {
        // An empty template folder, with no .ofpx base in it.
        File template = this.tmp.newFolder("template");
        FolderWorkspace ws = new FolderWorkspace(this.tmp.newFolder("ws"));
        try {
            creator(ws, "Demo", template.getPath()).createProjectBase();
            fail("a template with no .ofpx base was accepted");
        } catch (IOException e) {
            // The refusal must leave no Demo directory in the workspace.
            assertFalse(new File(ws.dir, "Demo").exists());
        }
    }

    @Test
    public void existingProjectIsNotCreatedAgain() throws Exception {
        FolderWorkspace ws = new FolderWorkspace(this.tmp.newFolder("ws"));
        ws.createProjectSpace("Demo");
        try {
            // "demo" differs from the existing "Demo" only by case, so the case-insensitive lookup
            // finds it.
            creator(ws, "demo", null).createProjectBase();
            fail("a project was created over an existing one");
        } catch (IOException e) {
            // Still only the project made above.
            assertEquals(1, ws.projects.size());
        }
    }

    @Test
    public void namesThatNewProjectRefusesMakeNothing() throws Exception {
        FolderWorkspace ws = new FolderWorkspace(this.tmp.newFolder("ws"));
        // An empty name, and a name that climbs out of the workspace: ws/../Out would resolve to
        // Out beside ws in the temporary root.
        for (String name : new String[] {"", "../Out"}) {
            try {
                creator(ws, name, null).createProjectBase();
                fail("'" + name + "' was accepted");
            } catch (IOException e) {
                // Nothing was made inside ws.
                assertEquals(0, ws.dir.list().length);
                // The root still holds only "ws", so no Out folder was created next to it.
                assertEquals(1, this.tmp.getRoot().list().length);
            }
        }
    }

    /**
     * Needs the native stand-in (libmodelio on java.library.path): the core creates the base.
     */
    @Test
    public void emptyProjectGetsItsBaseFromTheCore() throws Exception {
        try {
            System.loadLibrary("modelio");
        } catch (UnsatisfiedLinkError e) {
            // A failed assumption makes JUnit skip the test rather than fail it.
            Assume.assumeNoException("native stand-in libmodelio not on java.library.path", e);
        }
        FolderWorkspace ws = new FolderWorkspace(this.tmp.newFolder("ws"));

        // With no template, the base has to be created by the core.
        IProjectSpace space = creator(ws, "Demo", null).createProjectBase();

        assertTrue(new File(ws.dir, "Demo/Demo.ofpx").isFile());
        // The project space's database points at the new base file.
        assertEquals(new File(ws.dir, "Demo/Demo.ofpx"), space.getDatabase().getFile());
    }
}
