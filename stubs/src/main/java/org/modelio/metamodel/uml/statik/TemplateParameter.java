/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Metaclass TemplateParameter.
 */
public interface TemplateParameter extends GeneralClass {
    ModelElement getType();

    void setType(ModelElement value);

    boolean isIsValueParameter();
}
