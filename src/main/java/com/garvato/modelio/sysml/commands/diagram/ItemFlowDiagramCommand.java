package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram link tool creating an item flow between two classifiers.
 */
public class ItemFlowDiagramCommand extends SysMLLinkCommand {

    public ItemFlowDiagramCommand() {
        // The third argument is the message-key prefix for the label and tooltip.
        super("itemflow.png", "ItemFlow", "Ui.Command.ItemFlowDiagramCommand");
    }

    @Override
    protected boolean acceptSource(IElement source) {
        return source instanceof IClassifier;
    }

    @Override
    protected boolean acceptTarget(IElement source, IElement target) {
        // The source is ignored here, so a classifier may be linked to itself.
        return target instanceof IClassifier;
    }

    @Override
    protected IElement create(IElement source, IElement target) {
        return SysMLFactory.createAndAddItemFlow((IClassifier) source, (IClassifier) target);
    }
}
