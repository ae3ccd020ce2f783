/*
 * Java handle for a Node classifier, metaclass id 73, whose only own link in this class is the
 * list of resident artifacts. Add, remove, count and list calls forward this node's session id,
 * metaclass id and hid/lid pair to private native methods. The filtered forms first map a Java
 * interface to a metaclass id through ObMetaclassCache.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.INode;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("Node")
public class ObNode extends ObClassifier implements INode {
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "Node";
	}

	static final int _MetaclassId = 73;
	private static final long serialVersionUID = 4324711467854373595L;

	/**
	 * Package-private; instances come from code in this package, which supplies the session id and
	 * hid/lid pair the native calls reuse.
	 */
	@SuppressWarnings("unchecked")
	ObNode(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitNode(this);
	}

	/**
	 * Null throws before the native call; otherwise the artifact is named by its metaclass id and
	 * hid/lid pair.
	 */
	public void addResident(IArtifact element) {
		if (element == null) {
			throw new NullPointerException("addResident: The 'element' parameter cannot be null.");
		} else {
			_addResident(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
					element.getLid());
		}
	}

	/*
	 * native add for association : Artifacts resident on this node
	 */
	private native void _addResident(final int sessionId, final int metaclassId, final long hid, final long lid,
			final int elt_mc, final long elt_hid, final long elt_lid);

	/**
	 * Counts residents in one native call without building a list.
	 */
	public int cardResident() {
		return _cardResident(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/*
	 * native card for association : Artifacts resident on this node
	 */
	private native int _cardResident(final int sessionId, final int metaclassId, final long hid, final long lid);

	/**
	 * Metaclass lookup failures, checked or unchecked, are rethrown as IllegalArgumentException
	 * with the original as cause.
	 */
	public int cardResident(Class<? extends IArtifact> jclass) {
		int filterMC;
		try {
			filterMC = ObMetaclassCache.getMetaclassId(jclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredResident(_sessionId, getMetaclassId(), _hid, _lid, filterMC);

	}

	/*
	 * native filtered card for association : Artifacts resident on this node
	 */
	private native int _cardFilteredResident(final int sessionId, final int metaclassId, final long hid,
			final long lid, final int filterMC);

	/**
	 * The native array is wrapped by Arrays.asList, then handed to ObList.
	 */
	public ObList<IArtifact> getResident() {
		return new ObList<IArtifact>(Arrays.asList(_getResident(_sessionId, getMetaclassId(), _hid, _lid)));
	}

	/*
	 * native access for association : Artifacts resident on this node
	 */
	private native IArtifact[] _getResident(final int sessionId, final int metaclassId, final long hid, final long lid);

	/**
	 * jclass gives the list element type and the filterMC sent to the native call; the array is
	 * cast to T[] with no Java-side element check.
	 */
	public <T extends IArtifact> ObList<T> getResident(Class<T> jclass) {
		int filterMC;
		try {
			filterMC = ObMetaclassCache.getMetaclassId(jclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return new ObList<T>((T[]) _getFilteredResident(_sessionId, getMetaclassId(), _hid, _lid, filterMC));

	}

	/*
	 * native filtered access for association : Artifacts resident on this node
	 */
	private native IArtifact[] _getFilteredResident(final int sessionId, final int metaclassId, final long hid,
			final long lid, final int filterMC);

	/**
	 * Mirror of addResident: same null check and identity triple, sent to the native remove.
	 */
	public void removeResident(IArtifact element) {
		if (element == null) {
			throw new NullPointerException("removeResident: The parameter 'element' cannot be null");
		} else {
			_removeResident(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
					element.getLid());
		}
	}

	/*
	 * native remove for association : Artifacts resident on this node
	 */
	private native void _removeResident(final int sessionId, final int metaclassId, final long hid, final long lid,
			final int elt_mc, final long elt_hid, final long elt_lid);

}
