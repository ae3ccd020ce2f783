/*
 * Declares the accessors for a BPMN resource, a root element. It holds two collections with add,
 * card, get and remove methods: its parameters and the resource roles that reference it.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnResource")
public interface IBpmnResource extends IBpmnRootElement {
	String MetaclassName = "BpmnResource";

    /**
     * IBpmnResourceParameter declares getResource and setResource, which point back to this type.
     */
    public void addParameter(final IBpmnResourceParameter parameter);

    public int cardParameter();

    public int cardParameter(final Class<? extends IBpmnResourceParameter> descClass);

    public ObList<IBpmnResourceParameter> getParameter();

    public <T extends IBpmnResourceParameter> ObList<T> getParameter(final Class<T> descClass);

    public void removeParameter(final IBpmnResourceParameter parameter);

    /**
     * IBpmnResourceRole declares getResourceRef, which returns this type. The lowercase "role" in
     * the name stays as declared.
     */
    public void addResourceroleRefs(final IBpmnResourceRole resourceroleRef);

    public int cardResourceroleRefs();

    public int cardResourceroleRefs(final Class<? extends IBpmnResourceRole> descClass);

    public ObList<IBpmnResourceRole> getResourceroleRefs();

    public <T extends IBpmnResourceRole> ObList<T> getResourceroleRefs(final Class<T> descClass);

    public void removeResourceroleRefs(final IBpmnResourceRole resourceroleRef);

}
