package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram link tool creating a generalization from the first element to the second, or the realization of the second when it is an interface.
 */
public class UMLGeneralizationInterfaceRealizationDiagramCommand extends SysMLLinkCommand {

    public UMLGeneralizationInterfaceRealizationDiagramCommand() {
        super("generalization.png", "Generalization", "Ui.Command.UMLGeneralizationInterfaceRealizationDiagramCommand");
    }

    @Override
    protected boolean acceptSource(IElement source) {
        return source instanceof INameSpace;
    }

    @Override
    protected boolean acceptTarget(IElement source, IElement target) {
        return target instanceof INameSpace && target != source;
    }

    @Override
    protected IElement create(IElement source, IElement target) {
        return target instanceof IInterface ? SysMLFactory.createAndAddInterfaceRealization((INameSpace) source, (IInterface) target) : SysMLFactory.createAndAddGeneralization((INameSpace) source, (INameSpace) target);
    }
}
