package com.garvato.modelio.internal.app.impl.preferences;

/**
 * Interface implemented by the Modelio Preference pages that can be updated.
 */
public interface IModelioPreferencePage {
	/**
	 * Method called to update the page.
	 */
	public void updatePage();
}
