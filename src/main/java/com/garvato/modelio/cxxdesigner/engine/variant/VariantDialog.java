/*
 * Edits one Variant through a path field with a browse button, plus read-only name and description
 * fields. Every edit is written into the passed Variant as it happens, through handleEvent, not
 * when the dialog closes. Choosing or typing a path sets the variant's path, renames it after the
 * folder's last component, and loads that folder's description.txt when one exists. init fills the
 * fields from the variant and needs the widgets built by createContentArea.
 */
package com.garvato.modelio.cxxdesigner.engine.variant;

import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.api.ui.UIColor;
import com.garvato.modelio.cxxdesigner.impl.ptm.utils.ImageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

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
 * A dialog to edit a variant directory.
 */
public class VariantDialog extends ModelioDialog implements Listener {
    /**
     * The variant being edited; it is changed in place.
     */
    private Variant model;

    private Button directoryButton;

    private Text nameText;

    private Text directoryText;

    private Text descriptionText;

    public VariantDialog(Shell parentShell, Variant model_in) {
        super(parentShell);
        this.model = model_in;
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

        Label directoryLabel = new Label(parent, SWT.NONE);
        directoryLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        directoryLabel.setText("Path");

        // Editable, unlike the other two fields; each change fires Modify and so updates the
        // model's path and name.
        directoryText = new Text(parent, SWT.BORDER);
        directoryText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        directoryText.addListener(SWT.Modify, this);

        directoryButton = new Button(parent, SWT.NONE);
        directoryButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        directoryButton.setImage(ImageManager.getInstance().getIcon("directory"));
        directoryButton.addListener(SWT.Selection, this);

        Label nameLabel = new Label(parent, SWT.NONE);
        nameLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        nameLabel.setText("Name");

        nameText = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
        GridData data = new GridData(SWT.FILL, SWT.FILL, true, false);
        data.horizontalSpan = 2;
        nameText.setLayoutData(data);
        // The field is disabled, so its text changes only when a path sets it; this listener then
        // copies that text into the model name.
        nameText.addListener(SWT.Modify, this);
        nameText.setEnabled(false);

        Label descriptionLabel = new Label(parent, SWT.NONE);
        descriptionLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        descriptionLabel.setText("Description");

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
        // Each setText can raise a Modify event, so filling the path here also reruns the path
        // handling and may replace the name with the folder name.
        nameText.setText(model.getName());
        File path = model.getPath();
        // With a null path the field stays empty and no path handling runs.
        if (path != null) {
            directoryText.setText(path.getAbsolutePath());
        }

        descriptionText.setText(model.getDescription());
    }

    @Override
    public void handleEvent(Event event) {
        // The browse button only fills the path field; the Modify event from that setText performs
        // the model update.
        if (event.widget.equals(directoryButton)) {
            String directory = chooseDirectory();
            // null means the chooser was cancelled, leaving the path as it was.
            if (directory != null) {
                directoryText.setText(directory);
            }
        } else if (event.widget.equals(nameText)) {
            model.setName(nameText.getText());
        } else if (event.widget.equals(directoryText)) {
            String directory = directoryText.getText();
            model.setPath(directory);
            File directoryFile = new File(directory);
            nameText.setText(directoryFile.getName());
            File descriptionFile = new File(directoryFile, "description.txt");
            // Without a description.txt the previously shown description stays in place.
            if (descriptionFile.exists())
                descriptionText.setText(loadDescription(descriptionFile));
        } else if (event.widget.equals(descriptionText)) {
            model.setDescription(descriptionText.getText());
        }
    }

    /**
     * Opens the platform folder chooser with no start folder; returns null on cancel.
     */
    protected String chooseDirectory() {
        DirectoryDialog dialog = new DirectoryDialog(getShell());
        return dialog.open();
    }

    /**
     * Each line read gets a trailing "\n", so lines "a" and "b" give "a\nb\n"; errors are
     * swallowed and the text read so far is returned.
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

}
