package com.garvato.modelio.dodaf.handler.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.dodaf.api.IDoDAFPeerModule;
import com.garvato.modelio.dodaf.handler.command.annotations.CreateAlias;
import com.garvato.modelio.dodaf.handler.command.constraints.CreateOperationalConstraint;
import com.garvato.modelio.dodaf.impl.DoDAFModule;

import java.nio.file.Path;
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
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The DoDAF module's commands, run as the host runs them on a selected element of a project in
 * memory holding the part of the UPDM profile they use: each creates the element it says, with its
 * UPDM stereotype, where it says.
 */
public class DoDAFCommandsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ModelStore store;

    private MemModelingSession session;

    private DoDAFModule module;

    private Package root;

    @Before
    public void setUp() throws Exception {
        this.store = new ModelStore();
        this.session = new MemModelingSession(this.store);
        MemModelioServices services = new MemModelioServices(this.store);
        Path dir = this.folder.getRoot().toPath();
        try (ITransaction t = this.session.createTransaction("Project")) {
            ModuleComponent updm = this.store.create(ModuleComponent.class);
            updm.setName("UPDM");
            Profile profile = this.store.create(Profile.class);
            profile.setName("UPDM");
            profile.setOwnerModule(updm);
            String[][] stereotypes = { { "Viewpoint", "Package" }, { "OperationalViewpoint", "Package" },
                    { "View", "Package" }, { "SubjectOfOperationalConstraint", "Class" },
                    { "OperationalState", "State" }, { "OperationalParameter", "Parameter" },
                    { "OperationalParameter", "BehaviorParameter" }, { "OperationalConstraint", "Constraint" },
                    { "Alias", "Note" }, { "UPDMElement", "ModelElement" } };
            for (String[] st : stereotypes) {
                Stereotype s = this.store.create(Stereotype.class);
                s.setName(st[0]);
                s.setBaseClassName(st[1]);
                s.setOwner(profile);
                if (st[0].equals("UPDMElement")) {
                    NoteType alias = this.store.create(NoteType.class);
                    alias.setName("Alias");
                    alias.setOwnerStereotype(s);
                }
            }
            ModuleComponent component = this.store.create(ModuleComponent.class);
            component.setName(IDoDAFPeerModule.MODULE_NAME);
            component.setVersion("1.0.00");
            this.module = new DoDAFModule(new MemModuleContext(this.session, services, component, dir.resolve("DODAF"), dir));
            services.addModule(this.module);
            this.root = this.store.create(Package.class);
            this.root.setName("Architecture");
            t.commit();
        }
        this.module.init();
        this.module.getLifeCycleHandler().start();
    }

    @Test
    public void createViewpointAddsStereotypedPackage() {
        CreateViewpoint command = new CreateViewpoint();
        command.getParameters().put("name", "OV");
        command.getParameters().put("stereotype", "OperationalViewpoint");
        run(command, this.root);

        Package viewpoint = only(this.root, Package.class);
        assertTrue(viewpoint.getName().startsWith("OV"));
        assertTrue(viewpoint.isStereotyped("UPDM", "OperationalViewpoint"));
        assertTrue(viewpoint.isStereotyped("UPDM", "Viewpoint"));
    }

    @Test
    public void createOperationalStateAddsStateToTopRegion() throws Exception {
        StateMachine machine;
        try (ITransaction t = this.session.createTransaction("Machine")) {
            machine = this.session.getModel().createStateMachine();
            machine.setTop(this.store.create(Region.class));
            t.commit();
        }
        run(new CreateOperationalState(), machine);

        assertEquals(1, machine.getTop().getSub().size());
        State state = (State) machine.getTop().getSub().get(0);
        assertTrue(state.isStereotyped("UPDM", "OperationalState"));
    }

    @Test
    public void createOperationalParameterOnOperationAndActivity() throws Exception {
        Operation operation;
        Activity activity;
        try (ITransaction t = this.session.createTransaction("Owners")) {
            Class c = this.store.create(Class.class);
            c.setName("Performer");
            c.setOwner(this.root);
            operation = this.session.getModel().createOperation("perform", c, (Stereotype) null);
            activity = this.store.create(Activity.class);
            activity.setName("Act");
            t.commit();
        }
        run(new CreateOperationalParameter(), operation);
        run(new CreateOperationalParameter(), activity);

        Parameter param = operation.getIO().get(0);
        assertTrue(param.isStereotyped("UPDM", "OperationalParameter"));
        // An activity gets the parameter and a node of the same name.
        BehaviorParameter bparam = activity.getParameter().get(0);
        assertTrue(bparam.isStereotyped("UPDM", "OperationalParameter"));
        ActivityParameterNode node = only(activity, ActivityParameterNode.class);
        assertEquals(bparam.getName(), node.getName());
    }

    @Test
    public void createAliasAddsStereotypedNote() throws Exception {
        Class c = createClass("Performer", null);
        run(new CreateAlias(), c);

        Note note = only(c, Note.class);
        assertEquals("Alias", note.getModel().getName());
        assertTrue(note.isStereotyped("UPDM", "Alias"));
    }

    @Test
    public void createOperationalConstraintOnlyOnItsSubjects() throws Exception {
        Class subject = createClass("Performer", "SubjectOfOperationalConstraint");
        Class other = createClass("Other", null);
        run(new CreateOperationalConstraint(), subject);
        run(new CreateOperationalConstraint(), other);

        assertEquals(1, subject.getConstraintDefinition().size());
        assertTrue(subject.getConstraintDefinition().get(0).isStereotyped("UPDM", "OperationalConstraint"));
        assertTrue(other.getConstraintDefinition().isEmpty());
    }

    private Class createClass(String name, String stereotype) throws Exception {
        try (ITransaction t = this.session.createTransaction("Class")) {
            Class c = this.store.create(Class.class);
            c.setName(name);
            c.setOwner(this.root);
            if (stereotype != null) {
                c.addStereotype("UPDM", stereotype);
            }
            t.commit();
            return c;
        }
    }

    private void run(DefaultModuleCommandHandler command, ModelElement selected) {
        List<MObject> selection = Collections.singletonList(selected);
        assertTrue(command.accept(selection, this.module));
        command.actionPerformed(selection, this.module);
    }

    private static <T extends MObject> T only(MObject owner, java.lang.Class<T> metaclass) {
        List<T> found = new ArrayList<>();
        for (MObject o : owner.getCompositionChildren()) {
            if (metaclass.isInstance(o)) {
                found.add(metaclass.cast(o));
            }
        }
        assertEquals(1, found.size());
        return found.get(0);
    }
}
