/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vstore.exml.resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * A repository file on the local disk.
 */
class LocalFileResource implements IExmlResourceProvider.ExmlResource {
    private final Path path;

    LocalFileResource(Path path) {
        this.path = path;
    }

    @Override
    public InputStream read() throws IOException {
        return Files.newInputStream(this.path);
    }

    @Override
    public OutputStream write() throws IOException {
        Files.createDirectories(this.path.getParent());
        return Files.newOutputStream(this.path);
    }

    @Override
    public void delete() throws IOException {
        Files.deleteIfExists(this.path);
    }

    @Override
    public String getPublicLocation() {
        return this.path.toString();
    }

    @Override
    public String toString() {
        return getPublicLocation();
    }
}
