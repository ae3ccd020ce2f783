package com.garvato.modelio.ramcs.deployer.gui;

import com.garvato.modelio.ramcs.ui.Messages;

/**
 * Exception thrown when dealing with invalid ModelComponent.
 *
 */
public class InvalidModelComponentException extends Exception {

	private static final long serialVersionUID = -3165288656498869924L;
	
	/**
	 * Name of not valid ModelComponent
	 */
	private String ramcName = "";

	/**
	 * Constructor.
	 * @param ramcName - Name of not valid ModelComponent
	 */
	public InvalidModelComponentException(String ramcName) {
		// The message is formatted from a localized template with the component's name; the raw
		// name is also kept for callers.
		super(Messages.getMessage("DeployRamcDialog.InvalidModelComponentException", ramcName));
		this.ramcName = ramcName;
	}

	/**
	 * Gets name of invalid ModelComponent
	 * @return Name of invalid ModelComponent.
	 */
	public String getRamcName() {
		return this.ramcName;
	}
}
