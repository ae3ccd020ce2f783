/*
 * Copies template files from a given resources folder into the resources folder of the peer module
 * named "DocumentPublisher". deployTemplates first finds that module among all peer modules and
 * returns at once if it is absent. For each of the French and English subfolders, it copies every
 * readable regular file from res/templates/<lang> to the same path under the destination, using
 * the private channel-based copy. Folders that are missing or unreadable are skipped without
 * notice. I/O errors are printed for each language, so a failure in one language does not stop the
 * other.
 */
package com.garvato.modelio.analyst.commands;

import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.module.IPeerMdac;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class DocumentPublisherManager {

    /**
     * Deploy the template files to the DocumentPublisher module resources.
     * 
     * @param resourcesPath
     */
    public void deployTemplates(File resourcesPath) {
        File moduleResourcesPath = null;

        // The loop does not break, so if several peers share the name, the resources path of the
        // last one found is used.
        for(IPeerMdac peerMdac : Modelio.getInstance().getModuleService().getAllPeerMdacs()) {
            if (peerMdac.getName().equals("DocumentPublisher")) {
                moduleResourcesPath = peerMdac.getConfiguration().getModuleResourcesPath();
            }
        }
        
        // Document publisher module not found: copy aborted
        if (moduleResourcesPath == null) {
            return;
        }
        
        // Only these two language subfolders are visited; any other folder under res/templates is
        // ignored.
        String[] languages = new String[] {"fr", "en"};
        
        // Loop on language folder to get template files
        for (String lang : languages) {
            try {    
                // Access templates source folder
                File templateDirectorySource = new File(resourcesPath, "res" + File.separator + "templates"
                        + File.separator + lang);
    
                if (templateDirectorySource.exists() && templateDirectorySource.isDirectory()
                        && templateDirectorySource.canRead()) {
                    // Access templates destination folder
                    File templateDirectoryDestination = new File(moduleResourcesPath, "res" + File.separator
                            + "templates" + File.separator + lang);
    
                    // The destination folder is never created here; if it is missing or cannot be
                    // written, nothing is copied for this language.
                    if (templateDirectoryDestination.exists() && templateDirectoryDestination.isDirectory()
                            && templateDirectoryDestination.canWrite()) {
    
                        // An IOException on one file skips the remaining files of the same
                        // language, because the catch sits outside this loop.
                        for (File templateFileSource : templateDirectorySource.listFiles()) {
                            // Copy each template to module folder
                            if (templateFileSource.exists() && templateFileSource.isFile()
                                    && templateFileSource.canRead()) {
                                String filename = templateFileSource.getName();
                                File templateFileDestination = new File(templateDirectoryDestination, filename);
                                // createNewFile returns false and does nothing when the file
                                // already exists; the copy then overwrites it, since
                                // FileOutputStream truncates its target.
                                templateFileDestination.createNewFile();
                                copy(templateFileSource, templateFileDestination);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace(Modelio.err);
            }
        }
    }
    
    /**
     * Copy a file to another
     * 
     * @param in
     *            source file path
     * @param out
     *            destination file path
     * @return the destination file
     * @throws IOException
     */
    private File copy(File in, File out) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        // we do not copy itself
        if (!in.equals(out)) {
            inChannel = new FileInputStream(in).getChannel();
            outChannel = new FileOutputStream(out).getChannel();
            try {
                // Requests a transfer of the whole source, from position 0 for size() bytes, into
                // the destination channel.
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } catch (IOException e) {
                throw e;
            } finally {
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            }
        }
        // Returns the destination whether or not a copy took place.
        return out;
    }
}
