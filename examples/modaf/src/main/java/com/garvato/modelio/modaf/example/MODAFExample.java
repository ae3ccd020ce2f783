package com.garvato.modelio.modaf.example;

import com.garvato.modelio.modaf.impl.MODAFModule;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModuleDeployer;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.commands.ActionLocation;
import org.modelio.api.module.commands.IModuleAction;
import org.modelio.api.module.propertiesPage.ElementFormPropertyPanel;
import org.modelio.metamodel.mda.Project;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Region;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Instance;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Runs the MODAF module as its host does, over the in-memory model of the org.modelio stand-in: the
 * UPDM and MODAF modules are deployed from their folders (their descriptors' profiles, commands,
 * tools and property page) and started, the MODAF module is selected in the project (its initial
 * model is applied), then each of its eight element commands is run on an element of a small model,
 * the way the host runs a command of the module's menu (offered, then performed on the selection),
 * and its property page is shown for a UPDM element. What each step changed is printed.
 * <p>
 * Arguments: the project's folder (default: a new temporary folder), the UPDM and the MODAF
 * modules' folders (default: their folders in this repository).
 */
public class MODAFExample {

    public static void main(String[] args) throws Exception {
        Path dir = args.length > 0 ? Paths.get(args[0]) : Files.createTempDirectory("modaf-example");
        Path updmFolder = Paths.get(args.length > 1 ? args[1] : "src/main/later-module/UPDM");
        Path modafFolder = Paths.get(args.length > 2 ? args[2] : "src/main/later-module/MODAF");
        Files.createDirectories(dir);
        Display display = Display.getDefault();

        // The host's part: a project and its model root, its session and services, and the two
        // modules deployed from their folders and started.
        ModelStore store = new ModelStore();
        MemModelingSession session = new MemModelingSession(store);
        MemModelioServices services = new MemModelioServices(store);
        Package architecture;
        try (ITransaction t = session.createTransaction("Project")) {
            Project project = store.create(Project.class);
            project.setName("Defence");
            architecture = store.create(Package.class);
            architecture.setName("Architecture");
            project.getModel().add(architecture);
            t.commit();
        }
        MemModuleDeployer deployer = new MemModuleDeployer(session, services, dir);
        deployer.deploy(updmFolder).getLifeCycleHandler().start();
        MODAFModule module = (MODAFModule) deployer.deploy(modafFolder);
        module.getLifeCycleHandler().start();
        System.out.println("Started " + module.getName() + " " + module.getVersion() + ": "
                + module.getRegisteredActions(ActionLocation.contextualpopup).size() + " commands, "
                + deployer.getPropertyPages().size() + " property page(s)");

        System.out.println("The module is selected in the project: its initial model is applied.");
        module.getLifeCycleHandler().select();
        while (display.readAndDispatch()) {
            // the pattern is applied on the user interface thread
        }
        Package framework = (Package) architecture.getCompositionChildren().get(0);
        for (MObject viewpoint : framework.getCompositionChildren()) {
            System.out.println("  " + describe(viewpoint) + ", " + viewpoint.getCompositionChildren().size() + " views");
        }

        // A small model: a node with an operation and an activity, and a project.
        Class node;
        Operation deliver;
        Activity supply;
        Instance upgrade;
        try (ITransaction t = session.createTransaction("Model")) {
            node = session.getModel().createClass("Logistics", architecture, "UPDM", "Node");
            deliver = session.getModel().createOperation("deliver", node, (Stereotype) null);
            supply = session.getModel().createActivity();
            supply.setName("Supply");
            supply.setOwner(node);
            upgrade = store.create(Instance.class);
            upgrade.setName("Upgrade");
            upgrade.setOwner(architecture);
            upgrade.addStereotype("UPDM", "ActualProject");
            t.commit();
        }
        session.addModelListener((s, event) -> {
            for (MObject o : event.getCreationEvents()) {
                System.out.println("  created " + describe(o));
            }
        });

        run(module, "CreateOperationalStateDescription", node);
        run(module, "CreateResourceStateMachine", node);
        run(module, "CreateServiceStateMachine", node);
        StateMachine machine = owned(node, StateMachine.class);
        System.out.println("The host gives the new state machine its top region:");
        try (ITransaction t = session.createTransaction("Top region")) {
            machine.setName("Logistics states");
            machine.setTop(store.create(Region.class));
            t.commit();
        }
        run(module, "CreateOperationalState", machine);
        run(module, "CreateResourceState", machine);
        run(module, "CreateOperationalParameter", deliver);
        run(module, "CreateOperationalParameter", supply);
        run(module, "CreateResourceParameter", deliver);
        run(module, "CreateServiceParameter", supply);

        System.out.println("Property page of " + upgrade.getName() + ":");
        Shell shell = new Shell(display);
        ElementFormPropertyPanel panel = (ElementFormPropertyPanel) deployer.getPropertyPages().get(0);
        System.out.println("  relevant: " + panel.isRelevantFor(upgrade));
        panel.createPanel(shell);
        panel.setInput(upgrade);
        printFields((Composite) shell.getChildren()[0]);
        shell.dispose();

        module.getLifeCycleHandler().stop();
    }

    /**
     * Runs the module's command on the one selected element as the host does, when it is offered and
     * active.
     */
    private static void run(IModule module, String command, ModelElement selected) {
        List<MObject> selection = Collections.singletonList(selected);
        System.out.println(command + " on " + selected.getName() + ", changes:");
        IModuleAction action = MemModuleDeployer.getAction(module, command);
        if (action.accept(selection) && action.isActiveFor(selection)) {
            action.actionPerformed(selection);
        } else {
            System.out.println("  not offered");
        }
    }

    /**
     * Prints the label of each field the page shows, with the kind of its control.
     */
    private static void printFields(Composite parent) {
        for (Control c : parent.getChildren()) {
            if (c instanceof Label && c.getParent().getChildren().length > 1 && c.getParent().getChildren()[0] == c) {
                System.out.println("  field '" + ((Label) c).getText() + "': " + c.getParent().getChildren()[1].getClass().getSimpleName());
            } else if (c instanceof Composite) {
                printFields((Composite) c);
            }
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
}
