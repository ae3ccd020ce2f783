/*
 * Gives Java access to a BPMN end event element held behind the native layer. It adds only its own
 * metaclass identity and visitor dispatch. All other behaviour comes from ObBpmnThrowEvent.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnEndEvent;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * --- IBpmnEndEvent implementation ---
 */
@UMLMetaclassName("BpmnEndEvent")
public class ObBpmnEndEvent extends ObBpmnThrowEvent implements IBpmnEndEvent {
    /**
     * --- Serialization ---
     */
    private static final long serialVersionUID = 1L;

    /**
     * --- Constants ---
     */
    static final int _MetaclassId = 113;

    @Override
    public String getMetaclassName() {
        return "BpmnEndEvent";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    ObBpmnEndEvent(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accepts a metamodel visitor.
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // Routes to visitBpmnEndEvent and returns whatever the visitor produces.
        return v.visitBpmnEndEvent(this);
    }

}
