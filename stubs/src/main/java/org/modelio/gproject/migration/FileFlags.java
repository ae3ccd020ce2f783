/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.migration;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import org.modelio.gproject.parts.fragment.AbstractGModelFragment;

/**
 * Flags kept in a file of a fragment run time directory, for example to tell a migration is running.
 */
public class FileFlags {
    private final Path file;

    public FileFlags(AbstractGModelFragment fragment) {
        this.file = fragment.getRuntimeDirectory().resolve("flags.properties");
    }

    /**
     * Writes a "migration.&lt;key&gt;" flag.
     */
    public void putMigrationFlag(String key, String value) throws IOException {
        Properties p = read();
        p.setProperty("migration." + key, value);
        Files.createDirectories(this.file.getParent());
        try (OutputStream out = Files.newOutputStream(this.file)) {
            p.store(out, null);
        }
    }

    private Properties read() throws IOException {
        Properties p = new Properties();
        if (Files.exists(this.file)) {
            try (InputStream in = Files.newInputStream(this.file)) {
                p.load(in);
            }
        }
        return p;
    }
}
