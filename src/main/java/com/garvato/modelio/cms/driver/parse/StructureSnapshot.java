package com.garvato.modelio.cms.driver.parse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vstore.exml.resource.ExmlFileAccess;

/**
 * Reads the structure of the CMS nodes from the files of a working copy.
 */
public class StructureSnapshot {
    private final ExmlFileAccess files;

    /**
     * @param files the working copy files.
     */
    public StructureSnapshot(ExmlFileAccess files) {
        this.files = files;
    }

    /**
     * @param ref a CMS node.
     * @return its structure, read from its file.
     * @throws IOException if the file is missing or cannot be read.
     */
    public CmsNodeStruct getNode(MRef ref) throws IOException {
        File f = this.files.getExmlFile(ref);
        if (!f.isFile()) {
            throw new FileNotFoundException(f.getPath());
        }
        return getNode(f, this.files.getLocalExmlFile(ref));
    }

    /**
     * @param exmlFile the file of a CMS node.
     * @param localExmlFile its local file, may be null.
     * @return the node structure, the local file adding its local components; null if the node file doesn't exist.
     * @throws IOException if a file cannot be read.
     */
    public CmsNodeStruct getNode(File exmlFile, File localExmlFile) throws IOException {
        if (!exmlFile.isFile()) {
            return null;
        }
        CmsNodeStruct ret = new CmsNodeStruct();
        try (InputStream in = Files.newInputStream(exmlFile.toPath())) {
            ret.readFrom(in);
        }
        if (localExmlFile != null && localExmlFile.isFile()) {
            try (InputStream in = Files.newInputStream(localExmlFile.toPath())) {
                ret.readFrom(in);
            }
        }
        return ret;
    }
}
