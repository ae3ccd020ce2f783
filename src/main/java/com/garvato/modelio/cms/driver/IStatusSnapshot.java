package com.garvato.modelio.cms.driver;

import java.io.File;
import java.util.Map;

import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Get a diff of the differences this repository has with regard to the remote repository.
 */
public interface IStatusSnapshot {

    /**
     * Get statuses of current element
     * 
     * @param ref the element
     * @return an ICmsStatus object containing mapped elements.
     */
    ICmsStatus get(MRef ref);

    /**
     * Get statuses of current elements
     * 
     * @return a map
     */
    Map<MRef, ICmsStatus> getAll();

    /**
     * Get statuses of current file
     * 
     * @param f the file
     * @return an ICmsStatus object containing mapped elements.
     */
    ICmsStatus get(File f);

    /**
     * Get statuses of current files
     * 
     * @return a map
     */
    Map<File, ICmsStatus> getAllFiles();

}
