/*
 * Link tool that only links a package stereotyped View to a class stereotyped Viewpoint, creating
 * the dependency through SysMLFactory.createAndAddDependency with the kind Conform.
 */
package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram link tool creating a conformance of a view to a viewpoint from the first element to the second.
 */
public class ConformDependencyDiagramCommand extends SysMLLinkCommand {

    public ConformDependencyDiagramCommand() {
        super("conform.png", "Conform", "Ui.Command.ConformDependencyDiagramCommand");
    }

    @Override
    protected boolean acceptSource(IElement source) {
        // The instanceof test comes before the cast, so a source that is not a package is refused
        // rather than failing on the cast.
        return source instanceof IPackage && ((IPackage) source).isStereotyped("View");
    }

    @Override
    protected boolean acceptTarget(IElement source, IElement target) {
        // The source is not read here; any class carrying the Viewpoint stereotype is accepted,
        // whatever view the link starts from.
        return target instanceof IClass && ((IClass) target).isStereotyped("Viewpoint");
    }

    @Override
    protected IElement create(IElement source, IElement target) {
        return SysMLFactory.createAndAddDependency((IModelElement) source, (IModelElement) target, "Conform");
    }
}
