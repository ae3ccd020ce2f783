/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure;

/**
 * Metaclass Dependency.
 */
public interface Dependency extends ModelElement {
    ModelElement getImpacted();

    void setImpacted(ModelElement value);

    ModelElement getDependsOn();

    void setDependsOn(ModelElement value);
}
