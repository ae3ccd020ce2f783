/*
 * A dialog that collects an SQL script path, an SQL dialect, an optional namespace and a Java
 * output folder, then on OK turns the script into a data model and generates Java classes with
 * Hibernate mappings. createContentArea builds every widget and addButtonsInButtonBar creates the
 * OK button. init wires the listeners, so it must run after both, or addListeners dereferences
 * null fields. handleEvent is the single listener for all widgets and recomputes whether OK is
 * enabled after each event. okPressed runs the pipeline in order: reverse the script, validate the
 * tables, transform them to a model, optionally create a plugin, then generate code. The static
 * folder field is shared by every instance and seeds both browse dialogs.
 */
package com.garvato.modelio.sqldesigner.wizard.gui;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;
import com.garvato.modelio.sqldesigner.utils.Messages;
import com.garvato.modelio.sqldesigner.wizard.HibernateDesignerProxy;
import com.garvato.modelio.sqldesigner.wizard.SQLDesignerProxy;
import com.garvato.modelio.utils.types.SQLTYPE;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * One handleEvent method serves every registered widget, so it dispatches by comparing
 * event.widget against the stored fields.
 */
public class SQLToHibernateView extends ModelioDialog implements Listener {
	private String title;
	private String subtitle;
	private Shell parent_shell;
	/**
	 * Static, so the last folder chosen in selectFile or passed to setDirectory carries over to
	 * every later instance of this dialog.
	 */
	private static String direcrtory;
	private Button usejavapath_button;
	private Button javapath_button;
	private Label progress_label;
	private Button sqlgeneration_button;
	private Text sqlgeneration_text;
	/**
	 * Set only by the browse button; okPressed reads the path text field instead, so a typed path
	 * is used even when this stays null.
	 */
	private File sql_file;
	private Composite composite = null;
	private Text javapath_text;
	/**
	 * Created in addButtonsInButtonBar and disabled there; only handleEvent enables it afterwards.
	 */
	private Button ok;
	private Combo type_sql_combo;
	private IMdac mdac;
	private Text namespace_text;

	/**
	 * Only stores arguments and sets the shell style; no widget exists yet, so the widget fields
	 * stay null until createContentArea runs.
	 */
	public SQLToHibernateView(Shell parentShell, String title, String subtitle, IMdac mdac) {
		super(parentShell);

		parent_shell = parentShell;
		setShellStyle(SWT.BORDER | SWT.MAX | SWT.CLOSE | SWT.TITLE | SWT.RESIZE);
		this.title = title;
		this.subtitle = subtitle;
		this.mdac = mdac;

	}

	/**
	 * After the widget-specific branch, the OK state is recomputed on every event, including
	 * Modify events from typing in the script field or the combo.
	 */
	public void handleEvent(Event event) {
		if (event.widget.equals(sqlgeneration_button)) {
			sql_file = selectFile();
			if (sql_file != null) {
				sqlgeneration_text.setText(sql_file.getAbsolutePath());
			}
		} else if (event.widget.equals(javapath_button)) {

			File repertory = selectDirectory();
			if (repertory != null) {
				javapath_text.setText(repertory.getAbsolutePath());
			}

		} else if (event.widget.equals(usejavapath_button)) {

			// Checked means the default Java location is used, so the custom path field and its
			// browse button are locked while it stays checked.
			if (usejavapath_button.getSelection()) {

				javapath_text.setEnabled(false);
				javapath_button.setEnabled(false);
			} else {

				javapath_text.setEnabled(true);
				javapath_button.setEnabled(true);
			}
		}

		// Only the dialect and the script path gate OK; namespace and Java path are optional. For
		// example, clearing the script field after browsing disables OK again.
		if (type_sql_combo.getText().equals("") || sqlgeneration_text.getText().equals("")) {
			ok.setEnabled(false);
		} else {
			ok.setEnabled(true);
		}

	}

	/**
	 * Steps run in sequence on the calling thread; each stage feeds the next, from the database
	 * model to the root data model and then to its element for code generation.
	 */
	@Override
	public void okPressed() {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		SQLDesignerProxy sqlDesignerProxy = new SQLDesignerProxy();
		HibernateDesignerProxy hibernateDesignerProxy = new HibernateDesignerProxy(Modelio.getInstance().getModuleService());
		progress_label.setText(Messages.getString("GUI_SQLREVERS"));
		// The script is read from the path shown in the path field, whether typed or browsed.
		// The combo text must be a name that SQLTYPE.getType resolves.
		DataBase bdd = sqlDesignerProxy.reverseSQL(new File(sqlgeneration_text.getText()), SQLTYPE.getType(type_sql_combo.getText()), session, mdac);

		// The rest of the pipeline runs only if the table model validates; otherwise nothing is
		// generated, but the dialog still closes below.
		if (sqlDesignerProxy.validateTableModel(bdd, true)) {
			progress_label.setText(Messages.getString("GUI_PROGRESS_SQLTOMODEL"));
			RootDataModel dataModel = sqlDesignerProxy.transformTableToModel(bdd, session, mdac);

			// createPlugin runs when a namespace is given or the default-path box is checked.
			// Since the box starts checked, the default state calls it even with an empty
			// namespace; an empty namespace with the box unchecked skips it.
			if(!namespace_text.getText().equals("") ||usejavapath_button.getSelection()){
				
				// The Java path text is passed even when the field is disabled, together with the
				// checkbox state, so createPlugin receives both values.
				hibernateDesignerProxy.createPlugin(namespace_text.getText(),javapath_text.getText(),usejavapath_button.getSelection(),dataModel,session);
			}
			progress_label.setText(Messages.getString("GUI_PROGRESS_HIBERNATEGENERATION"));
			hibernateDesignerProxy.generateJavaAndHibernateMapping(dataModel.getElement(), mdac);

			progress_label.setText(Messages.getString("GUI_PROGRESS_DOWN"));
		}

		// Closes the dialog whether or not validation succeeded.
		super.okPressed();
	}

	/**
	 * OK starts disabled because the script path is empty at first, even though the combo already
	 * has a selection.
	 */
	public void addButtonsInButtonBar(Composite parent) {
		ok = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		ok.setEnabled(false);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CLOSE_LABEL, false);

	}

	/**
	 * Modify listeners on the text field and combo make typed input re-evaluate OK, not just
	 * browse results. Must run after createContentArea has created these widgets.
	 */
	private void addListeners() {

		sqlgeneration_button.addListener(SWT.Selection, this);
		javapath_button.addListener(SWT.Selection, this);
		type_sql_combo.addListener(SWT.Modify, this);
		sqlgeneration_text.addListener(SWT.Modify, this);
		usejavapath_button.addListener(SWT.Selection, this);

	}

	@Override
	public Control createContentArea(Composite parent) {

		composite = new Composite(parent, SWT.NONE);
		FormLayout composite_layout = new FormLayout();
		composite.setLayout(composite_layout);
		GridData composite_layout_data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(composite_layout_data);

		Group usegeneration_group;
		Label javapath_label;
		Label java_namespace_label;
		Label sqlgeneration_label;
		Label sqltype_label;

		{
			// Bottom-most row, 320 to 335 pixels from the top; okPressed writes stage messages
			// here.
			progress_label = new Label(composite, SWT.NONE);
			{
				FormData javapath_label_layoutData = new FormData();
				javapath_label_layoutData.top = new FormAttachment(0, 320);
				javapath_label_layoutData.bottom = new FormAttachment(0, 335);
				javapath_label_layoutData.right = new FormAttachment(100, -5);
				javapath_label_layoutData.left = new FormAttachment(0, 5);
				progress_label.setLayoutData(javapath_label_layoutData);
				progress_label.setFont(SWTResourceManager.getFont("Verdana", 8, 0));

			}
		}
		{
			// Holds the default-path checkbox and the custom path field with its browse button;
			// other widgets attach to this group's left edge.
			usegeneration_group = new Group(composite, SWT.NONE);
			{
				FormData usegeneration_group_layoutData = new FormData();
				usegeneration_group_layoutData.top = new FormAttachment(0, 190);
				usegeneration_group_layoutData.bottom = new FormAttachment(0, 295);
				usegeneration_group_layoutData.right = new FormAttachment(100, -5);
				usegeneration_group_layoutData.left = new FormAttachment(0, 5);
				usegeneration_group.setLayoutData(usegeneration_group_layoutData);
				usegeneration_group.setLayout(new FormLayout());
				usegeneration_group.setText(Messages.getString("GUI_JAVATARGET"));

				{
					usejavapath_button = new Button(usegeneration_group, SWT.CHECK);
					{
						FormData usejavapath_button_layoutData = new FormData();
						usejavapath_button_layoutData.top = new FormAttachment(0, 10);
						usejavapath_button_layoutData.bottom = new FormAttachment(0, 30);
						usejavapath_button_layoutData.right = new FormAttachment(100, -201);
						usejavapath_button_layoutData.left = new FormAttachment(0, 5);
						usejavapath_button.setLayoutData(usejavapath_button_layoutData);
						usejavapath_button.setFont(SWTResourceManager.getFont("Verdana", 8, 0));
					}
				}

				{
					javapath_label = new Label(usegeneration_group, SWT.NONE);
					{
						FormData javapath_label_layoutData = new FormData();
						javapath_label_layoutData.top = new FormAttachment(0, 47);
						javapath_label_layoutData.bottom = new FormAttachment(0, 60);
						javapath_label_layoutData.right = new FormAttachment(0, 200);
						javapath_label_layoutData.left = new FormAttachment(0, 4);
						javapath_label.setLayoutData(javapath_label_layoutData);
						javapath_label.setFont(SWTResourceManager.getFont("Verdana", 8, 0));

					}
				}
				{
					javapath_text = new Text(usegeneration_group, SWT.BORDER);
					{
						FormData javapath_text_layoutData = new FormData();
						javapath_text_layoutData.top = new FormAttachment(0, 43);
						javapath_text_layoutData.bottom = new FormAttachment(0, 63);
						javapath_text_layoutData.right = new FormAttachment(100, -34);
						// Starts 5 pixels right of its label, so it widens or narrows with the
						// label's right edge at 200.
						javapath_text_layoutData.left = new FormAttachment(javapath_label, 5, SWT.RIGHT);
						javapath_text.setLayoutData(javapath_text_layoutData);
					}
				}
				{
					javapath_button = new Button(usegeneration_group, SWT.NONE);
					{
						FormData javapath_button_layoutData = new FormData();
						javapath_button_layoutData.right = new FormAttachment(100, -9);
						// Takes its top and bottom from the text field so the browse button always
						// matches the field's height.
						javapath_button_layoutData.top = new FormAttachment(javapath_text, 0, SWT.TOP);
						javapath_button_layoutData.left = new FormAttachment(javapath_text, 5, SWT.RIGHT);
						javapath_button_layoutData.bottom = new FormAttachment(javapath_text, 0, SWT.BOTTOM);
						javapath_button.setLayoutData(javapath_button_layoutData);
					}
				}

			}
		}
		{
			Group generation_group = new Group(composite, SWT.NONE);
			{
				FormData generation_group_layoutData = new FormData();
				generation_group_layoutData.top = new FormAttachment(0, 105);
				generation_group_layoutData.bottom = new FormAttachment(0, 165);
				generation_group_layoutData.right = new FormAttachment(100, -5);
				// Shares its left edge with the Java target group below, keeping both groups
				// aligned.
				generation_group_layoutData.left = new FormAttachment(usegeneration_group, 0, SWT.LEFT);
				generation_group.setLayoutData(generation_group_layoutData);
				generation_group.setText(Messages.getString("GUI_JAVATARGET"));
				generation_group.setLayout(new FormLayout());

				{
					java_namespace_label = new Label(generation_group, SWT.NONE);
					{
						FormData label1LData = new FormData();
						label1LData.top = new FormAttachment(0, 12);
						label1LData.bottom = new FormAttachment(0, 25);
						label1LData.right = new FormAttachment(0, 190);
						label1LData.left = new FormAttachment(0, 3);
						java_namespace_label.setLayoutData(label1LData);
						java_namespace_label.setFont(SWTResourceManager.getFont("Verdana", 8, 0));
					}
				}
				{
					namespace_text = new Text(generation_group, SWT.BORDER);
					FormData text1LData = new FormData();
					text1LData.top = new FormAttachment(0, 9);
					text1LData.bottom = new FormAttachment(0, 27);
					text1LData.right = new FormAttachment(100, -30);
					text1LData.left = new FormAttachment(0, 205);
					namespace_text.setLayoutData(text1LData);
				}
			}
		}
		{
			sqlgeneration_text = new Text(composite, SWT.BORDER);
			{
				FormData sqlgeneration_text_layoutData = new FormData();
				sqlgeneration_text_layoutData.top = new FormAttachment(0, 22);
				sqlgeneration_text_layoutData.bottom = new FormAttachment(0, 40);
				sqlgeneration_text_layoutData.right = new FormAttachment(100, -32);
				sqlgeneration_text_layoutData.left = new FormAttachment(0, 184);
				sqlgeneration_text.setLayoutData(sqlgeneration_text_layoutData);
			}
		}
		{
			sqlgeneration_button = new Button(composite, SWT.NONE);
			{
				FormData sqlgeneration_button_layoutData = new FormData();
				sqlgeneration_button_layoutData.right = new FormAttachment(100, -5);
				sqlgeneration_button_layoutData.top = new FormAttachment(0, 22);
				sqlgeneration_button_layoutData.left = new FormAttachment(100, -24);
				sqlgeneration_button_layoutData.bottom = new FormAttachment(0, 40);
				sqlgeneration_button.setLayoutData(sqlgeneration_button_layoutData);
			}
		}
		{
			sqlgeneration_label = new Label(composite, SWT.NONE);
			{
				FormData sqlgeneration_label_layoutData = new FormData();
				sqlgeneration_label_layoutData.top = new FormAttachment(sqlgeneration_text, 0, SWT.TOP);
				// Bottom is 13 pixels below the text field's top, giving a fixed-height label
				// aligned with the field's top edge.
				sqlgeneration_label_layoutData.bottom = new FormAttachment(sqlgeneration_text, 13, SWT.TOP);
				sqlgeneration_label_layoutData.right = new FormAttachment(0, 170);
				sqlgeneration_label_layoutData.left = new FormAttachment(0, 4);
				sqlgeneration_label.setLayoutData(sqlgeneration_label_layoutData);
				sqlgeneration_label.setFont(SWTResourceManager.getFont("Verdana", 8, 0));

			}
		}
		{
			sqltype_label = new Label(composite, SWT.NONE);
			{
				FormData sqltype_label_layoutData = new FormData();
				sqltype_label_layoutData.top = new FormAttachment(0, 62);
				sqltype_label_layoutData.bottom = new FormAttachment(0, 75);
				sqltype_label_layoutData.right = new FormAttachment(0, 171);
				sqltype_label_layoutData.left = new FormAttachment(0, 5);
				sqltype_label.setLayoutData(sqltype_label_layoutData);
				sqltype_label.setFont(SWTResourceManager.getFont("Verdana", 8, 0));

			}
		}
		{

			type_sql_combo = new Combo(composite, SWT.NONE);
			{
				FormData type_sql_combo_layoutData = new FormData();
				type_sql_combo_layoutData.top = new FormAttachment(0, 59);
				type_sql_combo_layoutData.bottom = new FormAttachment(0, 80);
				type_sql_combo_layoutData.right = new FormAttachment(100, -32);
				type_sql_combo_layoutData.left = new FormAttachment(0, 184);
				type_sql_combo.setLayoutData(type_sql_combo_layoutData);
			}

		}

		// disable the java path field until the user unchecks the use java path button
		javapath_text.setEnabled(false);
		javapath_button.setEnabled(false);
		usejavapath_button.setSelection(true);
		// add icon
		final Image directory_image = loadImage("/res/bmp/directory12.png");
		javapath_button.setImage(directory_image);
		sqlgeneration_button.setImage(directory_image);
		// Ties the image lifetime to the content composite, since SWT images hold native resources
		// that are not freed automatically.
		composite.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				directory_image.dispose();
			}
		});
		// Internationalisation
		sqltype_label.setText(Messages.getString("GUI_SQLTYPE"));
		sqlgeneration_label.setText(Messages.getString("GUI_SQLLOADSCRIPTE"));
		java_namespace_label.setText(Messages.getString("GUI_DATAMODELNAMESPACE"));
		usejavapath_button.setText(Messages.getString("GUI_USEJAVAPATH"));
		javapath_label.setText(Messages.getString("GUI_JAVAPATH"));
		// List type create
		List<SQLTYPE> types = SQLTYPE.getTypes();
		String[] items = new String[types.size()];
		for (int i = 0; i < types.size(); i++) {
			items[i] = types.get(i).name();
		}
		type_sql_combo.setItems(items);
		type_sql_combo.select(0);

		return composite;
	}

	/**
	 * Writes the static field, so the folder applies to every instance, not only this one.
	 */
	public void setDirectory(String directory) {
		direcrtory = directory;

	}

	/**
	 * The stream is closed in finally whether or not image creation throws; a close failure is
	 * ignored because the image is already built or the call has already failed.
	 */
	private Image loadImage(String path) {
		InputStream stream = getClass().getResourceAsStream(path);
		try {
			return new Image(parent_shell.getDisplay(), stream);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					// nothing more to release
				}
			}
		}
	}

	/**
	 * Opens a file dialog filtered to SQL files, starting in the remembered folder; returns null
	 * if the user cancels.
	 */
	private File selectFile() {
		File file = null;
		FileDialog dialogue = new FileDialog(getShell(), SWT.OPEN);
		String[] extension = { "*.sql" };
		dialogue.setFilterExtensions(extension);
		dialogue.setFilterNames(extension);
		dialogue.setFilterPath(direcrtory);
		String path = dialogue.open();

		if (path != null) {
			// Appends the extension when missing. For example, a chosen path ending in "schema"
			// becomes "schema.sql".
			if (!path.endsWith(".sql")) {
				path += ".sql";
			}
			file = new File(path);
			// Remembers the chosen file's folder for the next browse in any instance.
			direcrtory = file.getParent();
		}
		return file;
	}

	/**
	 * Unlike selectFile, this does not update the remembered folder, so the next browse still
	 * starts where the last script was found.
	 */
	private File selectDirectory() {
		File file = null;
		DirectoryDialog dialogue = new DirectoryDialog(getShell(), SWT.OPEN);
		dialogue.setFilterPath(direcrtory);
		String path = dialogue.open();
		if (path != null) {
			file = new File(path);

		}
		return file;

	}

	/**
	 * Sizing, placement and listener wiring need the shell and the widgets, so this runs after the
	 * dialog contents exist.
	 */
	public void init() {
		Shell shell = getShell();
		shell.setSize(600, 450);
		// Centers a 600 by 450 shell on the primary monitor by subtracting half the size. For
		// example, a 1920 by 1080 monitor gives 960 - 300 = 660 and 540 - 225 = 315.
		shell.setLocation(shell.getDisplay().getPrimaryMonitor().getBounds().width / 2 - 300, shell.getDisplay().getPrimaryMonitor().getBounds().height / 2 - 225);
		shell.setMinimumSize(400, 220);
		shell.setText("Modelio");

		setTitle(title);
		setMessage(subtitle);
		// Listeners are added last, so widget setup during content creation fires no events before
		// the dialog is ready.
		addListeners();

	}

}
