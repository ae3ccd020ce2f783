package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnTerminateEventDefinition;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * The annotation name, getMetaclassName and getMetaclassId (107) must all name the same metaclass.
 * This type adds no attributes, only its identity and visitor dispatch.
 */
@UMLMetaclassName("BpmnTerminateEventDefinition")
public class ObBpmnTerminateEventDefinition extends ObBpmnEventDefinition implements IBpmnTerminateEventDefinition {
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** Metaclass Id */
    static final int _MetaclassId = 107;
    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName () {
         return "BpmnTerminateEventDefinition";
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public int getMetaclassId () {
         return 107;
    }
    /**
     * Constructor. Should not be used directly.
     * 
     * @param s session id
     * @param h MObject repository hid
     * @param l MObject repository lid
     */
    ObBpmnTerminateEventDefinition(int s, long h, long l) {
        super(s, h, l);
    }
    
      /**
     * Call the proper visit method for this metaclass on the visitor.
     * 
     * @param visitor the visitor to accept
     * @return the result of the visit
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Dispatches to the visit method for this exact metaclass, so visitors can tell terminate
        // definitions apart from other event definitions.
        return visitor.visitBpmnTerminateEventDefinition(this);
    }
}
