/*
 * Represents a project space whose model data lives directly in its own workspace subdirectory, so
 * its data directory and project directory are the same. The constructor looks for a base in that
 * directory (an .ofpx file first, then an exml repository), and getDatabase repeats the lookup
 * later if none was found. deleteContent recursively removes the whole project directory through
 * the inherited delete. The description is read once from .config/project.prefs under the data
 * directory and then cached.
 */
package com.garvato.modelio.internal.app.impl.workspace.model;

import com.garvato.modelio.core.IBase;
import com.garvato.modelio.core.log.LOG;
import com.garvato.modelio.internal.app.InvalidProjectSpaceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Implementation of Project Space
 */
public class ProjectSpace extends AbstractProjectSpace {
    /**
     * Null means the preferences file has not been read yet; after the first getDescription call
     * it is never null again.
     */
    private String description = null;

    /**
     * Contructs a project space.
     * 
     * @param name the name to give to the project space 
     * @param projectLocation the directory containing the project space content
     */
    public ProjectSpace(String name, File projectLocation) throws InvalidProjectSpaceException {
        this.name = name;
        projectDirectory = projectLocation;
        // Left null when the directory holds neither an .ofpx file nor an exml repository;
        // Workspace.refreshProjects keeps only projects whose getDatabase result is non-null.
        database = findBase(projectDirectory);
    }

    @Override
    public IBase getDatabase() {
        // Retries the lookup so a base created after construction is picked up on the next call.
        if (database == null) {
            database = findBase(projectDirectory);
        }
        return database;
    }

    @Override
    public void deleteContent() {
        // The data directory is the project directory itself, so the project folder is removed
        // along with its content.
        delete(getDataDirectory());
    }

    @Override
    public File getDataDirectory() {
        return projectDirectory;
    }

    @Override
    public File getProjectDirectory() {
        return projectDirectory;
    }

    @Override
    public String getDescription() {
        if (description == null) {
            // Lazily read from the project preferences file
            String readDescription = null;
            File configFile = new File(getDataDirectory(), ".config/project.prefs");
            Properties configProperties = new Properties();
            if (configFile.isFile()) {
                InputStream inConfigStream = null;
                try {
                    inConfigStream = new FileInputStream(configFile);
                    configProperties.load(inConfigStream);
                    inConfigStream.close();

                    // A missing key yields null, which is turned into an empty description below.
                    readDescription = configProperties.getProperty("Modelio.Project.Description");
                } catch (FileNotFoundException e) {
                    inConfigStream = null;
                    configProperties = null;
                    LOG.error("org.modelio.app.internal", e);
                } catch (IOException e) {
                    configProperties = null;
                    LOG.error("org.modelio.app.internal", e);
                } finally {
                    try {
                        if (inConfigStream != null) {
                            inConfigStream.close();
                        }
                    } catch (IOException e) {
                        LOG.error("org.modelio.app.internal", e);
                    }
                }
            }
            // An empty string is cached even when the file or key is missing or reading failed, so
            // the file is read at most once and later edits to it are not seen.
            description = readDescription != null ? readDescription : "";
        }
        return description;
    }

}
