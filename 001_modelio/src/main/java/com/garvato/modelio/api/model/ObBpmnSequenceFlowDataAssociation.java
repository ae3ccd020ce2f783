/*
 * Exposes a BPMN sequence-flow data association as a Java proxy whose data lives on the native
 * side. Each accessor forwards the session id, this class's metaclass id and the _hid/_lid pair
 * held by the superclass to a private native method, then returns or wraps what comes back. Two
 * links are handled: a many-valued DataAssociation link (add, count, list, remove, each with
 * optional filtering by interface type) and a single Connected sequence flow. Other elements cross
 * the boundary only as their metaclass id, hid and lid, never as Java objects.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlowDataAssociation;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Implementation of BpmnSequenceFlowDataAssociation
 */
@UMLMetaclassName("BpmnSequenceFlowDataAssociation")
public class ObBpmnSequenceFlowDataAssociation extends ObBpmnBaseElement implements IBpmnSequenceFlowDataAssociation {

    private static final long serialVersionUID = 1L;
    /**
     * Metaclass number 255 for this type. getMetaclassId returns it, so every native call from
     * this class passes 255 as the origin metaclass. It is package-private, so other code in this
     * package can read it.
     */
    static final int _MetaclassId = 255;

    @Override
    public String getMetaclassName() {
        return "BpmnSequenceFlowDataAssociation";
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
    ObBpmnSequenceFlowDataAssociation(int sessionId, long hid, long lid) {
        // The constructor is package-private, so instances are only created from within this
        // package. All three values go to the superclass, which holds the _sessionId, _hid and
        // _lid fields that the native calls read.
        super(sessionId, hid, lid);
    }

    /** {@inheritDoc} */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // Double dispatch: the visitor method specific to this type is chosen here, and its return
        // value is passed back unchanged.
        return v.visitBpmnSequenceFlowDataAssociation(this);
    }

    // DataAssociation

    @Override
    public void addDataAssociation(IBpmnDataAssociation element) {
        // Null is rejected before the element's getters are called, so a null argument reports
        // this message instead of failing inside getMetaclassId.
        if (element == null)
            throw new NullPointerException("addDataAssociation: The 'element' parameter cannot be null.");
        // The element is described to native code by its own identity triple. For example, adding
        // an element whose getMetaclassId() is 7 sends (session, 255, _hid, _lid, 7, its hid, its
        // lid).
        _addDataAssociation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(),element.getHid(), element.getLid());
    }

    private native void _addDataAssociation(int session, int origMid, long origHid, long origLid, int eltMid, long eltHid, long eltLid );

    @Override
    public int cardDataAssociation() {
        // Counts natively, without building the array and ObList that getDataAssociation creates.
        return _cardDataAssociation(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardDataAssociation(int session, int origMid, long origHid, long origLid);

    @Override
    public int cardDataAssociation(Class<? extends IBpmnDataAssociation>ilinkClass) {
        int filterMid;
        try {
            // The interface class is turned into a metaclass id for the native filter. Any
            // exception from the lookup is rethrown as IllegalArgumentException with the original
            // as its cause.
            filterMid = ObMetaclassCache.getMetaclassId((Class) ilinkClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredDataAssociation(_sessionId, getMetaclassId(), _hid, _lid, filterMid);
    }

    private native int _cardFilteredDataAssociation(int session, int origMid, long origHid, long origLid, int filterMid);

    @Override
    public ObList<IBpmnDataAssociation> getDataAssociation() {
    	// The native array is wrapped by Arrays.asList before being handed to ObList.
    	return new ObList<>(java.util.Arrays.asList(_getDataAssociation(_sessionId, getMetaclassId(), _hid, _lid))) ;
    }

    private native IBpmnDataAssociation[] _getDataAssociation(int session, int origMid, long origHid, long origLid);

    @SuppressWarnings("unchecked")
    @Override
    public <T extends IBpmnDataAssociation> ObList<T> getDataAssociation(Class<T> ilinkClass) {
        int filterMid;
        try {
            filterMid = ObMetaclassCache.getMetaclassId((Class) ilinkClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The filtered array is built as ObList<IElement> and cast to ObList<T> without a check.
        // Whether its elements really are of type T rests on the native filter by filterMid.
        return (ObList<T>) new ObList<IElement>(_getFilteredDataAssociation(_sessionId, getMetaclassId(), _hid, _lid, filterMid));
    }

    private native IBpmnDataAssociation[] _getFilteredDataAssociation(int session, int origMid, long origHid, long origLid, int filterMid);

    @Override
    public void removeDataAssociation(IBpmnDataAssociation element) {
        if (element == null)
            throw new NullPointerException("removeDataAssociation: The parameter 'element' cannot be null");
        // Mirrors addDataAssociation: the element is identified only by its metaclass id, hid and
        // lid.
        _removeDataAssociation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(),element.getHid(), element.getLid());
    }

    private native void _removeDataAssociation(int session, int metamodelId, long origHid, long origLid, int eltMid, long eltHid, long eltLid );

    // Connected

    @Override
    public IBpmnSequenceFlow getConnected() {
        return _getConnected(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IBpmnSequenceFlow _getConnected(int session, int origMid, long origHid, long origLid);

    @Override
    public void setConnected(IBpmnSequenceFlow value) {
        // Null is refused rather than sent as an empty link, because the Connected link is
        // declared [1..1], as the message states.
        if (value == null)
            throw new NullPointerException("setConnected: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        _setConnected(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setConnected(int session, int metamodelId, long origHid, long origLid, int eltMid, long eltHid, long eltLid );

}
