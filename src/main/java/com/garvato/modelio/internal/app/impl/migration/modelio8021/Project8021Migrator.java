/*
 * Converts an old project file into a new file at the given path in a single migrateTo call,
 * reporting progress through a sub-monitor. No further pass runs on the new file.
 */
package com.garvato.modelio.internal.app.impl.migration.modelio8021;

import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.internal.app.impl.ui.Messages;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

public class Project8021Migrator {
	private File oldOfpFile;
	private File newOfpFile;

	private String lang = Locale.getDefault().getLanguage();

	public Project8021Migrator(File projectDirectory, File ofpToMigrate, File newOfpFile) {
		this.oldOfpFile = ofpToMigrate;
		this.newOfpFile = newOfpFile;

		if (!this.lang.equals("fr")) {
			this.lang = "en";
		}
	}

	public void execute(IProgressMonitor monitor) throws IOException {
		SubMonitor progress = SubMonitor.convert(monitor, 25);
		progress.setTaskName(Messages.getMessage("ProjectMigrator.Converting"));
		try {
			// A file already at the target is deleted first. If the delete fails, the method
			// throws before the old file is touched.
			if ((this.newOfpFile.isFile()) && (!this.newOfpFile.delete())) {
				throw new IOException(
						Messages.getMessage("CannotDeleteFile", this.newOfpFile.getPath()));
			}
			OfpFile oldOfp = new OfpFile(this.oldOfpFile);
			if (!"".equals(oldOfp.getLockOwner())) {
				oldOfp.unlock();
			}
			// Of the 25 units, only these 10 are reported before conversion. The remaining 15 are
			// taken by done(), which also runs if migrateTo throws.
			progress.worked(10);
			progress.subTask(Messages.getMessage("ProjectMigrator.Converting"));
			oldOfp.migrateTo(this.newOfpFile);
		} finally {
			progress.done();
		}
	}
}
