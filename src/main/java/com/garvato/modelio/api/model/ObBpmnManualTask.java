/*
 * Binds the BpmnManualTask metaclass to server-side id 118, takes all other behaviour from
 * ObBpmnTask, and sends visitors to visitBpmnManualTask.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnManualTask;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnManualTask")
public class ObBpmnManualTask extends ObBpmnTask implements IBpmnManualTask {

	/** Serialization constant. */
    private static final long serialVersionUID = 1L;
    
    /** Metaclass MID on server side. */
    final static int _MetaclassId = 118;

	/**{@inheritDoc} */
    @Override
	public String getMetaclassName() { return "BpmnManualTask"; }
	
    /**{@inheritDoc} */
    @Override
	public int getMetaclassId() { return _MetaclassId; }
    
    /** Internal use only. */
    ObBpmnManualTask(int sessionId, long hid, long lid) {
        // The superclass keeps the session id and the high and low MUID parts that native calls
        // pass back.
        super(sessionId, hid, lid);
    }

    /**{@inheritDoc} */
    @Override
	public Object accept(IMetamodelVisitor visitor) {
	    // Double dispatch selects the manual-task callback and returns its result as is.
	    return visitor.visitBpmnManualTask(this);
	}

	
}
