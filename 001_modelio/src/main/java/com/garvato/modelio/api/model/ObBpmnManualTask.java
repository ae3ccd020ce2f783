package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnManualTask;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * ObBpmnManualTask object.
 */
@UMLMetaclassName(value = "BpmnManualTask")
public class ObBpmnManualTask extends ObBpmnTask implements IBpmnManualTask {
    private static final long serialVersionUID = 1L;

    /**
     * <b>[SESSION AND HANDLE CONSTRUCTOR]</b> 
     * <p> A ModelioSession (the 'sessionId'),
     * the High ID and the Low ID determinate the unique persistent 
     * instance of the ObBpmnManualTask class. </p> 
     * <p><b>Note</b>: For internal use only.
     * @param sessionId valid session ID.
     * @param hid valid high ID.
     * @param lid valid low ID.
     */
    ObBpmnManualTask(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * This method is called when the element is visited. For internal use only.
     * @param visitor The visitor.
     * @return A Value object
     * @see AbstractMetamodelVisitor
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Routes to visitBpmnManualTask, so visitors can tell a manual task apart from other
        // tasks.
        return visitor.visitBpmnManualTask(this);
    }

    /**
     * ID of the metaclass corresponding to this API type.
     */
    final static int _MetaclassId = 216;

    /**
     * get the metaclass name corresponding to this type.
     * @return the metaclass name corresponding to this type.
     */
    @Override
    public String getMetaclassName() {
        // This name and the ID are the only additions; the type declares no associations of its
        // own.
        return "BpmnManualTask";
    }

    @Override
    public int getMetaclassId() {
        // Replaces the inherited ID, so inherited calls that use getMetaclassId() send this one.
        return _MetaclassId;
    }

}
