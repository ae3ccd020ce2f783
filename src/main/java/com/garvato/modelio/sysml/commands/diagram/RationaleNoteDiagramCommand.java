package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram box tool creating a rationale note on a model element.
 */
public class RationaleNoteDiagramCommand extends SysMLBoxCommand {

    public RationaleNoteDiagramCommand() {
        super("rationale.png", "Rationale");
    }

    @Override
    protected boolean acceptOwner(IElement owner) {
        return owner instanceof IModelElement;
    }

    @Override
    protected IElement create(IElement owner) {
        // This is the same call as the problem-note tool; only the tag differs.
        return SysMLFactory.createAndAddNote((IModelElement) owner, "Rationale");
    }
}
