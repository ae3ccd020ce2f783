/*
 * Java-side proxy for a communication channel whose state is read and written only through private
 * native methods. Each call forwards the session id, getMetaclassId() and the inherited _hid and
 * _lid to its native counterpart and returns that result. The single references (channel link,
 * start node, end node) are set by passing the target's metaclass id, hid and lid, with 0, 0L, 0L
 * sent for null, so passing null clears the reference. The inverted and sent message collections
 * share one pattern: add and remove reject null, card counts, and get returns an ObList. Their
 * filtered overloads first turn a class into a metaclass id through ObMetaclassCache.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationChannel;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationMessage;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationNode;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * The annotation gives the same UML metaclass name that getMetaclassName returns.
 */
@UMLMetaclassName("CommunicationChannel")
public class ObCommunicationChannel extends ObModelElement implements
		ICommunicationChannel {
	/**
	 * Returned by getMetaclassId, which each public method below calls to supply the metaclass
	 * argument of its native call.
	 */
	static final int _MetaclassId = 257;
	private static final long serialVersionUID = -1441985574484041506L;

	public int getMetaclassId() {
		return _MetaclassId;
	}

	public String getMetaclassName() {
		return "CommunicationChannel";
	}

	/**
	 * Package-private, so only code in this package creates instances; all three arguments go
	 * unchanged to the ObModelElement constructor.
	 */
	ObCommunicationChannel(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	/**
	 * Double dispatch picks the visitor's channel-specific method, and whatever that method
	 * returns, null included, is returned here.
	 */
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitCommunicationChannel(this);
	}

	/**
	 * Reads the link through native code on every call; this class keeps no Java-side copy of it.
	 */
	public ILink getChannel() {
		return _getChannel(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native ILink _getChannel(int sessionId, int metaclassId, long hid,
			long lid);

	/**
	 * Null sends metaclass id 0 with hid and lid 0L, which clears the link. Otherwise the link's
	 * own identity is sent: a link with metaclass id m, hid h and lid l becomes the trailing
	 * arguments m, h, l.
	 */
	public void setChannel(ILink channel) {
		if (channel == null)
			_setChannel(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		else
			_setChannel(_sessionId, getMetaclassId(), _hid, _lid,
					channel.getMetaclassId(), channel.getHid(), channel.getLid());
	}

	private native void _setChannel(int sessionId, int metaclassId, long hid,
			long lid, int channel_metaclassId, long channel_hid,
			long channel_lid);

	public ICommunicationNode getStart() {
		return _getStart(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native ICommunicationNode _getStart(int sessionId,
			int metaclassId, long hid, long lid);

	/**
	 * Uses the same null-as-zero convention as setChannel, so null clears the start node.
	 */
	public void setStart(ICommunicationNode start) {
		if (start == null)
			_setStart(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		else
			_setStart(_sessionId, getMetaclassId(), _hid, _lid,
					start.getMetaclassId(), start.getHid(), start.getLid());
	}

	private native void _setStart(int sessionId, int metaclassId, long hid,
			long lid, int start_metaclassId, long start_hid, long start_lid);

	public ICommunicationNode getEnd() {
		return _getEnd(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native ICommunicationNode _getEnd(int sessionId, int metaclassId,
			long hid, long lid);

	public void setEnd(ICommunicationNode end) {
		if (end == null)
			_setEnd(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		else
			_setEnd(_sessionId, getMetaclassId(), _hid, _lid,
					end.getMetaclassId(), end.getHid(), end.getLid());
	}

	private native void _setEnd(int sessionId, int metaclassId, long hid,
			long lid, int end_metaclassId, long end_hid, long end_lid);

	/**
	 * Null is rejected in Java with a NullPointerException before any native call, unlike the
	 * single-reference setters, where null means clear.
	 */
	public void addInvertedMessage(ICommunicationMessage element) {
		if (element == null)
			throw new NullPointerException(
					"addInvertedMessage: The 'element' parameter cannot be null.");
		else
			_addInvertedMessage(_sessionId, getMetaclassId(), _hid, _lid,
					element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _addInvertedMessage(int sessionId, int metaclassId,
			long hid, long lid, int element_metaclassId, long element_hid,
			long element_lid);

	/**
	 * Counts natively, without fetching the elements into Java.
	 */
	public int cardInvertedMessage() {
		return _cardInvertedMessage(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native int _cardInvertedMessage(int sessionId, int metaclassId,
			long hid, long lid);

	/**
	 * ObMetaclassCache first turns the class into a metaclass id. Any exception from that lookup
	 * is rethrown as IllegalArgumentException with the original as its cause, and no native call
	 * is made.
	 */
	public int cardInvertedMessage(Class<? extends ICommunicationMessage> filterClass) {
		// The 0 is never passed on, because the lookup either assigns a value or the method
		// throws.
		int filterClassId = 0;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredInvertedMessage(_sessionId, getMetaclassId(),
				_hid, _lid, filterClassId);
	}

	private native int _cardFilteredInvertedMessage(int sessionId,
			int metaclassId, long hid, long lid, int filterClass_metaclassId);

	/**
	 * Each call makes a fresh native query and wraps the returned array with Arrays.asList in a
	 * new ObList.
	 */
	public ObList<ICommunicationMessage> getInvertedMessage() {
		return new ObList<ICommunicationMessage>(Arrays
				.asList(_getInvertedMessage(_sessionId, getMetaclassId(), _hid,
						_lid)));
	}

	private native ICommunicationMessage[] _getInvertedMessage(int sessionId, int metaclassId, long hid,
			long lid);

	/**
	 * The (T[]) cast is unchecked: T erases to ICommunicationMessage, so the array is not tested
	 * at runtime and the element types rest on what the native filtered query returns. A
	 * mismatched element would only surface as a ClassCastException where a caller reads it as T.
	 */
	@SuppressWarnings("unchecked")
	public <T extends ICommunicationMessage> ObList<T> getInvertedMessage(
			Class<T> filterClass) {
		int filterClassId = 0;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return new ObList<T>((T[]) _getFilteredInvertedMessage(_sessionId,
				getMetaclassId(), _hid, _lid, filterClassId));
	}

	private native ICommunicationMessage[] _getFilteredInvertedMessage(int sessionId,
			int metaclassId, long hid, long lid, int filterClass_metaclassId);

	/**
	 * Mirrors addInvertedMessage: null throws, and otherwise the element's metaclass id, hid and
	 * lid name what to remove.
	 */
	public void removeInvertedMessage(ICommunicationMessage element) {
		if (element == null)
			throw new NullPointerException(
					"removeInvertedMessage: The parameter 'element' cannot be null");
		else
			_removeInvertedMessage(_sessionId, getMetaclassId(), _hid, _lid,
					element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _removeInvertedMessage(int sessionId, int metaclassId,
			long hid, long lid, int element_metaclassId, long element_hid,
			long element_lid);

	/**
	 * Sent messages follow the same add, count, get and remove pattern as inverted messages, but
	 * through their own native methods.
	 */
	public void addSentMessage(ICommunicationMessage element) {
		if (element == null)
			throw new NullPointerException(
					"addSentMessage: The 'element' parameter cannot be null.");
		else
			_addSentMessage(_sessionId, getMetaclassId(), _hid, _lid,
					element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _addSentMessage(int sessionId, int metaclassId,
			long hid, long lid, int element_metaclassId, long element_hid,
			long element_lid);

	public int cardSentMessage() {
		return _cardSentMessage(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native int _cardSentMessage(int sessionId, int metaclassId,
			long hid, long lid);

	/**
	 * Filter lookup failures become IllegalArgumentException, as in cardInvertedMessage(Class).
	 */
	public int cardSentMessage(Class<? extends ICommunicationMessage> filterClass) {
		int filterClassId = 0;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredSentMessage(_sessionId, getMetaclassId(), _hid,
				_lid, filterClassId);
	}

	private native int _cardFilteredSentMessage(int sessionId,
			int metaclassId, long hid, long lid, int filterClass_metaclassId);

	public ObList<ICommunicationMessage> getSentMessage() {
		return new ObList<ICommunicationMessage>(Arrays.asList(_getSentMessage(
				_sessionId, getMetaclassId(), _hid, _lid)));
	}

	private native ICommunicationMessage[] _getSentMessage(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Uses the same unchecked array cast as getInvertedMessage(Class).
	 */
	@SuppressWarnings("unchecked")
	public <T extends ICommunicationMessage> ObList<T> getSentMessage(Class<T> filterClass) {
		int filterClassId = 0;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return new ObList<T>((T[]) _getFilteredSentMessage(_sessionId,
				getMetaclassId(), _hid, _lid, filterClassId));
	}

	private native ICommunicationMessage[] _getFilteredSentMessage(int sessionId,
			int metaclassId, long hid, long lid, int filterClass_metaclassId);

	/**
	 * Null throws before native code is reached.
	 */
	public void removeSentMessage(ICommunicationMessage element) {
		if (element == null)
			throw new NullPointerException(
					"removeSentMessage: The parameter 'element' cannot be null");
		else
			_removeSentMessage(_sessionId, getMetaclassId(), _hid, _lid,
					element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _removeSentMessage(int sessionId, int metaclassId,
			long hid, long lid, int element_metaclassId, long element_hid,
			long element_lid);
}
