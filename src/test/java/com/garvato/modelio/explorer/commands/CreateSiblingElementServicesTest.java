/*
 * Tests createSibling on a real project created through the core library. The native core is
 * started once for the class. Each test then opens a freshly created "shop" project in its own
 * temporary folder and closes the session after the test. The two creating tests build their
 * elements and call createSibling in the same transaction, then commit before asserting. The null
 * test opens no transaction.
 */
package com.garvato.modelio.explorer.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.model.IModel;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * "Create a sibling": a new element like the selected one, beside it.
 */
public class CreateSiblingElementServicesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ModelingSession session;

    private IModel model;

    @BeforeClass
    public static void loadCore() throws Exception {
        // The core must be started once before any ModelingSession is made, so this runs before
        // the first test.
        LibModelio.start();
    }

    @Before
    public void openProject() throws Exception {
        File dir = this.tmp.newFolder("shop");
        // The project base file is created first, because openProject opens an existing project
        // file.
        new OfpFile(new File(dir, "shop.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(dir, "shop.ofp");
        this.model = this.session.getModel();
    }

    @After
    public void closeProject() {
        // @After runs even when a test fails, so the session is always closed before the folder is
        // removed.
        this.session.close();
    }

    @Test
    public void siblingOfAClassIsANewClassInTheSameOwner() throws Exception {
        ITransaction t = this.session.createTransaction("sibling");
        IPackage sales = this.model.createPackage("Sales", this.model.getRoot());
        IClass order = this.model.createClass("Order", sales);
        // The parent passed is Order's owner, Sales, so the sibling should land there.
        IElement sibling = CreateSiblingElementServices.createSibling(sales, order);
        this.session.commit(t);

        assertTrue(sibling instanceof IClass);
        assertNotEquals(order, sibling);
        assertEquals(sales, sibling.getCompositionOwner());
        // The sibling lands in Sales beside Order, so Sales owns two elements.
        assertEquals(2, sales.cardOwnedElement());
        // Only a non-empty name is required, and the exact generated name is not checked.
        assertTrue(((IClass) sibling).getName().length() > 0);
    }

    @Test
    public void siblingOfALinkJoinsTheSameEnds() throws Exception {
        ITransaction t = this.session.createTransaction("sibling");
        IPackage sales = this.model.createPackage("Sales", this.model.getRoot());
        IClass order = this.model.createClass("Order", sales);
        IClass customer = this.model.createClass("Customer", sales);
        IUsage usage = this.model.createUsage(order, customer);
        // For a link, the parent passed is the usage's source, Order.
        IElement sibling = CreateSiblingElementServices.createSibling(order, usage);
        this.session.commit(t);

        assertTrue(sibling instanceof IUsage);
        assertNotEquals(usage, sibling);
        assertEquals(order, ((IUsage) sibling).getImpacted());
        assertEquals(customer, ((IUsage) sibling).getDependsOn());
        // Order now depends on Customer through two usages, the original and its sibling.
        assertEquals(2, order.cardDependsOnDependency());
    }

    @Test
    public void nothingWithoutParentOrElement() {
        // Either argument null gives null, and nothing is created, so no transaction is needed.
        assertNull(CreateSiblingElementServices.createSibling(null, this.model.getRoot()));
        assertNull(CreateSiblingElementServices.createSibling(this.model.getRoot(), null));
    }
}
