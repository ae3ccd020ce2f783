/*
 * Contextual popup command that creates a SoaML capability in a package. Registration limits the
 * action to packages and the SoaMLPackage stereotype, and accept requires the first selected
 * element to be a package. actionPerformed hands the package to SoaMLFactory.createCapability
 * inside a transaction that is rolled back on any exception.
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

public class CapabilityCommand implements IMdacContextualCommand {

	public CapabilityCommand(IMdac mdac) {
		super();
		// The extensions are fetched outside the try, so a failure here leaves the constructor as
		// an exception instead of being printed.
		final IMetamodelExtensions extensions = Modelio.getInstance()
				.getModelingSession().getMetamodelExtensions();
		try {
			IMdacAction element = new DefaultMdacAction(mdac, getName(),
					getName(), getTooltip(), getBitmap(), "", "", true, true,
					this);
			element.addAllowedMetaclass((IPackage.class));
			element.addAllowedStereotype(extensions.getStereotype(
					IPackage.class, "SoaMLPackage"));
			// Registration is the last step, so if the stereotype lookup throws, only the message
			// is printed and no action is registered.
			mdac.registerAction(ActionLocation.contextualpopup, element);
		} catch (Exception e) {

			Modelio.err.println(e.getMessage());
		}
	}

	public CapabilityCommand() {
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		if (elements.size() > 0 && elements.get(0) instanceof IPackage) {
			return true;
		}
		return false;
	}

	@Override
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		// The single-element action repeats the package check, since this test only requires a
		// model element.
		if (elements.size() > 0 && elements.get(0) instanceof IModelElement) {
			actionPerformed(mdac, elements.get(0));
		}

	}

	public String getName() {
		return "Capability";
	}

	public String getBitmap() {
		return ResourcesManager.instance().getImage("capability.png");
	}

	public String getTooltip() {
		return "Create Capability";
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
			if (owner_elem instanceof IPackage) {
				SoaMLFactory factory = new SoaMLFactory();
				// Creation is handed to the factory, which receives the package and the text
				// "Capability"; an exception from it rolls back the transaction.
				factory.createCapability((IPackage) owner_elem, "Capability");
			}
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}

}
