/*
 * Adds a contextual popup command that asks SoaMLFactory to create a Consumer in the selected
 * package. The constructor registers the action for packages with the SoaMLPackage stereotype, and
 * accept checks that the first selected element is a package. The list form of actionPerformed
 * forwards that element to the single-element form, which wraps the factory call in a transaction.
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

public class ConsumerCommand implements IMdacContextualCommand {

	@Override
	public void actionPerformed(IMdac mdac, IElement owner) {
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
		try {
			IModelElement owner_elem = (IModelElement)owner;		
			// An owner that is not a package creates nothing, and the empty transaction is still
			// committed.
			if (owner_elem instanceof IPackage) {
				SoaMLFactory factory = new SoaMLFactory();
				// The factory receives the package and the string Consumer, and decides what it
				// builds, all inside this transaction.
				factory.createConsumer((IPackage)owner_elem, "Consumer");
			}
			
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			// Rollback discards whatever the factory had created, and the stack trace goes to
			// Modelio.err.
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace(Modelio.err);
		}
	}

	@Override
	public String getName() {
		return "Consumer";
	}

	@Override
	public String getBitmap() {
		return ResourcesManager.instance().getImage("consumer.png");
		}

	@Override
	public String getTooltip() {
		return "Create Consumer";
	}
	
	
	public ConsumerCommand(IMdac mdac) {
		// Metamodel extensions are fetched outside the try, so a failure here leaves the
		// constructor, while the lookup failures below are caught.
		IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
		try {
			IMdacAction element = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(), getBitmap(),"", "", true, true, this);
			element.addAllowedMetaclass(IPackage.class);
			// If the SoaMLPackage stereotype lookup throws, registerAction is skipped and the
			// action never appears.
			element.addAllowedStereotype(extensions.getStereotype(IPackage.class, "SoaMLPackage"));
			mdac.registerAction(ActionLocation.contextualpopup, element);
		}catch (Exception e) {
			Modelio.err.println(e.getMessage());
		}
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		// Any package as the first element is accepted here; the stereotype limit exists only on
		// the registered action.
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
	public ConsumerCommand() {
	}

}
