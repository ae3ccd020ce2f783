package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnParallelGateway;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents a Bpmn parallel gateway element
 */
@UMLMetaclassName("BpmnParallelGateway")
public class ObBpmnParallelGateway extends ObBpmnGateway implements IBpmnParallelGateway {
    
    /**
     * The skeleton version UID.
     */
	private static final long serialVersionUID = 1L;
	
    @Override 
	public String getMetaclassName() {
        return "BpmnParallelGateway";
    }
    
    /**
     * Sent to native code through getMetaclassId on every inherited accessor call.
     */
    static final int _MetaclassId = 230;
    
    @Override
    public int getMetaclassId() {
    	return _MetaclassId;
    }

    ObBpmnParallelGateway(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Call the appropriate visit operation.
     * @see IMetamodelVisitor
     * @param visitor: the visitor to call back. 
     * @return the visitor response.
     */
    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        // Dispatches to the parallel-gateway overload, not to the one for the ObBpmnGateway
        // superclass.
        return visitor.visitBpmnParallelGateway(this);
    }

}
