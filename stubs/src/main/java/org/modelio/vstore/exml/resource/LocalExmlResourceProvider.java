/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vstore.exml.resource;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.stream.Stream;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

/**
 * Resource provider of a repository in a local directory; the indexes go in a run time directory.
 */
public class LocalExmlResourceProvider extends AbstractExmlResourceProvider {
    private final Path repositoryPath;

    private final Path runtimePath;

    private final String name;

    public LocalExmlResourceProvider(Path repositoryPath, Path runtimePath, String name) {
        this.repositoryPath = repositoryPath;
        this.runtimePath = runtimePath;
        this.name = name;
    }

    public Path getRepositoryPath() {
        return this.repositoryPath;
    }

    @Override
    protected void doCreateRepository(MMetamodel metamodel) throws IOException {
        Files.createDirectories(this.repositoryPath.resolve(IExmlRepositoryGeometry.MODEL_DIR));
        Files.createDirectories(this.repositoryPath.resolve(IExmlRepositoryGeometry.LOCAL_DIR));
        Files.createDirectories(this.repositoryPath.resolve(IExmlRepositoryGeometry.BLOBS_DIR));
        Files.createDirectories(this.repositoryPath.resolve(IExmlRepositoryGeometry.ADMIN_DIR));
    }

    @Override
    public void close() {
        // nothing held open
    }

    @Override
    public void commit() {
        // files are written in place
    }

    @Override
    public boolean exists() {
        return Files.isRegularFile(this.repositoryPath.resolve(FORMAT_FILE));
    }

    @Override
    public ExmlResource getRelativePathResource(String relativePath) {
        return new LocalFileResource(this.repositoryPath.resolve(relativePath));
    }

    @Override
    public Collection<ExmlResource> getAllResources(IModelioProgress monitor) throws IOException {
        return list(this.repositoryPath.resolve(IExmlRepositoryGeometry.MODEL_DIR));
    }

    @Override
    public Collection<ExmlResource> getAllBlobs(IModelioProgress monitor) throws IOException {
        return list(this.repositoryPath.resolve(IExmlRepositoryGeometry.BLOBS_DIR));
    }

    private static Collection<ExmlResource> list(Path dir) throws IOException {
        Collection<ExmlResource> ret = new ArrayList<>();
        if (Files.isDirectory(dir)) {
            try (Stream<Path> s = Files.walk(dir)) {
                s.filter(Files::isRegularFile).forEach(p -> ret.add(new LocalFileResource(p)));
            }
        }
        return ret;
    }

    @Override
    public void buildIndexes(IModelioProgress monitor) throws IOException {
        Files.createDirectories(this.runtimePath);
    }

    @Override
    public File getIndexAccessPath() {
        return this.runtimePath.resolve("index").toFile();
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getStamp() throws IOException {
        Path p = this.repositoryPath.resolve(IExmlRepositoryGeometry.ADMIN_DIR).resolve("stamp.dat");
        return Files.exists(p) ? new String(Files.readAllBytes(p), java.nio.charset.StandardCharsets.UTF_8).trim() : "";
    }

    @Override
    public void writeStamp() throws IOException {
        Path p = this.repositoryPath.resolve(IExmlRepositoryGeometry.ADMIN_DIR).resolve("stamp.dat");
        Files.createDirectories(p.getParent());
        try (OutputStream out = Files.newOutputStream(p)) {
            out.write(java.util.UUID.randomUUID().toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    @Override
    public URI getURI() {
        return this.repositoryPath.toUri();
    }

    @Override
    public boolean isWriteable() {
        return Files.isWritable(this.repositoryPath);
    }

    @Override
    public boolean isBrowsable() {
        return true;
    }
}
