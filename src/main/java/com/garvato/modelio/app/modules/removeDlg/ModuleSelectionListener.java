package com.garvato.modelio.app.modules.removeDlg;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Modules list selection listener of the removal dialog: the selected module becomes the one the
 * delete button removes.
 */
class ModuleSelectionListener implements ISelectionChangedListener {

    private ModuleRemovalDlg dialog = null;

    /**
     * Constructor.
     * @param dialog module removal dialog
     */
    public ModuleSelectionListener(ModuleRemovalDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        // Exactly one selected ModuleAdapter is kept; anything else clears the selection, which
        // disables the delete button.
        ModuleAdapter adapter = null;
        ISelection selection = event.getSelection();
        if (selection instanceof IStructuredSelection) {
            IStructuredSelection structuredSelection = (IStructuredSelection) selection;
            if (structuredSelection.size() == 1 && structuredSelection.getFirstElement() instanceof ModuleAdapter) {
                adapter = (ModuleAdapter) structuredSelection.getFirstElement();
            }
        }
        this.dialog.refresh(adapter);
    }
}
