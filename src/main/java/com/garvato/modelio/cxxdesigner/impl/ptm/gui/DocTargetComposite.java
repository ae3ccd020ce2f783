/*
 * Edits the Doxygen documentation targets of a PTM model. The constructor picks the target to
 * show, builds a three-column grid and fills it. Choosing another name in the target combo
 * switches the current target and refills the widgets. Every other widget event writes its value
 * into the current target and then calls updateAllRegistered on the PTM model. isPageComplete
 * checks all targets, not just the one shown.
 */
package com.garvato.modelio.cxxdesigner.impl.ptm.gui;

import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.cxxdesigner.impl.ptm.model.DocTargetModel;
import com.garvato.modelio.cxxdesigner.impl.ptm.model.PTMModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Doxygen page of the project editor: the documentation targets of the project, one edited at a
 * time (first the selected documentation artifact, if any).
 */
public class DocTargetComposite extends CompletableComposite implements Listener {

	private PTMModel model;

	/**
	 * The target being edited. It is null only when the model has no Doxygen targets, which leaves
	 * the fields disabled.
	 */
	private DocTargetModel current;

	private Combo targetCombo;

	private Button activeButton;

	private Text nameText;

	private Text documentationPathText;

	private Button documentationPathButton;

	private Text externalSourcesText;

	private Text doxygenOptionsText;

	public DocTargetComposite(Composite parent, PTMModel model, IArtifact selectedDoc) {
		super(parent, SWT.NONE);
		this.model = model;
		// The first target is taken, then replaced by the one whose artifact equals selectedDoc.
		// Example: with targets A, B and C and selectedDoc being B's artifact, current becomes A,
		// then B; C does not match, so B stays.
		for (DocTargetModel m : model.getDoxygens()) {
			if (this.current == null || (selectedDoc != null && selectedDoc.equals(m.getTarget()))) {
				this.current = m;
			}
		}
		createContent();
		getDataFromModel();
	}

	private Text addText(String label) {
		new Label(this, SWT.NONE).setText(label);
		Text text = new Text(this, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		text.addListener(SWT.Modify, this);
		// A filler in the third column, which only the documentation path uses, for its browse
		// button.
		new Label(this, SWT.NONE);
		return text;
	}

	private void createContent() {
		setLayout(new GridLayout(3, false));
		new Label(this, SWT.NONE).setText("Target");
		this.targetCombo = new Combo(this, SWT.READ_ONLY);
		this.targetCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		this.targetCombo.addListener(SWT.Selection, this);
		// Two empty cells move the Active check box to the middle column of the next row.
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);
		this.activeButton = new Button(this, SWT.CHECK);
		this.activeButton.setText("Active");
		this.activeButton.addListener(SWT.Selection, this);
		new Label(this, SWT.NONE);
		this.nameText = addText("Name");
		new Label(this, SWT.NONE).setText("Documentation path");
		this.documentationPathText = new Text(this, SWT.BORDER);
		this.documentationPathText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		this.documentationPathText.addListener(SWT.Modify, this);
		this.documentationPathButton = new Button(this, SWT.PUSH);
		this.documentationPathButton.setText("...");
		this.documentationPathButton.addListener(SWT.Selection, this);
		this.externalSourcesText = addText("External sources");
		this.doxygenOptionsText = addText("Doxygen options");
	}

	@Override
	public void getDataFromModel() {
		// The combo lists the targets in the order of getDoxygens, so a combo index is also a list
		// index.
		this.targetCombo.removeAll();
		for (DocTargetModel m : this.model.getDoxygens()) {
			this.targetCombo.add(m.getName());
		}
		boolean hasTarget = this.current != null;
		for (Text t : new Text[] { this.nameText, this.documentationPathText, this.externalSourcesText, this.doxygenOptionsText }) {
			t.setEnabled(hasTarget);
		}
		this.activeButton.setEnabled(hasTarget);
		this.documentationPathButton.setEnabled(hasTarget);
		if (hasTarget) {
			this.targetCombo.select(this.model.getDoxygens().indexOf(this.current));
			this.activeButton.setSelection(this.current.isActive());
			// These setText calls raise Modify events, so handleEvent writes each value back,
			// unchanged, into current.
			this.nameText.setText(this.current.getName());
			this.documentationPathText.setText(this.current.getDocumentationPath());
			this.externalSourcesText.setText(this.current.getExternalSources());
			this.doxygenOptionsText.setText(this.current.getDoxygenOptions());
			// A saved target follows its artifact: the fields enabled from hasTarget above are
			// re-enabled or disabled by whether the artifact can be modified. An unsaved target,
			// with a null artifact, stays editable.
			if (this.current.getTarget() != null) {
				boolean modifiable = this.current.getTarget().getElementStatus().isModifiable();
				for (Text t : new Text[] { this.nameText, this.documentationPathText, this.externalSourcesText, this.doxygenOptionsText }) {
					t.setEnabled(modifiable);
				}
				this.activeButton.setEnabled(modifiable);
				this.documentationPathButton.setEnabled(modifiable);
			}
		}
	}

	@Override
	public void handleEvent(Event event) {
		if (event.widget == this.targetCombo) {
			int index = this.targetCombo.getSelectionIndex();
			if (index >= 0) {
				// current changes before the refill, so the Modify events of the refill write into
				// the newly chosen target.
				this.current = this.model.getDoxygens().get(index);
				getDataFromModel();
			}
			return;
		}
		if (this.current == null) {
			return;
		}
		if (event.widget == this.activeButton) {
			this.current.setActive(this.activeButton.getSelection());
		} else if (event.widget == this.nameText) {
			this.current.setName(this.nameText.getText());
		} else if (event.widget == this.documentationPathText) {
			this.current.setDocumentationPath(this.documentationPathText.getText());
		} else if (event.widget == this.documentationPathButton) {
			// The chosen directory reaches the model through the Modify event that setText raises.
			// A cancelled dialog changes nothing.
			String directory = chooseDirectory();
			if (directory != null) {
				this.documentationPathText.setText(directory);
			}
		} else if (event.widget == this.externalSourcesText) {
			this.current.setExternalSources(this.externalSourcesText.getText());
		} else if (event.widget == this.doxygenOptionsText) {
			this.current.setDoxygenOptions(this.doxygenOptionsText.getText());
		}
		this.model.updateAllRegistered();
	}

	/**
	 * Every documentation target needs a name and a documentation path.
	 */
	@Override
	public boolean isPageComplete() {
		// A target with an empty name or documentation path makes the page incomplete, even if it
		// is not the one shown. With no targets the page is complete.
		for (DocTargetModel m : this.model.getDoxygens()) {
			if (m.getName().isEmpty() || m.getDocumentationPath().isEmpty()) {
				return false;
			}
		}
		return true;
	}
}
