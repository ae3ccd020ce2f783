/*
 * Supplies drag data for a common navigator. It advertises ModelElementTransfer as its only
 * transfer type, and when the drag source asks for that type it turns the current structured
 * selection into an IElement array by adapting each selected object to IElement.
 */
package com.garvato.modelio.explorer.dnd;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.ui.dnd.ModelElementTransfer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.ui.navigator.CommonDragAdapterAssistant;

public class ModelElementDragAssistant extends CommonDragAdapterAssistant {
    @Override
    public Transfer[] getSupportedTransferTypes() {
        return new Transfer[] { ModelElementTransfer.getInstance() };
    }

    @Override
    public boolean setDragData(DragSourceEvent event, IStructuredSelection selection) {
        // Only a request for ModelElementTransfer is filled; any other data type leaves event.data
        // untouched and returns false.
        if (ModelElementTransfer.getInstance().isSupportedType(event.dataType)) {
            ArrayList<IElement> selectedElements = new ArrayList<IElement>();
            IAdaptable adapter = null;
            List<Object> selectedObjects = selection.toList();
            for (Object obj : selectedObjects) {
                adapter = (IAdaptable) obj;
                // Each selected object is cast to IAdaptable and its IElement adapter is added in
                // selection order, so two selected nodes give a two-entry array.
                selectedElements.add(adapter.getAdapter(IElement.class));
            }
            event.data = selectedElements.toArray(new IElement[selectedElements.size()]);
            return true;
        }

        return false;
    }
}
