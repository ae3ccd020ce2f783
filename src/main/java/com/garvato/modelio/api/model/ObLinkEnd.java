/*
 * Link end element whose flags, multiplicity bounds and references are read and written through
 * private native methods keyed by the session id, this element's metaclass id, hid and lid.
 * Boolean flags pass straight through, multiplicity bounds cross as bytes in
 * CharsetUtils.modelCharset, and referenced elements cross as their own metaclass id, hid and lid.
 * getOppositeEnds combines calls instead of forwarding one: it asks getLinkNode for the owning
 * link and takes that link's connections minus this end. The setters for the link node and the
 * linked instance refuse null, while the other reference setters forward null as zeros.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.ILinkEnd;
import com.garvato.modelio.api.model.uml.statik.IProvidedInterface;
import com.garvato.modelio.api.model.uml.statik.IRequiredInterface;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the {@link ILinkEnd} interface.<br>
 * LinkEnd is an end point of a link, which connects to a single instance.
 * 
 */
@UMLMetaclassName("LinkEnd")
public class ObLinkEnd extends ObModelElement implements ILinkEnd {
	/**
	 * The unique Id of the metaclass of that class.
	 */
	final static int _MetaclassId = 69;

	/**
	 * The serial version UID.
	 */
	private static final long serialVersionUID = -2619987214632578287L;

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
		return "LinkEnd";
	}

	@Override
	public ObList<ILinkEnd> getOppositeEnds() {
		// The owning link comes from native storage through getLinkNode, not from a field held by
		// this object.
		ILink link = getLinkNode();
		if (link != null) {
			// All the ends of the owning link except this one
			List<ILinkEnd> oppositeEnds = new ArrayList<ILinkEnd>(link.getConnection());
			// remove(Object) drops only the first element equal to this end. Example: for a link
			// with ends A, B and C, calling this on A gives [B, C], and on a link with A alone it
			// gives an empty list.
			oppositeEnds.remove(this);
			return new ObList<>(oppositeEnds);
		}
		// An end with no owning link has no opposite ends, so an empty ObList is returned rather
		// than null.
		return new ObList<>();
	}

	/**
	 * Constructor.
	 * @param sessionId the session Id
	 * @param hid the hierarchical Id
	 * @param lid the local Id
	 */
	ObLinkEnd(int sessionId, long hid, long lid) {
		// Package-private, so link ends are created only from within this package.
		super(sessionId, hid, lid);
	}

	/**
	 * accept method for the visitor/visitable pattern.
	 * @return the result of the visit
	 */
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitLinkEnd(this);
	}

	@Override
	public boolean isNavigable() {
		return _isIsNavigable(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native boolean _isIsNavigable(int sessionId, int objMetaclassId, long hid, long lid);

	@Override
	public void setNavigable(boolean value) {
		// Boolean flags have no null case and are passed to the native setter unchanged.
		_setIsNavigable(_sessionId, getMetaclassId(), _hid, _lid, value);
	}

	private native void _setIsNavigable(int sessionId, int objMetaclassId, long hid, long lid, boolean value);

	@Override
	public boolean isOrdered() {
		return _isIsOrdered(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native boolean _isIsOrdered(int sessionId, int objMetaclassId, long hid, long lid);

	@Override
	public void setOrdered(boolean value) {
		_setIsOrdered(_sessionId, getMetaclassId(), _hid, _lid, value);
	}

	private native void _setIsOrdered(int sessionId, int objMetaclassId, long hid, long lid, boolean value);

	@Override
	public boolean isUnique() {
		return _isIsUnique(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native boolean _isIsUnique(int sessionId, int objMetaclassId, long hid, long lid);

	@Override
	public void setUnique(boolean value) {
		_setIsUnique(_sessionId, getMetaclassId(), _hid, _lid, value);
	}

	private native void _setIsUnique(int sessionId, int objMetaclassId, long hid, long lid, boolean value);

	@Override
	public String getMultiplicityMax() {
		// Decoded with the same charset that setMultiplicityMax encodes with, so the bound reads
		// back as written.
		return new String(_getMultiplicityMax(_sessionId, getMetaclassId(), _hid, _lid), CharsetUtils.modelCharset);
	}

	private native byte[] _getMultiplicityMax(int sessionId, int objMetaclassId, long hid, long lid);

	@Override
	public void setMultiplicityMax(String value) {
		// Null is refused before encoding; any other string, whatever its content, is encoded and
		// stored without validation here.
		if (value == null) {
			throw new NullPointerException("setMultiplicityMax: The parameter 'value' cannot be null");
		}
		_setMultiplicityMax(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
	}

	private native void _setMultiplicityMax(int sessionId, int objMetaclassId, long hid, long lid, byte[] value);

	@Override
	public String getMultiplicityMin() {
		return new String(_getMultiplicityMin(_sessionId, getMetaclassId(), _hid, _lid), CharsetUtils.modelCharset);
	}

	private native byte[] _getMultiplicityMin(int sessionId, int objMetaclassId, long hid, long lid);

	@Override
	public void setMultiplicityMin(String value) {
		if (value == null) {
			throw new NullPointerException("setMultiplicityMin: The parameter 'value' cannot be null");
		}
		// The lower bound is encoded exactly as the upper bound is, with no check in Java that it
		// fits below it.
		_setMultiplicityMin(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
	}

	private native void _setMultiplicityMin(int sessionId, int objMetaclassId, long hid, long lid, byte[] value);

	@Override
	public IRequiredInterface getConsumer() {
		return _getConsumer(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native IRequiredInterface _getConsumer(int sessionId, int objMetaclassId, long hid, long lid);

	@Override
	public void setConsumer(IRequiredInterface element) {
		if (element == null) {
			// A null consumer is accepted and sent as a zero metaclass id, hid and lid instead of
			// an element's identity.
			_setConsumer(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
			return;
		}
		_setConsumer(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
				element.getLid());
	}

	private native void _setConsumer(int sessionId, int objMetaclassId, long hid, long lid, int elemMetaclassId,
			long elemHid, long elemLid);

	@Override
	public ILink getLinkNode() {
		return _getLinkNode(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native ILink _getLinkNode(int sessionId, int objMetaclassId, long hid, long lid);

	@Override
	public void setLinkNode(ILink element) {
		if (element == null) {
			// Checked before any native call, so a rejected null leaves the stored link node
			// untouched.
			throw new NullPointerException("setLinkNode: Due to the [1..1] association multiplicity, the "
					+ "'element' parameter cannot be null.");
		}
		_setLinkNode(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
				element.getLid());
	}

	private native void _setLinkNode(int sessionId, int objMetaclassId, long hid, long lid, int elemMetaclassId,
			long elemHid, long elemLid);

	@Override
	public IInstance getLinked() {
		return _getLinked(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native IInstance _getLinked(int sessionId, int objMetaclassId, long hid, long lid);

	@Override
	public void setLinked(IInstance element) {
		if (element == null) {
			// As in setLinkNode, the null check runs first, so nothing reaches the native side
			// when it fails.
			throw new NullPointerException("setLinked: Due to the [1..1] association multiplicity, "
					+ "the 'element' parameter cannot be null.");
		}
		_setLinked(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
				element.getLid());
	}

	private native void _setLinked(int sessionId, int objMetaclassId, long hid, long lid, int elemMetaclassId,
			long elemHid, long elemLid);

	@Override
	public IAssociationEnd getModel() {
		return _getModel(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native IAssociationEnd _getModel(int sessionId, int objMetaclassId, long hid, long lid);

	@Override
	public void setModel(IAssociationEnd element) {
		if (element == null) {
			// Like setConsumer and setProvider, and unlike setLinked, null is forwarded as zeros
			// rather than refused.
			_setModel(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
			return;
		}
		_setModel(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
				element.getLid());
	}

	private native void _setModel(int sessionId, int objMetaclassId, long hid, long lid, int elemMetaclassId,
			long elemHid, long elemLid);

	@Override
	public IProvidedInterface getProvider() {
		return _getProvider(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native IProvidedInterface _getProvider(int sessionId, int objMetaclassId, long hid, long lid);

	@Override
	public void setProvider(IProvidedInterface element) {
		if (element == null) {
			// Same null handling as setConsumer, for the provided interface.
			_setProvider(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
			return;
		}
		_setProvider(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
				element.getLid());
	}

	private native void _setProvider(int sessionId, int objMetaclassId, long hid, long lid, int elemMetaclassId,
			long elemHid, long elemLid);

}
