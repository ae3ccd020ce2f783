/*
 * Creates a State stereotyped UPDM OperationalState and, when the single selected element is a
 * StateMachine, puts it in that machine's top region and navigates to it. All the work runs in one
 * transaction, which is committed at the end. Errors from the transaction or from applying the
 * stereotype are logged. accept allows the command only when exactly one element is selected,
 * which matches the get(0) read in actionPerformed.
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
import org.modelio.metamodel.uml.behavior.stateMachineModel.Region;
import org.modelio.metamodel.uml.behavior.stateMachineModel.State;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Callback action used when the user request for creating an operational state
 */

public class CreateOperationalState extends DefaultModuleCommandHandler {

	/**
	 * Accept to be activated only if one element is selected
	 */
	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
		if (!super.accept(selectedElements, module))
			return false;

		// Exactly one element must be selected, and the superclass check must pass before that.
		return selectedElements.size() == 1;
	}

	@Override
	public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
		if (!super.isActiveFor(selectedElements, module))
			return false;
		// No extra condition: the result follows the superclass.
		return true;
	}

	@Override
	public void actionPerformed(List<MObject> selectedElements, IModule module) {
		ModelElement elt = (ModelElement)selectedElements.get(0);
		if (elt != null) {
			IModelingSession session = MODAFModule.getInstance().getModuleContext().getModelingSession();
			try {
				try (ITransaction tr = session.createTransaction("Create OperationalState element")) {
					// The state is created and stereotyped before the owner type is checked, so it
					// is created in the transaction whatever the selection is.
					State state = session.getModel().createState();
					state.addStereotype("UPDM", "OperationalState");
					if (elt instanceof StateMachine) {
						// getTop returns the machine's top-level region; adding the state to its
						// sub list makes the state a direct child of that region.
						Region region = ((StateMachine)elt).getTop();
						region.getSub().add(state);
						// Navigate to the new state
						MODAFModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(state);



					}
					// Commits even when the selection was not a StateMachine.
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
