package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram box tool creating an optional parameter node on an activity.
 */
public class OptionalDiagramCommand extends SysMLBoxCommand {

    public OptionalDiagramCommand() {
        super("optional.png", "Optional");
    }

    @Override
    protected boolean acceptOwner(IElement owner) {
        // create casts to IModelElement on the strength of this test alone.
        return owner instanceof IActivity;
    }

    @Override
    protected IElement create(IElement owner) {
        return SysMLFactory.createAndAddStereotypedParameter((IModelElement) owner, "Optional");
    }
}
