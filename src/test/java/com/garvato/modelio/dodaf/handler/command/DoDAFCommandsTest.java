/*
 * Runs the DoDAF module's commands in an in-memory modeling session and checks the elements each
 * command leaves in the model. setUp builds a fresh store and session, deploys and starts the UPDM
 * module, then deploys and starts the DoDAF module, and commits a root package. run() looks up an
 * action by command id, requires accept to take the one-element selection and then performs the
 * action. createClass and only() build fixtures in committed transactions and pick the single
 * child of a metaclass. The trustline test answers the command's dialog from a timer on the
 * default display, and the matrix test calls its query and accessor directly.
 */
package com.garvato.modelio.dodaf.handler.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.dodaf.handler.matrices.systemexchange.ContextAccessor;
import com.garvato.modelio.dodaf.handler.matrices.systemexchange.XQuery;
import com.garvato.modelio.dodaf.impl.DoDAFModule;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModuleDeployer;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.ui.text.TextWrapperForIElement;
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
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The DoDAF module's commands, deployed with the UPDM module from their folders and run as the host
 * runs them on a selected element of a project in memory: each creates the element it says, with its
 * UPDM stereotype, where it says.
 */
public class DoDAFCommandsTest {
    /**
     * Its root directory is handed to the module deployer.
     */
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
        MemModuleDeployer deployer = new MemModuleDeployer(this.session, services, this.folder.getRoot().toPath());
        // The stereotypes every test checks are under the UPDM name, so that module is deployed
        // and started first; its module object is not kept.
        deployer.deploy(moduleFolder("src/main/later-module/UPDM")).getLifeCycleHandler().start();
        // The cast requires the deployed DODAF folder to yield a DoDAFModule, on which run() looks
        // up the actions.
        this.module = (DoDAFModule) deployer.deploy(moduleFolder("src/main/later-module/DODAF"));
        this.module.getLifeCycleHandler().start();
        // The root package is created and named in a committed transaction; the commands later add
        // their elements under it.
        try (ITransaction t = this.session.createTransaction("Project")) {
            this.root = this.store.create(Package.class);
            this.root.setName("Architecture");
            t.commit();
        }
    }

    /** The module folder, from the project root or from the bundle module (Maven's basedir). */
    private static Path moduleFolder(String path) {
        // Tries the working directory and then its parent, so src/main/later-module/UPDM resolves
        // from the project root or as ../src/main/later-module/UPDM from a sub-module; the first
        // existing folder is used.
        for (String base : new String[] { ".", ".." }) {
            if (Files.isDirectory(Paths.get(base, path))) {
                return Paths.get(base, path);
            }
        }
        // Setup fails at once when neither base holds the folder.
        throw new IllegalStateException("module folder not found: " + path);
    }

    @Test
    public void createViewpointAddsStereotypedPackage() {
        run("CreateViewpointOV", this.root);

        // only() asserts that the command made exactly one package under the root.
        Package viewpoint = only(this.root, Package.class);
        assertTrue(viewpoint.getName().startsWith("Operational Viewpoint"));
        assertTrue(viewpoint.isStereotyped("UPDM", "Operational Viewpoint"));
        // The package carries both the specific viewpoint stereotype and the general Viewpoint
        // one.
        assertTrue(viewpoint.isStereotyped("UPDM", "Viewpoint"));
    }

    @Test
    public void createOperationalStateAddsStateToTopRegion() throws Exception {
        StateMachine machine;
        try (ITransaction t = this.session.createTransaction("Machine")) {
            machine = this.session.getModel().createStateMachine();
            // The machine gets its top region before the command runs, because the test expects
            // the state to appear in that region.
            machine.setTop(this.store.create(Region.class));
            t.commit();
        }
        run("CreateOperationalState", machine);

        // The command adds exactly one sub-element to the top region, and that element must be a
        // State.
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
            // The null stereotype is cast so that the call resolves to the overload taking a
            // Stereotype.
            operation = this.session.getModel().createOperation("perform", c, (Stereotype) null);
            activity = this.store.create(Activity.class);
            activity.setName("Act");
            t.commit();
        }
        run("CreateOperationalParameter", operation);
        run("CreateOperationalParameter", activity);

        // An operation keeps the new parameter in its IO list.
        Parameter param = operation.getIO().get(0);
        assertTrue(param.isStereotyped("UPDM", "OperationalParameter"));
        // An activity gets the parameter and a node of the same name.
        BehaviorParameter bparam = activity.getParameter().get(0);
        assertTrue(bparam.isStereotyped("UPDM", "OperationalParameter"));
        // The node is looked up among the activity's composition children, and it must be the only
        // one of its kind there.
        ActivityParameterNode node = only(activity, ActivityParameterNode.class);
        assertEquals(bparam.getName(), node.getName());
    }

    @Test
    public void createAliasAddsStereotypedNote() throws Exception {
        Class c = createClass("Performer", null);
        run("CreateAlias", c);

        Note note = only(c, Note.class);
        // The note's type is the one named Alias.
        assertEquals("Alias", note.getModel().getName());
        assertTrue(note.isStereotyped("UPDM", "Alias"));
    }

    @Test
    public void createOperationalConstraintOnlyOnItsSubjects() throws Exception {
        Class subject = createClass("Performer", "SubjectOfOperationalConstraint");
        Class other = createClass("Other", null);
        // Both runs pass accept, yet only the class stereotyped SubjectOfOperationalConstraint
        // receives a constraint.
        run("CreateOperationalConstraint", subject);
        run("CreateOperationalConstraint", other);

        assertEquals(1, subject.getConstraintDefinition().size());
        assertTrue(subject.getConstraintDefinition().get(0).isStereotyped("UPDM", "OperationalConstraint"));
        assertTrue(other.getConstraintDefinition().isEmpty());
    }

    /**
     * A link command asks for the other end in its dialog: once the user has picked an element the
     * filter accepts, OK is enabled and the stereotyped dependency is made.
     */
    @Test
    public void createTrustlineLinksThePickedNode() throws Exception {
        Class performer = createClass("Performer", null);
        Class node = createClass("Headquarters", "Node");
        // The default display is used so that the timer fires inside the event loop that runs
        // while the command's dialog is open.
        Display display = Display.getDefault();
        // The array lets the timer lambda record whether OK was enabled.
        boolean[] okEnabled = new boolean[1];
        // After 100 ms, while run() below waits on the dialog, the timer acts on each open shell
        // whose data is a Dialog.
        display.timerExec(100, () -> {
            for (Shell shell : display.getShells()) {
                if (shell.getData() instanceof Dialog) {
                    // The read-only text field gets a mouse-down, and then pick delivers the node
                    // as the chosen element.
                    Text field = find(shell, Text.class, t -> (t.getStyle() & SWT.READ_ONLY) != 0);
                    field.notifyListeners(SWT.MouseDown, new Event());
                    TextWrapperForIElement.pick(node);
                    Button ok = find(shell, Button.class, b -> IDialogConstants.OK_LABEL.equals(b.getText()));
                    // OK's state is recorded before it is pressed, so the test can check that the
                    // filter accepted the node.
                    okEnabled[0] = ok.isEnabled();
                    // Selecting OK ends the dialog, after which the command creates the dependency
                    // checked below.
                    ok.notifyListeners(SWT.Selection, new Event());
                }
            }
        });
        run("CreateTrustline", performer);

        assertTrue(okEnabled[0]);
        assertEquals(1, performer.getDependsOnDependency().size());
        Dependency link = performer.getDependsOnDependency().get(0);
        // The dependency goes from the performer to the very node that was picked.
        assertSame(node, link.getDependsOn());
        assertTrue(link.isStereotyped("UPDM", "Trustline"));
    }

    /** Each column of the system exchange matrix's query shows its value; all but the connector are editable. */
    @Test
    public void systemExchangeMatrixAccessorKnowsTheColumnsOfItsQuery() throws Exception {
        Class track = createClass("Track", null);
        Class radar = createClass("Radar", null);
        Class console = createClass("Console", null);
        InformationFlow flow;
        try (ITransaction t = this.session.createTransaction("Flow")) {
            // The flow conveys Track from Radar to Console, which gives each column a distinct
            // value.
            flow = this.store.create(InformationFlow.class);
            flow.getConveyed().add(track);
            flow.getInformationSource().add(radar);
            flow.getInformationTarget().add(console);
            t.commit();
        }
        // The accessor and the query are both built with null; the columns come from
        // execute().getContent().
        ContextAccessor accessor = new ContextAccessor(null);
        List<String> cells = new ArrayList<>();
        for (Object column : new XQuery(null).execute().getContent()) {
            // Each cell is rendered as value/editable, for example Track/true for the conveyed
            // column.
            cells.add(accessor.getVal(column, flow, null) + "/" + accessor.isEditable(column, flow, null));
        }
        // The four columns come in query order: conveyed, source, connector and target; the
        // connector column shows an empty value and is not editable.
        assertEquals(Arrays.asList("Track/true", "Radar/true", "/false", "Console/true"), cells);
    }

    /**
     * Searches nested composites depth first and returns the first match, or null when there is
     * none.
     */
    private static <T extends Control> T find(Composite parent, java.lang.Class<T> type, Predicate<T> test) {
        for (Control c : parent.getChildren()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            // A composite that did not match is still searched below.
            if (c instanceof Composite) {
                T found = find((Composite) c, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Class createClass(String name, String stereotype) throws Exception {
        try (ITransaction t = this.session.createTransaction("Class")) {
            Class c = this.store.create(Class.class);
            c.setName(name);
            c.setOwner(this.root);
            // A null stereotype leaves the class plain; otherwise the class is stereotyped under
            // UPDM.
            if (stereotype != null) {
                c.addStereotype("UPDM", stereotype);
            }
            t.commit();
            return c;
        }
    }

    /**
     * Runs the command the module's descriptor declares under that id, as the host does.
     */
    private void run(String command, ModelElement selected) {
        List<MObject> selection = Collections.singletonList(selected);
        IModuleAction action = MemModuleDeployer.getAction(this.module, command);
        // The test fails here if the command rejects the selection, before the command runs.
        assertTrue(action.accept(selection));
        action.actionPerformed(selection);
    }

    private static <T extends MObject> T only(MObject owner, java.lang.Class<T> metaclass) {
        List<T> found = new ArrayList<>();
        // Only direct composition children are scanned, not deeper ones.
        for (MObject o : owner.getCompositionChildren()) {
            if (metaclass.isInstance(o)) {
                found.add(metaclass.cast(o));
            }
        }
        // Zero matches, or more than one, fail the test.
        assertEquals(1, found.size());
        return found.get(0);
    }
}
