/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure;

import org.modelio.metamodel.mda.ModuleComponent;

/**
 * Metaclass Profile.
 */
public interface Profile extends ModelTree {
    ModuleComponent getOwnerModule();

    void setOwnerModule(ModuleComponent value);
}
