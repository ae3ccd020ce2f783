package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.sysml.utils.ModelUtils;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram box tool creating a flow port on a SysML classifier or instance (a port never gets
 * one).
 */
public class FlowPortDiagramCommand extends SysMLBoxCommand {

    public FlowPortDiagramCommand() {
        super("flowport_inout.png", "FlowPort");
    }

    @Override
    protected boolean acceptOwner(IElement owner) {
        // Ports are refused even when they pass the first test. The stereotype check runs last, so
        // its cast is reached only for instances and classifiers.
        return (owner instanceof IInstance || owner instanceof IClassifier) && !(owner instanceof IPort)
                && ModelUtils.isStereotypedSysML((IModelElement) owner);
    }

    @Override
    protected IElement create(IElement owner) {
        // Instances are tested first, and anything else reaching this point is a classifier, since
        // acceptOwner let nothing else through.
        if (owner instanceof IInstance) {
            return SysMLFactory.createAndAddFlowPort((IInstance) owner);
        }
        return SysMLFactory.createAndAddFlowPort((IClassifier) owner);
    }
}
