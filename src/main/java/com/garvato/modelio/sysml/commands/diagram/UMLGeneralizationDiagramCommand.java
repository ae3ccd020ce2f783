package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram link tool creating a generalization from the first element (the child) to the second (the parent).
 */
public class UMLGeneralizationDiagramCommand extends SysMLLinkCommand {

    public UMLGeneralizationDiagramCommand() {
        super("generalization.png", "Generalization", "Ui.Command.UMLGeneralizationDiagramCommand");
    }

    @Override
    protected boolean acceptSource(IElement source) {
        return source instanceof INameSpace;
    }

    @Override
    protected boolean acceptTarget(IElement source, IElement target) {
        // A namespace cannot generalize itself, and unlike the interface-realization variant, an
        // interface target still yields a generalization.
        return target instanceof INameSpace && target != source;
    }

    @Override
    protected IElement create(IElement source, IElement target) {
        // The click order decides the roles: the first element is the child and the second the
        // parent.
        return SysMLFactory.createAndAddGeneralization((INameSpace) source, (INameSpace) target);
    }
}
