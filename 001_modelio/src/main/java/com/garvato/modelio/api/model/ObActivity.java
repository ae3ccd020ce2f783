/*
 * Java-side handle for an activity that adds two boolean flags and two multi-valued associations,
 * owned nodes and owned groups, to ObBehavior. Each public method forwards the session id, this
 * object's metaclass id and two long handles to a matching private native method, and this class
 * keeps no copies of the values. Both associations follow one pattern. Add and remove reject null
 * and pass the element's metaclass id and handles, card returns a count and get returns an ObList.
 * The Class overloads resolve the class through ObMetaclassCache and pass the resulting id as a
 * filter.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityGroup;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityNode;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Native reference implementation of IActivity.<br/>
 * 
 */
@UMLMetaclassName("Activity")
public class ObActivity extends ObBehavior implements IActivity {
	/**
	 * Returned by getMetaclassId() and so passed to every native call below, unless a subclass
	 * overrides that method.
	 */
	static final int _MetaclassId = 26;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "Activity";
	}

	private static final long serialVersionUID = -7020986332132804603L;

	/**
	 * Package-private. The three identity values are passed up unchanged and become the inherited
	 * _sessionId, _hid and _lid that every forwarder reads.
	 */
	ObActivity(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitActivity(this);
	}

	/**
	 * The public name drops the Is prefix and the native name keeps it. The two flags are read and
	 * written independently, with no check between them.
	 */
	public boolean isSingleExecution() {
		return _isIsSingleExecution(_sessionId, this.getMetaclassId(), _hid, _lid);
	}

	private native boolean _isIsSingleExecution(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * A primitive has no null case, so unlike the association mutators this setter has no guard.
	 */
	public void setSingleExecution(boolean singleExecution) {
		_setIsSingleExecution(_sessionId, this.getMetaclassId(), _hid, _lid, singleExecution);
	}

	private native void _setIsSingleExecution(int sessionId, int metaclassId, long hid, long lid, boolean singleExecution);

	public boolean isReadOnly() {
		return _isIsReadOnly(_sessionId, this.getMetaclassId(), _hid, _lid);
	}

	private native boolean _isIsReadOnly(int sessionId, int metaclassId, long hid, long lid);

	public void setReadOnly(boolean readOnly) {
		_setIsReadOnly(_sessionId, this.getMetaclassId(), _hid, _lid, readOnly);
	}

	private native void _setIsReadOnly(int sessionId, int metaclassId, long hid, long lid, boolean readOnly);

	/**
	 * A null node throws NullPointerException before any native call. A non-null node is passed
	 * only as its metaclass id and two handles.
	 */
	public void addOwnedNode(IActivityNode node) {
		if (node == null)
			throw new NullPointerException("addOwnedNode: The 'element' parameter cannot be null.");
		_addOwnedNode(_sessionId, this.getMetaclassId(), _hid, _lid, node.getMetaclassId(), node.getHid(), node.getLid());
	}

	private native void _addOwnedNode(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);

	public int cardOwnedNode() {
		return _cardOwnedNode(_sessionId, this.getMetaclassId(), _hid, _lid);
	}

	private native int _cardOwnedNode(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Any exception from ObMetaclassCache, checked or not, is wrapped in IllegalArgumentException,
	 * so callers have to handle only that unchecked type.
	 */
	public int cardOwnedNode(Class<? extends IActivityNode> clazz) {
		int metaClassId;
		try {
			metaClassId = ObMetaclassCache.getMetaclassId(clazz);
		}
		catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredOwnedNode(_sessionId, this.getMetaclassId(), _hid, _lid, metaClassId);
	}

	private native int _cardFilteredOwnedNode(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

	/**
	 * Arrays.asList wraps the native array without copying it before ObList receives it.
	 */
	public ObList<IActivityNode> getOwnedNode() {
		return new ObList<IActivityNode>(Arrays.asList(_getOwnedNode(_sessionId, this.getMetaclassId(), _hid, _lid)));
	}

	private native IActivityNode[] _getOwnedNode(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * The cast to T[] is unchecked and erased, so element types are not verified here. Narrowing
	 * to T relies on the filter id given to the native call.
	 */
	public <T extends IActivityNode> ObList<T> getOwnedNode(Class<T> clazz) {
		int metaClassId;
		try {
			metaClassId = ObMetaclassCache.getMetaclassId(clazz);
		}
		catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return new ObList<T>((T[]) _getFilteredOwnedNode(_sessionId, this.getMetaclassId(), _hid, _lid, metaClassId));
	}

	private native IActivityNode[] _getFilteredOwnedNode(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

	public void removeOwnedNode(IActivityNode node) {
		if (node == null)
			throw new NullPointerException("removeOwnedNode: The parameter 'element' cannot be null");
		_removeOwnedNode(_sessionId, this.getMetaclassId(), _hid, _lid, node.getMetaclassId(), node.getHid(), node.getLid());
	}

	private native void _removeOwnedNode(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);

	/**
	 * Owned groups repeat the owned-node pattern with IActivityGroup in place of IActivityNode. A
	 * null group throws before any native call.
	 */
	public void addOwnedGroup(IActivityGroup group) {
		if (group == null)
			throw new NullPointerException("addOwnedGroup: The 'element' parameter cannot be null.");
		_addOwnedGroup(_sessionId, this.getMetaclassId(), _hid, _lid, group.getMetaclassId(), group.getHid(), group.getLid());
	}

	private native void _addOwnedGroup(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);

	public int cardOwnedGroup() {
		return _cardOwnedGroup(_sessionId, this.getMetaclassId(), _hid, _lid);
	}

	private native int _cardOwnedGroup(int sessionId, int metaclassId, long hid, long lid);

	public int cardOwnedGroup(Class<? extends IActivityGroup> clazz) {
		int metaClassId;
		try {
			metaClassId = ObMetaclassCache.getMetaclassId(clazz);
		}
		catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredOwnedGroup(_sessionId, this.getMetaclassId(), _hid, _lid, metaClassId);
	}

	private native int _cardFilteredOwnedGroup(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

	public ObList<IActivityGroup> getOwnedGroup() {
		return new ObList<IActivityGroup>(Arrays.asList(_getOwnedGroup(_sessionId, this.getMetaclassId(), _hid, _lid)));
	}

	private native IActivityGroup[] _getOwnedGroup(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * As for nodes, the class is resolved to an id first, so an unmapped group type fails with
	 * IllegalArgumentException before the filtered native call.
	 */
	public <T extends IActivityGroup> ObList<T> getOwnedGroup(Class<T> clazz) {
		int metaClassId;
		try {
			metaClassId = ObMetaclassCache.getMetaclassId(clazz);
		}
		catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return new ObList<T>((T[]) _getFilteredOwnedGroup(_sessionId, this.getMetaclassId(), _hid, _lid, metaClassId));
	}

	private native IActivityGroup[] _getFilteredOwnedGroup(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

	/**
	 * A null group throws NullPointerException. Otherwise only the group's metaclass id and
	 * handles are forwarded.
	 */
	public void removeOwnedGroup(IActivityGroup group) {
		if (group == null)
			throw new NullPointerException("removeOwnedGroup: The parameter 'element' cannot be null");
		_removeOwnedGroup(_sessionId, this.getMetaclassId(), _hid, _lid, group.getMetaclassId(), group.getHid(), group.getLid());
	}

	private native void _removeOwnedGroup(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);

}
