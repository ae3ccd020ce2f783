/*
 * Maps the module table's State cell to and from an index into a list of combo labels, and applies
 * state edits to the module adapters. getValue turns an adapter's state into that label's index.
 * modify reads the chosen label back, sets the state, then cascades to impacted modules found
 * through the dialog's adapter lookup. Activation unlocks only the modules directly impacted,
 * while deactivation deactivates and locks every module reachable through getImpacted. Each edit
 * ends with a dialog refresh, so the check marks follow the new states.
 */
package com.garvato.modelio.app.modules.listDlg;

import com.garvato.modelio.api.mdac.ModuleState;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.app.modules.ui.Messages;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.TableItem;

public class ModulesActivationCellModifier implements ICellModifier {
    /**
     * Labels shown in the state combo. getValue returns an index into this array and modify reads
     * the label at the index it receives, so both depend on its order.
     */
    private String[] items = null; // Combo box items
    private ModulesActivationDlg dialog = null;

    public ModulesActivationCellModifier(String[] items, ModulesActivationDlg dialog) {
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public boolean canModify(Object element, String property) {
        ModuleAdapter t_adapter = (ModuleAdapter) element;

        // Only the "State" property is editable, and only for adapters that a deactivation cascade
        // has not locked.
        if (property.equals("State") && t_adapter.stateCanBeModify()) {
            return true;
        }
        return false;
    }

    @Override
    public Object getValue(Object element, String property) {
        ModuleAdapter t_adapter = (ModuleAdapter) element;

        if (property.equals("State")) {
            String stringValue = "";
            if (t_adapter.getModuleState() == ModuleState.Activated) {
                stringValue = Messages.getString("ListMdacsDlg.State.Active");
            } else if (t_adapter.getModuleState() == ModuleState.Desactivated) {
                stringValue = Messages.getString("ListMdacsDlg.State.Inactive");
            } else {
                assert false : "Inconsistent module state. Should never happen.";
                stringValue = Messages.getString("ListMdacsDlg.State.Hidden");
            }
            // Scans from the last label down, and the i > 0 test stops at index 0, so a label that
            // matches nothing yields 0. With three items and the label equal to items[1], i tries
            // 2, stops at 1, and 1 is returned.
            int i = items.length - 1;

            for (; !stringValue.equals(items[i]) && i > 0; i--)
                ;
            return new Integer(i);
        }
        return null;
    }

    @Override
    public void modify(Object element, String property, Object value) {

        // Edits arrive as the TableItem whose data holds the adapter. Any other element changes
        // nothing, but the dialog is still refreshed.
        if (element instanceof TableItem) {
            TableItem tableItem = (TableItem) element;
            ModuleAdapter t_adapter = (ModuleAdapter) tableItem.getData();
            // The value is an Integer index into items, the same kind getValue produces, and it
            // selects which label was chosen.
            String state = items[((Integer) value).intValue()];

            if (property.equals("State")) {
                if (state.equals(Messages.getString("ListMdacsDlg.State.Active"))) {
                    t_adapter.setModuleState(ModuleState.Activated);
                    // Only modules listed directly by getImpacted become editable again. Deeper
                    // ones stay locked until their own parent module is activated.
                    Set<ModuleAdapter> t_impactedAdapters = getImpactedAdapters(t_adapter);
                    for (ModuleAdapter t_impactedAdapter : t_impactedAdapters) {
                        t_impactedAdapter.setStateCanBeModified(true);
                    }
                } else if (state.equals(Messages.getString("ListMdacsDlg.State.Inactive"))) {
                    t_adapter.setModuleState(ModuleState.Desactivated);
                    // Deactivation walks the whole impacted tree. Modules in it that are active
                    // are deactivated, and all of them are locked so they cannot be changed while
                    // this one is off.
                    Set<ModuleAdapter> t_impactedAdapters = getAllImpactedAdapters(t_adapter);
                    for (ModuleAdapter t_impactedAdapter : t_impactedAdapters) {
                        if (t_impactedAdapter.getModuleState() == ModuleState.Activated) {
                            t_impactedAdapter.setModuleState(ModuleState.Desactivated);
                        }
                        t_impactedAdapter.setStateCanBeModified(false);
                    }
                } else {
                    assert false : "This should never happen, what am I doing here?";
                    t_adapter.setModuleState(ModuleState.Installed);
                    Set<ModuleAdapter> t_impactedAdapters = getAllImpactedAdapters(t_adapter);
                    for (ModuleAdapter t_impactedAdapter : t_impactedAdapters) {
                        t_impactedAdapter.setModuleState(ModuleState.Installed);
                        t_impactedAdapter.setStateCanBeModified(false);
                    }
                }
            }

        }
        dialog.refresh();
    }

    /**
     * Maps the module's direct impacted list to adapters and drops modules the dialog has no
     * adapter for. The set keeps each adapter once.
     */
    private Set<ModuleAdapter> getImpactedAdapters(ModuleAdapter t_adapter) {
        Set<ModuleAdapter> t_impactedAdapters = new HashSet<ModuleAdapter>();
        List<IModule> t_impactedMdacs = t_adapter.getModule().getImpacted();
        ModuleAdapter t_impactedAdapter = null;
        for (IModule t_impactedMdac : t_impactedMdacs) {
            t_impactedAdapter = dialog.getModuleAdapter(t_impactedMdac);
            if (t_impactedAdapter != null) {
                t_impactedAdapters.add(t_impactedAdapter);
            }
        }
        return t_impactedAdapters;
    }

    private Set<ModuleAdapter> getAllImpactedAdapters(ModuleAdapter t_adapter) {
        Set<ModuleAdapter> t_impactedAdapters = new HashSet<ModuleAdapter>();
        Set<IModule> t_impactedMdacs = new HashSet<IModule>();
        getAllImpactedMdacs(t_adapter.getModule(), t_impactedMdacs);
        ModuleAdapter t_impactedAdapter = null;
        for (IModule t_impactedMdac : t_impactedMdacs) {
            t_impactedAdapter = dialog.getModuleAdapter(t_impactedMdac);
            if (t_impactedAdapter != null) {
                t_impactedAdapters.add(t_impactedAdapter);
            }
        }
        return t_impactedAdapters;
    }

    /**
     * Adds every module reachable through getImpacted into mdacs, depth first. A module reached by
     * two paths is stored once because mdacs is a set.
     */
    private void getAllImpactedMdacs(IModule mdac, Set<IModule> mdacs) {
        List<IModule> t_impactedMdacs = mdac.getImpacted();

        for (IModule t_impactedMdac : t_impactedMdacs) {
            mdacs.add(t_impactedMdac);
            getAllImpactedMdacs(t_impactedMdac, mdacs);
        }
    }

}
