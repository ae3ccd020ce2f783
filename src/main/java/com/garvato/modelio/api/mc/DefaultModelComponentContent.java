/*
 * Holds the five content sets of a model component contribution as mutable hash sets, created
 * empty with the object. Each getter returns its live set rather than a copy, so a contributor
 * fills the content by adding to the returned sets. Entries equal by equals are kept once, and no
 * set keeps an order.
 */
package com.garvato.modelio.api.mc;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;

import java.util.HashSet;
import java.util.Set;

/**
 * Model component content filled by the contributor through the returned sets.
 */
public class DefaultModelComponentContent implements IModelComponentContent {

    private final Set<INoteType> noteTypes = new HashSet<INoteType>();

    private final Set<ITagType> tagTypes = new HashSet<ITagType>();

    private final Set<IStereotype> dependencyStereotypes = new HashSet<IStereotype>();

    private final Set<IElement> elements = new HashSet<IElement>();

    /**
     * Paths relative to the project space; a path added twice is stored once.
     */
    private final Set<String> files = new HashSet<String>();

    @Override
    public Set<INoteType> getNoteTypes() {
        return this.noteTypes;
    }

    @Override
    public Set<ITagType> getTagTypes() {
        return this.tagTypes;
    }

    @Override
    public Set<IStereotype> getDependencyStereotypes() {
        return this.dependencyStereotypes;
    }

    @Override
    public Set<IElement> getElements() {
        return this.elements;
    }

    @Override
    public Set<String> getFiles() {
        return this.files;
    }
}
