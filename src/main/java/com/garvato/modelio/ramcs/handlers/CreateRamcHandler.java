/*
 * Lets the workbench run Ramc creation and decides when it may run. execute builds a new
 * CreateRamcCommand and runs it with no input from the event. isEnabled reads the active window's
 * current selection and enables the command only when that selection is exactly one item that
 * adapts to the project's root model package.
 */
package com.garvato.modelio.ramcs.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.ramcs.creation.CreateRamcCommand;
import com.garvato.modelio.ramcs.plugin.Ramcs;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.PlatformUI;

/**
 * Handles the Ramc creation Eclipse command.
 */
public class CreateRamcHandler extends AbstractHandler {

    /**
     * Call the command that create Ramc.
     * @throws ExecutionException if the command execution failed.
     */
    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        CreateRamcCommand command = new CreateRamcCommand();
        try {
            command.execute();
        } catch (StereotypeNotFoundException e) {
            // execute may only throw ExecutionException, so the missing-stereotype error is
            // rewrapped with its localized message and original cause kept for the framework to
            // report.
            throw new ExecutionException(e.getLocalizedMessage(), e);
        }
        return null;
    }

    /**
     * Enabled only if the root package is selected.
     * @return <code>true</code> if the command is enabled.
     */
    @Override
    public boolean isEnabled() {
        ISelectionService selectionService = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService();
        ISelection selection = selectionService.getSelection();
        if (selection instanceof IStructuredSelection) {
            IStructuredSelection structuredSelection = (IStructuredSelection) selection;
            // An empty selection, a multi-item selection (two packages, for example) or a plain
            // non-adaptable object fails here and ends in false.
            if (structuredSelection.size() == 1 && structuredSelection.getFirstElement() instanceof IAdaptable) {
                IAdaptable adaptable = (IAdaptable) structuredSelection.getFirstElement();
                // Tree items are reached through the adapter to IElement, so a viewer entry that
                // wraps a model element still counts.
                Object adapted = adaptable.getAdapter(IElement.class);
                if (adapted instanceof IPackage) {
                    // its a package
                    IModelingSession modelingSession = Ramcs.getInstance().getModelingSession();
                    IPackage rootPackage = modelingSession.getModel().getProject().getModel();
                    // Only the root model package of the project gives true; any other package,
                    // such as a subpackage, fails the equals check.
                    return rootPackage.equals(adapted);
                }
            }
        }
        // Reached for non-structured selections and for single elements that are not packages.
        return false;
    }
}
