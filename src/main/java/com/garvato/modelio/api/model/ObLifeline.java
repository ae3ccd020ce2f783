/*
 * Lifeline model element whose attributes and associations are kept on the native side. Each
 * public accessor passes the session id, this element's metaclass id and its hid and lid to a
 * private native method, then converts the result. Strings cross as byte arrays encoded and
 * decoded with CharsetUtils.modelCharset. Other elements are sent as their own metaclass id, hid
 * and lid, and collections come back as arrays wrapped in ObList. Filtered count and list calls
 * first turn the requested interface into a metaclass id through ObMetaclassCache.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.interaction.IInteraction;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionFragment;
import com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline;
import com.garvato.modelio.api.model.uml.behavior.interaction.IPartDecomposition;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Implementation of the {@link ILifeline} interface.<br>.
 * 
 */
@UMLMetaclassName("Lifeline")
public class ObLifeline extends ObModelElement implements ILifeline {
	/**
	 * The unique Id of the metaclass of that class.
	 */
	final static int _MetaclassId = 195;

	/**
	 * The serial version UID.
	 */
	private static final long serialVersionUID = 4568684794409205039L;

	/**
	 * The accessor to the Metaclass :
	 * @return the unique integer Id of the metaclass.
	 */
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	/**
	 * The accessor to the Metaclass.
	 * @return the the String Name of the metaclass.
	 */
	@Override
	public String getMetaclassName() {
		return "Lifeline";
	}

	/**
	 * Constructor.
	 * @param sessionId the session Id
	 * @param hid the hierarchical Id
	 * @param lid the local Id
	 */
	ObLifeline(int sessionId, long hid, long lid) {
		// Package-private, so lifelines are created only by code in this package and never
		// directly by API users.
		super(sessionId, hid, lid);
	}

	/**
	 * accept method for the visitor/visitable pattern.
	 * @return the result of the visit
	 */
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitLifeline(this);
	}

	@Override
	public String getSelector() {
		// Decodes the native bytes with the same charset that setSelector encodes with, so a
		// selector reads back as it was written.
		return new String(_getSelector(_sessionId, getMetaclassId(), _hid, _lid), CharsetUtils.modelCharset);
	}

	/**
	 * Like every native method in this class, its first four arguments are this lifeline's session
	 * id, metaclass id, hid and lid; it returns raw bytes rather than a String.
	 */
	private native byte[] _getSelector(int sessionId, int objMetaclassId, long hid, long lid);

	@Override
	public void setSelector(String value) {
		// Null is rejected with a message naming the method, before getBytes could fail on it and
		// before any native call is made.
		if (value == null) {
			throw new NullPointerException("setSelector: The parameter 'value' cannot be null");
		}
		_setSelector(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
	}

	private native void _setSelector(int sessionId, int objMetaclassId, long hid, long lid, byte[] value);

	@Override
	public void addCoveredBy(IInteractionFragment element) {
		// The fragment is passed only by its metaclass id, hid and lid, so it must not be null;
		// addCoveredBy and removeCoveredBy both refuse null, while the single-valued setters below
		// accept it.
		if (element == null) {
			throw new NullPointerException("addCoveredBy: The 'element' parameter cannot be null.");
		}
		_addCoveredBy(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
				element.getLid());
	}

	private native void _addCoveredBy(int sessionId, int objMetaclassId, long hid, long lid, int elemMetaclassId,
			long elemHid, long elemLid);

	@Override
	public int cardCoveredBy() {
		return _cardCoveredBy(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native int _cardCoveredBy(int sessionId, int objMetaclassId, long hid, long lid);

	@Override
	public int cardCoveredBy(Class<? extends IInteractionFragment> filter) {
		// The zero is never sent: either getMetaclassId assigns a real id or the catch below ends
		// the method with an exception.
		int selMetaclassId = 0;
		try {
			selMetaclassId = ObMetaclassCache.getMetaclassId(filter);
		} catch (Exception e) {
			// Any failure while resolving the filter class, checked or unchecked, reaches the
			// caller as IllegalArgumentException with the original exception as its cause.
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredCoveredBy(_sessionId, getMetaclassId(), _hid, _lid, selMetaclassId);
	}

	private native int _cardFilteredCoveredBy(int sessionId, int objMetaclassId, long hid, long lid,
			int selMetaclassId);

	@Override
	public ObList<IInteractionFragment> getCoveredBy() {
		// The native array is wrapped with Arrays.asList before being handed to ObList; the
		// filtered variant below passes its array to ObList directly.
		return new ObList<IInteractionFragment>(Arrays.asList(_getCoveredBy(_sessionId, getMetaclassId(), _hid, _lid)));
	}

	private native IInteractionFragment[] _getCoveredBy(int sessionId, int objMetaclassId, long hid, long lid);

	@Override
	public <T extends IInteractionFragment> ObList<T> getCoveredBy(Class<T> filter) {
		int selMetaclassId = 0;
		try {
			selMetaclassId = ObMetaclassCache.getMetaclassId(filter);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// Same filter resolution as cardCoveredBy(Class); the native side receives the resolved
		// metaclass id along with this lifeline's identity.
		return new ObList<T>(_getFilteredCoveredBy(_sessionId, getMetaclassId(), _hid, _lid, selMetaclassId));
	}

	private native IInteractionFragment[] _getFilteredCoveredBy(int sessionId, int objMetaclassId, long hid, long lid,
			int selMetaclassId);

	@Override
	public void removeCoveredBy(IInteractionFragment element) {
		if (element == null) {
			throw new NullPointerException("removeCoveredBy: The parameter 'element' cannot be null");
		}
		_removeCoveredBy(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
				element.getLid());
	}

	private native void _removeCoveredBy(int sessionId, int objMetaclassId, long hid, long lid, int elemMetaclassId,
			long elemHid, long elemLid);

	@Override
	public IPartDecomposition getDecomposedAs() {
		return _getDecomposedAs(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native IPartDecomposition _getDecomposedAs(int sessionId, int objMetaclassId, long hid, long lid);

	@Override
	public void setDecomposedAs(IPartDecomposition element) {
		if (element == null) {
			// Unlike addCoveredBy, null is accepted here and forwarded as a zero metaclass id, hid
			// and lid in place of an element's identity, and the method returns early.
			_setDecomposedAs(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
			return;
		}
		_setDecomposedAs(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
				element.getLid());
	}

	private native void _setDecomposedAs(int sessionId, int objMetaclassId, long hid, long lid, int elemMetaclassId,
			long elemHid, long elemLid);

	@Override
	public IInteraction getOwner() {
		return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native IInteraction _getOwner(int sessionId, int objMetaclassId, long hid, long lid);

	@Override
	public void setOwner(IInteraction element) {
		if (element == null) {
			// Same null handling as setDecomposedAs: zeros are sent instead of an interaction's
			// identity.
			_setOwner(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
			return;
		}
		_setOwner(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
				element.getLid());
	}

	private native void _setOwner(int sessionId, int objMetaclassId, long hid, long lid, int elemMetaclassId,
			long elemHid, long elemLid);

	@Override
	public IInstance getRepresented() {
		return _getRepresented(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native IInstance _getRepresented(int sessionId, int objMetaclassId, long hid, long lid);

	@Override
	public void setRepresented(IInstance element) {
		if (element == null) {
			// Same null handling as the other single-valued setters in this class, so a null
			// instance never reaches getMetaclassId.
			_setRepresented(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
			return;
		}
		_setRepresented(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
				element.getLid());
	}

	private native void _setRepresented(int sessionId, int objMetaclassId, long hid, long lid, int elemMetaclassId,
			long elemHid, long elemLid);

}
