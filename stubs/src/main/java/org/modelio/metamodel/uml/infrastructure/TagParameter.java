/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure;

/**
 * Metaclass TagParameter.
 */
public interface TagParameter extends Element {
    String getValue();

    void setValue(String value);

    void setAnnoted(TaggedValue value);
}
