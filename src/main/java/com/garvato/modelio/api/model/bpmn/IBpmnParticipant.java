/*
 * Declares the accessors for a participant element. It has integer minimum and maximum
 * multiplicity, a UML classifier type and a UML package reference. It links to one process and one
 * containing collaboration. Interface and end point references are many-valued and use add, card,
 * get and remove methods.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnParticipant")
public interface IBpmnParticipant extends IBpmnBaseElement {
	String MetaclassName = "BpmnParticipant";

	/**
	 * Minimum and maximum are separate int accessors. Nothing declared here ties one to the other.
	 */
	public int getMultiplicityMin();

	public void setMultiplicityMin(int point);

	public int getMultiplicityMax();

	public void setMultiplicityMax(int point);

	/**
	 * Typed to a UML static classifier, fully qualified, rather than to a BPMN element.
	 */
	public com.garvato.modelio.api.model.uml.statik.IClassifier getType();

	public void setType(com.garvato.modelio.api.model.uml.statik.IClassifier point);

	public com.garvato.modelio.api.model.uml.statik.IPackage getPackageRef();

	public void setPackageRef(com.garvato.modelio.api.model.uml.statik.IPackage point);

	/**
	 * IBpmnProcess declares getParticipant and setParticipant in return, so the two types refer to
	 * each other.
	 */
	public IBpmnProcess getProcess();

	public void setProcess(IBpmnProcess point);

    public void addInterfaceRefs(final IBpmnInterface interfaceRef);

    public int cardInterfaceRefs();

    public int cardInterfaceRefs(final Class<? extends IBpmnInterface> descClass);

    public ObList<IBpmnInterface> getInterfaceRefs();

    public <T extends IBpmnInterface> ObList<T> getInterfaceRefs(final Class<T> descClass);

    public void removeInterfaceRefs(final IBpmnInterface interfaceRef);

    /**
     * End point references are a collection of their own, with the same add, card, get and remove
     * shape as the interface references above.
     */
    public void addEndPointRefs(final IBpmnEndPoint endPointRef);

    public int cardEndPointRefs();

    public int cardEndPointRefs(final Class<? extends IBpmnEndPoint> descClass);

    public ObList<IBpmnEndPoint> getEndPointRefs();

    public <T extends IBpmnEndPoint> ObList<T> getEndPointRefs(final Class<T> descClass);

    public void removeEndPointRefs(final IBpmnEndPoint endPointRef);

	/**
	 * The container is typed as a collaboration, not as the process linked above.
	 */
	public IBpmnCollaboration getContainer();

	public void setContainer(IBpmnCollaboration point);

}
