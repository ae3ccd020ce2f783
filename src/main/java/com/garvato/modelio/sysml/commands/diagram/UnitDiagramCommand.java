package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram box tool creating a unit in a package.
 */
public class UnitDiagramCommand extends SysMLBoxCommand {

    public UnitDiagramCommand() {
        super("unit.png", "Unit");
    }

    @Override
    protected boolean acceptOwner(IElement owner) {
        return owner instanceof IPackage;
    }

    @Override
    protected IElement create(IElement owner) {
        // The cast relies on acceptOwner having admitted packages only.
        return SysMLFactory.createAndAddUnit((INameSpace) owner);
    }
}
