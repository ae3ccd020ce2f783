/*
 * Manages the lifecycle of modules for one modeling session: it finds their files under the
 * project space "mda" directory, loads them through an MdacLoader, and starts, stops, selects,
 * unselects and unloads them, and it also runs a module's static install method. Start requests go
 * through dependencies first, and stop and unselect requests go through impacted modules first, so
 * the dependency graph is respected in both directions. The session's MDAC registry holds the
 * loaded and started sets, while this class keeps a per-name cache of parsed manifests, refreshed
 * when a module starts and dropped when it stops. Activation is read from the module model's
 * "state" attribute and written through MdacManagerBridge, and classpath and docpath files are
 * copied from "mda" into "mda/.runtime" before they are returned.
 */
package com.garvato.modelio.mdainfra.mdacs.core;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.IMdacDescriptor;
import com.garvato.modelio.api.mdac.IMdacSession;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IPeerMdac;
import com.garvato.modelio.bridges.mda.infra.MdacManagerBridge;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.mdacs.UnknownMdacException;
import com.garvato.modelio.core.model.Meta;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.ModuleImporter;
import com.garvato.modelio.mdainfra.mdacs.store.MdacArchiveInfo;
import com.garvato.modelio.mdainfra.plugin.MdaInfra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Modules Manager.
 * <p>
 * Used to load, start, stop modules.<br>
 */
public class MdacManager implements IMdacManager {

    /**
     * The modeling session.
     */
    protected IModelingSession modelingSession;

    /**
     * Root of the project space, fixed at construction; every module directory resolves to
     * "<projectSpacePath>/mda/<moduleName>".
     */
    private final File projectSpacePath;
    /**
     * Map containing all module manifests indexed by module name.
     */
    private Map<String, ModuleInfos> moduleManifests = null;
    /**
     * Name of the module model attribute read through Meta; its value is compared against the
     * state strings declared here.
     */
    private static final String STATE_ATTRIBUTE = "state";
    private static final String DEACTIVATED_STATE = "SoModuleStateDesactivated";
    private static final String ACTIVATED_STATE = "SoModuleStateActivated";

    /**
     * Loader for modules.
     */
    private MdacLoader loader;

    /**
     * Counted as activated by isActivated, together with ACTIVATED_STATE, so a module recorded as
     * started still passes the activation checks.
     */
    private static final String STARTED_STATE = "SoModuleStateStarted";

    /**
     * Create a modules manager.
     * 
     * @param session
     *            the modeling session
     */
    public MdacManager(IModelingSession session) {
        this.modelingSession = session;
        this.projectSpacePath = modelingSession.getProjectSpacePath();
        this.moduleManifests = new HashMap<String, ModuleInfos>();
        // Built last because it is given projectSpacePath, which must already be set from the
        // session.
        this.loader = new MdacLoader(session, this, projectSpacePath);
    }

    /**
     * Maps the model's impacted modules to their loaded IMdac instances and skips any that are not
     * loaded; stopMdac and unselectMdac walk this list before they handle the module itself.
     */
    private final List<IMdac> getImpactedMdacs(IMdac mdac) {
        List<IMdac> ret = new ArrayList<IMdac>();
        List<IModule> requiredObs = mdac.getModel().getImpacted();

        for (IModule obRequired : requiredObs) {
            IMdac requiredMdac = this.modelingSession.getMdacRegistry().getLoadedMdac(obRequired);
            if (requiredMdac != null) {
                ret.add(requiredMdac);
            }
        }
        return ret;
    }

    @Override
    public List<File> getMdacClasspath(IModule moduleModel) {
        // For a project space at /p, the module jars live under /p/mda/<module> and
        // getMdacClasspath returns their copies under /p/mda/.runtime.
        File mdaDir = new File(projectSpacePath, "mda");
        File mdaRuntimeDir = new File(mdaDir, ".runtime");

        // get module manifest path
        List<File> mdaClasspath = getManifestClasspath(moduleModel, mdaDir);

        // getManifestClasspath returns an empty list rather than null when no manifest is
        // available, so in practice the result is the list of runtime copies, which may be empty.
        List<File> mdaRuntimeClasspath = null;
        if (mdaClasspath != null) {
            mdaRuntimeClasspath = updateRuntimePath(mdaClasspath, mdaDir, mdaRuntimeDir);
        }
        return mdaRuntimeClasspath;
    }

    @Override
    public File getMdacPath(IModule module) {
        return this.getMdacPath(module.getName());
    }

    @Override
    public File getMdacPath(String moduleName) {
        // Only builds the path; the directory is not checked for existence.
        File mdaPlugs = new File(this.projectSpacePath, "mda");
        return new File(mdaPlugs, moduleName);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends IPeerMdac> T getPeerMdac(Class<T> metaclass) throws UnknownMdacException {
        // Get current Module which implements the requested plugin interface
        // from the registered modules list
        // (if the interface is actually implemented)
        try {

            // Only started modules are searched, and the first one whose peer matches is returned,
            // so the registry's iteration order decides between two candidates.
            for (IMdac module : this.modelingSession.getMdacRegistry().getStartedMdacs()) {

                // references from requested plugin interface package
                // references from requested plugin implementation
                IPeerMdac peerMdac = module.getPeerMdac();
                String metaclassInterfaceName = metaclass.getCanonicalName();

                @SuppressWarnings("rawtypes")
                Class peerMdacClass = peerMdac.getClass();

                // Polymorphic check: like instanceof but without being the
                // parent class
                for (Class<?> interf : peerMdacClass.getInterfaces()) {
                    String interfName = interf.getCanonicalName();

                    // Interfaces are compared by canonical name, and only those declared directly
                    // by the peer's class count; interfaces inherited from superclasses or
                    // superinterfaces are not considered.
                    if (interfName.equals(metaclassInterfaceName)) {
                        // If the matching interface was loaded by a different class loader than
                        // metaclass, cast throws ClassCastException; the catch below then ends the
                        // whole search, and the method throws UnknownMdacException.
                        return metaclass.cast(peerMdac);
                    }
                }
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // Reached when no started module's peer declares the requested interface.
        throw new UnknownMdacException(String.format("The '%s' module is not kwown as a Java module", metaclass.getName()));
    }

    @Override
    public final List<IMdacDescriptor> getRequiredMdacs(IMdac module) {

        List<IMdacDescriptor> requiredDependencies = new ArrayList<IMdacDescriptor>();

        // The manifest comes from the cache and is null for "LocalModule" or when it could not be
        // read; in both cases the result is an empty list.
        ModuleInfos manifest = loadModuleInfos(module.getName(), false);
        if (manifest != null) {
            for (IMdacDescriptor moduleReference : manifest.getDependencies()) {
                requiredDependencies.add(moduleReference);
            }
            return requiredDependencies;
        }
        return requiredDependencies;
    }

    @Override
    public void startAllModules(IProgressMonitor monitor) {
        // The monitor gets one unit of work per installed module, and worked(1) is called for each
        // one whether it starts, is skipped or fails.
        SubMonitor progress = SubMonitor.convert(monitor);

        List<IModule> selectedModules = this.modelingSession.getModel().getProject().getInstalled();

        progress.setWorkRemaining(selectedModules.size());

        for (IModule moduleModel : selectedModules) {
            try {
                // Every installed module is loaded, even a deactivated one, but only activated
                // ones are started; startMdac also starts their dependencies first.
                IMdac module = this.loadMdac(moduleModel);

                if (this.isActivated(moduleModel)) {

                    progress.subTask(MdaInfra.I18N.getMessage("MdacStartProgress.Starting",
                            new String[] { module.getLabel(), module.getVersion().toString() }));

                    this.startMdac(module);
                }
            } catch (MdacException e) {
                MdaInfra.LOG.error(e);
            } catch (RuntimeException e) {
                MdaInfra.LOG.error(e);
            } catch (LinkageError e) {
                MdaInfra.LOG.error(e);
            }
            progress.worked(1);
        }
        progress.done();
    }

    @Override
    public boolean selectMdac(IMdac mdac) throws MdacException {
        try {
            // select() runs before activation, and the model is then activated anyway and
            // deactivated again if select returned false, so the model stays activated only when
            // selection succeeds.
            boolean selectSuccessful = mdac.getSession().select();

            this.activate(mdac.getModel());

            if (!selectSuccessful) {
                this.deactivate(mdac.getModel());
            }
            return selectSuccessful;
        } catch (MdacException e) {
            MdaInfra.LOG.error(e);
            // Every failure path deactivates the model before the exception leaves the method.
            this.deactivate(mdac.getModel());
            throw e;
        } catch (RuntimeException | Error e) {
            MdaInfra.LOG.error(e);
            this.deactivate(mdac.getModel());
            MdacException mdacException = new MdacException(String.format("Exception thrown while selecting the '%1$s' module: %2$s . \n\n"
                    + "The stack trace is available in the Modelio log file.\n"
                    + "Report it with the error to the module developer.",
                    mdac.getName(), e.toString()));
            mdacException.initCause(e);
            throw mdacException;
        }
    }

    /**
     * Start an effective module and add it to the started modules list.
     * 
     * @param mdac
     *            the module
     * 
     * @return true if start successful
     * @throws MdacException
     *             if start fail
     */
    private boolean doStartMdac(IMdac mdac) throws MdacException, RuntimeException, Error {
        boolean startSuccessful = false;
        try {
            // Register the module as started before calling its start method.
            this.modelingSession.getMdacRegistry().addStartedMdac(mdac);

            if (mdac instanceof AbstractJavaMdac) {
                AbstractJavaMdac jplugin = (AbstractJavaMdac) mdac;
                jplugin.setState(IMdac.MdacState.Started);
            } else if (mdac instanceof FakeModule) {
                FakeModule fpmod = (FakeModule) mdac;
                fpmod.setState(IMdac.MdacState.Started);
            }

            // Call the module start method.
            ITransaction transaction = this.modelingSession.getTransactionManager().createTransaction(mdac.getName() + " start");
            try {
                startSuccessful = mdac.getSession().start();
                this.modelingSession.getTransactionManager().commit(transaction);
                transaction = null;
            } catch (InvalidTransactionException e) {
                transaction = null;
                throw new MdacException("Could not start" + mdac.getName() + ", blocked by audit.");
            } catch (Exception e) {
                throw new MdacException("Could not start" + mdac.getName() + ".", e);
            } finally {
                // Any other exception leaves the transaction set, so it is rolled back before the
                // wrapping MdacException propagates.
                if (transaction != null) {
                    this.modelingSession.getTransactionManager().rollback(transaction);
                }
            }

        } finally {
            // start() can return false without throwing; its transaction is still committed, but
            // the module is reverted to Loaded and removed from the started set exactly as on an
            // exception. On success the manifest is re-read from disk.
            if (startSuccessful) {
                // refresh manifest
                this.loadModuleInfos(mdac.getName(), true);
            } else {

                if (mdac instanceof AbstractJavaMdac) {
                    AbstractJavaMdac jplugin = (AbstractJavaMdac) mdac;
                    jplugin.setState(IMdac.MdacState.Loaded);
                } else if (mdac instanceof FakeModule) {
                    FakeModule fpmod = (FakeModule) mdac;
                    fpmod.setState(IMdac.MdacState.Loaded);
                }
                this.modelingSession.getMdacRegistry().removeStartedMdac(mdac);
            }
        }
        return startSuccessful;
    }

    /**
     * Stop an effective module and remove it from the started modules list
     * 
     * @param mdac
     *            the module
     * 
     * @throws MdacException
     *             if stop fail
     */
    private void doStopMdac(IMdac mdac) throws MdacException {
        try {
            // The cached manifest is dropped first, so the next lookup reads it again from the
            // module directory.
            this.unloadModuleInfos(mdac.getName());

            mdac.getSession().stop();
        } finally {
            // reset state to loaded
            if (mdac instanceof AbstractJavaMdac) {
                ((AbstractJavaMdac) mdac).setState(IMdac.MdacState.Loaded);
            } else if (mdac instanceof FakeModule) {
                ((FakeModule) mdac).setState(IMdac.MdacState.Loaded);
            }
            // The state is reset to Loaded and the registry entry removed even when stop() throws,
            // so a failing module never stays listed as started.
            this.modelingSession.getMdacRegistry().removeStartedMdac(mdac);
        }
    }

    @Override
    public Set<IMdac> stopAllModules() throws MdacException {
        Set<IMdac> stoppedModules = new HashSet<IMdac>();

        // Stop started modules
        for (IMdac module : this.modelingSession.getMdacRegistry().getStartedMdacs().toArray(new IMdac[0])) {
            try {
                // The private stopMdac logs its own exceptions, so these catches only see what
                // escapes outside its try block. The result set also collects the impacted modules
                // stopped along the way.
                this.stopMdac(module, stoppedModules);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (LinkageError e) {
                e.printStackTrace();
            }
        }

        // Unload loaded modules
        for (IMdac module : this.modelingSession.getMdacRegistry().getLoadedModules().toArray(new IMdac[0])) {
            try {
                this.unloadMdac(module);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (LinkageError e) {
                e.printStackTrace();
            }

        }

        return stoppedModules;
    }

    @Override
    public Set<IMdac> unselectMdac(IMdac module) throws MdacException {
        Set<IMdac> unselectedModules = new HashSet<IMdac>();
        this.unselectMdac(module, unselectedModules);

        return unselectedModules;
    }

    private void copyFile(File srcFile, File dstFile) {

        // Uses a 1 KB buffer; the FileNotFoundException catch must come before IOException because
        // it is a subclass.
        try (InputStream in = new FileInputStream(srcFile);
                OutputStream out = new FileOutputStream(dstFile)) {

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy deletes the partial destination so that the caller's isFile check
            // drops it; when a file cannot be opened, nothing is deleted.
            dstFile.delete();
        }
    }

    /**
     * Get the manifest Class-Path as a list of files, using the given mda directory
     * 
     * @param mdaDir
     *            the mda directory
     * @return classpath as a list of files
     */
    private List<File> getManifestClasspath(IModule moduleModel, File mdaDir) {

        // Manifest classpath entries are resolved relative to the module directory, and entries
        // that are not regular files are silently left out.
        File modulePath = new File(mdaDir, moduleModel.getName());

        List<File> classpathFiles = new ArrayList<File>();

        ModuleInfos manifest = loadModuleInfos(moduleModel.getName(), false);
        if (manifest != null) {
            for (String path : manifest.getClasspath()) {
                File jarFile = new File(modulePath, path);
                if (jarFile.isFile()) {
                    classpathFiles.add(jarFile);
                }
            }
            return classpathFiles;
        }

        return classpathFiles;
    }

    private List<File> updateRuntimePath(List<File> classpath, File mdaDir, File mdaRuntimeDir) {

        List<File> runtimeClasspath = new ArrayList<File>();

        for (File file : classpath) {

            // Removing the mda prefix gives a path relative to it. For example, /p/mda/M/lib/a.jar
            // becomes /M/lib/a.jar and is copied to /p/mda/.runtime/M/lib/a.jar, or to a_0.jar if
            // that name is already taken.
            String mdaDirPath = mdaDir.getAbsolutePath();
            String relativFilePath = file.getAbsolutePath();

            // Compute file path relative to .mda directory to get the structure
            // right to get
            // classpath in .runtime
            relativFilePath = relativFilePath.replace(mdaDirPath, "");

            // Compute new path from .runtime and relative .mda
            File destination = getRuntimeJarFile(mdaRuntimeDir, relativFilePath);

            // Ensure new path exist
            destination.getParentFile().mkdirs();

            // Copy file from .mda to .runtime
            copyFile(file, destination);

            // Add jar to classpath if it exists
            if (destination.isFile()) {
                // Only copies that actually exist are returned, so a failed copy shortens the
                // classpath instead of adding a missing file.
                runtimeClasspath.add(destination);
            }

        }
        return runtimeClasspath;
    }

    /**
     * Restart the given module.
     * 
     * @param module
     *            the module to restart
     */
    @Override
    public void restartModule(IMdac module) {

        try {
            // The returned set contains the module itself plus every started module it impacts;
            // removing the module leaves just the dependents to reload.
            Set<IMdac> modulesToReload = this.stopMdac(module);
            modulesToReload.remove(module);

            // The module is unloaded and then loaded again with a freshly computed classpath,
            // which makes new runtime copies of its jars before it is started.
            this.unloadMdac(module);
            IModule moduleModel = module.getModel();
            IMdac newModule = this.loadMdac(moduleModel);
            startMdac(newModule);

            // Dependents are unloaded only after the new instance has started, then loaded with
            // their own new classpaths and started; startMdac skips any that are not activated.
            for (IMdac moduleToReload : modulesToReload) {
                this.unloadMdac(moduleToReload);
            }

            for (IMdac moduleToReload : modulesToReload) {
                IModule mdacModelToReload = moduleToReload.getModel();

                List<File> classpathToReload = getMdacClasspath(mdacModelToReload);
                IMdac reloadedMdac = this.loadMdac(mdacModelToReload, classpathToReload);

                this.startMdac(reloadedMdac);
            }

            // Loaded and activated modules that weakly depend on the new version are restarted
            // recursively. Any MdacException aborts the remaining steps and is only logged.
            List<IModule> weakImpactedModules = getWeakImpactedModules(newModule.getModel());
            for (IModule weakImpactedModule : weakImpactedModules) {
                IMdac weakImpactedMdac = this.modelingSession.getMdacRegistry().getLoadedMdac(weakImpactedModule);

                if (weakImpactedMdac != null && this.isActivated(weakImpactedModule)) {
                    this.restartModule(weakImpactedMdac);
                }
            }

        } catch (MdacException e) {
            MdaInfra.LOG.error(e);
        }

    }

    @Override
    public Set<IMdac> stopMdac(IMdac module) throws MdacException {
        Set<IMdac> stoppedModules = new HashSet<IMdac>();
        this.stopMdac(module, stoppedModules);

        return stoppedModules;
    }

    @Override
    public boolean startMdac(IMdac mdac) throws MdacException {

        // A module that is already started counts as success without any further work, which also
        // ends recursion on shared dependencies.
        if (this.modelingSession.getMdacRegistry().getStartedMdac(mdac.getModel()) != null) {
            return true;
        }

        // A module that is not activated is never started, and neither are its dependencies.
        if (!this.isActivated(mdac.getModel())) {
            return false;
        }

        // start dependencies first.
        for (IModule requiredModuleModel : mdac.getModel().getDependsOn()) {
            IMdac requiredMdac = this.modelingSession.getMdacRegistry().getLoadedMdac(requiredModuleModel);

            // Each strong dependency must be loaded and must start successfully; the first one
            // that does not makes this method return false without starting this module.
            if (requiredMdac != null && this.startMdac(requiredMdac)) {
                continue;
            }
            return false;
        }

        // start weak Dependencies (if present)
        for (IMdacDescriptor weakModuleReference : this.getWeakDependencies(mdac.getModel())) {
            IModule weakDependencyModule = this.getModule(weakModuleReference.getName());

            if (weakDependencyModule != null) {
                Version weakDepModuleVersion = new Version(weakDependencyModule.getVersion());
                if (weakDepModuleVersion.isNewerThan(weakModuleReference.getVersion()) || weakDepModuleVersion.equals(weakModuleReference.getVersion())) {
                    if (this.isActivated(weakDependencyModule)) {
                        IMdac weakRequiredMdac = this.modelingSession.getMdacRegistry().getLoadedMdac(weakDependencyModule);
                        if (weakRequiredMdac != null) {
                            this.startMdac(weakRequiredMdac);

                        }
                    }
                }
            }
        }

        // Reached only after every strong dependency has started.
        return this.doStartMdac(mdac);
    }

    /**
     * Stop the given module, after the modules impacted by it, and add them
     * to the stopped modules set.
     * 
     * @param mdac
     *            module to stop
     * @param stoppedModules
     *            the set receiving the stopped modules
     */
    private void stopMdac(IMdac mdac, Set<IMdac> stoppedModules) {
        // A module that is not started is ignored and left out of the set; because doStopMdac
        // unregisters modules, this also stops repeated visits through shared dependents.
        if (modelingSession.getMdacRegistry().getStartedMdac(mdac.getModel()) == null) {
            return;
        }

        // Stop modules that are strongly impacted by the given module.
        try {
            // Strongly impacted modules are stopped first, each through this same check, so the
            // dependents deepest in the graph stop before the modules they use.
            for (IMdac impactedModule : getImpactedMdacs(mdac)) {

                try {
                    this.stopMdac(impactedModule, stoppedModules);
                } catch (RuntimeException e) {
                    MdaInfra.LOG.error(e);
                }
            }

            // Stop modules that are weakly impacted by the given module
            for (IModule impactedModule : this.getWeakImpactedModules(mdac.getModel())) {
                try {
                    IMdac impactedMdac = this.modelingSession.getMdacRegistry().getStartedMdac(impactedModule);
                    if (impactedMdac != null) {
                        this.stopMdac(impactedMdac, stoppedModules);
                    }
                } catch (RuntimeException e) {
                    MdaInfra.LOG.error(e);
                }
            }

            // now really stop the given module
            doStopMdac(mdac);
        } catch (Exception e) {
            MdaInfra.LOG.error(e);
        }

        // The module is added even when stopping it failed, because the exception above was only
        // logged.
        stoppedModules.add(mdac);
    }

    private File getRuntimeJarFile(File mdaRuntimeDir, String relativFilePath) {

        File runTimeJarFile = new File(mdaRuntimeDir, relativFilePath);

        // The base name is the path up to the last ".jar". A counter starting at 0 is appended
        // until a free name is found: if a.jar and a_0.jar exist, a_1.jar is returned, so existing
        // copies are never overwritten.
        String jarName = relativFilePath.substring(0, relativFilePath.lastIndexOf(".jar"));

        int cpt = 0;

        // Find a name not yet used in the runtime directory
        while (runTimeJarFile.exists()) {
            runTimeJarFile = new File(mdaRuntimeDir, jarName + "_" + cpt + ".jar");
            cpt++;
        }

        return runTimeJarFile;
    }

    private void unselectMdac(IMdac mdac, Set<IMdac> unselectedModules) throws MdacException {
        // Unselect modules that are impacted by the given module.
        for (IMdac impactedModule : getImpactedMdacs(mdac)) {
            try {
                // Failures in impacted modules are logged and do not stop the rest, but a failure
                // in unselect() for this module itself propagates to the caller. Unlike stopping,
                // there is no started check here.
                this.unselectMdac(impactedModule, unselectedModules);
            } catch (RuntimeException | MdacException e) {
                MdaInfra.LOG.error(e);
            }
        }

        mdac.getSession().unselect();
        unselectedModules.add(mdac);
    }

    private ModuleInfos loadModuleInfos(String moduleName, boolean reload) {
        // "LocalModule" has no manifest, so every manifest-based query returns empty results for
        // it.
        if (moduleName.equals("LocalModule")) {
            return null;
        }

        ModuleInfos manifest = this.moduleManifests.get(moduleName);

        try {
            // reload forces a fresh read; otherwise the cached instance is reused.
            if (reload || manifest == null) {
                File mdaDir = new File(this.projectSpacePath, "mda");
                manifest = new ModuleInfos(new File(mdaDir, moduleName));
                this.moduleManifests.put(moduleName, manifest);
            }
        } catch (Exception e) {

            String msg = null;
            if (e.getCause() != null) {
                msg = e.getCause().getLocalizedMessage();
            }
            if (msg == null || msg.isEmpty()) {
                msg = e.getLocalizedMessage();
            }

            String title = MdaInfra.I18N.getMessage("DeployMdacHandler.FailedTitle", new String[] { moduleName });
            MessageDialog.openError(Display.getDefault().getActiveShell(), title, msg);

        }

        return manifest;
    }

    private void unloadModuleInfos(String moduleName) {
        this.moduleManifests.remove(moduleName);
    }

    /**
     * Get the given module's weak dependencies (if present).
     * 
     * @param module
     *            the module
     * @return the weak dependencies, empty if none
     */
    @Override
    public List<IMdacDescriptor> getWeakDependencies(IModule module) {
        List<IMdacDescriptor> weakDependencies = new ArrayList<IMdacDescriptor>();

        // Reading the manifest also fills the cache; "LocalModule" or an unreadable manifest gives
        // an empty list.
        ModuleInfos manifest = loadModuleInfos(module.getName(), false);
        if (manifest != null) {
            for (IMdacDescriptor moduleReference : manifest.getWeakDependencies()) {
                weakDependencies.add(moduleReference);
            }
            return weakDependencies;
        }
        return weakDependencies;
    }

    @Override
    public List<IModule> getWeakImpactedModules(IModule module) {
        List<IModule> weakImpacted = new ArrayList<IModule>();

        // An installed module is included when it weakly depends on this module's name and this
        // module's version is equal to or newer than the one it asks for. For example, version
        // 3.0.0 satisfies a requirement of 2.5.0 but not one of 3.1.0.
        Version version = new Version(module.getVersion());

        // Scans every installed module, so each one's manifest is read into the cache as a side
        // effect.
        for (IModule tmpModule : this.modelingSession.getModel().getProject().getInstalled()) {

            for (IMdacDescriptor mr : getWeakDependencies(tmpModule)) {
                if (mr.getName().equals(module.getName())) {
                    if (version.isNewerThan(mr.getVersion()) || version.equals(mr.getVersion())) {
                        weakImpacted.add(tmpModule);
                    }
                }
            }
        }
        return weakImpacted;
    }

    @Override
    public IModule getModule(String moduleName) {
        // Linear search by name that returns the first match, or null when no installed module has
        // that name.
        for (IModule module : this.modelingSession.getModel().getProject().getInstalled()) {
            if (module.getName().equals(moduleName)) {
                return module;
            }
        }
        return null;
    }

    private void loadDynamicModel(IMdac module) throws IOException {
        File repositoryPath = this.getMdacPath(module.getName());
        // The dynamic model can only be built from module.xml in the module directory; without
        // that file an IOException naming it is thrown, which loadMdac turns into an
        // MdacException.
        File propertyFile = new File(repositoryPath.getAbsolutePath() + "/module.xml");
        if (propertyFile.exists()) {
            ModuleImporter importer = new ModuleImporter(this.modelingSession, propertyFile);
            importer.loadDynamicModel(module);
        } else {
            throw new IOException("module.xml");
        }
    }

    /**
     * Get the module model information for a given loaded MDAC.
     * 
     * @param module
     *            the Mdac
     * @return model information for the given Mdac
     */
    public ModuleInfos getModuleInfos(IModule module) {
        // Uses the cached manifest without reloading; returns null for "LocalModule" or when the
        // manifest cannot be read.
        return loadModuleInfos(module.getName(), false);
    }

    @Override
    public void unloadMdac(IMdac mdac) {
        // Unloading requires the module to be stopped first; stopAllModules and restartModule
        // always stop before they unload.
        if (mdac.getState() == IMdac.MdacState.Started) {
            throw new IllegalArgumentException("Module '" + mdac.getName() + "' is still in started state. Stop it before unloading it.");
        }

        // Dispose the module objects.
        mdac.uninit();

        // The module is disposed first and only then removed from the loaded registry.
        this.modelingSession.getMdacRegistry().removeLoadedMdac(mdac);

        // Remove resource bundles
        ResourceBundle.clearCache(mdac.getClass().getClassLoader());

    }

    /**
     * Load a module model.
     * 
     * @param mdacHandle
     *            the model representing the required module
     * @param classPath
     *            the classpath needed to load the module
     * @return the loaded module
     * @throws MdacException
     *             when the module is not found.
     */
    @Override
    public IMdac loadMdac(IModule mdacHandle, List<File> classPath) throws MdacException {
        // The loader performs the class loading. The dynamic model is then imported, except for
        // "LocalModule" and for modules the loader marked Incompatible.
        IMdac loadedMdac = this.loader.loadMdac(mdacHandle, classPath);
        if (!loadedMdac.getName().equals("LocalModule") && loadedMdac.getState() != IMdac.MdacState.Incompatible) {
            try {
                this.loadDynamicModel(loadedMdac);
            } catch (IOException e) {
                // The missing-file failure is reported with the "L1" message and the module name,
                // and the IOException is kept as its cause.
                MdacException mdacException = new MdacException(MdaInfra.I18N.getMessage("L1", new String[] { loadedMdac.getName(), e.getMessage() }));
                mdacException.initCause(e);
                throw mdacException;
            }
        }
        return loadedMdac;
    }

    @Override
    public boolean isActivated(IModule module) {

        // Only the Activated and Started values count; any other value, including a missing
        // attribute, means not activated.
        if (ACTIVATED_STATE.equals(new Meta(module).getAttributeValue(STATE_ATTRIBUTE))
                || STARTED_STATE.equals(new Meta(module).getAttributeValue(STATE_ATTRIBUTE))) {
            return true;
        }

        else {
            return false;
        }

    }

    private boolean isDeactivated(IMdac mdac) {
        return isDeactivated(mdac.getModel());
    }

    private boolean isDeactivated(IModule module) {
        // True only for the exact deactivated value, so a module with no state is neither
        // activated nor deactivated.
        return DEACTIVATED_STATE.equals(new Meta(module).getAttributeValue(STATE_ATTRIBUTE));
    }

    /**
     * Load a module model.
     * 
     * @param mdacHandle
     *            the model representing the required module
     * @return the loaded module
     * @throws MdacException
     *             when the module is not found.
     */
    @Override
    public IMdac loadMdac(IModule mdacHandle) throws MdacException {
        // The classpath is recomputed on every call, which copies the jars to .runtime again under
        // new names.
        return this.loadMdac(mdacHandle, this.getMdacClasspath(mdacHandle));
    }

    @Override
    public boolean installModule(MdacArchiveInfo module, List<File> classpath) throws MdacException {
        String moduleClassName = module.mainClass;

        boolean moduleInstalled = false;

        // A module with an empty main class has no install step, and the method returns false.
        if (!moduleClassName.equals("")) {
            IModule moduleModel = this.getModule(module.getName());

            // The session class is loaded in a class loader built on the given classpath rather
            // than the module's runtime copies.
            MdacLoader.MdacClassLoader classLoader = this.loader.setupClassLoader(moduleModel, classpath);

            String sessionClassName = moduleClassName;
            try {

                // Load the Module Session class by replacing "Mdac"
                // termination with "Session".
                int index = sessionClassName.lastIndexOf("Mdac");
                if (index == sessionClassName.length() - 4) {
                    sessionClassName = sessionClassName.substring(0, index);
                    sessionClassName = sessionClassName.concat("Session");
                }

                Class<?> sessionClass = classLoader.loadClass(sessionClassName);

                // Check if sessionClassName inherits from ModuleSession
                if (!IMdacSession.class.isAssignableFrom(sessionClass)) {
                    throw new MdacException(String.format("''%1$s' does not extend '%2$s'.", sessionClass.getName(), IMdacSession.class.getName()));
                } else {
                    // Looks up install(String, String) and calls it with a null target, passing
                    // the project space path and the module's absolute directory. A non-static
                    // install makes invoke throw NullPointerException, which the first catch
                    // reports.
                    Class<?>[] classParamArray = { String.class, String.class };
                    Object[] initParamArray = { this.projectSpacePath.getPath(), this.getMdacPath(module.name).getAbsolutePath() };

                    Method installMethod = sessionClass.getMethod("install", classParamArray);
                    Object result = installMethod.invoke(null, initParamArray);

                    // Only a Boolean result is used; any other return value, such as null, leaves
                    // the result false.
                    if ((result instanceof Boolean)) {
                        moduleInstalled = (Boolean) result;
                    }
                }
            } catch (NullPointerException npe) {

                MdaInfra.LOG.error(npe);
                MdacException mdacException = new MdacException(MdaInfra.I18N.getMessage("install_is_not_static", new String[] { module.name }));
                mdacException.initCause(npe);
                throw mdacException;

            } catch (SecurityException e) {
                MdaInfra.LOG.error(e);
                MdacException mdacException = new MdacException(String.format("Security violation while loading the '%1$s' module:\n %2$s ",
                        module.name, e.getMessage()));
                mdacException.initCause(e);
                throw mdacException;
            } catch (ClassNotFoundException e) {
                MdaInfra.LOG.error(e);
                MdacException mdacException = new MdacException(String.format("The '%1$s' module class has not been found.\n (%2$s)",
                        sessionClassName, e.getMessage()));
                mdacException.initCause(e);
                throw mdacException;
            } catch (NoClassDefFoundError e) {
                MdaInfra.LOG.error(e);
                classLoader.getURLs();

                // Lists every URL of the class loader, one per line, so the message shows where
                // the missing class was searched for.
                StringBuilder sUrls = new StringBuilder();
                for (URL url : classLoader.getURLs()) {
                    sUrls.append(" - ");
                    sUrls.append(url.toString());
                    sUrls.append("\n");
                }

                MdacException mdacException = new MdacException(String.format("The '%1$s' module class couldn't find the '%2$s' class in the following classpath:\n (%3$s)",
                        sessionClassName, e.getMessage(), sUrls));
                mdacException.initCause(e);
                throw mdacException;
            } catch (NoSuchMethodException e) {
                MdaInfra.LOG.error(e);
                MdacException mdacException = new MdacException(String.format("The '%1$s' module class install method has not been found:\n (%2$s)",
                        sessionClassName, e.getMessage()));
                mdacException.initCause(e);
                throw mdacException;
            } catch (IllegalAccessException e) {
                MdaInfra.LOG.error(e);
                MdacException mdacException = new MdacException(String.format("Illegal access error occured while initalizing the '%1$s' module: %2$s ",
                        module.name, e.getMessage()));
                mdacException.initCause(e);
                throw mdacException;
            } catch (InvocationTargetException e) {
                MdaInfra.LOG.error(e);
                // The exception thrown by install itself is unwrapped, so the message and cause
                // show the module's own error.
                Throwable cause = e.getCause();
                if (cause == null) {
                    cause = e;
                }
                MdacException mdacException = new MdacException(String.format("Exception thrown while initalizing the '%1$s' module: %2$s ",
                        module.name, cause.getMessage()));
                mdacException.initCause(cause);
                throw mdacException;
            }
        }
        return moduleInstalled;
    }

    @Override
    public void activate(IMdac mdac, boolean start) throws MdacException {
        IModule module = mdac.getModel();
        // The model is marked activated before the start attempt, so it stays activated even if
        // starting fails.
        this.activate(module);

        if (start) {
            this.startMdac(mdac);
        }
    }

    @Override
    public void activate(IModule module) {
        MdacManagerBridge.activateMdac(module);
    }

    @Override
    public void deactivate(IMdac mdac) throws MdacException {

        // Only a started module is stopped; this also stops every module that depends on it.
        if (mdac.getState() == IMdac.MdacState.Started) {
            this.stopMdac(mdac);
        }

        IModule module = mdac.getModel();
        // Written after stopping, so the stop sequence still sees the module as activated.
        this.deactivate(module);

        // Restart weak Dependencies
        for (IModule weakDependentModule : this.getWeakImpactedModules(module)) {

            // Weak dependents were stopped with this module; those that are still loaded and
            // activated start again without it, because a weak dependency is optional.
            IMdac weakDependentMdac = this.modelingSession.getMdacRegistry().getLoadedMdac(weakDependentModule);

            if ((weakDependentMdac != null) && isActivated(weakDependentModule)) {

                this.startMdac(weakDependentMdac);

            }
        }

    }

    @Override
    public void deactivate(IModule module) {
        // The bridge writes the deactivated state that isActivated and isDeactivated later read.
        MdacManagerBridge.deactivateMdac(module);
    }

    /**
     * Get the module doc path as a list of File.
     * 
     * @param moduleModel
     *            the module handle
     * @return the module structure implementation in module doc path format
     */
    @Override
    public List<File> getMdacDocpath(IModule moduleModel) {
        // Docpath files are copied into .runtime exactly like classpath jars, so the same renaming
        // rules apply.
        File mdaDir = new File(this.projectSpacePath, "mda");

        File mdaRuntimeDir = new File(mdaDir, ".runtime");

        // get module manifest path
        List<File> mdaDocpath = getManifestDocpath(moduleModel, mdaDir);

        // getManifestDocpath returns an empty list rather than null when no manifest is available,
        // so the result is the list of runtime copies, which may be empty.
        List<File> mdaRuntimeDocpath = Collections.emptyList();
        if (mdaDocpath != null) {
            mdaRuntimeDocpath = updateRuntimePath(mdaDocpath, mdaDir, mdaRuntimeDir);
        }

        return mdaRuntimeDocpath;
    }

    /**
     * Get the manifest Docpath as a list of files, using the given mda directory
     * 
     * @param mdaDir
     *            the mda directory
     * @return docpath as a list of files
     */
    private List<File> getManifestDocpath(IModule moduleModel, File mdaDir) {
        // Docpath entries are resolved relative to the module directory, and entries that are not
        // regular files are left out.
        File modulePath = new File(mdaDir, moduleModel.getName());

        List<File> docpathFiles = new ArrayList<File>();

        ModuleInfos manifest = loadModuleInfos(moduleModel.getName(), false);
        if (manifest != null) {
            for (String path : manifest.getDocPath()) {
                File jarFile = new File(modulePath, path);
                if (jarFile.isFile()) {
                    docpathFiles.add(jarFile);
                }
            }
            return docpathFiles;
        }

        return docpathFiles;
    }
}
