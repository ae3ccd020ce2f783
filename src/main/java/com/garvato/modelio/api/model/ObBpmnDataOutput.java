/*
 * Gives Java access to a BPMN data output element whose data lives behind native methods. Each
 * public getter or setter sends the session id, the metaclass id from getMetaclassId() and the
 * identifiers _hid and _lid to a matching private native method. Four single-valued references
 * work this way: represented parameter, owner activity, the caught event ('Catched') and owner
 * loop characteristics. No field in this class stores them, so every read goes through native
 * code. A setter sends the target's metaclass id, hid and lid, or three zeros when it receives
 * null.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnCatchEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnDataOutput;
import com.garvato.modelio.api.model.bpmn.IBpmnMultiInstanceLoopCharacteristics;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * --- IBpmnDataOutput implementation ---
 */
@UMLMetaclassName("BpmnDataOutput")
public class ObBpmnDataOutput extends ObBpmnItemAwareElement implements IBpmnDataOutput {
    /**
     * --- Serialization ---
     */
    private static final long serialVersionUID = 1L;

    /**
     * --- Constants ---
     */
    static final int _MetaclassId = 124;

    @Override
    public String getMetaclassName() {
        return "BpmnDataOutput";
    }

    @Override
    public int getMetaclassId() {
        // Accessors call this method instead of reading _MetaclassId, so an override in a subclass
        // changes the id sent to every native call.
        return _MetaclassId;
    }

    /**
     * The constructor is package-private, so only classes in this package create instances; the
     * arguments pass straight to the superclass.
     */
    ObBpmnDataOutput(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accepts a metamodel visitor.
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // Double dispatch to visitBpmnDataOutput; the visitor's return value is passed through
        // unchanged.
        return v.visitBpmnDataOutput(this);
    }

    /**
     * Getter of the 'RepresentedParameter' reference.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public IParameter getRepresentedParameter() {
        // The represented parameter is read from native code on every call and not cached.
        return _getRepresentedParameter(_sessionId, getMetaclassId(), this._hid, this._lid);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private native IParameter _getRepresentedParameter(int sessionId, int hid, long id0, long id1);

    /**
     * Setter of the 'RepresentedParameter' reference.
     */
    public void setRepresentedParameter(IParameter value) {
        final int cid = getMetaclassId();
        // Null is never dereferenced. It becomes a zero metaclass id and zero identifiers, while a
        // non-null parameter supplies its own three values.
        if (value == null) {
            _setRepresentedParameter(_sessionId, cid, this._hid, this._lid, 0, 0, 0);
        } else {
            _setRepresentedParameter(_sessionId, cid, this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setRepresentedParameter(int sessionId, int hid, long id0, long id1, int vMCId, long vHid, long vLid);

    /**
     * Getter of the 'OwnerActivity' reference.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public IBpmnActivity getOwnerActivity() {
        // The owning activity is read through the native layer each time.
        return _getOwnerActivity(_sessionId, getMetaclassId(), this._hid, this._lid);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private native IBpmnActivity _getOwnerActivity(int sessionId, int hid, long id0, long id1);

    /**
     * Setter of the 'OwnerActivity' reference.
     */
    public void setOwnerActivity(IBpmnActivity value) {
        final int cid = getMetaclassId();
        // The null case is encoded as three zeros, matching the other reference setters in this
        // class.
        if (value == null) {
            _setOwnerActivity(_sessionId, cid, this._hid, this._lid, 0, 0, 0);
        } else {
            _setOwnerActivity(_sessionId, cid, this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setOwnerActivity(int sessionId, int hid, long id0, long id1, int vMCId, long vHid, long vLid);

    /**
     * Getter of the 'Catched' reference.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public IBpmnCatchEvent getCatched() {
        // Returns the catch event linked through the 'Catched' reference, read from native code on
        // each call.
        return _getCatched(_sessionId, getMetaclassId(), this._hid, this._lid);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private native IBpmnCatchEvent _getCatched(int sessionId, int hid, long id0, long id1);

    /**
     * Setter of the 'Catched' reference.
     */
    public void setCatched(IBpmnCatchEvent value) {
        final int cid = getMetaclassId();
        // The catch event follows the same null-to-zeros encoding; no exception is thrown for
        // null.
        if (value == null) {
            _setCatched(_sessionId, cid, this._hid, this._lid, 0, 0, 0);
        } else {
            _setCatched(_sessionId, cid, this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setCatched(int sessionId, int hid, long id0, long id1, int vMCId, long vHid, long vLid);

    /**
     * Getter of the 'OwnerLoopCharacteristics' reference.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public IBpmnMultiInstanceLoopCharacteristics getOwnerLoopCharacteristics() {
        // The owning multi-instance loop characteristics are fetched from native code on every
        // call.
        return _getOwnerLoopCharacteristics(_sessionId, getMetaclassId(), this._hid, this._lid);
    }

    private native IBpmnMultiInstanceLoopCharacteristics _getOwnerLoopCharacteristics(int sessionId, int hid, long id0, long id1);

    /**
     * Setter of the 'OwnerLoopCharacteristics' reference.
     */
    public void setOwnerLoopCharacteristics(IBpmnMultiInstanceLoopCharacteristics value) {
        final int cid = getMetaclassId();
        // A null owner is sent as three zeros, like the other reference setters in this class.
        if (value == null) {
            _setOwnerLoopCharacteristics(_sessionId, cid, this._hid, this._lid, 0, 0, 0);
        } else {
            _setOwnerLoopCharacteristics(_sessionId, cid, this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setOwnerLoopCharacteristics(int sessionId, int hid, long id0, long id1, int vMCId, long vHid, long vLid);

}
