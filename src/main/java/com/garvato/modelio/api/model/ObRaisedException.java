/*
 * Java-side handle for a raised exception model element with two required links: the operation
 * that throws and the classifier thrown. Each getter forwards this object's session id, metaclass
 * id, hid and lid to a native method, and each setter also sends the target's metaclass id, hid
 * and lid.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IRaisedException;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("RaisedException")
public class ObRaisedException extends ObModelElement implements IRaisedException {
	/**
	 * Returned by getMetaclassId and passed to every native call through that getter.
	 */
	static final int _MetaclassId = 80;
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "RaisedException";
	}

	private static final long serialVersionUID = -8371340307547003786L;

	ObRaisedException(int _sessionId, long _hid, long _lid ) {
		super(_sessionId, _hid, _lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitRaisedException(this);
	}

    public IOperation getThrower() {
    	return _getThrower(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

	private native IOperation _getThrower(int sessionId, int metaclassId, long hid, long lid);

	public void setThrower(IOperation element) {
		// Null throws before any native call, so the thrower link can be replaced but not cleared
		// here.
		if (element == null)
			throw new java.lang.NullPointerException("setThrower: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		else
			_setThrower(this._sessionId, this.getMetaclassId(), this._hid, this._lid,element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _setThrower(int sessionId, int metaclassId, long hid, long lid,int elementClassId, long elementHid, long elementLid);

    public IClassifier getThrownType() {
    	return _getThrownType(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

	private native IClassifier _getThrownType(int sessionId, int metaclassId, long hid, long lid);

	public void setThrownType(IClassifier element) {
		// Same rule as setThrower: the thrown type cannot be set to null through this method.
		if (element == null)
			throw new java.lang.NullPointerException("setThrownType: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		else
			_setThrownType(this._sessionId, this.getMetaclassId(), this._hid, this._lid,element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _setThrownType(int sessionId, int metaclassId, long hid, long lid,int elementClassId, long elementHid, long elementLid);
}
