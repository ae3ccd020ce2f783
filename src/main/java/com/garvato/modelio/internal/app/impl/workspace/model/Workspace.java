/*
 * Keeps the project spaces found under a workspace directory in a set ordered by project name.
 * refreshProjects scans each subdirectory: a .redir file makes it a RedirectedProjectSpace,
 * otherwise an .ofpx file or an exml repository makes it a ProjectSpace. It then keeps only
 * projects whose data directory and base file still exist. Each create, open, close, delete and
 * refresh ends in updateNavigatorView, which refreshes the navigator view if the active page has
 * it. Otherwise it installs a one-shot part listener that refreshes the view once it becomes
 * visible. Selection queries read project spaces from the selected items of the view's tree.
 */
package com.garvato.modelio.internal.app.impl.workspace.model;

import com.garvato.modelio.core.app.O;
import com.garvato.modelio.internal.app.IProjectSpace;
import com.garvato.modelio.internal.app.IWorkspace;
import com.garvato.modelio.internal.app.InvalidProjectSpaceException;
import com.garvato.modelio.internal.app.impl.workspace.view.WorkspaceNavigatorView;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonViewer;

/**
 * Default implementation of a Workspace.
 * <p>
 * The {@link Workspace} class also manages the {@link WorkspaceNavigatorView}.<br>
 * When the view is not available, its update is delayed until it becomes visible.
 */
public class Workspace extends PlatformObject implements IWorkspace {

    /**
     * Directory containing the Modelio projects.
     */
    protected File directory;

    /**
     * Modelio projects contained in directory.
     */
    protected SortedSet<IProjectSpace> projects;

    /**
     * Workspace view identifier.
     */
    private static final String WORKSPACE_VIEW_ID = "com.garvato.modelio.app.WorkspaceNavigatorViewID";

    /**
     * Page holding the currently installed pending update listener, or null if none.
     */
    private IWorkbenchPage pendingUpdatePage;

    /**
     * Constructs a Workspace in a given directory.
     * 
     * @param directory directory containing Modelio projects.
     */
    public Workspace(final File directory) {
        // If canonicalization fails, the path is kept exactly as given.
        this.directory = directory;
        try {
            this.directory = this.directory.getCanonicalFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.projects = new TreeSet<>();
        // Receives the constructor argument as passed, not the canonical form.
        O.getDefault().setWorkspacePath(directory);
        // projects must already exist here because refreshProjects adds to it.
        refreshProjects();
    }

    @Override
    public boolean changeDirectory(final File dir) {
        // An unusable directory returns false and leaves the current directory and project set
        // untouched.
        if (dir.exists() && dir.isDirectory() && dir.canWrite()) {
            this.directory = dir;

            try {
                this.directory = this.directory.getCanonicalFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            O.getDefault().setWorkspacePath(dir);

            // Clearing first matters: refreshProjects skips any subdirectory whose name already
            // matches a loaded project, so projects from the old directory would otherwise hide
            // same-named ones in the new directory.
            projects.clear();
            refreshProjects();
            WorkspaceNavigatorView view = getNavigatorView();
            if (view != null) {
                view.setWorkspace(this);
            }
            return true;
        }
        return false;
    }

    public void closeProjectSpace(IProjectSpace projectSpace) {
        projectSpace.close();
        updateNavigatorView();
    }

    public IProjectSpace createProjectSpace(String projectName) throws InvalidProjectSpaceException {
        // mkdirs is harmless if the folder already exists; a fresh empty folder yields a
        // ProjectSpace with no base, which the next refreshProjects drops.
        File projectDirectory = new File(directory, projectName);
        projectDirectory.mkdirs();

        ProjectSpace newProjectSpace = null;
        newProjectSpace = new ProjectSpace(projectName, projectDirectory);
        // The set compares by name, so if a project with this name is already present the existing
        // entry stays and the returned object is not added.
        projects.add(newProjectSpace);
        updateNavigatorView();
        return newProjectSpace;
    }

    public IProjectSpace createRedirectedProjectSpace(String projectName, File redirection)
            throws InvalidProjectSpaceException {
        File projectDirectory = new File(directory, projectName);
        projectDirectory.mkdirs();
        // Create redir
        File redir = new File(projectDirectory, ".redir");
        FileOutputStream buffer = null;
        try {
            // The target is created before .redir is written so that the RedirectedProjectSpace
            // constructor's check for an existing writable directory can pass.
            redirection.mkdirs();
            redir.createNewFile();
            buffer = new FileOutputStream(redir);
            // The absolute path is written with no trailing newline, in the platform default
            // charset; the constructor reads it back with readLine.
            buffer.write(redirection.getAbsolutePath().getBytes());
            buffer.close();

        } catch (IOException e) {
            // The IOException cause is not passed on to the thrown exception.
            throw new InvalidProjectSpaceException();
        } finally {
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The constructor re-reads .redir and validates the target, so it may still throw after
        // the files have been written.
        RedirectedProjectSpace newProjectSpace = new RedirectedProjectSpace(projectName, projectDirectory);
        projects.add(newProjectSpace);
        updateNavigatorView();

        return newProjectSpace;
    }

    @Override
    public void deleteProjectSpace(IProjectSpace projectSpace) {
        // Content is deleted first; for a ProjectSpace this already removes the folder, and
        // File.delete below only removes an empty directory.
        projectSpace.deleteContent();

        File directoryToDelete = new File(getDirectory(), projectSpace.getName());
        directoryToDelete.delete();
        // Removal matches by compareTo, meaning by exact project name.
        projects.remove(projectSpace);
        updateNavigatorView();

    }

    @Override
    public File getDirectory() {
        return directory;
    }

    @Override
    public IProjectSpace getProjectSpace(String projectName) {
        // Linear, case-insensitive search, for example "Demo" matches a project named "demo",
        // while the set's own ordering is case-sensitive.
        for (IProjectSpace p : projects) {
            if (p.getName().compareToIgnoreCase(projectName) == 0)
                return p;
        }
        return null;
    }

    /**
     * @return The registered Modelio Projects.
     */
    public SortedSet<IProjectSpace> getProjects() {
        // Returns the live set; refreshProjects replaces the field, so a caller holding an earlier
        // reference keeps the old set.
        return projects;
    }

    /**
     * Get the active ProjectSpace.
     *
     * @return the first selected project in the workspace navigator view, or null if none is selected.
     */
    @Override
    public IProjectSpace getSelectedProjectSpace() {
        WorkspaceNavigatorView view = getNavigatorView();
        if (view == null) {
            return null;
        }
        CommonViewer viewer = view.getCommonViewer();
        if (viewer == null) {
            return null;
        }
        Tree tree = viewer.getTree();
        if (tree == null) {
            return null;
        }

        // Returns the first selected item whose data is a project space; other selected items,
        // such as child nodes, are skipped.
        for (TreeItem treeItem : tree.getSelection()) {
            Object data = treeItem.getData();
            if (data instanceof IProjectSpace) {
                return (IProjectSpace) data;
            }
        }
        return null;
    }

    @Override
    public List<IProjectSpace> getSelectedProjectSpaces() {
        List<IProjectSpace> selectedProjects = new ArrayList<>();

        WorkspaceNavigatorView view = getNavigatorView();
        if (view == null) {
            return selectedProjects;
        }
        CommonViewer viewer = view.getCommonViewer();
        if (viewer == null) {
            return selectedProjects;
        }
        Tree tree = viewer.getTree();
        if (tree == null) {
            return selectedProjects;
        }

        for (TreeItem treeItem : tree.getSelection()) {
            Object data = treeItem.getData();
            if (data instanceof IProjectSpace) {
                selectedProjects.add((IProjectSpace) data);
            }
        }
        return selectedProjects;

    }

    public void openProjectSpace(IProjectSpace projectSpace) throws java.io.IOException {

        try {
            // Any exception from open propagates before updateNavigatorView, so the view is not
            // refreshed on failure.
            projectSpace.open();
        } catch (java.io.IOException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (java.lang.Error e) {
            throw e;
        }
        updateNavigatorView();
    }

    @Override
    public void refreshProjects() {
        File workspaceFile = getDirectory();
        // Null when the workspace path is not a directory or cannot be listed, in which case
        // neither the set nor the view is touched.
        File[] projectDirectories = workspaceFile.listFiles();
        if (projectDirectories == null) {
            return;
        }
        for (int i = 0; i < projectDirectories.length; i++) {
            File candidate = projectDirectories[i];

            // Names already loaded, compared case-insensitively, are skipped, and the existing
            // objects are kept; .redir is checked first, so a folder with both .redir and an .ofpx
            // becomes a redirected project.
            if (this.getProjectSpace(candidate.getName()) == null) {
                try {
                    if (isRedirectedProjectSpace(candidate)) {
                        RedirectedProjectSpace project = new RedirectedProjectSpace(candidate.getName(),
                                candidate);
                        projects.add(project);
                    } else if (isDirectProjectSpace(candidate)) {
                        ProjectSpace project = new ProjectSpace(candidate.getName(), candidate);
                        projects.add(project);
                    }
                } catch (InvalidProjectSpaceException e) {
                    // A subdirectory whose .redir is unusable is logged and left out of the set.
                    e.printStackTrace();
                }
            }
        }
        SortedSet<IProjectSpace> validProjects = new TreeSet<>();
        for (IProjectSpace p : projects) {
            // This pass also prunes projects loaded earlier whose folders or base files have since
            // disappeared; getDatabase may retry the base lookup here.
            if (p.getDataDirectory().exists() && p.getDatabase() != null && p.getDatabase().getFile().exists()) {
                validProjects.add(p);
            }
        }
        // Replaces the set instead of modifying it in place, so references from getProjects taken
        // before this call do not see the pruning.
        projects = validProjects;
        updateNavigatorView();

    }

    /**
     * @return the workspace navigator view or null if not opened.
     */
    private WorkspaceNavigatorView getNavigatorView() {
        IWorkbench workbench = PlatformUI.getWorkbench();
        if (workbench == null) {
            return null;
        }

        IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
        if (window == null) {
            return null;
        }

        IWorkbenchPage page = window.getActivePage();
        if (page == null) {
            return null;
        }

        // Look for the view
        IViewReference[] viewReferences = page.getViewReferences();
        for (IViewReference viewReference : viewReferences) {
            if (WORKSPACE_VIEW_ID.equals(viewReference.getId())) {
                // getView(false) does not restore the view, so a view that is referenced but not
                // yet created yields null here.
                return (WorkspaceNavigatorView) viewReference.getView(false);
            }
        }

        // not found
        return null;
    }

    private boolean isDirectProjectSpace(final File file) {
        // Same test findBase uses: an .ofpx file directly inside, or model/Project holding at
        // least one .exml file.
        if (BaseFinder.containsAnOfpx(file) || BaseFinder.containsAnExmlRepository(file)) {
            return true;
        }
        return false;
    }

    private boolean isRedirectedProjectSpace(final File file) {
        FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(final File pathname) {
                if (pathname.getName().compareTo(".redir") == 0)
                    return true;
                return false;
            }
        };

        // listFiles returns null for plain files, so only directories can qualify.
        File[] projectFiles = file.listFiles(filter);
        if (projectFiles != null) {
            if (projectFiles.length > 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Refresh the navigator view if it is available,
     * <p>
     * else, post a pending update delaying the update until the view becomes visible.
     * <p>
     * A pending update is an active part listener ready to update the view when it becomes visible.
     */
    void updateNavigatorView() {
        // Calls made while the view is unavailable share a single pending listener per page
        // until the view shows.
        WorkspaceNavigatorView view = getNavigatorView();
        if (view != null) {
            view.getCommonViewer().refresh();
            
        } else {
            // Delay the update until the view becomes visible
            postPendingUpdate();
        }
    }

    /**
     * Set a pending update that consists in refreshing the view when it becomes visible.
     */
    private void postPendingUpdate() {
        IWorkbench workbench = PlatformUI.getWorkbench();
        if (workbench == null) {
            return;
        }

        IWorkbenchWindow activeWorkbenchWindow = workbench.getActiveWorkbenchWindow();
        if (activeWorkbenchWindow == null) {
            return;
        }

        final IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
        // At most one pending listener per page: while one is installed for the active page,
        // further calls return here.
        if (activePage == null || activePage == pendingUpdatePage) {
            return;
        }
        // Recorded before the listener is added, so the check above stops a second listener from
        // being installed for this page.
        pendingUpdatePage = activePage;


        // Install a part listener that will update the view when it will become visible
        // and it will remove itself from the page listener list
        activePage.addPartListener(new IPartListener2() {

            @Override
            public void partHidden(IWorkbenchPartReference partRef) {
                // empty
            }

            @Override
            public void partVisible(IWorkbenchPartReference partRef) {
                // Visibility of other parts is ignored, and the listener stays installed until the
                // workspace view shows.
                if (WORKSPACE_VIEW_ID.equals(partRef.getId())) {
                    // The listener removes itself, so it fires only once.
                    activePage.removePartListener(this);
                    // Cleared only if this page is still the recorded one, so the record of a
                    // newer pending page is left in place.
                    if (pendingUpdatePage == activePage) {
                        pendingUpdatePage = null;
                    }

                    // Goes through the active page again; if the view is still not found there,
                    // this posts a new pending update.
                    updateNavigatorView();
                }
            }

            @Override
            public void partOpened(IWorkbenchPartReference partRef) {
                // empty
            }

            @Override
            public void partInputChanged(IWorkbenchPartReference partRef) {
                // empty
            }

            @Override
            public void partDeactivated(IWorkbenchPartReference partRef) {
                // empty
            }

            @Override
            public void partClosed(IWorkbenchPartReference partRef) {
                // empty
            }

            @Override
            public void partBroughtToTop(IWorkbenchPartReference partRef) {
                // empty
            }

            @Override
            public void partActivated(IWorkbenchPartReference partRef) {
                // empty
            }
        });
    }
}
