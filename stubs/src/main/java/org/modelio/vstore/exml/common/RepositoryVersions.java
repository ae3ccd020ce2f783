/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vstore.exml.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The storage format version of a repository, kept in a small properties file.
 */
public class RepositoryVersions {
    /** The format this platform writes. */
    public static final int CURRENT_FORMAT = 3;

    private static final String FORMAT_KEY = "format";

    private final int repositoryFormat;

    public RepositoryVersions(int repositoryFormat) {
        this.repositoryFormat = repositoryFormat;
    }

    public int getRepositoryFormat() {
        return this.repositoryFormat;
    }

    /**
     * Reads the format version.
     * @throws IOException if it cannot be read
     */
    public static RepositoryVersions read(InputStream in) throws IOException {
        Properties p = new Properties();
        p.load(in);
        String v = p.getProperty(FORMAT_KEY);
        if (v == null) {
            throw new IOException("No repository format version.");
        }
        try {
            return new RepositoryVersions(Integer.parseInt(v.trim()));
        } catch (NumberFormatException e) {
            throw new IOException("Invalid repository format version: '" + v + "'.", e);
        }
    }

    public void write(OutputStream out) throws IOException {
        Properties p = new Properties();
        p.setProperty(FORMAT_KEY, Integer.toString(this.repositoryFormat));
        p.store(out, null);
    }

    @Override
    public String toString() {
        return Integer.toString(this.repositoryFormat);
    }
}
