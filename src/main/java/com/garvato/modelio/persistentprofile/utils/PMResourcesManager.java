package com.garvato.modelio.persistentprofile.utils;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.persistentprofile.impl.PersistentProfileModule;

import java.io.File;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resources of the persistent profile.
 */
public class PMResourcesManager {
	private static final String BUNDLE_NAME = "com.garvato.modelio.persistentprofile.utils.messages"; //$NON-NLS-1$

	private static PMResourcesManager instance = null;

	private final ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME);

	private IMdac mdac = null;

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

	/**
	 * The module whose resource folder holds the images (old module API).
	 */
	public void setJMDAC(IMdac mdac) {
		this.mdac = mdac;
	}

	/**
	 * File path of an image of the module resources, e.g. "/res/PersistentProfile/Entity16.png". Without
	 * an old-API module set, the resources of the started PersistentProfileModule are used.
	 */
	public String getImage(String path) {
		File resources;
		if (this.mdac != null) {
			resources = this.mdac.getConfiguration().getModuleResourcesPath();
		} else {
			resources = PersistentProfileModule.getInstance().getConfiguration().getModuleResourcesPath().toFile();
		}
		return new File(resources, path).getPath();
	}

	/**
	 * Label of the command creating an element, under key "Name.&lt;id&gt;"; a missing key gives "!id!".
	 */
	public String getCommandeName(String id) {
		return getString("Name." + id, id);
	}

	/**
	 * Tooltip of the command creating an element, under key "ToolType.&lt;id&gt;"; a missing key gives "!id!".
	 */
	public String getCommandeToolType(String id) {
		return getString("ToolType." + id, id);
	}

	private String getString(String key, String id) {
		try {
			return this.bundle.getString(key);
		} catch (MissingResourceException e) {
			return '!' + id + '!';
		}
	}
}
