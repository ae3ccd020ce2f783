package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnArtifact;
import com.garvato.modelio.api.model.bpmn.IBpmnCollaboration;
import com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow;
import com.garvato.modelio.api.model.bpmn.IBpmnParticipant;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * <!-- begin-model-doc -->
 * <p>
 * Bpmn Collaboration.
 * </p>
 * <!-- end-model-doc -->
 *
 * @generated
 */
@UMLMetaclassName("BpmnCollaboration")
public class ObBpmnCollaboration extends ObBpmnRootElement implements IBpmnCollaboration {

	private static final long serialVersionUID = 1L;

	/*
	 * Metaclass name and id
	 */
	/** @generated */
	static final int _MetaclassId = 136;

	/** @generated */
	@Override
	public String getMetaclassName() {
		return "BpmnCollaboration";
	}

	/** @generated */
	@Override
	public int getMetaclassId() {
		return ObBpmnCollaboration._MetaclassId;
	}

	/**
	 * @generated
	 */
	ObBpmnCollaboration(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	/**
	 * User visitor
	 *
	 * @generated
	 */
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnCollaboration(this);
	}

	/**
	 * Get isClosed
	 *
	 * @generated
	 */
	@Override
	public boolean isClosed() {
		return _isIsClosed(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/** @generated */
	private native boolean _isIsClosed(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Set isClosed
	 *
	 * @generated
	 */
	@Override
	public void setClosed(boolean val) {
		_setIsClosed(_sessionId, getMetaclassId(), _hid, _lid, val);
	}

	/** @generated */
	private native void _setIsClosed(int sessionId, int metaclassId, long hid, long lid, boolean val);

	/**
	 * Aggregate role messageFlow
	 *
	 * @generated
	 */
	@Override
	public void addMessageFlow(IBpmnMessageFlow element) {
		if (element == null)
			throw new NullPointerException("addMessageFlow: The 'element' parameter cannot be null.");
		_addMessageFlow(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

	/** @generated */
	private native void _addMessageFlow(int sessionId, int metaclassId, long hid, long lid, int eltMtId, long eltHid, long eltLid);

	/**
	 * Get cardinality of messageFlow
	 *
	 * @generated
	 */
	@Override
	public int cardMessageFlow() {
		return _cardMessageFlow(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/** @generated */
	private native int _cardMessageFlow(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Get cardinality of messageFlow
	 *
	 * @generated
	 */
	@Override
	public int cardMessageFlow(Class<? extends IBpmnMessageFlow> extensionBase) {
		int extensionBaseMetaclassId;

		try {
			extensionBaseMetaclassId = ObMetaclassCache.getMetaclassId(extensionBase);
		}
		catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredMessageFlow(_sessionId, getMetaclassId(), _hid, _lid, extensionBaseMetaclassId);
	}

	/** @generated */
	private native int _cardFilteredMessageFlow(int sessionId, int metaclassId, long hid, long lid, int extensionBaseMetaclassId);

	/**
	 * Get messageFlow inverse role
	 *
	 * @generated
	 */
	@Override
	public ObList<IBpmnMessageFlow> getMessageFlow() {
		return new ObList<>(Arrays.asList(_getMessageFlow(_sessionId, getMetaclassId(), _hid, _lid)));
	}

	/** @generated */
	private native IBpmnMessageFlow[] _getMessageFlow(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Get ObList of messageFlow inverse role
	 *
	 * @generated
	 */
	@Override
	public <T extends IBpmnMessageFlow> ObList<T> getMessageFlow(Class<T> extensionBase) {

		int extensionBaseMetaclassId;

		try {
			extensionBaseMetaclassId = ObMetaclassCache.getMetaclassId(extensionBase);
		}
		catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return new ObList<>((T[]) _getFilteredMessageFlow(_sessionId, getMetaclassId(), _hid, _lid, extensionBaseMetaclassId));

	}

	/** @generated */
	private native IBpmnMessageFlow[] _getFilteredMessageFlow(int sessionId, int metaclassId, long hid, long lid, int extensionBaseMetaclassId);

	/**
	 * Remove an element from messageFlow role
	 *
	 * @generated
	 */
	@Override
	public void removeMessageFlow(IBpmnMessageFlow element) {
		if (element == null)
			throw new NullPointerException("removeMessageFlow: The parameter 'element' cannot be null");
		_removeMessageFlow(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

	/** @generated */
	private native void _removeMessageFlow(int sessionId, int metaclassId, long hid, long lid, int eltMtId, long eltHid, long eltLid);

	/**
	 * Aggregate role artifact
	 *
	 * @generated
	 */
	@Override
	public void addArtifact(IBpmnArtifact element) {
		if (element == null)
			throw new NullPointerException("addArtifact: The 'element' parameter cannot be null.");
		_addArtifact(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

	/** @generated */
	private native void _addArtifact(int sessionId, int metaclassId, long hid, long lid, int eltMtId, long eltHid, long eltLid);

	/**
	 * Get cardinality of artifact
	 *
	 * @generated
	 */
	@Override
	public int cardArtifact() {
		return _cardArtifact(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/** @generated */
	private native int _cardArtifact(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Get cardinality of artifact
	 *
	 * @generated
	 */
	@Override
	public int cardArtifact(Class<? extends IBpmnArtifact> extensionBase) {
		int extensionBaseMetaclassId;

		try {
			extensionBaseMetaclassId = ObMetaclassCache.getMetaclassId(extensionBase);
		}
		catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredArtifact(_sessionId, getMetaclassId(), _hid, _lid, extensionBaseMetaclassId);
	}

	/** @generated */
	private native int _cardFilteredArtifact(int sessionId, int metaclassId, long hid, long lid, int extensionBaseMetaclassId);

	/**
	 * Get artifact inverse role
	 *
	 * @generated
	 */
	@Override
	public ObList<IBpmnArtifact> getArtifact() {
		return new ObList<>(Arrays.asList(_getArtifact(_sessionId, getMetaclassId(), _hid, _lid)));
	}

	/** @generated */
	private native IBpmnArtifact[] _getArtifact(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Get ObList of artifact inverse role
	 *
	 * @generated
	 */
	@Override
	public <T extends IBpmnArtifact> ObList<T> getArtifact(Class<T> extensionBase) {

		int extensionBaseMetaclassId;

		try {
			extensionBaseMetaclassId = ObMetaclassCache.getMetaclassId(extensionBase);
		}
		catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return new ObList<>((T[]) _getFilteredArtifact(_sessionId, getMetaclassId(), _hid, _lid, extensionBaseMetaclassId));

	}

	/** @generated */
	private native IBpmnArtifact[] _getFilteredArtifact(int sessionId, int metaclassId, long hid, long lid, int extensionBaseMetaclassId);

	/**
	 * Remove an element from artifact role
	 *
	 * @generated
	 */
	@Override
	public void removeArtifact(IBpmnArtifact element) {
		if (element == null)
			throw new NullPointerException("removeArtifact: The parameter 'element' cannot be null");
		_removeArtifact(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

	/** @generated */
	private native void _removeArtifact(int sessionId, int metaclassId, long hid, long lid, int eltMtId, long eltHid, long eltLid);

	/**
	 * Aggregate role participants
	 *
	 * @generated
	 */
	@Override
	public void addParticipants(IBpmnParticipant element) {
		if (element == null)
			throw new NullPointerException("addParticipants: The 'element' parameter cannot be null.");
		_addParticipants(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

	/** @generated */
	private native void _addParticipants(int sessionId, int metaclassId, long hid, long lid, int eltMtId, long eltHid, long eltLid);

	/**
	 * Get cardinality of participants
	 *
	 * @generated
	 */
	@Override
	public int cardParticipants() {
		return _cardParticipants(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/** @generated */
	private native int _cardParticipants(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Get cardinality of participants
	 *
	 * @generated
	 */
	@Override
	public int cardParticipants(Class<? extends IBpmnParticipant> extensionBase) {
		int extensionBaseMetaclassId;

		try {
			extensionBaseMetaclassId = ObMetaclassCache.getMetaclassId(extensionBase);
		}
		catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredParticipants(_sessionId, getMetaclassId(), _hid, _lid, extensionBaseMetaclassId);
	}

	/** @generated */
	private native int _cardFilteredParticipants(int sessionId, int metaclassId, long hid, long lid, int extensionBaseMetaclassId);

	/**
	 * Get participants inverse role
	 *
	 * @generated
	 */
	@Override
	public ObList<IBpmnParticipant> getParticipants() {
		return new ObList<>(Arrays.asList(_getParticipants(_sessionId, getMetaclassId(), _hid, _lid)));
	}

	/** @generated */
	private native IBpmnParticipant[] _getParticipants(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Get ObList of participants inverse role
	 *
	 * @generated
	 */
	@Override
	public <T extends IBpmnParticipant> ObList<T> getParticipants(Class<T> extensionBase) {

		int extensionBaseMetaclassId;

		try {
			extensionBaseMetaclassId = ObMetaclassCache.getMetaclassId(extensionBase);
		}
		catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return new ObList<>((T[]) _getFilteredParticipants(_sessionId, getMetaclassId(), _hid, _lid, extensionBaseMetaclassId));

	}

	/** @generated */
	private native IBpmnParticipant[] _getFilteredParticipants(int sessionId, int metaclassId, long hid, long lid, int extensionBaseMetaclassId);

	/**
	 * Remove an element from participants role
	 *
	 * @generated
	 */
	@Override
	public void removeParticipants(IBpmnParticipant element) {
		if (element == null)
			throw new NullPointerException("removeParticipants: The parameter 'element' cannot be null");
		_removeParticipants(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

	/** @generated */
	private native void _removeParticipants(int sessionId, int metaclassId, long hid, long lid, int eltMtId, long eltHid, long eltLid);

}
