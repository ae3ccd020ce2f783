package com.garvato.modelio.cxxdesigner.impl.retrieve;

/**
 * The type and content of a note read back from a modifiable zone of a generated file.
 */
public abstract class NoteData implements IRetrieveData {

    public String noteType = null;

    public String noteContent = null;

    public NoteData(String noteType, String noteContent) {
        this.noteType = noteType;
        this.noteContent = noteContent;
    }

    public String getNoteType() {
        return this.noteType;
    }

    public String getNoteContent() {
        return this.noteContent;
    }
}
