package com.garvato.modelio.cms.api.files;

import java.io.File;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * A file associated to a model element (e.g. generated code, embedded document).
 */
public interface IAssociatedFile {
    /**
     * @return the element the file belongs to.
     */
    MRef getRelatedElement();

    /**
     * @return the key of the file for the element.
     */
    String getKey();

    /**
     * @return the file.
     */
    File getFile();
}
