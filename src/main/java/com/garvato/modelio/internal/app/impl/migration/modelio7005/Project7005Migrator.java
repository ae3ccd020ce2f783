/*
 * Converts an old project database file into a new one for the 7005 step, then updates its
 * diagrams and converts its analyst model in place. The constructor only records the three files,
 * and execute does all the work in a fixed order. That order is: clear the target, unlock the
 * source if it is locked, migrate, update diagrams, then convert the analyst model. An IOException
 * at any step closes the monitor and is rethrown to the caller.
 */
package com.garvato.modelio.internal.app.impl.migration.modelio7005;

import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.internal.app.impl.migration.analyst7007.AnalystModelMigrator;
import com.garvato.modelio.internal.app.impl.migration.diagrams8004.DiagramsMigrator;
import com.garvato.modelio.internal.app.impl.ui.Messages;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

/**
 * Migrates project to the next version.
 */
public class Project7005Migrator {
    private String lang = Locale.getDefault().getLanguage();
    private File newOfpFile;
    private File oldOfpFile;
    private File projectDirectory;

    /**
     * Constructor.
     * 
     * @param ofpToMigrate
     *            The OfpFile to migrate.
     * @param projectDirectory
     *            The project directory.
     * @param projectFile
     *            The file where to put the migrated datas.
     */
    public Project7005Migrator(File projectDirectory, File ofpToMigrate, File projectFile) {
        this.oldOfpFile = ofpToMigrate;
        this.newOfpFile = projectFile;
        this.projectDirectory = projectDirectory;

        // Any default language other than French is normalized to "en", so lang only ever holds
        // "fr" or "en".
        if (!lang.equals("fr"))
            lang = "en";
    }

    public void execute(IProgressMonitor monitor) throws IOException {
        // The 25 units are consumed as 10 for the database conversion, 5 for diagrams and 10 for
        // the analyst model.
        SubMonitor subMonitor = SubMonitor.convert(monitor, 25);
        subMonitor.setTaskName(Messages.getMessage("ProjectMigrator.Converting"));

        try {
            // A leftover target file is removed first so migrateTo writes a fresh file; if it
            // cannot be deleted, the method stops before the source is touched.
            if (this.newOfpFile.isFile() && !this.newOfpFile.delete())
                throw new IOException(Messages.getMessage("CannotDeleteFile", this.newOfpFile.getPath()));

            OfpFile oldOfp = new OfpFile(oldOfpFile);
            // The source is unlocked only when it reports a non-empty lock owner.
            if (!"".equals(oldOfp.getLockOwner())) {
                oldOfp.unlock();
            }

            subMonitor.subTask(Messages.getMessage("ProjectMigrator.Converting"));
            oldOfp.migrateTo(this.newOfpFile);
            subMonitor.worked(10);
            subMonitor.subTask(Messages.getMessage("ProjectMigrator.UpdatingDiagrams"));
            // Both follow-up migrators read the newly written file, so they must run after
            // migrateTo.
            new DiagramsMigrator().execute(this.newOfpFile, subMonitor.newChild(5));
            subMonitor.subTask(Messages.getMessage("ProjectMigrator.ConvertingAnalystModel"));
            new AnalystModelMigrator(this.projectDirectory, this.newOfpFile).execute(subMonitor.newChild(10));

            subMonitor.done();
        } catch (IOException e) {
            // The monitor is finished even on failure, and the original exception is rethrown
            // unchanged.
            subMonitor.done();
            e.printStackTrace();
            throw e;
        }
    }

}
