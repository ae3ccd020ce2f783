/*
 * Handles only the first selected element, and only when it is a model tree. It first searches
 * that element for root data models and validates them. When it finds none, it collects the
 * entities under the element and validates those. The command is offered for every selection, and
 * isActiveFor enables it only for certain stereotypes.
 */
package com.garvato.modelio.hibernatedesigner.hibernategenerator.commande;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentProfileLoader;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;
import com.garvato.modelio.persistentprofile.validation.ValidationFactory;

import java.util.Vector;

/**
 * Validates the persistent models found under the first selected element: its root data models,
 * or its entities when it holds no root data model. The module command of the persistent
 * profile's validation (persistentprofile.commande.PersistentProfileValidation) on the module API
 * of this module.
 */
public class PersistentProfileValidation extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        // Other selected elements are ignored, and a first element that is not a model tree does
        // nothing.
        if (selectedElements.size() > 0 && selectedElements.get(0) instanceof IModelTree) {
            IModelTree element = (IModelTree) selectedElements.get(0);
            Vector<RootDataModel> models = getRootDataModel(element);
            // For example, suppose package P owns a DataModel D holding Entity E1, and also owns
            // Entity E2. The root search finds nothing, because D and E2 are not descended, so the
            // entity search runs instead and returns [E1, E2].
            if (models.size() > 0) {
                ValidationFactory.getHibernateValidation().validateDataModel(models, true);
            } else {
                ValidationFactory.getHibernateValidation().validateEntitys(getEntities(element), true);
            }
        }
    }

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        // Accepting every selection leaves the enabled state entirely to isActiveFor.
        return true;
    }

    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
        // Only the first element's stereotypes count. Any one of the five listed enables the
        // command.
        if (selectedElements.size() > 0 && selectedElements.get(0) instanceof IModelElement) {
            IModelElement element = (IModelElement) selectedElements.get(0);
            return element.isStereotyped("RootDataModel") || element.isStereotyped("Entity") || element.isStereotyped("DataModel")
                    || element.isStereotyped("JavaPackage") || element.isStereotyped("JavaComponent");
        }
        return false;
    }

    /**
     * Stops at the first Entity of each branch.
     */
    private Vector<Entity> getEntities(IModelTree current) {
        Vector<Entity> res = new Vector<Entity>();
        if (current.isStereotyped("Entity")) {
            // An element stereotyped Entity must be an IClass for this cast to succeed.
            res.add(PersistentProfileLoader.loadEntity((IClass) current, false));
        } else {
            for (IModelTree sub : current.getOwnedElement()) {
                // Results keep the order of the owned elements, depth first.
                res.addAll(getEntities(sub));
            }
        }
        return res;
    }

    /**
     * Stops at a RootDataModel and does not descend into Entity or DataModel elements.
     */
    private Vector<RootDataModel> getRootDataModel(IModelTree current) {
        Vector<RootDataModel> res = new Vector<RootDataModel>();
        if (current.isStereotyped("RootDataModel")) {
            // An element stereotyped RootDataModel must be an IPackage for this cast to succeed.
            res.add(PersistentProfileLoader.loadRootDataModel((IPackage) current, false));
        } else if (!current.isStereotyped("Entity") && !current.isStereotyped("DataModel")) {
            for (IModelTree sub : current.getOwnedElement()) {
                res.addAll(getRootDataModel(sub));
            }
        }
        return res;
    }
}
