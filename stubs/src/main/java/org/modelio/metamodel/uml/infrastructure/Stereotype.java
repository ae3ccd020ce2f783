/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure;

import java.util.List;

/**
 * Metaclass Stereotype.
 */
public interface Stereotype extends ModelElement {
    String getBaseClassName();
    void setBaseClassName(String value);
    String getLabelKey();
    void setLabelKey(String value);
    boolean isIsAbstract();
    void setIsAbstract(boolean value);
    Stereotype getParent();
    void setParent(Stereotype value);
    List<Stereotype> getChild();
    Profile getOwner();
    void setOwner(Profile value);
    List<TagType> getDefinedTagType();
    List<NoteType> getDefinedNoteType();
    List<ModelElement> getExtendedElement();
}
