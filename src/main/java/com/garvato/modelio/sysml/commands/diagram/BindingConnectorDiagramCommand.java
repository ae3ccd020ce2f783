/*
 * Link tool whose two ends must both be bindable instances;
 * SysMLFactory.createAndAddBindingConnector builds the connector between them from the source and
 * the target, in that order.
 */
package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram link tool creating a binding connector between two properties.
 */
public class BindingConnectorDiagramCommand extends SysMLLinkCommand {

    public BindingConnectorDiagramCommand() {
        super("bindingconnector.png", "BindingConnector", "Ui.Command.BindingConnectorDiagramCommand");
    }

    @Override
    protected boolean acceptSource(IElement source) {
        return source instanceof IBindableInstance;
    }

    @Override
    protected boolean acceptTarget(IElement source, IElement target) {
        // Comparing by identity with the source refuses a connector whose two ends are the same
        // instance; any other bindable instance is accepted.
        return target instanceof IBindableInstance && target != source;
    }

    @Override
    protected IElement create(IElement source, IElement target) {
        return SysMLFactory.createAndAddBindingConnector((IBindableInstance) source, (IBindableInstance) target);
    }
}
