/*
 * Previews a revert within one repository: elements to delete or modify, references to undelete,
 * blobs and associated files.
 */
package com.garvato.modelio.cms.api;

import java.io.File;
import java.util.Collection;
import java.util.Set;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * What a revert will do in one fragment.
 */
public interface IRevertFragmentDetail {
    Set<MObject> getDeletedElements();

    /**
     * These are given as references, unlike the deleted and modified object sets.
     */
    Set<MRef> getUndeletedElements();

    Set<MObject> getModifiedElements();

    Set<String> getUndeletedBlobs();

    Collection<File> getAssociatedFiles();

    IRepository getRepository();
}
