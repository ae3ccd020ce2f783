package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.ObVisibilityModeEnum;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Feature class.
 */
@UMLMetaclassName("Feature")
public abstract class ObFeature extends ObModelElement
		implements
			IFeature {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 3426923209789578294L;

	/**
	 * Metaclass Id.
	 */
	static final int _MetaclassId = 62;

	@Override
	public int getMetaclassId() {
		// Subclasses override this, so native calls on a concrete feature use that subclass's id,
		// not 62.
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "Feature";
	}

	/**
	 * Constructor.
	 * @param sessionId
	 *		the Model session ID.
	 * @param hid
	 *		part 1 of the element ID.
	 * @param lid
	 *		part 2 of the element ID.
	 */
	ObFeature(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitFeature(this);
	}

	@Override
	public ObVisibilityModeEnum getVisibility() {
		// The native int is used as an index into the enum's declaration order; a code outside
		// that range throws ArrayIndexOutOfBoundsException. Reordering the constants changes how
		// stored values are read.
		return ObVisibilityModeEnum.values()[_getVisibility(_sessionId,
				getMetaclassId(), _hid, _lid)];
	}

	/**
	 * @param sessionId
	 *		the Model session ID.
	 * @param metaclassId
	 *		the element metaclass ID.
	 * @param hid
	 *		Part 1 of the element ID.
	 * @param lid
	 *		Part 2 of the element ID.
	 * @return the visibility
	 */
	private native int _getVisibility(int sessionId, int metaclassId, long hid,
			long lid);

	/**
	 * Sends the ordinal, the reverse of the mapping in getVisibility; both sides depend on the
	 * same declaration order.
	 */
	@Override
	public void setVisibility(ObVisibilityModeEnum visibility) {
		if (visibility == null) {
			throw new NullPointerException(
					"setVisibility: The parameter 'value' cannot be null");
		}
		// Call JNI Binding method to set the new attribute value.
		_setVisibility(_sessionId, getMetaclassId(), _hid, _lid,
				visibility.ordinal());
	}

	/**
	 * JNI Binding method.
	 */
	private native void _setVisibility(int sessionId, int metaclassId, long hid,
			long lid, int visibility);

	@Override
	public boolean isClass() {
		// The native name doubles the "is" prefix of the isClass attribute.
		return _isIsClass(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/**
	 * JNI Binding method.
	 */
	private native boolean _isIsClass(int sessionId, int metaclassId, long hid,
			long lid);

	@Override
	public void setClass(boolean isClass) {

		// Call JNI Binding method.
		_setIsClass(_sessionId, getMetaclassId(), _hid, _lid, isClass);
	}

	/**
	 * JNI Binding method.
	 */
	private native void _setIsClass(int sessionId, int metaclassId, long hid,
			long lid, boolean isClass);

	@Override
	public boolean isAbstract() {
		// The native name doubles the "is" prefix of the isAbstract attribute.
		return _isIsAbstract(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/**
	 * JNI Binding method.
	 */
	private native boolean _isIsAbstract(int sessionId, int metaclassId,
			long hid, long lid);

	@Override
	public void setAbstract(boolean isAbstract) {

		// Call JNI Binding method.
		_setIsAbstract(_sessionId, getMetaclassId(), _hid, _lid, isAbstract);
	}

	/**
	 * JNI Binding method.
	 */
	private native void _setIsAbstract(int sessionId, int metaclassId, long hid,
			long lid, boolean isAbstract);

	@Override
	public IClassifier getOwner() {
		return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/**
	 * JNI Binding method.
	 */
	private native IClassifier _getOwner(int sessionId, int metaclassId,
			long hid, long lid);

	@Override
	public void setOwner(IClassifier element) {
		if (element == null) {
			// A null owner detaches the feature by sending zero ids.
			_setOwner(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		} else {
			_setOwner(_sessionId, getMetaclassId(), _hid, _lid,
					element.getMetaclassId(), element.getHid(), element.getLid());
		}
	}

	/**
	 * JNI Binding method.
	 */
	private native void _setOwner(int sessionId, int metaclassId, long hid,
			long lid, int element_metaclass_id, long element_hidVal,
			long element_lidVal);

}
