/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.model.api;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Gives new model objects a name.
 */
public interface IElementNamer {
    /**
     * @return a name for the object, not used by the other objects of the same owner
     */
    String getUniqueName(MObject obj);

    /**
     * @return the base name, numbered if needed so that no other object of the same owner has it
     */
    String getUniqueName(String baseName, MObject obj);
}
