/*
 * Migrates the metamodel version stored in an SVN fragment through the three-phase migrator
 * protocol. start prepares the working copy and records whether the server still needs migrating.
 * migrateModel locks the metamodel version file and writes the admin files and the metamodel
 * descriptor locally. finish writes them again and commits them. Each phase opens its own
 * migration-only session through prepareMofSession, wraps it in a new SvnMigrationHelper closed at
 * the end of that phase, and passes state on through the Data holder, so migrateModel and finish
 * rely on start having set data.
 */
package com.garvato.modelio.gproject.svn.fragment.migration;

import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.modelio.gproject.FragmentAuthenticationException;
import org.modelio.gproject.MigrationFailedException;
import org.modelio.gproject.core.IGProject;
import org.modelio.gproject.parts.IGModelFragmentMigrator;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.model.spi.mm.IMigrationReporter;
import org.modelio.vcore.model.spi.mm.IMigrationStepDescription;
import org.modelio.vcore.model.spi.mm.MigrationStepDescription;
import org.modelio.vcore.model.spi.mm.MmVersionComparator;
import org.modelio.vcore.model.spi.mm.MofSession;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.session.impl.CoreSession;
import org.modelio.vcore.session.impl.CoreSessionBuilder;
import org.modelio.vcore.session.impl.permission.BasicAccessManager;
import org.modelio.vcore.smkernel.mapi.MetamodelVersionDescriptor;
import org.modelio.vcore.smkernel.meta.descriptor.MetamodelDescriptor;

/**
 * Save the metamodel version of a SVN fragment: writes the admin files and the metamodel descriptor, then commits them.
 */
public class SaveMmVersionMigrator implements IGModelFragmentMigrator, IGModelFragmentMigrator.IMigrationProcess {
    private IGProject project;
    private GSvnFragment svnFragment;
    private IMigrationReporter reporter;
    /**
     * Set by start; migrateModel and finish read its flag and replace its helper with the one they
     * create.
     */
    private Data data;
    /**
     * Holds one step, built at construction, whose message names the fragment and the source and
     * target versions.
     */
    private List<IMigrationStepDescription> stepsDesc;

    public SaveMmVersionMigrator(IGProject project, GSvnFragment svnFragment, MetamodelVersionDescriptor srcMetamodel,
            MetamodelVersionDescriptor targetMetamodel) {
        this.project = project;
        this.svnFragment = svnFragment;
        // initStepsMessage reads svnFragment, so this line must come after the field assignments
        // above.
        this.stepsDesc = Collections.singletonList(new MigrationStepDescription(initStepsMessage(srcMetamodel, targetMetamodel)));
    }

    /**
     * Create the MOF session to migrate the {@link #svnFragment}.
     *
     */
    protected MofSession prepareMofSession(IModelioProgress monitor) throws FragmentAuthenticationException, IOException {
        // A separate session built on the project session's metamodel in migration mode, so the
        // fragment repository is connected outside the live project session.
        CoreSession session = new CoreSessionBuilder().withMetamodel(this.project.getSession().getMetamodel()).forMetamodelMigration().build();
        // The flag makes the finally block close the session only when instantiating or connecting
        // the repository throws; on success the session is handed to the returned MofSession.
        boolean ok = false;
        try {
            IRepository toMigrate = this.svnFragment.instantiateRepository(session, false);
            session.connectRepository(toMigrate, new BasicAccessManager(), monitor);
            // Uses this.reporter, which start assigns before its first call here.
            MofSession mofSession = new MofSession(session, toMigrate, this.reporter);
            ok = true;
            return mofSession;
        } finally {
            if (!ok) {
                session.close();
            }
        }
    }

    private String initStepsMessage(MetamodelVersionDescriptor srcMetamodel, MetamodelVersionDescriptor targetMetamodel) {
        MmVersionComparator vcomparator = MmVersionComparator.withSource(srcMetamodel).withTarget(targetMetamodel).withCommonRemoved();
        return ProjectSvn.I18N.getMessage("SaveMmVersionMigrator.detailMessage", this.svnFragment.getId(), vcomparator.getSource(), vcomparator.getTarget());
    }

    @Override
    public IGModelFragmentMigrator.IMigrationProcess start(IModelioProgress monitor, IMigrationReporter reporter) throws FragmentAuthenticationException, MigrationFailedException {
        this.reporter = reporter;
        final String taskName = ProjectSvn.I18N.getMessage("RepositoryRegeneratorMigrator.mon.migration", this.svnFragment.getId());
        // Five units, one for each newChild call below: session preparation, clean up, structure
        // update, admin update and the migration check.
        SubProgress mon = SubProgress.convert(monitor, taskName, 5);
        mon.subTask(taskName);
        this.reporter.getLogger().println(taskName);
        this.reporter.getLogger().printf("Using '%s' migrator.\n", getClass().getName());

        // The helper is closed when this block ends, even though data keeps a reference to it; the
        // later phases create a new helper from that reference and a fresh MofSession.
        try (SvnMigrationHelper helper = new SvnMigrationHelper(prepareMofSession(mon.newChild(1)), this.svnFragment, reporter);) {
            helper.getLowLevelCmsDriver().cleanUpWorkingCopy(mon.newChild(1));
            helper.getLowLevelCmsDriver().updateRepositoryStructure(mon.newChild(1), helper.getTempSession().getMetamodel());
            helper.getLowLevelCmsDriver().updateAdmin(mon.newChild(1));

            this.data = new Data();
            this.data.migrationHelper = helper;
            // When checkAlreadyMigrated reports true, the flag is false and both later phases skip
            // all writes and the commit.
            this.data.serverMigrationNeeded = !helper.checkAlreadyMigrated(mon.newChild(1));
        } catch (RuntimeException e) {
            // Only runtime exceptions have their stack trace logged before conversion; checked
            // driver and I/O failures are converted directly.
            this.reporter.getLogger().printStackTrace(e);
            throw SvnMigrationHelper.convertException(this.svnFragment.getId(), e);
        } catch (CmsDriverException e) {
            throw SvnMigrationHelper.convertException(this.svnFragment.getId(), e);
        } catch (IOException e) {
            throw SvnMigrationHelper.convertException(this.svnFragment.getId(), e);
        }
        return this;
    }

    @Override
    public void migrateModel(IModelioProgress monitor) throws MigrationFailedException, FragmentAuthenticationException {
        // Two units: one for session preparation and one for the lock.
        SubProgress mon = SubProgress.convert(monitor, 2);
        try (SvnMigrationHelper helper = new SvnMigrationHelper(prepareMofSession(mon.newChild(1)), this.data.migrationHelper);) {
            // The stored helper is replaced so that finish builds its helper from this one rather
            // than from the one created in start.
            this.data.migrationHelper = helper;

            if (this.data.serverMigrationNeeded) {
                this.reporter.getLogger().println("'" + this.svnFragment.getId() + "' not migrated on server.");

                // Only the metamodel version file is locked, and the lock is taken before the
                // admin files and descriptor are written.
                final Collection<File> filesToLock = Collections.singletonList(helper.getMmVersionFile());
                helper.svnLockFiles(mon.newChild(1), filesToLock);
                this.reporter.getLogger().println("Got lock on '" + helper.getMmVersionFile() + "'.");

                helper.writeAdminFiles();
                // The descriptor is serialized from the project session's metamodel, not from the
                // temporary migration session's.
                MetamodelDescriptor finalMmDesc = this.svnFragment.getProject().getSession().getMetamodel().serialize();
                helper.writeMetamodelDescriptor(finalMmDesc);
            } else {
                this.reporter.getLogger().println("'" + this.svnFragment.getId() + "' model already migrated on server, nothing to do.");
            }
        } catch (RuntimeException e) {
            this.reporter.getLogger().printStackTrace(e);
            throw SvnMigrationHelper.convertException(this.svnFragment.getId(), e);
        } catch (CmsDriverException e) {
            throw SvnMigrationHelper.convertException(this.svnFragment.getId(), e);
        } catch (IOException e) {
            throw SvnMigrationHelper.convertException(this.svnFragment.getId(), e);
        }
    }

    @Override
    public void finish(IModelioProgress monitor) throws MigrationFailedException {
        // Two units: session preparation and the commit.
        SubProgress mon = SubProgress.convert(monitor, 2);
        try (SvnMigrationHelper helper = new SvnMigrationHelper(prepareMofSession(mon.newChild(1)), this.data.migrationHelper);) {
            this.data.migrationHelper = helper;

            if (this.data.serverMigrationNeeded) {
                // The writes from migrateModel are repeated on this phase's helper just before the
                // commit; when no server migration is needed nothing is written or committed.
                helper.writeAdminFiles();
                MetamodelDescriptor finalMmDesc = this.svnFragment.getProject().getSession().getMetamodel().serialize();
                helper.writeMetamodelDescriptor(finalMmDesc);
                helper.commit(null, mon.newChild(1));
            }
        } catch (RuntimeException e) {
            this.reporter.getLogger().printStackTrace(e);
            throw SvnMigrationHelper.convertException(this.svnFragment.getId(), e);
        } catch (IOException e) {
            throw SvnMigrationHelper.convertException(this.svnFragment.getId(), e);
        } catch (FragmentAuthenticationException e) {
            throw SvnMigrationHelper.convertException(this.svnFragment.getId(), e);
        }
    }

    @Override
    public void abort(IModelioProgress monitor) throws MigrationFailedException {
        // Do nothing
    }

    @Override
    public void close() throws MigrationFailedException {
        // Do nothing
    }

    @Override
    public String getRequiredUserActions() {
        // An empty string means no user action is required.
        return "";
    }

    /**
     * Per-migration state carried from start to migrateModel and finish.
     */
    private static class Data {
        boolean serverMigrationNeeded;
        SvnMigrationHelper migrationHelper;
    }

    @Override
    public List<IMigrationStepDescription> getStepsDescription() {
        return this.stepsDesc;
    }

}
