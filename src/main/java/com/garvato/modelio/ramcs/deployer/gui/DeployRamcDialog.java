package com.garvato.modelio.ramcs.deployer.gui;

import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.api.ui.UIColor;
import com.garvato.modelio.ramcs.ui.Messages;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.osgi.framework.Bundle;

/**
 * Dialog used to deploy a ModelComponent.
 */
public class DeployRamcDialog extends ModelioDialog {
	
	// Buttons
	protected Button createButton = null;
	protected Button cancelButton = null;

	// Data model 
	private DeployRamcDataModel dataModel = null;
	
	// Widgets
	// -> ramc path
	private Label ramcPathLabel = null;
	protected Text ramcPathText = null;
	private Button ramcPathButton = null;
	private Image fileChooserImage = null;
	private FileDialog ramcPathChooser = null;
	
	private Label mdacContributorsLabel = null;
	
	// -> ramc general properties
	private Label ramcNameLabel = null;
	private Label ramcVersionLabel = null;
	private Label ramcDescriptionLabel = null;
	private Label ramcDependenciesLabel = null;
	private Text ramcNameText = null;
	private Text ramcVersionText = null;
	private Text ramcDescriptionText = null;
	private TableViewer mdacContributorsList = null;
	private TableViewer ramcDependenciesList = null;
	
	// Logic class to handle dialog
	private DeployRamcController controller = null;

	/**
	 * Constructor.
	 * @param parentShell -Parent shell
	 * @param dataModel - Instance data model of the dialog.
	 */
	public DeployRamcDialog(Shell parentShell, DeployRamcDataModel dataModel) {
		super(parentShell);
		this.dataModel = dataModel;	
	}

	/**
	 * Creates buttons for button bar
	 */
	@Override
	public void addButtonsInButtonBar(Composite parent) {
		// Deploy uses OK_ID but is not the default button; Cancel is the default, so pressing
		// Enter cancels. updateButtons() enables and disables the button stored here.
		this.createButton = this.createButton(parent, IDialogConstants.OK_ID, Messages.getString("DeployRamcDialog.Deploy"), false);
		this.cancelButton = this.createButton(parent, IDialogConstants.CANCEL_ID, Messages.getString("DeployRamcDialog.Cancel"), true);
	}	
	
	/**
	 * Creates dialog's main panel containing all content
	 */
	@Override
	public Control createContentArea(Composite parent) {

		Composite area = new Composite(parent, SWT.NONE);
		area.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Three columns per row: a label, the field, and a 21x21 trailing cell, which is either
		// the file chooser button or an empty filler composite. Each create*Field method must add
		// exactly three children in that order, or later rows shift.
		GridLayout areaLayout = new GridLayout(3, false);
		area.setLayout(areaLayout );
		
		// The order of these calls is the top-to-bottom order of the rows.
		this.createRamcPathField(area);
		this.createRamcNameField(area);
		this.createRamcVersionField(area);
		this.createDescriptionField(area);
		this.createDependenciesField(area);
		this.createMdacContributorsField(area);
		
		// Refresh dialog with actual modeled data
		this.refresh();

		// Add listeners
		this.controller = new DeployRamcController(this.dataModel, this);
		// The listener is attached only after all widgets exist and have been filled. init() calls
		// the controller, so it relies on this method having run first.
		this.addListener(controller);

		// return composite
		return area;
	}
	
	/**
	 * Creates UI components related to RAMC file.
	 * @param area - Main panel.
	 */
	private void createRamcPathField(Composite area) {
		// RAMC path panel
		this.ramcPathLabel = new Label(area, SWT.NONE);
		this.ramcPathLabel.setText(Messages.getString("PackageRamcDialog.ModelComponentPath"));
		
		this.ramcPathText = new Text(area, SWT.BORDER);
		
		// RAMC Path file chooser
		this.ramcPathButton = new Button(area, SWT.NONE);
		// The image is created here and kept in fileChooserImage so close() can dispose it. Call
		// this once per dialog.
		this.ramcPathButton.setImage(this.getFileChooserButtonImage());
		
		// File chooser
		this.ramcPathChooser = new FileDialog(this.getShell(), SWT.OPEN);
		this.ramcPathChooser.setFilterExtensions(new String[] {"*.ramc"});
		this.ramcPathChooser.setFilterNames(new String[] {Messages.getString("PackageRamcDialog.RamcFiles")});
		
		// Add behaviour
		this.ramcPathButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				// open() returns null when the user cancels. setText fires the modify listener, so
				// the controller reacts to a chosen file exactly as it does to typing.
				String fileName = DeployRamcDialog.this.ramcPathChooser.open();
				if (fileName != null) {
					DeployRamcDialog.this.ramcPathText.setText(fileName);
				}
			}
		});

		// Placement
		GridData gd_ramcPathLabel = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		this.ramcPathLabel.setLayoutData(gd_ramcPathLabel);
		GridData gd_ramcPathText = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);
		this.ramcPathText.setLayoutData(gd_ramcPathText);
		GridData gd_ramcPathButton = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		// The 21x21 hint matches the filler composites in the other rows, keeping the third column
		// a constant width.
		gd_ramcPathButton.heightHint = 21;
		gd_ramcPathButton.widthHint = 21;
		this.ramcPathButton.setLayoutData(gd_ramcPathButton);
	}	
	
	/**
	 * Returns the image to be used on the file select button
	 * @return Image
	 */
	private Image getFileChooserButtonImage() {
		// The icon is looked up by its relative path inside the program's bundle, org.modelio.core.
		Bundle bundle = Platform.getBundle("org.modelio.core");
		
		URL url = FileLocator.find(bundle, new Path("icons/fileChooser_16.png"), null);
	    ImageDescriptor imageDescriptor = ImageDescriptor.createFromURL(url);
	    this.fileChooserImage = imageDescriptor.createImage();
	    return this.fileChooserImage;
	}	
	
	@Override
	public void init() {
		setLogoImage(null);
		getShell().setText(Messages.getString("DeployRamcDialog.DialogTitle"));
		setTitle(Messages.getString("DeployRamcDialog.MessageTitle"));
		setMessage(Messages.getString("DeployRamcDialog.DialogMessage"));
		// Initial size is 500x500, and the dialog cannot shrink below 500x450.
		getShell().setSize(500, 500);
		getShell().setMinimumSize(500, 450);
		// Deploy starts enabled only if the controller validates the current data. controller is
		// set in createContentArea, so that method must have run before this one.
		updateButtons(controller.validateData());
	}	
	
	@Override
	public boolean close() {
		
		// The modify listener is detached before super.close() disposes the widgets.
		this.removeListener(controller);
		
		// Disposes fileChooserImage if instantiated
		if(this.fileChooserImage != null) {
			this.fileChooserImage.dispose();	
			this.fileChooserImage = null; 
		}

		return super.close();
	}	

	/**
	 * Creates UI components related to parent ModelComponents.
	 * @param area - Main panel.
	 */
	private void createDependenciesField(Composite area) {
		// Dependencies
		this.ramcDependenciesLabel = new Label(area, SWT.NONE);
		this.ramcDependenciesLabel.setText(Messages.getString("PackageRamcDialog.RamcDependencies"));
		
		this.initDependenciesListViewer(area);
		
		// Empty component to fill Layout
		Composite emptyComposite = new Composite(area,SWT.NONE);
		
		// Placement
		GridData gd_ramcDependenciesLabel = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		this.ramcDependenciesLabel.setLayoutData(gd_ramcDependenciesLabel);
		GridData gd_emptyComposite = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		gd_emptyComposite.heightHint = 21;
		gd_emptyComposite.widthHint = 21;
		emptyComposite.setLayoutData(gd_emptyComposite);		
	}

	/**
	 * Creates UI components related to ModelComponent description.
	 * @param area - Main panel.
	 */
	private void createDescriptionField(Composite area) {
		// RAMC Description panel
		this.ramcDescriptionLabel = new Label(area, SWT.NONE);
		this.ramcDescriptionLabel.setText(Messages.getString("PackageRamcDialog.RamcDescription"));
		this.ramcDescriptionText = new Text(area, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		this.ramcDescriptionText.setEditable(false);
		this.ramcDescriptionText.setBackground(UIColor.TEXT_READONLY_BG);
		this.ramcDescriptionText.setForeground(UIColor.LABEL_TIP_FG);
		
		// Empty component to fill Layout
		Composite emptyComposite = new Composite(area,SWT.NONE);
		
		// Placement
		GridData gd_ramcDescriptionLabel = new GridData(SWT.LEFT, SWT.TOP, false, false);
		this.ramcDescriptionLabel.setLayoutData(gd_ramcDescriptionLabel);
		GridData gd_ramcDescriptionText = new GridData(SWT.FILL, SWT.FILL, true, true);
		this.ramcDescriptionText.setLayoutData(gd_ramcDescriptionText);
		GridData gd_emptyComposite = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		gd_emptyComposite.heightHint = 21;
		gd_emptyComposite.widthHint = 21;
		emptyComposite.setLayoutData(gd_emptyComposite);
	}

	/**
	 * Creates UI components related to ModelComponent version.
	 * @param area - Main panel.
	 */
	private void createRamcVersionField(Composite area) {
		// RAMC Version panel
		this.ramcVersionLabel = new Label(area, SWT.NONE);
		this.ramcVersionLabel.setText(Messages.getString("PackageRamcDialog.RamcVersion"));
		this.ramcVersionText = new Text(area, SWT.BORDER);
		this.ramcVersionText.setEditable(false);
		this.ramcVersionText.setBackground(UIColor.TEXT_READONLY_BG);
		this.ramcVersionText.setForeground(UIColor.LABEL_TIP_FG);
		
		// Empty component to fill Layout
		Composite emptyComposite = new Composite(area,SWT.NONE);
		
		// Placement
		GridData gd_ramcVersionLabel = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		this.ramcVersionLabel.setLayoutData(gd_ramcVersionLabel);
		GridData gd_ramcVersionText = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);
		this.ramcVersionText.setLayoutData(gd_ramcVersionText);
		GridData gd_emptyComposite = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		gd_emptyComposite.heightHint = 21;
		gd_emptyComposite.widthHint = 21;
		emptyComposite.setLayoutData(gd_emptyComposite);
	}
	
	/**
	 * Creates UI components related to ModelComponent name.
	 * @param area - Main panel.
	 */
	private void createRamcNameField(Composite area) {
		// RAMC name panel
		this.ramcNameLabel = new Label(area, SWT.NONE);
		this.ramcNameLabel.setText(Messages.getString("PackageRamcDialog.RamcName"));
		this.ramcNameText = new Text(area, SWT.BORDER);
		this.ramcNameText.setEditable(false);
		this.ramcNameText.setBackground(UIColor.TEXT_READONLY_BG);
		this.ramcNameText.setForeground(UIColor.LABEL_TIP_FG);
		
		// Empty component to fill Layout
		Composite emptyComposite = new Composite(area,SWT.NONE);
		
		// Placement
		GridData gd_ramcNameLabel = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		this.ramcNameLabel.setLayoutData(gd_ramcNameLabel);
		GridData gd_ramcNameText = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);
		this.ramcNameText.setLayoutData(gd_ramcNameText);
		GridData gd_emptyComposite = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		gd_emptyComposite.heightHint = 21;
		gd_emptyComposite.widthHint = 21;
		emptyComposite.setLayoutData(gd_emptyComposite);
	}
	
	/**
	 * Creates UI components related to MDAC contributors
	 * @param area - Main panel.
	 */
	private void createMdacContributorsField(Composite area) {
		// Contributors
		this.mdacContributorsLabel = new Label(area, SWT.NONE);
		this.mdacContributorsLabel.setText(Messages.getString("PackageRamcDialog.ContributorsMdac"));
		
		this.initMdacContributorsList(area);
		
		// Empty component to fill Layout
		Composite emptyComposite = new Composite(area,SWT.NONE);

		// Placement
		GridData gd_mdacContributorsLabel = new GridData(SWT.LEFT, SWT.TOP, false, false);
		this.mdacContributorsLabel.setLayoutData(gd_mdacContributorsLabel);
		GridData gd_emptyComposite = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		gd_emptyComposite.heightHint = 21;
		gd_emptyComposite.widthHint = 21;
		emptyComposite.setLayoutData(gd_emptyComposite);
	}	
	
	/**
	 * Refreshes dialog with data modeled in instance data model.
	 */
	public void refresh() {

		// Name
		this.ramcNameText.setText(this.dataModel.getRamcName());

		// Version
		Version ramcVersion = this.dataModel.getRamcVersion();
		// No version means nothing is loaded, and the field shows empty. Otherwise it shows
		// major.minor.build, for example "2.1.3"; the fourth component is not displayed.
		if (ramcVersion == null)
			this.ramcVersionText.setText("");
		else
			this.ramcVersionText.setText(ramcVersion.getMajorVersion() + "." + ramcVersion.getMinorVersion() + "."
					+ ramcVersion.getBuildVersion());

		// Description
		this.ramcDescriptionText.setText(this.dataModel.getRamcDescription());
						
		// ModelComponent Dependencies
		this.ramcDependenciesList.setInput(this.dataModel.getParentRamcs());

		// MDAC contributors
		this.mdacContributorsList.setInput(this.dataModel.getContributors());
	}

	/**
	 * Adds the controller as listener of the RAMC path field.
	 * 
	 * @param listener
	 *            controller
	 */
	public void addListener(DeployRamcController listener) {


		// RamcPath 
		this.ramcPathText.addModifyListener(listener);
	}

	/**
	 * Removes the controller from the listeners of the RAMC path field.
	 * 
	 * @param listener
	 *            controller
	 */
	public void removeListener(DeployRamcController listener) {

		
		// RamcPath 
		this.ramcPathText.removeModifyListener(listener);
	}
	
	/**
	 * Inits dependencies list viewer.
	 * @param area - Main panel.
	 */
	private void initDependenciesListViewer(Composite area) {
		// The table is shown in read-only colours, and its rows come from the list given by
		// setInput() in refresh().
		this.ramcDependenciesList = new TableViewer(area, SWT.SINGLE | SWT.V_SCROLL | SWT.BORDER);
		this.ramcDependenciesList.setContentProvider(new DeployDependenciesContentProvider());
		this.ramcDependenciesList.setLabelProvider(new DeployDependenciesLabelProvider());
		this.ramcDependenciesList.getTable().setBackground(UIColor.TEXT_READONLY_BG);
		this.ramcDependenciesList.getTable().setForeground(UIColor.LABEL_TIP_FG);
		
		GridData gd_ramcDependenciesList = new GridData(SWT.FILL, SWT.FILL, true, false);
		// The 50-pixel height hint keeps the table short, since the row does not grab extra
		// vertical space.
		gd_ramcDependenciesList.heightHint = 50;
		this.ramcDependenciesList.getTable().setLayoutData(gd_ramcDependenciesList);		
	}
	
	/**
	 * Inits contributors (MetaModel x MDAC) list viewer.
	 * @param area - Main panel.
	 */
	private void initMdacContributorsList(Composite area) {
		// Same read-only look as the dependencies table; rows come from the contributors list
		// given in refresh().
		this.mdacContributorsList = new TableViewer(area, SWT.SINGLE | SWT.V_SCROLL | SWT.BORDER);		
		this.mdacContributorsList.getTable().setBackground(UIColor.TEXT_READONLY_BG);
		this.mdacContributorsList.getTable().setForeground(UIColor.LABEL_TIP_FG);

		this.mdacContributorsList.setContentProvider(new DeployContributorsContentProvider());
		this.mdacContributorsList.setLabelProvider(new DeployContributorsLabelProvider());		
		
		GridData gd_mdacContributorsList = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd_mdacContributorsList.heightHint = 50;
		this.mdacContributorsList.getTable().setLayoutData(gd_mdacContributorsList);		
	}
	
	/**
	 * Returns the version of the ModelComponent
	 * @return - Version of ModelComponent.
	 */
	public Version getVersion() {
		// The Version is rebuilt by parsing the displayed text, so it carries only
		// major.minor.build, for example "2.1.3".
		return new Version(this.ramcVersionText.getText());
	}
	
	/**
	 * Returns the ModelComponent description. 
	 * @return Description of ModelComponent.
	 */
	public String getDescription() {
		return this.ramcDescriptionText.getText();
	}

	/**
	 * Returns the selected ModelComponent path. 
	 * @return ModelComponent path.
	 */	
	public String getRamcPath() {
		return this.ramcPathText.getText();
	}
	
	/**
	 * Updates buttons according to passed value
	 * @param enableButtons - Determines whether buttons are enabled or not. 
	 */
	public void updateButtons(boolean enableButtons) {
		// The button is null until the button bar has been created.
		if (createButton != null) {
			createButton.setEnabled(enableButtons);
		}
	}
	
	/**
	 * Changes color of RAMC path input text.
	 * @param invalidateRamcPath - Invalidate RAMC path.
	 */
	public void invalidateRamcPath(boolean invalidateRamcPath) {
		// Red marks an invalid path and dark green anything else; after the first call there is no
		// neutral colour.
		if(invalidateRamcPath) {
			this.ramcPathText.setForeground(ramcPathText.getDisplay().getSystemColor(SWT.COLOR_RED));
		}
		else {
			this.ramcPathText.setForeground(ramcPathText.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
		}
	}	

	@Override
	protected String getHelpId() {
		return "/com.garvato.modelio.documentation.modeler/html/Model_components_deployment.html";
	}	
}
