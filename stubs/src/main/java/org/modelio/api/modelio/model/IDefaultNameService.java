package org.modelio.api.modelio.model;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's default name service (not in this repo): names a new element.
 */
public interface IDefaultNameService {
    /**
     * Names the element after the base name, followed by a number when another element of the
     * same owner already bears that name.
     */
    void setDefaultName(MObject element, String baseName);

    /**
     * Names the element after its metaclass, as {@link #setDefaultName(MObject, String)} does.
     */
    default void setDefaultName(MObject element) {
        setDefaultName(element, element.getMClass().getName());
    }
}
