/*
 * Reads, writes and deletes one file at a fixed path as an EXML resource, with no caching; every
 * call goes straight to the file system.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl.repository;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.modelio.vstore.exml.resource.IExmlResourceProvider;

public class LocalResource implements IExmlResourceProvider.ExmlResource
{
    private Path p;

    public LocalResource(Path p)
    {
        this.p = p;
    }

    @Override
    public InputStream read() throws IOException
    {
        // A missing file or a directory reads as null instead of throwing.
        if (! Files.isRegularFile(this.p))
            return null;
        return Files.newInputStream(this.p);
    }

    public OutputStream write() throws IOException
    {
        // Opened with default options, so the file is created or truncated.
        return Files.newOutputStream(this.p);
    }

    @Override
    public void delete() throws IOException
    {
        Files.deleteIfExists(this.p);
    }

    @Override
    public String getPublicLocation()
    {
        return this.p.toString();
    }

}
