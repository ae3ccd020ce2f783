package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnSignalEventDefinition;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * O-Branch implementation for 'BpmnSignalEventDefinition' metaclass.
 * 
 * Indicates that the event is a signal Event.
 * 
 * A signal is an asynchronous presentation of an information which is to be
 * exchanged between processes. It is carried by a signal message.
 *
 */
@UMLMetaclassName("BpmnSignalEventDefinition")
public class ObBpmnSignalEventDefinition extends ObBpmnEventDefinition implements IBpmnSignalEventDefinition {
    
    /**
     * Serialization id.
     */
    private static final long serialVersionUID = 1;
    
    /**
     * The metaclass id.
     */
    final static int _MetaclassId = 240;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName()
    {
        return "BpmnSignalEventDefinition";
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int getMetaclassId()
    {
        // This class adds no attributes, so the id, the name and the visitor entry are all that set
        // it apart from ObBpmnEventDefinition.
        return _MetaclassId;
    }
    
    /**
     * Should not be instantiated directly.
     */
    ObBpmnSignalEventDefinition(int sessionId, long hid, long lid)
    {
        super(sessionId, hid, lid);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Object accept(IMetamodelVisitor visitor)
    {
        // Routes to the signal-specific visit method, so visitors can tell this definition apart
        // from other event definitions.
        return visitor.visitBpmnSignalEventDefinition(this);
    }
    
    
    
}
