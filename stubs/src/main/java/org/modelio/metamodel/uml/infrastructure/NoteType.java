/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure;

/**
 * Metaclass NoteType.
 */
public interface NoteType extends ModelElement {
    Stereotype getOwnerStereotype();

    void setOwnerStereotype(Stereotype value);

    MetaclassReference getOwnerReference();

    void setOwnerReference(MetaclassReference value);
}
