/*
 * Extracts ZIP archives to a folder, either all entries or one named entry, and can list entries
 * by pattern or open one entry as a stream. Full extraction reads the archive twice: countEntries
 * sizes the progress monitor, then a ZipInputStream walks the entries in order. Single-entry
 * extraction and getEntryStream use ZipFile random access by exact entry name. Every write goes
 * through checkInsideFolder first and extractFile second, and the extracted file's timestamp is
 * set from the entry.
 */
package com.garvato.modelio.core.zip;

import com.garvato.modelio.core.internal.core.RC;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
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
	 * Copies the current stream to file without closing zis, so the caller keeps ownership of the
	 * archive stream. If writing fails, the partial file is deleted and the exception rethrown.
	 */
	protected void extractFile(InputStream zis, File file) throws IOException {
		OutputStream fos = new BufferedOutputStream(new FileOutputStream(file));
		try {
			try {
				final byte[] buf = new byte[8192];
				int bytesRead;
				// On a ZipInputStream, -1 marks the end of the current entry, not the whole
				// archive.
				while ((bytesRead = zis.read(buf)) != -1) {
					fos.write(buf, 0, bytesRead);
				}
			} finally {
				// Closing before the catch runs lets file.delete() remove a file that is no longer
				// held open.
				fos.close();
			}
		} catch (final IOException e) {
			file.delete();
			throw e;
		}
	}

	protected int countEntries(File archive) throws IOException {
		final ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(archive.getCanonicalFile())));
		int count = 0;
		try {
			while (zis.getNextEntry() != null)
			{
				count++;
			}
		} finally {
			zis.close();
		}
		return count;
	}
	
	// Rejects archive entries whose path resolves outside the target folder.
	private void checkInsideFolder(File folder, File f, String entryName) throws IOException {
		String folderPath = folder.getCanonicalPath();
		String targetPath = f.getCanonicalPath();
		// The separator suffix stops sibling names from passing: with folder /tmp/out,
		// /tmp/outside/x starts with "/tmp/out" but not with "/tmp/out/", so it is rejected.
		if (!targetPath.equals(folderPath) && !targetPath.startsWith(folderPath + File.separator)) {
			throw new IOException("Archive entry is outside of the target folder: " + entryName);
		}
	}
	
	public static void main(String args[]) {
		try {
			new Unzipper().unzip(new File("c:/tmp/tmp.zip"), new File("c:/tmp"), null);
		} catch(IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public void unzip(File archive, File folder, IProgressMonitor monitor) throws IOException {

		// Needed up front because a ZipInputStream gives no entry count before it is read to the
		// end.
		final int entriesNumber = countEntries(archive);
		
        SubMonitor subMonitor = SubMonitor.convert(monitor, entriesNumber);
        final ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(archive.getCanonicalFile())));
		ZipEntry ze = null;
		String archiveName = archive.getAbsolutePath();
		int cpt=0;
		try {
			while ((ze = zis.getNextEntry()) != null) {
				final File f = new File(folder.getCanonicalPath(), ze.getName());
				checkInsideFolder(folder, f, ze.getName());
					// An existing file or empty directory at the target is removed before being
					// recreated.
					if (f.exists()) {
						f.delete();
					}
		
				if (ze.isDirectory()) {
					f.mkdirs();
				} else {
					// cpt is the number of files already extracted, so the first file shows 0 of
					// entriesNumber.
					subMonitor.subTask(RC.getMessage("Unzipper.subTask",archiveName , String.valueOf(cpt),String.valueOf(entriesNumber)));
					cpt ++;
					// Entries may come without their directory entries, so parent folders are
					// created on demand.
					f.getParentFile().mkdirs();
					extractFile(zis, f);
					subMonitor.worked(1);
					f.setLastModified(ze.getTime());
				}
			}
		} finally {
			zis.close();
		}
	}
	
	 public ZipEntry[] findEntry(File archive, String regexp) throws IOException {
	     Vector<ZipEntry> entries = new Vector<ZipEntry> ();
	     ZipInputStream zis;
	     
	     zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(archive.getCanonicalFile())));
	        ZipEntry ze;
	 
	        // A null pattern matches every entry; matches() requires the whole name to match,
	        // case-insensitively, so "model/.*\.xml" accepts "Model/a.XML" but not
	        // "x/model/a.xml".
	        if (regexp == null) regexp = ".*";
	        Pattern p = Pattern.compile(regexp, Pattern.CASE_INSENSITIVE);
	        
	        try {
	            while ((ze = zis.getNextEntry()) != null) {
	                if (p.matcher(ze.getName()).matches()) 
	                    entries.add(ze);
	            }
	        } finally {
	            zis.close();
	        }
	        
	        ZipEntry z[] = new ZipEntry [entries.size()];
	        return entries.toArray(z);
	 }
		
    public void unzip(File archive, String entry, File folder, IProgressMonitor monitor) throws IOException {

        SubMonitor subMonitor = SubMonitor.convert(monitor, 1);
        ZipFile zipFile = new ZipFile(archive.getCanonicalFile());
        // Exact name lookup; if the entry is absent, nothing is extracted and no error is raised.
        final ZipEntry ze = zipFile.getEntry(entry);
        InputStream zis = null;
        String archiveName = archive.getAbsolutePath();
        int cpt=0;
        try {
            if (ze != null) {
                final File f = new File(folder, ze.getName());
                checkInsideFolder(folder, f, ze.getName());
                if (f.exists()) {
                    f.delete();
                }
                if (ze.isDirectory()) {
                    f.mkdirs();
                } else {
                    subMonitor.subTask(RC.getMessage("Unzipper.subTask", archiveName , String.valueOf(cpt), String.valueOf(1)));
                    f.getParentFile().mkdirs();
                    zis = zipFile.getInputStream(ze);
                    extractFile(zis, f);
                    subMonitor.worked(1);
                }
                f.setLastModified(ze.getTime());
            }
        } finally {
            // Nested finally closes the ZipFile even if closing the entry stream throws.
            try {
                if (zis != null) {
                    zis.close();
                }
            } finally {
                zipFile.close();
            }
        }
    }

	   /**
	    * Returns null, with the archive already closed, when the entry is missing or is a
	    * directory.
	    */
	   public InputStream getEntryStream(File archive, String entry) throws IOException {
	        final ZipFile zipFile = new ZipFile(archive.getCanonicalFile());
	        final ZipEntry ze = zipFile.getEntry(entry);
	        InputStream zis = null;
	        if (ze != null) {
	            if (!ze.isDirectory()) {
	                zis = zipFile.getInputStream(ze);
	            }
	        }
	        if (zis == null) {
	            zipFile.close();
	            return null;
	        }
	        // The ZipFile stays open while the stream is read, and closing the returned stream
	        // also closes the archive, so callers must close it.
	        return new FilterInputStream(zis) {
	            @Override
	            public void close() throws IOException {
	                try {
	                    super.close();
	                } finally {
	                    zipFile.close();
	                }
	            }
	        };
	    }
}
