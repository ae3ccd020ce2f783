/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.ramc.core.packaging;

import java.nio.file.Path;
import java.util.Objects;
import java.util.Set;

/**
 * Adds files to a model component being packaged.
 */
public interface IModelComponentContributor {
    /** A file to put in the component, with its path in the archive. */
    class ExportedFileEntry {
        private final Path path;

        private final String exportPath;

        public ExportedFileEntry(Path path, String exportPath) {
            this.path = path;
            this.exportPath = exportPath;
        }

        public Path getPath() {
            return this.path;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof ExportedFileEntry && Objects.equals(this.path, ((ExportedFileEntry) obj).path)
                    && Objects.equals(this.exportPath, ((ExportedFileEntry) obj).exportPath);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.path, this.exportPath);
        }
    }

    Set<ExportedFileEntry> getFiles();
}
