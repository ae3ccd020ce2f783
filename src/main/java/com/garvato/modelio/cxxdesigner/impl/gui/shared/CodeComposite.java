/*
 * Shows an element's code zones as a tree beside a multi-line text field. Selecting an editable
 * note or tag zone loads its content into the text, and typing writes the text back to that zone
 * and refreshes the preview. Selecting a read-only zone, or nothing, clears and disables the text.
 * NoteZoneContentProvider fills the tree from the ICodeModel, and the tree is re-read whenever the
 * parent composite gains focus.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.shared;

import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.gui.model.EditableNoteZone;
import com.garvato.modelio.cxxdesigner.impl.gui.model.EditableTagZone;
import com.garvato.modelio.cxxdesigner.impl.gui.model.ICodeModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.INoteZone;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Composite to edit the code zones (notes and tagged values) of an element.
 */
public class CodeComposite extends Composite {

    private ICodeModel model;
    private IPreviewZone previewZone;
    /**
     * Package-visible rather than private; its current selection decides which zone the text field
     * edits.
     */
    TreeViewer placementTree;
    private Text contentText;

    /**
     * Create the composite.
     * 
     * @param parent
     *            Composite parent
     * @param model
     *            Element model
     * @param previewZone
     *            Passed to the composite in order to update the preview once the content is changed
     */
    public CodeComposite(Composite parent, ICodeModel model, IPreviewZone previewZone) {
        super(parent, SWT.NONE);
        this.model = model;
        this.previewZone = previewZone;
        // Listeners are attached after init, by which point the text field is already disabled and
        // empty.
        createContent();
        init();
        addListeners();
    }

    private void addListeners() {
        placementTree.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent evt) {
                // A null from an empty selection fails both instanceof tests, so it falls into the
                // disabled branch.
                INoteZone currentZone = getSelectedElement();

                if (currentZone instanceof EditableNoteZone) {
                    contentText.setEnabled(true);
                    // This setText fires the modify listener below, which writes the same content
                    // back into the newly selected zone and refreshes the preview. Clearing the
                    // text for a read-only zone also refreshes the preview but writes nothing.
                    contentText.setText(((EditableNoteZone) currentZone).getContent());
                } else if (currentZone instanceof EditableTagZone) {
                    contentText.setEnabled(true);
                    contentText.setText(((EditableTagZone) currentZone).getContent());
                } else {
                    contentText.setEnabled(false);
                    contentText.setText("");
                }
            }
        });

        contentText.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent event) {
                INoteZone currentZone = getSelectedElement();

                if (currentZone instanceof EditableNoteZone) {
                    ((EditableNoteZone) currentZone).setContent(contentText.getText());
                } else if (currentZone instanceof EditableTagZone) {
                    ((EditableTagZone) currentZone).setContent(contentText.getText());
                }

                // Refreshes even when no editable zone is selected.
                previewZone.refresh();
            }
        });

        // Refreshing on focus gain makes the content provider run again, so changes to the model's
        // zones or to their availability show up when focus returns.
        this.getParent().addFocusListener(new FocusListener() {
            @Override
            public void focusLost(FocusEvent arg0) {
            }

            @Override
            public void focusGained(FocusEvent arg0) {
                placementTree.refresh();
            }
        });
    }

    /**
     * Returns the first selected zone, or null when nothing is selected; the tree is
     * single-selection because it is not created with SWT.MULTI.
     */
    private INoteZone getSelectedElement() {
        TreeSelection selection = (TreeSelection) placementTree.getSelection();
        if (!selection.isEmpty()) {
            return (INoteZone) selection.getFirstElement();
        }

        return null;
    }

    protected void init() {
        // Setting the input makes NoteZoneContentProvider capture this model for its availability
        // filter; expandAll then opens every level.
        placementTree.setInput(model);
        placementTree.expandAll();
        contentText.setEnabled(false);
    }

    /**
     * Create contents of the composite.
     */
    private void createContent() {
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        // Equal-width columns split the space evenly between the tree and the text field.
        gridLayout.makeColumnsEqualWidth = true;
        setLayout(gridLayout);

        this.setSize(500, 375);

        Label placementLabel = new Label(this, SWT.NONE);
        placementLabel.setText(CxxMessages.getString("gui.edition.shared.areas"));

        Label contentLabel = new Label(this, SWT.NONE);
        contentLabel.setText(CxxMessages.getString("gui.edition.shared.content"));

        placementTree = new TreeViewer(this, SWT.BORDER);
        GridData gd_placementTree = new GridData(SWT.FILL, SWT.FILL, false, true);
        placementTree.getTree().setLayoutData(gd_placementTree);
        placementTree.setContentProvider(new NoteZoneContentProvider());
        placementTree.setLabelProvider(new NoteZoneLabelProvider());
        // Expands up to ten levels automatically whenever the input is set.
        placementTree.setAutoExpandLevel(10);

        contentText = new Text(this, SWT.BORDER | SWT.MULTI);
        // The text field takes extra horizontal space but not vertical space, unlike the tree.
        GridData gd_contentText = new GridData(SWT.FILL, SWT.FILL, true, false);
        contentText.setLayoutData(gd_contentText);
    }
}
