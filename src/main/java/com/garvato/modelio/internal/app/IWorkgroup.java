package com.garvato.modelio.internal.app;

import java.util.List;

/**
 * Interface de centralisation d'un grand nombre de service/IHM.
 * 
 */
public interface IWorkgroup {

    /**
     * Retourne la configuration du projet nommé
     * 
     */
    public IWGProjectConfig getProjectConfig(String projectName);

    /**
     * Liste les projets définis sur le serveur
     * 
     */
    public List<IWGProjectListEntry> getProjects();
}
