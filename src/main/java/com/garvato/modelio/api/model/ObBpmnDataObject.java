/*
 * Gives Java access to a BPMN data object element held behind the native layer. It adds no
 * attributes or references of its own, only its metaclass identity and visitor dispatch.
 * Everything else comes from ObBpmnItemAwareElement.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnDataObject;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * --- IBpmnDataObject implementation ---
 */
@UMLMetaclassName("BpmnDataObject")
public class ObBpmnDataObject extends ObBpmnItemAwareElement implements IBpmnDataObject {
    /**
     * --- Serialization ---
     */
    private static final long serialVersionUID = 1L;

    /**
     * --- Constants ---
     */
    static final int _MetaclassId = 242;

    @Override
    public String getMetaclassName() {
        return "BpmnDataObject";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    ObBpmnDataObject(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accepts a metamodel visitor.
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // Routes to visitBpmnDataObject and returns whatever the visitor produces.
        return v.visitBpmnDataObject(this);
    }

}
