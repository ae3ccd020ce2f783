package com.garvato.modelio.dodaf.example;

import com.garvato.modelio.dodaf.api.IDoDAFPeerModule;
import com.garvato.modelio.dodaf.handler.command.CreateOperationalParameter;
import com.garvato.modelio.dodaf.handler.command.CreateOperationalState;
import com.garvato.modelio.dodaf.handler.command.CreateOperationalStateDescription;
import com.garvato.modelio.dodaf.handler.command.CreateView;
import com.garvato.modelio.dodaf.handler.command.CreateViewpoint;
import com.garvato.modelio.dodaf.handler.command.annotations.CreateAlias;
import com.garvato.modelio.dodaf.handler.command.constraints.CreateOperationalConstraint;
import com.garvato.modelio.dodaf.impl.DoDAFModule;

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
import org.modelio.metamodel.uml.behavior.stateMachineModel.Region;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Runs the DoDAF module as its host does, over the in-memory model of the org.modelio stand-in: the
 * module is created with a module context and started, then its element, note and constraint
 * commands are run on the elements of a small model, each the way the host runs a command of the
 * module's menu (offered, then performed on the selection). What each command changed is printed.
 * <p>
 * The module's folder is made in the folder given as first argument (default: a new temporary
 * folder).
 */
public class DoDAFExample {

    public static void main(String[] args) throws Exception {
        Path dir = args.length > 0 ? Paths.get(args[0]) : Files.createTempDirectory("dodaf-example");
        Files.createDirectories(dir);

        // The host's part: a project model, its session and services, the UPDM profile the module
        // works with, the module's element and its context.
        ModelStore store = new ModelStore();
        MemModelingSession session = new MemModelingSession(store);
        MemModelioServices services = new MemModelioServices(store);
        DoDAFModule module;
        Package architecture;
        Class performer;
        Operation perform;
        try (ITransaction t = session.createTransaction("Project")) {
            ModuleComponent updm = store.create(ModuleComponent.class);
            updm.setName("UPDM");
            updm.setVersion("2.1.00");
            createProfile(store, updm);
            ModuleComponent component = store.create(ModuleComponent.class);
            component.setName(IDoDAFPeerModule.MODULE_NAME);
            component.setVersion("1.0.00");
            MemModuleContext context = new MemModuleContext(session, services, component, dir.resolve("DODAF"), dir);
            module = new DoDAFModule(context);
            services.addModule(module);

            // A small model: a package, a performer subject of operational constraints, and its
            // operation.
            architecture = store.create(Package.class);
            architecture.setName("Architecture");
            performer = session.getModel().createClass("Performer", architecture, "UPDM", "SubjectOfOperationalConstraint");
            perform = session.getModel().createOperation("perform", performer, (Stereotype) null);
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

        CreateViewpoint viewpoint = new CreateViewpoint();
        viewpoint.getParameters().put("name", "OV");
        viewpoint.getParameters().put("stereotype", "OperationalViewpoint");
        run(module, viewpoint, architecture);
        Package ov = owned(architecture, Package.class);

        CreateView view = new CreateView();
        view.getParameters().put("name", "OV-5");
        view.getParameters().put("stereotype", "OperationalActivityModel");
        run(module, view, ov);

        run(module, new CreateOperationalStateDescription(), performer);
        StateMachine description = owned(performer, StateMachine.class);
        System.out.println("The host gives the new state machine its top region:");
        try (ITransaction t = session.createTransaction("Top region")) {
            description.setName("Performer states");
            Region top = store.create(Region.class);
            description.setTop(top);
            t.commit();
        }
        run(module, new CreateOperationalState(), description);
        run(module, new CreateOperationalParameter(), perform);
        run(module, new CreateAlias(), performer);
        run(module, new CreateOperationalConstraint(), performer);

        module.getLifeCycleHandler().stop();
    }

    /**
     * Runs the command on the one selected element as the host does, when it is offered and active.
     */
    private static void run(DoDAFModule module, DefaultModuleCommandHandler command, ModelElement selected) {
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
     * The part of the UPDM profile the commands run here use, as the host loads it with the UPDM
     * module: the stereotypes with their base metaclass, and the Alias note type.
     */
    private static void createProfile(ModelStore store, ModuleComponent updm) {
        Profile profile = store.create(Profile.class);
        profile.setName("UPDM");
        profile.setOwnerModule(updm);
        String[][] stereotypes = {
                { "Viewpoint", "Package" }, { "OperationalViewpoint", "Package" },
                { "View", "Package" }, { "OperationalActivityModel", "Package" },
                { "SubjectOfOperationalConstraint", "Class" },
                { "OperationalStateDescription", "StateMachine" }, { "OperationalState", "State" },
                { "OperationalParameter", "Parameter" }, { "OperationalConstraint", "Constraint" },
                { "Alias", "Note" }, { "UPDMElement", "ModelElement" } };
        for (String[] st : stereotypes) {
            Stereotype s = store.create(Stereotype.class);
            s.setName(st[0]);
            s.setBaseClassName(st[1]);
            s.setOwner(profile);
            if (st[0].equals("UPDMElement")) {
                NoteType alias = store.create(NoteType.class);
                alias.setName("Alias");
                alias.setOwnerStereotype(s);
            }
        }
    }
}
