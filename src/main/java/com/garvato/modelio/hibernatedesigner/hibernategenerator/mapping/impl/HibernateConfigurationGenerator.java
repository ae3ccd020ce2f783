/*
 * Builds a Hibernate configuration object tree from the connection settings of a root data model
 * and a list of mapping names. Each setting that is not an empty string becomes a named property
 * on one session factory. Each mapping name becomes a mapping resource with ".hbm.xml" appended,
 * in the order the collection yields them. The method only builds and returns the tree; it writes
 * nothing out.
 */
package com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.impl;

import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.IConfigurationGenerator;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;
import com.softeam.module.hibernate.conf.jaxb.HibernateConfiguration;
import com.softeam.module.hibernate.conf.jaxb.Mapping;
import com.softeam.module.hibernate.conf.jaxb.Property;
import com.softeam.module.hibernate.conf.jaxb.SessionFactory;

import java.util.Collection;

public class HibernateConfigurationGenerator implements IConfigurationGenerator {
    
	@Override
	public HibernateConfiguration generate(RootDataModel model, Collection<String> mappingFiles) {
	    // The session factory is attached before it is filled, so every property and mapping added
	    // below reaches the returned configuration through this shared reference.
	    HibernateConfiguration h_configuration = new HibernateConfiguration();
		SessionFactory h_sessionfactory = new SessionFactory();
		h_configuration.setSessionFactory(h_sessionfactory);
		    
		// set properties
		if (!model.getConnectionUrl().equals(""))
		    createProperty("connection.url", model.getConnectionUrl(), h_sessionfactory);
		// Each getter's result must be non-null, because equals is called on it; an empty string
		// leaves the property out rather than emitting it with empty content.
		if (!model.getConnectionUserName().equals(""))
		    createProperty("connection.username", model.getConnectionUserName(), h_sessionfactory);
		if (!model.getConnectionPassword().equals(""))
		    createProperty("connection.password", model.getConnectionPassword(), h_sessionfactory);
		if (!model.getConnectionDriver().equals(""))
		    createProperty("connection.driver_class", model.getConnectionDriver(), h_sessionfactory);
		if (!model.getDialect().equals(""))
		    createProperty("dialect", model.getDialect(), h_sessionfactory);
		if (!model.getTransactionFactory().equals(""))
		    createProperty("transaction.factory_class", model.getTransactionFactory(), h_sessionfactory);
		if (!model.getContecteClass().equals(""))
		    createProperty("current_session_context_class", model.getContecteClass(), h_sessionfactory);
		if (!model.getShowSQL().equals(""))
		    createProperty("hibernate.show_sql", model.getShowSQL(), h_sessionfactory);
		if (!model.getSchema().equals(""))
		    createProperty("hibernate.default_schema", model.getSchema(), h_sessionfactory);
		if (!String.valueOf(model.getCatalogue()).equals(""))
		    createProperty("hibernate.default_catalog", model.getCatalogue(), h_sessionfactory);
		// The pool size is turned into text both for the emptiness test and for the property
		// content.
		if (!String.valueOf(model.getPoolSize()).equals(""))
		    createProperty("hibernate.connection.pool_size", String.valueOf(model.getPoolSize()), h_sessionfactory);
		
		// add mapping
		for (String file : mappingFiles) {
		    Mapping h_mapping = new Mapping();
	        // The name is used as given plus the suffix, so for example "com/x/Order" becomes the
	        // resource "com/x/Order.hbm.xml".
	        h_mapping.setResource(file + ".hbm.xml");
	        h_sessionfactory.getMapping().add(h_mapping);
		}
		    
		return h_configuration;
	}


	  /**
	   * Appends one name/content pair to the factory's live property list, so the order of calls
	   * above is the order of properties in the result.
	   */
	  private void createProperty(String name, String value, SessionFactory h_sessionfactory) {
		    Property properties = new Property();
		    properties.setName(name);
		    properties.setContent(value);
		    h_sessionfactory.getProperty().add(properties);
		  }
    
    
}
