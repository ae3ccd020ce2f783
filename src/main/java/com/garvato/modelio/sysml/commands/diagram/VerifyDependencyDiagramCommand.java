/*
 * Diagram link tool that draws a "Verify" dependency from one model element to another. It
 * overrides the base class hooks for checking the source, checking the target and creating the
 * link.
 */
package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram link tool creating a verification of a requirement from the first element to the second.
 */
public class VerifyDependencyDiagramCommand extends SysMLLinkCommand {

    public VerifyDependencyDiagramCommand() {
        super("verify.png", "Verify", "Ui.Command.VerifyDependencyDiagramCommand");
    }

    @Override
    protected boolean acceptSource(IElement source) {
        return source instanceof IModelElement;
    }

    @Override
    protected boolean acceptTarget(IElement source, IElement target) {
        // The target must be a different element from the source, so an element cannot be linked
        // to itself.
        return target instanceof IModelElement && target != source;
    }

    @Override
    protected IElement create(IElement source, IElement target) {
        // The casts depend on both ends having passed the IModelElement checks above; the string
        // "Verify" selects the kind of dependency created.
        return SysMLFactory.createAndAddDependency((IModelElement) source, (IModelElement) target, "Verify");
    }
}
