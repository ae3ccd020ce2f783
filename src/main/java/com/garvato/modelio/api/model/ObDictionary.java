/*
 * Exposes a dictionary model element whose data are held behind native methods. Each public
 * accessor forwards the session id, this object's metaclass id and its hid and lid to a private
 * native counterpart, then converts the result. Text travels as bytes in the model charset. A
 * single reference travels as the referenced element's metaclass id, hid and lid, or as zeros when
 * cleared. The owned collection can be added to, removed from, counted and listed, either whole or
 * filtered by a type resolved through ObMetaclassCache.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IAnalystProject;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IDictionaryElement;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("Dictionary")
public class ObDictionary extends ObDictionaryElement implements IDictionary {

	//----
	// Metaclass identification number (see api.model.ObMetaclassCache)
	final static int _MetaclassId = 0x55;
	
	// Serialization identification number
	private static final long serialVersionUID = -455743268594458767L;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "Dictionary";
	}

	//----
	// Internal unique constructor
	ObDictionary(int sessionId, long hid, long lid) {
		// Package-private, so only code in this package creates instances; the superclass holds
		// the _sessionId, _hid and _lid fields that every native call here reads.
		super(sessionId, hid, lid);
	}

	/** {@inheritDoc} */
	@Override
	public Object accept(IMetamodelVisitor v){
		// Double dispatch: the visitor's dictionary-specific method handles this object, and its
		// return value is passed back unchanged.
		return v.visitDictionary(this);
	}
	
	/**
	 * As defined in IDictionary
	 */
	public String getText() {
		byte[] c_ = _getText(_sessionId, getMetaclassId(), _hid, _lid);
		// Decoded with the same model charset that setText uses to encode, so text written through
		// setText reads back the same; an empty byte array gives an empty string.
		return new String(c_, CharsetUtils.modelCharset);
	}
	
	private native byte[] _getText(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * As defined in IDictionary
	 */
	public void setText(String value_) {
		// Null is rejected before anything reaches the native side; an empty string is allowed and
		// encodes to zero bytes.
		if(value_==null){
			throw new NullPointerException("setText: The parameter 'value' cannot be null");
		}
		
		_setText(_sessionId, getMetaclassId(), _hid, _lid, value_.getBytes(CharsetUtils.modelCharset));
	}

	private native void _setText(int sessionId, int metaclassId, long hid, long lid, byte[] value_);

	/**
	 * As defined in IDictionary
	 */
	public IPropertyValueSet getDefaultSet() {
		return _getDefaultSet(_sessionId, getMetaclassId(), _hid, _lid);
	}
	
	private native IPropertyValueSet _getDefaultSet(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * As defined in IDictionary
	 */
	public void setDefaultSet(IPropertyValueSet value_) {
		if(value_==null){
			// A null value is sent as metaclass id 0, hid 0 and lid 0, the triple these setters
			// use to clear a reference.
			_setDefaultSet(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		}else{
			_setDefaultSet(_sessionId, getMetaclassId(), _hid, _lid, value_.getMetaclassId(), value_.getHid(), value_.getLid());
		}
	}
	
	private native void _setDefaultSet(int sessionId, int metaclassId, long hid, long lid, int valueMetaId, long valueHid, long valueLid);

	/**
	 * As defined in IDictionary
	 * @throws NullPointerException if <code>element</code> is null
	 */
	public void addOwned(IDictionaryElement element) {
		// Unlike the reference setters, null is not turned into a zero triple here: the element's
		// identifiers are needed, so a null element throws.
		if(element==null){
			throw new NullPointerException("addOwned: The 'element' parameter cannot be null.");
		}
		
		_addOwned(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}


	private native void _addOwned(int sessionId, int metaclassId, long hid, long lid, int filteredMetaclassId_, long hid_, long lid_);
	
	/**
	 * As defined in IDictionary
	 */
	public int cardOwned() {
		return _cardOwned(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native int _cardOwned(int sessionId, int metaclassId, long hid, long lid);
	
	/**
	 * As defined in IDictionary
	 */
	@SuppressWarnings({ "unchecked" })
	public int cardOwned(Class<? extends IDictionaryElement> type) {
		int filteredMetaclassId_ = 0;
		try {
			// The cast only matches the getMetaclassId signature. Any failure to
			// resolve the type is rethrown as IllegalArgumentException, so callers see one
			// exception type.
			filteredMetaclassId_ = ObMetaclassCache.getMetaclassId((Class<? extends IModelElement>)type);
		}catch(Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredOwned(_sessionId, getMetaclassId(), _hid, _lid, filteredMetaclassId_);
	}

	private native int _cardFilteredOwned(int sessionId, int metaclassId, long hid, long lid, int filteredMetaclassId_);
	
	/**
	 * As defined in IDictionary
	 */
	@SuppressWarnings("unchecked")
	public ObList<IDictionaryElement> getOwned() {
		// Arrays.asList wraps the native array without copying it; an empty array gives an empty
		// list.
		return new ObList<IDictionaryElement>(Arrays.asList(_getOwned(_sessionId, getMetaclassId(), _hid, _lid)));
	}

	private native IDictionaryElement[] _getOwned(int sessionId, int metaclassId, long hid, long lid);
	
	/**
	 * As defined in IDictionary
	 */
	@SuppressWarnings("unchecked")
	public <T extends IDictionaryElement> ObList<T> getOwned(Class<T> type) {
		int filteredMetaclassId_ = 0;
		try {
			// Same lookup as in cardOwned(Class): any failure becomes an IllegalArgumentException
			// with the original exception as its cause, before any native call.
			filteredMetaclassId_ = ObMetaclassCache.getMetaclassId((Class<? extends IModelElement>)type);
		}catch(Exception e) {
			throw new IllegalArgumentException(e); 
		}
		// The cast to T[] is unchecked and T is erased, so no element is checked against type
		// here; the array goes straight to the array-taking ObList constructor.
		return new ObList<T>((T[]) _getFilteredOwned(_sessionId, getMetaclassId(), _hid, _lid, filteredMetaclassId_));
	}

	private native IDictionaryElement[] _getFilteredOwned(int sessionId, int metaclassId, long hid, long lid, int filteredMetaclassId_);
	
	/**
	 * As defined in IDictionary
	 * 
	 * @throws NullPointerException if the <code>element</code> parameter is null.
	 */
	public void removeOwned(IDictionaryElement element) {
		if(element==null){
			throw new NullPointerException("removeOwned: The parameter 'element' cannot be null");
		}
		
		// The element to remove is identified by the same metaclass id, hid and lid triple that
		// addOwned sends.
		_removeOwned(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}


	private native void _removeOwned(int sessionId, int metaclassId, long hid, long lid, int oldMetaclassId_, long hid_, long lid_);

	/**
	 * As defined in IDictionary
	 */
	public IAnalystProject getRepresented() {
		return _getRepresented(_sessionId, getMetaclassId(), _hid, _lid);
	}
	
	private native IAnalystProject _getRepresented(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * As defined in IDictionary
	 */
	public void setRepresented(IAnalystProject value_) {
		// Clearing the represented project sends the zero triple, as setDefaultSet does.
		if(value_==null){
			_setRepresented(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		}else{
			_setRepresented(_sessionId, getMetaclassId(), _hid, _lid, value_.getMetaclassId(), value_.getHid(), value_.getLid());
		}
	}
	
	private native void _setRepresented(int sessionId, int metaclassId, long hid, long lid, int valueMetaId, long valueHid, long valueLid);

	/**
	 * As defined in IDictionary
	 */
	public IPropertySet getType() {
		return _getType(_sessionId, getMetaclassId(), _hid, _lid);
	}
	
	private native IPropertySet _getType(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * As defined in IDictionary
	 */
	public void setType(IPropertySet value_) {
		if(value_==null){
			_setType(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		}else{
			_setType(_sessionId, getMetaclassId(), _hid, _lid, value_.getMetaclassId(), value_.getHid(), value_.getLid());
		}
	}
	
	private native void _setType(int sessionId, int metaclassId, long hid, long lid, int valueMetaId, long valueHid, long valueLid);

}
