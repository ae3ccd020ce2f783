/*
 * Context-menu command that runs HibernateDaoGenerator on the first selected model tree element.
 * isActiveFor enables it only when that element has the RootDataModel or DataModel stereotype.
 * actionPerformed does nothing unless the element is also an IModelTree, and it catches and
 * reports generator failures caused by missing tag, stereotype or note types.
 */
package com.garvato.modelio.hibernatedesigner.hibernategenerator.commande;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.impl.HibernateDaoGenerator;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentProfileLoader;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;

import java.util.Vector;

public class DaoGeneration extends DefaultMdacContextualCommand {
    /**
     * Actions for the context menu.
     */
    @Override 

	public void actionPerformed(ObList<IElement> selectedElements, IMdac module) {
		// Only the first selected element is used and further elements are ignored. An empty
		// selection or a non-tree element makes the command do nothing.
		if ((selectedElements.size() > 0)
				&& selectedElements.get(0) instanceof IModelTree) {
			IModelTree mo_element = (IModelTree) selectedElements.get(0);
			HibernateDaoGenerator dao = new HibernateDaoGenerator();
			// Missing tag, stereotype or note types print a stack trace and are reported on
			// Modelio.err, as the module's other commands report their errors.
			try {
				dao.generate(mo_element);
			} catch (TagTypeNotFoundException e) {
				e.printStackTrace();
				Modelio.err.println(e.getMessage());
			} catch (StereotypeNotFoundException e) {
				e.printStackTrace();
				Modelio.err.println(e.getMessage());
			} catch (NoteTypeNotFoundException e) {
				e.printStackTrace();
				Modelio.err.println(e.getMessage());
			}
		}
	}

    @Override 
	public boolean accept(ObList<IElement> selectedElements, IMdac module) {
		// Accepts every selection, empty ones included, and leaves the stereotype filter to
		// isActiveFor.
		return true;
	}

    /**
     * Is this action enabled?.
     */
    @Override 

	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac module) {
		// The check is on IModelElement, which is wider than the IModelTree that actionPerformed
		// requires, so an enabled element that is not a tree leads to no action.
		if ((selectedElements.size() > 0)
				&& selectedElements.get(0) instanceof IModelElement) {
			IModelElement element = (IModelElement) selectedElements.get(0);
			// Either stereotype enables the command, while an Entity or any other element leaves
			// it disabled.
			if (element.isStereotyped("RootDataModel")
					|| element.isStereotyped("DataModel"))
				return true;
		}
		return false;
	}


	private Vector<RootDataModel> getRootDataModel(IModelTree current) {
		Vector<RootDataModel> res = new Vector<RootDataModel>();
		if (current.isStereotyped("RootDataModel")) {
			res.add(PersistentProfileLoader.loadRootDataModel(
					(IPackage) current, false));
			return res;
		} else if (current.isStereotyped("Entity")
				|| current.isStereotyped("DataModel"))
			return res;
		for (IModelTree sub : current.getOwnedElement()) {
			res.addAll(getRootDataModel(sub));
		}
		return res;
	}

	private Vector<Entity> getEntitys(IModelTree current) {
		Vector<Entity> res = new Vector<Entity>();
		if (current.isStereotyped("Entity")) {
			res.add(PersistentProfileLoader.loadEntity(
					(IClass) current, false));
			return res;
		}
		for (IModelTree sub : current.getOwnedElement()) {
			res.addAll(getEntitys(sub));
		}
		return res;
	}

}
