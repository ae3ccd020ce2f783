/*
 * Java proxy for a BPMN sub-process whose data lives on the native side. It adds to ObBpmnActivity
 * a TriggeredByEvent flag and three many-valued links: FlowElement, Artifact and LaneSet. All
 * three links follow one pattern of add, count, filtered count, list, filtered list and remove,
 * each backed by its own private native method. Every call passes the session id, metaclass id 222
 * and this object's _hid/_lid, and linked elements go across as their metaclass id, hid and lid.
 * Filtered variants first turn a Java interface class into a metaclass id through
 * ObMetaclassCache.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnArtifact;
import com.garvato.modelio.api.model.bpmn.IBpmnFlowElement;
import com.garvato.modelio.api.model.bpmn.IBpmnLaneSet;
import com.garvato.modelio.api.model.bpmn.IBpmnSubProcess;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Implementation of BpmnSubProcess
 */
@UMLMetaclassName("BpmnSubProcess")
public class ObBpmnSubProcess extends ObBpmnActivity implements IBpmnSubProcess {

    private static final long serialVersionUID = 1L;
    /**
     * Metaclass number 222, sent as the origin metaclass by every native call in this class.
     */
    static final int _MetaclassId = 222;

    @Override
    public String getMetaclassName() {
        return "BpmnSubProcess";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * An internal constructor. Should not be used.
     * @param sessionId internal
     * @param hid internal
     * @param lid internal
     */
    ObBpmnSubProcess(int sessionId, long hid, long lid) {
        // The constructor is package-private; the superclass keeps the session id, hid and lid
        // that all native calls here read.
        super(sessionId, hid, lid);
    }

    /** {@inheritDoc} */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // Dispatches to the visitor method specific to sub-processes and returns its result
        // unchanged.
        return v.visitBpmnSubProcess(this);
    }

    // SubProcess
    @Override
    public boolean isTriggeredByEvent() {
        // Read natively on each call; no Java field caches the flag.
        return _isTriggeredByEvent(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isTriggeredByEvent(int session, int metamodelId, long origHid, long origLid);

    @Override
    public void setTriggeredByEvent(boolean value) {
        _setTriggeredByEvent(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setTriggeredByEvent(int session, int metamodelId, long origHid, long origLid, boolean value );

    // FlowElement

    @Override
    public void addFlowElement(IBpmnFlowElement element) {
        // Null is checked before the element's getters are called, so a null argument reports this
        // message instead of failing inside getMetaclassId.
        if (element == null)
            throw new NullPointerException("addFlowElement: The 'element' parameter cannot be null.");
        // Example: adding a flow element whose getMetaclassId() is 5 sends (session, 222, _hid,
        // _lid, 5, its hid, its lid).
        _addFlowElement(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(),element.getHid(), element.getLid());
    }

    private native void _addFlowElement(int session, int origMid, long origHid, long origLid, int eltMid, long eltHid, long eltLid );

    @Override
    public int cardFlowElement() {
        // Counts natively, without building the array and ObList that getFlowElement creates.
        return _cardFlowElement(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardFlowElement(int session, int origMid, long origHid, long origLid);

    @Override
    public int cardFlowElement(Class<? extends IBpmnFlowElement> ilinkClass) {
        int filterMid;
        try {
            // Lookup failures of any exception type are rethrown as IllegalArgumentException
            // carrying the original as cause, so callers see one exception type for a bad filter
            // class.
            filterMid = ObMetaclassCache.getMetaclassId((Class) ilinkClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Filtering by filterMid happens on the native side; no Java-side filtering takes place.
        return _cardFilteredFlowElement(_sessionId, getMetaclassId(), _hid, _lid, filterMid);
    }

    private native int _cardFilteredFlowElement(int session, int origMid, long origHid, long origLid, int filterMid);

    @Override
    public ObList<IBpmnFlowElement> getFlowElement() {
    	// The native array is wrapped by Arrays.asList before being handed to ObList.
    	return new ObList<>(java.util.Arrays.asList(_getFlowElement(_sessionId, getMetaclassId(), _hid, _lid))) ;
    }

    private native IBpmnFlowElement[] _getFlowElement(int session, int origMid, long origHid, long origLid);

    @SuppressWarnings("unchecked")
    @Override
    public <T extends IBpmnFlowElement> ObList<T> getFlowElement(Class<T> ilinkClass) {
        int filterMid;
        try {
            // Same class-to-id lookup, and the same wrapping of failures, as
            // cardFlowElement(Class).
            filterMid = ObMetaclassCache.getMetaclassId((Class) ilinkClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Built as ObList<IElement> and cast unchecked to ObList<T>. Whether the elements are of
        // type T rests on the native filter by filterMid.
        return (ObList<T>) new ObList<IElement>(_getFilteredFlowElement(_sessionId, getMetaclassId(), _hid, _lid, filterMid));
    }

    private native IBpmnFlowElement[] _getFilteredFlowElement(int session, int origMid, long origHid, long origLid, int filterMid);

    @Override
    public void removeFlowElement(IBpmnFlowElement element) {
        if (element == null)
            throw new NullPointerException("removeFlowElement: The parameter 'element' cannot be null");
        // Mirrors addFlowElement: the element is identified only by its metaclass id, hid and lid.
        _removeFlowElement(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(),element.getHid(), element.getLid());
    }

    private native void _removeFlowElement(int session, int metamodelId, long origHid, long origLid, int eltMid, long eltHid, long eltLid );

    // Artifact

    @Override
    public void addArtifact(IBpmnArtifact element) {
        if (element == null)
            throw new NullPointerException("addArtifact: The 'element' parameter cannot be null.");
        // Artifact links follow the FlowElement pattern: null is rejected first, then the element
        // is sent as its metaclass id, hid and lid.
        _addArtifact(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(),element.getHid(), element.getLid());
    }

    private native void _addArtifact(int session, int origMid, long origHid, long origLid, int eltMid, long eltHid, long eltLid );

    @Override
    public int cardArtifact() {
        return _cardArtifact(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardArtifact(int session, int origMid, long origHid, long origLid);

    @Override
    public int cardArtifact(Class<? extends IBpmnArtifact> ilinkClass) {
        int filterMid;
        try {
            // Same lookup as for FlowElement; any failure becomes IllegalArgumentException with
            // the cause kept.
            filterMid = ObMetaclassCache.getMetaclassId((Class) ilinkClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredArtifact(_sessionId, getMetaclassId(), _hid, _lid, filterMid);
    }

    private native int _cardFilteredArtifact(int session, int origMid, long origHid, long origLid, int filterMid);

    @Override
    public ObList<IBpmnArtifact> getArtifact() {
    	// Unfiltered list: the native array is wrapped by Arrays.asList, then by ObList.
    	return new ObList<>(java.util.Arrays.asList(_getArtifact(_sessionId, getMetaclassId(), _hid, _lid))) ;
    }

    private native IBpmnArtifact[] _getArtifact(int session, int origMid, long origHid, long origLid);

    @SuppressWarnings("unchecked")
    @Override
    public <T extends IBpmnArtifact> ObList<T> getArtifact(Class<T> ilinkClass) {
        int filterMid;
        try {
            filterMid = ObMetaclassCache.getMetaclassId((Class) ilinkClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The filtered result is cast unchecked from ObList<IElement>, so its element types depend
        // on the native filter.
        return (ObList<T>) new ObList<IElement>(_getFilteredArtifact(_sessionId, getMetaclassId(), _hid, _lid, filterMid));
    }

    private native IBpmnArtifact[] _getFilteredArtifact(int session, int origMid, long origHid, long origLid, int filterMid);

    @Override
    public void removeArtifact(IBpmnArtifact element) {
        if (element == null)
            throw new NullPointerException("removeArtifact: The parameter 'element' cannot be null");
        // Removal sends the same identity triple that addArtifact sends.
        _removeArtifact(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(),element.getHid(), element.getLid());
    }

    private native void _removeArtifact(int session, int metamodelId, long origHid, long origLid, int eltMid, long eltHid, long eltLid );

    // LaneSet

    @Override
    public void addLaneSet(IBpmnLaneSet element) {
        if (element == null)
            throw new NullPointerException("addLaneSet: The 'element' parameter cannot be null.");
        // LaneSet links repeat the same pattern: a null check before the getters, then the
        // identity triple goes to native code.
        _addLaneSet(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(),element.getHid(), element.getLid());
    }

    private native void _addLaneSet(int session, int origMid, long origHid, long origLid, int eltMid, long eltHid, long eltLid );

    @Override
    public int cardLaneSet() {
        return _cardLaneSet(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardLaneSet(int session, int origMid, long origHid, long origLid);

    @Override
    public int cardLaneSet(Class<? extends IBpmnLaneSet> ilinkClass) {
        int filterMid;
        try {
            // Class-to-id lookup for the LaneSet filter; failures are rethrown as
            // IllegalArgumentException.
            filterMid = ObMetaclassCache.getMetaclassId((Class) ilinkClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredLaneSet(_sessionId, getMetaclassId(), _hid, _lid, filterMid);
    }

    private native int _cardFilteredLaneSet(int session, int origMid, long origHid, long origLid, int filterMid);

    @Override
    public ObList<IBpmnLaneSet> getLaneSet() {
    	// The native array is wrapped by Arrays.asList before being handed to ObList.
    	return new ObList<>(java.util.Arrays.asList(_getLaneSet(_sessionId, getMetaclassId(), _hid, _lid))) ;
    }

    private native IBpmnLaneSet[] _getLaneSet(int session, int origMid, long origHid, long origLid);

    @SuppressWarnings("unchecked")
    @Override
    public <T extends IBpmnLaneSet> ObList<T> getLaneSet(Class<T> ilinkClass) {
        int filterMid;
        try {
            filterMid = ObMetaclassCache.getMetaclassId((Class) ilinkClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Unchecked cast from ObList<IElement>; the element types rest on the native filter by
        // filterMid.
        return (ObList<T>) new ObList<IElement>(_getFilteredLaneSet(_sessionId, getMetaclassId(), _hid, _lid, filterMid));
    }

    private native IBpmnLaneSet[] _getFilteredLaneSet(int session, int origMid, long origHid, long origLid, int filterMid);

    @Override
    public void removeLaneSet(IBpmnLaneSet element) {
        if (element == null)
            throw new NullPointerException("removeLaneSet: The parameter 'element' cannot be null");
        // Removal identifies the lane set only by its metaclass id, hid and lid.
        _removeLaneSet(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(),element.getHid(), element.getLid());
    }

    private native void _removeLaneSet(int session, int metamodelId, long origHid, long origLid, int eltMid, long eltHid, long eltLid );

}
