/*
 * Offers a contextual-menu action on packages that creates a child package stereotyped
 * SoaMLPackage, within one transaction. The constructor taking an mdac registers the action with
 * IPackage as its only allowed metaclass, and it catches nothing, so a failure there reaches the
 * caller. When invoked, only the first selected element is used. If it is a package, the factory
 * builds the new package, ModelUtils.getName picks its name from the owner's current elements with
 * "SoaMLPackage" as the base, and only then is the owner set. Success commits, and any exception
 * rolls everything back.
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
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLPackage;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;
import com.garvato.modelio.soamldesigner.util.ModelUtils;
import com.garvato.modelio.soamldesigner.util.ResourcesManager;

/**
 * Context-menu command that creates a package stereotyped SoaMLPackage inside a package.
 */
public class SoaMLPackageCommand implements IMdacContextualCommand {

	public SoaMLPackageCommand(IMdac mdac) {
		super();
		// Unlike the action handler, any exception from building or registering the action
		// propagates to whoever constructs this command.
		IMdacAction element = new DefaultMdacAction(mdac, getName(),
				getName(), getTooltip(), getBitmap(), "", "", true, true, this);
		// No stereotype is declared, so the action is registered for any package, stereotyped or
		// not.
		element.addAllowedMetaclass((IPackage.class));
		mdac.registerAction(ActionLocation.contextualpopup, element);
	}

	/**
	 * This constructor registers no action.
	 */
	public SoaMLPackageCommand() {
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		// Only the first element is checked, and an empty selection gives false.
		if (elements.size() > 0 && elements.get(0) instanceof IPackage) {
			return true;
		}
		return false;
	}

	@Override
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		// Only the first element is forwarded, and the package check is left to the forwarded
		// method.
		if (elements.size() > 0 && elements.get(0) instanceof IModelElement) {
			actionPerformed(mdac, elements.get(0));
		}

	}

	public String getName() {
		return "SoaML Package";
	}

	public String getBitmap() {
		return ResourcesManager.instance().getImage("package.png");
	}

	public String getTooltip() {
		return "Create SoaML Package";
	}

	@Override
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		// Always true, so availability depends only on accept and the registered metaclass.
		return true;
	}

	@Override
	public void actionPerformed(IMdac mdac, IElement element) {
		// Creation, naming and ownership share this transaction, so a failure in any of them is
		// rolled back together.
		ITransaction tr = Modelio.getInstance().getModelingSession()
				.createTransaction("T1");
		try {
			IModelElement owner_elem = (IModelElement) element;
			if (owner_elem instanceof IPackage) {
				SoaMLFactory factory = new SoaMLFactory();
				// SoaMLPackage wraps a model element. The name is set on the wrapper, while uniqueness
				// and ownership use getElement().
				SoaMLPackage element2 = factory.createSoaMLPackage();
				// Naming happens before setOwner, so the new package is not yet one of the owned
				// elements its name is compared with.
				element2.setName(ModelUtils.getName(((IPackage) owner_elem)
						.getOwnedElement(), element2.getElement(), "SoaMLPackage"));
				// The same selected element as owner_elem, cast to IModelTree so it can take
				// ownership.
				element2.getElement().setOwner(((IModelTree) element));
			}
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			Modelio.getInstance().getModelingSession().rollback(tr);
			// The failure is only printed; the caller gets no error.
			e.printStackTrace();
		}
	}

}
