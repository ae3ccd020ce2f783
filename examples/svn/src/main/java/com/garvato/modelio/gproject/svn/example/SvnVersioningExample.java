package com.garvato.modelio.gproject.svn.example;

import com.garvato.modelio.cms.api.Cms;
import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.IAddResult;
import com.garvato.modelio.cms.api.ICmsServices;
import com.garvato.modelio.cms.api.IUpdateDetails;
import com.garvato.modelio.cms.api.admin.IBreakLockReporter;
import com.garvato.modelio.cms.api.admin.IRepositoryProperties;
import com.garvato.modelio.cms.driver.ICmsCommitResult;
import com.garvato.modelio.cms.driver.ICmsLockResult;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.cms.engine.ICmsEngine;
import com.garvato.modelio.cms.engine.commands.add.AddCommand;
import com.garvato.modelio.cms.engine.commands.update.UpdateCommand;
import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;
import com.garvato.modelio.gproject.svn.plugin.Activator;

import java.io.File;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.UUID;

import org.modelio.gproject.core.IGPart;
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
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.wc17.SVNWCContext;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * Runs the SVN versioning engine as its host does: the plug-in is started in an OSGi framework, two
 * projects are opened on one SVN repository made here (a file:// repository), each with an SVN model
 * fragment, and the host's project opening starts the CMS engine of each. Through the engine
 * published as the {@link ICmsServices} service, the model file of a new package is added and committed
 * in the first project and seen in the second after an update; it is then locked from the first, its
 * lock is refused to the second until the lock is broken; a local change in the second is reverted.
 * Then the administration jobs: the repository properties committed from the first are read in the
 * second, a working copy lock left by an interrupted operation is broken by the cleanup, and the
 * fragment is branched and tagged.
 * <p>
 * The in-memory model of the host stand-in keeps no kernel objects with a version status, so the
 * model change is the package's model file, written as the fragment's repository stores it. The add,
 * update and break lock commands take it as it is; the commit, lock and revert commands work on
 * model elements, so the file goes through the engine's work on the fragment, as those commands pass
 * their files. The branch and tag commands take the fragment's model roots, so the copy goes through
 * the engine's work on the fragment as theirs does; the synchronize state and connect directory
 * commands find their fragment from model elements only, so they are not run here.
 * <p>
 * Everything is written to the folder given as first argument (default: a new temporary folder).
 */
public class SvnVersioningExample {
    private static final String FRAGMENT = "Versioned";

    public static void main(String[] args) throws Exception {
        Path dir = args.length > 0 ? Paths.get(args[0]) : Files.createTempDirectory("svn-example");
        Files.createDirectories(dir);
        // Each run starts from a folder of its own: the repository and the two projects.
        Path run = Files.createTempDirectory(dir, "run");

        // The server: a repository on this machine.
        Path repoDir = Files.createDirectory(run.resolve("repo"));
        SVNURL root = SVNRepositoryFactory.createLocalRepository(repoDir.toFile(), true, true);
        SVNURL url = root.appendPath("trunk", false);
        SVNClientManager admin = SVNClientManager.newInstance();
        try {
            admin.getCommitClient().doMkDir(new SVNURL[] { url, root.appendPath("branches", false), root.appendPath("tags", false) }, "layout");
        } finally {
            admin.dispose();
        }
        System.out.println("Repository " + url);

        // The host's part: the framework, with the plug-in started.
        Map<String, String> conf = new HashMap<>();
        conf.put("org.osgi.framework.storage", dir.resolve("osgi").toString());
        conf.put("org.osgi.framework.storage.clean", "onFirstInit");
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(conf);
        framework.start();
        try {
            run(framework.getBundleContext(), run, root, url);
        } finally {
            framework.stop();
            framework.waitForStop(10000);
        }
    }

    private static void run(BundleContext bc, Path dir, SVNURL root, SVNURL url) throws Exception {
        Activator plugin = new Activator();
        plugin.start(bc);

        // Two projects on the repository, opened as the host opens them.
        GProject p1 = open(dir, "alice", url);
        GProject p2 = open(dir, "bob", url);
        plugin.projectOpened(p1);
        plugin.projectOpened(p2);
        Collection<ServiceReference<ICmsServices>> refs = bc.getServiceReferences(ICmsServices.class, null);
        System.out.println("Published ICmsServices services: " + refs.size());

        ICmsServices cms1 = Cms.get(p1);
        ICmsServices cms2 = Cms.get(p2);
        GSvnFragment f1 = fragment(p1);
        GSvnFragment f2 = fragment(p2);

        // A model change in project 1: the model file of a new package, added and committed.
        MRef pkg = new MRef("Standard.Package", UUID.randomUUID().toString(), "Orders");
        File file1 = f1.getCmsRepository().getExmlFileAccess().getExmlFile(pkg);
        write(f1, pkg, "v1");
        AddCommand add = (AddCommand) cms1.createAddCommand();
        add.addFiles(List.of(file1));
        IAddResult added = add.execute(new NullProgress());
        System.out.println("alice adds " + rel(f1, file1) + ": " + (added != null));
        // A commit command commits model elements (the files of elements it has no model for go
        // with them only); the model file alone goes through the engine's work on the fragment.
        try (ICmsWork work = ((ICmsEngine) cms1).openWork(f1)) {
            ICmsCommitResult committed = work.commit(new NullProgress(), List.of(file1), false, "Orders package");
            System.out.println("alice commits revision " + committed.getRevision());
        }

        // Project 2 updates and sees it.
        File file2 = f2.getCmsRepository().getExmlFileAccess().getExmlFile(pkg);
        System.out.println("bob has " + rel(f2, file2) + " before update: " + file2.exists());
        UpdateCommand update = (UpdateCommand) cms2.createUpdateCommand();
        update.addFragment(f2);
        IUpdateDetails details = update.execute(new NullProgress());
        System.out.println("bob updates: " + details);
        System.out.println("bob has " + rel(f2, file2) + " after update: " + file2.exists() + " \"" + read(file2) + "\"");

        // Lock from project 1, refused to project 2 until broken. The lock and revert commands lock
        // and revert model elements (files go with them only), so the model file goes through the
        // engine's work on the fragment; the lock is broken by the engine's command.
        try (ICmsWork work = ((ICmsEngine) cms1).openWork(f1)) {
            ICmsLockResult res = work.lock(new NullProgress(), List.of(file1), false, "editing");
            System.out.println("alice locks " + res.getLockedElements());
        }
        try (ICmsWork work = ((ICmsEngine) cms2).openWork(f2)) {
            ICmsLockResult res = work.lock(new NullProgress(), List.of(file2), false, "editing");
            System.out.println("bob locks " + res.getLockedElements() + ", already locked: " + res.getAlreadyLockedElements() + ", refused: " + res.getLockFailures());
        }
        var breakLock = cms2.createBreakLockCommand();
        breakLock.addRefs(f2, List.of(pkg));
        breakLock.execute(new IBreakLockReporter() {
            @Override
            public void reportSuccess(MRef ref) {
                System.out.println("bob breaks the lock of " + ref);
            }

            @Override
            public void reportFailure(MRef ref) {
                System.out.println("bob cannot break the lock of " + ref);
            }

            @Override
            public void reportError(MRef ref, CmsException e) {
                System.out.println("bob fails to break the lock of " + ref + ": " + e);
            }

            @Override
            public void reportFatalError(CmsException e) {
                System.out.println("bob fails to break locks: " + e);
            }
        }, new NullProgress());

        try (ICmsWork work = ((ICmsEngine) cms2).openWork(f2)) {
            ICmsLockResult res = work.lock(new NullProgress(), List.of(file2), false, "editing");
            System.out.println("bob locks again " + res.getLockedElements());
        }

        // A local change in project 2, reverted.
        write(f2, pkg, "local change");
        System.out.println("bob changes it: \"" + read(file2) + "\"");
        try (ICmsWork work = ((ICmsEngine) cms2).openWork(f2)) {
            work.revert(new NullProgress(), List.of(file2));
        }
        System.out.println("bob reverts it: \"" + read(file2) + "\"");

        // Repository properties: the files of the admin/properties directory of a working copy, put
        // there by an administrator of project 1 and read by project 2 after its update.
        Path props = f1.getDataDirectory().resolve("admin").resolve("properties");
        Files.createDirectories(props);
        Files.write(props.resolve("conf.properties"), "name=Orders models\n".getBytes(StandardCharsets.UTF_8));
        Files.write(props.resolve("description"), "Models of the order service.\n".getBytes(StandardCharsets.UTF_8));
        List<File> propFiles = List.of(props.resolve("conf.properties").toFile(), props.resolve("description").toFile());
        add = (AddCommand) cms1.createAddCommand();
        add.addFiles(propFiles);
        add.execute(new NullProgress());
        try (ICmsWork work = ((ICmsEngine) cms1).openWork(f1)) {
            System.out.println("alice commits the repository properties, revision " + work.commit(new NullProgress(), propFiles, false, "properties").getRevision());
        }
        update = (UpdateCommand) cms2.createUpdateCommand();
        update.addFragment(f2);
        update.execute(new NullProgress());
        IRepositoryProperties adminProps = cms2.getAdminProperties(f2);
        System.out.println("bob reads the repository properties: name \"" + adminProps.getStringProperty("name") + "\", description \""
                + adminProps.getTextProperty("description") + "\"");

        // Cleanup: a working copy lock left by an interrupted operation is broken by the cleanup.
        File wc2 = f2.getDataDirectory().toFile();
        SVNWCContext interrupted = new SVNWCContext(SVNWCUtil.createDefaultOptions(true), null);
        interrupted.acquireWriteLock(wc2, false, false);
        interrupted.close();
        System.out.println("bob's working copy locked by an interrupted operation: " + isLocked(wc2));
        cms2.createCleanUpCommand().execute(f2);
        System.out.println("bob's working copy locked after cleanup: " + isLocked(wc2));

        // Branch and tag. Their commands take the model roots of the fragment (setFragment), kernel
        // objects that the host stand-in does not load; past them, each copies the fragment through
        // its work on the fragment, as done here.
        SVNURL branch = root.appendPath("branches/orders-1", false);
        SVNURL tag = root.appendPath("tags/v1", false);
        try (ICmsWork work = ((ICmsEngine) cms1).openWork(f1)) {
            work.createBranch(branch.toString(), "branch orders-1");
            work.createTag(tag.toString(), "tag v1");
        }
        System.out.println("alice branches: " + copyOf(root, "/branches/orders-1"));
        System.out.println("alice tags: " + copyOf(root, "/tags/v1"));

        // Close, as the host closes the projects.
        plugin.projectClosed(p1);
        plugin.projectClosed(p2);
        System.out.println("Published ICmsServices services after close: " + bc.getServiceReferences(ICmsServices.class, null).size());
        p1.close();
        p2.close();
        plugin.stop(bc);
    }

    private static GProject open(Path dir, String user, SVNURL url) throws Exception {
        ProjectDescriptor pd = new ProjectDescriptor();
        pd.setName(user + "-project");
        pd.setProjectFileStructure(new ProjectFileStructure(dir.resolve(user)));
        pd.setAuthDescriptor(new GAuthConf(new UserPasswordAuthData(user, "secret", false), DefinitionScope.LOCAL));
        pd.getPartDescriptors().add(new GProjectPartDescriptor(FRAGMENT, GProjectPartDescriptor.GProjectPartType.SVNFRAGMENT, new URI(url.toString())));
        GProject p = GProject.newBuilder(pd).build();
        for (IGPart part : p.getParts()) {
            System.out.println(pd.getName() + ": " + part + " " + part.getState().getValue());
        }
        return p;
    }

    private static GSvnFragment fragment(GProject p) {
        return p.getParts(GSvnFragment.class).get(0);
    }

    /**
     * Writes the model file of a package as the fragment's repository stores it.
     */
    private static void write(GSvnFragment f, MRef ref, String version) throws Exception {
        try (OutputStream out = f.getCmsRepository().getResourceProvider().getResource(new ObjId(ref)).bufferedWrite()) {
            out.write((ref.mc + " " + ref.uuid + " " + ref.name + " " + version + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static boolean isLocked(File wc) throws Exception {
        SVNWCContext context = new SVNWCContext(SVNWCUtil.createDefaultOptions(true), null);
        try {
            return context.getDb().isWCLocked(wc);
        } finally {
            context.close();
        }
    }

    /**
     * @return the path of a repository copy, its revision and what it copies, read from the log.
     */
    private static String copyOf(SVNURL root, String path) throws Exception {
        SVNRepository repo = SVNRepositoryFactory.create(root);
        try {
            Collection<?> log = repo.log(new String[] { path }, null, -1, 0, true, false);
            SVNLogEntry last = (SVNLogEntry) log.iterator().next();
            SVNLogEntryPath entry = last.getChangedPaths().get(path);
            return root.appendPath(path, false) + " r" + last.getRevision() + " \"" + last.getMessage() + "\", a copy of "
                    + entry.getCopyPath() + "@" + entry.getCopyRevision() + ", with " + repo.getDir(path, -1, null, (Collection<?>) null).size() + " entries";
        } finally {
            repo.closeSession();
        }
    }

    private static String read(File f) throws Exception {
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim() : "";
    }

    private static String rel(GSvnFragment f, File file) {
        return f.getDataDirectory().relativize(file.toPath()).toString();
    }
}
