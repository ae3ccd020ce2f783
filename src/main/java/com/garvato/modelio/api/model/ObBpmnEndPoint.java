/*
 * Gives Java access to a BPMN end point element and its multi-valued 'ParticipantRefs' reference,
 * all handled through native calls. These calls are keyed by the session id, getMetaclassId() and
 * the identifiers _hid and _lid. Callers can add or remove one participant, count all participants
 * or only those of a given metaclass, and list them the same two ways. Filtered operations turn a
 * Class into a metaclass id through ObMetaclassCache before calling native code. Add and remove
 * reject null with a NullPointerException.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnEndPoint;
import com.garvato.modelio.api.model.bpmn.IBpmnParticipant;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * --- IBpmnEndPoint implementation ---
 */
@UMLMetaclassName("BpmnEndPoint")
public class ObBpmnEndPoint extends ObBpmnRootElement implements IBpmnEndPoint {
    /**
     * --- Serialization ---
     */
    private static final long serialVersionUID = 1L;

    /**
     * --- Constants ---
     */
    static final int _MetaclassId = 192;

    @Override
    public String getMetaclassName() {
        return "BpmnEndPoint";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * The constructor is package-private, so only classes in this package create instances; the
     * arguments pass to the superclass unchanged.
     */
    ObBpmnEndPoint(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accepts a metamodel visitor.
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitBpmnEndPoint(this);
    }

    /**
     * Adder of the 'ParticipantRefs' reference.
     */
    public void addParticipantRefs(IBpmnParticipant element) {
        // The check runs before the participant's ids are read, so a null element fails here
        // rather than inside the native call.
        if (element == null) {
            throw new NullPointerException("addParticipantRefs: The 'element' parameter cannot be null.");
        }
        _addParticipantRefs(_sessionId, getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addParticipantRefs(int sessionId, int hid, long id0, long id1, int vMCId, long vHid, long vLid);

    /**
     * Count the number of elements in the 'ParticipantRefs' reference.
     */
    public int cardParticipantRefs() {
        // The count comes from native code and does not build the list, so it avoids the array
        // copy made by getParticipantRefs.
        return _cardParticipantRefs(_sessionId, getMetaclassId(), this._hid, this._lid);
    }

    private native int _cardParticipantRefs(int sessionId, int hid, long id0, long id1);

    /**
     * Count the number of elements of the given metaclass in the
     * 'ParticipantRefs' reference.
     */
    public int cardParticipantRefs(Class<? extends IBpmnParticipant> filterClass) {
        int metaclassId;
        try {
            // The Class is resolved to a metaclass id first. Any exception from that lookup is
            // rethrown as an IllegalArgumentException that wraps the original cause.
            metaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredParticipantRefs(_sessionId, getMetaclassId(), this._hid, this._lid, metaclassId);
    }

    private native int _cardFilteredParticipantRefs(int sessionId, int hid, long id0, long id1, int filterMClassId);

    /**
     * Getter of the 'ParticipantRefs' reference.
     */
    @SuppressWarnings("unchecked")
    public ObList<IBpmnParticipant> getParticipantRefs() {
        // The native array is wrapped with Arrays.asList and then handed to ObList. A fresh native
        // read happens on each call.
        return new ObList<IBpmnParticipant>(Arrays.asList(_getParticipantRefs(_sessionId, getMetaclassId(), this._hid, this._lid)));
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private native IBpmnParticipant[] _getParticipantRefs(int sessionId, int hid, long id0, long id1);

    /**
     * Getter of the elements of the given metaclass in the 'ParticipantRefs'
     * reference.
     */
    @SuppressWarnings("unchecked")
    public <T extends IBpmnParticipant> ObList<T> getParticipantRefs(Class<T> filterClass) {
        int metaclassId;
        try {
            // The same lookup and exception wrapping as in the filtered cardParticipantRefs.
            metaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The unchecked cast is not checked at run time, because T erases to IBpmnParticipant.
        // Elements are typed only by the native filter on metaclassId.
        return new ObList<T>((T[]) (_getFilteredParticipantRefs(_sessionId, getMetaclassId(), this._hid, this._lid, metaclassId)));
    }

    private native IBpmnParticipant[] _getFilteredParticipantRefs(int sessionId, int hid, long id0, long id1, int filterMClassId);

    /**
     * Remover of the 'ParticipantRefs' reference.
     */
    public void removeParticipantRefs(IBpmnParticipant element) {
        // Null is rejected before any native call, the same way as in addParticipantRefs.
        if (element == null) {
            throw new NullPointerException("removeParticipantRefs: The parameter 'element' cannot be null");
        }
        _removeParticipantRefs(_sessionId, getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeParticipantRefs(int sessionId, int hid, long id0, long id1, int vMClassId, long vHi, long vlo);

}
