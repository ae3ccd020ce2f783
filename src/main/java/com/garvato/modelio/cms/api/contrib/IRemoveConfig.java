/*
 * Gives contributors the remove setup: batch and process extension flags, elements and files. It
 * mirrors IRemoveCommand without execute.
 */
package com.garvato.modelio.cms.api.contrib;

import java.io.File;
import java.util.Collection;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Configuration of a remove, as the contributors see it.
 */
public interface IRemoveConfig {
    void setBatch(boolean batchMode);

    boolean isBatchMode();

    void setUseProcessExtension(boolean val);

    boolean useProcessExtension();

    IRemoveConfig getConfiguration();

    /**
     * Only elements can be read back; added files have no getter here.
     */
    Collection<MObject> getElements();

    void addElements(Collection<MObject> elementsToRemove);

    void addFiles(Collection<File> files);

    void addElement(MObject elementToRemove);
}
