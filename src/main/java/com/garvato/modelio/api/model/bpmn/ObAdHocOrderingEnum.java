/*
 * Defines two constants for ad hoc ordering: parallel and sequential.
 */
package com.garvato.modelio.api.model.bpmn;

public enum ObAdHocOrderingEnum {
    
    ParallelOrdering, 
    SequentialOrdering;
}
