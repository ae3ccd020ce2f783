package com.garvato.modelio.core.model.expert.impl;

import com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.model.expert.DefaultCreationExpert;

/**
 * A message flow follows the static rules and, in addition, goes from one process to another: its
 * ends must not be owned by the same process.
 */
public class BpmnMessageFlowCreationExpert extends DefaultCreationExpert {

    public BpmnMessageFlowCreationExpert() {
        super(IBpmnMessageFlow.class);
    }

    @Override
    public boolean canLink(IElement fromElement, IElement toElement, IElement linkOwner) {
        if (!super.canLink(fromElement, toElement, linkOwner)) {
            return false;
        }
        IElement fromProcess = BpmnSequenceFlowCreationExpert.getProcess(fromElement);
        return fromProcess == null || !fromProcess.equals(BpmnSequenceFlowCreationExpert.getProcess(toElement));
    }
}
