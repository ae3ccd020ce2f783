/*
 * Java-side handle for a provided interface model element, whose links are read and written by
 * forwarding this object's session id, metaclass id, hid and lid to private native methods. The
 * providing port is a single link that cannot be set to null. The provided elements (interfaces)
 * and consumers (link ends) are collections with add, count, list and remove operations. The count
 * and list operations also have class-filtered forms that resolve a metaclass id through
 * ObMetaclassCache and turn any lookup failure into an IllegalArgumentException.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.ILinkEnd;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.model.uml.statik.IProvidedInterface;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("ProvidedInterface")
public class ObProvidedInterface extends ObModelElement implements IProvidedInterface {
	/**
	 * Returned by getMetaclassId; native calls obtain it through that getter, not by reading this
	 * field.
	 */
	static final int _MetaclassId = 79;
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "ProvidedInterface";
	}

	/**
	 * Java serialization identity for this class; changing it breaks deserialization of existing
	 * serialized instances.
	 */
	private static final long serialVersionUID = 3594640684361391368L;

	/**
	 * Package-private constructor, so handles are created only from within this package.
	 */
	ObProvidedInterface(int _sessionId, long _hid, long _lid ) {
		super(_sessionId, _hid, _lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		// Double dispatch to the visitor's ProvidedInterface method, returning its result as is.
		return visitor.visitProvidedInterface(this);
	}

	public void addProvidedElement(IInterface element) {
		// Null is rejected before the native call; otherwise the interface is identified by its
		// own metaclass id, hid and lid.
		if (element == null)
			throw new java.lang.NullPointerException("addProvidedElement: The 'element' parameter cannot be null.");
		else
		_addProvidedElement(this._sessionId, this.getMetaclassId(), this._hid, this._lid,element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _addProvidedElement(int sessionId, int metaclassId, long hid, long lid,int elementClassId, long elementHid, long elementLid);

	public int cardProvidedElement() {
		return _cardProvidedElement(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native int _cardProvidedElement(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Counts only provided interfaces of the given class; the class is mapped to a metaclass id
	 * first, and a failed mapping becomes an IllegalArgumentException carrying the original
	 * exception as its cause.
	 */
	public int cardProvidedElement( Class<? extends IInterface> filterClass ) {
		int filterClassId;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId( filterClass );
		} catch ( Exception e ) {
			throw new IllegalArgumentException( e );
		}
		return _cardFilteredProvidedElement( this._sessionId, this.getMetaclassId(), this._hid, this._lid, filterClassId );
	}

	private native int _cardFilteredProvidedElement(int sessionId, int metaclassId, long hid, long lid, int cardClassId);

	public ObList<IInterface> getProvidedElement() {
		// The unfiltered list wraps the native array with Arrays.asList before building the
		// ObList.
		return new ObList<IInterface>( Arrays.asList( _getProvidedElement( this._sessionId, this.getMetaclassId(), this._hid, this._lid ) ) );
	}

	private native IInterface[] _getProvidedElement(int sessionId, int metaclassId, long hid, long lid);

	public <T extends IInterface> ObList<T> getProvidedElement( Class<T> filterClass ) {
		int filterClassId;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId( filterClass );
		} catch ( Exception e ) {
			throw new IllegalArgumentException( e );
		}
		IInterface[] elems =  _getFilteredProvidedElement( this._sessionId, this.getMetaclassId(), this._hid, this._lid, filterClassId );
		// Unchecked cast to T[]: because of erasure, no element is checked here, so a mismatched
		// element fails only when the caller reads it as T.
		return new ObList<T>( (T[]) elems );
	}

	private native IInterface[] _getFilteredProvidedElement(int sessionId, int metaclassId, long hid, long lid, int getClassId);

	public void removeProvidedElement(IInterface element) {
		// Removal also refuses null in Java, so the native side never receives a zero identity for
		// removal.
		if (element == null)
			throw new java.lang.NullPointerException("removeProvidedElement: The parameter 'element' cannot be null");
		else
			_removeProvidedElement(this._sessionId, this.getMetaclassId(), this._hid, this._lid,element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _removeProvidedElement(int sessionId, int metaclassId, long hid, long lid,int elementClassId, long elementHid, long elementLid);

    /**
     * Returns the port on the other end of the single providing link, exactly as the native call
     * gives it.
     */
    public IPort getProviding() {
    	return _getProviding(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

	private native IPort _getProviding(int sessionId, int metaclassId, long hid, long lid);

	public void setProviding(IPort element) {
		// Because null throws before the native call, the providing port can be replaced but never
		// unset through this method.
		if (element == null)
			throw new java.lang.NullPointerException("setProviding: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		else
			_setProviding(this._sessionId, this.getMetaclassId(), this._hid, this._lid,element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _setProviding(int sessionId, int metaclassId, long hid, long lid,int elementClassId, long elementHid, long elementLid);

	public void addConsumer(ILinkEnd element) {
		// Consumers are link ends; like provided elements, null is rejected before reaching native
		// code.
		if (element == null)
			throw new java.lang.NullPointerException("addConsumer: The 'element' parameter cannot be null.");
		else
		_addConsumer(this._sessionId, this.getMetaclassId(), this._hid, this._lid,element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _addConsumer(int sessionId, int metaclassId, long hid, long lid,int elementClassId, long elementHid, long elementLid);

	public int cardConsumer() {
		return _cardConsumer(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native int _cardConsumer(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Same filtering scheme as cardProvidedElement, applied to consumers: the class becomes a
	 * metaclass id, and any lookup exception is rethrown as IllegalArgumentException.
	 */
	public int cardConsumer( Class<? extends ILinkEnd> filterClass ) {
		int filterClassId;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId( filterClass );
		} catch ( Exception e ) {
			throw new IllegalArgumentException( e );
		}
		return _cardFilteredConsumer( this._sessionId, this.getMetaclassId(), this._hid, this._lid, filterClassId );
	}

	private native int _cardFilteredConsumer(int sessionId, int metaclassId, long hid, long lid, int cardClassId);

	/**
	 * Wraps the native array with Arrays.asList, as getProvidedElement does.
	 */
	public ObList<ILinkEnd> getConsumer() {
		return new ObList<ILinkEnd>( Arrays.asList( _getConsumer( this._sessionId, this.getMetaclassId(), this._hid, this._lid ) ) );
	}

	private native ILinkEnd[] _getConsumer(int sessionId, int metaclassId, long hid, long lid);

	public <T extends ILinkEnd> ObList<T> getConsumer( Class<T> filterClass ) {
		int filterClassId;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId( filterClass );
		} catch ( Exception e ) {
			throw new IllegalArgumentException( e );
		}
		ILinkEnd[] elems =  _getFilteredConsumer( this._sessionId, this.getMetaclassId(), this._hid, this._lid, filterClassId );
		// Unchecked cast, so the element types are not verified when the list is built.
		return new ObList<T>( (T[]) elems );
	}

	private native ILinkEnd[] _getFilteredConsumer(int sessionId, int metaclassId, long hid, long lid, int getClassId);

	public void removeConsumer(ILinkEnd element) {
		// A null consumer throws in Java; otherwise the link end's own identity is sent to native
		// code.
		if (element == null)
			throw new java.lang.NullPointerException("removeConsumer: The parameter 'element' cannot be null");
		else
			_removeConsumer(this._sessionId, this.getMetaclassId(), this._hid, this._lid,element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _removeConsumer(int sessionId, int metaclassId, long hid, long lid,int elementClassId, long elementHid, long elementLid);
}
