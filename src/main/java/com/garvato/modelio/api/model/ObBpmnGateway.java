package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnGateway;
import com.garvato.modelio.api.model.bpmn.ObBpmnGatewayDirectionEnum;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 *
 * Metaclass : BpmnGateway Extends : BpmnFlowNode
 *
 */
@UMLMetaclassName("BpmnGateway")
public abstract class ObBpmnGateway extends ObBpmnFlowNode implements
        IBpmnGateway {

    private static final long serialVersionUID = 1L;

    /**
     * Hides ObBpmnFlowNode's 203, so inherited role methods pass 249 through getMetaclassId().
     */
    static final int _MetaclassId = 249;

    @Override
    public String getMetaclassName() {
        return "BpmnGateway";
    }

    @Override
    @SuppressWarnings("javadoc")
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * Construction from HID and LID, don't use it.
     */
    ObBpmnGateway(int s, long h, long l) {
        super(s, h, l);
    }

    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitBpmnGateway(this);
    }

    /**
     * Returns the value of the 'GatewayDirection' attribute.
     * @return the value of the attribute as an enum value.
     */
    public ObBpmnGatewayDirectionEnum getGatewayDirection() {
        // The native side returns an ordinal, which is used directly as an index into values(). A
        // value outside the enum's range throws ArrayIndexOutOfBoundsException. Reordering the
        // enum constants changes what existing values read as.
        return ObBpmnGatewayDirectionEnum.values()[_getGatewayDirection(_sessionId,
                getMetaclassId(), _hid, _lid)];
    }

    private native int _getGatewayDirection(int sessionId,
            int hostedMetaclassId, long hostedHid, long hostedLid);

    /**
     * Sets the value of the 'GatewayDirection' attribute.
     * @param value a value of type ObBpmnGatewayDirectionEnum. Cannot be null.
     */
    public void setGatewayDirection(ObBpmnGatewayDirectionEnum value) {
        if (value == null)
            throw new NullPointerException("setGatewayDirection: The parameter 'value' cannot be null");
        // Stored as value.ordinal(), the counterpart of the index lookup in getGatewayDirection().
        _setGatewayDirection(_sessionId, getMetaclassId(), _hid, _lid,
                value.ordinal());
    }

    private native void _setGatewayDirection(int sessionId,
            int hostedMetaclassId, long hostedHid, long hostedLid, int value);

}
