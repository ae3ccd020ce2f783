/*
 * Runs the SQL Designer module end to end inside a real modelling project: each test gets a fresh
 * project with the module deployed and started, plus an open in-memory H2 database holding two
 * linked tables. Most tests drive the module's contextual commands the way the program would,
 * selecting a model element and calling the command with the module itself. The reverse commands
 * build stereotyped packages, classes and attributes, and the generation commands write SQL files
 * that are executed on a second H2 database to check their constraints. The setup, the teardown
 * and the helper methods hold the session, the module and the connection shared by all tests.
 */
package com.garvato.modelio.sqldesigner.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.app.ProgramContext;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;
import com.garvato.modelio.mdainfra.mdacs.deployment.MdacDeployer;
import com.garvato.modelio.sqldesigner.sqlgenerator.commande.SQLGenerationCommande;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentProfileLoader;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Role;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.SQLReversCommande;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;
import com.garvato.modelio.sqldesigner.sqltable.utils.TMResourcesManager;
import com.garvato.modelio.sqldesigner.wizard.SQLDesignerProxy;
import com.garvato.modelio.utils.types.SQLTYPE;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The SQL Designer module archive made by the build deployed and started in a project over the
 * native model core, then its commands run: the reverse of a database made by the test (an
 * in-memory H2 database, reached by JDBC), the SQL generation of the reversed table model, run
 * again on a new database, and the reverse of an SQL script.
 */
public class SQLDesignerModuleTest {

    /**
     * A new folder per test, so project files and generated scripts never leak from one test into
     * the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The open project; ProgramContext points at it for the length of one test.
     */
    private ModelingSession session;

    /**
     * The deployed SQL Designer module, whose configuration each test edits and whose commands it
     * runs.
     */
    private IMdac mdac;

    /**
     * Kept open for the whole test because an unnamed-delay H2 in-memory database is dropped when
     * its last connection closes; the reverse command reaches the same database through the same
     * URL only while this connection lives.
     */
    private Connection shop;

    @BeforeClass
    public static void loadCore() throws Exception {
        // The native model core is loaded once per JVM, before any session is made.
        LibModelio.start();
    }

    /** The module archive the build makes of src/main/module/SQLDesigner (tests run in bundle/). */
    private static File archive() {
        return archive("SQLDesigner");
    }

    private static File archive(String module) {
        // Relative to the working directory, so the tests fail with a clear message, not a
        // missing-file error, when the module archives were not built first.
        File f = new File("target/modules/" + module + ".jmdac");
        assertTrue(f.getAbsolutePath() + " not built", f.isFile());
        return f;
    }

    @Before
    public void deployAndStart() throws Exception {
        File dir = this.tmp.newFolder("project");
        // The project base is created on disk before the session opens it.
        new OfpFile(new File(dir, "project.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(dir, "project.ofp");
        // Module code looks up the current session through ProgramContext, so it must be set
        // before deployment.
        ProgramContext.setSession(this.session);

        MdacManager manager = new MdacManager(this.session);
        MdacDeployer deployer = new MdacDeployer(this.session, manager);
        // Start at install is turned off so that the start below is done, and asserted, by the
        // test itself.
        deployer.setStartModuleAtInstall(false);
        Collection<IMdac> deployed = deployer.deployMdacs(Arrays.asList(archive()), null);
        assertEquals(1, deployed.size());
        this.mdac = deployed.iterator().next();
        // Checks that the archive's own module class was loaded, not some other implementation.
        assertEquals("com.garvato.modelio.sqldesigner.impl.SQLDesignerMdac", this.mdac.getClass().getName());
        assertTrue(manager.startMdac(this.mdac));
        assertEquals(IMdac.MdacState.Started, this.mdac.getState());

        // MySQL mode makes H2 accept the MySQL dialect the module is told to use in reverseShop.
        this.shop = DriverManager.getConnection("jdbc:h2:mem:shop;MODE=MySQL", "sa", "");
        try (Statement statement = this.shop.createStatement()) {
            // The names UQ_EMAIL and FK_CUSTOMER are chosen so that later assertions can check
            // they survive the reverse.
            statement.execute("CREATE TABLE CUSTOMER (ID INT PRIMARY KEY, NAME VARCHAR(40) NOT NULL, EMAIL VARCHAR(80),"
                    + " CONSTRAINT UQ_EMAIL UNIQUE (EMAIL))");
            statement.execute("CREATE TABLE ORDERS (ID INT PRIMARY KEY, CUSTOMER_ID INT,"
                    + " CONSTRAINT FK_CUSTOMER FOREIGN KEY (CUSTOMER_ID) REFERENCES CUSTOMER (ID))");
        }
    }

    @After
    public void close() throws Exception {
        // Closing the only connection drops the shop database, so the next test creates its tables
        // again without a clash.
        this.shop.close();
        this.session.close();
        // Cleared after the session closes so no later code reaches a closed session.
        ProgramContext.setSession(null);
    }

    private IMdacAction action(String name) {
        // Linear search by command name among the contextual popup actions; the first match wins.
        for (IMdacAction action : this.mdac.getMdacActions(ActionLocation.contextualpopup)) {
            if (action.getName().equals(name)) {
                return action;
            }
        }
        // fail throws, so the null return is never reached; it only satisfies the compiler.
        fail("no contextual command " + name);
        return null;
    }

    private static ObList<IElement> selection(IElement element) {
        // The commands take their selection as an ObList; this wraps a single element.
        return new ObList<IElement>(new IElement[] { element });
    }

    private static <T extends IModelElement> T find(List<? extends IModelElement> elements, String name, Class<T> type) {
        for (IModelElement element : elements) {
            // Both name and type must match, so a same-named element of another kind is skipped;
            // the first match is returned.
            if (name.equals(element.getName()) && type.isInstance(element)) {
                return type.cast(element);
            }
        }
        fail("no " + name);
        return null;
    }

    private IPackage reverseShop() {
        // The connection settings are read from the module configuration when the command runs, so
        // they must be set before actionPerformed; PUBLIC is H2's default schema, where the tables
        // were created.
        this.mdac.getConfiguration().setParameterValue(SQLReversCommande.DATABASE, "MySQL");
        this.mdac.getConfiguration().setParameterValue(SQLReversCommande.URL, "jdbc:h2:mem:shop;MODE=MySQL");
        this.mdac.getConfiguration().setParameterValue(SQLReversCommande.LOGIN, "sa");
        this.mdac.getConfiguration().setParameterValue(SQLReversCommande.SCHEMA, "PUBLIC");
        IPackage root = this.session.getModel().getRoot();
        IMdacAction revers = action("SQLRevers");
        // The command must accept the model root as its target before it is run on it.
        assertTrue(revers.accept(new IElement[] { root }));
        // the command shows its progress in a dialog, as on the program's display
        Assume.assumeTrue("needs a display", System.getenv("DISPLAY") != null);
        // Creates the display on this thread, so the progress dialog has one to open on.
        Display.getDefault();
        revers.getCommand().actionPerformed(selection(root), this.mdac);
        // The command is expected to put its result under the root as a package named SHOP.
        return find(root.getOwnedElement(), "SHOP", IPackage.class);
    }

    @Test
    public void reverseADatabaseIntoATableModel() throws Exception {
        IPackage shopModel = reverseShop();
        // The reversed package is marked as a database and keeps the dialect in its SQLType tag.
        assertTrue(shopModel.isStereotyped("DataBase"));
        assertEquals("MySQL", shopModel.getTagValue("SQLType"));
        DataBase database = new DataBase(shopModel);
        // Exactly the two tables made in setup, CUSTOMER and ORDERS.
        assertEquals(2, database.getTables().size());

        IClass customer = find(database.getTables(), "CUSTOMER", IClass.class);
        IAttribute id = find(DataBase.getColumns(customer), "ID", IAttribute.class);
        IAttribute name = find(DataBase.getColumns(customer), "NAME", IAttribute.class);
        assertTrue(id.isStereotyped("PrimaryKey"));
        assertTrue(name.isStereotyped("DataBaseAttribute"));
        // Tag values are strings: VARCHAR(40) gives "40" and NOT NULL gives "true".
        assertEquals("40", name.getTagValue("SQLLength"));
        assertEquals("true", name.getTagValue("SQLNotNull"));
        // The unique constraint is recorded on the column under its constraint name, not as a
        // boolean.
        assertEquals("UQ_EMAIL", find(DataBase.getColumns(customer), "EMAIL", IAttribute.class).getTagValue("SQLUnique"));

        IClass orders = find(database.getTables(), "ORDERS", IClass.class);
        IAttribute customerId = find(DataBase.getColumns(orders), "CUSTOMER_ID", IAttribute.class);
        assertTrue(customerId.isStereotyped("ForeignKey"));
        // The foreign key column points, through its first dependency, at the primary key column
        // it references; the assertion compares with the very ID attribute found above.
        IDependency link = customerId.getDependsOnDependency().get(0);
        assertTrue(link.isStereotyped("ForeignKeyLink"));
        assertEquals(id, link.getDependsOn());
        assertTrue(new SQLDesignerProxy().validateTableModel(database, false));
    }

    @Test
    public void generateTheSQLOfATableModel() throws Exception {
        IPackage shopModel = reverseShop();
        File out = this.tmp.newFolder("sql");
        // The generated file goes to this folder and is named after the database package, here
        // SHOP.sql.
        this.mdac.getConfiguration().setParameterValue("SQLGenerationPath", out.getPath());
        IMdacAction generation = action("SQLGeneration");
        // The command must declare itself active for a DataBase package before it is run.
        assertTrue(generation.getCommand().isActiveFor(selection(shopModel), this.mdac));
        generation.getCommand().actionPerformed(selection(shopModel), this.mdac);

        String script = new String(Files.readAllBytes(new File(out, "SHOP.sql").toPath()), StandardCharsets.UTF_8);
        // A second, separate in-memory database in plain H2 mode, so the script is checked on its
        // own.
        try (Connection copy = DriverManager.getConnection("jdbc:h2:mem:copy", "sa", ""); Statement statement = copy.createStatement()) {
            statement.execute(script);
            // EMAIL is left null, which the unique constraint allows.
            statement.execute("INSERT INTO CUSTOMER (ID, NAME) VALUES (1, 'Ann')");
            statement.execute("INSERT INTO ORDERS (ID, CUSTOMER_ID) VALUES (10, 1)");
            try {
                // Customer 2 does not exist, so only a generated foreign key makes this insert
                // fail.
                statement.execute("INSERT INTO ORDERS (ID, CUSTOMER_ID) VALUES (11, 2)");
                fail("the foreign key was not generated");
            } catch (SQLException e) {
                // referential integrity
            }
            try {
                // NAME is omitted, so only a generated NOT NULL makes this insert fail.
                statement.execute("INSERT INTO CUSTOMER (ID) VALUES (3)");
                fail("NOT NULL was not generated");
            } catch (SQLException e) {
                // NAME is mandatory
            }
        }
    }

    @Test
    public void anIndexOverTheKeyAndAnotherColumnKeepsBothColumns() throws Exception {
        // Added to the shared database before the reverse, so the reverse sees it; it spans the
        // key column ID and CUSTOMER_ID.
        try (Statement statement = this.shop.createStatement()) {
            statement.execute("CREATE INDEX IX_ORDER ON ORDERS (ID, CUSTOMER_ID)");
        }
        IClass orders = find(new DataBase(reverseShop()).getTables(), "ORDERS", IClass.class);
        // The primary key column must still carry the index name in its SQLIndex tag.
        assertEquals("IX_ORDER", find(DataBase.getColumns(orders), "ID", IAttribute.class).getTagValue("SQLIndex"));
    }

    @Test
    public void aUniqueConstraintOverTwoColumnsIsGeneratedOnce() throws Exception {
        // Model changes are made inside a transaction and committed before the generator reads
        // them.
        ITransaction t = this.session.createTransaction("model");
        IPackage database = this.session.getModel().createPackage("Db", this.session.getModel().getRoot());
        database.addStereotype("DataBase");
        IClass table = this.session.getModel().createClass("PERSON", database);
        table.addStereotype("Table");
        // No type is given to ID here, only the PrimaryKey stereotype.
        this.session.getModel().createAttribute("ID", null, table).addStereotype("PrimaryKey");
        for (String name : new String[] { "FIRST", "LAST" }) {
            IAttribute column = this.session.getModel().createAttribute(name, null, table);
            column.addStereotype("DataBaseAttribute");
            // Both columns share the value UQ_NAME, which marks one constraint over the two
            // columns.
            column.putTagValue("SQLUnique", "UQ_NAME");
        }
        this.session.commit(t);

        // The generator is called directly on the DataBase wrapper, with no command, configuration
        // or output file.
        String script = new SQLGenerationCommande().generate(new DataBase(database));
        try (Connection db = DriverManager.getConnection("jdbc:h2:mem:unique", "sa", ""); Statement statement = db.createStatement()) {
            statement.execute(script);
            // Traced: (Ann, Lee) then (Ann, Kim) both pass, so FIRST is not unique on its own; a
            // constraint per column would reject the second row.
            statement.execute("INSERT INTO PERSON (ID, FIRST, LAST) VALUES (1, 'Ann', 'Lee')");
            statement.execute("INSERT INTO PERSON (ID, FIRST, LAST) VALUES (2, 'Ann', 'Kim')");
            try {
                // The same pair (Ann, Lee) again must be rejected by the one constraint over both
                // columns.
                statement.execute("INSERT INTO PERSON (ID, FIRST, LAST) VALUES (3, 'Ann', 'Lee')");
                fail("the unique constraint was not generated:\n" + script);
            } catch (SQLException e) {
                // one constraint over FIRST and LAST
            }
        }
    }

    @Test
    public void reverseAnSQLScriptIntoATableModel() throws Exception {
        File script = this.tmp.newFile("library.sql");
        // BOOK's foreign key is written inline on the column, with no constraint name, to check
        // that form too.
        Files.write(script.toPath(), ("CREATE TABLE AUTHOR (ID INT PRIMARY KEY, NAME VARCHAR(60) NOT NULL);\n"
                + "CREATE TABLE BOOK (ISBN CHAR(13) PRIMARY KEY, AUTHOR_ID INT REFERENCES AUTHOR (ID));\n").getBytes(StandardCharsets.UTF_8));
        // Read straight through the proxy with the MySQL dialect, without a database connection.
        DataBase database = new SQLDesignerProxy().reverseSQL(script, SQLTYPE.MySQL, this.session, this.mdac);
        // The database takes the script's file name without its extension, library.
        assertEquals("library", database.getName());
        assertEquals(2, database.getTables().size());
        IClass book = find(database.getTables(), "BOOK", IClass.class);
        assertTrue(find(DataBase.getColumns(book), "ISBN", IAttribute.class).isStereotyped("PrimaryKey"));
        assertTrue(find(DataBase.getColumns(book), "AUTHOR_ID", IAttribute.class).isStereotyped("ForeignKey"));
    }

    /** The persistent profile, whose data models (RootDataModel, Entity, Role ...) the SQL Designer turns into tables and back. */
    private void deployThePersistentProfile() throws Exception {
        // A separate manager, and the profile is only deployed, not started; only its stereotypes
        // are needed.
        MdacDeployer deployer = new MdacDeployer(this.session, new MdacManager(this.session));
        deployer.setStartModuleAtInstall(false);
        // The deployer must report exactly the one deployed module.
        assertEquals(1, deployer.deployMdacs(Arrays.asList(archive("PersistentProfile")), null).size());
    }

    private IAttribute property(String name, IClass entity, String stereotype) throws Exception {
        // Every property is an INTEGER, so the generated columns all take integer values.
        IAttribute property = this.session.getModel().createAttribute(name, this.session.getModel().getUmlTypes().getINTEGER(), entity);
        property.addStereotype(stereotype);
        return property;
    }

    @Test
    public void dataModelToSQLMakesTheForeignKeyOfARole() throws Exception {
        deployThePersistentProfile();
        // Shop: Customer (ID, AGE), Orders (ID) with a mandatory role "customer" toward Customer
        ITransaction t = this.session.createTransaction("model");
        IPackage shop = this.session.getModel().createPackage("Shop", this.session.getModel().getRoot());
        shop.addStereotype("RootDataModel");
        IClass customer = this.session.getModel().createClass("Customer", shop);
        customer.addStereotype("Entity");
        property("ID", customer, "Identifier");
        property("AGE", customer, "PersistentAttribute");
        IClass orders = this.session.getModel().createClass("Orders", shop);
        orders.addStereotype("Entity");
        property("ID", orders, "Identifier");
        // The association has two ends; only the navigable one, from Orders toward Customer,
        // becomes a mandatory 1..1 role.
        for (IAssociationEnd end : this.session.getModel().createAssociation(orders, customer, "customer").getConnection()) {
            if (end.isNavigable()) {
                end.setMultiplicityMin("1");
                end.setMultiplicityMax("1");
                end.addStereotype("Role");
            }
        }
        this.session.commit(t);

        File out = this.tmp.newFolder("sql");
        this.mdac.getConfiguration().setParameterValue("SQLGenerationPath", out.getPath());
        // The data model is turned into SQL and written to the configured folder as Shop.sql,
        // after the package name.
        IMdacAction generation = action("DataModelToSQL");
        assertTrue(generation.getCommand().isActiveFor(selection(shop), this.mdac));
        generation.getCommand().actionPerformed(selection(shop), this.mdac);

        String script = new String(Files.readAllBytes(new File(out, "Shop.sql").toPath()), StandardCharsets.UTF_8);
        try (Connection db = DriverManager.getConnection("jdbc:h2:mem:roles", "sa", ""); Statement statement = db.createStatement()) {
            statement.execute(script);
            try (PreparedStatement insert = db.prepareStatement("INSERT INTO Customer (ID, AGE) VALUES (?, ?)")) {
                insert.setInt(1, 1);
                insert.setInt(2, 40);
                insert.executeUpdate();
            }
            // The role named customer becomes the foreign key column customer of Orders.
            try (PreparedStatement insert = db.prepareStatement("INSERT INTO Orders (ID, customer) VALUES (?, ?)")) {
                // Traced: order 10 refers to customer 1, inserted above, and passes.
                insert.setInt(1, 10);
                insert.setInt(2, 1);
                insert.executeUpdate();
                // Order 11 refers to customer 2, which does not exist, so the role's foreign key
                // must reject it.
                insert.setInt(1, 11);
                insert.setInt(2, 2);
                try {
                    insert.executeUpdate();
                    fail("the foreign key of the role was not generated:\n" + script);
                } catch (SQLException e) {
                    // referential integrity
                }
                // Order 12 has no customer; the role's minimum of 1 must make the column NOT NULL.
                insert.setInt(1, 12);
                insert.setNull(2, Types.INTEGER);
                try {
                    insert.executeUpdate();
                    fail("the role is mandatory:\n" + script);
                } catch (SQLException e) {
                    // NOT NULL
                }
            }
        }
    }

    @Test
    public void tableToModelMakesARoleOfAForeignKey() throws Exception {
        deployThePersistentProfile();
        IPackage shopModel = reverseShop();
        // Turns the reversed table model into a data model, which needs the persistent profile
        // deployed above.
        IMdacAction transformation = action("TableToModel");
        assertTrue(transformation.getCommand().isActiveFor(selection(shopModel), this.mdac));
        transformation.getCommand().actionPerformed(selection(shopModel), this.mdac);

        IPackage dataModel = null;
        // The new data model is found by its RootDataModel stereotype; if several were found, the
        // last would be kept.
        for (IModelElement owned : this.session.getModel().getRoot().getOwnedElement()) {
            if (owned.isStereotyped("RootDataModel")) {
                dataModel = (IPackage) owned;
            }
        }
        Entity orders = PersistentProfileLoader.loadEntity(find(dataModel.getOwnedElement(), "ORDERS", IClass.class), true);
        // the key column is the role, not an attribute
        assertEquals(1, orders.getPersistentAttribute().size() + orders.getIdentifier().size());
        assertEquals(1, orders.getRole().size());
        Role customer = orders.getRole().get(0);
        // The role is navigable and single, mirroring one CUSTOMER_ID value per order.
        assertTrue(customer.getElement().isNavigable());
        assertFalse(customer.isMany());
        assertEquals("CUSTOMER", customer.getOpositeEntity().getName());
        // The role keeps the column name as its persistent name and the constraint name as its
        // foreign key.
        assertEquals("CUSTOMER_ID", customer.getPersistentName());
        assertEquals("FK_CUSTOMER", customer.getForeignKey());
    }

    @Test
    public void tablesMadeAgainFromTheirDataModelKeepTheColumnTypes() throws Exception {
        deployThePersistentProfile();
        IPackage shopModel = reverseShop();
        // A round trip: tables to data model, then each data model back to tables.
        action("TableToModel").getCommand().actionPerformed(selection(shopModel), this.mdac);
        for (IModelElement owned : this.session.getModel().getRoot().getOwnedElement()) {
            if (owned.isStereotyped("RootDataModel")) {
                action("ModelToTable").getCommand().actionPerformed(selection(owned), this.mdac);
            }
        }
        IPackage again = null;
        for (IModelElement owned : this.session.getModel().getRoot().getOwnedElement()) {
            // The tables made again are the DataBase package other than the one the reverse made.
            if (owned != shopModel && owned.isStereotyped("DataBase")) {
                again = (IPackage) owned;
            }
        }
        IClass customer = find(new DataBase(again).getTables(), "CUSTOMER", IClass.class);
        // CUSTOMER.ID was created as INT and NAME as VARCHAR(40); after the round trip their
        // column types must read INTEGER and VARCHAR.
        assertEquals("INTEGER", find(DataBase.getColumns(customer), "ID", IAttribute.class).getTagValue("SQLColumnType"));
        assertEquals("VARCHAR", find(DataBase.getColumns(customer), "NAME", IAttribute.class).getTagValue("SQLColumnType"));
    }

    @Test
    public void elementCommandsFollowTheTableModel() throws Exception {
        IPackage root = this.session.getModel().getRoot();
        ITransaction t = this.session.createTransaction("model");
        IPackage plain = this.session.getModel().createPackage("Plain", root);
        IPackage database = this.session.getModel().createPackage("Db", root);
        database.addStereotype("DataBase");
        this.session.commit(t);

        // The command name comes from the module's resources, looked up by its key Table.
        IMdacAction table = action(TMResourcesManager.instance().getCommandeName("Table"));
        // The table command is offered on a DataBase package and refused on a plain one.
        assertTrue(table.accept(new IElement[] { database }));
        assertFalse(table.accept(new IElement[] { plain }));
        table.getCommand().actionPerformed(selection(database), this.mdac);
        // The new table is created inside the selected package, named Table.
        IClass created = find(database.getOwnedElement(), "Table", IClass.class);
        assertTrue(created.isStereotyped("Table"));

        // the generation runs on a DataBase package only; the reverse on any other package
        assertFalse(action("SQLGeneration").getCommand().isActiveFor(selection(plain), this.mdac));
        // Run on a DataBase package, the reverse is inactive.
        assertFalse(action("SQLRevers").getCommand().isActiveFor(selection(database), this.mdac));
    }

    @Test
    public void aTableModelWithoutKeysDoesNotValidate() throws Exception {
        IPackage root = this.session.getModel().getRoot();
        ITransaction t = this.session.createTransaction("model");
        IPackage database = this.session.getModel().createPackage("Db", root);
        database.addStereotype("DataBase");
        IClass table = this.session.getModel().createClass("T", database);
        table.addStereotype("Table");
        // Column C claims to be a foreign key but has no link to any primary key, and T has no
        // primary key column.
        IAttribute column = this.session.getModel().createAttribute("C", null, table);
        column.addStereotype("ForeignKey");
        this.session.commit(t);

        SQLDesignerProxy proxy = new SQLDesignerProxy();
        // Both faults make validation fail.
        assertFalse(proxy.validateTableModel(new DataBase(database), false));
        // The list is compared whole, so the messages must match word for word and come in this
        // order: the column's error before its table's.
        assertEquals(Arrays.asList("T.C: foreign key without referenced primary key.", "T: no primary key."), proxy.getErrors());
    }

    @Test
    public void theReverseNeedsAReachableDataBaseOfAKnownKind() throws Exception {
        try {
            // Access is not a known dialect, so the lookup is refused before any connection is
            // tried.
            SQLReversCommande.getIntrospector("Access", "jdbc:h2:mem:x", "sa", "");
            fail();
        } catch (IllegalArgumentException e) {
            // unknown kind
        }
        try {
            // No JDBC driver serves the none URL; the SQLException may come from either call,
            // since both run inside the try.
            SQLReversCommande.reverse(SQLReversCommande.getIntrospector("MySQL", "jdbc:none:db", "", ""), "", this.session.getModel().getRoot(),
                    this.session);
            fail();
        } catch (SQLException e) {
            // no driver serves the URL
        }
    }

    @Test
    public void dataModelToHibernateSQLGeneratesTheJavaClassesThroughTheJavaDesigner() throws Exception {
        // the Hibernate Designer and the JavaDesigner module (its stand-in in stubs/) it calls, deployed and started
        MdacDeployer deployer = new MdacDeployer(this.session, new MdacManager(this.session));
        IMdac javaDesigner = null;
        // Both archives are deployed together; the JavaDesigner module is picked out by name for
        // its configuration.
        for (IMdac m : deployer.deployMdacs(Arrays.asList(new File("target/modules/HibernateDesigner.jmdac"),
                new File("target/modules/JavaDesigner.jmdac")), null)) {
            if (m.getName().equals("JavaDesigner")) {
                javaDesigner = m;
            }
        }
        File out = this.tmp.newFolder("out");
        // The Java sources are expected under out/java, the SQL in out itself and the mapping
        // files in the folder the data model's tag names.
        javaDesigner.getConfiguration().setParameterValue("GenerationPath", new File(out, "java").getPath());
        this.mdac.getConfiguration().setParameterValue(SQLGenerationCommande.GENERATION_PATH, out.getPath());
        ITransaction t = this.session.createTransaction("data model");
        IPackage shop = this.session.getModel().createPackage("shop", this.session.getModel().getRoot());
        shop.addStereotype("RootDataModel");
        // This tag on the data model, not the module configuration, sets where the Hibernate files
        // go.
        shop.putTagValue("persistent.datamodel.generationpath", new File(out, "hibernate").getPath());
        IClass customer = this.session.getModel().createClass("Customer", shop);
        customer.addStereotype("Entity");
        // One entity with one INTEGER identifier is enough to make a table, a mapping file and a
        // class.
        this.session.getModel().createAttribute("id", this.session.getModel().getUmlTypes().getINTEGER(), customer).addStereotype("Identifier");
        this.session.commit(t);

        // the Hibernate generation ends with an information dialog: closed as soon as it opens
        Display display = Display.getDefault();
        // Closes every open shell and reschedules itself every 100 ms, so the dialog closes
        // however long generation takes; the timer runs while the dialog's event loop runs.
        Runnable closer = new Runnable() {
            @Override
            public void run() {
                for (Shell shell : display.getShells()) {
                    shell.close();
                }
                display.timerExec(100, this);
            }
        };
        display.timerExec(100, closer);
        action("DataModelToHibernateSQL").getCommand().actionPerformed(selection(shop), this.mdac);
        // A negative delay cancels the pending runnable, so it does not close shells in later
        // code.
        display.timerExec(-1, closer);

        // Each output lands under the data model's package name: shop.sql, then hibernate/shop and
        // java/shop.
        assertTrue(new File(out, "shop.sql").isFile());
        assertTrue(new File(out, "hibernate/shop/Customer.hbm.xml").isFile());
        String java = new String(Files.readAllBytes(new File(out, "java/shop/Customer.java").toPath()), StandardCharsets.UTF_8);
        // The generated class must declare Customer with an int getter for the id identifier.
        assertTrue(java, java.contains("public class Customer {") && java.contains("public int getId() {"));
    }
}
