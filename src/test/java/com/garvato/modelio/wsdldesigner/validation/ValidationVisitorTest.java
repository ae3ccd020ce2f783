/*
 * Each test gets a fresh project in its own temporary folder, built by open(): a WSDL element is
 * created under the project root and found again by its stereotype, then one message is added to
 * it, so every test starts from a model whose only message has no part. A test changes the model
 * inside a transaction it commits itself. It then runs validate(), which walks the whole model
 * with a new ValidationVisitor, and reads the validity flag and the ordered report entries.
 * close() closes the project after each test.
 */
package com.garvato.modelio.wsdldesigner.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.wsdldesigner.WsdlProject;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.ProfilwsdlFactory;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlAttMessage;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessage;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlOutputOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPortType;
import com.garvato.modelio.wsdldesigner.utils.Messages;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The checks the validation command and the generation run before writing: warnings (an empty
 * message) leave the model valid, errors (a part with no type) do not, each entry naming its
 * element with the module's message.
 */
public class ValidationVisitorTest {

    /**
     * JUnit makes a new folder before each test and deletes it after, so no project files are
     * shared between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private WsdlProject project;

    /**
     * The wsdl wrapper over the class stereotyped "wsdl" under the root; if several matched, the
     * loop in open() would keep the last one.
     */
    private wsdl model;

    @Before
    public void open() throws Exception {
        this.project = new WsdlProject(this.tmp.newFolder("project"));
        // The project's create entry point builds the element named here under the given owner;
        // the loop below finds its result only by the stereotype it carries.
        this.project.create("WSDL", this.project.root());
        for (IModelTree tree : this.project.root().getOwnedElement()) {
            if (tree.isStereotyped("wsdl")) {
                this.model = new wsdl((IClass) tree);
            }
        }
        // The new message has no part, which is the case that yields the warning checked in
        // warningsKeepTheModelValid.
        this.project.create("Message", this.model.getwsdlMessages().getElement());
    }

    @After
    public void close() throws Exception {
        this.project.close();
    }

    /**
     * A new visitor is made on every call, so entries from an earlier validation never add to this
     * one's list.
     */
    private ValidationVisitor validate() {
        ValidationVisitor visitor = new ValidationVisitor();
        this.model.accept(visitor);
        return visitor;
    }

    @Test
    public void warningsKeepTheModelValid() {
        ValidationVisitor visitor = validate();

        // A warning alone does not clear the flag: the only entry here is a warning and the model
        // still counts as valid.
        assertTrue(visitor.isValide());
        // Index 0 is the message made in open(), the only one the model holds.
        wsdlMessage message = this.model.getwsdlMessages().getwsdlMessage().get(0);
        assertEquals(1, visitor.getReportEntry().size());
        ReportEntry entry = visitor.getReportEntry().get(0);
        assertEquals(ReportEntry.Nature.Warning, entry.getNature());
        assertEquals(Messages.getString("VALIDATION_ERROR_MESSAGEPART"), entry.getMessage());
        assertEquals(message.getName(), entry.getElementName());
    }

    @Test
    public void anUntypedPartIsAnError() {
        // The part is created and attached inside a transaction committed before validating, so
        // the visitor sees the changed model.
        ITransaction t = WsdlProject.api().createTransaction("part");
        wsdlAttMessage part = new ProfilwsdlFactory().createwsdlAttMessage();
        // Attaching the part gives the message content, so the empty-message warning no longer
        // comes up; only the two errors below remain.
        part.setwsdlMessage(this.model.getwsdlMessages().getwsdlMessage().get(0));
        // No type is set on the part; that absence is the error asserted at the end.
        part.setName("symbol");
        this.model.setReference("");
        WsdlProject.api().commit(t);

        ValidationVisitor visitor = validate();

        assertFalse(visitor.isValide());
        // Exactly two entries, both errors, and in a fixed order: the prefix error first, then the
        // part's.
        assertEquals(2, visitor.getReportEntry().size());
        assertEquals(ReportEntry.Nature.Error, visitor.getReportEntry().get(0).getNature());
        assertEquals(Messages.getString("VALIDATION_ERROR_PREFIX"), visitor.getReportEntry().get(0).getMessage());
        ReportEntry entry = visitor.getReportEntry().get(1);
        assertEquals(ReportEntry.Nature.Error, entry.getNature());
        assertEquals(Messages.getString("VALIDATION_ERROR_MESSAGETYPE"), entry.getMessage());
        // The entry names the part by the name set above, not by its message.
        assertEquals("symbol", entry.getElementName());
    }

    /** An output given no message is an error, as generation has no message to refer to. */
    @Test
    public void anOutputWithNoMessageIsAnError() {
        // A port type is made under the port types container, then an operation inside it, so the
        // output has an operation to belong to.
        this.project.create("PortType", this.model.getwsdlPortTypes().getElement());
        wsdlPortType portType = this.model.getwsdlPortTypes().getwsdlPortType().get(0);
        this.project.create("Operation", portType.getElement());
        ITransaction t = WsdlProject.api().createTransaction("output");
        // The output gets a name and an operation but no message.
        wsdlOutputOperation output = new ProfilwsdlFactory().createwsdlOutputOperation();
        output.setName("out");
        output.setwsdlOperation(portType.getwsdlOperation().get(0));
        WsdlProject.api().commit(t);

        ValidationVisitor visitor = validate();

        assertFalse(visitor.isValide());
        // Only the last entry is checked, because other entries come before it and their number is
        // not pinned, for instance the warning for the empty message made in open().
        ReportEntry entry = visitor.getReportEntry().get(visitor.getReportEntry().size() - 1);
        assertEquals(ReportEntry.Nature.Error, entry.getNature());
        assertEquals(Messages.getString("VALIDATION_ERROR_IOOPERATION"), entry.getMessage());
        assertEquals("out", entry.getElementName());
    }
}
