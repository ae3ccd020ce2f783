/*
 * Menu command that attaches a new constraint stereotyped ServicePolicy to the single selected
 * element when that element is a UML Class. accept admits exactly one selected element,
 * isActiveFor adds nothing to the base handler, and actionPerformed performs the creation in one
 * named transaction of the module's modeling session.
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
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateServicePolicy extends DefaultModuleCommandHandler {

	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {

		if (!super.accept(selectedElements, module))
			return false;
		// Only a one-element selection passes; the kind of that element is tested in
		// actionPerformed, not here.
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
		try (ITransaction tr = session.createTransaction("Create ServicePolicy Constraint")) {
			UmlModelElement elt = (UmlModelElement) selectedElements.get(0);
			if (elt != null) {
				// Class is the imported Modelio metamodel class, not java.lang.Class; any other
				// element kind leaves the model unchanged while the transaction still commits.
				if (elt instanceof Class) {
					Constraint constraint = session.getModel().createConstraint();
					ModelUtils.setStereotype(constraint, "ServicePolicy");
					elt.getConstraintDefinition().add(constraint);
				}
			}
			tr.commit();
		} catch (Exception e) {
			// Failures are logged through the module's log service, and the transaction closes
			// without the commit.
			DoDAFModule.logService.error(e);
		}
	}
}
