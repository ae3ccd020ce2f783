/*
 * Represents a package merge as a native-backed proxy. Each property accessor forwards the session
 * id, the metaclass id and the element's hid/lid handle to a private native method. The receiving
 * and merged packages are both mandatory, so their setters reject null before crossing to native
 * code. Otherwise each setter passes the target as its metaclass id and handle.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPackageMerge;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("PackageMerge")
public class ObPackageMerge extends ObModelElement implements IPackageMerge {
	/**
	 * System generated id.
	 */
	private static final long serialVersionUID = 6715389564875756813L;

	/**
	 * The metaclass id of this class.
	 */
	static final int _MetaclassId = 77;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "PackageMerge";
	}

	/**
	 * Package-private; the session id and handle identify the element for every native call below.
	 */
	ObPackageMerge(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		// Routes to the visitor's package-merge case and returns its result.
		return visitor.visitPackageMerge(this);
	}

	/** {@inheritDoc} */
	@Override
	public IPackage getReceivingPackage() {
		return _getReceivingPackage(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native IPackage _getReceivingPackage(int sessionId, int metaclassId, long hid, long lid);

	/** {@inheritDoc} */
	@Override
	public void setReceivingPackage(final IPackage element) {
		if (element == null) {
			throw new NullPointerException("setReceivingPackage: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		}
		// The target is passed as its metaclass id and handle rather than as a Java reference;
		// setMergedPackage does the same.
		_setReceivingPackage(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());

	}

	private native void _setReceivingPackage(int sessionId, int metaclassId, long hid, long lid, int targetMetaclassId, long targetHid, long targetLid);

	/** {@inheritDoc} */
	@Override
	public IPackage getMergedPackage() {
		return _getMergedPackage(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native IPackage _getMergedPackage(int sessionId, int metaclassId, long hid, long lid);

	/** {@inheritDoc} */
	@Override
	public void setMergedPackage(final IPackage element) {
		if (element == null) {
			throw new NullPointerException("setMergedPackage: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		}
		_setMergedPackage(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());

	}

	private native void _setMergedPackage(int sessionId, int metaclassId, long hid, long lid, int targetMetaclassId, long targetHid, long targetLid);

}
