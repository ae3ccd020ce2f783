/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.core;

/**
 * What the user may do with a project part.
 */
public enum GAccessRights {
    READ_ONLY(false),
    EDITABLE(true);

    private final boolean editable;

    GAccessRights(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return this.editable;
    }
}
