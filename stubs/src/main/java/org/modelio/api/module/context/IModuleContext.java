package org.modelio.api.module.context;

import java.nio.file.Path;
import org.modelio.api.model.IModelingSession;
import org.modelio.api.modelio.IModelioServices;
import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.api.module.context.configuration.IModuleUserConfiguration;
import org.modelio.api.module.context.log.ILogService;
import org.modelio.metamodel.mda.ModuleComponent;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.context.IModuleContext} (not in this repo): only what the parts call.
 * What the host gives a module: the session of the project, the services, the module's configuration,
 * log and translations, and the module's own model element.
 */
public interface IModuleContext {
    IModelingSession getModelingSession();

    IModelioServices getModelioServices();

    ILogService getLogService();

    IModuleUserConfiguration getConfiguration();

    /**
     * The configuration as the module's peer module sees it.
     */
    IModuleAPIConfiguration getPeerConfiguration();

    /**
     * The module's element in the model; profiles of the module are owned by it.
     */
    ModuleComponent getModel();

    IProjectStructure getProjectStructure();

    IModelioContext getModelioContext();

    II18nSupport getI18nSupport();

    /**
     * The project the module runs in.
     */
    interface IProjectStructure {
        /**
         * The project's folder.
         */
        Path getPath();

        String getName();
    }

    /**
     * The running application.
     */
    interface IModelioContext {
        /**
         * The language of the user interface, e.g. "en" or "fr".
         */
        String getLanguage();
    }

    /**
     * The module's translations.
     */
    interface II18nSupport {
        /**
         * @return the translation of the key, or null when the module has none.
         */
        String getString(String key);
    }
}
