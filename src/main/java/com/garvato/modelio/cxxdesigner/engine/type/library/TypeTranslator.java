/*
 * Named lookup table from UML type names to C++ type descriptors. Simple types and container types
 * are kept in separate maps, and a third map links each container kind to a descriptor. Callers
 * fill the table through the add methods and query it through the getters. Lookups return null for
 * unknown keys, and adding under an existing key replaces the earlier descriptor.
 */
package com.garvato.modelio.cxxdesigner.engine.type.library;

import com.garvato.modelio.cxxdesigner.engine.type.data.CxxContainerKind;
import com.garvato.modelio.cxxdesigner.engine.type.library.model.CxxTypeDescriptor;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TypeTranslator {

    private Map<String,CxxTypeDescriptor> cxxTypes;
    private Map<String,CxxTypeDescriptor> containerTypes;
    private String name;
    /**
     * Filled only through addMapping; getMapping returns null for a kind that was never added.
     */
    private Map<CxxContainerKind, CxxTypeDescriptor> containerTypeMapping= new HashMap<CxxContainerKind, CxxTypeDescriptor>();
    private File typePath;

    public CxxTypeDescriptor getCxxType(String UMLType) {
        return cxxTypes.get(UMLType);
    }

    public CxxTypeDescriptor getContainerCxxType(String UMLType) {
        return containerTypes.get(UMLType);
    }

    public CxxTypeDescriptor getMapping(CxxContainerKind kind){
        return containerTypeMapping.get(kind);
    }

    public TypeTranslator(String name, File typePath) {
        this.cxxTypes = new HashMap<String,CxxTypeDescriptor>();
        this.containerTypes = new HashMap<String,CxxTypeDescriptor>();
        this.name = name;
        this.typePath = typePath;
    }

    public void addMapping(CxxContainerKind kind, CxxTypeDescriptor typeMapping){
        containerTypeMapping.put(kind, typeMapping);
    }

    public void addSimpleType(String name, CxxTypeDescriptor typeMapping) {
        cxxTypes.put(name, typeMapping);
    }

    public void addContainerType(String name, CxxTypeDescriptor typeMapping) {
        containerTypes.put(name, typeMapping);
    }

    public String getName() {
        return name;
    }

    /**
     * Returns a copy of the key set, so changing the result does not change the translator.
     */
    public Set<String> getAllCollections() {
        return new HashSet<String>(containerTypes.keySet());
    }

    public Set<String> getAllTypes() {
        return new HashSet<String>(cxxTypes.keySet());
    }

    @Override
    public String toString() {
        return name;
    }

    public File getTypePath() {
        return typePath;
    }

}
