package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.DefaultNameFactory;

import org.eclipse.core.commands.ExecutionException;

/**
 * Specific command handler to create an IGeneralClass.
 * <p>The IGeneralClass element is added to the model selected in the model tree.</p>
 * <p>IGeneralClass are called "Data type"</p>
 * <p>The created element is directly editable (in-place editing)</p>
 */
public class CreatePrimitiveGeneralClassHandler extends CreateCmsElementHandler {

    /**
     * Creates the element and sets a default name.
     */
    @Override
    public IElement create(IElement selectedElement, IModelingSession modellingSession) throws ExecutionException {
        // Create element with correct owner.
        IGeneralClass generalClass = (IGeneralClass) modellingSession.getModelFactory().createElement(this.metaclass, selectedElement,
                this.dependency);
        // Every general class made here is elementary, which is what marks it as the "Data type"
        // of this handler. It is set before the stereotype and the default name.
        generalClass.setElementary(true);

        // Create stereotype if required.
        if (this.stereotype != null) {
            try {
                // The lookup uses the runtime class of the created element, not the metaclass
                // name. An unknown stereotype raises an ExecutionException and leaves the created
                // element without extension or default name.
                IStereotype foundStereotype = modellingSession.getModel().getProject()
                        .getStereotype(generalClass.getClass(), this.stereotype);
                generalClass.addExtension(foundStereotype);
            } catch (StereotypeNotFoundException e) {
                throw new ExecutionException("Could not create element", e);
            }
        }

        // Set default name.
        DefaultNameFactory.setDefaultName(generalClass);

        return generalClass;
    }
}
