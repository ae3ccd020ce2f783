package com.garvato.modelio.core.app.extFile;

import com.garvato.modelio.core.jni.INativeModelingSession;

import java.io.File;
import java.io.IOException;

/**
 * Creates the target directory if needed, then hands the export to native code under this
 * session's id.
 */
public class ExtFileExporter {
	/**
	 * Export a module external files.
	 * 
	 * We give a module name and a destination directory.
	 * 
	 * @param moduleName The moduleName or an identification string of the module
	 *            to be exported.
	 * @param overwriteExisting When a file would be overserwritten, it is done
	 *            only when overwrite=true
	 * @param targetDirectory Caller must be able to write in this directory.
	 * @param password Password to use to crypt exported files.
	 * @param keyName alias of key to use to crypt exported file.
	 * @throws IOException
	 */
	public void exportModule(INativeModelingSession session ,final String moduleName, boolean overwriteExisting, File targetDirectory, String password, String keyName) throws IOException {

		// The result of mkdirs is ignored. The isDirectory check below catches both a failed
		// creation and an existing plain file of that name.
		targetDirectory.mkdirs();
		if (!targetDirectory.isDirectory()) {
			throw new IOException("'" + targetDirectory.getAbsolutePath() + "' is not a directory.");
		}
		if (!targetDirectory.canWrite()) {
			throw new IOException("'" + targetDirectory.getAbsolutePath() + "' is read only.");
		}
		try {
			// The canonical path is passed so native code gets an absolute path with relative
			// segments resolved.
			_exportModule(session.getId(), moduleName, targetDirectory.getCanonicalPath(), password, keyName, overwriteExisting);
		}
		catch (IOException e) {
			// Rewrapped to name the module and directory. Only the native message is kept, not the
			// original exception as cause.
			throw new IOException("Cannot export '" + moduleName + "' into '" + targetDirectory.getAbsolutePath() + "':\n" + e.getMessage());
		}
	}

	private native void _exportModule(int sessionId, final String moduleName, String targetDirectoryPath, String password, String keyName, boolean overwriteExisting) throws IOException;
}
