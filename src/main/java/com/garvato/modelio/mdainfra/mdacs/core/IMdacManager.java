/*
 * Declares the contract for managing modules as IMdac objects. It covers loading and unloading
 * them, with or without an explicit classpath, installing from an archive, and activation and
 * selection. It also covers starting, stopping and restarting, and queries for dependencies,
 * impacted modules and file paths. Most operations come in IMdac and IModule forms.
 */
package com.garvato.modelio.mdainfra.mdacs.core;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.IMdacDescriptor;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.module.IPeerMdac;
import com.garvato.modelio.core.mdacs.UnknownMdacException;
import com.garvato.modelio.mdainfra.mdacs.store.MdacArchiveInfo;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IMdacManager {
    /**
     * Only this form takes a boolean flag, and it declares MdacException, while the IModule
     * overload declares none.
     */
    void activate(IMdac mdac, boolean activate) throws MdacException;

    void activate(IModule module);

    void deactivate(IMdac mdac) throws MdacException;

    void deactivate(IModule module);

    File getMdacPath(IModule module);

    File getMdacPath(String mdacId);

    List<IMdacDescriptor> getWeakDependencies(IModule module);

    List<IModule> getWeakImpactedModules(IModule aModule);

    IModule getModule(String moduleHandle);

    /**
     * The classpath list is passed explicitly here, whereas the single-argument overload takes
     * only the module.
     */
    IMdac loadMdac(IModule module, List<File> classpath) throws MdacException;

    void unloadMdac(IMdac mdac);

    IMdac loadMdac(IModule module) throws MdacException;

    boolean isActivated(IModule module);

    /**
     * Returns a boolean result and can also throw MdacException, so callers handle both outcomes.
     */
    boolean installModule(MdacArchiveInfo archiveInfo, List<File> classpath) throws MdacException;

    /**
     * Starts all modules.
     * @param monitor The eclipse progress monitor 
     */
    void startAllModules(IProgressMonitor monitor);
    
    /**
     * Stops all modules.
     */
    Set<IMdac> stopAllModules() throws MdacException;

    /**
     * Stops a module.
     */
    Set<IMdac> stopMdac(IMdac mdac) throws MdacException;
    
    /**
     * Unselects a module.
     */
    Set<IMdac> unselectMdac(IMdac mdac) throws MdacException;
    
    /**
     * Starts a module.
     */
    boolean startMdac(IMdac mdac) throws MdacException;
    
    /**
     * Selects a module.
     */
    boolean selectMdac(IMdac mdac) throws MdacException;
    
    /**
     * Restarts a module.
     */
    public void restartModule(IMdac mdac) throws MdacException;
    
    /**
     * Returns descriptors rather than loaded IMdac instances.
     */
    List<IMdacDescriptor> getRequiredMdacs(IMdac mdac);

    List<File> getMdacClasspath(IModule module);

    <T extends IPeerMdac> T getPeerMdac(Class<T> cls) throws UnknownMdacException;

    List<File> getMdacDocpath(IModule selectedModule);
}
