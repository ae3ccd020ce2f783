/*
 * Java-side handle for an implicit throw event. Its only property of its own is a single-valued
 * owner reference to a complex behavior definition, read and written through native calls keyed by
 * session, metaclass id and the hid/lid pair.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnComplexBehaviorDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnImplicitThrowEvent;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnImplicitThrowEvent")
public class ObBpmnImplicitThrowEvent extends ObBpmnThrowEvent implements IBpmnImplicitThrowEvent {
	private static final long serialVersionUID = 1L;
	/**
	 * Passed as classid to both native owner calls.
	 */
	static final int _MetaclassId = 103;
	
	@Override
	public String getMetaclassName() {
		return "BpmnImplicitThrowEvent";
		}
	
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
		}
	
	ObBpmnImplicitThrowEvent(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
		}
	
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnImplicitThrowEvent(this);
		}
	
	@Override
	public IBpmnComplexBehaviorDefinition getOwner() {
		return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
		}
	private native IBpmnComplexBehaviorDefinition _getOwner(int sessionId, int classid, long hid, long lid);
	
	@Override
	public void setOwner(IBpmnComplexBehaviorDefinition value) {
		// Unlike the add methods, null is allowed here. It is sent as metaclass id 0 with hid and
		// lid 0, instead of calling methods on value.
		if(value==null) _setOwner(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		else _setOwner(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}
	private native void _setOwner(int sessionId, int classid, long hid, long lid, int valueclassid, long valuehid, long valuelid);
	
	}
