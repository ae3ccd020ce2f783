package com.garvato.modelio.internal.app;

import com.garvato.modelio.core.IModelingSession;

/**
 * Écoute l'ouverture et la fermeture des modèles et des projets.
 * 
 */
public interface IProjectListener {

    /**
     * Model callbacks receive the modeling session; project callbacks receive the project itself.
     */
    public void modelOpened(IModelingSession session);

    public void modelClosed(IModelingSession session);

    public void projectOpened(IProject project);

    public void projectClosed(IProject project);
}
