package com.garvato.modelio.internal.app.impl.workspace.model;

import com.garvato.modelio.core.ExmlRepository;
import com.garvato.modelio.core.IBase;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.internal.app.IProjectSpace;

import java.io.File;
import java.util.Collection;

/**
 * Abstract class implementing common methods for {@link IProjectSpace}.
 */
public abstract class AbstractProjectSpace implements IProjectSpace, Comparable<IProjectSpace> {

    /**
     * The database.
     */
    protected IBase database;

    /**
     * The project space name.
     */
    protected String name;

    /**
     * True if the project space is opened.
     */
    protected boolean opened;

    /**
     *  The directory holding project space .ofpx file.
     */
    protected File projectDirectory;

    /**
     * Only the flag changes; no file or database is touched.
     */
    @Override
    public void close() {
        this.opened = false;
    }

    @Override
    public int compareTo(IProjectSpace o) {
        // Orders project spaces by name, case-sensitively. The workspace keeps them in a TreeSet,
        // so two spaces with equal names count as one entry.
        return this.name.compareTo(o.getName());
    }

    @Override
    public void open() {
        this.opened = true;
    }

    /**
     * Recursively delete a file or a directory.
     * 
     * @param file
     *            The file to delete.
     */
    @Override
    public void delete(File file) {
        // Children are removed before their directory, because File.delete only removes empty
        // directories. A path that is neither a file nor a directory is left alone.
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            for (final File subFile : file.listFiles()) {
                delete(subFile);
            }
            file.delete();
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOpened() {
        return this.opened;
    }

    /**
     * Only the first .ofpx returned by listFiles is used. Its order is unspecified, so with
     * several .ofpx files the choice is arbitrary.
     */
    private OfpFile findOfpFile(File directory) {
        Collection<File> projectFiles = BaseFinder.getOfpx(directory);
        if (projectFiles != null && !projectFiles.isEmpty()) {
            return new OfpFile(projectFiles.iterator().next());
        }
        return null;
    }

    /**
     * Find the base in the given directory.
     * 
     * @param directory
     *            The directory that may contain the database.
     * @return null if directory does not contain a base, otherwise return a valid
     *         {@link IBase}.
     */
    protected IBase findBase(final File directory) {
        // An .ofpx file wins over an exml repository when a directory holds both.
        IBase ret = findOfpFile(directory);
        if (ret != null){
            return ret;
        }

        File reposPath = BaseFinder.getExmlRepository(directory);
        if (reposPath != null){
            return new ExmlRepository(reposPath);
        }
        return null;
    }

}
