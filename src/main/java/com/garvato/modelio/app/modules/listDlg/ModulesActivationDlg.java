/*
 * Dialog that lists the project's installed modules in a checkbox table, lets the user stage
 * activation changes, and applies them on OK. The constructor builds one ModuleAdapter per module
 * that loads. The table's listeners edit only these adapters, and refresh copies their states back
 * into check marks. okPressed compares each adapter's requested state with the manager's actual
 * activation, activates or deactivates inside one transaction, restarts weakly impacted modules,
 * and commits or rolls back as a whole. createContentArea must run before refresh, because refresh
 * uses the viewer it creates.
 */
package com.garvato.modelio.app.modules.listDlg;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.mdac.ModuleState;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.api.ui.UIColor;
import com.garvato.modelio.app.modules.ui.Messages;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.mdacs.IMdacRegistry;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.mdainfra.mdacs.core.IMdacManager;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.swt.SWT;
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

public class ModulesActivationDlg extends ModelioDialog {

    protected IModelingSession modelingSession = null;
    /**
     * Adapters for the installed modules that loaded. This list is the viewer input and the staged
     * state that the listeners edit and okPressed applies.
     */
    List<ModuleAdapter> moduleAdapters = null;
    private ModulesActivationCheckboxListener checkStateListener = null;

    protected Composite composite = null;
    /**
     * Created in initTableViewer and null until createContentArea runs, so refresh cannot be
     * called earlier.
     */
    protected CheckboxTableViewer viewer = null;
    /**
     * Bottom label filled through setModuleDescription.
     */
    Label moduleDescriptionText = null;
    protected Button activeButton = null;
    protected Button inactiveButton = null;
    protected Button hiddenButton = null;

    @Override
    public Control createContentArea(Composite parent) {

        composite = new Composite(parent, SWT.NONE);
        composite.setFont(parent.getFont());
        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
        composite.setLayoutData(data);

        FormLayout gl_composite = new FormLayout();
        composite.setLayout(gl_composite);

        moduleDescriptionText = new Label(composite, SWT.V_SCROLL | SWT.WRAP);
        moduleDescriptionText.setForeground(UIColor.LABEL_TIP_FG);

        FormData fd_moduleDescription = new FormData();
        fd_moduleDescription.left = new FormAttachment(0, 5);
        fd_moduleDescription.right = new FormAttachment(100, -5);
        // Anchors the label's top 80 pixels above the bottom, with 5-pixel side margins, giving it
        // a fixed-height strip across the dialog.
        fd_moduleDescription.top = new FormAttachment(100, -80);
        fd_moduleDescription.bottom = new FormAttachment(100, 0);
        moduleDescriptionText.setLayoutData(fd_moduleDescription);

        Group tableGroup = new Group(composite, SWT.NONE);
        tableGroup.setText(Messages.getString("ListMdacsDlg.ModuleStateLabel"));
        tableGroup.setForeground(tableGroup.getDisplay().getSystemColor(SWT.COLOR_RED));
        GridLayout gl_tableGroup = new GridLayout(3, false);
        tableGroup.setLayout(gl_tableGroup);

        initTableViewer(tableGroup);

        FormData fd_tableGroup = new FormData();
        fd_tableGroup.left = new FormAttachment(0, 0);
        fd_tableGroup.right = new FormAttachment(100, 0);
        fd_tableGroup.top = new FormAttachment(0, 0);
        // The table group fills everything above the label and ends 5 pixels over its top edge, so
        // resizing the dialog only grows the table.
        fd_tableGroup.bottom = new FormAttachment(moduleDescriptionText, -5, SWT.TOP);

        tableGroup.setLayoutData(fd_tableGroup);

        // Sets the initial check marks from the adapter states. This needs the viewer built by
        // initTableViewer above.
        refresh();

        return composite;
    }

    @Override
    public void addButtonsInButtonBar(Composite container) {

        createButton(container, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(container, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, true);
    }

    @Override
    public void init() {
        getShell().setText(Messages.getString("ListMdacsDlg.Title"));
        this.setTitle(Messages.getString("ListMdacsDlg.Title"));
        this.setMessage(Messages.getString("ListMdacsDlg.Description"));
        getShell().setMinimumSize(600, 400);
    }

    /**
     * Create a table dialog of MDA Modules of a given model in the given parent shell
     * @param parentShell dialog parent shell
     * @param sess Modelio model session
     */
    public ModulesActivationDlg(Shell parentShell, IModelingSession sess) {
        super(parentShell);
        modelingSession = sess;
        // All modules installed in the project. Only those that load and whose Java class name is
        // not "<FAKE>" get an adapter and appear in the table.
        java.util.List<IModule> mdacs = modelingSession.getModel().getProject().getInstalled();

        moduleAdapters = new ArrayList<ModuleAdapter>();
        MdacManager t_mdacManager = new MdacManager(modelingSession);
        for (IModule module : mdacs) {
            String javaClassName = module.getjavaClassName();
            // loadModule returns null when loading fails, which leaves the module out of the
            // table.
            IMdac mdac = loadModule(module);
            if (!javaClassName.equals("<FAKE>") && mdac != null) {
                moduleAdapters.add(new ModuleAdapter(module, mdac, t_mdacManager));
            }
        }
    }

    /**
     * Checks a row only when its staged state is Activated, then redraws the labels. Called after
     * every edit and after a failed OK, so the table always shows the staged state.
     */
    void refresh() {
        for (ModuleAdapter moduleAdapter : moduleAdapters) {
            if (moduleAdapter.getModuleState() == ModuleState.Activated) {
                viewer.setChecked(moduleAdapter, true);
            } else {
                viewer.setChecked(moduleAdapter, false);
            }
        }

        viewer.refresh();
    }

    void setModuleDescription(String description) {
        moduleDescriptionText.setText(description);
    }

    @Override
    protected void okPressed() {
        MdacManager t_mdacManager = new MdacManager(modelingSession);
        ITransactionManager t_transactionManager = modelingSession.getTransactionManager();
        // Every activation change shares this one transaction. It is committed only if all
        // adapters are applied without an exception.
        ITransaction transaction = t_transactionManager.createTransaction("Manage module activation");
        try {
            for (ModuleAdapter t_adapter : moduleAdapters) {
                // The actual state comes from the manager, not from the adapter. Only a difference
                // between the staged state and the real state triggers activation or deactivation.
                ModuleState t_currentState = t_mdacManager.isActivated(t_adapter.getModule()) ? ModuleState.Activated
                        : ModuleState.Desactivated;
                ModuleState t_requiredState = t_adapter.getModuleState();
                IModule t_mdacModel = t_adapter.getModule();
                IMdacRegistry t_mdacRegistry = modelingSession.getMdacRegistry();
                boolean t_restartWeakDependencies = false;

                if (t_requiredState == ModuleState.Activated) {
                    if (t_currentState == ModuleState.Desactivated) {
                        // A module that is already active is not activated again. A loaded module
                        // requested as active is still started in either case.
                        t_mdacManager.activate(t_mdacModel);
                    }

                    IMdac t_mdac = t_mdacRegistry.getLoadedMdac(t_mdacModel);
                    if (t_mdac != null) {
                        t_mdacManager.startMdac(t_mdac);
                        t_restartWeakDependencies = true;
                    }
                } else if (t_requiredState == ModuleState.Desactivated && t_currentState == ModuleState.Activated) {
                    // A started module is stopped before it is deactivated. If the registry has no
                    // started instance, deactivation goes ahead anyway.
                    if (t_adapter.getMdacState() == IMdac.MdacState.Started) {
                        IMdac t_mdac = t_mdacRegistry.getStartedMdac(t_adapter.getModule());
                        if (t_mdac != null) {
                            t_mdacManager.stopMdac(t_mdac);
                        }
                    }
                    t_mdacManager.deactivate(t_mdacModel);
                    t_restartWeakDependencies = true;
                }

                // After any start or deactivation, modules weakly impacted by this one are
                // restarted. This happens only for modules that are loaded, actually activated,
                // and staged as Activated.
                if (t_restartWeakDependencies) {
                    List<IModule> t_weakImpactedModules = t_mdacManager
                            .getWeakImpactedModules(t_adapter.getModule());
                    for (IModule t_weakImpactedModule : t_weakImpactedModules) {
                        IMdac t_weakImpactedMdac = modelingSession.getMdacRegistry()
                                .getLoadedMdac(t_weakImpactedModule);

                        if (t_weakImpactedMdac != null && t_mdacManager.isActivated(t_weakImpactedModule)
                                && getModuleAdapter(t_weakImpactedModule).getModuleState() == ModuleState.Activated) {

                            t_mdacManager.restartModule(t_weakImpactedMdac);
                        }
                    }
                }

            }
            t_transactionManager.commit(transaction);
            // Clearing the reference after commit keeps the finally block from rolling it back.
            // super.okPressed then closes the dialog.
            transaction = null;
            super.okPressed();
        } catch (MdacException e) {
            e.printStackTrace();
            // On a module error the user sees the message, the table is refreshed, and the dialog
            // stays open. The finally block rolls the transaction back.
            MessageDialog.openError(getShell(), Messages.getString("Error"), e.getLocalizedMessage());
            refresh();
        } catch (InvalidTransactionException e) {
            // Here the transaction is dropped without a rollback, and the dialog stays open with
            // the staged states shown again.
            transaction = null;
            e.printStackTrace();
            refresh();
        } finally {
            if (transaction != null) {
                t_transactionManager.rollback(transaction);
            }
        }
    }

    /**
     * Linear search by equals over the adapters. Returns null for modules without an adapter, such
     * as those the constructor skipped.
     */
    ModuleAdapter getModuleAdapter(IModule mdac) {
        for (Iterator<ModuleAdapter> it = moduleAdapters.iterator(); it.hasNext();) {
            ModuleAdapter adapter = it.next();
            if (adapter.getModule().equals(mdac)) {
                return adapter;
            }
        }
        return null;
    }

    private void initTableViewer(Group tableGroup) {
        // "State" is the same property string that ModulesActivationCellModifier tests in
        // canModify, getValue and modify.
        String[] columnNames = new String[] { "Name", "Version", "State" };

        // SINGLE allows one selected row at a time, and CHECK adds the per-row activation
        // checkbox.
        viewer = CheckboxTableViewer.newCheckList(tableGroup,
                SWT.SINGLE | SWT.CHECK | SWT.BORDER | SWT.FULL_SELECTION);

        viewer.getTable().setHeaderVisible(true);
        // First column is for the module name

        TableColumn column = new TableColumn(viewer.getTable(), SWT.LEFT, 0);
        column.setWidth(200);
        column.setText(Messages.getString("ListMdacsDlg.Name"));

        // Second column is for the module version
        column = new TableColumn(viewer.getTable(), SWT.LEFT, 1);
        column.setWidth(100);
        column.setText(Messages.getString("ListMdacsDlg.Version"));

        // Third column is for the module state
        column = new TableColumn(viewer.getTable(), SWT.LEFT, 2);
        column.setWidth(150);
        column.setText(Messages.getString("ListMdacsDlg.ModuleState.Title"));

        viewer.addSelectionChangedListener(new ModuleSelectionListener(this, modelingSession));

        viewer.setColumnProperties(columnNames);
        // create checkStateListener to set module activation
        checkStateListener = new ModulesActivationCheckboxListener(this);
        // Check toggles go to ModulesActivationCheckboxListener, which edits the adapters and then
        // calls refresh.
        viewer.addCheckStateListener(checkStateListener);

        GridData gd_tableData = new GridData();
        gd_tableData.horizontalAlignment = SWT.FILL;
        gd_tableData.verticalAlignment = SWT.FILL;
        gd_tableData.grabExcessHorizontalSpace = true;
        gd_tableData.grabExcessVerticalSpace = true;
        // The table spans all three columns of the group's grid layout.
        gd_tableData.horizontalSpan = 3;
        gd_tableData.verticalSpan = 1;
        viewer.getTable().setLayoutData(gd_tableData);

        // Set the content of the dialog
        MdacListDataProvider dataProvider = new MdacListDataProvider(modelingSession);
        // One provider object supplies both the rows and their labels.
        viewer.setLabelProvider(dataProvider);
        viewer.setContentProvider(dataProvider);

        // The adapter list itself is the input, so the elements passed to the listeners are
        // ModuleAdapter instances.
        viewer.setInput(moduleAdapters);

    }

    @Override
    protected String getHelpId() {
        return "/com.garvato.modelio.documentation.modeler/html/Modeler-_modeler_managing_projects_working_with_modules.html";
    }

    /**
     * Reuses an instance already loaded in the registry and loads only when none exists. A failed
     * load leaves the result null.
     */
    private IMdac loadModule(IModule mdacModel) {
        IMdac t_mdac = modelingSession.getMdacRegistry().getLoadedMdac(mdacModel);
        if (t_mdac == null) {
            try {
                IMdacManager t_mdacManager = new MdacManager(modelingSession);
                t_mdac = t_mdacManager.loadMdac(mdacModel);
            } catch (MdacException e) {
            }
        }
        return t_mdac;
    }
}
