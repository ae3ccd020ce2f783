/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vstore.exml.resource.migration;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.model.spi.mm.IMigrationReporter;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vstore.exml.common.RepositoryVersions;
import org.modelio.vstore.exml.resource.AbstractExmlResourceProvider;

/**
 * Migrates the file layout of a repository from a format version to another, then writes the new version. The file
 * operations are protected methods, so that a subclass can make them through a version control tool.
 */
public class RepositoryFormatMigrator {
    private final Path repositoryPath;

    private final MMetamodel metamodel;

    private final IMigrationReporter reporter;

    private final int sourceFormat;

    private final int targetFormat;

    public RepositoryFormatMigrator(Path repositoryPath, MMetamodel metamodel, IMigrationReporter reporter, int sourceFormat, int targetFormat) {
        this.repositoryPath = repositoryPath;
        this.metamodel = metamodel;
        this.reporter = reporter;
        this.sourceFormat = sourceFormat;
        this.targetFormat = targetFormat;
    }

    /**
     * Writes the target format version (the layouts of the versions this platform knows are the same).
     */
    public void execute(IModelioProgress monitor) throws IOException {
        if (this.sourceFormat == this.targetFormat) {
            return;
        }
        getLogger().printf("Migrating '%s' repository format from %d to %d.%n", this.repositoryPath, this.sourceFormat, this.targetFormat);
        Path versionFile = this.repositoryPath.resolve(AbstractExmlResourceProvider.FORMAT_FILE);
        if (!Files.isDirectory(versionFile.getParent())) {
            createNewDirectory(versionFile.getParent());
        }
        try (OutputStream out = Files.newOutputStream(versionFile)) {
            new RepositoryVersions(this.targetFormat).write(out);
        }
    }

    protected void createNewDirectory(Path newDir) throws IOException {
        Files.createDirectories(newDir);
    }

    /**
     * @return true if the directory was deleted
     */
    protected boolean deleteDirectory(Path oldDir) throws IOException {
        if (!Files.exists(oldDir)) {
            return false;
        }
        FileUtils.delete(oldDir);
        return true;
    }

    protected void moveFile(Path fromPath, Path targetPath) throws IOException {
        Files.createDirectories(targetPath.getParent());
        Files.move(fromPath, targetPath);
    }

    protected Path getRepositoryPath() {
        return this.repositoryPath;
    }

    protected MMetamodel getMetamodel() {
        return this.metamodel;
    }

    protected IMigrationReporter getReporter() {
        return this.reporter;
    }

    protected IMigrationReporter.IMigrationLogger getLogger() {
        return this.reporter.getLogger();
    }
}
