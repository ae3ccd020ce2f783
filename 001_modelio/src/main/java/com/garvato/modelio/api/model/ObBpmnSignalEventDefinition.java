/*
 * Java proxy for a BPMN signal event definition. It adds no attributes or links of its own to
 * ObBpmnEventDefinition and only fixes its metaclass name, its metaclass id 241 and the visitor
 * method it dispatches to.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnSignalEventDefinition;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Implementation of BpmnSignalEventDefinition
 */
@UMLMetaclassName("BpmnSignalEventDefinition")
public class ObBpmnSignalEventDefinition extends ObBpmnEventDefinition implements IBpmnSignalEventDefinition {

    private static final long serialVersionUID = 1L;
    static final int _MetaclassId = 241;

    @Override
    public String getMetaclassName() {
        return "BpmnSignalEventDefinition";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * An internal constructor. Should not be used.
     * @param sessionId internal
     * @param hid internal
     * @param lid internal
     */
    ObBpmnSignalEventDefinition(int sessionId, long hid, long lid) {
        // The constructor is package-private; the session id, hid and lid are stored by the
        // superclass.
        super(sessionId, hid, lid);
    }

    /** {@inheritDoc} */
    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitBpmnSignalEventDefinition(this);
    }


}
