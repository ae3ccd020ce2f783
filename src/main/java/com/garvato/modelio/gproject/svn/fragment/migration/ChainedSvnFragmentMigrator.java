/*
 * Migrates an SVN-managed model fragment to a target metamodel and to repository storage format 3,
 * adding working-copy and server handling to the generic MOF fragment migrator. doStart flags the
 * fragment, updates and partly reverts the working copy, takes a CMS status snapshot and decides
 * whether the server copy is already migrated, locking files when it is not. migrateModel then
 * takes one of two paths. When the server is not migrated, it migrates the whole model so it can
 * be committed. When the server already is, it deletes untouched local files, migrates the locally
 * changed part and restores the rest with an SVN update. doFinish commits only in the first case,
 * and doClose drops the Data state that doStart creates and the later calls read, so doStart must
 * come before migrateModel and doFinish.
 */
package com.garvato.modelio.gproject.svn.fragment.migration;

import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsDriver;
import com.garvato.modelio.cms.driver.ICmsStatus;
import com.garvato.modelio.cms.driver.IStatusSnapshot;
import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.modelio.gproject.FragmentAuthenticationException;
import org.modelio.gproject.MigrationFailedException;
import org.modelio.gproject.core.IGProject;
import org.modelio.gproject.migration.ChainedMofFragmentMigrator;
import org.modelio.gproject.migration.FileFlags;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.model.spi.mm.AbstractMofRepositoryMigrator;
import org.modelio.vcore.model.spi.mm.IMigrationReporter;
import org.modelio.vcore.model.spi.mm.IMigrationStepDescription;
import org.modelio.vcore.model.spi.mm.IMofRepositoryMigrator;
import org.modelio.vcore.model.spi.mm.IMofRepositoryMigratorProvider;
import org.modelio.vcore.model.spi.mm.MigrationChain;
import org.modelio.vcore.model.spi.mm.MigrationStepDescription;
import org.modelio.vcore.model.spi.mm.MigrationStepGroup;
import org.modelio.vcore.model.spi.mm.MofMigrationException;
import org.modelio.vcore.model.spi.mm.MofSession;
import org.modelio.vcore.session.api.IAccessManager;
import org.modelio.vcore.session.impl.storage.IModelLoader;
import org.modelio.vcore.smkernel.SmObjectImpl;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vcore.smkernel.mapi.MetaclassNotFoundException;
import org.modelio.vcore.smkernel.mapi.MetamodelVersionDescriptor;
import org.modelio.vstore.exml.common.RepositoryVersions;
import org.modelio.vstore.exml.resource.IExmlResourceProvider;

public class ChainedSvnFragmentMigrator extends ChainedMofFragmentMigrator {
    private final GSvnFragment svnFragment;
    /**
     * Storage format read from the local resources when the migrator is built; it decides the
     * extra step description, whether a no-op chain gets a format step, and the version file
     * rewritten in the locally modified path.
     */
    private RepositoryVersions localFormatVersion;
    private final MetamodelVersionDescriptor targetMetamodelDesc;
    private final MetamodelVersionDescriptor sourceMm;

    private final Path mmVersionPath;
    /**
     * Per-run state created by doStart and set to null by doClose; migrateModel and doFinish
     * dereference it, so calling them outside that window throws a NullPointerException.
     */
    private Data data;
    private IExmlResourceProvider resourceProvider;

    /**
     * Build a SVN fragment migrator.
     * 
     * @param project the GProject owning the fragment to migrate.
     * @param fragmentToMigrate the fragment to migrate.
     * @param resourcesProvider the provider of the fragment EXML resources.
     * @param targetMetamodelDesc The descriptor of the metamodel the fragment must migrate to.
     * 
     * @throws IOException if cannot read request data.
     */
    public ChainedSvnFragmentMigrator(IGProject project, GSvnFragment fragmentToMigrate, IExmlResourceProvider resourcesProvider,
            final MetamodelVersionDescriptor targetMetamodelDesc) throws IOException {
        // Each MOF session the base class prepares gets a repository instantiated by the fragment
        // itself, with the fragment's own lock setting.
        super(project, fragmentToMigrate, sess -> fragmentToMigrate.instantiateRepository(sess, fragmentToMigrate.useLocks()));
        this.svnFragment = fragmentToMigrate;
        this.targetMetamodelDesc = targetMetamodelDesc;
        this.mmVersionPath = this.svnFragment.getMmVersionPath();
        this.resourceProvider = resourcesProvider;
        // Read once here, so later changes to the version file on disk are not seen by
        // isFormatMigrationNeeded calls that use this field.
        this.localFormatVersion = this.resourceProvider.readRepositoryVersion();
        this.sourceMm = this.svnFragment.getRequiredMetamodelDescriptor();
    }

    private IMigrationReporter.IMigrationLogger getLogger() {
        return getMigrationReporter().getLogger();
    }

    @Override
    protected void postMofMigration(Supplier<SubProgress> mon, MofSession migrationSession, IMofRepositoryMigrator migrator)
            throws MofMigrationException {
    }

    @Deprecated
    private void __handleCmsNodeChanges(final Supplier<SubProgress> monitorSupplier, MofSession migrationSession,
            IMofRepositoryMigrator migrator) throws MetaclassNotFoundException {
    }

    /**
     * Update the repository to fit with a different storage format.
     * 
     * @return the list of files to commit.
     */
    private Collection<File> migrateRepositoryFormat(final Supplier<SubProgress> progressSupplier, final RepositoryVersions formatVersion)
            throws FragmentAuthenticationException, IOException, MofMigrationException {
        // Returning an empty list lets callers add the result to the files to commit without a
        // null check.
        if (!isFormatMigrationNeeded(formatVersion))
            return Collections.emptyList();

        // WARN hard coded target format
        final int origFormat = formatVersion.getRepositoryFormat();
        final int targetFormat = 3;

        String task = ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.mon.migrateFormat", svnFragment.getId(),
                origFormat, targetFormat);
        // Three work units: one for preparing the temporary session and two for the format
        // migrator run.
        SubProgress mon = SubProgress.convert(progressSupplier.get(), task, 3);

        mon.subTask(task);

        /*
         * Write to the user log
         */
        IMigrationReporter reporter = getMigrationReporter();
        reporter.getLogger().println(task);

        // The helper is closed when the block exits, so the format migrator must finish all its
        // work inside it, using the helper's temporary session metamodel and low-level CMS driver.
        try (SvnMigrationHelper h = new SvnMigrationHelper(prepareMofSession(mon.newChild(1), 0), this.svnFragment, reporter)) {
            SvnRepositoryFormatMigrator formatMig = new SvnRepositoryFormatMigrator(this.svnFragment.getDataDirectory(),
                    h.getTempSession().getMetamodel(), h.getLowLevelCmsDriver(), reporter, origFormat, targetFormat);

            formatMig.execute(mon.newChild(2));

            // Only the server path keeps this list, for commit; the locally modified path ignores
            // it because nothing is committed there.
            return formatMig.getFilesToCommit();
        }
    }

    @Override
    protected String computeUserMessage() {
        try {
            // The SVN-specific messages are only used once the chain succeeded; otherwise, or when
            // the remote check throws IOException, the generic message from the superclass is
            // returned.
            MigrationChain migrationChain = getMigrationChain();
            if (migrationChain.isSuccessful()) {
                GSvnFragment fragmentToMigrate = (GSvnFragment) getFragmentToMigrate();
                // The choice of message follows whether the server copy still needs migrating or
                // only the local working copy does.
                if (fragmentToMigrate.isRemoteMigrationNeeded())
                    return ProjectSvn.I18N.getMessage("GSvnFragment.MigrationNeeded.detail", this.svnFragment.getId());
                else
                    return ProjectSvn.I18N.getMessage("GSvnFragment.MigrationNeeded.local.detail", this.svnFragment.getId());
            }
        } catch (IOException e) {// I don't know how to handle this
        }
        return super.computeUserMessage();
    }

    @Override
    protected MigrationChain resolveMigrationChain(MetamodelVersionDescriptor fromMetamodel, MetamodelVersionDescriptor targetMetamodel,
            Collection<IMofRepositoryMigratorProvider> migrationProviders) {
        MigrationChain ret = super.resolveMigrationChain(fromMetamodel, targetMetamodel, migrationProviders);

        // Without this step, a fragment whose metamodel is current but whose local format is below
        // 3 would get a no-op chain and no migration would run; the added migrator goes from
        // fromMetamodel to fromMetamodel, so it changes no metamodel version.
        if (ret.isNoopMigrationChain() && isFormatMigrationNeeded(this.localFormatVersion)) {
            // Simulate a migration step so that the repository format gets migrated
            return ret.add(new MigrationStepGroup(new RepoFormatMigrationNeededMigrator(fromMetamodel, fromMetamodel)));
        }
        return ret;
    }

    private boolean isFormatMigrationNeeded(RepositoryVersions repoVersion) {
        // Format 2 needs migrating and 3 does not; any format of 3 or more returns false.
        if (repoVersion.getRepositoryFormat() < 3) {
            return true;
        }
        return false;
    }

    /**
     * State passed from doStart to migrateModel and doFinish: the server decision, the initial
     * status snapshot, the server format, the files changed by format migration, and the latest
     * helper so the next helper can be built from it.
     */
    private static class Data {
        boolean migratedOnServer;
        IStatusSnapshot initStatusSnap;
        RepositoryVersions serverFormatVersion;
        Collection<File> formatMigrated;
        SvnMigrationHelper previousSvnhelper;
    }

    /**
     * Access manager allowing to load the model and allowing to exclude new files and locked files
     */
    private static class AllowLocallyModifiedAccessManager implements IAccessManager {
        private final IStatusSnapshot statusSnap;

        public AllowLocallyModifiedAccessManager(IStatusSnapshot statusSnap) {
            this.statusSnap = statusSnap;
        }

        @Override
        public void initStatus(SmObjectImpl obj, IModelLoader loader) {
            if (obj.getMClass().isCmsNode()) {
                ICmsStatus stat = this.statusSnap.get(new MRef(obj));
                if (stat == null || stat.isSelfLocked() || stat.isConflicted() || stat.isToAdd() || stat.isModified()) {
                    /*
                     * The object has no status, is locked, conflicted, new or modified.
                     */
                    loader.setRStatus(obj, 4L, 512L, 0L);
                } else {
                    /*
                     * The object is unchanged and unlocked.
                     */
                    loader.setRStatus(obj, 0L, 516L, 0L);
                }
            } else {
                /*
                 * The object is not a CMS node.
                 */
                loader.setRStatus(obj, 0L, 512L, 4363686773760L);
            }
        }
    }

    @Override
    protected void doStart(IModelioProgress monitor) throws FragmentAuthenticationException, MigrationFailedException {
        String task = ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.mon.migration", this.svnFragment.getId());
        // Fifteen work units are reserved for the start phase; each step below consumes one child
        // unit.
        SubProgress mon = SubProgress.convert(monitor, task, 15);

        mon.subTask(task);

        try {
            // A fresh Data is created on every start, replacing any state left from an earlier
            // run.
            this.data = new Data();

            try (SvnMigrationHelper svnhelper = new SvnMigrationHelper(prepareMofSession(mon.newChild(1), 0), this.svnFragment, getMigrationReporter())){
            
                ICmsDriver cmsDriver = svnhelper.getLowLevelCmsDriver();
                // The helper is stored before any step can fail, so later phases can build their
                // helpers from it even though this one is closed when the block ends.
                this.data.previousSvnhelper=svnhelper;
    
                /*
                 * flag the fragment as being migrated, then update the working copy
                 */
                FileFlags fileFlags = new FileFlags(this.svnFragment);
                // The flag records the migrator class name in the fragment's flag files before any
                // working-copy change is made.
                fileFlags.putMigrationFlag("migrator",
                        this.getClass().getName());
                // The working copy is updated first so the status snapshot and the server check
                // below see the current server revision.
                svnhelper.updateWorkingCopy(mon.newChild(1));
                // Reverting these two files drops local format or metamodel edits left by an
                // earlier attempt; a CMS failure here is only logged and the start continues.
                try {
                    
                    /*
                     * revert format and metamodel changes, if any
                     */
                    cmsDriver.revert(mon.newChild(1), Arrays.asList(svnhelper.getRepositoryFormatVersionFile(),
                            svnhelper.getMetamodelDescriptorFile()));
                } catch (CmsDriverException e) {
                    getLogger().printStackTrace(e); // This is not 'normal'
                }
    
                /*
                 * Take a status snapshot to know which objects were previously in conflict
                 */
                svnhelper.rebuildIndexes(mon.newChild(1));
                // Indexes are rebuilt first so the snapshot covers the current files; the snapshot
                // is later used to pick files to lock, files to delete locally and what to commit.
                this.data.initStatusSnap = cmsDriver.getStatusDriver().getStatusSnapShot(mon.newChild(1), false);
                svnhelper.checkLocalModelState(mon.newChild(1));
    
                /*
                 * Check if the server side is already migrated
                 */
                this.data.serverFormatVersion = svnhelper.getRepositoryFormatVersion();
                if (isFormatMigrationNeeded(this.data.serverFormatVersion)) {
                    getLogger().println("'" + this.svnFragment.getId() + "' "
                            + this.data.serverFormatVersion.getRepositoryFormat() + " repository format not migrated on server.");
                }
    
                getLogger().printf("repository format on local dir: %d, to migrate=%b\n",
                        this.localFormatVersion.getRepositoryFormat(), isFormatMigrationNeeded(this.localFormatVersion));
    
                getLogger().printf("repository format on server: %d, to migrate=%b\n",
                        this.data.serverFormatVersion.getRepositoryFormat(), isFormatMigrationNeeded(this.data.serverFormatVersion));
    
                // Both conditions must hold: for example, a server reported as migrated but still
                // at format 2 gives false, so the full server path is taken.
                this.data.migratedOnServer = svnhelper.checkAlreadyMigrated(mon.newChild(1))
                        && !isFormatMigrationNeeded(this.data.serverFormatVersion);
                if (!this.data.migratedOnServer) {
                    getLogger().println("'" + this.svnFragment.getId() + "' not migrated on server.");
    
                    // Only in the server path is the repository layout adjusted to the temporary
                    // session's metamodel and the files locked, so that the later commit applies
                    // the migration for everyone.
                    svnhelper.getLowLevelCmsDriver().updateRepositoryStructure(mon.newChild(1),
                            svnhelper.getTempSession().getMetamodel());
    
                    // The files to lock are chosen from all files using the initial snapshot.
                    svnhelper.svnLockFiles(mon.newChild(1), svnhelper.getFilesToLock(svnhelper.getAllFiles(), this.data.initStatusSnap));
                }
            }
        } catch (CmsDriverException e) {
            // Each checked failure becomes a migration failure carrying the fragment id; runtime
            // exceptions are also written to the migration log first.
            throw SvnMigrationHelper.convertException(this.svnFragment.getId(), e);
        } catch (MofMigrationException e) {
            throw SvnMigrationHelper.convertException(this.svnFragment.getId(), e);
        } catch (IOException e) {
            throw SvnMigrationHelper.convertException(this.svnFragment.getId(), e);
        } catch (RuntimeException e) {
            getLogger().printStackTrace(e);
            throw SvnMigrationHelper.convertException(this.svnFragment.getId(), e);
        } 
    }

    @Override
    protected void doClose() throws MigrationFailedException {
        // Dropping Data releases the snapshot and the last helper; migrateModel or doFinish called
        // after this fails on the null reference.
        this.data = null;
    }

    /**
     * Perform the model migration
     * 
     * @param monitor A progress monitor.
     * @throws MigrationFailedException in case of migration failure.
     * @throws FragmentAuthenticationException in case of authentication failure.
     */
    public void migrateModel(final IModelioProgress monitor) throws MigrationFailedException, FragmentAuthenticationException {
        SubProgress mon = SubProgress.convert(monitor, 15);

        try {
            // The branch follows the decision taken in doStart; neither path commits, which is
            // left to doFinish.
            if (!this.data.migratedOnServer) {
                migrateForServer(mon, this.data.serverFormatVersion);
            } else {
                migrateForLocallyModified(mon, this.data.initStatusSnap);
            }

            // Finally do the new session creation.
            mon.setWorkRemaining(2);

            // After either path, a new session is prepared from the previous helper and the
            // indexes rebuilt so the fragment is consistent with the migrated files; this helper
            // becomes the latest one stored in Data.
            try (SvnMigrationHelper helper = new SvnMigrationHelper(prepareMofSession(mon.newChild(1), -1), this.data.previousSvnhelper)) {
                this.data.previousSvnhelper = helper;
                helper.rebuildIndexes(mon.newChild(1));
            }
        } catch (MofMigrationException e) {
            throw SvnMigrationHelper.convertException(this.svnFragment.getId(), e);
        } catch (IOException e) {
            throw SvnMigrationHelper.convertException(this.svnFragment.getId(), e);
        } catch (RuntimeException e) {
            getLogger().printStackTrace(e);
            throw SvnMigrationHelper.convertException(this.svnFragment.getId(), e);
        } 
    }

    /**
     * Thirteen units are split as 1 and 1 for the index session, 8 for the MOF migrators, 1 for
     * format migration, then 1 and 1 for the final session and update.
     */
    private void migrateForLocallyModified(SubProgress mon, IStatusSnapshot initStatusSnap)
            throws FragmentAuthenticationException, MigrationFailedException, IOException, MofMigrationException {
        IMigrationReporter reporter = getMigrationReporter();
        reporter.getLogger().println(
                "The '" + this.svnFragment.getId() + "' model is already migrated on server, migrating local part of the model.");
        // As it is already "updated", we need to actually delete re-creatable files in order to re-create them.
        mon.setWorkRemaining(13);
        // The initial snapshot is used rather than a fresh one, so the choice reflects the state
        // before migration started.
        for (Map.Entry<File, ICmsStatus> e : initStatusSnap.getAllFiles().entrySet()) {
            ICmsStatus status = e.getValue();

            // Only versioned, unmodified, unconflicted regular files are deleted; locally
            // modified, conflicted or new files stay so that the migrators rewrite them, and
            // deleted files come back in migrated form from the final SVN update.
            Path f = e.getKey().toPath();
            // if file is not modified and not under conflict, it will be recreated on migration
            if (status != null && status.isVersioned() && !status.isModified() && !status.isConflicted()
                    && Files.isRegularFile(f)) {
                reporter.getLogger().println("  - temporary delete of '" + f + "'.");
                // Files.delete throws if the file vanished since the isRegularFile check, which
                // aborts the migration with an IOException.
                Files.delete(f);
            }
        }

        /*
         * Write the local repository format version file.
         */
        try (OutputStream out = resourceProvider.getRepositoryVersionResource().bufferedWrite()) {
            // The local format read at construction is written back so the migrators and format
            // migration start from the local format, not the server one restored by the revert in
            // doStart.
            this.localFormatVersion.write(out);
        }

        /*
         * Rebuild the indexes before running the metamodel migrators.
         */
        try (final SvnMigrationHelper helper = new SvnMigrationHelper(prepareMofSession(mon.newChild(1), 0), this.svnFragment, reporter)) {
            helper.rebuildIndexes(mon.newChild(1));
        }

        // The MOF migrators run only after indexes match the remaining files; the format migration
        // then follows with the local format as its starting point.
        runMofMigrators(mon.newChild(8));
        // Now migrate the repository format.
        migrateRepositoryFormat(mon.newChildSupplier(1), this.localFormatVersion);

        reporter.getLogger().println("'" + this.svnFragment.getId() + "' model rewritten.");

        /*
         * Write the metamodel descriptor, delete the repository version file, then restore non locally modified
         * files with an SVN update.
         */
        try (SvnMigrationHelper helper = new SvnMigrationHelper(prepareMofSession(mon.newChild(1), 0), this.data.previousSvnhelper)) {
            this.data.previousSvnhelper = helper;

            // The descriptor comes from merging the migration chain results, so it is written only
            // after all migrators have run.
            helper.writeMetamodelDescriptor(
                    getFinalMergedMmDescriptor(getMigrationReporter()));

            // The version file is deleted so the SVN update below restores the server's version
            // file, which is already migrated.
            this.resourceProvider.getRepositoryVersionResource().delete();

            reporter.getLogger().println("Restore non locally modified elements with SVN update ...");
            // This update brings back the files deleted above, in their migrated form from the
            // server.
            helper.updateWorkingCopy(mon.newChild(1));
        } catch (CmsDriverException e) {
            throw SvnMigrationHelper.convertException(this.svnFragment.getId(), e);
        }
    }

    private void migrateForServer(SubProgress mon, RepositoryVersions serverFormatVersion)
            throws FragmentAuthenticationException, MigrationFailedException, IOException, MofMigrationException {
        // Metamodel migration runs before format migration, so the format migrator reads a model
        // already in the target metamodel.
        runMofMigrators(mon.newChild(1));

        // Then migrate the repository
        this.data.formatMigrated = migrateRepositoryFormat(mon.newChildSupplier(1), serverFormatVersion);

        // Three units remain: one for the session and the rest left for the writes below.
        mon.setWorkRemaining(3);

        // Finally write the administrative files and the metamodel descriptor
        try (SvnMigrationHelper helper = new SvnMigrationHelper(prepareMofSession(mon.newChild(1), 0),
                this.data.previousSvnhelper)){
            this.data.previousSvnhelper=helper;
            // - Add administrative files to the SVN project
            helper.writeAdminFiles();

            // Files changed by format migration are queued for the commit done in doFinish; the
            // list is empty when the server format was already 3 or higher.
            helper.addFilesToCommit(this.data.formatMigrated);

            // - Replace the metamodel packaging file
            helper.writeMetamodelDescriptor(
                    getFinalMergedMmDescriptor(getMigrationReporter()));
        }
    }

    @Override
    protected void doFinish(IModelioProgress monitor) throws MigrationFailedException {
        SubProgress mon = SubProgress.convert(monitor, 3);
        // The superclass finish runs first, and the SVN work below uses the two remaining units.
        super.doFinish(mon.newChild(1));
        // Commit what we did...
        if (!this.data.migratedOnServer) {
            // Only the server path commits; in the locally modified path the server already holds
            // the migrated model, so nothing is sent.
            try (SvnMigrationHelper helper = new SvnMigrationHelper(prepareMofSession(mon.newChild(1), 0),
                    this.data.previousSvnhelper)) {
                this.data.previousSvnhelper = helper;
                // - Add administrative files to the SVN project
                helper.writeAdminFiles();

                helper.addFilesToCommit(this.data.formatMigrated);

                // - Replace the metamodel packaging file
                helper.writeMetamodelDescriptor(
                        getFinalMergedMmDescriptor(getMigrationReporter()));

                // - Now commit
                helper.commit(this.data.initStatusSnap, mon.newChild(1));
            } catch (FragmentAuthenticationException e) {
                throw SvnMigrationHelper.convertException(this.svnFragment.getId(), e);
            } catch (IOException e) {
                throw SvnMigrationHelper.convertException(this.svnFragment.getId(), e);
            } catch (MofMigrationException e) {
                throw SvnMigrationHelper.convertException(this.svnFragment.getId(), e);
            }
        }
    }

    @Override
    protected List<IMigrationStepDescription> computeStepsDescription() {
        List<IMigrationStepDescription> steps = super.computeStepsDescription();
        if (isFormatMigrationNeeded(this.localFormatVersion)) {
            // The superclass list is copied before adding, so the list it returned is left
            // unchanged.
            steps = new ArrayList<>(steps);
            steps.add(new MigrationStepDescription(
                    ProjectSvn.I18N.getMessage("GSvnFragment.MigrationNeeded.RepositoryFormatNeedMigration",
                            this.svnFragment.getId(), this.localFormatVersion, Integer.valueOf(3))));
        }
        return steps;
    }

    /**
     * Carries no migration logic of its own; it only makes an otherwise empty chain non-empty so
     * that the format migration runs.
     */
    private static final class RepoFormatMigrationNeededMigrator extends AbstractMofRepositoryMigrator {
        public RepoFormatMigrationNeededMigrator(MetamodelVersionDescriptor fromMetamodel, MetamodelVersionDescriptor targetMetamodel) {
            super(fromMetamodel, targetMetamodel);
        }
    }

}
