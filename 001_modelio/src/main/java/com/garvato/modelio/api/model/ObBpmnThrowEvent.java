/*
 * Abstract base for BPMN throw events that adds a single-valued 'dataInput' reference and a
 * many-valued 'dataInputAssociation' list to ObBpmnEvent. Each accessor hands the session id,
 * getMetaclassId() and the hid/lid pair to a private native method, so a subclass that overrides
 * getMetaclassId() sends its own id. Elements passed in are identified by their own metaclass id,
 * hid and lid. Filtered counts and lists first resolve the filter class to an id through
 * ObMetaclassCache. The class-level unchecked suppression covers the raw ObList built by the
 * filtered getter.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnDataInput;
import com.garvato.modelio.api.model.bpmn.IBpmnThrowEvent;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Implementation of the metamodel BPMN Throw Event class.
 */
@UMLMetaclassName("BpmnThrowEvent")
@SuppressWarnings("unchecked")
public abstract class ObBpmnThrowEvent extends ObBpmnEvent implements IBpmnThrowEvent {

    private static final long serialVersionUID = 1L;

    /**
     * Same value as the literal in getMetaclassId(); as the class is abstract, this id only
     * reaches native calls from a subclass that does not override getMetaclassId().
     */
    static final int _MetaclassId = 244;

    @Override
    public String getMetaclassName() {
        return "BpmnThrowEvent";
    }

    /**
     * Do not use that attribute. Internal usage.
     */
    @Override
    public int getMetaclassId() {
         return 244;
    }

    /**
     * Constructor.
     */
    ObBpmnThrowEvent(int sessionId, long hid, long lid) {
        // Package-private on an abstract class, so only concrete subclasses in this package call
        // this.
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor aMetaModelVisitor) {
        return aMetaModelVisitor.visitBpmnThrowEvent(this);
     }


    /**
     * get the target of the 'dataInput' property.
     */
    public com.garvato.modelio.api.model.bpmn.IBpmnDataInput getDataInput() {
        return _getDataInput(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native com.garvato.modelio.api.model.bpmn.IBpmnDataInput _getDataInput(int sessionId, int metaclassId, long hid, long lid);


    /**
     * Set a new target to this 'dataInput' property.
     * Give 'null' as argument in order to unload this property.
     */
    public void setDataInput(com.garvato.modelio.api.model.bpmn.IBpmnDataInput newData) {
        // A null target is sent as zero for the metaclass id, hid and lid, since there is no
        // element to read them from; any other target sends its own three identifiers.
        if (newData == null) {
            _setDataInput(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setDataInput(_sessionId, getMetaclassId(), _hid, _lid, newData.getMetaclassId(), newData.getHid(), newData.getLid());
        }
    }

    private native void _setDataInput(int sessionId, int metaclassId, long hid, long lid, int newDataMetaclassId, long newDataHid, long newDataLid);


    /**
     * Add the element 'element' in the property 'dataInputAssociation'.
     */
    public void addDataInputAssociation(com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation element) {
        if(element == null) {
            throw new NullPointerException("addDataInputAssociation: The 'element' parameter cannot be null.");
        }
        // Null is rejected above before any native call; the association itself is sent as its
        // metaclass id, hid and lid.
        _addDataInputAssociation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addDataInputAssociation(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);


    /**
     * Get the cardinality of the property 'dataInputAssociation'.
     */
    public int cardDataInputAssociation() {
        return _cardDataInputAssociation(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardDataInputAssociation(int sessionId, int metaclassId, long hid, long lid);


    /**
     * Get the cardinality of the property 'dataInputAssociation', with a filter on the concrete type.
     */
    public int cardDataInputAssociation(Class<? extends com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation> filterClass){
        int filterClassId;
        try {
            // A filter class the cache cannot resolve is rethrown as IllegalArgumentException
            // wrapping the original exception.
            filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch(Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredDataInputAssociation(_sessionId, getMetaclassId(), _hid, _lid, filterClassId);
    }

    private native int _cardFilteredDataInputAssociation(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);


    /**
     * Get the list of elements 'dataInputAssociation'.
     */
    public ObList<com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation> getDataInputAssociation() {
        // Arrays.asList gives a fixed-size view of the native array, which ObList then wraps; an
        // empty array yields an empty list.
        return new ObList<com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation>(Arrays.<com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation>asList(_getDataInputAssociation(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation[] _getDataInputAssociation(int sessionId, int metaclassId, long hid, long lid);


    /**
     * Get the list of elements 'dataInputAssociation' with a filter on the concrete type.
     */
    public <T extends com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation> ObList<T> getDataInputAssociation(Class<T> filterClass) {
        int filterClassId;
        try {
            filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch(Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The native array goes through the raw ObList constructor after a cast to IElement[], so
        // T is not checked here; a caller asking for a subtype gets whatever the native filter
        // returned.
        return new ObList((IElement[]) _getFilteredDataInputAssociation(_sessionId, getMetaclassId(), _hid, _lid, filterClassId));
    }

    private native com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation[] _getFilteredDataInputAssociation(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);


    /**
     * Removes the element 'element' from the property 'dataInputAssociation'.
     */
    public void removeDataInputAssociation(com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation element) {
        if(element == null) {
            throw new NullPointerException("removeDataInputAssociation: The parameter 'element' cannot be null");
        }
        // Removal matches by the same three identifiers used when adding.
        _removeDataInputAssociation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeDataInputAssociation(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);

}
