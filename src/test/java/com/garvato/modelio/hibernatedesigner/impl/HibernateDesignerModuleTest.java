/*
 * Deploys the Hibernate designer module archive and the Java designer module into a fresh project
 * opened on the native model core, starts both, and drives the Hibernate module's context-menu
 * commands, property page and generators against a small data model built in transactions. Each
 * test gets its own temporary project and session, which setup sets as the global program session
 * and close clears before closing it. Commands that end on an information dialog go through run,
 * which arms an SWT timer to close it. Generated mapping, configuration and Java files are checked
 * by XPath, by their text or by compiling them.
 */
package com.garvato.modelio.hibernatedesigner.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.app.ProgramContext;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.generator.HibernateGenerator;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.impl.HibernateDaoGenerator;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.services.HibernateRelationshipService;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.services.HibernateRelationshipService.RELATIONSHIP_TYPE;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.utils.ModelioTypeManager;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentProfileLoader;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;
import com.garvato.modelio.mdainfra.mdacs.deployment.MdacDeployer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.tools.ToolProvider;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * The HibernateDesigner module archive (src/main/module/HibernateDesigner)
 * deployed and started through the module infrastructure over the native model core, then its
 * commands run on a small data model.
 */
public class HibernateDesignerModuleTest {

    /**
     * Holds each test's project, generation outputs and compiled classes; newFolder fails on a
     * name already made in the same test, so a helper that creates "gen" can run only once per
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ModelingSession session;

    /**
     * The started Hibernate designer module, whose actions and property pages the tests use.
     */
    private IMdac mdac;

    /**
     * The other deployed module; the Java generation tests set its GenerationPath parameter to
     * choose where Java files go.
     */
    private IMdac javaDesigner;

    /**
     * Contextual-popup actions of the Hibernate module keyed by name; a repeated name would keep
     * only the last action.
     */
    private Map<String, IMdacAction> actions = new HashMap<String, IMdacAction>();

    /**
     * Runs once for the class, before any setup opens a project on the native core.
     */
    @BeforeClass
    public static void loadCore() throws Exception {
        LibModelio.start();
    }

    @Before
    public void deployAndStart() throws Exception {
        File dir = this.tmp.newFolder("project");
        // The project's base file is created under the user tester before the session can open it.
        new OfpFile(new File(dir, "project.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(dir, "project.ofp");
        // Set globally so code reading the program context sees this test's session; close resets
        // it to null.
        ProgramContext.setSession(this.session);

        MdacManager manager = new MdacManager(this.session);
        MdacDeployer deployer = new MdacDeployer(this.session, manager);
        // Modules are not started while installing; each is started below and the result asserted,
        // so a failed start shows up here.
        deployer.setStartModuleAtInstall(false);
        // with the JavaDesigner module (its stand-in in stubs/, as the build lays it out) that the Java generation calls
        Collection<IMdac> deployed = deployer.deployMdacs(Arrays.asList(new File("target/modules/HibernateDesigner.jmdac"), new File("target/modules/JavaDesigner.jmdac")), null);
        assertEquals(2, deployed.size());
        // With exactly two deployed, the one named HibernateDesigner becomes mdac and the other
        // javaDesigner.
        for (IMdac m : deployed) {
            assertTrue(manager.startMdac(m));
            if (m.getName().equals("HibernateDesigner")) {
                this.mdac = m;
            } else {
                this.javaDesigner = m;
            }
        }
        assertTrue(this.mdac instanceof HibernateDesignerMdac);
        assertEquals(IMdac.MdacState.Started, this.mdac.getState());
        // Only the contextual-popup actions are collected; their names are what the tests pass to
        // run.
        for (IMdacAction action : this.mdac.getMdacActions(ActionLocation.contextualpopup)) {
            this.actions.put(action.getName(), action);
        }
    }

    @After
    public void close() throws Exception {
        // Cleared first so the global context never points at a closed session.
        ProgramContext.setSession(null);
        this.session.close();
    }

    /**
     * Commands take their selection as an ObList; this wraps a single element.
     */
    private static ObList<IElement> selection(IElement element) {
        return new ObList<IElement>(new IElement[] { element });
    }

    @Test
    public void commandsOfTheContextMenu() {
        // Compared as sets, so the popup must offer exactly these five commands in any order.
        assertEquals(new java.util.HashSet<String>(Arrays.asList("HibernateGeneration", "JavaGeneration", "JavaMapping", "UMLToDataModel",
                "PersistentProfileValidation")), this.actions.keySet());
        assertEquals("UML to data model", this.actions.get("UMLToDataModel").getLabel());
        // HibernateGeneration sits in the single slot Hibernate.
        assertEquals(Arrays.asList("Hibernate"), this.actions.get("HibernateGeneration").getSlots());
    }

    @Test
    public void selectingTheModuleDeploysTheJdkModelComponent() {
        // Starting the module makes the JDK model types resolvable by name, here
        // java.io.Serializable.
        assertNotNull(ModelioTypeManager.getType("JDK-java-io-Serializable"));
    }

    @Test
    public void umlToDataModelStereotypesThePackage() {
        // Model changes need a transaction, committed before the command reads the model.
        ITransaction t = this.session.createTransaction("model");
        IPackage shop = this.session.getModel().createPackage("shop", this.session.getModel().getRoot());
        IClass order = this.session.getModel().createClass("Order", shop);
        this.session.commit(t);

        IMdacAction action = this.actions.get("UMLToDataModel");
        // Offered on a package but not on a class.
        assertTrue(action.isActiveFor(new IElement[] { shop }, false));
        assertFalse(action.isActiveFor(new IElement[] { order }, false));
        action.getCommand().actionPerformed(selection(shop), this.mdac);
        assertTrue(shop.isStereotyped("RootDataModel"));
        // a root data model is not offered the command again
        assertFalse(action.isActiveFor(new IElement[] { shop }, false));
    }

    /** shop (RootDataModel): Customer 1 -- * Order, both entities with an integer identifier. */
    private IPackage dataModel(String generationPath) throws Exception {
        ITransaction t = this.session.createTransaction("model");
        IPackage shop = this.session.getModel().createPackage("shop", this.session.getModel().getRoot());
        // Stereotyped directly, without going through the UMLToDataModel command.
        shop.addStereotype("RootDataModel");
        // A null path leaves the tag unset, which anInvalidDataModelIsNotGenerated relies on to
        // make validation fail.
        if (generationPath != null) {
            shop.putTagValue("persistent.datamodel.generationpath", generationPath);
        }
        // Read back later in hibernate.cfg.xml and on the property page.
        shop.putTagValue("persistent.datamodel.connectionurl", "jdbc:hsqldb:mem:shop");
        IClass customer = entity(shop, "Customer");
        IAttribute name = this.session.getModel().createAttribute("name", this.session.getModel().getUmlTypes().getSTRING(), customer);
        name.addStereotype("PersistentAttribute");
        // The column name CUSTOMER_NAME is what the Customer mapping must show for name.
        name.putTagValue("persistent.property.persistentName", "CUSTOMER_NAME");
        IClass order = entity(shop, "Order");
        // The end named orders becomes the many side; its opposite, renamed customer, navigable
        // and single, makes the association a bidirectional one-to-many.
        IAssociationEnd orders = this.session.getModel().createAssociation(customer, order, "orders").getConnection().get(0);
        orders.setMultiplicityMax("*");
        IAssociationEnd owner = orders.getOppositeEnds().get(0);
        owner.setName("customer");
        owner.setNavigable(true);
        owner.setMultiplicityMax("1");
        orders.addStereotype("Role");
        owner.addStereotype("Role");
        // getRelated is the association itself, which carries the Relationship stereotype and, in
        // relationshipKinds, the transformation tag.
        orders.getRelated().addStereotype("Relationship");
        // One commit for the whole model, so the tests see it complete.
        this.session.commit(t);
        return shop;
    }

    /**
     * Needs an open transaction from the caller; both callers hold one. Each entity gets an
     * integer id stereotyped Identifier, which maps to an id of type integer.
     */
    private IClass entity(IPackage owner, String name) throws Exception {
        IClass c = this.session.getModel().createClass(name, owner);
        c.addStereotype("Entity");
        IAttribute id = this.session.getModel().createAttribute("id", this.session.getModel().getUmlTypes().getINTEGER(), c);
        id.addStereotype("Identifier");
        return c;
    }

    private static Document read(File f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Turns off loading of an external DTD named by a DOCTYPE, so parsing never has to fetch
        // it.
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return dbf.newDocumentBuilder().parse(f);
    }

    /** Runs the command on the element, closing the information dialog it ends with as soon as it opens. */
    private void run(String command, IElement element) {
        Display display = Display.getDefault();
        // Closes every open shell; while none is open yet it re-arms itself every 100 ms, so it
        // polls until the dialog appears and stops after closing it.
        Runnable closer = new Runnable() {
            @Override
            public void run() {
                Shell[] shells = display.getShells();
                for (Shell s : shells) {
                    s.close();
                }
                if (shells.length == 0) {
                    display.timerExec(100, this);
                }
            }
        };
        // Armed before the command, since SWT timers fire only while events are dispatched on this
        // thread, such as in the loop of a dialog the command opens.
        display.timerExec(100, closer);
        IMdacAction action = this.actions.get(command);
        assertTrue(action.isActiveFor(new IElement[] { element }, false));
        action.getCommand().actionPerformed(selection(element), this.mdac);
        // A delay of -1 cancels the timer if it is still pending, for example when the command
        // opened no dialog.
        display.timerExec(-1, closer);
    }

    @Test
    public void hibernateGenerationWritesTheMappingAndConfigurationFiles() throws Exception {
        // A fresh folder given to the data model as its generation path.
        File out = this.tmp.newFolder("gen");
        IPackage shop = dataModel(out.getAbsolutePath());
        run("HibernateGeneration", shop);

        XPath x = XPathFactory.newInstance().newXPath();
        // Mapping files go under a folder named after the package, one file per entity.
        Document customer = read(new File(out, "shop/Customer.hbm.xml"));
        assertEquals("Customer", x.evaluate("/hibernate-mapping/class[@name='shop.Customer']/@table", customer));
        // The UML integer type of id comes out as the Hibernate type integer.
        assertEquals("integer", x.evaluate("/hibernate-mapping/class/id[@name='id']/@type", customer));
        assertEquals("CUSTOMER_NAME", x.evaluate("/hibernate-mapping/class/property[@name='name']/@column", customer));
        assertEquals("string", x.evaluate("/hibernate-mapping/class/property[@name='name']/@type", customer));
        // the collection side of a bidirectional one-to-many is the inverse set
        assertEquals("true", x.evaluate("/hibernate-mapping/class/set[@name='orders']/@inverse", customer));
        // The key column is named after the opposite role, customer.
        assertEquals("customer", x.evaluate("/hibernate-mapping/class/set[@name='orders']/key/@column", customer));
        assertEquals("shop.Order", x.evaluate("/hibernate-mapping/class/set[@name='orders']/one-to-many/@class", customer));

        Document order = read(new File(out, "shop/Order.hbm.xml"));
        // Order's side is the many-to-one back to Customer.
        assertEquals("shop.Customer", x.evaluate("/hibernate-mapping/class[@name='shop.Order']/many-to-one[@name='customer']/@class", order));

        Document cfg = read(new File(out, "hibernate.cfg.xml"));
        assertEquals("jdbc:hsqldb:mem:shop",
                x.evaluate("/hibernate-configuration/session-factory/property[@name='connection.url']", cfg));
        // count yields a number whose XPath string for 2 is "2": one mapping per entity, Order's
        // among them.
        assertEquals("2", x.evaluate("count(/hibernate-configuration/session-factory/mapping)", cfg));
        assertEquals("1", x.evaluate("count(/hibernate-configuration/session-factory/mapping[@resource='shop/Order.hbm.xml'])", cfg));
    }

    @Test
    public void javaGenerationWritesTheMappedClassesThroughTheJavaDesigner() throws Exception {
        File java = this.tmp.newFolder("java");
        IPackage shop = dataModel(this.tmp.newFolder("gen").getAbsolutePath());
        // The Java designer writes where its own GenerationPath parameter points, not to the data
        // model's generation path.
        this.javaDesigner.getConfiguration().setParameterValue("GenerationPath", java.getAbsolutePath());
        run("JavaGeneration", shop);

        // the Java mapping stereotyped the model with the JavaDesigner profile
        assertTrue(shop.isStereotyped("JavaPackage"));
        String customer = new String(Files.readAllBytes(new File(java, "shop/Customer.java").toPath()), "UTF-8");
        assertTrue(customer, customer.startsWith("package shop;"));
        assertTrue(customer, customer.contains("class Customer {"));
        assertTrue(customer, customer.contains("String name;"));
        // Matched with the newline and eight-space indent the generated body has, so a change of
        // layout fails this test.
        assertTrue(customer, customer.contains("getName() {\n        return this.name;"));
        // The many end orders becomes a java.util.List of Order in Customer.
        assertTrue(customer, customer.contains("setOrders(java.util.List<Order> value) {\n        this.orders = value;"));
        assertTrue(new File(java, "shop/Order.java").isFile());
    }

    /** Rows of a property page, as the module property view shows them. */
    private static class Rows implements IMdacPropertyTable {
        /**
         * Insertion-ordered so rows keep the page's order; a repeated name overwrites its value in
         * place. Booleans stay Boolean, which lets the test compare with Boolean.FALSE.
         */
        final Map<String, Object> rows = new java.util.LinkedHashMap<String, Object>();

        @Override
        public void addProperty(String name, String value) {
            this.rows.put(name, value);
        }

        @Override
        public void addProperty(String name, boolean value) {
            this.rows.put(name, value);
        }

        @Override
        public void addProperty(String name, String value, String[] values) {
            // Only the current value is kept; the allowed values are dropped.
            this.rows.put(name, value);
        }

        @Override
        public void addConsultProperty(String name, String value) {
            this.rows.put(name, value);
        }
    }

    @Test
    public void propertyTabShowsAndSetsTheTagsOfTheStereotype() throws Exception {
        IPackage shop = dataModel("out");
        // The first property page is the module's tab.
        HibernateDesignerOnglet tab = (HibernateDesignerOnglet) this.mdac.getPropertyPages().get(0);
        Rows rows = new Rows();
        // Fills rows for the selected package: its name, then the tags of its stereotype.
        tab.update(selection(shop), rows);
        assertEquals("shop", rows.rows.get("Name"));
        // Tag rows are keyed by the tag's last name part, here connectionurl for
        // persistent.datamodel.connectionurl.
        assertEquals("jdbc:hsqldb:mem:shop", rows.rows.get("connectionurl"));
        // row 1 is the name, the tags follow: row 4 is the third tag, the user name
        tab.changeProperty(selection(shop), 4, "sa");
        assertEquals("sa", shop.getTagValue("persistent.datamodel.connectionusername"));

        // a package without persistent stereotype is offered to become one
        ITransaction t = this.session.createTransaction("model");
        IPackage plain = this.session.getModel().createPackage("plain", this.session.getModel().getRoot());
        this.session.commit(t);
        rows = new Rows();
        tab.update(selection(plain), rows);
        // For a plain package the page shows an unset RootDataModel checkbox.
        assertEquals(Boolean.FALSE, rows.rows.get("RootDataModel"));
        // Row 2 is that checkbox, right after the name; its value arrives as the string true.
        tab.changeProperty(selection(plain), 2, "true");
        assertTrue(plain.isStereotyped("RootDataModel"));
    }

    @Test
    public void relationshipKinds() throws Exception {
        IPackage shop = dataModel("out");
        IClass customerClass = null;
        // Finds Customer by name; the loop keeps the last match and leaves null if none.
        for (com.garvato.modelio.api.model.uml.statik.IModelTree c : shop.getOwnedElement()) {
            if (c.getName().equals("Customer")) {
                customerClass = (IClass) c;
            }
        }
        // Customer's first and only role is the orders end.
        Entity customer = PersistentProfileLoader.loadEntity(customerClass, true);
        com.garvato.modelio.persistentprofile.model.PersistentProfile.Role orders = customer.getRole().get(0);
        com.garvato.modelio.persistentprofile.model.PersistentProfile.Role owner = orders.getOpositeRole();
        // Many on orders and one on customer, both navigable, give the two sides of a
        // bidirectional one-to-many.
        assertEquals(RELATIONSHIP_TYPE.ONE_TO_MANY_BIDIRECTIONNAL_MANY, HibernateRelationshipService.getRelationshipType(orders));
        assertEquals(RELATIONSHIP_TYPE.ONE_TO_MANY_BIDIRECTIONNAL_ONE, HibernateRelationshipService.getRelationshipType(owner));

        // Each change is committed before the type is asked again, so the service reads the
        // updated model.
        ITransaction t = this.session.createTransaction("model");
        // A JoinTable transformation on the relationship turns the many side into its join-table
        // variant.
        orders.getElement().getRelated().putTagValue("persisten.relationship.transformation", "JoinTable");
        this.session.commit(t);
        assertEquals(RELATIONSHIP_TYPE.ONE_TO_MANY_BIDIRECTIONNAL_JOINTABLE_MANY, HibernateRelationshipService.getRelationshipType(orders));

        // many on both sides: the first role of the relationship owns the join table
        t = this.session.createTransaction("model");
        owner.getElement().setMultiplicityMax("*");
        this.session.commit(t);
        // Whether _1 or _2 is expected depends on the relationship's role order, read here rather
        // than assumed.
        boolean ordersFirst = orders.getRelationship().getRole().get(0).equals(orders);
        assertEquals(ordersFirst ? RELATIONSHIP_TYPE.MANY_TO_MANY_BIDIRECTIONNAL_1 : RELATIONSHIP_TYPE.MANY_TO_MANY_BIDIRECTIONNAL_2,
                HibernateRelationshipService.getRelationshipType(orders));

        // one on both sides, one-way: a unique foreign key; a role that cannot be navigated maps to nothing
        t = this.session.createTransaction("model");
        owner.getElement().setMultiplicityMax("1");
        orders.getElement().setMultiplicityMax("1");
        owner.getElement().setNavigable(false);
        // The transformation goes back to Default so the join table no longer applies.
        orders.getElement().getRelated().putTagValue("persisten.relationship.transformation", "Default");
        this.session.commit(t);
        assertEquals(RELATIONSHIP_TYPE.ONE_TO_ONE_UNIDIRECTIONNAL, HibernateRelationshipService.getRelationshipType(orders));
        assertEquals(RELATIONSHIP_TYPE.NOT_NAVIGABLE, HibernateRelationshipService.getRelationshipType(owner));
    }

    @Test
    public void anInvalidDataModelIsNotGenerated() throws Exception {
        // no generation path: the validation reports an error and nothing is written
        IPackage shop = dataModel(null);
        File project = this.session.getProjectSpacePath();
        // The generator is called directly, so no dialog needs closing; it returns false and
        // neither the configuration nor the package folder appears in the project space.
        assertFalse(new HibernateGenerator().generator(shop, this.mdac));
        assertFalse(new File(project, "hibernate.cfg.xml").exists());
        assertFalse(new File(project, "shop").exists());
    }

    @Test
    public void javaGenerationRunTwiceKeepsOneConstructor() throws Exception {
        IPackage shop = dataModel(this.tmp.newFolder("gen").getAbsolutePath());
        this.javaDesigner.getConfiguration().setParameterValue("GenerationPath", this.tmp.newFolder("java").getAbsolutePath());
        run("JavaGeneration", shop);
        // The second run works on the model as the first left it.
        run("JavaGeneration", shop);
        // get(0) is Customer, the first class dataModel creates.
        IClass customer = (IClass) shop.getOwnedElement().get(0);
        // the constructor, stereotyped create, is found again and not made twice
        assertEquals(1, customer.getPart(IOperation.class).stream().filter(o -> o.getName().equals("Customer")).count());
    }

    @Test
    public void javaGenerationWritesClassesThatCompile() throws Exception {
        File java = this.tmp.newFolder("java");
        IPackage shop = dataModel(this.tmp.newFolder("gen").getAbsolutePath());
        this.javaDesigner.getConfiguration().setParameterValue("GenerationPath", java.getAbsolutePath());
        // The generated pair is then compiled together with the system compiler, which returns 0
        // on success and exists only on a JDK, not on a bare runtime.
        run("JavaGeneration", shop);
        // Customer's accessors of its navigable many end orders need the field they name
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", this.tmp.newFolder("classes").getPath(),
                new File(java, "shop/Customer.java").getPath(), new File(java, "shop/Order.java").getPath()));
    }

    /** The class of the package connectionbis that the DAO generation makes in the data model. */
    private IClass daoConnectionClass(String name) throws Exception {
        // Builds its own data model and "gen" folder, so call it at most once per test.
        IPackage shop = dataModel(this.tmp.newFolder("gen").getAbsolutePath());
        // The DAO generator is called directly and adds its packages to the data model.
        new HibernateDaoGenerator().generate(shop);
        // Each findFirst().get() throws if lesDaoBis, connectionbis or the class is absent, which
        // fails the test.
        IModelTree lesDao = shop.getOwnedElement().stream().filter(e -> e.getName().equals("lesDaoBis")).findFirst().get();
        IModelTree connection = lesDao.getOwnedElement().stream().filter(e -> e.getName().equals("connectionbis")).findFirst().get();
        return (IClass) connection.getOwnedElement().stream().filter(e -> e.getName().equals(name)).findFirst().get();
    }

    @Test
    public void theDaoGenerationGivesHibernateFactoryOneGetSessionFactory() throws Exception {
        IClass factory = daoConnectionClass("HibernateFactory");
        // Exactly one operation of that name, not a copy per entity or per call.
        assertEquals(1, factory.getPart(IOperation.class).stream().filter(o -> o.getName().equals("getSessionFactory")).count());
    }

    @Test
    public void theDaoGenerationTypesTheSessionConnectionAndStatementOfHibernateUtil() throws Exception {
        Map<String, String> types = new HashMap<String, String>();
        // Only navigable ends are recorded, each keyed by its name with its JavaTypeExpr tag.
        for (IAssociationEnd end : daoConnectionClass("HibernateUtil").getPart(IAssociationEnd.class)) {
            if (end.isNavigable()) {
                types.put(end.getName(), end.getTagValue("JavaTypeExpr"));
            }
        }
        // The TreeMap sorts by name so the string is stable: conn, session, st.
        assertEquals("{conn=java.sql.Connection, session=ThreadLocal, st=java.sql.Statement}", new java.util.TreeMap<String, String>(types).toString());
    }

    private static Set<String> mappingFiles(File dir) throws Exception {
        // Names of all .hbm.xml files under dir at any depth; paths are dropped, so same-named
        // files in different folders count once.
        return Files.walk(dir.toPath()).map(f -> f.getFileName().toString()).filter(n -> n.endsWith(".hbm.xml")).collect(Collectors.toSet());
    }

    @Test
    public void eachRootDataModelGetsOnlyItsOwnMappingFiles() throws Exception {
        File shopOut = this.tmp.newFolder("gen");
        File stockOut = this.tmp.newFolder("stockgen");
        IPackage shop = dataModel(shopOut.getAbsolutePath());
        ITransaction t = this.session.createTransaction("model");
        // app, a JavaPackage, becomes the parent of shop and of a second root data model, stock,
        // with its own output folder and one entity, Item.
        IPackage app = this.session.getModel().createPackage("app", this.session.getModel().getRoot());
        app.addStereotype("JavaPackage");
        shop.setOwner(app);
        IPackage stock = this.session.getModel().createPackage("stock", app);
        stock.addStereotype("RootDataModel");
        stock.putTagValue("persistent.datamodel.generationpath", stockOut.getAbsolutePath());
        entity(stock, "Item");
        this.session.commit(t);
        // Run on the parent package, which holds both root data models.
        run("HibernateGeneration", app);

        // Each output folder holds only its own model's files, none of the other's.
        assertEquals(new java.util.HashSet<String>(Arrays.asList("Customer.hbm.xml", "Order.hbm.xml")), mappingFiles(shopOut));
        assertEquals(new java.util.HashSet<String>(Arrays.asList("Item.hbm.xml")), mappingFiles(stockOut));
    }

    @Test
    public void javaMappingOfAnEnumerationAttributeLeavesNoTransactionOpen() throws Exception {
        IPackage shop = dataModel(this.tmp.newFolder("gen").getAbsolutePath());
        ITransaction t = this.session.createTransaction("model");
        // The enumeration is made through the model factory, in the same transaction as the
        // attribute that uses it.
        IEnumeration status = this.session.getModelFactory().createEnumeration("Status", shop);
        this.session.getModelFactory().createEnumerationLiteral("OPEN", status);
        // get(0) is Customer; its new persistent attribute state has the enumeration as type.
        IAttribute state = this.session.getModel().createAttribute("state", status, (IClass) shop.getOwnedElement().get(0));
        state.addStereotype("PersistentAttribute");
        this.session.commit(t);
        run("JavaMapping", shop);
        // the enumeration's Java body was committed: no transaction holds the model's lock
        assertFalse(this.session.hasLock());
    }
}
