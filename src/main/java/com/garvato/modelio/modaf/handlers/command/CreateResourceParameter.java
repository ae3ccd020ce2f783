/*
 * Adds a parameter stereotyped UPDM ResourceParameter to the single selected element. An Activity
 * gets a BehaviorParameter in its parameter list, and an Operation gets a Parameter in its IO
 * list. Unlike the OperationalParameter command, this one sets no default name and creates no
 * ActivityParameterNode. The transaction is committed whatever the element type, and errors from
 * the transaction or the stereotype are logged. accept allows only one selected element.
 */
package com.garvato.modelio.modaf.handlers.command;

import com.garvato.modelio.modaf.impl.MODAFModule;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.InvalidTransactionException;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.metamodel.uml.behavior.commonBehaviors.BehaviorParameter;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Callback action used when the user request for creating a ResourceParameter
 */
public class CreateResourceParameter extends DefaultModuleCommandHandler{

	/**
	 * Accept to be activated only if one element is selected
	 */
	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
		if (!super.accept(selectedElements, module))
			return false;

		// The superclass check comes first; after it, exactly one selected element is required.
		return selectedElements.size() == 1;
	}

	@Override
	public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
		if (!super.isActiveFor(selectedElements, module))
			return false;
		// No condition beyond the superclass check.
		return true;
	}

	@Override
	public void actionPerformed(List<MObject> selectedElements, IModule module) {
		// Assumes the selected object is a ModelElement; the selection holds one element because
		// of accept.
		ModelElement elt = (ModelElement)selectedElements.get(0);
		if (elt != null) {
			IModelingSession session = MODAFModule.getInstance().getModuleContext().getModelingSession();
			try {
				try (ITransaction tr = session.createTransaction("Create ResourceParameter element")) {

					// Activity is checked before Operation; for any other element type nothing is
					// created.
					if (elt instanceof Activity) {
						BehaviorParameter behaviorparam = session.getModel().createBehaviorParameter();
						behaviorparam.addStereotype("UPDM", "ResourceParameter");
						((Activity)elt).getParameter().add(behaviorparam);
						
					} else
						if (elt instanceof Operation) {
							Parameter param = session.getModel().createParameter();
							param.addStereotype("UPDM", "ResourceParameter");
							((Operation)elt).getIO().add(param);
						}
					

					// Commits even if nothing was created.
					tr.commit();
				}
			} catch (InvalidTransactionException e) {
				// Logged and not rethrown.
				MODAFModule.logService.error(e);
			} catch (ExtensionNotFoundException e) {
				MODAFModule.logService.error(e);
			}
		}
	}


}
