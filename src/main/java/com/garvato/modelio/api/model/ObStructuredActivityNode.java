/*
 * Acts as the Java-side handle for a structured activity node stored behind native methods,
 * inheriting its identity and action behaviour from ObActivityAction. A session id and hid/lid
 * handle pair identify the element, and each accessor forwards them with getMetaclassId() to a
 * private native method. The class adds a mustIsolate flag and a body collection of activity
 * nodes. The body collection has add, count, list, filtered count, filtered list and remove
 * operations, and filter types are resolved to metaclass ids through ObMetaclassCache before the
 * native call.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivityNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IStructuredActivityNode;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * This class represents the metamodel class StructuredActivityNode
**/
@UMLMetaclassName("StructuredActivityNode")
public class ObStructuredActivityNode extends ObActivityAction implements IStructuredActivityNode {
	 /**
	 * Metaclass unique identifier
	 **/
	final static int _MetaclassId = 259;
	/**
	 * Fixes the serialized form's version; changing it breaks deserialization of instances
	 * serialized under the old value.
	 */
	private static final long serialVersionUID = -4330331389034880698L;

	/**
	 * @return the unique identifier for the StructuredActivityNode metaclass
	 **/
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}
	/**
	 * @return the name of StructuredActivityNode metaclass
	 **/
	@Override
	public String getMetaclassName() {
		return "StructuredActivityNode";
	}
	/**
	 * Package-private constructor, so only code in this package creates these handles; the
	 * identifiers pass unchanged to ObActivityAction.
	 */
	ObStructuredActivityNode(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}
	@Override
	public Object accept(IMetamodelVisitor v) {
	// Dispatches to the visitor method for structured activity nodes and returns its result
	// unchanged.
	return v.visitStructuredActivityNode(this);
	}
	@Override
	public boolean ismustIsolate() {
		// The flag is read straight from the native side, with no value cached in this object.
		return _ismustIsolate(_sessionId, getMetaclassId(), _hid, _lid);
	}
	native private boolean _ismustIsolate(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public void setmustIsolate(boolean value) {
		// Any boolean is accepted, so the value is forwarded without checks.
		_setmustIsolate(_sessionId, getMetaclassId(), _hid, _lid, value);
	}
	native private void _setmustIsolate(int sessionId, int metaclassId, long hid, long lid, boolean value);
	@Override
	public void addBody(IActivityNode element) {
		if (element == null) {
			throw new NullPointerException("addBody: The 'element' parameter cannot be null.");
		}
		// Body nodes are linked by metaclass id and handle pair only; a null node is rejected
		// first with a message naming the method.
		_addBody(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	native private void _addBody(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid, long element_lid);
	@Override
	public int cardBody() {
		// Returns the number of body nodes without building a list.
		return _cardBody(_sessionId, getMetaclassId(), _hid, _lid);
	}
	native private int _cardBody(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public int cardBody(Class<? extends IActivityNode> filterType) {
		int filterMetaclassId;
		try {
			// Resolves the filter type to a metaclass id, turning any failure into
			// IllegalArgumentException with the original as its cause.
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterType);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredBody(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
	}
	native private int _cardFilteredBody(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
	@Override
	public ObList<IActivityNode> getBody() {
		// The native array is wrapped by Arrays.asList, a fixed-size view, before being passed to
		// ObList.
		return new ObList<IActivityNode>(Arrays.asList(_getBody(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	native private IActivityNode[] _getBody(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public <T extends IActivityNode> ObList<T> getBody(Class<T> filterType) {
		int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterType);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// The filtered array is cast to T[] and passed directly to ObList, using a different
		// constructor from the unfiltered getter.
		return new ObList<T>((T[]) _getFilteredBody(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
	}
	native private IActivityNode[] _getFilteredBody(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
	@Override
	public void removeBody(IActivityNode element) {
		if (element == null) {
			throw new NullPointerException("removeBody: The parameter 'element' cannot be null");
		}
		// Removal sends the same identifying triple that addBody used.
		_removeBody(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	native private void _removeBody(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid, long element_lid);
}
