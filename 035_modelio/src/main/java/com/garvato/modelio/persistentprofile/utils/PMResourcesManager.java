package com.garvato.modelio.persistentprofile.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resources of the persistent profile.
 */
public class PMResourcesManager {
	private static final String BUNDLE_NAME = "com.garvato.modelio.persistentprofile.utils.messages"; //$NON-NLS-1$

	private static PMResourcesManager instance = null;

	private final ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME);

	public static PMResourcesManager instance() {
		if (instance == null) {
			instance = new PMResourcesManager();
		}
		return instance;
	}

	/**
	 * Message of a validation error, under key "Error.&lt;id&gt;"; a missing key gives "!id!".
	 */
	public String getCommandeErrorMessage(String id) {
		try {
			return this.bundle.getString("Error." + id);
		} catch (MissingResourceException e) {
			return '!' + id + '!';
		}
	}
}
