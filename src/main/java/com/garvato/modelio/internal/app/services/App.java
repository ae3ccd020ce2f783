/*
 * Holds application-wide state in one instance: the workspace, at most one opened project, and
 * helpers that follow the modeling session. The constructor, run during class initialization,
 * picks the workspace directory from instance preferences or falls back to a folder under the
 * user's home, registers a shutdown listener and subscribes to session events. openProject and
 * closeProject switch between the workspace and project perspectives and refresh the navigator;
 * sessionOpened and sessionClosed start and stop handler activation and editor history and set the
 * shell title. openProject expects no opened project, while saveProject and closeProject expect
 * one.
 */
package com.garvato.modelio.internal.app.services;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.app.events.ISessionListener;
import com.garvato.modelio.internal.app.IProject;
import com.garvato.modelio.internal.app.IProjectSpace;
import com.garvato.modelio.internal.app.IWorkspace;
import com.garvato.modelio.internal.app.ProjectException;
import com.garvato.modelio.internal.app.impl.editors.history.EditorLocationHistory;
import com.garvato.modelio.internal.app.impl.handlers.HandlersActivationManager;
import com.garvato.modelio.internal.app.impl.model.Project;
import com.garvato.modelio.internal.app.impl.ui.Messages;
import com.garvato.modelio.internal.app.impl.workspace.model.Workspace;
import com.garvato.modelio.internal.app.impl.workspace.view.WorkspaceNavigatorView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveRegistry;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

public class App implements ISessionListener {

    /**
     * Shown alone when no session is open, and after the project space name while one is.
     */
    private static String appTitle = "Modelio";
    /**
     * Built during class initialization, so the first use of App must come with a running
     * workbench that has an active window, since the constructor uses both.
     */
    private static final App INSTANCE = new App();
    private final IWorkspace workspace;

    private HandlersActivationManager handlersActivationManager = null;

    private EditorLocationHistory editorLocationHistory = null;

    /**
     * Null when nothing is opened; openProject sets it before the project has finished opening and
     * resets it if opening fails.
     */
    private IProject openedProject = null;

    protected IWorkbenchListener saveBeforeQuitListener = new QuitListener();
    /**
     * Consulted before workbench shutdown; returning false from preShutdown vetoes it.
     */
    private static class QuitListener implements IWorkbenchListener {
        @Override
        public void postShutdown(IWorkbench workbench) {
        }

        @Override
        public boolean preShutdown(IWorkbench workbench, boolean forced) {
            App app = App.getInstance();
            if (app.getOpenedProject() == null) {
                return true;
            }
            boolean saveRequired;
            saveRequired = app.getOpenedProject().isDirty();

            if (saveRequired) {
                // A forced shutdown cannot be vetoed, so a dirty project is saved and closed
                // without asking.
                if (forced) {
                    app.saveProject();
                    app.closeProject();
                    return true;
                }
                // dialog.open returns an index into this array, and the last constructor argument
                // makes Yes (index 0) the default button.
                String tab[] = { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL, IDialogConstants.CANCEL_LABEL };
                MessageDialog dialog = new MessageDialog(workbench.getActiveWorkbenchWindow().getShell(),
                        Messages.getMessage("SaveBeforeQuitTitle"),
                        null, Messages.getMessage("SaveBeforeQuitQuestion", app.getOpenedProject().getName()), MessageDialog.QUESTION,
                        tab, 0);

                dialog.setBlockOnOpen(true);
                int res = dialog.open();
                // Closing the dialog without a button gives SWT.DEFAULT; that or Cancel vetoes
                // shutdown. Clicking No gives 1, so the project is closed unsaved and shutdown
                // goes on; Yes saves first.
                if ((res!=SWT.DEFAULT) && (tab[res] != IDialogConstants.CANCEL_LABEL)) {
                    if (tab[res] == IDialogConstants.YES_LABEL) {
                        app.saveProject();
                    }
                    app.closeProject();
                    return true;
                }
                return false;
            }
            else {
                // A project with no unsaved changes is closed without a prompt.
                app.closeProject();
                return true;
            }
        }        
    }
    /*
     * * * * * * * * S I N G L E T O N * * * * * * * *
     */

    /**
     * Get the instance.
     * @return the app service instance.
     */
    public static App getInstance() {
        return INSTANCE;
    }

    /**
     * Set the application title, displayed in the shell title.
     * @param title the application title.
     */
    public static void setApplicationTitle(String title) {
        appTitle = title;
        // Without a running workbench the title is only stored; the constructor and the session
        // callbacks apply it to the shell later.
        if (PlatformUI.isWorkbenchRunning()) {
            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().setText(appTitle);
        }
    }

    /**
     * Constructor.
     * <p>
     * Initialize the workspace.
     * 
     */
    private App() {
        PlatformUI.getWorkbench().addWorkbenchListener(saveBeforeQuitListener);

        // A null or empty preference value selects the default directory under the user's home.
        IEclipsePreferences eclipsePreferences = new InstanceScope().getNode("org.modelio.app.internal");
        String dir = eclipsePreferences.get("workspace.dir", null);

        File wkDir = null;

        if (dir != null && !dir.isEmpty()) {
            wkDir = new File(dir);
        }
        else {
            // Default workspace dir: {user}/modelio/workspace
            File userHome = new File(System.getProperty("user.home"));
            wkDir = new File(userHome, "modelio/workspace");
            // Only the default directory is created here; a configured one that is missing is
            // still created by the mkdirs for its .config subfolder below.
            if (!wkDir.exists()) {
                wkDir.mkdirs();
            }
        }

        // Create the .config directory
        File configFile = new File(wkDir, ".config");
        if (!configFile.exists()) {
            configFile.mkdirs();
        }

        try {
            // Resolves ".." segments and symbolic links so the same directory always gives the
            // same path.
            wkDir = wkDir.getCanonicalFile();
        } catch (IOException e) {
            // In case of failure wkDir will be valid anyway
            e.printStackTrace();
        }

        // The field is final, so every refresh of the navigator receives this same workspace
        // object.
        this.workspace = new Workspace(wkDir);

        // Initialize the handler activation
        handlersActivationManager = new HandlersActivationManager();

        editorLocationHistory = new EditorLocationHistory();

        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().setText(appTitle);
        
        // Subscribed last, so session callbacks always find the handler manager and editor history
        // already built.
        O.getDefault().getSessionService().addSessionListener(this);
    }

    /**
     * Close the opened project.
     * <p>
     * Update the UI.
     */
    public void closeProject() {
        // The assertion is checked only when assertions are enabled; otherwise a null project
        // fails on the next call with a NullPointerException.
        assert (this.openedProject != null);

        // Close the opened project
        this.openedProject.close();

        // Close the project session
        this.openedProject.getProjectSpace().close();

        // Cleared before the navigator refresh, so the detail pane no longer matches any space
        // with the closed project.
        this.openedProject = null;
        switchToWorkspacePerspective();
        WorkspaceNavigatorView.refresh();
    }

    /**
     * Get the opened project.
     * @return the opened project or null if no project opened.
     */
    public IProject getOpenedProject() {
        return this.openedProject;
    }

    /**
     * Open a project from a given project space.
     * <p>
     * Switch toward the project perspective and
     * update the view.
     * 
     * @param projectSpace the project space to open.
     * 
     * @throws IOException 
     * @throws ProjectException 
     */
    public void openProject(final IProjectSpace projectSpace) throws IOException, ProjectException, InterruptedException {

        // At most one project may be open at a time.
        assert(this.openedProject == null);

        // Get the project name from the project directory
        final String projectName = projectSpace.getName();

        // Empty credentials.
        String user = "";
        String pass = "";

        final Project project = new Project(projectName, user, pass, projectSpace);

        this.openedProject = project;

        // Open the project session
        projectSpace.open();


        // Update the UI
        WorkspaceNavigatorView.refresh();
        switchToProjectPerspective();

        // run(false, false, ...) executes on the UI thread and cannot be cancelled;
        // ProjectException is wrapped because the runnable may only throw
        // InvocationTargetException or InterruptedException.
        ProgressMonitorDialog dialog = new ProgressMonitorDialog(null);
        try {
            dialog.run(false, false, new IRunnableWithProgress() {
                @Override
                public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                    
                    try {
                        project.open(monitor);
                    } catch (ProjectException e) {
                        throw new InvocationTargetException(e);
                    }
                }
            });
        } catch (InvocationTargetException e) {
            // ERROR while open the project:
            // Restore UI state
            switchToWorkspacePerspective();
            this.openedProject = null;

            projectSpace.close();

            // Update the UI
            WorkspaceNavigatorView.refresh();

            // And transmit the error
            Throwable cause = e.getCause();
            // The original ProjectException is rethrown unchanged; any other cause is wrapped in a
            // new one.
            if (cause instanceof ProjectException) {
                throw (ProjectException) cause;
            } else {
                throw new ProjectException(cause);
            }
        }
    }

    /**
     * Save the opened project.
     * 
     * @precondition the project state must be OPENED.
     */
    public void saveProject() {
        assert (this.openedProject != null);

        // Save the project.
        this.openedProject.save();

        // Handler activation is re-evaluated after the save, before the navigator is refreshed.
        handlersActivationManager.updateHandlersActivation();

        // Refresh the view because of the project dirty state.
        WorkspaceNavigatorView.refresh();
    }

    /**
     * Return the workspace.
     * @return the workspace.
     */
    public IWorkspace getWorkspace() {
        return this.workspace;
    }

    @Override
    public void sessionClosed(IModelingSession modelingSession) {
        // Stops the helpers in the reverse order of sessionOpened and restores the plain title.
        editorLocationHistory.stop();
        handlersActivationManager.stop(modelingSession);
        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().setText(appTitle);
    }

    @Override
    public void sessionOpened(IModelingSession modelingSession) {
        // For a project space directory named "demo" and a title set to "Tool", the shell shows
        // "demo - Tool".
        String title = modelingSession.getProjectSpacePath().getName() + " - " + appTitle;
        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().setText(title);
        handlersActivationManager.start(modelingSession);
        editorLocationHistory.start();
    }

    /*
     * * * * * * * P E R S P E C T I V E S * * * * * * * *
     */

    private void switchToWorkspacePerspective() {
        // A missing perspective is skipped and a WorkbenchException is only printed, so the window
        // can stay in its current perspective.
        IWorkbench workbench = PlatformUI.getWorkbench();

        IPerspectiveRegistry perspectiveRegistry = workbench.getPerspectiveRegistry();
        IPerspectiveDescriptor perspectiveDescriptorWithId = perspectiveRegistry
                .findPerspectiveWithId("com.garvato.modelio.app.workspacePerspectiveID");
        if (perspectiveDescriptorWithId != null) {
            try {
                workbench.showPerspective(perspectiveDescriptorWithId.getId(), workbench.getActiveWorkbenchWindow());
            } catch (WorkbenchException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Identical to switchToWorkspacePerspective except for the perspective id, so both must change
     * together.
     */
    private void switchToProjectPerspective() {
        IWorkbench workbench = PlatformUI.getWorkbench();

        IPerspectiveRegistry perspectiveRegistry = workbench.getPerspectiveRegistry();
        IPerspectiveDescriptor perspectiveDescriptorWithId = perspectiveRegistry
                .findPerspectiveWithId("com.garvato.modelio.app.allViewsPerspectiveID");
        if (perspectiveDescriptorWithId != null) {
            try {
                workbench.showPerspective(perspectiveDescriptorWithId.getId(), workbench.getActiveWorkbenchWindow());
            } catch (WorkbenchException e) {
                e.printStackTrace();
            }
        }
    }

}
