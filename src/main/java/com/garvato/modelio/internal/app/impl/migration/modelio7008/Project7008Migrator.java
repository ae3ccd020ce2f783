/*
 * Migrates an old project database into a new file for the 7008 metamodel and then updates the
 * diagrams in that new file. Unlike the 7005 and 7006 steps there is no analyst model conversion,
 * and the project directory argument is not kept. execute clears any stale target, unlocks a
 * locked source, converts, then migrates diagrams. An IOException ends the monitor and propagates.
 */
package com.garvato.modelio.internal.app.impl.migration.modelio7008;

import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.internal.app.impl.migration.diagrams8004.DiagramsMigrator;
import com.garvato.modelio.internal.app.impl.ui.Messages;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

/**
 * Migrates project to the 7008 metamodel version.
 */
public class Project7008Migrator {
    private String lang = Locale.getDefault().getLanguage();
    private File newOfpFile;
    private File oldOfpFile;

    /**
     * Constructor.
     * 
     * @param projectDirectory
     *            The project directory.
     * @param ofpToMigrate
     *            The OfpFile to migrate.
     * @param newOfpFile
     *            The file where to put the migrated datas.
     */
    public Project7008Migrator(File projectDirectory, File ofpToMigrate, File newOfpFile) {
        this.oldOfpFile = ofpToMigrate;
        this.newOfpFile = newOfpFile;

        // Any non-French default language becomes "en".
        if (!lang.equals("fr"))
            lang = "en";
    }

    public void execute(IProgressMonitor monitor) throws IOException {
        // Of the 25 units, 10 are reported after conversion and 5 go to the diagram child; done()
        // completes the rest.
        SubMonitor subMonitor = SubMonitor.convert(monitor, 25);
        subMonitor.setTaskName(Messages.getMessage("ProjectMigrator.Converting"));

        try {
            // A target that already exists and cannot be deleted aborts the migration before the
            // source is opened.
            if (this.newOfpFile.isFile() && !this.newOfpFile.delete())
                throw new IOException(Messages.getMessage("CannotDeleteFile", this.newOfpFile.getPath()));

            OfpFile oldOfp = new OfpFile(this.oldOfpFile);
            // The source is unlocked only if its lock owner is non-empty.
            if (!"".equals(oldOfp.getLockOwner())) {
                oldOfp.unlock();
            }

            subMonitor.subTask(Messages.getMessage("ProjectMigrator.Converting"));
            oldOfp.migrateTo(this.newOfpFile);

            subMonitor.worked(10);
            subMonitor.subTask(Messages.getMessage("ProjectMigrator.UpdatingDiagrams"));
            // The diagram step works on the converted target, so it must follow migrateTo.
            new DiagramsMigrator().execute(this.newOfpFile, subMonitor.newChild(5));
            subMonitor.done();
        } catch (IOException e) {
            // The monitor is still closed when a step fails, and the caller receives the original
            // exception.
            subMonitor.done();
            e.printStackTrace();
            throw e;
        }
    }
}
