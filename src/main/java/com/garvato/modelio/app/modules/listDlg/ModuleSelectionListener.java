/*
 * Keeps the description area of the modules activation dialog in step with the table selection.
 * When exactly one ModuleAdapter is selected, the description comes from its MDAC as loaded in the
 * session registry; other selections clear it. Every selection change also refreshes the dialog.
 */
package com.garvato.modelio.app.modules.listDlg;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.core.IModelingSession;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * modules list selection listener
 * 
 *
 */
class ModuleSelectionListener implements ISelectionChangedListener
{

    /**
     * The dialog whose description and view are updated; it is set once, in the constructor.
     */
    private ModulesActivationDlg dialog = null;

    /**
     * Used only to look up loaded MDACs; nothing is loaded here.
     */
    private IModelingSession modelingSession = null;

    /**
     * constructor
     * @param dialog modules dialog
     * @param modelingSession modeling session
     */
    public ModuleSelectionListener (ModulesActivationDlg dialog,
            IModelingSession modelingSession)
    {
        this.dialog = dialog;
        this.modelingSession = modelingSession;
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
     */
    @Override
    public void selectionChanged (SelectionChangedEvent event)
    {
        ISelection selection = event.getSelection ();
        if (selection instanceof IStructuredSelection)
        {
            IStructuredSelection structuredSelection = (IStructuredSelection) selection;
            // A single selected element that is not a ModuleAdapter leaves the previous
            // description in place.
            if (structuredSelection.size () == 1)
            {
                Object obj = structuredSelection.getFirstElement ();
                if (obj instanceof ModuleAdapter)
                {
                    ModuleAdapter adapter = (ModuleAdapter) obj;
                    updateDescription (adapter);
                }
            }
            else
            {
                // Empty and multiple selections both clear the description.
                dialog.setModuleDescription ("");
            }
        }

        // Runs for every event, including selections that are not structured.
        dialog.refresh ();
    }

    /**
     * dialog getter
     * @return the dialog
     */
    public ModulesActivationDlg getDialog ()
    {
        return dialog;
    }

    /**
     * update the dialog description with the selected module description
     * @param adapter the selected module adapter
     */
    private void updateDescription (ModuleAdapter adapter)
    {
        IMdac mdac = modelingSession.getMdacRegistry ().getLoadedMdac (adapter.getModule ());
        // A module whose MDAC is not in the registry gets an empty description.
        if (mdac != null)
        {
            dialog.setModuleDescription (mdac.getDescription ());
        }
        else
        {
            dialog.setModuleDescription ("");
        }
    }
}
