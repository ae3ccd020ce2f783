/*
 * Java handle for a BPMN association that links two BPMN base elements and carries a direction. It
 * reuses the artifact plumbing from ObBpmnArtifact and overrides the metaclass id (127), the name
 * and the visitor entry, so every inherited native call is tagged as an association. The direction
 * is stored on the native side as an integer and is mapped to and from the enum by ordinal. The
 * source and target references have multiplicity [1..1], so they can be replaced but not set to
 * null.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnBaseElement;
import com.garvato.modelio.api.model.bpmn.ObBpmnAssociationDirectionEnum;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnAssociation")
public class ObBpmnAssociation extends ObBpmnArtifact implements IBpmnAssociation {
    private static final long serialVersionUID = 1L;

    final static int _MetaclassId = 127;

    @Override
    public String getMetaclassName() {
        return "BpmnAssociation";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * Simple constructor, must not be called by user code.
     * @param sessionId session identifier
     * @param hid high part of the element identifier
     * @param lid low part of the element identifier
     */
    ObBpmnAssociation(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }


    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitBpmnAssociation(this);
    }

    /* Properties accessors */



    // Accessors for attribute 'JavaApi::AssociationDirection'

    @Override
    public ObBpmnAssociationDirectionEnum getAssociationDirection() {
        // The native integer is used directly as an index into the enum's declaration order. It
        // must lie between 0 and values().length-1, or an ArrayIndexOutOfBoundsException is
        // thrown. For example, a returned 1 yields the second declared constant.
        return ObBpmnAssociationDirectionEnum.values()[_getAssociationDirection(_sessionId, getMetaclassId(), _hid, _lid)];
    }

    private native int _getAssociationDirection(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setAssociationDirection(ObBpmnAssociationDirectionEnum value) {
        // There is no zero encoding here, unlike the artifact reference setters. A direction is
        // mandatory, so null is rejected before any native call.
        if (value == null) {
            throw new NullPointerException("setAssociationDirection: The parameter 'value' cannot be null");
        }
        // This sends the ordinal, the inverse of the values() lookup in the getter. Reordering the
        // enum constants therefore changes what both methods read and write.
        _setAssociationDirection(_sessionId, getMetaclassId(), _hid, _lid, value.ordinal());
    }

    private native void _setAssociationDirection(int sessionId, int metaclassId, long hid, long lid, int newValue);


    /* SubElements management */


    // 'JavaApi::SourceRef' management (remove/set) [1..1] 
    

    @Override
    public IBpmnBaseElement getSourceRef() {
        return _getSourceRef(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IBpmnBaseElement _getSourceRef(int sessionId, int metaclassId, long sourceHId, long sourceLId);

    @Override
    public void setSourceRef(IBpmnBaseElement element) {
        // Because of the [1..1] multiplicity, the source can be replaced but never cleared. Null
        // is rejected here, before the native call.
        if (element == null) {
            throw new NullPointerException("setSourceRef: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        _setSourceRef(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _setSourceRef(int sessionId, int metaclassId, long sourceHId, long sourceLId, int targetMetaId, long targetHid, long targetLid);



    // 'JavaApi::TargetRef' management (remove/set) [1..1] 
    

    @Override
    public IBpmnBaseElement getTargetRef() {
        return _getTargetRef(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IBpmnBaseElement _getTargetRef(int sessionId, int metaclassId, long sourceHId, long sourceLId);

    @Override
    public void setTargetRef(IBpmnBaseElement element) {
        // Same rule as setSourceRef: null fails fast with a NullPointerException, and no native
        // call is made.
        if (element == null) {
            throw new NullPointerException("setTargetRef: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        _setTargetRef(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _setTargetRef(int sessionId, int metaclassId, long sourceHId, long sourceLId, int targetMetaId, long targetHid, long targetLid);


}
