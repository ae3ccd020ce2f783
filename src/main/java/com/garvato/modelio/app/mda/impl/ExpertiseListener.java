/*
 * Activates or deactivates each module part of the opened project when the set of active
 * expertises changes. It walks the active expertises in order and collects the module names their
 * module configuration points return, numbering them with one running priority counter. If no
 * point returns a list, every module is activated. Otherwise listed modules are activated with
 * their collected priority, and the rest get Integer.MAX_VALUE and are deactivated. Single add and
 * remove notifications do nothing.
 */
package com.garvato.modelio.app.mda.impl;

import com.garvato.modelio.app.mda.cp.IModuleConfigurationPoint;
import com.garvato.modelio.app.mda.plugin.AppMda;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseListener;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;

import jakarta.inject.Inject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.e4.core.di.annotations.Creatable;
import org.eclipse.e4.core.di.annotations.Optional;
import org.modelio.api.module.lifecycle.ModuleException;
import org.modelio.gproject.core.IGProject;
import org.modelio.gproject.parts.module.GModule;
import org.modelio.platform.mda.infra.service.IModuleManagementService;
import org.modelio.platform.mda.infra.service.IRTModule;
import org.modelio.platform.project.services.IProjectService;

@Creatable
public class ExpertiseListener implements IExpertiseListener {
    @Inject
    @Optional
    private IModuleManagementService moduleService;
    @Inject
    @Optional
    private IProjectService projectService;

    public void expertiseAdded(IExpertiseService expertiseService, IExpertise expertise) {
        // Nothing to do
    }

    public void expertiseRemoved(IExpertiseService expertiseService, IExpertise expertise) {
        // Nothing to do
    }

    public void expertisesChanged(IExpertiseService expertiseService,
            List<IExpertise> activatedExpertises, List<IExpertise> deactivatedExpertises) {
        // With no open project there is nothing to configure. The changed lists are only logged;
        // decisions use getActiveExpertises.
        IGProject openedProject = this.projectService.getOpenedProject();
        if (openedProject == null)
            return;

        AppMda.LOG.info("Expertises changed:\n\t- removed = %s\n\tadded=%s", deactivatedExpertises, activatedExpertises);

        // One counter is shared across all expertises, so a lower number means an earlier listing.
        int priority = 0;
        Map<String, Integer> priorizedModules = new HashMap<>();
        boolean activateAll = true;

        for (IExpertise ex : expertiseService.getActiveExpertises()) {
            IModuleConfigurationPoint cp = ex.getConfigurationPoint(IModuleConfigurationPoint.class);
            if (cp != null) {
                List<String> modules = cp.getActivatedModules();
                if (modules != null) {
                    AppMda.LOG.info("  '%s' expertise activates modules: %s", ex.getId(), modules);
                    for (String m : modules)
                        priorizedModules.putIfAbsent(m, priority++);
                    // Any non-null list, even an empty one, turns off activate-all. So if every
                    // list is empty, the map stays empty and every module is deactivated.
                    activateAll = false;
                }
            }
        }

        for (GModule gModule : openedProject.getParts(GModule.class)) {
            final String moduleName = gModule.getName();

            // Enable all modules when no configuration point selects any, otherwise only the selected ones

            if (activateAll || priorizedModules.containsKey(moduleName)) {
                try {
                    this.moduleService.activateModule(gModule);
                    // The runtime module is looked up after activation. When activate-all applies
                    // and the module was not listed, it gets Integer.MAX_VALUE.
                    IRTModule rtModule = this.moduleService.getModuleRegistry().getModule(gModule);
                    rtModule.setPriority(priorizedModules.getOrDefault(moduleName, Integer.MAX_VALUE));
                } catch (ModuleException e) {
                    // A failure is logged and the loop goes on with the next module.
                    AppMda.LOG.error("Unable to activate '%s' module: %s", moduleName, e.toString());
                    AppMda.LOG.debug(e);
                }
            } else {
                // Disable modules not selected by any configuration point

                try {
                    AppMda.LOG.info("  Disabling '%s' module", moduleName);
                    IRTModule mda = this.moduleService.getModuleRegistry().getModule(gModule);
                    // The priority is reset to the lowest before deactivating, so a later
                    // activate-all pass starts from Integer.MAX_VALUE unless the module is listed.
                    mda.setPriority(Integer.MAX_VALUE);
                    this.moduleService.deactivateModule(gModule);
                } catch (ModuleException e) {
                    AppMda.LOG.error("Unable to deactivate '%s' module: %s", moduleName, e.toString());
                    AppMda.LOG.debug(e);
                }
            }
        }
    }
}
