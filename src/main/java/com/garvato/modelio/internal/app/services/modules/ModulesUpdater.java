/*
 * Updates the modules installed in a modeling session to the latest archives in an mdastore folder
 * under the installation location. The constructor locates that store and loads a table mapping
 * old module names to new ones from a core bundle. run computes, per installed module, which
 * archive to deploy, which required archives are missing and which modules to deactivate. It then
 * applies all of this in one transaction under user 0 and switches to user 1 afterwards.
 * Deployment follows the order given by ModuleArchiveSorter, and failures are appended to a text
 * report returned by getReport rather than thrown.
 */
package com.garvato.modelio.internal.app.services.modules;

import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.log.LOG;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;
import com.garvato.modelio.mdainfra.mdacs.deployment.LocalModuleCreator;
import com.garvato.modelio.mdainfra.mdacs.deployment.MdacDeployer;
import com.garvato.modelio.mdainfra.mdacs.store.MdacArchiveInfo;
import com.garvato.modelio.mdainfra.mdacs.store.MdacArchiveRepository;
import com.garvato.modelio.mdainfra.mdacs.store.ModuleArchiveSorter;
import com.garvato.modelio.mdainfra.mdacs.store.UnresolvedReference;
import com.garvato.modelio.mdainfra.mdacs.store.UnresolvedReferenceException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;

/**
 * This class is in charge of updating local modules (deactivate incompatible and deploy missing)
 */
public class ModulesUpdater implements IRunnableWithProgress {
    private IModelingSession session;
    /**
     * Store of module archives; every lookup by module name or by dependency goes through it.
     */
    private MdacArchiveRepository mdastore;
    /**
     * Resource path inside the bundle named by HADES_CORE_PLUGIN_ID, read as old-name to new-name
     * properties.
     */
    private static final String RENAMED_MODULES_FILE = "res/common/update/renamed_modules.properties";
    private static final String HADES_CORE_PLUGIN_ID = "org.modelio.core";

    /**
     * Created before the stream is opened, so a failed load leaves it empty or partly filled
     * rather than null.
     */
    private Properties renamedModules;
    /**
     * Field initializer runs before the constructor body, so initRenamedModules can already record
     * failures here; nothing clears it, so repeated runs append.
     */
    private final StringBuilder report = new StringBuilder();

    /**
     * Default constructor
     * @param session the model repository.
     */
    public ModulesUpdater(IModelingSession session) {
        this.session = session;

        // Uses the path part of the install location's URL, so the store is expected on the local
        // file system.
        File mdacStoreDir = new File (Platform.getInstallLocation().getURL().getPath(), "mdastore");
        
        LOG.info("org.modelio.app.internal", "Updating modules from " + mdacStoreDir.getPath());
        this.mdastore = new MdacArchiveRepository(mdacStoreDir);
        initRenamedModules();
    }

    @Override
    public void run(IProgressMonitor globalProgress) {
        final MdacManager mdacManager = new MdacManager(this.session);
        // Compute dependencies.
        final ModuleDependencies deps = this.computeModuleDependencies();

        // Root user during the update, editor user afterwards
        session.getAccessManager().setUser(0);
        // After a commit, t is reset so the finally block skips the rollback. Any exception other
        // than InvalidTransactionException leaves t set, so it is rolled back before the exception
        // propagates. InvalidTransactionException is reported without a rollback.
        ITransaction t = null;
        try {
            // Created inside the try, so if creation fails t stays null and the finally block has
            // nothing to roll back.
            t = session.getTransactionManager().createTransaction("Update modules");
            //Deactivate disabled modules
            for (IModule mdacModel : deps.disabledMdacs) {
                mdacManager.deactivate(mdacModel);
            }

            // We add modelerModule to be sure that last version will be deployed.
            final MdacArchiveInfo coreModule = mdastore.getLatestVersion("ModelerModule");
            // The contains check stops the store's latest ModelerModule from being queued twice
            // when some module already required it.
            if (coreModule != null && !deps.mdacToDeploy.contains(coreModule)) {
                deps.mdacToDeploy.add(coreModule);
            }

            // Sorting turns the unordered set into the list that fixes deployment order.
            final List<MdacArchiveInfo> orderedModules = ModuleArchiveSorter.sort(deps.mdacToDeploy);
            this.deployModules(globalProgress, mdacManager, orderedModules);

            // Create the local module.
            LocalModuleCreator c = new LocalModuleCreator(this.session);
            // Runs after deployment and inside the same transaction, so a failure here also undoes
            // the deactivations and deployments.
            c.execute();
            this.session.getTransactionManager().commit(t);
            t = null;
        } catch (InvalidTransactionException e) {
            t = null;
            this.reportStackTrace(e);
        } finally {
            if (t != null) {
                try {
                    this.session.getTransactionManager().rollback(t);
                } catch (Exception e) {
                    this.report.append("---- couldn't rollback transaction ----");
                    this.reportStackTrace(e);
                    this.report.append("---------------------------------------");
                }
            }
            // In the finally block, so the user is switched to 1 even when an exception escapes
            // the try.
            session.getAccessManager().setUser(1);
        }
    }

    /**
     * For one installed module, takes the store's latest archive under its name, or else under its
     * renamed name. With no archive, the module is marked disabled and incompatible. Otherwise the
     * archive is queued together with each required archive whose siteIdentifier is not among the
     * local identifiers. An unresolved requirement disables the module and records the missing
     * references, but its own archive stays queued.
     */
    private void computeDependencies(final IModule mdacModel, final Collection<String> localModules, final ModuleDependencies deps) throws NumberFormatException {
        final String name = mdacModel.getName();
        final Version version = new Version(mdacModel.getVersion());
        MdacArchiveInfo archivedMdac = this.mdastore.getLatestVersion(name);
        if (archivedMdac ==  null) {
            archivedMdac = this.getLatestReplacementModule(name);
        }

        if (archivedMdac ==  null) {
            this.report.append("Cannot update ").append(name).append(" V").append(version.toString())
                    .append(" module : no archive has been found.").append("\n");
            deps.disabledMdacs.add(mdacModel);
            deps.incompatibleMdacs.add(mdacModel);
        } else {
            // Deploy latest compatible version
            deps.mdacToDeploy.add(archivedMdac);

            // Deploy missing dependencies.
            try {
                for (MdacArchiveInfo needed : this.mdastore.getRequiredMdacs(archivedMdac)) {
                    // Required modules already present locally are skipped; RAM modules are never
                    // in localModules, so their archives are queued again.
                    if (!localModules.contains(needed.siteIdentifier)) {
                        deps.mdacToDeploy.add(needed);
                    }
                }
            } catch (UnresolvedReferenceException e) {
                this.report.append("Cannot update ").append(name).append(" V").append(version.toString())
                        .append(" module :").append(e.getLocalizedMessage()).append("\n");
                deps.disabledMdacs.add(mdacModel);
                deps.missingMdacs.addAll(e.getMissingReferences());
            }
        }
    }

    /**
     * Makes two passes over the installed modules. The first notes whether any RAM module exists
     * and collects the identifiers of the others. The second processes all modules when there is
     * no RAM module, otherwise only the RAM ones. Example: with local A and RAM module B,
     * localModules holds A's identifier and only B is processed.
     */
    private ModuleDependencies computeModuleDependencies() throws NumberFormatException {
        ModuleDependencies deps = new ModuleDependencies();

        // Collect identifiers of the local modules.
        boolean migrateAll = true;
        Collection<String> localModules = new HashSet<>();
        for (IModule mdacModel : (this.session.getModel().getProject()).getInstalled()) {
            if (mdacModel.getElementStatus().isRamcObject()) {
                migrateAll = false;
            } else {
                // RAM modules are not local.
                localModules.add(mdacModel.getIdentifier());
            }
        }

        for (IModule mdacModel : (this.session.getModel().getProject()).getInstalled()) {
            // When no RAM module is installed, all modules are migrated.
            if (migrateAll || mdacModel.getElementStatus().isRamcObject()) {
                this.computeDependencies(mdacModel, localModules, deps);
                // Pumps pending UI events between modules so the display does not freeze during
                // the computation.
                this.refreshDisplay();
            }
        }
        return deps;
    }


    private void deployModules(final IProgressMonitor globalProgress, final MdacManager mdacManager, final List<MdacArchiveInfo> orderedModules) {
        // Claims one tick of the global monitor and splits it into one unit per module to deploy.
        SubProgressMonitor progress = new SubProgressMonitor(globalProgress, 1);
        progress.beginTask("", orderedModules.size());

        MdacDeployer deployer = new MdacDeployer (this.session, mdacManager);
        for (MdacArchiveInfo archivedMdac : orderedModules) {
            progress.subTask("Deploying "+archivedMdac.name + " " + archivedMdac.version);
            this.refreshDisplay();
            try {
                // do not start the module at install.
                deployer.setStartModuleAtInstall(false);
                // Each archive is deployed on its own, so a failing archive only skips that module
                // and the loop moves on to the next.
                List<File> archiveFiles = new ArrayList<>();
                archiveFiles.add(archivedMdac.getArchive().getPath());
                deployer.deployMdacs(archiveFiles, progress);

            } catch (MdacException e) {
                // MdacException is printed to standard error and reported by message only; other
                // errors and exceptions are reported with their full stack trace.
                e.printStackTrace();
                this.report.append(e.getLocalizedMessage()).append("\n");
            } catch (Error e) {
                this.reportStackTrace(e);
            } catch (Exception e) {
                this.reportStackTrace(e);
            }
            // Placed after the catch blocks, so progress advances whether or not the deployment
            // succeeded.
            progress.worked(1);
        }
    }

    /**
     * Returns null both when the name has no renamed entry and when the store has no archive under
     * the new name.
     */
    private MdacArchiveInfo getLatestReplacementModule(final String name) {
        final String newName = this.renamedModules.getProperty(name, null);
        if (newName == null) {
            return null;
        }
        return this.mdastore.getLatestVersion(newName);
    }


    private void initRenamedModules() {
        try {
            Bundle coreBundle = Platform.getBundle(HADES_CORE_PLUGIN_ID);
            final Path path = new Path (RENAMED_MODULES_FILE);
            this.renamedModules = new Properties();
            try (InputStream in = FileLocator.openStream(coreBundle, path, false)) {
                this.renamedModules.load(in);
            }
        } catch (IOException e) {
            this.reportStackTrace(e);
        }
    }

    private void reportStackTrace(Throwable e) {
        final StringWriter sw = new StringWriter();
        // The full stack trace text is captured through a StringWriter so it can be appended to
        // the report.
        e.printStackTrace(new PrintWriter(sw));
        this.report.append(sw.toString()).append("\n");
    }

    public String getReport() {
        return this.report.toString();
    }

    private void refreshDisplay() {
        // Display.getCurrent returns a display only on a UI thread, so run must be called from
        // one.
        Display.getCurrent().readAndDispatch();
    }

    /**
     * mdacToDeploy is a set, so an archive required by several modules is queued once, as far as
     * MdacArchiveInfo equality allows; missingMdacs is likewise a set.
     */
    private static class ModuleDependencies {
        final Collection<IModule> disabledMdacs = new ArrayList<>();
        final Collection<UnresolvedReference> missingMdacs = new HashSet<>();
        final Collection<MdacArchiveInfo> mdacToDeploy = new HashSet<>();
        @SuppressWarnings ("unused")
        final Collection<IModule> incompatibleMdacs = new ArrayList<>();

        ModuleDependencies() { // Nothing to do !
        }
    }

    
}
