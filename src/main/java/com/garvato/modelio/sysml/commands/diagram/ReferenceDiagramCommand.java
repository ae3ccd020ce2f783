package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram box tool creating a reference attribute in a class.
 */
public class ReferenceDiagramCommand extends SysMLBoxCommand {

    public ReferenceDiagramCommand() {
        // The lower-case "reference" only names the transaction; the label and tooltip come from
        // this class name's message keys.
        super("reference.png", "reference");
    }

    @Override
    protected boolean acceptOwner(IElement owner) {
        return owner instanceof IClass;
    }

    @Override
    protected IElement create(IElement owner) {
        return SysMLFactory.createAndAddReference((IClassifier) owner);
    }
}
