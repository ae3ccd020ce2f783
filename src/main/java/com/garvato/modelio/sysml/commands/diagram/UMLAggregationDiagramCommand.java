package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.ObAggregationKindEnum;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram link tool creating an aggregation, the first classifier being the whole.
 */
public class UMLAggregationDiagramCommand extends SysMLLinkCommand {

    public UMLAggregationDiagramCommand() {
        // "Association" rather than "Aggregation" names the transaction, as it does for the other
        // association tools.
        super("aggregation.png", "Association", "Ui.Command.UMLAggregationDiagramCommand");
    }

    @Override
    protected boolean acceptSource(IElement source) {
        return source instanceof IClassifier;
    }

    @Override
    protected boolean acceptTarget(IElement source, IElement target) {
        return target instanceof IClassifier;
    }

    @Override
    protected IElement create(IElement source, IElement target) {
        // The kind constant is the only difference from the association and composition tools.
        return SysMLFactory.createAndAddAssociation((IClassifier) source, (IClassifier) target, ObAggregationKindEnum.KIND_IS_AGGREGATION);
    }
}
