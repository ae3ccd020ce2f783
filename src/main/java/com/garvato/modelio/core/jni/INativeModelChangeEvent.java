package com.garvato.modelio.core.jni;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * Moved and deleted elements each come with a separate array of their old parents. Created and
 * updated elements have no such array.
 */
public interface INativeModelChangeEvent {

	/**
	 * Returns the created elements for this notification.
	 * 
	 * @return array of created elements
	 */
	public abstract IElement[] getCreationEvents();

	/**
	 * Returns the updated elements for this notification.
	 * 
	 * @return array of updated elements
	 */
	public abstract IElement[] getUpdateEvents();

	/**
	 * Returns the moved elements events for this notification.
	 * 
	 * @return array of moved elements
	 */
	public abstract IElement[] getMovedElementsEvents();

	/**
	 * Returns the old parent elements of recently moved elements for this notification.
	 * 
	 * @return array of old parent elements
	 */
	public abstract IElement[] getMovedOldParentsEvents();

	/**
	 * Returns the deleted elements events for this notification.
	 * 
	 * @return array of deleted elements
	 */
	public abstract IElement[] getDeletedElementsEvents();

	/**
	 * Returns the old parent elements of recently deleted elements for this notification.
	 * 
	 * @return array of old parent elements
	 */
	public abstract IElement[] getDeletedOldParentsEvents();

}
