package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;

/**
 * Lookup of the extensions (stereotypes, tag types, note types) that the deployed modules define
 * for a metaclass.
 */
public interface IMetamodelExtensions {
    /**
     * @param metaClazz the metaclass the note type applies to.
     * @param name the note type name.
     * @return the note type.
     * @throws NoteTypeNotFoundException when no such note type is defined.
     */
    INoteType getNoteType(Class<? extends IElement> metaClazz, String name) throws NoteTypeNotFoundException;

    /**
     * @param metaClazz the metaclass the stereotype applies to.
     * @param name the stereotype name.
     * @return the stereotype.
     * @throws StereotypeNotFoundException when no such stereotype is defined.
     */
    IStereotype getStereotype(Class<? extends IElement> metaClazz, String name) throws StereotypeNotFoundException;

    /**
     * @param metaClazz the metaclass the tag type applies to.
     * @param name the tag type name.
     * @return the tag type.
     * @throws TagTypeNotFoundException when no such tag type is defined.
     */
    ITagType getTagType(Class<? extends IElement> metaClazz, String name) throws TagTypeNotFoundException;
}
