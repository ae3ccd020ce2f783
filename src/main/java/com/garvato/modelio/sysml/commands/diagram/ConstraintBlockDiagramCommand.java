/*
 * Box tool that adds a constraint block to a package through
 * SysMLFactory.createAndAddConstraintBlock, passing the package as its namespace.
 */
package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram box tool creating a constraint block in a package.
 */
public class ConstraintBlockDiagramCommand extends SysMLBoxCommand {

    public ConstraintBlockDiagramCommand() {
        super("constraintblock.png", "ConstraintBlock");
    }

    @Override
    protected boolean acceptOwner(IElement owner) {
        // Only a package is accepted as owner; a block or any other class is refused.
        return owner instanceof IPackage;
    }

    @Override
    protected IElement create(IElement owner) {
        return SysMLFactory.createAndAddConstraintBlock((INameSpace) owner);
    }
}
