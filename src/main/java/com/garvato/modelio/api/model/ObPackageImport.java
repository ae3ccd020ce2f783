/*
 * Represents a package import as a Java proxy whose state lives behind native calls. Each instance
 * holds a session id and a two-part handle (hid, lid) inherited from ObModelElement. Every
 * property accessor forwards these values, plus the metaclass id, to a private native method.
 * Visibility crosses that boundary as an enum ordinal, and associations cross as the target's
 * metaclass id and handle. The importing namespace and importing operation accept null, while the
 * imported package is mandatory and rejects null before reaching native code.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPackageImport;
import com.garvato.modelio.api.model.uml.statik.ObVisibilityModeEnum;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("PackageImport")
public class ObPackageImport extends ObModelElement implements IPackageImport {
	/**
	 * System generated id.
	 */
	private static final long serialVersionUID = 5008548309203630580L;

	/**
	 * The metaclass id of this class.
	 */
	static final int _MetaclassId = 76;

	/**
	 * Every native call in this class reads the metaclass id through this method rather than the
	 * constant, so whatever this returns is what native code receives.
	 */
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "PackageImport";
	}

	/**
	 * Package-private, so only code in this package creates these proxies; the three values
	 * identify the element and its session for every later native call.
	 */
	ObPackageImport(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		// Double dispatch: hands this element to the visitor's package-import case and returns
		// whatever that case returns.
		return visitor.visitPackageImport(this);
	}

	public ObVisibilityModeEnum getVisibility() {
		// The native side returns an ordinal that is used as an index into values(). A number
		// outside the enum's range throws ArrayIndexOutOfBoundsException, and reordering the enum
		// constants would change which visibility each stored number means.
		return ObVisibilityModeEnum.values()[_getVisibility(_sessionId, getMetaclassId(), _hid, _lid)];
	}

	private native int _getVisibility(int sessionId, int metaclassId, long hid, long lid);

	public void setVisibility(final ObVisibilityModeEnum value) {
		if (value == null) {
			// Checked explicitly so the caller gets a named message instead of a bare failure from
			// value.ordinal().
			throw new NullPointerException("setVisibility: The parameter 'value' cannot be null");
		}
		// Stored as the ordinal, the same encoding that getVisibility decodes.
		_setVisibility(_sessionId, getMetaclassId(), _hid, _lid, value.ordinal());
	}

	private native void _setVisibility(int sessionId, int metaclassId, long hid, long lid, int ordinal);

	/** {@inheritDoc} */
	@Override
	public INameSpace getImportingNameSpace() {
		return _getImportingNameSpace(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native INameSpace _getImportingNameSpace(int sessionId, int metaclassId, long hid, long lid);

	/** {@inheritDoc} */
	@Override
	public void setImportingNameSpace(final INameSpace element) {
		if (element == null) {
			// Null is not rejected here: it is sent as a zero metaclass id and zero handle, unlike
			// setImportedPackage, which requires a target.
			_setImportingNameSpace(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		} else {
			// The target crosses to native code as its metaclass id and two-part handle, not as a
			// Java reference.
			_setImportingNameSpace(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());

		}
	}

	private native void _setImportingNameSpace(int sessionId, int metaclassId, long hid, long lid, int targetMetaclassId, long targetHid, long targetLid);

	/** {@inheritDoc} */
	@Override
	public IOperation getImportingOperation() {
		return _getImportingOperation(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native IOperation _getImportingOperation(int sessionId, int metaclassId, long hid, long lid);

	/** {@inheritDoc} */
	@Override
	public void setImportingOperation(final IOperation element) {
		if (element == null) {
			// Same null handling as setImportingNameSpace.
			_setImportingOperation(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		} else {
			_setImportingOperation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());

		}

	}

	private native void _setImportingOperation(int sessionId, int metaclassId, long hid, long lid, int targetMetaclassId, long targetHid, long targetLid);

	/** {@inheritDoc} */
	@Override
	public IPackage getImportedPackage() {
		return _getImportedPackage(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native IPackage _getImportedPackage(int sessionId, int metaclassId, long hid, long lid);

	/** {@inheritDoc} */
	@Override
	public void setImportedPackage(final IPackage element) {
		if (element == null) {
			// The imported package is mandatory, so null is rejected before any native call is
			// made.
			throw new NullPointerException("setImportedPackage: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		}
		_setImportedPackage(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());

	}

	private native void _setImportedPackage(int sessionId, int metaclassId, long hid, long lid, int targetMetaclassId, long targetHid, long targetLid);

}
