/*
 * Reports a revert in one fragment as lists of modified, created and deleted elements, plus error
 * messages keyed by element reference.
 */
package com.garvato.modelio.cms.api;

import java.util.List;
import java.util.Map;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Result of a revert in one fragment.
 */
public interface IRevertFragmentResult {
    List<MObject> getModifiedElements();

    List<MObject> getCreatedElements();

    List<MRef> getDeletedElements();

    Map<MRef, String> getElementErrors();
}
