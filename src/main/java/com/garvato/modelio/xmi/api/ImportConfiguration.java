package com.garvato.modelio.xmi.api;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.io.File;

/**
 * Holder passed to the IXMI import methods. Owner and xmiFile stay null until set, and setters
 * store values without checks.
 */
public class ImportConfiguration {

	/**
	 * Typed as any IElement, unlike the export entry point, which must be an IPackage.
	 */
	private IElement owner;
	private File xmiFile;

	/**
	 * Gets the importing XMI file
	 * 
	 * @return The source of the import
	 */
	public File getXmiFile() {
		return xmiFile;
	}

	/**
	 * Sets the importing XMI file
	 * 
	 * @param xmiFile
	 *            The source of the import
	 */
	public void setXmiFile(File xmiFile) {
		this.xmiFile = xmiFile;
	}

	/**
	 * Returns the owner element that receives the XMI import.
	 * 
	 * @return The owner element of the import
	 */
	public IElement getOwner() {
		return owner;
	}

	/**
	 * Sets the owner element that receives the XMI import.
	 * 
	 * @param owner
	 *            The target element to receive the import
	 */
	public void setOwner(IElement owner) {
		this.owner = owner;
	}

}
