package com.garvato.modelio.core.app.events;

/**
 * Interface for the picking event provider. This allows to detect
 * <ul>
 * <li>BeginPicking</li>
 * <li>EndPicking</li>
 * </ul>
 */

public interface IPickingProvider {
	/**
	 * This notification requires that the pickable property of the element
	 * displayed can be activate.
	 */
	public void beginPicking();

	/**
	 * This notification requires that the pickable property of the element
	 * displayed can be inactivated.
	 */
	public void endPicking();

}
