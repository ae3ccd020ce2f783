package com.garvato.modelio.cxxdesigner.engine.impl;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.cxxdesigner.api.CxxDesignerParameters;
import com.garvato.modelio.cxxdesigner.engine.GenerationCanceledException;
import com.garvato.modelio.cxxdesigner.engine.IGenerator;
import com.garvato.modelio.cxxdesigner.engine.api.IFileManager;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.engine.internal.GenUtils;
import com.garvato.modelio.cxxdesigner.engine.progress.IJavaProgressMonitor;
import com.garvato.modelio.cxxdesigner.engine.type.CxxSignatureBuilder;
import com.garvato.modelio.cxxdesigner.engine.type.ISignatureBuilder;
import com.garvato.modelio.cxxdesigner.engine.type.library.TypeTranslator;
import com.garvato.modelio.cxxdesigner.engine.variant.Variant;
import com.garvato.modelio.cxxdesigner.engine.variant.VariantManager;
import com.garvato.modelio.cxxdesigner.impl.CxxResourceManager;
import com.garvato.modelio.cxxdesigner.impl.ptm.PtmUtils;
import com.garvato.modelio.cxxdesigner.impl.report.IReportWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.eclipse.swt.widgets.Display;

public class CxxEngine implements IGenerator {
	private ActEngine actEngine;
	/**
	 * Builders keyed first by variant name, then by type library name. reset clears and refills
	 * this same map, and every refill passes it again to GenUtils.
	 */
	Map<String, Map<String, ISignatureBuilder>> signatureBuilders;

	/**
	 * One file manager, shared with the ActEngine built in init and returned by getFileManager.
	 */
	private IFileManager fileManager = new CxxFileManager();
	private IMdac mdac;
	public static CxxEngine INSTANCE;

	/**
	 * Must be called before generation or lookups. It stores the module, builds the ActEngine on
	 * the module's Jython engine, gives the module to CxxUtils and loads builders for every
	 * variant.
	 */
	@Override
	public void init(IMdac mdac) {
		this.mdac = mdac;
		signatureBuilders = new HashMap<>();
		ScriptEngine jythonEngine = this.mdac.getJythonEngine();

		actEngine = new ActEngine(jythonEngine, fileManager);
		CxxUtils.getInstance().setMdac(this.mdac);

		initVariants();
	}

	@Override
	public void generateProducts(Set<IModelElement> elts, IArtifact theTarget, IReportWriter report,
			boolean forceGenerationMode) throws GenerationCanceledException {
		generateProducts(elts, theTarget, report, forceGenerationMode, null);

	}

	/**
	 * A valid constant other than Guessing_on_generation turns guessing off. A value that valueOf
	 * rejects, null included, turns it on.
	 */
	private boolean isGuessingActivated() {
		String guessing = mdac.getConfiguration().getParameterValue("GuessingStrategyParameter");

		try {
			if (CxxDesignerParameters.GrpCxxCodeGeneration_GuessingStrategy.valueOf(guessing) == CxxDesignerParameters.GrpCxxCodeGeneration_GuessingStrategy.Guessing_on_generation) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return true;
		}

	}

	/**
	 * Unlike getFileGenerationTasks, this keeps every task ActEngine reports for an element,
	 * including tasks that belong to other elements.
	 */
	@Override
	public List<FilesGenerationTask> getAllFileGenerationTasks(Set<IModelElement> elts, IArtifact theTarget) {
		List<FilesGenerationTask> ret = new ArrayList();
		for (IModelElement el : elts) {
			ret.addAll(actEngine.getProducts(el, theTarget));
		}
		return ret;
	}

	/**
	 * synchronized, so concurrent first calls share one instance; the instance cannot generate
	 * until init has run.
	 */
	public static synchronized CxxEngine getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CxxEngine();
		}
		return INSTANCE;
	}

	private CxxEngine() {
	}

	public IFileManager getFileManager() {
		return fileManager;
	}

	/**
	 * Resets the ActEngine and rebuilds every signature builder from the type and guessing files.
	 * This also rereads the guessing parameter.
	 */
	public void reset() {
		actEngine.reset();
		signatureBuilders.clear();
		initVariants();
	}

	@Override
	public void generateProducts(Set<IModelElement> elts, IArtifact theTarget, IReportWriter report,
			boolean forceGenerationMode, IJavaProgressMonitor monitor) throws GenerationCanceledException {

		// With AutoReloadACT true, the ActEngine and builders are reset before every run;
		// otherwise the loaded state is reused.
		if (isAutoReload()) {
			reset();

		}
		
		// Prepare parameters for Actengine
		initCurrentVariant(theTarget);

		// Report and force mode are set on the shared ActEngine and stay set after this call
		// returns.
		actEngine.setReport(report);
		actEngine.setForceGenerationMode(forceGenerationMode);

		for (IModelElement el : elts) {
			actEngine.generateProducts(el, theTarget, isIndentationActivated(), monitor);
		}

		// parseBoolean never throws, so any exception caught here comes from reading the
		// configuration. Only a case-insensitive "true" prints the result.
		boolean isDebug = false;
		try {

			isDebug = Boolean.parseBoolean(mdac.getConfiguration().getParameterValue("ActLogLevel"));
		} catch (Exception e) {
			isDebug = false;
		}
		if (isDebug) {
			actEngine.printResult();
		}

	}

	/**
	 * Only a case-insensitive "true" enables reloading; null or any other text gives false.
	 */
	private boolean isAutoReload() {
		String value = mdac.getConfiguration().getParameterValue("AutoReloadACT");
		boolean mustAutoReload = false;
		try {
			mustAutoReload = Boolean.parseBoolean(value);

		} catch (Exception e) {
			mustAutoReload = true;

		}
		return mustAutoReload;
	}

	/**
	 * Keeps only tasks whose element equals the requested one. For example, if getProducts for
	 * element A returns tasks for A and B, only A's tasks are kept.
	 */
	@Override
	public List<FilesGenerationTask> getFileGenerationTasks(Set<IModelElement> elts, IArtifact theTarget) {
		List<FilesGenerationTask> ret = new ArrayList();
		for (IModelElement el : elts) {
			for (FilesGenerationTask task : actEngine.getProducts(el, theTarget)) {
				if (task.getElement().equals(el)) {
					ret.add(task);
				}
			}
		}
		return ret;
	}

	/**
	 * Renders the element's preview template into a temporary file and returns its text. Returns
	 * an empty string if the file is gone or any step throws.
	 */
	@Override
	public String generatePreview(IModelElement el, IArtifact theTarget) {
		try {
			File f = File.createTempFile("Preview", el.getName());
			f.deleteOnExit();

			List<String> values = new ArrayList();
			values.add(f.getAbsolutePath());

			// Template name is the metaclass name plus "Preview", e.g. metaclass "Operation" gives
			// "OperationPreview".
			String actName = el.getMetaclassName() + "Preview";

			initCurrentVariant(theTarget);

			FilesGenerationTask task = new FilesGenerationTask(el, values, actName);

			// Force mode stays on in the shared ActEngine until the next generateProducts sets it
			// again.
			actEngine.setForceGenerationMode(true);
			actEngine.generateFile(task, el, theTarget, isIndentationActivated());

			if (f.exists()) {
				StringWriter code = new StringWriter();

				BufferedReader inputStream = new BufferedReader(new FileReader(f));
				String line;
				// readLine strips line terminators and each line gets "\n" back, so "\r\n" endings
				// come out as "\n" and the last line also ends with "\n".
				while ((line = inputStream.readLine()) != null) {
					code.append(line);
					code.append("\n");
				}
				inputStream.close();
				return code.toString();
			} else {
				return "";
			}

		} catch (Exception e) {
			e.printStackTrace(Modelio.err);
			return "";
		}

	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public Set<String> getAllCollections(String typeLibrary) {
		// The requested library is tried first, then the library stored in CxxUtils. An unknown
		// variant or library gives an empty set.
		Set<String> values = new HashSet();
		String variant = CxxUtils.getInstance().getVariant();

		Map<String, ISignatureBuilder> types = signatureBuilders.get(variant);
		if (types != null) {
			ISignatureBuilder type = types.get(typeLibrary);
			if (type == null) {

				type = types.get(CxxUtils.getInstance().getType());
			}
			if (type != null) {

				values.addAll(type.getAllCollections());
			}
		}
		return values;
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public Set<String> getAllTypes(String variant) {
		// Union of the types of every library in the variant; an unknown variant gives an empty
		// set.
		Set<String> values = new HashSet();
		Map<String, ISignatureBuilder> types = signatureBuilders.get(variant);
		if (types != null) {
			for (ISignatureBuilder type : types.values()) {
				values.addAll(type.getAllTypes());
			}
		}
		return values;
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public String getCxxName(String variant, String typeLibrary, String key) {
		// Unknown variant or library returns the key unchanged, e.g. key "string" comes back as
		// "string".
		Map<String, ISignatureBuilder> types = signatureBuilders.get(variant);
		if (types != null) {
			ISignatureBuilder type = types.get(typeLibrary);
			if (type != null) {
				return type.getCxxName(key);
			}
		}

		return key;
	}

	/**
	 * Builds one CxxSignatureBuilder per available variant and type library. A variant's own
	 * type.guessing.xml is used when present, else the standard one. put replaces existing keys,
	 * so running this again refreshes entries without duplicating them.
	 */
	private void initVariants() {
		File standardGuessingFile = new File(CxxResourceManager.getTypeDirectory(CxxResourceManager.getStandardDirectory()), "type.guessing.xml");
		VariantManager variantManager = new VariantManager();

		for (String variant : PtmUtils.getAvailableVariants()) {
			Map<String, ISignatureBuilder> builders = new HashMap<>();
			for (TypeTranslator typeLibrary : PtmUtils.getAvailableTypes(variant)) {
				File variantFile = variantManager.getVariant(variant).getPath();

				File typeFile = typeLibrary.getTypePath();
				File guessingFile = new File(CxxResourceManager.getTypeDirectory(variantFile), "type.guessing.xml");
				if (!guessingFile.exists()) {
					guessingFile = standardGuessingFile;
				}
				ISignatureBuilder builder = new CxxSignatureBuilder(typeFile, guessingFile, isGuessingActivated());
				builders.put(typeLibrary.getName(), builder);

			}
			signatureBuilders.put(variant, builders);
		}

		GenUtils.getInstance().setSignatureBuilders(signatureBuilders);
	}

	private void initCurrentVariant(IArtifact theTarget) {

		VariantManager vm = new VariantManager();
		// Each variant's parent directory is appended to Jython's sys.path. The count check keeps
		// repeated calls from adding it twice.
		for (Variant v : vm.getVariants()) {
			File f = v.getPath();
			String variantDir = f.getParent();
			// Backslashes become forward slashes, e.g. C:\vars becomes C:/vars, so they cannot
			// form escape sequences inside the Python literal.
			variantDir = variantDir.replace("\\", "/");
			// Escape quotes so the path stays a single Python string literal
			variantDir = variantDir.replace("'", "\\'");

			String code = "if (sys.path.count('" + variantDir + "')==0): sys.path.append('" + variantDir + "')\n";

			// syncExec runs the eval on the SWT display thread and blocks until it ends, so
			// sys.path is updated before the code below continues.
			Display.getDefault().syncExec(new Runnable() {

				@Override
				public void run() {
					try {
						mdac.getJythonEngine().eval(code);
					} catch (ScriptException e) {
						e.printStackTrace(Modelio.err);
					}
				}
			});

		}

		// Get the current variant for this element
		String curentVariant;
		// The target's Cxx.Variant tag takes priority. No tag, or a NullPointerException while
		// reading it, falls back to the UsedVariant parameter.
		try {
			curentVariant = ObUtils.getTagValue(theTarget, "Cxx.Variant");
			if (curentVariant == null) {
				curentVariant = mdac.getConfiguration().getParameterValue("UsedVariant");
			}
		} catch (NullPointerException e) {
			curentVariant = mdac.getConfiguration().getParameterValue("UsedVariant");
		}
		Map<String, ISignatureBuilder> builder = signatureBuilders.get(curentVariant);

		// A variant missing from the map triggers a rebuild of all builders, which picks up the
		// variants available now.
		if (builder == null) {
			// no variants load all
			initVariants();
			builder = signatureBuilders.get(curentVariant);
		}

		actEngine.setVariant(curentVariant);
		CxxUtils.getInstance().setVariant(curentVariant);

		String currentType;
		// Same fallback for the type library: the Cxx.Opt.Lib tag, else ParCxxDefaultTypeLibrary.
		try {
			currentType = ObUtils.getTagValue(theTarget, "Cxx.Opt.Lib");
			if (currentType == null) {
				currentType = mdac.getConfiguration().getParameterValue("ParCxxDefaultTypeLibrary");
			}
		} catch (NullPointerException e) {
			currentType = mdac.getConfiguration().getParameterValue("ParCxxDefaultTypeLibrary");
		}

		CxxUtils.getInstance().setType(currentType);

		File copyrightFile = getCopyrightFile(theTarget);

		if (copyrightFile != null) {
			StringBuffer content = computeCopyrightContent(copyrightFile);
			GenUtils.getInstance().setCopyright(content);
		} else {
			GenUtils.getInstance().setCopyright(null);

		}

	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public Set<String> getAllTypes(String variant, String library) {
		Set<String> values = new HashSet();
		Map<String, ISignatureBuilder> types = signatureBuilders.get(variant);
		if (types != null) {
			ISignatureBuilder type = types.get(library);
			if (type != null) {
				values.addAll(type.getAllTypes());

			}
			// Also merges the types of any builder registered under the empty library name.
			type = types.get("");
			if (type != null) {
				values.addAll(type.getAllTypes());
			}
		}
		return values;
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public Set<String> getAllLibraries(String variant) {
		Set<String> values = new HashSet();
		Map<String, ISignatureBuilder> types = signatureBuilders.get(variant);
		if (types != null) {
			values.addAll(types.keySet());
		}
		return values;
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public IReportWriter getReport() {
		return actEngine.getReport();
	}

	/**
	 * Only a case-insensitive "true" in IndentCode turns on indentation; the flag is passed on to
	 * ActEngine.
	 */
	private boolean isIndentationActivated() {
		String indent = mdac.getConfiguration().getParameterValue("IndentCode");
		return indent.equalsIgnoreCase("true");
	}

	private File getCopyrightFile(IArtifact theTarget) {

		if (theTarget != null) {
			String path = ObUtils.getTagValue(theTarget, "Cxx.CopyrightFile");
			if (path != null) {
				File copyrightFile = new File(path);
				if (copyrightFile.isFile() && copyrightFile.canRead()) {
					return copyrightFile;
				} else {
					copyrightFile = new File(CxxResourceManager.getProjectSpacePath(), path);
					if (copyrightFile.isFile() && copyrightFile.canRead()) {
						return copyrightFile;
					}

				}

			}
		}

		return null;
	}

	/**
	 * Reads the whole file in 2048-char chunks using the platform charset. A read failure keeps
	 * what was read before it. Non-empty text gets one platform line separator appended.
	 */
	private StringBuffer computeCopyrightContent(File copyrightFile) {
		StringBuffer content = new StringBuffer();
		BufferedReader br = null;

		try {
			InputStream ips = new FileInputStream(copyrightFile);

			InputStreamReader ipsr = new InputStreamReader(ips);

			br = new BufferedReader(ipsr);

			char[] cbuf = new char[2048];

			int len;

			while ((len = br.read(cbuf)) > 0) {
				content.append(cbuf, 0, len);
			}

			br.close();

			// After a successful close, br is set to null so the finally block does not close it
			// again.
			br = null;

		} catch (IOException e) {
			e.printStackTrace(Modelio.err);
		} finally {
			// Clean-up.
			if (br != null) {
				try {
					br.close();
				} catch (IOException ignored) {
				}
			}
		}

		if (content.length() > 0) {
			content.append(System.getProperty("line.separator"));
		}

		return content;
	}
}
