/*
 * Runs JavaMappingGenerator.mappToJava over the persistent-profile model under a namespace, either
 * from a context-menu selection or through peerCommande, which share the same logic. Each
 * RootDataModel package found under the element is mapped in turn. Only when there are none are
 * the Entity classes under it mapped one by one instead. A new generator is created for every
 * model or entity, and neither path catches exceptions.
 */
package com.garvato.modelio.hibernatedesigner.hibernategenerator.commande;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.IJavaMapping;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.impl.JavaMappingGenerator;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentProfileLoader;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;

import java.util.Vector;

public class JavaMapping extends DefaultMdacContextualCommand {
    /**
     * Actions for the context menu.
     */
    @Override 

	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		// Only the first selected element is used, and only if it is an IModelTree.
		if ((selectedElements.size() > 0)
				&& selectedElements.get(0) instanceof IModelTree) {
			IModelTree mo_element = (IModelTree) selectedElements.get(0);
			Vector<RootDataModel> models = this.getRootDataModel(mo_element);
			// Entities are looked up only when no root data model exists under the element, so a
			// root data model's entities are handled through mappToJava on the model, not one by
			// one.
			if (models.size() > 0) {
				for (RootDataModel model : models) {
					IJavaMapping java_mapping = new JavaMappingGenerator();
					java_mapping.mappToJava(model);
				}
			} else {
				Vector<Entity> entitys = this.getEntitys(mo_element);
				for (Entity entity : entitys) {
					IJavaMapping java_mapping = new JavaMappingGenerator();
					java_mapping.mappToJava(entity);
				}
			}
		}
	}

    /**
     * Takes the namespace directly rather than a selection, and its branches match
     * actionPerformed.
     */
    public void peerCommande(INameSpace element, IMdac mdac) {
        Vector<RootDataModel> models = this.getRootDataModel(element);
        if (models.size() > 0) {
            for (RootDataModel model : models) {
                IJavaMapping java_mapping = new JavaMappingGenerator();
                java_mapping.mappToJava(model);
            }
        } else {
            Vector<Entity> entitys = this.getEntitys(element);
            for (Entity entity : entitys) {
                IJavaMapping java_mapping = new JavaMappingGenerator();
                java_mapping.mappToJava(entity);
            }
        }
    }

    @Override 
	public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
		// Accepts every selection and leaves enabling to isActiveFor.
		return true;
	}

    /**
     * Is this action enabled?.
     */
    @Override 
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		if ((selectedElements.size() > 0)
				&& selectedElements.get(0) instanceof IModelElement) {
			IModelElement element = (IModelElement) selectedElements.get(0);
			// Enabled for the same five stereotypes as HibernateGeneration and JavaGeneration,
			// which runs this command's mapping step first.
			if (element.isStereotyped("RootDataModel")
					|| element.isStereotyped("Entity")
					|| element.isStereotyped("DataModel")
					|| element.isStereotyped("JavaPackage")
					|| element.isStereotyped("JavaComponent"))
				return true;
		}
		return false;
	}


    /**
     * Collects Entity classes depth-first in owned-element order, and does not search an Entity's
     * owned elements. The cast assumes Entity-stereotyped elements are IClass instances.
     */
    private Vector<Entity> getEntitys(IModelTree current) {
        Vector<Entity> res = new Vector<>();
        if (current.isStereotyped("Entity")) {
            res.add(PersistentProfileLoader.loadEntity((IClass) current, false));
            return res;
        }
        for (IModelTree sub : current.getOwnedElement()) {
            res.addAll(this.getEntitys(sub));
        }
        return res;
    }

    /**
     * Collects RootDataModel packages depth-first. The search on a branch ends at a RootDataModel,
     * Entity or DataModel, so a directly passed DataModel or Entity gives an empty result and the
     * entity branch is taken. The cast assumes RootDataModel elements are IPackage instances.
     */
    private Vector<RootDataModel> getRootDataModel(IModelTree current) {
        Vector<RootDataModel> res = new Vector<>();
        if (current.isStereotyped("RootDataModel")) {
            res.add(PersistentProfileLoader.loadRootDataModel((IPackage) current, false));
            return res;
        } else if (current.isStereotyped("Entity") || current.isStereotyped("DataModel")) {
            return res;
        }
        for (IModelTree sub : current.getOwnedElement()) {
            res.addAll(this.getRootDataModel(sub));
        }
        return res;
    }

}
