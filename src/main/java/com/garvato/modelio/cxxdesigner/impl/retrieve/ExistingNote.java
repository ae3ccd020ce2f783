/*
 * Holds the type and new text of a note already in the model, identified by its id. inject looks
 * that note up in the session and overwrites its content, and it does nothing when no note has
 * that id.
 */
package com.garvato.modelio.cxxdesigner.impl.retrieve;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;

/**
 * Describes an existing note whose content is updated during the retrieve operation.
 * 
 */
public class ExistingNote extends NoteData {

    public String noteId = null;

    public ExistingNote(String noteType, String noteContent, String noteId) {
        super(noteType, noteContent);
        this.noteId = noteId;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    @Override
    public String toString() {
        return "ExistingNote : type=\"" + noteType + "\" id=\"" + noteId + "\"";
    }

    @Override
    public void inject(IModelingSession session, IModelElement elementToRetrieve) {
        // The lookup searches the "Note" metaclass, and the cast expects the id to name a note.
        INote theNote = (INote) session.findElementById("Note", noteId);
        if (theNote != null) {
            theNote.setContent(noteContent);
        }
    }
}
