package org.modelio.api.modelio;

import org.modelio.api.diagram.IDiagramService;
import org.modelio.api.modelio.edition.IEditionService;
import org.modelio.api.modelio.metamodel.IMetamodelService;
import org.modelio.api.modelio.model.IImageService;
import org.modelio.api.modelio.model.IModelManipulationService;
import org.modelio.api.modelio.module.IModuleService;
import org.modelio.api.modelio.navigation.INavigationService;
import org.modelio.api.modelio.pattern.IPatternService;
import org.modelio.api.module.context.log.ILogService;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.IModelioServices} (not in this repo): only what the parts call.
 * The services of the application, and the services that modules and the application register by
 * their interface.
 */
public interface IModelioServices {
    INavigationService getNavigationService();

    IEditionService getEditionService();

    IMetamodelService getMetamodelService();

    IModuleService getModuleService();

    IPatternService getPatternService();

    IImageService getImageService();

    IModelManipulationService getModelManipulationService();

    ILogService getLogService();

    IDiagramService getDiagramService();

    /**
     * @return the service registered under that interface, or null when there is none.
     */
    <T> T getService(Class<T> serviceInterface);
}
