package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * The implementer end is optional here, since a null argument clears it. The implemented end is
 * required, since a null argument throws.
 */
@UMLMetaclassName("InterfaceRealization")
public class ObInterfaceRealization extends ObModelElement implements IInterfaceRealization {
    /*
     * Id of the UML metaclass.
     */
    final static int _MetaclassId = 68;

    /**
     * Changing this value makes instances serialized under the current value fail to deserialize.
     */
    private static final long serialVersionUID = -646704409661857840L;

    /**
     * Retrieves the implementer association.
     */
    @Override
    public INameSpace getImplementer() {
        return _getImplementer(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /*
     * Native method used to implement the getImplementer of the implementer
     * association.
     */
    private native INameSpace _getImplementer(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Replaces the implementer association.
     */
    @Override
    public void setImplementer(INameSpace element) {
        // Unlike setImplemented, null is allowed here and is sent as three zero ids.
        if (element == null) {
            // No element: clear the association.
            _setImplementer(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setImplementer(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                    element.getLid());
        }
    }

    /*
     * Native method used to implement setImplementer of the implementer
     * association.
     */
    private native void _setImplementer(int sessionId, int metaclassId, long hid, long lid, int elementClassId, long elementHId,
            long elementLId);

    /**
     * Retrieves the implemented association.
     */
    @Override
    public IInterface getImplemented() {
        return _getImplemented(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /*
     * Native method used to implement the getImplemented of the implemented
     * association.
     */
    private native IInterface _getImplemented(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Replaces the implemented association.
     */
    @Override
    public void setImplemented(IInterface element) {
        // Null is refused before any native call, so the required end is never emptied through
        // this setter.
        if (element == null) {
            throw new NullPointerException(
                    "setImplemented: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }

        _setImplemented(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /*
     * Native method used to implement setImplemented of the implemented
     * association.
     */
    private native void _setImplemented(int sessionId, int metaclassId, long hid, long lid, int elementClassId, long elementHId,
            long elementLId);

    @Override
    public int getMetaclassId() {
        // Sent with every native call in this class, together with _hid and _lid.
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        // Must stay equal to the @UMLMetaclassName value on the class.
        return "InterfaceRealization";
    }

    ObInterfaceRealization(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitInterfaceRealization(this);
    }

}
