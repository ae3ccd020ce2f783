/*
 * Box tool that adds a connector property to a class stereotyped Block through
 * SysMLFactory.createAndAddConnectorProperty.
 */
package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram box tool creating a connector property in a block.
 */
public class ConnectorPropertyDiagramCommand extends SysMLBoxCommand {

    public ConnectorPropertyDiagramCommand() {
        super("connectorProperty.png", "ConnectorProperty");
    }

    @Override
    protected boolean acceptOwner(IElement owner) {
        // A plain class without the Block stereotype, or any element that is not a class, is
        // refused as owner; the instanceof test guards the cast.
        return owner instanceof IClass && ((IClass) owner).isStereotyped("Block");
    }

    @Override
    protected IElement create(IElement owner) {
        return SysMLFactory.createAndAddConnectorProperty((IClassifier) owner);
    }
}
