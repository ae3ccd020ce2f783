/*
 * Converts an old project file into a new file at the given path, then runs the diagram migration
 * on that new file. Progress goes through a sub-monitor sized for these steps. Callers build it
 * with both file paths and then call execute.
 */
package com.garvato.modelio.internal.app.impl.migration.modelio8020;

import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.internal.app.impl.migration.diagrams8004.DiagramsMigrator;
import com.garvato.modelio.internal.app.impl.ui.Messages;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

public class Project8020Migrator {
	private File oldOfpFile;
	private File newOfpFile;

	private String lang = Locale.getDefault().getLanguage();

	public Project8020Migrator(File projectDirectory, File ofpToMigrate, File newOfpFile) {
		this.oldOfpFile = ofpToMigrate;
		this.newOfpFile = newOfpFile;

		if (!this.lang.equals("fr")) {
			this.lang = "en";
		}
	}

	public void execute(IProgressMonitor monitor) throws IOException {
		SubMonitor progress = SubMonitor.convert(monitor, 35);
		progress.setTaskName(Messages.getMessage("ProjectMigrator.Converting"));
		try {
			// Any file already at the target path is deleted first. If that deletion fails, the
			// method throws before the old file is opened or changed.
			if ((this.newOfpFile.isFile()) && (!this.newOfpFile.delete())) {
				throw new IOException(
						Messages.getMessage("CannotDeleteFile", this.newOfpFile.getPath()));
			}
			OfpFile oldOfp = new OfpFile(this.oldOfpFile);
			// A recorded lock owner is cleared by unlocking before migrateTo runs.
			if (!"".equals(oldOfp.getLockOwner())) {
				oldOfp.unlock();
			}
			progress.worked(5);
			progress.subTask(Messages.getMessage("ProjectMigrator.Converting"));
			oldOfp.migrateTo(this.newOfpFile);
			progress.worked(10);
			progress.subTask(Messages.getMessage("ProjectMigrator.UpdatingDiagrams"));
			// The diagram step gets a child of 10 of the 35 units. After the 5 and 10 already
			// worked, done() in the finally block takes up the remaining 10, even when a step
			// throws.
			new DiagramsMigrator().execute(this.newOfpFile, progress.newChild(10));
		} finally {
			progress.done();
		}
	}
}
