/*
 * Reacts to checkbox toggles in the module table by changing the clicked adapter's state and
 * cascading to impacted modules. Checking activates the module and unlocks the modules it directly
 * impacts. Unchecking turns the module off, then deactivates and locks every module reachable
 * through getImpacted. The dialog refresh at the end re-syncs every check mark with the adapter
 * states.
 */
package com.garvato.modelio.app.modules.listDlg;

import com.garvato.modelio.api.mdac.ModuleState;
import com.garvato.modelio.api.model.extension.IModule;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;

public class ModulesActivationCheckboxListener implements ICheckStateListener {

    private ModulesActivationDlg dialog = null;

    public ModulesActivationCheckboxListener(ModulesActivationDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void checkStateChanged(CheckStateChangedEvent e) {

        ModuleAdapter t_adapter = (ModuleAdapter) e.getElement();
        boolean checked = e.getChecked();
        // A locked adapter keeps its state. The refresh below then resets its check mark, so the
        // click is visually undone.
        if (t_adapter.stateCanBeModify()) {
            if (checked) { // Checked == module activated
                t_adapter.setModuleState(ModuleState.Activated);
                Set<ModuleAdapter> t_impactedAdapters = getImpactedAdapters(t_adapter);
                for (ModuleAdapter t_impactedAdapter : t_impactedAdapters) {
                    t_impactedAdapter.setStateCanBeModified(true);
                }
            } else {
                // Unchecking a module that started active marks it deactivated. A module that
                // started in another state returns to that initial state instead.
                if (t_adapter.getInitialState() == ModuleState.Activated) {
                t_adapter.setModuleState(ModuleState.Desactivated);
                } else {
                    t_adapter.setModuleState(t_adapter.getInitialState());
                }
               

                // Every reachable impacted module is set to deactivated here, whatever its current
                // state, and then locked. This differs from the cell modifier, which only
                // deactivates those currently active.
                Set<ModuleAdapter> t_impactedAdapters = getAllImpactedAdapters(t_adapter);
                for (ModuleAdapter t_impactedAdapter : t_impactedAdapters) {
                    t_impactedAdapter.setModuleState(ModuleState.Desactivated);

                    t_impactedAdapter.setStateCanBeModified(false);
                }
            }
        }
        dialog.refresh();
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
     * Collects all modules reachable through getImpacted, depth first, into mdacs. The set keeps
     * each one once.
     */
    private void getAllImpactedMdacs(IModule mdac, Set<IModule> mdacs) {
        List<IModule> t_impactedMdacs = mdac.getImpacted();

        for (IModule t_impactedMdac : t_impactedMdacs) {
            mdacs.add(t_impactedMdac);
            getAllImpactedMdacs(t_impactedMdac, mdacs);
        }
    }

    /**
     * Uses only the direct impacted list and skips modules that have no adapter in the dialog.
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

}
