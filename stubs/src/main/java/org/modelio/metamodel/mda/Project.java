/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.mda): only the members that the parts call.
 */
package org.modelio.metamodel.mda;

import java.util.List;
import org.modelio.metamodel.uml.infrastructure.AbstractProject;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Metaclass Project.
 */
public interface Project extends AbstractProject {
    List<Package> getModel();
}
