/*
 * Represents an opened Modelio project by pairing the project space, which locates the database
 * and data directory, with the modeling session created on opening. open runs a fixed sequence:
 * resolve a lock via a user prompt, migrate the database when its metamodel is outdated, and open
 * the session, falling back to a repair on I/O failure. It then clears the mda .runtime directory,
 * updates modules after a migration, starts modules and fires events. close reverses this: it
 * stops modules, fires model closed, closes and clears the session, then fires project closed.
 * isDirty and save require a session set by open.
 */
package com.garvato.modelio.internal.app.impl.model;

import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.core.IBase;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.app.AppInfos;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.log.LOG;
import com.garvato.modelio.internal.app.IProject;
import com.garvato.modelio.internal.app.IProjectSpace;
import com.garvato.modelio.internal.app.IWorkgroup;
import com.garvato.modelio.internal.app.ProjectException;
import com.garvato.modelio.internal.app.ProjectExceptionDiagnostic;
import com.garvato.modelio.internal.app.impl.ProjectService;
import com.garvato.modelio.internal.app.impl.migration.ProjectMigrator;
import com.garvato.modelio.internal.app.impl.ui.Messages;
import com.garvato.modelio.internal.app.services.modules.ModulesUpdater;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * This class represents a Modelio project.
 * <p>
 * It encapsulates both IModelingSession (the OPEN datas) and IProjectSpace (where the OFP file is located).
 */

public class Project implements IProject {
    private IProjectSpace projectSpace = null;
    private IWorkgroup workgroup = null;
    private String name;
    /**
     * Null until open succeeds and again after close; getSession, isDirty and save read it
     * directly.
     */
    private IModelingSession modelingSession;
    /**
     * Used as the logging source identifier in updateModules.
     */
    private static final String pluginId = "org.modelio.app.internal";

    public String getDescription() {

        return this.projectSpace.getDescription();
    }

    /**
     * Create a project
     * 
     * @param aProjectSpace
     *            the space of the project
     */
    public Project(String projName, String aUserName, String aPass, IProjectSpace aProjectSpace) {
        this.name = projName;
        this.projectSpace = aProjectSpace;
        this.initWorkgroup(aProjectSpace);
    }

    private void initWorkgroup(IProjectSpace aProjectSpace) {
    }

    @Override
    public void close() {

        // A failure to stop modules is only printed, so the session is still closed and both
        // closing events still fire.
        try {
            // Close the modules.
            MdacManager mm = new MdacManager(this.modelingSession);
            mm.stopAllModules();
        } catch (MdacException e) {
            e.printStackTrace();
        }
        // Fire the "Model closing" event

        ProjectService.getInstance().fireModelClosed(this.modelingSession);

        // Actual model closing
        O.getDefault().closeProject(this.modelingSession);
        // Cleared so that getSession returns null once the project is closed.
        this.modelingSession = null;

        // Fire the "Project closed" event
        ProjectService.getInstance().fireProjectClosed(this);

    }

    @Override
    public IModelingSession getSession() {
        return this.modelingSession;
    }

    public void open(IProgressMonitor monitor) throws ProjectException {
        // 100 units: 50 after the session opens, 10 after cleanup and module update, 40 given to
        // module startup.
        SubMonitor progress = SubMonitor.convert(monitor, 100);
        progress.subTask(Messages.getMessage("ModelOpening"));
        boolean modulesUpdateNeeded = false;
        try {
            IBase ofp = this.projectSpace.getDatabase();
            // A locked database needs user confirmation: declining throws LockedProject, accepting
            // unlocks it and continues.
            if (!ofp.getLockOwner().equals("")) {
                boolean ok = MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                        .getShell(),
                        Messages.getMessage("ProjectLocked"),
                        Messages.getMessage("UnlockProject", this.getName(), ofp.getLockOwner().trim()));
                if (!ok)
                    throw new ProjectException(ProjectExceptionDiagnostic.LockedProject,
                            Messages.getMessage("ProjectLocked"));
                ofp.unlock();
            }
            try {
                if (ProjectMigrator.isMigrationRequired(ofp)) {
                    progress.subTask(Messages.getString("ModelMigrating"));

                    this.migrate(ofp);
                    // Records that a migration ran, so modules are updated after the session
                    // opens.
                    modulesUpdateNeeded = true;
                }
            } catch (IOException e) {

                // An IOException from the migration check or migration is repaired only for an
                // OfpFile; other databases fall through to the outer catch as IOError. After a
                // successful repair, opening continues without retrying the migration.
                if (!(ofp instanceof OfpFile))
                    throw e;

                try {
                    ProjectRepairer repairer = new ProjectRepairer((OfpFile) ofp);
                    repairer.repair();
                } catch (IOException e1) {
                    throw new ProjectException(ProjectExceptionDiagnostic.CorruptedContents, e1.getMessage());
                }
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            // Any IOException reaching here, including one from getLockOwner or getDatabase,
            // becomes an IOError diagnostic.
            throw new ProjectException(ProjectExceptionDiagnostic.IOError, e2.getLocalizedMessage());
        }

        File projectDir = this.projectSpace.getDataDirectory();
        IBase ofpFile = this.projectSpace.getDatabase();
        IModelingSession session = null;
        try {
            // Create the modeling session and open the model
            session = O.getDefault().openProject(projectDir, ofpFile.getFile().getName());
        } catch (IOException e) {
            String message = e.getMessage();
            // This exact message is matched to report EditionIncompatibility instead of attempting
            // a repair.
            if (message != null && message.equals("The project is not compatible with the current edition.")) {
                throw new ProjectException(ProjectExceptionDiagnostic.EditionIncompatibility, e.getMessage());
            }
            if (!(ofpFile instanceof OfpFile))
                throw new ProjectException(e);

            // The session is opened at most twice: once normally, once after repair; a failed
            // repair or failed second open gives CorruptedContents.
            try {
                ProjectRepairer repairer = new ProjectRepairer((OfpFile) ofpFile);
                repairer.repair();

                session = O.getDefault().openProject(projectDir, ofpFile.getFile().getName());
            } catch (IOException e1) {
                throw new ProjectException(ProjectExceptionDiagnostic.CorruptedContents, e1.getMessage());
            }
        }
        this.modelingSession = session;

        // Fire the model opened event
        ProjectService.getInstance().fireModelOpened(this.modelingSession);

        progress.worked(50);
        // Clear the content of the .runtime directory
        File mdaDir = new File(this.projectSpace.getDataDirectory(), "mda");
        File mdaRuntimeDir = new File(mdaDir, ".runtime");
        // The mda/.runtime directory under the data directory is deleted on every open, before
        // modules start.
        this.projectSpace.delete(mdaRuntimeDir);

        if (modulesUpdateNeeded)
            this.updateModules(this.modelingSession);

        progress.worked(10);

        progress.subTask("Starting modules...");
        // Start all the modules.
        MdacManager mm = new MdacManager(session);
        // Module startup receives the remaining 40 units as a child monitor.
        mm.startAllModules(progress.newChild(40));

        // Fire the project opened event
        ProjectService.getInstance().fireProjectOpened(this);
    }

    @Override
    public IProjectSpace getProjectSpace() {
        return this.projectSpace;
    }

    public IWorkgroup getWorkgroup() {
        return null;
    }

    /**
     * Reads the database version, asks the user, and, if accepted, moves the database aside and
     * runs ProjectMigrator, which reads the backup and writes the original path. For "p.ofp" the
     * backup is "p.ofp.old" and a failed result is kept as "p.ofp.failed". Declining throws
     * IncompatibleMetamodelVersion with both version numbers.
     */
    private void migrate(IBase ofp) throws ProjectException {
        int baseVersion;
        try {
            baseVersion = ofp.getMetamodelVersion();
        } catch (IOException e1) {
            throw new ProjectException(ProjectExceptionDiagnostic.IOError, e1.getLocalizedMessage());
        }
        int mmVersion = AppInfos.getMetamodelVersion();

        File migratedOfpFile = ofp.getFile();
        File oldOfpPath = new File(migratedOfpFile.getPath() + ".old");
        File buggyOfpPath = new File(ofp.getFile().getPath() + ".failed");

        ProjectMigrator migrator = new ProjectMigrator(this.projectSpace.getDataDirectory(), oldOfpPath, migratedOfpFile);

        boolean ok = migrator.askForMigration(this.getName(), baseVersion);
        if (ok) {
            // Stale .failed and .old files are removed first so the later renames cannot collide
            // with them.
            if (buggyOfpPath.isFile() && !buggyOfpPath.delete())
                throw new ProjectException(ProjectExceptionDiagnostic.IOError,
                        Messages.getMessage("CannotDeleteFile", buggyOfpPath.getPath()));
            if (oldOfpPath.isFile() && !oldOfpPath.delete())
                throw new ProjectException(ProjectExceptionDiagnostic.IOError,
                        Messages.getMessage("CannotDeleteFile", oldOfpPath.getPath()));
            // Renaming the current database to .old frees the original path for the migrator's
            // output.
            if (!ofp.getFile().renameTo(oldOfpPath))
                throw new ProjectException(ProjectExceptionDiagnostic.IOError,
                        Messages.getMessage("CannotRenameFile", migratedOfpFile.getPath(), oldOfpPath.getPath()));

            IProgressService service = PlatformUI.getWorkbench().getProgressService();
            boolean success = false;
            try {
                // ProjectMigrator runs as the runnable here, with a busy cursor while it works.
                service.busyCursorWhile(migrator);
                success = true;
            } catch (InvocationTargetException e) {
                try {
                    // Rethrows the cause to dispatch on its type: an IOException becomes IOError
                    // with its message, and anything else is wrapped as is.
                    throw e.getCause();
                } catch (IOException ie) {
                    throw new ProjectException(ProjectExceptionDiagnostic.IOError, ie.getLocalizedMessage());
                } catch (RuntimeException ie) {
                    throw new ProjectException(ie);
                } catch (Error ie) {
                    throw new ProjectException(ie);
                } catch (Throwable ie) {
                    throw new ProjectException(ie);
                }
            } catch (InterruptedException e) {
                throw new ProjectException(e);
            } finally {
                // On any failure the backup is moved back to the original path, but only if no
                // output exists or the partial output could be renamed to .failed. Otherwise the
                // backup stays at .old.
                if (!success) {
                    if (!migratedOfpFile.isFile() || migratedOfpFile.renameTo(buggyOfpPath))
                        // If migration was not successful, then restore old base file
                        oldOfpPath.renameTo(migratedOfpFile);
                }

            }
        } else
            throw new ProjectException(ProjectExceptionDiagnostic.IncompatibleMetamodelVersion,
                    Messages.getMessage("MigrationNeeded.CancelledError", this.getName(), String.valueOf(baseVersion),
                            String.valueOf(mmVersion)));
    }

    @Override
    public boolean isDirty() {
        // The assertion applies only with assertions enabled; without them a null session throws
        // NullPointerException.
        assert (this.modelingSession != null);

        return this.modelingSession.isDirty();
    }

    @Override
    public void save() {
        assert (this.modelingSession != null);

        this.modelingSession.save();
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Runs ModulesUpdater through the progress service on the UI thread, synchronously and without
     * cancellation. Failures are logged rather than thrown, and the report is then logged, the
     * session saved and the report returned.
     */
    private String updateModules(final IModelingSession session) {
        final IProgressService service = PlatformUI.getWorkbench().getProgressService();
        final ModulesUpdater modulesUpdater = new ModulesUpdater(session);
        Display.getDefault().syncExec(new Runnable() {

            @Override
            public void run() {
                try {
                    service.run(false, false, modulesUpdater);
                } catch (InvocationTargetException e) {
                    LOG.error(pluginId, e);
                } catch (InterruptedException e) {
                    LOG.info(pluginId, e);
                }
            }

        });
        LOG.info(pluginId, modulesUpdater.getReport());
        session.save();
        return modulesUpdater.getReport();
    }

    @Deprecated
    public void open() throws ProjectException {
        // Opens without progress reporting by delegating to open with a NullProgressMonitor.
        this.open(new NullProgressMonitor());
    }

}
