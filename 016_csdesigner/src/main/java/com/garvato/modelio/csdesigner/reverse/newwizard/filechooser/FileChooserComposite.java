/*
 * Builds the wizard page where the user picks a directory and the files to reverse. At the top are
 * an address field with a browse button, then a read-only preview line, a checkbox tree rooted at
 * the model's initial directory (filtered by extension and sorted), and a granularity combo. The
 * composite listens to both the button and the address field. The button only writes the chosen
 * path into the field, which fires Modify, so every directory change goes through one handler that
 * updates the model, the preview line and the tree. Checked files reach the model through a
 * TreeviewerListener. The model must already have a non-null initial directory, because
 * construction dereferences it.
 */
package com.garvato.modelio.csdesigner.reverse.newwizard.filechooser;

import com.garvato.modelio.csdesigner.i18n.I18nMessageService;
import com.garvato.modelio.csdesigner.reverse.ReverseConfig;
import com.garvato.modelio.csdesigner.reverse.newwizard.ImageManager;
import com.garvato.modelio.csdesigner.reverse.newwizard.api.IFileChooserModel;

import java.io.File;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.modelio.platform.ui.UIColor;

/**
 * Composite displaying a tree structure of the selected directory, allowing users to reverse the
 * checked (and all its children) files.
 */
public class FileChooserComposite extends Composite implements Listener {

    public IFileChooserModel model;

    public CheckboxTreeViewer treeViewer;

    public Text addressText;

    public Button fileChooserButton;

    public Text previewText;

    public ComboViewer granularityCombo;

    public FileChooserComposite(Composite parent, IFileChooserModel model) {
        super(parent, SWT.NONE);
        this.model = model;
        createContent();
    }

    private final void createContent() {
        // Two columns: the address field stretches and the button sits on its right, while every
        // later widget spans both columns.
        setLayout(new GridLayout(2, false));

        addressText = new Text(this, SWT.BORDER);
        addressText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        addressText.setText(this.model.getInitialDirectory().getAbsolutePath());
        // Modify fires on every keystroke, so partially typed paths also reach handleEvent.
        addressText.addListener(SWT.Modify, this);
        fileChooserButton = new Button(this, SWT.NONE);
        fileChooserButton.setImage(ImageManager.getInstance().getIcon("directory"));
        fileChooserButton.addListener(SWT.Selection, this);
        fileChooserButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

        previewText = new Text(this, SWT.READ_ONLY);
        previewText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
        previewText.setText(I18nMessageService.getString("Gui.CsReverseWizardView.FileChooserTab.Preview", this.model
                .getInitialDirectory().toString()));
        previewText.setForeground(UIColor.LABEL_TIP_FG);

        treeViewer = new CheckboxTreeViewer(this, SWT.BORDER | SWT.CHECK | SWT.SINGLE);
        treeViewer.setContentProvider(new FileContentProvider());
        treeViewer.setLabelProvider(new FileLabelProvider());
        treeViewer.setInput(model.getInitialDirectory());
        // A single filter built from the model's extensions; directories always pass it.
        FileFilter filters[] = { new FileFilter(this.model.getValidExtensions()) };
        treeViewer.setFilters(filters);
        treeViewer.setComparator(new FileViewerSorter());
        // The hook receives the file list the model holds at this moment and updates it as boxes
        // are checked; a list later set through setFilesToImport is not passed to it.
        TreeviewerListener hook = new TreeviewerListener(treeViewer, model.getFilesToImport());
        treeViewer.addTreeListener(hook);
        treeViewer.addCheckStateListener(hook);
        treeViewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

        Label granularityLabel = new Label(this, SWT.NONE);
        granularityLabel.setText(I18nMessageService.getString("Gui.CsReverseWizardView.Granularity"));
        granularityLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
        granularityCombo = new ComboViewer(this, SWT.BORDER | SWT.READ_ONLY);
        granularityCombo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
        granularityCombo.setContentProvider(new ArrayContentProvider());
        granularityCombo.setInput(ReverseConfig.GeneralReverseMode.values());
        // The combo opens on the model's current granularity, so reopening the page keeps the
        // earlier choice.
        granularityCombo.setSelection(new StructuredSelection(this.model.getGranularity()));

        granularityCombo.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                IStructuredSelection sel = (IStructuredSelection) granularityCombo.getSelection();
                // The combo is read-only and filled with every GeneralReverseMode value, so the
                // first selected element is always of that type.
                model.setGranularity((ReverseConfig.GeneralReverseMode) sel.getFirstElement());
            }
        });
    }

    @Override
    public void handleEvent(Event event) {
        // Both widgets share this listener, so the source widget decides the branch.
        if (event.widget.equals(fileChooserButton)) {
            DirectoryDialog dialog = new DirectoryDialog(getShell());
            String file = dialog.open();
            // open() returns null when the dialog is cancelled; setting the text fires Modify,
            // which re-enters this method through the addressText branch.
            if (file != null)
                addressText.setText(file);
        } else if (event.widget.equals(addressText)) {
            // validate the new text and change the model.

            Text textField = ((Text) event.widget);
            String file = textField.getText();
            // Adds a trailing slash, e.g. "/home/src" becomes "/home/src/"; File normalisation
            // drops it again, so it only shows in the preview text.
            if (!file.endsWith("/"))
                file += "/";

            File newFile = new File(file);
            // Paths that do not exist, such as one still being typed, leave the model, the preview
            // and the tree unchanged.
            if (newFile.exists()) {
                model.setInitialDirectory(newFile);
                previewText.setText(I18nMessageService.getString("Gui.CsReverseWizardView.FileChooserTab.Preview",
                        file));
                previewText.redraw();
                // Resetting the input rebuilds the tree from the new root, so the tree shows the
                // new directory's contents.
                treeViewer.setInput(newFile);
            }
        }
    }
}
