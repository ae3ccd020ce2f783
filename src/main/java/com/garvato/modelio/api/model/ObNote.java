/*
 * Java handle for a Note element, metaclass id 28, holding text content plus two single links: the
 * annotated element and the note type. Content crosses the native boundary as bytes in
 * CharsetUtils.modelCharset in both directions, and each link is read and written as a metaclass
 * id with a hid/lid pair.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("Note")
public class ObNote extends ObModelElement implements INote {
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "Note";
	}

	static final int _MetaclassId = 28;
	private static final long serialVersionUID = 7556983803699516730L;

	/**
	 * Package-private; code in this package supplies the session id and hid/lid pair.
	 */
	@SuppressWarnings("unchecked")
	ObNote(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitNote(this);
	}

	/**
	 * Decodes the native bytes with CharsetUtils.modelCharset, the charset setContent encodes
	 * with.
	 */
	@Override
	public String getContent() {
		byte[] val = _getContent(_sessionId, getMetaclassId(), _hid, _lid);
		return new String(val, CharsetUtils.modelCharset);
	}

	/*
	 * native access to the property : Content
	 */
	private native byte[] _getContent(final int sessionId, final int metaclassId, final long hid, final long lid);

	/**
	 * Null content is refused before encoding, so the native setter always gets a byte array.
	 */
	@Override
	public void setContent(final String value) {
		if (value == null) {
			throw new NullPointerException("setContent: The parameter 'value' cannot be null");
		}
		_setContent(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
	}

	/*
	 * native modify to the property : Content
	 */
	private native void _setContent(final int sessionId, final int metaclassId, final long hid, final long lid,
			final byte[] value);

	/**
	 * Reads the subject link through the native accessor on each call.
	 */
	public IModelElement getSubject() {
		return _getSubject(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/*
	 * native access to association : Annotated model element
	 */
	private native IModelElement _getSubject(final int sessionId, final int metaclassId, final long hid, final long lid);

	/**
	 * The subject link accepts null: it is forwarded as metaclass id 0 with hid 0 and lid 0 rather
	 * than throwing.
	 */
	@Override
	public void setSubject(IModelElement value) {
		if (value == null) {
			_setSubject(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		} else {
			_setSubject(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(),
					value.getLid());

		}
	}

	/*
	 * native set for association : Annotated model element
	 */
	private native void _setSubject(final int sessionId, final int metaclassId, final long hid, final long lid,
			final int value_mc, final long value_hid, final long value_lid);

	/**
	 * Reads the note type link on each call; nothing is cached in this object.
	 */
	@Override
	public INoteType getModel() {
		return _getModel(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/*
	 * native access to association : Note type
	 */
	private native INoteType _getModel(final int sessionId, final int metaclassId, final long hid, final long lid);

	/**
	 * The note type is [1..1], so unlike setSubject a null value throws before reaching native
	 * code.
	 */
	@Override
	public void setModel(INoteType value) {
		if (value == null) {
			throw new NullPointerException(
					"setModel: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		} else {
			_setModel(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());

		}
	}

	/*
	 * native set for association : Note type
	 */
	private native void _setModel(final int sessionId, final int metaclassId, final long hid, final long lid,
			final int value_mc, final long value_hid, final long value_lid);

}
