/*
 * Runs once the workbench has started and turns the command-line options -workspace, -project,
 * -create, -template and -script into startup actions. The arguments are parsed first. Then the
 * workspace directory is switched, and the named project is either created or checked. The script
 * file is validated, and finally the project is opened and the script run. Any invalid option
 * value is logged and ends the process with System.exit(-1). After a script has run, the project
 * is closed and then the workbench; without a script the application stays open.
 */
package com.garvato.modelio.app.intro;

import com.garvato.modelio.app.intro.plugin.AppModelioIntro;
import com.garvato.modelio.app.newProject.ProjectCreator;
import com.garvato.modelio.app.newProject.gui.ProjectCreationDataModel;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.internal.app.IProject;
import com.garvato.modelio.internal.app.IProjectSpace;
import com.garvato.modelio.internal.app.IWorkspace;
import com.garvato.modelio.internal.app.services.App;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Call back that is run when application is ready.
 */
public class ApplicationStarter implements Runnable {

    /**
     * Private copy of the arguments made in the constructor, so parsing does not read the caller's
     * array.
     */
    private String[] args = null;

    /**
     * Constructor.
     * @param theArgs the eclipse command line parameters
     */
    public ApplicationStarter(final String[] theArgs) {
        this.args = new String[theArgs.length];
        System.arraycopy(theArgs, 0, this.args, 0, theArgs.length);
    }

    @Override
    public void run() {

        int i = 0;
        String projectToOpen = null;
        String scriptToRun = null;
        String workspaceToRun = null;
        String projectToCreate = null;
        String template = null;

        // Each recognised option consumes itself and the next value. An unknown token, or an
        // option that is the last argument and so has no value, moves on by one. A repeated option
        // keeps its last value. For example [-project, P, -x, -script] gives projectToOpen P,
        // skips -x and ignores the trailing -script.
        while (i < this.args.length) {
            if (this.args[i].equals("-project") && (i + 1 < this.args.length)) { //$NON-NLS-1$
                projectToOpen = this.args[i + 1];
                i = i + 2;
            } else if (this.args[i].equals("-script") && (i + 1 < this.args.length)) { //$NON-NLS-1$
                scriptToRun = this.args[i + 1];
                i = i + 2;
                // The window is minimized as soon as a -script option with a value is seen, before
                // any of the checks below.
                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().setMinimized(true);
            } else if (this.args[i].equals("-workspace") && (i + 1 < this.args.length)) { //$NON-NLS-1$
                workspaceToRun = this.args[i + 1];
                i = i + 2;
            } else if (this.args[i].equals("-create") && (i + 1 < this.args.length)) { //$NON-NLS-1$
                projectToCreate = this.args[i + 1];
                i = i + 2;
            } else if (this.args[i].equals("-template") && (i + 1 < this.args.length)) { //$NON-NLS-1$
                template = this.args[i + 1];
                i = i + 2;
            } else {
                i++;
            }
        }

        if (workspaceToRun != null) {
            File wkdir = new File(workspaceToRun);
            try {
                // If canonicalisation fails, the error is logged and the path as given is checked
                // instead.
                wkdir = wkdir.getCanonicalFile();
            } catch (IOException e) {
                AppModelioIntro.LOG.error(e);
            }

            // The workspace must be an existing writable directory; otherwise the process stops
            // before any project work.
            if (!wkdir.exists() || !wkdir.isDirectory() || !wkdir.canWrite()) {
                AppModelioIntro.LOG.error("Invalid workspace directory: %s", workspaceToRun); //$NON-NLS-1$
                System.exit(-1);
            } else {
                App.getInstance().getWorkspace().changeDirectory(wkdir);
            }
        }

        // Opening and creating a project in the same run exclude each other and stop the process.
        if ((projectToOpen != null) && (projectToCreate != null)) {
            AppModelioIntro.LOG.error("Invalid workspace directory: %s %s", projectToOpen, projectToCreate); //$NON-NLS-1$
            System.exit(-1);
        }

        if (projectToCreate != null) {
            if (!ProjectExistsInWorkspace(projectToCreate)) {
                // The template is null when no -template option was given, and it is passed
                // through unchanged.
                ProjectCreationDataModel pm = new ProjectCreationDataModel(template);
                pm.setProjectName(projectToCreate);

                ProjectCreator projectCreator = new ProjectCreator(App.getInstance().getWorkspace(), pm);
                IProgressService service = PlatformUI.getWorkbench().getProgressService();
                try {
                    // The creation runs in the UI thread and cannot be cancelled. Failures are
                    // logged; a creation that opened no project ends the start below.
                    service.run(false, false, projectCreator);
                } catch (InvocationTargetException e) {
                    AppModelioIntro.LOG.error(e);
                } catch (InterruptedException e) {
                    AppModelioIntro.LOG.error(e);
                }
                // Creation counts as successful only if a project is now opened. This is what lets
                // the later step treat a created project as already open.
                if (App.getInstance().getOpenedProject() == null) {
                    AppModelioIntro.LOG.error("The project '%s' could not be created.", projectToCreate); //$NON-NLS-1$
                    System.exit(-1);
                }

            } else {
                AppModelioIntro.LOG.error("The project '%s'  already exists in the workspace.", projectToCreate); //$NON-NLS-1$
                System.exit(-1);
            }
        }

        // A project to open must already be listed in the workspace; this check runs before the
        // script is validated.
        if ((projectToOpen != null) && !this.ProjectExistsInWorkspace(projectToOpen)) {
            AppModelioIntro.LOG.error("The project '%s'  was not found in the workspace.", projectToOpen); //$NON-NLS-1$
            System.exit(-1);
        }

        File scriptFile = null;
        if (scriptToRun != null) {
            scriptFile = new File(scriptToRun);
            // The script must be an existing, readable regular file, checked before any project is
            // opened so a bad path stops the run early.
            if (!scriptFile.exists() || !scriptFile.canRead() || !scriptFile.isFile()) {
                AppModelioIntro.LOG.error("The Script file: '%s' was not found or not accessible.", scriptFile.getAbsolutePath()); //$NON-NLS-1$
                System.exit(-1);
            }
        }

        // With -create the new project is already open, so only -project needs opening here. With
        // neither option, autoOpenProject(null) matches no name and returns false, so the script
        // step is skipped.
        boolean openedProject = ((projectToCreate != null) ? true : this.autoOpenProject(projectToOpen));
        if (openedProject && (scriptToRun != null)) {
            AppModelioIntro.LOG.info("Running script: %s", scriptToRun); //$NON-NLS-1$
            // Only files ending in .py are run. Any other script is logged as an error, yet the
            // project and workbench are still closed below.
            if (scriptToRun.endsWith(".py")) { //$NON-NLS-1$
                this.autoRunScript(App.getInstance().getOpenedProject(), new File(scriptToRun));

            } else {
                AppModelioIntro.LOG.error("The script must a Python script (.py), aborting..."); //$NON-NLS-1$
            }

            // A script run is non-interactive: the project is closed and then the workbench.
            this.autoCloseProject();
            PlatformUI.getWorkbench().close();
        }
    }

    /**
     * Tells if a project exists in workspace.
     * @param projectName the project file name.
     * @return <code>false</code> if no such project exists in workspace.
     */
    protected boolean ProjectExistsInWorkspace(String projectName) {
        return this.getProjectSpaceInWorkspace(projectName) != null;
    }

    protected IProjectSpace getProjectSpaceInWorkspace(String projectName) {
        IWorkspace workspace = App.getInstance().getWorkspace();
        // The project list is refreshed before each lookup. The first project whose name equals
        // the argument exactly is returned, or null if none does.
        workspace.refreshProjects();
        for (IProjectSpace p : workspace.getProjects())
            if (p.getName().equals(projectName)) {
                return p;
            }
        return null;
    }

    /**
     * auto open the given project.
     * @param projectName the name of the project to open
     * @return true if the project was open successfully.
     */
    protected boolean autoOpenProject(String projectName) {

        App app = App.getInstance();
        IWorkspace workspace = app.getWorkspace();

        workspace.refreshProjects();
        for (IProjectSpace p : workspace.getProjects()) {
            if (p.getName().equals(projectName)) {

                try {
                    // Opening counts as successful only if the opened project has an open modeling
                    // session. Any exception while opening is logged with the project name and
                    // reported as false.
                    app.openProject(p);

                    IProject ips = app.getOpenedProject();
                    return ips.getSession().isOpen();
                } catch (Exception e) {
                    AppModelioIntro.LOG.error(AppModelioIntro.I18N.getMessage("OpenFailedMsg", p.getName(), e.getLocalizedMessage())); //$NON-NLS-1$
                    return false;
                }
            }
        }
        // Reached when no project has the given name, including when the name is null.
        return false;
    }

    /**
     * auto close the opened project.
     * @return true if a project was open before closing.
     */
    protected boolean autoCloseProject() {
        // Whether a project was open is read before closing; closeProject is called either way.
        boolean check = App.getInstance().getOpenedProject() != null;
        App app = App.getInstance();
        app.closeProject();
        return check;
    }

    /**
     * Run the given script on the open project.
     * @param project the project on which to run the script.
     * @param scriptFile the script to run.
     */
    @SuppressWarnings("restriction")
    protected void autoRunScript(IProject project, File scriptFile) {

        IModelingSession session = project.getSession();
        // The runner receives the project's session together with the workspace directory and the
        // project's data directory.
        ScriptRunner jRunner = new ScriptRunner(session, App.getInstance().getWorkspace().getDirectory(), project.getProjectSpace().getDataDirectory());

        jRunner.runScript(scriptFile);
    }

}
