package com.garvato.modelio.explorer.popup.contribs;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.explorer.popup.model.AbstractCreateAction;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;

/**
 * Bridges a workbench command to an AbstractCreateAction. Each time the command runs, it reads the
 * current workbench selection, keeps the elements that adapt to IElement and hands that list to
 * the action. The handler always reports itself handled and enabled, so it never greys out the
 * menu entry.
 */
public class UmlElementCreationDelegatingHandler extends AbstractHandler {

	private AbstractCreateAction createAction = null;
	
	public static UmlElementCreationDelegatingHandler create(AbstractCreateAction createAction) {
		return new UmlElementCreationDelegatingHandler(createAction);
	}
	
	private UmlElementCreationDelegatingHandler(AbstractCreateAction createAction) {
		this.createAction = createAction;
	}
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// The selection is read again on every run, so the action sees the selection at the time
		// the command fires. An empty list is passed when nothing adaptable is selected.
		createAction.execute(getSelectedElements());
		// Handlers built on AbstractHandler return null when the command has no result value.
		return null;
	}

	@Override
	public boolean isHandled() {
		return true;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

    /**
     * Only structured selections are read. Entries that are not IAdaptable, or that give no
     * IElement adapter, are skipped and the rest keep their selection order. The result is an
     * empty list, never null.
     */
    private List<IElement> getSelectedElements() {
        List<IElement> result = new ArrayList<IElement>();

        ISelection sel = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService().getSelection();
        if (sel instanceof IStructuredSelection) {
            for (Object obj : ((IStructuredSelection) sel).toList()) {
                if (obj instanceof IAdaptable) {
                    IElement element = ((IAdaptable) obj).getAdapter(IElement.class);

                    if (element != null) {
                        result.add(element);
                    }
                }
            }
        }
        
        return result;
    }

}
