/*
 * Java-side handle for an accept-call-event action that adds one single-valued reference, the
 * called operation, to ObActivityAction. Reads and writes go to private native methods keyed by
 * the session id, this object's metaclass id and the two handles.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptCallEventAction;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Native reference implementation of IAcceptCallEventAction.<br/>
 * 
 */
@UMLMetaclassName("AcceptCallEventAction")
public class ObAcceptCallEventAction extends ObActivityAction implements IAcceptCallEventAction {
	static final int _MetaclassId = 134;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "AcceptCallEventAction";
	}

	private static final long serialVersionUID = -1174916429623383803L;

	ObAcceptCallEventAction(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitAcceptCallEventAction(this);
	}

	public IOperation getCalled() {
		return _getCalled(_sessionId, this.getMetaclassId(), _hid, _lid);
	}

	private native IOperation _getCalled(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * A null operation is sent as metaclass id 0 with both handles 0 instead of throwing. A
	 * non-null one is passed only as its metaclass id and handles, since the native method takes
	 * primitives alone.
	 */
	public void setCalled(IOperation operation) {
		if (operation == null) {
			_setCalled(_sessionId, this.getMetaclassId(), _hid, _lid, 0, 0, 0);
		}
		else {
			_setCalled(_sessionId, this.getMetaclassId(), _hid, _lid, operation.getMetaclassId(), operation.getHid(), operation.getLid());
		}
	}

	private native void _setCalled(int sessionId, int metaclassId, long hid, long lid, int operationMetaclassId, long operationHid, long operationLid);

}
