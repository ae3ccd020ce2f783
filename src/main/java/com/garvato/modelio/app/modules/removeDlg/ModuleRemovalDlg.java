/*
 * Modal dialog that lists installed modules and removes the one the user selects. The constructor
 * builds the adapter list from the project's installed modules, keeping only those that load and
 * are neither a FakeModule nor named ModelerModule. createContentArea lays out a description label
 * along the bottom, a button column at the right and a table group filling the rest, then wires
 * the table to an MdacListDataProvider. refresh(adapter) records the selection that the delete
 * button handler reads. After a confirmed removal the handler saves the session, rebuilds the list
 * and clears the selection. The delete icon is disposed on close.
 */
package com.garvato.modelio.app.modules.removeDlg;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.api.ui.UIColor;
import com.garvato.modelio.app.modules.ui.Messages;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.mdainfra.mdacs.core.FakeModule;
import com.garvato.modelio.mdainfra.mdacs.core.IMdacManager;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;
import com.garvato.modelio.mdainfra.mdacs.deployment.MdacRemover;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Provides a modal dialog for removing plugins.
 * 
 */
public class ModuleRemovalDlg extends ModelioDialog {
	
    /**
     * The current Modelio session.
     */
    protected IModelingSession modelingSession = null;

    /**
     * List of modules.
     */
    List<ModuleAdapter> moduleAdapters = null;

    /**
     * Main dialog area that holds the table under a label and controls under
     * the table.
     */
    protected Composite composite = null;

    /**
     * The table viewer that displays the modules.
     */
    protected TableViewer viewer = null;

    /**
     * Text for an MDAC description to be displayed in the dialog.
     */
    Label moduleDescriptionText = null;

    /**
     * "delete" pushbutton.
     */
    protected Button deleteButton = null;
    
    /**
     * Button icon
     */
    private Image deleteImage;

    /**
     * Last element selected.
     */
    private ModuleAdapter lastSelection = null;

    /**
     * 'Delete' button handler.
     */
    private static final class ButtonHandler implements SelectionListener {
        /**
         * Gives the handler the current selection, the session field and the two refresh methods
         * it calls after a removal.
         */
        private ModuleRemovalDlg dialog = null;
        
        /**
         * The current Modelio session.
         */
        private IModelingSession modelingSession;

        /**
         * Constructor.
         * @param dialog MDA removal dialog
         */
        public ButtonHandler(final ModuleRemovalDlg dialog, IModelingSession modelingSession) {
            super();
            this.dialog = dialog;
            // Session used both for the remover and for saving afterwards.
            this.modelingSession = modelingSession;
        }

        @Override
        public void widgetSelected(final SelectionEvent e) {
            // Without a selection there is nothing to remove; refresh(null) also keeps the button
            // disabled in that case.
            if (dialog.getLastSelection() == null) {
                return;
            }
            // Blocking makes open() return the user's choice before anything is removed; any code
            // other than OK leaves everything unchanged.
            RemovalConfirmationDialog confirmationDialog = new RemovalConfirmationDialog(null);
            confirmationDialog.setBlockOnOpen(true);
            int returnedCode = confirmationDialog.open();
            if (returnedCode == Window.OK) {
                try {
                    // The handler's session and the dialog's session are the same object, since
                    // createContentArea passes the dialog's field.
                    final MdacRemover remover = new MdacRemover(modelingSession, new MdacManager(dialog.modelingSession));
                    // The remover receives the loaded module held by the adapter, not the module
                    // model.
                    final IMdac theMdac = dialog.getLastSelection().getMdac();
                    remover.remove(theMdac);
                    // Saving happens only after a successful removal; on MdacException an error
                    // dialog shows the localized message and nothing is saved.
                    modelingSession.save();
                    
                } catch (final MdacException ex) {
                    MessageDialog.openError(null, Messages
                            .getString("RemoveMdacsDlg.Error.Title"), Messages //$NON-NLS-1$
                            .getMessage("RemoveMdacsDlg.Error.Text", ex //$NON-NLS-1$
                                    .getLocalizedMessage()));
                }
                // Runs whether or not removal failed: the list is rebuilt from the project's
                // installed modules, then refresh(null) disables the button, empties the
                // description and drops the now-stale selection.
                dialog.refreshModuleList();
                dialog.refresh(null);
            }
        }
        @Override
        public void widgetDefaultSelected(SelectionEvent e) {
        }
    }

    @Override
    public Control createContentArea(Composite parent) {
        // The composite fills the dialog area; its three children are placed with form attachments
        // relative to each other.
        composite = new Composite(parent, SWT.NONE);

        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
        composite.setLayoutData(data);
        final FormLayout compositeFormLayout = new FormLayout();
        composite.setLayout(compositeFormLayout);

        this.moduleDescriptionText = new Label(this.composite, SWT.WRAP | SWT.V_SCROLL);
        this.moduleDescriptionText.setForeground(UIColor.LABEL_TIP_FG);
        final FormData fd_moduleDescription = new FormData();
        // The description occupies the bottom 80 pixels with 5-pixel side margins; the button
        // column and table group both end 5 pixels above its top edge.
        fd_moduleDescription.left = new FormAttachment(0, 5);
        fd_moduleDescription.right = new FormAttachment(100, -5);
        fd_moduleDescription.top = new FormAttachment(100, -80);
        fd_moduleDescription.bottom = new FormAttachment(100, 0);
        this.moduleDescriptionText.setLayoutData(fd_moduleDescription);

        final Composite buttonContainer = new Composite(this.composite, SWT.NONE);
        final FormData fd_button = new FormData();
        // The button column hugs the right edge, from the top down to just above the description.
        fd_button.right = new FormAttachment(100, 0);
        fd_button.top = new FormAttachment(0, 0);
        fd_button.bottom = new FormAttachment(this.moduleDescriptionText, -5, SWT.TOP);
        buttonContainer.setLayoutData(fd_button);
        buttonContainer.setLayout(new GridLayout(1, true));
        this.deleteButton = new Button(buttonContainer, SWT.PUSH);
        final GridData gd_button = new GridData(SWT.CENTER, SWT.CENTER, true, true);
        this.deleteButton.setLayoutData(gd_button);
        // The icon comes from the org.modelio.core plugin; the dialog owns the created image and
        // disposes it in close.
        ImageDescriptor desc = AbstractUIPlugin.imageDescriptorFromPlugin("org.modelio.core", "icons/remove_module_16.png"); //$NON-NLS-1$ //$NON-NLS-2$
        this.deleteImage = desc.createImage();
        this.deleteButton.setImage(deleteImage);
        this.deleteButton.setText(Messages.getString("RemoveMdacsDlg.DeleteButtonText")); //$NON-NLS-1$
        // The session is already set by the constructor, which runs before the content area is
        // created.
        this.deleteButton.addSelectionListener(new ButtonHandler(this,this.modelingSession));

        final Group tableGroup = new Group(this.composite, SWT.NONE);
        tableGroup.setText(Messages.getString("RemoveMdacsDlg.GroupLabel")); //$NON-NLS-1$
        tableGroup.setForeground(tableGroup.getDisplay().getSystemColor(SWT.COLOR_RED));
        final GridLayout gl_tableGroup = new GridLayout(2, false);
        tableGroup.setLayout(gl_tableGroup);

        // Must run before refresh(null) below, which calls viewer.refresh().
        this.initTableViewer(tableGroup);

        final FormData fd_tableGroup = new FormData();
        fd_tableGroup.left = new FormAttachment(0, 0);
        // The table group stretches from the left edge to 5 pixels left of the button column.
        fd_tableGroup.right = new FormAttachment(buttonContainer, -5, SWT.LEFT);
        fd_tableGroup.top = new FormAttachment(0, 0);
        fd_tableGroup.bottom = new FormAttachment(this.moduleDescriptionText, -5, SWT.TOP);
        tableGroup.setLayoutData(fd_tableGroup);

        // Starts with no selection: the button is disabled and the description is empty.
        refresh(null);
        return this.composite;
    }

    @Override
    public void addButtonsInButtonBar(Composite parent) {
        // The only button is a default Close button that uses the OK id.
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.CLOSE_LABEL, true);
    }

    @Override
    public void init() {
        getShell().setText(Messages.getString("RemoveMdacsDlg.Title")); //$NON-NLS-1$
        setTitle(Messages.getString("RemoveMdacsDlg.Title")); //$NON-NLS-1$
        setMessage(Messages.getString("RemoveMdacsDlg.Description")); //$NON-NLS-1$
        // The shell can't be shrunk below 600 by 400 pixels.
        getShell().setMinimumSize(600, 400);
    }
    
    /**
     * Constructor.
     * @param parentShell the parent shell
     */
    public ModuleRemovalDlg(Shell parentShell, final IModelingSession sess) {
        super(parentShell);
        this.modelingSession = sess;
        // The viewer does not exist yet, so this only fills moduleAdapters; initTableViewer later
        // hands that list to the viewer.
        refreshModuleList();
    }

    /*
     * Updates the delete button and the description for the given selection,
     * then refreshes the viewer.
     */
    void refresh(ModuleAdapter adapter) {
        // Disable or enable buttons according to the selection.
        if (adapter != null) {
            // Any selected adapter can be deleted, so the button is enabled without further
            // checks.
            this.deleteButton.setEnabled(true);
            IMdac mdac = adapter.getMdac();
            if (mdac != null) {
                // Adapters built by refreshModuleList always hold a loaded module; the empty text
                // covers any other adapter.
                this.moduleDescriptionText.setText(mdac.getDescription());
            } else {
            	this.moduleDescriptionText.setText(""); //$NON-NLS-1$
            }
        } else {
            this.deleteButton.setEnabled(false);
            this.moduleDescriptionText.setText(""); //$NON-NLS-1$
        }
        // Re-reads every row's labels before the selection is stored, so the handler always sees
        // the adapter last passed here.
        this.viewer.refresh();
        setLastSelection(adapter);
    }

    /*
     * Finds the adapter of the given module.
     * @param mdac the module to look for.
     * @return the matching adapter, or null if none.
     */
    ModuleAdapter getModuleAdapter(IModule mdac) {
        // Linear search comparing module models with equals; returns the first match, or null for
        // a module that was excluded or failed to load.
        Iterator iterator = this.moduleAdapters.iterator();
        while (iterator.hasNext()) {
        	ModuleAdapter adapter = (ModuleAdapter) iterator.next();
        	if (adapter.getModule().equals(mdac)) {
                return adapter;
            }
        }
        return null;
    }

    /*
     * Creates and initializes the list of MDA.
     * @param tableGroup the parent for the table viewer.
     */
    private void initTableViewer(final Group tableGroup) {
        // Fixed property keys for the columns; the visible headers are localized separately below.
        String[] columnNames = { "Name", "Version" };  //$NON-NLS-1$ //$NON-NLS-2$
        // SWT.SINGLE allows at most one selected row, matching the single lastSelection the
        // handler removes.
        this.viewer = new TableViewer(tableGroup, SWT.FULL_SELECTION | SWT.BORDER | SWT.SINGLE);
        this.viewer.getTable().setHeaderVisible(true);
        final TableColumn column0 = new TableColumn(this.viewer.getTable(), SWT.LEFT, 0);
        column0.setWidth(200);
        column0.setText(Messages.getString("Name")); //$NON-NLS-1$
        final TableColumn column1 = new TableColumn(this.viewer.getTable(), SWT.LEFT, 1);
        column1.setWidth(100);
        column1.setText(Messages.getString("Version")); //$NON-NLS-1$
        
        this.viewer.setColumnProperties(columnNames);
        GridData gd_tableData = new GridData();
        gd_tableData.horizontalAlignment = GridData.FILL;
        gd_tableData.verticalAlignment = GridData.FILL;
        gd_tableData.grabExcessHorizontalSpace = true;
        gd_tableData.grabExcessVerticalSpace = true;
        // The table spans both columns of the group's two-column grid.
        gd_tableData.horizontalSpan = 2;
        gd_tableData.verticalSpan = 1;
        this.viewer.getTable().setLayoutData(gd_tableData);

        /**
         * The list of MDAC.
         */
        MdacListDataProvider dataProvider = new MdacListDataProvider(this.modelingSession);
        // One provider serves as both label and content provider; JFace disposes a viewer's
        // providers when its control is disposed, which releases the provider's cached images.
        this.viewer.setLabelProvider(dataProvider);
        this.viewer.setContentProvider(dataProvider);
        // The selection listener is given this dialog.
        this.viewer.addSelectionChangedListener(new ModuleSelectionListener(this));

        // The provider copies the list into an array, so later changes to the list reach the table
        // only through a new setInput, as refreshModuleList does.
        this.viewer.setInput(this.moduleAdapters);
    }
    
    @Override
    protected String getHelpId() {
    	return "/com.garvato.modelio.documentation.modeler/html/Modeler-_modeler_managing_projects_working_with_modules.html"; //$NON-NLS-1$
    }
    
    /**
     * 
     * Tries to load the MDA.
     * @param mdac mdac model
     * @return loaded MDAC, null if any error
     */
    private IMdac getLoadedModule(IModule mdac){
    	// A module already in the session's registry is used as is.
    	IMdac loadedMdac = this.modelingSession.getMdacRegistry().getLoadedMdac(mdac);
        if (loadedMdac == null) {
            // not in the registry: load it through a new manager
            try {
                // A MdacException is swallowed and null is returned, which refreshModuleList
                // treats as a module to leave out.
                IMdacManager mdacManager = new MdacManager(this.modelingSession);
                loadedMdac = mdacManager.loadMdac(mdac);
            } catch (MdacException deadMdac) {
            }
        }
    	return loadedMdac;
    }

    /**
     * Refresh the module list
     */
     void refreshModuleList() {
        // Keep the installed modules that load, except fake modules and ModelerModule
    	List<IModule> mdacs = this.modelingSession.getModel().getProject().getInstalled();
    	// Each call builds a new list, so adapters from earlier calls, including lastSelection, no
    	// longer belong to the table.
    	this.moduleAdapters = new ArrayList<ModuleAdapter>();
        for (IModule mdac : mdacs) {
        	IMdac loadedMdac= getLoadedModule(mdac);
        	if(loadedMdac!=null){
	            // For example, an installed module whose loaded name is ModelerModule never gets a
	            // row, so this dialog can never remove it.
	            if (!(loadedMdac instanceof FakeModule) && !"ModelerModule".equals(loadedMdac.getName())) { //$NON-NLS-1$
	            	this.moduleAdapters.add(new ModuleAdapter(mdac, loadedMdac));
	            }
	        } 
        }
        // Null only during the constructor; later calls push the new list to the table.
        if(this.viewer!=null){
        	this.viewer.setInput(this.moduleAdapters);
        }
    }
     
     @Override
 	public boolean close() {
 		// Resetting the field to null makes a second close skip the dispose.
 		if (deleteImage != null) {
 			deleteImage.dispose();
 			deleteImage = null;
 		}
 		return super.close();
 	}
     
     /**
	  * @return the lastSelection
	  */
     ModuleAdapter getLastSelection() {
        // Read by the delete handler to find the module to remove.
        return this.lastSelection;
     }

    /**
     * @param aLastSelection the lastSelection to set
     */
    void setLastSelection(ModuleAdapter aLastSelection) {
        // Called by refresh, so the stored selection always matches what the button and
        // description show.
        this.lastSelection = aLastSelection;
    }
 
}
