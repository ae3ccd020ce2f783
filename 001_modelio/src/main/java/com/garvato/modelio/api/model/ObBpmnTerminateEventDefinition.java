/*
 * Represents a BPMN terminate event definition with no attributes or links of its own: it only
 * reports its metaclass name and id and routes visitors to visitBpmnTerminateEventDefinition,
 * leaving all else to ObBpmnEventDefinition.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnTerminateEventDefinition;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Implementation of the metamodel BPMN Terminate Event Definition class.
 */
@UMLMetaclassName("BpmnTerminateEventDefinition")
public class ObBpmnTerminateEventDefinition extends ObBpmnEventDefinition implements IBpmnTerminateEventDefinition {

    private static final long serialVersionUID = 1L;

    /**
     * Same number as getMetaclassId() returns; change both together.
     */
    static final int _MetaclassId = 243;

    @Override
    public String getMetaclassName() {
        return "BpmnTerminateEventDefinition";
    }

    /**
     * Do not use that attribute. Internal usage.
     */
    @Override
    public int getMetaclassId() {
         return 243;
    }

    /**
     * Constructor.
     */
    ObBpmnTerminateEventDefinition(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor aMetaModelVisitor) {
        return aMetaModelVisitor.visitBpmnTerminateEventDefinition(this);
     }

}
