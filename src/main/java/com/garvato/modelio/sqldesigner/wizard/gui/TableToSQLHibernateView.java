/*
 * Turns a dropped table data model into an SQL script, a persistent data model and generated Java
 * with Hibernate mappings. The user drops a DataBase-stereotyped element on the read-only data
 * model field, picks an SQL type and a script path, and may set a namespace and a Java path.
 * handleEvent re-checks these after each widget change and enables OK only when the drop and both
 * SQL fields are filled. init must run after createContentArea, because it wires listeners and a
 * drop target onto the widgets built there. okPressed validates the table model, writes the
 * script, builds a RootDataModel from the table, and hands that model to the plugin and Hibernate
 * steps.
 */
package com.garvato.modelio.sqldesigner.wizard.gui;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.api.ui.dnd.ModelElementTransfer;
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
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.Transfer;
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
import org.eclipse.ui.part.PluginTransfer;

/**
 * The dialog is its own SWT Listener for every widget event and the drop client for the data model
 * field, so all state changes pass through handleEvent and setDroppedElement.
 */
public class TableToSQLHibernateView extends ModelioDialog implements IDropClient, Listener {
	private String title;
	private String subtitle;
	/**
	 * Static, so the last folder chosen in selectFile is shared by every instance. It is the start
	 * folder of both the file and directory choosers, and setDirectory overwrites it.
	 */
	private static String direcrtory;
	/**
	 * Stays null until a drop is accepted. handleEvent keeps OK disabled while it is null, and
	 * okPressed casts it to IPackage.
	 */
	private IModelElement droped;

	private IMdac mdac;
	private Shell parent_shell;

	/**
	 * Set by the script chooser, but okPressed reads sqlgeneration_text instead, so a path typed
	 * by hand is used too.
	 */
	private File sql_file;
	private Composite composite = null;
	private Button ok;
	private Combo type_sql_combo;
	
	private Text datamomdel_text;
	private Text sqlgeneration_text;
	
	private Button sqlgeneration_button;
	private Button javapath_button;
	private Button usejavapath_button;
	private Label progress_label;
	private Text javapath_text;
	private Text namespace_text;
	private DropTargetListener dropListener;

	public TableToSQLHibernateView(Shell parentShell, String title, String message, IMdac mdac) {
		super(parentShell);
		this.parent_shell = parentShell;
		// Adds maximize and resize to the dialog trim; init still enforces a 400x220 minimum size.
		this.setShellStyle(SWT.DIALOG_TRIM | SWT.MAX | SWT.RESIZE);
		this.title = title;
		this.subtitle = message;
		this.mdac = mdac;
	}

	public boolean acceptDroppedElement(IElement element) {
		// Returns true only for model elements carrying the DataBase stereotype; anything else,
		// including elements that are not IModelElement, yields false.
		return (element instanceof IModelElement && ((IModelElement) element).isStereotyped("DataBase"));
	}

	public void setDroppedElement(IElement element) {
		// Casts without a check, so it relies on acceptDroppedElement having approved the element.
		// Setting the name fires the field's Modify listener, which reruns handleEvent so OK can
		// turn on.
		droped = (IModelElement) element;
		datamomdel_text.setText(droped.getName());
	}

	@Override
	public void handleEvent(Event e) {
		// Each branch handles one widget, and every event then falls through to the OK check at
		// the end.
		if (e.widget.equals(sqlgeneration_button)) {
			sql_file = selectFile();
			// A cancelled chooser returns null and leaves the field as it was.
			if (sql_file != null) {
				sqlgeneration_text.setText(sql_file.getAbsolutePath());
			}
		}
		else
		if (e.widget.equals(javapath_button)) {
			File file = selectDirectory();
			if (file != null) {
				javapath_text.setText(file.getAbsolutePath());
			}
		}
		else
		if (e.widget.equals(usejavapath_button)){
			// While checked, the Java path field and its browse button are disabled; clearing the
			// box enables both again. The same state is later passed to createPlugin.
			if (usejavapath_button.getSelection()){
				javapath_text.setEnabled(false);
				javapath_button.setEnabled(false);
			}else{
				javapath_text.setEnabled(true);
				javapath_button.setEnabled(true);
			}
		}

		// OK is enabled only when a model has been dropped and both the SQL type and the script
		// path are non-empty. The path starts empty, so OK stays off until a file is chosen or typed.
		if (droped == null || type_sql_combo.getText().equals("") ||sqlgeneration_text.getText().equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
			ok.setEnabled(false);
		} else
			ok.setEnabled(true);
	}

	@Override
	public void okPressed() {
		// Validation gates every step: if validateTableModel returns false nothing is generated,
		// yet the dialog still closes through super.okPressed.
		IModelingSession session = Modelio.getInstance().getModelingSession();
		SQLDesignerProxy sqlproxy=new SQLDesignerProxy();
		HibernateDesignerProxy hibernateDesignerProxy=new HibernateDesignerProxy(Modelio.getInstance().getModuleService());
		// The dropped element must be a package for this cast; the DataBase wrapper is what each
		// proxy call below works on.
		DataBase tm = new DataBase((IPackage) droped);
		if(sqlproxy.validateTableModel(tm, true)){
			progress_label.setText(Messages.getString("GUI_PROGRESS_SQLGENERATION")); //$NON-NLS-1$
			sqlproxy.generateSQL(tm, new File(sqlgeneration_text.getText()));
			progress_label.setText(Messages.getString("GUI_PROGRESS_SQLTOMODEL")); //$NON-NLS-1$
			// The returned RootDataModel is the input of both the optional plugin creation and the
			// Hibernate generation.
			RootDataModel model=sqlproxy.transformTableToModel(tm, session, mdac);
			// The plugin is created when a namespace was typed or the checkbox is ticked. With an
			// empty namespace and a cleared box this step is skipped, while Hibernate generation
			// below still runs.
			if (!namespace_text.getText().equals("") || usejavapath_button.getSelection()){ //$NON-NLS-1$
				hibernateDesignerProxy.createPlugin(namespace_text.getText(), javapath_text.getText(), usejavapath_button.getSelection(),model,session);
			}
			progress_label.setText(Messages.getString("GUI_PROGRESS_HIBERNATEGENERATION")); //$NON-NLS-1$
			hibernateDesignerProxy.generateJavaAndHibernateMapping(model.getElement(), mdac);
			progress_label.setText(Messages.getString("GUI_PROGRESS_DOWN")); //$NON-NLS-1$
		}
		super.okPressed();
	}

	@Override
	public void addButtonsInButtonBar(Composite parent) {
		// OK starts disabled and only handleEvent switches it on; the cancel button carries the
		// Close label.
		ok = createButton(parent, OK, IDialogConstants.OK_LABEL, true);
		ok.setEnabled(false);
		createButton(parent, CANCEL, IDialogConstants.CLOSE_LABEL, false);
	}

	/**
	 * Requires the widgets from createContentArea to exist. The Modify listeners mean typing in
	 * the combo or either text field also reruns the OK check.
	 */
	private void addListeners() {
		sqlgeneration_button.addListener(SWT.Selection, this);
		javapath_button.addListener(SWT.Selection, this);
		type_sql_combo.addListener(SWT.Modify, this);
		datamomdel_text.addListener(SWT.Modify, this);
		sqlgeneration_text.addListener(SWT.Modify, this);
		usejavapath_button.addListener(SWT.Selection, this);

		dropListener = new ScopeDropListener(this);
		// The read-only data model field is the drop zone. It accepts move drops of model element
		// or plugin transfers and passes them to ScopeDropListener, with this dialog as its
		// client.
		DropTarget target = new DropTarget(datamomdel_text, DND.DROP_MOVE);
		target.setTransfer(new Transfer[] { ModelElementTransfer.getInstance(), PluginTransfer.getInstance() });
		target.addDropListener(dropListener);
	}

	@Override
	public Control createContentArea(Composite parent) {
		Group group_property;
		Label jar_label;
		Label namespace_label;
		Label sqltype_label;
		Label script_label;
		Label Label_data_model;
		Label logo_label;
		// The FormLayout places every child by pixel offsets: FormAttachment(0, n) is n pixels
		// from the top or left edge, and FormAttachment(100, -n) is n pixels in from the bottom or
		// right edge.
		composite = new Composite(parent, SWT.NULL);
		{
			composite.setLayout(new FormLayout());
			GridData compositeLData = new GridData();
			compositeLData.grabExcessHorizontalSpace = true;
			compositeLData.horizontalAlignment = GridData.FILL;
			compositeLData.grabExcessVerticalSpace = true;
			compositeLData.verticalAlignment = GridData.FILL;
			composite.setLayoutData(compositeLData);
			{
				progress_label=new Label(composite,SWT.NONE);
				progress_label.setFont(SWTResourceManager.getFont("Verdana",8,0));
				FormData progress_labelLData = new FormData();
				// Pinned 59 to 44 pixels above the bottom edge, a 15-pixel strip for the progress
				// messages set in okPressed.
				progress_labelLData.top =  new FormAttachment(100, -59);
				progress_labelLData.bottom =  new FormAttachment(100, -44);
				progress_labelLData.right =  new FormAttachment(100, -5);
				progress_labelLData.left =  new FormAttachment(0, 5);
				progress_label.setLayoutData(progress_labelLData);

			}
			{
				group_property = new Group(composite, SWT.NONE);
				{
					group_property.setLayout(new FormLayout());
					FormData group_propertyLData = new FormData();
					group_propertyLData.right =  new FormAttachment(100, -5);
					// Groups are stacked by fixed offsets from the top: SQL at 105 to 195, Java at
					// 210 to 270 and this group at 290 to 395, all below the data model row at 45
					// to 70.
					group_propertyLData.bottom =  new FormAttachment(0, 395);
					group_propertyLData.top =  new FormAttachment(0, 290);
					group_propertyLData.left =  new FormAttachment(progress_label, 0, SWT.LEFT);
					group_property.setLayoutData(group_propertyLData);
					group_property.setText(Messages.getString("GUI_HIBERNATETARGET")); //$NON-NLS-1$

				}
				{
					usejavapath_button=new Button(group_property, SWT.CHECK);
					{
						FormData usejavapath_buttonLData = new FormData();
						usejavapath_buttonLData.bottom =  new FormAttachment(0, 30);
						usejavapath_buttonLData.top =  new FormAttachment(0, 10);
						usejavapath_buttonLData.right =  new FormAttachment(100, -201);
						usejavapath_buttonLData.left =  new FormAttachment(0, 5);
						usejavapath_button.setLayoutData(usejavapath_buttonLData);
						usejavapath_button.setFont(SWTResourceManager.getFont("Verdana",8,0));
					}
				}
				{
					jar_label=new Label(group_property, SWT.NONE);
					{
						FormData jar_labelLData = new FormData();
						jar_labelLData.right =  new FormAttachment(0, 200);
						jar_labelLData.bottom =  new FormAttachment(0, 60);
						jar_labelLData.top =  new FormAttachment(0, 47);
						jar_labelLData.left = new FormAttachment(0, 4);
						jar_label.setLayoutData(jar_labelLData);
						jar_label.setFont(SWTResourceManager.getFont("Verdana",8,0));
					}
				}
				{
					javapath_text=new Text(group_property, SWT.BORDER);
					{
						FormData javapath_textLData = new FormData();
						javapath_textLData.left =  new FormAttachment(jar_label, 5, SWT.RIGHT);
						javapath_textLData.top =  new FormAttachment(0, 43);
						javapath_textLData.bottom =  new FormAttachment(0, 63);
						javapath_textLData.right =  new FormAttachment(100, -34);
						javapath_text.setLayoutData(javapath_textLData);
					}
				}
				{
					javapath_button = new Button(group_property, SWT.NONE);
					{
						FormData javapath_buttonLData = new FormData();
						// The browse button copies the text field's top and bottom, so both stay
						// on one row whatever the text height.
						javapath_buttonLData.bottom =  new FormAttachment(javapath_text, 0, SWT.BOTTOM);
						javapath_buttonLData.top =  new FormAttachment(javapath_text, 0, SWT.TOP);
						javapath_buttonLData.right = new FormAttachment(100, -9);
						javapath_buttonLData.left = new FormAttachment(javapath_text, 5, SWT.RIGHT);

						javapath_button.setLayoutData(javapath_buttonLData);
					}
				}
			}
			{
				Group group_java = new Group(composite, SWT.NONE);
				{
					group_java.setText(Messages.getString("GUI_JAVATARGET")); //$NON-NLS-1$
					FormData group_javaLData = new FormData();
					group_javaLData.bottom =  new FormAttachment(0, 270);
					group_javaLData.right =  new FormAttachment(100, -5);
					group_javaLData.top =  new FormAttachment(0, 210);
					group_javaLData.left =  new FormAttachment(group_property, 0, SWT.LEFT);
					group_java.setLayoutData(group_javaLData);
					group_java.setLayout(new FormLayout());

				}
				{
					namespace_label=new Label(group_java, SWT.NONE);
					{
						FormData namespace_labelLData = new FormData();
						namespace_labelLData.bottom =  new FormAttachment(0, 25);
						namespace_labelLData.right =  new FormAttachment(0, 190);
						namespace_labelLData.top =  new FormAttachment(0, 12);
						namespace_labelLData.left = new FormAttachment(0, 3);
						namespace_label.setLayoutData(namespace_labelLData);
						namespace_label.setFont(SWTResourceManager.getFont("Verdana",8,0));
					}
				}
				{
					namespace_text=new Text(group_java, SWT.BORDER);
					{
						FormData namespace_textLData = new FormData();
						namespace_textLData.right =  new FormAttachment(100, -30);
						namespace_textLData.left =  new FormAttachment(0, 205);
						namespace_textLData.bottom = new FormAttachment(0, 27);
						namespace_textLData.top =  new FormAttachment(0, 9);
						namespace_text.setLayoutData(namespace_textLData);
					}
				}
			}
			{
				Group group_SQL = new Group(composite, SWT.NONE);
				{
					FormData group_SQLLData = new FormData();
					group_SQLLData.bottom =  new FormAttachment(0, 195);
					group_SQLLData.right =  new FormAttachment(100, -5);
					group_SQLLData.top =  new FormAttachment(0, 105);
					group_SQLLData.left =  new FormAttachment(0, 5);
					group_SQL.setLayoutData(group_SQLLData);
					group_SQL.setLayout(new FormLayout());
					group_SQL.setText(Messages.getString("GUI_SQLTARGET")); //$NON-NLS-1$

				}
				{
					sqlgeneration_text=new Text(group_SQL, SWT.BORDER);
					{
						FormData FormLData = new FormData();
						FormLData.top =  new FormAttachment(0, 5);
						FormLData.left = new FormAttachment(0, 200);
						FormLData.bottom =  new FormAttachment(0, 25);
						FormLData.right =  new FormAttachment(100, -29);
						sqlgeneration_text.setLayoutData(FormLData);
					}
				}
				{
					sqlgeneration_button = new Button(group_SQL, SWT.NONE);
					{
						FormData FormLData = new FormData();
						FormLData.bottom =  new FormAttachment(sqlgeneration_text, 0, SWT.BOTTOM);
						// Top is 19 pixels above the text's bottom edge, so the button is always
						// 19 pixels high and aligned with the text's bottom.
						FormLData.top =  new FormAttachment(sqlgeneration_text, -19, SWT.BOTTOM);
						FormLData.right = new FormAttachment(100, -5);
						FormLData.left = new FormAttachment(100, -25);
						sqlgeneration_button.setLayoutData(FormLData);
					}
				}
				{
					sqltype_label=new Label(group_SQL, SWT.NONE);
					{
						FormData FormLData = new FormData();
						FormLData.bottom =  new FormAttachment(0, 60);
						FormLData.top =  new FormAttachment(0, 41);
						FormLData.right =  new FormAttachment(0, 185);
						FormLData.left = new FormAttachment(0, 5);
						sqltype_label.setLayoutData(FormLData);
						sqltype_label.setFont(SWTResourceManager.getFont("Verdana",8,0));
					}
				}
				{
					// Created without SWT.READ_ONLY, so a value can be typed; an empty combo text
					// keeps OK disabled.
					type_sql_combo=new Combo(group_SQL, SWT.NONE);
					{
						FormData FormLData = new FormData();
						FormLData.bottom =  new FormAttachment(0, 60);
						FormLData.right =  new FormAttachment(100, -29);
						FormLData.top =  new FormAttachment(0, 40);
						FormLData.left = new FormAttachment(0, 200);
						type_sql_combo.setLayoutData(FormLData);

					}
				}
				{
					script_label=new Label(group_SQL, SWT.NONE);
					{
						FormData FormLData = new FormData();
						FormLData.bottom =  new FormAttachment(sqlgeneration_text, 0, SWT.BOTTOM);
						FormLData.top =  new FormAttachment(0, 5);
						FormLData.right =  new FormAttachment(sqlgeneration_text, -5,SWT.LEFT);
						FormLData.left = new FormAttachment(sqltype_label, 0,SWT.LEFT );
						script_label.setLayoutData(FormLData);
						script_label.setFont(SWTResourceManager.getFont("Verdana",8,0));
					}
				}
			}
			{
				Label_data_model=new Label(composite, SWT.NONE);
				{
					FormData FormLData = new FormData();
					FormLData.bottom =  new FormAttachment(0, 70);
					FormLData.right =  new FormAttachment(0, 210);
					FormLData.top =  new FormAttachment(0, 45);
					FormLData.left = new FormAttachment(0, 10);
					Label_data_model.setLayoutData(FormLData);
				}
			}
			{
				logo_label=new Label(composite, SWT.NONE);
				{
					FormData FormLData = new FormData();
					FormLData.bottom =  new FormAttachment(0, 70);
					FormLData.right =  new FormAttachment(100, -8);
					FormLData.top =  new FormAttachment(0, 45);
					FormLData.left = new FormAttachment(100, -33);
					logo_label.setLayoutData(FormLData);
				}
			}
			{
				datamomdel_text=new Text(composite, SWT.BORDER);
				{
					FormData FormLData = new FormData();
					FormLData.top =  new FormAttachment(0, 48);
					FormLData.bottom =  new FormAttachment(0, 66);
					FormLData.right =  new FormAttachment(100, -38);
					FormLData.left = new FormAttachment(0, 210);

					datamomdel_text.setLayoutData(FormLData);
				}
			}

		}
		{
			// Read-only, so the shown name changes only through a drop. The prompt set here is not
			// empty, but droped stays null until a real drop.
			datamomdel_text.setEditable(false);
			datamomdel_text.setText(Messages.getString("GUI_DROPSQL")); //$NON-NLS-1$
			
			// The checkbox starts checked, matching the disabled Java path field and button.
			usejavapath_button.setSelection(true);
			javapath_text.setEnabled(false);
			javapath_button.setEnabled(false);

		}

		// loadImage ties each image's disposal to composite, so these calls must come after
		// composite is created.
		javapath_button.setImage(loadImage("/res/bmp/directory12.png"));
		sqlgeneration_button.setImage(loadImage("/res/bmp/directory12.png"));

		logo_label.setImage(loadImage("/res/MLD/DataBase16.png"));


		sqltype_label.setText(Messages.getString("GUI_SQLTYPE")); //$NON-NLS-1$
		script_label.setText(Messages.getString("GUI_SQLSCRIPTE")); //$NON-NLS-1$
		

		namespace_label.setText(Messages.getString("GUI_DATAMODELNAMESPACE")); //$NON-NLS-1$
		Label_data_model.setText(Messages.getString("GUI_TABLEMODEL")); //$NON-NLS-1$
		usejavapath_button.setText(Messages.getString("GUI_USEJAVAPATH")); //$NON-NLS-1$
		jar_label.setText(Messages.getString("GUI_JAVAPATH"));
		
		// Fills the combo with the SQLTYPE names in list order and preselects the first. With an
		// empty list, select(0) is ignored and the combo text stays empty, which keeps OK
		// disabled.
		List<SQLTYPE> listtype=SQLTYPE.getTypes();
		String[] types=new String[listtype.size()];
		for (int i=0; i<listtype.size(); i++){
			types[i]=listtype.get(i).name();
		}
		type_sql_combo.setItems(types);
		type_sql_combo.select(0);

		return composite;
	}

	public void setDirectory(String direcrtory) {
		// Affects every instance, since the field is static.
		TableToSQLHibernateView.direcrtory = direcrtory;
	}

	private Image loadImage(String path) {
		// Each call creates a new Image, and the Dispose listener frees it together with
		// composite. The stream is closed in finally whether or not creating the image throws, and
		// a failure on close is ignored.
		InputStream stream = getClass().getResourceAsStream(path);
		try {
			final Image image = new Image(this.parent_shell.getDisplay(), stream);
			composite.addListener(SWT.Dispose, new Listener() {
				public void handleEvent(Event e) {
					image.dispose();
				}
			});
			return image;
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}

	private File selectFile() {
		File result = null;
		FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
		String[] filters = { "*.sql" }; //$NON-NLS-1$
		// The same pattern is used as filter and as its label, so only .sql files are listed.
		dialog.setFilterExtensions(filters);
		dialog.setFilterNames(filters);
		dialog.setFilterPath(direcrtory);
		String path = dialog.open();

		if (path != null) {
			// The extension is appended when missing, so choosing /out/schema yields
			// /out/schema.sql, and a name already ending in .sql is kept as is.
			if (!path.endsWith(".sql")) { //$NON-NLS-1$
				path += ".sql"; //$NON-NLS-1$
			}
			result = new File(path);
			// Remembers the parent folder so the next chooser, in this or another instance, opens
			// there.
			direcrtory = result.getParent();
		}
		return result;
	}
	
	private File selectDirectory() {
		File result = null;
		DirectoryDialog dialog = new DirectoryDialog(getShell(), SWT.OPEN);
		// Starts in the shared folder but does not update it, so only the script chooser changes
		// where later dialogs open.
		dialog.setFilterPath(direcrtory);
		String path = dialog.open();

		if (path != null) {
			result = new File(path);
		}
		return result;
	}
	public void init() {
		getShell().setSize(600, 600);
		// Centres the fixed 600x600 window on the primary monitor. On a 1920x1080 screen the
		// origin is 960-300=660 and 540-300=240.
		getShell().setLocation(getShell().getDisplay().getPrimaryMonitor().getBounds().width / 2 - 300, getShell().getDisplay().getPrimaryMonitor().getBounds().height / 2 - 300);
		getShell().setMinimumSize(400, 220);
		getShell().setText("Modelio"); //$NON-NLS-1$
		setTitle(title);
		setMessage(subtitle);
		// Must follow createContentArea, since every listener and the drop target attach to
		// widgets built there.
		addListeners();
	}
}
