/*
 * Wraps one BPMN complex behavior definition element that is read and written only through private
 * native methods. Each property call passes the session id, this class's metaclass id and the
 * element's two handles, which together identify the element to the native layer. The condition
 * text crosses that boundary as bytes encoded and decoded with CharsetUtils.modelCharset. The
 * event and owner references are sent as the target element's own metaclass id and handle pair. A
 * null event is passed on, but a null owner is refused before any native call.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnComplexBehaviorDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnImplicitThrowEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnMultiInstanceLoopCharacteristics;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * BPMN Complex Behavior Definition
 */
@UMLMetaclassName("BpmnComplexBehaviorDefinition")
public class ObBpmnComplexBehaviorDefinition extends ObBpmnBaseElement implements IBpmnComplexBehaviorDefinition {
    private static final long serialVersionUID = 1L;

    @Override
    public String getMetaclassName() {
        return "BpmnComplexBehaviorDefinition";
    }

    /**
     * Unique metaclass ID.
     */
    static final int _MetaclassId = 128;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * For internal use only.
     */
    ObBpmnComplexBehaviorDefinition(int sid, long hid, long lid) {
        // The three identity values go to the superclass; every native call below reads this
        // object's identity back from _sessionId, _hid and _lid.
        super(sid, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor v) {
        // Double dispatch: the visitor's method for this metaclass is selected here, and its
        // result is returned unchanged.
        return v.visitBpmnComplexBehaviorDefinition(this);
    }

    public String getCondition(){
        // The native side returns raw bytes; decoding with the same model charset that
        // setCondition encodes with keeps a written value and its read-back consistent.
        byte[] data = _getCondition(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(data, CharsetUtils.modelCharset);
    }
 
    private native byte[] _getCondition(int sid, int intid, long hid, long lid);

    public void setCondition(String value) {
        // Null is refused before encoding; an empty string is accepted and sent as a zero-length
        // array.
        if (value == null)
            throw new NullPointerException("setCondition: The parameter 'value' cannot be null");
        byte[] data = value.getBytes(CharsetUtils.modelCharset);
        _setCondition(_sessionId, getMetaclassId(), _hid, _lid, data);
    }
 
    private native void _setCondition(int sid, int intid, long hid, long lid, byte[] value);
	
	@Override
	public IBpmnImplicitThrowEvent getEvent() {
	    return _getEvent(_sessionId, getMetaclassId(), _hid, _lid);
	}
	
	@Override
	public void setEvent(IBpmnImplicitThrowEvent element) {
	    // Unlike setOwner, a null event is not rejected; it is forwarded as metaclass id 0 and
	    // handles 0L, 0L.
	    if (element == null) {
	        _setEvent(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
	        return;
	    }
	    // The target is named to the native layer by the same kind of triple this object uses for
	    // itself: metaclass id, high handle, low handle.
	    _setEvent(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	
	private native IBpmnImplicitThrowEvent _getEvent(int sid, int intid, long hid, long lid);
	
	private native void _setEvent(int sid, int intid, long hid, long lid, int m, long h, long l);
	
	@Override
	public IBpmnMultiInstanceLoopCharacteristics getOwner() {
	    return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
	}
	
	@Override
	public void setOwner(IBpmnMultiInstanceLoopCharacteristics element) {
	    // Owner is a [1..1] association, so null is refused with NullPointerException instead of
	    // being sent as a zero triple as setEvent does.
	    if (element == null) {
	        throw new NullPointerException("setOwner: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null."); //$NON-NLS-1$
	    }
	    _setOwner(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	
	private native IBpmnMultiInstanceLoopCharacteristics _getOwner(int sid, int intid, long hid, long lid);
	
	private native void _setOwner(int sid, int intid, long hid, long lid, int m, long h, long l);
	
	
}
