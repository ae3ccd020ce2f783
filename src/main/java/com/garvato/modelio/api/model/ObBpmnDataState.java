/*
 * Gives Java access to a BPMN data state element through native calls keyed by the session id,
 * getMetaclassId() and the identifiers _hid and _lid. It carries two references: an optional link
 * to a UML state and a link to an item-aware element. The item link must always be set. The two
 * setters differ on null: setUmlState encodes null as three zeros, while setItem throws a
 * NullPointerException before any native call.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnDataState;
import com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * --- IBpmnDataState implementation ---
 */
@UMLMetaclassName("BpmnDataState")
public class ObBpmnDataState extends ObBpmnBaseElement implements IBpmnDataState {
    /**
     * --- Serialization ---
     */
    private static final long serialVersionUID = 1L;

    /**
     * --- Constants ---
     */
    static final int _MetaclassId = 160;

    @Override
    public String getMetaclassName() {
        return "BpmnDataState";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * The constructor is package-private, so only classes in this package create instances; the
     * arguments pass to the superclass unchanged.
     */
    ObBpmnDataState(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accepts a metamodel visitor.
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // Double dispatch to visitBpmnDataState, returning the visitor's result.
        return v.visitBpmnDataState(this);
    }

    /**
     * Getter of the 'UmlState' reference.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public IState getUmlState() {
        // The UML state is read from native code on every call and not kept in a field.
        return _getUmlState(_sessionId, getMetaclassId(), this._hid, this._lid);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private native IState _getUmlState(int sessionId, int hid, long id0, long id1);

    /**
     * Setter of the 'UmlState' reference.
     */
    public void setUmlState(IState value) {
        final int cid = getMetaclassId();
        // A null value is sent as a zero metaclass id and zero identifiers, so the UML state link
        // can be passed null, unlike the item link below.
        if (value == null) {
            _setUmlState(_sessionId, cid, this._hid, this._lid, 0, 0, 0);
        } else {
            _setUmlState(_sessionId, cid, this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setUmlState(int sessionId, int hid, long id0, long id1, int vMCId, long vHid, long vLid);

    /**
     * Getter of the 'Item' reference.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public IBpmnItemAwareElement getItem() {
        // The item is fetched through the native layer each time it is asked for.
        return _getItem(_sessionId, getMetaclassId(), this._hid, this._lid);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private native IBpmnItemAwareElement _getItem(int sessionId, int hid, long id0, long id1);

    /**
     * Setter of the 'Item' reference.
     */
    public void setItem(IBpmnItemAwareElement value) {
        final int cid = getMetaclassId();
        // The null check comes before any native call, so a rejected value leaves the model
        // untouched.
        if (value == null) {
            throw new NullPointerException("setItem: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        } else {
            _setItem(_sessionId, cid, this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setItem(int sessionId, int hid, long id0, long id1, int vMCId, long vHid, long vLid);

}
