/*
 * Adapts an AbstractCreateAction to the Eclipse command handler API. When the command runs, the
 * handler reads the active window's current selection, adapts each item to IElement and passes the
 * resulting list to the wrapped action. The handler always reports itself as handled and enabled,
 * so any checks on the selection are left to the action. Instances come only from the static
 * create method.
 */
package com.garvato.modelio.mda.explorer.popup.contrib;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.mda.explorer.popup.model.AbstractCreateAction;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;

public class MdaElementCreationDelegatingHandler extends AbstractHandler {

    /**
     * Set once at construction and invoked on every execution.
     */
    private AbstractCreateAction createAction;

    /**
     * Static fabric method.
     * 
     * @param createAction The creation action
     * @return a {@link MdaElementCreationDelegatingHandler}
     */
    public static MdaElementCreationDelegatingHandler create(final AbstractCreateAction createAction) {
        return new MdaElementCreationDelegatingHandler(createAction);
    }

    /**
     * Constructor.
     * 
     * @param createAction The creation action
     */
    private MdaElementCreationDelegatingHandler(final AbstractCreateAction createAction) {
        this.createAction = createAction;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.commands.AbstractHandler#execute(org.eclipse.core.commands.ExecutionEvent)
     */
    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        // The selection is read when the command fires, not taken from the event, so it reflects
        // what the active window has selected at that moment. The command result is always null.
        this.createAction.execute(this.getSelectedElements());
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.commands.AbstractHandler#isHandled()
     */
    @Override
    public boolean isHandled() {
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.commands.AbstractHandler#isEnabled()
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Keeps, in selection order, only the items that are IAdaptable and return a non-null IElement
     * adapter. A non-structured selection gives an empty list rather than null. Example: three
     * selected nodes where one adapts to null give a two-element list.
     */
    private List<IElement> getSelectedElements() {
        List<IElement> selectedElements = new ArrayList<IElement>();

        ISelection selection = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService().getSelection();

        // Read selection
        if (selection instanceof IStructuredSelection) {
            @SuppressWarnings("unchecked")
            List<Object> selectedList = ((IStructuredSelection) selection).toList();

            for (Object selected : selectedList) {
                if (selected instanceof IAdaptable) {
                    IElement adapted = ((IAdaptable) selected).getAdapter(IElement.class);
                    if (adapted != null) {
                        selectedElements.add(adapted);
                    }
                }
            }
        }
        return selectedElements;
    }

}
