/*
 * Wraps a model-side BPMN event definition, exposing a many-valued LoopRef link to multi-instance
 * loop characteristics and a single-valued Defined link to an event. State lives on the native
 * side: every method passes the inherited session id, _hid/_lid and getMetaclassId() to a private
 * native counterpart. The many-valued link follows the add/card/get/remove pattern, with optional
 * filtering by a metaclass looked up in ObMetaclassCache. The single-valued link is a get/set pair
 * in which null is sent as zeros instead of being rejected.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnMultiInstanceLoopCharacteristics;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * {@link IBpmnEventDefinition} data class implementation.
 */
@UMLMetaclassName("BpmnEventDefinition")
public abstract class ObBpmnEventDefinition extends ObBpmnBaseElement
        implements IBpmnEventDefinition {
    
    private static final long serialVersionUID = 1L;
    
    @Override
    public String getMetaclassName() {
        return "BpmnEventDefinition";
    }

    static final int _MetaclassId = 209;

    @Override
    public int getMetaclassId() {
        return ObBpmnEventDefinition._MetaclassId;
    }

    ObBpmnEventDefinition(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accept method for the visitor pattern.
     * 
     * @param visitor the visitor
     * @return any type of object depending on the visitor return type.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitBpmnEventDefinition(this);
    }

    public void addLoopRef(
            IBpmnMultiInstanceLoopCharacteristics element) {
        if (element == null) {
            throw new NullPointerException(
                    "addLoopRef: The 'element' parameter cannot be null.");
        }

        // Only the target's metaclass id, _hid and _lid cross to the native side, never the Java
        // object itself.
        _addLoopRef(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addLoopRef(int sessionId, int sourceMc, long sourceHid, long sourceLid, int targetMc, long targetHid, long targetlid);

    public int cardLoopRef() {
        return _cardLoopRef(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardLoopRef(int sessionId, int sourceMc, long sourceHid, long sourceLid);

    /**
     * For example, cardLoopRef(SomeSubtype.class) resolves the class to a metaclass id and passes
     * it as filterMetaclass to a separate native count. The no-argument overload does no such
     * lookup.
     */
    public int cardLoopRef(
            Class<? extends IBpmnMultiInstanceLoopCharacteristics> role_type) {
        int filterMc;
        try {
            filterMc = ObMetaclassCache.getMetaclassId(role_type);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredLoopRef(_sessionId, getMetaclassId(), _hid, _lid, filterMc);
    }

    private native int _cardFilteredLoopRef(int sessionId, int sourceMc, long sourceHid, long sourceLid, int filterMetaclass);

    public ObList<IBpmnMultiInstanceLoopCharacteristics> getLoopRef() {
        return new ObList<IBpmnMultiInstanceLoopCharacteristics>(Arrays.asList(_getLoopRef(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IBpmnMultiInstanceLoopCharacteristics[] _getLoopRef(int sessionId, int sourceMc, long sourceHid, long sourceLid);

    public <T extends IBpmnMultiInstanceLoopCharacteristics> ObList<T> getLoopRef(
            Class<T> role_type) {
        int filterMc;
        try {
            filterMc = ObMetaclassCache.getMetaclassId(role_type);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Unlike getLoopRef(), this hands the native array to ObList directly, and the element
        // type T is not checked on the Java side.
        return new ObList<T>(_getFilteredLoopRef(_sessionId, getMetaclassId(), _hid, _lid, filterMc));
    }

    private native IBpmnMultiInstanceLoopCharacteristics[] _getFilteredLoopRef(int sessionId, int sourceMc, long sourceHid, long sourceLid, int filterMetaclass);

    public void removeLoopRef(
            IBpmnMultiInstanceLoopCharacteristics element) {
        if (element == null) {
            throw new NullPointerException(
                    "removeLoopRef: The parameter 'element' cannot be null");
        }

        _removeLoopRef(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeLoopRef(int sessionId, int sourceMc, long sourceHid, long sourceLid, int targetMc, long targetHid, long targetlid);

    /**
     * The native result is returned as is, with no check or conversion on the Java side.
     */
    public IBpmnEvent getDefined() {
        return _getDefined(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IBpmnEvent _getDefined(int sessionId, int sourceMc, long sourceHid, long sourceLid);

    public void setDefined(IBpmnEvent _nDefined) {
        // A null event is not rejected: it is sent as metaclass id 0 with zero _hid and _lid,
        // unlike addLoopRef and removeLoopRef, which throw on null.
        if (_nDefined == null) {
            _setDefined(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setDefined(_sessionId, getMetaclassId(), _hid, _lid, _nDefined.getMetaclassId(), _nDefined.getHid(), _nDefined.getLid());
        }
    }

    private native void _setDefined(int sessionId, int sourceMc, long sourceHid, long sourceLid, int _nDefinedMc, long _nDefinedHid, long _nDefinedLid);
}
