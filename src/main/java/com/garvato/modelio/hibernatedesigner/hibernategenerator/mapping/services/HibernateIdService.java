/*
 * Builds Hibernate identifier elements from profile identifiers: a single id with an optional
 * generator, composite-id key properties, the inherited key of joined subclasses and joins, and a
 * technical id. getIdType decides whether the caller uses createId or the pair createCompositeId
 * and createKeyProperty. An id lands on the mapping object only when that object is a Class; any
 * other object just gets the new element returned.
 */
package com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.services;

import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Identifier;
import com.garvato.modelio.persistentprofile.types.HibernateGeneratorBuiltIn;
import com.softeam.module.hibernate.jaxb.Class;
import com.softeam.module.hibernate.jaxb.Column;
import com.softeam.module.hibernate.jaxb.CompositeId;
import com.softeam.module.hibernate.jaxb.Generator;
import com.softeam.module.hibernate.jaxb.Id;
import com.softeam.module.hibernate.jaxb.Join;
import com.softeam.module.hibernate.jaxb.JoinedSubclass;
import com.softeam.module.hibernate.jaxb.Key;
import com.softeam.module.hibernate.jaxb.KeyProperty;
import com.softeam.module.hibernate.jaxb.Param;

import java.util.Vector;

public class HibernateIdService {
 
    /**
     * Values of getIdType, based only on how many identifiers the entity has.
     */
    public static enum ID_TYPE {UNIQUE,COMPOSITE};
 
 
    /**
     * More than one identifier gives COMPOSITE; zero or one gives UNIQUE.
     */
    public static ID_TYPE getIdType (Entity entity) {
        if (entity.getIdentifier().size() > 1)
            return ID_TYPE.COMPOSITE;
        else
            return ID_TYPE.UNIQUE;
    }
    
    /**
     * Builds an id from one identifier. Optional attributes are copied only when their strings are
     * non-empty, while the type is always set.
     */
    public static Object createId (Identifier identifier,Object h_object) {
        Id h_id = new Id();
        h_id.setName(identifier.getName());
        if (!identifier.getPersistentName().equals(""))
            h_id.setColumn(identifier.getPersistentName());
       
        if (!identifier.getUnsavedValue().equals(""))
            h_id.setUnsavedValue(identifier.getUnsavedValue());
       
        if (!identifier.getAccess().equals(""))
            h_id.setAccess(identifier.getAccess());
       
        if (!identifier.getLength().equals(""))
            h_id.setLength(identifier.getLength());
       
        if (!identifier.getNode().equals(""))
            h_id.setNode(identifier.getNode());
       
        h_id.setType(identifier.getType());
       
        // A generator is created only when a generator class is named; a parameter string with no
        // generator is ignored.
        if (!identifier.getGenerator().equals("")) {
            Generator h_generation = new Generator();
            h_generation.setClazz(identifier.getGenerator());
            h_id.setGenerator(h_generation);
           
            // Parameters are semicolon-separated entries of name,value. For example,
            // "sequence,SEQ;max_lo,100" gives two params, sequence=SEQ and max_lo=100. An entry
            // with no comma gives a param with a name and no content, and anything after a second
            // comma is dropped.
            if (!identifier.getGeneratorParameter().equals("")) {
                String params = identifier.getGeneratorParameter();
                String [] clp;
                if (params.contains(";")) {
                    clp = params.split(";");
                } else
                    clp = new String[]{params};
               
                for (int i = 0; i < clp.length; i++) {
                    String [] parameters = clp[i].split(",");
                    if (parameters.length>0) {
                        Param h_param = new Param();
                        h_param.setName(parameters[0]);
                        if (parameters.length>1)
                            h_param.setContent(parameters[1]);
                        h_generation.getParam().add(h_param);
                    }
                }
            }
           
        }
       
        // Only a Class gets the id set on it; for any other object the caller must place the
        // returned id itself.
        if (h_object instanceof Class) {
            Class h_class = (Class) h_object;
            h_class.setId(h_id);
        }
        return h_id;
    }
   
    /**
     * The object must be a Class, or the cast fails. The composite id is created on the first call
     * and returned on later calls, so it is safe to call once per identifier.
     */
    public static CompositeId createCompositeId (Object h_object) {
        Class h_class = (Class) h_object;
        if (h_class.getCompositeId()==null) {
            CompositeId h_compositeid = new CompositeId();
            h_class.setCompositeId(h_compositeid);
        }
        return h_class.getCompositeId();      
    }
   
    /**
     * Adds one key property to the composite id. Since unsaved-value sits on the composite id, the
     * last identifier with a non-empty value decides it.
     */
    public static void createKeyProperty (Identifier identifier, CompositeId h_compositeid) {
       
        if (!identifier.getUnsavedValue().equals(""))
            h_compositeid.setUnsavedValue(identifier.getUnsavedValue());
       
        KeyProperty h_property = new KeyProperty();
   
        h_property.setName(identifier.getName());        
       
        if (!identifier.getPersistentName().equals(""))
            h_property.setColumn(identifier.getPersistentName());
       
       
        if (!identifier.getAccess().equals(""))
            h_property.setAccess(identifier.getAccess());
       
        if (!identifier.getLength().equals(""))
            h_property.setLength(identifier.getLength());
       
        if (!identifier.getNode().equals(""))
            h_property.setNode(identifier.getNode());
       
        h_property.setType(identifier.getType());
       
        h_compositeid.getKeyPropertyOrKeyManyToOne().add(h_property);
    }
   
    /**
     * Builds the key column or columns that point to the top parent's identifiers. It sets the key
     * only on a JoinedSubclass or a Join; for any other object the key is built and then dropped.
     */
    public static void createHeritedKeyProperty(Entity entity, Object h_class) {
        Entity parent = entity.getTopParent();
        Key h_property = new Key();
        Vector<Identifier> ids = parent.getIdentifier();
        // With no parent identifiers, the entity's own technical key name is used. With one
        // identifier its column attribute is used. With several, each becomes a column child
        // element, in identifier order, with the persistent name preferred over the name.
        if (ids.size()==0)
            h_property.setColumn(entity.getTechnicalKey());
        else if (ids.size()==1)
            if (! ids.get(0).getPersistentName().equals(""))
                h_property.setColumn(ids.get(0).getPersistentName());
            else
                h_property.setColumn(ids.get(0).getName());
        else
            for (Identifier id:ids) {
                Column h_column = new Column();
                if (! id.getPersistentName().equals(""))
                    h_column.setName(id.getPersistentName());
                else
                    h_column.setName(id.getName());
                h_property.getColumnElem().add(h_column);       
            }
           
       
        if (h_class instanceof JoinedSubclass)
            ((JoinedSubclass)h_class).setKey(h_property);
        else if(h_class instanceof Join)
            ((Join)h_class).setKey(h_property);
    }
   
    /**
     * When the entity has a technical key, builds an id named after it, with its type and the
     * built-in native generator. It is set on the object only if that object is a Class.
     */
    public static Id createTechnicalId (Entity element,Object h_object) {
        if (element.hasTechnicalkey()) {
            Id h_id = new Id();
            h_id.setName(element.getTechnicalKey());
            h_id.setType(element.getTechnicalKeyType());

            Generator h_generation = new Generator();
            h_generation.setClazz(HibernateGeneratorBuiltIn.NATIVE.getName());
            h_id.setGenerator(h_generation);
           
        if (h_object instanceof Class) {
            Class h_class = (Class) h_object;
            h_class.setId(h_id);
          
        }
        return h_id;
    }
        // An entity without a technical key gets no id, so callers must be ready for null.
        return null;

}

}
