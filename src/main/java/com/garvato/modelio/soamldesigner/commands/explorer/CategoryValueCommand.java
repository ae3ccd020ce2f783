/*
 * Adds a contextual popup command that creates a CategoryValue inside a package that carries the
 * Catalog_Package stereotype. The constructor that takes an IMdac builds a DefaultMdacAction from
 * getName, getTooltip and getBitmap, limits it to IPackage and registers it. accept then narrows
 * the menu to catalog packages. The list form of actionPerformed hands the first selected element
 * to the single-element form, which makes all model changes inside one transaction.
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
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.soamldesigner.profile.SoaML.CategoryValue;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;
import com.garvato.modelio.soamldesigner.util.ModelUtils;
import com.garvato.modelio.soamldesigner.util.ResourcesManager;

public class CategoryValueCommand implements IMdacContextualCommand {
	@Override
	public void actionPerformed(IMdac mdac, IElement owner) {
		// Every model change below runs in this transaction, so a failure at any step rolls back
		// the partly built element instead of leaving it unnamed or without an owner.
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
			try{
			IModelElement owner_elem = (IModelElement)owner;
				SoaMLFactory factory = new SoaMLFactory();
				
				CategoryValue element = factory.createCategoryValue();
				// The name comes from the package's current owned elements, with CategoryValue as
				// the base, and is set before the element is attached to the package on the next
				// step.
				element.setName(ModelUtils.getName (
		   ((IPackage)owner_elem).getOwnedElement(), element.getElement(), "CategoryValue"));
				element.getElement().setOwner((IPackage)owner);
			
			Modelio.getInstance().getModelingSession().commit(tr);
			}catch (Exception e) {
				// Rollback undoes both the creation and the naming; the exception is only printed,
				// so the caller sees no failure.
				Modelio.getInstance().getModelingSession().rollback(tr);
				e.printStackTrace();
			}
			
			 
	}

	@Override
	public String getName() {
		return "Category Value";
	}

	@Override
	public String getBitmap() {
		return ResourcesManager.instance().getImage("categoryvalue.png");
	}

	@Override
	public String getTooltip() {
		return "Create Category Value";
	}


/**
 * Builds and registers the popup action, whose name, tooltip and icon come from the getters above,
 * so changing a getter changes the menu entry; only IPackage is added as an allowed metaclass.
 */
public CategoryValueCommand(IMdac mdac) {
	IMdacAction element = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(), getBitmap(),"", "", true, true, this);
	element.addAllowedMetaclass(IPackage.class);
	mdac.registerAction(ActionLocation.contextualpopup, element);
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		// Only the first selected element is tested, and it must be a package with the
		// Catalog_Package stereotype; an empty selection returns false.
		if(elements.size()>0 && elements.get(0) instanceof IPackage && ((IModelElement)elements.get(0)).isStereotyped("Catalog_Package"))
			return true;
		return false;
	}

	@Override
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		// Only the first element is used; any other selected elements are ignored, and an empty
		// list does nothing.
		if (elements.size() > 0 && elements.get(0) instanceof IModelElement)
			actionPerformed(mdac, elements.get(0));
	}

	@Override
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}

	/**
	 * Builds the command without registering any action.
	 */
	public CategoryValueCommand() {
	}

}
