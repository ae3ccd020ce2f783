/*
 * Declares a subprocess activity with a triggered-by-event flag. It has three collections with
 * add, card, get and remove methods: flow elements, artifacts and lane sets. The signatures match
 * those on IBpmnProcess.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnSubProcess")
public interface IBpmnSubProcess extends IBpmnActivity {
	String MetaclassName = "BpmnSubProcess";

	public boolean isTriggeredByEvent();

	public void setTriggeredByEvent(boolean point);

    /**
     * Each Class overload takes a subtype of the element type, and get returns an ObList typed to
     * it.
     */
    public void addFlowElement(final IBpmnFlowElement flowElement);

    public int cardFlowElement();

    public int cardFlowElement(final Class<? extends IBpmnFlowElement> descClass);

    public ObList<IBpmnFlowElement> getFlowElement();

    public <T extends IBpmnFlowElement> ObList<T> getFlowElement(final Class<T> descClass);

    public void removeFlowElement(final IBpmnFlowElement flowElement);

    public void addArtifact(final IBpmnArtifact artifact);

    public int cardArtifact();

    public int cardArtifact(final Class<? extends IBpmnArtifact> descClass);

    public ObList<IBpmnArtifact> getArtifact();

    public <T extends IBpmnArtifact> ObList<T> getArtifact(final Class<T> descClass);

    public void removeArtifact(final IBpmnArtifact artifact);

    public void addLaneSet(final IBpmnLaneSet laneSet);

    public int cardLaneSet();

    public int cardLaneSet(final Class<? extends IBpmnLaneSet> descClass);

    public ObList<IBpmnLaneSet> getLaneSet();

    public <T extends IBpmnLaneSet> ObList<T> getLaneSet(final Class<T> descClass);

    public void removeLaneSet(final IBpmnLaneSet laneSet);

}
