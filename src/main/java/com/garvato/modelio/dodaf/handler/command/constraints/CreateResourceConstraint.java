/*
 * Menu command that attaches a new constraint stereotyped ResourceConstraint to the one selected
 * model element. Unlike the operational and service-policy commands, actionPerformed applies no
 * stereotype or type test to the target, so any selected UmlModelElement receives the constraint.
 * accept allows exactly one selected element, and isActiveFor only repeats the base handler's
 * check.
 */
package com.garvato.modelio.dodaf.handler.command.constraints;

import com.garvato.modelio.dodaf.impl.DoDAFModule;
import com.garvato.modelio.dodaf.profile.utils.ModelUtils;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.Constraint;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateResourceConstraint extends DefaultModuleCommandHandler {

	/**
	 * Selection is correct (one element selected)
	 */
	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {

		if (!super.accept(selectedElements, module))
			return false;
		// Exactly one element must be selected, so get(0) below always has an element to read.
		if (selectedElements.size() != 1)
			return false;
		return true;
	}

	/**
	 * Sub-selection is active (in the model browser)
	 */
	@Override
	public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
		if (!super.isActiveFor(selectedElements, module))
			return false;

		return true;
	}

	/**
	 * Executes the command basic logic.
	 */
	@Override
	public void actionPerformed(List<MObject> selectedElements, IModule module) {

		IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
		try (ITransaction tr = session.createTransaction("Create ResourceConstraint Constraint")) {

			UmlModelElement elt = (UmlModelElement) selectedElements.get(0);
			if (elt != null) {
				// The constraint is created in the session's model and stereotyped before it is
				// added to the element's constraint definitions, all within the same transaction.
				Constraint constraint = session.getModel().createConstraint();
				ModelUtils.setStereotype(constraint, "ResourceConstraint");
				elt.getConstraintDefinition().add(constraint);
			}
			tr.commit();
		} catch (Exception e) {
			// Any exception, such as a ClassCastException when the selected object is not a
			// UmlModelElement, is logged, and the commit above is skipped.
			DoDAFModule.logService.error(e);
		}
	}
}
