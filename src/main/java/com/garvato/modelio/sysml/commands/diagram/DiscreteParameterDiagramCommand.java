/*
 * Box tool that gives an activity a parameter built by SysMLFactory with the "Discrete" tag.
 * SysMLBoxCommand supplies the modifiability check, the transaction and the placement.
 */
package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram box tool creating a discrete parameter node on an activity.
 */
public class DiscreteParameterDiagramCommand extends SysMLBoxCommand {

    public DiscreteParameterDiagramCommand() {
        super("discreteparameter.png", "Discrete");
    }

    @Override
    protected boolean acceptOwner(IElement owner) {
        return owner instanceof IActivity;
    }

    @Override
    protected IElement create(IElement owner) {
        // The cast is sound only because acceptOwner admits activities alone.
        return SysMLFactory.createAndAddStereotypedParameter((IModelElement) owner, "Discrete");
    }
}
