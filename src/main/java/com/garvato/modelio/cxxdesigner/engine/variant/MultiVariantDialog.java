/*
 * Edits a caller-supplied list of Variant objects in place: the user picks one in a list, sees its
 * path, name and description in read-only fields, and can add a variant from a chosen folder or
 * remove the selected one. createContentArea builds the widgets and binds the list viewer to that
 * same list object. init then fills the fields from the current variant, so it needs those widgets
 * to exist first. Every widget event goes through handleEvent, which resolves the current variant
 * with getCurrentModel and writes field text back into it. The list must not be empty, because
 * getCurrentModel falls back to its first element.
 */
package com.garvato.modelio.cxxdesigner.engine.variant;

import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.api.ui.UIColor;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.ptm.utils.ImageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A dialog to edit the list of variant directories.
 */
public class MultiVariantDialog extends ModelioDialog implements Listener, ISelectionChangedListener {
    /**
     * The caller's list, which add and delete change directly; it is also the viewer's input, so
     * the viewer is refreshed after each change.
     */
    private List<Variant> models;

    private Text nameText;

    private Text directoryText;

    private Text descriptionText;

    /**
     * List viewer showing the variants through VariantLabelProvider; this dialog listens to its
     * selection changes.
     */
    private ListViewer modelsCombo;

    private Button deleteButton;
    private Button addButton;

    /**
     * Optional start folder for the directory chooser; when null the chooser opens at its own
     * default.
     */
    private String projectSpace;

    public MultiVariantDialog(Shell parentShell, List<Variant> models) {
        super(parentShell);
        this.models = models;
    }

    @Override
    public void addButtonsInButtonBar(Composite parent) {
        super.addDefaultButtons(parent);
    }

    @Override
    public Control createContentArea(Composite owner) {
        Composite parent = new Composite(owner, SWT.NONE);
        GridLayout grid = new GridLayout(3, false);
        parent.setLayout(grid);
        parent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        Label modelsLabel = new Label(parent, SWT.NONE);
        GridData gd_modelsLabel = new GridData(SWT.FILL, SWT.FILL, false, false);
        // Spanning three rows puts the label and the list beside the third column's stack of add
        // button, delete button and filler label.
        gd_modelsLabel.verticalSpan = 3;
        modelsLabel.setLayoutData(gd_modelsLabel);
        modelsLabel.setText(CxxMessages.getString("Ui.Variant.Available"));

        modelsCombo = new ListViewer(parent, SWT.BORDER | SWT.READ_ONLY);
        GridData models_data = new GridData(SWT.FILL, SWT.FILL, true, false);
        models_data.verticalSpan = 3;
        modelsCombo.getList().setLayoutData(models_data);
        modelsCombo.addSelectionChangedListener(this);
        modelsCombo.setContentProvider(new ArrayContentProvider());
        modelsCombo.setInput(models);
        modelsCombo.setLabelProvider(new VariantLabelProvider());

        addButton = new Button(parent, SWT.NONE);
        addButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        addButton.setImage(ImageManager.getInstance().getIcon("add"));
        addButton.addListener(SWT.Selection, this);

        deleteButton = new Button(parent, SWT.NONE);
        deleteButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        deleteButton.setImage(ImageManager.getInstance().getIcon("delete"));
        deleteButton.addListener(SWT.Selection, this);

        // Filler in the third column under the two buttons; its vertical grab takes the spare
        // height so the buttons stay at the top.
        Label dummyLabel = new Label(parent, SWT.NONE);
        dummyLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true));

        Label directoryLabel = new Label(parent, SWT.NONE);
        directoryLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        directoryLabel.setText(CxxMessages.getString("Ui.Variant.Path"));

        directoryText = new Text(parent, SWT.BORDER);
        // Disabled, so the path changes only through code; its Modify events still reach
        // handleEvent and update the model.
        directoryText.setEnabled(false);
        directoryText.setBackground(UIColor.TEXT_READONLY_BG);
        GridData gd_directory = new GridData(SWT.FILL, SWT.FILL, true, false);
        gd_directory.horizontalSpan = 2;
        directoryText.setLayoutData(gd_directory);
        directoryText.addListener(SWT.Modify, this);

        Label nameLabel = new Label(parent, SWT.NONE);
        nameLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        nameLabel.setText(CxxMessages.getString("Ui.Variant.Name"));

        nameText = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
        GridData data = new GridData(SWT.FILL, SWT.FILL, true, false);
        data.horizontalSpan = 2;
        nameText.setLayoutData(data);
        // Modify events on the name field copy its text into the current variant's name.
        nameText.addListener(SWT.Modify, this);
        nameText.setEnabled(false);
        nameText.setBackground(UIColor.TEXT_READONLY_BG);

        Label descriptionLabel = new Label(parent, SWT.NONE);
        descriptionLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        descriptionLabel.setText(CxxMessages.getString("Ui.Variant.Description"));

        descriptionText = new Text(parent, SWT.BORDER | SWT.READ_ONLY | SWT.MULTI);
        GridData data_description = new GridData(SWT.FILL, SWT.FILL, true, true);
        data_description.horizontalSpan = 2;
        descriptionText.setLayoutData(data_description);
        descriptionText.setBackground(UIColor.TEXT_READONLY_BG);
        descriptionText.addListener(SWT.Modify, this);
        descriptionText.setEnabled(false);
        return parent;
    }

    @Override
    public void init() {
        getShell().setText(CxxMessages.getString("Ui.Variant.VariantDialogTitle"));
        setTitle(CxxMessages.getString("Ui.Variant.VariantDialogTitle"));
        setMessage(CxxMessages.getString("Ui.Variant.VariantDialogMessage"));
        // getCurrentModel selects the first variant when nothing is selected, so the fields have
        // something to show on opening.
        Variant model = getCurrentModel();
        loadDataFromModel(model);
    }

    /**
     * Each setText below can raise a Modify event, so loading also runs handleEvent: setting the
     * path stores it back and replaces the shown and stored name with the folder's last component,
     * e.g. "/ws/proj/v1" gives "v1".
     */
    private void loadDataFromModel(Variant model) {
        nameText.setText(model.getName());
        File path = model.getPath();
        if (path != null) {
            directoryText.setText(path.getAbsolutePath());
        } else {
            directoryText.setText("");
        }

        descriptionText.setText(model.getDescription());
    }

    /**
     * Returns the first selected variant; with an empty selection it selects and returns
     * models.get(0), which throws on an empty list.
     */
    private Variant getCurrentModel() {
        StructuredSelection selection = (StructuredSelection)modelsCombo.getSelection();
        if (!selection.isEmpty()) {
            return (Variant)selection.getFirstElement();
        }
        modelsCombo.setSelection(new StructuredSelection(models.get(0)));
        return models.get(0);
    }

    @Override
    public void handleEvent(Event event) {
        // The variant is resolved before checking which widget fired, so every field edit goes to
        // the selected variant.
        Variant model = getCurrentModel();
        if (event.widget.equals(nameText)) {
            model.setName(nameText.getText());
        } else if (event.widget.equals(directoryText)) {
            String directory = directoryText.getText();
            model.setPath(directory);
            File directoryFile = new File(directory);
            // The name follows the folder's last component, and a description.txt in that folder,
            // when present, replaces the shown description, whose Modify event then updates the
            // model.
            nameText.setText(directoryFile.getName());
            File descriptionFile = new File(directoryFile, "description.txt");
            if (descriptionFile.exists()) {
                descriptionText.setText(loadDescription(descriptionFile));
            }
        } else if (event.widget.equals(descriptionText)) {
            model.setDescription(descriptionText.getText());
        } else if (event.widget.equals(deleteButton)) {
            // At least one variant is always kept, which the fallback to index 0 in
            // getCurrentModel relies on.
            if (models.size() > 1) {
                // Variant does not override equals, so remove takes out this exact object.
                models.remove(getCurrentModel());
                modelsCombo.refresh();
            }
        } else if (event.widget.equals(addButton)) {
            // chooseDirectory returns null when the user cancels, and then nothing is added.
            String path = chooseDirectory();
            if (path != null) {
                Variant newVariant = createNewVariant(path);
                models.add(newVariant);
                modelsCombo.refresh();
            }
        }
    }

    /**
     * Builds a variant named after the folder's last component, e.g. "/ws/proj/v2" gives "v2",
     * with the empty description and empty lists that Variant's constructor sets.
     */
    private Variant createNewVariant(String path) {
        File newVariantPath = new File(path);
        Variant newVariant = new Variant();
        newVariant.setName(newVariantPath.getName());
        newVariant.setPath(newVariantPath);
        return newVariant;
    }

    /**
     * Reads the file line by line and ends each line with "\n", so a file holding "a" and "b" on
     * two lines gives "a\nb\n"; any exception is swallowed and whatever was read before it is
     * returned, possibly an empty string.
     */
    private String loadDescription(File descriptionFile) {
        StringBuffer ret = new StringBuffer();
        try {
            BufferedReader inputStream = new BufferedReader(new FileReader(descriptionFile));
            String line;
            while ((line = inputStream.readLine()) != null) {
                ret.append(line);
                ret.append("\n");
            }
            inputStream.close();
        } catch (Exception e) {
        }
        return ret.toString();
    }

    /**
     * Opens the platform folder chooser, starting in projectSpace when it is set; returns the
     * chosen path, or null on cancel.
     */
    protected String chooseDirectory() {
        DirectoryDialog dialog = new DirectoryDialog(getShell());
        if (projectSpace != null) {
            dialog.setFilterPath(projectSpace);
        }
        return dialog.open();
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        Variant currentSelection = getCurrentModel();
        loadDataFromModel(currentSelection);
        // A variant named "standard", compared ignoring case, cannot be deleted; any other
        // selection enables delete.
        if (currentSelection.getName().equalsIgnoreCase("standard")) {
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
        }
    }

    public String getProjectSpace() {
        return projectSpace;
    }

    public void setProjectSpace(String projectSpace) {
        this.projectSpace = projectSpace;
    }

}
