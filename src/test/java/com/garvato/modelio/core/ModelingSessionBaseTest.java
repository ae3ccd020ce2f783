/*
 * Exercises ModelingSession over a project base made by OfpFile.createBase in a temporary folder.
 * One test builds a package with two classes and a usage in a committed transaction, saves,
 * reopens the project and finds the same elements, identifiers and links. One rolls back nested
 * transactions and then opens a transaction from another thread, and one reads the predefined
 * types of a new base. Each test opens its own session and closes it; the core is started once for
 * the class.
 */
package com.garvato.modelio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.model.IModel;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A model session over a new project base, through the model core loaded by LibModelio.
 */
public class ModelingSessionBaseTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void loadCore() throws Exception {
        LibModelio.start();
    }

    /**
     * Searches the owned elements one by one for an exact name match.
     */
    private static IModelTree child(IModelTree parent, String name) {
        for (IModelTree t : parent.getOwnedElement())
            if (t.getName().equals(name))
                return t;
        // fail throws, so the return below is never reached.
        fail("no " + name + " in " + parent.getName());
        return null;
    }

    @Test
    public void projectKeepsItsModelAcrossSaveAndReopen() throws Exception {
        File dir = this.tmp.newFolder("shop");
        new OfpFile(new File(dir, "shop.ofp")).createBase("tester");
        ModelingSession session = new ModelingSession();
        session.openProject(dir, "shop.ofp");

        IModel model = session.getModel();
        // All creations happen inside one transaction, which is committed before anything is
        // asserted.
        ITransaction t = session.createTransaction("create the sales");
        IPackage sales = model.createPackage("Sales", model.getRoot());
        IClass order = model.createClass("Order", sales);
        IClass customer = model.createClass("Customer", sales);
        IUsage usage = model.createUsage(order, customer);
        session.commit(t);

        assertEquals(sales, child(model.getRoot(), "Sales"));
        // Sales owns exactly Order and Customer, 2 elements; the usage is not among them, since
        // its composition owner turns out to be Order.
        assertEquals(2, sales.cardOwnedElement());
        assertEquals(sales, order.getOwner());
        // The usage is Order's outgoing dependency and Customer's incoming one.
        assertEquals(usage, order.getDependsOnDependency().get(0));
        assertEquals(usage, customer.getImpactedDependency().get(0));
        assertEquals(customer, usage.getDependsOn());
        // The session is dirty after the commit and stays so until save.
        assertTrue(session.isDirty());
        session.save();
        assertFalse(session.isDirty());
        // Kept to check that the identifier survives a reopen.
        String orderId = order.getIdentifier();
        session.close();

        // A new session over the same files, so everything found from here on comes from the saved
        // base.
        session = new ModelingSession();
        session.openProject(dir, "shop.ofp");
        model = session.getModel();
        sales = (IPackage) child(model.getRoot(), "Sales");
        order = (IClass) child(sales, "Order");
        customer = (IClass) child(sales, "Customer");
        assertEquals(orderId, order.getIdentifier());
        // Lookup is by metaclass name and identifier.
        assertEquals(order, session.findElementById("Class", orderId));
        IDependency dep = order.getDependsOnDependency().get(0);
        // The concrete type of the dependency is restored, not only its ends.
        assertTrue(dep instanceof IUsage);
        assertEquals(order, dep.getImpacted());
        assertEquals(customer, dep.getDependsOn());
        assertEquals(order, dep.getCompositionOwner());
        session.close();
    }

    @Test
    public void rollingBackNestedTransactionsLetsAnotherThreadOpenOne() throws Exception {
        File dir = this.tmp.newFolder("nested");
        new OfpFile(new File(dir, "nested.ofp")).createBase("tester");
        ModelingSession session = new ModelingSession();
        session.openProject(dir, "nested.ofp");
        ITransaction outer = session.createTransaction("outer");
        session.createTransaction("inner");
        // Rolls back the outer transaction while the inner one is still open.
        session.rollback(outer);

        ExecutorService other = Executors.newSingleThreadExecutor();
        try {
            // Both calls run on the single executor thread, so the transaction is opened and
            // rolled back by the same thread; get() without a timeout blocks for as long as that
            // thread cannot open a transaction.
            ITransaction t = other.submit(() -> session.createTransaction("other")).get();
            other.submit(() -> session.rollback(t)).get();
        } finally {
            other.shutdown();
        }
        session.close();
    }

    @Test
    public void newProjectHasThePredefinedTypes() throws Exception {
        File dir = this.tmp.newFolder("empty");
        new OfpFile(new File(dir, "empty.ofp")).createBase("tester");
        ModelingSession session = new ModelingSession();
        session.openProject(dir, "empty.ofp");
        // A new base already holds the predefined types "string" and "undefined".
        assertEquals("string", session.getModel().getPredefinedTypes().getSTRING().getName());
        assertEquals("undefined", session.getModel().getPredefinedTypes().getUNDEFINED().getName());
        session.close();
    }
}
