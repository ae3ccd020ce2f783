package com.garvato.modelio.modaf.example;

import com.garvato.modelio.modaf.api.IMODAFPeerModule;
import com.garvato.modelio.modaf.handlers.command.CreateOperationalParameter;
import com.garvato.modelio.modaf.handlers.command.CreateOperationalState;
import com.garvato.modelio.modaf.handlers.command.CreateOperationalStateDescription;
import com.garvato.modelio.modaf.handlers.command.CreateResourceParameter;
import com.garvato.modelio.modaf.handlers.command.CreateResourceState;
import com.garvato.modelio.modaf.handlers.command.CreateResourceStateMachine;
import com.garvato.modelio.modaf.handlers.command.CreateServiceParameter;
import com.garvato.modelio.modaf.handlers.command.CreateServiceStateMachine;
import com.garvato.modelio.modaf.impl.MODAFModule;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModuleContext;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Region;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Runs the MODAF module as its host does, over the in-memory model of the org.modelio stand-in: the
 * module is created with a module context and started, then each of its eight element commands is
 * run on an element of a small model, the way the host runs a command of the module's menu
 * (offered, then performed on the selection). What each command changed is printed.
 * <p>
 * The module's folder is made in the folder given as first argument (default: a new temporary
 * folder).
 */
public class MODAFExample {

    public static void main(String[] args) throws Exception {
        Path dir = args.length > 0 ? Paths.get(args[0]) : Files.createTempDirectory("modaf-example");
        Files.createDirectories(dir);

        // The host's part: a project model, its session and services, the UPDM profile the module
        // works with, the module's element and its context.
        ModelStore store = new ModelStore();
        MemModelingSession session = new MemModelingSession(store);
        MemModelioServices services = new MemModelioServices(store);
        MODAFModule module;
        Class node;
        Operation deliver;
        Activity supply;
        try (ITransaction t = session.createTransaction("Project")) {
            ModuleComponent updm = store.create(ModuleComponent.class);
            updm.setName("UPDM");
            updm.setVersion("2.1.00");
            createProfile(store, updm);
            ModuleComponent component = store.create(ModuleComponent.class);
            component.setName(IMODAFPeerModule.MODULE_NAME);
            component.setVersion("1.0.00");
            MemModuleContext context = new MemModuleContext(session, services, component, dir.resolve("MODAF"), dir);
            module = new MODAFModule(context);
            services.addModule(module);

            // A small model: a package, a node with an operation, and an activity of the node.
            Package architecture = store.create(Package.class);
            architecture.setName("Architecture");
            node = store.create(Class.class);
            node.setName("Logistics");
            node.setOwner(architecture);
            deliver = session.getModel().createOperation("deliver", node, (Stereotype) null);
            supply = session.getModel().createActivity();
            supply.setName("Supply");
            supply.setOwner(node);
            t.commit();
        }
        module.init();
        module.getLifeCycleHandler().start();
        System.out.println("Started " + module.getName() + " " + module.getVersion());
        session.addModelListener((s, event) -> {
            for (MObject o : event.getCreationEvents()) {
                System.out.println("  created " + describe(o));
            }
        });

        run(module, new CreateOperationalStateDescription(), node);
        run(module, new CreateResourceStateMachine(), node);
        run(module, new CreateServiceStateMachine(), node);
        StateMachine machine = owned(node, StateMachine.class);
        System.out.println("The host gives the new state machine its top region:");
        try (ITransaction t = session.createTransaction("Top region")) {
            machine.setName("Logistics states");
            machine.setTop(store.create(Region.class));
            t.commit();
        }
        run(module, new CreateOperationalState(), machine);
        run(module, new CreateResourceState(), machine);
        run(module, new CreateOperationalParameter(), deliver);
        run(module, new CreateOperationalParameter(), supply);
        run(module, new CreateResourceParameter(), deliver);
        run(module, new CreateServiceParameter(), supply);

        module.getLifeCycleHandler().stop();
    }

    /**
     * Runs the command on the one selected element as the host does, when it is offered and active.
     */
    private static void run(MODAFModule module, DefaultModuleCommandHandler command, ModelElement selected) {
        List<MObject> selection = Collections.singletonList(selected);
        System.out.println(command.getClass().getSimpleName() + " on " + selected.getName() + ", changes:");
        if (command.accept(selection, module) && command.isActiveFor(selection, module)) {
            command.actionPerformed(selection, module);
        } else {
            System.out.println("  not offered");
        }
    }

    /**
     * The last element of that metaclass the owner holds.
     */
    private static <T extends MObject> T owned(MObject owner, java.lang.Class<T> metaclass) {
        T found = null;
        for (MObject o : owner.getCompositionChildren()) {
            if (metaclass.isInstance(o)) {
                found = metaclass.cast(o);
            }
        }
        return found;
    }

    private static String describe(MObject o) {
        StringBuilder s = new StringBuilder(o.getMClass().getName()).append(" '").append(o.getName()).append("'");
        if (o instanceof ModelElement) {
            for (Stereotype st : ((ModelElement) o).getExtension()) {
                s.append(" <<").append(st.getName()).append(">>");
            }
            MObject owner = o.getCompositionOwner();
            if (owner != null) {
                s.append(" in ").append(owner.getMClass().getName()).append(" '").append(owner.getName()).append("'");
            }
        }
        return s.toString();
    }

    /**
     * The part of the UPDM profile the commands use, as the host loads it with the UPDM module: the
     * stereotypes with their base metaclass.
     */
    private static void createProfile(ModelStore store, ModuleComponent updm) {
        Profile profile = store.create(Profile.class);
        profile.setName("UPDM");
        profile.setOwnerModule(updm);
        String[][] stereotypes = {
                { "OperationalStateDescription", "StateMachine" }, { "ResourceStateMachine", "StateMachine" },
                { "ServiceStateMachine", "StateMachine" }, { "OperationalState", "State" },
                { "ResourceState", "State" }, { "OperationalParameter", "Parameter" },
                { "ResourceParameter", "Parameter" }, { "ServiceParameter", "Parameter" } };
        for (String[] st : stereotypes) {
            Stereotype s = store.create(Stereotype.class);
            s.setName(st[0]);
            s.setBaseClassName(st[1]);
            s.setOwner(profile);
        }
    }
}
