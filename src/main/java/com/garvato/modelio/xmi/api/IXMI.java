package com.garvato.modelio.xmi.api;

public interface IXMI {

	/**
	 * Export an XMI file from a model.
	 * 
	 * @param exportConfiguration
	 *            An export configuration to permit the export XMI.
	 * @throws Exception
	 *             The export can cause an exception.
	 */
	void exportXMIFile(ExportConfiguration exportConfiguration) throws Exception;

	/**
	 * Model and profile import both take the same ImportConfiguration.
	 */
	void importXMIModel(ImportConfiguration importConfiguration) throws Exception;

	void importXMIProfile(ImportConfiguration importConfiguration) throws Exception;

	/**
	 * Profile export reuses the ExportConfiguration that model export takes.
	 */
	void exportXMIProfile(ExportConfiguration exportConfiguration) throws Exception;

}
