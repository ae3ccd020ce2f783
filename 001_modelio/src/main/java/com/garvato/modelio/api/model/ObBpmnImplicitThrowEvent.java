package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnComplexBehaviorDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnImplicitThrowEvent;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 *
 * Metaclass : BpmnImplicitThrowEvent Extends : BpmnThrowEvent
 *
 */
@UMLMetaclassName("BpmnImplicitThrowEvent")
public class ObBpmnImplicitThrowEvent extends ObBpmnThrowEvent implements
        IBpmnImplicitThrowEvent {

    private static final long serialVersionUID = 1L;

    /**
     * Hides the parent's id. Every native call here passes 236.
     */
    static final int _MetaclassId = 236;

    @Override
    public String getMetaclassName() {
        return "BpmnImplicitThrowEvent";
    }

    @Override
    @SuppressWarnings("javadoc")
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * Construction from HID and LID, don't use it.
     */
    ObBpmnImplicitThrowEvent(int s, long h, long l) {
        super(s, h, l);
    }

    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitBpmnImplicitThrowEvent(this);
    }

    /**
     * Returns the value of the linked complex behaviour definition.
     *
     * @return the value of the attribute as a IBpmnComplexBehaviorDefinition or null. May be
     *         null.
     */
    public IBpmnComplexBehaviorDefinition getOwner() {
        // Returns null when no complex behaviour definition is linked.
        return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IBpmnComplexBehaviorDefinition _getOwner(int sessionId, int hostedMetaclassId,
            long hostedHid, long hostedLid);

    /**
     * Sets the value of the linked complex behaviour definition.
     *
     * @param value a value of type IBpmnComplexBehaviorDefinition. Can be null.
     */
    public void setOwner(IBpmnComplexBehaviorDefinition value) {
        // Unlike the role add and remove methods, null is accepted here. It is sent to the native
        // side as metaclass id 0 with hid and lid 0, and no element is dereferenced.
        if (value == null)
            _setOwner(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
        else
            _setOwner(_sessionId, getMetaclassId(), _hid, _lid,
                    value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setOwner(int sessionId, int hostedMetaclassId,
            long hostedHid, long hostedLid, int mId, long hid, long lid);

}
