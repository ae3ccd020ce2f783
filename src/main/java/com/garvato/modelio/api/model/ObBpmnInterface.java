/*
 * Java-side handle for a BPMN interface holding two multi-valued links, operations and participant
 * references, plus one single-valued implementation reference to a general class. Every accessor
 * forwards the session id, getMetaclassId() and the _hid/_lid pair to a private native method. The
 * multi-valued links share one pattern: add and remove reject null, and count and list come in
 * plain and filtered forms. The filtered forms first resolve a Java class to a metaclass id
 * through ObMetaclassCache. The single-reference setter accepts null and encodes it as an all-zero
 * identity.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnInterface;
import com.garvato.modelio.api.model.bpmn.IBpmnOperation;
import com.garvato.modelio.api.model.bpmn.IBpmnParticipant;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("BpmnInterface")
public class ObBpmnInterface extends ObBpmnRootElement implements IBpmnInterface {
	private static final long serialVersionUID = 1L;
	/**
	 * Sent as classid by every native call here, through getMetaclassId().
	 */
	static final int _MetaclassId = 227;
	
	@Override
	public String getMetaclassName() {
		return "BpmnInterface";
		}
	
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
		}
	
	/**
	 * Package-private constructor, so instances are made only within this package.
	 */
	ObBpmnInterface(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
		}
	
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		// Double dispatch to the visitor method for this metaclass; returns that method's result.
		return visitor.visitBpmnInterface(this);
		}
	
	@Override
	public void addOperation(IBpmnOperation element) {
		// Fails fast on null. Otherwise the operation is named to native code by its metaclass id,
		// hid and lid.
		if(element==null) throw new NullPointerException("addOperation: The 'element' parameter cannot be null.");
		_addOperation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	private native void _addOperation(int sessionId, int classid, long hid, long lid, int elementclassid, long elementhid, long elementlid);
	
	@Override
	public int cardOperation() {
		return _cardOperation(_sessionId, getMetaclassId(), _hid, _lid);
		}
	private native int _cardOperation(int sessionId, int classid, long hid, long lid);
	
	@Override
	public int cardOperation(Class<? extends IBpmnOperation> filterClass) {
		int filterClassId;
		try {
			// Lookup failures of any type are wrapped in IllegalArgumentException, with the cause
			// kept.
			filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
			}
		catch(Exception e) {
			throw new IllegalArgumentException(e);
			}
		return _cardFilteredOperation(_sessionId, getMetaclassId(), _hid, _lid, filterClassId);
		}
	private native int _cardFilteredOperation(int sessionId, int classid, long hid, long lid, int filterClassId);

	@Override
	public ObList<IBpmnOperation> getOperation() {
		IBpmnOperation[] tab = _getOperation(_sessionId, getMetaclassId(), _hid, _lid);
		// Arrays.asList wraps the native array as a fixed-size list view before ObList receives
		// it.
		return new ObList<IBpmnOperation>(Arrays.asList(tab));
		}
	private native IBpmnOperation[] _getOperation(int sessionId, int classid, long hid, long lid);

	@Override
	public <T extends IBpmnOperation> ObList<T> getOperation(Class<T> filterClass) {
		int filterClassId;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
			}
		catch(Exception e) {
			throw new IllegalArgumentException(e);
			}
		// The cast is unchecked but cannot fail at runtime, since T[] erases to IBpmnOperation[].
		// The element types rely on the native filter.
		return new ObList<T>((T[]) _getFilteredOperation(_sessionId, getMetaclassId(), _hid, _lid, filterClassId));
		}
	private native IBpmnOperation[] _getFilteredOperation(int sessionId, int classid, long hid, long lid, int filterClassId);

	@Override
	public void removeOperation(IBpmnOperation element) {
		if(element==null) throw new NullPointerException("removeOperation: The parameter 'element' cannot be null");
		_removeOperation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	private native void _removeOperation(int sessionId, int classid, long hid, long lid, int elementclassid, long elementhid, long elementlid);
	
	@Override
	public IGeneralClass getImplementationRef() {
		// Single-valued: returns one IGeneralClass from native code, not a list.
		return _getImplementationRef(_sessionId, getMetaclassId(), _hid, _lid);
		}
	private native IGeneralClass _getImplementationRef(int sessionId, int classid, long hid, long lid);
	
	@Override
	public void setImplementationRef(IGeneralClass value) {
		// Null is encoded as class id 0 with hid and lid 0 instead of being rejected, unlike
		// addOperation and addParticipantRef.
		if(value==null) _setImplementationRef(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		else _setImplementationRef(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}
	private native void _setImplementationRef(int sessionId, int classid, long hid, long lid, int valueclassid, long valuehid, long valuelid);
	
	@Override
	public void addParticipantRef(IBpmnParticipant element) {
		// Participant references repeat the operation-link pattern, with IBpmnParticipant elements
		// and their own native methods.
		if(element==null) throw new NullPointerException("addParticipantRef: The 'element' parameter cannot be null.");
		_addParticipantRef(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	private native void _addParticipantRef(int sessionId, int classid, long hid, long lid, int elementclassid, long elementhid, long elementlid);
	
	@Override
	public int cardParticipantRef() {
		return _cardParticipantRef(_sessionId, getMetaclassId(), _hid, _lid);
		}
	private native int _cardParticipantRef(int sessionId, int classid, long hid, long lid);
	
	@Override
	public int cardParticipantRef(Class<? extends IBpmnParticipant> filterClass) {
		int filterClassId;
		try {
			// Same wrapping as the other filtered lookups: any exception becomes
			// IllegalArgumentException.
			filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
			}
		catch(Exception e) {
			throw new IllegalArgumentException(e);
			}
		return _cardFilteredParticipantRef(_sessionId, getMetaclassId(), _hid, _lid, filterClassId);
		}
	private native int _cardFilteredParticipantRef(int sessionId, int classid, long hid, long lid, int filterClassId);

	@Override
	public ObList<IBpmnParticipant> getParticipantRef() {
		IBpmnParticipant[] tab = _getParticipantRef(_sessionId, getMetaclassId(), _hid, _lid);
		return new ObList<IBpmnParticipant>(Arrays.asList(tab));
		}
	private native IBpmnParticipant[] _getParticipantRef(int sessionId, int classid, long hid, long lid);

	@Override
	public <T extends IBpmnParticipant> ObList<T> getParticipantRef(Class<T> filterClass) {
		int filterClassId;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
			}
		catch(Exception e) {
			throw new IllegalArgumentException(e);
			}
		// The cast is unchecked but always succeeds, as T[] erases to IBpmnParticipant[].
		return new ObList<T>((T[]) _getFilteredParticipantRef(_sessionId, getMetaclassId(), _hid, _lid, filterClassId));
		}
	private native IBpmnParticipant[] _getFilteredParticipantRef(int sessionId, int classid, long hid, long lid, int filterClassId);

	@Override
	public void removeParticipantRef(IBpmnParticipant element) {
		if(element==null) throw new NullPointerException("removeParticipantRef: The parameter 'element' cannot be null");
		_removeParticipantRef(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	private native void _removeParticipantRef(int sessionId, int classid, long hid, long lid, int elementclassid, long elementhid, long elementlid);
	
	}
