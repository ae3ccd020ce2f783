/*
 * Java-side handle for a property value set model element; it holds no model data itself and
 * forwards this object's session id, metaclass id, hid and lid to a private native method in every
 * accessor. Single-valued links come as get/set pairs: the owner, default-valued dictionary,
 * default-valued container and owner term setters accept null, while the type setter rejects it.
 * The value collection has add, count, list and remove operations, and the count and list
 * operations also have class-filtered forms that first turn a Java class into a metaclass id
 * through ObMetaclassCache.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyValue;
import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.ITerm;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("PropertyValueSet")
public class ObPropertyValueSet extends ObElement implements IPropertyValueSet {
	/**
	 * Returned by getMetaclassId. Every native call below reads it through that getter rather than
	 * from this field, so a subclass that overrides getMetaclassId would send its own id instead.
	 */
	static final int _MetaclassId = 93;
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "PropertyValueSet";
	}

	/**
	 * Fixes the Java serialization stream identity, so changing it makes serialized instances of
	 * this class fail to deserialize.
	 */
	private static final long serialVersionUID = -4000010861061646131L;

	/**
	 * Package-private, so only code in this package can create these handles; the three
	 * identifiers are passed straight to ObElement.
	 */
	ObPropertyValueSet(int _sessionId, long _hid, long _lid ) {
		super(_sessionId, _hid, _lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		// Double dispatch: the visitor's PropertyValueSet-specific method runs and its result is
		// returned unchanged.
		return visitor.visitPropertyValueSet(this);
	}

	public IRequirement getOwner() {
    	return _getOwner(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

	private native IRequirement _getOwner(int sessionId, int metaclassId, long hid, long lid);

	public void setOwner(IRequirement element) {
		// A null owner is sent as metaclass id 0 with hid 0 and lid 0 in place of an element
		// identity; otherwise the argument's own metaclass id, hid and lid identify it.
		if (element == null)
			_setOwner(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0, 0);
		else
			_setOwner(this._sessionId, this.getMetaclassId(), this._hid, this._lid,element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _setOwner(int sessionId, int metaclassId, long hid, long lid,int elementClassId, long elementHid, long elementLid);

    public IDictionary getDefaultValuedDictionary() {
    	return _getDefaultValuedDictionary(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

	private native IDictionary _getDefaultValuedDictionary(int sessionId, int metaclassId, long hid, long lid);

	public void setDefaultValuedDictionary(IDictionary element) {
		// Same zero-triple encoding for null as setOwner. Nothing here checks how this link
		// relates to the owner or owner term links; each setter changes only its own.
		if (element == null)
			_setDefaultValuedDictionary(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0, 0);
		else
			_setDefaultValuedDictionary(this._sessionId, this.getMetaclassId(), this._hid, this._lid,element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _setDefaultValuedDictionary(int sessionId, int metaclassId, long hid, long lid,int elementClassId, long elementHid, long elementLid);

    public IPropertySet getType() {
    	return _getType(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

	private native IPropertySet _getType(int sessionId, int metaclassId, long hid, long lid);

	public void setType(IPropertySet element) {
		// The null check runs before any native call, so this method cannot be used to unset the
		// type link.
		if (element == null)
			throw new java.lang.NullPointerException("setType: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		else
			_setType(this._sessionId, this.getMetaclassId(), this._hid, this._lid,element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _setType(int sessionId, int metaclassId, long hid, long lid,int elementClassId, long elementHid, long elementLid);

	public void addValue(IPropertyValue element) {
		// Null is rejected in Java, so the native add never receives a zero identity.
		if (element == null)
			throw new java.lang.NullPointerException("addValue: The 'element' parameter cannot be null.");
		else
		_addValue(this._sessionId, this.getMetaclassId(), this._hid, this._lid,element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _addValue(int sessionId, int metaclassId, long hid, long lid,int elementClassId, long elementHid, long elementLid);

	public int cardValue() {
		return _cardValue(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native int _cardValue(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Counts only values of the given class. For example, passing a subinterface of IPropertyValue
	 * first maps it to its metaclass id, then the native side receives that id as the filter.
	 */
	public int cardValue( Class<? extends IPropertyValue> filterClass ) {
		int filterClassId;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId( filterClass );
		} catch ( Exception e ) {
			throw new IllegalArgumentException( e );
		}
		return _cardFilteredValue( this._sessionId, this.getMetaclassId(), this._hid, this._lid, filterClassId );
	}

	private native int _cardFilteredValue(int sessionId, int metaclassId, long hid, long lid, int cardClassId);

	public ObList<IPropertyValue> getValue() {
		// The native array is wrapped with Arrays.asList before it goes into ObList.
		return new ObList<IPropertyValue>( Arrays.asList( _getValue( this._sessionId, this.getMetaclassId(), this._hid, this._lid ) ) );
	}

	private native IPropertyValue[] _getValue(int sessionId, int metaclassId, long hid, long lid);

	public <T extends IPropertyValue> ObList<T> getValue( Class<T> filterClass ) {
		int filterClassId;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId( filterClass );
		} catch ( Exception e ) {
			throw new IllegalArgumentException( e );
		}
		IPropertyValue[] elems =  _getFilteredValue( this._sessionId, this.getMetaclassId(), this._hid, this._lid, filterClassId );
		// The cast is unchecked; because of erasure no per-element type check happens here, so an
		// element of another type would only show up as a ClassCastException where the caller
		// reads it as T.
		return new ObList<T>( (T[]) elems );
	}

	private native IPropertyValue[] _getFilteredValue(int sessionId, int metaclassId, long hid, long lid, int getClassId);

	public void removeValue(IPropertyValue element) {
		// Like addValue, null fails in Java before the native call.
		if (element == null)
			throw new java.lang.NullPointerException("removeValue: The parameter 'element' cannot be null");
		else
			_removeValue(this._sessionId, this.getMetaclassId(), this._hid, this._lid,element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _removeValue(int sessionId, int metaclassId, long hid, long lid,int elementClassId, long elementHid, long elementLid);

    public IRequirementContainer getDefaultValued() {
    	return _getDefaultValued(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

	private native IRequirementContainer _getDefaultValued(int sessionId, int metaclassId, long hid, long lid);

	public void setDefaultValued(IRequirementContainer element) {
		// Passing null sends the zero triple, as the other optional setters do.
		if (element == null)
			_setDefaultValued(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0, 0);
		else
			_setDefaultValued(this._sessionId, this.getMetaclassId(), this._hid, this._lid,element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _setDefaultValued(int sessionId, int metaclassId, long hid, long lid,int elementClassId, long elementHid, long elementLid);

    public ITerm getOwnerTerm() {
    	return _getOwnerTerm(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

	private native ITerm _getOwnerTerm(int sessionId, int metaclassId, long hid, long lid);

	public void setOwnerTerm(ITerm element) {
		// Follows the same null-to-zero-triple pattern; only the owner term link is touched.
		if (element == null)
			_setOwnerTerm(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0, 0);
		else
			_setOwnerTerm(this._sessionId, this.getMetaclassId(), this._hid, this._lid,element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _setOwnerTerm(int sessionId, int metaclassId, long hid, long lid,int elementClassId, long elementHid, long elementLid);
}
