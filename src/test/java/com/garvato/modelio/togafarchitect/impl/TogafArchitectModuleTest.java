/*
 * Deploys the TogafArchitect archive into a fresh project for each test and drives its commands,
 * wizards and generators on small models built inside session transactions. Helpers find a
 * contextual action by name, run it on a selected package through TogafProject.run, and fetch the
 * single owned element with a given stereotype. Most tests therefore chain create calls to build
 * layer and architecture packages under the model root. Other tests use the profile's element
 * wrappers, calling setParent on a new instance inside a transaction, then call generators or
 * wizards directly. They inspect the resulting model, the written matrix workbook or the
 * configuration. After each test the process-wide configuration is cleared and then the session is
 * closed.
 */
package com.garvato.modelio.togafarchitect.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.bpmn.IBpmnBehavior;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.INode;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.ui.diagramcreation.IDiagramWizardContributor;
import com.garvato.modelio.core.app.ProgramContext;
import com.garvato.modelio.core.app.events.NavigationService;
import com.garvato.modelio.togafarchitect.TogafProject;
import com.garvato.modelio.togafarchitect.commands.ProductActorRoleMatrix;
import com.garvato.modelio.togafarchitect.conf.TogafConfiguration;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.ServiceData;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.TogafApplicationComponent;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.model.Assumes;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.model.TogafBusinessCollaboration;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.model.TogafActor;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.model.TogafProcess;
import com.garvato.modelio.togafarchitect.profile.businessentities.model.BusinessEntity;
import com.garvato.modelio.togafarchitect.profile.structure.commande.explorer.BPMNBehaviorCommand;
import com.garvato.modelio.togafarchitect.profile.structure.model.ApplicationLayer;
import com.garvato.modelio.togafarchitect.generator.datamodel.DataModelGenerator;
import com.garvato.modelio.togafarchitect.generator.java.ComponentGenerator;
import com.garvato.modelio.togafarchitect.generator.java.DataGenerator;
import com.garvato.modelio.togafarchitect.generator.java.JavaRepository;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.model.TogafRole;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafEventDiagramCommande;
import com.garvato.modelio.api.utils.ObList;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The TogafArchitect module deployed and started through 030 as the program does it, over the
 * native model core, then its commands run on a small model.
 */
public class TogafArchitectModuleTest {

    /**
     * A new folder per test keeps each project.ofp base and each generated workbook apart.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private TogafProject project;

    private IMdac mdac;

    /**
     * Each test gets a newly deployed module. Deployment was asked not to start it, and only the
     * first test starts it.
     */
    @Before
    public void deploy() throws Exception {
        this.project = new TogafProject(this.tmp.newFolder("project"));
        this.mdac = this.project.deploy();
    }

    @After
    public void close() throws Exception {
        // the configuration is process-wide and keeps the first module given to it
        Field instance = TogafConfiguration.class.getDeclaredField("instance");
        // The static field is opened by reflection and set to null, so the next test's deployment
        // builds a configuration around its own module.
        instance.setAccessible(true);
        instance.set(null, null);
        this.project.close();
    }

    /** The element of the stereotype owned by the owner. */
    private static <T extends IModelTree> T owned(IModelTree owner, Class<T> metaclass, String stereotype) {
        // Fails if a second owned element carries the stereotype, because found is already set, or
        // if none does. Callers thus always get exactly one match.
        T found = null;
        for (T e : owner.getOwnedElement(metaclass)) {
            if (e.isStereotyped(stereotype)) {
                assertEquals(null, found);
                found = e;
            }
        }
        assertNotNull(stereotype + " under " + owner.getName(), found);
        return found;
    }

    /** Runs the explorer command on the owner and returns the package it created there. */
    private IPackage create(String actionName, IPackage owner, String stereotype) {
        // The action name doubles as the assertion message, so a refused action is reported by
        // name.
        assertTrue(actionName, TogafProject.run(this.mdac, TogafProject.action(this.mdac, actionName), owner));
        return owned(owner, IPackage.class, stereotype);
    }

    /** The business architecture package, in a business layer of the root. */
    private IPackage businessArchitecture() {
        // A business layer is created under the root first, and the business architecture package
        // is created inside it.
        IPackage layer = create("Business Layer", model().getRoot(), "BusinessLayer");
        return create("Business Architecture", layer, "BusinessArchitecture");
    }

    private IUmlModel model() {
        // The model is read from the module's own modeling session.
        return this.mdac.getModelingSession().getModel();
    }

    @Test
    public void deployedStartedInTogafModeWithItsCommands() throws Exception {
        assertTrue(this.mdac instanceof TogafArchitectMdac);
        assertEquals("TogafArchitect", this.mdac.getName());
        // first load: the mode dialog was closed, the stored mode kept and the root marked
        assertEquals("TOGAF", this.mdac.getConfiguration().getParameterValue("Mode"));
        assertTrue(model().getRoot().isStereotyped("TogafRoot"));
        // its resources are deployed in the project's mda folder, where its code reads them
        File mda = new File(this.mdac.getConfiguration().getProjectSpacePath(), "mda/TogafArchitect");
        assertTrue(new File(mda, "res/template/Matrix.xls").isFile());
        assertTrue(new File(mda, "res/help/TogafEventDiagram.html").isFile());

        assertEquals("Technology Architecture", TogafProject.action(this.mdac, "Technology Architecture").getLabel());
        assertNotNull(TogafProject.action(this.mdac, "ProductActorRoleMatrix"));
        assertNotNull(TogafProject.action(this.mdac, "ChangeViewpoint"));
        // The cast reaches the customized tools of the Java module base class. Its keys are looked
        // up by the tools' command names.
        assertTrue(((AbstractJavaMdac) this.mdac).getCustomizedTools().containsKey("DeploymentServerDiagramCommande"));
        // its icon is read from the stereotype its code asks for on components
        assertTrue(((AbstractJavaMdac) this.mdac).getCustomizedTools().containsKey("ComponentRealizationDiagramCommande"));

        // Starting is explicit because the deployer was told not to start the module at install.
        assertTrue(this.project.manager.startMdac(this.mdac));
        assertEquals(IMdac.MdacState.Started, this.mdac.getState());
    }

    @Test
    public void explorerCommandsCreateTheirStereotypedElementsUnderTheSelection() throws Exception {
        // create asserts that the command ran and returns the single TechnologyArchitecture
        // package it made, which is named like the action.
        IPackage technology = create("Technology Architecture", model().getRoot(), "TechnologyArchitecture");
        assertEquals("Technology Architecture", technology.getName());

        IMdacAction server = TogafProject.action(this.mdac, "Deployment Server");
        // offered on a technology architecture package, not on the root
        assertFalse(server.accept(new IElement[] { model().getRoot() }));
        // run returns true only when both the action and its command accept the selection, and it
        // has then performed the command.
        assertTrue(TogafProject.run(this.mdac, server, technology));
        INode node = owned(technology, INode.class, "DeploymentServer");
        // The server node is created under the technology package and named Deployment Server,
        // like its action.
        assertEquals("Deployment Server", node.getName());

        IPackage business = businessArchitecture();
        assertTrue(TogafProject.run(this.mdac, TogafProject.action(this.mdac, "Organization Unit"), business));
        owned(business, IPackage.class, "TogafOrganizationUnit");

        // an operation belongs to the component it is created on
        ITransaction t = this.mdac.getModelingSession().createTransaction("component");
        // The wrapper creates its component under the technology package when setParent is called,
        // so that call is made inside a committed transaction. getElement then returns the model
        // component.
        TogafApplicationComponent proxy = new TogafApplicationComponent();
        proxy.setParent(technology);
        this.mdac.getModelingSession().commit(t);
        IComponent component = proxy.getElement();
        assertTrue(TogafProject.run(this.mdac, TogafProject.action(this.mdac, "Application Component Operation"), component));
        // The component's first operation part is the new operation, and it carries the
        // ApplicationComponentOperation stereotype.
        IOperation operation = component.getPart(IOperation.class).get(0);
        assertTrue(operation.isStereotyped("ApplicationComponentOperation"));
    }

    @Test
    public void aBPMNBehaviorIsOwnedByTheCollaborationItIsCreatedOn() throws Exception {
        IPackage business = businessArchitecture();
        ITransaction t = this.mdac.getModelingSession().createTransaction("collaboration");
        TogafBusinessCollaboration collaboration = new TogafBusinessCollaboration();
        collaboration.setParent(business);
        this.mdac.getModelingSession().commit(t);
        // The command is run directly, not through an action, with the collaboration's element as
        // the single selection.
        ObList<IElement> selection = new ObList<IElement>(new IElement[] { collaboration.getElement() });
        assertTrue(new BPMNBehaviorCommand().accept(selection, this.mdac));
        new BPMNBehaviorCommand().actionPerformed(selection, this.mdac);
        // The collaboration element owns exactly one BPMN behavior after the command.
        assertEquals(1, collaboration.getElement().getOwnedBehavior(IBpmnBehavior.class).size());
    }

    @Test
    public void aComponentIsLogicalInAnApplicationArchitectureAndPhysicalInATechnologyArchitecture() throws Exception {
        IPackage layer = create("Application Layer", model().getRoot(), "ApplicationLayer");
        IPackage application = create("Application Architecture", layer, "ApplicationArchitecture");
        IPackage technology = create("Technology Architecture", model().getRoot(), "TechnologyArchitecture");
        IMdacAction system = TogafProject.action(this.mdac, "Enterprise System");
        // The same Enterprise System action is run under both architectures. Its component's
        // TogafComponentLevel tag reads logicalApplication under the application architecture and
        // physicalApplication under the technology one.
        assertTrue(TogafProject.run(this.mdac, system, application));
        assertTrue(TogafProject.run(this.mdac, system, technology));
        assertEquals("logicalApplication", owned(application, IComponent.class, "TogafEnterpriseSystem").getTagValue("TogafComponentLevel"));
        assertEquals("physicalApplication", owned(technology, IComponent.class, "TogafEnterpriseSystem").getTagValue("TogafComponentLevel"));
    }

    @Test
    public void theNetworkNodeIsOfferedInTheDeviceMenuOfTheOtherDevices() {
        List<String> slots = TogafProject.action(this.mdac, "Deployment Server").getSlots();
        // Both actions carry equal slot lists, so the network node appears in the same menus as
        // the deployment server.
        assertEquals(slots, TogafProject.action(this.mdac, "Deployment Network Node").getSlots());
    }

    @Test
    public void aDiagramWizardCreatesItsStereotypedDiagramOnItsOwner() throws Exception {
        IPackage business = businessArchitecture();
        IPackage technology = create("Technology Architecture", model().getRoot(), "TechnologyArchitecture");
        // The wizard is built on the module and used without its dialog: accept checks the owner,
        // and actionPerformed takes the owner, the name and the description.
        TogafEventDiagramCommande wizard = new TogafEventDiagramCommande(this.mdac);
        assertTrue(wizard.accept(business));
        // The wizard accepts the business architecture package and refuses the technology
        // architecture package.
        assertFalse(wizard.accept(technology));

        IAbstractDiagram diagram = wizard.actionPerformed(business, "Events", "what happens");
        assertNotNull(diagram);
        assertTrue(diagram.isStereotyped("TogafEventDiagram"));
        assertEquals("Events", diagram.getName());
        assertEquals(business, diagram.getOrigin());
        // The description given to the wizard is stored as the diagram's description note.
        assertEquals("what happens", diagram.getNoteContent("description"));
    }

    @Test
    public void anEventDiagramOfAProcessShowsTheProcessAndIsKept() throws Exception {
        IPackage business = businessArchitecture();
        ITransaction t = this.mdac.getModelingSession().createTransaction("process");
        TogafProcess process = new TogafProcess();
        process.setParent(business);
        this.mdac.getModelingSession().commit(t);

        // The owner is the process element, and an empty description is passed.
        IAbstractDiagram diagram = new TogafEventDiagramCommande(this.mdac).actionPerformed(process.getElement(), "Events", "");
        assertNotNull(diagram);
        // The comparison checks the whole list: the process element's products are exactly this
        // one diagram.
        assertEquals(Arrays.asList(diagram), process.getElement().getproduct());
        assertTrue(diagram.isStereotyped("TogafEventDiagram"));
    }

    @Test
    public void businessEntitiesBecomeADataModelWithItsPersistentDiagram() throws Exception {
        // The persistent profile archive is deployed and started alongside this module in the same
        // project. The generated diagram is expected to carry that profile's PersistentDiagram
        // stereotype.
        IMdac persistent = this.project.deployArchive(new File("target/modules/PersistentProfile.jmdac"));
        assertTrue(this.project.manager.startMdac(persistent));
        ITransaction t = this.mdac.getModelingSession().createTransaction("model");
        IPackage entities = model().createPackage("entities", model().getRoot());
        BusinessEntity customer = new BusinessEntity();
        customer.setParent(entities);
        customer.getElement().setName("Customer");
        IPackage layer = model().createPackage("layer", model().getRoot());
        this.mdac.getModelingSession().commit(t);

        // what the transformation command does once its dialog has named the layer
        t = this.mdac.getModelingSession().createTransaction("BusinessToPersistantTransformation");
        // The transaction carries the name of the transformation. The generator is given the
        // entities package to read and writes its result under layer.
        DataModelGenerator generator = new DataModelGenerator();
        generator.addBusinessEntity(entities);
        generator.generate(layer);
        this.mdac.getModelingSession().commit(t);

        // The generated model is nested as layer, then LogicalDataModel, then RootDataModel, each
        // found by its stereotype.
        IPackage datamodel = owned(owned(layer, IPackage.class, "LogicalDataModel"), IPackage.class, "RootDataModel");
        IPackage copy = datamodel.getOwnedElement(IPackage.class).get(0);
        // The entities package is copied under its own name, and Customer is its first owned
        // element.
        assertEquals(Arrays.asList("entities", "Customer"), Arrays.asList(copy.getName(), copy.getOwnedElement().get(0).getName()));
        // The first diagram produced from the root data model carries the PersistentDiagram
        // stereotype.
        IAbstractDiagram diagram = datamodel.getproduct().get(0);
        assertTrue(diagram.isStereotyped("PersistentDiagram"));
    }

    /** The cells of the Actor/Role matrix written for the model, row by row. */
    private List<String> actorRoleMatrixCells() throws Exception {
        File xls = new File(this.tmp.getRoot(), "actors.xls");
        // The generator writes the matrix workbook to the test folder, and the file is read back
        // with POI.
        new ProductActorRoleMatrix().getGenerator().generate(xls, true);

        List<String> cells = new ArrayList<String>();
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(xls))) {
            // Only the cells present in the Matrix sheet are iterated, so the list holds the
            // written cells row by row as strings.
            for (Row row : workbook.getSheet("Matrix")) {
                for (Cell cell : row) {
                    cells.add(cell.getStringCellValue());
                }
            }
        }
        return cells;
    }

    @Test
    public void theActorRoleMatrixIsWrittenForTheConnectedActorsAndRoles() throws Exception {
        ITransaction t = this.mdac.getModelingSession().createTransaction("model");
        IPackage business = model().createPackage("business", model().getRoot());
        TogafActor clerk = new TogafActor();
        clerk.setParent(business);
        clerk.getElement().setName("Clerk");
        TogafActor idle = new TogafActor();
        idle.setParent(business);
        idle.getElement().setName("Idle");
        TogafRole cashier = new TogafRole();
        cashier.setParent(business);
        cashier.getElement().setName("Cashier");
        // Clerk assumes Cashier. Idle has no link, which is why it is absent from the expected
        // cells.
        new Assumes().setParent(clerk.getElement(), cashier.getElement());
        this.mdac.getModelingSession().commit(t);

        List<String> cells = actorRoleMatrixCells();
        // title, corner, the actors as columns, the roles as rows with the links joining them;
        // only the connected elements are kept
        assertEquals(Arrays.asList("Actor/Role Matrix", "", "Clerk", "Cashier", "Assumes"), cells);
    }

    @Test
    public void underscoresInNamesJoinNoActorToAnUnlinkedRole() throws Exception {
        ITransaction t = this.mdac.getModelingSession().createTransaction("model");
        IPackage business = model().createPackage("business", model().getRoot());
        TogafActor clerk = new TogafActor();
        clerk.setParent(business);
        clerk.getElement().setName("Clerk");
        TogafActor senior = new TogafActor();
        senior.setParent(business);
        senior.getElement().setName("Clerk_Senior");
        TogafRole seniorCashier = new TogafRole();
        seniorCashier.setParent(business);
        seniorCashier.getElement().setName("Senior_Cashier");
        TogafRole cashier = new TogafRole();
        cashier.setParent(business);
        cashier.getElement().setName("Cashier");
        // Only Clerk assumes Senior_Cashier. Clerk with Senior_Cashier and Clerk_Senior with
        // Cashier both join to Clerk_Senior_Cashier, yet only the first pair is linked.
        new Assumes().setParent(clerk.getElement(), seniorCashier.getElement());
        this.mdac.getModelingSession().commit(t);

        List<String> cells = actorRoleMatrixCells();
        // Clerk_Senior and Cashier are not linked, though their names joined read as Clerk's link
        assertEquals(Arrays.asList("Actor/Role Matrix", "", "Clerk", "Senior_Cashier", "Assumes"), cells);
    }

    @Test
    public void aSecondJavaGenerationAddsNoSecondOperation() throws Exception {
        ITransaction t = this.mdac.getModelingSession().createTransaction("model");
        IPackage layer = model().createPackage("layer", model().getRoot());
        TogafApplicationComponent proxy = new TogafApplicationComponent();
        proxy.setParent(layer);
        proxy.getElement().setName("Billing");
        // The operation gets two parameters, an integer amount and a string label, each attached
        // to it through setComposed.
        IOperation pay = model().createOperation("pay", proxy.getElement());
        IParameter amount = model().createParameter();
        amount.setName("amount");
        amount.setType(model().getUmlTypes().getINTEGER());
        amount.setComposed(pay);
        IParameter label = model().createParameter();
        label.setName("label");
        label.setType(model().getUmlTypes().getSTRING());
        label.setComposed(pay);
        IPackage impl = model().createPackage("impl", model().getRoot());
        this.mdac.getModelingSession().commit(t);

        t = this.mdac.getModelingSession().createTransaction("ArchitectureToJavaTransformation");
        // Generating twice for the same layer into the same impl package reuses the Billing class
        // and its operation.
        new ComponentGenerator(new JavaRepository()).createComponentImplementation(impl, layer);
        new ComponentGenerator(new JavaRepository()).createComponentImplementation(impl, layer);
        this.mdac.getModelingSession().commit(t);

        IClass billing = impl.getOwnedElement(IClass.class).get(0);
        assertEquals(1, impl.getOwnedElement(IClass.class).size());
        assertEquals(1, billing.getPart(IOperation.class).size());
        // The single operation still has exactly the two parameters, so the second run added none
        // either.
        assertEquals(2, billing.getPart(IOperation.class).get(0).getIO().size());
    }

    /** An association between the classes, with the role of each end. */
    private void associate(IClass source, String sourceRole, IClass target, String targetRole) {
        // Each end is owned by its class and named with its role before the association joins the
        // two ends.
        IAssociationEnd sourceEnd = model().createAssociationEnd();
        sourceEnd.setOwner(source);
        sourceEnd.setName(sourceRole);
        IAssociationEnd targetEnd = model().createAssociationEnd();
        targetEnd.setOwner(target);
        targetEnd.setName(targetRole);
        model().createAssociation(sourceEnd, targetEnd);
    }

    @Test
    public void twoAssociationsBetweenTheSameServiceDataAreBothGenerated() throws Exception {
        ITransaction t = this.mdac.getModelingSession().createTransaction("model");
        IPackage layer = model().createPackage("layer", model().getRoot());
        IPackage sales = model().createPackage("sales", layer);
        ServiceData order = new ServiceData();
        order.setParent(sales);
        order.getElement().setName("Order");
        ServiceData customer = new ServiceData();
        customer.setParent(sales);
        customer.getElement().setName("Customer");
        associate(order.getElement(), "buyer", customer.getElement(), "bought");
        // A second association between the same pair of classes, with different role names.
        associate(order.getElement(), "payer", customer.getElement(), "paid");
        IPackage javaLayer = model().createPackage("java", model().getRoot());
        this.mdac.getModelingSession().commit(t);

        t = this.mdac.getModelingSession().createTransaction("ArchitectureToJavaTransformation");
        // The layer package is wrapped as an ApplicationLayer for the generator. Its sales package
        // holds the two service data classes.
        new DataGenerator(new JavaRepository()).generate(javaLayer, new ApplicationLayer(layer));
        this.mdac.getModelingSession().commit(t);

        // The generated classes are reached two packages down inside java: the first package under
        // java, then the first package under that.
        IPackage salesImpl = javaLayer.getOwnedElement(IPackage.class).get(0).getOwnedElement(IPackage.class).get(0);
        List<String> roles = new ArrayList<String>();
        for (IClass generated : salesImpl.getOwnedElement(IClass.class)) {
            for (IAssociationEnd end : generated.getPart(IAssociationEnd.class)) {
                roles.add(generated.getName() + "." + end.getName());
            }
        }
        java.util.Collections.sort(roles);
        // Both associations yield ends on both generated classes, four role names in all, sorted
        // for the comparison.
        assertEquals(Arrays.asList("Customer.bought", "Customer.paid", "Order.buyer", "Order.payer"), roles);
    }

    @Test
    public void aCommandFailingAfterItsCreationRollsTheElementBack() throws Exception {
        IPackage root = model().getRoot();
        // The root's owned element count before the command, compared afterwards to show no net
        // change.
        int owned = root.getOwnedElement().size();
        // the navigation to the new package fails, after the package is created and owned
        ProgramContext.set("navigateService", null);
        try {
            // run is still expected to return true without an exception escaping, since the
            // command was accepted and performed.
            assertTrue(TogafProject.run(this.mdac, TogafProject.action(this.mdac, "Technology Architecture"), root));
        } finally {
            // The navigation service is restored in finally, so later code and teardown see a
            // working service even when the assertion fails.
            ProgramContext.set("navigateService", new NavigationService());
        }
        // The package that was created before the navigation failed has been removed again.
        assertEquals(owned, root.getOwnedElement().size());
    }

    @Test
    public void changingTheModeParameterSwitchesTheDiagramsOffered() throws Exception {
        // The configuration instance, cleared after each test, belongs to this test's module and
        // starts in TOGAF mode.
        TogafConfiguration configuration = TogafConfiguration.instance();
        assertEquals(MODE.TOGAF, configuration.getConfiguration());
        // TOGAF mode offers more than five diagram contributions.
        assertTrue(configuration.getDiagramContribution().size() > 5);

        // Setting the module parameter alone switches the configuration's mode, as the next
        // assertion shows without any reload.
        this.mdac.getConfiguration().setParameterValue("Mode", "SOA");
        assertEquals(MODE.SOA, configuration.getConfiguration());
        List<String> soa = new ArrayList<String>();
        for (IDiagramWizardContributor contributor : configuration.getDiagramContribution()) {
            soa.add(contributor.getClass().getSimpleName());
        }
        // In SOA mode exactly these five contributors are offered, in this order.
        assertEquals(Arrays.asList("TogafSystemUseCaseDiagramCommande", "TogafApplicationCommunicationDiagramCommande",
                "ServiceDataDiagramCommande", "TogafNewtorkComputingHardwareDiagramCommande", "TogafMatrixDiagramCommande"), soa);
        // The element creation slot string switches with the mode as well.
        assertEquals("SOA/", configuration.getString("ELEMENT_CREATION_SLOT"));
    }
}
