/*
 * Turns a single selected interface into a ServiceInterface class in one transaction. The class is
 * created, stereotyped, named from the interface and placed in the interface's owner, then made to
 * realize the interface and traced back to it through TracabilityManager. A failure at any step
 * rolls back everything made so far.
 */
package com.garvato.modelio.soamldesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.soamldesigner.util.ModelUtils;
import com.garvato.modelio.soamldesigner.util.TracabilityManager;

/**
 * Derives a service interface from a plain interface: a new ServiceInterface class beside it,
 * named after it, that realizes it and is traced to it by a Transformation dependency.
 */
public class DeriveServiceInterface implements IMdacContextualCommand {

	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
		// Any interface qualifies, stereotyped or not, as long as it is the only selected element.
		return selectedElements.size() == 1 && selectedElements.get(0) instanceof IInterface;
	}

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		return true;
	}

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		ITransaction tr = session.createTransaction("DeriveServiceInterface");
		try {
			IInterface source = (IInterface) selectedElements.get(0);
			IClass service = session.getModel().createClass();
			service.addExtension(session.getMetamodelExtensions().getStereotype(IClass.class, "ServiceInterface_Class"));
			// For an interface named Billing the base name is BillingService. It is derived
			// against the owner's current elements before setOwner adds the new class to them.
			service.setName(ModelUtils.getName(source.getOwner().getOwnedElement(), service, source.getName() + "Service"));
			service.setOwner(source.getOwner());
			session.getModel().createInterfaceRealization(service, source);
			// The trace is made after the realization and inside the same transaction, so both
			// links are committed or rolled back together.
			TracabilityManager.setTrace(service, source);
			session.commit(tr);
		} catch (Exception e) {
			session.rollback(tr);
			Modelio.err.println(e.getMessage());
		}
	}
}
