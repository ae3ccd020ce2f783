package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram link tool creating a satisfaction of a requirement from the first element to the second.
 */
public class SatisfyDependencyDiagramCommand extends SysMLLinkCommand {

    public SatisfyDependencyDiagramCommand() {
        super("satisfy.png", "Satisfy", "Ui.Command.SatisfyDependencyDiagramCommand");
    }

    @Override
    protected boolean acceptSource(IElement source) {
        return source instanceof IModelElement;
    }

    @Override
    protected boolean acceptTarget(IElement source, IElement target) {
        // The target must differ from the source by identity, and no check is made that either end
        // is a requirement, so any two distinct model elements pass.
        return target instanceof IModelElement && target != source;
    }

    @Override
    protected IElement create(IElement source, IElement target) {
        return SysMLFactory.createAndAddDependency((IModelElement) source, (IModelElement) target, "Satisfy");
    }
}
