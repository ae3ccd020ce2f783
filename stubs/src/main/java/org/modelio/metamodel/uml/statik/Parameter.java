/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

/**
 * Metaclass Parameter.
 */
public interface Parameter extends UmlModelElement {
    GeneralClass getType();

    void setType(GeneralClass value);

    String getMultiplicityMin();

    void setMultiplicityMin(String value);

    String getMultiplicityMax();

    void setMultiplicityMax(String value);

    String getDefaultValue();

    void setDefaultValue(String value);

    void setComposed(Operation value);

    void setReturned(Operation value);

    PassingMode getParameterPassing();

    void setParameterPassing(PassingMode value);
}
