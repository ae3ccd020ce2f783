package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnStartEvent;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * O-Branch implementation for 'BpmnStartEvent' metaclass.
 * 
 * The event represents a mean to life-cycle start of a process, when no
 * appropriate event has occurred yet. This event is critical only to define the
 * first tasks of the process and sub-process.
 *
 */
@UMLMetaclassName("BpmnStartEvent")
public class ObBpmnStartEvent extends ObBpmnCatchEvent implements IBpmnStartEvent {
    
    /**
     * Serialization id.
     */
    private static final long serialVersionUID = 1;
    
    /**
     * The metaclass id.
     */
    final static int _MetaclassId = 218;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName()
    {
        return "BpmnStartEvent";
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int getMetaclassId()
    {
        return _MetaclassId;
    }
    
    /**
     * Should not be instantiated directly.
     */
    ObBpmnStartEvent(int sessionId, long hid, long lid)
    {
        super(sessionId, hid, lid);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Object accept(IMetamodelVisitor visitor)
    {
        return visitor.visitBpmnStartEvent(this);
    }
    
    
    
    /**
     * Getter for the 'isInterrupting' attribute.
     */
    @Override
    public boolean isInterrupting()
    {
        // The native name keeps the attribute name 'isInterrupting' after its own "_is" prefix.
        // Native methods bind by name, so it cannot be renamed to match the Java getter.
        return _isIsInterrupting(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    private native boolean _isIsInterrupting(int sessionId, int metaclassId, long hid, long lid);
    
    
    
    /**
     * Setter for the 'isInterrupting' attribute.
     */
    @Override
    public void setInterrupting(boolean element)
    {
        // The public setter drops the "Is", but the native name must stay _setIsInterrupting for
        // linking.
        _setIsInterrupting(_sessionId, getMetaclassId(), _hid, _lid, element);
    }
    
    private native void _setIsInterrupting(int sessionId, int metaclassId, long hid, long lid, boolean element);
    
    
}
