package com.garvato.modelio.api.mc;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;

import java.util.Set;

/**
 * What a module adds to a model component when it is packaged.
 */
public interface IModelComponentContent {
    Set<INoteType> getNoteTypes();

    Set<ITagType> getTagTypes();

    Set<IStereotype> getDependencyStereotypes();

    Set<IElement> getElements();

    /**
     * @return files, as paths relative to the project space
     */
    Set<String> getFiles();
}
