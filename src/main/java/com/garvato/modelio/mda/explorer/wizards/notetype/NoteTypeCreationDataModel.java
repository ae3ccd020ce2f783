/*
 * Holds the note type name and description that the dialog's listeners write and
 * CreateNoteTypeHandler reads after the dialog closes. Both values start as empty strings rather
 * than null.
 */
package com.garvato.modelio.mda.explorer.wizards.notetype;

public class NoteTypeCreationDataModel
{
    private String noteTypeName = "";
    private String noteTypeDescription = "";

    public NoteTypeCreationDataModel()
    {
    }

    public void setNoteTypeName(String noteTypeName)
    {
        this.noteTypeName = noteTypeName;

    }

    public String getNoteTypeName()
    {
        return noteTypeName;
    }

    public void setNoteTypeDescription(String noteTypeDescription)
    {
        this.noteTypeDescription = noteTypeDescription;
    }

    public String getNoteTypeDescription()
    {
        return noteTypeDescription;
    }

}
