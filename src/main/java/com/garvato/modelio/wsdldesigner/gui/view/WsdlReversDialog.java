/*
 * Shows a modal SWT dialog in which the user picks a .wsdl file with a file picker. open() returns
 * that file, and importLinks() tells whether import links should be created. createContents builds
 * the widgets and wires the listeners: the "..." button fills the read-only path field and enables
 * OK, OK stores the path as the result and closes the shell, and Cancel clears the result. open()
 * runs the event loop until the shell is disposed, so getResult() and importLinks() hold their
 * final values only after it returns. Unlike the GOST dialog, the picked file is not parsed or
 * checked.
 */
package com.garvato.modelio.wsdldesigner.gui.view;

import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.xsddesigner.gui.SWTResourceManager;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class WsdlReversDialog extends Dialog {

	/**
	 * Read from the check box selection whenever it changes. createContents
	 * resets it to false so that it matches the unchecked box.
	 */
	boolean imports_links;
	
	// default directory for the dialog
	public static String last_path;
	
	/**
	 * Disabled, so only the file picker fills it; the OK listener turns its content into the
	 * result.
	 */
	private Text text;
	
	/**
	 * Null until OK is pressed, and Cancel resets it to null.
	 */
	protected File result;
	protected Shell shell;
	
	/**
	 * Creates a dialog for reversing a WSDL model.
	 * If selected, creates links for imports
	 */
	public WsdlReversDialog(Shell parent, int style) {
		super(parent, style);
	}

	/**
	 * Passes style 0; createContents sets the shell style itself.
	 */
	public WsdlReversDialog(Shell parent) {
		this(parent, 0);
	}


	public File getResult() {
		return result;
	}

	/**
	 * Tell if import links should be created or no.
	 */
	public boolean importLinks() {
		return imports_links;
	}

	/**
	 * Disposes the dialog shell.
	 */
	public void dispose() {
		shell.dispose();
	}

	/**
	 * Open the dialog
	 * 
	 * @return the output File.
	 */
	public File open() {
		// Each call builds a fresh shell, then blocks in a nested event loop until Cancel, OK or
		// the close box disposes it.
		createContents();
		shell.open();
		shell.layout();
		Display display = getParent().getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	/**
	 * Init the dialog.
	 */
	protected void createContents() {
		shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setLayout(new FormLayout());
		// 30 px shorter than the GOST dialog, which has an extra row for its namespace field.
		shell.setSize(607, 250);
		shell.setText(Messages.getString("DIALOG_SHELL"));
		
		{
			BannerComposite composite_0 = new BannerComposite(shell, SWT.NONE, Messages.getString("DIALOG_REVERS_TITRE"), Messages.getString("DIALOG_REVERS_SSTITRE"));
			{
				FormData formData = new FormData();
				formData.bottom = new FormAttachment(0, 50);
				formData.top = new FormAttachment(0, 0);
				formData.right = new FormAttachment(100, 0);
				formData.left = new FormAttachment(0, 0);
				composite_0.setLayoutData(formData);
			}
		}

		Composite composite = new Composite(shell, SWT.NONE);
		composite.setLayout(new FormLayout());
		{
			FormData formData_1 = new FormData();
			// The body runs from 55 px, just under the 50 px banner, down to 64 px above the
			// bottom edge.
			formData_1.bottom = new FormAttachment(100, -64);
			formData_1.top = new FormAttachment(0, 55);
			formData_1.right = new FormAttachment(100, -5);
			formData_1.left = new FormAttachment(0, 0);
			composite.setLayoutData(formData_1);
		}
		
		text = new Text(composite, SWT.BORDER);
		{
			FormData formData = new FormData();
			formData.bottom = new FormAttachment(0, 35);
			formData.top = new FormAttachment(0, 15);
			formData.right = new FormAttachment(100, -37);
			// Leaves 10 to 119 px free for the label on its left.
			formData.left = new FormAttachment(0, 136);
			text.setLayoutData(formData);
			text.setEnabled(false);
		}
		
		final Button directorySelection = new Button(composite, SWT.NONE);
		{
			FormData formData = new FormData();
			formData.bottom = new FormAttachment(0, 35);
			formData.top = new FormAttachment(0, 15);
			formData.right = new FormAttachment(100, -8);
			// In a body about 602 px wide this spans roughly 564 to 594 px, just right of the
			// field, which ends 37 px from the right.
			formData.left = new FormAttachment(0, 564);
			directorySelection.setLayoutData(formData);
			directorySelection.setText("...");
		}
		
		final Label fileLabel = new Label(composite, SWT.NONE);
		fileLabel.setFont(SWTResourceManager.getFont("Tahoma", 8, SWT.BOLD));
		{
			FormData formData = new FormData();
			formData.bottom = new FormAttachment(0, 40);
			formData.top = new FormAttachment(0, 20);
			formData.right = new FormAttachment(0, 119);
			formData.left = new FormAttachment(0, 10);
			fileLabel.setLayoutData(formData);
			fileLabel.setText("Generation Path :");
		}
		
		final Button importModeButton = new Button(composite, SWT.CHECK);
		{
			FormData formData = new FormData();
			formData.bottom = new FormAttachment(0, 65);
			formData.top = new FormAttachment(0, 45);
			// Unlike the path row, the check box reaches to 5 px from the body's right edge.
			formData.right = new FormAttachment(100, -5);
			formData.left = new FormAttachment(0, 10);
			importModeButton.setLayoutData(formData);
			importModeButton.setSelection(false);
			importModeButton.setText(Messages.getString("DIALOG_GOST_REVERS_IMPORT"));
		}
		
		final Button finishButton = new Button(shell, SWT.NONE);
		{
			FormData formData = new FormData();
			formData.bottom = new FormAttachment(100, -14);
			formData.top = new FormAttachment(100, -39);
			formData.right = new FormAttachment(100, -104);
			formData.left = new FormAttachment(100, -189);
			finishButton.setLayoutData(formData);
			finishButton.setText(Messages.getString("DIALOG_BT_OK"));
			// The picker enables this button only after a non-null choice.
			finishButton.setEnabled(false);
		}
		// Starts out matching the unchecked box, because the selection listener only updates this
		// flag when the box changes.
		imports_links = false;
		
		Button cancelButton = new Button(shell, SWT.NONE);
		{
			FormData formData = new FormData();
			formData.bottom = new FormAttachment(100, -14);
			formData.top = new FormAttachment(100, -39);
			formData.right = new FormAttachment(100, -9);
			formData.left = new FormAttachment(100, -94);
			cancelButton.setLayoutData(formData);
			cancelButton.setText(Messages.getString("DILLOG_BT_CANCEL"));
		}
		
		Label label = new Label(shell, SWT.HORIZONTAL | SWT.SEPARATOR);
		{
			FormData formData = new FormData();
			// A 5 px separator between the body's bottom and the buttons, which sit 39 to 14 px
			// above the bottom edge.
			formData.bottom = new FormAttachment(100, -54);
			formData.right = new FormAttachment(100, 0);
			formData.top = new FormAttachment(100, -59);
			formData.left = new FormAttachment(0, 0);
			label.setLayoutData(formData);
		}
		
		// ------- Listeners ------- //

		cancelButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				result = null;
				shell.close();
			}
		});

		finishButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// No existence check is made here, so whatever path the picker last returned
				// becomes the result.
				result = new File(text.getText());
				shell.close();
			}
		});

		directorySelection.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {				
				FileDialog dialog = new FileDialog(shell, SWT.OPEN);
				dialog.setFilterExtensions(new String[] { "*.wsdl" });
				dialog.setFilterPath(last_path);
				String res = dialog.open();
				// A cancelled picker returns null and disables OK, but the previously shown path
				// stays in the field.
				if (res != null) {
					// A name typed without the extension gets ".wsdl" appended, unless it names
					// an existing file.
					if (!res.endsWith(".wsdl") && !new File(res).exists()) {
						res += ".wsdl";
					}
					File f = new File(res);
					// Static, so later dialogs of this class open the picker in the same folder.
					last_path = f.getParent();
					
					text.setText(res);
					finishButton.setEnabled(true);
				} else {
					finishButton.setEnabled(false);
				}
			}
		});
		
		importModeButton.addSelectionListener(new SelectionAdapter() {
		    public void widgetSelected(final SelectionEvent e) {
				// Re-read on each toggle, so importLinks() reports the box's final state once
				// open() returns.
				imports_links = importModeButton.getSelection();
			}
		});
	}
	
}
