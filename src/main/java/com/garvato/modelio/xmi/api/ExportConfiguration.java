package com.garvato.modelio.xmi.api;

import com.garvato.modelio.api.model.uml.statik.IPackage;

import java.io.File;

/**
 * Plain holder passed to the IXMI export methods. No field has a default, and setters accept any
 * value without checks, so each getter returns null until its setter is called.
 */
public class ExportConfiguration {

	private IPackage entryPoint;
	/**
	 * Boxed Boolean, so exportedAnotation() returns null if never set. Unboxing that to boolean
	 * throws NullPointerException.
	 */
	private Boolean exportedAnotation;
	private File xmiFile;
	private VersionExport versionExport;

	/**
	 * Returns the entry point to export.
	 * 
	 * @return The entry point to export
	 */
	public IPackage getEntryPoint() {
		return entryPoint;
	}

	/**
	 * Sets the entry point to export
	 * 
	 * @param entryPoint
	 *            A package that will represent the entry point for the export
	 */
	public void setEntryPoint(IPackage entryPoint) {
		this.entryPoint = entryPoint;
	}

	/**
	 * Returns the XMI file to export
	 * 
	 * @return The XMI file target.
	 */
	public File getXmiFile() {
		return xmiFile;
	}

	/**
	 * Sets the XMI file to export
	 * 
	 * @param xmiFile
	 *            The target of the export
	 */
	public void setXmiFile(File xmiFile) {
		this.xmiFile = xmiFile;
	}

	/**
	 * Returns the option that export or not the annotation
	 * 
	 * @return A boolean indicating if the annotations are exported or not.
	 */
	public Boolean exportedAnotation() {
		return exportedAnotation;
	}

	/**
	 * Sets the flag to permit to export or not the annotations
	 * 
	 * @param exportAnotation
	 *            A boolean if the export must export the annotations
	 */
	public void setExportedAnotation(Boolean exportAnotation) {
		this.exportedAnotation = exportAnotation;
	}

	/**
	 * Null until setVersionExport is called, because no default version is chosen here.
	 */
	public VersionExport getVersionExport() {
		return versionExport;
	}

	public void setVersionExport(VersionExport versionExport) {
		this.versionExport = versionExport;
	}

}
