/*
 * Java-side proxy for a BPMN message flow element that holds no attribute data of its own. Each
 * getter or setter forwards the session id, the metaclass id from getMetaclassId and the inherited
 * _hid/_lid pair to a matching private native method. A referenced element is passed as its own
 * metaclass id, hid and lid rather than as a Java object. The message reference may be set to
 * null, while the source, target and collaboration setters reject null before any native call is
 * made.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnMessageFlow")
public class ObBpmnMessageFlow extends ObBpmnBaseElement implements IBpmnMessageFlow {

	private static final long serialVersionUID = 1L;

	/**
	 * Returned by getMetaclassId, which supplies the metaclass argument of every native call in
	 * this class.
	 */
	static final int _MetaclassId = 105;

	@Override
	public String getMetaclassName() {
		return "BpmnMessageFlow";
	}

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	/**
	 * Package-private, so only code in this package creates these proxies; the session id and
	 * two-long identity are handed to the superclass.
	 */
	ObBpmnMessageFlow(int sessionId, long guid_1, long guid_2) {
		super(sessionId, guid_1, guid_2);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnMessageFlow(this);
	}




	@Override
	public com.garvato.modelio.api.model.bpmn.IBpmnMessage getMessageRef() {
		// Nothing is cached on the Java side; every call goes through the native getter.
		return _getMessageRef(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native com.garvato.modelio.api.model.bpmn.IBpmnMessage _getMessageRef(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2);
			
	@Override		
	public void setMessageRef(com.garvato.modelio.api.model.bpmn.IBpmnMessage value) {
		// Null is accepted here, unlike the three [1..1] setters below, and zeros are forwarded in
		// place of the target's metaclass id and identifiers.
		if (value == null) {
			_setMessageRef(
			_sessionId,
			getMetaclassId(),
			_hid,
			_lid,0, 0l, 0l);
		}
		else {
			// The referenced element is identified by its own metaclass id, hid and lid, read
			// through its interface.
			_setMessageRef(
			_sessionId,
			getMetaclassId(),
			_hid,
			_lid,
			value.getMetaclassId(),
			value.getHid(),
			value.getLid());
		}
	}

	private native void _setMessageRef(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2,
			int metaclassId_tab,
			long guid_1_tab,
			long guid_2_tab);

	@Override
	public com.garvato.modelio.api.model.bpmn.IBpmnBaseElement getSourceRef() {
		return _getSourceRef(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native com.garvato.modelio.api.model.bpmn.IBpmnBaseElement _getSourceRef(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2);
			
	@Override		
	public void setSourceRef(com.garvato.modelio.api.model.bpmn.IBpmnBaseElement value) {
		if (value == null) {
			// Null is rejected in Java before the native side is reached, so no native call is
			// made and the stored source stays as it was.
			throw new NullPointerException("setSourceRef: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		}
		else {
			_setSourceRef(
			_sessionId,
			getMetaclassId(),
			_hid,
			_lid,
			value.getMetaclassId(),
			value.getHid(),
			value.getLid());
		}
	}

	private native void _setSourceRef(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2,
			int metaclassId_tab,
			long guid_1_tab,
			long guid_2_tab);

	@Override
	public com.garvato.modelio.api.model.bpmn.IBpmnBaseElement getTargetRef() {
		return _getTargetRef(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native com.garvato.modelio.api.model.bpmn.IBpmnBaseElement _getTargetRef(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2);
			
	@Override		
	public void setTargetRef(com.garvato.modelio.api.model.bpmn.IBpmnBaseElement value) {
		if (value == null) {
			// Same [1..1] rule as setSourceRef: the null check runs before any native call.
			throw new NullPointerException("setTargetRef: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		}
		else {
			_setTargetRef(
			_sessionId,
			getMetaclassId(),
			_hid,
			_lid,
			value.getMetaclassId(),
			value.getHid(),
			value.getLid());
		}
	}

	private native void _setTargetRef(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2,
			int metaclassId_tab,
			long guid_1_tab,
			long guid_2_tab);

	@Override
	public com.garvato.modelio.api.model.bpmn.IBpmnCollaboration getCollaboration() {
		return _getCollaboration(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native com.garvato.modelio.api.model.bpmn.IBpmnCollaboration _getCollaboration(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2);
			
	@Override		
	public void setCollaboration(com.garvato.modelio.api.model.bpmn.IBpmnCollaboration value) {
		if (value == null) {
			// The [1..1] check also applies to the collaboration, so this setter cannot detach the
			// flow from it.
			throw new NullPointerException("setCollaboration: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		}
		else {
			_setCollaboration(
			_sessionId,
			getMetaclassId(),
			_hid,
			_lid,
			value.getMetaclassId(),
			value.getHid(),
			value.getLid());
		}
	}

	private native void _setCollaboration(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2,
			int metaclassId_tab,
			long guid_1_tab,
			long guid_2_tab);

}
