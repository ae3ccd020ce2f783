package com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping;

import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;
import com.softeam.module.hibernate.conf.jaxb.HibernateConfiguration;

import java.util.Collection;

/**
 * Translates a RootDataModel to a Hibernate-Configuration Model
 */
public interface IConfigurationGenerator {    
    
    /**
     * Produce the hibernate configuration based on the given DataModel.
     * 
     * @param rootDataModel the root data model
     * @param resourcesFiles names of the mapping resources files
     * @return the hibernate-configuration model
     */
    public HibernateConfiguration generate(RootDataModel rootDataModel, Collection<String> resourcesFiles);
}
