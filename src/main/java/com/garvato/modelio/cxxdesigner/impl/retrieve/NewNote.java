/*
 * Holds a note's type and text, plus the id of the model element that should own the note. inject
 * finds that element in the session and puts the text on it under the given note type.
 */
package com.garvato.modelio.cxxdesigner.impl.retrieve;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;

/**
 * Describes a new note to create during the retrieve operation.
 * 
 */
public class NewNote extends NoteData {

    public String parentId = null;

    public NewNote(String noteType, String noteContent, String parentId) {
        super(noteType, noteContent);
        this.parentId = parentId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public String toString() {
        return "NewNote : type=\"" + noteType + "\" parent=\"" + parentId + "\"";
    }

    @Override
    public void inject(IModelingSession session, IModelElement elementToRetrieve) {
        IModelElement parentElement = (IModelElement) session.findElementById("ModelElement", parentId);
        // Nothing is written when the parent is missing or the text is empty, so empty retrieved
        // notes never create notes.
        if ((parentElement != null) && (!noteContent.isEmpty())) {
            try {
                parentElement.putNoteContent(noteType, noteContent);
            } catch (NoteTypeNotFoundException e) {
                // An unknown note type is reported on the Modelio error stream instead of
                // propagating, so the remaining data can still be injected.
                Modelio.err.println(CxxMessages.getString("Error.NoteTypeNotFoundWithName", noteType));
            }
        }
    }
}
