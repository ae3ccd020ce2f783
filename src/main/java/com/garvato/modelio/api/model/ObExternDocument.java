package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IExternDocument;
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocumentType;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;
import com.garvato.modelio.core.app.exml.ExmlFileHelper;

import java.io.File;

/**
 * Extern document attached to the model.
 * An external document is an infrastructure document (file) attached to the model under development.
 * According to the UML 2 metamodel, an extern document is associated with an external document type and a subject.
 */
@UMLMetaclassName("ExternDocument")
public class ObExternDocument extends ObModelElement implements IExternDocument {

	/**
	 * Serializable version number.
	 * This number is used to ensure compatibility between all model objects recorded in a serialized byte stream, and all classes loaded in the JVM.
	 */
	private static final long serialVersionUID = 1L;

	/** 
	 * Metaclass Id.
	 */
	static final int _MetaclassId = 38;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getMetaclassName() {
		return "ExternDocument";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getMetaclassId() {
		// This id goes into every native call with _hid and _lid, so it must stay equal to the
		// metaclass id the native model uses for an extern document.
		return _MetaclassId;
	}

	@Override
	public File getFile() {
		// A new File is built on each call from the path that ExmlFileHelper computes for this
		// element; building it does not check that the file exists.
		return new File(ExmlFileHelper.getDocumentPath(this));
	}

	/**
	 * Constructor
	 * */
	ObExternDocument (int sessionId, long hid, long lid) {
		// Package-private, so instances are only created from within this package; hid and lid
		// together identify the element in the session.
		super(sessionId, hid, lid);
	}

	
	
	@Override
	public Object accept (IMetamodelVisitor visitor) {
		// Double dispatch: the visitor gets this element through its extern-document overload and
		// returns whatever that method returns.
		return visitor.visitExternDocument (this);
	}

	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getMimeType() {
		// The native side returns raw bytes; they are decoded with the same model charset that
		// setMimeType uses to encode, so a round trip keeps the text.
		byte[] bytes = _getMimeType(_sessionId, getMetaclassId(), _hid, _lid);
		return new String(bytes, CharsetUtils.modelCharset);
	}
	
	/**
	 * JNI Binding method.
	 */
	private native byte[] _getMimeType(int session_id, int metaclass_id, long hidVal, long lidVal);
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setMimeType(String mimeType) {
		// Null is rejected here with a message naming the setter, so the native call never gets a
		// null array.
		if (mimeType == null) throw new NullPointerException("setMimeType: The parameter \'value\' cannot be null");
		
		// Call JNI Binding method to set the new attribute value.
		_setMimeType(_sessionId, getMetaclassId(), _hid, _lid, mimeType.getBytes(CharsetUtils.modelCharset));
	}
	
	/**
	 * JNI Binding method.
	 */
	private native void _setMimeType(int session_id, int metaclass_id, long hidVal, long lidVal, byte[] value);	

	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getPath() {
		byte[] bytes = _getPath(_sessionId, getMetaclassId(), _hid, _lid);
		return new String(bytes, CharsetUtils.modelCharset);
	}
	
	/**
	 * JNI Binding method.
	 */
	private native byte[] _getPath(int session_id, int metaclass_id, long hidVal, long lidVal);
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPath(String path) {
		if (path == null) throw new NullPointerException("setPath: The parameter \'value\' cannot be null");
		
		// Call JNI Binding method to set the new attribute value.
		_setPath(_sessionId, getMetaclassId(), _hid, _lid, path.getBytes(CharsetUtils.modelCharset));
	}
	
	/**
	 * JNI Binding method.
	 */
	private native void _setPath(int session_id, int metaclass_id, long hidVal, long lidVal, byte[] value);	

	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getAbstract() {
		byte[] bytes = _getAbstract(_sessionId, getMetaclassId(), _hid, _lid);
		return new String(bytes, CharsetUtils.modelCharset);
	}
	
	/**
	 * JNI Binding method.
	 */
	private native byte[] _getAbstract(int session_id, int metaclass_id, long hidVal, long lidVal);
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setAbstract(String name) {
		// Despite its name, this parameter is the abstract text, not the element name.
		if (name == null) throw new NullPointerException("setAbstract: The parameter \'value\' cannot be null");
		
		// Call JNI Binding method to set the new attribute value.
		_setAbstract(_sessionId, getMetaclassId(), _hid, _lid, name.getBytes(CharsetUtils.modelCharset));
	}
	
	/**
	 * JNI Binding method.
	 */
	private native void _setAbstract(int session_id, int metaclass_id, long hidVal, long lidVal, byte[] value);	

	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public IModelElement getSubject() {
		return _getSubject(_sessionId, getMetaclassId(), _hid, _lid);
	}
	
	/**
	 * JNI Binding method.
	 */
	private native IModelElement _getSubject(int session_id, int metaclass_id, long hidVal, long lidVal);
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setSubject(IModelElement value) {
		if (value==null) {
			// A null subject clears the link: zero is passed for the metaclass id and both id
			// parts.
			_setSubject(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		}
		else {
			_setSubject(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}
	}
	
	/**
	 * JNI Binding method.
	 */
	private native void _setSubject(int session_id, int metaclass_id, long hidVal, long lidVal, int value_metaclass_id, long value_hidVal, long value_lidVal);	

	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public IExternDocumentType getType() {
		return _getType(_sessionId, getMetaclassId(), _hid, _lid);
	}
	
	/**
	 * JNI Binding method.
	 */
	private native IExternDocumentType _getType(int session_id, int metaclass_id, long hidVal, long lidVal);
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setType(IExternDocumentType element) {
		if (element==null) {
			// The type has multiplicity [1..1], so unlike setSubject there is no zero-id form to
			// clear it.
			throw new NullPointerException("setType: Due to the [1..1] association multiplicity, the \'element\' parameter cannot be null.");
		}
		else
			_setType(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	
	/**
	 * JNI Binding method.
	 */
	private native void _setType(int session_id, int metaclass_id, long hidVal, long lidVal, int element_metaclass_id, long element_hidVal, long element_lidVal);	

	
}
