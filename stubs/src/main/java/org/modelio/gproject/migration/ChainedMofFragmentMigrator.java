/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.migration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ServiceLoader;
import java.util.function.Supplier;
import org.modelio.gproject.FragmentAuthenticationException;
import org.modelio.gproject.MigrationFailedException;
import org.modelio.gproject.core.IGModelFragment;
import org.modelio.gproject.core.IGProject;
import org.modelio.gproject.parts.IGModelFragmentMigrator;
import org.modelio.gproject.parts.fragment.VersionHelper;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.model.spi.mm.IMigrationReporter;
import org.modelio.vcore.model.spi.mm.IMigrationStepDescription;
import org.modelio.vcore.model.spi.mm.IMofRepositoryMigrator;
import org.modelio.vcore.model.spi.mm.IMofRepositoryMigratorProvider;
import org.modelio.vcore.model.spi.mm.MigrationChain;
import org.modelio.vcore.model.spi.mm.MigrationStepGroup;
import org.modelio.vcore.model.spi.mm.MofMigrationException;
import org.modelio.vcore.model.spi.mm.MofSession;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.session.impl.CoreSession;
import org.modelio.vcore.session.impl.permission.BasicAccessManager;
import org.modelio.vcore.smkernel.mapi.MetamodelVersionDescriptor;
import org.modelio.vcore.smkernel.meta.descriptor.MetamodelDescriptor;

/**
 * Migrates a model fragment by running a chain of repository migrators, each in its own migration session; the chain
 * is found among the migrators of the {@link IMofRepositoryMigratorProvider} services.
 */
public abstract class ChainedMofFragmentMigrator implements IGModelFragmentMigrator, IGModelFragmentMigrator.IMigrationProcess {
    /** Makes the repository of the fragment in a migration session. */
    public interface IRepositoryFactory {
        IRepository create(ICoreSession session) throws IOException, FragmentAuthenticationException;
    }

    private final IGProject project;

    private final IGModelFragment fragmentToMigrate;

    private final IRepositoryFactory repositoryFactory;

    private final MetamodelVersionDescriptor targetMetamodel;

    private IMigrationReporter reporter;

    private MigrationChain migrationChain;

    protected ChainedMofFragmentMigrator(IGProject project, IGModelFragment fragmentToMigrate, IRepositoryFactory repositoryFactory) {
        this.project = project;
        this.fragmentToMigrate = fragmentToMigrate;
        this.repositoryFactory = repositoryFactory;
        this.targetMetamodel = VersionHelper.getDescriptors(project.getSession().getMetamodel());
    }

    @Override
    public IMigrationProcess start(IModelioProgress monitor, IMigrationReporter aReporter) throws FragmentAuthenticationException, MigrationFailedException {
        this.reporter = aReporter;
        doStart(monitor);
        return this;
    }

    @Override
    public void migrateModel(IModelioProgress monitor) throws MigrationFailedException, FragmentAuthenticationException {
        runMofMigrators(monitor);
    }

    @Override
    public void finish(IModelioProgress monitor) throws MigrationFailedException {
        doFinish(monitor);
    }

    @Override
    public void abort(IModelioProgress monitor) throws MigrationFailedException {
        // the backup, if any, is restored by the caller
    }

    @Override
    public void close() throws MigrationFailedException {
        doClose();
    }

    @Override
    public String getRequiredUserActions() {
        return computeUserMessage();
    }

    @Override
    public List<IMigrationStepDescription> getStepsDescription() {
        return computeStepsDescription();
    }

    /**
     * Called by {@link #start}. Does nothing by default.
     */
    protected void doStart(IModelioProgress monitor) throws FragmentAuthenticationException, MigrationFailedException {
        // nothing by default
    }

    /**
     * Called by {@link #finish}. Does nothing by default.
     */
    protected void doFinish(IModelioProgress monitor) throws MigrationFailedException {
        // nothing by default
    }

    /**
     * Called by {@link #close}. Does nothing by default.
     */
    protected void doClose() throws MigrationFailedException {
        // nothing by default
    }

    /**
     * Called after each migrator ran, in its session. Does nothing by default.
     */
    protected void postMofMigration(Supplier<SubProgress> mon, MofSession migrationSession, IMofRepositoryMigrator migrator) throws MofMigrationException {
        // nothing by default
    }

    /**
     * @return what the user must do after the migration, null if nothing
     */
    protected String computeUserMessage() {
        return null;
    }

    /**
     * @return the descriptions of the chain steps, in a list the caller may change
     */
    protected List<IMigrationStepDescription> computeStepsDescription() {
        List<IMigrationStepDescription> ret = new ArrayList<>();
        for (MigrationStepGroup g : getMigrationChain().getSteps()) {
            for (IMofRepositoryMigrator m : g.getMigrators()) {
                ret.add(m.getStepDescription());
            }
        }
        return ret;
    }

    /**
     * Finds, among the providers' migrators, a path from a metamodel to another: each step is a migrator whose source
     * is the previous target.
     */
    protected MigrationChain resolveMigrationChain(MetamodelVersionDescriptor fromMetamodel, MetamodelVersionDescriptor aTargetMetamodel,
            Collection<IMofRepositoryMigratorProvider> migrationProviders) {
        List<IMofRepositoryMigrator> all = new ArrayList<>();
        for (IMofRepositoryMigratorProvider p : migrationProviders) {
            all.addAll(p.getMigrators());
        }
        MigrationChain chain = new MigrationChain(fromMetamodel, aTargetMetamodel, fromMetamodel.isSame(aTargetMetamodel));
        MetamodelVersionDescriptor current = fromMetamodel;
        while (!current.isSame(aTargetMetamodel)) {
            IMofRepositoryMigrator next = null;
            for (IMofRepositoryMigrator m : all) {
                if (m.getSourceMetamodel().isSame(current)) {
                    next = m;
                    break;
                }
            }
            if (next == null) {
                return new MigrationChain(fromMetamodel, aTargetMetamodel, false);
            }
            all.remove(next);
            chain.add(new MigrationStepGroup(next));
            current = next.getTargetMetamodel();
        }
        return chain;
    }

    /**
     * @return the migrator providers registered as services
     */
    protected Collection<IMofRepositoryMigratorProvider> getMigrationProviders() {
        List<IMofRepositoryMigratorProvider> ret = new ArrayList<>();
        ServiceLoader.load(IMofRepositoryMigratorProvider.class, getClass().getClassLoader()).forEach(ret::add);
        return ret;
    }

    public MigrationChain getMigrationChain() {
        if (this.migrationChain == null) {
            try {
                this.migrationChain = resolveMigrationChain(this.fragmentToMigrate.getRequiredMetamodelDescriptor(), this.targetMetamodel,
                        getMigrationProviders());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return this.migrationChain;
    }

    /**
     * @return the description of the metamodel the fragment has once migrated: the running metamodel
     */
    protected MetamodelDescriptor getFinalMergedMmDescriptor(IMigrationReporter aReporter) {
        return this.project.getSession().getMetamodel().serialize();
    }

    protected IGModelFragment getFragmentToMigrate() {
        return this.fragmentToMigrate;
    }

    protected IGProject getProject() {
        return this.project;
    }

    protected IMigrationReporter getMigrationReporter() {
        return this.reporter;
    }

    /**
     * Opens a migration session on a new repository of the fragment.
     * @param monitor a progress monitor
     * @param stepIndex the chain step the session is for (-1 for none)
     */
    protected MofSession prepareMofSession(IModelioProgress monitor, int stepIndex) throws FragmentAuthenticationException, IOException, MofMigrationException {
        CoreSession session = new CoreSession();
        try {
            IRepository repo = this.repositoryFactory.create(session);
            session.connectRepository(repo, new BasicAccessManager(), monitor);
            return new MofSession(session, repo, this.reporter);
        } catch (IOException | FragmentAuthenticationException | RuntimeException e) {
            session.close();
            throw e;
        }
    }

    /**
     * Runs each migrator of the chain in its own session.
     */
    protected void runMofMigrators(IModelioProgress monitor) throws MigrationFailedException {
        List<MigrationStepGroup> steps = getMigrationChain().getSteps();
        SubProgress mon = SubProgress.convert(monitor, steps.size() * 2 + 1);
        int i = 0;
        for (MigrationStepGroup g : steps) {
            for (IMofRepositoryMigrator m : g.getMigrators()) {
                try (MofSession s = prepareMofSession(mon.newChild(1), i)) {
                    m.run(mon.newChild(1), s);
                    postMofMigration(mon.newChildSupplier(0), s, m);
                    s.getCoreSession().save(null);
                } catch (MofMigrationException | IOException | FragmentAuthenticationException e) {
                    throw new MigrationFailedException(m + " failed: " + e.getLocalizedMessage(), e);
                }
            }
            i++;
        }
        mon.done();
    }
}
