package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Models the occurrence of an error.
 */
@UMLMetaclassName("BpmnErrorEventDefinition")
public interface IBpmnErrorEventDefinition extends IBpmnEventDefinition {
    /**
     * Keep equal to the annotation value. The error code is a plain String, and this interface
     * does not resolve it to an error element.
     */
    final String MetaclassName = "BpmnErrorEventDefinition";

    /**
     * Error Event definition declare an ErrorCode which is used for look for the
     * eventually associated Error.
     * 
     * @return errorCode.
     */
    String getErrorCode();
    
    /**
     * Error Event definition declare an ErrorCode which is used for look for the
     * eventually associated Error.
     * 
     * @param errorCode the set value.
     */
    void setErrorCode(String errorCode);
}
