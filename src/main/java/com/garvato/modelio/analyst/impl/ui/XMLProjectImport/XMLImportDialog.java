/*
 * Shows a modal dialog where the user picks which kinds of content to import from an XML file and
 * chooses that file. The dialog writes straight into the XMLImportModel it is given. init copies
 * the model's three flags onto the check buttons, and from then on handleEvent copies every toggle
 * back and stores the chosen file. The caller can therefore read the model after the dialog
 * closes. init touches widgets built in createContentArea, so it must run after it.
 */
package com.garvato.modelio.analyst.impl.ui.XMLProjectImport;

import com.garvato.modelio.analyst.i18n.Messages;
import com.garvato.modelio.analyst.impl.utils.ImageManager;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.api.utils.ObList;

import java.io.File;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class XMLImportDialog extends ModelioDialog implements Listener, ISelectionChangedListener {
    private Shell parentShell;
    private Button requirementRadioButton;
    private Button dictionaryRadioButton;
    private Button goalRadioButton;
    private Button pathButton;
    private XMLImportModel xmlImportModel;
    private String path;
    private Text pathText;

    @Override
    public void addButtonsInButtonBar(Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    @Override
    public Control createContentArea(Composite parent) {
        final Composite composite = new Composite(parent, SWT.NONE);

        GridData dataComposite = new GridData(SWT.FILL, SWT.FILL, true, true);
        composite.setLayoutData(dataComposite);
        GridLayout gridLayout = new GridLayout(1, true);
        composite.setLayout(gridLayout);

        final Group groupe = new Group(composite, SWT.SHADOW_OUT);
        groupe.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
        GridLayout gridLayoutGroup = new GridLayout(1, true);
        groupe.setLayout(gridLayoutGroup);

        // Created as SWT.CHECK, so the three choices are independent and any combination,
        // including none, can be selected.
        requirementRadioButton = new Button(groupe, SWT.CHECK);
        requirementRadioButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1));
        requirementRadioButton.setText(Messages.getString("XMLImportDialog.label1"));

        dictionaryRadioButton = new Button(groupe, SWT.CHECK);
        dictionaryRadioButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1));
        dictionaryRadioButton.setText(Messages.getString("XMLImportDialog.label2"));

        goalRadioButton = new Button(groupe, SWT.CHECK);
        goalRadioButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1));
        goalRadioButton.setText(Messages.getString("XMLImportDialog.label3"));

        final Composite composite2 = new Composite(groupe, SWT.NONE);
        composite2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

        // Three columns, one each for the label, the path field and the browse button, put them on
        // a single row.
        GridLayout gridLayout2 = new GridLayout(3, false);
        composite2.setLayout(gridLayout2);

        final Label label1 = new Label(composite2, SWT.NONE);
        label1.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, true, 1, 1));
        label1.setText(Messages.getString("XMLImportDialog.importfile"));

        pathText = new Text(composite2, SWT.BORDER);
        pathText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        pathButton = new Button(composite2, SWT.NONE);
        final GridData data2 = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
        // Keeps the browse button at 21 by 21 pixels; its cell does not grab extra space, so the
        // path field takes the rest of the row.
        data2.widthHint = 21;
        data2.heightHint = 21;
        pathButton.setImage(ImageManager.getInstance().getImage("browse"));
        pathButton.setLayoutData(data2);

        addListeners();
        return composite;
    }

    public void init() {
        getShell().setSize(500, 300);
        // Subtracts 250 and 125 from half the parent's size to place the 500x300 shell; a 1000x800
        // parent gives (250, 275).
        final int locationX = (parentShell.getSize().x / 2) - 250;
        final int locationY = (parentShell.getSize().y / 2) - 125;

        getShell().setLocation(locationX, locationY);

        setTitle(Messages.getString("XMLImportDialog.Title"));
        setMessage(Messages.getString("XMLImportDialog.Description"));
        setLogoImage(null);
        initViewFromModel();
    }

    private void initViewFromModel() {
        // Mirrors the model into the check buttons; with a fresh XMLImportModel all three start
        // checked because its flags default to true.
        requirementRadioButton.setSelection(xmlImportModel.requirementImport);
        dictionaryRadioButton.setSelection(xmlImportModel.dictionarybusinessImport);
        goalRadioButton.setSelection(xmlImportModel.goalImport);
    }

    @Override
    public void handleEvent(Event event) {
        // One listener serves all four widgets, so the source widget decides which model field
        // changes.
        if (event.widget.equals(pathButton)) {
            // importFile keeps its previous value when the file dialog is cancelled or the chosen
            // file does not exist.
            final File chosenFile = xmlImportPath();
            if (chosenFile != null) {
                xmlImportModel.importFile = chosenFile;
            }

            // path is only set by a successful choice. After a cancel the field is refilled with
            // the last accepted file name, or left unchanged if none was ever chosen.
            if (path != null) {
                pathText.setText(path);
            }
        } else if (event.widget.equals(requirementRadioButton)) {
            // Copies the new check state into the model at once, so the model already matches the
            // buttons when the dialog closes.
            if (requirementRadioButton.getSelection()) {
                xmlImportModel.requirementImport = true;
            } else {
                xmlImportModel.requirementImport = false;
            }
        } else if (event.widget.equals(goalRadioButton)) {
            if (goalRadioButton.getSelection()) {
                xmlImportModel.goalImport = true;
            } else {
                xmlImportModel.goalImport = false;
            }
        } else if (event.widget.equals(dictionaryRadioButton)) {
            if (dictionaryRadioButton.getSelection()) {
                xmlImportModel.dictionarybusinessImport = true;
            } else {
                xmlImportModel.dictionarybusinessImport = false;
            }
        }
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {

    }


    private void addListeners() {

        pathButton.addListener(SWT.Selection, this);
        requirementRadioButton.addListener(SWT.Selection, this);
        goalRadioButton.addListener(SWT.Selection, this);
        dictionaryRadioButton.addListener(SWT.Selection, this);
    }

    private File xmlImportPath() {
        // Opens a file-open dialog owned by the parent shell and limited to *.xml files.
        final FileDialog dialog = new FileDialog(parentShell, SWT.OPEN);
        dialog.setText(Messages.getString("XMLImportDialog.Text"));
        final String[] ext = { "*.xml" };
        final String[] extNames = { Messages.getString("XMLImportDialog.XML_Files") };
        dialog.setFilterNames(extNames);
        dialog.setFilterExtensions(ext);
        // open returns null when the user cancels, which leads to the null result below.
        final String fileName = dialog.open();
        if (fileName != null) {
            final File file = new File(fileName);
            // Only an existing file is accepted. On success, the dialog's folder is saved in
            // filterXMLPath and the full name in path as side effects; on any other outcome
            // neither is touched.
            if (file.exists() && !fileName.isEmpty()) {
                xmlImportModel.filterXMLPath = dialog.getFilterPath();
                path = fileName;
                return file;
            }

        }
        return null;
    }

    /**
     * The model is kept by reference, not copied, so the caller sees every change the dialog
     * makes.
     */
    public XMLImportDialog(Shell parentShell, ObList<IElement> selectedElements, XMLImportModel model) {
        super(parentShell);
        this.parentShell = parentShell;
        xmlImportModel = model;
        setShellStyle(SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
    }



}
