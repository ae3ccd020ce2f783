/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure;

/**
 * Metaclass TagType.
 */
public interface TagType extends ModelElement {
    String getParamNumber();

    void setParamNumber(String value);

    Stereotype getOwnerStereotype();

    void setOwnerStereotype(Stereotype value);

    MetaclassReference getOwnerReference();

    void setOwnerReference(MetaclassReference value);
}
