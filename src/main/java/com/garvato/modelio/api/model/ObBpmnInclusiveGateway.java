/*
 * Java-side handle for an inclusive gateway, adding a single default-flow reference to a sequence
 * flow on top of what ObBpmnGateway provides. Both accessors forward to native methods keyed by
 * session, metaclass id and the hid/lid pair.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnInclusiveGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnInclusiveGateway")
public class ObBpmnInclusiveGateway extends ObBpmnGateway implements IBpmnInclusiveGateway {
	private static final long serialVersionUID = 1L;
	static final int _MetaclassId = 135;
	
	@Override
	public String getMetaclassName() {
		return "BpmnInclusiveGateway";
		}
	
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
		}
	
	ObBpmnInclusiveGateway(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
		}
	
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnInclusiveGateway(this);
		}
	
	@Override
	public IBpmnSequenceFlow getDefaultFlow() {
		return _getDefaultFlow(_sessionId, getMetaclassId(), _hid, _lid);
		}
	private native IBpmnSequenceFlow _getDefaultFlow(int sessionId, int classid, long hid, long lid);
	
	@Override
	public void setDefaultFlow(IBpmnSequenceFlow value) {
		// A null flow is encoded as class id 0 with hid and lid 0, so value is never dereferenced.
		// A non-null flow is sent as its identity triple.
		if(value==null) _setDefaultFlow(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		else _setDefaultFlow(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}
	private native void _setDefaultFlow(int sessionId, int classid, long hid, long lid, int valueclassid, long valuehid, long valuelid);
	
	}
