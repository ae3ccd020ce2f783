/*
 * Pairs one model element with the file names a product script asked to generate for it and the
 * qualified name passed along. ProductManager scans these names by extension to pick header and
 * body files.
 */
package com.garvato.modelio.cxxdesigner.engine.impl;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.cxxdesigner.engine.api.ITask;

import java.util.List;

public class FilesGenerationTask implements ITask {

	private IModelElement element;
	private List<String> filenames = null;
	private String qualifiedActName = null;

	public List<String> getFilenames() {
		return filenames;
	}
	
	public String getQualifiedActName(){
		return qualifiedActName;
	}

	public FilesGenerationTask(IModelElement el, List<String> filenames, String qualifiedActName) {
		this.element = el;
		this.filenames = filenames;
		this.qualifiedActName = qualifiedActName;
	}
	public String toString(){
		// Calls toString on the element, so a task built with a null element fails here.
		return element.toString()+" - "+filenames;
	}
	
	public IModelElement getElement(){
		return element;
	}
}
