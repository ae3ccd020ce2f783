/*
 * Builds the project tab: a form for the project name, workspace directory, sub-directory and
 * description, each bound to the shared PTMModel. The fields are filled from the model first and
 * only then given listeners. After that, every text change (SWT.Modify) is written straight back
 * to the model by handleEvent, which then notifies all registered listeners. The workspace button
 * fills its field from a directory chooser, and the Modify event this raises is what stores the
 * value.
 */
package com.garvato.modelio.cxxdesigner.impl.ptm.gui;

import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.ptm.model.PTMModel;
import com.garvato.modelio.cxxdesigner.impl.ptm.utils.ImageManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Defines the main PTM page.
 * 
 */
public class ProjectComposite extends CompletableComposite implements Listener {

	private PTMModel model;

	private Text nameText;

	private Text workspaceText;

	private Button workspaceButton;

	private Text subdirectoryText;

	private Text descriptionText;

	/**
	 * Create the composite.
	 * 
	 * @param parent
	 * @param model
	 */
	public ProjectComposite(Composite parent, PTMModel model) {
		super(parent, SWT.NONE);
		this.model = model;
		createContent();
	}

	

	/**
	 * Create contents of the page.
	 */
	public void createContent() {
		// --- Creation of graphical components ----

		// Main container with a FormLayout
		Composite projectComposite = this;
		projectComposite.setLayout(new FormLayout());
		{
			Group projectGroup = new Group(projectComposite, SWT.NONE);
			// Three columns per row: label, field, and a third cell holding the workspace button
			// or an empty dummy label, so every field lines up in the middle column.
			projectGroup.setLayout(new GridLayout(3, false));
			{
				FormData fd_projectGroup = new FormData();
				fd_projectGroup.bottom = new FormAttachment(100, -5);
				fd_projectGroup.right = new FormAttachment(100, -5);
				fd_projectGroup.top = new FormAttachment(0, 5);
				fd_projectGroup.left = new FormAttachment(0, 5);
				projectGroup.setLayoutData(fd_projectGroup);
			}

			// Project Name
			Label nameLabel = new Label(projectGroup, SWT.NONE);
			nameLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false,
					false));
			nameLabel.setText(CxxMessages.getString("gui.project.name"));

			nameText = new Text(projectGroup, SWT.BORDER);
			nameText
					.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

			Label dummyLabel1 = new Label(projectGroup, SWT.None);
			dummyLabel1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false,
					false));

			// Workspace
			Label workspaceLabel = new Label(projectGroup, SWT.None);
			workspaceLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
					false, false));
			workspaceLabel.setText(CxxMessages.getString("gui.project.workspace"));

			workspaceText = new Text(projectGroup, SWT.BORDER);
			workspaceText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
					false));

			workspaceButton = new Button(projectGroup, SWT.NONE);
			GridData gd_workspaceButton = new GridData(SWT.FILL, SWT.FILL,
					false, false);
			workspaceButton.setLayoutData(gd_workspaceButton);
			workspaceButton.setImage(ImageManager.getInstance().getIcon(
					"directory"));

			// Sub-Directory
			Label subdirectoryLabel = new Label(projectGroup, SWT.None);
			subdirectoryLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
					false, false));
			subdirectoryLabel.setText(CxxMessages.getString("gui.project.subdirectory"));

			subdirectoryText = new Text(projectGroup, SWT.BORDER);
			subdirectoryText.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
					true, false));

			Label dummyLabel2 = new Label(projectGroup, SWT.None);
			dummyLabel2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false,
					false));

			// Description
			Label descriptionLabel = new Label(projectGroup, SWT.None);
			descriptionLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
					false, false));
			descriptionLabel.setText(CxxMessages.getString("gui.project.description"));

			// Multi-line, wrapping and vertically scrollable; it and the dummy label beside it
			// grab extra vertical space, so the description row takes the rest of the group's
			// height.
			descriptionText = new Text(projectGroup, SWT.BORDER | SWT.MULTI
					| SWT.V_SCROLL | SWT.WRAP);
			descriptionText.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
					true, true));

			Label dummyLabel3 = new Label(projectGroup, SWT.None);
			dummyLabel3.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false,
					true));

		}

		// Must run before addListeners: setText fires SWT.Modify, so filling the fields after
		// wiring would push each value back into the model and notify the listeners for no change.
		getDataFromModel();
		addListeners();

	}

	/**
	 * Update the graphical components from the model values.
	 */
	@Override
	public void getDataFromModel() {
		// SWT Text.setText rejects null, so these model getters must return non-null strings.
		nameText.setText(model.getName());
		workspaceText.setText(model.getProjectWorkspace());
		subdirectoryText.setText(model.getSubdirectory());
		descriptionText.setText(model.getDescription());
		// Without a target the composite is enabled, otherwise it follows the
		// target's modifiable status
		IArtifact target = model.getTarget();
		if (target != null) {
			this.setEnabled(target.getElementStatus().isModifiable());
		} else {
			this.setEnabled(true);
		}
	}

	/**
	 * Function called when one of the page's widgets sends an event.
	 * 
	 * @param event
	 *            the event sent to this page.
	 */
	@Override
	public void handleEvent(Event event) {
		if (event.widget.equals(nameText)) {
			// --- Project Name ---
			model.setName(nameText.getText());
		} else if (event.widget.equals(workspaceText)) {
			// --- Workspace --- 
			model.setProjectWorkspace(workspaceText.getText());
		} else if (event.widget.equals(workspaceButton)) {
			// --- Workspace directory button ---
			String directory = chooseDirectory();
			// A null result means no directory was chosen and the field is kept. Setting the text
			// fires SWT.Modify on workspaceText, which re-enters handleEvent and stores the path
			// through setProjectWorkspace; this branch stores nothing itself, so
			// updateAllRegistered runs twice, once per pass.
			if (directory != null)
				workspaceText.setText(directory);
		} else if (event.widget.equals(subdirectoryText)) {
			// --- Sub-directory ---
			model.setSubdirectory(subdirectoryText.getText());
		} else if (event.widget.equals(descriptionText)) {
			// --- Description ---
			model.setDescription(descriptionText.getText());
		} else {
			// Only reached if this listener is attached to a widget not handled above; the
			// listeners are still notified below.
			Modelio.err.println("Event not handled in ProjectComposite");
		}
		// Each Modify event, that is each keystroke, triggers a notification, letting the dialog
		// re-check its OK button.
		model.updateAllRegistered();
	}

	@Override
	public boolean isPageComplete() {

		// No field is mandatory, so this page never disables the dialog's OK button.
		return true;
	}

	private void addListeners() {
		// Modify fires on every text change, including programmatic setText, which the workspace
		// button relies on.
		nameText.addListener(SWT.Modify, this);
		workspaceText.addListener(SWT.Modify, this);
		workspaceButton.addListener(SWT.Selection, this);
		subdirectoryText.addListener(SWT.Modify, this);
		descriptionText.addListener(SWT.Modify, this);
	}

}
