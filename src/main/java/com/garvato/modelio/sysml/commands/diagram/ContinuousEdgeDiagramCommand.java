/*
 * Link tool that joins two activity nodes with a control flow created by
 * SysMLFactory.createAndAddControlFlow with the kind Continuous.
 */
package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivityNode;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram link tool creating a continuous control flow between two activity nodes.
 */
public class ContinuousEdgeDiagramCommand extends SysMLLinkCommand {

    public ContinuousEdgeDiagramCommand() {
        super("continuousedge.png", "Continuous", "Ui.Command.ContinuousEdgeDiagramCommand");
    }

    @Override
    protected boolean acceptSource(IElement source) {
        return source instanceof IActivityNode;
    }

    @Override
    protected boolean acceptTarget(IElement source, IElement target) {
        // No comparison with the source is made here, so a node may be both ends of the flow.
        return target instanceof IActivityNode;
    }

    @Override
    protected IElement create(IElement source, IElement target) {
        // Only the kind string differs from the discrete edge tool.
        return SysMLFactory.createAndAddControlFlow((IActivityNode) source, (IActivityNode) target, "Continuous");
    }
}
