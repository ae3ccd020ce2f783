/*
 * Describes an item definition as a root element with a kind from ObBpmnItemKindEnum, a collection
 * flag and a StructureRef into the UML static model. It also holds three many-valued lists:
 * TypedMessage, TypedItem and TypedResourceParameter. Each list uses the same six-method add,
 * remove, card and get shape.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnItemDefinition.MetaclassName)
public interface IBpmnItemDefinition extends IBpmnRootElement {

	public static final String MetaclassName = "BpmnItemDefinition";

	public ObBpmnItemKindEnum getItemKind();

	public void setItemKind(ObBpmnItemKindEnum value);

	/**
	 * The boolean flag is read through isCollection rather than getCollection, following the
	 * JavaBeans boolean convention.
	 */
	public boolean isCollection();

	public void setCollection(boolean value);

	public IGeneralClass getStructureRef();

	public void setStructureRef(IGeneralClass value);

	/**
	 * Element type IBpmnMessage, whose getItemRef returns IBpmnItemDefinition.
	 */
	public void addTypedMessage(IBpmnMessage value);

	public int cardTypedMessage();

	public int cardTypedMessage(java.lang.Class<? extends IBpmnMessage> filter);

	public ObList<IBpmnMessage> getTypedMessage();

	public <T extends IBpmnMessage> ObList<T> getTypedMessage(java.lang.Class<T> filter);

	public void removeTypedMessage(IBpmnMessage value);

	/**
	 * Element type IBpmnItemAwareElement, whose getItemSubjectRef also returns
	 * IBpmnItemDefinition.
	 */
	public void addTypedItem(IBpmnItemAwareElement value);

	public int cardTypedItem();

	public int cardTypedItem(java.lang.Class<? extends IBpmnItemAwareElement> filter);

	public ObList<IBpmnItemAwareElement> getTypedItem();

	public <T extends IBpmnItemAwareElement> ObList<T> getTypedItem(java.lang.Class<T> filter);

	public void removeTypedItem(IBpmnItemAwareElement value);

	/**
	 * Element type IBpmnResourceParameter; the filtered overloads narrow to a subtype of it.
	 */
	public void addTypedResourceParameter(IBpmnResourceParameter value);

	public int cardTypedResourceParameter();

	public int cardTypedResourceParameter(java.lang.Class<? extends IBpmnResourceParameter> filter);

	public ObList<IBpmnResourceParameter> getTypedResourceParameter();

	public <T extends IBpmnResourceParameter> ObList<T> getTypedResourceParameter(java.lang.Class<T> filter);

	public void removeTypedResourceParameter(IBpmnResourceParameter value);

}
