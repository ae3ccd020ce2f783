/*
 * Holds the script source of one product and runs it against a model element to collect generation
 * tasks. Each resolve clears the task list, exposes the element, the CxxUtils helper and this
 * product to the engine, then evaluates the code. The script reports its work by calling back
 * addFileGeneration, addFilesGeneration or addSubElements.
 */
package com.garvato.modelio.cxxdesigner.engine.impl;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.cxxdesigner.engine.api.IProduct;
import com.garvato.modelio.cxxdesigner.engine.api.ITask;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;

import java.util.ArrayList;
import java.util.List;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.eclipse.swt.widgets.Display;

class Product implements IProduct {
	public void addFileGeneration(IModelElement el, String filename, String qualifiedActName) {
		List<String> filenames = new ArrayList<String>();
		filenames.add(filename);
		addFilesGeneration(el, filenames, qualifiedActName);
	}

	@Override
	public List<ITask> resolve(final ScriptEngine engine, final IModelElement elt) {
		final IModelElement el = elt;
		final ScriptEngine jyt = engine;
		final Product thisProduct = this;
		// A fresh list per call keeps tasks from an earlier element out of this result.
		reset();
		// syncExec blocks until the script has finished on the display thread, so tasks is
		// complete when it is returned below.
		Display.getDefault().syncExec(new Runnable() {

			@Override
			public void run() {
				jyt.put("ELT", el);
				jyt.put("CXX", CxxUtils.getInstance());
				jyt.put("PRODUCT", thisProduct);
				try {
					jyt.eval(pyCode);
				} catch (ScriptException e) {
					e.printStackTrace(Modelio.err);
					CxxEngine.getInstance()
							.getReport()
							.addError(CxxMessages.getString("Error.Engine.ActInitFailed"),
									null,
									CxxMessages.getString("Error.Engine.ActInitFailedDescription", e.getMessage()));
				}
			}
		});
		return tasks;

	}

	private String name;
	/**
	 * Only created by reset, so the add methods need resolve to have started first.
	 */
	private List<ITask> tasks;
	String pyCode;

	public Product(String name) {
		this.name = name;
	}

	@Override
	public void addSubElements(List<IModelElement> subElements) {
		// The list is copied into an array; a later change to the caller's list does not reach the
		// task.
		tasks.add(new SubElementsTask(subElements.toArray(new IModelElement[subElements.size()])));
	}

	public void setCode(String code) {
		pyCode = code;
	}

	@Override
	public void addFilesGeneration(IModelElement el, List<String> filenames, String qualifiedActName) {
		tasks.add(new FilesGenerationTask(el, filenames, qualifiedActName));
	}

	private void reset() {
		this.tasks = new ArrayList<ITask>();
	}
	
	public String toString(){
		return "Product "+name;
	}

}
