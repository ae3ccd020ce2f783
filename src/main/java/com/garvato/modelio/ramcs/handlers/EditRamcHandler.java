/*
 * Lets the workbench open the Ramc editor on the selected archive. isEnabled both decides
 * enablement and stores the selected artifact in selectedElement, and execute hands that stored
 * artifact to a new EditRamcCommand. execute therefore depends on isEnabled having run for the
 * current selection first.
 */
package com.garvato.modelio.ramcs.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.ramcs.edition.EditRamcCommand;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.PlatformUI;

/**
 * Handles the Ramc edition Eclipse command.
 */
public class EditRamcHandler extends AbstractHandler {

    /**
     * Written by every isEnabled call, set to the artifact on success and to null otherwise;
     * execute reads it, so calling execute without a prior successful isEnabled passes null.
     */
    private IArtifact selectedElement;

    /**
     * Edits the selected Ramc.
     */
    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        EditRamcCommand command = new EditRamcCommand();
        // The handler result is whatever EditRamcCommand returns.
        return command.execute(selectedElement);
    }

    /**
     * Enabled only if a single Ramc is selected.
     * @return <code>true</code> if the command is enabled.
     */
    @Override
    public boolean isEnabled() {
        ISelectionService selectionService = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService();
        ISelection selection = selectionService.getSelection();
        if (selection instanceof IStructuredSelection) {
            IStructuredSelection structuredSelection = (IStructuredSelection) selection;
            if (structuredSelection.size() == 1 && structuredSelection.getFirstElement() instanceof IAdaptable) {
                IAdaptable adaptable = (IAdaptable) structuredSelection.getFirstElement();
                Object adapted = adaptable.getAdapter(IElement.class);
                // Qualifies only an artifact that is also a model element and carries the
                // ModelComponentArchive stereotype; an ordinary artifact leaves the command
                // disabled.
                if (adapted instanceof IArtifact
                        && adapted instanceof IModelElement
                        && ((IArtifact) adapted).isStereotyped("ModelComponentArchive")) {
                    selectedElement = (IArtifact) adapted;
                    return true;
                }
            }
        }
        // Clearing here keeps an archive from an earlier selection from being edited after the
        // selection changes.
        selectedElement = null;
        return false;
    }


}
