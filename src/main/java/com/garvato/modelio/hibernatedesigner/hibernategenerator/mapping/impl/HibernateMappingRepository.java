package com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.impl;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.softeam.module.hibernate.jaxb.HibernateMapping;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Holds the generated mapping files and the link from each model element to the Hibernate object
 * made for it.
 */
public class HibernateMappingRepository {

    /** Handle the mapping of files */
    public class MappingModel {
        public String path;
        public HibernateMapping mapping;
        
        public MappingModel(HibernateMapping mapping, String path) {
            this.mapping = mapping;
            this.path = path;
        }
    }
    
    private Collection<MappingModel> mapping_files;
    
    /** the elements associated (1 entity = 1 hbm files) */
    public HashMap<IModelElement, Object> map = new HashMap<IModelElement, Object>();


    public HibernateMappingRepository() {
        mapping_files = new ArrayList<MappingModel>();
    }
    
    /** Add an association between hibernate element and objing element.
     * @param objing_element
     * @param hibernate_element
     */
    public void addElement(IModelElement objing_element, Object hibernate_element) {
        // Replaces any earlier object stored for the same element.
        map.put(objing_element, hibernate_element);
    }
    
    /** Retrieve a hibernate object with the given objing element related with.
     * @param objing_element the associated objing element.
     * @return an hibernate element or <code>null</code>.
     */
    public Object getHibernateElement(IModelElement objing_element) {
        // Returns null when the element was never added.
        return map.get(objing_element);
    }
    
    /** Retrieve an objing element with the given hibernate element related with.
     * @param hibernate_element the associated hibernate element.
     * @return an objing element or <code>null</code>.
     */
    public Object getObjingElement(Object hibernate_element) {
        // Linear scan by equals. When several keys hold equal values, which one is returned
        // depends on hash order. The argument must be non-null.
        for (Map.Entry<IModelElement, Object> entry : map.entrySet()) {
            if (hibernate_element.equals(entry.getValue()))
                return entry.getKey();
        }
        return null;
    }

    /** Add a hibernate files into the list
     * @param mapping
     * @param path
     */
    public void addFile(HibernateMapping mapping, String path) {
        // Files keep insertion order, and the same path may be added twice.
        mapping_files.add(new MappingModel(mapping, path));
    }
    
    /** Get all hibernate mapping files */
    public Collection<MappingModel> getMappingModels() {
        // Returns the live list itself, so callers see later additions.
        return mapping_files;
    }
    
    /** Return a collection of ressources file */
    public Collection<String> getResourcesFiles() {
        // Paths come in the same order as the files, duplicates included.
        Vector<String> res = new Vector<String>();
        for (MappingModel model : mapping_files) {
            res.add(model.path);
        }
        return res;
    }
}
