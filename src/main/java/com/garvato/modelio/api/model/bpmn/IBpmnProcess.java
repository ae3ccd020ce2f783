/*
 * Declares the accessors for a BPMN process, a root element. It has a process type enum, a closed
 * flag, an executable enum and a single participant. Seven collections each use add, card, get and
 * remove methods. Two of them hold processes (supports and supported). The rest hold lane sets,
 * resource roles, artifacts, flow elements and calling call activities.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnProcess")
public interface IBpmnProcess extends IBpmnRootElement {
	String MetaclassName = "BpmnProcess";

	public ObBpmnProcessTypeEnum getProcessType();

	public void setProcessType(ObBpmnProcessTypeEnum point);

	/**
	 * Closed is a primitive boolean, while executable below is typed as an enum.
	 */
	public boolean isClosed();

	public void setClosed(boolean point);

	/**
	 * ObOptionalBooleanEnum is used here in place of a boolean. Callers pass an enum constant, not
	 * true or false.
	 */
	public ObOptionalBooleanEnum getExecutable();

	public void setExecutable(ObOptionalBooleanEnum point);

    /**
     * Supports and supported both hold IBpmnProcess elements but are declared as two collections.
     * Each has its own add and remove methods.
     */
    public void addSupports(final IBpmnProcess supports);

    public int cardSupports();

    public int cardSupports(final Class<? extends IBpmnProcess> descClass);

    public ObList<IBpmnProcess> getSupports();

    public <T extends IBpmnProcess> ObList<T> getSupports(final Class<T> descClass);

    public void removeSupports(final IBpmnProcess supports);

    /**
     * Lane sets are also declared on IBpmnSubProcess with the same method shape.
     */
    public void addLaneSet(final IBpmnLaneSet laneSet);

    public int cardLaneSet();

    public int cardLaneSet(final Class<? extends IBpmnLaneSet> descClass);

    public ObList<IBpmnLaneSet> getLaneSet();

    public <T extends IBpmnLaneSet> ObList<T> getLaneSet(final Class<T> descClass);

    public void removeLaneSet(final IBpmnLaneSet laneSet);

	/**
	 * IBpmnParticipant declares getProcess and setProcess, which return to this type.
	 */
	public IBpmnParticipant getParticipant();

	public void setParticipant(IBpmnParticipant point);

    /**
     * Resources are held as resource roles. IBpmnResourceRole declares getProcess, which returns
     * this type.
     */
    public void addResource(final IBpmnResourceRole resource);

    public int cardResource();

    public int cardResource(final Class<? extends IBpmnResourceRole> descClass);

    public ObList<IBpmnResourceRole> getResource();

    public <T extends IBpmnResourceRole> ObList<T> getResource(final Class<T> descClass);

    public void removeResource(final IBpmnResourceRole resource);

    public void addArtifact(final IBpmnArtifact artifact);

    public int cardArtifact();

    public int cardArtifact(final Class<? extends IBpmnArtifact> descClass);

    public ObList<IBpmnArtifact> getArtifact();

    public <T extends IBpmnArtifact> ObList<T> getArtifact(final Class<T> descClass);

    public void removeArtifact(final IBpmnArtifact artifact);

    /**
     * Flow elements use the same signatures as on IBpmnSubProcess, so code written against either
     * interface calls them the same way.
     */
    public void addFlowElement(final IBpmnFlowElement flowElement);

    public int cardFlowElement();

    public int cardFlowElement(final Class<? extends IBpmnFlowElement> descClass);

    public ObList<IBpmnFlowElement> getFlowElement();

    public <T extends IBpmnFlowElement> ObList<T> getFlowElement(final Class<T> descClass);

    public void removeFlowElement(final IBpmnFlowElement flowElement);

    /**
     * The second process-valued collection. See supports above.
     */
    public void addSupported(final IBpmnProcess supported);

    public int cardSupported();

    public int cardSupported(final Class<? extends IBpmnProcess> descClass);

    public ObList<IBpmnProcess> getSupported();

    public <T extends IBpmnProcess> ObList<T> getSupported(final Class<T> descClass);

    public void removeSupported(final IBpmnProcess supported);

    /**
     * Callers are call activities, not the service tasks that call an IBpmnOperation.
     */
    public void addCaller(final IBpmnCallActivity caller);

    public int cardCaller();

    public int cardCaller(final Class<? extends IBpmnCallActivity> descClass);

    public ObList<IBpmnCallActivity> getCaller();

    public <T extends IBpmnCallActivity> ObList<T> getCaller(final Class<T> descClass);

    public void removeCaller(final IBpmnCallActivity caller);

}
