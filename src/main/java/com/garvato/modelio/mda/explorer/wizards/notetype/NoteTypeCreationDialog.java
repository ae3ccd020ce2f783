/*
 * Modal dialog for entering a new note type's name and description. Its content area lays out a
 * tip label, a name field and a description field in two columns. Each field gets a listener that
 * copies its text into the shared NoteTypeCreationDataModel. The Create button starts disabled,
 * and NoteTypeNameListener switches it and recolours the name text through
 * invalidateNoteTypeNameText as the name is typed.
 */
package com.garvato.modelio.mda.explorer.wizards.notetype;

import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.api.ui.UIColor;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class NoteTypeCreationDialog extends ModelioDialog
{
    private NoteTypeCreationDataModel dataModel = null;

    protected Button createButton = null;
    protected Text noteTypeNameText = null;
    protected Text descriptionText = null;

    /**
     * Constructor.
     * 
     * @param parentShell The parent shell, or <code>null</code> to create a top-level shell
     * @param dataModel
     */
    public NoteTypeCreationDialog(Shell parentShell, NoteTypeCreationDataModel dataModel)
    {
        super(parentShell);
        this.dataModel = dataModel;
    }

    @Override
    public void addButtonsInButtonBar(Composite parent)
    {
        // Create uses OK_ID, which is the code the handler checks for confirmation, and it is the
        // default button. It stays disabled while the name field is empty or the name is rejected.
        this.createButton = this.createButton(parent, IDialogConstants.OK_ID,
                MdaExplorer.I18N.getString("NoteTypeCreationDialog.Create"), true);
        this.createButton.setEnabled(false);

        this.createButton(parent, IDialogConstants.CANCEL_ID,
                MdaExplorer.I18N.getString("NoteTypeCreationDialog.Cancel"), false);
    }

    @Override
    public Control createContentArea(Composite parent)
    {
        Composite area = new Composite(parent, SWT.NONE);
        area.setLayout(new GridLayout(2, false));
        area.setLayoutData(new GridData(GridData.FILL_BOTH));

        Label docLabel = new Label(area, SWT.WRAP);
        docLabel.setForeground(UIColor.LABEL_TIP_FG);
        docLabel.setText(MdaExplorer.I18N.getString("NoteTypeCreationDialog.DocLabel"));
        // The tip spans both columns (horizontal span 2) and wraps within the available width.
        GridData gd_docLabel = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        docLabel.setLayoutData(gd_docLabel);

        Label noteTypeNameLabel = new Label(area, SWT.NONE);
        noteTypeNameLabel.setText(MdaExplorer.I18N.getString("NoteTypeCreationDialog.NameLabel"));
        GridData gd_noteTypeNameLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false);
        noteTypeNameLabel.setLayoutData(gd_noteTypeNameLabel);
        // The listener reads the text back from this field on every edit and passes it on to the
        // data model.
        this.noteTypeNameText = new Text(area, SWT.BORDER);
        this.noteTypeNameText.addModifyListener(new NoteTypeNameListener(this, this.dataModel));
        GridData gd_noteTypeNameText = new GridData(SWT.FILL, SWT.CENTER, true, false);
        this.noteTypeNameText.setLayoutData(gd_noteTypeNameText);

        Label descriptionLabel = new Label(area, SWT.NONE);
        descriptionLabel.setText(MdaExplorer.I18N
                .getString("NoteTypeCreationDialog.DescriptionLabel"));
        GridData gd_descriptionLabel = new GridData(SWT.LEFT, SWT.TOP, false, false);
        descriptionLabel.setLayoutData(gd_descriptionLabel);

        descriptionText = new Text(area, SWT.BORDER | SWT.WRAP);
        this.descriptionText.addModifyListener(new NoteTypeDescriptionListener(this, this.dataModel));
        // Only the description field grabs vertical space, so it is the part that grows when the
        // dialog is resized.
        GridData gd_descriptionText = new GridData(SWT.FILL, SWT.FILL, true, true);
        descriptionText.setLayoutData(gd_descriptionText);

        return area;
    }

    public void init()
    {
        this.setLogoImage(null);
        this.getShell().setText(MdaExplorer.I18N.getString("NoteTypeCreationDialog.Title"));
        this.setTitle(MdaExplorer.I18N.getString("NoteTypeCreationDialog.Title"));
        this.setMessage(MdaExplorer.I18N.getString("NoteTypeCreationDialog.Message"));
        // The starting size is also the minimum, so the dialog can grow but cannot shrink below
        // 370 by 300 pixels.
        this.getShell().setSize(370, 300);
        this.getShell().setMinimumSize(370, 300);
    }

    public void invalidateNoteTypeNameText(boolean invalidate)
    {
        // Only the text colour changes here: red for a rejected name, dark green for an accepted
        // one. Enabling Create is left to the caller.
        if (invalidate)
        {
            this.noteTypeNameText.setForeground(this.noteTypeNameText.getDisplay().getSystemColor(
                    SWT.COLOR_RED));
        }
        else
        {
            this.noteTypeNameText.setForeground(this.noteTypeNameText.getDisplay().getSystemColor(
                    SWT.COLOR_DARK_GREEN));
        }
    }
}
