package com.garvato.modelio.core.app.events;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

public interface IPickingProviderService {

	/**
	 * A provider added while a session is open is told to begin picking at once.
	 */
	public void addPickingProvider(IPickingProvider provider);

	/**
	 * Tells the client it was aborted, then ends the session. Does nothing when no session is
	 * open.
	 */
	void abortPicking();

	public void removePickingProvider(IPickingProvider provider);

	/**
	 * Test if an Element is accepted by the current picking client.
	 * 
	 * @param element
	 *            Element to test
	 * @return true the element is accepted
	 */
	public boolean acceptElement(IElement element);

	/**
	 * Set the currently selected element.
	 * 
	 * @param element
	 * @return true if the element is set correctly
	 */
	public boolean setElement(IElement element);

}
