/*
 * Asks the user for an output file path and a document format before a catalog of the given type
 * is generated, and returns both to the caller. createContentArea prefills the path with the
 * project space path, the type and a .docx suffix, and preselects the OPENXML radio. init sets
 * titles that append the type and then attaches the listeners, so the widgets and buttons must
 * already exist. handleEvent reacts to Cancel, the browse button and the two radios: browsing
 * replaces the path, switching radios swaps the path's extension, and after each handled event OK
 * is enabled only while the path is non-empty. okPressed captures the path and maps the radio
 * choice to a target, which getFilePath and getTarget return once the dialog has closed.
 */
package com.garvato.modelio.togafarchitect.generator.ui;

import com.garvato.documentpublisher.api.template.ITemplate;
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

public class CatalogPackagingDialog extends ModelioDialog implements Listener {

	// file path to return
	private String file_path;
	// Type of catalog
	private String type;

	// Output mode
	private ITemplate.Target mode;

	// Other GUI Elements
	private Text archiveText = null;
	private Button archiveButton = null;
	private Button docxRadio = null;
	private Button htmlRadio = null;
	private Button okButton = null;
	private Button cancel = null;
	private Composite composite = null;

	/**
	 * Constructor Creates the Modal Dialog with FileDialog and submission button.
	 * 
	 * @param parentShell
	 *            The Parent Shell.
	 * @param type
	 *            The generated catalog type.
	 */
	public CatalogPackagingDialog(Shell parentShell, String type) {
		super(parentShell);
		this.type = type;
		setShellStyle(SWT.DIALOG_TRIM | SWT.MAX | SWT.RESIZE | SWT.APPLICATION_MODAL);
	}

	@Override
	protected void okPressed() {

		file_path = archiveText.getText();
		// OPENXML when the docx radio is selected, otherwise HTML. Both mode and file_path stay
		// null if the dialog is cancelled.
		if (docxRadio.getSelection())
			mode = ITemplate.Target.OPENXML;
		else
			mode = ITemplate.Target.HTML;

		super.okPressed();

	}

	/**
	 * Gets the path taken from the FileBrowser and copied in the text element.
	 * 
	 * @return String File path
	 */
	public String getFilePath() {
		return file_path;
	}

	/*
	 * ** Used to detect the event produced by the dialog.
	 */
	@Override
	public void handleEvent(Event e) {
		// Evenements du dialogue
		if (e.widget.equals(cancel)) {
			// Cancel reaches this method through its Selection listener; returning here skips the
			// OK-state update at the end.
			cancelPressed();
			return;
		} else if (e.widget.equals(archiveButton)) {
			FileDialog dialog = new FileDialog(getShell(), SWT.SAVE | SWT.APPLICATION_MODAL);
			dialog.setFilterNames(new String[] { "*" });
			dialog.setFilterExtensions(new String[] { "*.*" });

			File file = new File(archiveText.getText());

			// The later setFileName call wins, so the save dialog is seeded with just the file
			// name: "/proj/Catalog.docx" gives "Catalog.docx".
			dialog.setFileName(archiveText.getText());
			dialog.setFileName(file.getName());

			String result = dialog.open();
			// A null result means the user cancelled the file dialog, so the existing path is
			// kept.
			if (result != null)
				archiveText.setText(result);
		} else if (e.widget.equals(htmlRadio)) {
			String text = archiveText.getText();
			// Removes every ".docx" and ".html" anywhere in the path before appending the new
			// suffix: "out/Catalog.docx" becomes "out/Catalog.html", and "a.docx.bak" becomes
			// "a.bak.html".
			text = text.replace(".docx", "");
			text = text.replace(".html", "");
			archiveText.setText(text + ".html");
		} else if (e.widget.equals(docxRadio)) {
			String text = archiveText.getText();
			text = text.replace(".docx", "");
			text = text.replace(".html", "");
			archiveText.setText(text + ".docx");
		}

		// Runs for every handled event except Cancel, including Modify events from typing in the
		// path field.
		if (archiveText.getText().equals(""))
			okButton.setEnabled(false);
		else
			okButton.setEnabled(true);

	}

	@Override
	public void addButtonsInButtonBar(Composite parent) {
		okButton = createButton(parent, IDialogConstants.OK_ID,
				Messages.getString("Ui.CatalogPackagingDialog.OkButton"), true);
		cancel = createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
		// OK starts disabled; addListeners re-evaluates it once the path has been prefilled.
		okButton.setEnabled(false);

	}

	private void addListeners() {

		htmlRadio.addListener(SWT.Selection, this);
		docxRadio.addListener(SWT.Selection, this);
		archiveButton.addListener(SWT.Selection, this);
		archiveText.addListener(SWT.Modify, this);
		okButton.addListener(SWT.None, this);
		cancel.addListener(SWT.Selection, this);

		// The path was prefilled in createContentArea before this Modify listener existed, so no
		// event reported it and the state is computed here instead.
		if (archiveText.getText().equals(""))
			okButton.setEnabled(false);
		else
			okButton.setEnabled(true);
	}

	@Override
	public Control createContentArea(Composite parent) {
		// Setting doit to false on Return or keypad Enter stops that traversal, so pressing Enter
		// in the path field does not activate the default OK button.
		TraverseListener enterBlocker = new TraverseListener() {
			@Override
			public void keyTraversed(TraverseEvent e) {

				if (e.character == SWT.CR) {

					e.doit = false;

				}

				if (e.character == SWT.KEYPAD_CR) {

					e.doit = false;

				}

			}

		};
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new FormLayout());
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		composite.setLayoutData(gd_composite);

		Label archivelabel = new Label(composite, SWT.NONE);
		FormData fd_archivelabel = new FormData();
		fd_archivelabel.right = new FormAttachment(0, 69);
		fd_archivelabel.top = new FormAttachment(0, 14);
		fd_archivelabel.left = new FormAttachment(0, 10);
		archivelabel.setLayoutData(fd_archivelabel);
		archivelabel.setText(Messages.getString("Ui.CatalogPackagingDialog.archive"));

		archiveText = new Text(composite, SWT.BORDER);
		archiveText.addTraverseListener(enterBlocker);
		FormData fd_archiveText = new FormData();
		// The field ends 35 pixels from the right edge, which leaves room for the browse button
		// placed between 30 and 10 pixels from that edge.
		fd_archiveText.right = new FormAttachment(100, -35);
		fd_archiveText.top = new FormAttachment(0, 11);
		fd_archiveText.left = new FormAttachment(0, 70);
		archiveText.setLayoutData(fd_archiveText);

		archiveButton = new Button(composite, SWT.NONE);
		FormData fd_archiveButton = new FormData();
		fd_archiveButton.right = new FormAttachment(100, -10);
		fd_archiveButton.top = new FormAttachment(0, 10);
		fd_archiveButton.left = new FormAttachment(100, -30);
		archiveButton.setLayoutData(fd_archiveButton);
		archiveButton.setImage(SWTResourceManager.getImage(CatalogPackagingDialog.class, "/com/garvato/modelio/togafarchitect/generator/ui/directory12.png")); //$NON-NLS-1$

		// For type "Catalog" and project space "/ws/proj" this gives "/ws/proj/Catalog.docx",
		// which matches the docx radio selected below.
		String pathText = Modelio.getInstance().getContext().getProjectSpacePath() + "/" + type + ".docx";
		archiveText.setText(pathText);

		docxRadio = new Button(composite, SWT.RADIO);
		FormData fd_docxRadio = new FormData();
		fd_docxRadio.right = new FormAttachment(100, -10);
		fd_docxRadio.top = new FormAttachment(0, 50);
		fd_docxRadio.left = new FormAttachment(100, -100);
		docxRadio.setLayoutData(fd_docxRadio);
		docxRadio.setText(ITemplate.Target.OPENXML.name());
		// Only the docx radio starts selected; when the user selects the html radio in the same
		// composite, SWT clears this one.
		docxRadio.setSelection(true);

		htmlRadio = new Button(composite, SWT.RADIO);
		FormData fd_htmlRadio = new FormData();
		fd_htmlRadio.right = new FormAttachment(100, -120);
		fd_htmlRadio.top = new FormAttachment(0, 50);
		// The html radio sits left of the docx radio, spanning from 210 to 120 pixels short of the
		// right edge, while docx spans from 100 to 10.
		fd_htmlRadio.left = new FormAttachment(100, -210);

		htmlRadio.setLayoutData(fd_htmlRadio);
		htmlRadio.setText(ITemplate.Target.HTML.name());

		return composite;
	}

	@Override
	public void init() {
		Shell shell = getShell();
		shell.setSize(500, 200);
		// Centres the 500 by 200 shell: on a 1920 by 1080 screen, x = 710 and y = 440. The minimum
		// size set next is 500 by 250.
		int x = (shell.getDisplay().getPrimaryMonitor().getBounds().width / 2) - (500 / 2);
		int y = (shell.getDisplay().getPrimaryMonitor().getBounds().height / 2) - (200 / 2);
		shell.setLocation(x, y);
		// Minimum settings
		shell.setMinimumSize(500, 250);
		shell.setText(Messages.getString("Ui.CatalogPackagingDialog.WindowName"));

		// Title and message are resource strings with the catalog type appended directly, with no
		// separator between them.
		setTitle(Messages.getString("Ui.CatalogPackagingDialog.Title") + type);
		setMessage(Messages.getString("Ui.CatalogPackagingDialog.Message") + type);
		addListeners();
	}

	/**
	 * Gets the output mode of the generator, either HTML or DOCX
	 * 
	 * @return The targeted Output.
	 */
	public ITemplate.Target getTarget() {
		return mode;
	}
}
