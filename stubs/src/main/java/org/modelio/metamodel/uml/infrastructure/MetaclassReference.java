/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure;

import java.util.List;

/**
 * Metaclass MetaclassReference.
 */
public interface MetaclassReference extends ModelElement {
    String getReferencedClassName();

    void setReferencedClassName(String value);

    Profile getOwnerProfile();

    void setOwnerProfile(Profile value);

    List<TagType> getDefinedTagType();

    List<NoteType> getDefinedNoteType();
}
