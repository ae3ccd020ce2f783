package com.garvato.modelio.mdainfra.mdacs.store;

import com.garvato.modelio.api.mdac.MdacException;

import java.io.File;
import java.io.IOException;

/**
 * A module archive (.jmdac, .mdac): one or more modules, each in a folder of its own name holding
 * its module.xml and its files.
 */
public interface IMdacArchive {
    File getPath();

    /**
     * @return the modules of the archive, read from their module.xml
     * @throws MdacException if the archive cannot be read or holds no module.xml
     */
    Manifest getManifest() throws MdacException;

    /**
     * Extracts the whole archive into the given directory (the project "mda" directory).
     */
    void extract(File directory) throws IOException;
}
