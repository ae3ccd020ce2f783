/*
 * Drop target listener that forwards a dropped model element to an IDropClient, which first
 * decides whether to accept it and then receives it.
 */
package com.garvato.modelio.sqldesigner.wizard.gui;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.ui.dnd.ModelElementTransfer;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;

/**
 * Hands the first model element dropped to the client, when the client accepts it.
 */
public class ScopeDropListener extends DropTargetAdapter {
	private IDropClient client;

	public ScopeDropListener(IDropClient client) {
		this.client = client;
	}

	@Override
	public void drop(DropTargetEvent event) {
		if (ModelElementTransfer.getInstance().isSupportedType(event.currentDataType) && event.data instanceof IElement[]) {
			IElement[] elements = (IElement[]) event.data;
			if (elements.length > 0 && this.client.acceptDroppedElement(elements[0])) {
				this.client.setDroppedElement(elements[0]);
				return;
			}
		}
		// Any other drop is marked DROP_NONE, so it is reported as no operation: an empty array, a
		// refused element, or data of another transfer type.
		event.detail = DND.DROP_NONE;
	}
}
