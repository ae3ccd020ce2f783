/*
 * Stand-in for the host platform (model kernel API, org.modelio.vcore.smkernel.mapi): only the members that the parts call.
 */
package org.modelio.vcore.smkernel.mapi;

import java.util.List;

/**
 * Every model object: what the kernel knows of it whatever its metaclass.
 */
public interface MObject {
    String getName();

    String getUuid();

    MClass getMClass();

    MObject getCompositionOwner();

    List<? extends MObject> getCompositionChildren();

    void delete();

    boolean isDeleted();

    boolean isValid();

    boolean isShell();

    boolean isModifiable();

    MStatus getStatus();

    Object mGet(MAttribute att);

    void mSet(MAttribute att, Object value);

    List<MObject> mGet(MDependency dep);

    void setName(String value);

    MStatus getStatusLazy();
}
