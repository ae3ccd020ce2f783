/*
 * Shows a modal SWT dialog in which the user picks an existing .wsdl file to reverse into the
 * model element held in root_gost, and returns that file from open(). createContents builds the
 * widgets and wires their listeners, then initNameSpace shows the namespace stored in the
 * element's "wsdl.gost.namespace" tagged value. Picking a file with the "..." button runs
 * isValideNamespace, which parses the file and compares its target namespace with that tagged
 * value. Only a match fills the path field and enables OK. open() runs the event loop until the
 * shell is disposed, so getResult() and importLinks() should be read after it returns.
 */
package com.garvato.modelio.wsdldesigner.gui.view;

import com.ibm.wsdl.factory.WSDLFactoryImpl;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;
import com.garvato.modelio.xsddesigner.gui.SWTResourceManager;

import java.io.File;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.xml.WSDLReader;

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

public class WsdlGostReversDialog extends Dialog {

	/**
	 * Read from the check box's selection whenever it changes. createContents
	 * resets it to false so that it matches the unchecked box.
	 */
	boolean imports_links;
	
	// default directory for the dialog
	public static String last_path;
	
	/**
	 * Disabled, so the user cannot type into it: only an accepted pick fills it, and the OK
	 * listener reads it.
	 */
	private Text text;
	
	/**
	 * Null until OK is pressed, and Cancel resets it to null; open() returns this value.
	 */
	protected File result;
	/**
	 * Shows the expected namespace; after each pick its foreground turns green or red to show
	 * whether the file matched.
	 */
	protected Text namespaceText;
	protected Shell shell;
	
	/**
	 * Model element whose wsdl.gost.namespace tagged value each picked file is checked against.
	 */
	private IClass root_gost;
	
	/**
	 * Creates a dialog for reversing a WSDL file into a GOST model.
	 */
	public WsdlGostReversDialog(Shell parent, int style, IClass gost) {
		super(parent, style);
		root_gost = gost;		
	}

	/**
	 * Passes style 0; createContents sets the shell style itself and does not use this style.
	 */
	public WsdlGostReversDialog(Shell parent, IClass gost) {
		this(parent, 0, gost);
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
		// the window's close box disposes the shell.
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
		// Fixed size; the FormAttachment offsets below are pixel distances from the edges of this
		// area.
		shell.setSize(607, 280);
		shell.setText(Messages.getString("DIALOG_SHELL"));
		
		{
			BannerComposite composite_0 = new BannerComposite(shell, SWT.NONE, Messages.getString("DIALOG_GOST_REVERS_TITRE"), Messages.getString("DIALOG_GOST_REVERS_SSTITRE"));
			{
				FormData formData = new FormData();
				// FormAttachment(n, o) places an edge at n percent of the parent plus o pixels, so
				// the banner spans the full width and the top 50 px.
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
			// The body runs from 55 px below the top, just under the banner, to 64 px above the
			// bottom, which leaves room for the separator and the buttons.
			formData_1.bottom = new FormAttachment(100, -64);
			formData_1.top = new FormAttachment(0, 55);
			formData_1.right = new FormAttachment(100, -5);
			formData_1.left = new FormAttachment(0, 0);
			composite.setLayoutData(formData_1);
		}
		
		namespaceText = new Text(composite, SWT.BORDER);
		{
			FormData formData = new FormData();
			formData.bottom = new FormAttachment(0, 35);
			formData.top = new FormAttachment(0, 15);
			formData.right = new FormAttachment(100, -37);
			formData.left = new FormAttachment(0, 10);
			namespaceText.setLayoutData(formData);
			namespaceText.setEnabled(true);
			namespaceText.setEditable(false);
			namespaceText.setFont(SWTResourceManager.getFont("Tahoma", 8,	SWT.BOLD));
			namespaceText.setBackground(SWTResourceManager.getColor(255, 255, 255));
		}
		
		text = new Text(composite, SWT.BORDER);
		{
			FormData formData = new FormData();
			formData.bottom = new FormAttachment(0, 85);
			formData.top = new FormAttachment(0, 65);
			formData.right = new FormAttachment(100, -37);
			// Starts at 136 px, leaving 10 to 119 px free for the label on its left.
			formData.left = new FormAttachment(0, 136);
			text.setLayoutData(formData);
			text.setEnabled(false);
		}
		
		final Button directorySelection = new Button(composite, SWT.NONE);
		{
			FormData formData = new FormData();
			formData.bottom = new FormAttachment(0, 85);
			formData.top = new FormAttachment(0, 65);
			formData.right = new FormAttachment(100, -8);
			// In a body about 602 px wide this spans roughly 564 to 594 px, just right of the path
			// field, which ends 37 px from the right.
			formData.left = new FormAttachment(0, 564);
			directorySelection.setLayoutData(formData);
			directorySelection.setText("...");
		}
		
		final Label fileLabel = new Label(composite, SWT.NONE);
		fileLabel.setFont(SWTResourceManager.getFont("Tahoma", 8, SWT.BOLD));
		{
			FormData formData = new FormData();
			formData.bottom = new FormAttachment(0, 90);
			formData.top = new FormAttachment(0, 70);
			formData.right = new FormAttachment(0, 119);
			formData.left = new FormAttachment(0, 10);
			fileLabel.setLayoutData(formData);
			fileLabel.setText(Messages.getString("DIALOG_GOST_REVERS_PATH"));
		}
		
		final Button importModeButton = new Button(composite, SWT.CHECK);
		{
			FormData formData = new FormData();
			formData.bottom = new FormAttachment(0, 115);
			formData.top = new FormAttachment(0, 95);
			formData.right = new FormAttachment(0, 120);
			formData.left = new FormAttachment(0, 10);
			importModeButton.setLayoutData(formData);
			importModeButton.setSelection(false);  // default case is unchecked
			importModeButton.setText(Messages.getString("DIALOG_GOST_REVERS_IMPORT"));
		}
		
		final Button finishButton = new Button(shell, SWT.NONE);
		{
			FormData formData = new FormData();
			formData.bottom = new FormAttachment(100, -14);
			// OK and Cancel are 25 px tall, from 39 to 14 px above the bottom. OK sits 104 to 189
			// px from the right edge and Cancel 9 to 94 px.
			formData.top = new FormAttachment(100, -39);
			formData.right = new FormAttachment(100, -104);
			formData.left = new FormAttachment(100, -189);
			finishButton.setLayoutData(formData);
			finishButton.setText(Messages.getString("DIALOG_BT_OK"));
			// Stays disabled until a file that passes isValideNamespace has been picked.
			finishButton.setEnabled(false);
		}
		// Starts out matching the unchecked box, because the selection listener only runs when
		// the box changes.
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
			formData.bottom = new FormAttachment(100, -54);
			formData.right = new FormAttachment(100, 0);
			// The separator is 5 px high and sits between the body's bottom at -64 and the
			// buttons' top at -39.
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
				// Whenever this button is enabled, the text field holds the path of the last pick
				// that passed the namespace check.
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
				// A cancelled picker returns null. Like a file from another namespace, that
				// disables OK and turns the namespace red, while the previously shown path stays
				// in the field.
				if (res != null &&  isValideNamespace(res)) {
					namespaceText.setForeground(SWTResourceManager.getColor(0, 255, 0));	
					if (!res.endsWith(".wsdl") && !new File(res).exists()) {
						res += ".wsdl";
					}
					File f = new File(res);
					// Static, so the next picker, in this dialog or a later one of this class,
					// opens in the same folder.
					last_path = f.getParent();
					
					text.setText(res);
					finishButton.setEnabled(true);
				} else {
					namespaceText.setForeground(SWTResourceManager.getColor(255, 0, 0));	
					finishButton.setEnabled(false);
				}
			}
		});
		
		importModeButton.addSelectionListener(new SelectionAdapter() {
		    public void widgetSelected(final SelectionEvent e) {
				imports_links = importModeButton.getSelection();
			}
		});
		
		// Must run after namespaceText has been created, because it writes into that field.
		initNameSpace();
	}
	
	private void initNameSpace() {
		String namespace = ModelUtils.getTaggedValue("wsdl.gost.namespace", root_gost);		
		namespaceText.setText(Messages.getString("DIALOG_GOST_REVERS_NAMESPACE") + namespace);
	}
	
	private boolean isValideNamespace(String path) {	
		// Read again on each check rather than cached, so the check follows the current tagged
		// value.
		String namespace = ModelUtils.getTaggedValue("wsdl.gost.namespace", root_gost);
	
		File wsdl_file = new File(path);
		
		// A missing file fails at once, without being parsed.
		if (wsdl_file.exists()) {
				WSDLFactoryImpl factory = new WSDLFactoryImpl();
				WSDLReader reader = factory.newWSDLReader();
				// Only the picked file itself is parsed; the documents it imports are not read.
				reader.setFeature("javax.wsdl.importDocuments", false);
			
				try {
	                Definition doc = reader.readWSDL(wsdl_file.getAbsolutePath());					
	                // A file without a targetNamespace fails. If the tagged value is null, equals
	                // returns false and every file fails.
	                if (doc.getTargetNamespace() == null || !doc.getTargetNamespace().equals(namespace)) {
	                		return false;
	                }
                } catch (WSDLException e) {                	
	               // Any parse error, for example from a file that is not WSDL, counts as a failed
	               // check.
	               return false;
                }
           	
		} else {
			return false;
		}
		
		return true;
		
	}

}
