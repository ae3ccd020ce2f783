package com.garvato.modelio.core.zip;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

/**
 * Writes a zip archive; the counterpart of {@link Unzipper}.
 */
public class Zipper {

	private File archive;

	/**
	 * @param archivePath the archive to create. An existing file is replaced.
	 */
	public Zipper(String archivePath) {
		this.archive = new File(archivePath);
	}

	/**
	 * Puts the content of a folder in the archive: every file under it, with its path relative to
	 * the folder ('/' separated), so that unzipping the archive into a folder gives the same tree.
	 * The folder itself is not an entry. Empty sub folders are kept as directory entries.
	 *
	 * @param directoryPath the folder whose content is archived.
	 * @param monitor a progress monitor, may be null. One unit of work per file.
	 * @param taskName the name of the task shown by the monitor.
	 * @throws UncheckedIOException when reading a file or writing the archive fails; the partial
	 *             archive is then deleted.
	 */
	public void compressContent(String directoryPath, IProgressMonitor monitor, String taskName) {
		File directory = new File(directoryPath);
		List<File> files = new ArrayList<File>();
		listContent(directory, files);

		SubMonitor subMonitor = SubMonitor.convert(monitor, taskName, files.size());
		try {
			ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(this.archive)));
			try {
				for (File f : files) {
					String entryName = getEntryName(directory, f);
					if (f.isDirectory()) {
						zos.putNextEntry(new ZipEntry(entryName + "/"));
						zos.closeEntry();
					} else {
						subMonitor.subTask(entryName);
						ZipEntry ze = new ZipEntry(entryName);
						ze.setTime(f.lastModified());
						zos.putNextEntry(ze);
						copyFile(f, zos);
						zos.closeEntry();
						subMonitor.worked(1);
					}
				}
			} finally {
				zos.close();
			}
		} catch (IOException e) {
			this.archive.delete();
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Lists the files under a folder, depth first; a folder is listed only when it is empty.
	 */
	private void listContent(File directory, List<File> files) {
		File[] children = directory.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				File[] grandChildren = child.listFiles();
				if (grandChildren != null && grandChildren.length == 0) {
					files.add(child);
				} else {
					listContent(child, files);
				}
			} else {
				files.add(child);
			}
		}
	}

	private String getEntryName(File directory, File f) {
		return directory.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
	}

	private void copyFile(File f, ZipOutputStream zos) throws IOException {
		InputStream is = new BufferedInputStream(new FileInputStream(f));
		try {
			final byte[] buf = new byte[8192];
			int bytesRead;
			while ((bytesRead = is.read(buf)) != -1) {
				zos.write(buf, 0, bytesRead);
			}
		} finally {
			is.close();
		}
	}
}
