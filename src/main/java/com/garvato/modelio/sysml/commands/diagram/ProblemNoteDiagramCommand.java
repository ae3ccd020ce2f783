package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram box tool creating a problem note on a model element.
 */
public class ProblemNoteDiagramCommand extends SysMLBoxCommand {

    public ProblemNoteDiagramCommand() {
        super("problem.png", "Problem");
    }

    @Override
    protected boolean acceptOwner(IElement owner) {
        // Any model element qualifies here; the base class checks modifiability beforehand.
        return owner instanceof IModelElement;
    }

    @Override
    protected IElement create(IElement owner) {
        return SysMLFactory.createAndAddNote((IModelElement) owner, "Problem");
    }
}
