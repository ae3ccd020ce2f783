/*
 * Holds the editable settings of one documentation target tied to the IArtifact handed to
 * TargetModel. Each string setter turns null into an empty string, so the getters never return
 * null. PTMModel.createDoxygen fills in the options from a module parameter and sets the path to
 * "doc".
 */
package com.garvato.modelio.cxxdesigner.impl.ptm.model;

import com.garvato.modelio.api.model.uml.statik.IArtifact;

public class DocTargetModel extends TargetModel {
	/**
	 * Starts as true, so a new target counts as active until setActive(false) is called.
	 */
	private boolean isActive = true;
	private String externalSources = "";
	private String documentationPath = "";
	private String doxygenOptions = "";

	public DocTargetModel(IArtifact target) {
		super(target);
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public boolean isActive() {
		return isActive;
	}

	public String getExternalSources() {
		return externalSources;
	}

	/**
	 * Null is stored as an empty string, and the same rule holds in the other string setters.
	 */
	public void setExternalSources(String externalSources) {
		if (externalSources != null) {
			this.externalSources = externalSources;
		} else {
			this.externalSources = "";
		}
	}

	public String getDocumentationPath() {
		return documentationPath;
	}

	public void setDocumentationPath(String documentationPath) {
		if (documentationPath != null) {
			this.documentationPath = documentationPath;
		} else {
			this.documentationPath = "";
		}
	}

	public String getDoxygenOptions() {
		return doxygenOptions;
	}

	public void setDoxygenOptions(String doxygenOptions) {
		if (doxygenOptions != null) {
			this.doxygenOptions = doxygenOptions;
		} else {
			this.doxygenOptions = "";
		}
	}
}
