/*
 * Wraps a model-side BPMN event for Java callers, exposing its metaclass identity, visitor
 * dispatch and the many-valued EventDefinitions link. No state is held here beyond the inherited
 * session id and _hid/_lid pair. Every public accessor forwards those values, plus
 * getMetaclassId(), to a private native method that does the work. Filtered variants first turn a
 * Java interface into a metaclass id through ObMetaclassCache. Add and remove also send the
 * target's own metaclass id, _hid and _lid, so both ends reach the native side.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnEventDefinition;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * {@link IBpmnEvent} data class implementation.
 */
@UMLMetaclassName("BpmnEvent")
public abstract class ObBpmnEvent extends ObBpmnFlowNode implements
        IBpmnEvent {
    
    private static final long serialVersionUID = 1L;
    
    @Override
    public String getMetaclassName() {
        return "BpmnEvent";
    }

    /**
     * Package-visible constant read by getMetaclassId(). Native calls send the value returned by
     * that overridable method, not this field directly, so an override in a subclass changes what
     * the native side receives.
     */
    static final int _MetaclassId = 108;

    @Override
    public int getMetaclassId() {
        return ObBpmnEvent._MetaclassId;
    }

    /**
     * Package-private, so instances are only built inside this package; the three values go to the
     * superclass and are later passed to every native call.
     */
    ObBpmnEvent(int sessionId, long hid, long lid) {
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
        return visitor.visitBpmnEvent(this);
    }

    public void addEventDefinitions(
            IBpmnEventDefinition element) {
        // Checked before element is dereferenced, so a null gives this named message instead of a
        // bare exception from element.getMetaclassId().
        if (element == null) {
            throw new NullPointerException(
                    "addEventDefinitions: The 'element' parameter cannot be null.");
        }

        _addEventDefinitions(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addEventDefinitions(int sessionId, int sourceMc, long sourceHid, long sourceLid, int targetMc, long targetHid, long targetlid);

    /**
     * Counts all linked definitions in one native call without building a list.
     */
    public int cardEventDefinitions() {
        return _cardEventDefinitions(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardEventDefinitions(int sessionId, int sourceMc, long sourceHid, long sourceLid);

    public int cardEventDefinitions(
            Class<? extends IBpmnEventDefinition> role_type) {
        int filterMc;
        // Any failure to resolve the class, checked or unchecked, is rethrown as
        // IllegalArgumentException with the original as cause, and no native call is made.
        try {
            filterMc = ObMetaclassCache.getMetaclassId(role_type);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredEventDefinitions(_sessionId, getMetaclassId(), _hid, _lid, filterMc);
    }

    private native int _cardFilteredEventDefinitions(int sessionId, int sourceMc, long sourceHid, long sourceLid, int filterMetaclass);

    public ObList<IBpmnEventDefinition> getEventDefinitions() {
        // The native array is viewed as a List through Arrays.asList before reaching ObList; the
        // filtered overload below passes its array straight to ObList instead.
        return new ObList<IBpmnEventDefinition>(Arrays.asList(_getEventDefinitions(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IBpmnEventDefinition[] _getEventDefinitions(int sessionId, int sourceMc, long sourceHid, long sourceLid);

    public <T extends IBpmnEventDefinition> ObList<T> getEventDefinitions(
            Class<T> role_type) {
        int filterMc;
        try {
            filterMc = ObMetaclassCache.getMetaclassId(role_type);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>(_getFilteredEventDefinitions(_sessionId, getMetaclassId(), _hid, _lid, filterMc));
    }

    private native IBpmnEventDefinition[] _getFilteredEventDefinitions(int sessionId, int sourceMc, long sourceHid, long sourceLid, int filterMetaclass);

    public void removeEventDefinitions(
            IBpmnEventDefinition element) {
        if (element == null) {
            throw new NullPointerException(
                    "removeEventDefinitions: The parameter 'element' cannot be null");
        }

        _removeEventDefinitions(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeEventDefinitions(int sessionId, int sourceMc, long sourceHid, long sourceLid, int targetMc, long targetHid, long targetlid);
}
