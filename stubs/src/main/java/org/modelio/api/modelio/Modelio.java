package org.modelio.api.modelio;

import org.modelio.api.diagram.IDiagramService;
import org.modelio.api.log.ILogService;
import org.modelio.api.model.IModelingSession;
import org.modelio.api.modelio.navigation.INavigationService;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.Modelio} (not in this repo): only what the parts call.
 * The running application as modules reach it: the session of the open project and the services.
 * The host sets the instance when it opens a project.
 */
public class Modelio {
    private static Modelio instance;

    private final IModelingSession session;

    private final IModelioServices services;

    private final ILogService logService;

    public Modelio(IModelingSession session, IModelioServices services, ILogService logService) {
        this.session = session;
        this.services = services;
        this.logService = logService;
    }

    /**
     * @return the running application, or null before the host set it.
     */
    public static Modelio getInstance() {
        return instance;
    }

    public static void setInstance(Modelio modelio) {
        instance = modelio;
    }

    public IModelingSession getModelingSession() {
        return this.session;
    }

    public IModelioServices getModelioServices() {
        return this.services;
    }

    public ILogService getLogService() {
        return this.logService;
    }

    public IDiagramService getDiagramService() {
        return this.services.getDiagramService();
    }

    public INavigationService getNavigationService() {
        return this.services.getNavigationService();
    }

    public <T> T getService(Class<T> serviceInterface) {
        return this.services.getService(serviceInterface);
    }
}
