/*
 * Checks the note type name on every edit of the dialog's name field and stores the text in the
 * data model. A name is rejected when it is empty, when it has characters outside the allowed
 * pattern, or when the open project already defines a note type with that name for IModelElement.
 * A rejected name is coloured red and Create is disabled.
 */
package com.garvato.modelio.mda.explorer.wizards.notetype;

import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;

import java.util.regex.Pattern;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

public class NoteTypeNameListener implements ModifyListener
{

    private NoteTypeCreationDialog dialog = null;
    private NoteTypeCreationDataModel dataModel = null;

    /**
     * One or more letters or digits of any script, dots, underscores or spaces. matches() requires
     * the whole string to fit, so "Note v1.2" passes and "a-b" fails.
     */
    private static final Pattern NoteTypeNameNamePattern = Pattern.compile("[\\p{L}\\p{N}\\._ ]+");

    /**
     * Constructor.
     * 
     * @param dialog The note type creation dialog
     * @param dataModel The data model to receive the changes.
     */
    public NoteTypeNameListener(NoteTypeCreationDialog dialog, NoteTypeCreationDataModel dataModel)
    {
        this.dialog = dialog;
        this.dataModel = dataModel;
    }

    @Override
    public void modifyText(ModifyEvent e)
    {
        String noteTypeName = this.dialog.noteTypeNameText.getText();

        // The checks short-circuit in order, so the project lookup runs only for a non-empty name
        // that matches the pattern.
        if ((noteTypeName == null || noteTypeName.equals(""))
                || !this.validateNoteTypeName(noteTypeName)
                || this.noteTypeNameExists(noteTypeName))
        {
            this.dialog.invalidateNoteTypeNameText(true);
            this.dialog.createButton.setEnabled(false);
        }
        else
        {
            this.dialog.invalidateNoteTypeNameText(false);
            this.dialog.createButton.setEnabled(true);
        }

        // The text is stored even when it is rejected. Create stays disabled in that case.
        this.dataModel.setNoteTypeName(noteTypeName);
    }

    private boolean noteTypeNameExists(String noteTypeName)
    {

        IModelingSession session = MdaExplorer.getInstance().getModelingSession();
        IProject project = session.getModel().getProject();

        try
        {
            // getNoteType signals absence with NoteTypeNotFoundException, so reaching the next
            // line means the name is already taken.
            project.getNoteType(IModelElement.class, noteTypeName);
            return true;

        }
        catch (NoteTypeNotFoundException noteTypeExp)
        {
            return false;

        }

    }

    protected boolean validateNoteTypeName(String name)
    {
        return NoteTypeNameNamePattern.matcher(name).matches();

    }
}
