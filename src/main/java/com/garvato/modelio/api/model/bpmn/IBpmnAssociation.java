package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Allows linking information and Artifacts with Bpmn basic elements. An
 * association can be graphically represented either as a line with a small
 * arrowhead or as a dashed line with a small line head. An association links
 * two elements, one "from" (the 'source' reference) and one "to" (the 'target'
 * reference). Whether the arrowhead or the line head is used depends on the
 * value of the association Direction.
 */
@UMLMetaclassName("BpmnAssociation")
public interface IBpmnAssociation extends IBpmnArtifact {
    /**
     * Keep equal to the annotation value. Source and target are typed IBpmnBaseElement, not
     * IBpmnArtifact, so any Bpmn base element can be an end. Because IBpmnAssociation itself
     * extends IBpmnBaseElement through IBpmnArtifact, an association can also be the source or
     * target of another association. Direction is a separate enum property and is not derived from
     * which end is source.
     */
    final String MetaclassName = "BpmnAssociation";

    /**
     * Gets the AssociationDirectionEnum on the Association interface.
     * 
     * @return the direction.
     */
    ObBpmnAssociationDirectionEnum getAssociationDirection();

    /**
     * Associates to the Association interface the set value.
     * 
     * @param associationDirection the set value.
     */
    void setAssociationDirection(ObBpmnAssociationDirectionEnum associationDirection);

    /**
     * Gets the source reference of the Association. The source reference may not
     * correspond to an artifact, but a Message or Data Association for example.
     * 
     * @return the sourceRef.
     */
    IBpmnBaseElement getSourceRef();

    /**
     * Sets the source reference of the Association. The source reference may not
     * correspond to an artifact, but a Message or Data Association for example.
     * 
     * @param sourceRef the source reference of the Association.
     */
    void setSourceRef(IBpmnBaseElement sourceRef);

    /**
     * Gets the target reference of the Association. The target reference may not
     * correspond to an artifact, but a Message or Data Association for example.
     * 
     * @return the targetRef.
     */
    IBpmnBaseElement getTargetRef();

    /**
     * Sets the target reference of the Association. The target reference may not
     * correspond to an artifact, but a Message or Data Association for example.
     * 
     * @param targetRef the target reference of the Association.
     */
    void setTargetRef(IBpmnBaseElement targetRef);
}
