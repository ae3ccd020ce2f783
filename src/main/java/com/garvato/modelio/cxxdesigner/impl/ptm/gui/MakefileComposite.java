/*
 * Edits the makefile targets of a PTM model in a two-column grid. The constructor chooses the
 * target to show and fills the widgets. The target combo switches targets and refills them, and
 * every other widget event copies its value into the current target, then calls
 * updateAllRegistered on the PTM model. Whether the page is complete depends on all targets.
 */
package com.garvato.modelio.cxxdesigner.impl.ptm.gui;

import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.cxxdesigner.impl.ptm.model.MakefileTargetModel;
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
 * Makefile page of the project editor: the compilation targets of the project, one edited at a
 * time (first the selected makefile artifact, if any).
 */
public class MakefileComposite extends CompletableComposite implements Listener {

	private PTMModel model;

	private MakefileTargetModel current;

	private Combo targetCombo;

	private Button activeButton;

	private Text nameText;

	private Text makefilePathText;

	private Text executablePathText;

	private Combo typeCombo;

	private Text platformText;

	private Text compilerOptionsText;

	private Text linkerOptionsText;

	public MakefileComposite(Composite parent, PTMModel model, IArtifact selectedMakefile) {
		super(parent, SWT.NONE);
		this.model = model;
		// Starts from the first target and switches to the one whose artifact equals
		// selectedMakefile. With no makefile targets, current stays null.
		for (MakefileTargetModel m : model.getMakefiles()) {
			if (this.current == null || (selectedMakefile != null && selectedMakefile.equals(m.getTarget()))) {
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
		return text;
	}

	private void createContent() {
		setLayout(new GridLayout(2, false));
		new Label(this, SWT.NONE).setText("Target");
		this.targetCombo = new Combo(this, SWT.READ_ONLY);
		this.targetCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		this.targetCombo.addListener(SWT.Selection, this);
		// An empty cell puts the Active check box under the combo.
		new Label(this, SWT.NONE);
		this.activeButton = new Button(this, SWT.CHECK);
		this.activeButton.setText("Active");
		this.activeButton.addListener(SWT.Selection, this);
		this.nameText = addText("Name");
		this.makefilePathText = addText("Makefile");
		this.executablePathText = addText("Production file");
		new Label(this, SWT.NONE).setText("Type");
		this.typeCombo = new Combo(this, SWT.READ_ONLY);
		// The type is stored as the text of one of these three items.
		this.typeCombo.setItems(new String[] { "Executable", "Static library", "Dynamic library" });
		this.typeCombo.addListener(SWT.Selection, this);
		this.platformText = addText("Platform");
		this.compilerOptionsText = addText("Compiler options");
		this.linkerOptionsText = addText("Linker options");
	}

	@Override
	public void getDataFromModel() {
		this.targetCombo.removeAll();
		// Same order as getMakefiles, so the selection index in handleEvent maps straight to a
		// target.
		for (MakefileTargetModel m : this.model.getMakefiles()) {
			this.targetCombo.add(m.getName());
		}
		boolean hasTarget = this.current != null;
		// Editable means a target exists and either it is not yet saved (null artifact) or its
		// artifact is modifiable. The target combo is never disabled, so the user can still browse
		// read-only targets.
		boolean editable = hasTarget && (this.current.getTarget() == null || this.current.getTarget().getElementStatus().isModifiable());
		for (Text t : new Text[] { this.nameText, this.makefilePathText, this.executablePathText, this.platformText, this.compilerOptionsText, this.linkerOptionsText }) {
			t.setEnabled(editable);
		}
		this.activeButton.setEnabled(editable);
		this.typeCombo.setEnabled(editable);
		if (hasTarget) {
			this.targetCombo.select(this.model.getMakefiles().indexOf(this.current));
			this.activeButton.setSelection(this.current.isActive());
			// Each setText fires Modify, which makes handleEvent write the same value back into
			// current.
			this.nameText.setText(this.current.getName());
			this.makefilePathText.setText(this.current.getMakefilePath());
			this.executablePathText.setText(this.current.getExecutablePath());
			this.typeCombo.setText(this.current.getType());
			this.platformText.setText(this.current.getPlatform());
			this.compilerOptionsText.setText(this.current.getCompilerOptions());
			this.linkerOptionsText.setText(this.current.getLinkerOptions());
		}
	}

	@Override
	public void handleEvent(Event event) {
		if (event.widget == this.targetCombo) {
			int index = this.targetCombo.getSelectionIndex();
			if (index >= 0) {
				// current must change before the refill, so that the Modify events of the refill
				// write into the chosen target and not the previous one.
				this.current = this.model.getMakefiles().get(index);
				getDataFromModel();
			}
			return;
		}
		// Edits made with no target have nowhere to go.
		if (this.current == null) {
			return;
		}
		if (event.widget == this.activeButton) {
			this.current.setActive(this.activeButton.getSelection());
		} else if (event.widget == this.nameText) {
			this.current.setName(this.nameText.getText());
		} else if (event.widget == this.makefilePathText) {
			this.current.setMakefilePath(this.makefilePathText.getText());
		} else if (event.widget == this.executablePathText) {
			this.current.setExecutablePath(this.executablePathText.getText());
		} else if (event.widget == this.typeCombo) {
			this.current.setType(this.typeCombo.getText());
		} else if (event.widget == this.platformText) {
			this.current.setPlatform(this.platformText.getText());
		} else if (event.widget == this.compilerOptionsText) {
			this.current.setCompilerOptions(this.compilerOptionsText.getText());
		} else if (event.widget == this.linkerOptionsText) {
			this.current.setLinkerOptions(this.linkerOptionsText.getText());
		}
		// Called after every branch, also for an event that matched none.
		this.model.updateAllRegistered();
	}

	/**
	 * Every makefile target needs a name and a makefile path.
	 */
	@Override
	public boolean isPageComplete() {
		// Example: if there are two targets and the second has an empty makefile path, the page is
		// incomplete even while the first is shown.
		for (MakefileTargetModel m : this.model.getMakefiles()) {
			if (m.getName().isEmpty() || m.getMakefilePath().isEmpty()) {
				return false;
			}
		}
		return true;
	}
}
