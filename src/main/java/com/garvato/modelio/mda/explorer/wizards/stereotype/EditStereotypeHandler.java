/*
 * Enables and runs the stereotype edit command for the workbench selection. getSelectedStereotype
 * accepts only a selection of exactly one object that adapts to an IStereotype. isEnabled lets the
 * command run only when a modeling session exists and that stereotype's status is modifiable.
 * execute builds a new EditStereotypeCommand and passes it the current selection.
 */
package com.garvato.modelio.mda.explorer.wizards.stereotype;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.mda.explorer.model.DependencyContainerAdapter;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;

import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * This class handles the Edit Stereotype command, see {@link EditStereotypeCommand}.
 * 
 */
public class EditStereotypeHandler extends AbstractHandler {

    @Override
    public boolean isEnabled() {
        IStereotype selectedStereotype = getSelectedStereotype();

        // The selection is read before the session check, but it counts only when a session
        // exists.
        if (MdaExplorer.getInstance().getModelingSession() != null) {
            if (selectedStereotype != null
                    && selectedStereotype.getElementStatus().isModifiable()) {
                return true;
            }
        }

        return false;
    }

    public Object execute(ExecutionEvent event) throws ExecutionException {
        EditStereotypeCommand command = new EditStereotypeCommand();
        // The command's return value is ignored, and the handler always returns null.
        command.execute(getSelectedStereotype());
        return null;
    }

    private IStereotype getSelectedStereotype() {
        final IWorkbenchPage page = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getActivePage();
        final ISelection selection = page.getSelection();
        IAdaptable adapter = null;
        IElement selectedElement = null;

        // Check for a single IElement from the model tree
        if (selection instanceof IStructuredSelection) {
            List<?> selectedObjects = ((IStructuredSelection) selection).toList();

            // Selections with more or fewer than one object yield no stereotype, which also
            // disables the command.
            if (selectedObjects.size() == 1) {
                Object selectedObject = selectedObjects.get(0);

                // Dependency containers never count as a stereotype, even though they are part of
                // the tree.
                if (selectedObject instanceof DependencyContainerAdapter) {
                    // Dependency containers are ignored
                } else {
                    adapter = (IAdaptable) selectedObject;
                    // The element is found by adaptation rather than a direct cast, so tree
                    // wrapper objects that adapt to a stereotype are accepted.
                    selectedElement = adapter.getAdapter(IElement.class);

                    if (selectedElement instanceof IStereotype) {
                        return (IStereotype) selectedElement;
                    }
                }
            }
        }

        return null;
    }
}
