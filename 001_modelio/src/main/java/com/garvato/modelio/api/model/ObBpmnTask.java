/*
 * Exposes a BPMN task element that lives in native code. Each attribute and link accessor passes
 * the session id, getMetaclassId() and the hid/lid pair to a private native method, which reads or
 * changes the model. The class adds the boolean isGlobal attribute and the many-valued 'caller'
 * link to call activities. That link can be added to, removed from, counted or listed, either
 * whole or filtered by concrete type. Filtered calls first turn the filter class into a metaclass
 * id through ObMetaclassCache. Each call asks getMetaclassId() instead of using the constant, so a
 * subclass that overrides it sends its own id.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnCallActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnTask;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Implementation of the metamodel BPMN Task class.
 */
@UMLMetaclassName("BpmnTask")
public class ObBpmnTask extends ObBpmnActivity implements IBpmnTask {

    private static final long serialVersionUID = 1L;

    /**
     * Metaclass number for this type; getMetaclassId() returns the same literal, so the two must
     * be changed together.
     */
    static final int _MetaclassId = 223;

    @Override
    public String getMetaclassName() {
        return "BpmnTask";
    }

    /**
     * Do not use that attribute. Internal usage.
     */
    @Override
    public int getMetaclassId() {
         return 223;
    }

    /**
     * Constructor.
     */
    ObBpmnTask(int sessionId, long hid, long lid) {
        // Package-private, so instances are only made inside this package; the three values
        // identify the element within a session and are handed on to ObBpmnActivity.
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor aMetaModelVisitor) {
        // Double dispatch picks the visitor's BpmnTask-specific method here, and ObBpmnUserTask
        // overrides this so its instances reach their own visit method instead.
        return aMetaModelVisitor.visitBpmnTask(this);
     }


    /**
     * Get the 'isGlobal' attribute.
     */
    public boolean isGlobal() {
        return _isIsGlobal(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsGlobal(int sessionId, int metaclassId, long hid, long lid);


    /**
     * Set the 'isGlobal' attribute.
     */
    public void setGlobal(boolean value) {
        _setIsGlobal(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setIsGlobal(int sessionId, int metaclassId, long hid, long lid, boolean value);



    /**
     * Add the element 'element' in the property 'caller'.
     */
    public void addCaller(com.garvato.modelio.api.model.bpmn.IBpmnCallActivity element) {
        if(element == null) {
            throw new NullPointerException("addCaller: The 'element' parameter cannot be null.");
        }
        // The call activity goes to the native side as its own metaclass id, hid and lid, not as a
        // Java reference; a null element is rejected above before any native call.
        _addCaller(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addCaller(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);


    /**
     * Get the cardinality of the property 'caller'.
     */
    public int cardCaller() {
        return _cardCaller(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardCaller(int sessionId, int metaclassId, long hid, long lid);


    /**
     * Get the cardinality of the property 'caller', with a filter on the concrete type.
     */
    public int cardCaller(Class<? extends com.garvato.modelio.api.model.bpmn.IBpmnCallActivity> filterClass){
        int filterClassId;
        try {
            // A filter class the cache cannot map to a metaclass id surfaces as
            // IllegalArgumentException with the original exception kept as its cause.
            filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch(Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredCaller(_sessionId, getMetaclassId(), _hid, _lid, filterClassId);
    }

    private native int _cardFilteredCaller(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);


    /**
     * Get the list of elements 'caller'.
     */
    public ObList<com.garvato.modelio.api.model.bpmn.IBpmnCallActivity> getCaller() {
        // The native array is wrapped by Arrays.asList into a fixed-size list before ObList takes
        // it; an empty array gives an empty list.
        return new ObList<com.garvato.modelio.api.model.bpmn.IBpmnCallActivity>(Arrays.<com.garvato.modelio.api.model.bpmn.IBpmnCallActivity>asList(_getCaller(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native com.garvato.modelio.api.model.bpmn.IBpmnCallActivity[] _getCaller(int sessionId, int metaclassId, long hid, long lid);


    /**
     * Get the list of elements 'caller' with a filter on the concrete type.
     */
    @SuppressWarnings("unchecked")
    public <T extends com.garvato.modelio.api.model.bpmn.IBpmnCallActivity> ObList<T> getCaller(Class<T> filterClass) {
        int filterClassId;
        try {
            filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch(Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The array goes through the raw ObList constructor after a cast to IElement[], so T is
        // not checked at runtime; entries are whatever the native filter returned for
        // filterClassId.
        return new ObList((IElement[]) _getFilteredCaller(_sessionId, getMetaclassId(), _hid, _lid, filterClassId));
    }

    private native com.garvato.modelio.api.model.bpmn.IBpmnCallActivity[] _getFilteredCaller(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);


    /**
     * Removes the element 'element' from the property 'caller'.
     */
    public void removeCaller(com.garvato.modelio.api.model.bpmn.IBpmnCallActivity element) {
        if(element == null) {
            throw new NullPointerException("removeCaller: The parameter 'element' cannot be null");
        }
        // Removal, like addition, identifies the element by its metaclass id, hid and lid.
        _removeCaller(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeCaller(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);

}
