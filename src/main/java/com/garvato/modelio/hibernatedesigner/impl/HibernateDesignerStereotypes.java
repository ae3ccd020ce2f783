/*
 * Holds stereotype names as string constants so that code which adds or tests stereotypes, such as
 * UMLToDataModel with ROOTDATAMODEL and DATAMODEL, shares one spelling.
 */
package com.garvato.modelio.hibernatedesigner.impl;

public interface HibernateDesignerStereotypes {	

	final String CLASSHIERARCHY = "ClassHierarchy";
	final String DATAMODEL = "DataModel";
	final String ENTITY = "Entity";
	final String IDENTIFIER = "Identifier";
	final String PERSISTENTATTRIBUTE = "PersistentAttribute";
	final String PERSISTENTDIAGRAM = "PersistentDiagram";
	final String PERSISTENTPROPERTY = "PersistentProperty";
	final String RELATIONSHIP = "Relationship";
	final String ROLE = "Role";
	final String ROOTDATAMODEL = "RootDataModel";
}
