package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram box tool creating an operation in a classifier.
 */
public class UMLOperationDiagramCommand extends SysMLBoxCommand {

    public UMLOperationDiagramCommand() {
        super("operation.png", "Operation");
    }

    @Override
    protected boolean acceptOwner(IElement owner) {
        // Any classifier qualifies, whether stereotyped or not.
        return owner instanceof IClassifier;
    }

    @Override
    protected IElement create(IElement owner) {
        return SysMLFactory.createAndAddOperation((IClassifier) owner);
    }
}
