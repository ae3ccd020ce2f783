/*
 * Represents a class association element that joins one Class to one Association, with both ends
 * stored on the native side. Getters pass the inherited session id, this object's metaclass id and
 * its hid/lid pair to private native methods and return what those produce. Setters first reject
 * null, because each end is [1..1]. They then send the new end as its metaclass id, hid and lid.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassAssociation;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(value = "ClassAssociation")
public class ObClassAssociation extends ObModelElement implements IClassAssociation {
	
	/**
	 * Reaches every native call below as callerMetaclassId, through getMetaclassId.
	 */
	static final int _MetaclassId = 50;
    private static final long serialVersionUID = -4493792538774306071L;

    @Override
	public int getMetaclassId() {
		return _MetaclassId;
	}
    @Override
	public String getMetaclassName() {
		return "ClassAssociation";
	}
	/**
	 * Package-private: instances come only from this package, with identity fields held by
	 * ObModelElement.
	 */
	ObClassAssociation(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}
	
	/**
	 * Routes to the visitor's visitClassAssociation and returns its result.
	 */
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitClassAssociation(this);		
	}

	@Override
	public IAssociation getAssociationPart() {
		return _getAssociationPart(_sessionId, this.getMetaclassId(), _hid, _lid);
	}
	private native IAssociation _getAssociationPart(int sessionId, int callerMetaclassId, long hid, long lid);

	

	@Override
	public void setAssociationPart(IAssociation element) {
		if (element == null) {
			throw new NullPointerException("setAssociationPart: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		}
		_setAssociationPart(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _setAssociationPart(int sessionId, int callerMetaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);

	

	@Override
	public IClass getClassPart() {
		return _getClassPart(_sessionId, this.getMetaclassId(), _hid, _lid);
	}
	private native IClass _getClassPart(int sessionId, int callerMetaclassId, long hid, long lid);

	

	/**
	 * Same contract as setAssociationPart: null is refused before any native call, so the class
	 * end cannot be cleared through this method.
	 */
	@Override
	public void setClassPart(IClass element) {
		if (element == null) {
			throw new NullPointerException("setClassPart: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		}
		_setClassPart(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _setClassPart(int sessionId, int callerMetaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);



}
