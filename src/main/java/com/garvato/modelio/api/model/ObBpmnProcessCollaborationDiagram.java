package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnProcessCollaborationDiagram;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Instances of this class are representations of the elements that plays the role of 'BpmnProcessCollaborationDiagram'.
 * <p>
 * You must not inherit from this class.
 */
@UMLMetaclassName("BpmnProcessCollaborationDiagram")
public class ObBpmnProcessCollaborationDiagram extends ObBehaviorDiagram implements IBpmnProcessCollaborationDiagram {
    private static final long serialVersionUID = 1L;

    /* internal */ final static int _MetaclassId = 258;

    @Override
    public String getMetaclassName() {
        return "BpmnProcessCollaborationDiagram";
    }

    @Override
    public int getMetaclassId() {
        // Must stay equal to _MetaclassId, just as getMetaclassName must match the annotation.
        return ObBpmnProcessCollaborationDiagram._MetaclassId;
    }

    /* internal */ObBpmnProcessCollaborationDiagram(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Double dispatch; the visitor's result is returned unchanged.
        return visitor.visitBpmnProcessCollaborationDiagram(this);
    }
}
