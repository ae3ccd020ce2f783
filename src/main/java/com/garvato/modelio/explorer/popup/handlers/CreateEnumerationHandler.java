/*
 * Creates an element of the inherited metaclass under the selection, treats it as a general class
 * and marks it elementary. It then applies the optional stereotype and a default name. Unlike
 * CreateElementHandler, the result is cast rather than type-checked, so the metaclass must yield
 * an IGeneralClass.
 */
package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.DefaultNameFactory;

import org.eclipse.core.commands.ExecutionException;

public class CreateEnumerationHandler extends AbstractExplorerCreateHandler {

    @Override
    public IElement create(IElement selectedElement, IModelingSession modellingSession) throws ExecutionException {
        // A metaclass that does not produce an IGeneralClass fails here with a ClassCastException
        // before any property is set.
        IGeneralClass generalClass = (IGeneralClass) modellingSession.getModelFactory().createElement(metaclass, selectedElement, dependency);
        // Elementary is set before the stereotype lookup, so it already holds on the created
        // element if that lookup throws.
        generalClass.setElementary(true);

        if (stereotype != null) {
            try {
                IStereotype obstereotype = modellingSession.getModel().getProject().getStereotype(generalClass.getClass(), stereotype);
                generalClass.addExtension(obstereotype);
            } catch (StereotypeNotFoundException e) {
                throw new ExecutionException("Could not create element", e);
            }
        }
        // Naming comes last, after the stereotype has been applied, matching the other creation
        // handlers.
        DefaultNameFactory.setDefaultName(generalClass);
        return generalClass;
    }
}
