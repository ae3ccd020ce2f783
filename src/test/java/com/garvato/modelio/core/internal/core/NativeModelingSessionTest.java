/*
 * Runs real native sessions on the model core, which is loaded once per class through
 * LibModelio.start. Before each test a fresh project folder gets a new base through
 * OfpFile.createBase and a session is opened on it; after each test the session is closed if it is
 * still open. createSales builds a small model in one committed transaction. The tests read that
 * model back through filtered links, stereotypes, rollback, lookup by reference and a refused
 * open.
 */
package com.garvato.modelio.core.internal.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.jni.IGenericFactory;
import com.garvato.modelio.core.jni.ITransaction;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Opens native modeling sessions on new project bases, through the model core loaded by LibModelio.
 */
public class NativeModelingSessionTest {

    /**
     * Each test gets a new folder, removed afterwards, so every base starts empty.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File projectDir;

    private NativeModelingSession session;

    @BeforeClass
    public static void loadCore() throws Exception {
        LibModelio.start();
    }

    @Before
    public void newProject() throws Exception {
        this.projectDir = this.tmp.newFolder("shop");
        // The base file must exist before openProject reads it, under the same name that open
        // passes.
        new OfpFile(new File(this.projectDir, "shop.ofp")).createBase("tester");
        this.session = open();
    }

    @After
    public void closeSession() {
        // The session is closed only when it is still open, so it is not closed twice.
        if (this.session.isOpen())
            this.session.close();
    }

    private NativeModelingSession open() throws IOException {
        NativeModelingSession s = new NativeModelingSession();
        s.openProject(this.projectDir, "shop.ofp");
        return s;
    }

    private static IModelTree child(IModelTree parent, String name) {
        // This is a linear search by name. fail throws AssertionError, so the null return is never
        // reached.
        for (IModelTree t : parent.getOwnedElement())
            if (t.getName().equals(name))
                return t;
        fail("no " + name + " in " + parent.getName());
        return null;
    }

    /** Creates the package Sales with the classes Order and Customer, Order using Customer. */
    private IUsage createSales() throws Exception {
        IGenericFactory factory = this.session.getGenericFactory();
        ITransaction t = this.session.createTransaction("create");
        // Two ways of creating elements are used here. createElement with an owner and a link name
        // places the element at once, while createElement with a metaclass makes a free element
        // that is attached afterwards through addOwnedElement or the usage's ends. All of it is
        // committed once at the end.
        IPackage sales = (IPackage) factory.createElement("Package", this.session.getProject().getModel(), "OwnedElement");
        sales.setName("Sales");
        IClass order = (IClass) factory.createElement("Class", sales, "OwnedElement");
        order.setName("Order");
        IClass customer = (IClass) factory.createElement(IClass.class);
        customer.setName("Customer");
        sales.addOwnedElement(customer);
        IUsage usage = (IUsage) factory.createElement(IUsage.class);
        usage.setImpacted(order);
        usage.setDependsOn(customer);
        this.session.commit(t);
        return usage;
    }

    @Test
    public void filteredLinksKeepTheAskedMetaclassAndItsSubclasses() throws Exception {
        createSales();
        IPackage sales = (IPackage) child(this.session.getProject().getModel(), "Sales");
        ITransaction t = this.session.createTransaction("sub package");
        IPackage sub = (IPackage) this.session.getGenericFactory().createElement("Package", sales, "OwnedElement");
        this.session.commit(t);
        // The owned-element link filtered by IPackage yields only the new sub package. Filtered by
        // IClass it counts Order and Customer, giving 2.
        assertEquals(Arrays.asList(sub), sales.getOwnedElement(IPackage.class));
        assertEquals(2, sales.cardOwnedElement(IClass.class));
        IClass order = (IClass) child(sales, "Order");
        // Order is the impacted end of the one usage createSales made.
        assertEquals(1, order.getDependsOnDependency(IUsage.class).size());
    }

    @Test
    public void stereotypeAppliesToTheMetaclassesItExtends() throws Exception {
        IUsage usage = createSales();
        IClass order = (IClass) usage.getImpacted();
        ITransaction t = this.session.createTransaction("stereotypes");
        IStereotype entity = (IStereotype) this.session.getGenericFactory().createElement(IStereotype.class);
        entity.setName("Entity");
        // Entity extends NameSpace, which a Class is expected to accept. Table extends Package and
        // is expected to be refused with StereotypeNotFoundException; the transaction is still
        // committed after that refusal.
        entity.setBaseClassName("NameSpace");
        IStereotype table = (IStereotype) this.session.getGenericFactory().createElement(IStereotype.class);
        table.setName("Table");
        table.setBaseClassName("Package");
        order.addStereotype("Entity");
        try {
            order.addStereotype("Table");
            fail("a Package stereotype went on a Class");
        } catch (StereotypeNotFoundException e) {
            // expected
        }
        this.session.commit(t);
        assertTrue(order.isStereotyped("Entity"));
        assertFalse(order.isStereotyped("Table"));
    }

    @Test
    public void rollbackForgetsTheTransaction() throws Exception {
        // The element is created inside the transaction and rolled back. It must then be invalid,
        // the owned count must equal the one taken before, and no undo step may be left.
        int before = this.session.getProject().getModel().cardOwnedElement();
        ITransaction t = this.session.createTransaction("drop");
        IElement p = this.session.getGenericFactory().createElement("Package", this.session.getProject().getModel(), "OwnedElement");
        this.session.rollback(t);
        assertFalse(p.isValid());
        assertEquals(before, this.session.getProject().getModel().cardOwnedElement());
        assertFalse(this.session.hasUndo());
    }

    @Test
    public void elementIsFoundByItsReference() throws Exception {
        IUsage usage = createSales();
        // The lookup uses an ObRef of metaclass name and identifier. An unknown identifier is
        // expected to give null rather than an exception.
        IElement found = this.session.findByRef(new com.garvato.modelio.api.utils.ObRef("Usage", usage.getIdentifier()));
        assertEquals(usage, found);
        assertNull(this.session.findByRef(new com.garvato.modelio.api.utils.ObRef("Usage", "no-such-id")));
    }

    @Test
    public void aFileThatIsNoBaseDoesNotOpen() throws Exception {
        // A plain text file is not a base: opening it must throw IOException carrying a cause.
        Files.write(new File(this.projectDir, "other.ofp").toPath(), "not a base".getBytes());
        try {
            new NativeModelingSession().openProject(this.projectDir, "other.ofp");
            fail("opened");
        } catch (IOException e) {
            assertNotNull(e.getCause());
        }
    }
}
