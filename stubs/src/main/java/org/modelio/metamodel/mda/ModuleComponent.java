/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.mda): only the members that the parts call.
 */
package org.modelio.metamodel.mda;

import org.modelio.metamodel.uml.infrastructure.AbstractProject;

/**
 * Metaclass ModuleComponent.
 */
public interface ModuleComponent extends AbstractProject {
    String getVersion();

    void setVersion(String value);
}
