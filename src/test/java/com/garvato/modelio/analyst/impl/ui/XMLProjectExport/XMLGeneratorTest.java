/*
 * Builds a small requirement tree in a throwaway project, exports it with XMLGenerator to a file,
 * parses that file back with the JDK DOM parser and walks the element tree to check each exported
 * name. Each test gets a fresh project from the setup method and closes it in the teardown method.
 * The module is deployed first, then every element is created, stereotyped and committed in one
 * transaction before the export reads it. The second test does the same for a business rule
 * container and checks that quotes and an ampersand in a name come back unchanged after parsing.
 */
package com.garvato.modelio.analyst.impl.ui.XMLProjectExport;

import static org.junit.Assert.assertEquals;

import com.garvato.modelio.analyst.AnalystProject;
import com.garvato.modelio.api.model.IAnalystModel;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * XML export of the requirement tree (the Analyst module's job behind its licence check, driven
 * directly on a project where the module is deployed, so its profile stereotypes exist).
 */
public class XMLGeneratorTest {

    /**
     * Holds the project folder and the exported XML files, and is deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AnalystProject project;

    @Before
    public void open() throws Exception {
        // A new subfolder per test keeps the model of one test out of the next.
        this.project = new AnalystProject(this.tmp.newFolder("project"));
    }

    @After
    public void close() {
        // JUnit runs this before the folder rule cleans up, so the project is closed while its
        // files still exist.
        this.project.close();
    }

    /**
     * Returns the index-th child element carrying the tag, skipping text nodes and other tags.
     * Because of the short-circuit, n only counts children whose tag matches, so index 0 is the
     * first matching child even if other elements come before it.
     */
    private static Element child(Element parent, String tag, int index) {
        int n = 0;
        for (org.w3c.dom.Node c = parent.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element && ((Element) c).getTagName().equals(tag) && n++ == index) {
                return (Element) c;
            }
        }
        // Failing with an assertion names the missing tag and parent instead of giving a null
        // pointer on the next lookup.
        throw new AssertionError("no " + tag + " #" + index + " in " + parent.getTagName());
    }

    @Test
    public void exportsTheRequirementTree() throws Exception {
        // Deployment comes before the transaction, since the stereotype calls below need the
        // module's profile in the project.
        this.project.deployAnalyst(new MdacManager(this.project.session));

        IAnalystModel analyst = this.project.session.getRequirementModel();
        // Everything is created inside one transaction and committed before generateXML runs.
        ITransaction t = this.project.session.createTransaction("model");
        IRequirementContainer root = analyst.getRootRequirementContainer();
        this.project.stereotype(root, IRequirementContainer.class, "requirement_container");
        IRequirementContainer security = analyst.createRequirementContainer();
        security.setName("Security");
        root.addOwned(security);
        this.project.stereotype(security, IRequirementContainer.class, "requirement_container");
        IRequirement login = analyst.createRequirement();
        login.setName("Login");
        security.addOwned(login);
        this.project.stereotype(login, IRequirement.class, "requirement");
        this.project.session.commit(t);

        File xml = new File(this.tmp.getRoot(), "model.xml");
        // Autoflush on and ISO-8859-1 encoding; the try block closes the file before it is parsed
        // back.
        try (PrintStream out = new PrintStream(new FileOutputStream(xml), true, "iso-8859-1")) {
            new XMLGenerator().generateXML(root, out);
        }

        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
        Element model = doc.getDocumentElement();
        assertEquals("ModelioRequirementsModel", model.getTagName());
        Element requirements = child(model, "RequirementContainer", 0);
        // The root container is exported under the name the model gives it; the test never sets
        // that name.
        assertEquals("Requirements", requirements.getAttribute("Name"));
        Element exportedSecurity = child(requirements, "RequirementContainer", 0);
        assertEquals("Security", exportedSecurity.getAttribute("Name"));
        assertEquals("Login", child(exportedSecurity, "Requirement", 0).getAttribute("Name"));
    }

    @Test
    public void exportsBusinessRulesWithQuotesInTheirNames() throws Exception {
        this.project.deployAnalyst(new MdacManager(this.project.session));

        IAnalystModel analyst = this.project.session.getRequirementModel();
        ITransaction t = this.project.session.createTransaction("model");
        IRequirementContainer root = analyst.getRootBusinessRuleContainer();
        this.project.stereotype(root, IRequirementContainer.class, "business_rule_container");
        IRequirement pay = analyst.createRequirement();
        // A double quote and an ampersand have to be escaped in an XML attribute, or the parse
        // below fails or returns a different name.
        pay.setName("Pay \"now\" & ship");
        root.addOwned(pay);
        this.project.stereotype(pay, IRequirement.class, "business_rule");
        this.project.session.commit(t);

        File xml = new File(this.tmp.getRoot(), "rules.xml");
        try (PrintStream out = new PrintStream(new FileOutputStream(xml), true, "iso-8859-1")) {
            new XMLGenerator().generateXML(root, out);
        }

        Element model = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement();
        // The business rule root is exported under its own tag, not RequirementContainer.
        Element rules = child(model, "BusinessRuleContainer", 0);
        assertEquals("Pay \"now\" & ship", child(rules, "BusinessRule", 0).getAttribute("Name"));
    }
}
