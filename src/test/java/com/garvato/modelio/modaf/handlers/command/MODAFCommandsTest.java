/*
 * Builds an in-memory model store and session, then deploys the UPDM module from its folder and
 * starts it, then deploys the MODAF module. It creates a small project: an Architecture package
 * holding a Logistics class, with an operation and an activity. Only then is MODAF started. Each
 * test runs MODAF commands by descriptor id through run(), or calls a property field or matrix
 * accessor directly, and checks the elements created and their UPDM stereotypes. setUp runs before
 * every test, so each test starts from a new store and new elements.
 */
package com.garvato.modelio.modaf.handlers.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.modaf.handlers.matrices.systemexchange.ContentAccessor;
import com.garvato.modelio.modaf.handlers.matrices.systemexchange.XQuery;
import com.garvato.modelio.modaf.handlers.properties.DependencyFieldData;
import com.garvato.modelio.modaf.impl.MODAFModule;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModuleDeployer;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.commands.IModuleAction;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.metamodel.uml.behavior.activityModel.ActivityParameterNode;
import org.modelio.metamodel.uml.behavior.commonBehaviors.BehaviorParameter;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Region;
import org.modelio.metamodel.uml.behavior.stateMachineModel.State;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.informationFlow.InformationFlow;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The MODAF module's commands, deployed with the UPDM module from their folders and run as the host
 * runs them on a selected element of a project in memory, with the module started: each creates the
 * element it says, with its UPDM stereotype, where it says.
 */
public class MODAFCommandsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ModelStore store;

    private MemModelingSession session;

    private MODAFModule module;

    /**
     * Class that owns the operation, the activity and whatever the commands create under it.
     */
    private Class node;

    private Operation operation;

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        this.store = new ModelStore();
        this.session = new MemModelingSession(this.store);
        MemModelioServices services = new MemModelioServices(this.store);
        MemModuleDeployer deployer = new MemModuleDeployer(this.session, services, this.folder.getRoot().toPath());
        // UPDM is deployed and started before MODAF, whose elements carry stereotypes from the
        // UPDM profile.
        deployer.deploy(moduleFolder("src/main/later-module/UPDM")).getLifeCycleHandler().start();
        this.module = (MODAFModule) deployer.deploy(moduleFolder("src/main/later-module/MODAF"));
        try (ITransaction t = this.session.createTransaction("Project")) {
            Package root = this.store.create(Package.class);
            root.setName("Architecture");
            this.node = this.store.create(Class.class);
            this.node.setName("Logistics");
            this.node.setOwner(root);
            // The operation is created with no stereotype, so any stereotype found later on its
            // parameters came from the commands.
            this.operation = this.session.getModel().createOperation("deliver", this.node, (Stereotype) null);
            this.activity = this.session.getModel().createActivity();
            this.activity.setOwner(this.node);
            t.commit();
        }
        // The module is started only after the project elements exist.
        assertTrue(this.module.getLifeCycleHandler().start());
    }

    @Test
    public void stateMachineCommandsCreateStereotypedMachinesInTheNameSpace() {
        // The expected order of the three stereotypes is the order the commands run, read from the
        // class's composition children.
        run("CreateOperationalStateDescription", this.node);
        run("CreateResourceStateMachine", this.node);
        run("CreateServiceStateMachine", this.node);
        List<String> stereotypes = new ArrayList<>();
        for (MObject o : this.node.getCompositionChildren()) {
            if (o instanceof StateMachine) {
                // The first extension of each machine is the stereotype its command applied.
                stereotypes.add(((StateMachine) o).getExtension().get(0).getName());
            }
        }
        assertEquals(List.of("OperationalStateDescription", "ResourceStateMachine", "ServiceStateMachine"), stereotypes);
    }

    @Test
    public void stateCommandsCreateStereotypedStatesInTheTopRegion() throws Exception {
        StateMachine machine;
        try (ITransaction t = this.session.createTransaction("Machine")) {
            machine = this.session.getModel().createStateMachine();
            machine.setOwner(this.node);
            // The state commands place states in the machine's top region, so one is set here.
            machine.setTop(this.store.create(Region.class));
            t.commit();
        }
        run("CreateOperationalState", machine);
        run("CreateResourceState", machine);
        List<String> stereotypes = new ArrayList<>();
        for (MObject o : machine.getTop().getCompositionChildren()) {
            stereotypes.add(((State) o).getExtension().get(0).getName());
        }
        assertEquals(List.of("OperationalState", "ResourceState"), stereotypes);
    }

    @Test
    public void parameterCommandsCreateStereotypedParametersOfTheOperation() {
        run("CreateOperationalParameter", this.operation);
        run("CreateResourceParameter", this.operation);
        run("CreateServiceParameter", this.operation);
        List<String> stereotypes = new ArrayList<>();
        for (Parameter p : this.operation.getIO()) {
            stereotypes.add(p.getExtension().get(0).getName());
        }
        assertEquals(List.of("OperationalParameter", "ResourceParameter", "ServiceParameter"), stereotypes);
        // The first parameter also takes its stereotype's name as its own name.
        assertEquals("OperationalParameter", this.operation.getIO().get(0).getName());
    }

    @Test
    public void operationalParameterOfAnActivityGetsANodeRepresentingIt() {
        run("CreateOperationalParameter", this.activity);
        // The command on an activity creates a behavior parameter, not an operation IO parameter.
        assertEquals(1, this.activity.getParameter().size());
        BehaviorParameter parameter = this.activity.getParameter().get(0);
        assertTrue(parameter.isStereotyped("UPDM", "OperationalParameter"));
        ActivityParameterNode node = null;
        for (MObject o : this.activity.getOwnedNode()) {
            // The loop keeps the last owned node, so the check relies on the node being the last
            // owned node.
            node = (ActivityParameterNode) o;
        }
        assertNotNull(node);
        assertEquals(parameter.getName(), node.getName());
    }

    /** An inverted field (the functions affecting an item) edits the links to the item only. */
    @Test
    public void theFunctionsAffectingAnItemAreEditedWithoutTouchingTheirOtherLinks() {
        // The AffectedFunctions stereotype as applied to Dependency, looked up in the UPDM
        // profile.
        Stereotype affects = this.session.getMetamodelExtensions().getStereotype("UPDM", "AffectedFunctions", this.store.getMetamodel().getMClass(Dependency.class));
        Class fuel;
        Class water;
        try (ITransaction t = this.session.createTransaction("Items")) {
            fuel = this.store.create(Class.class);
            fuel.setOwner(this.node);
            water = this.store.create(Class.class);
            water.setOwner(this.node);
            // An existing link from the activity to water, which editing fuel's field must not
            // touch.
            this.session.getModel().createDependency(this.activity, water, affects);
            t.commit();
        }
        DependencyFieldData field = new DependencyFieldData(fuel, affects, "Function", true, "*", null);
        // Setting [activity] on fuel's inverted field adds a second dependency from the activity,
        // this one to fuel, giving 2.
        field.setValue(new ArrayList<>(List.of(this.activity)));
        assertEquals(List.of(this.activity), field.getValue());
        assertEquals(2, this.activity.getDependsOnDependency().size());

        // Clearing removes only the dependency to fuel, leaving the one to water.
        field.setValue(new ArrayList<>());
        assertEquals(List.of(), field.getValue());
        assertEquals(water, this.activity.getDependsOnDependency().get(0).getDependsOn());
        assertEquals(1, this.activity.getDependsOnDependency().size());
    }

    /** Each column of the system exchange matrix's query shows its value; all but the connector are editable. */
    @Test
    public void systemExchangeMatrixAccessorKnowsTheColumnsOfItsQuery() {
        InformationFlow flow;
        try (ITransaction t = this.session.createTransaction("Flow")) {
            Class fuel = this.store.create(Class.class);
            fuel.setName("Fuel");
            fuel.setOwner(this.node);
            Class depot = this.store.create(Class.class);
            depot.setName("Depot");
            depot.setOwner(this.node);
            flow = this.store.create(InformationFlow.class);
            flow.getConveyed().add(fuel);
            flow.getInformationSource().add(depot);
            flow.getInformationTarget().add(this.node);
            t.commit();
        }
        // Each cell is "value/editable" for one query column. For the flow Depot to Logistics
        // carrying Fuel, the columns give the conveyed item, the source, an empty non-editable
        // connector and the target.
        ContentAccessor accessor = new ContentAccessor(null);
        List<String> cells = new ArrayList<>();
        for (Object column : new XQuery(null).execute().getContent()) {
            cells.add(accessor.getVal(column, flow, null) + "/" + accessor.isEditable(column, flow, null));
        }
        assertEquals(List.of("Fuel/true", "Depot/true", "/false", "Logistics/true"), cells);
    }

    /**
     * Runs the command the module's descriptor declares under that id, as the host does.
     */
    private void run(String command, ModelElement selected) {
        // The host passes the selection as a list, here holding just one element.
        List<MObject> selection = Collections.singletonList(selected);
        IModuleAction action = MemModuleDeployer.getAction(this.module, command);
        // The action must both accept the selection and be active for it before it runs.
        assertTrue(action.accept(selection));
        assertTrue(action.isActiveFor(selection));
        action.actionPerformed(selection);
    }

    /** The module folder, from the project root or from the bundle module (Maven's basedir). */
    private static Path moduleFolder(String path) {
        // The path is tried first from the current folder, then from its parent.
        for (String base : new String[] { ".", ".." }) {
            if (Files.isDirectory(Paths.get(base, path))) {
                return Paths.get(base, path);
            }
        }
        // Fails fast when the folder exists under neither base.
        throw new IllegalStateException("module folder not found: " + path);
    }
}
