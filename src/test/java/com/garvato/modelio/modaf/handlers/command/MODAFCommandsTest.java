package com.garvato.modelio.modaf.handlers.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.modaf.api.IMODAFPeerModule;
import com.garvato.modelio.modaf.impl.MODAFModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModuleContext;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.metamodel.uml.behavior.activityModel.ActivityParameterNode;
import org.modelio.metamodel.uml.behavior.commonBehaviors.BehaviorParameter;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Region;
import org.modelio.metamodel.uml.behavior.stateMachineModel.State;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The MODAF module's commands, run as the host runs them on a selected element of a project in
 * memory holding the part of the UPDM profile they use, with the module started: each creates the
 * element it says, with its UPDM stereotype, where it says.
 */
public class MODAFCommandsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ModelStore store;

    private MemModelingSession session;

    private MODAFModule module;

    private Class node;

    private Operation operation;

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        this.store = new ModelStore();
        this.session = new MemModelingSession(this.store);
        MemModelioServices services = new MemModelioServices(this.store);
        try (ITransaction t = this.session.createTransaction("Project")) {
            ModuleComponent updm = this.store.create(ModuleComponent.class);
            updm.setName("UPDM");
            Profile profile = this.store.create(Profile.class);
            profile.setName("UPDM");
            profile.setOwnerModule(updm);
            String[][] stereotypes = { { "OperationalStateDescription", "StateMachine" },
                    { "ResourceStateMachine", "StateMachine" }, { "ServiceStateMachine", "StateMachine" },
                    { "OperationalState", "State" }, { "ResourceState", "State" },
                    { "OperationalParameter", "Parameter" }, { "ResourceParameter", "Parameter" },
                    { "ServiceParameter", "Parameter" } };
            for (String[] st : stereotypes) {
                Stereotype s = this.store.create(Stereotype.class);
                s.setName(st[0]);
                s.setBaseClassName(st[1]);
                s.setOwner(profile);
            }
            ModuleComponent component = this.store.create(ModuleComponent.class);
            component.setName(IMODAFPeerModule.MODULE_NAME);
            component.setVersion("1.0.00");
            this.module = new MODAFModule(new MemModuleContext(this.session, services, component,
                    this.folder.getRoot().toPath().resolve("MODAF"), this.folder.getRoot().toPath()));
            services.addModule(this.module);
            Package root = this.store.create(Package.class);
            root.setName("Architecture");
            this.node = this.store.create(Class.class);
            this.node.setName("Logistics");
            this.node.setOwner(root);
            this.operation = this.session.getModel().createOperation("deliver", this.node, (Stereotype) null);
            this.activity = this.session.getModel().createActivity();
            this.activity.setOwner(this.node);
            t.commit();
        }
        this.module.init();
        assertTrue(this.module.getLifeCycleHandler().start());
    }

    @Test
    public void stateMachineCommandsCreateStereotypedMachinesInTheNameSpace() {
        run(new CreateOperationalStateDescription(), this.node);
        run(new CreateResourceStateMachine(), this.node);
        run(new CreateServiceStateMachine(), this.node);
        List<String> stereotypes = new ArrayList<>();
        for (MObject o : this.node.getCompositionChildren()) {
            if (o instanceof StateMachine) {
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
            machine.setTop(this.store.create(Region.class));
            t.commit();
        }
        run(new CreateOperationalState(), machine);
        run(new CreateResourceState(), machine);
        List<String> stereotypes = new ArrayList<>();
        for (MObject o : machine.getTop().getCompositionChildren()) {
            stereotypes.add(((State) o).getExtension().get(0).getName());
        }
        assertEquals(List.of("OperationalState", "ResourceState"), stereotypes);
    }

    @Test
    public void parameterCommandsCreateStereotypedParametersOfTheOperation() {
        run(new CreateOperationalParameter(), this.operation);
        run(new CreateResourceParameter(), this.operation);
        run(new CreateServiceParameter(), this.operation);
        List<String> stereotypes = new ArrayList<>();
        for (Parameter p : this.operation.getIO()) {
            stereotypes.add(p.getExtension().get(0).getName());
        }
        assertEquals(List.of("OperationalParameter", "ResourceParameter", "ServiceParameter"), stereotypes);
        assertEquals("OperationalParameter", this.operation.getIO().get(0).getName());
    }

    @Test
    public void operationalParameterOfAnActivityGetsANodeRepresentingIt() {
        run(new CreateOperationalParameter(), this.activity);
        assertEquals(1, this.activity.getParameter().size());
        BehaviorParameter parameter = this.activity.getParameter().get(0);
        assertTrue(parameter.isStereotyped("UPDM", "OperationalParameter"));
        ActivityParameterNode node = null;
        for (MObject o : this.activity.getOwnedNode()) {
            node = (ActivityParameterNode) o;
        }
        assertNotNull(node);
        assertEquals(parameter.getName(), node.getName());
    }

    private void run(DefaultModuleCommandHandler command, ModelElement selected) {
        List<MObject> selection = Collections.singletonList(selected);
        assertTrue(command.accept(selection, this.module));
        assertTrue(command.isActiveFor(selection, this.module));
        command.actionPerformed(selection, this.module);
    }
}
