/*
 * Turns persistence-profile entities into Hibernate mapping elements: a root class, a
 * discriminated subclass, a joined subclass or a union subclass, plus typedefs for enumerations.
 * getClassType reads the entity's super hierarchy type to decide which create method fits. Each
 * create method copies the entity's settings onto a new mapping object, skipping empty strings,
 * and returns it. Keys, ids and properties are then added through HibernateIdService and
 * HibernatePropertyService, which work out where each one goes from the mapping object's runtime
 * type.
 */
package com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.services;

import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.ClassHierarchy;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.types.HibernateHierarchyType;
import com.softeam.module.hibernate.jaxb.Class;
import com.softeam.module.hibernate.jaxb.Join;
import com.softeam.module.hibernate.jaxb.JoinedSubclass;
import com.softeam.module.hibernate.jaxb.Param;
import com.softeam.module.hibernate.jaxb.Subclass;
import com.softeam.module.hibernate.jaxb.Typedef;
import com.softeam.module.hibernate.jaxb.UnionSubclass;

import java.util.Vector;

public class HibernateClassService {

    /**
     * Kinds of mapping an entity needs; getClassType yields DEFAULT for a root entity or for a
     * hierarchy type it does not recognise.
     */
    public static enum CLASS_TYPE {DEFAULT,HIERARCHY,SUBCLASS,CONCRETCLASS,IMPLICIT};

  
    
    /**
     * Compares the super hierarchy's type string with the name of each HibernateHierarchyType in
     * turn and returns the first match; an entity without a super hierarchy, or with a type
     * matching none of the four names, gets DEFAULT.
     */
    public static CLASS_TYPE getClassType (Entity entity) {
        
        ClassHierarchy hierarchy = entity.getSuperClassHierarchy();
        if (hierarchy!=null) {
            if (hierarchy.getHierarchyType().equals(HibernateHierarchyType.CLASS_HERARCHY.getName()))
                return CLASS_TYPE.HIERARCHY;
            else if (hierarchy.getHierarchyType().equals(HibernateHierarchyType.CONCRET_CLASS.getName()))
                return CLASS_TYPE.CONCRETCLASS;
            else if (hierarchy.getHierarchyType().equals(HibernateHierarchyType.SUBCLASS.getName()))
                return CLASS_TYPE.SUBCLASS;
            else if (hierarchy.getHierarchyType().equals(HibernateHierarchyType.IMPLICIT.getName()))
                return CLASS_TYPE.IMPLICIT;
        }
        return CLASS_TYPE.DEFAULT;
    }
  
    /**
     * Builds the root mapping for an entity, which is the DEFAULT case of getClassType. The class
     * name is the qualified name, and the table is the persistent name or, when that is empty, the
     * plain entity name. Every other attribute is copied only when its string is non-empty, so an
     * empty string leaves the mapping attribute unset.
     */
    public static Class createClass (Entity entity) {
        Class h_class = new Class();
        h_class.setName(entity.getQualifiedName());
     
        if (! entity.getPersistentName().equals(""))
            h_class.setTable(entity.getPersistentName());
        else
            h_class.setTable(entity.getName());
        if (! entity.getMutable().equals("") )
            h_class.setMutable(entity.getMutable());
        if (! entity.getSchema().equals(""))
            h_class.setSchema(entity.getSchema());
        if (! entity.getCatalog().equals(""))
            h_class.setCatalog(entity.getCatalog());
        if (! entity.getProxy().equals(""))
            h_class.setProxy(entity.getProxy());
        if (! entity.getDynamicUpdate().equals(""))
            h_class.setDynamicUpdate(entity.getDynamicUpdate());
        if (! entity.getDynamicIncert().equals(""))
            h_class.setDynamicInsert(entity.getDynamicIncert());
        if (! entity.getSelectBeforeUpdate().equals(""))
            h_class.setSelectBeforeUpdate(entity.getSelectBeforeUpdate());
        if (! entity.getPolymorphism().equals(""))
            h_class.setPolymorphism(entity.getPolymorphism());
        if (! entity.getWhere().equals(""))
            h_class.setWhere(entity.getWhere());
        if (! entity.getPersister().equals(""))
            h_class.setPersister(entity.getPersister());
        if (! entity.getBatchSize().equals(""))
            h_class.setBatchSize(entity.getBatchSize());
        if (! entity.getOptimisticLock().equals(""))
            h_class.setOptimisticLock(entity.getOptimisticLock());
        if (! entity.getLazy().equals(""))
            h_class.setLazy(entity.getLazy());
        if (! entity.getEntityName().equals(""))
            h_class.setEntityName(entity.getEntityName());
        if (! entity.getCheck().equals(""))
            h_class.setCheck(entity.getCheck());
        if (! entity.getRowId().equals(""))
            h_class.setRowid(entity.getRowId());
        if (! entity.getSubSelect().equals(""))
            h_class.setSubselect(entity.getSubSelect());
        if (! entity.getNode().equals(""))
            h_class.setNode(entity.getNode());
        if (! entity.getAbstract().equals(""))
            h_class.setAbstract(entity.getAbstract());

//      discriminator
        if (hasDiscriminatorColumn(entity)) {
            // createDiscriminator casts its target to Class, which holds here; for an entity named
            // Car with an empty discriminator value, the discriminator value written is "Car".
            HibernatePropertyService.createDiscriminator(entity,h_class);
            if (! entity.getDiscriminatorValue().equals(""))
                h_class.setDiscriminatorValue(entity.getDiscriminatorValue());
            else
                h_class.setDiscriminatorValue(entity.getName());
        }
       
        return h_class;       
    }
  
    /**
     * Builds a discriminated subclass that extends the parent's qualified name. It needs a super
     * hierarchy with a super entity, because both are read without a null check. Unlike
     * createClass it sets no table, schema or catalog, since the subclass shares its parent's
     * table.
     */
    public static Object createHierarchicClass(Entity entity) {
        Subclass h_subclass = new Subclass();
        ClassHierarchy hierrarchy = entity.getSuperClassHierarchy();
        Entity parent = hierrarchy.getSuperEntity();
        // The extends value is the super entity's qualified name, so it must match the name that
        // createClass gave the parent.
        h_subclass.setExtends(parent.getQualifiedName());
        h_subclass.setName(entity.getQualifiedName());
//      discriminator
        if (! entity.getDiscriminatorValue().equals(""))
            h_subclass.setDiscriminatorValue(entity.getDiscriminatorValue());
        else
            h_subclass.setDiscriminatorValue(entity.getName());
        // Only the settings a subclass mapping can carry are copied here; a value left empty
        // leaves its attribute unset.
        if (! entity.getProxy().equals(""))
            h_subclass.setProxy(entity.getProxy());
        if (! entity.getDynamicUpdate().equals(""))
            h_subclass.setDynamicUpdate(entity.getDynamicUpdate());
        if (! entity.getDynamicIncert().equals(""))
            h_subclass.setDynamicInsert(entity.getDynamicIncert());
        if (! entity.getSelectBeforeUpdate().equals(""))
            h_subclass.setSelectBeforeUpdate(entity.getSelectBeforeUpdate());
        if (! entity.getPersister().equals(""))
            h_subclass.setPersister(entity.getPersister());
        if (! entity.getBatchSize().equals(""))
            h_subclass.setBatchSize(entity.getBatchSize());
        if (! entity.getLazy().equals(""))
            h_subclass.setLazy(entity.getLazy());
        if (! entity.getEntityName().equals(""))
            h_subclass.setEntityName(entity.getEntityName());
        if (! entity.getNode().equals(""))
            h_subclass.setNode(entity.getNode());
       
        return h_subclass;
    }
  
    /**
     * Picks how a SUBCLASS-typed entity is mapped. An empty discriminator value gives a joined
     * subclass with its own table; a non-empty one gives a discriminated subclass whose own
     * columns go in a single join. Both cases need a super hierarchy with a super entity.
     */
    public static Object createSubClass(Entity entity) {
        // A joined subclass is told apart by its key column, so it needs no discriminator value.
        if (entity.getDiscriminatorValue().equals("")) {
            JoinedSubclass h_class = new JoinedSubclass();
            ClassHierarchy hierrarchy = entity.getSuperClassHierarchy();
            Entity parent = hierrarchy.getSuperEntity();
            h_class.setExtends(parent.getQualifiedName());
            h_class.setName(entity.getQualifiedName());
            if (! entity.getPersistentName().equals(""))
                h_class.setTable(entity.getPersistentName());
            else
                h_class.setTable(entity.getName());
            if (! entity.getSchema().equals(""))
                h_class.setSchema(entity.getSchema());
            if (! entity.getCatalog().equals(""))
                h_class.setCatalog(entity.getCatalog());
            if (! entity.getProxy().equals(""))
                h_class.setProxy(entity.getProxy());
            if (! entity.getDynamicUpdate().equals(""))
                h_class.setDynamicUpdate(entity.getDynamicUpdate());
            if (! entity.getDynamicIncert().equals(""))
                h_class.setDynamicInsert(entity.getDynamicIncert());
            if (! entity.getSelectBeforeUpdate().equals(""))
                h_class.setSelectBeforeUpdate(entity.getSelectBeforeUpdate());
            if (! entity.getPersister().equals(""))
                h_class.setPersister(entity.getPersister());
            if (! entity.getBatchSize().equals(""))
                h_class.setBatchSize(entity.getBatchSize());
            if (! entity.getLazy().equals(""))
                h_class.setLazy(entity.getLazy());
            if (! entity.getEntityName().equals(""))
                h_class.setEntityName(entity.getEntityName());
            if (! entity.getCheck().equals(""))
                h_class.setCheck(entity.getCheck());
            if (! entity.getSubSelect().equals(""))
                h_class.setSubselect(entity.getSubSelect());
            if (! entity.getNode().equals(""))
                h_class.setNode(entity.getNode());
            // Adds the key that points back to the top parent's id column or columns, because
            // createHeritedKeyProperty sets a key only on a JoinedSubclass or a Join.
            HibernateIdService.createHeritedKeyProperty(entity,h_class);
    
            return h_class;
        } else {
            // Reuses the hierarchic builder, so this branch also sets extends and the
            // discriminator value, which is non-empty here.
            Subclass h_class = (Subclass) createHierarchicClass(entity);
            // The join holds the subclass's own table: the persistent name or, failing that, the
            // entity name.
            Join h_join = new Join();
            if (! entity.getPersistentName().equals(""))
                h_join.setTable(entity.getPersistentName());
            else
                h_join.setTable(entity.getName());
            HibernateIdService.createHeritedKeyProperty(entity,h_join);
            // Exactly one join is added, and HibernatePropertyService.createProperty puts a
            // Subclass's properties into its first join, so they land in this table.
            h_class.getJoin().add(h_join);
            return h_class;
        }
    }
  
    /**
     * Builds a union subclass for the CONCRETCLASS case. It has its own table, named by the
     * persistent name or the entity name, and extends the super entity's qualified name. A super
     * hierarchy with a super entity is required.
     */
    public static Object createConcretClass(Entity entity) {
        UnionSubclass h_class = new UnionSubclass();
        ClassHierarchy hierrarchy = entity.getSuperClassHierarchy();
        Entity parent = hierrarchy.getSuperEntity();
        h_class.setExtends(parent.getQualifiedName());
        h_class.setName(entity.getQualifiedName());
       
        if (! entity.getPersistentName().equals(""))
            h_class.setTable(entity.getPersistentName());
        else
            h_class.setTable(entity.getName());
        if (! entity.getSchema().equals(""))
            h_class.setSchema(entity.getSchema());
        if (! entity.getCatalog().equals(""))
                h_class.setCatalog(entity.getCatalog());
        if (! entity.getProxy().equals(""))
                h_class.setProxy(entity.getProxy());
        if (! entity.getDynamicUpdate().equals(""))
                h_class.setDynamicUpdate(entity.getDynamicUpdate());
        if (! entity.getDynamicIncert().equals(""))
            h_class.setDynamicInsert(entity.getDynamicIncert());
        if (! entity.getSelectBeforeUpdate().equals(""))
                h_class.setSelectBeforeUpdate(entity.getSelectBeforeUpdate());
        if (! entity.getPersister().equals(""))
                h_class.setPersister(entity.getPersister());
        if (! entity.getBatchSize().equals(""))
                h_class.setBatchSize(entity.getBatchSize());
        if (! entity.getLazy().equals(""))
                h_class.setLazy(entity.getLazy());
        if (! entity.getEntityName().equals(""))
                h_class.setEntityName(entity.getEntityName());
        if (! entity.getCheck().equals(""))
                h_class.setCheck(entity.getCheck());
        if (! entity.getSubSelect().equals(""))
                h_class.setSubselect(entity.getSubSelect());
        if (! entity.getNode().equals(""))
                h_class.setNode(entity.getNode());
       
        if (! entity.getAbstract().equals(""))
            h_class.setAbstract(entity.getAbstract());
       
        return h_class;
    }
  
    /**
     * True only when the entity is not itself a class-hierarchy or subclass member and at least
     * one of its sub hierarchies is CLASS_HERARCHY or SUBCLASS. Concrete and implicit sub
     * hierarchies never cause a discriminator.
     */
    private static boolean hasDiscriminatorColumn(Entity entity) {
        // an entity that is itself a hierarchy or subclass member carries no discriminator column
        ClassHierarchy hierarchy = entity.getSuperClassHierarchy();
        if (hierarchy!=null) {
            if (hierarchy.getHierarchyType().equals(HibernateHierarchyType.CLASS_HERARCHY.getName()))
                return false;
            if (hierarchy.getHierarchyType().equals(HibernateHierarchyType.SUBCLASS.getName()))
                return false;
        }
        // cas ou une sous class est une class ou subclass
        Vector<ClassHierarchy> hierarchies = entity.getSubClassHierarchy();
        // Returns on the first matching sub hierarchy; an empty vector falls through to false.
        for (ClassHierarchy sub_hierarchy:hierarchies) {
            if (sub_hierarchy.getHierarchyType().equals(HibernateHierarchyType.CLASS_HERARCHY.getName()))
                return true;
            if (sub_hierarchy.getHierarchyType().equals(HibernateHierarchyType.SUBCLASS.getName()))
                return true;
        }   
        return false;
    }


    /**
     * Makes a typedef named after the model type. Only an enumeration gets a class and parameters;
     * any other type gives a typedef that carries nothing but its name.
     */
    public static Typedef createTypedef(IGeneralClass type, Entity entitiy) {
        Typedef typedf = new Typedef();
        typedf.setName(type.getName());
        // Every enumeration typedef uses the data model's generic enum path as its class, and the
        // specific enum is passed in as a parameter below.
        if (type instanceof IEnumeration)
            typedf.setClazz(EnumService.getGenericEnumPath(entitiy.getRootDataModel()));
       
        if (type instanceof IEnumeration) {
            // enumClassName tells the generic enum type which enum to load, by the path
            // EnumService gives.
            Param param_class = new Param();
            param_class.setName("enumClassName");
            param_class.setContent(EnumService.getEnumPath((IEnumeration) type));
            typedf.getParam().add(param_class);
           
            Param param_id = new Param();
            // identifierMethod names the enum method, getId, whose value is stored in the column.
            param_id.setName("identifierMethod");
            param_id.setContent("getId");
            typedf.getParam().add(param_id);
        }
       
        return typedf;
    }
}
