/*
 * Supplies drag data for the explorer navigator through ModelElementTransfer.
 * getSupportedTransferTypes offers that single transfer type. When the requested data type
 * matches, setDragData adapts each selected object to IElement and hands them over as an array.
 * For any other type it reports that it supplied nothing.
 */
package com.garvato.modelio.mda.explorer.dnd;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.ui.dnd.ModelElementTransfer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.ui.navigator.CommonDragAdapterAssistant;

public class ModelElementDragAssistant
        extends CommonDragAdapterAssistant {
    @Override
    public Transfer[] getSupportedTransferTypes() {
        return new Transfer[] {ModelElementTransfer.getInstance()};
    }

    @Override
    public boolean setDragData(DragSourceEvent event, IStructuredSelection selection) {
        // A different requested data type returns false and leaves event.data unset.
        if (ModelElementTransfer.getInstance().isSupportedType(event.dataType)) {
            ArrayList<IElement> selectedElements = new ArrayList<>();
            IAdaptable adapter = null;
            List<Object> selectedObjects;
            selectedObjects = selection.toList();
            for (Iterator<Object> i = selectedObjects.iterator(); i.hasNext();) {
                // Each selected object is cast to IAdaptable. Unlike the drop side, an object with
                // no IElement adapter is not skipped, so the array may contain null.
                adapter = (IAdaptable) i.next();
                selectedElements.add(adapter.getAdapter(IElement.class));
            }

            // The array has one entry per selected object, in selection order.
            event.data = selectedElements.toArray(new IElement[selectedElements.size()]);

            return true;
        }
        return false;
    }
}
