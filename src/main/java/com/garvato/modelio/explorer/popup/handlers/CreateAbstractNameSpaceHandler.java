package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.DefaultNameFactory;

import org.eclipse.core.commands.ExecutionException;

/**
 * Creates a namespace under the selected element and marks it abstract. The metaclass, dependency
 * and optional stereotype come from inherited fields. The element also gets a default name before
 * it is returned.
 */
public class CreateAbstractNameSpaceHandler extends AbstractExplorerCreateHandler {
	
	@Override
	public IElement create(IElement selectedElement, IModelingSession modelingSession) throws ExecutionException {
		IElement parentElement = selectedElement;
		
		// The selected element is the owner. The result is cast to INameSpace, so metaclass must
		// name a namespace type.
		INameSpace nameSpace = (INameSpace) modelingSession.getModelFactory().createElement(metaclass, parentElement, dependency);			
		nameSpace.setAbstract(true);

		if (stereotype != null) {
			try {
				IStereotype obstereotype = modelingSession.getModel()
					.getProject()
					.getStereotype(nameSpace.getClass(), stereotype);
				nameSpace.addExtension(obstereotype);
				
			} catch (StereotypeNotFoundException e) {
				throw new ExecutionException("Could not create element", e);
			}
		}

		// Naming comes after the stereotype is added, so the default name can take the applied
		// extension into account.
		DefaultNameFactory.setDefaultName(nameSpace);
		
		return nameSpace;
	}
}
