/*
 * Proxy for a communication interaction that owns communication nodes; the node collection is read
 * and changed only through private native methods. Each call passes the session id,
 * getMetaclassId() and the inherited _hid and _lid, and add and remove also pass the node's own
 * metaclass id, hid and lid. Add and remove throw NullPointerException on null before reaching
 * native code. The filtered count and get first map a class to a metaclass id through
 * ObMetaclassCache and rethrow any failure as IllegalArgumentException.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationInteraction;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationNode;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("CommunicationInteraction")
public class ObCommunicationInteraction extends ObBehavior implements
ICommunicationInteraction {
	/**
	 * @hidden
	 */
	static final int _MetaclassId = 120;
	private static final long serialVersionUID = -6977760200424456912L;

	/**
	 * @hidden
	 */
	public int getMetaclassId() {
		return _MetaclassId;
	}

	/**
	 * @hidden
	 */
	public String getMetaclassName() {
		return "CommunicationInteraction";
	}

	/**
	 * @hidden
	 */
	ObCommunicationInteraction(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	/**
	 * @hidden
	 */
	public Object accept(IMetamodelVisitor visitor) {
		// Dispatches to visitCommunicationInteraction and returns the visitor's result unchanged.
		return visitor.visitCommunicationInteraction(this);
	}

	/**
	 * @hidden
	 */
	public void addOwned(ICommunicationNode element) {
		// Checking null here stops it from reaching element.getMetaclassId() and gives a message
		// that names the method.
		if (element == null)
			throw new NullPointerException(
			"addOwned: The 'element' parameter cannot be null.");
		else
			_addOwned(_sessionId, getMetaclassId(), _hid, _lid,
					element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _addOwned(int sessionId, int metaclassId, long hid,
			long lid, int element_metaclassId, long element_hid, long element_lid);

	/**
	 * @hidden
	 */
	public int cardOwned() {
		return _cardOwned(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native int _cardOwned(int sessionId, int metaclassId, long hid,
			long lid);

	/**
	 * @hidden
	 */
	public int cardOwned(Class<? extends ICommunicationNode> filterClass) {
		// The initial 0 is never passed on, because the lookup either sets it or the method
		// throws.
		int filterClassId = 0;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredOwned(_sessionId, getMetaclassId(), _hid, _lid,
				filterClassId);
	}

	private native int _cardFilteredOwned(int sessionId, int metaclassId,
			long hid, long lid, int filterClass_metaclassId);

	/**
	 * @hidden
	 */
	public ObList<ICommunicationNode> getOwned() {
		// Each call queries native code afresh and wraps the returned array in a new ObList.
		return new ObList<ICommunicationNode>(Arrays.asList(_getOwned(_sessionId,
				getMetaclassId(), _hid, _lid)));
	}

	private native ICommunicationNode[] _getOwned(int sessionId, int metaclassId, long hid,
			long lid);

	/**
	 * @hidden
	 */
	@SuppressWarnings("unchecked")
	public <T extends ICommunicationNode> ObList<T> getOwned(Class<T> filterClass) {
		int filterClassId = 0;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// The cast is unchecked: T erases to ICommunicationNode, so the element types rely on the
		// native filter applying filterClassId.
		return new ObList<T>((T[]) _getFilteredOwned(_sessionId,
				getMetaclassId(), _hid, _lid, filterClassId));
	}

	private native ICommunicationNode[] _getFilteredOwned(int sessionId, int metaclassId,
			long hid, long lid, int filterClass_metaclassId);

	/**
	 * @hidden
	 */
	public void removeOwned(ICommunicationNode element) {
		// Same null rule as addOwned; otherwise the node's identity triple names what to remove.
		if (element == null)
			throw new NullPointerException(
			"removeOwned: The parameter 'element' cannot be null");
		else
			_removeOwned(_sessionId, getMetaclassId(), _hid, _lid,
					element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _removeOwned(int sessionId, int metaclassId, long hid,
			long lid, int element_metaclassId, long element_hid, long element_lid);
}
