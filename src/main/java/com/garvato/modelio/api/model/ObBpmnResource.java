/*
 * Exposes a resource model element with two multi-valued associations, parameters and
 * resource-role references, each handled by the same six operations: add, count, count by subtype,
 * list, list by subtype, and remove. Each public method forwards the session id, getMetaclassId(),
 * hid and lid to a private native method. Add and remove also pass the target's metaclass id, hid
 * and lid, and the filtered variants also pass a filter metaclass id. The filtered variants first
 * translate a Java interface class into that id through ObMetaclassCache. Lists come back from
 * native code as arrays and are wrapped in an ObList.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnResource;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceParameter;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceRole;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("BpmnResource")
public class ObBpmnResource extends ObBpmnRootElement implements IBpmnResource {
	private static final long serialVersionUID = 1L;
	/**
	 * Metaclass identifier reported by getMetaclassId and sent as the owner's metaclass argument
	 * in every native call below.
	 */
	static final int _MetaclassId = 256;

	/**
	 * Gets the metaclass name.
	 * 
	 * @return the metaclass name
	 */
	@Override
	public String getMetaclassName() {
		return "BpmnResource";
	}

	@Override
	public int getMetaclassId() {
		return ObBpmnResource._MetaclassId;
	}

	ObBpmnResource(int session, long hid, long lid) {
		super(session, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnResource(this);
	}

	public void addParameter(IBpmnResourceParameter element) {
		// Null is rejected because the element's metaclass id, hid and lid must be read from it to
		// identify it to native code.
		if (element == null) {
			throw new NullPointerException("addParameter: The 'element' parameter cannot be null.");
		}
		this._addParameter(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _addParameter(int session, int metaclass, long hid, long lid, int elementMc, long elementHid, long elementLid);

	public int cardParameter() {
		return this._cardParameter(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native int _cardParameter(int session, int metaclass, long hid, long lid);

	public int cardParameter(Class<? extends IBpmnResourceParameter> filter) {
		int metaclassId;
		try {
			// Any failure to map the class to a metaclass id, whatever its type, is rethrown as
			// IllegalArgumentException with the original as its cause. Callers therefore see an
			// unresolvable filter as a bad argument.
			metaclassId = ObMetaclassCache.getMetaclassId(filter);
		} catch (Exception ex) {
			throw new IllegalArgumentException(ex);
		}
		return this._cardFilteredParameter(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
	}

	private native int _cardFilteredParameter(int session, int metaclass, long hid, long lid, int filterId);

	public ObList<IBpmnResourceParameter> getParameter() {
		// Arrays.asList gives a fixed-size list view over the array returned by native code, and
		// ObList then wraps that view. No filtering or copying of elements happens on the Java
		// side here.
		return new ObList<IBpmnResourceParameter>(Arrays.asList(this._getParameter(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
	}

	private native IBpmnResourceParameter[] _getParameter(int session, int metaclass, long hid, long lid);

	@SuppressWarnings("unchecked")
	public <T extends IBpmnResourceParameter> ObList<T> getParameter(Class<T> filter) {
		int metaclassId;
		try {
			metaclassId = ObMetaclassCache.getMetaclassId(filter);
		} catch (Exception ex) {
			throw new IllegalArgumentException(ex);
		}
		// T is erased, so this cast is not checked when it runs, and the unchecked warning is
		// suppressed on the method. Which elements are present depends on the native call given
		// metaclassId. Unlike the unfiltered getter, the array goes straight to the ObList
		// constructor without Arrays.asList.
		return new ObList<T>((T[]) this._getFilteredParameter(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
	}

	private native IBpmnResourceParameter[] _getFilteredParameter(int session, int metaclass, long hid, long lid, int filterId);

	public void removeParameter(IBpmnResourceParameter value) {
		if (value == null) {
			throw new NullPointerException("removeParameter: The parameter 'element' cannot be null");
		}
		// Removal identifies the parameter by its metaclass id, hid and lid, so null must be
		// rejected first.
		this._removeParameter(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
	}

	private native void _removeParameter(int session, int metaclass, long hid, long lid, int elementMc, long elementHid, long elementLid);

	public void addResourceroleRefs(IBpmnResourceRole element) {
		if (element == null) {
			throw new NullPointerException("addResourceroleRefs: The 'element' parameter cannot be null.");
		}
		// Resource-role references repeat the parameter operations above, differing only in
		// element type and the native methods they reach.
		this._addResourceroleRefs(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _addResourceroleRefs(int session, int metaclass, long hid, long lid, int elementMc, long elementHid, long elementLid);

	public int cardResourceroleRefs() {
		return this._cardResourceroleRefs(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native int _cardResourceroleRefs(int session, int metaclass, long hid, long lid);

	public int cardResourceroleRefs(Class<? extends IBpmnResourceRole> filter) {
		int metaclassId;
		try {
			metaclassId = ObMetaclassCache.getMetaclassId(filter);
		} catch (Exception ex) {
			throw new IllegalArgumentException(ex);
		}
		return this._cardFilteredResourceroleRefs(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
	}

	private native int _cardFilteredResourceroleRefs(int session, int metaclass, long hid, long lid, int filterId);

	public ObList<IBpmnResourceRole> getResourceroleRefs() {
		return new ObList<IBpmnResourceRole>(Arrays.asList(this._getResourceroleRefs(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
	}

	private native IBpmnResourceRole[] _getResourceroleRefs(int session, int metaclass, long hid, long lid);

	@SuppressWarnings("unchecked")
	public <T extends IBpmnResourceRole> ObList<T> getResourceroleRefs(Class<T> filter) {
		int metaclassId;
		try {
			metaclassId = ObMetaclassCache.getMetaclassId(filter);
		} catch (Exception ex) {
			throw new IllegalArgumentException(ex);
		}
		return new ObList<T>((T[]) this._getFilteredResourceroleRefs(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
	}

	private native IBpmnResourceRole[] _getFilteredResourceroleRefs(int session, int metaclass, long hid, long lid, int filterId);

	public void removeResourceroleRefs(IBpmnResourceRole value) {
		if (value == null) {
			throw new NullPointerException("removeResourceroleRefs: The parameter 'element' cannot be null");
		}
		this._removeResourceroleRefs(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
	}

	private native void _removeResourceroleRefs(int session, int metaclass, long hid, long lid, int elementMc, long elementHid, long elementLid);

}
