package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.DefaultNameFactory;

import org.eclipse.core.commands.ExecutionException;

/**
 * Specific command handler to create an IPort.
 * <p>The IPort element is added to the model selected in the model tree.</p>
 * <p>IPort are called "Ports"</p>
 * <p>The created element is directly editable (in-place editing)</p>
 */
public class CreatePortHandler extends AbstractExplorerCreateHandler {

    /**
     * Creates the element and sets a default name.
     */
    @Override
    public IElement create(IElement selectedElement, IModelingSession modellingSession) throws ExecutionException {
        // Create element with correct owner.
        IPort port = (IPort) modellingSession.getModelFactory().createElement(this.metaclass, selectedElement, this.dependency);
        // Every port made by this handler is a service port. The flag is set straight after
        // creation, before any stereotype is added or the name is computed.
        port.setService(true);

        // Create stereotype if required.
        if (this.stereotype != null) {
            try {
                // The stereotype is looked up by the runtime class of the new port and the
                // configured name. A name not found for that class ends the command with an
                // ExecutionException, after the port already exists.
                IStereotype foundStereotype = modellingSession.getModel().getProject().getStereotype(port.getClass(),
                        this.stereotype);
                port.addExtension(foundStereotype);
            } catch (StereotypeNotFoundException e) {
                throw new ExecutionException("Could not create element", e);
            }
        }

        // Set default name.
        DefaultNameFactory.setDefaultName(port);

        return port;
    }
}
