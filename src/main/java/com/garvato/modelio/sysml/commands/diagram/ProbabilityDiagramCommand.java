package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivityNode;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram link tool creating a control flow with a probability between two activity nodes.
 */
public class ProbabilityDiagramCommand extends SysMLLinkCommand {

    public ProbabilityDiagramCommand() {
        super("probability.png", "Probability", "Ui.Command.ProbabilityDiagramCommand");
    }

    @Override
    protected boolean acceptSource(IElement source) {
        return source instanceof IActivityNode;
    }

    @Override
    protected boolean acceptTarget(IElement source, IElement target) {
        // There is no identity test, so a node may be linked to itself, and the source node is not
        // examined.
        return target instanceof IActivityNode;
    }

    @Override
    protected IElement create(IElement source, IElement target) {
        return SysMLFactory.createAndAddControlFlow((IActivityNode) source, (IActivityNode) target, "Probability");
    }
}
