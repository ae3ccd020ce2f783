/*
 * Builds, in one modeling-session transaction, the conjugate of a selected ServiceInterface class.
 * accept admits a single class with that stereotype. actionPerformed creates the new class, names
 * it and places it beside the original, then mirrors the original's links: interfaces the original
 * realizes become usages of the conjugate, and interfaces it uses become realizations. Any
 * exception rolls the whole transaction back.
 */
package com.garvato.modelio.soamldesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the conjugate of a service interface, the one its consumers type their requests with:
 * a new ServiceInterface class named "~" + name beside it, which uses the interfaces the service
 * interface realizes and realizes the interfaces it uses.
 */
public class ConjugateServiceInterface implements IMdacContextualCommand {

	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
		// Exactly one element must be selected, so a ServiceInterface class picked together with
		// anything else is refused.
		return selectedElements.size() == 1 && selectedElements.get(0) instanceof IClass
				&& ((IClass) selectedElements.get(0)).isStereotyped("ServiceInterface_Class");
	}

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		return true;
	}

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		ITransaction tr = session.createTransaction("ConjugateServiceInterface");
		try {
			IClass service = (IClass) selectedElements.get(0);
			IClass conjugate = session.getModel().createClass();
			conjugate.addExtension(session.getMetamodelExtensions().getStereotype(IClass.class, "ServiceInterface_Class"));
			// For a service named Ordering the base name is ~Ordering. ModelUtils.getName receives
			// the owner's current elements before setOwner places the new class among them.
			conjugate.setName(ModelUtils.getName(service.getOwner().getOwnedElement(), conjugate, "~" + service.getName()));
			conjugate.setOwner(service.getOwner());

			// The lists are read before the links are made
			List<IInterface> provided = new ArrayList<IInterface>();
			for (IInterfaceRealization realization : service.getRealized()) {
				provided.add(realization.getImplemented());
			}
			List<IInterface> required = new ArrayList<IInterface>();
			for (IDependency dependency : service.getDependsOnDependency()) {
				// Only usages aimed at an interface count, so other dependencies, such as a trace
				// or a usage of a class, are left out of the conjugate.
				if (dependency instanceof IUsage && dependency.getDependsOn() instanceof IInterface) {
					required.add((IInterface) dependency.getDependsOn());
				}
			}
			// This is the swap step: if Ordering realizes IOrder and uses IPayment, ~Ordering now
			// uses IOrder and realizes IPayment.
			for (IInterface used : provided) {
				session.getModel().createUsage(conjugate, used);
			}
			for (IInterface realized : required) {
				session.getModel().createInterfaceRealization(conjugate, realized);
			}
			session.commit(tr);
		} catch (Exception e) {
			// Rolling back means nothing partial stays in the model, and only the exception
			// message reaches Modelio.err.
			session.rollback(tr);
			Modelio.err.println(e.getMessage());
		}
	}
}
