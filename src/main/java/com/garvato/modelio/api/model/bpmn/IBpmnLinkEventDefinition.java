/*
 * An event definition that links to other link event definitions through one Target reference and
 * a many-valued Source list. Both are typed as IBpmnLinkEventDefinition itself.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnLinkEventDefinition.MetaclassName)
public interface IBpmnLinkEventDefinition extends IBpmnEventDefinition {

	public static final String MetaclassName = "BpmnLinkEventDefinition";

	/**
	 * Single-valued, unlike the Source list below, which holds any number of values of the same
	 * type.
	 */
	public IBpmnLinkEventDefinition getTarget();

	public void setTarget(IBpmnLinkEventDefinition value);

	public void addSource(IBpmnLinkEventDefinition value);

	public int cardSource();

	public int cardSource(java.lang.Class<? extends IBpmnLinkEventDefinition> filter);

	public ObList<IBpmnLinkEventDefinition> getSource();

	public <T extends IBpmnLinkEventDefinition> ObList<T> getSource(java.lang.Class<T> filter);

	public void removeSource(IBpmnLinkEventDefinition value);

}
