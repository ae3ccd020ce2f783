/*
 * Link tool that joins two activity nodes with a control flow created by
 * SysMLFactory.createAndAddControlFlow with the kind Discrete.
 */
package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivityNode;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram link tool creating a discrete control flow between two activity nodes.
 */
public class DiscreteEdgeDiagramCommand extends SysMLLinkCommand {

    public DiscreteEdgeDiagramCommand() {
        super("discreteedge.png", "Discrete", "Ui.Command.DiscreteEdgeDiagramCommand");
    }

    @Override
    protected boolean acceptSource(IElement source) {
        return source instanceof IActivityNode;
    }

    @Override
    protected boolean acceptTarget(IElement source, IElement target) {
        // The target is tested on its own type alone, so the source node itself is also accepted
        // as target.
        return target instanceof IActivityNode;
    }

    @Override
    protected IElement create(IElement source, IElement target) {
        // Both ends are cast to IActivityNode, the type that each accept test checks.
        return SysMLFactory.createAndAddControlFlow((IActivityNode) source, (IActivityNode) target, "Discrete");
    }
}
