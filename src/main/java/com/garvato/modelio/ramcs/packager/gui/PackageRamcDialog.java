package com.garvato.modelio.ramcs.packager.gui;

import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.ramcs.ui.Messages;

import java.io.File;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.CheckboxTableViewer;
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
 * Package ramc action modal dialog.
 * 
 */
public class PackageRamcDialog extends ModelioDialog {

    /**
     * The package button
     */
    protected Button createButton = null;

    /**
     * The cancel button
     */
    protected Button cancelButton = null;

    /**
     * The Data model component holding information about the model component to
     * create.
     */
    private PackageRamcDataModel dataModel = null;

    /**
     * Label for the path of the RAMC
     */
    private Label ramcPathLabel = null;

    /**
     * Path of the RAMC model component
     */
    protected Text ramcPathText = null;

    /**
     * Button to choose the RAMC file
     */
    private Button ramcPathButton = null;

    /**
     * The RAMC file chooser
     */
    private FileDialog ramcPathChooser = null;

    /**
     * Label for MDAC contributors
     */
    private Label mdacContributorsLabel = null;

    /**
     * Label for model component name
     */
    private Label ramcNameLabel = null;

    /**
     * The RAMC version label
     */
    private Label ramcVersionLabel = null;

    /**
     * RAMC description label
     */
    private Label ramcDescriptionLabel = null;

    /**
     * Label for dependencies : contains the list of the built RAMC it depends
     * on
     */
    private Label ramcDependenciesLabel = null;

    /**
     * Model component name
     */
    protected Text ramcNameText = null;

    /**
     * RAMC version
     */
    protected Text ramcVersionText = null;

    /**
     * RAMC description
     */
    protected Text ramcDescriptionText = null;

    /**
     * MDAC contributors
     */
    private CheckboxTableViewer mdacContributorsList = null;

    /**
     * RAMC dependencies
     */
    private TableViewer ramcDependenciesList = null;

    /**
     * This is created in createContentArea and used by init and close.
     */
    private PackageRamcController controller = null;

    /**
     * Constructor.
     * 
     * @param the_shell the parent shell.
     * @param the_modelElement the data model of the model component to package.
     */
    public PackageRamcDialog(Shell the_shell, PackageRamcDataModel the_modelElement) {
        super(the_shell);
        dataModel = the_modelElement;
    }

    /**
     * see org.eclipse.jface.dialogs.IDialogConstants
     * @param parent The parent composite
     * 
     */
    @Override
    public void addButtonsInButtonBar(Composite parent) {
        // OK_ID gives the package button the standard OK handling of the dialog.
        this.createButton = createButton(parent, IDialogConstants.OK_ID, Messages.getString("PackageRamcDialog.Package"), false);

        // Cancel is made the default button, so pressing Enter cancels instead of packaging.
        this.cancelButton = createButton(parent, IDialogConstants.CANCEL_ID, Messages.getString("PackageRamcDialog.Cancel"), true);
    }

    @Override
    public Control createContentArea(Composite parent) {
        Composite area = new Composite(parent, SWT.NONE);

        // Preparing the layout
        area.setLayoutData(new GridData(GridData.FILL_BOTH));
        // There are three columns per row: the label, the field, and a 21x21 button or empty
        // placeholder. Each create method adds exactly three controls so that the rows stay
        // aligned.
        GridLayout areaLayout = new GridLayout(3, false);
        area.setLayout(areaLayout);

        // Figure the editable state of the widgets according to model component WG status
        IArtifact modelComponent = this.dataModel.getModelComponent();
        // Only the version and description follow this flag. The name stays read-only and the path
        // stays editable either way.
        boolean isModelComponentEditable = modelComponent.getElementStatus().isModifiable();

        // Creating ramc name fields
        createRamcNameField(area, isModelComponentEditable);

        // creating ramc version fields
        createRamcVersionField(area, isModelComponentEditable);

        // creating ramc path fields
        createRamcPathField(area);

        // creating ramc description fields
        createDescriptionField(area, isModelComponentEditable);

        // creating ramc depencencies fields
        createDependenciesField(area);

        // creating MDAC contributors fields
        createMdacContributorsField(area);

        // Fill the fields before the controller is attached, so that the setText and setInput
        // calls made while filling do not reach its listeners.
        this.refresh();

        // Listener initialization
        this.controller = new PackageRamcController(this.dataModel, this);
        // Registration must follow the creation of every field, because addListener dereferences
        // the path, version and description texts and the contributors viewer.
        this.addListener(this.controller);

        return area;
    }

    /**
     * Creates the RAMC path fields
     * @param area The composite to add the widgets to
     * 
     */
    private void createRamcPathField(Composite area) {
        // the ramc path label
        this.ramcPathLabel = new Label(area, SWT.NONE);
        this.ramcPathLabel.setText(Messages.getString("PackageRamcDialog.ModelComponentPath"));

        // the ramc path text field
        this.ramcPathText = new Text(area, SWT.BORDER);

        // the RAMC path click button
        this.ramcPathButton = new Button(area, SWT.NONE);
        this.ramcPathButton.setImage(getFileChooserButtonImage());

        // the RAMC path chooser dialog
        ramcPathChooser = new FileDialog(getShell(),SWT.OPEN);

        // Only files ending in .ramc are listed in the chooser.
        ramcPathChooser.setFilterExtensions(new String[] {"*.ramc" });

        ramcPathChooser.setFilterNames(new String[] {Messages.getString("PackageRamcDialog.RamcFiles") });

        this.ramcPathButton.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // open() returns null when the user cancels the file dialog. In that case neither
                // the text nor the data model changes.
                String fileName = ramcPathChooser.open();
                if (fileName != null) {
                    // Setting the text also notifies the controller through its modify listener,
                    // because listeners are attached by the time the button can be clicked.
                    ramcPathText.setText(fileName);
                    // The data model is updated only when a file is picked here, not when the user
                    // types in the path field.
                    dataModel.setModelComponentFile(new File(fileName));
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });

        // Layout data
        GridData gd_ramcPathLabel = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
        this.ramcPathLabel.setLayoutData(gd_ramcPathLabel);

        GridData gd_ramcPathText = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);
        this.ramcPathText.setLayoutData(gd_ramcPathText);

        GridData gd_ramcPathButton = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
        // The 21x21 size matches the placeholders in the third column of the other rows.
        gd_ramcPathButton.heightHint = 21;
        gd_ramcPathButton.widthHint = 21;
        this.ramcPathButton.setLayoutData(gd_ramcPathButton);
    }

    private Image fileChooserImage = null;

    private Image getFileChooserButtonImage() {
        // The icon is looked up inside the program's bundle, org.modelio.core, relative to its root.
        Bundle bundle = Platform.getBundle("org.modelio.core");
        URL url = FileLocator.find(bundle, new Path("icons/fileChooser_16.png"), null);
        ImageDescriptor imageDescriptor = ImageDescriptor.createFromURL(url);
        // The image is kept in fileChooserImage so that close() can dispose it. SWT images hold
        // system resources that garbage collection does not free.
        this.fileChooserImage = imageDescriptor.createImage();
        return fileChooserImage;
    }

    @Override
    public void init() {
        // Hide Modelio banner image.
        setLogoImage(null);
        // The same title is used for the window and for the dialog's title area.
        this.getShell().setText(Messages.getString("PackageRamcDialog.PackageRamcDialogTitle"));
        this.setTitle(Messages.getString("PackageRamcDialog.PackageRamcDialogTitle"));

        this.setMessage(Messages.getString("PackageRamcDialog.PackageRamcMessage"));

        // The dialog opens at 500x500 and cannot be shrunk below 500x450.
        this.getShell().setSize(500, 500);
        this.getShell().setMinimumSize(500, 450);

        // check data and enable create button if enabled
        this.updateButtons(this.controller.validateData());
    }

    @Override
    public boolean close() {
        // remove listener
        this.removeListener(this.controller);

        // dispose and nullify image
        if (this.fileChooserImage != null) {
            this.fileChooserImage.dispose();
            this.fileChooserImage = null;
        }

        return super.close();
    }

    /**
     * Create depencencies field
     * @param area The composite to add widgets to
     * 
     */
    private void createDependenciesField(Composite area) {
        // Adding the fields
        this.ramcDependenciesLabel = new Label(area, SWT.NONE);
        this.ramcDependenciesLabel.setText(Messages.getString("PackageRamcDialog.RamcDependencies"));

        this.initDependenciesListViewer(area);

        // This placeholder fills the third column so that the next row starts at the label column.
        Composite emptyComposite = new Composite(area, SWT.NONE);

        // Adding layout data
        GridData gd_ramcDependenciesLabel = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
        this.ramcDependenciesLabel.setLayoutData(gd_ramcDependenciesLabel);

        GridData gd_emptyComposite = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
        gd_emptyComposite.heightHint = 21;
        gd_emptyComposite.widthHint = 21;
        emptyComposite.setLayoutData(gd_emptyComposite);
    }

    /**
     * Create description field
     * @param area The composite to add widgets to
     * @param isModelComponentEditable Whether the field should be editable
     * 
     */
    private void createDescriptionField(Composite area, boolean isModelComponentEditable) {
        // Adding the fields
        this.ramcDescriptionLabel = new Label(area, SWT.NONE);
        this.ramcDescriptionLabel.setText(Messages.getString("PackageRamcDialog.RamcDescription"));

        this.ramcDescriptionText = new Text(area, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        this.ramcDescriptionText.setEditable(isModelComponentEditable);

        // This placeholder fills the third column so that the next row starts at the label column.
        Composite emptyComposite = new Composite(area, SWT.NONE);

        // Adding layout data
        GridData gd_ramcDescriptionLabel = new GridData(SWT.LEFT, SWT.TOP, false, false);
        this.ramcDescriptionLabel.setLayoutData(gd_ramcDescriptionLabel);

        // The description is the only field that grows vertically, so it takes up any extra height
        // in the dialog.
        GridData gd_ramcDescriptionText = new GridData(SWT.FILL, SWT.FILL, true, true);
        this.ramcDescriptionText.setLayoutData(gd_ramcDescriptionText);

        GridData gd_emptyComposite = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
        gd_emptyComposite.heightHint = 21;
        gd_emptyComposite.widthHint = 21;
        emptyComposite.setLayoutData(gd_emptyComposite);
    }

    /**
     * @param area The composite to add widgets to
     * @param isModelComponentEditable Whether the field should be editable
     * 
     */
    private void createRamcVersionField(Composite area, boolean isModelComponentEditable) {
        // Adding the fields
        this.ramcVersionLabel = new Label(area, SWT.NONE);
        this.ramcVersionLabel.setText(Messages.getString("PackageRamcDialog.RamcVersion"));

        this.ramcVersionText = new Text(area, SWT.BORDER);
        this.ramcVersionText.setEditable(isModelComponentEditable);

        // This placeholder fills the third column so that the next row starts at the label column.
        Composite emptyComposite = new Composite(area, SWT.NONE);

        // Adding layout data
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
     * @param area The composite to add widgets to
     * @param isModelComponentEditable Whether the model component can be edited; the name field is never editable
     * 
     */
    private void createRamcNameField(Composite area, boolean isModelComponentEditable) {
        // Adding the fields
        this.ramcNameLabel = new Label(area, SWT.NONE);
        this.ramcNameLabel.setText(Messages.getString("PackageRamcDialog.RamcName"));

        this.ramcNameText = new Text(area, SWT.BORDER);
        // The name is never editable or enabled, whatever the component's status.
        ramcNameText.setEditable(false);
        ramcNameText.setEnabled(false);

        // This placeholder fills the third column so that the next row starts at the label column.
        Composite emptyComposite = new Composite(area, SWT.NONE);

        // Adding layout data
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
     * Creates the MDAC contributors fields
     * @param area The composite to add widgets to
     * 
     */
    private void createMdacContributorsField(Composite area) {
        // Adding the fields
        this.mdacContributorsLabel = new Label(area, SWT.NONE);
        this.mdacContributorsLabel.setText(Messages.getString("PackageRamcDialog.ContributorsMdac"));

        this.initMdacContributorsList(area);

        // This placeholder fills the third column so that the row stays complete.
        Composite emptyComposite = new Composite(area, SWT.NONE);

        // Adding layout data
        GridData gd_mdacContributorsLabel = new GridData(SWT.LEFT, SWT.TOP, false, false);
        this.mdacContributorsLabel.setLayoutData(gd_mdacContributorsLabel);

        GridData gd_mdacContributorsPreviewButton = new GridData(SWT.LEFT, SWT.TOP, false, false);
        gd_mdacContributorsPreviewButton.heightHint = 21;
        gd_mdacContributorsPreviewButton.widthHint = 21;

        GridData gd_emptyComposite = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
        gd_emptyComposite.heightHint = 21;
        gd_emptyComposite.widthHint = 21;
        emptyComposite.setLayoutData(gd_emptyComposite);
    }

    /**
     * Add the listener to the dialog controls
     * @param listener The listener to add
     * 
     */
    public void addListener(PackageRamcController listener) {
        // The name field gets no listener because it can never change.
        this.ramcPathText.addModifyListener(listener);
        this.ramcVersionText.addModifyListener(listener);
        this.ramcDescriptionText.addModifyListener(listener);

        // Checking or unchecking a contributor notifies the controller.
        this.mdacContributorsList.addCheckStateListener(listener);
    }

    /**
     * Removes listener from the dialog controls
     * @param listener The listener to remove
     * 
     */
    public void removeListener(PackageRamcController listener) {
        this.ramcPathText.removeModifyListener(listener);
        this.ramcVersionText.removeModifyListener(listener);
        this.ramcDescriptionText.removeModifyListener(listener);

        this.mdacContributorsList.removeCheckStateListener(listener);
    }

    /**
     * Fills in the dialog fields with the initial data
     */
    private void refresh() {
        // Adding information to the ramc name field
        this.ramcNameText.setText(this.dataModel.getRamcName());

        // Adding information to the Version field
        Version ramcVersion = this.dataModel.getRamcVersion();

        if (ramcVersion == null) {
            // When there is no version, the field is left empty instead of showing a partial
            // number.
            this.ramcVersionText.setText("");
        } else {
            // Pad the build number to at least two digits
            String buildVersion = String.format("%02d", ramcVersion.getBuildVersion());

            this.ramcVersionText.setText(ramcVersion.getMajorVersion() + "." + ramcVersion.getMinorVersion() + "." + buildVersion);
        }

        // Initialize the RAMC path text field
        this.ramcPathText.setText(this.dataModel.getModelComponentFile().getPath());

        // Adding information to the description field
        this.ramcDescriptionText.setText(this.dataModel.getRamcDescription());

        // Adding information to the RAMC dependencies list view
        this.ramcDependenciesList.setInput(this.dataModel.getParentRamcs());

        // Adding information to the MDAC Contributors list view
        this.mdacContributorsList.setInput(this.dataModel.getContributors());

        // Checking the checkboxes of previously selected MDAC
        // contributors
        this.mdacContributorsList.setCheckedElements(this.dataModel.getCheckedContributorsAdapters());
    }

    /**
     * Initialize the TableView for the ramc dependencies
     */
    private void initDependenciesListViewer(Composite area) {
        this.ramcDependenciesList = new TableViewer(area, SWT.BORDER | SWT.V_SCROLL | SWT.SINGLE);

        this.ramcDependenciesList.setContentProvider(new PackageDependenciesContentProvider());
        this.ramcDependenciesList.setLabelProvider(new PackageDependenciesLabelProvider());

        GridData gd_ramcDependenciesList = new GridData(SWT.FILL, SWT.FILL, true, false);
        // The dependencies table is given a fixed height of 50 pixels and does not grow
        // vertically.
        gd_ramcDependenciesList.heightHint = 50;
        this.ramcDependenciesList.getTable().setLayoutData(gd_ramcDependenciesList);
    }

    /**
     * Initialize the TableView for the mdac contributors
     */
    private void initMdacContributorsList(Composite area) {
        // SWT.SINGLE limits row selection to one row; the checkboxes can still be ticked
        // independently.
        this.mdacContributorsList = CheckboxTableViewer.newCheckList(area, SWT.CHECK | SWT.BORDER | SWT.V_SCROLL | SWT.SINGLE);

        this.mdacContributorsList.setContentProvider(new PackageContributorsContentProvider());
        this.mdacContributorsList.setLabelProvider(new PackageContributorsLabelProvider());

        GridData gd_mdacContributorsList = new GridData(SWT.FILL, SWT.FILL, true, false);
        // The contributors table is given a fixed height of 50 pixels and does not grow
        // vertically.
        gd_mdacContributorsList.heightHint = 50;
        this.mdacContributorsList.getTable().setLayoutData(gd_mdacContributorsList);
    }

    /**
     * @return The RAMC version entered in the ramc version text entry
     * 
     */
    public Version getVersion() {
        // The version is parsed from whatever the user typed, not from the data model.
        return new Version(this.ramcVersionText.getText());
    }

    public String getDescription() {
        return this.ramcDescriptionText.getText();
    }

    public String getRamcPath() {
        return this.ramcPathText.getText();
    }

    public void invalidateRamcVersion(boolean invalid) {
        if (invalid) {
            // Red marks a version the controller judged invalid.
            this.ramcVersionText.setForeground(this.ramcVersionText.getDisplay().getSystemColor(SWT.COLOR_RED));
        } else {
            // Dark green marks a version the controller judged valid.
            this.ramcVersionText.setForeground(this.ramcVersionText.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
        }
    }

    public void updateButtons(boolean canPackage) {
        // The button is null until the button bar has been built, so calls made before that are
        // ignored.
        if (this.createButton != null) {
            this.createButton.setEnabled(canPackage);

        }

    }

    public void invalidateRamcPath(boolean invalid) {
        if (invalid) {
            // Red marks a path the controller judged invalid.
            this.ramcPathText.setForeground(this.ramcPathText.getDisplay().getSystemColor(SWT.COLOR_RED));
        } else {
            // Dark green marks a path the controller judged valid.
            this.ramcPathText.setForeground(this.ramcPathText.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
        }
    }

    @Override
     protected String getHelpId() {
        // This help topic path is resolved by the dialog's help support.
        return "/com.garvato.modelio.documentation.modeler/html/Model_components_packaging.html";
    }

}
