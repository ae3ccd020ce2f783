/*
 * Gets and sets a summary string and a description string, each independently of the other.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.model;

public interface IDocumentationModel {
	public String getSummary();
	
	public void setSummary(String summary);
	
	public String getDescription();
	
	public void setDescription(String description);
}
