/*
 * Checks model-component behaviour on a fresh project that each test builds in a temporary folder:
 * creating the archive artifact, reading a hand-written .ramc archive before deployment, and
 * ordering components for removal and for deployment. The core library starts once per class. Each
 * test then creates a base, opens it in a new session and writes that session into the Ramcs
 * singleton by reflection, because the commands under test read their session from there. After
 * the test the session is cleared from Ramcs and closed, in that order. The archives are zip files
 * whose only entry is the metadata XML.
 */
package com.garvato.modelio.ramcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.mdainfra.mdacs.deployment.ArchivedRamc;
import com.garvato.modelio.mdainfra.mdacs.deployment.MCArchiveRepository;
import com.garvato.modelio.ramcs.creation.CreateRamcCommand;
import com.garvato.modelio.ramcs.deployer.gui.DeployRamcAdapter;
import com.garvato.modelio.ramcs.deployer.gui.DeployRamcDataModel;
import com.garvato.modelio.ramcs.deployer.gui.InvalidModelComponentException;
import com.garvato.modelio.ramcs.plugin.Ramcs;
import com.garvato.modelio.ramcs.remove.gui.DeleteModelComponentAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Model components over a project made through the model core: creating the RAMC artifact, and
 * reading a .ramc archive before its deployment.
 */
public class ModelComponentsTest {

    /**
     * Gives each test its own root folder, removed afterwards, so the project and the .ramc files
     * of one test never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Opened in open and closed in close; it is also the session injected into Ramcs for the test.
     */
    private ModelingSession session;

    @BeforeClass
    public static void loadCore() throws Exception {
        // Runs once for the class, before any open creates a session, since sessions and bases are
        // built on the started core.
        LibModelio.start();
    }

    @Before
    public void open() throws Exception {
        File dir = this.tmp.newFolder("lib");
        // The .ofp base must exist before openProject can open it; createBase makes it in the new
        // folder.
        new OfpFile(new File(dir, "lib.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(dir, "lib.ofp");
        // Commands such as CreateRamcCommand get their session from Ramcs, so this must follow
        // openProject and come before any command runs.
        setRamcsSession(this.session);
    }

    @After
    public void close() throws Exception {
        // Cleared first, so Ramcs no longer refers to this session once it is closed.
        setRamcsSession(null);
        this.session.close();
    }

    /**
     * Ramcs gets the session from the session service (Ramcs.sessionOpened, which also installs
     * the ramc style from the OSGi bundle); out of the framework it is handed over directly.
     */
    private static void setRamcsSession(ModelingSession session) throws Exception {
        // getDeclaredField finds the field whatever its access, but throws NoSuchFieldException if
        // the field is renamed.
        Field f = Ramcs.class.getDeclaredField("modelingSession");
        // Lets set write the field regardless of the access it declares.
        f.setAccessible(true);
        f.set(Ramcs.getInstance(), session);
    }

    /**
     * Counts only artifacts owned directly by root that carry the model-component stereotype;
     * nested artifacts are not counted, and an empty package gives 0.
     */
    private static int ramcArtifacts(IPackage root) {
        int n = 0;
        for (IArtifact a : root.getOwnedElement(IArtifact.class)) {
            if (a.isStereotyped(Ramcs.ARTIFACT_MODEL_COMPONENT_STEREOTYPE)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Writes a zip with the single entry metadatas.xml; a second call with the same name replaces
     * the file.
     */
    private File ramcFile(String name, String metadata) throws Exception {
        File f = new File(this.tmp.getRoot(), name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
            zip.putNextEntry(new ZipEntry("metadatas.xml"));
            // ISO-8859-1 matches the encoding that the callers' XML prologues declare.
            zip.write(metadata.getBytes(StandardCharsets.ISO_8859_1));
            zip.closeEntry();
        }
        return f;
    }

    @Test
    public void createRamcMakesTheArchiveArtifactUnderTheRootPackage() throws Exception {
        IPackage root = this.session.getModel().getProject().getModel();

        new CreateRamcCommand().execute();

        // Taking index 0 relies on the new base having no other artifact under the root; the count
        // check below confirms that exactly one exists.
        IArtifact ramc = root.getOwnedElement(IArtifact.class).get(0);
        assertEquals("RamcArchive", ramc.getName());
        assertTrue(ramc.isStereotyped(Ramcs.ARTIFACT_MODEL_COMPONENT_STEREOTYPE));
        assertEquals(1, ramcArtifacts(root));
    }

    @Test
    public void withoutTheModelComponentProfileNoRamcIsCreated() throws Exception {
        // A base whose profile has no such stereotype (the new base's one is renamed).
        ITransaction t = this.session.createTransaction("profile");
        // Renaming the base's stereotype makes a lookup by the old name fail, which is how a
        // profile without it is produced; the change needs a transaction like any model edit.
        this.session.getModel().getProject().getStereotype(IArtifact.class, Ramcs.ARTIFACT_MODEL_COMPONENT_STEREOTYPE).setName("Other");
        this.session.commit(t);
        IPackage root = this.session.getModel().getProject().getModel();
        try {
            new CreateRamcCommand().execute();
            fail("no " + Ramcs.ARTIFACT_MODEL_COMPONENT_STEREOTYPE + " stereotype in the project");
        } catch (StereotypeNotFoundException expected) {
            // expected
        }
        // The failed command must leave no artifact behind.
        assertTrue(root.getOwnedElement(IArtifact.class).isEmpty());
    }

    @Test
    public void aRamcWhoseDependencyIsNotDeployedCannotBeDeployed() throws Exception {
        // One dependency, on Customers, which the newly created project does not hold.
        File ramc = ramcFile("orders.ramc", "<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>\n"
                + "<ram-component manifest-version=\"1.0\" name=\"Orders\" version=\"1\" release=\"2\"  clevel=\"3\">\n"
                + "    <description>\n        <![CDATA[Order handling]]>\n    </description>\n"
                + "    <contributors>\n    </contributors>\n"
                + "    <dependencies>\n"
                + "        <dependency name=\"Customers\" version=\"2.0.00\" id=\"0b9d57b4-0000-0000-0000-000000000001\"/>\n"
                + "    </dependencies>\n</ram-component>");

        DeployRamcDataModel dataModel = new DeployRamcDataModel();
        dataModel.updateModelComponentData(ramc.getPath());

        assertEquals("Orders", dataModel.getRamcName());
        // version=1, release=2 and clevel=3 become Version(1, 2, 3, 0); the fourth part is 0.
        assertEquals(new Version(1, 2, 3, 0), dataModel.getRamcVersion());
        // The expected text has the whitespace around the CDATA section removed.
        assertEquals("Order handling", dataModel.getRamcDescription());
        assertEquals(ramc.getPath(), dataModel.getModelComponentPath());
        assertEquals(1, dataModel.getParentRamcs().size());
        DeployRamcAdapter dependency = dataModel.getParentRamcs().get(0);
        assertEquals("Customers", dependency.getDependencyName());
        // No Customers component is deployed in this project, so the dependency reads as not
        // installed.
        assertFalse(dependency.isRamcDependencyInstalled());
    }

    @Test
    public void aRamcOfAnotherManifestVersionIsRefused() throws Exception {
        // Only manifest version 1.0 is accepted by the other tests; 2.0 must be refused.
        File ramc = ramcFile("future.ramc", "<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>\n"
                + "<ram-component manifest-version=\"2.0\" name=\"Future\" version=\"1\" release=\"0\" clevel=\"0\">\n"
                + "</ram-component>");
        DeployRamcDataModel dataModel = new DeployRamcDataModel();
        try {
            dataModel.updateModelComponentData(ramc.getPath());
            fail("manifest 2.0 accepted");
        } catch (InvalidModelComponentException e) {
            // The XML parses here, so the exception carries the name from the metadata.
            assertEquals("Future", e.getRamcName());
        }
        // A refused archive leaves the data model's name and path empty.
        assertEquals("", dataModel.getRamcName());
        assertEquals("", dataModel.getModelComponentPath());
    }

    @Test
    public void aRamcWhoseMetadataCannotBeParsedIsRefused() throws Exception {
        // The tag is never closed, so the metadata cannot be parsed.
        File ramc = ramcFile("broken.ramc", "<ram-component manifest-version=\"1.0\" name=\"Broken\"");
        DeployRamcDataModel dataModel = new DeployRamcDataModel();
        try {
            dataModel.updateModelComponentData(ramc.getPath());
            fail("malformed metadata accepted");
        } catch (InvalidModelComponentException e) {
            // No name could be read, so the exception names the archive file instead.
            assertEquals("broken.ramc", e.getRamcName());
        }
    }

    @Test
    public void aModelComponentIsRemovedBeforeTheOnesItRequires() throws Exception {
        IPackage root = this.session.getModel().getProject().getModel();
        for (int i = 0; i < 3; i++) {
            new CreateRamcCommand().execute();
        }
        // Indexes 0 to 2 rely on owned elements keeping their creation order.
        IArtifact a = root.getOwnedElement(IArtifact.class).get(0);
        IArtifact b = root.getOwnedElement(IArtifact.class).get(1);
        IArtifact c = root.getOwnedElement(IArtifact.class).get(2);
        ITransaction t = this.session.createTransaction("requires");
        // An element import from one artifact to another means the first requires the second: a
        // requires b, and b requires c.
        this.session.getModelFactory().createElementImport(a, b);
        this.session.getModelFactory().createElementImport(b, c);
        this.session.commit(t);

        // The order in which the remove dialog hands the ticked components to the deletion.
        List<DeleteModelComponentAdapter> order = new ArrayList<DeleteModelComponentAdapter>(Arrays.asList(
                new DeleteModelComponentAdapter(c), new DeleteModelComponentAdapter(b), new DeleteModelComponentAdapter(a)));
        // The adapters are given as c, b, a; their natural order must put a component before the
        // ones it requires, giving a, b, c.
        Collections.sort(order);
        assertEquals(a, order.get(0).getModelComponent());
        assertEquals(b, order.get(1).getModelComponent());
        assertEquals(c, order.get(2).getModelComponent());
    }

    @Test
    public void aModelComponentIsDeployedAfterTheOnesItRequiresIndirectly() throws Exception {
        // C, then A which requires B, then B which requires C
        List<File> files = new ArrayList<File>();
        // Each pair is a component name and the name it depends on, empty for none; the files are
        // listed C, A, B.
        for (String[] ramc : new String[][] { { "C", "" }, { "A", "B" }, { "B", "C" } }) {
            files.add(ramcFile(ramc[0] + ".ramc", "<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>\n"
                    + "<ram-component manifest-version=\"1.0\" name=\"" + ramc[0] + "\" version=\"1\" release=\"0\" clevel=\"0\">\n<dependencies>"
                    + (ramc[1].isEmpty() ? "" : "<dependency name=\"" + ramc[1] + "\" version=\"1.0.00\"/>") + "</dependencies>\n</ram-component>"));
        }
        List<String> order = new ArrayList<String>();
        // Expected C, B, A: C needs nothing, B needs C, and A needs B, so A must follow B even
        // though A comes first in the input and needs C only through B.
        for (ArchivedRamc ramc : MCArchiveRepository.orderRamcsForDeployment(new MCArchiveRepository(files).getArchivedRamcs())) {
            order.add(ramc.name);
        }
        assertEquals(Arrays.asList("C", "B", "A"), order);
    }
}
