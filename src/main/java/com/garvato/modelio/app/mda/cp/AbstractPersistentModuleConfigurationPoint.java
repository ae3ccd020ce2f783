/*
 * Keeps, per workbench, a record in the project preferences of which registered modules were
 * started and which were not, and rebuilds an activated-module list from it. Subclasses supply the
 * default list used when nothing has been saved yet. Between activate() and deactivate(), every
 * module event rewrites both records from the module registry. getActivatedModules reads them
 * back, drops deactivated names and appends any registered module found in neither list.
 */
package com.garvato.modelio.app.mda.cp;

import com.garvato.modelio.app.mda.plugin.AppMda;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.e4.core.di.annotations.Creatable;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.jface.preference.IPreferenceStore;
import org.modelio.platform.mda.infra.service.IModuleManagementService;
import org.modelio.platform.mda.infra.service.IRTModule;
import org.modelio.platform.project.services.IProjectService;

@Creatable
public abstract class AbstractPersistentModuleConfigurationPoint implements IModuleConfigurationPoint {
    /**
     * Suffix joined to the current workbench id to build a preference key; see computeKey.
     */
    private static final String ACTIVATED_MODULES = ".ActivatedModules";

    private static final String DEACTIVATED_MODULES = ".DeactivatedModules";

    /**
     * Gates saving: false until activate() is called, so module events before that leave the
     * preferences untouched.
     */
    private boolean isActive;

    @Inject
    @Optional
    private IProjectService projectService;

    @Inject
    @Optional
    private IModuleManagementService moduleService;

    /**
     * Set by initializeProvider; toString reads its id, so it must be set before this object is
     * printed or logged.
     */
    protected IExpertise provider;

    @Inject
    @Optional
    private IWorkbenchService workbenchService;

    public void initializeProvider(final IExpertise expertise) {
        this.provider = expertise;
    }

    public void activate() {
        this.isActive = true;
    }

    public void deactivate() {
        this.isActive = false;
    }

    /**
     * Uses the runtime class name, so each concrete subclass gets its own id.
     */
    public String getId() {
        return this.getClass().getName();
    }

    public IExpertise getProvider() {
        return this.provider;
    }

    /**
     * Get activated modules when there is no persisted selection activated modules
     *
     *
     * @return an non <code>null</code> modules list
     */
    public abstract List<String> getDefaultActivatedModules();

    @Override
    public final List<String> getActivatedModules() {
        // Null means nothing was saved for this workbench. The default list is copied into an
        // ArrayList because removeAll and add below change it.
        List<String> activatedModules = loadLastActivatedModules();
        if (activatedModules == null) {
            activatedModules = new ArrayList<>(getDefaultActivatedModules());
        }
        List<String> deactivatedModules = loadLastDeactivatedModules();
        if (deactivatedModules == null) {
            deactivatedModules = Collections.emptyList();
        }
        // A name in both lists ends up deactivated.
        activatedModules.removeAll(deactivatedModules);

        // Example: saved "a|" activated, "b|" deactivated, registry holds a, b and c, giving [a]
        // and then [a, c]; b stays out.
        for (IRTModule iModule : this.moduleService.getModuleRegistry().getModules()) {
            String moduleName = iModule.getName();
            // Only modules absent from both saved lists are added, so modules registered after the
            // last save come in activated.
            if (!activatedModules.contains(moduleName) && !deactivatedModules.contains(moduleName)) {
                AppMda.LOG.debug("%s config point: Add '%s' unknown module to activated modules", this,
                        moduleName);
                activatedModules.add(moduleName);
            }
        }
        return activatedModules;
    }

    private List<String> loadLastActivatedModules() {
        IPreferenceStore projectPreferences = this.projectService.getProjectPreferences(AppMda.PLUGIN_ID);

        String key = computeKey(ACTIVATED_MODULES);
        if (projectPreferences.contains(key)) {
            // Names are stored joined by "|" with a trailing separator. Split drops trailing empty
            // strings, so "a|b|" gives [a, b]; an empty stored value gives an empty list.
            String value = projectPreferences.getString(key);
            return value.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split("\\|")));
        }
        return null;
    }

    private List<String> loadLastDeactivatedModules() {
        IPreferenceStore projectPreferences = this.projectService.getProjectPreferences(AppMda.PLUGIN_ID);

        String key = computeKey(DEACTIVATED_MODULES);
        if (projectPreferences.contains(key)) {
            // Reads the same "|"-terminated format that saveModulesState writes.
            return new ArrayList<>(Arrays.asList(projectPreferences.getString(key).split("\\|")));
        }
        return null;
    }

    private void saveModulesState() {
        IPreferenceStore projectPreferences = this.projectService.getProjectPreferences(AppMda.PLUGIN_ID);

        StringBuilder activatedModules = new StringBuilder();
        StringBuilder deactivatedModules = new StringBuilder();

        // The started set is read once. Each registered module lands in exactly one builder,
        // followed by "|". Example: a started and b not gives "a|" and "b|"; an empty category
        // gives "".
        Collection<IRTModule> startedModules = this.moduleService.getModuleRegistry().getStartedModules();
        for (IRTModule iModule : this.moduleService.getModuleRegistry().getModules()) {
            String moduleName = iModule.getName();
            if (startedModules.contains(iModule)) {
                activatedModules.append(moduleName).append("|");
            } else {
                deactivatedModules.append(moduleName).append("|");
            }
        }
        // Both keys are overwritten on each save, so together they cover every module registered
        // at that moment.
        projectPreferences.setValue(computeKey(ACTIVATED_MODULES), activatedModules.toString());
        projectPreferences.setValue(computeKey(DEACTIVATED_MODULES), deactivatedModules.toString());
    }

    @Inject
    @Optional
    void onModulechange(@EventTopic("org/modelio/app/module/*") Object moduleEvent) {
        if (this.isActive) {
            saveModulesState();
        }
    }

    private String computeKey(String suffix) {
        // Example: workbench id "w" gives "w.ActivatedModules", so each workbench keeps its own
        // selection.
        return this.workbenchService.getCurrentWorkbench().getId() + suffix;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[expertise=" + getProvider().getId() + "]";
    }

}
