/*
 * Wraps a model-side event-based BPMN gateway, adding a boolean Instanciate flag and an enum
 * gateway type to the inherited gateway behaviour. Each accessor forwards the inherited session
 * id, _hid/_lid and getMetaclassId() to a private native getter or setter. The enum crosses the
 * native boundary as its ordinal.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnEventBasedGateway;
import com.garvato.modelio.api.model.bpmn.ObBpmnEventBasedGatewayTypeEnum;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * {@link IBpmnEventBasedGateway} data class implementation.
 */
@UMLMetaclassName("BpmnEventBasedGateway")
public class ObBpmnEventBasedGateway extends ObBpmnGateway implements
        IBpmnEventBasedGateway {
    
    private static final long serialVersionUID = 1L;
    
    @Override
    public String getMetaclassName() {
        return "BpmnEventBasedGateway";
    }

    static final int _MetaclassId = 212;

    @Override
    public int getMetaclassId() {
        return ObBpmnEventBasedGateway._MetaclassId;
    }

    ObBpmnEventBasedGateway(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accept method for the visitor pattern.
     * 
     * @param visitor the visitor
     * @return any type of object depending on the visitor return type.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitBpmnEventBasedGateway(this);
    }

    public boolean isInstanciate() {
        return _isInstanciate(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isInstanciate(int sessionId, int sourceMc, long sourceHid, long sourceLid);

    public void setInstanciate(boolean nInstanciate) {
        _setInstanciate(_sessionId, getMetaclassId(), _hid, _lid, nInstanciate);
    }

    private native void _setInstanciate(int sessionId, int sourceMc, long sourceHid, long sourceLid, boolean nInstanciate);

    public ObBpmnEventBasedGatewayTypeEnum getEventGatewayType() {
        // The native int is used as an index into values(), so it must lie between 0 and
        // values().length - 1. For example, a returned 1 maps to the second declared constant,
        // while a value outside that range throws ArrayIndexOutOfBoundsException.
        return ObBpmnEventBasedGatewayTypeEnum.values()[_getEventGatewayType(_sessionId, getMetaclassId(), _hid, _lid)];
    }

    private native int _getEventGatewayType(int sessionId, int sourceMc, long sourceHid, long sourceLid);

    public void setEventGatewayType(ObBpmnEventBasedGatewayTypeEnum nEventGatewayType) {
        // Null is refused before ordinal() could be called on it. The stored value is the
        // constant's declaration position, so reordering the enum constants changes what existing
        // models read back.
        if (nEventGatewayType == null) {
            throw new NullPointerException("setEventGatewayType: The parameter 'value' cannot be null");
        }
        _setEventGatewayType(_sessionId, getMetaclassId(), _hid, _lid, nEventGatewayType.ordinal());
    }

    private native void _setEventGatewayType(int sessionId, int sourceMc, long sourceHid, long sourceLid, int nEventGatewayType);
}
