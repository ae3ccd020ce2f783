package com.garvato.modelio.patterndesigner.exporter;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.patterndesigner.exporter.templatefile.DiagramGenerator;
import com.garvato.modelio.patterndesigner.exporter.templatefile.ParametreManager;
import com.garvato.modelio.patterndesigner.exporter.templatefile.RelationGenerator;
import com.garvato.modelio.patterndesigner.exporter.templatefile.TemplateGenerator;
import com.garvato.modelio.patterndesigner.exporter.utils.IdGenerator;
import com.garvato.modelio.patterndesigner.utils.FileWriterUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Exports a pattern, a package stereotyped "Pattern", as a template archive (.zip) holding:
 * <ul>
 * <li>Template.java: the class Template whose run(model, session, parameters) rebuilds the
 * pattern's fragment through the model API and returns its elements, the pattern's copy first;</li>
 * <li>template.properties: the template's name, version, categories and image (the pattern's
 * Template.* tags) and its parameters, each with its label and metaclass;</li>
 * <li>the image file named by the Template.Image tag, when there is one.</li>
 * </ul>
 */
public class TemplateExporter {

	public static final String PATTERN_STEREOTYPE = "Pattern";

	public static final String SOURCE_ENTRY = "Template.java";

	public static final String DESCRIPTOR_ENTRY = "template.properties";

	/**
	 * The packages of the model interfaces the generated lines name.
	 */
	private static final String[] IMPORTS = { "com.garvato.modelio.api.model", "com.garvato.modelio.api.model.analyst",
			"com.garvato.modelio.api.model.bpmn", "com.garvato.modelio.api.model.diagrams", "com.garvato.modelio.api.model.extension",
			"com.garvato.modelio.api.model.uml.behavior.activity", "com.garvato.modelio.api.model.uml.behavior.common",
			"com.garvato.modelio.api.model.uml.behavior.communication", "com.garvato.modelio.api.model.uml.behavior.interaction",
			"com.garvato.modelio.api.model.uml.behavior.state", "com.garvato.modelio.api.model.uml.information",
			"com.garvato.modelio.api.model.uml.infrastructure", "com.garvato.modelio.api.model.uml.statik",
			"com.garvato.modelio.api.model.uml.usecase", "java.util" };

	/**
	 * @return the file named by the pattern's Template.File tag, null when the tag is unset
	 */
	public static File getTemplateFile(IPackage pattern) {
		String file = pattern.getTagValue("Template.File");
		return file != null && !file.isEmpty() ? new File(file) : null;
	}

	/**
	 * Writes the template of the pattern into the archive.
	 * @throws IllegalArgumentException if the package is not a pattern
	 */
	public void export(IPackage pattern, File archive) throws IOException {
		if (!pattern.isStereotyped(PATTERN_STEREOTYPE)) {
			throw new IllegalArgumentException(pattern.getName() + " is not a pattern");
		}
		File dir = Files.createTempDirectory("template").toFile();
		try {
			File source = new File(dir, SOURCE_ENTRY);
			ParametreManager parameters = writeSource(pattern, source);

			Properties descriptor = new Properties();
			descriptor.setProperty("name", pattern.getName());
			putTag(descriptor, "version", pattern, "Template.Version");
			putTag(descriptor, "categories", pattern, "Template.Categories");
			File image = null;
			String imagePath = pattern.getTagValue("Template.Image");
			if (imagePath != null && !imagePath.isEmpty() && new File(imagePath).isFile()) {
				image = new File(imagePath);
				descriptor.setProperty("image", image.getName());
			}
			int i = 0;
			for (Map.Entry<String, IModelElement> p : parameters.getParameters().entrySet()) {
				descriptor.setProperty("parameter." + i + ".name", p.getKey());
				descriptor.setProperty("parameter." + i + ".label", ParametreManager.getParameterLabel(p.getValue()));
				descriptor.setProperty("parameter." + i + ".metaclass", p.getValue().getMetaclassName());
				i++;
			}

			File parent = archive.getAbsoluteFile().getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
				zip.putNextEntry(new ZipEntry(SOURCE_ENTRY));
				Files.copy(source.toPath(), zip);
				zip.closeEntry();
				zip.putNextEntry(new ZipEntry(DESCRIPTOR_ENTRY));
				descriptor.store(new UnclosedStream(zip), pattern.getName());
				zip.closeEntry();
				if (image != null) {
					zip.putNextEntry(new ZipEntry(image.getName()));
					Files.copy(image.toPath(), zip);
					zip.closeEntry();
				}
			}
		} finally {
			for (File f : dir.listFiles()) {
				f.delete();
			}
			dir.delete();
		}
	}

	/**
	 * Writes the class Template: the steps the generator and the relations fill, then run calling
	 * them in order.
	 * @return the parameter manager, holding the parameters met
	 */
	private ParametreManager writeSource(IPackage pattern, File source) throws IOException {
		IdGenerator.reset();
		FileWriterUtil filewriter = new FileWriterUtil(source);
		ParametreManager p_manager = new ParametreManager();
		RelationGenerator relation = new RelationGenerator();
		try {
			for (String p : IMPORTS) {
				filewriter.write("import " + p + ".*;");
			}
			filewriter.write("");
			filewriter.write("/**");
			filewriter.write(" * Template of the pattern " + pattern.getName() + ".");
			filewriter.write(" */");
			filewriter.write("public class Template {");
			filewriter.write("");
			pattern.accept(new TemplateGenerator(filewriter, relation, new DiagramGenerator(), p_manager));
			relation.write(filewriter, Collections.singleton(pattern));
			filewriter.closeStep();
			filewriter.write("");
			filewriter.write("    public static List<IElement> run(IUmlModel model, IModelingSession session, Map<String, String> parameters) {");
			filewriter.write("        List<IElement> elements = new ArrayList<IElement>();");
			for (int i = 0; i < filewriter.getMethodCount(); i++) {
				filewriter.write("        step" + i + "(model, session, elements, parameters);");
			}
			filewriter.write("        return elements;");
			filewriter.write("    }");
			filewriter.write("}");
		} finally {
			filewriter.close();
		}
		return p_manager;
	}

	private static void putTag(Properties descriptor, String key, IModelElement element, String tag) {
		String value = element.getTagValue(tag);
		if (value != null) {
			descriptor.setProperty(key, value);
		}
	}

	/**
	 * Lets Properties.store write into a zip entry without closing the archive.
	 */
	private static class UnclosedStream extends java.io.FilterOutputStream {
		UnclosedStream(OutputStream out) {
			super(out);
		}

		@Override
		public void close() throws IOException {
			flush();
		}
	}
}
