/*
 * Adds a parameter stereotyped UPDM OperationalParameter to the single selected element, all
 * within one model transaction. If the selection is an Operation, a Parameter with a localized
 * default name is added to its IO list. If it is an Activity, a BehaviorParameter is added to the
 * activity's parameters, and an ActivityParameterNode with the same name is added to the
 * activity's nodes to represent it. accept allows the command only for a one-element selection,
 * which actionPerformed then reads at index 0. Transaction and stereotype errors are logged
 * through the module's log service and not rethrown.
 */
package com.garvato.modelio.modaf.handlers.command;

import com.garvato.modelio.modaf.i18n.I18nMessageService;
import com.garvato.modelio.modaf.impl.MODAFModule;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.InvalidTransactionException;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.metamodel.uml.behavior.activityModel.ActivityParameterNode;
import org.modelio.metamodel.uml.behavior.commonBehaviors.BehaviorParameter;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Callback action used when the user request for creating an OperationalParameter
 */
public class CreateOperationalParameter extends DefaultModuleCommandHandler{

	@Override
	public void actionPerformed(List<MObject> selectedElements, IModule module) {
		// The cast assumes the selected object is a ModelElement; index 0 is the only element a
		// single selection allowed by accept can hold.
		ModelElement elt = (ModelElement)selectedElements.get(0);
		if (elt != null) {
			IModelingSession session = MODAFModule.getInstance().getModuleContext().getModelingSession();
			try {
				// Every element below is created inside this transaction; if an exception leaves
				// the block before commit, try-with-resources closes it without committing.
				try (ITransaction tr = session.createTransaction("Create OperationalParameter element")) {
					if (elt instanceof Operation) {
						Parameter param = session.getModel().createParameter();
						// The default name service builds the name from the localized base text
						// found under key element.OperationalParameter.name in the gui bundle.
						session.getModel().getDefaultNameService().setDefaultName(param, I18nMessageService.getString("element.OperationalParameter.name", "gui") );
						param.addStereotype("UPDM", "OperationalParameter");
						((Operation)elt).getIO().add(param);
					} else
						if (elt instanceof Activity) {
							BehaviorParameter behaviorparam = session.getModel().createBehaviorParameter();
							session.getModel().getDefaultNameService().setDefaultName(behaviorparam, I18nMessageService.getString("element.OperationalParameter.name", "gui") );
							behaviorparam.addStereotype("UPDM", "OperationalParameter");
							((Activity)elt).getParameter().add(behaviorparam);
							
							// Created after the BehaviorParameter has received its default name,
							// so getName returns that name and the node and the parameter carry
							// the same label.
							ActivityParameterNode apn = session.getModel().createActivityParameterNode();
							apn.setName(behaviorparam.getName());
							apn.setRepresentedRealParameter(behaviorparam);
							((Activity)elt).getOwnedNode().add(apn);
						}
					// Reached for every element type; when the element is neither an Operation nor
					// an Activity, the transaction commits with nothing added.
					tr.commit();	                
				}
			} catch (InvalidTransactionException e) {
				// Logged and not rethrown, so the caller gets no exception.
				MODAFModule.logService.error(e);
			} catch (ExtensionNotFoundException e) {
				MODAFModule.logService.error(e);
			}
		}
	}

	/**
	 * Accept to be activated only if one element is selected
	 */
	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
		if (!super.accept(selectedElements, module))
			return false;

		// The superclass check runs first and any refusal there wins; beyond that, only selections
		// of exactly one element pass.
		return selectedElements.size() == 1;
	}

	@Override
	public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
		// Adds no condition of its own, so this returns true whenever the superclass does.
		if (!super.isActiveFor(selectedElements, module))
			return false;
		return true;
	}


}
