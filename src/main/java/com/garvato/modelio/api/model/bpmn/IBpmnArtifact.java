package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Base interface for Bpmn artifacts. An artifact is involved in a
 * Collaboration, a SubProcess or a Process.
 */
@UMLMetaclassName("BpmnArtifact")
public interface IBpmnArtifact extends IBpmnBaseElement {
    /**
     * Keep equal to the annotation value. An artifact declares three separate container references
     * (collaboration, subprocess and process), each with its own getter and setter. This interface
     * does not link the three.
     */
    final String MetaclassName = "BpmnArtifact";

    /**
     * Gets the Collaboration in which the element is involved.
     * 
     * @return the Collaboration.
     */
    IBpmnCollaboration getCollaboration();

    /**
     * Sets the Collaboration in which the element is involved.
     * 
     * @param collaboration the Collaboration to set
     */
    void setCollaboration(IBpmnCollaboration collaboration);

    /**
     * Gets the SubProcess in which the element is involved.
     * 
     * @return the SubProcess.
     */
    IBpmnSubProcess getSubProcess();

    /**
     * Sets the SubProcess in which the element is involved.
     * 
     * @param subProcess the SubProcess to set
     */
    void setSubProcess(IBpmnSubProcess subProcess);

    /**
     * Gets the Process in which the element is involved.
     * 
     * @return the Process.
     */
    IBpmnProcess getProcess();

    /**
     * Sets the Process in which the element is involved.
     * 
     * @param process the Process to set
     */
    void setProcess(IBpmnProcess process);
}
