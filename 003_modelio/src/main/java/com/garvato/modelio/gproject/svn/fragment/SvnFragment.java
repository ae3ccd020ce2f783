/*
 * Mounts an EXML model fragment whose data directory is a Subversion working copy, reached through
 * a CMS driver. Mounting builds the driver from the fragment URI and credentials, checks out the
 * working copy if needed, and wraps it in a CmsVersionedRepository. It then either creates the
 * repository structure or opens the existing resources and hands the driver a files getter over
 * the session model. The cmsDriver and repository fields are set by a successful mount and cleared
 * on unmount; most other members read them. Version checks compare the local metamodel and
 * repository format with the remote HEAD revision to pick a migrator, and reconfiguration turns
 * URI changes into switch or relocate operations.
 */
package com.garvato.modelio.gproject.svn.fragment;

import com.garvato.modelio.cms.driver.CmsAuthenticationException;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsDriver;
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

import org.modelio.gproject.data.project.DefinitionScope;
import org.modelio.gproject.data.project.FragmentDescriptor;
import org.modelio.gproject.data.project.FragmentInfos;
import org.modelio.gproject.data.project.FragmentType;
import org.modelio.gproject.data.project.GAuthConf;
import org.modelio.gproject.data.project.GProperties;
import org.modelio.gproject.data.project.UnknownAuthData;
import org.modelio.gproject.fragment.AbstractFragment;
import org.modelio.gproject.fragment.FragmentAuthenticationException;
import org.modelio.gproject.fragment.FragmentMigrationNeededException;
import org.modelio.gproject.fragment.VersionHelper;
import org.modelio.gproject.fragment.migration.FragmentMigratorWithBackup;
import org.modelio.gproject.fragment.migration.IFragmentMigrator;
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
 * The cmsDriver and repository fields are null before doMountInitRepository succeeds and again
 * after doUnmountPostProcess, so members that dereference them need a mounted fragment.
 */
public class SvnFragment extends AbstractFragment {

    /**
     * Non-static so that getRevision asks the enclosing fragment's driver at call time rather than
     * a value captured when the infos were built.
     */
    public class SvnFragmentInfos extends FragmentInfos {

        public SvnFragmentInfos(String name, String description, Version version, Version modelioVersion) {
            super(name, description, version, modelioVersion);
        }

        public long getRevision() throws CmsDriverException {
            // The field is read once so that the null check and the status call use the same
            // reference.
            ICmsDriver lCmsDriver = cmsDriver;
            if (lCmsDriver == null) {
                // -1 signals that no driver is available, that is, the fragment is not mounted.
                return -1;
            }

            return lCmsDriver.getStatusDriver().getStatus(SvnFragment.this.getDataDirectory().toFile(), false).getLastRevision();
        }
    }

    /**
     * When this property is "true", the EXML index lives in the data directory; Boolean.valueOf
     * gives false for a missing value, so the default is the runtime directory.
     */
    private static final String PROP_INDEX_WITH_DATA = "exml.indexWithData"; //$NON-NLS-1$
    /**
     * Read only by readUseLocks, where a missing value means locks are used.
     */
    private static final String PROP_USE_LOCKS = "cms.useLocks"; //$NON-NLS-1$
    /**
     * Computed once in the constructor; reconfigure does not re-read it.
     */
    private final boolean useLocks;

    /**
     * Replaced by the repository's own driver at the end of a successful mount, and disposed and
     * nulled on a failed mount or on unmount.
     */
    private ICmsDriver cmsDriver;

    /**
     * Changed by relocateRepository and switchRepository after their driver call succeeds.
     */
    private URI repoUri;

    private CmsVersionedRepository repository;

    /**
     * Extra credentials built from the tunnel.auth.* properties; null when no scheme property is
     * set. When present, they are passed before the fragment's own credentials.
     */
    private IAuthData tunnelAuth;


    /**
     * The super constructor must run first because readUseLocks and loadTunnelAuth both read
     * getProperties(); loadTunnelAuth also removes the tunnel.auth.data.* entries it consumes.
     */
    public SvnFragment(String id, URI uri, DefinitionScope definitionScope, GProperties properties, GAuthConf authConf) {
        super(id, definitionScope, properties, authConf);
        this.repoUri = uri;

        this.useLocks = readUseLocks();
        this.tunnelAuth = loadTunnelAuth();
    }

	@Override
	public IRepository doMountInitRepository(IModelioProgress aMonitor) throws IOException, FragmentAuthenticationException {
        // The 100 ticks are split as 50 for a checkout and 30 for a structure creation; either
        // step may be skipped.
        SubProgress monitor = SubProgress.convert(aMonitor,100);

        boolean indexWithData = Boolean.valueOf(getProperties().getValue(PROP_INDEX_WITH_DATA));
        // Stays false on every exit except the normal return, so the finally block disposes the
        // driver on any exception, checked or not.
        boolean ok = false;
        try {
            final Path location = getDataDirectory();

            // Tunnel credentials, if any, come first in the collection passed to the factory.
            this.cmsDriver = SvnDriverFactory.getDriver(this.repoUri.toString(), getAllAuthDatas(), location.toFile(), getProject(), useLocks);
            // A checkout happens only when the data directory is not yet a working copy;
            // atomicSvnCheckout deletes the directory again if the checkout fails.
            if (! this.cmsDriver.isVersioned(location)) {
            	SubProgress childMon = monitor.newChild(50);
                atomicSvnCheckout(childMon);
            }

            // Even without a checkout, the data directory must exist as a directory before a
            // repository can be built on it.
            if (! Files.isDirectory(location)) {
                throw new NoSuchFileException(location.toString());
            }

            // Cancellation is checked once, after the optional checkout and before anything is
            // written to the repository.
            if (monitor.isCanceled()) {
                throw new InterruptedIOException("Operation cancelled by user.");
            }

            final Path indexDir = indexWithData ? location : getRuntimeDirectory();
            this.repository = new CmsVersionedRepository(getId(), location, indexDir, this.cmsDriver, useLocks);
            IExmlResourceProvider resourceProvider = this.repository.getResourceProvider();
            // A working copy with no EXML resources gets a new structure, which also writes
            // mmversion.dat and initializes the driver. Otherwise the existing resources are
            // opened and the driver is initialized over them.
            if (! resourceProvider.exists()) {
                atomicCreateRepositoryStructure(monitor.newChild(30), location);
            } else {
            	ICoreSession session = getProject().getSession();
				initializeDriver(this.cmsDriver, location, session, resourceProvider);
			}
            // From here on the field holds the driver the repository exposes, so getCmsDriver and
            // later disposal act on the object the repository works with.
            this.cmsDriver = this.repository.getDriver();

            // Registration with the project's removal recorder comes after every step that can
            // fail, so a failed mount is never registered.
            RemovalRecorder.get(getProject()).connect(this);
            ok = true;
            return this.repository;
        } catch (CmsAuthenticationException e) {
            throw new FragmentAuthenticationException(e.getLocalizedMessage(), e);
        } catch (CmsDriverException e) {
            throw new IOException(e.getLocalizedMessage(), e);
        } finally {
            if (!ok && this.cmsDriver != null) {
                this.cmsDriver.dispose();
                this.cmsDriver = null;
            }
        }
	}

    /**
     * Get the driver to communicate with the SVN repository through the Modelio Content Management System.
     * 
     * @return The CMS driver.
     */
    public final ICmsDriver getCmsDriver() {
        return this.cmsDriver;
    }

    /**
     * Get the repository.
     * 
     * @return The repository.
     */
    public CmsVersionedRepository getCmsRepository() {
        return this.repository;
    }

    @Override
    public IFragmentMigrator getMigrator(MetamodelVersionDescriptor targetMetamodel) throws IOException {
        // A no-op chain means only the recorded metamodel version needs rewriting, which
        // SaveMmVersionMigrator does. A successful chain is used as is, and both are wrapped with
        // a backup. Null means no migration path exists, which checkVersions turns into an
        // IOException.
        ChainedSvnFragmentMigrator chainedMigrator = new ChainedSvnFragmentMigrator(getProject(), this, newResourceProvider(), targetMetamodel);
        MigrationChain migrationChain = chainedMigrator.getMigrationChain();
        if (migrationChain.isNoopMigrationChain()) {
            MetamodelVersionDescriptor srcMetamodel = getRequiredMetamodelDescriptor();
            return new FragmentMigratorWithBackup(this, new SaveMmVersionMigrator(getProject(), this, srcMetamodel, targetMetamodel));

        } else if (migrationChain.isSuccessful()) {
            return new FragmentMigratorWithBackup(this, chainedMigrator);

        } else {
            return null;
        }
    }

    /**
     * Get the file recording the metamodel version in the SVN fragment.
     * 
     * @return The SVN metamodel version file path.
     */
    public Path getMmVersionPath() {
        // Resolves to <data directory>/admin/mmversion.dat; getRemoteRequiredMetamodelDescriptor
        // reads the same relative path from the remote side.
        return getDataDirectory()
                .resolve("admin") //$NON-NLS-1$
                .resolve("mmversion.dat"); //$NON-NLS-1$
    }

	@Override
	public AbstractExmlRepository getRepository() {
		return this.repository;
	}

    @Override
    public MetamodelVersionDescriptor getRequiredMetamodelDescriptor() throws IOException {
        // readMetamodelVersion returns null when the file is missing. Both null and an empty
        // descriptor fall back to the standard metamodel at the fixed version named in the
        // warning, the same fallback used for the remote file.
        MetamodelVersionDescriptor ret = readMetamodelVersion();
        if (ret == null || ret.isEmpty()) {
            Log.warning(new StringBuilder("No metamodel version file for '").append(getId()).append("' SVN fragment. Will assume Modelio 3.1 (").append(9020).append(") metamodel version.").toString()); //$NON-NLS-1$ //$NON-NLS-2$

            ret = new MetamodelVersionDescriptor(new VersionedItem(StandardMetamodel.NAME, VersionHelper.convert(9020)));
        }
        return ret;
    }

    @Override
    public FragmentType getType() {
		return FragmentType.EXML_SVN;
	}

    /**
     * Get the URI of this SVN fragment.
     * 
     * @return Fragment URI.
     */
    public URI getUri() {
        return this.repoUri;
    }

	/**
	 * Returns a fully instantiated repository with resource access.
	 */
    public CmsVersionedRepository instantiateRepository(ICoreSession session, boolean withLocks) throws FragmentAuthenticationException, IOException {
        final SubProgress monitor = SubProgress.convert(null, 100);
        final boolean indexWithData = Boolean.valueOf(getProperties().getValue(PROP_INDEX_WITH_DATA));

        Collection<IAuthData> authd = getAllAuthDatas();
        ICmsDriver aCmsDriver = null;
        boolean ok = false;
        try
        {
            aCmsDriver = SvnDriverFactory.getDriver(
                    this.repoUri.toString(),
                    authd,
                    getDataDirectory().toFile(),
                    getProject(),
                    withLocks);
            if (!aCmsDriver.isVersioned(getDataDirectory()))
            {
            	// A plain checkout, without the delete-on-failure guard used by atomicSvnCheckout.
            	aCmsDriver.checkout(monitor.newChild(50));
            }

            if (monitor.isCanceled())
            {
                throw new InterruptedIOException("Operation cancelled by user.");
            }

            // Same rule as in doMountInitRepository: the index sits with the data only when
            // exml.indexWithData is "true".
            final Path indexDir = indexWithData ? getDataDirectory() : getRuntimeDirectory();
            CmsVersionedRepository repo = new CmsVersionedRepository(getId(), getDataDirectory(), indexDir, aCmsDriver, withLocks);

        	IExmlResourceProvider resourceProvider = repo.getResourceProvider();
        	// Opens the resource provider and initializes the driver even when the working copy
        	// has no resources yet.
        	initializeDriver(aCmsDriver, getDataDirectory(), session, resourceProvider);
            ok = true;
            return repo;
        }
        catch (CmsAuthenticationException e)
        {
            throw new FragmentAuthenticationException(e.getLocalizedMessage(), e);
        }
        catch (CmsDriverException e)
        {
            throw new IOException(e.getLocalizedMessage(), e);
        }
        finally
        {
            if (!ok && aCmsDriver != null)
            {
                aCmsDriver.dispose();
            }
        }
	}

	@Override
    public void reconfigure(FragmentDescriptor fd, IModelioProgress aMonitor) {
    	// A changed URI is first matched against the switch and relocate properties of the new
    	// descriptor. If neither matches, only a warning is logged, which says a fresh checkout
    	// will replace the fragment.
    	if (!Objects.equals(getUri(), fd.getUri())) {
    		if (!handleSwitchRelocate(fd, aMonitor)) {
    		    String msg = MessageFormat.format("{0} SVN fragment URI changed from ''{1}'' to ''{2}'' without a ''relocate'' nor a ''switch'' property. \n" +
    		                    "A new checked out fragment will replace the ''{0}'' fragment.", getId(), getUri(), fd.getUri());
    			ProjectSvn.LOG.warning(msg);
    		}
    	}

		super.reconfigure(fd, aMonitor);
        // The tunnel credentials are re-read from the properties as they stand after the base
        // reconfiguration.
        this.tunnelAuth = loadTunnelAuth();
	}

    /**
     * Relocate the SVN repository.
     * 
     * @param newUri
     *            The new URI.
     * @param aMonitor
     *            The progress monitor.
     * @throws CmsDriverException
     *             In case of error.
     */
    public void relocateRepository(URI newUri, IModelioProgress aMonitor) throws CmsDriverException {
        String newUriStr = newUri.toString();

        // Needs a mounted fragment, since the driver is only set then. If the driver call throws,
        // repoUri and the properties are left unchanged.
        getCmsDriver().relocateRepository(aMonitor, newUriStr);

        this.repoUri = newUri;
        // Records the new URI under the same "relocate" key that handleSwitchRelocate compares
        // with a descriptor's URI.
        getProperties().setProperty("relocate", newUriStr, DefinitionScope.LOCAL); //$NON-NLS-1$
    }
    
    /**
     * Switch the fragment SVN repository.
     * 
     * @param newUri
     *            The new URI.
     * @param aMonitor
     *            The progress monitor.
     * @throws CmsDriverException
     *             In case of error.
     */
    public void switchRepository(URI newUri, IModelioProgress aMonitor) throws CmsDriverException {
        String newUriStr = newUri.toString();

        // Same order as relocateRepository: the working copy is switched first, then the URI and
        // the "switch" property are updated.
        getCmsDriver().switchWorkingCopy(aMonitor, newUriStr);

        this.repoUri = newUri;
        getProperties().setProperty("switch", newUriStr, DefinitionScope.LOCAL); //$NON-NLS-1$
    }

    /**
     * Whether this fragment uses locking.
     * 
     * @return {@code true} if locking is used, else {@code false}.
     */
    public boolean useLocks() {
        return this.useLocks;
    }

    LocalExmlResourceProvider newResourceProvider() {
    	// A local provider over the data and runtime directories, independent of the mounted
    	// repository; getMigrator uses it so migration can read the files directly.
    	return new LocalExmlResourceProvider(getDataDirectory(), getRuntimeDirectory(), getId());
    }

    @Override
    protected void checkVersions() throws FragmentMigrationNeededException, IOException {
        // Captured before the base check and used as the target when looking for a migrator.
        MetamodelVersionDescriptor currentMm = getCurrentMmDescriptor();
        FragmentMigrationNeededException diag = null;

        // A migration diagnosis from the base check is kept and enriched rather than thrown at
        // once.
        try {
            super.checkVersions();

        } catch (FragmentMigrationNeededException e) {
            diag = e;
        }

        if (diag == null) {
            // Runs only when the base check passed and reads the mounted repository, so the
            // fragment must be mounted. A format below 2 still needs migration; for example,
            // format 1 gives a message that quotes 1 and 2.
            RepositoryVersions repoVersion = repository.getResourceProvider().readRepositoryVersion();
            if (repoVersion.getRepositoryFormat() < 2) {
                diag = new FragmentMigrationNeededException(
                        this,
                        getCurrentMmDescriptor(),
                        ProjectSvn.I18N.getMessage("SvnFragment.MigrationNeeded.RepositoryFormatNeedMigration", //$NON-NLS-1$
                                getId(),
                                repoVersion.getRepositoryFormat(),
                                2));
            }
        }
        if (diag != null) {
            // May contact the server to read HEAD, and only adds remote-migration flags and
            // suppressed causes to diag.
            checkRepositoryVersions(diag);

            IFragmentMigrator migrator = getMigrator(currentMm);
            // Without a migrator the problem cannot be solved by migration, so it surfaces as an
            // IOException that wraps the diagnosis instead of the migration-needed exception.
            if (migrator == null) {
                throw new IOException(diag.getLocalizedMessage(), diag);
            }
            throw diag;
        }
    }

    @Override
    protected Collection<MObject> doGetRoots() {
        SmMetamodel mm = getProjectMetamodel();
        // The roots are the objects whose metaclass is the project metamodel's class for
        // AbstractProject.
        Collection<MObject> ret = this.repository.findByClass(mm.getMClass(AbstractProject.class), true);
        return ret;
    }

    @Override
    protected IAccessManager doInitAccessManager() {
        BasicAccessManager ret = new BasicAccessManager();
        // Only the exact value "true", ignoring case, makes the fragment read-only; a missing
        // property leaves it writeable.
        if (Boolean.parseBoolean(getProperties().getValue("readonly"))) { //$NON-NLS-1$
            ret.setWriteable(false);
        }
        return ret;
    }

    @Override
    protected void doUnmountPostProcess() {
        // The repository reference is dropped before its driver is disposed, and both fields end
        // up null so a later mount starts fresh.
        this.repository = null;
        if (this.cmsDriver != null) {
            this.cmsDriver.dispose();
            this.cmsDriver = null;
        }
    }

    @Override
    protected MetamodelVersionDescriptor readMetamodelVersion() throws IOException {
        try {
            Path mmVersionPath = getMmVersionPath();
            // Reads with UTF-8, the same charset used when atomicCreateRepositoryStructure writes
            // the file.
            try (BufferedReader in = Files.newBufferedReader(mmVersionPath, StandardCharsets.UTF_8)) {
                MetamodelVersionDescriptor ret = VersionHelper.convert(new MetamodelVersionDescriptor(in));
                return ret;
            }
        } catch (FileNotFoundException | NoSuchFileException e) {
            // A missing file is not an error here; it yields null, which
            // getRequiredMetamodelDescriptor treats as the default version.
            return null;
        }
    }

    private ICmsFilesGetter createFilesGetter(ICoreSession session,
			ExmlFileAccess exmlFileAccess) {
		final IModel imodel = session.getModel();
        final IBlobSupport blobSupport = session.getBlobSupport(); 
		// Gives the driver access to the session model, EXML file locations and blob storage, so
		// it can find the files behind model objects.
		return new FragmentCmsFilesGetter(imodel, exmlFileAccess, blobSupport);
	}

	/**
	 * Returns true when the descriptor's "switch" or "relocate" property equals the new URI, even
	 * if the driver call fails. A failure sets the fragment down instead of propagating. The
	 * switch test comes first, so when both properties equal the new URI, only a switch is done.
	 */
	private boolean handleSwitchRelocate(FragmentDescriptor fd, IModelioProgress aMonitor) {
        String newUriStr = fd.getUri().toString();

        // A new URI with switch set to the same string leads to switchWorkingCopy; if switch holds
        // another value, the relocate test is tried next.
        if (newUriStr.equals(fd.getProperties().getValue("switch"))) { //$NON-NLS-1$
            try {
                getCmsDriver().switchWorkingCopy(aMonitor, newUriStr);
            } catch (CmsDriverException e) {
                setDown(e);
            }
            return true;
        }
		
		if (fd.getUri().toString().equals(fd.getProperties().getValue("relocate"))) { //$NON-NLS-1$
            try {
				getCmsDriver().relocateRepository(aMonitor, newUriStr);
			} catch (CmsDriverException e) {
                setDown(e);
			}
            return true;
		}
		return false;
	}

	private void initializeDriver(ICmsDriver driver,
			final Path location, ICoreSession session, IExmlResourceProvider resourceProvider)
			throws IOException {
		// The provider must be opened before its geometry is read, and the file access is built on
		// that geometry at the data location.
		resourceProvider.open();
		IExmlRepositoryGeometry geometry = resourceProvider.getGeometry();
		ExmlFileAccess exmlFileAccess = new ExmlFileAccess(location.toFile(), geometry);
		ICmsFilesGetter filesGetter = createFilesGetter(session, exmlFileAccess);
		// The driver is initialized last, once the files getter can resolve model objects to
		// files.
		driver.initialize(filesGetter);
	}

    private boolean readUseLocks() {
        String useLockStr = getProperties().getValue(PROP_USE_LOCKS);
        // A missing value gives true; any other string gives true only if it equals "true"
        // ignoring case, so "yes" gives false.
        return (useLockStr != null ? Boolean.valueOf(useLockStr) : true);
    }

    private void checkRepositoryVersions(FragmentMigrationNeededException e) throws IOException {
        // Always compares against HEAD, the latest remote revision, not the working copy's
        // revision.
        IExmlResourceProvider remoteAccess = getRemoteExmlResourceProvider("HEAD"); //$NON-NLS-1$
        MetamodelVersionDescriptor neededMm = getRemoteRequiredMetamodelDescriptor(remoteAccess);
        MetamodelVersionDescriptor currentMm = getCurrentMmDescriptor();

        MmVersionComparator comparator = MmVersionComparator.withSource(neededMm).withTarget(currentMm);
        // When HEAD's metamodel is not compatible, remote migration is flagged if a local migrator
        // exists. Without a migrator, it is flagged only if a stricter check still fails after
        // missing sources are removed from the comparison.
        if (!comparator.isTargetCompatible(false)) {
            IFragmentMigrator optionalMigrator = getMigrator(currentMm);
            if (optionalMigrator != null) {
            	e.setRemoteMigrationNeeded();
            } else if (!comparator.withMissingSourcesRemoved().isTargetCompatible(true)) {
                e.setRemoteMigrationNeeded();
            }
        }
        
        RepositoryVersions repoVersion = remoteAccess.readRepositoryVersion();
        // A remote repository format below 2 is flagged on its own, with a suppressed exception
        // that carries the format message and is itself marked as needing remote migration.
        if (repoVersion.getRepositoryFormat() < 2) {
        	e.setRemoteMigrationNeeded();
        	e.addSuppressed(
        			(new FragmentMigrationNeededException(
        					this, 
        					getCurrentMmDescriptor(), 
        					ProjectSvn.I18N.getMessage("SvnFragment.MigrationNeeded.RepositoryFormatNeedMigration", //$NON-NLS-1$ 
        							getId(), 
        							repoVersion.getRepositoryFormat(), 
        							2)))
        			.setRemoteMigrationNeeded());
        }
    }

    private IExmlResourceProvider getRemoteExmlResourceProvider(String revisionOrBranch) throws IOException {
        ICmsDriver lowLevelDriver;
        // When mounted, the repository's low-level driver is reused. Otherwise a new driver is
        // created with the same URI, credentials, data directory and lock setting.
        if (this.repository != null) {
            lowLevelDriver = this.repository.getLowLevelDriver();

        } else {
            try {
                lowLevelDriver = SvnDriverFactory.getDriver(this.repoUri.toString(), getAllAuthDatas(), getDataDirectory().toFile(), getProject(), this.useLocks);
            } catch (CmsDriverException e) {
                throw new IOException(e.getLocalizedMessage(), e);
            }
        }
        // The returned provider reads files at the given revision or branch from the server rather
        // than from the working copy.
        return new RemoteAccessResourceProvider(lowLevelDriver, revisionOrBranch, getDataDirectory());
    }

    private MetamodelVersionDescriptor getRemoteRequiredMetamodelDescriptor(IExmlResourceProvider remoteAccess) throws IOException {
        // Same relative path as getMmVersionPath, resolved on the remote side.
        IExmlResourceProvider.ExmlResource mmVerResource = remoteAccess.getRelativePathResource(
                "admin/mmversion.dat"); //$NON-NLS-1$

        try (Reader in = new BufferedReader(new InputStreamReader(mmVerResource.read(), StandardCharsets.UTF_8))) {
			MetamodelVersionDescriptor ret = VersionHelper.convert(new MetamodelVersionDescriptor(in));
			return ret;

        } catch (FileNotFoundException | NoSuchFileException e) {
            // A missing remote file falls back to the same default descriptor as
            // getRequiredMetamodelDescriptor.
            Log.warning(new StringBuilder("No metamodel version file at '").append(mmVerResource.getPublicLocation()).append("'. Will assume Modelio 3.1 (").append(9020).append(") metamodel version.").toString()); //$NON-NLS-1$ //$NON-NLS-2$
			return new MetamodelVersionDescriptor(new VersionedItem(StandardMetamodel.NAME, VersionHelper.convert(9020)));
        }
    }

	/**
	 * A lighter form of checkRepositoryVersions: true only when HEAD's metamodel fails the first
	 * compatibility test or HEAD's repository format is below 2. The availability of a migrator is
	 * not considered.
	 */
	public boolean isRemoteMigrationNeeded() throws IOException {
        IExmlResourceProvider remoteAccess = getRemoteExmlResourceProvider("HEAD"); //$NON-NLS-1$
        MetamodelVersionDescriptor neededMm = getRemoteRequiredMetamodelDescriptor(remoteAccess);
        MetamodelVersionDescriptor currentMm = getCurrentMmDescriptor();

        // Check remote and local metamodel compatibility
        MmVersionComparator comparator = MmVersionComparator.withSource(neededMm).withTarget(currentMm);
        if (!comparator.isTargetCompatible(false)) {
                return true;
        }

        // Check repository format
		RepositoryVersions repoVersion = remoteAccess.readRepositoryVersion();
		if (repoVersion.getRepositoryFormat() < 2) {
			return true;
		}
		return false;
	}

	@Override
    public SvnFragmentInfos getInformations() throws IOException {
        try {
            // The manifest is read as UTF-8 Properties with the keys name, description, version
            // and modelioversion.
            Path infosPath = getDataDirectory().resolve("manifest.properties"); //$NON-NLS-1$
            try (InputStream ss = Files.newInputStream(infosPath)) {
                try (InputStreamReader in = new InputStreamReader(ss, StandardCharsets.UTF_8)) {
                    Properties props = new Properties();
                    props.load(in);
                    SvnFragmentInfos infos = new SvnFragmentInfos(
                            props.getProperty("name"), //$NON-NLS-1$
                            props.getProperty("description"), //$NON-NLS-1$
                            new Version(props.getProperty("version")), //$NON-NLS-1$
                            new Version(props.getProperty("modelioversion"))); //$NON-NLS-1$
                    return infos;
                }
            }
        } catch (FileNotFoundException | NoSuchFileException e) {
            Log.warning(new StringBuilder("No '").append(getDataDirectory().resolve("manifest.properties")).append("' infos version file, use default values.").toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            // A missing manifest gives defaults: the fragment id as name, an empty description,
            // version 0.0.0 and the running Modelio version.
            return new SvnFragmentInfos(getId(), "", new Version("0.0.0"), ModelioVersion.VERSION);
        }
    }

    private IAuthData loadTunnelAuth() {
        GProperties props = getProperties();
        // Without a scheme key no tunnel credentials exist and no properties are touched.
        if (! props.keys().contains("tunnel.auth.scheme")) { //$NON-NLS-1$
            return null;
        }
        String scheme = props.getValue("tunnel.auth.scheme"); //$NON-NLS-1$
        IAuthData authData;
        switch (scheme) {
        case "AUTH_NONE": //$NON-NLS-1$
            authData = new NoneAuthData();
            break;
        case "AUTH_SSH": //$NON-NLS-1$
            authData = new SshAuthData();
            break;
        case "AUTH_USER_PASSWORD": //$NON-NLS-1$
            authData = new UserPasswordAuthData();
            break;
        // Unrecognised schemes are kept as UnknownAuthData rather than rejected, so their data
        // entries are still collected.
        default:
            authData = new UnknownAuthData(scheme);
        }

        String prefix = "tunnel.auth.data."; //$NON-NLS-1$
        // Each entry named tunnel.auth.data.<key> is stored in the auth data under <key>, so
        // tunnel.auth.data.user=u becomes user=u. The entry is then removed through the entries
        // iterator, the only way to remove while iterating.
        for (Iterator<GProperties.Entry> it = props.entries().iterator(); it.hasNext();) {
            GProperties.Entry en = it.next();
            if (en.getName().startsWith(prefix)) {
                authData.getData().put(en.getName().substring(prefix.length()), en.getValue());
                it.remove();
            }
        }
        return authData;
    }

    private Collection<IAuthData> getAllAuthDatas() {
        if (this.tunnelAuth == null) {
            // Without tunnel credentials, only the fragment's own auth data is passed.
            return Collections.singletonList(getAuthData());
        }
        // Tunnel credentials come first, the fragment's own auth data second.
        return Arrays.asList(this.tunnelAuth, getAuthData());
    }

    private void atomicCreateRepositoryStructure(IModelioProgress monitor, final Path location) throws CmsDriverException {
        // Deletes the fragment directory if the creation fails
        Closeable restorer = () -> {
                if (Files.exists(location)) {
                    FileUtils.delete(location);
                }};

        // guard.success() is the last step, so an exception from any earlier step lets the guard
        // run the restorer, which deletes the data directory.
        try (CloseOnFail guard = new CloseOnFail(restorer)) {
            // Local steps run in this order: create the repository, write mmversion.dat (creating
            // admin/ first), initialize the driver, then create the structure through the driver.
            // The file is therefore in place before the driver is initialized.
            this.repository.create(getProjectMetamodel());

            Path mmVersionPath = getMmVersionPath();
            Files.createDirectories(mmVersionPath.getParent());

            try (Writer out = Files.newBufferedWriter(mmVersionPath, StandardCharsets.UTF_8)) {
                getCurrentMmDescriptor().write(out);
            }

            ICoreSession session = getProject().getSession();
            initializeDriver(cmsDriver, location, session, this.repository.getResourceProvider());
            cmsDriver.createRepositoryStructure(monitor, getProjectMetamodel());
            guard.success();
        } catch (IOException e) {
            // IOExceptions become CmsDriverException, which doDMountInitRepository's caller sees
            // as an IOException again.
            throw new CmsDriverException(FileUtils.getLocalizedMessage(e), e);
        }
    }

    private void atomicSvnCheckout(IModelioProgress monitor) throws CmsDriverException {
        // Deletes the fragment directory if the checkout fails
        Closeable restorer = () -> {
                // The data directory is resolved when the restorer runs, not when the lambda is
                // created.
                Path location = getDataDirectory();
                if (Files.exists(location)) {
                    FileUtils.delete(location);
                }};

        try (CloseOnFail guard = new CloseOnFail(restorer)) {
        	// Checkout into the data directory the driver was created for; only a successful
        	// return marks the guard as successful.
        	cmsDriver.checkout(monitor);
            guard.success();
        } catch (IOException e) {
            throw new CmsDriverException(FileUtils.getLocalizedMessage(e), e);
        }
    }

}
