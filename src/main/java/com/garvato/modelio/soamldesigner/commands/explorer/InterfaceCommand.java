/*
 * Adds a contextual popup command that creates a plain UML interface in a selected package. The
 * constructor registers the action for IPackage, and accept checks that the first selected element
 * is a package. The list form of actionPerformed forwards that element to the single-element form,
 * which creates, names and attaches the interface inside one transaction.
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
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.soamldesigner.util.ModelUtils;
import com.garvato.modelio.soamldesigner.util.ResourcesManager;

public class InterfaceCommand implements IMdacContextualCommand {

	@Override
	public void actionPerformed(IMdac mdac, IElement owner) {
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
		try{
			// Any other owner type creates nothing and commits an empty transaction.
			if (owner instanceof IPackage) {
				IPackage pack = (IPackage)owner;
				IInterface element = Modelio.getInstance().getModelingSession().getModel().createInterface();
				// The name comes from the package's owned elements with Interface as the base, and
				// is set before setOwner attaches the interface.
				element.setName(ModelUtils.getName(pack.getOwnedElement(), element, "Interface"));
				element.setOwner(pack);
			}

			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			// Rolling back removes the created interface if naming or attaching failed.
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
		
	}

	@Override
	public String getBitmap() {
		return ResourcesManager.instance().getImage("interface.png");
	}

	@Override
	public String getName() {
		return "Interface";
	}

	@Override
	public String getTooltip() {
		return "Create Interface ";
	}
	
	/**
	 * No stereotype is added, so the registered action is offered for packages in general.
	 */
	public InterfaceCommand(IMdac mdac) {
		IMdacAction element = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(), getBitmap(),"", "", true, true, this);
		element.addAllowedMetaclass(IPackage.class);
		mdac.registerAction(ActionLocation.contextualpopup, element);
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		// Only the first element is checked; an empty selection returns false.
		if(elements.size()>0 && elements.get(0) instanceof IPackage)
			return true;
		return false;
	}

	@Override
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		if(elements.size()>0 && elements.get(0) instanceof IModelElement)
			actionPerformed(mdac, elements.get(0));
	}

	@Override
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}

	/**
	 * Builds the command without registering any action.
	 */
	public InterfaceCommand() {
	}

}
