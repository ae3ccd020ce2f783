package com.garvato.modelio.core.app.events;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

public interface IPickingClient {
	/**
	 * Test if the specified element matches the criteria set by the client
	 * before the picking session begin.
	 * 
	 * @param element
	 * @return true the element is accepted
	 */
	public boolean acceptElement(IElement element);

	/**
	 * The result is passed back unchanged by the engine's setElement.
	 */
	public boolean setElement(IElement element);

	/**
	 * Called when the session ends without a pick: on Escape, or when another client begins
	 * picking.
	 */
	public void pickingAborted();
}
