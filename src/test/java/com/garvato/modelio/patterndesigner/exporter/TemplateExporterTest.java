/*
 * Tests the PatternDesigner template export on a pattern built for each test in a fresh
 * PatternProject, where the module is already deployed and started. The pattern ObserverPattern
 * carries template tags and a description. It holds the parameter class Subject, which has its own
 * tags, a note and an attribute typed by the outside class Observer, and a subclass whose name
 * contains quotes. The tests export the pattern to a zip, read its entries with Unzipper and check
 * the generated source text and the descriptor properties. They also compile and run that source
 * to rebuild the pattern, check that a realization is emitted once, and expect a package without
 * the Pattern stereotype to be refused.
 */
package com.garvato.modelio.patterndesigner.exporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementRealization;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.patterndesigner.PatternProject;
import com.garvato.modelio.patterndesigner.utils.Unzipper;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The template export of the PatternDesigner module, deployed and started through the module
 * infrastructure: a small pattern is written as a template archive whose source rebuilds the
 * pattern's fragment, its parameter read from the parameters, and whose descriptor lists the
 * template's tags and parameters.
 */
public class TemplateExporterTest {

    /**
     * Holds the project, the exported archives and the compiled template for each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PatternProject project;

    private IPackage pattern;

    private IClass observer;

    @Before
    public void open() throws Exception {
        // The model is reached through Modelio.getInstance(), whose session PatternProject makes
        // project.session, so this transaction covers the edits below.
        this.project = new PatternProject(this.tmp.newFolder("project"));
        // The pattern Observer, with its description: a parameter class Subject, described too,
        // holding the attribute "observers" typed by the class Observer, outside the pattern, and
        // a class whose name holds quotes.
        ITransaction t = this.project.session.createTransaction("model");
        IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
        this.observer = model.createClass("Observer", model.getRoot());
        // The third argument stereotypes the package Pattern; the exporter requires this, and the
        // rebuilt copy keeps it.
        this.pattern = model.createPackage("ObserverPattern", model.getRoot(), "Pattern");
        // The Template.* tags feed the descriptor's version and categories, and are kept out of
        // the generated source.
        tag(model, this.pattern, "Template.Version", "1.2");
        tag(model, this.pattern, "Template.Categories", "Behavioral");
        // The pattern's own description must not appear in the source, while Subject's note must.
        model.createNote("description", this.pattern, "The observer pattern");
        IClass subject = model.createClass("Subject", this.pattern);
        // The PatternParameter stereotype marks Subject as the parameter; its Name tag "subject"
        // becomes the key read from the parameters when the template is applied, and its Label
        // goes to the descriptor.
        subject.addExtension(Modelio.getInstance().getModelingSession().getMetamodelExtensions().getStereotype(IModelElement.class, "PatternParameter"));
        tag(model, subject, "PatternParameter.Name", "subject");
        tag(model, subject, "PatternParameter.Label", "Subject class");
        // Contains both quotes and a newline, to check how note content is escaped.
        model.createNote("description", subject, "Notifies \"observers\"\nof changes");
        model.createAttribute("observers", this.observer, subject);
        IGeneralization specializes = model.createGeneralization();
        // The quotes in this name must be escaped in the generated literal.
        specializes.setSubType(model.createClass("Say \"hi\"", this.pattern));
        specializes.setSuperType(subject);
        this.project.session.commit(t);
    }

    private static void tag(IUmlModel model, IModelElement element, String tagType, String value) throws Exception {
        // Creates a tagged value of the given type on the element, then a parameter on it that
        // holds the value.
        model.createTagParameter(value, model.createTaggedValue(tagType, element));
    }

    @After
    public void close() {
        this.project.close();
    }

    private static String read(File archive, String entry) throws Exception {
        // The entry is read in full as UTF-8; try-with-resources closes the stream.
        try (InputStream in = new Unzipper().getEntryStream(archive, entry)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void writesTheTemplateOfThePattern() throws Exception {
        File archive = new File(this.tmp.getRoot(), "out/ObserverPattern.zip");
        new TemplateExporter().export(this.pattern, archive);

        // From the assertions below, the elements list is indexed in ownership order: 0 the
        // package, 1 Subject, 2 Subject's note, 3 the attribute observers, 4 the class Say "hi".
        String source = read(archive, TemplateExporter.SOURCE_ENTRY);
        // the pattern first, then its contents in ownership order
        assertTrue(source, source.contains("        elements.add(model.createPackage());\n"));
        assertTrue(source, source.contains("( (IModelElement)  elements.get(0)).setName(\"ObserverPattern\");"));
        // the parameter's name is read from the parameters when the template is applied
        assertTrue(source, source.contains("( (IModelElement)  elements.get(1)).setName(\"\" + parameters.get(\"subject\") + \"\");"));
        assertTrue(source, source.contains("( (IModelElement)  elements.get(3)).setName(\"observers\");"));
        // The generated literal holds \" for each quote; the test string doubles the backslashes
        // again.
        assertTrue(source, source.contains("( (IModelElement)  elements.get(4)).setName(\"Say \\\"hi\\\"\");"));
        // notes keep their lines in one literal; the pattern's description stays out
        assertTrue(source, source.contains("( (INote)  elements.get(2)).setContent(\"Notifies \\\"observers\\\"\\nof changes\");"));
        assertFalse(source, source.contains("The observer pattern"));
        // links inside the fragment go through the elements list, links out of it through the
        // identifier; the pattern itself is not attached to its owner
        assertTrue(source, source.contains("((IClass) elements.get(1)).setOwner((IPackage) elements.get(0));"));
        // Observer lies outside the fragment, so the attribute's type is looked up by its
        // metaclass name and identifier.
        assertTrue(source, source.contains("((IAttribute) elements.get(3)).setType((IClass) session.findElementById(\"Class\", \""
                + this.observer.getIdentifier() + "\"));"));
        assertFalse(source, source.contains("((IPackage) elements.get(0)).setOwner("));
        // the template's own tags stay out
        assertFalse(source, source.contains("createTaggedValue"));
        // The run body calls step0 and then returns the filled list.
        assertTrue(source, source.contains("        step0(model, session, elements, parameters);\n        return elements;"));

        Properties descriptor = new Properties();
        descriptor.load(new Unzipper().getEntryStream(archive, TemplateExporter.DESCRIPTOR_ENTRY));
        assertEquals("ObserverPattern", descriptor.getProperty("name"));
        assertEquals("1.2", descriptor.getProperty("version"));
        assertEquals("Behavioral", descriptor.getProperty("categories"));
        // Parameters are numbered from 0; the null for index 1 shows Subject is the only
        // parameter.
        assertEquals("subject", descriptor.getProperty("parameter.0.name"));
        assertEquals("Subject class", descriptor.getProperty("parameter.0.label"));
        assertEquals("Class", descriptor.getProperty("parameter.0.metaclass"));
        assertEquals(null, descriptor.getProperty("parameter.1.name"));
    }

    /**
     * The generated source compiles against the model API and, run in a transaction, rebuilds the
     * pattern with the parameter's value as the parameter's name, and its generalization.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void theTemplateRebuildsThePattern() throws Exception {
        File archive = new File(this.tmp.getRoot(), "ObserverPattern.zip");
        new TemplateExporter().export(this.pattern, archive);
        File src = this.tmp.newFolder("src");
        // The class in the generated source is named Template, so it is written to Template.java.
        Files.write(new File(src, "Template.java").toPath(), read(archive, TemplateExporter.SOURCE_ENTRY).getBytes(StandardCharsets.UTF_8));
        // Compiles against the jar holding IUmlModel plus the test class path, writing classes
        // next to the source; a result of 0 means success.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-proc:none", "-cp",
                new File(IUmlModel.class.getProtectionDomain().getCodeSource().getLocation().toURI()) + File.pathSeparator
                        + System.getProperty("java.class.path"), "-d", src.getPath(), new File(src, "Template.java").getPath()));

        IModelingSession session = Modelio.getInstance().getModelingSession();
        ITransaction t = this.project.session.createTransaction("apply");
        List<IElement> elements;
        // The loader's parent is the test's class loader, so Template uses the same API classes as
        // the session it is given.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { src.toURI().toURL() }, getClass().getClassLoader())) {
            Method run = loader.loadClass("Template").getMethod("run", IUmlModel.class, IModelingSession.class, Map.class);
            // run is static; the map gives "Model" as the value of the parameter "subject".
            elements = (List<IElement>) run.invoke(null, session.getModel(), session, Collections.singletonMap("subject", "Model"));
        }
        IPackage copy = (IPackage) elements.get(0);
        // The source never attaches the pattern to an owner, so the test places the copy under the
        // root before committing.
        copy.setOwner(session.getModel().getRoot());
        this.project.session.commit(t);

        assertEquals("ObserverPattern", copy.getName());
        assertTrue(copy.isStereotyped("Pattern"));
        List<String> names = new ArrayList<String>();
        for (IModelTree owned : copy.getOwnedElement()) {
            names.add(owned.getName());
        }
        // Subject comes back renamed to the parameter value "Model", still ahead of Say "hi".
        assertEquals(Arrays.asList("Model", "Say \"hi\""), names);
        IClass model = (IClass) copy.getOwnedElement().get(0);
        assertTrue(model.isStereotyped("PatternParameter"));
        IAttribute observers = (IAttribute) model.getPart().get(0);
        assertEquals("observers", observers.getName());
        assertEquals(this.observer, observers.getType());
        assertEquals("Notifies \"observers\"\nof changes", model.getDescriptor().get(0).getContent());
        // The pattern's own description is not rebuilt.
        assertEquals(0, copy.getDescriptor().size());
        // The subclass's generalization points to the rebuilt Model, not to the original Subject,
        // because links inside the fragment go through the elements list.
        IGeneralization specializes = ((IClass) copy.getOwnedElement().get(1)).getParent().get(0);
        assertEquals(model, specializes.getSuperType());
    }

    /** An element realization of the pattern is created once, so the later indexes stay right. */
    @Test
    public void anElementRealizationIsCreatedOnce() throws Exception {
        ITransaction t = this.project.session.createTransaction("model");
        // Adds a realization from Subject to Observer before exporting.
        IElementRealization realizes = this.project.session.getModelFactory().createElementRealization();
        realizes.setImpacted((IClass) this.pattern.getOwnedElement().get(0));
        realizes.setDependsOn(this.observer);
        this.project.session.commit(t);
        File archive = new File(this.tmp.getRoot(), "ObserverPattern.zip");
        new TemplateExporter().export(this.pattern, archive);

        String source = read(archive, TemplateExporter.SOURCE_ENTRY);
        // The source must create the realization through createElementRealization and never
        // through createDependency, so it adds a single element to the list.
        assertTrue(source, source.contains("elements.add(model.createElementRealization());"));
        assertFalse(source, source.contains("createDependency"));
    }

    /**
     * Plain lies inside the pattern but has no Pattern stereotype, so export must throw.
     */
    @Test(expected = IllegalArgumentException.class)
    public void refusesAPackageThatIsNoPattern() throws Exception {
        ITransaction t = this.project.session.createTransaction("model");
        IPackage plain = Modelio.getInstance().getModelingSession().getModel().createPackage("Plain", this.pattern);
        this.project.session.commit(t);
        new TemplateExporter().export(plain, new File(this.tmp.getRoot(), "plain.zip"));
    }
}
