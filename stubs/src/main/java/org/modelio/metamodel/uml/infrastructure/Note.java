/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure;

/**
 * Metaclass Note.
 */
public interface Note extends ModelElement {
    String getContent();

    void setContent(String value);

    NoteType getModel();

    void setModel(NoteType value);

    void setSubject(ModelElement value);
}
