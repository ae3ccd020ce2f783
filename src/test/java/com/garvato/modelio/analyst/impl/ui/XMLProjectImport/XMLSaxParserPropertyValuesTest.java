/*
 * Checks how the XML import parsers write queued property values onto model elements, and how the
 * root requirement parser matches or replaces existing containers. Setup creates a property set
 * with the properties Level and Owner in that order, and the helpers create typed containers,
 * dictionaries and requirements, each in its own committed transaction. Because the parsers keep
 * their state in private fields, the tests write those fields by reflection and then call
 * endDocument, startElement or a private method directly. Results are read back as ordered
 * "key=value" strings or child names and compared with lists.
 */
package com.garvato.modelio.analyst.impl.ui.XMLProjectImport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garvato.modelio.analyst.AnalystProject;
import com.garvato.modelio.api.model.IAnalystModel;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IProperty;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyValue;
import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.ITerm;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The property values of the XML import (the Analyst module's job behind its licence check, driven
 * directly on a project), written at the parsers' end of the document. The parsers' start asks merge
 * or replace in a dialog of the workbench, so the values are queued here as the read of the
 * PropertyValue elements leaves them.
 */
public class XMLSaxParserPropertyValuesTest {

    /**
     * Holds the project files for one test and is deleted after it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AnalystProject project;

    private IAnalystModel analyst;

    /**
     * The property set the typed elements use; its properties are created in the order Level,
     * Owner.
     */
    private IPropertySet priority;

    @Before
    public void open() throws Exception {
        this.project = new AnalystProject(this.tmp.newFolder("project"));
        this.analyst = this.project.session.getRequirementModel();
        ITransaction t = this.project.session.createTransaction("model");
        // The set and its properties are created and committed in one transaction during setup,
        // before any test runs.
        this.priority = this.project.session.getModelFactory().createPropertySet();
        this.priority.setName("Priority");
        // The set is registered among the root requirement's defined property sets before its
        // properties are added.
        this.project.session.getModel().getProject().getRootRequirement().getProperties().addDefinedPropertySet(this.priority);
        // Queued values are matched to properties by position, so this order decides the pairing:
        // "High", "Ann" gives Level=High and Owner=Ann.
        for (String name : new String[] { "Level", "Owner" }) {
            IProperty property = this.project.session.getModelFactory().createProperty();
            property.setName(name);
            this.priority.addOwned(property);
        }
        this.project.session.commit(t);
    }

    @After
    public void close() {
        this.project.close();
    }

    /** The values read for the element, written as the parser's end of the document writes them. */
    private static void endDocument(DefaultHandler parser, IModelElement element, String... values) throws Exception {
        // One element mapped to its positional values, in the shape the parser builds while
        // reading PropertyValue elements.
        Map<IModelElement, String[]> queued = new HashMap<>();
        queued.put(element, values);
        set(parser, "PropertyValues", new Stack<String>());
        set(parser, "element_id", new HashMap<IModelElement, String>());
        set(parser, "propertyValue_element", queued);
        // The property value stack and the element id map are left empty, so only the queued
        // values are written.
        parser.endDocument();
    }

    /**
     * getDeclaredField looks only at the concrete parser class, so the field must be declared
     * there and not inherited, or NoSuchFieldException ends the test. setAccessible is needed
     * because the fields are private.
     */
    private static void set(DefaultHandler parser, String name, Object value) throws Exception {
        Field field = parser.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(parser, value);
    }

    /** The start tag of an imported element, as the SAX parser hands it over. */
    private static void start(DefaultHandler parser, String tag, String id, String name) throws Exception {
        // Gives both attributes the type CDATA and an empty namespace, and passes the tag as both
        // local and qualified name, as a parser does without namespaces.
        AttributesImpl attributes = new AttributesImpl();
        attributes.addAttribute("", "ID", "ID", "CDATA", id);
        attributes.addAttribute("", "Name", "Name", "CDATA", name);
        parser.startElement("", tag, tag, attributes);
    }

    /**
     * Keeps the set's order, so the assertions check both which property got which value and the
     * order of the values.
     */
    private static List<String> values(IPropertyValueSet set) {
        List<String> values = new ArrayList<>();
        for (IPropertyValue value : set.getValue()) {
            values.add(value.getKey().getName() + "=" + value.getValue());
        }
        return values;
    }

    /**
     * Creates a container named Security under the given owner and types it with the Priority set.
     * It has no default value set until a parser writes one.
     */
    private IRequirementContainer typedContainer(IRequirementContainer owner) {
        ITransaction t = this.project.session.createTransaction("model");
        IRequirementContainer container = this.analyst.createRequirementContainer();
        container.setName("Security");
        owner.addOwned(container);
        // The type is set after the container is owned, inside the same committed transaction.
        container.setType(this.priority);
        this.project.session.commit(t);
        return container;
    }

    /**
     * The names of the owned elements in model order, used to check where the import put
     * containers and requirements.
     */
    private static List<String> names(IRequirementContainer container) {
        List<String> names = new ArrayList<>();
        for (IModelElement child : container.getOwned()) {
            names.add(child.getName());
        }
        return names;
    }

    /**
     * A Priority-typed dictionary named Glossary under the root dictionary, committed on its own.
     */
    private IDictionary typedDictionary() {
        ITransaction t = this.project.session.createTransaction("model");
        IDictionary dictionary = this.analyst.createDictionary();
        dictionary.setName("Glossary");
        this.analyst.getRootDictionary().addOwned(dictionary);
        dictionary.setType(this.priority);
        this.project.session.commit(t);
        return dictionary;
    }

    /**
     * An untyped requirement named Login under the owner; any values it gets go into its own
     * properties set.
     */
    private IRequirement requirement(IRequirementContainer owner) {
        ITransaction t = this.project.session.createTransaction("model");
        IRequirement requirement = this.analyst.createRequirement();
        requirement.setName("Login");
        owner.addOwned(requirement);
        this.project.session.commit(t);
        return requirement;
    }

    @Test
    public void aTypedDictionaryOrBusinessRuleContainerWithoutDefaultSetGetsTheValues() throws Exception {
        // Both dictionary parsers run the same checks on new elements in each pass, since the
        // project is shared by the loop passes.
        for (DefaultHandler parser : new DefaultHandler[] { new XMLSaxParser_Dictionary(this.analyst.getRootDictionary()), new XMLSaxParser_RootDictionary() }) {
            IDictionary dictionary = typedDictionary();
            endDocument(parser, dictionary, "High", "Ann");
            // The dictionary starts with no default set, and endDocument creates one holding both
            // values.
            assertEquals(Arrays.asList("Level=High", "Owner=Ann"), values(dictionary.getDefaultSet()));
            IRequirementContainer rules = typedContainer(this.analyst.getRootBusinessRuleContainer());
            // A single value fills only the first property, so Owner gets no entry.
            endDocument(parser, rules, "Low");
            assertEquals(Arrays.asList("Level=Low"), values(rules.getDefaultSet()));
            IRequirement rule = requirement(rules);
            // A rule under the typed business rule container keeps the values in its own
            // properties, not in the container's default set.
            endDocument(parser, rule, "Low", "Bob");
            assertEquals(Arrays.asList("Level=Low", "Owner=Bob"), values(rule.getProperties()));
        }
    }

    @Test
    public void aTermWithoutValueSetGetsTheValuesInItsOwnSetNotInItsDictionarys() throws Exception {
        for (DefaultHandler parser : new DefaultHandler[] { new XMLSaxParser_Dictionary(this.analyst.getRootDictionary()), new XMLSaxParser_RootDictionary() }) {
            IDictionary dictionary = typedDictionary();
            ITransaction t = this.project.session.createTransaction("model");
            ITerm term = this.analyst.createTerm();
            term.setName("Account");
            dictionary.addOwned(term);
            this.project.session.commit(t);
            // The term sits in a typed dictionary, yet the values go to the term's own set and the
            // dictionary's default set stays null.
            endDocument(parser, term, "High", "Ann");
            assertEquals(Arrays.asList("Level=High", "Owner=Ann"), values(term.getProperties()));
            assertNull(dictionary.getDefaultSet());
        }
    }

    @Test
    public void aTypedContainerWithoutDefaultSetGetsTheValues() throws Exception {
        // The goal parsers are also given a container under the root requirement container, and
        // have to fill its default set the same way.
        for (DefaultHandler parser : new DefaultHandler[] { new XMLSaxParser_Requirement(this.analyst.getRootRequirementContainer()),
                new XMLSaxParser_Goal(this.analyst.getRootGoalContainer()), new XMLSaxParser_RootRequirement(), new XMLSaxParser_RootGoal() }) {
            IRequirementContainer container = typedContainer(this.analyst.getRootRequirementContainer());
            endDocument(parser, container, "High", "Ann");
            assertEquals(Arrays.asList("Level=High", "Owner=Ann"), values(container.getDefaultSet()));
        }
    }

    @Test
    public void aRequirementWithoutValueSetGetsTheValues() throws Exception {
        for (DefaultHandler parser : new DefaultHandler[] { new XMLSaxParser_Requirement(this.analyst.getRootRequirementContainer()),
                new XMLSaxParser_Goal(this.analyst.getRootGoalContainer()), new XMLSaxParser_RootRequirement(), new XMLSaxParser_RootGoal() }) {
            // The requirement is untyped but its owner is typed with Priority, and the values land
            // in the requirement's properties.
            IRequirement requirement = requirement(typedContainer(this.analyst.getRootRequirementContainer()));
            endDocument(parser, requirement, "High", "Ann");
            assertEquals(Arrays.asList("Level=High", "Owner=Ann"), values(requirement.getProperties()));
        }
    }

    /**
     * The root import read after its hidden root (the parsers' start asks merge or replace in a
     * dialog, so its state is set here as the start leaves it on merge): container X under B takes
     * its requirement, and the X at the same depth under A is left alone.
     */
    @Test
    public void aNestedContainerOfTheRootImportIsMatchedUnderItsOwnParentOnly() throws Exception {
        this.project.deployAnalyst(new MdacManager(this.project.session));
        IRequirementContainer root = this.analyst.getRootRequirementContainer();
        ITransaction t = this.project.session.createTransaction("model");
        // Builds root → A → X and root → B, so X exists at depth 2 only under A.
        IRequirementContainer a = this.analyst.createRequirementContainer();
        a.setName("A");
        root.addOwned(a);
        IRequirementContainer x = this.analyst.createRequirementContainer();
        x.setName("X");
        a.addOwned(x);
        IRequirementContainer b = this.analyst.createRequirementContainer();
        b.setName("B");
        root.addOwned(b);
        this.project.session.commit(t);
        XMLSaxParser_RootRequirement parser = new XMLSaxParser_RootRequirement();
        // The parser's record of known elements per depth: 0 holds the root, 1 holds A and B, 2
        // holds X.
        Map<Integer, List<IModelElement>> levels = new HashMap<>();
        levels.put(0, Arrays.<IModelElement>asList(root));
        levels.put(1, Arrays.<IModelElement>asList(a, b));
        levels.put(2, Arrays.<IModelElement>asList(x));
        // The root on top of the stack with level 1 puts the next start tag directly under the
        // root.
        Stack<IModelElement> depth = new Stack<>();
        depth.push(root);
        // False for both root flags means the hidden root and the root were already read, as the
        // merge choice leaves them.
        for (Object[] field : new Object[][] { { "TreeLevel", levels }, { "currentDepth", depth }, { "currentLevel", 1 },
                { "onHiddenRoot", false }, { "onRoot", false }, { "PropertyValues", new Stack<String>() }, { "pathImport", new Stack<String>() },
                { "elementList", new HashMap<>() }, { "diffId", new HashMap<>() }, { "element_id", new HashMap<>() } }) {
            set(parser, (String) field[0], field[1]);
        }
        // B matches the existing B by name at level 1; the next X is at level 2 under B, where no
        // X exists, so the X under A must not be reused.
        start(parser, "RequirementContainer", "modB1", "B");
        start(parser, "RequirementContainer", "modX2", "X");
        start(parser, "Requirement", "y1", "y1");
        // The X under A gets nothing; B gets a new X, and the requirement y1 goes into that new X.
        assertEquals(Arrays.asList(), names(x));
        assertEquals(Arrays.asList("X"), names(b));
        assertEquals(Arrays.asList("y1"), names((IRequirementContainer) b.getOwned().get(0)));
    }

    /**
     * The imported root matches child A of the selected container S and the user chooses replace
     * in the dialog (so the state is set here as the name lookup leaves it): A is emptied and
     * stands for the imported root, its sibling B stays.
     */
    @Test
    public void replacingTheMatchedImportedRootEmptiesOnlyThatChild() throws Exception {
        ITransaction t = this.project.session.createTransaction("model");
        IRequirementContainer s = this.analyst.createRequirementContainer();
        s.setName("S");
        this.analyst.getRootRequirementContainer().addOwned(s);
        IRequirementContainer a = this.analyst.createRequirementContainer();
        a.setName("A");
        s.addOwned(a);
        IRequirementContainer b = this.analyst.createRequirementContainer();
        b.setName("B");
        s.addOwned(b);
        this.project.session.commit(t);
        // Gives A a requirement, so emptying A can be seen.
        requirement(a);
        // existingElement is A, as if the imported root's name had matched A among the children of
        // S.
        XMLSaxParser_Requirement parser = new XMLSaxParser_Requirement(s);
        set(parser, "existingElement", a);
        set(parser, "currentDepth", new Stack<IModelElement>());
        set(parser, "elementList", new HashMap<>());
        // The private replace step is called by reflection with the imported root's id, skipping
        // the dialog.
        Method replace = XMLSaxParser_Requirement.class.getDeclaredMethod("replaceRootRequirementContainer", String.class);
        replace.setAccessible(true);
        replace.invoke(parser, "A1");
        // S keeps A and B in their order, and only A loses its content.
        assertEquals(Arrays.asList("A", "B"), names(s));
        assertEquals(Arrays.asList(), names(a));
    }
}
