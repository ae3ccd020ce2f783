/*
 * Extracts zip archives into a folder, either every entry or one named entry, lists entries whose
 * names match a case-insensitive pattern, and returns one entry's bytes as an in-memory stream.
 * Full extraction reads the archive twice: countEntries first sizes the progress monitor, then a
 * ZipInputStream pass writes each file through extractFile. Both extraction paths resolve each
 * entry against the target folder's canonical path and reject any entry that escapes it before
 * deleting or writing anything. Single-entry extraction and getEntryStream use random access
 * through ZipFile instead of streaming.
 */
package com.garvato.modelio.patterndesigner.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

public class Unzipper {

	/**
	 * Copies the stream to the file in 8192-byte chunks until read returns -1. For a
	 * ZipInputStream, -1 marks the end of the current entry, and the stream stays open so the
	 * caller can call getNextEntry. On failure the partial file is deleted before the exception is
	 * rethrown.
	 */
	protected void extractFile(InputStream zis, File file) throws IOException {
		try (OutputStream fos = new BufferedOutputStream(new FileOutputStream(file))) {
			byte[] buf = new byte[8192];
			int bytesRead;
			while ((bytesRead = zis.read(buf)) != -1) {
				fos.write(buf, 0, bytesRead);
			}
		} catch (IOException e) {
			file.delete();
			throw e;
		}
	}

	/**
	 * Walks every entry header once without extracting anything, so the count includes directory
	 * entries.
	 */
	protected int countEntries(File zipFile) throws IOException {
		try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile.getCanonicalFile())))) {
			int count = 0;
			while (zis.getNextEntry() != null) {
				count++;
			}
			return count;
		}
	}

	public static void main(String[] args) {
		try {
			new Unzipper().unzip(new File("c:/tmp/tmp.zip"), new File("c:/tmp"), null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void unzip(File archive, File folder, IProgressMonitor monitor) throws IOException {
		int entriesNumber = countEntries(archive);
		// entriesNumber counts directories too, but worked(1) is reported only for files.
		SubMonitor subMonitor = SubMonitor.convert(monitor, entriesNumber);

		try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(archive.getCanonicalFile())))) {
			ZipEntry entry = null;
			String archiveName = archive.getAbsolutePath();
			int entryIndex = 0;
			while ((entry = zis.getNextEntry()) != null) {
				// Adding the separator before startsWith stops a sibling such as /out2 from
				// passing for folder /out. An entry named ../x under /out resolves to /x and is
				// rejected.
				File file = new File(folder.getCanonicalPath(), entry.getName());
				/* refuse entries that would land outside the target folder. */
				if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
					throw new IOException("Entry is outside of the target folder: " + entry.getName());
				}
				if (file.exists()) {
					file.delete();
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					// Directory entries skip the timestamp step below.
					continue;
				} else {
					subMonitor.subTask("Unzip "+archiveName+" "+String.valueOf(entryIndex)+"/"+String.valueOf(entriesNumber));
					entryIndex++;
					/* make sure the directory exists. */
					file.getParentFile().mkdirs();
					extractFile(zis, file);
					subMonitor.worked(1);
				}
				// This runs after extractFile has closed the output, so the write cannot overwrite
				// the timestamp.
				file.setLastModified(entry.getTime());
			}
		}
		
	}

	/**
	 * A null pattern becomes ".*". matches() needs the whole name to match, ignoring case. For
	 * example, "model/.*\.xml" accepts "Model/a.XML" but not "x/model/a.xml". Entries are returned
	 * in archive order.
	 */
	public ZipEntry[] findEntry(File zipFile, String initialRegexp) throws IOException {
		String regexp = initialRegexp;
		Vector<ZipEntry> entries = new Vector<>();
		try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile.getCanonicalFile())))) {
			ZipEntry entry = null;
			if (regexp == null) {
				regexp = ".*";
			}
			Pattern pattern = Pattern.compile(regexp, Pattern.CASE_INSENSITIVE);
			while ((entry = zis.getNextEntry()) != null) {
				if (pattern.matcher(entry.getName()).matches()) {
					entries.add(entry);
				}
			}
			ZipEntry[] array = new ZipEntry[entries.size()];
			return entries.toArray(array);
		}
	}

	/**
	 * Looks up a single entry by its exact name. If the entry is absent, the method returns
	 * without writing anything.
	 */
	public void unzip(File archive, String entry, File folder, IProgressMonitor monitor) throws IOException {
		SubMonitor subMonitor = SubMonitor.convert(monitor, 1);
		try (ZipFile zipFile = new ZipFile(archive.getCanonicalFile())) {
			ZipEntry zipEntry = zipFile.getEntry(entry);
			String archiveName = archive.getAbsolutePath();
			int entryIndex = 0;
			if (zipEntry != null) {
				// Unlike the full unzip, this uses folder as given, but the check below still
				// compares canonical paths.
				File file = new File(folder, zipEntry.getName());
				/* refuse entries that would land outside the target folder. */
				if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
					throw new IOException("Entry is outside of the target folder: " + zipEntry.getName());
				}
				if (file.exists()) {
					file.delete();
				}
				if (zipEntry.isDirectory()) {
					file.mkdirs();
				} else {
					subMonitor.subTask("Unzip "+archiveName+" "+String.valueOf(entryIndex)+"/"+String.valueOf(1));
					file.getParentFile().mkdirs();
					try (InputStream zis = zipFile.getInputStream(zipEntry)) {
						extractFile(zis, file);
						subMonitor.worked(1);
					}
				}
				file.setLastModified(zipEntry.getTime());
			}
		}
	}

	/**
	 * Returns null when the entry is missing or is a directory. Otherwise the whole entry is held
	 * in memory.
	 */
	public InputStream getEntryStream(File archive, String entry) throws IOException {
		InputStream zis = null;
		try (ZipFile zipFile = new ZipFile(archive.getCanonicalFile())) {
			ZipEntry zipEntry = zipFile.getEntry(entry);
			if (zipEntry != null && !zipEntry.isDirectory()) {
				/* the entry content is copied, since closing the zip file closes its streams. */
				try (InputStream in = zipFile.getInputStream(zipEntry)) {
					ByteArrayOutputStream content = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					int bytesRead;
					while ((bytesRead = in.read(buf)) != -1) {
						content.write(buf, 0, bytesRead);
					}
					zis = new ByteArrayInputStream(content.toByteArray());
				}
			}
		}
		return zis;
	}

}
