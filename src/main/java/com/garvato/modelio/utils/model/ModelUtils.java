/*
 * Static helpers that read and write notes, tagged values and stereotypes on model elements
 * through the singleton modeling session. Notes and tagged values are found by scanning the
 * element's descriptor or tag list and matching on the type name. addValue, setStereotype and
 * setStereotypeFirst open their own transaction and commit it, or roll it back when the named tag
 * type or stereotype cannot be found; setNoteContent and removeStereotype open no transaction of
 * their own. getNamespace builds a dotted name by recursing up the owner chain.
 */
package com.garvato.modelio.utils.model;

import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ModelUtils {
    
    /**
     * Returns the content of the first note whose note type name equals type, or null when the
     * element has no such note.
     */
    public static String getNoteContent(String type , IModelElement _element){
        ObList descriptorElements = _element.getDescriptor();

        Iterator itChildren = descriptorElements.iterator();
        while (itChildren.hasNext()) {
            INote descriptor = (INote) itChildren.next();
            INoteType noteType = descriptor.getModel();
            if (noteType.getName().equals(type)) {
                return descriptor.getContent();
            }
        }
        return null;
    }
    
    /**
     * Same scan as getNoteContent but returns the note itself, so the caller can edit it; null
     * when none matches.
     */
    public static INote getNote(String type , IModelElement _element){
        ObList descriptorElements = _element.getDescriptor();

        Iterator itChildren = descriptorElements.iterator();
        while (itChildren.hasNext()) {
            INote descriptor = (INote) itChildren.next();
            INoteType noteType = descriptor.getModel();
            if (noteType.getName().equals(type)) {
                return descriptor;
            }
        }
        return null;
    }
    
    /**
     * Allows to get UML Namespace for a Model Element
     * @param element Modelio element 
     * @return The UML Namespace
     */
    public static String getNamespace(IModelTree element) {
    	// The element's own name starts the path whatever its kind; only its owners are filtered
    	// by type.
    	return getNamespace(element.getOwner(), element.getName()); 
    }
    
    
    /**
     * Prefixes each class or package name onto path while walking up owners; the root package is
     * left out and any other owner kind stops the walk. Example: root > a > b > C > x gives
     * (C,"x") -> (b,"C.x") -> (a,"b.C.x") -> (root,"a.b.C.x") -> "a.b.C.x".
     */
    private static String getNamespace(IModelTree element, String path)
    {
    	if (element instanceof IClass)
    	{
    		return getNamespace(element.getOwner(), element.getName() + "." + path); 
    	}
    	
    	else if (element instanceof IPackage && !element.equals(Modelio.getInstance().getModelingSession().getModel().getRoot()))
    	{
    		return getNamespace(element.getOwner(), element.getName() + "." + path); 
    	}
    	
    	return path;
    }
    
    /**
     * Overwrites every note of the given type, not just the first; a new note is created only when
     * none matched.
     */
    public static void setNoteContent(String type, String content, IModelElement _element) {
        ObList descriptorElements = _element.getDescriptor();
        boolean find = false;

        Iterator itChildren = descriptorElements.iterator();
        while (itChildren.hasNext()) {
            INote descriptor = (INote) itChildren.next();
            INoteType noteType = descriptor.getModel();
            if (noteType.getName().equals(type)) {
                descriptor.setContent(content);
                find = true;
            }

        }
        if (find == false) {
            IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
            try {
                // If the note type is unknown the exception is only printed and no note is
                // created.
                model.createNote(type, _element, content);
            } catch (NoteTypeNotFoundException e) {
                e.printStackTrace();
            }
        }

    }
    
    /**
     * Stores values as the first parameter of the tagged value named name, creating the tagged
     * value if the element has none. Example: tag T with actuals ["x"] becomes ["y"] after
     * addValue("T","y",e); with no actuals a parameter "y" is added.
     */
    public static void addValue(String name , String values , IModelElement _element){
        // The transaction is opened before any change so all edits below commit or roll back
        // together.
        ITransaction tr = Modelio.getInstance().getModelingSession()
                .createTransaction("");
        boolean tr_result = true;
        boolean exist = false;

        ObList tagElements = _element.getTag();

        Iterator itChildren = tagElements.iterator();
        while (itChildren.hasNext()) {
            ITaggedValue tag = (ITaggedValue) itChildren.next();
            ITagType type = tag.getDefinition();
            String tagname = type.getName();
            if(tagname.equals(name) == true) {
                exist = true;
                ObList actualElements = tag.getActual();
                // With null values a matching tag is left untouched but still counts as existing,
                // so no new tagged value is created.
                if(values!=null){
                    if(actualElements.size()==0){
                        ITagParameter param = Modelio.getInstance().getModelingSession().getModel().createTagParameter();
                        param.setValue(values);
                        tag.addActual(param);
                    } else {
                        ITagParameter tagParam = (ITagParameter)actualElements.get(0);
                        tagParam.setValue(values);
                    }
                }
            }
        }
        
        if(exist == false ){
            IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
            try {
                ITaggedValue taggedValue = model.createTaggedValue(name, _element);
                if(values!=null){
                    ITagParameter param = model.createTagParameter();
                    param.setValue(values );
                    taggedValue.addActual(param);
                }
            } catch (TagTypeNotFoundException e) {
                // An unknown tag type rolls back the transaction; the exception is swallowed and
                // nothing reaches the caller.
                tr_result = false;
            }
          
        }
        
        if(tr_result==true){
            Modelio.getInstance().getModelingSession().commit(tr);
        }else {
            Modelio.getInstance().getModelingSession().rollback(tr);
        }
    }
    


    /**
     * The stereotype is looked up by metaclass and name; if it is not found the transaction is
     * rolled back and the call changes nothing.
     */
    public static void setStereotype(Class element_class , String stereotype, IModelElement _element){
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("setStereotype");
        try {
            IStereotype ster = Modelio.getInstance().getModelingSession()
                                                    .getMetamodelExtensions()
                                                    .getStereotype(element_class , stereotype);
            _element.addExtension(ster);
            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (StereotypeNotFoundException e) {
            Modelio.getInstance().getModelingSession().rollback(tr);
        }
        
    }
    /**
     * Puts the requested stereotype at the head of the element's extension list by removing all
     * current stereotypes, adding the new one, then re-adding the old ones in their original
     * order.
     */
    public static void setStereotypeFirst(Class element_class , String stereotype, IModelElement _element){
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("setStereotype");
        try {
                // The current stereotypes are copied here so they can be re-added after the
                // element's own list has been emptied.
                List<IStereotype> exist = new ArrayList<IStereotype>();
                for (IStereotype my_ster : _element.getExtension()) {
                    exist.add(my_ster);
                    _element.removeExtension(my_ster);
                }
                IStereotype ster = Modelio.getInstance().getModelingSession().getMetamodelExtensions().getStereotype(element_class , stereotype);
                _element.addExtension(ster);
                for (IStereotype my_ster : exist) {
                    _element.addExtension(my_ster);
                }
            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (StereotypeNotFoundException e) {
            Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }
        
    }
    
    /**
     * Keyed variant: a tagged value named name whose actuals are exactly [identifier, value] acts
     * as one entry, and a match overwrites value; otherwise a new tagged value [identifier,
     * values] is created. Example: with T = ["id1","x"], addValue("T","id1","y",e) gives
     * ["id1","y"], while addValue("T","id2","z",e) adds a second T = ["id2","z"].
     */
    public static void addValue(String name , String identifier, String values , IModelElement _element){
        ITransaction tr = Modelio.getInstance().getModelingSession()
                .createTransaction("");
        boolean tr_result = true;
        boolean exist = false;

        ObList tagElements = _element.getTag();

        Iterator itChildren = tagElements.iterator();
        while (itChildren.hasNext()) {
            ITaggedValue tag = (ITaggedValue) itChildren.next();
            ITagType type = tag.getDefinition();
            String tagname = type.getName();
            if(tagname.equals(name) == true) {
                ObList actualElements = tag.getActual();
                // Tagged values with any other number of parameters are skipped, and null values
                // never match, so a null call always reaches the creation branch.
                if(values!=null && actualElements.size()==2){
                    ITagParameter tagParam = (ITagParameter)actualElements.get(0);
                    if(tagParam.getValue().equals(identifier)){
                        exist = true;
                        ITagParameter pm_value = (ITagParameter)actualElements.get(1);
                        pm_value.setValue(values);
                    }
                }
            }
        }
        
        if(exist == false ){
            IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
            try {
                ITaggedValue taggedValue = model.createTaggedValue(name, _element);
                // When values is null the new tagged value is left with no parameters.
                if(values!=null){
                    ITagParameter param1 = model.createTagParameter();
                    param1.setValue(identifier );
                    taggedValue.addActual(param1);

                    ITagParameter param2 = model.createTagParameter();
                    param2.setValue(values );
                    taggedValue.addActual(param2);
                }
            } catch (TagTypeNotFoundException e) {
                tr_result = false;
                e.printStackTrace();
            }
          
        }
        
        if(tr_result==true){
            Modelio.getInstance().getModelingSession().commit(tr);
        }else {
            Modelio.getInstance().getModelingSession().rollback(tr);
        }
    }
    
    /**
     * Reads the second parameter of the first tagged value named tagtype whose two parameters
     * start with id; returns an empty string otherwise, as for getTaggedValue("T","id1",e) on T =
     * ["id2","x"].
     */
    public static String getTaggedValue (String tagtype, String id , IModelElement _element){

        ObList <ITaggedValue> tagElements = _element.getTag();

        Iterator itChildren = tagElements.iterator();
        while (itChildren.hasNext()) {
            ITaggedValue tag = (ITaggedValue) itChildren.next();
            ITagType type = tag.getDefinition();
            String tagname = type.getName();
            if(tagname.equals(tagtype) == true) {
                ObList actualElements = tag.getActual();
                if(actualElements.size()==2){
                    ITagParameter tagParam = (ITagParameter)actualElements.get(0);
                    if(tagParam.getValue().equals(id)){
                        ITagParameter pm_value = (ITagParameter)actualElements.get(1);
                        return pm_value.getValue();
                    }
                }
            }
        }
        return "";
    }
    
    /**
     * Returns the first parameter of the first tagged value named tagtype; an empty string comes
     * back both when the tag is absent and when it has no parameters, so callers cannot tell these
     * apart.
     */
    public static String getTaggedValue (String tagtype, IModelElement _element){
        ObList <ITaggedValue> tagElements = _element.getTag();
        Iterator itChildren = tagElements.iterator();
        while (itChildren.hasNext()) {
            ITaggedValue tag = (ITaggedValue) itChildren.next();
            ITagType type = tag.getDefinition();
            String tagname = type.getName();
            if(tagname.equals(tagtype) == true) {
                ObList actualElements = tag.getActual();
                if(actualElements.size()==0){
                    return "";
                }
                ITagParameter tagParam = (ITagParameter)actualElements.get(0);
                return tagParam.getValue();
            }
        }
        return "";
    }
    
    /**
     * Removes the stereotype only if the element carries it by that name; the stereotype is
     * resolved against the element's runtime class, and any failure is printed and ignored.
     */
    public static void removeStereotype(String stereotype,IModelElement _element) {
    	try {
			if (_element.isStereotyped(stereotype)) {
				_element.removeExtension(Modelio.getInstance().getModelingSession().getMetamodelExtensions().getStereotype(_element.getClass(), stereotype));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
