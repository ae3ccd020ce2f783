/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.mda): only the members that the parts call.
 */
package org.modelio.metamodel.mda;

import java.util.List;
import org.modelio.metamodel.uml.infrastructure.AbstractProject;
import org.modelio.metamodel.uml.infrastructure.Profile;

/**
 * Metaclass ModuleComponent.
 */
public interface ModuleComponent extends AbstractProject {
    String getVersion();
    void setVersion(String value);
    List<Profile> getOwnedProfile();
}
