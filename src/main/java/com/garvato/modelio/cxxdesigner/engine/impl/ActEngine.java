package com.garvato.modelio.cxxdesigner.engine.impl;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.cxxdesigner.engine.GenerationCanceledException;
import com.garvato.modelio.cxxdesigner.engine.api.IFileManager;
import com.garvato.modelio.cxxdesigner.engine.api.IProduct;
import com.garvato.modelio.cxxdesigner.engine.api.ITask;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.engine.internal.GenUtils;
import com.garvato.modelio.cxxdesigner.engine.progress.IJavaProgressMonitor;
import com.garvato.modelio.cxxdesigner.engine.variant.Variant;
import com.garvato.modelio.cxxdesigner.engine.variant.VariantManager;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.CxxResourceManager;
import com.garvato.modelio.cxxdesigner.impl.report.IReportWriter;
import com.garvato.modelio.cxxdesigner.impl.report.ReportModel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.eclipse.swt.widgets.Display;

/**
 * Runs the generation scripts of the variants. The product script of an element
 * (products/&lt;Metaclass&gt;.py) tells which files to make with which act and which sub elements
 * to process; the act script (acts/&lt;Act&gt;.py) writes the code of one file.
 * <p>
 * An act runs once per file of its task and sees ELT (the element), CXX (CxxUtils), GEN
 * (GenUtils), FILENAME and FILEINDEX (the file and its rank in the task) and OUT, a
 * StringBuilder it appends the code to. An act named "Variant.Act" is taken from that variant,
 * else from the current variant, else from the standard one.
 */
class ActEngine {
	private ScriptEngine jython;

	private IFileManager fileManager;

	private ProductManager productManager = new ProductManager();

	/** Act code by qualified act name; a missing act is cached as null. */
	private Map<String, String> acts = new HashMap<String, String>();

	private IReportWriter report = new ReportModel();

	private boolean forceGenerationMode = false;

	private String variant = "";

	private List<File> generatedFiles = new ArrayList<File>();

	private List<File> skippedFiles = new ArrayList<File>();

	/**
	 * The scripts, and the engine when it sets up their sys.path, use the sys module: it is
	 * imported once here.
	 */
	public ActEngine(ScriptEngine jython, IFileManager fileManager) {
		this.jython = jython;
		this.fileManager = fileManager;
		EditorFileManager.setProductManager(this.productManager);
		try {
			jython.eval("import sys");
		} catch (ScriptException e) {
			e.printStackTrace(Modelio.err);
		}
	}

	public void reset() {
		this.productManager.reset();
		this.acts.clear();
	}

	/**
	 * Set at the start of each generation, which also forgets the files of the previous one.
	 */
	public void setReport(IReportWriter report) {
		this.report = report != null ? report : new ReportModel();
		this.generatedFiles.clear();
		this.skippedFiles.clear();
	}

	public IReportWriter getReport() {
		return this.report;
	}

	public void setForceGenerationMode(boolean forceGenerationMode) {
		this.forceGenerationMode = forceGenerationMode;
	}

	public void setVariant(String variant) {
		this.variant = variant != null ? variant : "";
	}

	/**
	 * @return the file tasks of the element and of the sub elements its products name, sub
	 * elements after their owner. Each element is resolved once.
	 */
	public List<FilesGenerationTask> getProducts(IModelElement el, IArtifact theTarget) {
		List<FilesGenerationTask> ret = new ArrayList<FilesGenerationTask>();
		collectProducts(el, ret, new HashSet<IModelElement>());
		return ret;
	}

	private void collectProducts(IModelElement el, List<FilesGenerationTask> ret, Set<IModelElement> done) {
		if (el == null || !done.add(el)) {
			return;
		}
		IProduct product = this.productManager.getProduct(el.getMetaclassName());
		if (product == null) {
			return;
		}
		for (ITask task : product.resolve(this.jython, el)) {
			if (task instanceof FilesGenerationTask) {
				ret.add((FilesGenerationTask) task);
			} else if (task instanceof SubElementsTask) {
				for (IModelElement sub : ((SubElementsTask) task).getSubElements()) {
					collectProducts(sub, ret, done);
				}
			}
		}
	}

	/**
	 * Generates the files of the element and of its sub elements: all of them in force mode, else
	 * only those the file manager says need it.
	 *
	 * @throws GenerationCanceledException when the monitor reports a cancel.
	 */
	public void generateProducts(IModelElement el, IArtifact theTarget, boolean indentCode, IJavaProgressMonitor monitor) throws GenerationCanceledException {
		for (FilesGenerationTask task : getProducts(el, theTarget)) {
			IModelElement element = task.getElement();
			if (monitor != null && !monitor.updateProgressBar(element.getName())) {
				throw new GenerationCanceledException(CxxMessages.getString("Error.GenerationCanceled"));
			}
			generateFile(task, element, theTarget, indentCode);
			if (monitor != null && !monitor.updateProgressBar(null)) {
				throw new GenerationCanceledException(CxxMessages.getString("Error.GenerationCanceled"));
			}
		}
	}

	/**
	 * Runs the act of the task for each of its files and publishes the code. An act that is
	 * missing or fails is reported and publishes nothing.
	 */
	public void generateFile(FilesGenerationTask task, IModelElement el, IArtifact theTarget, boolean indentCode) {
		String code = getActCode(task.getQualifiedActName());
		if (code == null) {
			this.report.addError(CxxMessages.getString("Error.Engine.ActInitFailed"), el,
					CxxMessages.getString("Error.Engine.ActInitFailedDescription", task.getQualifiedActName()));
			return;
		}
		List<String> filenames = task.getFilenames();
		for (int i = 0; i < filenames.size(); i++) {
			String filename = filenames.get(i);
			if (!this.forceGenerationMode && !this.fileManager.needGeneration(el, filename, theTarget)) {
				this.skippedFiles.add(this.fileManager.resolveFile(el, filename, theTarget));
				continue;
			}
			String text = runAct(code, el, filename, i);
			if (text != null) {
				this.fileManager.publish(el, filename, theTarget, text, indentCode);
				this.generatedFiles.add(this.fileManager.resolveFile(el, filename, theTarget));
			}
		}
	}

	/**
	 * @return the code the act wrote, or null if it failed.
	 */
	private String runAct(final String code, final IModelElement el, final String filename, final int index) {
		final StringBuilder out = new StringBuilder();
		final ScriptException[] failure = new ScriptException[1];
		// The engine is shared with the product scripts, which run on the display thread too.
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				ActEngine.this.jython.put("ELT", el);
				ActEngine.this.jython.put("CXX", CxxUtils.getInstance());
				ActEngine.this.jython.put("GEN", GenUtils.getInstance());
				ActEngine.this.jython.put("FILENAME", filename);
				ActEngine.this.jython.put("FILEINDEX", index);
				ActEngine.this.jython.put("OUT", out);
				try {
					ActEngine.this.jython.eval(code);
				} catch (ScriptException e) {
					failure[0] = e;
				}
			}
		});
		if (failure[0] != null) {
			failure[0].printStackTrace(Modelio.err);
			this.report.addError(CxxMessages.getString("Error.Engine.ActInitFailed"), el,
					CxxMessages.getString("Error.Engine.ActInitFailedDescription", failure[0].getMessage()));
			return null;
		}
		return out.toString();
	}

	private String getActCode(String qualifiedActName) {
		if (!this.acts.containsKey(qualifiedActName)) {
			this.acts.put(qualifiedActName, loadAct(qualifiedActName));
		}
		return this.acts.get(qualifiedActName);
	}

	private String loadAct(String qualifiedActName) {
		String[] tokens = qualifiedActName.split("\\.");
		String actName = tokens[tokens.length - 1];
		List<String> variants = new ArrayList<String>();
		if (tokens.length > 1) {
			variants.add(tokens[0]);
		}
		variants.add(this.variant);
		variants.add("");

		VariantManager manager = new VariantManager();
		for (String variantName : variants) {
			Variant v = manager.getVariant(variantName);
			if (v != null && v.getPath() != null) {
				File actFile = new File(CxxResourceManager.getActDirectory(v.getPath()), actName + ".py");
				if (actFile.isFile() && actFile.canRead()) {
					try {
						return new String(Files.readAllBytes(actFile.toPath()), StandardCharsets.UTF_8);
					} catch (IOException e) {
						e.printStackTrace(Modelio.err);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Writes the files generated and left unchanged since the report was set to the console.
	 */
	public void printResult() {
		for (File f : this.generatedFiles) {
			Modelio.out.println("Generated: " + f);
		}
		for (File f : this.skippedFiles) {
			Modelio.out.println("Up to date: " + f);
		}
	}
}
