/*
 * Deploys module archives from target/modules over a real project opened on disk, starts them
 * explicitly, and runs the PersistentProfile explorer commands on packages made in the model. Each
 * test gets a fresh project folder and session in open(), which also puts that session and an
 * activation service that records opened elements into ProgramContext; close() undoes both.
 * Commands are found by name among the module's contextual popup actions and run on a one-element
 * selection.
 */
package com.garvato.modelio.persistentprofile.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.app.ProgramContext;
import com.garvato.modelio.core.app.events.ActivationService;
import com.garvato.modelio.core.app.events.IActivationListener;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;
import com.garvato.modelio.mdainfra.mdacs.deployment.MdacDeployer;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentProfileLoader;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The PersistentProfile module archive (src/main/module/PersistentProfile) deployed and
 * started through the module infrastructure over the native model core, then its explorer commands
 * run on a small model.
 */
public class PersistentProfileModuleTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ModelingSession session;

    private MdacManager manager;

    private MdacDeployer deployer;

    /** The elements the edition service was asked to open. */
    private final List<IElement> opened = new ArrayList<IElement>();

    /**
     * Every element passed to the activation listener is appended to opened, which the diagram
     * test compares with the diagram it expects to be opened.
     */
    private final IActivationListener opener = element -> this.opened.add(element);

    private ActivationService activation = new ActivationService();

    /**
     * The native core is started once for the class, before any project is created or session
     * opened in open().
     */
    @BeforeClass
    public static void loadCore() throws Exception {
        LibModelio.start();
    }

    @Before
    public void open() throws Exception {
        File dir = this.tmp.newFolder("project");
        // A project base is created in the temporary folder first, so openProject finds
        // project.ofp there.
        new OfpFile(new File(dir, "project.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(dir, "project.ofp");
        this.activation.addActivationListener(this.opener);
        ProgramContext.setSession(this.session);
        ProgramContext.set("activateService", this.activation);
        this.manager = new MdacManager(this.session);
        this.deployer = new MdacDeployer(this.session, this.manager);
        // Modules are not started while they are installed; deployAndStart starts each one itself
        // and checks the result.
        this.deployer.setStartModuleAtInstall(false);
    }

    @After
    public void close() throws Exception {
        // the activation listeners are shared by every activation service
        this.activation.removeActivationListener(this.opener);
        // ProgramContext is set through static calls, so it is cleared here before this test's
        // session closes.
        ProgramContext.setSession(null);
        this.session.close();
    }

    /**
     * Deploys the one archive named after the module, requires exactly one deployed module, starts
     * it and requires the Started state, so a failure here is told apart from a failure of the
     * command checked later.
     */
    private IMdac deployAndStart(String module) throws Exception {
        Collection<IMdac> deployed = this.deployer.deployMdacs(Arrays.asList(new File("target/modules/" + module + ".jmdac")), null);
        assertEquals(1, deployed.size());
        IMdac mdac = deployed.iterator().next();
        assertTrue(this.manager.startMdac(mdac));
        assertEquals(IMdac.MdacState.Started, mdac.getState());
        return mdac;
    }

    /**
     * Indexes the contextual popup actions by name; two actions with one name would leave only the
     * last one in the map.
     */
    private static Map<String, IMdacAction> actions(IMdac mdac) {
        Map<String, IMdacAction> res = new HashMap<String, IMdacAction>();
        for (IMdacAction action : mdac.getMdacActions(ActionLocation.contextualpopup)) {
            res.put(action.getName(), action);
        }
        return res;
    }

    /**
     * Wraps one element in the list type that the commands' actionPerformed takes.
     */
    private static ObList<IElement> selection(IElement element) {
        return new ObList<IElement>(new IElement[] { element });
    }

    /**
     * Creates the package under the model root in its own committed transaction, so it exists
     * before any command runs on it.
     */
    private IPackage plainPackage(String name) {
        ITransaction t = this.session.createTransaction("model");
        IPackage p = this.session.getModel().createPackage(name, this.session.getModel().getRoot());
        this.session.commit(t);
        return p;
    }

    @Test
    public void startedModuleRegistersItsCommandsToolsAndPropertyTab() throws Exception {
        IMdac mdac = deployAndStart("PersistentProfile");
        assertTrue(mdac instanceof PersistentProfileMdac);
        // The seven explorer commands are compared as a set, so their order does not matter.
        assertEquals(new HashSet<String>(Arrays.asList("Persistent diagram", "RootDataModel", "DataModel", "Entity", "Identifier",
                "Persistent attribute", "UMLToDataModel")), actions(mdac).keySet());
        assertEquals(new HashSet<String>(Arrays.asList("DataModelDiagramCommande", "EntityDiagramCommande", "IdentifierDiagramCommande",
                "PersistentAttributeDiagramCommande", "SQLConstraintDiagramCommande", "RelationshipDiagramCommande",
                "ClassHierrarchyDiagramCommande")), ((PersistentProfileMdac) mdac).getCustomizedTools().keySet());
        // Exactly one property page is registered when HibernateDesigner is not started; the last
        // test checks the other case.
        assertEquals(1, mdac.getPropertyPages().size());
    }

    @Test
    public void explorerCommandsBuildADataModel() throws Exception {
        IMdac mdac = deployAndStart("PersistentProfile");
        Map<String, IMdacAction> actions = actions(mdac);
        IPackage shop = plainPackage("shop");

        // data models and entities are only offered in a root data model or a data model
        assertFalse(actions.get("DataModel").accept(new IElement[] { shop }));
        assertFalse(actions.get("Entity").accept(new IElement[] { shop }));
        // Of these three commands, a plain package accepts only RootDataModel.
        assertTrue(actions.get("RootDataModel").accept(new IElement[] { shop }));
        actions.get("RootDataModel").getCommand().actionPerformed(selection(shop), mdac);
        // The command adds the root data model as a new package inside the selected one, read here
        // as its first owned element.
        IPackage root = (IPackage) shop.getOwnedElement().get(0);
        assertTrue(root.isStereotyped("RootDataModel"));

        assertTrue(actions.get("Entity").accept(new IElement[] { root }));
        actions.get("Entity").getCommand().actionPerformed(selection(root), mdac);
        // Likewise, the new entity is the first element owned by the root data model.
        IClass entity = (IClass) root.getOwnedElement().get(0);
        // identifiers and persistent attributes are only offered in an entity
        assertFalse(actions.get("Identifier").accept(new IElement[] { root }));
        assertTrue(actions.get("Identifier").accept(new IElement[] { entity }));
        actions.get("Identifier").getCommand().actionPerformed(selection(entity), mdac);
        actions.get("Persistent attribute").getCommand().actionPerformed(selection(entity), mdac);

        // Reads the model back through the profile loader, so the checks below see what the
        // commands stored, not just the IClass.
        RootDataModel model = PersistentProfileLoader.loadRootDataModel(root, false);
        assertEquals(1, model.getEntity().size());
        Entity loaded = model.getEntity().get(0);
        assertSame(entity, loaded.getElement());
        assertEquals(1, loaded.getIdentifier().size());
        assertEquals(1, loaded.getPersistentAttribute().size());
        // Index 1 is checked, not 0: at least one attribute comes before the persistent one in the
        // entity.
        assertTrue(entity.getPart(IAttribute.class).get(1).isStereotyped("PersistentAttribute"));
    }

    @Test
    public void persistentDiagramOnAPlainPackageGoesInANewRootDataModel() throws Exception {
        IMdac mdac = deployAndStart("PersistentProfile");
        IMdacAction action = actions(mdac).get("Persistent diagram");
        IPackage shop = plainPackage("shop");
        // Run on a plain package, the command first makes a root data model inside it and puts the
        // diagram there.
        action.getCommand().actionPerformed(selection(shop), mdac);

        IPackage root = (IPackage) shop.getOwnedElement().get(0);
        assertTrue(root.isStereotyped("RootDataModel"));
        IStaticDiagram diagram = (IStaticDiagram) root.getproduct().get(0);
        assertTrue(diagram.isStereotyped("PersistentDiagram"));
        // The new diagram is the only element handed to the activation listener, so the command
        // asks for it to be opened.
        assertEquals(Arrays.asList(diagram), this.opened);

        // a root data model takes the diagram directly
        action.getCommand().actionPerformed(selection(root), mdac);
        // On a root data model no package is added, neither inside it nor beside it in shop; only
        // a second diagram appears.
        assertTrue(root.getOwnedElement().isEmpty());
        assertEquals(1, shop.getOwnedElement().size());
        assertEquals(2, root.getproduct().size());
    }

    @Test
    public void propertyTabIsLeftOutWhenHibernateDesignerIsStarted() throws Exception {
        // HibernateDesigner is deployed and started first, so it is already running when
        // PersistentProfile starts.
        deployAndStart("HibernateDesigner");
        IMdac mdac = deployAndStart("PersistentProfile");
        assertTrue(mdac.getPropertyPages().isEmpty());
        // the data model command is still offered
        IPackage shop = plainPackage("shop");
        IMdacAction action = actions(mdac).get("UMLToDataModel");
        action.getCommand().actionPerformed(selection(shop), mdac);
        // The command stereotypes the selected package itself as RootDataModel.
        assertTrue(shop.isStereotyped("RootDataModel"));
    }
}
