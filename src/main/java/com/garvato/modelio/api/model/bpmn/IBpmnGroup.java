/*
 * Describes a group artifact with a free-text Category string and a many-valued Categorized list
 * of flow elements.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnGroup.MetaclassName)
public interface IBpmnGroup extends IBpmnArtifact {

	public static final String MetaclassName = "BpmnGroup";

	public java.lang.String getCategory();

	public void setCategory(java.lang.String value);

	/**
	 * Typed as IBpmnFlowElement, the interface whose own Groups list holds IBpmnGroup values.
	 */
	public void addCategorized(IBpmnFlowElement value);

	public int cardCategorized();

	public int cardCategorized(java.lang.Class<? extends IBpmnFlowElement> filter);

	public ObList<IBpmnFlowElement> getCategorized();

	public <T extends IBpmnFlowElement> ObList<T> getCategorized(java.lang.Class<T> filter);

	public void removeCategorized(IBpmnFlowElement value);

}
