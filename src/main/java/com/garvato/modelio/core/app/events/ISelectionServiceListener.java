package com.garvato.modelio.core.app.events;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * Listener notified of selection changes by the selection service.
 * 
 */
@Deprecated
interface ISelectionServiceListener {
	/**
	 * Receives the elements passed to SelectionService.fireSelection under this listener's key.
	 */
	void fireSelectionChanged(IElement[] elements);
}
