/*
 * Base wrapper for BPMN elements, managing four multi-valued links kept in native code: outgoing
 * and incoming associations, and incoming and outgoing message flows. Each link supports add,
 * remove, count and list, plus count and list filtered by a Java interface. Every call forwards
 * the session id, runtime metaclass id and hid/lid to its own private native method. Filtered
 * calls first map the interface to a metaclass id through ObMetaclassCache and leave the filtering
 * to native code. List results arrive as arrays and are wrapped in ObList.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnBaseElement;
import com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Abstract. The session id and hid/lid fields read by every accessor are inherited, not declared
 * here.
 */
@UMLMetaclassName("BpmnBaseElement")
public abstract class ObBpmnBaseElement extends ObModelElement implements IBpmnBaseElement{

	/** Serial version UID */
	private static final long serialVersionUID = 1L;
		/**
		 * Subclasses that override getMetaclassId replace this id in every call below.
		 * ObBpmnArtifact sends 201 and ObBpmnAssociation sends 200.
		 */
		static final int _MetaclassId=101;
	
	@Override
	public String getMetaclassName() {
		return "BpmnBaseElement";
	}
	
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}
	
	/**
	 * Package-private. Passes the identity values up unchanged.
	 */
	ObBpmnBaseElement(int _sessionId, long _hid, long _lid) {
		super(_sessionId, _hid, _lid);
	}

	/**
	 * Reached only for classes that do not override accept with their own visitor overload.
	 */
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnBaseElement(this);
	}	
	
	// ///////////////////////////////////////////////
	// Relation accessors
	// ///////////////////////////////////////////////

	/**
	{@inheritDoc}
	 */
	public void addOutgoingAssoc(IBpmnAssociation value){
		// Null is rejected up front because the native call needs the argument's metaclass id and
		// identifiers. Every add and remove method below follows the same rule.
		if (value == null) 
		{
			throw new NullPointerException("addOutgoingAssoc: The 'element' parameter cannot be null.");
		}

		// The association is named to native code only by its metaclass id and hid/lid.
		_addOutgoingAssoc(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
	}

	/**
	 * Native implementation of addOutgoingAssoc.
	 */
	private native void _addOutgoingAssoc(int _sessionId, int _metaclassId, long _hid, long _lid, int _targetMetaclassId, long _targetHid, long _targetLid);

	/**
	 * Count with no type filter, answered natively without building a list.
	 */
	public int cardOutgoingAssoc() {
		return _cardOutgoingAssoc(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/**
	 * Native implementation of cardOutgoingAssoc.
	 */
	private native int _cardOutgoingAssoc(int _sessionId, int _metaclassId, long _hid, long _lid);

	/**
	 * Counts only the associations matching rClass. The class is turned into a metaclass id here,
	 * and the native side applies the filter.
	 */
	public int cardOutgoingAssoc(Class<? extends IBpmnAssociation> rClass) {
		// Initialised only so the variable is definitely assigned. On a lookup failure the catch
		// throws, so 0 is never sent.
		int rMetaclassId = 0;
		try{
			rMetaclassId = ObMetaclassCache.getMetaclassId(rClass);
		}
		catch (Exception exception){
			// Any exception from the lookup, checked or not, is rethrown as
			// IllegalArgumentException with the original as its cause. Callers therefore see one
			// exception type for an unusable class.
			throw new IllegalArgumentException(exception);
		}

		return _cardFilteredOutgoingAssoc(_sessionId, getMetaclassId(), _hid, _lid, rMetaclassId);
	}

	/**
	 * Native implementation of cardFilteredOutgoingAssoc.
	 */
	private native int _cardFilteredOutgoingAssoc(int _sessionId, int _metaclassId, long _hid, long _lid, int _filterMetaclassId);

	/**
	* {@inheritDoc}
	 */
	public ObList<IBpmnAssociation> getOutgoingAssoc() {
		// The native array goes through Arrays.asList before ObList is built. The filtered variant
		// instead hands ObList the array directly.
		return new ObList<IBpmnAssociation>(Arrays.asList(_getOutgoingAssoc(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	
	/**
	 * Collection native implementation of getOutgoingAssoc.
	 */
	private native IBpmnAssociation[] _getOutgoingAssoc(int _sessionId, int _metaclassId, long _hid, long _lid);
	
	/**
	 {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public <T extends IBpmnAssociation> ObList<T> getOutgoingAssoc(Class<T> rClass) {
		// Same metaclass lookup and exception wrapping as cardOutgoingAssoc(Class).
		int rMetaclassId = 0;
		try{
			rMetaclassId = ObMetaclassCache.getMetaclassId(rClass);
		}
		catch (Exception exception){
			throw new IllegalArgumentException(exception);
		}

		// The cast to T[] cannot be checked at run time because T is erased, which is why the
		// warning is suppressed. The array is whatever native code returns for the filter id.
		return new ObList<T>((T[]) _getFilteredOutgoingAssoc(_sessionId, getMetaclassId(), _hid, _lid, rMetaclassId));
	}
	
	/**
	 * Filtered Collection native implementation of getOutgoingAssoc.
	 */
	private native IBpmnAssociation[] _getFilteredOutgoingAssoc(int _sessionId, int _metaclassId, long _hid, long _lid, int _filterMetaclassId);

	/**
	{@inheritDoc}
	 */
	public void removeOutgoingAssoc(IBpmnAssociation value){
		// Null cannot be sent, because removal identifies the association by metaclass id and
		// hid/lid, as the add does.
		if(value == null){
			throw new NullPointerException("removeOutgoingAssoc: The parameter 'element' cannot be null");
		}

		_removeOutgoingAssoc(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
	}

	/**
	 * Native implementation of removeOutgoingAssoc.
	 */
	private native void _removeOutgoingAssoc(int _sessionId, int _metaclassId, long _hid, long _lid, int _targetMetaclassId, long _targetHid, long _targetLid);

	/**
	{@inheritDoc}
	 */
	public void addIncomingAssoc(IBpmnAssociation value){
		// Incoming associations repeat the outgoing pattern but call separate native methods, so
		// each direction has its own add, count, list and remove.
		if (value == null) 
		{
			throw new NullPointerException("addIncomingAssoc: The 'element' parameter cannot be null.");
		}

		_addIncomingAssoc(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
	}

	/**
	 * Native implementation of addIncomingAssoc.
	 */
	private native void _addIncomingAssoc(int _sessionId, int _metaclassId, long _hid, long _lid, int _targetMetaclassId, long _targetHid, long _targetLid);

	/**
	 * Unfiltered count of incoming associations, computed natively.
	 */
	public int cardIncomingAssoc() {
		return _cardIncomingAssoc(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/**
	 * Native implementation of cardIncomingAssoc.
	 */
	private native int _cardIncomingAssoc(int _sessionId, int _metaclassId, long _hid, long _lid);

	/**
	 * Any lookup failure ends as IllegalArgumentException before the native count runs.
	 */
	public int cardIncomingAssoc(Class<? extends IBpmnAssociation> rClass) {
		int rMetaclassId = 0;
		try{
			rMetaclassId = ObMetaclassCache.getMetaclassId(rClass);
		}
		catch (Exception exception){
			throw new IllegalArgumentException(exception);
		}

		return _cardFilteredIncomingAssoc(_sessionId, getMetaclassId(), _hid, _lid, rMetaclassId);
	}

	/**
	 * Native implementation of cardFilteredIncomingAssoc.
	 */
	private native int _cardFilteredIncomingAssoc(int _sessionId, int _metaclassId, long _hid, long _lid, int _filterMetaclassId);

	/**
	* {@inheritDoc}
	 */
	public ObList<IBpmnAssociation> getIncomingAssoc() {
		// Wraps the native array of incoming associations as getOutgoingAssoc does.
		return new ObList<IBpmnAssociation>(Arrays.asList(_getIncomingAssoc(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	
	/**
	 * Collection native implementation of getIncomingAssoc.
	 */
	private native IBpmnAssociation[] _getIncomingAssoc(int _sessionId, int _metaclassId, long _hid, long _lid);
	
	/**
	 {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public <T extends IBpmnAssociation> ObList<T> getIncomingAssoc(Class<T> rClass) {
		int rMetaclassId = 0;
		try{
			rMetaclassId = ObMetaclassCache.getMetaclassId(rClass);
		}
		catch (Exception exception){
			throw new IllegalArgumentException(exception);
		}

		// Unchecked generic array cast, for the same reason as in getOutgoingAssoc(Class).
		return new ObList<T>((T[]) _getFilteredIncomingAssoc(_sessionId, getMetaclassId(), _hid, _lid, rMetaclassId));
	}
	
	/**
	 * Filtered Collection native implementation of getIncomingAssoc.
	 */
	private native IBpmnAssociation[] _getFilteredIncomingAssoc(int _sessionId, int _metaclassId, long _hid, long _lid, int _filterMetaclassId);

	/**
	{@inheritDoc}
	 */
	public void removeIncomingAssoc(IBpmnAssociation value){
		// Refused before value.getMetaclassId() would throw without a message.
		if(value == null){
			throw new NullPointerException("removeIncomingAssoc: The parameter 'element' cannot be null");
		}

		_removeIncomingAssoc(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
	}

	/**
	 * Native implementation of removeIncomingAssoc.
	 */
	private native void _removeIncomingAssoc(int _sessionId, int _metaclassId, long _hid, long _lid, int _targetMetaclassId, long _targetHid, long _targetLid);

	/**
	{@inheritDoc}
	 */
	public void addIncomingFlow(IBpmnMessageFlow value){
		// Message-flow links start here. They take IBpmnMessageFlow instead of IBpmnAssociation
		// but are forwarded the same way.
		if (value == null) 
		{
			throw new NullPointerException("addIncomingFlow: The 'element' parameter cannot be null.");
		}

		_addIncomingFlow(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
	}

	/**
	 * Native implementation of addIncomingFlow.
	 */
	private native void _addIncomingFlow(int _sessionId, int _metaclassId, long _hid, long _lid, int _targetMetaclassId, long _targetHid, long _targetLid);

	public int cardIncomingFlow() {
		return _cardIncomingFlow(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/**
	 * Native implementation of cardIncomingFlow.
	 */
	private native int _cardIncomingFlow(int _sessionId, int _metaclassId, long _hid, long _lid);

	/**
	 * The wildcard bound restricts rClass to message-flow types at compile time. The cache lookup
	 * can still fail at run time, which is reported as IllegalArgumentException.
	 */
	public int cardIncomingFlow(Class<? extends IBpmnMessageFlow> rClass) {
		int rMetaclassId = 0;
		try{
			rMetaclassId = ObMetaclassCache.getMetaclassId(rClass);
		}
		catch (Exception exception){
			throw new IllegalArgumentException(exception);
		}

		return _cardFilteredIncomingFlow(_sessionId, getMetaclassId(), _hid, _lid, rMetaclassId);
	}

	/**
	 * Native implementation of cardFilteredIncomingFlow.
	 */
	private native int _cardFilteredIncomingFlow(int _sessionId, int _metaclassId, long _hid, long _lid, int _filterMetaclassId);

	/**
	* {@inheritDoc}
	 */
	public ObList<IBpmnMessageFlow> getIncomingFlow() {
		// Incoming message flows are wrapped through Arrays.asList, like the association lists.
		return new ObList<IBpmnMessageFlow>(Arrays.asList(_getIncomingFlow(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	
	/**
	 * Collection native implementation of getIncomingFlow.
	 */
	private native IBpmnMessageFlow[] _getIncomingFlow(int _sessionId, int _metaclassId, long _hid, long _lid);
	
	/**
	 {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public <T extends IBpmnMessageFlow> ObList<T> getIncomingFlow(Class<T> rClass) {
		int rMetaclassId = 0;
		try{
			rMetaclassId = ObMetaclassCache.getMetaclassId(rClass);
		}
		catch (Exception exception){
			throw new IllegalArgumentException(exception);
		}

		// The filter id computed above is the only difference between this native call and the
		// unfiltered one.
		return new ObList<T>((T[]) _getFilteredIncomingFlow(_sessionId, getMetaclassId(), _hid, _lid, rMetaclassId));
	}
	
	/**
	 * Filtered Collection native implementation of getIncomingFlow.
	 */
	private native IBpmnMessageFlow[] _getFilteredIncomingFlow(int _sessionId, int _metaclassId, long _hid, long _lid, int _filterMetaclassId);

	/**
	{@inheritDoc}
	 */
	public void removeIncomingFlow(IBpmnMessageFlow value){
		if(value == null){
			throw new NullPointerException("removeIncomingFlow: The parameter 'element' cannot be null");
		}

		_removeIncomingFlow(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
	}

	/**
	 * Native implementation of removeIncomingFlow.
	 */
	private native void _removeIncomingFlow(int _sessionId, int _metaclassId, long _hid, long _lid, int _targetMetaclassId, long _targetHid, long _targetLid);

	/**
	{@inheritDoc}
	 */
	public void addOutgoingFlow(IBpmnMessageFlow value){
		// Outgoing message flows complete the four links and follow the same null rule as the
		// other add methods.
		if (value == null) 
		{
			throw new NullPointerException("addOutgoingFlow: The 'element' parameter cannot be null.");
		}

		_addOutgoingFlow(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
	}

	/**
	 * Native implementation of addOutgoingFlow.
	 */
	private native void _addOutgoingFlow(int _sessionId, int _metaclassId, long _hid, long _lid, int _targetMetaclassId, long _targetHid, long _targetLid);

	/**
	 * Count with no type filter.
	 */
	public int cardOutgoingFlow() {
		return _cardOutgoingFlow(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/**
	 * Native implementation of cardOutgoingFlow.
	 */
	private native int _cardOutgoingFlow(int _sessionId, int _metaclassId, long _hid, long _lid);

	public int cardOutgoingFlow(Class<? extends IBpmnMessageFlow> rClass) {
		int rMetaclassId = 0;
		try{
			rMetaclassId = ObMetaclassCache.getMetaclassId(rClass);
		}
		catch (Exception exception){
			throw new IllegalArgumentException(exception);
		}

		return _cardFilteredOutgoingFlow(_sessionId, getMetaclassId(), _hid, _lid, rMetaclassId);
	}

	/**
	 * Native implementation of cardFilteredOutgoingFlow.
	 */
	private native int _cardFilteredOutgoingFlow(int _sessionId, int _metaclassId, long _hid, long _lid, int _filterMetaclassId);

	/**
	* {@inheritDoc}
	 */
	public ObList<IBpmnMessageFlow> getOutgoingFlow() {
		// The native array is wrapped as an ObList of message flows.
		return new ObList<IBpmnMessageFlow>(Arrays.asList(_getOutgoingFlow(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	
	/**
	 * Collection native implementation of getOutgoingFlow.
	 */
	private native IBpmnMessageFlow[] _getOutgoingFlow(int _sessionId, int _metaclassId, long _hid, long _lid);
	
	/**
	 {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public <T extends IBpmnMessageFlow> ObList<T> getOutgoingFlow(Class<T> rClass) {
		int rMetaclassId = 0;
		try{
			rMetaclassId = ObMetaclassCache.getMetaclassId(rClass);
		}
		catch (Exception exception){
			throw new IllegalArgumentException(exception);
		}

		// Cast without a run-time check, so the element types are those native code returned for
		// the filter id.
		return new ObList<T>((T[]) _getFilteredOutgoingFlow(_sessionId, getMetaclassId(), _hid, _lid, rMetaclassId));
	}
	
	/**
	 * Filtered Collection native implementation of getOutgoingFlow.
	 */
	private native IBpmnMessageFlow[] _getFilteredOutgoingFlow(int _sessionId, int _metaclassId, long _hid, long _lid, int _filterMetaclassId);

	/**
	{@inheritDoc}
	 */
	public void removeOutgoingFlow(IBpmnMessageFlow value){
		if(value == null){
			throw new NullPointerException("removeOutgoingFlow: The parameter 'element' cannot be null");
		}

		// Sends the same metaclass id and hid/lid triple that addOutgoingFlow sends for the same
		// flow.
		_removeOutgoingFlow(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
	}

	/**
	 * Native implementation of removeOutgoingFlow.
	 */
	private native void _removeOutgoingFlow(int _sessionId, int _metaclassId, long _hid, long _lid, int _targetMetaclassId, long _targetHid, long _targetLid);
}
