/*
 * Represents a project space whose workspace subdirectory holds only a .redir file; the first line
 * of that file is the path of the real data directory elsewhere. The constructor reads that path
 * and checks it. If the file cannot be read, is empty, or names something that is not an existing
 * writable directory, it throws InvalidProjectSpaceException. It then looks up the base in the
 * redirected directory. getDataDirectory returns the redirected directory and getProjectDirectory
 * the workspace subdirectory, and deleteContent empties the first and removes the second. The
 * description is cached as in ProjectSpace, but it is read from the redirected directory.
 */
package com.garvato.modelio.internal.app.impl.workspace.model;

import com.garvato.modelio.core.IBase;
import com.garvato.modelio.internal.app.InvalidProjectSpaceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class RedirectedProjectSpace extends AbstractProjectSpace {

    /**
     * Redirected data directory, assigned only after the validation checks below pass.
     */
    private File redirectory;
    /**
     * Modelio project description.
     */
    private String description = null;

    public RedirectedProjectSpace(String name, File projectDirectory) throws InvalidProjectSpaceException {
        this.name = name;
        this.projectDirectory = projectDirectory;

        File redir = new File(projectDirectory, ".redir");
        String redirectedPath = null;
        try {
            // A missing .redir file raises FileNotFoundException, an IOException, so it also ends
            // up as InvalidProjectSpaceException.
            BufferedReader reader = new BufferedReader(new FileReader(redir));
            try {
                // Only the first line is used; an empty file gives null and is rejected just
                // below.
                redirectedPath = reader.readLine();
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new InvalidProjectSpaceException();
        }

        if (redirectedPath == null) {
            throw new InvalidProjectSpaceException();
        }

        File redirectionDir = new File(redirectedPath);

        if (!redirectionDir.exists() || !redirectionDir.isDirectory() || !redirectionDir.canWrite()) {
            throw new InvalidProjectSpaceException();
        }

        redirectory = redirectionDir;
        // May be null if the redirected directory has no .ofpx file or exml repository yet;
        // getDatabase retries later.
        database = findBase(redirectory);
    }

    @Override
    public void deleteContent() {
        // The redirected directory's children are deleted but the directory itself is kept; then
        // the workspace-side folder holding .redir is removed recursively.
        deleteDataContent(getDataDirectory());
        super.delete(getProjectDirectory());
    }

    private void deleteDataContent(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            for (int i = 0; i < files.length; i++) {
                this.delete(files[i]);
            }
        }
    }

    @Override
    public File getDataDirectory() {
        return this.redirectory;
    }

    @Override
    public String getDescription() {
        if (description == null) {
            // Lazily read from the project preferences file
            String readDescription = null;
            // Preferences come from the redirected data directory, not from the workspace folder
            // that holds .redir.
            File configFile = new File(getDataDirectory(), ".config/project.prefs");
            Properties configProperties = new Properties();
            if (configFile.isFile()) {
                InputStream inConfigStream = null;
                try {
                    inConfigStream = new FileInputStream(configFile);
                    configProperties.load(inConfigStream);
                    inConfigStream.close();

                    readDescription = configProperties.getProperty("Modelio.Project.Description");
                } catch (FileNotFoundException e) {
                    inConfigStream = null;
                    configProperties = null;
                    e.printStackTrace();
                } catch (IOException e) {
                    configProperties = null;
                    e.printStackTrace();
                } finally {
                    try {
                        if (inConfigStream != null) {
                            inConfigStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Caching an empty string means a missing file or key is not looked up again.
            description = readDescription != null ? readDescription : "";
        }
        return description;
    }

    @Override
    public com.garvato.modelio.core.IBase getDatabase() {
        if (database == null) {
            // The retry searches the redirected directory, matching the constructor.
            database = findBase(redirectory);
        }
        return database;
    }

    @Override
    public File getProjectDirectory() {
        return projectDirectory;
    }
}
