package com.garvato.modelio.core.model;

import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocumentType;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.utils.DocumentTypeNotFoundException;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;

/**
 * The Metamodel interface.
 */
public interface IMetamodelExtensions extends com.garvato.modelio.api.model.IMetamodelExtensions {
    
    /**
     * Gets a NoteType defined on a metaclass by its name.
     *
     * @param metaClazz The metaclass on which the Notetype is defined.
     * @param name the notetype name.
     * @return the requested notetype.
     * @throws NoteTypeNotFoundException if there is no notetype found with this name.
     */
    INoteType getNoteType(Class<? extends IElement> metaClazz, String name) throws NoteTypeNotFoundException;

    /**
     * Provides definition module for a type.
     *
     * @param noteTypeMClass the type to found its definition module
     * @return thetype definition module.
     */
    IModule getModule(INoteType noteTypeMClass);
    /**
     * Gets the notetypes apply on a specific metaclass.
     *
     * @param metaClazz The metaclass on which the Notetype is defined.
     * @return the requested notetype list. The list can be empty.
     */
    ObList<INoteType> getNoteTypes(Class<? extends IElement> metaClazz);

    
    /**
     * Gets a stereotype defined on a metaclass by its name.
     *
     * @param metaClazz The metaclass on which the stereotype is defined.
     * @param name the stereotype name.
     * @return the requested stereotype.
     * @throws StereotypeNotFoundException if there is no stereotype found with this name.
     */
    IStereotype getStereotype(Class<? extends IElement> metaClazz, String name) throws StereotypeNotFoundException;
    /**
     * Provides definition module for a type.
     *
     * @param stereotypeMClass the type to found its definition module
     * @return thetype definition module.
     */
    IModule getModule(IStereotype stereotypeMClass);
    
    /**
     * Gets the stereotypes apply on a specific metaclass.
     *
     * @param metaClazz The metaclass on which the stereotype is defined.
     * @return the requested stereotype list. The list can be empty.
     */
    ObList<IStereotype> getStereotypes(Class<? extends IElement> metaClazz);


    /**
     * Gets a tagtype defined on a metaclass by its name.
     *
     * @param metaClazz The metaclass on which the tagtype is defined.
     * @param name the tagtype name.
     * @return the requested tag type.
     * @throws TagTypeNotFoundException if there is no tagtype found with this name.
     */
    ITagType getTagType(Class<? extends IElement> metaClazz, String name) throws TagTypeNotFoundException;

    /**
     * Provides definition module for a type.
     *
     * @param tagType the type to found its definition module
     * @return thetype definition module.
     */
    IModule getModule(ITagType tagType);

    /**
     * Gets the tagtypes apply on a specific metaclass.
     *
     * @param metaClazz The metaclass on which the tagtype is defined.
     * @return the requested tag types list. The list can be empty.
     */
    ObList<ITagType> getTagTypes(Class<? extends IElement> metaClazz);



    /**
     * Gets the ExternDocumentType list defined on a MClass.
     *
     * @param metaClazz The metaclass on which the ExternDocumentType are defined.
     * @return The requested ExternDocumentType list.
     */
    ObList<IExternDocumentType> getExternDocumentTypes(Class<? extends IElement> metaClazz);


    /**
     * Find a ExternDocumentType defined or used on a metaclass by its name.
     *
     * @param metaClazz The metaclass on which the ExternDocumentType is defined.
     * @param name the name of ExternDocumentType to search.
     * @return the requested ExternDocumentType.
     * @throws DocumentTypeNotFoundException if there is no extern document type found with this name and MClass.
     */
    IExternDocumentType getExternDocumentType(Class<? extends IElement> metaClazz, String name) throws DocumentTypeNotFoundException;

    /**
     * Provides definition module for a type.
     *
     * @param documentTypeMClass the type to found its definition module
     * @return thetype definition module.
     */
    IModule getModule(IExternDocumentType documentTypeMClass);

}
