package com.garvato.modelio.mda.explorer.wizards.notetype;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Copies the description field into the data model on every edit. No validation is done, so any
 * text, including empty text, is accepted.
 */
public class NoteTypeDescriptionListener implements ModifyListener
{

    private NoteTypeCreationDialog dialog = null;
    private NoteTypeCreationDataModel dataModel = null;

    /**
     * Constructor.
     * 
     * @param dialog The note type creation dialog
     * @param dataModel The data model to receive the changes.
     */
    public NoteTypeDescriptionListener(NoteTypeCreationDialog dialog,
            NoteTypeCreationDataModel dataModel)
    {
        this.dialog = dialog;
        this.dataModel = dataModel;
    }

    @Override
    public void modifyText(ModifyEvent e)
    {
        String noteTypeDescription = this.dialog.descriptionText.getText();
        this.dataModel.setNoteTypeDescription(noteTypeDescription);
    }
}
