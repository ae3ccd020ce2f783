package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnSubProcessDiagram;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Implementation of BpmnSubProcessDiagram
 */
@UMLMetaclassName("BpmnSubProcessDiagram")
public class ObBpmnSubProcessDiagram extends ObBehaviorDiagram implements IBpmnSubProcessDiagram {

    private static final long serialVersionUID = 1L;
    /**
     * Metaclass id of this class. The class adds only its id, name and visitor entry to
     * ObBehaviorDiagram.
     */
    static final int _MetaclassId = 21;

    @Override
    public String getMetaclassName() {
        return "BpmnSubProcessDiagram";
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
    ObBpmnSubProcessDiagram(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /** {@inheritDoc} */
    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitBpmnSubProcessDiagram(this);
    }


}
