package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnSubProcessDiagram;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * O-Branch implementation for 'BpmnSubProcessDiagram' metaclass.
 *
 */
@UMLMetaclassName("BpmnSubProcessDiagram")
public class ObBpmnSubProcessDiagram extends ObBehaviorDiagram implements IBpmnSubProcessDiagram {
    
    /**
     * Serialization id.
    */
    private static final long serialVersionUID = 1;
    
    /**
     * The metaclass id.
     */
    final static int _MetaclassId = 150;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName()
    {
        return "BpmnSubProcessDiagram";
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int getMetaclassId()
    {
        // This class adds no members beyond the id, the name and the visitor entry.
        return _MetaclassId;
    }
    
    /**
     * Should not be instantiated directly.
     */
    ObBpmnSubProcessDiagram(int sessionId, long hid, long lid)
    {
        super(sessionId, hid, lid);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Object accept(IMetamodelVisitor visitor)
    {
        // Dispatches to the sub-process diagram visit method, so visitors can handle this diagram
        // kind on its own.
        return visitor.visitBpmnSubProcessDiagram(this);
    }
    
}
