/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: the module service of the host, over the
 * module parts of the opened project.
 */
package org.modelio.platform.mda.infra.service.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.modelio.api.module.lifecycle.ModuleException;
import org.modelio.gproject.core.IGProject;
import org.modelio.gproject.parts.module.GModule;
import org.modelio.platform.mda.infra.service.IModuleManagementService;
import org.modelio.platform.mda.infra.service.IModuleRegistry;
import org.modelio.platform.mda.infra.service.IRTModule;

/**
 * Keeps one runtime module for each module part of a project; activating a module starts it, deactivating stops it.
 */
public class MemModuleManagementService implements IModuleManagementService, IModuleRegistry {
    private final Map<GModule, RTModule> modules = new LinkedHashMap<>();

    private final Collection<IRTModule> started = new ArrayList<>();

    /**
     * Loads the runtime modules of the module parts of a project (none started).
     * @param project the opened project
     */
    public void loadModules(IGProject project) {
        this.modules.clear();
        this.started.clear();
        for (GModule gModule : project.getParts(GModule.class)) {
            this.modules.put(gModule, new RTModule(gModule.getName()));
        }
    }

    @Override
    public IModuleRegistry getModuleRegistry() {
        return this;
    }

    @Override
    public void activateModule(GModule gModule) throws ModuleException {
        IRTModule module = getLoadedModule(gModule);
        if (!this.started.contains(module)) {
            this.started.add(module);
        }
    }

    @Override
    public void deactivateModule(GModule gModule) throws ModuleException {
        this.started.remove(getLoadedModule(gModule));
    }

    @Override
    public Collection<IRTModule> getModules() {
        return Collections.unmodifiableCollection(this.modules.values());
    }

    @Override
    public Collection<IRTModule> getStartedModules() {
        return Collections.unmodifiableCollection(this.started);
    }

    @Override
    public IRTModule getModule(GModule gModule) {
        return this.modules.get(gModule);
    }

    private IRTModule getLoadedModule(GModule gModule) throws ModuleException {
        IRTModule module = this.modules.get(gModule);
        if (module == null) {
            throw new ModuleException("'" + gModule.getName() + "' module is not loaded.");
        }
        return module;
    }

    private static class RTModule implements IRTModule {
        private final String name;

        private int priority = Integer.MAX_VALUE;

        RTModule(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public int getPriority() {
            return this.priority;
        }

        @Override
        public void setPriority(int priority) {
            this.priority = priority;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
}
