package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IExternDocument;
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocumentType;
import com.garvato.modelio.api.model.uml.infrastructure.IMetaclassReference;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Extern document type.
 * An extern document type defines a type for external documents attached to a model under development.
 * According to the UML 2 metamodel, an extern document type is associated with one or more extern documents.
 */
@UMLMetaclassName("ExternDocumentType")
public class ObExternDocumentType extends ObModelElement implements IExternDocumentType {

	/**
	 * Serializable version number.
	 * This number is used to ensure compatibility between all model objects recorded in a serialized byte stream, and all classes loaded in the JVM.
	 */
	private static final long serialVersionUID = 1L;

	/** 
	 * Metaclass Id.
	 */
	static final int _MetaclassId = 39;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getMetaclassName() {
		return "ExternDocumentType";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getMetaclassId() {
		// Native calls on this element pass this id, so it must match the native id for extern
		// document types.
		return _MetaclassId;
	}

	/**
	 * Constructor
	 * */
	ObExternDocumentType (int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	
	
	@Override
	public Object accept (IMetamodelVisitor visitor) {
		// Double dispatch to the visitor's extern-document-type overload.
		return visitor.visitExternDocumentType (this);
	}

	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isHidden() {
		// The native name doubles the "is" prefix of the isHidden attribute; the Java getter drops
		// it.
		return _isIsHidden(_sessionId, getMetaclassId(), _hid, _lid);
	}
	
	/**
	 * JNI Binding method.
	 */
	private native boolean _isIsHidden(int session_id, int metaclass_id, long hidVal, long lidVal);
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setHidden(boolean isHidden) {
		// Call JNI Binding method.
		_setIsHidden(_sessionId, getMetaclassId(), _hid, _lid, isHidden);
	}
	
	/**
	 * JNI Binding method.
	 */
	private native void _setIsHidden(int session_id, int metaclass_id, long hidVal, long lidVal, boolean value);	

	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getLabel() {
		byte[] bytes = _getLabel(_sessionId, getMetaclassId(), _hid, _lid);
		// Decoded with the model charset, the same one setLabel uses to encode.
		return new String(bytes, CharsetUtils.modelCharset);
	}
	
	/**
	 * JNI Binding method.
	 */
	private native byte[] _getLabel(int session_id, int metaclass_id, long hidVal, long lidVal);
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setLabel(String label) {
		// Null is refused before encoding, with a message naming the setter.
		if (label == null) throw new NullPointerException("setLabel: The parameter \'value\' cannot be null");
		
		// Call JNI Binding method to set the new attribute value.
		_setLabel(_sessionId, getMetaclassId(), _hid, _lid, label.getBytes(CharsetUtils.modelCharset));
	}
	
	/**
	 * JNI Binding method.
	 */
	private native void _setLabel(int session_id, int metaclass_id, long hidVal, long lidVal, byte[] value);	

	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getIcon() {
		byte[] bytes = _getIcon(_sessionId, getMetaclassId(), _hid, _lid);
		return new String(bytes, CharsetUtils.modelCharset);
	}
	
	/**
	 * JNI Binding method.
	 */
	private native byte[] _getIcon(int session_id, int metaclass_id, long hidVal, long lidVal);
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setIcon(String icon) {
		if (icon == null) throw new NullPointerException("setIcon: The parameter \'value\' cannot be null");
		
		// Call JNI Binding method to set the new attribute value.
		_setIcon(_sessionId, getMetaclassId(), _hid, _lid, icon.getBytes(CharsetUtils.modelCharset));
	}
	
	/**
	 * JNI Binding method.
	 */
	private native void _setIcon(int session_id, int metaclass_id, long hidVal, long lidVal, byte[] value);	

	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getImage() {
		byte[] bytes = _getImage(_sessionId, getMetaclassId(), _hid, _lid);
		return new String(bytes, CharsetUtils.modelCharset);
	}
	
	/**
	 * JNI Binding method.
	 */
	private native byte[] _getImage(int session_id, int metaclass_id, long hidVal, long lidVal);
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setImage(String icon) {
		// Despite its name, this parameter holds the image value, not the icon.
		if (icon == null) throw new NullPointerException("setImage: The parameter \'value\' cannot be null");
		
		// Call JNI Binding method to set the new attribute value.
		_setImage(_sessionId, getMetaclassId(), _hid, _lid, icon.getBytes(CharsetUtils.modelCharset));
	}
	
	/**
	 * JNI Binding method.
	 */
	private native void _setImage(int session_id, int metaclass_id, long hidVal, long lidVal, byte[] value);	

	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addTypedDoc(IExternDocument object) {
		// A null document cannot be linked; it is rejected before its ids are read.
		if (object==null) {
			throw new NullPointerException("addTypedDoc: The \'element\' parameter cannot be null.");
		}
		else
			_addTypedDoc(_sessionId, getMetaclassId(), _hid, _lid, object.getMetaclassId(), object.getHid(), object.getLid());
	}
	
	/**
	 * JNI Binding method.
	 */
	private native void _addTypedDoc(int session_id, int metaclass_id, long hidVal, long lidVal, int object_metaclass_id, long object_hidVal, long object_lidVal);	

	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int cardTypedDoc() {
		// The count comes straight from the native side without building a list.
		return _cardTypedDoc(_sessionId, getMetaclassId(), _hid, _lid);
	}
	
	/**
	 * JNI Binding method.
	 */
	private native int _cardTypedDoc(int session_id, int metaclass_id, long hidVal, long lidVal);
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int cardTypedDoc(Class<? extends IExternDocument> klass) {
		// Get the metaclassId for the given class.
		int metaclass_cls;
		// Any failure to map klass to a metaclass id, checked or not, is rethrown as
		// IllegalArgumentException with the original as its cause.
		try {
			metaclass_cls = ObMetaclassCache.getMetaclassId(klass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// Counts only typed documents of the metaclass resolved from klass.
		return _cardFilteredTypedDoc(_sessionId, getMetaclassId(), _hid, _lid, metaclass_cls);
	}
	
	/**
	 * JNI Binding method.
	 */
	private native int _cardFilteredTypedDoc(int session_id, int metaclass_id, long hidVal, long lidVal, int metaclass_id_cls);
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ObList<IExternDocument> getTypedDoc() {
		// The native array is wrapped in an ObList; an empty array gives an empty list.
		return new ObList<IExternDocument>(Arrays.asList(_getTypedDoc(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	
	/**
	 * JNI Binding method.
	 */
	private native IExternDocument[] _getTypedDoc (int session_id, int metaclass_id, long hidVal, long lidVal);
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T extends IExternDocument> ObList<T> getTypedDoc(Class<T> klass) {
		// Get the metaclassId for the given class.
		int metaclass_cls;
		try {
			// Same mapping and rethrow rule as in cardTypedDoc(Class).
			metaclass_cls = ObMetaclassCache.getMetaclassId(klass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// The cast to T[] erases to IExternDocument[], so it is not checked against klass; element
		// types rest on the native filter by metaclass id.
		return new ObList<T>((T[]) _getFilteredTypedDoc(_sessionId, getMetaclassId(), _hid, _lid, metaclass_cls));
	}
	
	/**
	 * JNI Binding method.
	 */
	private native IExternDocument[] _getFilteredTypedDoc(int session_id, int metaclass_id, long hidVal, long lidVal, int metaclass_id_cls);	

	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeTypedDoc(IExternDocument object) {
		if (object==null) {
			throw new NullPointerException("removeTypedDoc: The parameter \'element\' cannot be null");
		}
		else {
			// The document is identified to the native side only by its metaclass id and its two
			// id parts.
			_removeTypedDoc(_sessionId, getMetaclassId(), _hid, _lid, object.getMetaclassId(), object.getHid(), object.getLid());
		}
	}
	
	/**
	 * JNI Binding method.
	 */
	private native void _removeTypedDoc(int session_id, int metaclass_id, long hidVal, long lidVal, int object_metaclass_id, long object_hidVal, long object_lidVal);	

	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public IStereotype getOwnerStereotype() {
		return _getOwnerStereotype(_sessionId, getMetaclassId(), _hid, _lid);
	}
	
	/**
	 * JNI Binding method.
	 */
	private native IStereotype _getOwnerStereotype(int session_id, int metaclass_id, long hidVal, long lidVal);
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setOwnerStereotype(IStereotype value) {
		if (value==null) {
			// A null stereotype clears the owner link by sending zero ids.
			_setOwnerStereotype(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		}
		else {
			_setOwnerStereotype(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}
	}
	
	/**
	 * JNI Binding method.
	 */
	private native void _setOwnerStereotype(int session_id, int metaclass_id, long hidVal, long lidVal, int value_metaclass_id, long value_hidVal, long value_lidVal);	

	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public IMetaclassReference getOwnerReference() {
		return _getOwnerReference(_sessionId, getMetaclassId(), _hid, _lid);
	}
	
	/**
	 * JNI Binding method.
	 */
	private native IMetaclassReference _getOwnerReference(int session_id, int metaclass_id, long hidVal, long lidVal);
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setOwnerReference(IMetaclassReference value) {
		if (value==null) {
			// A null reference clears the owner link by sending zero ids.
			_setOwnerReference(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		}
		else {
			_setOwnerReference(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}
	}
	
	/**
	 * JNI Binding method.
	 */
	private native void _setOwnerReference(int session_id, int metaclass_id, long hidVal, long lidVal, int value_metaclass_id, long value_hidVal, long value_lidVal);	

	
}
