/*
 * Gives an enumerated property type a collection of literals that can be added, removed, counted
 * and listed, either whole or filtered by a type resolved through ObMetaclassCache. Every
 * operation forwards the session id, this object's metaclass id, its hid and its lid to a private
 * native method. Literals are identified to the native side by their own metaclass id, hid and
 * lid.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IEnumeratedPropertyType;
import com.garvato.modelio.api.model.analyst.IPropertyEnumerationLitteral;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("EnumeratedPropertyType")
public class ObEnumeratedPropertyType extends ObPropertyType implements IEnumeratedPropertyType {

	//----
	// Metaclass identification number (see api.model.ObMetaclassCache)
	final static int _MetaclassId = 0x57;
	
	// Serialization identification number
	private static final long serialVersionUID = -5451693680656512122L;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "EnumeratedPropertyType";
	}

	//----
	// Internal unique constructor
	ObEnumeratedPropertyType(int sessionId, long hid, long lid) {
		// Package-private; passes the three identifiers to the superclass, which holds the fields
		// that the native calls here read.
		super(sessionId, hid, lid);
	}

	/** {@inheritDoc} */
	@Override
	public Object accept(IMetamodelVisitor v){
		return v.visitEnumeratedPropertyType(this);
	}

	/**
	 * As defined in IEnumeratedPropertyType
	 * @throws NullPointerException if <code>element</code> is null
	 */
	public void addLitteral(IPropertyEnumerationLitteral element) {
		// Null literals are rejected before the native call, because their identifiers are read on
		// the next line.
		if(element==null){
			throw new NullPointerException("addLitteral: The 'element' parameter cannot be null.");
		}
		
		_addLitteral(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}


	private native void _addLitteral(int sessionId, int metaclassId, long hid, long lid, int filteredMetaclassId_, long hid_, long lid_);
	
	/**
	 * As defined in IEnumeratedPropertyType
	 */
	public int cardLitteral() {
		// Counts all literals; the overload below counts only those matching a given type.
		return _cardLitteral(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native int _cardLitteral(int sessionId, int metaclassId, long hid, long lid);
	
	/**
	 * As defined in IEnumeratedPropertyType
	 */
	@SuppressWarnings({ "unchecked" })
	public int cardLitteral(Class<? extends IPropertyEnumerationLitteral> type) {
		int filteredMetaclassId_ = 0;
		try {
			// The cast only matches the getMetaclassId signature. A type that
			// cannot be resolved is rethrown as IllegalArgumentException.
			filteredMetaclassId_ = ObMetaclassCache.getMetaclassId((Class<? extends IModelElement>)type);
		}catch(Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredLitteral(_sessionId, getMetaclassId(), _hid, _lid, filteredMetaclassId_);
	}

	private native int _cardFilteredLitteral(int sessionId, int metaclassId, long hid, long lid, int filteredMetaclassId_);
	
	/**
	 * As defined in IEnumeratedPropertyType
	 */
	@SuppressWarnings("unchecked")
	public ObList<IPropertyEnumerationLitteral> getLitteral() {
		// Arrays.asList wraps the native array without copying it, then the list is passed to
		// ObList.
		return new ObList<IPropertyEnumerationLitteral>(Arrays.asList(_getLitteral(_sessionId, getMetaclassId(), _hid, _lid)));
	}

	private native IPropertyEnumerationLitteral[] _getLitteral(int sessionId, int metaclassId, long hid, long lid);
	
	/**
	 * As defined in IEnumeratedPropertyType
	 */
	@SuppressWarnings("unchecked")
	public <T extends IPropertyEnumerationLitteral> ObList<T> getLitteral(Class<T> type) {
		int filteredMetaclassId_ = 0;
		try {
			// An unresolvable type surfaces as IllegalArgumentException, with the lookup exception
			// as its cause, before any native call.
			filteredMetaclassId_ = ObMetaclassCache.getMetaclassId((Class<? extends IModelElement>)type);
		}catch(Exception e) {
			throw new IllegalArgumentException(e); 
		}
		// Unchecked cast: T is erased, so the array is not checked against type here before it
		// reaches ObList.
		return new ObList<T>((T[]) _getFilteredLitteral(_sessionId, getMetaclassId(), _hid, _lid, filteredMetaclassId_));
	}

	private native IPropertyEnumerationLitteral[] _getFilteredLitteral(int sessionId, int metaclassId, long hid, long lid, int filteredMetaclassId_);
	
	/**
	 * As defined in IEnumeratedPropertyType
	 * 
	 * @throws NullPointerException if the <code>element</code> parameter is null.
	 */
	public void removeLitteral(IPropertyEnumerationLitteral element) {
		if(element==null){
			throw new NullPointerException("removeLitteral: The parameter 'element' cannot be null");
		}
		
		// Removal uses the same identifying triple as addLitteral.
		_removeLitteral(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}


	private native void _removeLitteral(int sessionId, int metaclassId, long hid, long lid, int oldMetaclassId_, long hid_, long lid_);

}
