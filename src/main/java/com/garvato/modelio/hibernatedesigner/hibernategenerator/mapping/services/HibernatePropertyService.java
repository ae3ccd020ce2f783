/*
 * Builds Hibernate property elements from persistent attributes and places each one in the mapping
 * object passed in, choosing the target list by the object's runtime type. createHeritedProperty
 * walks the parent chain so that inherited attributes are repeated on the given mapping.
 * createDiscriminator adds the discriminator column that HibernateClassService.createClass asks
 * for on a root Class.
 */
package com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.services;

import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentAttribute;
import com.garvato.modelio.persistentprofile.types.HibernateJavaTypes;
import com.softeam.module.hibernate.jaxb.Class;
import com.softeam.module.hibernate.jaxb.Discriminator;
import com.softeam.module.hibernate.jaxb.Join;
import com.softeam.module.hibernate.jaxb.JoinedSubclass;
import com.softeam.module.hibernate.jaxb.Property;
import com.softeam.module.hibernate.jaxb.Subclass;
import com.softeam.module.hibernate.jaxb.UnionSubclass;

import java.util.List;
import java.util.Vector;

public class HibernatePropertyService {
 
    /**
     * Copies the attribute's name and type, and each optional attribute only when its string is
     * non-empty. It then appends the property to the first matching object type in the order
     * tested below. An object matching none of them gets nothing appended, and the property is
     * still returned.
     */
    public static Object createProperty(PersistentAttribute porperty, Object h_object) {
        Property h_property = new Property();
       
        h_property.setName(porperty.getName());
        if (! porperty.getPersistentName().equals(""))
            h_property.setColumn(porperty.getPersistentName());
        h_property.setType(porperty.getType());
        if (! porperty.getUpdate().equals(""))
            h_property.setUpdate(porperty.getUpdate());
        if (! porperty.getIncert().equals(""))
                h_property.setInsert(porperty.getIncert());
        if (! porperty.getFormula().equals(""))
                h_property.setFormula(porperty.getFormula());
        if (! porperty.getAccess().equals(""))
                h_property.setAccess(porperty.getAccess());
        if (! porperty.getLazy().equals(""))
                h_property.setLazy(porperty.getLazy());
        // Unique and not-null are booleans in the profile: they are written as "true" when set and
        // left out otherwise.
        if (porperty.isUnique())
                h_property.setUnique("true");
        if (porperty.isNotNull())
                h_property.setNotNull("true");
        if (! porperty.getOptimisticLock().equals(""))
                h_property.setOptimisticLock(porperty.getOptimisticLock());
        if (! porperty.getGenerated().equals(""))
                h_property.setGenerated(porperty.getGenerated());
        if (! porperty.getNode().equals(""))
                h_property.setNode(porperty.getNode());

        if (! porperty.getIndex().equals(""))
                h_property.setIndex(porperty.getIndex());                
        if (! porperty.getUniqueKey().equals(""))
                h_property.setUniqueKey(porperty.getUniqueKey());
       
        if (! porperty.getUniqueKey().equals(""))
                h_property.setUniqueKey(porperty.getUniqueKey());

        if (! porperty.getLength().equals(""))
                h_property.setLength(porperty.getLength());
        if (! porperty.getPrecision().equals(""))
                h_property.setPrecision(porperty.getPrecision());
        if (! porperty.getScale().equals(""))
                h_property.setScale(porperty.getScale());
       
        // add attribut to class    
        if (h_object instanceof JoinedSubclass)
            ((JoinedSubclass)h_object).getPropertyOrManyToOneOrOneToOne().add(h_property);
        else if (h_object instanceof Join)
            ((Join)h_object).getPropertyOrManyToOneOrComponent().add(h_property);
        else if (h_object instanceof Subclass) {
            // A Subclass made by createSubClass for a discriminated entity carries one join that
            // holds its table, so its properties go there; without a join they stay on the
            // subclass.
            List<Join> joins = ((Subclass) h_object).getJoin();
            if (joins.size()>0)
                joins.get(0).getPropertyOrManyToOneOrComponent().add(h_property);         
            else
                ((Subclass)h_object).getPropertyOrManyToOneOrOneToOne().add(h_property);
        }
        else if (h_object instanceof UnionSubclass)
            ((UnionSubclass)h_object).getPropertyOrManyToOneOrOneToOne().add(h_property);
        else if (h_object instanceof Class)
            ((Class)h_object).getPropertyOrManyToOneOrOneToOne().add(h_property);
               
        return h_property;
    }
   
    /**
     * Appends the attributes of every ancestor, nearest parent first, to the same mapping object,
     * which is useful for a union subclass with its own full table. getParent returning null ends
     * the walk, so a root entity adds nothing.
     */
    public static void createHeritedProperty(Entity entity, Object h_object) {
        Entity parent = entity.getParent();
        while (parent != null) {

            Vector<PersistentAttribute> porperteis = parent.getPersistentAttribute();
            for (PersistentAttribute porperty:porperteis) {
                createProperty(porperty, h_object);
            }          
            parent = parent.getParent();
        } 
    }


    /**
     * The object must be a Class, or the cast fails. The column name is taken from the entity as
     * it is, and its type is mapped to a Hibernate type through HibernateJavaTypes.
     */
    public static void createDiscriminator(Entity entity, Object h_object) {
        Discriminator h_property = new Discriminator();      
        h_property.setColumn(entity.getDiscriminatorColumn());
        h_property.setType(HibernateJavaTypes.getHibernateType(entity.getDiscriminatorColumnType()));
        ((Class)h_object).setDiscriminator(h_property);
        }
   
  
}
