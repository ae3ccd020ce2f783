package com.garvato.modelio.internal.app.impl.workspace.model;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Utility class helping finding various Base implementation
 *
 */
public class BaseFinder {
    /**
     * Checks whether the given directory hold .ofpx files.
     * 
     * @param file the file to test
     * @return {@code true} if a directory is holding at least 1 .ofpx.
     */
    public static boolean containsAnOfpx(File file) {
        // getOfpx never returns null, so isEmpty can be called directly.
        return !getOfpx(file).isEmpty();
    }

    /**
     * @param directory the directory to search
     * @return a {@link Collection} of {@link File} containing the .ofpx files, found in the given directory.
     */
    public static Collection<File> getOfpx(File directory) {
        // The match is a case-sensitive suffix test on the name only, so a subdirectory named
        // "x.ofpx" also counts.
        FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(final File pathname) {
                return pathname.getName().endsWith(".ofpx");
            }
        };

        // listFiles gives null when the path is not a directory or cannot be read. That case
        // becomes an empty list. Arrays.asList yields a fixed-size list, so callers cannot add to
        // the result.
        File[] projectFiles = directory.listFiles(filter);
        if (projectFiles != null) {
            return Arrays.asList(projectFiles);
        }
        return new ArrayList<File>();
    }

    /**
     * Checks whether the given directory hold .exml repository.
     * @param file the file to test
     * @return {@code true} if a directory is holding at least 1 .exml.
     */
    public static boolean containsAnExmlRepository(File file) {
        if (getExmlRepository(file) != null)
            return true;
        else
            return false;
    }

    /**
     * @param directory the directory that may contain the repository
     * @return the repository directory if directory points to a valid repository, otherwise return null
     */
    public static File getExmlRepository(File directory) {
        // Expected layout is <directory>/model/Project holding at least one .exml file. The
        // "model" directory is returned, not "Project".
        File reposPath = new File(directory, "model"); // TODO une constante
        File projectDirPath = new File(reposPath, "Project");
        if (!projectDirPath.isDirectory())
            return null;

        FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(final File pathname) {
                return pathname.getName().endsWith(".exml");
            }
        };

        File[] projectFiles = projectDirPath.listFiles(filter);
        if (projectFiles == null || projectFiles.length <= 0)
            return null;
        else
            return reposPath;
    }

}
