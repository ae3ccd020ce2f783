/*
 * Builds and runs the dialog that shows a model component's RAMC settings and lets the user edit
 * them when the component is modifiable. The constructor loads three icons, createContentArea
 * builds a two-tab form, fills it from EditRamcDataModel through refresh, and then attaches
 * EditRamcController to the text fields and to the modeling session's model. Edits made in the
 * tables, drop areas and file buttons go to the data model or the controller, and each is followed
 * by refresh so the widgets show the model again. The controller reports back through the get*,
 * invalidate* and updateButtons methods, and close detaches it and frees the icons.
 */
package com.garvato.modelio.ramcs.edition.gui;

import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.api.ui.UIColor;
import com.garvato.modelio.api.ui.dnd.LinuxDropTarget;
import com.garvato.modelio.api.ui.dnd.ModelElementTransfer;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.ramcs.plugin.Ramcs;
import com.garvato.modelio.ramcs.ui.Messages;

import java.io.File;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.PluginTransfer;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Dialog whose fields are either editable or read-only, depending on whether the edited artifact's
 * element status is modifiable; that status is read again in each method that needs it rather than
 * cached.
 */
public class EditRamcDialog extends ModelioDialog {

	protected Button createButton = null;
	protected Button cancelButton = null;
	
	/**
	 * Source of every value shown by refresh and the target of file additions and removals; set
	 * once in the constructor.
	 */
	protected EditRamcDataModel dataModel = null;

	private Label ramcPathLabel = null;
	protected Text ramcPathText = null;
	private Button ramcPathButton = null;
	private Image fileChooserImage = null;
	/**
	 * Created only when the component is editable, so it stays null in read-only mode.
	 */
	protected FileDialog ramcPathChooser = null;

	private Label ramcNameLabel = null;
	private Label ramcVersionLabel = null;
	private Label ramcDescriptionLabel = null;
	private Label ramcDependenciesLabel = null;
	
	protected Text ramcNameText = null;
	protected Text ramcVersionText = null;
	protected Text ramcDescriptionText = null;
	private TableViewer ramcDependenciesList = null;

	/**
	 * Created in createContentArea before the fields, because the drop listeners and key handlers
	 * built there capture it; registered as a listener only after the first refresh.
	 */
	protected EditRamcController controller = null;

	private Label ramcManifestationsLabel = null;

	private TableViewer ramcManifestationsList = null;
	/**
	 * Multi-select chooser for exported files, created only in editable mode and opened in the
	 * project space directory.
	 */
	protected FileDialog filesChooser = null;
	protected Label ramcFilesLabel = null;
	
	protected TableViewer ramcFilesList = null;
	/**
	 * The three images are created in the constructor and owned by this dialog; close disposes
	 * each one and nulls the field so it is not disposed twice.
	 */
	private Image dropAreaImage = null;

	protected Button addFilesButton = null;

	protected Button removeFilesButton = null;

	private Image deleteImage = null;

	
	/**
	 * @wbp.parser.constructor
	 */
	public EditRamcDialog(Shell parentShell, EditRamcDataModel dataModel) {
		// The shell style asks for a normal trimmed window that the user can resize; init later
		// fixes its size and minimum size.
		super(parentShell);
		this.dataModel = dataModel;
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE);
		dropAreaImage = AbstractUIPlugin.imageDescriptorFromPlugin("org.modelio.core", "icons/droparea_21.png").createImage();
		deleteImage = AbstractUIPlugin.imageDescriptorFromPlugin("org.modelio.core", "icons/delete_16.png").createImage();
		fileChooserImage = AbstractUIPlugin.imageDescriptorFromPlugin("org.modelio.core", "icons/fileChooser_16.png").createImage();
	}

	@Override
	public void addButtonsInButtonBar(Composite parent) {
		// The OK button is labelled as a modify action and is the default button; updateButtons
		// enables or disables it according to the controller's validation.
		createButton = createButton(parent, IDialogConstants.OK_ID, Messages.getString("EditRamcDialog.Modify"), true);
		cancelButton = createButton(parent, IDialogConstants.CANCEL_ID, Messages.getString("EditRamcDialog.Cancel"), false);
	}

	@Override
	public Control createContentArea(Composite parent) {

		// Both tab pages use a three-column grid, so every row must fill exactly three cells: a
		// label, the main control, and a button, drop icon or 21x21 filler.
		Composite area = new Composite(parent, SWT.NONE);
		area.setLayoutData(new GridData(GridData.FILL_BOTH));
		area.setLayout(new GridLayout());
		
		TabFolder tabFolder = new TabFolder(area, SWT.NONE);
		tabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		TabItem mainTab = new TabItem(tabFolder, SWT.NONE);
		mainTab.setText(Messages.getString("EditRamcDialog.MainTab"));
		TabItem filesTab = new TabItem(tabFolder, SWT.NONE);
		filesTab.setText(Messages.getString("EditRamcDialog.FilesTab"));
		
		Composite mainArea = new Composite(tabFolder, SWT.NONE);
		mainTab.setControl(mainArea);
		GridLayout mainAreaLayout = new GridLayout(3, false);
		mainArea.setLayout(mainAreaLayout);
		
		
		// The controller has to exist before the field builders run, because the drop listeners
		// and Delete-key handlers they install hold a reference to it.
		controller = new EditRamcController(dataModel, this);
	
		IArtifact modelComponent = dataModel.getModelComponent();
		boolean isModelComponentEditable = modelComponent.getElementStatus().isModifiable();
		
		createRamcNameField(mainArea, isModelComponentEditable);
		createRamcVersionField(mainArea, isModelComponentEditable);
		createRamcPathField(mainArea, isModelComponentEditable);
		
		createDescriptionField(mainArea, isModelComponentEditable);
		
		createManifestationsField(mainArea, isModelComponentEditable);
		
		createDependenciesField(mainArea, isModelComponentEditable);
		
		
		Composite filesArea = new Composite(tabFolder, SWT.NONE);
		filesTab.setControl(filesArea);
		GridLayout filesAreaLayout = new GridLayout(3, false);
        filesArea.setLayout( filesAreaLayout );
        filesArea.setLayoutData( new GridData(GridData.FILL_BOTH) );
		
        createFilesField(filesArea, isModelComponentEditable);
		
		// refresh fills the fields before addListener runs, so the setText calls of this first
		// fill do not reach the controller as user modifications.
		refresh();
		addListener(controller);
		return area;
	}
	
	/**
	 * Builds the path row; in editable mode a browse button fills the third cell, otherwise a
	 * 21x21 empty composite keeps the grid aligned.
	 */
	private void createRamcPathField(Composite area, boolean isModelComponentEditable) {
		
		ramcPathLabel = new Label(area, SWT.NONE);
		ramcPathLabel.setText(Messages.getString("EditRamcDialog.ModelComponentPath"));
		
		ramcPathText = new Text(area, SWT.BORDER);
		ramcPathText.setEditable(isModelComponentEditable);
		if(!isModelComponentEditable)
		{
			ramcPathText.setForeground(UIColor.EDITOR_ROTEXT_FG);
			ramcPathText.setBackground(UIColor.TEXT_READONLY_BG);
		}
		
		GridData gd_ramcPathLabel = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		ramcPathLabel.setLayoutData(gd_ramcPathLabel);
		GridData gd_ramcPathText = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);
		ramcPathText.setLayoutData(gd_ramcPathText);
		
		if (isModelComponentEditable)
		{
		    ramcPathButton = new Button(area, SWT.NONE);
		    ramcPathButton.setImage(fileChooserImage);

		    // The chooser is limited to the .ramc extension, and a chosen path is written both to
		    // the text field and to the data model, so the model does not depend only on the
		    // modify event.
		    ramcPathChooser = new FileDialog(this.getShell(), SWT.OPEN);
            ramcPathChooser.setFilterExtensions(new String[] { "*.ramc" });
            ramcPathChooser.setFilterNames(new String[] { Messages.getString("EditRamcDialog.RamcFiles") });
		    
		    ramcPathButton.addSelectionListener(new SelectionListener() {
		        public void widgetDefaultSelected(SelectionEvent e) {}
		        public void widgetSelected(SelectionEvent e) {
		            String fileName = ramcPathChooser.open();
		            // A null result means the user cancelled the chooser, so the field and the
		            // model are left unchanged.
		            if (fileName != null) 
		            {
		                ramcPathText.setText(fileName);
		                dataModel.setModelComponentPath(new File(fileName));
		            }
		        }
		    });
		    
		    GridData gd_ramcPathButton = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		    gd_ramcPathButton.heightHint = 21;
		    gd_ramcPathButton.widthHint = 21;
		    ramcPathButton.setLayoutData(gd_ramcPathButton);
	    }
		else
		{
		    Composite emptyComposite = new Composite(area, SWT.NONE);
		    GridData gd_emptyComposite = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		    gd_emptyComposite.heightHint = 21;
		    gd_emptyComposite.widthHint = 21;
		    emptyComposite.setLayoutData(gd_emptyComposite);
		}
		
	}

	@Override
	public void init() {
		
		// Sets titles by mode: the edit title and message for a modifiable component, the view
		// title and message otherwise.
		setLogoImage(null);
		
		IArtifact modelComponent = dataModel.getModelComponent();
		boolean isModelComponentEditable = modelComponent.getElementStatus().isModifiable();
		if (isModelComponentEditable)
		{
			getShell().setText(Messages.getString("EditRamcDialog.EditRamcDialogTitle"));
			setTitle(Messages.getString("EditRamcDialog.EditRamcDialogTitle"));
			setMessage(Messages.getString("EditRamcDialog.EditRamcMessage"));
		}
		else
		{
			getShell().setText(Messages.getString("EditRamcDialog.ViewRamcDialogTitle"));
			setTitle(Messages.getString("EditRamcDialog.ViewRamcDialogTitle"));
			setMessage(Messages.getString("EditRamcDialog.ViewRamcMessage"));
		}

		// The shell opens 300 pixels right of and 200 pixels below its parent's location, at
		// 500x600, and cannot shrink below 500x550.
		Point parentLocation = this.getShell().getParent().getLocation();
		this.getShell().setLocation(parentLocation.x + 300, parentLocation.y + 200);
		this.getShell().setSize(500, 600);
		getShell().setMinimumSize(500, 550);
		
		// Applies the controller's validation result right away, so the modify button starts in
		// the correct enabled state before any edit.
		updateButtons(controller.validateData());
	}
	
	@Override
	public boolean close() {
		// The controller is detached before the widgets go away, so no model or modify event
		// reaches it after closing.
		removeListener(controller);
		if (fileChooserImage != null) {
			fileChooserImage.dispose();
			fileChooserImage = null;
		}
		if (dropAreaImage != null) {
			dropAreaImage.dispose();
			dropAreaImage = null;
		}
		if (deleteImage != null) {
			deleteImage.dispose();
			deleteImage = null;
		}
		return super.close();
	}
	
	/**
	 * Builds the dependencies row: label, the dependency table, and the drop-area icon as the
	 * third cell.
	 */
	private void createDependenciesField(Composite area, boolean isModelComponentEditable) {
		
		ramcDependenciesLabel = new Label(area, SWT.NONE);
		ramcDependenciesLabel.setText(Messages.getString("EditRamcDialog.RamcDependencies"));
		
		initDependenciesListViewer(area, isModelComponentEditable);
		
		Label targetLabel = new Label(area, SWT.NONE);
		targetLabel.setImage(dropAreaImage);
		
		GridData gd_ramcDependenciesLabel = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		ramcDependenciesLabel.setLayoutData(gd_ramcDependenciesLabel);
		GridData gd_targetLabel = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		gd_targetLabel.heightHint = 21;
		gd_targetLabel.widthHint = 21;
		targetLabel.setLayoutData(gd_targetLabel);
	}
	
	/**
	 * The description text is multi-line with scroll bars and grabs spare space in both
	 * directions, so it is the row that grows when the dialog is resized.
	 */
	private void createDescriptionField(Composite area, boolean isModelComponentEditable) {
		ramcDescriptionLabel = new Label(area, SWT.NONE);
		ramcDescriptionLabel.setText(Messages.getString("EditRamcDialog.RamcDescription"));
		ramcDescriptionText = new Text(area, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		ramcDescriptionText.setEditable(isModelComponentEditable);
		if(!isModelComponentEditable)
		{
			ramcDescriptionText.setForeground(UIColor.EDITOR_ROTEXT_FG);
			ramcDescriptionText.setBackground(UIColor.TEXT_READONLY_BG);
		}
		
		// Filler for the third grid column, so the next row's label starts again in the first
		// column.
		Composite emptyComposite = new Composite(area, SWT.NONE);
		
		GridData gd_ramcDescriptionLabel = new GridData(SWT.LEFT, SWT.TOP, false, false);
		ramcDescriptionLabel.setLayoutData(gd_ramcDescriptionLabel);
		GridData gd_ramcDescriptionText = new GridData(SWT.FILL, SWT.FILL, true, true);
		ramcDescriptionText.setLayoutData(gd_ramcDescriptionText);
		GridData gd_emptyComposite = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		gd_emptyComposite.heightHint = 21;
		gd_emptyComposite.widthHint = 21;
		emptyComposite.setLayoutData(gd_emptyComposite);
	}

	private void createRamcVersionField(Composite area, boolean isModelComponentEditable) {
		ramcVersionLabel = new Label(area, SWT.NONE);
		ramcVersionLabel.setText(Messages.getString("EditRamcDialog.RamcVersion"));
		
		ramcVersionText = new Text(area, SWT.BORDER);
		ramcVersionText.setEditable(isModelComponentEditable);
		if(!isModelComponentEditable)
		{
			ramcVersionText.setForeground(UIColor.EDITOR_ROTEXT_FG);
			ramcVersionText.setBackground(UIColor.TEXT_READONLY_BG);
		}
		
		// Filler for the third grid column; without it the next row would shift one cell.
		Composite emptyComposite = new Composite(area, SWT.NONE);
		
		GridData gd_ramcVersionLabel = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		ramcVersionLabel.setLayoutData(gd_ramcVersionLabel);
		GridData gd_ramcVersionText = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);
		ramcVersionText.setLayoutData(gd_ramcVersionText);
		
		GridData gd_emptyComposite = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		gd_emptyComposite.heightHint = 21;
		gd_emptyComposite.widthHint = 21;
		emptyComposite.setLayoutData(gd_emptyComposite);
	}
	
	private void createRamcNameField(Composite area, boolean isModelComponentEditable) {
		ramcNameLabel = new Label(area, SWT.NONE);
		ramcNameLabel.setText(Messages.getString("EditRamcDialog.RamcName"));
		
		ramcNameText = new Text(area, SWT.BORDER);
		ramcNameText.setEditable(isModelComponentEditable);
		if(!isModelComponentEditable)
		{
			ramcNameText.setForeground(UIColor.EDITOR_ROTEXT_FG);
			ramcNameText.setBackground(UIColor.TEXT_READONLY_BG);
		}
		// Filler for the third grid column, sized like the icons and buttons in other rows.
		Composite emptyComposite = new Composite(area, SWT.NONE);
		
		GridData gd_ramcNameLabel = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		ramcNameLabel.setLayoutData(gd_ramcNameLabel);
		GridData gd_ramcNameText = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);
		ramcNameText.setLayoutData(gd_ramcNameText);
		GridData gd_emptyComposite = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		gd_emptyComposite.heightHint = 21;
		gd_emptyComposite.widthHint = 21;
		emptyComposite.setLayoutData(gd_emptyComposite);
	}

	
	
	/**
	 * Registers the controller with the current modeling session's model and with the four text
	 * fields; removeListener undoes exactly these registrations.
	 */
	private void addListener(EditRamcController listener) {
		IModelingSession session = Ramcs.getInstance().getModelingSession();
		session.getModel().addModelListener(listener);
		
		ramcNameText.addModifyListener(listener);
		ramcPathText.addModifyListener(listener);
		ramcVersionText.addModifyListener(listener);
		ramcDescriptionText.addModifyListener(listener);
	}
	
	/**
	 * Mirror of addListener, detaching the same controller from the same fields and from the
	 * session's model.
	 */
	private void removeListener(EditRamcController listener) {
		ramcNameText.removeModifyListener(listener);
		ramcPathText.removeModifyListener(listener);
		ramcVersionText.removeModifyListener(listener);
		ramcDescriptionText.removeModifyListener(listener);
		
		IModelingSession session = Ramcs.getInstance().getModelingSession();
		session.getModel().removeModelListener(listener);
	}

	/**
	 * Pushes every data-model value back into the widgets and resets the three table inputs; it
	 * runs after each add or remove, and once the controller is attached the setText calls also
	 * raise modify events.
	 */
	public void refresh()
	{
		ramcNameText.setText(dataModel.getRamcName());
		// A missing version shows an empty field; otherwise the build number is padded to two
		// digits, so major 2, minor 1, build 5 displays as 2.1.05.
		Version ramcVersion = dataModel.getRamcVersion();
		if (ramcVersion == null) {
			ramcVersionText.setText("");
		} else {
			String buildVersion = String.format("%02d", ramcVersion.getBuildVersion());
			ramcVersionText.setText(ramcVersion.getMajorVersion() + "." + ramcVersion.getMinorVersion() + "." + buildVersion);			
		}
		// The path text shows the model's path as a string, so it replaces any text typed since
		// the last refresh.
		ramcPathText.setText(dataModel.getModelComponentPath().getPath());
		ramcDescriptionText.setText(dataModel.getRamcDescription());
		
		ramcDependenciesList.setInput(dataModel.getParentRamcs());
		ramcManifestationsList.setInput(dataModel.getManifestedElements());
		ramcFilesList.setInput(dataModel.getExportedFiles());
	}

	/**
	 * Builds the single-selection dependency table; in editable mode it also accepts drops and
	 * handles the Delete key, while in read-only mode it only gets the read-only colours.
	 */
	private void initDependenciesListViewer(Composite area, boolean isModelComponentEditable) {

        ramcDependenciesList = new TableViewer(area, SWT.SINGLE | SWT.V_SCROLL | SWT.BORDER);
		ramcDependenciesList.setContentProvider(new EditDependenciesContentProvider());
		ramcDependenciesList.setLabelProvider(new EditDependenciesLabelProvider());
		
		if (isModelComponentEditable)
		{
			// Only move drops are accepted, carrying model elements or plugin transfers; on Linux
			// the platform's LinuxDropTarget wraps the table instead of the plain SWT DropTarget.
			int operations = DND.DROP_MOVE;
			Transfer[] types = new Transfer [] {ModelElementTransfer.getInstance(), PluginTransfer.getInstance()};
            DropTarget target = null;
            if (System.getProperty("os.name").equals("Linux")) {
                target = new LinuxDropTarget(ramcDependenciesList.getTable(), operations);
            }
            else {
                target = new DropTarget(ramcDependenciesList.getTable(), operations);
            }
			target.setTransfer(types);
			// The drop listener gets the dialog, the controller and the edited artifact, so
			// dropped elements can be checked against the component itself.
			EditDependenciesDropListener dropListener = new EditDependenciesDropListener(this, controller, dataModel.getModelComponent());
			target.addDropListener(dropListener);
			
			ramcDependenciesList.getTable().addKeyListener(new KeyListener() {
				
				@Override
				public void keyReleased(KeyEvent e) {
					// Delete removes each selected dependency through the controller; the table is
					// single-selection, so this is at most one item.
					if (e.keyCode == SWT.DEL) {
						Table t = (Table) e.getSource();
						TableItem[] items = t.getSelection();
						for (TableItem item : items) {
							EditRamcAdapter adapter = (EditRamcAdapter) item.getData();
							controller.removeRequiredRamc(adapter);
						}
					}
					// The table is refreshed after every key release, not only after Delete.
					EditRamcDialog.this.refresh();
				}
				
				@Override
				public void keyPressed(KeyEvent e) {
					// Nothing to do
				}
			});
		}
		else
		{
			ramcDependenciesList.getTable().setForeground(UIColor.EDITOR_ROTEXT_FG);
			ramcDependenciesList.getTable().setBackground(UIColor.TEXT_READONLY_BG);
		}
		
		GridData gd_ramcDependenciesList = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd_ramcDependenciesList.heightHint = 50;
		ramcDependenciesList.getTable().setLayoutData(gd_ramcDependenciesList);
	}

	/**
	 * Builds a Version straight from the current text; the controller decides what to do with its
	 * result.
	 */
	public Version getVersion() {
		return new Version(ramcVersionText.getText());
	}

	public String getDescription() {
		return ramcDescriptionText.getText();
	}

	public String getRamcPath() {
		return ramcPathText.getText();
	}

	/**
	 * Colours the version text: red when invalid and dark green when valid in editable mode; in
	 * read-only mode it always restores the read-only colour, whatever the flag says.
	 */
	public void invalidateRamcVersion(boolean invalid) {
		
		IArtifact modelComponent = dataModel.getModelComponent();
		boolean isModelComponentEditable = modelComponent.getElementStatus().isModifiable();
		if (isModelComponentEditable)
		{
			if (invalid) {
				ramcVersionText.setForeground(ramcVersionText.getDisplay().getSystemColor(SWT.COLOR_RED));
			} else {
				ramcVersionText.setForeground(ramcVersionText.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
			}
		}
		else
		{
			ramcVersionText.setForeground(UIColor.EDITOR_ROTEXT_FG);
		}
	}

	/**
	 * Null check lets this be called before addButtonsInButtonBar has created the modify button.
	 */
	public void updateButtons(boolean canPackage) {

		if (createButton != null) {
			createButton.setEnabled(canPackage);
		}

	}

	/**
	 * Same colouring rule as for the version field, applied to the path text.
	 */
	public void invalidateRamcPath(boolean invalid) {
		
		IArtifact modelComponent = dataModel.getModelComponent();
		boolean isModelComponentEditable = modelComponent.getElementStatus().isModifiable();
		if (isModelComponentEditable)
		{
			if (invalid) {
				ramcPathText.setForeground(ramcPathText.getDisplay().getSystemColor(SWT.COLOR_RED));
			} else {
				ramcPathText.setForeground(ramcPathText.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
			}
		}
		else
		{
			ramcPathText.setForeground(UIColor.EDITOR_ROTEXT_FG);
		}
	}

	public String getRamcName() {
		return ramcNameText.getText();
	}

	/**
	 * Same colouring rule as for the version field, applied to the name text.
	 */
	public void invalidateRamcName(boolean invalid) {
		
		IArtifact modelComponent = dataModel.getModelComponent();
		boolean isModelComponentEditable = modelComponent.getElementStatus().isModifiable();
		if (isModelComponentEditable)
		{
			if (invalid) {
				ramcNameText.setForeground(ramcNameText.getDisplay().getSystemColor(SWT.COLOR_RED));
			} else {
				ramcNameText.setForeground(ramcNameText.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
			}
		}
		else
		{
			ramcNameText.setForeground(UIColor.EDITOR_ROTEXT_FG);
		}
	}

	/**
	 * Builds the manifestations row: label, the manifested-elements table and the drop-area icon.
	 */
	private void createManifestationsField(Composite area, boolean isModelComponentEditable) {

		ramcManifestationsLabel = new Label(area, SWT.NONE);
		ramcManifestationsLabel.setText(Messages.getString("EditRamcDialog.RamcManifestationLabel"));
	
		initManifestationsListViewer(area, isModelComponentEditable);
		
		Label targetLabel = new Label(area, SWT.NONE);
		targetLabel.setImage(dropAreaImage);
		
		GridData gd_ramcManifestationsLabel = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		ramcManifestationsLabel.setLayoutData(gd_ramcManifestationsLabel);
		GridData gd_targetLabel = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		gd_targetLabel.heightHint = 21;
		gd_targetLabel.widthHint = 21;
		targetLabel.setLayoutData(gd_targetLabel);
	}

	private void initManifestationsListViewer(Composite area, boolean isModelComponentEditable) {

        // Single-selection table for manifested elements, built the same way as the dependency
        // table but with its own providers and drop listener.
        ramcManifestationsList = new TableViewer(area, SWT.SINGLE | SWT.V_SCROLL | SWT.BORDER);
		ramcManifestationsList.setContentProvider(new EditManifestationsContentProvider());
		ramcManifestationsList.setLabelProvider(new EditManifestationsLabelProvider());
		
		if (isModelComponentEditable)
		{
			int operations = DND.DROP_MOVE;
			Transfer[] types = new Transfer [] {ModelElementTransfer.getInstance(), PluginTransfer.getInstance()};
            DropTarget target = null;
            if (System.getProperty("os.name").equals("Linux")) {
                target = new LinuxDropTarget(ramcManifestationsList.getTable(), operations);
            }
            else {
                target = new DropTarget(ramcManifestationsList.getTable(), operations);
            }
			target.setTransfer(types);
			// Unlike the dependency drop listener, this one gets only the dialog and the
			// controller.
			EditManifestationsDropListener dropListener = new EditManifestationsDropListener(this, controller);
			target.addDropListener(dropListener);
			
			ramcManifestationsList.getTable().addKeyListener(new KeyListener() {
				
				@Override
				public void keyReleased(KeyEvent e) {
					// Delete removes the selected manifested element through the controller as an
					// exported adapter.
					if (e.keyCode == SWT.DEL) {
						Table t = (Table) e.getSource();
						TableItem[] items = t.getSelection();
						for (TableItem item : items) {
							EditManifestedAdapter adapter = (EditManifestedAdapter) item.getData();
							controller.removeExportedAdapter(adapter);
						}
					}
					// Refresh runs after every key release here as well.
					EditRamcDialog.this.refresh();
				}
				
				@Override
				public void keyPressed(KeyEvent e) {
					// Nothing to do
				}
			});
		}
		else
		{
			ramcManifestationsList.getTable().setForeground(UIColor.EDITOR_ROTEXT_FG);
			ramcManifestationsList.getTable().setBackground(UIColor.TEXT_READONLY_BG);
		}
		
		GridData gd_ramcManifestationsList = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd_ramcManifestationsList.heightHint = 100;
		ramcManifestationsList.getTable().setLayoutData(gd_ramcManifestationsList);
	}
	
	/**
	 * Builds the files tab: a row with label, file table and a column of add/remove buttons, then
	 * a row with the tip text between two fillers.
	 */
	private void createFilesField(Composite area, boolean isModelComponentEditable) {
		
        final IModelingSession session = Ramcs.getInstance().getModelingSession();
        
        ramcFilesLabel = new Label(area, SWT.NONE);
        ramcFilesLabel.setText(Messages.getString("EditRamcDialog.RamcFilesLabel"));
        
        initFilesListViewer(area, isModelComponentEditable);
        
        
        // One-column button holder with no horizontal margin, 21 pixels wide and stretched
        // vertically, so the two icons stack in the third grid cell; in read-only mode it stays
        // empty but still holds the column.
        Composite buttonComposite = new Composite(area, SWT.NONE);
        GridLayout l_buttonComposite = new GridLayout(1, false);
        l_buttonComposite.horizontalSpacing = 0;
        l_buttonComposite.marginWidth = 0;
        buttonComposite.setLayout(l_buttonComposite);
        GridData gd_buttonComposite = new GridData(SWT.LEFT, SWT.FILL, false, true, 1, 1);
        gd_buttonComposite.widthHint = 21;
        buttonComposite.setLayoutData(gd_buttonComposite);
        
        if (isModelComponentEditable)
        {
        
            addFilesButton = new Button(buttonComposite, SWT.NONE);
            addFilesButton.setImage(fileChooserImage);
            removeFilesButton = new Button(buttonComposite, SWT.NONE);
            removeFilesButton.setImage(deleteImage);
    
            filesChooser = new FileDialog(this.getShell(), SWT.OPEN|SWT.MULTI);
            // The chooser starts in the project space directory, and that same path is used below
            // to decide whether chosen files are accepted.
            final String projectPath = session.getProjectSpacePath().getPath();
            filesChooser.setFilterPath(projectPath);
            addFilesButton.addSelectionListener(new SelectionListener() {
                public void widgetDefaultSelected(SelectionEvent e) {}
                public void widgetSelected(SelectionEvent e) {
                    // The return value of open is ignored; the chosen names and their directory
                    // are read back from the dialog afterwards.
                    filesChooser.open();
                    String[] filenames = filesChooser.getFileNames();
                    String path = filesChooser.getFilterPath();
                    String relativePath = "";
                    File relativeFile = null;
                    if (filenames != null) 
                    {
                        // Only files located inside the project space can be exported
                        if ( path.startsWith(projectPath)) {
                            for (String filename : filenames) {
                                relativePath = path.replace(projectPath, "");
                                relativeFile = new File(relativePath, filename);
                                dataModel.addExportedFile(relativeFile);
                            }
                        } else {
                            // Files chosen outside the project are not added; their paths are
                            // collected into one error message instead.
                            StringBuffer fileNamesList = new StringBuffer();
                            File badLocationFile = null;
                            for (String filename : filenames) {
                                badLocationFile = new File(path, filename);
                                fileNamesList.append(badLocationFile.getPath());
                            }
                            MessageDialog.openError(addFilesButton.getShell(), Messages.getString("EditRamcDialog.FileNotInProjectTitle"), Messages.getMessage("EditRamcDialog.FileNotInProjectMessage", path + File.separatorChar + fileNamesList.toString()));
                        }
                    }
                    // Refreshes whether files were added, rejected or none were chosen.
                    EditRamcDialog.this.refresh();
                }
            });
            removeFilesButton.addSelectionListener(new SelectionListener() {
                
                public void widgetDefaultSelected(SelectionEvent e) {
                }
                
                public void widgetSelected(SelectionEvent e) {
                    // Removes every selected file from the data model; the table allows multiple
                    // selection, so several files can go at once.
                    Table t = EditRamcDialog.this.ramcFilesList.getTable();
                    TableItem[] items = t.getSelection();
                    for (TableItem item : items) {
                        File file = (File) item.getData();
                        EditRamcDialog.this.dataModel.removeExportedFile(file);
                    }
                    EditRamcDialog.this.refresh();
                }
            });
        }
		
        GridData gd_ramcFilesLabel = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		ramcFilesLabel.setLayoutData(gd_ramcFilesLabel);
		
		if (isModelComponentEditable)
		{
    		GridData gd_addFilesButton = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
    		gd_addFilesButton.heightHint = 21;
    		gd_addFilesButton.widthHint = 21;
    		addFilesButton.setLayoutData(gd_addFilesButton);
    		
    		GridData gd_removeFilesButton = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
    		// A horizontal span of 0 is set on the remove button's layout data, unlike the add
    		// button, which keeps a span of 1.
    		gd_removeFilesButton.horizontalSpan = 0;
    		gd_removeFilesButton.heightHint = 21;
    		gd_removeFilesButton.widthHint = 21;
    		removeFilesButton.setLayoutData(gd_removeFilesButton);
		}
    	
    	// The second row keeps the three-column grid: a filler, the wrapping tip text held at 40
    	// pixels high, and another filler.
    	Composite emptyComposite1 = new Composite(area, SWT.NONE);
		Label exportedFileDescription = new Label(area, SWT.WRAP);
		exportedFileDescription.setText(Messages.getString("EditRamcDialog.ExportedFileDescription"));
		exportedFileDescription.setForeground(UIColor.LABEL_TIP_FG);
		Composite emptyComposite2 = new Composite(area, SWT.NONE);
		
		GridData gd_emptyComposite1 = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		gd_emptyComposite1.heightHint = 21;
		gd_emptyComposite1.widthHint = 21;
		emptyComposite1.setLayoutData(gd_emptyComposite1);
		
		GridData gd_exportedFileDescription = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);
		gd_exportedFileDescription.heightHint = 40;
		exportedFileDescription.setLayoutData(gd_exportedFileDescription);
		
		GridData gd_emptyComposite2 = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		gd_emptyComposite2.heightHint = 21;
		gd_emptyComposite2.widthHint = 21;
		emptyComposite2.setLayoutData(gd_emptyComposite2);
	}

	private void initFilesListViewer(Composite area, boolean isModelComponentEditable) {

	    // Multi-selection table for exported files; its items hold File objects, which the Delete
	    // and remove handlers cast back and pass to the data model.
	    ramcFilesList = new TableViewer(area, SWT.MULTI | SWT.V_SCROLL | SWT.BORDER);
		ramcFilesList.setContentProvider(new EditFilesContentProvider());
		ramcFilesList.setLabelProvider(new EditFilesLabelProvider());
		
		if (isModelComponentEditable)
		{
		    ramcFilesList.getTable().addKeyListener(new KeyListener() {
				
				@Override
				public void keyReleased(KeyEvent e) {
					// Delete removes each selected file directly from the data model, without
					// going through the controller.
					if (e.keyCode == SWT.DEL) {
						Table t = (Table) e.getSource();
						TableItem[] items = t.getSelection();
						for (TableItem item : items) {
							File p = (File) item.getData();
							dataModel.removeExportedFile(p);
						}
					}
					EditRamcDialog.this.refresh();
				}
				
				@Override
				public void keyPressed(KeyEvent e) {
					// Nothing to do
				}
			});
		}
		else
		{
			ramcFilesList.getTable().setForeground(UIColor.EDITOR_ROTEXT_FG);
			ramcFilesList.getTable().setBackground(UIColor.TEXT_READONLY_BG);
		}
		
		// The files table grabs spare space in both directions, so it is what grows when the
		// dialog is resized.
		GridData gd_ramcFilesList = new GridData(SWT.FILL, SWT.FILL, true, true);
		ramcFilesList.getTable().setLayoutData(gd_ramcFilesList);
	}
	
	/**
	 * Stores the given return code first, then runs the normal close, which also detaches the
	 * controller and disposes the images.
	 */
	public boolean close(int code) {
		setReturnCode(code);
		return close();
	}

	@Override
	protected String getHelpId() {
		// Help page identifier for this dialog, returned as a path inside the documentation
		// plugin.
		return "/com.garvato.modelio.documentation.modeler/html/Model_components_development.html";
	}
}
