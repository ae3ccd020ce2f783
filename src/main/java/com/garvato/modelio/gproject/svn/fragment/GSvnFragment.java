/*
 * Connects a Modelio model fragment to an SVN working copy. Mounting builds an SVN driver from the
 * descriptor location and the authentication data, and checks out the working copy if the data
 * directory is not yet versioned. It then wraps the working copy in a CmsVersionedRepository that
 * reads the exml files. The driver and repository fields are set on mount and cleared on unmount,
 * and the accessors, migration checks and revision query read them. Metamodel versions come from
 * admin/mmversion.dat, read locally or at HEAD on the server, and together with the repository
 * format they decide whether local or remote migration is needed.
 */
package com.garvato.modelio.gproject.svn.fragment;

import com.garvato.modelio.cms.driver.CmsAuthenticationException;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsDriver;
import com.garvato.modelio.cms.driver.ICmsView;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.cms.engine.ICmsFilesGetter;
import com.garvato.modelio.cms.repository.CmsVersionedRepository;
import com.garvato.modelio.cms.repository.RemoteAccessResourceProvider;
import com.garvato.modelio.gproject.svn.cmsdriver.services.SvnDriverFactory;
import com.garvato.modelio.gproject.svn.fragment.migration.ChainedSvnFragmentMigrator;
import com.garvato.modelio.gproject.svn.fragment.migration.SaveMmVersionMigrator;
import com.garvato.modelio.gproject.svn.fragment.recorder.RemovalRecorder;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.Reader;
import java.io.Writer;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.Properties;

import org.modelio.gproject.FragmentAuthenticationException;
import org.modelio.gproject.FragmentMigrationNeededException;
import org.modelio.gproject.core.IGPart;
import org.modelio.gproject.core.IGPartState;
import org.modelio.gproject.core.IGProject;
import org.modelio.gproject.data.project.DefinitionScope;
import org.modelio.gproject.data.project.GProjectPartDescriptor;
import org.modelio.gproject.data.project.GProperties;
import org.modelio.gproject.data.project.IFragmentInfos;
import org.modelio.gproject.data.project.auth.UnknownAuthData;
import org.modelio.gproject.migration.FragmentMigratorWithBackup;
import org.modelio.gproject.parts.IGModelFragmentMigrator;
import org.modelio.gproject.parts.fragment.AbstractGModelFragment;
import org.modelio.gproject.parts.fragment.VersionHelper;
import org.modelio.metamodel.StandardMetamodel;
import org.modelio.metamodel.uml.infrastructure.AbstractProject;
import org.modelio.vbasic.auth.IAuthData;
import org.modelio.vbasic.auth.NoneAuthData;
import org.modelio.vbasic.auth.SshAuthData;
import org.modelio.vbasic.auth.UserPasswordAuthData;
import org.modelio.vbasic.files.CloseOnFail;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.log.Log;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vbasic.version.Version;
import org.modelio.vbasic.version.VersionedItem;
import org.modelio.vcore.model.spi.mm.MigrationChain;
import org.modelio.vcore.model.spi.mm.MmVersionComparator;
import org.modelio.vcore.session.api.IAccessManager;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.session.api.blob.IBlobSupport;
import org.modelio.vcore.session.api.model.IModel;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.session.impl.permission.BasicAccessManager;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MetamodelVersionDescriptor;
import org.modelio.vcore.smkernel.meta.SmMetamodel;
import org.modelio.version.ModelioVersion;
import org.modelio.vstore.exml.common.AbstractExmlRepository;
import org.modelio.vstore.exml.common.RepositoryVersions;
import org.modelio.vstore.exml.resource.ExmlFileAccess;
import org.modelio.vstore.exml.resource.IExmlRepositoryGeometry;
import org.modelio.vstore.exml.resource.IExmlResourceProvider;
import org.modelio.vstore.exml.resource.LocalExmlResourceProvider;

/**
 * A Modelio fragment backed by an SVN repository.
 */
public class GSvnFragment extends AbstractGModelFragment {
    /**
     * Property that says whether the exml index is kept inside the data directory; Boolean.valueOf
     * turns an absent value into false, so by default the index goes to the runtime directory.
     */
    private static final String PROP_INDEX_WITH_DATA = "exml.indexWithData";
    /**
     * Property read by readUseLocks; when it is absent, locks are used.
     */
    private static final String PROP_USE_LOCKS = "cms.useLocks";

    /**
     * Read from properties at construction and read again in reconfigure after the new properties
     * are set; every driver this class creates receives it.
     */
    private boolean useLocks = readUseLocks();
    /**
     * Set during mount, replaced by the repository's own driver once mounting succeeds, and
     * disposed and nulled after a failed mount or on unmount; SvnFragmentInfos.getRevision reads
     * it to tell whether a driver is present.
     */
    private ICmsDriver cmsDriver;
    /**
     * Non-null only between a successful mount and unmount; openWork, getCmsView and checkVersions
     * dereference it, and getRemoteExmlResourceProvider reuses its low-level driver when it is
     * set.
     */
    private CmsVersionedRepository repository;
    /**
     * Optional extra credentials built from the tunnel.auth.* properties; null when no scheme
     * property exists, and then only the resolved authentication data is passed to drivers.
     */
    private IAuthData tunnelAuth = loadTunnelAuth();

    /**
     * Constructor.
     */
    public GSvnFragment(GProjectPartDescriptor aDesc) {
        super(aDesc);
    }

    /**
     * No installation step; the checkout happens when mounting or instantiating finds an
     * unversioned data directory.
     */
    @Override
    protected void doInstall(IGProject aProject, IModelioProgress aMonitor) throws IGPart.GPartException {
        // Empty
    }

    @Override
    protected void doUninstall(IGProject aProject, IModelioProgress aMonitor) throws IGPart.GPartException {
        // Empty
    }

    /**
     * Steps run in this order: create the driver, check out if needed, verify the directory,
     * honour cancellation, build the repository, then either create the structure or initialize
     * the driver on existing files. Because of the ok flag, the finally block disposes and nulls
     * the driver if any step throws, including cancellation. CMS authentication failures become
     * FragmentAuthenticationException, and other driver failures become IOException.
     */
    @Override
    public IRepository doMountInitRepository(IGProject project, IModelioProgress aMonitor) throws IOException, FragmentAuthenticationException {
        // Progress budget of 100: 50 for the checkout and 30 for structure creation; the remainder
        // is not assigned.
        SubProgress monitor = SubProgress.convert(aMonitor, 100);
        boolean indexWithData = Boolean.valueOf(getProperties().getValue(PROP_INDEX_WITH_DATA));
        boolean ok = false;
        try {
            Path location = getDataDirectory();

            // The credentials list holds the tunnel data first, then the resolved data, and the
            // data directory is the working copy root.
            this.cmsDriver = SvnDriverFactory.getDriver(getDescriptor().getLocation().toString(), getAllAuthDatas(), location.toFile(), getProject(), this.useLocks);

            if (!this.cmsDriver.isVersioned(location)) {
                SubProgress childMon = monitor.newChild( 50);
                atomicSvnCheckout(childMon);
            }
            // Catches a data directory that is still missing after the checkout step; the
            // NoSuchFileException then leads the finally block to dispose the driver.
            if (!Files.isDirectory(location)) {
                throw new java.nio.file.NoSuchFileException(location.toString());
            }
            if (monitor.isCanceled())
                throw new InterruptedIOException("Operation cancelled by user.");

            // Example: exml.indexWithData=true puts the index beside the checked-out files; any
            // other value, or none, puts it in the runtime directory.
            Path indexDir = indexWithData ? 
                    location
                    : getRuntimeDirectory();

            this.repository = new CmsVersionedRepository(getId(), location, indexDir, this.cmsDriver, this.useLocks);

            IExmlResourceProvider resourceProvider = this.repository.getResourceProvider();
            // An absent resource provider means the checked-out repository holds no exml structure
            // yet. atomicCreateRepositoryStructure initializes the driver itself, so the else
            // branch is needed only for existing content.
            if (!resourceProvider.exists()) {
                atomicCreateRepositoryStructure(monitor.newChild( 30), location);
            } else {
                ICoreSession session = getProject().getSession();
                initializeDriver(this.cmsDriver, location, session, resourceProvider);
            }
            // From here on, the accessors return the driver held by the repository rather than the
            // one built above.
            this.cmsDriver = this.repository.getDriver();
            // Connecting happens only after every earlier step has succeeded, so a failed mount
            // leaves no recorder connection.
            RemovalRecorder.get(getProject()).connect(this);
            ok = true;
            return this.repository;
        } catch (CmsAuthenticationException e) {
            throw new FragmentAuthenticationException(e.getLocalizedMessage(), e);
        } catch (CmsDriverException e) {
            throw new IOException(e.getLocalizedMessage(), e);
        } finally {
            if (!ok) {
                if (this.cmsDriver != null) {
                    this.cmsDriver.dispose();
                    this.cmsDriver = null;
                }
            }
        }
    }

    /**
     * @return the manager of SVN repositories.
     * @deprecated Do not use the CMS layer directly.
     */
    @Deprecated
    public final ICmsDriver getCmsDriver() {
        return this.cmsDriver;
    }

    /**
     * Get the low level CMS driver. <p> Allow to directly use SVN facilities.
     * @return the low level driver.
     */
    public ICmsDriver getLowLevelCmsDriver() {
        // Same field as the deprecated getter: null before mount, after unmount and after a failed
        // mount.
        return this.cmsDriver;
    }

    /**
     * @return A work session.
     * @deprecated Use {@link #getCmsView()}
     */
    @Deprecated
    public ICmsWork openWork() {
        // Needs a mounted fragment, since repository is null otherwise; relocateRepository,
        // switchRepository and handleSwitchRelocate all go through here.
        return this.repository.openWork();
    }

    /**
     * @return A CMS view.
     */
    public ICmsView getCmsView() {
        // Like openWork, this needs a mounted fragment.
        return this.repository.openView();
    }

    /**
     * @return the back-end repository that gives access to exml files 
     */
    public CmsVersionedRepository getCmsRepository() {
        return this.repository;
    }

    /**
     * Three outcomes. A no-op chain means only the recorded metamodel version changes, so
     * SaveMmVersionMigrator rewrites it from the required version to the target. A successful
     * chain returns the chained migrator. Otherwise null tells callers that no path exists. Both
     * migrators are wrapped in FragmentMigratorWithBackup, and the chained one reads through a new
     * LocalExmlResourceProvider rather than the mounted repository.
     */
    @Override
    public IGModelFragmentMigrator getMigrator(MetamodelVersionDescriptor targetMetamodel) throws IOException {
        ChainedSvnFragmentMigrator chainedMigrator = new ChainedSvnFragmentMigrator(getProject(), this, newResourceProvider(), targetMetamodel);
        MigrationChain migrationChain  = chainedMigrator.getMigrationChain();

        if (migrationChain.isNoopMigrationChain()) {
            // no real migration needed, it's a metamodel version update
            MetamodelVersionDescriptor srcMetamodel = getRequiredMetamodelDescriptor();
            return new FragmentMigratorWithBackup(this, new SaveMmVersionMigrator(getProject(), this, srcMetamodel, targetMetamodel));
        }
        if (migrationChain.isSuccessful()) {
            // there is a real migration
            return new FragmentMigratorWithBackup(this, chainedMigrator);
        }
        // no path available: cannot migrate
        return null;
    }

    /**
     * @return The local path of the mmversion.dat file.
     */
    public Path getMmVersionPath() {
        // Example: a data directory D gives D/admin/mmversion.dat, the same relative path that
        // getRemoteRequiredMetamodelDescriptor reads on the server.
        return getDataDirectory().resolve("admin").resolve("mmversion.dat");
    }

    // ---- CORE -----------------------

    @Override
    public AbstractExmlRepository getRepository() {
        return this.repository;
    }

    @Override
    public MetamodelVersionDescriptor getRequiredMetamodelDescriptor() throws IOException {
        MetamodelVersionDescriptor ret = readMetamodelVersion();
        // A missing file (readMetamodelVersion returns null) and an empty descriptor both fall
        // back to the standard metamodel at 9020, converted through VersionHelper just as file
        // contents are.
        if (ret == null || ret.isEmpty()) {
            Log.warning("No metamodel version file for '"+getId()+ "' SVN fragment. Will assume Modelio 3.1 (9020) metamodel version.");
            ret = new MetamodelVersionDescriptor(
                    new VersionedItem(StandardMetamodel.NAME, VersionHelper.convert(9020))
                    );
        }
        return ret;
    }

    // ---- CMD --------------------------------

    /**
     * Instantiate a CMS repository with its own {@link ICmsDriver} instance. <p>
     * The returned repository is not associated to any {@link IGProject}.
     * 
     * @param session
     *            The session used to read contents.
     * @param withLocks
     *            use locks
     * 
     * @return the instantiated repository.
     * 
     * @throws IOException
     *             in case of IO error
     * @throws FragmentAuthenticationException
     *             when connection fails due to authentication.
     */
    public CmsVersionedRepository instantiateRepository(ICoreSession session, boolean withLocks) throws FragmentAuthenticationException, IOException {
        // No caller monitor is taken here; the converted monitor supplies the 50-unit checkout
        // child and the cancellation check below.
        SubProgress monitor = SubProgress.convert(null, 100);
        boolean indexWithData = Boolean.valueOf(getProperties().getValue(PROP_INDEX_WITH_DATA));

        Collection<IAuthData> authd = getAllAuthDatas();

        ICmsDriver aCmsDriver = null;
        boolean ok = false;
        try {
            // A driver separate from the cmsDriver field; on success the returned repository holds
            // it, and it is disposed here only when a step fails.
            aCmsDriver = SvnDriverFactory.getDriver(getDescriptor().getLocation().toString(), authd, getDataDirectory().toFile(), getProject(), withLocks);

            if (!aCmsDriver.isVersioned(getDataDirectory())) {
                // Do the initial checkout
                aCmsDriver.checkout(monitor.newChild( 50));
            }
            if (monitor.isCanceled())
                throw new InterruptedIOException("Operation cancelled by user.");

            Path indexDir = indexWithData ? 
                    getDataDirectory()
                    : getRuntimeDirectory();
            CmsVersionedRepository repo = new CmsVersionedRepository(getId(), getDataDirectory(), indexDir, aCmsDriver, withLocks);

            IExmlResourceProvider resourceProvider = repo.getResourceProvider();
            // Unlike mounting, the repository structure is never created on this path:
            // initializeDriver is always called, so existing exml content is expected.
            initializeDriver(aCmsDriver, getDataDirectory(), session, resourceProvider);

            ok = true;
            return repo;
        } catch (CmsAuthenticationException e) {
            throw new FragmentAuthenticationException(e.getLocalizedMessage(), e);
        } catch (CmsDriverException e) {
            throw new IOException(e.getLocalizedMessage(), e);
        } finally {
            if (!ok && aCmsDriver != null) {
                aCmsDriver.dispose();
            }
        }
    }

    /**
     * A changed location is first offered to handleSwitchRelocate. If the new descriptor carries a
     * matching switch or relocate property, the working copy is moved in place and the change
     * counts as no location change. Otherwise a warning is logged and the parent reconfigure
     * handles the new location.
     */
    @Override
    public void reconfigure(GProjectPartDescriptor fd, IModelioProgress aMonitor) throws IGPart.GPartException {
        GProjectPartDescriptor currentDescriptor = getDescriptor();
        boolean locationChanged = !Objects.equals(currentDescriptor.getLocation(), fd.getLocation());
        if (locationChanged) {
            if (!handleSwitchRelocate(fd, aMonitor)) {
                String msg = MessageFormat.format("{0} SVN fragment URI changed from ''{1}'' to ''{2}'' without a ''relocate'' nor a ''switch'' property. \nA new checked out fragment will replace the ''{0}'' fragment.", getId(), getDescriptor().getLocation(), fd.getLocation());
                ProjectSvn.LOG.warning(msg);
            } else {
                locationChanged = false;
            }
        }
        if (!locationChanged) {
            // Mount state is captured before unmounting, so the fragment is remounted only if it
            // was mounted.
            boolean wasMount = getState().getValue() == IGPartState.GPartStateEnum.MOUNTED;

            // Two progress units: one for unmount, one for the remount.
            SubProgress mon = SubProgress.convert(aMonitor, 2);

            // Can safely apply definition-scope, properties & auth
            if (wasMount) {
                unmount(mon.newChild( 1));
            }

            currentDescriptor.setDefinitionScope(fd.getDefinitionScope());
            setProperties(new GProperties(fd.getProperties()));
            // Tunnel auth and lock mode come from properties, so they are re-read after
            // setProperties and before mount builds a new driver from them.
            this.tunnelAuth = loadTunnelAuth();
            this.useLocks = readUseLocks();

            // M O U N T
            if (wasMount) {
                mon.setWorkRemaining(1);
                mount(mon);
            }
        } else {
            super.reconfigure(fd, aMonitor);
        }
    }

    /**
     * Relocate the repository.
     * @param newUri the new URI.
     * @param aMonitor an optional progress monitor.
     * @throws CmsDriverException if an error occurs.
     */
    public void relocateRepository(URI newUri, IModelioProgress aMonitor) throws CmsDriverException {
        // The work is closed before the descriptor and the local relocate property are updated; if
        // the driver throws, neither is updated.
        String newUriStr = newUri.toString();
        try (ICmsWork work = openWork()) {
            work.relocateRepository(aMonitor, newUriStr);
        }
        getDescriptor().setLocation(newUri);
        getProperties().setProperty("relocate", newUriStr, DefinitionScope.LOCAL);
    }

    /**
     * Switch working copy of the current repository to another URI.
     * @param newUri the new URI.
     * @param aMonitor an optional progress monitor.
     * @throws CmsDriverException if an error occurs.
     */
    public void switchRepository(URI newUri, IModelioProgress aMonitor) throws CmsDriverException {
        // Same ordering as relocateRepository, but the URI is recorded under the local switch
        // property.
        String newUriStr = newUri.toString();
        try (ICmsWork work = openWork()) {
            work.switchWorkingCopy(aMonitor, newUriStr);
        }
        getDescriptor().setLocation(newUri);
        getProperties().setProperty("switch", newUriStr, DefinitionScope.LOCAL);
    }

    /**
     * @return whether exml files are locked during edition or not.
     */
    public boolean useLocks() {
        return this.useLocks;
    }

    /**
     * Create a new {@link LocalExmlResourceProvider}
     */
    LocalExmlResourceProvider newResourceProvider() {
        // Built from the data and runtime directories, independent of the mounted repository;
        // getMigrator uses it.
        return new LocalExmlResourceProvider(getDataDirectory(), getRuntimeDirectory(), getId());
    }

    /**
     * Handle migration detection.
     */
    @Override
    protected void checkVersions() throws FragmentMigrationNeededException, IOException {
        // Captured before the checks so that the same descriptor serves as the migration target
        // for getMigrator.
        MetamodelVersionDescriptor currentMm = getCurrentMmDescriptor();
        FragmentMigrationNeededException diag = null;

        // The parent's migration exception is caught rather than propagated, so remote diagnostics
        // can be added to it before deciding what to throw.
        try {
            super.checkVersions();
        } catch (FragmentMigrationNeededException e) {
            diag = e;
        }

        if (diag == null) {
            // Check repository version
            RepositoryVersions repoVersion = this.repository.getResourceProvider().readRepositoryVersion();
            // Example: a local repository format of 2 is below 3, so a migration exception is
            // built with 2 and 3 as message arguments.
            if (repoVersion.getRepositoryFormat() < 3) {
                diag = new FragmentMigrationNeededException(this, getCurrentMmDescriptor(), ProjectSvn.I18N.getMessage(
                        "GSvnFragment.MigrationNeeded.RepositoryFormatNeedMigration", getId(), repoVersion.getRepositoryFormat(),
                        3));
            }
        }

        if (diag != null) {
            // Marks the exception when the server copy also needs migrating, using HEAD on the
            // server.
            checkRepositoryVersions(diag);

            IGModelFragmentMigrator migrator = getMigrator(currentMm);
            // When a migrator exists, callers receive the FragmentMigrationNeededException itself;
            // without one, the same diagnosis reaches them as an IOException with it as the cause.
            if (migrator != null) {
                throw diag;
            }
            throw new IOException(diag.getLocalizedMessage(), diag);
        }
    }

    @Override
    protected Collection<MObject> doGetRoots() {
        SmMetamodel mm = getProjectMetamodel();
        // Roots are the AbstractProject instances found in the repository, looked up through the
        // project metamodel's class.
        return this.repository.findByClass(mm.getMClass(AbstractProject.class), true);
    }

    @Override
    protected IAccessManager doInitAccessManager() {
        BasicAccessManager ret = new BasicAccessManager();
        // Write permission follows the editable flag of the fragment's access rights when this
        // runs.
        ret.setWriteable(getAccessRights().isEditable());
        return ret;
    }

    @Override
    protected void doUmountPostProcess(IGProject project, IModelioProgress monitor) throws IOException {
        // Both fields end up null, so the accessors return null and getRevision returns -1 after
        // unmount.
        this.repository = null;
        if (this.cmsDriver != null) {
            this.cmsDriver.dispose();
            this.cmsDriver = null;
        }
    }

    /**
     * Returns null only when the local mmversion.dat does not exist; other I/O errors propagate.
     */
    protected MetamodelVersionDescriptor readMetamodelVersion() throws IOException {
        Path p = getMmVersionPath();
        try (BufferedReader in = Files.newBufferedReader(p, StandardCharsets.UTF_8))
        {
            return VersionHelper.convert(new MetamodelVersionDescriptor(in));
        } catch (FileNotFoundException | NoSuchFileException e) {
            return null;
        }
    }

    /**
     * Gives the driver the session's model and blob support together with access to the exml files
     * on disk.
     */
    private ICmsFilesGetter createFilesGetter(ICoreSession session, ExmlFileAccess exmlFileAccess) {
        IModel imodel = session.getModel();
        IBlobSupport blobSupport = session.getBlobSupport();
        return new FragmentCmsFilesGetter(imodel, exmlFileAccess, blobSupport);
    }

    /**
     * Relocate or switch, according to given descriptor properly handling in-session operations
     */
    private boolean handleSwitchRelocate(GProjectPartDescriptor fd, IModelioProgress aMonitor) {
        // The switch property is checked first, so if both properties equal the new URI, a switch
        // is done. Example: a new location U with switch=U switches the working copy to U. Either
        // branch returns true even when the driver fails; the failure goes to setDown, and the
        // descriptor location is then left unchanged.
        String newUriStr = fd.getLocation().toString();
        if (newUriStr.equals(fd.getProperties().getValue("switch"))) {
            try (ICmsWork work = openWork()) {
                work.switchWorkingCopy(aMonitor, newUriStr);
                getDescriptor().setLocation(fd.getLocation());
            } catch (CmsDriverException e) {
                setDown(e);
            }
            return true;
        } else if (fd.getLocation().toString().equals(fd.getProperties().getValue("relocate"))) {
            try (ICmsWork work = openWork()) {
                work.relocateRepository(aMonitor, newUriStr);
                getDescriptor().setLocation(fd.getLocation());
            } catch (CmsDriverException e) {
                setDown(e);
            }
            return true;
        }
        return false;
    }

    /**
     * Initialize repository resources and driver common attributes. 
     * @param driver the driver to initialize.
     * @param location root directory.
     * @param session session.
     * @param resourceProvider implicitly opened resource provider.
     * @throws IOException in case of I/O error.
     */
    private void initializeDriver(ICmsDriver driver, Path location, ICoreSession session, IExmlResourceProvider resourceProvider) throws IOException {
        // Open exml provider in order to have repository format
        resourceProvider.open();
        // Relies on the provider having been opened just above, since the geometry depends on the
        // repository format.
        IExmlRepositoryGeometry geometry = resourceProvider.getGeometry();
        ExmlFileAccess exmlFileAccess = new ExmlFileAccess(location.toFile(), geometry);
        ICmsFilesGetter filesGetter = createFilesGetter(session, exmlFileAccess);
        // atomicCreateRepositoryStructure calls this before createRepositoryStructure, so the
        // driver is always initialized before it builds the structure.
        driver.initialize(filesGetter);
    }

    private boolean readUseLocks() {
        String useLockStr = getProperties().getValue(PROP_USE_LOCKS);
        // Example: an absent value gives true, "false" gives false, and any text other than true
        // ignoring case, such as "yes", also gives false.
        return (useLockStr!=null) ? Boolean.valueOf(useLockStr) : true;
    }

    /**
     * Do diagnostics about exml files on server side.
     */
    private void checkRepositoryVersions(FragmentMigrationNeededException e) throws IOException {
        // Check metamodel version on server
        IExmlResourceProvider remoteAccess = getRemoteExmlResourceProvider("HEAD");
        // The version required by the server's mmversion.dat at HEAD is the comparison source, and
        // the current metamodel is the target.
        MetamodelVersionDescriptor neededMm = getRemoteRequiredMetamodelDescriptor(remoteAccess);
        MetamodelVersionDescriptor currentMm = getCurrentMmDescriptor();

        MmVersionComparator comparator = MmVersionComparator
                .withSource(neededMm).withTarget(currentMm);
        // When no migrator exists, the comparison is retried with source entries missing from the
        // target removed and the flag set to true; remote migration is flagged only if that also
        // fails.
        if (! comparator.isTargetCompatible(false)) {
            IGModelFragmentMigrator migrator = getMigrator(currentMm);
            if (migrator != null) {
                // Migration needed for remote fragment
                e.setRemoteMigrationNeeded();
            } else {
                if (! comparator.withMissingSourcesRemoved().isTargetCompatible(true)) {
                    e.setRemoteMigrationNeeded();
                }
            }
        }

        // Check repository format on server
        RepositoryVersions repoVersion = remoteAccess.readRepositoryVersion();
        // A server repository format below 3 both flags the outer exception and attaches a
        // separate format diagnostic to it as a suppressed exception.
        if (repoVersion.getRepositoryFormat() < 3) {
            // Migration needed for remote fragment
            e.setRemoteMigrationNeeded();
            e.addSuppressed(new FragmentMigrationNeededException(this, getCurrentMmDescriptor(), ProjectSvn.I18N.getMessage(
                    "GSvnFragment.MigrationNeeded.RepositoryFormatNeedMigration", getId(), repoVersion.getRepositoryFormat(),
                    3))
                    .setRemoteMigrationNeeded()
                    );
        }
    }

    private IExmlResourceProvider getRemoteExmlResourceProvider(String revisionOrBranch) throws IOException {
        ICmsDriver lowLevelDriver;
        // Reuses the mounted repository's low-level driver; otherwise builds a new driver from the
        // descriptor location and the current credentials.
        if (this.repository != null) {
            lowLevelDriver = this.repository.getLowLevelDriver();
        } else {
            try {
                lowLevelDriver = SvnDriverFactory.getDriver(getDescriptor().getLocation().toString(), getAllAuthDatas(), getDataDirectory().toFile(), getProject(), this.useLocks);
            } catch (CmsDriverException e) {
                throw new IOException(e.getLocalizedMessage(), e);
            }
        }
        // Reads resources at the given revision or branch; every caller here passes HEAD.
        return new RemoteAccessResourceProvider(lowLevelDriver, revisionOrBranch, getDataDirectory());
    }

    private MetamodelVersionDescriptor getRemoteRequiredMetamodelDescriptor(IExmlResourceProvider remoteAccess) throws IOException {
        // The path is relative to the repository root and matches the local layout used by
        // getMmVersionPath.
        IExmlResourceProvider.ExmlResource mmVerResource = remoteAccess.getRelativePathResource("admin/mmversion.dat");
        try (Reader in = new BufferedReader(new InputStreamReader(mmVerResource.read(), StandardCharsets.UTF_8))
                )
        {
            return VersionHelper.convert(new MetamodelVersionDescriptor(in));
        } catch (FileNotFoundException | NoSuchFileException e) {
            // A file missing on the server gives the same 9020 fallback as the local case, logged
            // with the resource's public location.
            Log.warning("No metamodel version file at '"+ mmVerResource.getPublicLocation() + "'. Will assume Modelio 3.1 (9020) metamodel version.");
            return new MetamodelVersionDescriptor(
                    new VersionedItem(StandardMetamodel.NAME, VersionHelper.convert(9020))
                    );
        }
    }

    /**
     * Check if a remote migration is needed.
     * 
     * @return true if the fragment on server side should be migrated.
     * @throws IOException
     *          in case of I/O error.
     */
    public boolean isRemoteMigrationNeeded() throws IOException {
        // A driver created here for an unmounted fragment is disposed before returning.
        ICmsDriver ownDriver = null;
        // Unlike checkRepositoryVersions, this returns at the first reason found: an incompatible
        // metamodel returns true before the repository format is read.
        try {
            IExmlResourceProvider remoteAccess;
            if (this.repository != null) {
                remoteAccess = getRemoteExmlResourceProvider("HEAD");
            } else {
                // ownDriver is set only on this branch, so the finally block disposes only a
                // driver created here and never the mounted repository's.
                ownDriver = SvnDriverFactory.getDriver(getDescriptor().getLocation().toString(), getAllAuthDatas(), getDataDirectory().toFile(), getProject(), this.useLocks);
                remoteAccess = new RemoteAccessResourceProvider(ownDriver, "HEAD", getDataDirectory());
            }
            // Check metamodel version on server
            MetamodelVersionDescriptor neededMm = getRemoteRequiredMetamodelDescriptor(remoteAccess);
            MetamodelVersionDescriptor currentMm = getCurrentMmDescriptor();

            MmVersionComparator comparator = MmVersionComparator.withSource(neededMm).withTarget(currentMm);
            if (! comparator.isTargetCompatible(false)) {
                return true;
            }

            // Check repository format on server
            RepositoryVersions repoVersion = remoteAccess.readRepositoryVersion();
            if (repoVersion.getRepositoryFormat() < 3) {
                return true;
            }

            return false;
        } catch (CmsDriverException e) {
            throw new IOException(e.getLocalizedMessage(), e);
        } finally {
            if (ownDriver != null) {
                ownDriver.dispose();
            }
        }
    }

    @Override
    public IFragmentInfos getInformations() throws IOException {
        // The keys read are name, description, version and modelioversion.
        Path infosuri = getDataDirectory().resolve("manifest.properties");
        try (InputStream is = Files.newInputStream(infosuri);
                InputStreamReader in = new InputStreamReader(is, StandardCharsets.UTF_8);) {
            Properties p = new Properties();
            p.load(in);
            return new SvnFragmentInfos(
                    p.getProperty("name"),
                    p.getProperty("description"),
                    new Version(p.getProperty("version")),
                    new Version(p.getProperty("modelioversion")));
        } catch (FileNotFoundException |NoSuchFileException e) {
            // Without the manifest, the name is the fragment id, the description is empty, the
            // version is 0.0.0 and the Modelio version is the running one.
            Log.warning("No '" + infosuri + "' infos version file, use default values.");
            return new SvnFragmentInfos(getId(), "", new Version("0.0.0"), ModelioVersion.VERSION);
        }
    }

    /**
     * Load SVN tunnel authentication data.<br>
     * <p>
     * Reads the 'tunnel.auth.scheme' and 'tunnel.auth.data.*' properties.
     * @return authentication data or <code>null</code> if the 'tunnel' scheme property is missing.
     */
    private IAuthData loadTunnelAuth() {
        // Presence is tested on the key set, so any scheme value yields auth data, even one that
        // matches no case below.
        GProperties props = getProperties();
        String PROP_TUNNEL_AUTH_SCHEME="tunnel.auth.scheme";
        if (! props.keys().contains(PROP_TUNNEL_AUTH_SCHEME)) {
            return null;
        }
        String scheme = props.getValue(PROP_TUNNEL_AUTH_SCHEME);

        IAuthData auth;
        // Unrecognised scheme names are kept in UnknownAuthData rather than rejected.
        switch (scheme) {
        case "AUTH_NONE":
            auth = new NoneAuthData();
            break;
        case "AUTH_USER_PASSWORD":
            auth = new UserPasswordAuthData();
            break;
        case "AUTH_SSH":
            auth = new SshAuthData();
            break;
        default:
            auth = new UnknownAuthData(scheme);
        }

        // Example: tunnel.auth.data.user=x stores x under the key user. Each matched entry is also
        // removed through the iterator.
        String prefix="tunnel.auth.data.";
        Iterator<GProperties.Entry> it = props.entries().iterator();
        while (it.hasNext()) {
            GProperties.Entry en = it.next();
            if (en.getName().startsWith(prefix)) {
                auth.getData().put(en.getName().substring(prefix.length()), en.getValue());
                it.remove();
            }
        }

        return auth;
    }

    /**
     * @return a collection that contains the tunnel authentication data followed by the resolved authentication data.
     */
    private Collection<IAuthData> getAllAuthDatas() {
        // One element without tunnel auth, otherwise two with the tunnel auth first;
        // resolveAuthData is called on every invocation.
        if (this.tunnelAuth == null) {
            return Collections.singletonList(resolveAuthData());
        }
        return Arrays.asList(this.tunnelAuth, resolveAuthData());
    }

    /**
     * Create the repository structure, deleting the location on failure.
     */
    private void atomicCreateRepositoryStructure(IModelioProgress monitor, Path location) throws CmsDriverException {
        // Deletes the whole data directory if the guarded block does not reach guard.success(), so
        // a partly created structure is not kept.
        Closeable cleanerOnFail = () -> {
            if (java.nio.file.Files.exists(location)) {
                FileUtils.delete(location);
            }
        };
        try (CloseOnFail guard = new CloseOnFail(cleanerOnFail)) {
            // The order matters: local repository structure first, then mmversion.dat recording
            // the current metamodel, then driver initialization, and only then structure creation
            // through the driver.
            this.repository.create(getProjectMetamodel());

            Path mmVersionPath = getMmVersionPath();
            // createDirectories also succeeds when the admin directory already exists.
            Files.createDirectories(mmVersionPath.getParent());

            try (Writer out = Files.newBufferedWriter(mmVersionPath, StandardCharsets.UTF_8)) {
                getCurrentMmDescriptor().write(out);
            }

            ICoreSession session = getProject().getSession();
            initializeDriver(this.cmsDriver, location, session, this.repository.getResourceProvider());

            this.cmsDriver.createRepositoryStructure(monitor, getProjectMetamodel());
            guard.success();
        } catch (IOException e) {
            // I/O failures are rethrown as CmsDriverException, which mounting turns back into
            // IOException.
            throw new CmsDriverException(FileUtils.getLocalizedMessage(e), e);
        }
    }

    /**
     * Do initial checkout.
     */
    private void atomicSvnCheckout(IModelioProgress monitor) throws CmsDriverException {
        // The data directory path is resolved when the cleaner runs, and the whole directory is
        // deleted if the checkout does not complete.
        Closeable cleanerOnFail = () -> {
            Path location = getDataDirectory();
            if (java.nio.file.Files.exists(location)) {
                FileUtils.delete(location);
            }
        };
        try (CloseOnFail guard = new CloseOnFail(cleanerOnFail)) {
            this.cmsDriver.checkout(monitor);
            guard.success();
        } catch (IOException e) {
            throw new CmsDriverException(FileUtils.getLocalizedMessage(e), e);
        }
    }
    
    /**
     * Declared as an inner class, not a static one, so getRevision can read the enclosing
     * fragment's current driver; the other values are fixed at construction from the manifest or
     * from defaults.
     */
    public class SvnFragmentInfos implements IFragmentInfos {

        private String name;
        private String description;
        private Version version;
        private Version modelioVersion;

        public SvnFragmentInfos(String name, String description, Version version, Version modelioVersion) {
            super();
            this.name = name;
            this.description = description;
            this.version = version;
            this.modelioVersion = modelioVersion;
        }

        @Override
        public String getDescription() {
            return this.description;
        }

        @Override
        public Version getModelioVersion() {
            return this.modelioVersion;
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public Version getVersion() {
            return this.version;
        }

        @Override
        public long getRevision() throws CmsDriverException {
            // Read once into a local so the null test and the status call use the same reference;
            // -1 is returned while no driver is set, that is before mount or after unmount.
            ICmsDriver lCmsDriver = GSvnFragment.this.cmsDriver;
            if (lCmsDriver == null)
                return -1;
            return lCmsDriver.getStatusDriver().getStatus(getDataDirectory().toFile(), false).getLastRevision();
        }
    }

}
