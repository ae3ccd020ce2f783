/*
 * Shows a modal dialog that asks only for the save path of a generated .xls file and hands it back
 * through getFilePath after OK. createContentArea builds the label, the path field and the browse
 * button, and prefills the path from the project space and the type. addButtonsInButtonBar creates
 * OK, disabled, and Cancel. init sizes and centres the shell, sets the texts and attaches
 * listeners last, after every widget exists. handleEvent runs the browse chooser and keeps OK
 * enabled only while the path is non-empty.
 */
package com.garvato.modelio.togafarchitect.generator.ui;

import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.togafarchitect.generator.utils.Messages;

import java.io.File;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class MatrixPackagingView extends ModelioDialog implements Listener {

    /**
     * Copied from the text field in okPressed; it stays null when the dialog is cancelled.
     */
    private String file_path;
    private String type;

    private Text archiveText = null;
    private Button archiveButton = null;
    private Button okButton = null;
    private Button cancel = null;
    private Composite composite = null;

    public MatrixPackagingView(Shell parentShell, String type) {
        super(parentShell);
        this.type = type;
        this.setShellStyle(SWT.DIALOG_TRIM | SWT.MAX | SWT.RESIZE | SWT.APPLICATION_MODAL);
    }

    @Override
    protected void okPressed() {
        // The text is read before super.okPressed closes the dialog, so getFilePath still works
        // once the widgets are gone.
        file_path = archiveText.getText();
        super.okPressed();
    }

    public String getFilePath() {
        return file_path;
    }

    /**
     * Cancel returns at once. The browse button and text edits both end in the empty-path check,
     * which enables or disables OK.
     */
    @Override
    public void handleEvent(Event event) {
        if (event.widget.equals(cancel)) {
            cancelPressed();
            return;
        }
        else if (event.widget.equals(archiveButton)) {
            // The save-mode chooser shows only *.xls files and is preset to the file name part of
            // the current path.
            FileDialog dialog = new FileDialog(getShell(), SWT.APPLICATION_MODAL | SWT.SAVE);
            dialog.setFilterNames(new String[] { "xls" });
            dialog.setFilterExtensions(new String[] { "*.xls" });
            File file = new File(archiveText.getText());
            dialog.setFileName(archiveText.getText());
            dialog.setFileName(file.getName());
            String result = dialog.open();
            // A null result means the chooser was cancelled, and the previous path stays.
            if (result != null) {
                archiveText.setText(result);
            }
        }
        // Changing the text through setText raises Modify and re-enters this method, so OK also
        // tracks paths picked with the browser.
        if (archiveText.getText().equals("")) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
        }
    }

    @Override
    public void addButtonsInButtonBar(Composite parent) {
        okButton = createButton(parent, IDialogConstants.OK_ID, Messages.getString("Ui.MatrixPackagingView.OkButton"),
                true);
        cancel = createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
        // OK stays disabled until addListeners or handleEvent finds a non-empty path.
        okButton.setEnabled(false);
    }

    /**
     * Every widget field is dereferenced here, so this can only run after createContentArea and
     * addButtonsInButtonBar. The closing check enables OK for the prefilled path.
     */
    private void addListeners() {

        archiveButton.addListener(SWT.Selection, this);
        archiveText.addListener(SWT.Modify, this);
        okButton.addListener(SWT.None, this);
        cancel.addListener(SWT.Selection, this);
        if (archiveText.getText().equals("")) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
        }
    }

    @Override
    public Control createContentArea(Composite parent) {

        // Blocking the Return traversal in the text field stops Enter from firing the default OK
        // button.
        TraverseListener returnBlocker = new TraverseListener() {
            @Override
            public void keyTraversed(TraverseEvent event) {
                if (event.character == SWT.CR || event.character == SWT.KEYPAD_CR) {
                    event.doit = false;
                }
            }
        };

        composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new FormLayout());
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        Label archivelabel = new Label(composite, SWT.NONE);
        FormData fd_archivelabel = new FormData();
        fd_archivelabel.right = new FormAttachment(0, 69);
        fd_archivelabel.top = new FormAttachment(0, 12);
        fd_archivelabel.left = new FormAttachment(0, 10);
        archivelabel.setLayoutData(fd_archivelabel);
        archivelabel.setText(Messages.getString("Ui.MatrixPackagingView.archive"));

        archiveText = new Text(composite, SWT.BORDER);
        FormData fd_archiveText = new FormData();
        // The field runs from 70 pixels from the left to 35 pixels from the right. The browse
        // button fills width-30 to width-10, so the two never overlap.
        fd_archiveText.right = new FormAttachment(100, -35);
        fd_archiveText.top = new FormAttachment(0, 10);
        fd_archiveText.left = new FormAttachment(0, 70);
        archiveText.setLayoutData(fd_archiveText);
        archiveText.addTraverseListener(returnBlocker);

        archiveButton = new Button(composite, SWT.NONE);
        FormData fd_archiveButton = new FormData();
        fd_archiveButton.right = new FormAttachment(100, -10);
        fd_archiveButton.top = new FormAttachment(0, 10);
        fd_archiveButton.left = new FormAttachment(100, -30);
        archiveButton.setLayoutData(fd_archiveButton);
        archiveButton.setImage(SWTResourceManager.getImage(MatrixPackagingView.class,
                "/com/garvato/modelio/togafarchitect/generator/ui/directory12.png"));

        // The default path is "<project space>/" + type + ".xls", which is why OK is usually
        // enabled as soon as the dialog opens.
        archiveText.setText(Modelio.getInstance().getContext().getProjectSpacePath() + "/" + type + ".xls");

        return composite;
    }

    @Override
    public void init() {
        Shell shell = getShell();
        shell.setSize(500, 200);
        // The offsets are half the 500x200 size. On a 1920x1080 screen this gives (710, 440),
        // which centres the window.
        int x = shell.getDisplay().getPrimaryMonitor().getBounds().width / 2 - 250;
        int y = shell.getDisplay().getPrimaryMonitor().getBounds().height / 2 - 100;
        shell.setLocation(x, y);
        shell.setMinimumSize(500, 200);

        shell.setText(Messages.getString("Ui.MatrixPackagingView.WindowName"));

        this.setTitle(Messages.getString("Ui.MatrixPackagingView.Title") + type);
        this.setMessage(Messages.getString("Ui.MatrixPackagingView.Message") + type);

        addListeners();

    }

}
