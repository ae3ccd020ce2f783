package com.garvato.modelio.internal.app.impl.migration.modelio10;

import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.app.AppInfos;
import com.garvato.modelio.core.jni.CannotCopyRepairBaseException;
import com.garvato.modelio.core.jni.CannotReadRepairBaseException;
import com.garvato.modelio.internal.app.impl.migration.analyst7007.AnalystModelMigrator;
import com.garvato.modelio.internal.app.impl.migration.diagrams8004.DiagramsMigrator;
import com.garvato.modelio.internal.app.impl.ui.Messages;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SubMonitor;
import org.osgi.framework.Bundle;

/**
 * Converts an old OFP project to a Modelio 1.0 project.
 *
 * Files written in the project directory during the conversion process are:
 *
 * - old_full.xml / new_full.xml : the exported project and its translated form.
 *
 * - migration.log : Log file for all conversion utility programs called during migration.
 *
 * The migration is done by calling externalizeBase, xslt conversion, internalizeXml. Each
 * one of them is executed from a sub process and its console output is sent to migration.log
 * and reported in the thrown exceptions.
 */
public class ProjectMigrator {
	/**
	 * The language given to the conversion tools: "fr" or "en".
	 */
	private String lang;
	
	/**
	 * The converted project base: created empty, filled by internalizeXml, then updated by the
	 * diagram and analyst migrators.
	 */
	private File newOfpFile;
	
	/**
	 * The project directory. It shall exist prior to conversion.
	 */
	private File projectDirectory;
	
	/**
	 * The project root input xml file. It is the root for an exported old project.
	 */
	private File xmlFullSource;
	
	/**
	 * The xml file produced by translating the exported project with project.xslt.
	 */
	private File xmlFullTarget;
	
	/**
	 * The old OFP project file to export.
	 */
	private File oldOfpFile;

	/**
	 * Constructor.
	 *
	 * @param projectDirectory the directory where intermediate files and the log are written
	 * @param ofpToMigrate the old OFP project file
	 * @param projectFile the target file for the converted project, it's written during conversion.
	 */
	public ProjectMigrator(File projectDirectory, File ofpToMigrate, File projectFile) {
		   oldOfpFile = ofpToMigrate;
		   newOfpFile = projectFile;
		   this.projectDirectory = projectDirectory;
		   
		   // Fixed names inside projectDirectory, shared by the export, translation and import
		   // steps.
		   xmlFullSource = new File(projectDirectory, "old_full.xml");
		   xmlFullTarget = new File(projectDirectory, "new_full.xml");
		   
		   // Any locale other than French falls back to English, since only these two are passed
		   // to the tools.
		   lang = Locale.getDefault().getLanguage();
		   if (!this.lang.equals("fr")) {
		       this.lang = "en";
		    }
	}

	/**
	 * Convert the project
	 * 
	 * @param monitor an optional progress monitor
	 * @throws IOException in case of problem.
	 */
	public void execute(IProgressMonitor monitor) throws IOException {
		// 80 ticks: 20 each for export, translation and import, then 10 each for the diagram and
		// analyst migrators.
		SubMonitor mon = SubMonitor.convert(monitor, Messages.getMessage("ProjectMigrator.Converting"), 80);
		try {     
		   // Create new native project
		   OfpFile newOfp = new OfpFile(newOfpFile);
		   
		   newOfp.createBase(newOfpFile.getName());
		    
		   // Unlock the old project before exporting it.
		   OfpFile oldOfp = new OfpFile(oldOfpFile);
		   // An empty owner means unlocked; any other owner is cleared, whoever it is.
		   if (!"".equals(oldOfp.getLockOwner())) {
		       oldOfp.unlock();
		   }
		    
		   mon.subTask(Messages.getMessage("ProjectMigrator.Exporting"));
		   // Must leave old_full.xml in projectDirectory, because runXslt reads it next and fails
		   // if it is absent.
		   externalizeOfp(oldOfpFile);
		   mon.worked(20);
	      
		   mon.subTask(Messages.getMessage("ProjectMigrator.Translating"));
		   runXslt(xmlFullSource, xmlFullTarget);
		   mon.worked(20);

		   mon.subTask(Messages.getMessage("ProjectMigrator.Importing"));
		   internalizeOfp(xmlFullTarget, newOfpFile);
		   mon.worked(20);

		   // Rebuild the diagram root.
		   mon.subTask(Messages.getMessage("ProjectMigrator.UpdatingDiagrams"));
		   // Works on the base that internalizeOfp just filled, so it must run after the import.
		   new DiagramsMigrator().execute(newOfpFile, mon.newChild(10));
		   
		   // Convert analyst model
		   mon.subTask(Messages.getMessage("ProjectMigrator.ConvertingAnalystModel"));
		   new AnalystModelMigrator(projectDirectory, newOfpFile).execute(mon.newChild(10));
		   
		   mon.done();
		} catch (CannotCopyRepairBaseException e1) {
		   mon.done();
		   throw new IOException(e1.getLocalizedMessage(), e1);
		} catch (CannotReadRepairBaseException e1) {
		   mon.done();
		   throw new IOException(e1.getLocalizedMessage(), e1);
		} catch (IOException e) {
		   mon.done();
		   e.printStackTrace();
		   throw e;
		}   
	}

	/**
	 * Locate a resource file of the core bundle on the file system.
	 * 
	 * @param relativePath the bundle relative path to the resource.
	 * @return The file system location of the given resource
	 * @throws IOException if file is not found.
	 */
	private File getResourcePath(String relativePath) throws IOException {
	   IPath iPath = new Path(relativePath);
	   Bundle bundle = Platform.getBundle("org.modelio.core"); //$NON-NLS-1$
	   URL pluginUrl = FileLocator.find(bundle, iPath, null);
	   if (pluginUrl == null) {
	       throw new FileNotFoundException(Messages.getMessage("ProjectMigrator.ResFileNotFound",iPath.toOSString(), bundle.getSymbolicName()));
	   }
	   
	   // toFileURL extracts the resource to disk when the bundle is packed, so external
	   // executables can read it.
	   URL url = FileLocator.toFileURL(pluginUrl);
	   return new File(url.getPath());
	}

	private void internalizeOfp(File xmlPath, File ofpFile) throws IOException {
	   File exePath = getResourcePath("/lib/internalizeXml.exe");
	   File clientPath = getResourcePath("");
	   File logFile = new File(projectDirectory, "migration.log");
	   
	   // create command line
	   ArrayList<String> params = new ArrayList<>();
	   params.add(exePath.getPath());
	   params.add("-clientpath");
	   params.add(clientPath.getPath());
	   params.add("-lang");
	   params.add(lang);
	   params.add("-version");
	   params.add(AppInfos.getVersion().toString());
	   params.add("-console");
	   params.add(logFile.getPath());
	   // -break is added only when internalizeXml.break exists in the project directory. The two
	   // positional arguments, source xml then target base, come last.
	   this.addBreakFlag(params, "internalizeXml.break");
	   params.add(xmlPath.getPath());
	   params.add(ofpFile.getPath());
	
	   // start process and capture output
	   ProcessBuilder builder = new ProcessBuilder(params);
	   // Merging stderr into stdout lets a single OutputBuilder drain both streams. The child then
	   // cannot stall on an unread pipe, and its errors appear in the exception message.
	   builder.redirectErrorStream(true);
	
	   Process p = builder.start();
	   try {
	       OutputBuilder processOut = new OutputBuilder(p.getInputStream());
	       int res = p.waitFor();
	       // The process has exited, so the reader thread is stopped before its text is put into
	       // the message.
	       processOut.close();
	
	       if (res != 0) {
	           throw new IOException(Messages.getMessage("ProjectMigrator.ImportFailed",processOut.get(), logFile.getPath()));
	       }
	   } catch (InterruptedException e) {
	       throw new IOException(e.getMessage(), e);
	   }
	}

	private void runXslt(File xmlSource, File xmlTarget) throws IOException {
	   // Checked first, so a missing export fails before xalan is started.
	   if (!xmlSource.canRead()) {
	       throw new FileNotFoundException(Messages.getMessage("ProjectMigrator.FileNotFound", xmlSource.getPath()));
	   }
	   
	   File utilPath = getResourcePath("/lib/xalan.exe");
	   File xsltFile = getResourcePath("/res/common/update/modelio1.0/project.xslt");
	   File logFile = new File(projectDirectory, "migration.log"); //$NON-NLS-1$
	   ProcessBuilder builder = new ProcessBuilder(utilPath.getPath(),
	                                               "-t",
	                                               "-o",
	                                               xmlTarget.getPath(),
	                                               xmlSource.getPath(),
	                                               xsltFile.getPath());
	   builder.redirectErrorStream(true);
	   OutputBuilder processOut = null;
	   // Opened in append mode, so the xslt output follows what the other tools wrote to the
	   // shared migration.log. The finally block appends it on success and failure alike.
	   FileWriter logWriter = new FileWriter(logFile, true);
	   try {
	       Process p = builder.start();
	       processOut = new OutputBuilder(p.getInputStream());
	       int res = p.waitFor();
	       processOut.close();
	       if (res != 0) {
	           throw new IOException(Messages.getMessage("ProjectMigrator.TranslationFailed", processOut.get(), logFile.getPath()));
	       }
	       // A zero exit code alone is not enough; the target file must also be readable.
	       if (!xmlTarget.canRead()) {
	           throw new FileNotFoundException(Messages.getMessage("ProjectMigrator.FileNotFound", xmlTarget.getPath()));
	       }
	   } catch (InterruptedException e) {
	       logWriter.append(e.getMessage());
	       throw new IOException(e.getMessage(), e);
	   } finally {
	       if (null != processOut) {
	           logWriter.append(processOut.get());
	       }
	       logWriter.close();
	   }
	}

	private void externalizeOfp(File ofpToDump) throws IOException {
	   File exePath = getResourcePath("/lib/modelio1.0/externalizeBase.exe");
	   File clientPath = getResourcePath("");
	   
	   File logFile = new File(projectDirectory, "migration.log");
	   String newVersion = AppInfos.getVersion().toString();
	   
	   // Create command line
	   ArrayList<String> params = new ArrayList<>();
	   params.add(exePath.getPath());
	   this.addBreakFlag(params, "externalizeBase.break");
	   params.add("-version");
	   params.add(newVersion);
	   params.add("-console");
	   params.add(logFile.getPath());
	   params.add("-clientpath");
	   params.add(clientPath.getPath());
	   params.add("-lang");
	   params.add(lang);
	   params.add(ofpToDump.getPath());
	   // Positional arguments come last: the old base, then the directory that receives the
	   // export.
	   params.add(projectDirectory.getPath());
	
	   // start process and capture output
	   ProcessBuilder builder = new ProcessBuilder(params);
	   builder.redirectErrorStream(true);
	   
	   Process p = builder.start();
	   try {
	       OutputBuilder processOut = new OutputBuilder(p.getInputStream());
	       int res = p.waitFor();
	       processOut.close();
	
	       if (res != 0) {
	           // Unlike the other tools, the exit code is included in the message.
	           throw new IOException(Messages.getMessage("ProjectMigrator.ExportFailed", String.valueOf(res), processOut.get(), logFile.getPath()));
	       }
	   } catch (InterruptedException e) {
	       throw new IOException(e.getMessage(), e);
	   }
	}

	/**
	 * Add the "-break" option when the given flag file exists in the project directory.
	 */
	private void addBreakFlag(ArrayList<String> to, String relativePath) {
	   File aFile = new File(projectDirectory, relativePath);
	   if (aFile.isFile()) {
	       to.add("-break");
	   }
	}

	/**
	 * Utility class that write a java side stream into a string buffer and copy
	 * it to System.out when the data is ready.
	 * <p>
	 * To stop the thread, call {@link #close()}.
	 */
	private class OutputBuilder extends Thread {
	    /**
	     * In stream connected to the observed process.
	     */
	    private BufferedReader reader;

	    /**
	     * Accumulate incoming data for later processing.
	     */
	    private StringBuilder buf = new StringBuilder();

	    /**
	     * Constructor
	     * 
	     * @param stream The observed process stream to add to the string buffer.
	     */
	    public OutputBuilder(InputStream stream) {
	        super("OutputBuilder of " + stream.toString());
	        this.reader = new BufferedReader(new InputStreamReader(stream));
	        // Reading starts in the constructor, before the caller reaches waitFor(), so the
	        // child's output pipe is drained while it runs.
	        this.start();
	    }

	    @Override
	    public void run() {
	        char[] buffer = new char[1024];
	        int count = 0;
	        try {
	            PrintWriter writer = new PrintWriter(System.out);
	
	            // Polls with ready() and a 10 ms wait instead of blocking in read(). This lets the
	            // loop see the reader cleared by close() and stop.
	            synchronized(this) {
	                while (count != -1 && this.reader != null) {
	                    if (!this.reader.ready()) {
	                        this.wait(10);
	                    } else {
	                        count = this.reader.read(buffer);
	                        if (count > 0) {
	                            this.buf.append(buffer, 0, count);
	                            writer.write(buffer, 0, count);
	                            writer.flush();
	                        }
	                    }
	                }
	            }
	        } catch (IOException e) {
	            // A read error or interruption ends the thread; its message is added to the
	            // captured text instead of being thrown.
	            this.buf.append(e.getLocalizedMessage());
	        } catch (InterruptedException e) {
	            this.buf.append(e.getLocalizedMessage());
	        }
	    }

	    /**
	     * Get the accumulated data.
	     * 
	     * @return the accumulated data as a string.
	     */
	    public synchronized String get() {
	        // Synchronized to match the locked append in run(), so the text is not read
	        // mid-append.
	        return this.buf.toString();
	    }

	    /**
	     * Read the data left in the stream, then stop accumulating and close the input stream.
	     * 
	     * @throws IOException if closing the stream fails.
	     */
	    public synchronized void close() throws IOException {
	        char[] buffer = new char[1024];
	        int count;
	        while ((count = reader.read(buffer)) != -1) {
	            this.buf.append(buffer, 0, count);
	        }
	        reader.close();
	        // The run loop watches for this null to end.
	        this.reader = null;
	    }
	}

}
