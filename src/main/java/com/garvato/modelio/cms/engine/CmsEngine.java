/*
 * Holds the per-project state of the Subversion-backed CMS: the current process extension (PEM)
 * and its contributor order, code reversers, the dependency-analyser extension point, the user
 * label provider and a lazily loaded model change keeper, and hands out command objects.
 * startEngine must run before enableModelListeners has any effect; it creates the model handler,
 * registers it for model changes and reloads the PEM contributor order from project properties,
 * while stopEngine unregisters it. Fragment-based calls cast the given fragment to GSvnFragment
 * and go through its view or repository; file-based calls first locate the fragment whose data
 * directory contains the file.
 */
package com.garvato.modelio.cms.engine;

import com.garvato.modelio.cms.api.IAddCommand;
import com.garvato.modelio.cms.api.ICancelAddCommand;
import com.garvato.modelio.cms.api.ICheckRepositoryCommand;
import com.garvato.modelio.cms.api.ICodeReverser;
import com.garvato.modelio.cms.api.ICommitCommand;
import com.garvato.modelio.cms.api.IGetLockCommand;
import com.garvato.modelio.cms.api.IMergeCommand;
import com.garvato.modelio.cms.api.IProcessExtension;
import com.garvato.modelio.cms.api.IRemoveCommand;
import com.garvato.modelio.cms.api.IRepairCommand;
import com.garvato.modelio.cms.api.IRevertCommand;
import com.garvato.modelio.cms.api.IRevertRevisionChangesCommand;
import com.garvato.modelio.cms.api.IUpdateCommand;
import com.garvato.modelio.cms.api.IUserLabelProvider;
import com.garvato.modelio.cms.api.ModelChangesLoadingFailedException;
import com.garvato.modelio.cms.api.TransactionStillOpenException;
import com.garvato.modelio.cms.api.admin.IBreakLockCommand;
import com.garvato.modelio.cms.api.admin.ICleanupWorkingCopyCommand;
import com.garvato.modelio.cms.api.admin.IConnectDirToRepositoryCommand;
import com.garvato.modelio.cms.api.admin.ICreateBranchCommand;
import com.garvato.modelio.cms.api.admin.ICreateTagCommand;
import com.garvato.modelio.cms.api.admin.IRepositoryProperties;
import com.garvato.modelio.cms.api.admin.ISynchronizeStateCommand;
import com.garvato.modelio.cms.api.contrib.ICmsContributor;
import com.garvato.modelio.cms.api.contrib.ICmsContributorHolder;
import com.garvato.modelio.cms.api.files.IFileChangesRecorder;
import com.garvato.modelio.cms.api.mmextension.ICmsDependencyAnalyser;
import com.garvato.modelio.cms.api.mmextension.ICmsMetamodelExtensionPoints;
import com.garvato.modelio.cms.driver.ICmsDriver;
import com.garvato.modelio.cms.driver.ICmsView;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.cms.engine.commands.add.AddCommand;
import com.garvato.modelio.cms.engine.commands.add.CancelAddCommand;
import com.garvato.modelio.cms.engine.commands.admin.CleanupWorkingCopyCommand;
import com.garvato.modelio.cms.engine.commands.admin.ConnectDirToRepositoryCommand;
import com.garvato.modelio.cms.engine.commands.admin.SynchronizeStateCommand;
import com.garvato.modelio.cms.engine.commands.branch.CreateBranchCommand;
import com.garvato.modelio.cms.engine.commands.branch.CreateTagCommand;
import com.garvato.modelio.cms.engine.commands.check.CheckRepositoryCommand;
import com.garvato.modelio.cms.engine.commands.commit.CodeReversers;
import com.garvato.modelio.cms.engine.commands.commit.CommitCommand;
import com.garvato.modelio.cms.engine.commands.commit.RepairCommand;
import com.garvato.modelio.cms.engine.commands.lock.BreakLockCommand;
import com.garvato.modelio.cms.engine.commands.lock.GetLockCommand;
import com.garvato.modelio.cms.engine.commands.merge.MergeCommand;
import com.garvato.modelio.cms.engine.commands.remove.RemoveCommand;
import com.garvato.modelio.cms.engine.commands.revert.RevertCommand;
import com.garvato.modelio.cms.engine.commands.undo.RevertRevisionChangesCommand;
import com.garvato.modelio.cms.engine.commands.update.UpdateCommand;
import com.garvato.modelio.cms.engine.recorder.ModelChangeKeeper;
import com.garvato.modelio.cms.repository.DeferredCmsWork;
import com.garvato.modelio.cms.utils.TransactionChecker;
import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.modelio.gproject.core.IGModelFragment;
import org.modelio.gproject.core.IGProject;
import org.modelio.gproject.data.project.DefinitionScope;
import org.modelio.gproject.data.project.GProperties;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.session.api.model.change.IModelChangeSupport;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.services.MetamodelExtensionPoint;

/**
 * Instances are singletons to be associated to a IGProject.
 * Also provides various global components:
 * <ul>
 * <li>a default or customized PEM instance</li>
 * <li>the code reversers and the model change keeper</li>
 * </ul>
 */
final class CmsEngine implements ICmsEngine {
    /**
     * Gate for listener registration: enableModelListeners does nothing while it is false, and
     * startEngine refuses to run while it is true.
     */
    private boolean isStarted = false;
    /**
     * Loaded on the first getModelChangeKeeper call; null means either not loaded yet or dropped
     * by unloadChangeKeeper, so the next access reloads it from disk.
     */
    private ModelChangeKeeper changeKeeper;
    private ICoreSession coreSession;
    private IGProject project;
    private CodeReversers codeReversers;
    private WeakReference<ICmsDriver> firstDriver = new WeakReference<>(null);
    /**
     * Created by startEngine and cleared by stopEngine; the same object is registered both as
     * model change handler and as model change listener.
     */
    private ModelHandler modelChangeHandler;
    /**
     * The hook currently in effect; it starts as the default PEM and is replaced by setHook, while
     * defaultPem keeps the one given at construction.
     */
    private IProcessExtension processExtension;
    private final IProcessExtension defaultPem;
    /**
     * Created once per engine and exposed by getFileChangeRecorder; it forwards to whichever
     * change keeper is current at call time.
     */
    private final IFileChangesRecorder fileChangesProxy = new FileChangesRecorderProxy();
    private ICmsMetamodelExtensionPoints mmExtensions;
    private IUserLabelProvider userLabelProvider;
    
    /**
     * Project property names starting with this prefix store the PEM contributor order; the prefix
     * is stripped on load and added back on save.
     */
    private static final String PEM_CONF_PREFIX = "svn.pem.holder.";

    /**
     * Constructor.
     * @param gProject
     *            The project this engine manages.
     * @param defaultPem
     *            the SPI that can be specialized to modify the default behavior of the built-in Subversion tool.
     */
    public CmsEngine(IGProject gProject, IProcessExtension defaultPem) {
        this.project = gProject;
        this.coreSession = gProject.getSession();
        // Must be set before loadPemContributionsOrder runs below, because that method reaches the
        // contributor holder through getHook and would throw NullPointerException on a null hook.
        this.processExtension = defaultPem;
        this.codeReversers = new CodeReversers();
        this.defaultPem = defaultPem;
        this.processExtension = defaultPem;
        this.mmExtensions = new CmsMetamodelExtensionPoints();

        // Load PEM contributors order
        this.loadPemContributionsOrder();
    }

    @Override
    public void saveModelChangeKeeper() throws IOException {
        // No-op when the keeper was never loaded or has been unloaded, so nothing is written in
        // that case.
        if (this.changeKeeper != null) {
            this.changeKeeper.save();
        }
    }

    @Override
    public void checkTransactionStack() throws TransactionStillOpenException {
        // Commands must not start while the core session still has an active transaction.
        if (TransactionChecker.isActiveTransaction(getCoreSession())) {
            throw new TransactionStillOpenException();
        }
    }

    @Override
    public SymbolService createSymbolService() {
        return new SymbolService(getCoreSession().getModel());
    }

    @Override
    public CodeReversers getCodeReversers() {
        return codeReversers;
    }

    /**
     * @return Returns the defaultPemHook.
     */
    public IProcessExtension getDefaultHook() {
        // Returns the PEM given at construction even after setHook has installed another one.
        return this.defaultPem;
    }

    @Override
    public ModelChangeKeeper getModelChangeKeeper() {
        if (changeKeeper == null) {
            // The change history is kept in modelchanges.conf under the project data directory.
            Path note = this.project.getPfs().getProjectDataPath().resolve("modelchanges.conf");

            try {
                changeKeeper = ModelChangeKeeper.load(getCoreSession(), note);
            } catch (ModelChangesLoadingFailedException e) {
                // A history that fails to load is not fatal: the error is logged, the current hook
                // is notified, and an empty keeper for the same path replaces it, so previously
                // recorded local changes are discarded.
                ProjectSvn.LOG.error(e);

                getHook().onModelChangeKeeperError(e);

                ProjectSvn.LOG.warning("Reseting the local model change history...");
                changeKeeper = ModelChangeKeeper.createEmpty(getCoreSession(), note);
                ProjectSvn.LOG.warning("Reseting the local model change history done.");
            }
        }
        return changeKeeper;
    }

    @Override
    public final ICoreSession getCoreSession() {
        return this.coreSession;
    }

    /**
     * Customize SVN behavior for the managed project.
     * @param hook
     *            an hook to customize commit, update and revert user interactions.
     */
    public void setHook(IProcessExtension hook) {
        // The 'add' pre-contributors are read from the outgoing hook before processExtension is
        // overwritten; reading them after the assignment would fetch them from the new hook
        // instead.
        List<ICmsContributor> contributors = this.processExtension.getPemContributorHolder().getPreContributors(ICmsContributorHolder.Action.add);
        this.processExtension = hook;
        
        // Load contributors order from the project properties
        this.loadPemContributionsOrder();
        
        // Add custom 'add' contributors
        for (ICmsContributor contributor : contributors) {
            // The captured contributors are added to the new hook only after its stored order has
            // been loaded.
            hook.getPemContributorHolder().addContributor(contributor);
        }
    }

    @Override
    public IUserLabelProvider getUserLabelProvider() {
        return this.userLabelProvider ;
    }
    
    
    /**
     * Sets the Modelio user label provider.
     * 
     * @param userLabelProvider the Modelio user label provider to set.
     */
    public void setUserLabelProvider(IUserLabelProvider userLabelProvider) {
        this.userLabelProvider = userLabelProvider ;
    }


    void startEngine() {
        if (this.isStarted) {
            // A second start without stopEngine in between is rejected.
            throw new IllegalStateException("Engine already strated.");
        }
        this.modelChangeHandler = new ModelHandler(this, this);
        // The flag is set before enableModelListeners below, which registers nothing while
        // isStarted is false.
        this.isStarted = true;
        
        // The default label provider returns the SVN id unchanged; a provider set before start is
        // overwritten here, and setUserLabelProvider can replace it afterwards.
        setUserLabelProvider((String svnId) -> { return svnId; });
        
        enableModelListeners();
        
        loadPemContributionsOrder();
    }

    void stopEngine() {
        // Listeners are removed only when a handler exists, so stopping a never-started engine
        // just clears the flag and allows a later startEngine.
        if (this.modelChangeHandler != null) {
            disableModelListeners();
            this.modelChangeHandler = null;
        }
        this.isStarted = false;
    }

    @Override
    public void unloadChangeKeeper() {
        // Drops the cached keeper without saving it; the next getModelChangeKeeper call, including
        // one made through the file changes proxy, reloads it from disk.
        this.changeKeeper = null;
    }
    
    @Override
    public void enableModelListeners() {
        // Before startEngine, or after stopEngine, nothing is registered.
        if (this.isStarted) {
            IModelChangeSupport modelChangeSupport = this.coreSession.getModelChangeSupport();
            modelChangeSupport.addModelChangeHandler(this.modelChangeHandler);
            modelChangeSupport.addModelChangeListener(this.modelChangeHandler);
        }
    }

    @Override
    public IProcessExtension getHook() {
        return this.processExtension;
    }

    @Override
    public void disableModelListeners() {
        this.coreSession.getModelChangeSupport().removeModelChangeHandler(this.modelChangeHandler);
        this.coreSession.getModelChangeSupport().removeModelChangeListener(this.modelChangeHandler);

    }

    /* *********************************************************************
     * Commands API implementation
     **********************************************************************/

    @Override
    public IAddCommand createAddCommand() {
        // Each create method returns a fresh command instance; most of them receive this engine as
        // their context.
        return new AddCommand(this);
    }

    @Override
    public IUpdateCommand createUpdateCommand() {
        return new UpdateCommand(this);
    }

    @Override
    public ICommitCommand createCommitCommand() {
        return new CommitCommand(this);
    }

    public IRevertCommand createRevertCommand() {
        return new RevertCommand(this);
    }

    @Override
    public IRepairCommand createRepairCommand(IGModelFragment fragment) {
        // The fragment must be a GSvnFragment; any other fragment type fails here with
        // ClassCastException, as in the other fragment-based methods.
        GSvnFragment cmsFrag = (GSvnFragment) fragment;
        return new RepairCommand(this, cmsFrag);
    }

    public ICheckRepositoryCommand createCheckRepositoryCommand(IGModelFragment fragment) {
        GSvnFragment cmsFrag = (GSvnFragment) fragment;
        return new CheckRepositoryCommand(this, cmsFrag);
    }

    public IRemoveCommand createRemoveCommand() {
        return new RemoveCommand(this);
    }

    @Override
    public IGetLockCommand createGetLockCommand() {
        return new GetLockCommand(this);
    }

    public IRepositoryProperties getAdminProperties(IGModelFragment aFragment) throws IOException {
        ICmsView view = this.getView(aFragment);
        // The admin properties are read through the fragment's CMS view and wrapped; an
        // IOException while reading them propagates to the caller.
        return new SubversionRepositoryProperties(view.getAdminProperties());
    }

    @Override
    public ICmsView getView(IGModelFragment fragment) {
        GSvnFragment cmsFrag = (GSvnFragment) fragment;
        return cmsFrag.getCmsView();
    }

    public ICancelAddCommand createCancelAddCommand() {
        // This command receives only the engine's dependency-analyser extension point, where
        // CmsEngines.start registers the project's analysers, rather than the engine itself.
        return new CancelAddCommand(this.getMetamodelExtensions().getDependencyAnalyser());
    }

    public IBreakLockCommand createBreakLockCommand() {
        return new BreakLockCommand();
    }

    public ICleanupWorkingCopyCommand createCleanUpCommand() {
        return new CleanupWorkingCopyCommand();
    }

    public IRevertRevisionChangesCommand createRevertRevisionChangesCommand() {
        return new RevertRevisionChangesCommand(this);
    }

    public void addCodeReverser(ICodeReverser reverser) throws IllegalArgumentException {
        // Both methods change the shared CodeReversers instance that getCodeReversers returns, so
        // additions are seen by every holder of that instance.
        this.codeReversers.addReverser(reverser);

    }

    public void removeCodeReverser(ICodeReverser reverser) throws IllegalArgumentException {
        this.codeReversers.removeReverser(reverser);
    }

    public ISynchronizeStateCommand createSynchronizeStateCommand() {
        return new SynchronizeStateCommand();
    }

    @Override
    public IGProject getProject() {
        return project;
    }

    public IMergeCommand createMergeCommand() {
        return new MergeCommand(this);
    }

    @Override
    public ICmsWork openWork(File f) {
        // Returns work on the first SVN fragment whose data directory contains the file; both
        // paths are made absolute and Path.startsWith compares whole name elements, so
        // /p/frag1/a.txt matches /p/frag1 but /p/frag10/a.txt does not.
        for (GSvnFragment frag : this.project.getParts(GSvnFragment.class)) {
            if (f.toPath().toAbsolutePath().startsWith(frag.getDataDirectory().toAbsolutePath())) {
                return frag.getCmsRepository().openWork();
            }
        }
        // Files outside every SVN fragment, including any file when the project has no SVN
        // fragment, are rejected.
        throw new IllegalArgumentException("No SVN fragment found for file: " + f);
    }

    @Override
    public ICmsWork openWork(IGModelFragment fragment) {
        GSvnFragment frag = (GSvnFragment) fragment;
        return frag.getCmsRepository().openWork();
    }

    @Override
    public ICmsView getView(File f) {
        for (GSvnFragment frag : this.project.getParts(GSvnFragment.class)) {
            if (f.toPath().toAbsolutePath().startsWith(frag.getDataDirectory().toAbsolutePath())) {
                // Same lookup as openWork(File), but opens a view on the fragment's repository
                // instead of a work.
                return frag.getCmsRepository().openView();
            }
        }
        throw new IllegalArgumentException("No SVN fragment found for file: " + f);
    }
    
    @Override
    public DeferredCmsWork openDeferredWork() {
        // Covers every SVN fragment currently in the project; the overload below limits it to the
        // given fragments.
        return new DeferredCmsWork(this.project.getParts(GSvnFragment.class));
    }
    
    @Override
    public DeferredCmsWork openDeferredWork(Collection<GSvnFragment> fragments) {
        return new DeferredCmsWork(fragments);
    }

    public CompletableFuture<Void> getBackgroundStatusProgress(IGModelFragment fragment,IModelioProgress progressListener) {
        GSvnFragment svnFragment = (GSvnFragment) fragment;
        // thenRun with an empty action turns the driver's future into a CompletableFuture<Void>
        // that completes when it does, or exceptionally if it fails.
        return svnFragment.getCmsView().getStatusDriver().getBackgroundStatusProgress(progressListener, false).thenRun(()->{});
    }
    
    public IConnectDirToRepositoryCommand createConnectDirToRepositoryCommand() {
        return new ConnectDirToRepositoryCommand();
    }
    
    @Override
    public void loadPemContributionsOrder() {
        GProperties projProperties = this.project.getProperties();
        
        // Get all entries with prefix
        Map<String, String> props = new HashMap<>();
        for (GProperties.Entry entry : projProperties.entries()) {
            // Only prefixed entries are kept and the prefix is stripped, so a property named
            // svn.pem.holder.x reaches the holder under key x.
            if (entry.getName().startsWith(PEM_CONF_PREFIX)) {
                String key = entry.getName().substring(PEM_CONF_PREFIX.length());
                props.put(key, entry.getValue());
            }
        }
        
        // Load contributors order
        this.getHook().getPemContributorHolder().loadFrom(props);
    }
    
    @Override
    public void savePemContributionsOrder() {
        // Current order from contributor holder
        Map<String,String> props = new HashMap<>();
        // The holder fills the map with its own keys, which get the prefix back below.
        this.getHook().getPemContributorHolder().saveTo(props);
        
        // New entries to save (existing entries are only overwritten when defined at LOCAL scope)
        GProperties projProperties = this.project.getProperties();
        for (Map.Entry<String,String> entry : props.entrySet()) {
            String key = PEM_CONF_PREFIX + entry.getKey();
            
            GProperties.Entry existing = projProperties.getProperty(key);
            // A value already defined at a non-LOCAL scope is left untouched, and properties whose
            // keys the holder no longer reports are neither removed nor changed.
            if (existing == null || existing.getScope() == DefinitionScope.LOCAL) {
                projProperties.setProperty(key, entry.getValue(), DefinitionScope.LOCAL);
            }
        }
    }
    
    public IFileChangesRecorder getFileChangeRecorder() {
        // Callers may keep this proxy across unloadChangeKeeper calls, because it resolves the
        // keeper again on every method.
        return this.fileChangesProxy;
    }
    
    public ICreateBranchCommand createCreateBranchCommand() {
        return new CreateBranchCommand(this);
    }

    public ICreateTagCommand createCreateTagCommand() {
        return new CreateTagCommand(this);
    }
    
    @Override
    public ILEnabler suspendModelListeners() {
        // Listeners are removed immediately; closing the returned object registers them again,
        // which takes effect only if the engine is still started at that time.
        this.disableModelListeners();
        return new ILEnabler() {
            @Override
            public void close() {
                CmsEngine.this.enableModelListeners();
            }
        };
    }
    
    @Override
    public ICmsMetamodelExtensionPoints getMetamodelExtensions() {
        return this.mmExtensions;
    }
    
    private class FileChangesRecorderProxy implements IFileChangesRecorder {
        private IFileChangesRecorder getChained() {
            // Calls getModelChangeKeeper each time, so the first recording triggers loading of the
            // change history and a keeper dropped by unloadChangeKeeper is reloaded.
            return CmsEngine.this.getModelChangeKeeper().getFilesRecorder();
        }
        
        @Override
        public File recordFile(MObject related, String type, File file) {
            return getChained().recordFile(related, type, file);
        }
        
        @Override
        public void recordDeletedFile(MObject related, String type, File file) {
            getChained().recordDeletedFile(related, type, file);
        }
        
        @Override
        public File getRecordedFile(MObject related, String type) {
            return getChained().getRecordedFile(related, type);
        }
        
        @Override
        public File recordFileMove(MObject related, String type, File oldFile, File newFile) {
            return getChained().recordFileMove(related, type, oldFile, newFile);
        }
    }
    
    private class CmsMetamodelExtensionPoints implements ICmsMetamodelExtensionPoints {
        /**
         * One extension point per engine; CmsEngines.start registers project-level analysers in it
         * and createCancelAddCommand hands it to the command.
         */
        private final MetamodelExtensionPoint<ICmsDependencyAnalyser> depAnalyser = new MetamodelExtensionPoint<>();

        @Override
        public MetamodelExtensionPoint<ICmsDependencyAnalyser> getDependencyAnalyser() {
            return this.depAnalyser;
        }
        
    }

}
