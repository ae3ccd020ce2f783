package com.garvato.modelio.gproject.svn.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.cms.api.Cms;
import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.ICmsServices;
import com.garvato.modelio.cms.api.NoCmsEngineException;
import com.garvato.modelio.cms.api.admin.IBreakLockCommand;
import com.garvato.modelio.cms.api.admin.IBreakLockReporter;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.cms.engine.ICmsEngine;
import com.garvato.modelio.cms.engine.commands.add.AddCommand;
import com.garvato.modelio.cms.engine.commands.update.UpdateCommand;
import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.modelio.gproject.core.IGPartState;
import org.modelio.gproject.data.project.DefinitionScope;
import org.modelio.gproject.data.project.GAuthConf;
import org.modelio.gproject.data.project.GProjectPartDescriptor;
import org.modelio.gproject.data.project.ProjectDescriptor;
import org.modelio.gproject.data.project.ProjectFileStructure;
import org.modelio.gproject.project.GProject;
import org.modelio.vbasic.auth.UserPasswordAuthData;
import org.modelio.vbasic.progress.NullProgress;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vstore.exml.common.model.ObjId;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;

/**
 * The plug-in started in an OSGi framework, with two projects opened on one file:// repository made
 * here, each with an SVN fragment, and their CMS engines started as the host's project opening does.
 */
public class ActivatorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Started in start and stopped in stop; its bundle context is what the plug-in registers its
     * services with.
     */
    private Framework framework;

    private BundleContext bc;

    private Activator plugin;

    private SVNURL root;

    private SVNURL url;

    /**
     * Every project from open is kept here so stop can close it.
     */
    private final List<GProject> projects = new ArrayList<>();

    @Before
    public void start() throws Exception {
        Map<String, String> conf = new HashMap<>();
        conf.put("org.osgi.framework.storage", this.tmp.newFolder("osgi").toString());
        // Storage goes in the test's temporary folder and is cleaned when the framework first
        // initializes.
        conf.put("org.osgi.framework.storage.clean", "onFirstInit");
        // Takes the first FrameworkFactory on the class path; with none, next throws
        // NoSuchElementException.
        this.framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(conf);
        this.framework.start();
        this.bc = this.framework.getBundleContext();
        this.plugin = new Activator();
        this.plugin.start(this.bc);
        this.root = SVNRepositoryFactory.createLocalRepository(this.tmp.newFolder("repo"), true, false);
        // Projects use trunk; root is kept so the branch tests can build URLs under branches.
        this.url = this.root.appendPath("trunk", false);
        // A single commit creates both folders directly in the repository, with no working copy.
        SVNClientManager.newInstance().getCommitClient().doMkDir(new SVNURL[] { this.url, this.root.appendPath("branches", false) }, "layout");
    }

    @After
    public void stop() throws Exception {
        // The plug-in is stopped first, then the projects are closed, and the framework last,
        // waiting up to ten seconds for it to stop.
        this.plugin.stop(this.bc);
        for (GProject p : this.projects) {
            p.close();
        }
        this.framework.stop();
        this.framework.waitForStop(10000);
    }

    private GProject open(String user) throws Exception {
        ProjectDescriptor pd = new ProjectDescriptor();
        pd.setName(user);
        pd.setProjectFileStructure(new ProjectFileStructure(this.tmp.newFolder(user).toPath()));
        // Each project authenticates as the given user name with the same password.
        pd.setAuthDescriptor(new GAuthConf(new UserPasswordAuthData(user, "secret", false), DefinitionScope.LOCAL));
        // The fragment, named "Versioned", points at trunk, so all projects share one repository
        // path.
        pd.getPartDescriptors().add(new GProjectPartDescriptor("Versioned", GProjectPartDescriptor.GProjectPartType.SVNFRAGMENT, new URI(this.url.toString())));
        GProject p = GProject.newBuilder(pd).build();
        this.projects.add(p);
        // The build must mount the fragment before projectOpened starts the engine on it.
        assertEquals(IGPartState.GPartStateEnum.MOUNTED, fragment(p).getState().getValue());
        this.plugin.projectOpened(p);
        return p;
    }

    private static GSvnFragment fragment(GProject p) {
        // Each project here has exactly one SVN fragment, so the first part is that fragment.
        return p.getParts(GSvnFragment.class).get(0);
    }

    /**
     * Writes the model file of an element in a fragment, adds it through the engine and commits it.
     */
    private static File commitNew(GProject p, MRef ref) throws Exception {
        GSvnFragment f = fragment(p);
        // Writes a single text line made of the ref's metaclass, uuid and name; the stream closes
        // before the add, so the file is complete when it is committed.
        try (OutputStream out = f.getCmsRepository().getResourceProvider().getResource(new ObjId(ref)).bufferedWrite()) {
            out.write((ref.mc + " " + ref.uuid + " " + ref.name + "\n").getBytes(StandardCharsets.UTF_8));
        }
        File file = f.getCmsRepository().getExmlFileAccess().getExmlFile(ref);
        // The file is added through the engine's add command and then committed by a work opened
        // on the fragment; the try block closes the work.
        AddCommand add = (AddCommand) Cms.get(p).createAddCommand();
        add.addFiles(List.of(file));
        add.execute(new NullProgress());
        try (ICmsWork work = ((ICmsEngine) Cms.get(p)).openWork(f)) {
            work.commit(new NullProgress(), List.of(file), false, "add " + ref.name);
        }
        return file;
    }

    /**
     * An element committed from one project is there in the other after its update.
     */
    @Test
    public void commitIsSeenByUpdate() throws Exception {
        GProject alice = open("alice");
        GProject bob = open("bob");
        // Each opened project has its own ICmsServices registration, giving two here.
        assertEquals(2, this.bc.getServiceReferences(ICmsServices.class, null).size());
        MRef ref = new MRef("Standard.Package", "5e6f0a2c-0000-4000-8000-000000000001", "Orders");
        commitNew(alice, ref);

        File bobFile = fragment(bob).getCmsRepository().getExmlFileAccess().getExmlFile(ref);
        // Before its update, the second project's working copy lacks the file.
        assertFalse(bobFile.exists());
        UpdateCommand update = (UpdateCommand) Cms.get(bob).createUpdateCommand();
        update.addFragment(fragment(bob));
        update.execute(new NullProgress());
        assertTrue(new String(Files.readAllBytes(bobFile.toPath()), StandardCharsets.UTF_8).contains("Orders"));
    }

    /**
     * The engine's break lock frees an element locked from another project.
     */
    @Test
    public void breakLockFreesElementLockedElsewhere() throws Exception {
        GProject alice = open("alice");
        MRef ref = new MRef("Standard.Package", "5e6f0a2c-0000-4000-8000-000000000002", "Orders");
        File aliceFile = commitNew(alice, ref);
        // The second project is opened after the commit, so its checkout already holds the file it
        // will try to lock.
        GProject bob = open("bob");
        File bobFile = fragment(bob).getCmsRepository().getExmlFileAccess().getExmlFile(ref);
        try (ICmsWork work = ((ICmsEngine) Cms.get(alice)).openWork(fragment(alice))) {
            // The lock from the first project reports exactly the locked element's ref.
            assertEquals(List.of(ref), new ArrayList<>(work.lock(new NullProgress(), List.of(aliceFile), false, "mine").getLockedElements()));
        }

        List<MRef> broken = new ArrayList<>();
        IBreakLockCommand cmd = Cms.get(bob).createBreakLockCommand();
        cmd.addRefs(fragment(bob), List.of(ref));
        // Successes are collected; failures leave the list without the ref, and any error throws
        // to fail the test.
        cmd.execute(new IBreakLockReporter() {
            @Override
            public void reportSuccess(MRef r) {
                broken.add(r);
            }

            @Override
            public void reportFailure(MRef r) {
                // stays empty
            }

            @Override
            public void reportError(MRef r, CmsException error) {
                throw new AssertionError(error);
            }

            @Override
            public void reportFatalError(CmsException error) {
                throw new AssertionError(error);
            }
        }, new NullProgress());
        // The break must report success for exactly the one ref.
        assertEquals(List.of(ref), broken);
        try (ICmsWork work = ((ICmsEngine) Cms.get(bob)).openWork(fragment(bob))) {
            // With the lock broken, the second project can now take it.
            assertEquals(List.of(ref), new ArrayList<>(work.lock(new NullProgress(), List.of(bobFile), false, "theirs").getLockedElements()));
        }
    }

    /**
     * A branch is a repository copy of the fragment at HEAD: what another project committed since
     * the last update is in it, the local changes are not.
     */
    @Test
    public void branchCopiesFragmentAtHead() throws Exception {
        GProject alice = open("alice");
        MRef orders = new MRef("Standard.Package", "5e6f0a2c-0000-4000-8000-000000000003", "Orders");
        commitNew(alice, orders);
        GProject bob = open("bob");
        File bobOrders = fragment(bob).getCmsRepository().getExmlFileAccess().getExmlFile(orders);
        // This change in the second project's working copy stays uncommitted.
        Files.write(bobOrders.toPath(), "local change".getBytes(StandardCharsets.UTF_8));
        MRef billing = new MRef("Standard.Package", "5e6f0a2c-0000-4000-8000-000000000004", "Billing");
        // Committed after the second project's checkout, which has not been updated since.
        File aliceBilling = commitNew(alice, billing);

        try (ICmsWork work = ((ICmsEngine) Cms.get(bob)).openWork(fragment(bob))) {
            // The branch is created from the second project's work, under the branches folder.
            work.createBranch(this.root.appendPath("branches/b1", false).toString(), "b1");
        }
        SVNRepository repo = SVNRepositoryFactory.create(this.root.appendPath("branches/b1", false));
        try {
            // Paths in the branch mirror the fragment's data directory, relative and with /
            // separators.
            String billingPath = fragment(alice).getDataDirectory().relativize(aliceBilling.toPath()).toString().replace(File.separatorChar, '/');
            // A revision of -1 asks for HEAD.
            assertEquals(SVNNodeKind.FILE, repo.checkPath(billingPath, -1));
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            repo.getFile(fragment(bob).getDataDirectory().relativize(bobOrders.toPath()).toString().replace(File.separatorChar, '/'), -1, null, content);
            // The branch holds the committed Orders content, not the local change.
            assertTrue(content.toString(StandardCharsets.UTF_8).contains("Orders"));
        } finally {
            repo.closeSession();
        }
    }

    /**
     * Closing a project withdraws its service and its engine.
     */
    @Test(expected = NoCmsEngineException.class)
    public void closedProjectHasNoEngine() throws Exception {
        GProject alice = open("alice");
        this.plugin.projectClosed(alice);
        // Closing withdrew the project's only service, leaving none registered.
        assertTrue(this.bc.getServiceReferences(ICmsServices.class, null).isEmpty());
        Cms.get(alice);
    }

    /**
     * A project has one engine: a second start is refused and the first stays.
     */
    @Test
    public void secondStartIsRefused() throws Exception {
        GProject alice = open("alice");
        ICmsServices first = Cms.get(alice);
        try {
            // A second projectOpened for the same project throws IllegalArgumentException.
            this.plugin.projectOpened(alice);
            throw new AssertionError("second engine started");
        } catch (IllegalArgumentException e) {
            // The engine from the first start is still the one registered.
            assertSame(first, Cms.get(alice));
        }
    }
}
