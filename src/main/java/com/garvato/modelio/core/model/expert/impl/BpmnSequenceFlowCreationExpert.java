package com.garvato.modelio.core.model.expert.impl;

import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.api.model.bpmn.IBpmnSubProcess;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.model.expert.DefaultCreationExpert;

/**
 * A sequence flow follows the static rules and, in addition, stays inside one process: both ends
 * must have the same nearest process or sub-process among their composition owners (lanes are
 * crossed).
 */
public class BpmnSequenceFlowCreationExpert extends DefaultCreationExpert {

    public BpmnSequenceFlowCreationExpert() {
        super(IBpmnSequenceFlow.class);
    }

    @Override
    public boolean canLink(IElement fromElement, IElement toElement, IElement linkOwner) {
        if (!super.canLink(fromElement, toElement, linkOwner)) {
            return false;
        }
        IElement fromContainer = getFlowContainer(fromElement);
        return fromContainer != null && fromContainer.equals(getFlowContainer(toElement));
    }

    /**
     * @return the nearest process or sub-process owning the element, null if there is none.
     */
    static IElement getFlowContainer(IElement element) {
        IElement owner = element.getCompositionOwner();
        while (owner != null && !(owner instanceof IBpmnProcess) && !(owner instanceof IBpmnSubProcess)) {
            owner = owner.getCompositionOwner();
        }
        return owner;
    }

    /**
     * @return the nearest process owning the element, null if there is none.
     */
    static IElement getProcess(IElement element) {
        IElement owner = element.getCompositionOwner();
        while (owner != null && !(owner instanceof IBpmnProcess)) {
            owner = owner.getCompositionOwner();
        }
        return owner;
    }
}
