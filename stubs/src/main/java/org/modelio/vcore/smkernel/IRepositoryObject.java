/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.smkernel;

/**
 * The storage handle a repository gives the objects it stores.
 */
public interface IRepositoryObject {
    /**
     * @return the identifier of the repository in its session.
     */
    byte getRepositoryId();

    /**
     * @param obj an object
     * @return true if the object is stored by this handle's repository
     */
    boolean isStored(SmObjectImpl obj);

    /**
     * @return true if the object changed since it was last saved
     */
    boolean isDirty(SmObjectImpl obj);

    /**
     * Tells an attribute of a stored object changed.
     * @param obj the object
     * @param att the attribute
     * @param oldValue the value before, for attributes kept as flags
     */
    void attModified(SmObjectImpl obj, org.modelio.vcore.smkernel.meta.SmAttribute att, long oldValue);
}
