/*
 * Gathers tag-type names as string constants so that code reading or writing tags on model
 * elements uses one shared spelling instead of repeating literals. Each constant name joins a
 * group prefix, mostly a stereotype name from HibernateDesignerStereotypes, with the dotted key it
 * holds. The groups are entity, identifier, persistent property and attribute, class hierarchy,
 * root data model, relationship and role. No code here acts on the values; they matter only as
 * exact strings that must match tag names character for character.
 */
package com.garvato.modelio.hibernatedesigner.impl;

/**
 * Interface fields are implicitly public, static and final, and these string initialisers are
 * compile-time constants that the compiler copies into every class using them, so after changing a
 * value each user must be recompiled or it keeps the old string.
 */
public interface HibernateDesignerTagTypes {	

	/**
	 * This is the only constant prefixed MODELELEMENT rather than by a stereotype name, and its
	 * value has just two segments, persistent.propertymode, with no group segment.
	 */
	final String MODELELEMENT_PERSISTENT_PROPERTYMODE = "persistent.propertymode";
	/**
	 * The entity keys are split: this one stands apart from the main entity group that starts at
	 * ENTITY_PERSISTENT_ENTITY_NODE, but all of them share the persistent.entity. prefix.
	 */
	final String ENTITY_PERSISTENT_ENTITY_PERSISTENTNAME = "persistent.entity.persistentName";
	/**
	 * Identifier keys follow persistent.identifier.<option>, and the option keeps a hyphen where
	 * the value has one, as in unsaved-value.
	 */
	final String IDENTIFIER_PERSISTENT_IDENTIFIER_ACCESS = "persistent.identifier.access";
	final String IDENTIFIER_PERSISTENT_IDENTIFIER_LENGTH = "persistent.identifier.length";
	final String IDENTIFIER_PERSISTENT_IDENTIFIER_NODE = "persistent.identifier.node";
	final String IDENTIFIER_PERSISTENT_IDENTIFIER_UNSAVED_VALUE = "persistent.identifier.unsaved-value";
	final String IDENTIFIER_PERSISTENT_IDENTIFIER_GENERATOR = "persistent.identifier.generator";
	/**
	 * The constants prefixed PERSISTENTPROPERTY and PERSISTENTATTRIBUTE mostly hold
	 * persistent.property. values, but unique and notNull use persistent.persistentattribute., so
	 * the constant name does not tell you the key prefix; read the value.
	 */
	final String PERSISTENTPROPERTY_PERSISTENT_PROPERTY_PERSISTENTNAME = "persistent.property.persistentName";
	final String PERSISTENTPROPERTY_PERSISTENT_PROPERTY_TYPE = "persistent.property.type";
	final String PERSISTENTATTRIBUTE_PERSISTENT_PROPERTY_NODE = "persistent.property.node";
	final String PERSISTENTATTRIBUTE_PERSISTENT_PERSISTENTATTRIBUTE_UNIQUE = "persistent.persistentattribute.unique";
	/**
	 * Matching is by exact string, so the capital N in notNull, like the capital N in
	 * persistentName, has to be kept.
	 */
	final String PERSISTENTATTRIBUTE_PERSISTENT_PERSISTENTATTRIBUTE_NOTNULL = "persistent.persistentattribute.notNull";
	final String PERSISTENTATTRIBUTE_PERSISTENT_PROPERTY_ACCESS = "persistent.property.access";
	final String PERSISTENTATTRIBUTE_PERSISTENT_PROPERTY_GENERATED = "persistent.property.generated";
	final String PERSISTENTATTRIBUTE_PERSISTENT_PROPERTY_FORMULA = "persistent.property.formula";
	final String PERSISTENTATTRIBUTE_PERSISTENT_PROPERTY_LAZY = "persistent.property.lazy";
	final String PERSISTENTATTRIBUTE_PERSISTENT_PROPERTY_OPTIMISTIC_LOCK = "persistent.property.optimistic-lock";
	final String PERSISTENTATTRIBUTE_PERSISTENT_PROPERTY_INSERT = "persistent.property.insert";
	final String PERSISTENTATTRIBUTE_PERSISTENT_PROPERTY_UPDATE = "persistent.property.update";
	final String PERSISTENTATTRIBUTE_PERSISTENT_PROPERTY_UNIQUEKEY = "persistent.property.uniquekey";
	final String PERSISTENTATTRIBUTE_PERSISTENT_PROPERTY_INDEX = "persistent.property.index";
	final String PERSISTENTATTRIBUTE_PERSISTENT_PROPERTY_LENGTH = "persistent.property.length";
	final String PERSISTENTATTRIBUTE_PERSISTENT_PROPERTY_SCALE = "persistent.property.scale";
	final String PERSISTENTATTRIBUTE_PERSISTENT_PROPERTY_PRECISION = "persistent.property.precision";
	final String ENTITY_PERSISTENT_ENTITY_NODE = "persistent.entity.node";
	final String ENTITY_PERSISTENT_ENTITY_ENTITY_NAME = "persistent.entity.entity-name";
	final String ENTITY_PERSISTENT_ENTITY_CHECK = "persistent.entity.check";
	final String ENTITY_PERSISTENT_ENTITY_SELECT_BEFORE_UPDATE = "persistent.entity.select-before-update";
	final String ENTITY_PERSISTENT_ENTITY_WHERE = "persistent.entity.where";
	final String ENTITY_PERSISTENT_ENTITY_ROWID = "persistent.entity.rowid";
	final String ENTITY_PERSISTENT_ENTITY_POLYMORPHISM = "persistent.entity.polymorphism";
	final String ENTITY_PERSISTENT_ENTITY_DYNAMIC_UPDATE = "persistent.entity.dynamic-update";
	final String ENTITY_PERSISTENT_ENTITY_DYNAMIC_INSERT = "persistent.entity.dynamic-insert";
	final String ENTITY_PERSISTENT_ENTITY_MUTABLE = "persistent.entity.mutable";
	final String ENTITY_PERSISTENT_ENTITY_BATCH_SIZE = "persistent.entity.batch-size";
	final String ENTITY_PERSISTENT_ENTITY_PERSISTER = "persistent.entity.persister";
	final String ENTITY_PERSISTENT_ENTITY_SCHEMA = "persistent.entity.schema";
	final String ENTITY_PERSISTENT_ENTITY_CATALOG = "persistent.entity.catalog";
	final String ENTITY_PERSISTENT_ENTITY_ABSTRACT = "persistent.entity.abstract";
	final String ENTITY_PERSISTENT_ENTITY_LAZY = "persistent.entity.lazy";
	final String ENTITY_PERSISTENT_ENTITY_SUBSELECT = "persistent.entity.subselect";
	final String ENTITY_PERSISTENT_ENTITY_PROXY = "persistent.entity.proxy";
	final String ENTITY_PERSISTENT_ENTITY_OPTIMISTIC_LOCK = "persistent.entity.optimistic-lock";
	/**
	 * The three discriminator keys run their words together with no hyphen, unlike entity-name or
	 * batch-size above, so no single naming rule turns an option name into its key.
	 */
	final String ENTITY_PERSISTENT_ENTITY_DISCRIMINATORCOLUMN = "persistent.entity.discriminatorcolumn";
	final String ENTITY_PERSISTENT_ENTITY_DISCRIMINATORVALUE = "persistent.entity.discriminatorvalue";
	final String ENTITY_PERSISTENT_ENTITY_DISCRIMINATORCOLUMNTYPE = "persistent.entity.discriminatorcolumntype";
	/**
	 * This is the only class-hierarchy key.
	 */
	final String CLASSHIERARCHY_PERSISTENT_CLASSHIERARCHY_TYPE = "persistent.classhierarchy.type";
	/**
	 * Root data model constants carry the ROOTDATAMODEL prefix but their values use
	 * persistent.datamodel.; some segments keep underscores, as in transactionfactory_class, and
	 * persistent.datamodel.hibernate.show_sql splits on dots into four parts, not three.
	 */
	final String ROOTDATAMODEL_PERSISTENT_DATAMODEL_TRANSACTIONFACTORY_CLASS = "persistent.datamodel.transactionfactory_class";
	final String ROOTDATAMODEL_PERSISTENT_DATAMODEL_POOLSIZE = "persistent.datamodel.poolsize";
	final String ROOTDATAMODEL_PERSISTENT_DATAMODEL_DIALECT = "persistent.datamodel.dialect";
	final String ROOTDATAMODEL_PERSISTENT_DATAMODEL_HIBERNATE_SHOW_SQL = "persistent.datamodel.hibernate.show_sql";
	final String ROOTDATAMODEL_PERSISTENT_DATAMODEL_SCHEMA = "persistent.datamodel.schema";
	final String ROOTDATAMODEL_PERSISTENT_DATAMODEL_CONNECTIONUSERNAME = "persistent.datamodel.connectionusername";
	final String ROOTDATAMODEL_PERSISTENT_DATAMODEL_CONNECTIONURL = "persistent.datamodel.connectionurl";
	final String ROOTDATAMODEL_PERSISTENT_DATAMODEL_CONNECTIONDRIVER_CLASS = "persistent.datamodel.connectiondriver_class";
	final String ROOTDATAMODEL_PERSISTENT_DATAMODEL_CURRENT_SESSION_CONTEXT_CLASS = "persistent.datamodel.current_session_context_class";
	final String ROOTDATAMODEL_PERSISTENT_DATAMODEL_CONNECTIONPASSWORD = "persistent.datamodel.connectionpassword";
	final String ROOTDATAMODEL_PERSISTENT_DATAMODEL_GENERATIONPATH = "persistent.datamodel.generationpath";
	final String ROOTDATAMODEL_PERSISTENT_DATAMODEL_CATALOG = "persistent.datamodel.catalog";
	/**
	 * From here on the relationship and role values start with persisten. rather than persistent.,
	 * so any lookup that builds or filters keys by prefix must use this exact spelling to find
	 * them.
	 */
	final String RELATIONSHIP_PERSISTEN_RELATIONSHIP_PERSISTENTNAME = "persisten.relationship.persistentName";
	final String RELATIONSHIP_PERSISTEN_RELATIONSHIP_FETCH = "persisten.relationship.fetch";
	final String RELATIONSHIP_PERSISTEN_RELATIONSHIP_TRANSFORMATION = "persisten.relationship.transformation";
	final String ROLE_PERSISTEN_ROLE_PERSISTENTNAME = "persisten.role.persistentName";
	final String ROLE_PERSISTEN_ROLE_TYPE = "persisten.role.type";
	final String ROLE_PERSISTEN_ROLE_NODE = "persisten.role.node";
	final String ROLE_PERSISTEN_ROLE_CASCADE = "persisten.role.cascade";
	final String ROLE_PERSISTEN_ROLE_HASFOREIGNKEY = "persisten.role.hasforeignkey";
	final String ROLE_PERSISTEN_ROLE_UPDATE = "persisten.role.update";
	final String ROLE_PERSISTEN_ROLE_UNIQUE_KEY = "persisten.role.unique_key";
	final String ROLE_PERSISTEN_ROLE_INDEX = "persisten.role.index";
	final String ROLE_PERSISTEN_ROLE_EMBED_XML = "persisten.role.embed-xml";
	final String ROLE_PERSISTEN_ROLE_FORMULA = "persisten.role.formula";
	/**
	 * The typemap keys add a fourth segment: persisten.role.typemap.indexcolumn splits on dots
	 * into four parts, and so do typelist.index and collection.sort below.
	 */
	final String ROLE_PERSISTEN_ROLE_TYPEMAP_INDEXCOLUMN = "persisten.role.typemap.indexcolumn";
	final String ROLE_PERSISTEN_ROLE_TYPEMAP_ELEMENTCOLUMN = "persisten.role.typemap.elementcolumn";
	final String ROLE_PERSISTEN_ROLE_TYPEMAP_INDEXTYPE = "persisten.role.typemap.indextype";
	final String ROLE_PERSISTEN_ROLE_TYPEMAP_ELEMENTTYPE = "persisten.role.typemap.elementtype";
	final String ROLE_PERSISTEN_ROLE_TYPELIST_INDEX = "persisten.role.typelist.index";
	final String ROLE_PERSISTEN_ROLE_OPTIMISTIC_LOCK = "persisten.role.optimistic-lock";
	final String ROLE_PERSISTEN_ROLE_ACCESS = "persisten.role.access";
	final String ROLE_PERSISTEN_ROLE_LAZY = "persisten.role.lazy";
	final String ROLE_PERSISTEN_ROLE_NOT_FOUND = "persisten.role.not-found";
	final String ROLE_PERSISTEN_ROLE_OUTERJOIN = "persisten.role.outerjoin";
	final String ROLE_PERSISTEN_ROLE_INSERT = "persisten.role.insert";
	final String ROLE_PERSISTEN_ROLE_UNIQUE = "persisten.role.unique";
	final String ROLE_PERSISTEN_ROLE_ENTITY_NAME="persisten.role.entity-name";
	final String ROLE_PERSISTEN_ROLE_CLASS="persisten.role.class";
	final String ROLE_PERSISTEN_ROLE_COLLECTION_SORT="persisten.role.collection.sort";
	final String ROLE_PERSISTEN_ROLE_FOREIGN_KEY="persisten.role.foreign-key";

}
