/*
 * Deletes the selected browser items in two passes. First, each diagram reference is detached from
 * its owner. Then every selected adaptable that yields an IElement is deleted from the model. The
 * command is enabled only for a non-empty selection in which each item is a reference, or a model
 * element adapter that does not adapt to a diagram container.
 */
package com.garvato.modelio.diagram.browser.handlers;

import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.ui.ModelElementAdapter;
import com.garvato.modelio.diagram.browser.model.core.DiagramRef;

import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.runtime.IAdaptable;

public class DeleteHandler extends AbstractBrwModelHandler {

    @Override
    protected void doExecute(ExecutionEvent event, List<Object> selectedObjects, IModelingSession modelingSession) {
        for (Object obj : selectedObjects) {
            if (obj instanceof DiagramRef) {
                DiagramRef ref = (DiagramRef) obj;
                // Only the link is removed; the referenced diagram itself stays in the model.
                ref.getReferenceOwner().removeReferencedDiagram(ref.getReferencedDiagram());
            }
        }

        for (Object obj : selectedObjects) {
            if (obj instanceof IAdaptable) {
                IElement e = ((IAdaptable) obj).getAdapter(IElement.class);
                if (e != null) {
                    e.delete();
                }
            }
        }

    }

    @Override
    public boolean isEnabled() {
        List<Object> selectedObject = getSelected();
        // Starts true only for a non-empty selection; each item then ANDs in its own test. For
        // example, a reference plus a container adapter gives true and false, which disables the
        // command.
        boolean enabled = !selectedObject.isEmpty();

        for (Object obj : selectedObject) {
            enabled &= obj instanceof DiagramRef
                    || (obj instanceof ModelElementAdapter && ((ModelElementAdapter) obj).getAdapter(IDiagramContainer.class) == null);
        }
        return enabled;
    }

}
