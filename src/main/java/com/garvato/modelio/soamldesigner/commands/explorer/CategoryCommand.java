/*
 * Contextual popup command that creates a SoaML category inside a catalog package. Registration
 * limits the action to packages, and accept further requires the first selected package to carry
 * the Catalog_Package stereotype. actionPerformed builds the category through SoaMLFactory, names
 * it and sets its owner in one transaction that is rolled back on any exception.
 */
package com.garvato.modelio.soamldesigner.commands.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.soamldesigner.profile.SoaML.Category;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;
import com.garvato.modelio.soamldesigner.util.ModelUtils;
import com.garvato.modelio.soamldesigner.util.ResourcesManager;

public class CategoryCommand implements IMdacContextualCommand {

	public CategoryCommand(IMdac mdac) {
		super();
		IMdacAction element = new DefaultMdacAction(mdac, getName(),
				getName(), getTooltip(), getBitmap(), "", "", true, true, this);
		element.addAllowedMetaclass((IPackage.class));
		mdac.registerAction(ActionLocation.contextualpopup, element);
	}

	public CategoryCommand() {
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		// The cast to IModelElement runs only after the package test has passed; a package without
		// the Catalog_Package stereotype is rejected.
		if (elements.size() > 0 && elements.get(0) instanceof IPackage
				&& ((IModelElement) elements.get(0)).isStereotyped("Catalog_Package")) {
			return true;
		}
		return false;
	}

	@Override
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		if (elements.size() > 0 && elements.get(0) instanceof IModelElement) {
			actionPerformed(mdac, elements.get(0));
		}

	}

	public String getName() {
		return "Category";
	}

	public String getBitmap() {
		return ResourcesManager.instance().getImage("category.png");
	}

	public String getTooltip() {
		return "Create Category";
	}

	@Override
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}

	@Override
	public void actionPerformed(IMdac mdac, IElement element) {
		ITransaction tr = Modelio.getInstance().getModelingSession()
				.createTransaction("T1");
		try {
			IModelElement owner_elem = (IModelElement) element;
			// Unlike accept, this method checks only that the element is a package, not its
			// stereotype.
			if (owner_elem instanceof IPackage) {
				SoaMLFactory factory = new SoaMLFactory();
				Category element2 = factory.createCategory();
				// The name is made unique against the package's owned elements, with "Category" as
				// the base, before the owner is set.
				element2.setName(ModelUtils.getName(((IPackage) owner_elem)
						.getOwnedElement(), element2.getElement(), "Category"));
				// The owner is the selected package itself, cast from the original element.
				element2.getElement().setOwner(((IModelTree) element));
			}
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			// Rollback discards anything created in the transaction before the failure.
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}

}
