/*
 * Checks that the explorer's creation commands create their elements under the selected owner.
 * Each test opens a fresh project base in a temporary folder, with the default-visibility
 * preference written and a diagram root present. The popup test reads the popup menus and the
 * plugin.xml handler bindings, then builds one owner per metaclass. For every command in each
 * owner's menu, it creates a handler reflectively and calls create in a transaction of its own.
 * Failures are collected rather than stopping at the first. The other tests drive execute through
 * a subclass that fixes the selection, with and without the session registered with the Explorer.
 */
package com.garvato.modelio.explorer.popup.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.api.model.bpmn.IBpmnBoundaryEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnFlowElement;
import com.garvato.modelio.api.model.bpmn.IBpmnLane;
import com.garvato.modelio.api.model.bpmn.IBpmnLaneSet;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.factory.IModelFactory;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.explorer.plugin.Explorer;
import com.garvato.modelio.ui.menu.contextual.CommandModel;
import com.garvato.modelio.ui.menu.contextual.ContextMenuModel;
import com.garvato.modelio.ui.menu.contextual.ItemModel;
import com.garvato.modelio.ui.menu.contextual.MenuModel;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Each entry of the explorer's creation popup, run through the handler that the program's plugin.xml binds to
 * its command, creates its element under the selected owner.
 */
public class CreateHandlersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by openProject and closed by closeProject; the helpers open their transactions on it.
     */
    private ModelingSession session;

    @BeforeClass
    public static void loadCore() throws Exception {
        // Runs once for the class, before any session is created.
        LibModelio.start();
    }

    @Before
    public void openProject() throws Exception {
        File dir = this.tmp.newFolder("shop");
        // Writes a new project base file that the session opens next.
        new OfpFile(new File(dir, "shop.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(dir, "shop.ofp");
        // The program writes this preference when it opens a project (core.app.O).
        this.session.getProjectPropertiesService().writeProperty("Modelio", "Preferences.Attribute.DefaultVisibility", "PUBLIC");
        IProject project = this.session.getModel().getProject();
        // The root is only made when the base lacks one, and its transaction is committed before
        // any test runs.
        if (project.getDiagramRoot() == null) {
            // Diagrams are created in the project's diagram root, which a project base holds.
            ITransaction t = this.session.createTransaction("diagram root");
            project.setDiagramRoot((IDiagramContainer) this.session.getModelFactory().createElement("DiagramContainer"));
            this.session.commit(t);
        }
    }

    @After
    public void closeProject() {
        this.session.close();
    }

    /**
     * @return the handler class of each command, from the program's plugin.xml.
     */
    private static Map<String, String> readHandlers() throws Exception {
        // Maps a commandId to a handler class name; if two handlers share a commandId, the later
        // one overwrites the earlier.
        Map<String, String> handlers = new HashMap<>();
        try (InputStream in = CreateHandlersTest.class.getResourceAsStream("/plugin.xml")) {
            // A missing resource yields a null stream, which try-with-resources accepts without
            // closing, so this assertion fails before parsing.
            assertNotNull("plugin.xml is not on the class path", in);
            // getElementsByTagName matches handler elements at any depth of the document.
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("handler");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element handler = (Element) nodes.item(i);
                // An absent attribute comes back as an empty string, not null.
                handlers.put(handler.getAttribute("commandId"), handler.getAttribute("class"));
            }
        }
        return handlers;
    }

    /**
     * Walks the menu tree depth-first, appending commands in menu order and descending into
     * submenus; other item kinds are skipped.
     */
    private static void collectCommands(List<ItemModel> items, List<CommandModel> commands) {
        for (ItemModel item : items) {
            if (item instanceof CommandModel) {
                commands.add((CommandModel) item);
            } else if (item instanceof MenuModel) {
                collectCommands(((MenuModel) item).getItems(), commands);
            }
        }
    }

    /**
     * True when the element is owned (directly or not) by the owner, or is a diagram of such an
     * element, or a BPMN element put in the owner lane or attached to the owner activity.
     */
    private static boolean isUnder(IElement element, IElement owner) {
        // A diagram is judged by its origin, through the same test recursively.
        if (element instanceof IAbstractDiagram && isUnder(((IAbstractDiagram) element).getOrigin(), owner)) {
            return true;
        }
        // getLane is a collection, so a flow element counts when any of its lanes is the owner.
        if (element instanceof IBpmnFlowElement && ((IBpmnFlowElement) element).getLane().contains(owner)) {
            return true;
        }
        if (element instanceof IBpmnLane) {
            IBpmnLaneSet laneSet = ((IBpmnLane) element).getLaneSet();
            // A lane counts when its lane set belongs to the owner process or sits in the owner
            // lane.
            if (owner.equals(laneSet.getProcess()) || owner.equals(laneSet.getParentLane())) {
                return true;
            }
        }
        if (element instanceof IBpmnBoundaryEvent && owner.equals(((IBpmnBoundaryEvent) element).getAttachedToRef())) {
            return true;
        }
        // The walk starts at the element's composition owner, so an element is not counted as
        // under itself.
        for (IElement e = element.getCompositionOwner(); e != null; e = e.getCompositionOwner()) {
            if (e.equals(owner)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The owners for the popup-menus, one element of each metaclass.
     */
    private Map<String, IElement> makeOwners() {
        // Creates model elements, so callers must run it inside an open transaction.
        IModelFactory f = this.session.getModelFactory();
        // Insertion order is kept so the owners, and the failure lines, come out in the order
        // listed here.
        Map<String, IElement> owners = new LinkedHashMap<>();
        IElement root = this.session.getModel().getRoot();
        // Keys are owner metaclass names, used later to look up each owner's popup menu.
        owners.put("Package", f.createElement("Package", root, "OwnedElement"));
        IElement clazz = f.createElement("Class", root, "OwnedElement");
        owners.put("Class", clazz);
        owners.put("Interface", f.createElement("Interface", root, "OwnedElement"));
        owners.put("Component", f.createElement("Component", root, "OwnedElement"));
        owners.put("Enumeration", f.createElement("Enumeration", root, "OwnedElement"));
        owners.put("Operation", f.createElement("Operation", clazz, "Part"));
        // This second class is only the far end of the association and gets no key of its own.
        IElement other = f.createElement("Class", root, "OwnedElement");
        owners.put("Association", f.createAssociation((com.garvato.modelio.api.model.uml.statik.IClassifier) clazz,
                (com.garvato.modelio.api.model.uml.statik.IClassifier) other, "link"));
        // The state machine is a behavior of the class; its Region, in the Top role, holds the
        // State owner and is not tested itself.
        IElement machine = f.createElement("StateMachine", clazz, "OwnedBehavior");
        IElement top = f.createElement("Region", machine, "Top");
        owners.put("StateMachine", machine);
        IElement state = f.createElement("State", top, "Sub");
        owners.put("State", state);
        // BPMN chain: behavior, then process, then lane set, then lane, with a task placed as a
        // flow element of the process.
        IElement behavior = f.createElement("BpmnBehavior", root, "OwnedBehavior");
        IElement process = f.createElement("BpmnProcess", behavior, "RootElement");
        owners.put("BpmnProcess", process);
        IElement laneSet = f.createElement("BpmnLaneSet", process, "LaneSet");
        owners.put("BpmnLane", f.createElement("BpmnLane", laneSet, "Lane"));
        owners.put("BpmnTask", f.createElement("BpmnTask", process, "FlowElement"));
        return owners;
    }

    @Test
    public void eachPopupEntryCreatesItsElementUnderTheSelectedOwner() throws Exception {
        // getBundle throws MissingResourceException if the menu label bundle is absent from the
        // class path.
        URL popups = getClass().getResource("/res/explorer-create-popups.xml");
        ContextMenuModel menus = new ContextMenuModel(popups, ResourceBundle.getBundle("explorer-create-menus"));
        Map<String, String> handlers = readHandlers();

        // The owners are committed before any command runs, so a failing command's rollback cannot
        // remove them.
        ITransaction t = this.session.createTransaction("owners");
        Map<String, IElement> owners = makeOwners();
        this.session.commit(t);

        List<String> failures = new ArrayList<>();
        int created = 0;
        for (Map.Entry<String, IElement> owner : owners.entrySet()) {
            List<CommandModel> commands = new ArrayList<>();
            // Menu items are looked up by the owner's metaclass key, passing null as the second
            // argument.
            collectCommands(menus.getItems(owner.getKey(), null), commands);
            for (CommandModel command : commands) {
                String handlerClass = handlers.get(command.getId());
                // A command without a binding fails the whole test at once, rather than being
                // recorded.
                assertNotNull("no handler for " + command.getId() + " in plugin.xml", handlerClass);
                // These two reach the workbench's core context (O) while creating: they need the started program.
                if (handlerClass.endsWith(".CreateAssociationHandler") || handlerClass.endsWith(".CreateProtocolStateMachineHandler")) {
                    continue;
                }
                // Each command gets a fresh handler, so field values set for one command cannot
                // carry into the next; a class that is not an AbstractCreateHandler aborts the
                // test here, outside the try.
                AbstractCreateHandler handler = (AbstractCreateHandler) Class.forName(handlerClass).getDeclaredConstructor().newInstance();
                // The command's parameters go straight into the handler's fields, so create runs
                // without an execution event.
                handler.metaclass = command.getParameters().get("metaclass");
                handler.dependency = command.getParameters().get("dependency");
                handler.stereotype = command.getParameters().get("stereotype");

                String what = owner.getKey() + " / " + command.getLabel() + " (" + handlerClass + ")";
                // The transaction is named after the case; it is committed on success and rolled
                // back on any exception or Error.
                ITransaction c = this.session.createTransaction(what);
                try {
                    IElement element = handler.create(owner.getValue(), this.session);
                    this.session.commit(c);
                    // A null result or an element outside the owner is recorded with its
                    // description.
                    if (element == null || !isUnder(element, owner.getValue())) {
                        failures.add(what + ": " + element + " is not under the owner");
                    } else if (handler.metaclass != null && !element.getMetaclassName().equals(handler.metaclass)
                            && !(element instanceof com.garvato.modelio.api.model.uml.statik.IAssociationEnd)) {
                        failures.add(what + ": made a " + element.getMetaclassName());
                    }
                    // Counts each create that returned, including those recorded as misplaced or
                    // of the wrong metaclass.
                    created++;
                } catch (Exception | Error e) {
                    this.session.rollback(c);
                    failures.add(what + ": " + e);
                }
            }
        }
        // The message lists every failure, one per line.
        assertEquals(String.join("\n", failures), 0, failures.size());
        // Requires at least 21 creations, so empty menus or skipped commands cannot make the test
        // pass vacuously.
        assertTrue(created > 20);
    }

    /**
     * A creation handler whose selection is given, as the workbench would give it, and which records what
     * postCommit receives.
     */
    private static class SelectionHandler extends CreateElementHandler {
        /**
         * Returned by getSelectedElement in place of the workbench selection.
         */
        private final IElement selection;

        /**
         * Package-private so the tests can check, in order, what postCommit received.
         */
        final List<IElement> committed = new ArrayList<>();

        SelectionHandler(IElement selection) {
            this.selection = selection;
        }

        @Override
        protected IElement getSelectedElement() {
            return this.selection;
        }

        @Override
        protected void postCommit(IElement element) {
            this.committed.add(element);
        }
    }

    /**
     * Builds the full owner set in one committed transaction, then returns only its package.
     */
    private IPackage makePackage() {
        ITransaction t = this.session.createTransaction("owner");
        IPackage pkg = (IPackage) makeOwners().get("Package");
        this.session.commit(t);
        return pkg;
    }

    /**
     * The stereotype key is only put in when given, so a command without one sees no such
     * parameter at all.
     */
    private static ExecutionEvent event(String metaclass, String dependency, String stereotype) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("metaclass", metaclass);
        parameters.put("dependency", dependency);
        if (stereotype != null) {
            parameters.put("stereotype", stereotype);
        }
        // The command, trigger and application context are all null; only the parameters matter to
        // the handler.
        return new ExecutionEvent(null, parameters, null, null);
    }

    @Test
    public void commandCreatesTheElementInItsOwnTransaction() throws Exception {
        IPackage pkg = makePackage();
        // Registers the session with the Explorer so the handler finds it; the finally block
        // unregisters it even when an assertion fails.
        Explorer.getInstance().sessionOpened(this.session);
        try {
            SelectionHandler handler = new SelectionHandler(pkg);
            handler.execute(event("Interface", "OwnedElement", null));

            // Exactly one owned element means the command created only the interface.
            assertEquals(1, pkg.cardOwnedElement());
            IElement created = pkg.getOwnedElement().get(0);
            assertEquals("Interface", created.getMetaclassName());
            assertEquals(Collections.singletonList(created), handler.committed);
            // The command's transaction is over: the next one is the outermost again.
            ITransaction t = this.session.createTransaction("after");
            this.session.rollback(t);
            assertTrue(created.isValid());
        } finally {
            Explorer.getInstance().sessionClosed(this.session);
        }
    }

    @Test
    public void failedCreationIsRolledBack() throws Exception {
        IPackage pkg = makePackage();
        Explorer.getInstance().sessionOpened(this.session);
        try {
            SelectionHandler handler = new SelectionHandler(pkg);
            try {
                // An unknown stereotype name makes execute throw ExecutionException.
                handler.execute(event("Class", "OwnedElement", "no such stereotype"));
                fail("an unknown stereotype must abort the command");
            } catch (ExecutionException e) {
                // expected
            }
            // The package is still empty, so the partial creation was rolled back, and postCommit
            // was never reached.
            assertEquals(0, pkg.cardOwnedElement());
            assertTrue(handler.committed.isEmpty());
        } finally {
            Explorer.getInstance().sessionClosed(this.session);
        }
    }

    @Test
    public void commandWithoutSessionDoesNothing() throws Exception {
        // The session is never registered here, so execute must return quietly without creating
        // anything.
        IPackage pkg = makePackage();
        SelectionHandler handler = new SelectionHandler(pkg);
        handler.execute(event("Class", "OwnedElement", null));
        assertEquals(0, pkg.cardOwnedElement());
        assertTrue(handler.committed.isEmpty());
    }
}
