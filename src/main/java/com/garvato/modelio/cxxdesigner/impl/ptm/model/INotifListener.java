package com.garvato.modelio.cxxdesigner.impl.ptm.model;

/**
 * When a GUI component must listen the modifications of the model, it must be registered as a listener into the PTM model.
 * If the model is modified, the "update()" function is called via updateAllRegistered().
 */
public interface INotifListener {

	/**
	 * Called when the model is modified.
	 */
	public void update();
}
