package com.garvato.modelio.core.jni;

/**
 * Listener of native model and status changes.
 * <p>
 * Transaction listeners are fired using fireModelChanged(INativeModelChangeEvent) and
 * callback listeners are fired using <code>fireXXXHandlers(...)</code> methods.
 */
public interface INativeModelChangeListener {

	/**
	 * Fired when the model changes.
	 */
	public void fireModelChanged(INativeModelChangeEvent event);

	/**
	 * Fired to process any callbacks from the model changes.
	 */
	public void fireModelChangeHandlers(INativeModelChangeEvent event);

	/**
	 * Fired to process any callbacks from the CMS or RAMC status changes.
	 */
	public void fireStatusChangeHandlers(INativeStatusChangeEvent event);

	/**
	 * Fired when the CMS or RAMC status of some elements changes.
	 */
	public void fireStatusChanged(INativeStatusChangeEvent event);

}
