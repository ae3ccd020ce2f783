package com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping;

import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.impl.HibernateMappingRepository;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;

import java.util.Collection;

/**
 * HibernateGenerator ignores the returned collection and reads the results from the repository
 * passed to the HibernateMappingGenerator constructor.
 */
public interface IMappingGenerator {
	
  /**
   * Produce Hibernate mapping of a RootDataModel.
   * 
   * @param rootDataModel the root data model
   * @return the hibernate mapping model
   */
	Collection<HibernateMappingRepository.MappingModel> generate(RootDataModel rootDataModel);

  /**
   * Produce Hibernate mapping of an Entity.
   * 
   * @param entity the entity
   * @return the hibernate mapping model
   */
	Collection<HibernateMappingRepository.MappingModel> generate(Entity entity);
}
