package org.modelio.api.impl;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.modelio.api.model.IModelingSession;
import org.modelio.api.modelio.IModelioServices;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.api.module.context.configuration.IModuleUserConfiguration;
import org.modelio.api.module.context.log.ILogService;
import org.modelio.metamodel.mda.ModuleComponent;

/**
 * Stand-in for the host platform's module context (not in this repo): what a module gets when it is
 * loaded in a project kept in memory. The module's element is a ModuleComponent of the session's
 * model, which the profiles of the module belong to; the module's translations are the ones put in
 * {@link #getLabels()}.
 */
public class MemModuleContext implements IModuleContext {
    private final IModelingSession session;

    private final IModelioServices services;

    private final ModuleComponent model;

    private final MemModuleConfiguration configuration;

    private final Path projectPath;

    private final ILogService logService;

    private final Map<String, String> labels = new HashMap<>();

    /**
     * @param model the module's element in the session's model
     * @param resourcesPath the folder of the module's resources
     * @param projectPath the folder of the project
     */
    public MemModuleContext(IModelingSession session, IModelioServices services, ModuleComponent model, Path resourcesPath, Path projectPath) {
        this.session = session;
        this.services = services;
        this.model = model;
        this.configuration = new MemModuleConfiguration(resourcesPath);
        this.projectPath = projectPath;
        this.logService = MemLogService.forModule(model.getName());
    }

    /**
     * The module's translations, by key.
     */
    public Map<String, String> getLabels() {
        return this.labels;
    }

    @Override
    public IModelingSession getModelingSession() {
        return this.session;
    }

    @Override
    public IModelioServices getModelioServices() {
        return this.services;
    }

    @Override
    public ILogService getLogService() {
        return this.logService;
    }

    @Override
    public IModuleUserConfiguration getConfiguration() {
        return this.configuration;
    }

    @Override
    public IModuleAPIConfiguration getPeerConfiguration() {
        return this.configuration;
    }

    @Override
    public ModuleComponent getModel() {
        return this.model;
    }

    @Override
    public IProjectStructure getProjectStructure() {
        return new IProjectStructure() {
            @Override
            public Path getPath() {
                return MemModuleContext.this.projectPath;
            }

            @Override
            public String getName() {
                return MemModuleContext.this.projectPath.getFileName().toString();
            }
        };
    }

    @Override
    public IModelioContext getModelioContext() {
        return () -> Locale.getDefault().getLanguage();
    }

    @Override
    public II18nSupport getI18nSupport() {
        return this.labels::get;
    }
}
