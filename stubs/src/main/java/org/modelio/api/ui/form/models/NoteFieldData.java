package org.modelio.api.ui.form.models;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.NoteType;

/**
 * Stand-in for the host platform's {@code org.modelio.api.ui.form.models.NoteFieldData} (not in this repo): only what the parts call.
 * The content of an element's note of a given module and note type name; setting it writes (or
 * creates) the note in a transaction of the session.
 */
public class NoteFieldData implements IFormFieldData {
    private final IModelingSession session;

    private final ModelElement element;

    private final String moduleName;

    private final String noteTypeName;

    public NoteFieldData(IModelingSession session, ModelElement element, String moduleName, String noteTypeName) {
        this.session = session;
        this.element = element;
        this.moduleName = moduleName;
        this.noteTypeName = noteTypeName;
    }

    @Override
    public String getName() {
        return this.noteTypeName;
    }

    /**
     * @return the note's content, or an empty text when the element has no such note.
     */
    @Override
    public Object getValue() {
        Note note = findNote();
        return note != null && note.getContent() != null ? note.getContent() : "";
    }

    @Override
    public void setValue(Object value) {
        String content = value != null ? value.toString() : "";
        try (ITransaction t = this.session.createTransaction("Set " + this.noteTypeName + " note")) {
            Note note = findNote();
            if (note != null) {
                note.setContent(content);
            } else {
                this.session.getModel().createNote(this.moduleName, this.noteTypeName, this.element, content);
            }
            t.commit();
        } catch (ExtensionNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public IFormFieldType getType() {
        return new TextFieldType(this.noteTypeName);
    }

    private Note findNote() {
        NoteType type = this.session.getMetamodelExtensions().getNoteType(this.moduleName, this.noteTypeName, this.element.getMClass());
        for (Note note : this.element.getDescriptor()) {
            if (type != null && type.equals(note.getModel())) {
                return note;
            }
        }
        return null;
    }
}
