/*
 * Shows a dialog that lists the schema names to export for a root class and lets the user pick a
 * target directory for them. The constructor builds every widget and fills the list. open then
 * shows the shell and runs the SWT event loop until the shell is disposed, returning the chosen
 * directory, or null when the dialog was cancelled or closed. The directory button stores its pick
 * in directory and in the static last_path, and only then enables OK. OK checks for existing .xsd
 * files, asks once before overwriting, and stores the result before closing.
 */
package com.garvato.modelio.xsddesigner.gui;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.xsddesigner.utils.Messages;
import com.garvato.modelio.xsddesigner.utils.ModelUtils;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ExportView {

	/**
	 * Set only by the directory button, so it stays null until a directory is chosen.
	 */
	private String directory;
	/**
	 * Returned by open. Only OK fills it, so cancelling or closing the window leaves it null.
	 */
	private String result = null;
	/**
	 * Reported by haveAnnotation. OK sets it false, and nothing in this class sets it true.
	 */
	private boolean annotations;
	protected Shell shell;
	private Text s_directory;
	private Button b_file;
	private Button b_ok;
	/**
	 * Holds one name per schema to export: the root class name first, then each linked namespace.
	 * OK turns each item into a file name.
	 */
	public List importList;

	/**
	 * Static, so the last chosen directory is shared by every later ExportView in the same run and
	 * seeds its directory dialog.
	 */
	public static String last_path;
	private Composite mainComposite;

	public ExportView(IClass root) {
		createContents(root);
	}

	/**
	 * Blocks the caller in an event loop until the shell is disposed, either by a button or by the
	 * window frame. The return is result, which is null unless OK was accepted.
	 */
	public String open() {
		Display display = Display.getDefault();
		shell.open();
		shell.layout();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		return result;
	}

	public String getDirectory() {
		return directory;
	}

	public boolean haveAnnotation() {
		return annotations;
	}

	/**
	 * Called from the constructor, so the list is already filled before open is called.
	 */
	protected void createContents(IClass root) {
		// Parented to whichever shell is active at construction time.
		shell = new Shell(Display.getDefault().getActiveShell(), SWT.DIALOG_TRIM);
		shell.setLayout(new FormLayout());
		shell.setSize(500, 500);
		shell.setText("Export");

		BannerComposite b_view = new BannerComposite(shell, SWT.NONE, Messages.getString("VIEW_TITRE_EXPORT"), Messages.getString("VIEW_STITRE_EXPORT"));
		FormData fd_banner = new FormData();
		// The banner takes the top 50 pixels, and the main composite starts at that same offset,
		// so the two meet without overlapping.
		fd_banner.bottom = new FormAttachment(0, 50);
		fd_banner.top = new FormAttachment(0, 0);
		fd_banner.right = new FormAttachment(100, 0);
		fd_banner.left = new FormAttachment(0, 0);
		b_view.setLayoutData(fd_banner);

		mainComposite = new Composite(shell, SWT.BORDER);
		mainComposite.setLayout(new FormLayout());
		FormData fd_composite = new FormData();
		fd_composite.bottom = new FormAttachment(100, 0);
		fd_composite.top = new FormAttachment(0, 50);
		fd_composite.right = new FormAttachment(100, 0);
		fd_composite.left = new FormAttachment(0, 0);
		mainComposite.setLayoutData(fd_composite);

		b_ok = new Button(mainComposite, SWT.NONE);
		b_ok.setFont(SWTResourceManager.getFont("Arial", 8, SWT.BOLD));
		FormData fd_button = new FormData();
		// Offsets are measured from the right and bottom edges. OK spans 206 to 121 pixels from
		// the right (85 wide), and cancel spans 105 to 20, which leaves a 16 pixel gap between
		// them.
		fd_button.bottom = new FormAttachment(100, -19);
		fd_button.top = new FormAttachment(100, -47);
		fd_button.right = new FormAttachment(100, -121);
		fd_button.left = new FormAttachment(100, -206);
		b_ok.setLayoutData(fd_button);
		b_ok.setText(Messages.getString("BT_OK"));
		// Kept disabled until a directory is picked, so OK never runs with directory still null.
		b_ok.setEnabled(false);

		Button b_cancel = new Button(mainComposite, SWT.NONE);
		b_cancel.setFont(SWTResourceManager.getFont("Arial", 8, SWT.BOLD));
		FormData fd_button_1 = new FormData();
		fd_button_1.bottom = new FormAttachment(100, -19);
		fd_button_1.top = new FormAttachment(100, -47);
		fd_button_1.right = new FormAttachment(100, -20);
		fd_button_1.left = new FormAttachment(100, -105);
		b_cancel.setLayoutData(fd_button_1);
		b_cancel.setText(Messages.getString("BT_CANCEL"));
		b_cancel.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Closes without touching result, so open returns null.
				shell.close();

			}
		});

		Label lblFichiers = new Label(mainComposite, SWT.NONE);
		lblFichiers.setFont(SWTResourceManager.getFont("Arial", 8, SWT.BOLD));
		FormData fd_label = new FormData();
		fd_label.top = new FormAttachment(0, 100);
		fd_label.bottom = new FormAttachment(0, 115);
		fd_label.right = new FormAttachment(100, -5);
		fd_label.left = new FormAttachment(0, 5);
		lblFichiers.setLayoutData(fd_label);
		lblFichiers.setText(Messages.getString("VIEW_LABEL_EXPORT"));

		importList = new List(mainComposite, SWT.BORDER);
		FormData fd_list = new FormData();
		// The list stretches from 120 pixels below the top to 110 pixels above the bottom, which
		// leaves room for the buttons.
		fd_list.bottom = new FormAttachment(100, -110);
		fd_list.right = new FormAttachment(100, -5);
		fd_list.top = new FormAttachment(0, 120);
		fd_list.left = new FormAttachment(0, 5);
		importList.setLayoutData(fd_list);

		b_file = new Button(mainComposite, SWT.NONE);
		FormData fd_button_2 = new FormData();
		fd_button_2.bottom = new FormAttachment(0, 79);
		fd_button_2.right = new FormAttachment(100, -5);
		fd_button_2.top = new FormAttachment(0, 55);
		fd_button_2.left = new FormAttachment(100, -30);
		b_file.setLayoutData(fd_button_2);
		b_file.setText("...");

		// Read-only, so the path can only be set through the directory dialog.
		s_directory = new Text(mainComposite, SWT.BORDER | SWT.READ_ONLY);
		FormData fd_text = new FormData();
		fd_text.bottom = new FormAttachment(0, 79);
		// Stops 35 pixels from the right so that the 25 pixel wide "..." button fits beside it.
		fd_text.right = new FormAttachment(100, -35);
		fd_text.top = new FormAttachment(0, 55);
		fd_text.left = new FormAttachment(0, 5);
		s_directory.setLayoutData(fd_text);

		Label lblTest = new Label(mainComposite, SWT.NONE);
		lblTest.setFont(SWTResourceManager.getFont("Arial", 8, SWT.BOLD));
		FormData fd_label_1 = new FormData();
		fd_label_1.top = new FormAttachment(0, 35);
		fd_label_1.bottom = new FormAttachment(0, 50);
		fd_label_1.right = new FormAttachment(100, -5);
		fd_label_1.left = new FormAttachment(0, 5);
		lblTest.setLayoutData(fd_label_1);
		lblTest.setText(Messages.getString("VIEW_LABEL_DIRECTORY"));

		b_file.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog dd_file = new DirectoryDialog(Display.getDefault().getActiveShell(), SWT.DIALOG_TRIM | SWT.SAVE);
				dd_file.setText("Export Directory");
				// On the first pick in a run, the dialog starts from the generation root given by
				// ModelUtils. Later picks start at the last chosen directory.
				if (last_path == null) {
					dd_file.setFilterPath(ModelUtils.getGenRoot());
				} else {
					dd_file.setFilterPath(last_path);
				}
				String chosen = dd_file.open();
				// A null return means the dialog was cancelled, so the previous directory and the
				// OK state stay as they were.
				if (chosen != null) {
					directory = chosen;
					b_ok.setEnabled(true);
					s_directory.setText(directory);
					last_path = directory;
				}
			}

		});
		b_ok.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Probes each listed name as name + ".xsd" inside directory. For example,
				// "C:\out" and "Order" give "C:\out\Order.xsd". If any of these files already
				// exists, one confirmation covers all of them.
				boolean find = false;
				for ( String item : importList.getItems()){
					File f = new File(directory, item+".xsd");
					if ( f.exists()) {
						find = true;
					}
				}
				// Defaults to YES so that, when no file exists, the export proceeds without a
				// prompt.
				int response = SWT.YES;
				if ( find ) {
					MessageBox mb = new MessageBox(shell, SWT.YES | SWT.NO
							| SWT.ICON_QUESTION);
					mb.setMessage(Messages.getString("DIALOG_FILE_MESSAGE"));
					mb.setText(Messages.getString("DIALOG_FILE_TITLE"));
					response = mb.open();
				}
				// Answering NO leaves the dialog open so that another directory can be chosen.
				if ( !find || response == SWT.YES){
					result = getDirectory();
					annotations = false;
					shell.close();
				}

			}

		});
		// The root name is always the first item, and link names follow in owned-import order.
		importList.add(root.getName());
		for (IElementImport link : root.getOwnedImport()) {
			// Only imports stereotyped as XSD import, redefine or include links add their imported
			// namespace. Other element imports are skipped.
			if (link.isStereotyped("XSDImportLink") || link.isStereotyped("XSDRedefineLink") || link.isStereotyped("XSDIncludeLink")) {
				INameSpace s_root = link.getImportedElement();
				importList.add(s_root.getName());
			}

		}

	}
}
