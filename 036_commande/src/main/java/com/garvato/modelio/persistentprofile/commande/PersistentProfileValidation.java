/*
 * Validates persistent data models starting from the first selected element. actionPerformed uses
 * getRootDataModel to walk the owned-element tree below the selection. If any RootDataModel is
 * found, the whole list goes to the Hibernate validation. Otherwise getEntities collects every
 * Entity below the selection and those are validated instead. isActiveFor enables the command for
 * PersistentProfile RootDataModel, Entity and DataModel elements, and for JavaDesigner packages
 * and components.
 */
package com.garvato.modelio.persistentprofile.commande;

import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentProfileLoader;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;
import com.garvato.modelio.persistentprofile.validation.IModelValidation;
import com.garvato.modelio.persistentprofile.validation.ValidationFactory;

import java.util.List;
import java.util.Vector;

import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.vcore.smkernel.mapi.MObject;

public class PersistentProfileValidation extends DefaultModuleCommandHandler {

	@Override
	public void actionPerformed(List<MObject> selectedElements, IModule module) {
                if (selectedElements.size() > 0) {
                        // isActiveFor accepts any ModelElement, but this work needs a ModelTree,
                        // so any other selection makes the command do nothing.
                        if (selectedElements.get(0) instanceof ModelTree) {
                                   ModelTree  mo_element= (ModelTree) selectedElements.get(0);
                                   Vector<RootDataModel> models = getRootDataModel(mo_element);
                                   
                                   if (models.size()>0){
                                           
                                       IModelValidation  hibernateValidation = ValidationFactory.getHibernateValidation();
				       hibernateValidation.validateDataModel(models, true);
                                   }else{
                                          // No root data model found: validate the entities directly
                                          Vector<Entity> entitys = getEntities(mo_element);
                                          IModelValidation hibernateValidation = ValidationFactory.getHibernateValidation();
                                          hibernateValidation.validateEntitys(entitys, true);
                                   }   
                                   
                                }
                            }
                        
    }
        
    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        if (selectedElements.size() > 0) {
                        if (selectedElements.get(0) instanceof ModelElement) {
                                   ModelElement  element= (ModelElement) selectedElements.get(0);
                                   // Java packages and components qualify too, so validation can
                                   // start above the persistent elements and reach them through
                                   // the recursive searches.
                                   if( element.isStereotyped("PersistentProfile","RootDataModel") ||
                                           element.isStereotyped("PersistentProfile","Entity") ||
                                           element.isStereotyped("PersistentProfile","DataModel") ||
                                           element.isStereotyped("JavaDesigner", "JavaPackage") ||
                                           element.isStereotyped("JavaDesigner", "JavaComponent")){
                                       return true;   
                                   }
                                   
                                }
                            }
            return false;
    }
        
        
        /**
         * Depth-first search that stops at each Entity. An Entity is loaded and its own children
         * are not visited; any other element is searched through its owned elements. An element
         * without owned elements yields an empty list. Because of the cast, every Entity must be a
         * UML class.
         */
        private Vector<Entity> getEntities(ModelTree current){
           Vector<Entity> res = new Vector<Entity>();
           if( current.isStereotyped("PersistentProfile","Entity")){
               res.add(PersistentProfileLoader.loadEntity((org.modelio.metamodel.uml.statik.Class) current,false));
           }else{    
               for(ModelTree sub_Element : current.getOwnedElement()){
                   res.addAll(getEntities(sub_Element));
               }
           }
           return res;
        }
        
        /**
         * Depth-first search for RootDataModel packages. A RootDataModel is loaded and not
         * descended into, and an Entity or DataModel ends its branch with nothing. For example, a
         * package holding RootDataModel R and DataModel D, where D contains RootDataModel R2,
         * yields only R.
         */
        private Vector<RootDataModel> getRootDataModel(ModelTree current){
           Vector<RootDataModel> res = new Vector<RootDataModel>();
           if( current.isStereotyped("PersistentProfile","RootDataModel")){
               // The cast requires each RootDataModel element to be a UML package.
               res.add(PersistentProfileLoader.loadRootDataModel((org.modelio.metamodel.uml.statik.Package) current, false));
           }else{    
               if( current.isStereotyped("PersistentProfile","Entity") ||
                       current.isStereotyped("PersistentProfile","DataModel") ){
                   return res;
               }
               for(ModelTree sub_Element : current.getOwnedElement()){
                   res.addAll(getRootDataModel(sub_Element));
               }
           }
           return res;
        }
}
