package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnItemDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnMessage;
import com.garvato.modelio.api.model.bpmn.IBpmnMessageEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow;
import com.garvato.modelio.api.model.bpmn.IBpmnOperation;
import com.garvato.modelio.api.model.bpmn.IBpmnReceiveTask;
import com.garvato.modelio.api.model.bpmn.IBpmnSendTask;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Implementation of {@link com.garvato.modelio.api.model.bpmn.IBpmnMessage
 * IBpmnMessage}.
 */
@UMLMetaclassName("BpmnMessage")
public class ObBpmnMessage extends ObBpmnRootElement implements
		IBpmnMessage {
	/**
	 * Declared explicitly so the serialization id does not shift with unrelated edits to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This value is returned by getMetaclassId() and is therefore passed as the metaclassId
	 * argument of every native call in this class.
	 */
	final static int _MetaclassId = 165;

	/**
	 * Returns the same string as the UMLMetaclassName annotation on the class; keep the two
	 * literals equal.
	 */
	public String getMetaclassName() {
		return "BpmnMessage";
	}

	public int getMetaclassId() {
		return _MetaclassId;
	}

	/**
	 * Only modelio native code can build a context.
	 */
	ObBpmnMessage(int sessionId, long hid, long lid) {
		// The constructor is package-private, so instances can only be created from this package.
		// The session id and the hid/lid pair are handed unchanged to the superclass.
		super(sessionId, hid, lid);
	}

	@Override
	public Object accept (IMetamodelVisitor v) {
		// Double dispatch: the visitor's BpmnMessage-specific method is chosen, and its return
		// value is passed back unchanged.
		return v.visitBpmnMessage(this);
	}

	public IBpmnItemDefinition getItemRef() {
		// Read from native code on every call; nothing is cached on the Java side.
		return _getItemRef(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native IBpmnItemDefinition _getItemRef(int sessionId,
			int metaclassId, long hid, long lid);

	public void setItemRef(IBpmnItemDefinition ibid) {

		if (ibid == null) {
			// Null is accepted here, unlike in the add and remove methods. It is sent as a zero
			// metaclass id and zero hid and lid in place of a target identity.
			_setItemRef(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);

		} else {
			// The referenced definition is identified to native code only by its own metaclass id,
			// hid and lid.
			_setItemRef(_sessionId, getMetaclassId(), _hid, _lid,
					ibid.getMetaclassId(), ibid.getHid(), ibid.getLid());
		}
	}

	private native void _setItemRef(int sessionId, int metaclassId, long hid,
			long lid, int arg0MetaClassID, long arg0hid, long arg0lid);

	/**
	 * Adds an association 'sender' between
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnSendTask IBpmnSendTask}
	 * and this element.
	 * 
	 * @param element A non null element.
	 * @throws NullPointerException When 'element' is null.
	 */
	public void addSender(IBpmnSendTask element) {

		if (element == null) {
			// This check runs before the native call. A null element therefore fails with a
			// message naming this method, rather than with a bare NullPointerException from
			// element.getMetaclassId().
			throw new NullPointerException(
					"addSender: The 'element' parameter cannot be null.");
		}

		// The target crosses to native code only as its metaclass id, hid and lid, never as the
		// Java object. Nothing here checks for an existing link, so adding the same element twice
		// is left to the native call.
		_addSender(_sessionId, getMetaclassId(), _hid, _lid,
				element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _addSender(int sessionId, int metaclassId, long hid,
			long lid, int metaclassIDParam, long hidParam, long lidParam);

	/**
	 * Returns the number of
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnSendTask
	 * IBpmnSendTask} linked to this element.
	 * 
	 * @return The number of
	 *         {@link com.garvato.modelio.api.model.bpmn.IBpmnSendTask
	 *         IBpmnSendTask}.
	 */
	public int cardSender() {
		// Asks native code for the count directly instead of fetching the array and measuring it.
		return _cardSender(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native int _cardSender(int sessionId, int metaclassId, long hid,
			long lid);

	/**
	 * Returns the number of {@link T} instances linked to this element.
	 * 
	 * @param <T> A subtype of
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnSendTask
	 *        IBpmnSendTask}.
	 * @param metaClass The required
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnSendTask
	 *        IBpmnSendTask} metaclass.
	 * @return The number of {@link T} instances.
	 */
	public int cardSender(Class<? extends IBpmnSendTask> metaClass) {

		int metaClassId;
		try {
			// Any failure to resolve the class, checked or unchecked, is rethrown as
			// IllegalArgumentException with the original as its cause. Callers of the filtered
			// count and list methods therefore see only that one exception type from this step.
			metaClassId = com.garvato.modelio.api.model.ObMetaclassCache
					.getMetaclassId(metaClass);

		} catch (Exception e) {
			throw new java.lang.IllegalArgumentException(e); // Should never
																// append
		}
		// Two metaclass ids reach native code here. The first is this element's own id, which
		// locates it together with _hid and _lid. The second is the filter id resolved from
		// metaClass. The native parameter names differ only in the case of one letter, so keep the
		// argument order exactly as written.
		return _cardFilteredSender(_sessionId, getMetaclassId(), _hid, _lid,
				metaClassId);
	}

	private native int _cardFilteredSender(int sessionId, int metaclassId,
			long hid, long lid, int metaClassId);

	/**
	 * Returns the list of
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnSendTask
	 * IBpmnSendTask} linked to this element.
	 * 
	 * @return The list of
	 *         {@link com.garvato.modelio.api.model.bpmn.IBpmnSendTask
	 *         IBpmnSendTask}.
	 */
	public ObList<IBpmnSendTask> getSender() {
		// The native array is wrapped by Arrays.asList before ObList is built. The raw ObList
		// makes the return an unchecked conversion to ObList<IBpmnSendTask>.
		return new ObList(Arrays.asList(_getSender(_sessionId, getMetaclassId(), _hid, _lid)));
	}

	private native IBpmnSendTask[] _getSender(int sessionId,
			int metaclassId, long hid, long lid);

	/**
	 * Returns the list of {@link T} linked to this element.
	 * 
	 * @param T A subtype of
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnSendTask
	 *        IBpmnSendTask}.
	 * @param metaClass The required
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnSendTask
	 *        IBpmnSendTask} metaclass.
	 * @return The list of {@link T} instances.
	 */
	public <T extends IBpmnSendTask> ObList<T> getSender(
			Class<T> metaClass) {

		int metaClassId;
		try {
			metaClassId = com.garvato.modelio.api.model.ObMetaclassCache
					.getMetaclassId(metaClass);

		} catch (java.lang.Exception e) {
			throw new java.lang.IllegalArgumentException(e); // Should never
																// append
		}
		// The cast is unchecked because of erasure, and nothing here verifies that the returned
		// elements are instances of T. A mismatch would only surface as a ClassCastException where
		// an element is read as T. The array is handed to ObList directly, not through
		// Arrays.asList as in the unfiltered getter.
		return (ObList<T>) new ObList(_getFilteredSender(
				_sessionId, getMetaclassId(), _hid, _lid, metaClassId));
	}

	private native IBpmnSendTask[] _getFilteredSender(
			int sessionId, int metaclassId, long hid, long lid, int metaClassId);

	/**
	 * Removes the association 'sender' between
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnSendTask
	 * IBpmnSendTask} and this element.
	 * 
	 * @param element A non null element.
	 * @throws NullPointerException When 'element' is null.
	 */
	public void removeSender(IBpmnSendTask element) {

		if (element == null) {
			throw new NullPointerException(
					"removeSender: The parameter 'element' cannot be null");
		}

		// This uses the same identity triple as addSender. The element must be non-null, but
		// nothing here checks that it is currently linked before asking native code to remove it.
		_removeSender(_sessionId, getMetaclassId(), _hid, _lid,
				element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _removeSender(int sessionId, int metaclassId,
			long hid, long lid, int metaClassID, long hid2, long lid2);

	// Receiver role

	/**
	 * Adds an association 'receiver' between
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnReceiveTask
	 * IBpmnReceiveTask} and this element.
	 * 
	 * @param element A non null element.
	 * @throws NullPointerException When 'element' is null.
	 */
	public void addReceiver(IBpmnReceiveTask element) {

		if (element == null) {
			throw new NullPointerException(
					"addReceiver: The 'element' parameter cannot be null.");
		}

		// Same null rule and identity triple as addSender, applied to the receiver role.
		_addReceiver(_sessionId, getMetaclassId(), _hid, _lid,
				element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _addReceiver(int sessionId, int metaclassId,
			long hid, long lid, int metaclassIDParam, long hidParam,
			long lidParam);

	/**
	 * Returns the number of
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnReceiveTask
	 * IBpmnReceiveTask} linked to this element.
	 * 
	 * @return The number of
	 *         {@link com.garvato.modelio.api.model.bpmn.IBpmnReceiveTask
	 *         IBpmnReceiveTask}.
	 */
	public int cardReceiver() {
		return _cardReceiver(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native int _cardReceiver(int sessionId, int metaclassId,
			long hid, long lid);

	/**
	 * Returns the number of {@link T} instances linked to this element.
	 * 
	 * @param <T> A subtype of
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnReceiveTask
	 *        IBpmnReceiveTask}.
	 * @param metaClass The required
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnReceiveTask
	 *        IBpmnReceiveTask} metaclass.
	 * @return The number of {@link T} instances.
	 */
	public int cardReceiver(Class<? extends IBpmnReceiveTask> metaClass) {

		int metaClassId;
		try {
			metaClassId = com.garvato.modelio.api.model.ObMetaclassCache
					.getMetaclassId(metaClass);

		} catch (Exception e) {
			throw new java.lang.IllegalArgumentException(e); // Should never
																// append
		}
		return _cardFilteredReceiver(_sessionId, getMetaclassId(), _hid,
				_lid, metaClassId);
	}

	private native int _cardFilteredReceiver(int sessionId, int metaclassId,
			long hid, long lid, int metaClassId);

	/**
	 * Returns the list of
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnReceiveTask
	 * IBpmnReceiveTask} linked to this element.
	 * 
	 * @return The list of
	 *         {@link com.garvato.modelio.api.model.bpmn.IBpmnReceiveTask
	 *         IBpmnReceiveTask}.
	 */
	public ObList<IBpmnReceiveTask> getReceiver() {
		// Same wrapping as getSender(): the native array goes through Arrays.asList into a raw
		// ObList.
		return new ObList(Arrays.asList(_getReceiver(
				_sessionId, getMetaclassId(), _hid, _lid)));
	}

	private native IBpmnReceiveTask[] _getReceiver(int sessionId,
			int metaclassId, long hid, long lid);

	/**
	 * Returns the list of {@link T} linked to this element.
	 * 
	 * @param T A subtype of
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnReceiveTask
	 *        IBpmnReceiveTask}.
	 * @param metaClass The required
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnReceiveTask
	 *        IBpmnReceiveTask} metaclass.
	 * @return The list of {@link T} instances.
	 */
	public <T extends IBpmnReceiveTask> ObList<T> getReceiver(
			Class<T> metaClass) {

		int metaClassId;
		try {
			metaClassId = com.garvato.modelio.api.model.ObMetaclassCache
					.getMetaclassId(metaClass);

		} catch (java.lang.Exception e) {
			throw new java.lang.IllegalArgumentException(e); // Should never
																// append
		}
		// Unchecked cast as in getSender(Class): element types are not verified here.
		return (ObList<T>) new ObList(_getFilteredReceiver(
				_sessionId, getMetaclassId(), _hid, _lid, metaClassId));
	}

	private native IBpmnReceiveTask[] _getFilteredReceiver(
			int sessionId, int metaclassId, long hid, long lid, int metaClassId);

	/**
	 * Removes the association 'receiver' between
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnReceiveTask
	 * IBpmnReceiveTask} and this element.
	 * 
	 * @param element A non null element.
	 * @throws NullPointerException When 'element' is null.
	 */
	public void removeReceiver(IBpmnReceiveTask element) {

		if (element == null) {
			throw new NullPointerException(
					"removeReceiver: The parameter 'element' cannot be null");
		}

		// The element is not checked for an existing receiver link before the native removal.
		_removeReceiver(_sessionId, getMetaclassId(), _hid, _lid,
				element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _removeReceiver(int sessionId, int metaclassId,
			long hid, long lid, int metaClassID, long hid2, long lid2);

	// EventDefinition role

	/**
	 * Adds an association 'eventDefinition' between
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageEventDefinition
	 * IBpmnMessageEventDefinition} and this element.
	 * 
	 * @param element A non null element.
	 * @throws NullPointerException When 'element' is null.
	 */
	public void addEventDefinition(IBpmnMessageEventDefinition element) {

		if (element == null) {
			throw new NullPointerException(
					"addEventDefinition: The 'element' parameter cannot be null.");
		}

		// Same null rule and identity triple as addSender, applied to the eventDefinition role.
		_addEventDefinition(_sessionId, getMetaclassId(), _hid, _lid,
				element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _addEventDefinition(int sessionId, int metaclassId,
			long hid, long lid, int metaclassIDParam, long hidParam,
			long lidParam);

	/**
	 * Returns the number of
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageEventDefinition
	 * IBpmnMessageEventDefinition} linked to this element.
	 * 
	 * @return The number of
	 *         {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageEventDefinition
	 *         IBpmnMessageEventDefinition}.
	 */
	public int cardEventDefinition() {
		return _cardEventDefinition(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native int _cardEventDefinition(int sessionId, int metaclassId,
			long hid, long lid);

	/**
	 * Returns the number of {@link T} instances linked to this element.
	 * 
	 * @param <T> A subtype of
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageEventDefinition
	 *        IBpmnMessageEventDefinition}.
	 * @param metaClass The required
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageEventDefinition
	 *        IBpmnMessageEventDefinition} metaclass.
	 * @return The number of {@link T} instances.
	 */
	public int cardEventDefinition(
			Class<? extends IBpmnMessageEventDefinition> metaClass) {

		int metaClassId;
		try {
			metaClassId = com.garvato.modelio.api.model.ObMetaclassCache
					.getMetaclassId(metaClass);

		} catch (Exception e) {
			throw new java.lang.IllegalArgumentException(e); // Should never
																// append
		}
		// This element's metaclass id comes first and the filter id last, as in the other filtered
		// counts.
		return _cardFilteredEventDefinition(_sessionId, getMetaclassId(),
				_hid, _lid, metaClassId);
	}

	private native int _cardFilteredEventDefinition(int sessionId, int metaclassId,
			long hid, long lid, int metaClassId);

	/**
	 * Returns the list of
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageEventDefinition
	 * IBpmnMessageEventDefinition} linked to this element.
	 * 
	 * @return The list of
	 *         {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageEventDefinition
	 *         IBpmnMessageEventDefinition}.
	 */
	public ObList<IBpmnMessageEventDefinition> getEventDefinition() {
		return new ObList(Arrays.asList(_getEventDefinition(
				_sessionId, getMetaclassId(), _hid, _lid)));
	}

	private native IBpmnMessageEventDefinition[] _getEventDefinition(
			int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Returns the list of {@link T} linked to this element.
	 * 
	 * @param T A subtype of
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageEventDefinition
	 *        IBpmnMessageEventDefinition}.
	 * @param metaClass The required
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageEventDefinition
	 *        IBpmnMessageEventDefinition} metaclass.
	 * @return The list of {@link T} instances.
	 */
	public <T extends IBpmnMessageEventDefinition> ObList<T> getEventDefinition(
			Class<T> metaClass) {

		int metaClassId;
		try {
			metaClassId = com.garvato.modelio.api.model.ObMetaclassCache
					.getMetaclassId(metaClass);

		} catch (java.lang.Exception e) {
			throw new java.lang.IllegalArgumentException(e); // Should never
																// append
		}
		return (ObList<T>) new ObList(_getFilteredEventDefinition(
				_sessionId, getMetaclassId(), _hid, _lid, metaClassId));
	}

	private native IBpmnMessageEventDefinition[] _getFilteredEventDefinition(
			int sessionId, int metaclassId, long hid, long lid, int metaClassId);

	/**
	 * Removes the association 'eventDefinition' between
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageEventDefinition
	 * IBpmnMessageEventDefinition} and this element.
	 * 
	 * @param element A non null element.
	 * @throws NullPointerException When 'element' is null.
	 */
	public void removeEventDefinition(IBpmnMessageEventDefinition element) {

		if (element == null) {
			throw new NullPointerException(
					"removeEventDefinition: The parameter 'element' cannot be null");
		}

		_removeEventDefinition(_sessionId, getMetaclassId(), _hid, _lid,
				element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _removeEventDefinition(int sessionId, int metaclassId,
			long hid, long lid, int metaClassID, long hid2, long lid2);

	// MessageFlow role

	/**
	 * Adds an association 'messageFlow' between
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow
	 * IBpmnMessageFlow} and this element.
	 * 
	 * @param element A non null element.
	 * @throws NullPointerException When 'element' is null.
	 */
	public void addMessageFlow(IBpmnMessageFlow element) {

		if (element == null) {
			throw new NullPointerException(
					"addMessageFlow: The 'element' parameter cannot be null.");
		}

		// Same null rule and identity triple as addSender, applied to the messageFlow role.
		_addMessageFlow(_sessionId, getMetaclassId(), _hid, _lid,
				element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _addMessageFlow(int sessionId, int metaclassId,
			long hid, long lid, int metaclassIDParam, long hidParam,
			long lidParam);

	/**
	 * Returns the number of
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow
	 * IBpmnMessageFlow} linked to this element.
	 * 
	 * @return The number of
	 *         {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow
	 *         IBpmnMessageFlow}.
	 */
	public int cardMessageFlow() {
		return _cardMessageFlow(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native int _cardMessageFlow(int sessionId, int metaclassId,
			long hid, long lid);

	/**
	 * Returns the number of {@link T} instances linked to this element.
	 * 
	 * @param <T> A subtype of
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow
	 *        IBpmnMessageFlow}.
	 * @param metaClass The required
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow
	 *        IBpmnMessageFlow} metaclass.
	 * @return The number of {@link T} instances.
	 */
	public int cardMessageFlow(Class<? extends IBpmnMessageFlow> metaClass) {

		int metaClassId;
		try {
			metaClassId = com.garvato.modelio.api.model.ObMetaclassCache
					.getMetaclassId(metaClass);

		} catch (Exception e) {
			throw new java.lang.IllegalArgumentException(e); // Should never
																// append
		}
		return _cardFilteredMessageFlow(_sessionId, getMetaclassId(), _hid,
				_lid, metaClassId);
	}

	private native int _cardFilteredMessageFlow(int sessionId, int metaclassId,
			long hid, long lid, int metaClassId);

	/**
	 * Returns the list of
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow
	 * IBpmnMessageFlow} linked to this element.
	 * 
	 * @return The list of
	 *         {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow
	 *         IBpmnMessageFlow}.
	 */
	public ObList<IBpmnMessageFlow> getMessageFlow() {
		// The list is rebuilt from a fresh native array on each call, so repeated calls return
		// distinct ObList instances.
		return new ObList(Arrays.asList(_getMessageFlow(_sessionId,
				getMetaclassId(), _hid, _lid)));
	}

	private native IBpmnMessageFlow[] _getMessageFlow(int sessionId,
			int metaclassId, long hid, long lid);

	/**
	 * Returns the list of {@link T} linked to this element.
	 * 
	 * @param T A subtype of
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow
	 *        IBpmnMessageFlow}.
	 * @param metaClass The required
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow
	 *        IBpmnMessageFlow} metaclass.
	 * @return The list of {@link T} instances.
	 */
	public <T extends IBpmnMessageFlow> ObList<T> getMessageFlow(
			Class<T> metaClass) {

		int metaClassId;
		try {
			metaClassId = com.garvato.modelio.api.model.ObMetaclassCache
					.getMetaclassId(metaClass);

		} catch (java.lang.Exception e) {
			throw new java.lang.IllegalArgumentException(e); // Should never
																// append
		}
		// The result is only as narrow as the native filter for metaClassId; the cast adds no
		// check.
		return (ObList<T>) new ObList(_getFilteredMessageFlow(
				_sessionId, getMetaclassId(), _hid, _lid, metaClassId));
	}

	private native IBpmnMessageFlow[] _getFilteredMessageFlow(
			int sessionId, int metaclassId, long hid, long lid, int metaClassId);

	/**
	 * Removes the association 'messageFlow' between
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow
	 * IBpmnMessageFlow} and this element.
	 * 
	 * @param element A non null element.
	 * @throws NullPointerException When 'element' is null.
	 */
	public void removeMessageFlow(IBpmnMessageFlow element) {

		if (element == null) {
			throw new NullPointerException(
					"removeMessageFlow: The parameter 'element' cannot be null");
		}

		_removeMessageFlow(_sessionId, getMetaclassId(), _hid, _lid,
				element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _removeMessageFlow(int sessionId, int metaclassId,
			long hid, long lid, int metaClassID, long hid2, long lid2);

	// InputMessage role

	/**
	 * Adds an association 'inputMessage' between
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnOperation
	 * IBpmnOperation} and this element.
	 * 
	 * @param element A non null element.
	 * @throws NullPointerException When 'element' is null.
	 */
	public void addInputMessage(IBpmnOperation element) {

		if (element == null) {
			throw new NullPointerException(
					"addInputMessage: The 'element' parameter cannot be null.");
		}

		// inputMessage and outputMessage both link an IBpmnOperation but go through separate
		// native methods. Swapping _addInputMessage and _addOutputMessage would target the other
		// role with no compile-time error, since the signatures match.
		_addInputMessage(_sessionId, getMetaclassId(), _hid, _lid,
				element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _addInputMessage(int sessionId, int metaclassId,
			long hid, long lid, int metaclassIDParam, long hidParam,
			long lidParam);

	/**
	 * Returns the number of
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnOperation
	 * IBpmnOperation} linked to this element.
	 * 
	 * @return The number of
	 *         {@link com.garvato.modelio.api.model.bpmn.IBpmnOperation
	 *         IBpmnOperation}.
	 */
	public int cardInputMessage() {
		return _cardInputMessage(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native int _cardInputMessage(int sessionId, int metaclassId,
			long hid, long lid);

	/**
	 * Returns the number of {@link T} instances linked to this element.
	 * 
	 * @param <T> A subtype of
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnOperation
	 *        IBpmnOperation}.
	 * @param metaClass The required
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnOperation
	 *        IBpmnOperation} metaclass.
	 * @return The number of {@link T} instances.
	 */
	public int cardInputMessage(Class<? extends IBpmnOperation> metaClass) {

		int metaClassId;
		try {
			metaClassId = com.garvato.modelio.api.model.ObMetaclassCache
					.getMetaclassId(metaClass);

		} catch (Exception e) {
			throw new java.lang.IllegalArgumentException(e); // Should never
																// append
		}
		// Counts operations in the inputMessage role only; operations linked as outputMessage are
		// not included.
		return _cardFilteredInputMessage(_sessionId, getMetaclassId(), _hid,
				_lid, metaClassId);
	}

	private native int _cardFilteredInputMessage(int sessionId, int metaclassId,
			long hid, long lid, int metaClassId);

	/**
	 * Returns the list of
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnOperation
	 * IBpmnOperation} linked to this element.
	 * 
	 * @return The list of
	 *         {@link com.garvato.modelio.api.model.bpmn.IBpmnOperation
	 *         IBpmnOperation}.
	 */
	public ObList<IBpmnOperation> getInputMessage() {
		return new ObList(Arrays.asList(_getInputMessage(_sessionId, getMetaclassId(), _hid, _lid)));
	}

	private native IBpmnOperation[] _getInputMessage(int sessionId,
			int metaclassId, long hid, long lid);

	/**
	 * Returns the list of {@link T} linked to this element.
	 * 
	 * @param T A subtype of
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnOperation
	 *        IBpmnOperation}.
	 * @param metaClass The required
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnOperation
	 *        IBpmnOperation} metaclass.
	 * @return The list of {@link T} instances.
	 */
	public <T extends IBpmnOperation> ObList<T> getInputMessage(
			Class<T> metaClass) {

		int metaClassId;
		try {
			metaClassId = com.garvato.modelio.api.model.ObMetaclassCache
					.getMetaclassId(metaClass);

		} catch (java.lang.Exception e) {
			throw new java.lang.IllegalArgumentException(e); // Should never
																// append
		}
		return (ObList<T>) new ObList(_getFilteredInputMessage(
				_sessionId, getMetaclassId(), _hid, _lid, metaClassId));
	}

	private native IBpmnOperation[] _getFilteredInputMessage(
			int sessionId, int metaclassId, long hid, long lid, int metaClassId);

	/**
	 * Removes the association 'inputMessage' between
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnOperation
	 * IBpmnOperation} and this element.
	 * 
	 * @param element A non null element.
	 * @throws NullPointerException When 'element' is null.
	 */
	public void removeInputMessage(IBpmnOperation element) {

		if (element == null) {
			throw new NullPointerException(
					"removeInputMessage: The parameter 'element' cannot be null");
		}

		_removeInputMessage(_sessionId, getMetaclassId(), _hid, _lid,
				element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _removeInputMessage(int sessionId, int metaclassId,
			long hid, long lid, int metaClassID, long hid2, long lid2);

	// OutputMessage role

	/**
	 * Adds an association 'outputMessage' between
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnOperation
	 * IBpmnOperation} and this element.
	 * 
	 * @param element A non null element.
	 * @throws NullPointerException When 'element' is null.
	 */
	public void addOutputMessage(IBpmnOperation element) {

		if (element == null) {
			throw new NullPointerException(
					"addOutputMessage: The 'element' parameter cannot be null.");
		}

		// This is the outputMessage twin of addInputMessage. Same argument types, different native
		// method; keep the two roles apart when editing either one.
		_addOutputMessage(_sessionId, getMetaclassId(), _hid, _lid,
				element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _addOutputMessage(int sessionId, int metaclassId,
			long hid, long lid, int metaclassIDParam, long hidParam,
			long lidParam);

	/**
	 * Returns the number of
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnOperation
	 * IBpmnOperation} linked to this element.
	 * 
	 * @return The number of
	 *         {@link com.garvato.modelio.api.model.bpmn.IBpmnOperation
	 *         IBpmnOperation}.
	 */
	public int cardOutputMessage() {
		return _cardOutputMessage(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native int _cardOutputMessage(int sessionId, int metaclassId,
			long hid, long lid);

	/**
	 * Returns the number of {@link T} instances linked to this element.
	 * 
	 * @param <T> A subtype of
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnOperation
	 *        IBpmnOperation}.
	 * @param metaClass The required
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnOperation
	 *        IBpmnOperation} metaclass.
	 * @return The number of {@link T} instances.
	 */
	public int cardOutputMessage(
			Class<? extends IBpmnOperation> metaClass) {

		int metaClassId;
		try {
			metaClassId = com.garvato.modelio.api.model.ObMetaclassCache
					.getMetaclassId(metaClass);

		} catch (Exception e) {
			throw new java.lang.IllegalArgumentException(e); // Should never
																// append
		}
		// Counts operations in the outputMessage role only; inputMessage links go through
		// _cardFilteredInputMessage.
		return _cardFilteredOutputMessage(_sessionId, getMetaclassId(), _hid,
				_lid, metaClassId);
	}

	private native int _cardFilteredOutputMessage(int sessionId, int metaclassId,
			long hid, long lid, int metaClassId);

	/**
	 * Returns the list of
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnOperation
	 * IBpmnOperation} linked to this element.
	 * 
	 * @return The list of
	 *         {@link com.garvato.modelio.api.model.bpmn.IBpmnOperation
	 *         IBpmnOperation}.
	 */
	public ObList<IBpmnOperation> getOutputMessage() {
		return new ObList(Arrays.asList(_getOutputMessage(_sessionId, getMetaclassId(), _hid, _lid)));
	}

	private native IBpmnOperation[] _getOutputMessage(int sessionId,
			int metaclassId, long hid, long lid);

	/**
	 * Returns the list of {@link T} linked to this element.
	 * 
	 * @param T A subtype of
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnOperation
	 *        IBpmnOperation}.
	 * @param metaClass The required
	 *        {@link com.garvato.modelio.api.model.bpmn.IBpmnOperation
	 *        IBpmnOperation} metaclass.
	 * @return The list of {@link T} instances.
	 */
	public <T extends IBpmnOperation> ObList<T> getOutputMessage(
			Class<T> metaClass) {

		int metaClassId;
		try {
			metaClassId = com.garvato.modelio.api.model.ObMetaclassCache
					.getMetaclassId(metaClass);

		} catch (java.lang.Exception e) {
			throw new java.lang.IllegalArgumentException(e); // Should never
																// append
		}
		return (ObList<T>) new ObList(_getFilteredOutputMessage(
				_sessionId, getMetaclassId(), _hid, _lid, metaClassId));
	}

	private native IBpmnOperation[] _getFilteredOutputMessage(
			int sessionId, int metaclassId, long hid, long lid, int metaClassId);

	/**
	 * Removes the association 'outputMessage' between
	 * {@link com.garvato.modelio.api.model.bpmn.IBpmnOperation
	 * IBpmnOperation} and this element.
	 * 
	 * @param element A non null element.
	 * @throws NullPointerException When 'element' is null.
	 */
	public void removeOutputMessage(IBpmnOperation element) {

		if (element == null) {
			throw new NullPointerException(
					"removeOutputMessage: The parameter 'element' cannot be null");
		}

		_removeOutputMessage(_sessionId, getMetaclassId(), _hid, _lid,
				element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _removeOutputMessage(int sessionId, int metaclassId,
			long hid, long lid, int metaClassID, long hid2, long lid2);

	public IGeneralClass getType() {
		// Read from native code on each call; this is a single reference, not a list.
		return _getType(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native IGeneralClass _getType(int sessionId, int metaclassId,
			long hid, long lid);

	public void setType(IGeneralClass igc) {

		if (igc == null) {
			// Null is accepted and sent as a zero metaclass id and zero hid and lid, matching
			// setItemRef.
			_setType(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);

		} else {
			// The type is identified only by its metaclass id, hid and lid; the IGeneralClass
			// object itself does not cross to native code.
			_setType(_sessionId, getMetaclassId(), _hid, _lid,
					igc.getMetaclassId(), igc.getHid(), igc.getLid());
		}
	}

	private native void _setType(int sessionId, int metaclassId, long hid,
			long lid, int arg0MetaClassID, long arg0hid, long arg0lid);

	public IState getInState() {
		return _getInState(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native IState _getInState(int sessionId, int metaclassId,
			long hid, long lid);

	public void setInState(IState ist) {

		if (ist == null) {
			// Null is accepted and sent as a zero metaclass id and zero hid and lid, matching
			// setItemRef and setType.
			_setInState(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);

		} else {
			// The state is identified only by its metaclass id, hid and lid.
			_setInState(_sessionId, getMetaclassId(), _hid, _lid,
					ist.getMetaclassId(), ist.getHid(), ist.getLid());
		}
	}

	private native void _setInState(int sessionId, int metaclassId, long hid,
			long lid, int arg0MetaClassID, long arg0hid, long arg0lid);

}
