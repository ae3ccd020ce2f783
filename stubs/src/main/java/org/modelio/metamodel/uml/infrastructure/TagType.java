/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure;

/**
 * Metaclass TagType.
 */
public interface TagType extends ModelElement {
    String getLabelKey();
    void setLabelKey(String value);
    String getParamNumber();
    void setParamNumber(String value);
    boolean isIsQualified();
    void setIsQualified(boolean value);
    Stereotype getOwnerStereotype();
    void setOwnerStereotype(Stereotype value);
    MetaclassReference getOwnerReference();
    void setOwnerReference(MetaclassReference value);
}
