/*
 * Represents a BindableInstance model object as a thin Java handle over native state, identified
 * by a session id and an hid/lid pair given to ObInstance. Every relation accessor forwards those
 * ids, plus this class's metaclass id, to a private native method and returns what it gives back.
 * The single-valued relations cluster, internalOwner and representedFeature each have a get/set
 * pair, and their setters send zeros instead of a target when given null. The multi-valued
 * representation relation has add, remove, count and list calls; count and list also come in a
 * filtered form that first resolves a class to a metaclass id through ObMetaclassCache.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IBinding;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Native-backed implementation of the BindableInstance metaclass.
 * @see IBinding
 */
@UMLMetaclassName("BindableInstance")
public class ObBindableInstance extends ObInstance implements IBindableInstance {

	/**
	 * Returned by getMetaclassId() and so sent as symbolId on each native call here; it is also
	 * what another object's setter sends as customSymbolId when this object is its target.
	 */
	static final int _MetaclassId = 47;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "BindableInstance";
	}

	/**
	 * Package-private, so code outside this package cannot build a handle; the ids are stored by
	 * ObInstance and read back as _sessionId, _hid and _lid by every accessor.
	 */
	ObBindableInstance(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}


	@Override
	public Object accept(IMetamodelVisitor visitor) {
		// Double dispatch: the visitor's BindableInstance-specific method runs and its result is
		// returned unchanged.
		return visitor.visitBindableInstance(this);
	}

//
// Component GET/Set methods
//


	/**
	* Serial version UID.
	*/
	private static final long serialVersionUID = 7025914631628911923L;
	/**
	 * Getter Relation cluster
	 */
	@Override
	public IInstance getCluster() {
		// Calls getMetaclassId() rather than reading _MetaclassId, so a subclass that overrides it
		// sends its own id to native code.
		return _getCluster(_sessionId, getMetaclassId(), _hid, _lid);
	}
	/**
	 * Native Getter Relation cluster
	 */
	private native IInstance _getCluster(int sessionId, int symbolId, long hid, long lid);
	
	/**
	 * Setter Relation cluster
	 */
	@Override
	public void setCluster(IInstance value) {
		// Null is never dereferenced: zeros are sent for the target's metaclass id, hid and lid,
		// so this setter accepts null.
		if (value == null) {
			_setCluster(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		} else {
			// The target reaches native code as its own metaclass id and hid/lid pair, not as a
			// Java reference.
			_setCluster(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}
	}
	/**
	 * Native Setter Relation cluster
	 */
	private native void _setCluster(int sessionId, int symbolId, long hid, long lid, int customSymbolId, long customId, long customLid);

	/**
	 * Getter Relation internalOwner
	 */
	@Override
	public IClassifier getInternalOwner() {
		return _getInternalOwner(_sessionId, getMetaclassId(), _hid, _lid);
	}
	/**
	 * Native Getter Relation internalOwner
	 */
	private native IClassifier _getInternalOwner(int sessionId, int symbolId, long hid, long lid);
	
	/**
	 * Setter Relation internalOwner
	 */
	@Override
	public void setInternalOwner(IClassifier value) {
		// Same null handling as setCluster: zeros for all three target fields.
		if (value == null) {
			_setInternalOwner(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		} else {
			_setInternalOwner(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}
	}
	/**
	 * Native Setter Relation internalOwner
	 */
	private native void _setInternalOwner(int sessionId, int symbolId, long hid, long lid, int customSymbolId, long customId, long customLid);

	/**
	 * Adder Relation representation
	 */
	@Override
	public void addRepresentation(IBinding obj) {
		// Unlike the single-valued setters, the representation adder rejects null with a
		// NullPointerException before any native call.
		if (obj == null) {
			throw new NullPointerException("addRepresentation: The 'element' parameter cannot be null.");
		}
		_addRepresentation(_sessionId, getMetaclassId(), _hid, _lid, obj.getMetaclassId(), obj.getHid(), obj.getLid());
	}
	/**
	 * Native Adder Relation representation
	 */
	private native void _addRepresentation(int sessionId, int symbolId, long hid, long lid, int customSymbolId, long customId, long customLid);

	/**
	 * Cardinality method for the relation representation
	 */
	@Override
	public int cardRepresentation() {
		return _cardRepresentation(_sessionId, getMetaclassId(), _hid, _lid);
	}
	/**
	 * Native Cardinality method for the relation representation
	 */
	private native int _cardRepresentation(int sessionId, int symbolId, long hid, long lid);

	/**
	 * Filtered cardinality method for the relation representation
	 */
	@Override
	public int cardRepresentation(Class<? extends IBinding> objClass) {
		int targetMetaclassId;
		try {
			// Any exception thrown while mapping the class to a metaclass id is rethrown as an
			// IllegalArgumentException carrying it as the cause, so the native count is never
			// reached.
			targetMetaclassId = ObMetaclassCache.getMetaclassId(objClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// The count is limited to entries matching targetMetaclassId, with the matching done on
		// the native side.
		return _cardFilteredRepresentation(_sessionId, getMetaclassId(), _hid, _lid, targetMetaclassId);
	}
	/**
	 * Native Filtered cardinality method for the relation representation
	 */
	private native int _cardFilteredRepresentation(int sessionId, int symbolId, long hid, long lid, int targetMetaclassId);

	/**
	 * Getter Relation representation
	 */
	@Override
	public ObList<IBinding> getRepresentation() {
		// The native array is wrapped by Arrays.asList and that list is handed to the ObList
		// constructor.
		return new ObList<IBinding>(Arrays.asList(_getRepresentation(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	/**
	 * Native Getter Relation representation
	 */
	private native IBinding[] _getRepresentation(int sessionId, int symbolId, long hid, long lid);
	
	/**
	 * Filtered getter Relation representation
	 */
	@Override
	public <T extends IBinding> ObList<T> getRepresentation(Class<T> objClass) {
		int targetMetaclassId;
		try {
			// Same class-to-id resolution and exception wrapping as the filtered count.
			targetMetaclassId = ObMetaclassCache.getMetaclassId(objClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// The native method is declared to return IBinding[], so the result is cast unchecked to
		// T[]; unlike the unfiltered getter, the array goes straight to ObList without
		// Arrays.asList.
		return new ObList<T>((T[])_getFilteredRepresentation(_sessionId, getMetaclassId(), _hid, _lid, targetMetaclassId));
	}
	/**
	 * Native Filtered getter Relation representation
	 */
	private native IBinding[] _getFilteredRepresentation(int sessionId, int symbolId, long hid, long lid, int targetMetaclassId);

	/**
	 * Specialized Remove method for the relation representation
	 */
	@Override
	public void removeRepresentation(IBinding object) {
		// Null is rejected before the native call, matching addRepresentation.
		if (object == null) {
			throw new NullPointerException("removeRepresentation: The parameter 'element' cannot be null");
		}
		_removeRepresentation(_sessionId, getMetaclassId(), _hid, _lid, object.getMetaclassId(), object.getHid(), object.getLid());
	}
	/**
	 * Native Specialized Remove method for the relation representation
	 */
	private native void _removeRepresentation(int sessionId, int symbolId, long hid, long lid, int customSymbolId, long customId, long customLid);

	/**
	 * Getter Relation representedFeature
	 */
	@Override
	public IModelElement getRepresentedFeature() {
		return _getRepresentedFeature(_sessionId, getMetaclassId(), _hid, _lid);
	}
	/**
	 * Native Getter Relation representedFeature
	 */
	private native IModelElement _getRepresentedFeature(int sessionId, int symbolId, long hid, long lid);
	
	/**
	 * Setter Relation representedFeature
	 */
	@Override
	public void setRepresentedFeature(IModelElement value) {
		// Accepts null by sending zeros, whereas ObBinding's setter for the same relation throws
		// on null.
		if (value == null) {
			_setRepresentedFeature(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		} else {
			_setRepresentedFeature(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}
	}
	/**
	 * Native Setter Relation representedFeature
	 */
	private native void _setRepresentedFeature(int sessionId, int symbolId, long hid, long lid, int customSymbolId, long customId, long customLid);

}
