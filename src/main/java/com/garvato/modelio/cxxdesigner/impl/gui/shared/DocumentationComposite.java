/*
 * Edits an element's brief summary and Doxygen description through an IDocumentationModel, pushing
 * each edit into the model and refreshing the preview zone. The model can be swapped at any time
 * with setModel, including to null, which empties and disables both fields.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.shared;

import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IDocumentationModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Composite to edit element documentations: summary and description(Doxygen content). 
 */
public class DocumentationComposite extends Composite implements ModifyListener {

    private IDocumentationModel model;
    private IPreviewZone previewZone;
    private Text summaryText;
    private Text descriptionText;

    /**
     * Create the composite.
     */
    public DocumentationComposite(Composite parent, IDocumentationModel model, IPreviewZone previewZone) {
        // The preview zone is fixed here, but the model goes through setModel, so construction and
        // later swaps follow the same path.
        super(parent, SWT.NONE);
        this.previewZone = previewZone;
        createContent();
        setModel(model);
    }

    public void setModel(IDocumentationModel model) {
        this.model = model;
        // Listeners are detached before init rewrites the fields, so loading a model's text does
        // not fire modifyText, write the text back or refresh the preview. Reattaching afterwards
        // leaves each listener registered once per call.
        removeListeners();
        init();
        addListeners();
        refresh();
    }

    /**
     * Disables both fields while no model is set, so they cannot be edited until setModel supplies
     * one.
     */
    private void refresh() {
        if (model == null) {
            summaryText.setEnabled(false);
            descriptionText.setEnabled(false);
        } else {
            summaryText.setEnabled(true);
            descriptionText.setEnabled(true);
        }
    }

    /**
     * Create contents of the composite.
     */
    private void createContent() {
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        setLayout(gridLayout);

        Label summaryLabel = new Label(this, SWT.NONE);
        summaryLabel.setText(CxxMessages.getString("gui.edition.shared.brief"));

        summaryText = new Text(this, SWT.BORDER);
        GridData gd_contentText = new GridData(SWT.FILL, SWT.FILL, true, false);
        summaryText.setLayoutData(gd_contentText);

        Label descriptionLabel = new Label(this, SWT.NONE);
        descriptionLabel.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
        descriptionLabel.setText(CxxMessages.getString("gui.edition.shared.doxygen"));

        // Multi-line and expanding in both directions, so the description fills the rest of the
        // composite.
        descriptionText = new Text(this, SWT.BORDER | SWT.MULTI);
        descriptionText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    }

    private void addListeners() {
        summaryText.addModifyListener(this);
        descriptionText.addModifyListener(this);
    }

    private void removeListeners() {
        summaryText.removeModifyListener(this);
        descriptionText.removeModifyListener(this);
    }

    protected void init() {
        if (model == null) {
            summaryText.setText("");
            descriptionText.setText("");
            return;
        }
        summaryText.setText(model.getSummary());
        descriptionText.setText(model.getDescription());
    }

    @Override
    public void modifyText(ModifyEvent evt) {
        // The source shows which field changed, and the preview is refreshed after the model is
        // updated in either case.
        if (evt.getSource().equals(summaryText)) {
            model.setSummary(summaryText.getText());
        } else if (evt.getSource().equals(descriptionText)) {
            model.setDescription(descriptionText.getText());
        }
        previewZone.refresh();
    }
}
