package com.garvato.modelio.api.ui.dnd;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;

/**
 * Drop listener handing the dropped model elements to its client, when the client accepts them.
 */
public class EditorDropListener extends DropTargetAdapter {

    private final IEditorDropClient client;

    public EditorDropListener(IEditorDropClient client) {
        this.client = client;
    }

    @Override
    public void dragEnter(DropTargetEvent event) {
        if (!ModelElementTransfer.getInstance().isSupportedType(event.currentDataType)) {
            event.detail = DND.DROP_NONE;
        } else {
            event.detail = DND.DROP_COPY;
        }
    }

    @Override
    public void drop(DropTargetEvent event) {
        if (event.data instanceof IElement[]) {
            IElement[] elements = (IElement[]) event.data;
            if (this.client.acceptDroppedElements(elements)) {
                this.client.setDroppedElements(elements);
                return;
            }
        }
        event.detail = DND.DROP_NONE;
    }
}
