/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.smkernel.meta.smannotations;

/**
 * Kernel behaviour directives of a dependency.
 */
public enum SmDirective {
    /** The targets are kept, even deleted, while the owner is read only. */
    SMCD_KEEP_DELETED_ON_READONLY,
    /** The dependency is not stored. */
    SMCD_NO_STORE,
    /** The dependency is a shared composition. */
    SMCD_SHARED_COMPONENT
}
