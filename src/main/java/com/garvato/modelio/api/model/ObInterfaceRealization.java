/*
 * Wraps one InterfaceRealization element and reads or writes its two ends, an INameSpace
 * implementer and an IInterface implemented, through native calls keyed by the inherited session
 * id, hid and lid and this class's metaclass id. The two setters treat null differently.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("InterfaceRealization")
public class ObInterfaceRealization extends ObModelElement implements IInterfaceRealization {
    @SuppressWarnings("unused")
    final static int _MetaclassId = 67;
    private static final long serialVersionUID = -646704409661857840L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    // ##################################################################################
    // # Kernel Element (InterfaceRealization)

    @Override
    public String getMetaclassName() {
        return "InterfaceRealization";
    }

    /**
     * Package-private: only classes in this package can wrap an existing realization by its
     * session id, hid and lid.
     */
    ObInterfaceRealization(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Dispatches to the visitor's InterfaceRealization method and returns its result.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitInterfaceRealization(this);
    }

    // ##################################################################################
    // # getters / setters / add / remove

	// Association implementer
	public INameSpace getImplementer() {
    	return _getImplementer(_sessionId, this.getMetaclassId(), _hid, _lid);
    }
    private native INameSpace _getImplementer(int sessionId, int mid, long hid, long lid);

	/**
	 * Null is accepted and sent as a zero metaclass id, hid and lid, and a non-null namespace is
	 * sent as its own identity triple.
	 */
	public void setImplementer(INameSpace element) {
        if (element == null) {
            _setImplementer(_sessionId, this.getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setImplementer(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }
    private native void _setImplementer(int sessionId, int mid, long hid, long lid, int emid, long ehid, long elid);

	// Association implemented
	public IInterface getImplemented() {
    	return _getImplemented(_sessionId, this.getMetaclassId(), _hid, _lid);
    }
    private native IInterface _getImplemented(int sessionId, int mid, long hid, long lid);

	/**
	 * The implemented end is [1..1], so null is rejected with NullPointerException and is not sent
	 * as a zero reference the way setImplementer sends it.
	 */
	public void setImplemented(IInterface element) {
        if (element == null) {
            throw new NullPointerException("setImplemented: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        _setImplemented(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _setImplemented(int sessionId, int mid, long hid, long lid, int emid, long ehid, long elid);

}
