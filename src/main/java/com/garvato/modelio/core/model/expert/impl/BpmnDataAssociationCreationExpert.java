package com.garvato.modelio.core.model.expert.impl;

import com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.model.expert.DefaultCreationExpert;

/**
 * A data association follows the static rules and, in addition, stays inside one process: both
 * ends must have the same nearest owning process.
 */
public class BpmnDataAssociationCreationExpert extends DefaultCreationExpert {

    public BpmnDataAssociationCreationExpert() {
        super(IBpmnDataAssociation.class);
    }

    @Override
    public boolean canLink(IElement fromElement, IElement toElement, IElement linkOwner) {
        if (!super.canLink(fromElement, toElement, linkOwner)) {
            return false;
        }
        IElement fromProcess = BpmnSequenceFlowCreationExpert.getProcess(fromElement);
        return fromProcess != null && fromProcess.equals(BpmnSequenceFlowCreationExpert.getProcess(toElement));
    }
}
