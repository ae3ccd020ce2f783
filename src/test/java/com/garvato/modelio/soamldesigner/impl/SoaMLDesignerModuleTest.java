/*
 * Deploys the SoaMLDesigner module archive into a new project through the module infrastructure,
 * starts it, and runs its commands as the explorer and the diagram palette would. Setup opens the
 * project, publishes the session and an activation service in ProgramContext, then deploys the
 * module without starting it. It then starts the module separately and files its contextual-popup
 * actions by name. The actions map filled there is the state every test shares. Tests reach the
 * model through the Modelio singleton, make a SoaML package with the module's own command, then
 * check which stereotyped elements, ports, attributes, diagrams, tag values and palette results
 * each command produces. After each test the published session is cleared and closed.
 */
package com.garvato.modelio.soamldesigner.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.diagram.internal.DiagramService;
import com.garvato.modelio.api.diagram.tools.IBoxCommand;
import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyPage;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.bpmn.IBpmnBehavior;
import com.garvato.modelio.api.model.bpmn.IBpmnCollaboration;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnProcessCollaborationDiagram;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.app.ProgramContext;
import com.garvato.modelio.core.app.events.ActivationService;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;
import com.garvato.modelio.mdainfra.mdacs.deployment.MdacDeployer;
import com.garvato.modelio.soamldesigner.profile.SoaML.Participant;
import com.garvato.modelio.soamldesigner.util.TracabilityManager;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.geometry.Rectangle;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The SoaMLDesigner module archive (src/main/module/SoaMLDesigner) deployed and
 * started through the module infrastructure over the native model core, then its commands run on
 * a small services model.
 */
public class SoaMLDesignerModuleTest {

    /**
     * A fresh project folder per test, removed afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ModelingSession session;

    /**
     * The started module; run passes it to every command, and the tests read its property pages
     * and tools.
     */
    private IMdac mdac;

    /**
     * Filled in setup from the contextual-popup actions only; an action whose name repeats
     * another's replaces it.
     */
    private Map<String, IMdacAction> actions = new HashMap<String, IMdacAction>();

    @BeforeClass
    public static void loadCore() throws Exception {
        // Started once, before setup opens any project on the core.
        LibModelio.start();
    }

    @Before
    public void deployAndStart() throws Exception {
        File dir = this.tmp.newFolder("project");
        new OfpFile(new File(dir, "project.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(dir, "project.ofp");
        // ProgramContext is set before deployment so the module finds the session and the
        // activation service when it is deployed and started.
        ProgramContext.setSession(this.session);
        ProgramContext.set("activateService", new ActivationService());

        MdacManager manager = new MdacManager(this.session);
        MdacDeployer deployer = new MdacDeployer(this.session, manager);
        // Deploying without starting lets the test assert the start result and the Started state
        // separately below.
        deployer.setStartModuleAtInstall(false);
        // The path is relative to the working directory, so the built module archive must already
        // be there; exactly one module is expected back.
        Collection<IMdac> deployed = deployer.deployMdacs(Arrays.asList(new File("target/modules/SoaMLDesigner.jmdac")), null);
        assertEquals(1, deployed.size());
        this.mdac = deployed.iterator().next();
        assertTrue(this.mdac instanceof SoaMLDesignerMdac);
        assertTrue(manager.startMdac(this.mdac));
        assertEquals(IMdac.MdacState.Started, this.mdac.getState());
        // Only actions offered at the contextual-popup location are kept, so other actions cannot
        // be run by name.
        for (IMdacAction action : this.mdac.getMdacActions(ActionLocation.contextualpopup)) {
            this.actions.put(action.getName(), action);
        }
    }

    @After
    public void close() throws Exception {
        // Cleared before closing, so ProgramContext keeps no closed session between tests.
        ProgramContext.setSession(null);
        this.session.close();
    }

    private static IModelingSession api() {
        // Every model access in the tests goes through this, not through the session field.
        return Modelio.getInstance().getModelingSession();
    }

    private static ObList<IElement> selection(IElement element) {
        // A one-element selection, in the form commands and property pages take.
        return new ObList<IElement>(new IElement[] { element });
    }

    /** Runs the contextual command of this name on the element, as the explorer menu does. */
    private void run(String action, IElement element) {
        IMdacAction a = this.actions.get(action);
        // The assertion message is the command name, so a refused element reports which command
        // refused it.
        assertTrue(action, a.accept(new IElement[] { element }));
        // The command gets the selection and the module, as when the user picks it from the
        // explorer menu.
        a.getCommand().actionPerformed(selection(element), this.mdac);
    }

    private static <T> T single(List<T> elements) {
        // Fails unless the list holds exactly one element, so each use also checks there is no
        // duplicate.
        assertEquals(1, elements.size());
        return elements.get(0);
    }

    /**
     * Keeps input order and skips elements that are not model elements; an empty input gives an
     * empty list.
     */
    private static List<IModelElement> stereotyped(List<? extends IElement> elements, String stereotype) {
        List<IModelElement> res = new ArrayList<IModelElement>();
        for (IElement e : elements) {
            if (e instanceof IModelElement && ((IModelElement) e).isStereotyped(stereotype)) {
                res.add((IModelElement) e);
            }
        }
        return res;
    }

    /** A package "services" stereotyped SoaMLPackage, made by the module's own command. */
    private IPackage soamlPackage() {
        // The root package is made in a committed transaction before the command runs on it.
        ITransaction t = api().createTransaction("model");
        IPackage root = api().getModel().createPackage("root", api().getModel().getRoot());
        api().commit(t);
        run("SoaML Package", root);
        // The command creates a single package with the stereotype, and the check below expects
        // the new package to be named after the stereotype.
        IPackage services = (IPackage) single(stereotyped(root.getOwnedElement(), "SoaMLPackage"));
        assertEquals("SoaMLPackage", services.getName());
        return services;
    }

    @Test
    public void commandsToolsAndPageOfTheModule() {
        // Set equality requires these 17 names and no others among the popup actions.
        assertEquals(new HashSet<String>(Arrays.asList("ConjugateServiceInterface", "DeriveServiceInterface", "SoaML Diagrams",
                "SoaML Package", "Capability", "Participant", "BPMN Implementation", "Service Interface", "Consumer", "Provider",
                "Message Type", "Service Contract", "Services Architecture", "Id", "Attachment", "Request", "Service")),
                this.actions.keySet());
        // The label shown to users differs from the name the actions are keyed by.
        assertEquals("Conjugate Service Interface", this.actions.get("ConjugateServiceInterface").getLabel());
        // The customized tools are reached through the AbstractJavaMdac type.
        assertEquals(16, ((AbstractJavaMdac) this.mdac).getCustomizedTools().size());
        IMdacPropertyPage page = single(this.mdac.getPropertyPages());
        assertEquals("SoaMLPropertyPage", page.getName());
        assertEquals("SoaML", page.getLabel());
    }

    @Test
    public void explorerCommandsCreateStereotypedElements() {
        IPackage services = soamlPackage();
        // Eight commands run on the package; the count of eight owned elements below shows each
        // adds exactly one element directly to it.
        for (String command : new String[] { "Participant", "Capability", "Service Interface", "Message Type", "Consumer", "Provider",
                "Service Contract", "Services Architecture" }) {
            run(command, services);
        }
        IClass participant = (IClass) single(stereotyped(services.getOwnedElement(), "Participant"));
        assertEquals("Participant", participant.getName());
        assertTrue(single(stereotyped(services.getOwnedElement(), "Capability_Class")) instanceof IClass);
        assertTrue(single(stereotyped(services.getOwnedElement(), "ServiceInterface_Class")) instanceof IClass);
        IClass message = (IClass) single(stereotyped(services.getOwnedElement(), "MessageType_Class"));
        assertTrue(single(stereotyped(services.getOwnedElement(), "Consumer_Interface")) instanceof IInterface);
        assertTrue(single(stereotyped(services.getOwnedElement(), "Provider_Interface")) instanceof IInterface);
        assertTrue(single(stereotyped(services.getOwnedElement(), "ServiceContract")) instanceof ICollaboration);
        assertTrue(single(stereotyped(services.getOwnedElement(), "ServicesArchitecture")) instanceof ICollaboration);
        assertEquals(8, services.getOwnedElement().size());

        // a second participant gets a name of its own
        run("Participant", services);
        assertEquals(new HashSet<String>(Arrays.asList("Participant", "Participant1")), names(stereotyped(services.getOwnedElement(), "Participant")));

        // Service and Request create ports in the participant's internal structure, owned by the
        // participant.
        run("Service", participant);
        run("Request", participant);
        IPort service = (IPort) single(stereotyped(participant.getInternalStructure(), "Service"));
        assertSame(participant, service.getInternalOwner());
        assertTrue(single(stereotyped(participant.getInternalStructure(), "Request")) instanceof IPort);

        // Id and Attachment add attributes to the message type; the id is typed by a type named
        // string.
        run("Id", message);
        run("Attachment", message);
        IAttribute id = (IAttribute) single(stereotyped(message.getPart(), "id_Attribute"));
        assertEquals("string", id.getType().getName());
        assertTrue(single(stereotyped(message.getPart(), "Attachment_Attribute")) instanceof IAttribute);
    }

    @Test
    public void serviceAndRequestAreOfferedOnServiceInterfacesAndCapabilities() {
        IPackage services = soamlPackage();
        run("Service Interface", services);
        run("Capability", services);
        IClass si = (IClass) single(stereotyped(services.getOwnedElement(), "ServiceInterface_Class"));
        IClass capability = (IClass) single(stereotyped(services.getOwnedElement(), "Capability_Class"));
        // Service and Request are also accepted on a service interface and on a capability, not
        // only on a participant.
        run("Service", si);
        run("Request", capability);
        assertTrue(single(stereotyped(si.getInternalStructure(), "Service")) instanceof IPort);
        assertTrue(single(stereotyped(capability.getInternalStructure(), "Request")) instanceof IPort);
    }

    @Test
    public void aParticipantListsTheServiceAndRequestCreatedOnIt() {
        IPackage services = soamlPackage();
        run("Participant", services);
        IClass participant = (IClass) single(stereotyped(services.getOwnedElement(), "Participant"));
        run("Service", participant);
        run("Request", participant);
        // Two separate Participant wrappers each read one service and one request from the
        // participant created above.
        assertEquals(1, new Participant(participant).getService().size());
        assertEquals(1, new Participant(participant).getRequest().size());
    }

    /**
     * A set, so repeated names collapse into one entry.
     */
    private static java.util.Set<String> names(List<IModelElement> elements) {
        java.util.Set<String> res = new HashSet<String>();
        for (IModelElement e : elements) {
            res.add(e.getName());
        }
        return res;
    }

    @Test
    public void commandsAreOfferedOnTheirStereotypesOnly() {
        // The package and class carry no stereotype, so they show which commands demand SoaML
        // elements.
        ITransaction t = api().createTransaction("model");
        IPackage plain = api().getModel().createPackage("plain", api().getModel().getRoot());
        IClass cls = api().getModel().createClass("Plain", plain);
        api().commit(t);
        // creations in a package need a SoaML package, points and ids need a SoaML class
        assertFalse(this.actions.get("Participant").accept(new IElement[] { plain }));
        // SoaML Package is the only command here that accepts an unstereotyped element.
        assertTrue(this.actions.get("SoaML Package").accept(new IElement[] { plain }));
        assertFalse(this.actions.get("Service").accept(new IElement[] { cls }));
        assertFalse(this.actions.get("Id").accept(new IElement[] { cls }));
        assertFalse(this.actions.get("BPMN Implementation").accept(new IElement[] { cls }));
        assertFalse(this.actions.get("ConjugateServiceInterface").accept(new IElement[] { cls }));
    }

    @Test
    public void bpmnImplementationOfAParticipant() {
        IPackage services = soamlPackage();
        run("Participant", services);
        IClass participant = (IClass) single(stereotyped(services.getOwnedElement(), "Participant"));
        run("BPMN Implementation", participant);
        // The command adds one BPMN behavior to the participant, holding one process and one
        // collaboration as root elements.
        IBpmnBehavior behavior = (IBpmnBehavior) single(participant.getOwnedBehavior());
        IBpmnProcess process = single(behavior.getRootElement(IBpmnProcess.class));
        // The result is unused; the call only asserts exactly one collaboration.
        single(behavior.getRootElement(IBpmnCollaboration.class));
        // The process owns one process-collaboration diagram, whose origin must be that process.
        IBpmnProcessCollaborationDiagram diagram = (IBpmnProcessCollaborationDiagram) single(process.getproduct());
        assertSame(process, diagram.getOrigin());
    }

    @Test
    public void conjugateServiceInterfaceSwapsProvidedAndRequired() {
        IPackage services = soamlPackage();
        run("Service Interface", services);
        IClass si = (IClass) single(stereotyped(services.getOwnedElement(), "ServiceInterface_Class"));
        IUmlModel model = api().getModel();
        ITransaction t = api().createTransaction("model");
        IInterface provided = model.createInterface();
        provided.setName("Orders");
        provided.setOwner(services);
        IInterface required = model.createInterface();
        required.setName("Callback");
        required.setOwner(services);
        // The service interface realizes Orders and uses Callback; the conjugate must swap them,
        // realizing Callback and using Orders.
        model.createInterfaceRealization(si, provided);
        model.createUsage(si, required);
        api().commit(t);

        run("ConjugateServiceInterface", si);
        IClass conjugate = null;
        // The conjugate is the service-interface class other than si; it stays null if the command
        // made none, which the next assertion reports.
        for (IModelElement e : stereotyped(services.getOwnedElement(), "ServiceInterface_Class")) {
            if (e != si) {
                conjugate = (IClass) e;
            }
        }
        assertNotNull(conjugate);
        // The name is "~" followed by the original name.
        assertEquals("~" + si.getName(), conjugate.getName());
        assertSame(required, single(conjugate.getRealized()).getImplemented());
        IDependency usage = single(conjugate.getDependsOnDependency());
        assertTrue(usage instanceof IUsage);
        assertSame(provided, usage.getDependsOn());
    }

    @Test
    public void deriveServiceInterfaceRealizesAndTracesTheInterface() {
        IPackage services = soamlPackage();
        ITransaction t = api().createTransaction("model");
        IInterface orders = api().getModel().createInterface();
        orders.setName("Orders");
        orders.setOwner(services);
        api().commit(t);

        run("DeriveServiceInterface", orders);
        IClass si = (IClass) single(stereotyped(services.getOwnedElement(), "ServiceInterface_Class"));
        // The derived name is the interface name plus "Service": "Orders" gives "OrdersService".
        assertEquals("OrdersService", si.getName());
        assertSame(orders, single(si.getRealized()).getImplemented());
        assertTrue(TracabilityManager.isElementsTraced(si, orders));
    }

    @Test
    public void propertyPageEditsTheSoaMLTags() {
        IPackage services = soamlPackage();
        run("Message Type", services);
        run("Service Contract", services);
        IModelElement message = single(stereotyped(services.getOwnedElement(), "MessageType_Class"));
        IModelElement contract = single(stereotyped(services.getOwnedElement(), "ServiceContract"));
        // Index 0 is the module's single property page.
        IMdacPropertyPage page = this.mdac.getPropertyPages().get(0);

        ITransaction t = api().createTransaction("edit");
        // Row 1 is a different tag for each stereotype: encoding on the message type and isStrict
        // on the contract; the boolean is passed as the text "true".
        page.changeProperty(selection(message), 1, "utf-8");
        page.changeProperty(selection(contract), 1, "true");
        api().commit(t);
        assertEquals("utf-8", message.getTagValue("encoding"));
        assertTrue(contract.isTagged("isStrict"));

        // One table collects both updates in call order; each update must add exactly one row for
        // the list to match.
        Table table = new Table();
        page.update(selection(message), table);
        page.update(selection(contract), table);
        assertEquals(Arrays.asList("encoding=utf-8", "isStrict=true"), table.rows);
    }

    /** The rows a property page fills. */
    private static class Table implements IMdacPropertyTable {
        /**
         * Rows are kept in the order the page adds them.
         */
        final List<String> rows = new ArrayList<String>();

        @Override
        public void addProperty(String name, String value) {
            // Editable rows use "name=value"; consult rows below use "name:value", so the two
            // kinds can be told apart.
            this.rows.add(name + "=" + value);
        }

        @Override
        public void addProperty(String name, boolean value) {
            this.rows.add(name + "=" + value);
        }

        @Override
        public void addProperty(String name, String value, String[] values) {
            // Only the chosen value is recorded; the list of allowed values is dropped.
            this.rows.add(name + "=" + value);
        }

        @Override
        public void addConsultProperty(String name, String value) {
            this.rows.add(name + ":" + value);
        }
    }

    @Test
    public void soamlDiagramsAreKeptOnTheirElements() {
        IPackage services = soamlPackage();
        for (String command : new String[] { "Participant", "Capability", "Service Interface", "Service Contract", "Message Type" }) {
            run(command, services);
        }
        // Each pair is an element stereotype and the diagram stereotype SoaML Diagrams must
        // produce on that element.
        String[][] kinds = { { "Participant", "ParticipantDiagram" }, { "Capability_Class", "CapabilityDiagram" },
                { "ServiceInterface_Class", "ServiceInterfaceDiagram" }, { "ServiceContract", "ServiceContractDiagram" },
                { "MessageType_Class", "MessageDiagram" } };
        for (String[] kind : kinds) {
            IModelElement owner = single(stereotyped(services.getOwnedElement(), kind[0]));
            run("SoaML Diagrams", owner);
            // Each owner must end with exactly one diagram, carrying the paired stereotype.
            assertTrue(kind[1], single(owner.getproduct()).isStereotyped(kind[1]));
        }
        run("SoaML Diagrams", services);
        // On the package the diagram is named from the package name: "SoaMLPackage" plus "
        // Services Architecture Diagram".
        assertEquals("SoaMLPackage Services Architecture Diagram", single(stereotyped(services.getproduct(), "ServiceArchitectureDiagram")).getName());
    }

    @Test
    public void paletteToolCreatesTheElementWhereItIsDrawn() throws Exception {
        IPackage services = soamlPackage();
        ITransaction t = api().createTransaction("diagram");
        // The diagram is owned by the SoaML package, which is where the palette tool must put its
        // element.
        IStaticDiagram diagram = api().getModel().createStaticDiagram("architecture", services, "ServiceArchitectureDiagram");
        api().commit(t);

        // the diagram editor's side: a handle on the diagram that records what is shown
        final List<Object[]> shown = new ArrayList<Object[]>();
        // Every method of this diagram node returns null.
        final IDiagramDG background = (IDiagramDG) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IDiagramDG.class },
                (proxy, method, args) -> null);
        // Answers the three methods the tool uses and returns null for all others; a proxy
        // returning null for a method with a primitive return type would throw
        // NullPointerException.
        IDiagramHandle handle = (IDiagramHandle) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IDiagramHandle.class },
                (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getDiagram":
                        return diagram;
                    case "getDiagramNode":
                        return background;
                    case "unmask":
                        shown.add(args);
                        return new ArrayList<IDiagramGraphic>();
                    default:
                        return null;
                    }
                });

        // Tools are looked up by registered id; the handler is reached through the
        // CommandToolEntry type.
        IBoxCommand tool = (IBoxCommand) ((DiagramService.CommandToolEntry) Modelio.getInstance().getDiagramService().getRegisteredTool("ParticipantDiagCommand")).getHandler();
        assertTrue(tool.acceptElement(handle, background));
        // an id goes in a SoaML class only, not in the package of the diagram
        assertFalse(((IBoxCommand) ((DiagramService.CommandToolEntry) Modelio.getInstance().getDiagramService().getRegisteredTool("IdDiagCommand")).getHandler()).acceptElement(handle, background));
        // The rectangle starts at x 10, y 20 and is 100 wide and 50 high.
        tool.actionPerformed(handle, background, new Rectangle(10, 20, 100, 50));
        IClass participant = (IClass) single(stereotyped(services.getOwnedElement(), "Participant"));
        // Exactly one element is shown: the new participant, at the rectangle's origin (10, 20) in
        // the unmask arguments.
        Object[] unmask = single(shown);
        assertSame(participant, unmask[0]);
        assertEquals(Arrays.asList(10, 20), Arrays.asList(unmask[1], unmask[2]));
    }
}
