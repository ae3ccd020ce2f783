package com.garvato.modelio.core.jni;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * CMS, RAMC and access changes arrive as three separate arrays. INativeModelChangeListener passes
 * this event to fireStatusChanged and fireStatusChangeHandlers.
 */
public interface INativeStatusChangeEvent {

	/**
	 * Returns the CMS-changed elements for this notification.
	 * 
	 * @return array of CMS-changed elements
	 */
	public abstract IElement[] getCmsChangeEvents();

	/**
	 * Returns the RAMC-changed elements for this notification.
	 * 
	 * @return array of RAMC-changed elements
	 */
	public abstract IElement[] getRamcChangeEvents();

	/**
	 * Returns the elements whose access has been modified for this notification.
	 * 
	 * @return array of access-changed elements
	 */
	public abstract IElement[] getAccessChangeEvents();

	/**
	 * get the size of this notification
	 * 
	 * @return size
	 */
	public abstract int getSize();

}
