package com.garvato.modelio.togafarchitect.profile.utils;

import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.i18n.Messages;

import java.io.File;

/**
 * This class give access to resources from I18N and profile.
 */
public class ResourceManager {

	/**
	 * Retrieve a name
	 */
	public static String getName(String key) {
		return Messages.getString(key + "_NAME");
	}

	/**
	 * Retrieve a command name
	 */
	public static String getCommandeName(String key) {
		return Messages.getString(key + "_COMMANDENAME");
	}

	/**
	 * Retrieve a command tooltip
	 */
	public static String getCommandeToolType(String key) {
		return Messages.getString(key + "_TOOLTYPE");
	}

	/**
	 * Retrieve a property name
	 */
	public static String getPropertyName(String key) {
		return Messages.getString(key + "_NAME");
	}

	/**
	 * @return the icon of the stereotype, relative to the project's "mda" directory
	 */
	public static String getImage(IStereotype stereotype) {
		return stereotype.getIcon();
	}

	/**
	 * Resolve a file of the module, deployed in the project space under mda/TogafArchitect. The
	 * returned File is not checked for existence.
	 */
	public static File getStyle(String fileName) {
		return new File(Modelio.getInstance().getContext().getProjectSpacePath() + "/mda/TogafArchitect" + fileName);
	}
}
