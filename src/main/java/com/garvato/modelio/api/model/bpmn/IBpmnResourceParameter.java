/*
 * Declares the accessors for a resource parameter. It has a required flag, an item definition type
 * and its owning resource. A collection of parameter bindings uses add, card, get and remove
 * methods.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnResourceParameter")
public interface IBpmnResourceParameter extends IBpmnBaseElement {
	String MetaclassName = "BpmnResourceParameter";

	public boolean isRequired();

	public void setRequired(boolean point);

	/**
	 * The type is a BPMN item definition, unlike IBpmnParticipant, whose type is a UML classifier.
	 */
	public IBpmnItemDefinition getType();

	public void setType(IBpmnItemDefinition point);

	public IBpmnResource getResource();

	public void setResource(IBpmnResource point);

    /**
     * IBpmnResourceParameterBinding declares getParameterRef, which returns this type.
     */
    public void addParameterBindingRefs(final IBpmnResourceParameterBinding parameterBindingRef);

    public int cardParameterBindingRefs();

    public int cardParameterBindingRefs(final Class<? extends IBpmnResourceParameterBinding> descClass);

    public ObList<IBpmnResourceParameterBinding> getParameterBindingRefs();

    public <T extends IBpmnResourceParameterBinding> ObList<T> getParameterBindingRefs(final Class<T> descClass);

    public void removeParameterBindingRefs(final IBpmnResourceParameterBinding parameterBindingRef);

}
