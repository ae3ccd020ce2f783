/*
 * Declares a directed connection in an activity with a source and a target node, a guard and a
 * weight, an interrupted region, and a list of realized information flows.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An activity edge is an abstract class for directed connections between two activity nodes.
 */
@UMLMetaclassName("ActivityEdge")
public interface IActivityEdge extends IModelElement {
    String MetaclassName = "ActivityEdge";

    /**
     * Guard and weight are typed as plain String, not as expressions or numbers.
     */
    String getGuard();

    void setGuard(String guard);

    String getWeight();

    void setWeight(String weight);

    /**
     * Target and source are single-valued, while the IActivityNode side exposes separate incoming
     * and outgoing edge lists.
     */
    IActivityNode getTarget();

    void setTarget(IActivityNode target);

    IActivityNode getSource();

    void setSource(IActivityNode source);

    IInterruptibleActivityRegion getInterrupts();

    void setInterrupts(IInterruptibleActivityRegion interrupts);

    void addRealizedInformationFlow(IInformationFlow realizedInformationFlow);

    int cardRealizedInformationFlow();

    int cardRealizedInformationFlow(Class<? extends IInformationFlow> metaClass);

    ObList<IInformationFlow> getRealizedInformationFlow();

    <T extends IInformationFlow> ObList<T> getRealizedInformationFlow(Class<T> metaClass);

    void removeRealizedInformationFlow(IInformationFlow realizedInformationFlow);

}
