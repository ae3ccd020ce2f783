/*
 * Java handle for a NamespaceUse element, metaclass id 72, linking a using namespace to a used one
 * and holding a list of element causes. Both namespace links are [1..1], so their setters throw
 * NullPointerException on null instead of forwarding zeros as nullable setters such as
 * ObNote.setSubject do. The cause list follows the usual add, remove, count and list pattern, with
 * filtered forms that map a Java interface to a metaclass id through ObMetaclassCache. Every call
 * forwards the session id, metaclass id and hid/lid pair to a private native method.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.INamespaceUse;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("NamespaceUse")
public class ObNamespaceUse extends ObElement implements INamespaceUse {
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "NamespaceUse";
	}

	static final int _MetaclassId = 72;
	private static final long serialVersionUID = 5405870910444101287L;

	/**
	 * Package-private constructor; code in this package supplies the session id and hid/lid pair
	 * used by every native call.
	 */
	@SuppressWarnings("unchecked")
	ObNamespaceUse(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	/**
	 * Double dispatch to visitNamespaceUse, returning the visitor's result.
	 */
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitNamespaceUse(this);
	}

	/**
	 * Reads the used namespace on each call through the native accessor; nothing is cached here.
	 */
	public INameSpace getused() {
		return _getused(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/*
	 * native access to association : used namespace
	 */
	private native INameSpace _getused(final int sessionId, final int metaclassId, final long hid, final long lid);

	/**
	 * Null is refused before the native call, so the [1..1] used link is never sent zeros.
	 */
	public void setused(INameSpace value) {
		if (value == null) {
			throw new NullPointerException(
					"setused: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		} else {
			_setused(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());

		}
	}

	/*
	 * native set for association : used namespace
	 */
	private native void _setused(final int sessionId, final int metaclassId, final long hid, final long lid,
			final int value_mc, final long value_hid, final long value_lid);

	/**
	 * Read afresh on each call, like getused.
	 */
	public INameSpace getuser() {
		return _getuser(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/*
	 * native access to association : using namespace
	 */
	private native INameSpace _getuser(final int sessionId, final int metaclassId, final long hid, final long lid);

	/**
	 * Same [1..1] rule as setused: null throws, otherwise the namespace is sent as its metaclass
	 * id and hid/lid pair.
	 */
	public void setuser(INameSpace value) {
		if (value == null) {
			throw new NullPointerException(
					"setuser: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		} else {
			_setuser(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());

		}
	}

	/*
	 * native set for association : using namespace
	 */
	private native void _setuser(final int sessionId, final int metaclassId, final long hid, final long lid,
			final int value_mc, final long value_hid, final long value_lid);

	/**
	 * Causes are any IElement; null throws, otherwise the element is named by its metaclass id and
	 * hid/lid pair.
	 */
	public void addcause(IElement element) {
		if (element == null) {
			throw new NullPointerException("addcause: The 'element' parameter cannot be null.");
		} else {
			_addcause(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
					element.getLid());
		}
	}

	/*
	 * native add for association : causes of this namespace use
	 */
	private native void _addcause(final int sessionId, final int metaclassId, final long hid, final long lid,
			final int elt_mc, final long elt_hid, final long elt_lid);

	public int cardcause() {
		return _cardcause(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/*
	 * native card for association : causes of this namespace use
	 */
	private native int _cardcause(final int sessionId, final int metaclassId, final long hid, final long lid);

	/**
	 * Any exception from the metaclass lookup is rethrown as IllegalArgumentException carrying the
	 * original as cause.
	 */
	public int cardcause(Class<? extends IElement> jclass) {
		int filterMC;
		try {
			filterMC = ObMetaclassCache.getMetaclassId(jclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredcause(_sessionId, getMetaclassId(), _hid, _lid, filterMC);

	}

	/*
	 * native filtered card for association : causes of this namespace use
	 */
	private native int _cardFilteredcause(final int sessionId, final int metaclassId, final long hid, final long lid,
			final int filterMC);

	/**
	 * The native array is wrapped with Arrays.asList before ObList takes it.
	 */
	public ObList<IElement> getcause() {
		return new ObList<IElement>(Arrays.asList(_getcause(_sessionId, getMetaclassId(), _hid, _lid)));
	}

	/*
	 * native access for association : causes of this namespace use
	 */
	private native IElement[] _getcause(final int sessionId, final int metaclassId, final long hid, final long lid);

	/**
	 * jclass sets both the returned list's element type and the filterMC passed to the native
	 * call; the array is cast to T[] unchecked.
	 */
	public <T extends IElement> ObList<T> getcause(Class<T> jclass) {
		int filterMC;
		try {
			filterMC = ObMetaclassCache.getMetaclassId(jclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return new ObList<T>((T[]) _getFilteredcause(_sessionId, getMetaclassId(), _hid, _lid, filterMC));

	}

	/*
	 * native filtered access for association : causes of this namespace use
	 */
	private native IElement[] _getFilteredcause(final int sessionId, final int metaclassId, final long hid,
			final long lid, final int filterMC);

	/**
	 * Mirror of addcause: null throws, otherwise the same identity triple goes to the native
	 * remove.
	 */
	public void removecause(IElement element) {
		if (element == null) {
			throw new NullPointerException("removecause: The parameter 'element' cannot be null");
		} else {
			_removecause(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
					element.getLid());
		}
	}

	/*
	 * native remove for association : causes of this namespace use
	 */
	private native void _removecause(final int sessionId, final int metaclassId, final long hid, final long lid,
			final int elt_mc, final long elt_hid, final long elt_lid);

}
