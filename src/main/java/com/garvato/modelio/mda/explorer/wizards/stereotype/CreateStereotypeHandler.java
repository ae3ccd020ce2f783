package com.garvato.modelio.mda.explorer.wizards.stereotype;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.mda.explorer.model.DependencyContainerAdapter;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;

import java.util.ArrayList;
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
 * Handler of the create stereotype command.
 */
public class CreateStereotypeHandler extends AbstractHandler
{
    /**
     * {@inheritDoc}
     * 
     * This method allow the command if the current modeling session exists.
     * 
     */
    @Override
    public boolean isEnabled()
    {
        // Only the session is checked; an empty selection is allowed and leads to a ModelElement
        // stereotype.
        return MdaExplorer.getInstance().getModelingSession() != null;
    }

    /**
     * {@inheritDoc}
     * 
     * This method prompt the user in order to collect stereotype parameters. The user can cancels the dialog and
     * nothing made.
     * 
     */
    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException
    {
        // Get selected elements in the Model Tree. Only IModelElement are kept.
        List<IModelElement> selectedElements = this.getSelectedModelElements();
        CreateStereotypeCommand handler = new CreateStereotypeCommand();
        // The apply option is always offered from this handler; the created stereotype is not used
        // here.
        handler.execute(selectedElements, true);
        return null;
    }

    /**
     * Returns the list of IModelElement currently selected in the Model Browser/tree view. 
     * 
     * @return the list of selected elements.
     */
    private List<IModelElement> getSelectedModelElements()
    {
        List<IModelElement> selectedElements = new ArrayList<IModelElement>();

        // Get the model tree selection
        IWorkbenchPage aPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        ISelection selection = aPage.getSelection();

        IAdaptable adaptable = null;
        IElement element = null;
        // A selection that is not structured gives an empty list.
        if (selection instanceof IStructuredSelection)
        {

            List<Object> selectedElementList = ((IStructuredSelection) selection).toList();
            for (Object selectedElement : selectedElementList)
            {
                // Dependency container nodes are skipped; every other selected object is cast to
                // IAdaptable, and only adapters that are IModelElement are kept.
                if (!(selectedElement instanceof DependencyContainerAdapter))
                {

                    adaptable = (IAdaptable) selectedElement;
                    element = adaptable.getAdapter(IElement.class);
                    if (element instanceof IModelElement)
                    {
                        selectedElements.add((IModelElement) element);
                    }
                }
            }
            return selectedElements;
        }
        return selectedElements;
    }

}
