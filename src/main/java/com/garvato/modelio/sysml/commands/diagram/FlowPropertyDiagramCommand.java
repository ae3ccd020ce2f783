package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram box tool creating a flow property in a flow specification.
 */
public class FlowPropertyDiagramCommand extends SysMLBoxCommand {

    public FlowPropertyDiagramCommand() {
        super("flowproperty.png", "FlowProperty");
    }

    @Override
    protected boolean acceptOwner(IElement owner) {
        return owner instanceof IInterface && ((IInterface) owner).isStereotyped("FlowSpecification");
    }

    @Override
    protected IElement create(IElement owner) {
        // The interface is passed as an IClassifier, and the cast depends on acceptOwner having
        // admitted only stereotyped interfaces.
        return SysMLFactory.createAndAddFlowProperty((IClassifier) owner);
    }
}
