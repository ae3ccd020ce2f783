/*
 * Runs module deployment end to end against a real project opened through ModelingSession, after
 * LibModelio.start has loaded the model core once for the class. archive() builds a .jmdac holding
 * module.xml and a nested jar of the demo module classes. The tests deploy with start at install
 * turned off, then start, run and remove the module, or force failures: an audit that refuses the
 * removal commit, a missing main class, an update that cannot load. They check the manager, the
 * registry and the mda folder afterwards. Each test opens its own new project and closes its
 * session at the end.
 */
package com.garvato.modelio.mdainfra.mdacs.deployment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.bridges.Cpp2JavaUtils.MdacClassFinder;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.app.ProgramContext;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;
import com.garvato.modelio.mdainfra.testmodule.DemoCommand;
import com.garvato.modelio.mdainfra.testmodule.DemoMdac;
import com.garvato.modelio.mdainfra.testmodule.DemoSession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A module archive deployed into a project through the model core loaded by LibModelio: started,
 * its contextual command run, then removed.
 */
public class ModuleDeploymentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void loadCore() throws Exception {
        // Runs once before any test, because every ModelingSession below needs the loaded core.
        LibModelio.start();
    }

    /**
     * The resource name is relative, so it is resolved in the class's own package folder, where
     * the compiled .class lies.
     */
    private static byte[] classBytes(Class<?> c) throws IOException {
        try (InputStream in = c.getResourceAsStream(c.getSimpleName() + ".class")) {
            return in.readAllBytes();
        }
    }

    /** Demo/module.xml and Demo/lib/demo.jar, which holds the module classes. */
    private File archive() throws IOException {
        // The nested jar is built in memory and then stored as one entry of the module archive.
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(jar)) {
            for (Class<?> c : Arrays.asList(DemoMdac.class, DemoSession.class, DemoCommand.class)) {
                // The entry path comes from the binary name, with dots turned into slashes so a
                // class loader finds it under its package.
                zip.putNextEntry(new ZipEntry(c.getName().replace('.', '/') + ".class"));
                zip.write(classBytes(c));
                zip.closeEntry();
            }
            // DemoMdac$1 is the anonymous IPeerMdac held in DemoMdac's peer field. Without it,
            // creating a DemoMdac from the jar fails.
            zip.putNextEntry(new ZipEntry(DemoMdac.class.getName().replace('.', '/') + "$1.class"));
            try (InputStream in = DemoMdac.class.getResourceAsStream("DemoMdac$1.class")) {
                zip.write(in.readAllBytes());
            }
            zip.closeEntry();
        }
        // The classpath entry is relative to the module folder. The Rename command is scoped to
        // the Class metaclass, which is why it later accepts a class but not a package.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<module uid=\"demo-uid\" name=\"Demo\" class=\"" + DemoMdac.class.getName() + "\" version=\"1.0.00\" binaryversion=\"2.0.00.9000\">\n"
                + " <classpath><entry path=\"lib/demo.jar\"/></classpath>\n"
                + " <gui><command id=\"Rename\" class=\"" + DemoCommand.class.getName() + "\"><scope metaclass=\"Class\"/></command></gui>\n"
                + "</module>\n";
        // Entries are given as name and content pairs, each under the Demo folder named in the
        // descriptor.
        return ProgramContext.archive(this.tmp.newFile("Demo.jmdac"), "Demo/module.xml", xml, "Demo/lib/demo.jar", jar.toByteArray());
    }

    @Test
    public void deployStartRunAndRemove() throws Exception {
        File dir = this.tmp.newFolder("project");
        // A new project base is written first, and openProject then opens it.
        new OfpFile(new File(dir, "project.ofp")).createBase("tester");
        ModelingSession session = new ModelingSession();
        session.openProject(dir, "project.ofp");
        // STEPS is static and shared across tests, so it is cleared here so that the order check
        // sees only this deployment.
        DemoSession.STEPS.clear();

        // deploy
        MdacManager manager = new MdacManager(session);
        MdacDeployer deployer = new MdacDeployer(session, manager);
        // With start at install off, deployment runs only install and select, and start is checked
        // on its own below.
        deployer.setStartModuleAtInstall(false);
        Collection<IMdac> deployed = deployer.deployMdacs(Arrays.asList(archive()), null);
        assertEquals(1, deployed.size());
        IMdac mdac = deployed.iterator().next();
        assertTrue(mdac instanceof DemoMdac);
        assertNotNull(manager.getModule("Demo"));
        assertTrue(new File(dir, "mda/Demo/module.xml").isFile());
        // "install" comes from DemoSession's static install method, and "select" from the session
        // instance.
        assertEquals(Arrays.asList("install", "select"), DemoSession.STEPS);

        // start
        assertTrue(manager.startMdac(mdac));
        assertEquals(IMdac.MdacState.Started, mdac.getState());
        // start is the third step recorded, after install and select, hence index 2.
        assertEquals("start", DemoSession.STEPS.get(2));

        // the declared command is offered for a class, not for a package, and runs in a transaction
        ITransaction t = session.createTransaction("model");
        IPackage root = session.getModel().getRoot();
        IClass order = session.getModel().createClass("Order", root);
        IPackage sales = session.getModel().createPackage("Sales", root);
        session.commit(t);
        IMdacAction rename = null;
        // Scans the contextual popup actions for the one named after the descriptor's command id;
        // if several matched, the last would be kept.
        for (IMdacAction action : mdac.getMdacActions(ActionLocation.contextualpopup)) {
            if (action.getName().equals("Rename")) {
                rename = action;
            }
        }
        assertNotNull(rename);
        assertTrue(rename.accept(new IElement[] { order }));
        assertFalse(rename.accept(new IElement[] { sales }));
        rename.getCommand().actionPerformed(new ObList<IElement>(new IElement[] { order }), mdac);
        // The command appended "_demo" to "Order".
        assertEquals("Order_demo", order.getName());

        // remove
        new MdacRemover(session, manager).remove(mdac);
        assertNull(manager.getModule("Demo"));
        assertFalse(new File(dir, "mda/Demo").exists());
        // containsAll checks that both steps ran, not their order.
        assertTrue(DemoSession.STEPS.containsAll(Arrays.asList("stop", "unselect")));
        assertNull(session.getMdacRegistry().getLoadedMdac(mdac.getModel()));
        session.close();
    }

    /** A removal whose commit the audit refuses (and rolls back) is reported, and the module stays. */
    @Test
    public void aRemovalTheAuditRefusesIsReported() throws Exception {
        File dir = this.tmp.newFolder("project");
        new OfpFile(new File(dir, "project.ofp")).createBase("tester");
        ModelingSession session = new ModelingSession();
        session.openProject(dir, "project.ofp");
        MdacManager manager = new MdacManager(session);
        MdacDeployer deployer = new MdacDeployer(session, manager);
        deployer.setStartModuleAtInstall(false);
        IMdac mdac = deployer.deployMdacs(Arrays.asList(archive()), null).iterator().next();
        // as ModelingSession.commit does when the audit refuses the transaction
        ITransactionManager refusing = (ITransactionManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { ITransactionManager.class }, (p, m, a) -> {
                    if (m.getName().equals("commit")) {
                        session.rollback((ITransaction) a[0]);
                        throw new InvalidTransactionException("The transaction is invalid.");
                    }
                    return m.invoke(session, a);
                });
        // Only getTransactionManager is redirected; every other call reaches the real session.
        IModelingSession audited = (IModelingSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IModelingSession.class }, (p, m, a) -> m.getName().equals("getTransactionManager") ? refusing : m.invoke(session, a));
        try {
            new MdacRemover(audited, manager).remove(mdac);
            fail();
        } catch (MdacException e) {
            // reported
        }
        // The failed removal must leave the module installed.
        assertNotNull(manager.getModule("Demo"));
        session.close();
    }

    @Test
    public void theLocalModuleWithoutVersionLoadsWithTheDefaultOne() throws Exception {
        File dir = this.tmp.newFolder("project");
        new OfpFile(new File(dir, "project.ofp")).createBase("tester");
        ModelingSession session = new ModelingSession();
        session.openProject(dir, "project.ofp");
        // Creates the project's local module, which carries no version of its own.
        new LocalModuleCreator(session).execute();

        // As the manager loads each installed module when the project opens.
        MdacManager manager = new MdacManager(session);
        // Loading the installed module must not fail for the missing version; it gets 0.0.0.
        IMdac local = manager.loadMdac(manager.getModule("LocalModule"));

        assertEquals(new Version(0, 0, 0), local.getVersion());
        session.close();
    }

    /** A deployment that fails once the archive is extracted leaves no module folder behind. */
    @Test
    public void failedDeploymentRemovesTheModuleFolder() throws Exception {
        File dir = this.tmp.newFolder("project");
        new OfpFile(new File(dir, "project.ofp")).createBase("tester");
        ModelingSession session = new ModelingSession();
        session.openProject(dir, "project.ofp");
        // The descriptor names a main class that does not exist, so deployment fails only after
        // the archive has been extracted.
        File f = ProgramContext.archive(this.tmp.newFile("Broken.jmdac"), "Broken/module.xml",
                "<module uid=\"broken-uid\" name=\"Broken\" class=\"com.garvato.modelio.mdainfra.testmodule.Missing\""
                        + " version=\"1.0.00\" binaryversion=\"2.0.00.9000\"/>");
        MdacManager manager = new MdacManager(session);
        MdacDeployer deployer = new MdacDeployer(session, manager);
        deployer.setStartModuleAtInstall(false);
        // Either kind of failure is accepted; what is checked is the state left behind.
        try {
            deployer.deployMdacs(Arrays.asList(f), null);
        } catch (MdacException | RuntimeException e) {
            // the deployment is aborted
        }
        assertNull(manager.getModule("Broken"));
        assertFalse(new File(dir, "mda/Broken").exists());
        session.close();
    }

    /** An update that fails once extracted reloads the old version over its own jars, not those the new one lists. */
    @Test
    public void aFailedUpdateReloadsTheOldVersionWithItsOwnJars() throws Exception {
        File dir = this.tmp.newFolder("project");
        new OfpFile(new File(dir, "project.ofp")).createBase("tester");
        ModelingSession session = new ModelingSession();
        session.openProject(dir, "project.ofp");
        // the old version's jar holds a class of its own
        File src = this.tmp.newFolder("src");
        // Marker is compiled at run time with the system Java compiler, which needs a JDK; 0 is
        // its success code.
        Files.write(new File(src, "Marker.java").toPath(), "public class Marker {}".getBytes(StandardCharsets.UTF_8));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, new File(src, "Marker.java").getPath()));
        // The old jar holds only Marker.class. Its bytes are read back so they can be stored
        // inside the module archive.
        byte[] jar = Files.readAllBytes(ProgramContext.archive(this.tmp.newFile("old.jar"), "Marker.class", Files.readAllBytes(new File(src, "Marker.class").toPath())).toPath());
        // Placeholders in order: main class, module version, and the name of the jar on the
        // classpath.
        String xml = "<module uid=\"demo-uid\" name=\"Demo\" class=\"%s\" version=\"%s\" binaryversion=\"2.0.00.9000\"><classpath><entry path=\"lib/%s.jar\"/></classpath></module>";
        MdacDeployer deployer = new MdacDeployer(session, new MdacManager(session));
        deployer.setStartModuleAtInstall(false);
        deployer.deployMdacs(Arrays.asList(ProgramContext.archive(this.tmp.newFile("Demo1.jmdac"), "Demo/module.xml",
                String.format(xml, DemoMdac.class.getName(), "1.0.00", "old"), "Demo/lib/old.jar", jar)), null);
        try {
            // Version 1.1.00 names a main class that does not exist and lists lib/new.jar, which
            // this archive does not even contain.
            deployer.deployMdacs(Arrays.asList(ProgramContext.archive(this.tmp.newFile("Demo2.jmdac"), "Demo/module.xml",
                    String.format(xml, "Missing", "1.1.00", "new"))), null);
            fail();
        } catch (MdacException | RuntimeException e) {
            // the update is aborted
        }
        // Marker can only be found for module "Demo" if the reloaded old version uses lib/old.jar
        // from its own descriptor.
        assertNotNull(MdacClassFinder.findClass(0, "Demo".getBytes(), "Marker"));
        session.close();
    }

    /** Each archive the build lays out for Modules > Deploy modules holds its module descriptor. */
    @Test
    public void everyBuiltModuleArchiveHoldsItsDescriptor() throws Exception {
        // The relative path depends on the working directory being the build's base folder. The
        // test fails if the build laid out no archives.
        File[] archives = new File("target/modules").listFiles();
        assertTrue(archives != null && archives.length > 0);
        for (File archive : archives) {
            try (ZipFile zip = new ZipFile(archive)) {
                // The descriptor's entry is the archive's file name without .jmdac, followed by
                // /module.xml; for example, Demo.jmdac must hold Demo/module.xml.
                assertNotNull(archive.getName(), zip.getEntry(archive.getName().replace(".jmdac", "") + "/module.xml"));
            }
        }
    }
}
