/*
 * Tests five auto diagram creators against a small model that is rebuilt in a fresh temporary
 * project for every test. open() builds the model in one committed transaction. Shop holds
 * Billing, which holds Tax. Shop holds the classes Document, Order, SpecialOrder and Customer, and
 * Billing holds Item. Order specializes Document, and SpecialOrder specializes Order. Order has an
 * attribute typed by Customer and a usage of Item. Each test asks the creators for a diagram's
 * name, storage place, contents or context, and make() wraps every diagram creation in its own
 * transaction so the diagram is committed before it is checked.
 */
package com.garvato.modelio.modelingwizard.autodiagram.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IClassDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.model.IModel;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The modeling wizard's auto diagrams of a package with classes, over a project made through the
 * model core: what each kind of diagram shows, where it is stored, and that making it again
 * reuses it.
 */
public class AutoDiagramCreatorsTest {

    /**
     * Each test gets its own new directory, deleted afterwards, so every test starts from an empty
     * project base.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Opened in open() and closed in close(); every model change in these tests goes through one
     * of its transactions.
     */
    private ModelingSession session;

    /**
     * Top package of the test model; all five diagrams end up stored here.
     */
    private IPackage shop;

    /**
     * Direct sub-package of Shop; it holds Item.
     */
    private IPackage billing;

    /**
     * Sub-package of Billing, two levels below Shop; it is only reached by the sub-package
     * structure.
     */
    private IPackage tax;

    /**
     * Parent of Order in the inheritance chain.
     */
    private IClass document;

    /**
     * The class most tests build diagrams for: it has a parent, a child, an attribute and a usage.
     */
    private IClass order;

    /**
     * Child of Order.
     */
    private IClass specialOrder;

    /**
     * Type of Order's attribute "buyer".
     */
    private IClass customer;

    /**
     * The only class outside Shop; Order uses it.
     */
    private IClass item;

    @BeforeClass
    public static void loadCore() throws Exception {
        // Runs once before any test, ahead of the first session being created.
        LibModelio.start();
    }

    @Before
    public void open() throws Exception {
        // A new base file "shop.ofp" is created for the user "tester" in the per-test folder and
        // then opened as the session's project.
        File dir = this.tmp.newFolder("shop");
        new OfpFile(new File(dir, "shop.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(dir, "shop.ofp");

        IModel model = this.session.getModel();
        // All the building below runs in this one transaction, committed at the end of open().
        ITransaction t = this.session.createTransaction("shop");
        IProject project = model.getProject();
        if (project.getDiagramRoot() == null) {
            // A new base of the native stand-in has no diagram root yet; diagrams are stored there.
            project.setDiagramRoot((IDiagramContainer) this.session.getNativeSession().getGenericFactory().createElement("DiagramContainer"));
        }
        // Shop sits under the model root; Billing and then Tax nest below it, so Shop has one
        // direct sub-package and one nested two levels down.
        this.shop = model.createPackage("Shop", model.getRoot());
        this.billing = model.createPackage("Billing", this.shop);
        this.tax = model.createPackage("Tax", this.billing);
        this.document = model.createClass("Document", this.shop);
        this.order = model.createClass("Order", this.shop);
        this.specialOrder = model.createClass("SpecialOrder", this.shop);
        this.customer = model.createClass("Customer", this.shop);
        this.item = model.createClass("Item", this.billing);
        // Builds the chain SpecialOrder → Order → Document, so Order has exactly one parent and
        // one child.
        inherits(this.order, this.document);
        inherits(this.specialOrder, this.order);
        // The attribute "buyer" is owned by Order and typed by Customer; this is why Customer
        // shows in Order's class structure.
        model.createAttribute("buyer", this.customer, this.order);
        // The usage from Order to Item is the only link that crosses packages; the dependency
        // creator finds it from either end.
        model.createUsage(this.order, this.item);
        this.session.commit(t);
    }

    private void inherits(IClass sub, IClass parent) {
        // Builds the generalization through the session's model factory, so it must be called
        // while a transaction is open, as open() does.
        IGeneralization g = this.session.getModelFactory().createGeneralization();
        g.setSubType(sub);
        g.setSuperType(parent);
    }

    @After
    public void close() throws Exception {
        // Closing the session after each test lets the next test open a new project.
        this.session.close();
    }

    /**
     * Generic over the element type so that a creator can only be given the kind of element it
     * handles; the commit stores the diagram before it is returned.
     */
    private <T extends IModelElement> IAbstractDiagram make(AbstractAutoDiagramCreator<T> creator, T main) throws Exception {
        ITransaction t = this.session.createTransaction("auto diagram");
        IAbstractDiagram diagram = creator.createDiagram(main);
        this.session.commit(t);
        return diagram;
    }

    @Test
    public void eachKindOfAutoDiagramIsMadeForAPackageWithClasses() throws Exception {
        // Class-kind creators are given Order, and package-kind creators are given Shop.
        IAbstractDiagram structure = make(new ClassStructureCreator(this.session), this.order);
        IAbstractDiagram inheritance = make(new InheritanceCreator(this.session), this.order);
        IAbstractDiagram dependencies = make(new DependencyCreator(this.session), this.order);
        IAbstractDiagram content = make(new PackageContentStructureCreator(this.session), this.shop);
        IAbstractDiagram subPackages = make(new SubPackageStructureCreator(this.session), this.shop);

        assertTrue(structure instanceof IClassDiagram);
        assertEquals("Order class structure", structure.getName());
        assertEquals("Order inheritance", inheritance.getName());
        assertEquals("Order dependencies", dependencies.getName());
        assertEquals("Shop package structure", content.getName());
        assertEquals("Shop sub-packages", subPackages.getName());
        // Every diagram's origin is Shop: Order's diagrams go to its owning package, and the
        // package diagrams go to the package itself.
        for (IAbstractDiagram d : Arrays.asList(structure, inheritance, dependencies, content, subPackages)) {
            assertEquals(this.shop, d.getOrigin());
        }
        // Shop's getproduct() list holds exactly the five diagrams made above, one per creator.
        assertEquals(5, this.shop.getproduct().size());
    }

    @Test
    public void makingAnAutoDiagramAgainReusesIt() throws Exception {
        InheritanceCreator inheritance = new InheritanceCreator(this.session);
        // Before the first creation, no auto diagram of this kind exists for Order.
        assertNull(inheritance.getExistingAutoDiagram(this.order));
        IAbstractDiagram first = make(inheritance, this.order);

        assertEquals(first, inheritance.getExistingAutoDiagram(this.order));
        // A second make() returns the stored diagram instead of adding one, so Shop still holds a
        // single diagram.
        assertEquals(first, make(inheritance, this.order));
        assertEquals(1, this.shop.getproduct().size());
        // Another element, or another kind for the same element, has a diagram of its own.
        assertNull(inheritance.getExistingAutoDiagram(this.specialOrder));
        assertNull(new ClassStructureCreator(this.session).getExistingAutoDiagram(this.order));
    }

    @Test
    public void eachKindShowsItsElements() {
        // The class structure is Order followed by Customer, the type of its attribute; its
        // parent, its child and Item are left out.
        assertEquals(Arrays.<IElement> asList(this.order, this.customer),
                new ClassStructureCreator(this.session).getDiagramContents(this.order));
        // The inheritance contents are Order first, then its parent Document, then its child
        // SpecialOrder.
        assertEquals(Arrays.<IElement> asList(this.order, this.document, this.specialOrder),
                new InheritanceCreator(this.session).getDiagramContents(this.order));
        DependencyCreator dependency = new DependencyCreator(this.session);
        assertEquals(Arrays.<IElement> asList(this.order, this.item), dependency.getDiagramContents(this.order));
        // The dependency contents always start with the given element, so the same usage gives the
        // pair in reverse order when asked from Item.
        assertEquals(Arrays.<IElement> asList(this.item, this.order), dependency.getDiagramContents(this.item));
        List<IElement> shopContent = new PackageContentStructureCreator(this.session).getDiagramContents(this.shop);
        // Only Shop's five direct children count, in any order; Tax, nested in Billing, is not
        // included.
        assertEquals(5, shopContent.size());
        assertTrue(shopContent.containsAll(Arrays.asList(this.billing, this.document, this.order, this.specialOrder, this.customer)));
        // The sub-package structure follows nesting down to Tax, listed after Billing.
        assertEquals(Arrays.<IElement> asList(this.billing, this.tax),
                new SubPackageStructureCreator(this.session).getDiagramContents(this.shop));
    }

    @Test
    public void classDiagramsGoToTheOwningPackageAndPackageDiagramsNeedAPackage() {
        // For the class Item, the context is its owner Billing rather than Shop.
        assertEquals(this.billing, new InheritanceCreator(this.session).getAutoDiagramContext(this.item));
        // Given a package, the class-kind creator uses that package itself as the context.
        assertEquals(this.shop, new DependencyCreator(this.session).getAutoDiagramContext(this.shop));
        assertEquals(this.billing, new SubPackageStructureCreator(this.session).getAutoDiagramContext(this.billing));
        // Package-only creators give no context for a class, so no diagram place exists for it.
        assertNull(new PackageContentStructureCreator(this.session).getAutoDiagramContext(this.order));
        assertNull(new SubPackageStructureCreator(this.session).getAutoDiagramContext(this.order));
    }
}
