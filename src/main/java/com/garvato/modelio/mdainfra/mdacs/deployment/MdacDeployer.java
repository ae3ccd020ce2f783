/*
 * Installs or updates modules from MDA archive files into the project's mda directory and model,
 * one module per manifest entry. deployMdacs reads each archive's manifest and hands every entry
 * to deployModule, which rejects modules built for an older metamodel and picks a first install or
 * an update depending on whether a module of that name already exists. Both paths check
 * dependencies, extract files, import module.xml, copy jars into a .runtime directory, then
 * install, load and select or start the module inside a model transaction. A failure rolls the
 * transaction back and undoes the files; an update also restores the '.old' directory backup and
 * reloads the previous version. The session is saved once, after all archives.
 */
package com.garvato.modelio.mdainfra.mdacs.deployment;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.IMdacDescriptor;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.jni.IAccessManager;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.mdacs.IMdacRegistry;
import com.garvato.modelio.core.model.CompositionServices;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.core.transaction.NoTransactionOpenException;
import com.garvato.modelio.core.transaction.NotCurrentTransactionException;
import com.garvato.modelio.mdainfra.mdacs.core.IMdacManager;
import com.garvato.modelio.mdainfra.mdacs.core.ModuleInfos;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.ModuleImporter;
import com.garvato.modelio.mdainfra.mdacs.internal.MdacConfiguration;
import com.garvato.modelio.mdainfra.mdacs.store.IMdacArchive;
import com.garvato.modelio.mdainfra.mdacs.store.JarArchive;
import com.garvato.modelio.mdainfra.mdacs.store.Manifest;
import com.garvato.modelio.mdainfra.mdacs.store.MdacArchiveInfo;
import com.garvato.modelio.mdainfra.plugin.MdaInfra;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Deploys MDA.
 * 
 * The deployer class allows to deploy one or more MDA archives into the current
 * project.
 */
public class MdacDeployer {
    /**
     * Session that supplies the registry, project space path, transaction manager and access
     * manager used throughout a deployment.
     */
    private final IModelingSession modelingSession;
    private final IMdacManager moduleManager;
    private final File projectSpacePath;
    /**
     * When false, a newly deployed or updated module is loaded but not started; defaults to true.
     */
    private boolean startModuleAtInstall = true;
    /**
     * Fetched once from the session at construction; used to find loaded modules and their loaded
     * IMdac instances.
     */
    private IMdacRegistry registry;

    /**
     * The registry and project space path are read from the session here, so later changes to the
     * session's values are not seen by this deployer.
     */
    public MdacDeployer(final IModelingSession aModelingSession, final IMdacManager moduleManager) {
        this.modelingSession = aModelingSession;
        this.registry = this.modelingSession.getMdacRegistry();
        this.projectSpacePath = aModelingSession.getProjectSpacePath();
        this.moduleManager = moduleManager;
    }

    /**
     * Deploys one module archive.
     * 
     * @param archiveFile
     *            an MDA archive file.
     * @return the deployed modules
     * @throws MdacException
     *             when an exception occurs during the deployment of the module
     *             in the current project.
     */
    @Deprecated
    public Collection<IMdac> deployMdacs(final File archiveFile) throws MdacException {
        // Wraps the single file in a list and passes a null monitor, which the list overload
        // replaces with a NullProgressMonitor.
        final List<File> archiveFiles = new ArrayList<>();
        archiveFiles.add(archiveFile);
        return deployMdacs(archiveFiles, null);
    }

    /**
     * @param startModuleAtInstall
     *            the startModuleAtInstall to set
     */
    public void setStartModuleAtInstall(final boolean startModuleAtInstall) {
        // Read by both install paths when deciding whether to start the loaded module.
        this.startModuleAtInstall = startModuleAtInstall;
    }

    // -------------------------------------------------
    // File Utilities
    // -------------------------------------------------

    private void deleteModuleDirectoryBackup(final MdacArchiveInfo archivedModule, final File plugsPath) {
        // The backup is the sibling directory "<name>.old" created by saveModuleDirectory; it is
        // removed only after an update has committed.
        final File oldDir = new File(plugsPath, archivedModule.name + ".old");
        if (oldDir.isDirectory()) {
            delete(oldDir);
        }
    }

    private void copyFile(final File srcFile, final File dstFile) throws IOException {
        // No copy options are given, so Files.copy fails if dstFile already exists;
        // getRuntimeJarFile picks a free name to avoid that.
        Files.copy(srcFile.toPath(), dstFile.toPath());
    }

    /**
     * Recursive: children are deleted first, because File.delete cannot remove a non-empty
     * directory. Paths that are neither a file nor a directory are ignored, and delete results are
     * not checked.
     */
    private void delete(final File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            for (final File subFile : file.listFiles()) {
                delete(subFile);
            }
            file.delete();
        }
    }

    // -------------------------------------------------
    // MDA Deployment
    // -------------------------------------------------

    private IMdac deployModule(final MdacArchiveInfo archivedModule, final List<MdacArchiveInfo> manifestedModules)
            throws MdacException {
        // check Metamodel version is ok
        if (archivedModule.getVersion().getMetamodelVersion() < 8008) {
            // Archives whose metamodel version is below 8008 are refused before any file or model
            // change is made.
            throw new MdacException(MdaInfra.I18N.getMessage("module_metamodel_too_old", archivedModule.getName(),
                    archivedModule.getVersion().toString()));
        }

        // Test if already deployed
        final IModule moduleHandle = this.moduleManager.getModule(archivedModule.getName());
        // A module model with the archive's name already in the project means this is an update;
        // the existing handle is passed on so the old version can be stopped, unloaded and, on
        // failure, reloaded.
        if (moduleHandle != null) {
            return moduleUpdateInstall(archivedModule, moduleHandle, manifestedModules);
        }
        return moduleFirstInstall(archivedModule, manifestedModules);
    }

    /**
     * Only the jar archive format is produced here; its manifest lists the modules the file
     * contains.
     */
    private IMdacArchive getArchive(final File archiveFile) {
        return new JarArchive(archiveFile);
    }

    /**
     * Turns the archive's classpath entries into paths relative to the mda directory by prefixing
     * the module name. For example, module "M" with entry "lib/a.jar" gives "M/lib/a.jar", kept
     * only if mda/M/lib/a.jar exists after extraction; entries with no file are silently dropped.
     */
    private List<String> getRelativeClasspathFromInstallDir(final MdacArchiveInfo archivedModule,
            final File deploymentPath) {
        final List<String> classpathFiles = new ArrayList<>();
        for (final String path : archivedModule.classPath) {
            final String relativeFilePath = new File(archivedModule.name, path).getPath();
            final File realFile = new File(deploymentPath, relativeFilePath);
            if (realFile.exists()) {
                classpathFiles.add(relativeFilePath);
            }
        }
        return classpathFiles;
    }

    private File getMdaDirPath() {
        // The directory each module archive is extracted into, as a "<name>" subdirectory.
        return new File(this.projectSpacePath, "mda"); // $NON-NLS-1$
    }

    // return a free runtime jar file under mdaRuntimeDir, suffixed with "_<n>" when the name is already taken
    private File getRuntimeJarFile(final File mdaRuntimeDir, final String relativFilePath) {
        // The path is expected to contain ".jar", otherwise substring receives -1 and throws.
        // Example: if .runtime/M/lib/a.jar exists, the loop tries a_0.jar, then a_1.jar, and so
        // on, returning the first name not on disk, so earlier runtime copies are never
        // overwritten.
        File runTimeJarFile = new File(mdaRuntimeDir, relativFilePath);
        String jarName = relativFilePath.substring(0, relativFilePath.lastIndexOf(".jar"));
        int cpt = 0;
        while (runTimeJarFile.exists()) {
            runTimeJarFile = new File(mdaRuntimeDir, jarName + "_" + cpt + ".jar");
            cpt++;
        }
        return runTimeJarFile;
    }

    private void importStaticModelFromModuleFile(final MdacArchiveInfo module) throws IOException {

        // The module.xml is read from the location the module manager reports for this module
        // name, which after extraction holds the new version's files.
        final File repositoryPath = this.moduleManager.getMdacPath(module.name);
        final File propertyFile = new File(repositoryPath.getAbsolutePath() + "/module.xml");
        if (propertyFile.exists()) {
            final ModuleImporter importer = new ModuleImporter(this.modelingSession, propertyFile);
            importer.loadStaticModel(module);
        } else {
            // A missing module.xml becomes an IOException, which both install paths wrap in an
            // MdacException and answer with a rollback.
            throw new IOException(MdaInfra.I18N.getMessage("L12_no_manifest_xml_file", module.name));
        }
    }

    /**
     * Records the module's main class name on its model element in its own transaction; a null or
     * empty name leaves the model untouched.
     */
    private void setModuleJavaClass(final String javaClassName, final IModule moduleHandle) {
        if (javaClassName != null && !javaClassName.isEmpty()) {

            ITransaction t = this.modelingSession.getTransactionManager()
                    .createTransaction(MdaInfra.I18N.getString("L21_set_mda_class_name"));
            try {
                // The access manager user is switched to 0 for this edit and set to 1 again in the
                // finally block, whether the commit succeeds or not.
                this.modelingSession.getAccessManager().setUser(0);
                moduleHandle.setjavaClassName(javaClassName);
                this.modelingSession.getTransactionManager().commit(t);
                // Clearing t after a commit tells the finally block not to roll back.
                t = null;
            } catch (final InvalidTransactionException e) {
                // An invalid transaction is not rolled back; it is cleared and the exception
                // rethrown to the caller's own handling.
                t = null;
                throw e;
            } finally {
                if (t != null) {
                    this.modelingSession.getTransactionManager().rollback(t);
                }
                this.modelingSession.getAccessManager().setUser(1);
            }
        }
    }

    private IMdac moduleFirstInstall(final MdacArchiveInfo archivedModule, final List<MdacArchiveInfo> manifestedModules)
            throws MdacException {
        // Both checks run before the transaction is opened, so a dependency conflict changes
        // nothing on disk or in the model.
        verifyImpactedModules(archivedModule);

        verifyNeededModules(archivedModule, manifestedModules);

        IMdac deployedModule = null;
        final File mdaDir = getMdaDirPath();
        final ITransactionManager transactionManager = this.modelingSession.getTransactionManager();

        // Every model change of the install, including the static model import, happens in this
        // transaction; it is committed only when all steps report success.
        ITransaction transaction = transactionManager
                .createTransaction("Deploy " + archivedModule.name); // $NON-NLS-1$
        try {
            // Extraction writes into mda/<name>; if the deployment fails, the finally block
            // deletes that directory.
            archivedModule.getArchive().extract(mdaDir);

            boolean result = true;
            importStaticModelFromModuleFile(archivedModule);
            // The module model is read back by name after import, because the import creates it
            // and nothing earlier held a handle to it.
            final IModule newModuleModel = this.moduleManager.getModule(archivedModule.getName());

            this.moduleManager.activate(newModuleModel);

            // Compares the manifest's dependency count with the imported model's and throws on a
            // mismatch, which the MdacException catch rethrows after logging and the finally block
            // rolls back.
            verifyModuleDependenciesConsistency(archivedModule, newModuleModel);

            setModelAsRamc(newModuleModel);

            final File mdaRuntimeDir = new File(mdaDir, ".runtime");
            final List<String> mdaClasspath = getRelativeClasspathFromInstallDir(archivedModule, mdaDir);
            List<File> classPath = null;
            if (mdaClasspath != null) {
                // Copies the module's jars into .runtime and returns the copies, which become the
                // classpath the module manager installs and loads from.
                classPath = updateRuntimeClasspath(mdaClasspath, mdaDir, mdaRuntimeDir);
            } else {
                result = false;
            }

            if (result) {
                result = this.moduleManager.installModule(archivedModule, classPath);
            }

            if (result) {
                setModuleJavaClass(archivedModule.mainClass, newModuleModel);
                deployedModule = this.moduleManager.loadMdac(newModuleModel, classPath);
                // A module that loads but cannot be selected leaves result false, so the method
                // returns null and the transaction is rolled back by the finally block.
                result = this.moduleManager.selectMdac(deployedModule);
            }

            // Starting also requires O.getDefault() to report a modeling session. Without one the
            // module is left loaded and selected but not started. A start the module refuses (its
            // licence check) leaves it deployed and loaded, not started, as when a project opens.
            if (result && deployedModule != null && this.startModuleAtInstall
                    && O.getDefault().getModelingSession() != null) {
                this.moduleManager.startMdac(deployedModule);
            }

            // Modules weakly impacted by the new one are restarted only when they are loaded and
            // activated; this runs even when result is already false.
            final List<IModule> weakImpactedIModules = this.moduleManager.getWeakImpactedModules(newModuleModel);
            for (final IModule weakImpactedModule : weakImpactedIModules) {
                final IMdac weakImpactedMdac = this.registry.getLoadedMdac(weakImpactedModule);
                if (weakImpactedMdac != null && this.moduleManager.isActivated(weakImpactedModule)) {
                    // start back the module which was
                    // stopped to install the current
                    // one
                    this.moduleManager.restartModule(weakImpactedMdac);
                }
            }

            if (result) {
                transactionManager.commit(transaction);
                transaction = null;
                return deployedModule;
            }
            // Reached with the transaction still open, so the finally block rolls it back, deletes
            // the extracted directory and unloads any loaded module.
            return null;
        } catch (final IOException e) {
            // The transaction is left open here, so the finally block still rolls back and cleans
            // up after wrapping the I/O failure.
            final MdacException wrapped = new MdacException(
                    MdaInfra.I18N.getMessage("L1", archivedModule.name, e.getMessage()));
            wrapped.initCause(e);
            throw wrapped;
        } catch (final InvalidTransactionException e) {
            // The transaction is no longer usable, so it is cleared and neither rolled back nor
            // followed by directory cleanup or unloading.
            transaction = null;

            MdaInfra.LOG.error("Aborting '" + archivedModule.getName() + "' module deployment because of: ");
            MdaInfra.LOG.error(e);

            final MdacException wrapped = new MdacException(e.getMessage());
            wrapped.initCause(e);
            throw wrapped;
        } catch (MdacException | RuntimeException | Error e) {
            MdaInfra.LOG.error("Aborting '" + archivedModule.getName() + "' module deployment because of: ");
            MdaInfra.LOG.error(e);
            throw e;
        } finally {
            if (transaction != null) {
                transactionManager.rollback(transaction);
                // getMdaDirPath is called again here because mdaDir is scoped to the try block's
                // enclosing method but this cleanup targets the same mda/<name> directory the
                // archive was extracted to.
                removeModulesDirectory(archivedModule, getMdaDirPath());
                if (deployedModule != null) {
                    this.moduleManager.unloadMdac(deployedModule);
                }
            }
        }
    }

    private IMdac moduleUpdateInstall(final MdacArchiveInfo archivedModule, final IModule oldModule,
            final List<MdacArchiveInfo> manifestedModules) throws MdacException {

        verifyImpactedModules(archivedModule);

        verifyNeededModules(archivedModule, manifestedModules);

        final File mdaDir = getMdaDirPath();

        // May be null when the module model exists but no module is loaded for it; the branches
        // below handle that case with default parameters.
        IMdac oldMdac = this.registry.getLoadedMdac(oldModule);
        Set<IMdac> modulesToReload = Collections.emptySet();
        IMdac newMdac = null;

        // Read before the transaction and before stopping, since stopping changes the state; it
        // decides whether the new version is started on success and the old one on failure.
        final boolean wasStarted = oldMdac != null && oldMdac.getState() == IMdac.MdacState.Started;
        final ITransactionManager transactionManager = this.modelingSession.getTransactionManager();
        ITransaction transaction = transactionManager
                .createTransaction("Update " + archivedModule.name); // $NON-NLS-1$
        try {
            // Stays false until the old module has been stopped and unloaded, so a failure before
            // that point leaves result false.
            boolean result = false;

            // backup the current module directory
            saveModuleDirectory(archivedModule, mdaDir);

            // extractFiles
            archivedModule.getArchive().extract(mdaDir);

            // Read before the new module.xml is imported, so the version handed to the new
            // module's upgrade is the one the project had installed.
            final Version oldVersion = new Version(oldModule.getVersion());
            // Stop and unload old MDA

            Map<String, String> oldParameters;
            if (oldMdac == null) {
                // the module model exists but no module is loaded for it:
                // use default parameters
                oldParameters = new MdacConfiguration(oldModule, null, null, null, Collections.emptyList()).getParameters();
            }
            else {
                oldParameters = oldMdac.getConfiguration().getParameters();
                if (wasStarted) {
                    // stopMdac returns the modules stopped along with this one; the module itself
                    // is removed so that only the others are reloaded and restarted later.
                    modulesToReload = this.moduleManager.stopMdac(oldMdac);
                    modulesToReload.remove(oldMdac);
                }
                // The old module is unloaded even when it was not started, so its configuration
                // parameters are captured first.
                this.moduleManager.unloadMdac(oldMdac);
            }

            result = true;

            importStaticModelFromModuleFile(archivedModule);
            final IModule newModuleModel = this.moduleManager.getModule(archivedModule.getName());

            this.moduleManager.activate(newModuleModel);

            verifyModuleDependenciesConsistency(archivedModule, newModuleModel);

            setModelAsRamc(newModuleModel);

            final File mdaRuntimeDir = new File(mdaDir, ".runtime");
            final List<String> installClasspath = getRelativeClasspathFromInstallDir(archivedModule, mdaDir);
            List<File> classPath = null;

            if (installClasspath != null) {
                classPath = updateRuntimeClasspath(installClasspath, mdaDir, mdaRuntimeDir);
            } else {
                result = false;
            }

            if (result) {
                result = this.moduleManager.installModule(archivedModule, classPath);
            }

            if (result) {
                setModuleJavaClass(archivedModule.mainClass, newModuleModel);

                newMdac = this.moduleManager.loadMdac(newModuleModel, classPath);

                // The new module receives the previous version and the old parameters, letting it
                // migrate its configuration before it is started.
                newMdac.getSession().upgrade(oldVersion, oldParameters);

                if (this.startModuleAtInstall) {
                    // A refused start makes result false, and the whole update is rolled back;
                    // with startModuleAtInstall false, result stays true and the update commits
                    // without starting.
                    result = this.moduleManager.startMdac(newMdac);
                }
            }

            if (result) {
                // Dependent modules stopped with the old version are first all unloaded, then each
                // reloaded from its model and started, so they bind to the newly loaded module.
                for (final IMdac loadedMdac : modulesToReload) {
                    this.moduleManager.unloadMdac(loadedMdac);
                }
                for (final IMdac loadedMdac : modulesToReload) {
                    final IModule moduleModel = loadedMdac.getModel();
                    final IMdac mdac = this.moduleManager.loadMdac(moduleModel);
                    if (mdac != null) {
                        this.moduleManager.startMdac(mdac);
                    }
                }

                // everything is ok
                transactionManager.commit(transaction);
                transaction = null;

                // The backup directory is deleted only after a successful commit; on any failure
                // it is kept for restoreModuleDirectory.
                deleteModuleDirectoryBackup(archivedModule, mdaDir);
                return newMdac;
            }

        } catch (final IOException e) {

            MdaInfra.LOG.error("Aborting '" + archivedModule.getName() + "' module update because of: ");
            MdaInfra.LOG.error(e);

            final MdacException wrapped = new MdacException(
                    MdaInfra.I18N.getMessage("L1", archivedModule.name, e.getMessage()));
            wrapped.initCause(e);
            throw wrapped;
        } catch (final InvalidTransactionException e) {
            MdaInfra.LOG.error("Aborting '" + archivedModule.getName() + "' module update because of: ");
            MdaInfra.LOG.error(e);

            // The invalid transaction is cleared, so the finally block skips the rollback and does
            // not restore the old directory or reload the old module.
            transaction = null;

            final MdacException wrapped = new MdacException(e.getMessage());
            wrapped.initCause(e);
            throw wrapped;
        } catch (MdacException | RuntimeException e) {
            MdaInfra.LOG.error("Aborting '" + archivedModule.getName() + "' module update because of: ");
            MdaInfra.LOG.error(e);
            throw e;
        } finally {
            if (transaction != null) {
                try {
                    // Runs when the update returned without committing, whether by exception or by
                    // a false result; it undoes the model changes before the files and modules are
                    // restored.
                    transactionManager.rollback(transaction);
                    if (newMdac != null) {
                        this.moduleManager.unloadMdac(newMdac);
                    }
                    // if update/install fail rollback and restoring old version
                    restoreModuleDirectory(archivedModule, mdaDir);
                    final File mdaRuntimeDir = new File(mdaDir, ".runtime");
                    // The old version is reloaded over the jars that its own restored module.xml lists.
                    final MdacArchiveInfo restoredModule = new MdacArchiveInfo(null);
                    restoredModule.name = archivedModule.name;
                    // The classpath is rebuilt from the restored directory's own module.xml, not
                    // from the archive, since the two versions may list different jars.
                    restoredModule.classPath = new ModuleInfos(new File(mdaDir, archivedModule.name)).getClasspath();
                    final List<String> installClasspath = getRelativeClasspathFromInstallDir(restoredModule, mdaDir);
                    // New runtime copies are made for the old jars, using free names, just as on
                    // install.
                    final List<File> classPath = updateRuntimeClasspath(installClasspath, mdaDir, mdaRuntimeDir);
                    oldMdac = this.moduleManager.loadMdac(oldModule, classPath);
                    if (wasStarted) {
                        // The old module is started only if it was running before the update;
                        // dependents stopped with it are reloaded and started as on success.
                        this.moduleManager.startMdac(oldMdac);
                    }
                    for (final IMdac loadedMdac : modulesToReload) {
                        this.moduleManager.unloadMdac(loadedMdac);
                    }
                    for (final IMdac loadedMdac : modulesToReload) {
                        final IModule moduleModel = loadedMdac.getModel();
                        final IMdac mdac = this.moduleManager.loadMdac(moduleModel);
                        if (mdac != null) {
                            this.moduleManager.startMdac(mdac);
                        }
                    }
                } catch (final NotCurrentTransactionException e) {
                    // A rollback failure is only logged as a warning, so the original exception,
                    // if any, is still the one the caller receives.
                    MdaInfra.LOG.warning("Rollbacking of '" + archivedModule.getName()
                            + "' module update failed because of: ");
                    MdaInfra.LOG.warning(e);
                } catch (final NoTransactionOpenException e) {
                    MdaInfra.LOG.warning("Rollbacking of '" + archivedModule.getName()
                            + "' module update failed because of: ");
                    MdaInfra.LOG.warning(e);
                } catch (final IOException e) {
                    MdaInfra.LOG.warning("Rollbacking of '" + archivedModule.getName()
                            + "' module update failed because of: ");
                    MdaInfra.LOG.warning(e);
                }
            }
        }
        // Reached when the update failed without an exception, after the finally block has
        // restored the previous version.
        return null;
    }

    /**
     * Used only by the first-install rollback, where no backup exists to restore.
     */
    private void removeModulesDirectory(final MdacArchiveInfo archivedModule, final File plugsPath) {
        // This removes the "<name>" directory the archive was extracted to.
        final File dir = new File(plugsPath, archivedModule.name);
        if (dir.isDirectory()) {
            delete(dir);
        }
    }

    /**
     * Replaces the failed directory with the backup: the current mda/<name> is deleted and
     * mda/<name>.old renamed back; without a backup nothing changes.
     */
    private void restoreModuleDirectory(final MdacArchiveInfo archivedModule, final File plugsPath) {
        final File dir = new File(plugsPath, archivedModule.name);
        final File oldDir = new File(dir.getPath() + ".old");
        if (oldDir.isDirectory()) {
            delete(dir);
            oldDir.renameTo(dir);
        }
    }

    /**
     * A module with no existing directory is not backed up, so a later restore finds no ".old"
     * directory.
     */
    private void saveModuleDirectory(final MdacArchiveInfo archivedModule, final File plugsPath) {
        final File dir = new File(plugsPath, archivedModule.name);
        final File oldDir = new File(dir.getPath() + ".old");
        if (dir.isDirectory()) {
            dir.renameTo(oldDir);
        }
    }

    /**
     * Each relative path is resolved under mdaDir and copied to a free name under mdaRuntimeDir,
     * creating parent directories first. Only copies that exist as files afterwards are returned,
     * keeping the input order.
     */
    private List<File> updateRuntimeClasspath(final List<String> classpath, final File mdaDir, final File mdaRuntimeDir)
            throws IOException {
        final List<File> runtimeClasspath = new ArrayList<>();
        for (final String file : classpath) {
            final File source = new File(mdaDir, file);
            final File destination = getRuntimeJarFile(mdaRuntimeDir, file);
            destination.getParentFile().mkdirs();
            copyFile(source, destination);
            if (destination.isFile()) {
                runtimeClasspath.add(destination);
            }
        }
        return runtimeClasspath;
    }

    /**
     * Refuses an archive that would downgrade a module some loaded module requires. Example:
     * loaded module X requires M 2.0 and the archive holds M 1.5, so the message names M, 1.5, 2.0
     * and X, and the exception is thrown.
     */
    private void verifyImpactedModules(final MdacArchiveInfo archivedModule) throws MdacException {
        final Collection<IMdac> activeModules = this.registry.getLoadedModules();
        for (final IMdac activeModule : activeModules) {
            final List<IMdacDescriptor> requiredModules = this.moduleManager.getRequiredMdacs(activeModule);
            for (final IMdacDescriptor requiredModule : requiredModules) {
                if (archivedModule.name.equals(requiredModule.getName())) {
                    if (archivedModule.version.isOlderThan(requiredModule.getVersion())) {
                        final String msg = MdaInfra.I18N.getMessage("L39_needed_mdac_older_than_archived",
                                archivedModule.name, archivedModule.version.toString(),
                                requiredModule.getVersion().toString(), activeModule.getName());
                        final MdacException e = new MdacException(msg);
                        throw e;
                    }
                }
            }
        }
    }

    /**
     * Each required module must be satisfied by an entry of the same manifest or, failing that, by
     * a loaded module, at an equal or newer version. A same-named match that is older throws at
     * once; no match in either place throws a missing-module error.
     */
    private void verifyNeededModules(final MdacArchiveInfo archivedModule, final List<MdacArchiveInfo> manifestedModules)
            throws MdacException {
        final Collection<IMdac> activeModules = this.registry.getLoadedModules();
        for (final IMdacDescriptor dep : archivedModule.requiredModules) {
            boolean found = false;

            for (final MdacArchiveInfo manifestedModule : manifestedModules) {
                if (manifestedModule.name.equals(dep.getName())) {
                    // Example: the dependency asks for M 1.2; a manifest entry M 1.2 or M 1.3
                    // satisfies it, while M 1.1 throws without looking at the project's loaded
                    // modules.
                    if (manifestedModule.version != null && manifestedModule.version.equals(dep.getVersion())) {
                        found = true;
                    } else if (manifestedModule.version.isNewerThan(dep.getVersion())) {
                        found = true;
                    } else {
                        final String msg = MdaInfra.I18N.getMessage("L40_mdac_too_old_in_archive", manifestedModule.name,
                                dep.getVersion().toString(), archivedModule.name);
                        final MdacException e = new MdacException(msg);
                        throw e;
                    }
                }
            }

            // The loaded modules are searched only while no manifest entry has matched, and the
            // loop stops at the first acceptable one.
            for (final Iterator<IMdac> i = activeModules.iterator(); !found && i.hasNext();) {
                final IMdac activeModule = i.next();
                if (activeModule.getName().equals(dep.getName())) {
                    if (activeModule.getVersion() != null && activeModule.getVersion().equals(dep.getVersion())) {
                        found = true;
                    } else if (activeModule.getVersion().isNewerThan(dep.getVersion())) {
                        found = true;
                    } else {
                        final String msg = MdaInfra.I18N.getMessage("L41_mdac_in_project_too_old", activeModule.getName(),
                                dep.getVersion().toString(), archivedModule.name);
                        final MdacException e = new MdacException(msg);
                        throw e;
                    }
                }
            }

            if (!found) {
                final String msg = MdaInfra.I18N.getMessage("L42_missing_required_mdac", archivedModule.name,
                        dep.getName(), dep.getVersion().toString());
                final MdacException e = new MdacException(msg);
                throw e;
            }
        }
    }

    private void verifyModuleDependenciesConsistency(final MdacArchiveInfo archivedModule, final IModule moduleModel)
            throws MdacException {
        // Only the sizes are compared: the manifest's required modules against the imported
        // model's dependencies. The names are listed in the message to help a reader see the
        // difference.
        if (archivedModule.requiredModules.size() != moduleModel.getDependsOn().size()) {
            final StringBuilder details = new StringBuilder();

            details.append("\n Required modules as registered in the manifest.xml:\n");
            for (final IMdacDescriptor ref : archivedModule.requiredModules) {
                details.append("   - '");
                details.append(ref.getName());
                details.append("' module\n");
            }
            if (archivedModule.requiredModules.isEmpty()) {
                details.append("   none \n");
            }

            details.append("\n Required modules as registered in the imported model:\n");
            for (final IModule m : moduleModel.getDependsOn()) {
                details.append("   - '");
                details.append(m.getName());
                details.append("' module\n");
            }

            if (moduleModel.getDependsOn().isEmpty()) {
                details.append("   none \n");
            }

            // inconsistent import!
            final MdacException e = new MdacException(String.format(
                    "The '%1$s' module archive is not consistent:\n%2$s\n" +
                            "Please contact the module developer in order to resolve this problem.",
                    archivedModule.name, details.toString()));
            throw e;
        }
    }

    /**
     * The module and all its composition children are taken out of CMS management, marked as RAMC
     * objects and made read-only for the user, all through the session's access manager.
     */
    private void setModelAsRamc(final IModule module) {
        // The children list does not include the module itself, so the same three calls are
        // repeated for it below.
        final List<IElement> list = CompositionServices.getAllCompositionChildren(module);
        final IAccessManager accessManager = this.modelingSession.getAccessManager();
        for (final IElement e : list) {
            accessManager.setCmsManaged(e, false);
            accessManager.setRamcObject(e, true);
            accessManager.setUserWriteRight(e, false);
        }
        accessManager.setCmsManaged(module, false);
        accessManager.setRamcObject(module, true);
        accessManager.setUserWriteRight(module, false);
    }

    public Collection<IMdac> deployMdacs(final List<File> archiveFiles, final IProgressMonitor aMonitor)
            throws MdacException {
        final List<IMdac> deployedModules = new ArrayList<>();
        // Callers may pass null; a NullProgressMonitor lets the rest of the method report progress
        // unconditionally.
        final IProgressMonitor monitor = aMonitor != null ? aMonitor : new NullProgressMonitor();

        // Two units per archive plus one for the save. Example: three archives give 7 units: one
        // after each manifest is read, one after its modules are deployed, and a final one after
        // saving.
        final int totalWork = archiveFiles.size() * 2 + 1;
        monitor.beginTask(MdaInfra.I18N.getString("MdacDeployer.ProgressTitle"), totalWork);
        for (final File archiveFile : archiveFiles) {
            monitor.subTask(MdaInfra.I18N.getMessage("MdacDeployer.InstallModule", archiveFile.getName()));
            final IMdacArchive archive = getArchive(archiveFile);
            final Manifest manifest = archive.getManifest();
            monitor.worked(1);

            for (final MdacArchiveInfo archivedModule : manifest.mdacs) {
                // The whole manifest list is passed so that modules of the same archive can
                // satisfy each other's dependencies. An exception here stops the remaining modules
                // and archives, and the session is not saved.
                final IMdac module = deployModule(archivedModule, manifest.mdacs);
                // A null result means the module's deployment failed without an exception and was
                // rolled back; it is left out of the returned collection.
                if (module != null) {
                    deployedModules.add(module);
                }
            }
            monitor.worked(1);
        }

        monitor.setTaskName(MdaInfra.I18N.getString("MdacDeployer.Saving"));
        // Saving happens once, after every archive, so all successful deployments are persisted
        // together.
        this.modelingSession.save();
        monitor.worked(1);
        monitor.done();

        return deployedModules;
    }

}
