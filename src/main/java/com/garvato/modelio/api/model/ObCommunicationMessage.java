/*
 * Proxy for a communication message whose attributes and references are held behind private native
 * methods keyed by the session id, getMetaclassId() and the inherited _hid and _lid. Text
 * attributes cross that boundary as bytes in CharsetUtils.modelCharset, and the message sort
 * crosses as an enum ordinal. Single references (invoked operation, channel, inverted channel,
 * signal signature) cross as a metaclass id, hid and lid triple, with 0, 0L, 0L sent for null.
 * Realized information flows form a collection with add, remove, count and list calls, and the
 * filtered overloads map a class to a metaclass id through ObMetaclassCache.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationChannel;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationMessage;
import com.garvato.modelio.api.model.uml.behavior.interaction.ObMessageSortEnum;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("CommunicationMessage")
public class ObCommunicationMessage extends ObModelElement implements ICommunicationMessage {
	/**
	 * Returned by getMetaclassId, so it becomes the metaclass argument of each native call here.
	 */
	static final int _MetaclassId = 225;
	private static final long serialVersionUID = 2764825103163965285L;

	public int getMetaclassId() {
		return _MetaclassId;
	}

	public String getMetaclassName() {
		return "CommunicationMessage";
	}

	ObCommunicationMessage(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	/**
	 * Double dispatch to visitCommunicationMessage, returning whatever the visitor returns.
	 */
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitCommunicationMessage(this);
	}

	/**
	 * @hidden
	 */
	public String getArgument() {
		// Native code returns raw bytes, decoded with the same charset setArgument encodes with.
		// Text written by setArgument therefore reads back unchanged, as long as that charset can
		// represent it.
		byte[] bytes = _getArgument(_sessionId, getMetaclassId(), _hid, _lid);
		return new String(bytes, CharsetUtils.modelCharset);
	}

	/**
	 * @hidden
	 */
	private native byte[] _getArgument(
			int sessionId, int metaclassId, long hid, long lid);

	/**
	 * @hidden
	 */
	public void setArgument(String value) {
		// Null throws rather than clearing, unlike the reference setters in this class.
		if (value == null)
			throw new NullPointerException(
					"setArgument: The parameter 'value' cannot be null");
		else
			_setArgument(_sessionId, getMetaclassId(), _hid, _lid,
					value.getBytes(CharsetUtils.modelCharset));
	}

	/**
	 * @hidden
	 */
	private native void _setArgument(
			int sessionId, int metaclassId, long hid, long lid, byte[] value);

	/**
	 * @hidden
	 */
	public String getSequence() {
		// Decoded with the same modelCharset that setSequence encodes with, so the two round-trip.
		byte[] bytes = _getSequence(_sessionId, getMetaclassId(), _hid, _lid);
		return new String(bytes, CharsetUtils.modelCharset);
	}

	/**
	 * @hidden
	 */
	private native byte[] _getSequence(
			int sessionId, int metaclassId, long hid, long lid);

	/**
	 * @hidden
	 */
	public void setSequence(String value) {
		// Null is refused before encoding; any other string is sent as modelCharset bytes.
		if (value == null)
			throw new NullPointerException(
					"setSequence: The parameter 'value' cannot be null");
		else
			_setSequence(_sessionId, getMetaclassId(), _hid, _lid,
					value.getBytes(CharsetUtils.modelCharset));
	}

	/**
	 * @hidden
	 */
	private native void _setSequence(
			int sessionId, int metaclassId, long hid, long lid, byte[] value);

	/**
	 * @hidden
	 */
	public ObMessageSortEnum getSortOfMessage() {
		// The native int is used directly as an index into ObMessageSortEnum.values(), so it must
		// be a valid ordinal. 0 gives the first constant, while a negative value or one at or past
		// values().length throws ArrayIndexOutOfBoundsException.
		return ObMessageSortEnum.values()[_getSortOfMessage(_sessionId,
				getMetaclassId(), _hid, _lid)];
	}

	/**
	 * @hidden
	 */
	private native int _getSortOfMessage(
			int sessionId, int metaclassId, long hid, long lid);

	/**
	 * @hidden
	 */
	public void setSortOfMessage(ObMessageSortEnum value) {
		// Stores value.ordinal(), the counterpart of the index lookup in getSortOfMessage.
		// Reordering or inserting enum constants would change what already stored numbers mean.
		if (value == null)
			throw new NullPointerException(
					"setSortOfMessage: The parameter 'value' cannot be null");
		else
			_setSortOfMessage(_sessionId, getMetaclassId(), _hid, _lid,
					value.ordinal());
	}

	/**
	 * @hidden
	 */
	private native void _setSortOfMessage(
			int sessionId, int metaclassId, long hid, long lid, int value);

	/**
	 * @hidden
	 */
	public IOperation getInvoked() {
		return _getInvoked(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native IOperation _getInvoked(int sessionId,
			int metaclassId, long hid, long lid);

	/**
	 * @hidden
	 */
	public void setInvoked(IOperation value) {
		// Null sends 0, 0L, 0L and so clears the invoked operation; otherwise the operation's own
		// metaclass id, hid and lid are sent.
		if (value == null)
			_setInvoked(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		else
			_setInvoked(_sessionId, getMetaclassId(), _hid, _lid,
					value.getMetaclassId(), value.getHid(), value.getLid());
	}

	private native void _setInvoked(int sessionId,
			int metaclassId, long hid, long lid, int value_metaclassId,
			long value_hid, long value_lid);

	/**
	 * @hidden
	 */
	public void addRealizedInformationFlow(IInformationFlow element) {
		// Null is refused here, before native code is reached, unlike setInvoked, where null
		// clears.
		if (element == null)
			throw new NullPointerException(
					"addRealizedInformationFlow: The 'element' parameter cannot be null.");
		else
			_addRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid,
					element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _addRealizedInformationFlow(int sessionId,
			int metaclassId, long hid, long lid, int element_metaclassId,
			long element_hid, long element_lid);

	/**
	 * @hidden
	 */
	public int cardRealizedInformationFlow() {
		return _cardRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native int _cardRealizedInformationFlow(int sessionId,
			int metaclassId, long hid, long lid);

	/**
	 * @hidden
	 */
	public int cardRealizedInformationFlow(
			Class<? extends IInformationFlow> filterClass) {
		// Any lookup failure is rethrown as IllegalArgumentException with its cause kept, and the
		// initial 0 is never sent.
		int filterClassId = 0;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredRealizedInformationFlow(_sessionId, getMetaclassId(),
				_hid, _lid, filterClassId);
	}

	private native int _cardFilteredRealizedInformationFlow(int sessionId,
			int metaclassId, long hid, long lid, int filterClass_metaclassId);

	/**
	 * @hidden
	 */
	public ObList<IInformationFlow> getRealizedInformationFlow() {
		// Runs a fresh native query on each call and wraps the array through Arrays.asList in a
		// new ObList.
		return new ObList<IInformationFlow>(Arrays
				.asList(_getRealizedInformationFlow(_sessionId, getMetaclassId(),
						_hid, _lid)));
	}

	private native IInformationFlow[] _getRealizedInformationFlow(int sessionId, int metaclassId, long hid,
			long lid);

	/**
	 * @hidden
	 */
	@SuppressWarnings("unchecked")
	public <T extends IInformationFlow> ObList<T> getRealizedInformationFlow(
			Class<T> filterClass) {
		int filterClassId = 0;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// The cast is unchecked: T erases to IInformationFlow, so the element types rest on the
		// native filtered query.
		return new ObList<T>((T[]) _getFilteredRealizedInformationFlow(_sessionId,
				getMetaclassId(), _hid, _lid, filterClassId));
	}

	private native IInformationFlow[] _getFilteredRealizedInformationFlow(int sessionId,
			int metaclassId, long hid, long lid, int filterClass_metaclassId);

	/**
	 * @hidden
	 */
	public void removeRealizedInformationFlow(IInformationFlow element) {
		if (element == null)
			throw new NullPointerException(
					"removeRealizedInformationFlow: The parameter 'element' cannot be null");
		else
			_removeRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid,
					element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _removeRealizedInformationFlow(int sessionId,
			int metaclassId, long hid, long lid, int element_metaclassId,
			long element_hid, long element_lid);

	/**
	 * @hidden
	 */
	public ICommunicationChannel getInvertedChannel() {
		// The inverted channel and the channel are separate references, each with its own native
		// getter and setter.
		return _getInvertedChannel(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native ICommunicationChannel _getInvertedChannel(int sessionId,
			int metaclassId, long hid, long lid);

	/**
	 * @hidden
	 */
	public void setInvertedChannel(ICommunicationChannel value) {
		// Null sends the zero triple and clears the inverted channel; the plain channel is not
		// touched here.
		if (value == null)
			_setInvertedChannel(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		else
			_setInvertedChannel(_sessionId, getMetaclassId(), _hid, _lid,
					value.getMetaclassId(), value.getHid(), value.getLid());
	}

	private native void _setInvertedChannel(int sessionId,
			int metaclassId, long hid, long lid, int value_metaclassId,
			long value_hid, long value_lid);

	/**
	 * @hidden
	 */
	public ICommunicationChannel getChannel() {
		return _getChannel(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native ICommunicationChannel _getChannel(int sessionId,
			int metaclassId, long hid, long lid);

	/**
	 * @hidden
	 */
	public void setChannel(ICommunicationChannel value) {
		// Same null-clears convention as setInvertedChannel, applied to the plain channel.
		if (value == null)
			_setChannel(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		else
			_setChannel(_sessionId, getMetaclassId(), _hid, _lid,
					value.getMetaclassId(), value.getHid(), value.getLid());
	}

	private native void _setChannel(int sessionId,
			int metaclassId, long hid, long lid, int value_metaclassId,
			long value_hid, long value_lid);

	/**
	 * @hidden
	 */
	public ISignal getSignalSignature() {
		return _getSignalSignature(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native ISignal _getSignalSignature(int sessionId,
			int metaclassId, long hid, long lid);

	/**
	 * @hidden
	 */
	public void setSignalSignature(ISignal value) {
		// Null clears the signal signature through the zero triple; otherwise the signal's own
		// metaclass id, hid and lid are sent.
		if (value == null)
			_setSignalSignature(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		else
			_setSignalSignature(_sessionId, getMetaclassId(), _hid, _lid,
					value.getMetaclassId(), value.getHid(), value.getLid());
	}

	private native void _setSignalSignature(int sessionId,
			int metaclassId, long hid, long lid, int value_metaclassId,
			long value_hid, long value_lid);
}
