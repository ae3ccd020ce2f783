package com.garvato.modelio.dodaf.example;

import com.garvato.modelio.dodaf.impl.DoDAFModule;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.diagram.ContributorCategory;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModuleDeployer;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.commands.ActionLocation;
import org.modelio.api.module.commands.IModuleAction;
import org.modelio.api.module.propertiesPage.ElementFormPropertyPanel;
import org.modelio.api.ui.diagramcreation.IDiagramWizardContributor;
import org.modelio.api.ui.text.TextWrapperForIElement;
import org.modelio.metamodel.mda.Project;
import org.modelio.metamodel.mem.ModelStore;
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
 * Runs the DoDAF module as its host does, over the in-memory model of the org.modelio stand-in: the
 * UPDM and DoDAF modules are deployed from their folders (their descriptors' profiles, commands,
 * tools and property pages) and started, the DoDAF module is selected in the project (its initial
 * model is applied), then commands of its menu are run on the elements of a small model (offered,
 * then performed on the selection; a link command's dialog is answered by picking its other end),
 * a diagram is made by its diagram wizard, and its property page is shown for a UPDM element. What each step changed is printed.
 * <p>
 * Arguments: the project's folder (default: a new temporary folder), the UPDM and the DoDAF
 * modules' folders (default: their folders in this repository).
 */
public class DoDAFExample {

    public static void main(String[] args) throws Exception {
        Path dir = args.length > 0 ? Paths.get(args[0]) : Files.createTempDirectory("dodaf-example");
        Path updmFolder = Paths.get(args.length > 1 ? args[1] : "src/main/later-module/UPDM");
        Path dodafFolder = Paths.get(args.length > 2 ? args[2] : "src/main/later-module/DODAF");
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
            project.setName("Enterprise");
            architecture = store.create(Package.class);
            architecture.setName("Architecture");
            project.getModel().add(architecture);
            t.commit();
        }
        MemModuleDeployer deployer = new MemModuleDeployer(session, services, dir);
        deployer.deploy(updmFolder).getLifeCycleHandler().start();
        DoDAFModule module = (DoDAFModule) deployer.deploy(dodafFolder);
        module.getLifeCycleHandler().start();
        System.out.println("Started " + module.getName() + " " + module.getVersion() + ": "
                + module.getRegisteredActions(ActionLocation.contextualpopup).size() + " commands, "
                + deployer.getPropertyPages().size() + " property page(s), palette of OV-6c: "
                + ((PaletteContainer) deployer.getPalette("OperationalEventTraceDiagram").getChildren().get(0)).getChildren().size() + " tools");

        System.out.println("The module is selected in the project: its initial model is applied.");
        module.getLifeCycleHandler().select();
        while (display.readAndDispatch()) {
            // the pattern is applied on the user interface thread
        }
        Package framework = (Package) architecture.getCompositionChildren().get(0);
        for (MObject viewpoint : framework.getCompositionChildren()) {
            System.out.println("  " + describe(viewpoint) + ", " + viewpoint.getCompositionChildren().size() + " views");
        }

        // A small model: a performer subject of operational constraints with its operation, a node,
        // and a project.
        Class performer;
        Class node;
        Operation perform;
        Instance migration;
        try (ITransaction t = session.createTransaction("Model")) {
            performer = session.getModel().createClass("Performer", architecture, "UPDM", "SubjectOfOperationalConstraint");
            perform = session.getModel().createOperation("perform", performer, (Stereotype) null);
            node = session.getModel().createClass("Headquarters", architecture, "UPDM", "Node");
            migration = store.create(Instance.class);
            migration.setName("Migration");
            migration.setOwner(architecture);
            migration.addStereotype("UPDM", "ActualProject");
            t.commit();
        }
        session.addModelListener((s, event) -> {
            for (MObject o : event.getCreationEvents()) {
                System.out.println("  created " + describe(o));
            }
        });

        Package ov = (Package) framework.getCompositionChildren().get(3);
        run(module, "CreateViewOV5b", ov);
        run(module, "CreateOperationalStateDescription", performer);
        StateMachine description = owned(performer, StateMachine.class);
        System.out.println("The host gives the new state machine its top region:");
        try (ITransaction t = session.createTransaction("Top region")) {
            description.setName("Performer states");
            description.setTop(store.create(Region.class));
            t.commit();
        }
        run(module, "CreateOperationalState", description);
        run(module, "CreateOperationalParameter", perform);
        run(module, "CreateAlias", performer);
        run(module, "CreateOperationalConstraint", performer);

        // The link command asks for the other end: the user clicks the dialog's field, picks the
        // node, and presses OK.
        display.timerExec(200, () -> answer(display, node));
        run(module, "CreateTrustline", performer);

        // The diagram wizard: the user picks the DoDAF diagram to create in a package.
        MemModelioServices.MemDiagramService diagrams = (MemModelioServices.MemDiagramService) services.getDiagramService();
        for (IDiagramWizardContributor wizard : diagrams.getDiagramContributors(new ContributorCategory("DODAF", null, null))) {
            if (wizard.getLabel().startsWith("OV-6b") && wizard.accept(architecture)) {
                System.out.println("Diagram wizard '" + wizard.getLabel() + "' in " + architecture.getName() + ", changes:");
                try (ITransaction t = session.createTransaction("Create diagram")) {
                    wizard.actionPerformed(architecture, "Performer lifecycle", "");
                    t.commit();
                }
            }
        }

        System.out.println("Property page of " + migration.getName() + ":");
        Shell shell = new Shell(display);
        ElementFormPropertyPanel panel = (ElementFormPropertyPanel) deployer.getPropertyPages().get(0);
        System.out.println("  relevant: " + panel.isRelevantFor(migration));
        panel.createPanel(shell);
        panel.setInput(migration);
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
     * Answers the open dialog as its user: clicks its element field, picks the element, presses OK.
     */
    private static void answer(Display display, MObject picked) {
        for (Shell s : display.getShells()) {
            if (s.getData() instanceof Dialog) {
                Text field = find(s, Text.class, c -> (c.getStyle() & SWT.READ_ONLY) != 0);
                field.notifyListeners(SWT.MouseDown, new Event());
                TextWrapperForIElement.pick(picked);
                Button ok = find(s, Button.class, b -> IDialogConstants.OK_LABEL.equals(b.getText()));
                System.out.println("  picked " + field.getText() + ", OK enabled: " + ok.isEnabled());
                ok.notifyListeners(SWT.Selection, new Event());
            }
        }
    }

    private static <T extends Control> T find(Composite parent, java.lang.Class<T> type, java.util.function.Predicate<T> test) {
        for (Control c : parent.getChildren()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Composite) {
                T found = find((Composite) c, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
