/*
 * Lets the user fill a ProjectCreationDataModel through three labelled text fields. Each edit is
 * written into the model at once. Edits of the name or the version re-check the model and enable
 * or disable OK. The OK button only exists once the button bar is built, so the first check runs
 * there.
 */
package com.garvato.modelio.csdesigner.ramc;

import com.garvato.modelio.csdesigner.i18n.Messages;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks the name, version and description of the RAMC project; OK is enabled while the data
 * model is valid.
 */
public class ProjectCreationDialog extends Dialog {
    private final ProjectCreationDataModel model;

    public ProjectCreationDialog(Shell parentShell, ProjectCreationDataModel model) {
        super(parentShell);
        this.model = model;
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(Messages.getString("Gui.Ramc.Title"));
    }

    /**
     * Adds a label and a text in the next two cells of the two-column grid, so each call makes one
     * row; the text fills its column.
     */
    private Text addField(Composite area, String label, String value) {
        new Label(area, SWT.NONE).setText(label);
        Text text = new Text(area, SWT.BORDER);
        text.setText(value);
        text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        return text;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        // Two columns, labels left and fields right, to match the rows addField makes.
        area.setLayout(new GridLayout(2, false));
        final Text name = addField(area, Messages.getString("Gui.Ramc.Name"), this.model.getName());
        final Text version = addField(area, Messages.getString("Gui.Ramc.Version"), this.model.getVersion());
        final Text description = addField(area, Messages.getString("Gui.Ramc.Description"), this.model.getDescription());
        // setName trims, so typing " Foo " stores "Foo" while the field keeps the spaces; update
        // then re-checks isValid.
        name.addModifyListener(e -> {
            this.model.setName(name.getText());
            update();
        });
        version.addModifyListener(e -> {
            this.model.setVersion(version.getText());
            update();
        });
        // The description plays no part in isValid, so no update is needed here.
        description.addModifyListener(e -> this.model.setDescription(description.getText()));
        return area;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        // createDialogArea runs before the buttons exist, so its updates find no OK button; this
        // call sets the first state, e.g. disabled for the default empty name.
        update();
    }

    private void update() {
        // getButton gives null until the button bar is built, and a listener could fire before
        // then.
        if (getButton(IDialogConstants.OK_ID) != null) {
            getButton(IDialogConstants.OK_ID).setEnabled(this.model.isValid());
        }
    }
}
