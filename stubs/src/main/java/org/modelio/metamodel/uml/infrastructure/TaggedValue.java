/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure;

import java.util.List;

/**
 * Metaclass TaggedValue.
 */
public interface TaggedValue extends ModelElement {
    TagType getDefinition();

    void setDefinition(TagType value);

    void setAnnoted(ModelElement value);

    List<TagParameter> getActual();
}
