package com.garvato.modelio.sqldesigner.sqltable.utils;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.sqldesigner.i18n.Messages;

import java.io.File;

/**
 * Resources of the table model commands: images of the module folder and command labels.
 * setJMDAC must be called before any lookup.
 */
public class TMResourcesManager {
	private static TMResourcesManager instance = null;

	private AbstractJavaMdac mdac;

	private TMResourcesManager() {
	}

	public static TMResourcesManager instance() {
		if (instance == null) {
			instance = new TMResourcesManager();
		}
		return instance;
	}

	public void setJMDAC(AbstractJavaMdac mdac) {
		this.mdac = mdac;
	}

	/**
	 * @return the absolute path of an image of the module folder ("/res/MLD/Table16.png")
	 */
	public String getImage(String path) {
		return new File(this.mdac.getConfiguration().getModuleResourcesPath(), path).getAbsolutePath();
	}

	/**
	 * @return the label of the command of this element kind ("Ui.Command.Table.Label")
	 */
	public String getCommandeName(String key) {
		return Messages.getString("Ui.Command." + key + ".Label");
	}

	/**
	 * @return the tooltip of the command of this element kind ("Ui.Command.Table.Tooltip")
	 */
	public String getCommandeToolType(String key) {
		return Messages.getString("Ui.Command." + key + ".Tooltip");
	}
}
