/*
 * Packages a model component from one project into a .ramc file and reads or deploys it in
 * another, all over the model core. The open helper builds a new project and writes its session
 * into the Ramcs singleton by reflection. The Ramcs session therefore switches to each project as
 * it opens, and commands always act on the last one opened. A library project gets the archive
 * artifact through CreateRamcCommand, is edited in transactions and packaged by RamcPackager, then
 * closed. A second project then reads the archive through DeployRamcDataModel or deploys it
 * through RamcDeployer. The tests cover preserved identifiers and structure, names with special
 * characters, a missing version, and a deployment that cannot write its file.
 */
package com.garvato.modelio.ramcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IPeerMdac;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.model.IModel;
import com.garvato.modelio.ramcs.creation.CreateRamcCommand;
import com.garvato.modelio.ramcs.deployer.RamcDeployer;
import com.garvato.modelio.ramcs.deployer.gui.DeployRamcAdapter;
import com.garvato.modelio.ramcs.deployer.gui.DeployRamcDataModel;
import com.garvato.modelio.ramcs.packager.RamcPackager;
import com.garvato.modelio.ramcs.plugin.Ramcs;

import java.io.File;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A model component packaged from one project to a .ramc file and deployed into another one, through
 * the packager and deployer of the model components over the model core.
 */
public class RamcPackagingTest {

    /**
     * Each test gets its own root, so the "lib" and "app" folders and the out directory do not
     * collide between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void loadCore() throws Exception {
        // Runs once, before any open creates a project on the core.
        LibModelio.start();
    }

    /** A new project, handed to Ramcs as the session service would. */
    private ModelingSession open(String name) throws Exception {
        // newFolder fails if the folder already exists, so each name can be opened only once per
        // test.
        File dir = this.tmp.newFolder(name);
        new OfpFile(new File(dir, name + ".ofp")).createBase("tester");
        ModelingSession session = new ModelingSession();
        session.openProject(dir, name + ".ofp");
        // Ramcs is never reset here, so after a project is closed it keeps that session until the
        // next open replaces it.
        Field f = Ramcs.class.getDeclaredField("modelingSession");
        f.setAccessible(true);
        f.set(Ramcs.getInstance(), session);
        return session;
    }

    /**
     * Returns the first directly owned element with this name in owned order, or null if none
     * matches; callers cast the result straight away.
     */
    private static IModelTree child(IModelTree parent, String name) {
        for (IModelTree t : parent.getOwnedElement()) {
            if (t.getName().equals(name)) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void aPackagedModelComponentIsDeployedIntoAnotherProject() throws Exception {
        // The model component "Shop" of the library project manifests the package Shop.
        ModelingSession lib = open("lib");
        IModel model = lib.getModel();
        ITransaction t = lib.createTransaction("shop");
        // The package, its two classes and the usage between them are what the test later looks
        // for in the deployed project.
        IPackage shop = model.createPackage("Shop", model.getRoot());
        IClass order = model.createClass("Order", shop);
        IClass customer = model.createClass("Customer", shop);
        model.createUsage(order, customer);
        lib.commit(t);
        new CreateRamcCommand().execute();
        t = lib.createTransaction("edit the model component");
        IArtifact ramc = model.getRoot().getOwnedElement(IArtifact.class).get(0);
        ramc.setName("Shop");
        // The tag value "1.2.03" is read back below as Version(1, 2, 3, 0).
        ITaggedValue version = lib.getModelFactory().createTaggedValue("ModelComponentVersion", ramc);
        lib.getModelFactory().createTagParameter("1.2.03", version);
        // The manifestation links the artifact to the Shop package, and the test expects that
        // package to be deployed with the artifact.
        IManifestation manifestation = lib.getModelFactory().createManifestation();
        ramc.addUtilized(manifestation);
        manifestation.setUtilizedElement(shop);
        lib.commit(t);
        // Identifiers are taken before the library closes, so they can be compared with those of
        // the deployed copies.
        String ramcId = ramc.getIdentifier();
        String orderId = order.getIdentifier();

        File ramcFile = new File(this.tmp.getRoot(), "out/Shop.ramc");
        // No peer modules are passed, only an empty set.
        new RamcPackager().packageRamc(ramc, new HashSet<IPeerMdac>(), ramcFile, null);
        assertTrue(ramcFile.isFile());
        // The library is closed before the second project opens, so reading the archive depends
        // only on the file.
        lib.close();

        ModelingSession app = open("app");
        DeployRamcDataModel dataModel = new DeployRamcDataModel();
        dataModel.updateModelComponentData(ramcFile.getPath());
        assertEquals("Shop", dataModel.getRamcName());
        assertEquals(new Version(1, 2, 3, 0), dataModel.getRamcVersion());
        // Before deployment the second project does not hold Shop, so it reads as not installed.
        assertFalse(new DeployRamcAdapter("Shop", new Version(1, 2, 3), ramcId).isRamcDependencyInstalled());

        t = app.createTransaction("deploy");
        // The deployment runs inside this transaction and is committed after it.
        new RamcDeployer().deployRamc(app, ramcFile, app.getProjectSpacePath(), null);
        app.commit(t);

        // The component of the model component holds the archive artifact and the package, under
        // their identifiers in the library project, read-only.
        IPackage root = app.getModel().getRoot();
        // child returns null when nothing has the name; a missing component makes the later calls
        // fail.
        IComponent component = (IComponent) child(root, "Shop");
        assertTrue(component.isStereotyped(Ramcs.COMPONENT_MODEL_COMPONENT_STEREOTYPE));
        IArtifact deployed = (IArtifact) child(component, "Shop");
        assertEquals(ramcId, deployed.getIdentifier());
        assertTrue(deployed.isStereotyped(Ramcs.ARTIFACT_MODEL_COMPONENT_STEREOTYPE));
        IPackage deployedShop = component.getOwnedElement(IPackage.class).get(0);
        assertEquals("Shop", deployedShop.getName());
        // The manifestation survives deployment and points at the deployed copy of the package,
        // not the original.
        assertEquals(deployedShop, deployed.getUtilized().get(0).getUtilizedElement());
        IClass deployedOrder = (IClass) child(deployedShop, "Order");
        IClass deployedCustomer = (IClass) child(deployedShop, "Customer");
        assertEquals(orderId, deployedOrder.getIdentifier());
        // The usage from Order to Customer is rebuilt between the deployed classes.
        assertEquals(deployedCustomer, deployedOrder.getDependsOnDependency().get(0).getDependsOn());
        assertTrue(deployedOrder.getElementStatus().isRamcObject());
        assertFalse(deployedOrder.getElementStatus().isModifiable());
        // The element can be found by its original identifier under the metaclass name "Class".
        assertEquals(deployedOrder, app.findElementById("Class", orderId));
        // The project now has the model component that another one may depend on.
        assertTrue(new DeployRamcAdapter("Shop", new Version(1, 2, 3), ramcId).isRamcDependencyInstalled());
        app.close();
    }

    @Test
    public void aModelComponentWhoseNameAndFileHoldAnAmpersandIsReadBack() throws Exception {
        ModelingSession lib = open("lib");
        new CreateRamcCommand().execute();
        // The ampersand in this file name and in the component name below are both special
        // characters in XML, so they must come back unchanged through the archive's metadata.
        File notes = new File(lib.getProjectSpacePath(), "notes & todo.txt");
        assertTrue(notes.createNewFile());
        ITransaction t = lib.createTransaction("edit the model component");
        IArtifact ramc = lib.getModel().getRoot().getOwnedElement(IArtifact.class).get(0);
        ramc.setName("Caf\u00e9 & Co");
        ITaggedValue version = lib.getModelFactory().createTaggedValue("ModelComponentVersion", ramc);
        lib.getModelFactory().createTagParameter("1.0.00", version);
        ITaggedValue files = lib.getModelFactory().createTaggedValue("ModelComponentFiles", ramc);
        // The files tag lists the file by its name within the project space.
        lib.getModelFactory().createTagParameter(notes.getName(), files);
        lib.commit(t);

        File ramcFile = new File(this.tmp.getRoot(), "out/Cafe.ramc");
        new RamcPackager().packageRamc(ramc, new HashSet<IPeerMdac>(), ramcFile, null);
        lib.close();

        DeployRamcDataModel dataModel = new DeployRamcDataModel();
        dataModel.updateModelComponentData(ramcFile.getPath());
        assertEquals("Caf\u00e9 & Co", dataModel.getRamcName());
        // "1.0.00" reads back as Version(1, 0, 0, 0).
        assertEquals(new Version(1, 0, 0, 0), dataModel.getRamcVersion());
    }

    @Test
    public void aModelComponentWithoutAVersionIsPackagedAsVersionZero() throws Exception {
        ModelingSession lib = open("lib");
        new CreateRamcCommand().execute();
        // No version tag is added to this artifact, and the packaged archive is expected to read
        // back as Version(0, 0, 0, 0).
        IArtifact ramc = lib.getModel().getRoot().getOwnedElement(IArtifact.class).get(0);

        File ramcFile = new File(this.tmp.getRoot(), "out/Bare.ramc");
        new RamcPackager().packageRamc(ramc, new HashSet<IPeerMdac>(), ramcFile, null);
        lib.close();

        DeployRamcDataModel dataModel = new DeployRamcDataModel();
        dataModel.updateModelComponentData(ramcFile.getPath());
        assertEquals(new Version(0, 0, 0, 0), dataModel.getRamcVersion());
    }

    @Test
    public void aFileThatCannotBeDeployedFailsTheDeployment() throws Exception {
        ModelingSession lib = open("lib");
        new CreateRamcCommand().execute();
        // The file listed in the files tag must exist in the library's project space for
        // packaging.
        assertTrue(new File(lib.getProjectSpacePath(), "notes.txt").createNewFile());
        ITransaction t = lib.createTransaction("edit the model component");
        IArtifact ramc = lib.getModel().getRoot().getOwnedElement(IArtifact.class).get(0);
        ITaggedValue version = lib.getModelFactory().createTaggedValue("ModelComponentVersion", ramc);
        lib.getModelFactory().createTagParameter("1.0.00", version);
        ITaggedValue files = lib.getModelFactory().createTaggedValue("ModelComponentFiles", ramc);
        lib.getModelFactory().createTagParameter("notes.txt", files);
        lib.commit(t);
        File ramcFile = new File(this.tmp.getRoot(), "out/Notes.ramc");
        new RamcPackager().packageRamc(ramc, new HashSet<IPeerMdac>(), ramcFile, null);
        lib.close();

        // The project already holds a folder where the file goes.
        ModelingSession app = open("app");
        // A folder with the same name as the packaged file sits where the deployer would write it.
        assertTrue(new File(app.getProjectSpacePath(), "notes.txt").mkdir());
        try {
            new RamcDeployer().deployRamc(app, ramcFile, app.getProjectSpacePath(), null);
            fail("notes.txt deployed over a folder");
        } catch (UncheckedIOException expected) {
            // expected
        }
        // The session is closed even though deployment failed.
        app.close();
    }
}
