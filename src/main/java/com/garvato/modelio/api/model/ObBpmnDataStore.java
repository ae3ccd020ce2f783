/*
 * Gives Java access to a BPMN data store element through native calls keyed by the session id,
 * getMetaclassId() and the identifiers _hid and _lid. It adds two plain attributes, an int
 * capacity and an unlimited flag. Each has its own getter and setter, and the Java code never
 * relates one to the other.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnDataStore;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * --- IBpmnDataStore implementation ---
 */
@UMLMetaclassName("BpmnDataStore")
public class ObBpmnDataStore extends ObBpmnItemAwareElement implements IBpmnDataStore {
    /**
     * --- Serialization ---
     */
    private static final long serialVersionUID = 1L;

    /**
     * --- Constants ---
     */
    static final int _MetaclassId = 134;

    @Override
    public String getMetaclassName() {
        return "BpmnDataStore";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * The constructor is package-private, so only classes in this package create instances; the
     * arguments go to the superclass unchanged.
     */
    ObBpmnDataStore(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accepts a metamodel visitor.
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitBpmnDataStore(this);
    }

    /**
     * Getter of the 'Capacity' attribute.
     */
    public int getCapacity() {
        // The capacity is read from native code on every call and not cached.
        return _getCapacity(_sessionId, getMetaclassId(), this._hid, this._lid);
    }

    private native int _getCapacity(int sessionId, int hid, long id0, long id1);

    /**
     * Setter of the 'Capacity' attribute.
     */
    public void setCapacity(int value) {
        final int cid = getMetaclassId();
        // The value is passed through unchecked; negative or zero capacities reach the native side
        // as given, whatever the unlimited flag says.
        _setCapacity(_sessionId, cid, this._hid, this._lid, value);
    }

    private native void _setCapacity(int sessionId, int hid, long id0, long id1, int value);

    /**
     * Getter of the 'IsUnlimited' attribute.
     */
    public boolean isUnlimited() {
        // Reads the flag through the native method _isIsUnlimited on each call.
        return _isIsUnlimited(_sessionId, getMetaclassId(), this._hid, this._lid);
    }

    private native boolean _isIsUnlimited(int sessionId, int hid, long id0, long id1);

    /**
     * Setter of the 'IsUnlimited' attribute.
     */
    public void setUnlimited(boolean value) {
        final int cid = getMetaclassId();
        // Setting the flag does not touch the capacity; both are stored by separate native calls.
        _setIsUnlimited(_sessionId, cid, this._hid, this._lid, value);
    }

    private native void _setIsUnlimited(int sessionId, int hid, long id0, long id1, boolean value);

}
