/*
 * Stand-in for the host platform (model kernel API, org.modelio.vcore.smkernel.mapi): only the members that the parts call.
 */
package org.modelio.vcore.smkernel.mapi;

/**
 * Status of a model object (modifiable, shell, deleted...).
 */
public interface MStatus {
    boolean isModifiable();

    boolean isShell();

    boolean isDeleted();

    boolean isRamc();

    boolean isCmsManaged();

    boolean isCmsToAdd();

    boolean isCmsToDelete();

    boolean isCmsReadOnly();

    boolean isCmsModified();

    boolean isCmsConflict();

    boolean isDirty();

    boolean isLockingNeeded();

    boolean isUserWrite();

    boolean isWrite();

    boolean isPersistedRemotely();
}
