/*
 * Box tool that adds a block to a package through SysMLFactory.createAndAddBlock.
 */
package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram box tool creating a block in a package.
 */
public class BlockDiagramCommand extends SysMLBoxCommand {

    public BlockDiagramCommand() {
        super("block.png", "Block");
    }

    @Override
    protected boolean acceptOwner(IElement owner) {
        // Any owner that is not a package is refused, a block or any other class included.
        return owner instanceof IPackage;
    }

    @Override
    protected IElement create(IElement owner) {
        return SysMLFactory.createAndAddBlock((INameSpace) owner);
    }
}
