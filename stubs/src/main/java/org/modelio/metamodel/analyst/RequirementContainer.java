/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.analyst): only the members that the parts call.
 */
package org.modelio.metamodel.analyst;

/**
 * Metaclass RequirementContainer.
 */
public interface RequirementContainer extends AnalystContainer {
    void setOwnerProject(AnalystProject value);
}
