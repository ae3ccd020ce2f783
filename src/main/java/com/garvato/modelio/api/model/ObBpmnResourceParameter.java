/*
 * Exposes a resource parameter element: a required flag, an optional item-definition type, a
 * mandatory owning resource, and a multi-valued list of parameter-binding references. All state
 * sits behind private native methods, which receive the session id, getMetaclassId(), hid and lid.
 * When a reference is set, added or removed, they also receive the target's metaclass id, hid and
 * lid. The two single references differ in null handling: setType sends zeros for null, while
 * setResource throws. The binding list supports add, remove, count and listing, with filtered
 * variants that resolve a subtype class to a metaclass id through ObMetaclassCache.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnItemDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnResource;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceParameter;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceParameterBinding;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("BpmnResourceParameter")
public class ObBpmnResourceParameter extends ObBpmnBaseElement implements IBpmnResourceParameter {
	private static final long serialVersionUID = 1L;
	/**
	 * Metaclass identifier returned by getMetaclassId and passed as the owner's metaclass argument
	 * to every native method here.
	 */
	static final int _MetaclassId = 112;

	/**
	 * Gets the metaclass name.
	 * 
	 * @return the metaclass name
	 */
	@Override
	public String getMetaclassName() {
		return "BpmnResourceParameter";
	}

	@Override
	public int getMetaclassId() {
		return ObBpmnResourceParameter._MetaclassId;
	}

	ObBpmnResourceParameter(int session, long hid, long lid) {
		super(session, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnResourceParameter(this);
	}

	public boolean isRequired() {
		// The Java accessor name isRequired maps onto native methods named after the attribute
		// IsRequired, both for reading and for writing.
		return this._isIsRequired(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native boolean _isIsRequired(int session, int metaclass, long hid, long lid);

	public void setRequired(boolean value) {
		this._setIsRequired(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value);
	}

	private native void _setIsRequired(int session, int metaclass, long hid, long lid, boolean value);

	public IBpmnItemDefinition getType() {
		return this._getType(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native IBpmnItemDefinition _getType(int session, int metaclass, long hid, long lid);

	public void setType(IBpmnItemDefinition value) {
		if (value == null) {
			// Null is sent as metaclass 0, hid 0 and lid 0, so the type can be given as absent
			// without raising an exception.
			this._setType(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0, 0);
		} else {
			this._setType(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}
		return;
	}

	private native void _setType(int session, int metaclass, long hid, long lid, int elementMc, long elementHid, long elementLid);

	public IBpmnResource getResource() {
		return this._getResource(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native IBpmnResource _getResource(int session, int metaclass, long hid, long lid);

	public void setResource(IBpmnResource value) {
		if (value == null) {
			// The owning resource is a mandatory single reference, so null is rejected in Java
			// before any native call is made.
			throw new NullPointerException("setResource: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		}
		this._setResource(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
	}

	private native void _setResource(int session, int metaclass, long hid, long lid, int elementMc, long elementHid, long elementLid);

	public void addParameterBindingRefs(IBpmnResourceParameterBinding element) {
		if (element == null) {
			throw new NullPointerException("addParameterBindingRefs: The 'element' parameter cannot be null.");
		}
		// Each binding reaches native code only as its own metaclass id, hid and lid; the Java
		// object itself is not passed.
		this._addParameterBindingRefs(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _addParameterBindingRefs(int session, int metaclass, long hid, long lid, int elementMc, long elementHid, long elementLid);

	public int cardParameterBindingRefs() {
		return this._cardParameterBindingRefs(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native int _cardParameterBindingRefs(int session, int metaclass, long hid, long lid);

	public int cardParameterBindingRefs(Class<? extends IBpmnResourceParameterBinding> filter) {
		int metaclassId;
		try {
			// A filter class that ObMetaclassCache cannot resolve surfaces as
			// IllegalArgumentException wrapping the original exception, whatever exception type
			// was thrown.
			metaclassId = ObMetaclassCache.getMetaclassId(filter);
		} catch (Exception ex) {
			throw new IllegalArgumentException(ex);
		}
		return this._cardFilteredParameterBindingRefs(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
	}

	private native int _cardFilteredParameterBindingRefs(int session, int metaclass, long hid, long lid, int filterId);

	public ObList<IBpmnResourceParameterBinding> getParameterBindingRefs() {
		// The returned ObList is built on a fixed-size Arrays.asList view of the array returned by
		// native code.
		return new ObList<IBpmnResourceParameterBinding>(Arrays.asList(this._getParameterBindingRefs(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
	}

	private native IBpmnResourceParameterBinding[] _getParameterBindingRefs(int session, int metaclass, long hid, long lid);

	@SuppressWarnings("unchecked")
	public <T extends IBpmnResourceParameterBinding> ObList<T> getParameterBindingRefs(Class<T> filter) {
		int metaclassId;
		try {
			metaclassId = ObMetaclassCache.getMetaclassId(filter);
		} catch (Exception ex) {
			throw new IllegalArgumentException(ex);
		}
		// T is erased, so this unchecked cast does not verify element types at run time. The array
		// is passed straight to ObList rather than through Arrays.asList.
		return new ObList<T>((T[]) this._getFilteredParameterBindingRefs(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
	}

	private native IBpmnResourceParameterBinding[] _getFilteredParameterBindingRefs(int session, int metaclass, long hid, long lid, int filterId);

	public void removeParameterBindingRefs(IBpmnResourceParameterBinding value) {
		if (value == null) {
			// Null is rejected because removal needs the binding's identifiers.
			throw new NullPointerException("removeParameterBindingRefs: The parameter 'element' cannot be null");
		}
		this._removeParameterBindingRefs(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
	}

	private native void _removeParameterBindingRefs(int session, int metaclass, long hid, long lid, int elementMc, long elementHid, long elementLid);

}
