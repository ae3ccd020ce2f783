/*
 * Adds a "Service Interface" entry to the explorer's contextual menu, shown for packages
 * stereotyped SoaMLPackage. Registration happens in the constructor that takes the module. Running
 * the command forwards the first selected element to actionPerformed(IMdac, IElement). There,
 * SoaMLFactory builds the interface inside one model transaction, which is committed on success
 * and rolled back on any exception.
 */
package com.garvato.modelio.soamldesigner.commands.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;
import com.garvato.modelio.soamldesigner.util.ResourcesManager;

/**
 * Contextual-menu command that creates a ServiceInterface (class stereotyped ServiceInterface_Class) in a package, delegating construction and
 * naming to SoaMLFactory.
 */
public class ServiceInterfaceCommand implements IMdacContextualCommand {

	@Override
	public void actionPerformed(IMdac mdac, IElement owner) {
		// Everything SoaMLFactory creates belongs to this one transaction.
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
		try {
			// If the owner is not an IModelElement, the cast throws ClassCastException; the catch
			// below then rolls back.
			IModelElement owner_elem = (IModelElement)owner;
			if (owner_elem instanceof IPackage) {
				SoaMLFactory factory = new SoaMLFactory();
				factory.createServiceInterface((IPackage)owner_elem, "ServiceInterface");
			}
			
			// This is reached for a non-package owner too, which commits an empty transaction.
			Modelio.getInstance().getModelingSession().commit(tr);
		}catch (Exception e) {
			Modelio.getInstance().getModelingSession().rollback(tr);
			Modelio.err.println(e.getMessage());
		}
	}

	@Override
	public String getName() {
		return "Service Interface";
	}

	@Override
	public String getBitmap() {
		return ResourcesManager.instance().getImage("serviceInterface.png");
	}

	@Override
	public String getTooltip() {
		return "Create Service Interface";
	}
	
	public ServiceInterfaceCommand(IMdac mdac) {
		IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
		try {
			// getName is used for both texts, and getBitmap resolves the icon file through
			// ResourcesManager.
			IMdacAction element = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(), getBitmap(), "", "", true, true, this);
			element.addAllowedMetaclass(IPackage.class);
			// If this lookup throws, registerAction is skipped and the entry never appears.
			element.addAllowedStereotype(extensions.getStereotype(IPackage.class, "SoaMLPackage"));
			mdac.registerAction(ActionLocation.contextualpopup, element);
		}catch (Exception e) {
			Modelio.err.println(e.getMessage());
		}
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		// Only the first selected element decides; for example, a package followed by a class is
		// accepted.
		if(elements.size()>0 && elements.get(0) instanceof IPackage)
			return true;
		return false;
	}

	@Override
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		// Only the first element is handled; the rest of the selection is dropped.
		if(elements.size()>0 && elements.get(0) instanceof IModelElement)
			actionPerformed(mdac, elements.get(0));
	}

	@Override
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}

	/**
	 * Nothing is registered by this constructor.
	 */
	public ServiceInterfaceCommand() {
	}

}
