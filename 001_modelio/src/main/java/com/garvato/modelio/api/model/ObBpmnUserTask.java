/*
 * Represents a BPMN user task: an ObBpmnTask with one extra text attribute, implementation, passed
 * to and from native code as bytes in CharsetUtils.modelCharset. The inherited task accessors call
 * getMetaclassId(), so on this class they send 225 instead of the task's 223.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnUserTask;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Implementation of the metamodel BPMN User Task class.
 */
@UMLMetaclassName("BpmnUserTask")
public class ObBpmnUserTask extends ObBpmnTask implements IBpmnUserTask {

    private static final long serialVersionUID = 1L;

    /**
     * Same number as getMetaclassId() returns; change both together.
     */
    static final int _MetaclassId = 225;

    @Override
    public String getMetaclassName() {
        return "BpmnUserTask";
    }

    /**
     * Do not use that attribute. Internal usage.
     */
    @Override
    public int getMetaclassId() {
         return 225;
    }

    /**
     * Constructor.
     */
    ObBpmnUserTask(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor aMetaModelVisitor) {
        // Overrides the task's accept so visitors reach visitBpmnUserTask, not visitBpmnTask.
        return aMetaModelVisitor.visitBpmnUserTask(this);
     }


    /**
     * Get the 'implementation' attribute.
     */
    public String getImplementation() {
        byte[] aData = _getImplementation(_sessionId, getMetaclassId(), _hid, _lid);
        // Decoded with the same charset that setImplementation encodes with, so stored text reads
        // back unchanged when that charset can represent it.
        return new String(aData, CharsetUtils.modelCharset);
    }

    private native byte[] _getImplementation(int sessionId, int metaclassId, long hid, long lid);


    /**
     * Set the 'implementation' attribute.
     */
    public void setImplementation(String value) {
        if(value == null) {
            throw new NullPointerException("setImplementation: The parameter 'value' cannot be null");
        }
        _setImplementation(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setImplementation(int sessionId, int metaclassId, long hid, long lid, byte[] value);

}
