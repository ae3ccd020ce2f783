package com.garvato.modelio.internal.app;

import com.garvato.modelio.api.mc.IModelComponentDescriptor;
import com.garvato.modelio.api.mdac.IMdacDescriptor;

import java.util.List;

/**
 * Configuration d'un projet de groupe de travail.
 * 
 */
public interface IWGProjectConfig {

    /**
     * Retourne l'Id du profil d'audit par défaut
     * 
     */
    public String getAuditConfiguration();

    /**
     * Liste les composants définits sur le projet
     * 
     */
    public List<IModelComponentDescriptor> getComponents();

    /**
     * Liste les modules définis sur le projet
     * 
     */
    public List<IMdacDescriptor> getModules();
}
