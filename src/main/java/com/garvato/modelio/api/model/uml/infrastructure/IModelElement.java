package com.garvato.modelio.api.model.uml.infrastructure;

import com.garvato.modelio.api.model.bpmn.IBpmnLane;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityPartition;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IBinding;
import com.garvato.modelio.api.model.uml.statik.IConnector;
import com.garvato.modelio.api.model.uml.statik.IConnectorEnd;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameterSubstitution;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.List;

/**
 * Represents the UML metaclass ModelElement.
 */
@UMLMetaclassName("ModelElement")
public interface IModelElement extends IElement {
    public final static String MetaclassName = "ModelElement";

	/**
	 * Adds the stereotype named goalId to this element, if not yet present.
	 * @param goalId the name of the stereotype definition.
	 */
	public void addStereotype(String goalId) throws StereotypeNotFoundException;

	/**
	 * Gets the note attached to this element that refers to the note type named noteTypeName.
	 * @param noteTypeName the name of the note type.
	 * @return the note, or null if none.
	 */
	public INote getNote(String noteTypeName);

	/**
	 * Reads the content of the note attached to this element that refers to the note type named noteTypeName.
	 * @param noteTypeName the name of the note type.
	 * @return the note content, or null if none.
	 */
	public String getNoteContent(String noteTypeName);

	/**
	 * Gets the tag attached to this element that refers to the tag type named tagId.
	 * @param tagId the name of the tag type.
	 * @return the tagged value, or null if none.
	 */
	public ITaggedValue getTag(String tagId);

	/**
	 * Reads the first value of the tag attached to this element that refers to the tag type named tagId.
	 * @param tagId the name of the tag type.
	 * @return the tag value.
	 */
	public String getTagValue(String tagId);

	/**
	 * Reads all the values of the tag attached to this element that refers to the tag type named tagId.
	 * @param tagId the name of the tag type.
	 * @return the tag values.
	 */
	public List<String> getTagValues(String tagId);

	/**
	 * Checks if this element has a stereotype attached, referring to the stereotype definition named goalId.
	 * @param goalId the name of the stereotype definition.
	 * @return true if the stereotype is attached.
	 */
	public boolean isStereotyped(String goalId);

	/**
	 * Checks if this element has a tag attached, referring to the tag type named tagId.
	 * @param tagId the name of the tag type.
	 * @return true if the tag is attached.
	 */
	public boolean isTagged(String tagId);

	/**
	 * Sets the content of the note that refers to the note type named noteTypeName. The note is created if it does not exist yet.
	 * @param noteTypeName the name of the note type.
	 * @param newContent the note content.
	 */
	public void putNoteContent(String noteTypeName, String newContent) throws NoteTypeNotFoundException;

	/**
	 * Sets the value of the tag that refers to the tag type named tagId. The tag is created if it does not exist yet; if it has several values, only the first one is set.
	 * @param tagId the name of the tag type.
	 * @param newValue the tag value.
	 */
	public void putTagValue(String tagId, String newValue) throws TagTypeNotFoundException;

	/**
	 * Sets all the values of the tag that refers to the tag type named tagId. The tag is created if it does not exist yet; the previous values are replaced by the list.
	 * @param tagId the name of the tag type.
	 * @param newValues the tag values.
	 */
	public void putTagValues(String tagId, List<String> newValues) throws TagTypeNotFoundException;

	/**
	 * Removes the note, if any, that refers to the note type named noteTypeName.
	 * @param noteTypeName the name of the note type.
	 */
	public void removeNote(String noteTypeName);

	/**
	 * Removes the stereotype, if any, that refers to the stereotype definition named stereotypeName.
	 * @param stereotypeName the name of the stereotype definition.
	 */
	public void removeStereotype(String stereotypeName) throws StereotypeNotFoundException;

	/**
	 * Removes the tag, if any, that refers to the tag type named tagId.
	 * @param tagId the name of the tag type.
	 */
	public void removeTag(String tagId);

	/**
	 * Set and Save the Name of this Model Element.
	 *
	 * @param value : The new name
	 */
	public void setName(String value);

	/**
	 * Associate this element to another element by adding it in the element Represents.
	 * @param element any element that can be cast to the type IBinding
	 */
	public void addRepresents(IBinding element);

	/**
	 * Returns the number of elements contained in the element Represents.
	 * @return the number of elements.
	 */
	public int cardRepresents();

	/**
	 * Returns the number of elements contained in the element Represents that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardRepresents(Class<? extends IBinding> filterClass);

	/**
	 * Gets the list of elements contained in the element Represents.
	 * @return an ObList of elements.
	 */
	public ObList<IBinding> getRepresents();

	/**
	 * Get the list of elements contained in the element Represents that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IBinding> ObList<T> getRepresents(Class<T> filterClass);

	/**
	 * Removes the given element from the element Represents.
	 * @param element an element contained in Represents.
	 */
	public void removeRepresents(IBinding element);

	/**
	 * Associate this element to another element by adding it in the element ConstraintDefinition.
	 * @param element any element that can be cast to the type IConstraint
	 */
	public void addConstraintDefinition(IConstraint element);

	/**
	 * Returns the number of elements contained in the element ConstraintDefinition.
	 * @return the number of elements.
	 */
	public int cardConstraintDefinition();

	/**
	 * Returns the number of elements contained in the element ConstraintDefinition that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardConstraintDefinition(Class<? extends IConstraint> filterClass);

	/**
	 * Gets the list of elements contained in the element ConstraintDefinition.
	 * @return an ObList of elements.
	 */
	public ObList<IConstraint> getConstraintDefinition();

	/**
	 * Get the list of elements contained in the element ConstraintDefinition that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IConstraint> ObList<T> getConstraintDefinition(Class<T> filterClass);

	/**
	 * Removes the given element from the element ConstraintDefinition.
	 * @param element an element contained in ConstraintDefinition.
	 */
	public void removeConstraintDefinition(IConstraint element);

	/**
	 * Associate this element to another element by adding it in the element DependsOnDependency.
	 * @param element any element that can be cast to the type IDependency
	 */
	public void addDependsOnDependency(IDependency element);

	/**
	 * Returns the number of elements contained in the element DependsOnDependency.
	 * @return the number of elements.
	 */
	public int cardDependsOnDependency();

	/**
	 * Returns the number of elements contained in the element DependsOnDependency that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardDependsOnDependency(Class<? extends IDependency> filterClass);

	/**
	 * Gets the list of elements contained in the element DependsOnDependency.
	 * @return an ObList of elements.
	 */
	public ObList<IDependency> getDependsOnDependency();

	/**
	 * Get the list of elements contained in the element DependsOnDependency that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IDependency> ObList<T> getDependsOnDependency(Class<T> filterClass);

	/**
	 * Removes the given element from the element DependsOnDependency.
	 * @param element an element contained in DependsOnDependency.
	 */
	public void removeDependsOnDependency(IDependency element);

	/**
	 * Associate this element to another element by adding it in the element ImpactedDependency.
	 * @param element any element that can be cast to the type IDependency
	 */
	public void addImpactedDependency(IDependency element);

	/**
	 * Returns the number of elements contained in the element ImpactedDependency.
	 * @return the number of elements.
	 */
	public int cardImpactedDependency();

	/**
	 * Returns the number of elements contained in the element ImpactedDependency that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardImpactedDependency(Class<? extends IDependency> filterClass);

	/**
	 * Gets the list of elements contained in the element ImpactedDependency.
	 * @return an ObList of elements.
	 */
	public ObList<IDependency> getImpactedDependency();

	/**
	 * Get the list of elements contained in the element ImpactedDependency that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IDependency> ObList<T> getImpactedDependency(Class<T> filterClass);

	/**
	 * Removes the given element from the element ImpactedDependency.
	 * @param element an element contained in ImpactedDependency.
	 */
	public void removeImpactedDependency(IDependency element);

	/**
	 * Associate this element to another element by adding it in the element product.
	 * @param element any element that can be cast to the type IAbstractDiagram
	 */
	public void addproduct(IAbstractDiagram element);

	/**
	 * Returns the number of elements contained in the element product.
	 * @return the number of elements.
	 */
	public int cardproduct();

	/**
	 * Returns the number of elements contained in the element product that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardproduct(Class<? extends IAbstractDiagram> filterClass);

	/**
	 * Gets the list of elements contained in the element product.
	 * @return an ObList of elements.
	 */
	public ObList<IAbstractDiagram> getproduct();

	/**
	 * Get the list of elements contained in the element product that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IAbstractDiagram> ObList<T> getproduct(Class<T> filterClass);

	/**
	 * Removes the given element from the element product.
	 * @param element an element contained in product.
	 */
	public void removeproduct(IAbstractDiagram element);

	/**
	 * Associate this element to another element by adding it in the element LocalDescriptor.
	 * @param element any element that can be cast to the type ILocalNote
	 */
	public void addLocalDescriptor(ILocalNote element);

	/**
	 * Returns the number of elements contained in the element LocalDescriptor.
	 * @return the number of elements.
	 */
	public int cardLocalDescriptor();

	/**
	 * Returns the number of elements contained in the element LocalDescriptor that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardLocalDescriptor(Class<? extends ILocalNote> filterClass);

	/**
	 * Gets the list of elements contained in the element LocalDescriptor.
	 * @return an ObList of elements.
	 */
	public ObList<ILocalNote> getLocalDescriptor();

	/**
	 * Get the list of elements contained in the element LocalDescriptor that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends ILocalNote> ObList<T> getLocalDescriptor(Class<T> filterClass);

	/**
	 * Removes the given element from the element LocalDescriptor.
	 * @param element an element contained in LocalDescriptor.
	 */
	public void removeLocalDescriptor(ILocalNote element);

	/**
	 * Associate this element to another element by adding it in the element LocalTag.
	 * @param element any element that can be cast to the type ILocalTaggedValue
	 */
	public void addLocalTag(ILocalTaggedValue element);

	/**
	 * Returns the number of elements contained in the element LocalTag.
	 * @return the number of elements.
	 */
	public int cardLocalTag();

	/**
	 * Returns the number of elements contained in the element LocalTag that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardLocalTag(Class<? extends ILocalTaggedValue> filterClass);

	/**
	 * Gets the list of elements contained in the element LocalTag.
	 * @return an ObList of elements.
	 */
	public ObList<ILocalTaggedValue> getLocalTag();

	/**
	 * Get the list of elements contained in the element LocalTag that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends ILocalTaggedValue> ObList<T> getLocalTag(Class<T> filterClass);

	/**
	 * Removes the given element from the element LocalTag.
	 * @param element an element contained in LocalTag.
	 */
	public void removeLocalTag(ILocalTaggedValue element);

	/**
	 * Associate this element to another element by adding it in the element Manifesting.
	 * @param element any element that can be cast to the type IManifestation
	 */
	public void addManifesting(IManifestation element);

	/**
	 * Returns the number of elements contained in the element Manifesting.
	 * @return the number of elements.
	 */
	public int cardManifesting();

	/**
	 * Returns the number of elements contained in the element Manifesting that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardManifesting(Class<? extends IManifestation> filterClass);

	/**
	 * Gets the list of elements contained in the element Manifesting.
	 * @return an ObList of elements.
	 */
	public ObList<IManifestation> getManifesting();

	/**
	 * Get the list of elements contained in the element Manifesting that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IManifestation> ObList<T> getManifesting(Class<T> filterClass);

	/**
	 * Removes the given element from the element Manifesting.
	 * @param element an element contained in Manifesting.
	 */
	public void removeManifesting(IManifestation element);

	/**
	 * Associate this element to another element by adding it in the element DefaultParametering.
	 * @param element any element that can be cast to the type ITemplateParameter
	 */
	public void addDefaultParametering(ITemplateParameter element);

	/**
	 * Returns the number of elements contained in the element DefaultParametering.
	 * @return the number of elements.
	 */
	public int cardDefaultParametering();

	/**
	 * Returns the number of elements contained in the element DefaultParametering that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardDefaultParametering(Class<? extends ITemplateParameter> filterClass);

	/**
	 * Gets the list of elements contained in the element DefaultParametering.
	 * @return an ObList of elements.
	 */
	public ObList<ITemplateParameter> getDefaultParametering();

	/**
	 * Get the list of elements contained in the element DefaultParametering that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends ITemplateParameter> ObList<T> getDefaultParametering(Class<T> filterClass);

	/**
	 * Removes the given element from the element DefaultParametering.
	 * @param element an element contained in DefaultParametering.
	 */
	public void removeDefaultParametering(ITemplateParameter element);

	/**
	 * Gets the element linked to this element by the association named OwnerTemplateParameter.
	 * @return the related ITemplateParameter.
	 */
	public ITemplateParameter getOwnerTemplateParameter();

	/**
	 * Sets the element linked to this element by the association named OwnerTemplateParameter.
	 * @param value the element to link to this element.
	 */
	public void setOwnerTemplateParameter(ITemplateParameter value);

	/**
	 * Associate this element to another element by adding it in the element Descriptor.
	 * @param element any element that can be cast to the type INote
	 */
	public void addDescriptor(INote element);

	/**
	 * Returns the number of elements contained in the element Descriptor.
	 * @return the number of elements.
	 */
	public int cardDescriptor();

	/**
	 * Returns the number of elements contained in the element Descriptor that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardDescriptor(Class<? extends INote> filterClass);

	/**
	 * Gets the list of elements contained in the element Descriptor.
	 * @return an ObList of elements.
	 */
	public ObList<INote> getDescriptor();

	/**
	 * Get the list of elements contained in the element Descriptor that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends INote> ObList<T> getDescriptor(Class<T> filterClass);

	/**
	 * Removes the given element from the element Descriptor.
	 * @param element an element contained in Descriptor.
	 */
	public void removeDescriptor(INote element);

	/**
	 * Associate this element to another element by adding it in the element Extension.
	 * @param element any element that can be cast to the type IStereotype
	 */
	public void addExtension(IStereotype element);

	/**
	 * Returns the number of elements contained in the element Extension.
	 * @return the number of elements.
	 */
	public int cardExtension();

	/**
	 * Returns the number of elements contained in the element Extension that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardExtension(Class<? extends IStereotype> filterClass);

	/**
	 * Gets the list of elements contained in the element Extension.
	 * @return an ObList of elements.
	 */
	public ObList<IStereotype> getExtension();

	/**
	 * Get the list of elements contained in the element Extension that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IStereotype> ObList<T> getExtension(Class<T> filterClass);

	/**
	 * Removes the given element from the element Extension.
	 * @param element an element contained in Extension.
	 */
	public void removeExtension(IStereotype element);

	/**
	 * Associate this element to another element by adding it in the element Tag.
	 * @param element any element that can be cast to the type ITaggedValue
	 */
	public void addTag(ITaggedValue element);

	/**
	 * Returns the number of elements contained in the element Tag.
	 * @return the number of elements.
	 */
	public int cardTag();

	/**
	 * Returns the number of elements contained in the element Tag that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardTag(Class<? extends ITaggedValue> filterClass);

	/**
	 * Gets the list of elements contained in the element Tag.
	 * @return an ObList of elements.
	 */
	public ObList<ITaggedValue> getTag();

	/**
	 * Get the list of elements contained in the element Tag that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends ITaggedValue> ObList<T> getTag(Class<T> filterClass);

	/**
	 * Removes the given element from the element Tag.
	 * @param element an element contained in Tag.
	 */
	public void removeTag(ITaggedValue element);

	/**
	 * Associate this element to another element by adding it in the element Document.
	 * @param element any element that can be cast to the type IExternDocument
	 */
	public void addDocument(IExternDocument element);

	/**
	 * Returns the number of elements contained in the element Document.
	 * @return the number of elements.
	 */
	public int cardDocument();

	/**
	 * Returns the number of elements contained in the element Document that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardDocument(Class<? extends IExternDocument> filterClass);

	/**
	 * Gets the list of elements contained in the element Document.
	 * @return an ObList of elements.
	 */
	public ObList<IExternDocument> getDocument();

	/**
	 * Get the list of elements contained in the element Document that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IExternDocument> ObList<T> getDocument(Class<T> filterClass);

	/**
	 * Removes the given element from the element Document.
	 * @param element an element contained in Document.
	 */
	public void removeDocument(IExternDocument element);

	/**
	 * Associate this element to another element by adding it in the element TemplateSubstitution.
	 * @param element any element that can be cast to the type ITemplateParameterSubstitution
	 */
	public void addTemplateSubstitution(ITemplateParameterSubstitution element);

	/**
	 * Returns the number of elements contained in the element TemplateSubstitution.
	 * @return the number of elements.
	 */
	public int cardTemplateSubstitution();

	/**
	 * Returns the number of elements contained in the element TemplateSubstitution that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardTemplateSubstitution(Class<? extends ITemplateParameterSubstitution> filterClass);

	/**
	 * Gets the list of elements contained in the element TemplateSubstitution.
	 * @return an ObList of elements.
	 */
	public ObList<ITemplateParameterSubstitution> getTemplateSubstitution();

	/**
	 * Get the list of elements contained in the element TemplateSubstitution that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends ITemplateParameterSubstitution> ObList<T> getTemplateSubstitution(Class<T> filterClass);

	/**
	 * Removes the given element from the element TemplateSubstitution.
	 * @param element an element contained in TemplateSubstitution.
	 */
	public void removeTemplateSubstitution(ITemplateParameterSubstitution element);

	/**
	 * Associate this element to another element by adding it in the element TypingParameter.
	 * @param element any element that can be cast to the type ITemplateParameter
	 */
	public void addTypingParameter(ITemplateParameter element);

	/**
	 * Returns the number of elements contained in the element TypingParameter.
	 * @return the number of elements.
	 */
	public int cardTypingParameter();

	/**
	 * Returns the number of elements contained in the element TypingParameter that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardTypingParameter(Class<? extends ITemplateParameter> filterClass);

	/**
	 * Gets the list of elements contained in the element TypingParameter.
	 * @return an ObList of elements.
	 */
	public ObList<ITemplateParameter> getTypingParameter();

	/**
	 * Get the list of elements contained in the element TypingParameter that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends ITemplateParameter> ObList<T> getTypingParameter(Class<T> filterClass);

	/**
	 * Removes the given element from the element TypingParameter.
	 * @param element an element contained in TypingParameter.
	 */
	public void removeTypingParameter(ITemplateParameter element);

	/**
	 * Associate this element to another element by adding it in the element RepresentingInstance.
	 * @param element any element that can be cast to the type IBindableInstance
	 */
	public void addRepresentingInstance(IBindableInstance element);

	/**
	 * Returns the number of elements contained in the element RepresentingInstance.
	 * @return the number of elements.
	 */
	public int cardRepresentingInstance();

	/**
	 * Returns the number of elements contained in the element RepresentingInstance that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardRepresentingInstance(Class<? extends IBindableInstance> filterClass);

	/**
	 * Gets the list of elements contained in the element RepresentingInstance.
	 * @return an ObList of elements.
	 */
	public ObList<IBindableInstance> getRepresentingInstance();

	/**
	 * Get the list of elements contained in the element RepresentingInstance that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IBindableInstance> ObList<T> getRepresentingInstance(Class<T> filterClass);

	/**
	 * Removes the given element from the element RepresentingInstance.
	 * @param element an element contained in RepresentingInstance.
	 */
	public void removeRepresentingInstance(IBindableInstance element);

	/**
	 * Associate this element to another element by adding it in the element RepresentingConnector.
	 * @param element any element that can be cast to the type IConnector
	 */
	public void addRepresentingConnector(IConnector element);

	/**
	 * Returns the number of elements contained in the element RepresentingConnector.
	 * @return the number of elements.
	 */
	public int cardRepresentingConnector();

	/**
	 * Returns the number of elements contained in the element RepresentingConnector that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardRepresentingConnector(Class<? extends IConnector> filterClass);

	/**
	 * Gets the list of elements contained in the element RepresentingConnector.
	 * @return an ObList of elements.
	 */
	public ObList<IConnector> getRepresentingConnector();

	/**
	 * Get the list of elements contained in the element RepresentingConnector that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IConnector> ObList<T> getRepresentingConnector(Class<T> filterClass);

	/**
	 * Removes the given element from the element RepresentingConnector.
	 * @param element an element contained in RepresentingConnector.
	 */
	public void removeRepresentingConnector(IConnector element);

	/**
	 * Associate this element to another element by adding it in the element RepresentingEnd.
	 * @param element any element that can be cast to the type IConnectorEnd
	 */
	public void addRepresentingEnd(IConnectorEnd element);

	/**
	 * Returns the number of elements contained in the element RepresentingEnd.
	 * @return the number of elements.
	 */
	public int cardRepresentingEnd();

	/**
	 * Returns the number of elements contained in the element RepresentingEnd that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardRepresentingEnd(Class<? extends IConnectorEnd> filterClass);

	/**
	 * Gets the list of elements contained in the element RepresentingEnd.
	 * @return an ObList of elements.
	 */
	public ObList<IConnectorEnd> getRepresentingEnd();

	/**
	 * Get the list of elements contained in the element RepresentingEnd that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IConnectorEnd> ObList<T> getRepresentingEnd(Class<T> filterClass);

	/**
	 * Removes the given element from the element RepresentingEnd.
	 * @param element an element contained in RepresentingEnd.
	 */
	public void removeRepresentingEnd(IConnectorEnd element);

	/**
	 * Associate this element to another element by adding it in the element RepresentingPartition.
	 * @param element any element that can be cast to the type IActivityPartition
	 */
	public void addRepresentingPartition(IActivityPartition element);

	/**
	 * Returns the number of elements contained in the element RepresentingPartition.
	 * @return the number of elements.
	 */
	public int cardRepresentingPartition();

	/**
	 * Returns the number of elements contained in the element RepresentingPartition that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardRepresentingPartition(Class<? extends IActivityPartition> filterClass);

	/**
	 * Gets the list of elements contained in the element RepresentingPartition.
	 * @return an ObList of elements.
	 */
	public ObList<IActivityPartition> getRepresentingPartition();

	/**
	 * Get the list of elements contained in the element RepresentingPartition that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IActivityPartition> ObList<T> getRepresentingPartition(Class<T> filterClass);

	/**
	 * Removes the given element from the element RepresentingPartition.
	 * @param element an element contained in RepresentingPartition.
	 */
	public void removeRepresentingPartition(IActivityPartition element);

	/**
	 * Associate this element to another element by adding it in the element ReceivedInfo.
	 * @param element any element that can be cast to the type IInformationFlow
	 */
	public void addReceivedInfo(IInformationFlow element);

	/**
	 * Returns the number of elements contained in the element ReceivedInfo.
	 * @return the number of elements.
	 */
	public int cardReceivedInfo();

	/**
	 * Returns the number of elements contained in the element ReceivedInfo that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardReceivedInfo(Class<? extends IInformationFlow> filterClass);

	/**
	 * Gets the list of elements contained in the element ReceivedInfo.
	 * @return an ObList of elements.
	 */
	public ObList<IInformationFlow> getReceivedInfo();

	/**
	 * Get the list of elements contained in the element ReceivedInfo that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IInformationFlow> ObList<T> getReceivedInfo(Class<T> filterClass);

	/**
	 * Removes the given element from the element ReceivedInfo.
	 * @param element an element contained in ReceivedInfo.
	 */
	public void removeReceivedInfo(IInformationFlow element);

	/**
	 * Associate this element to another element by adding it in the element SentInfo.
	 * @param element any element that can be cast to the type IInformationFlow
	 */
	public void addSentInfo(IInformationFlow element);

	/**
	 * Returns the number of elements contained in the element SentInfo.
	 * @return the number of elements.
	 */
	public int cardSentInfo();

	/**
	 * Returns the number of elements contained in the element SentInfo that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardSentInfo(Class<? extends IInformationFlow> filterClass);

	/**
	 * Gets the list of elements contained in the element SentInfo.
	 * @return an ObList of elements.
	 */
	public ObList<IInformationFlow> getSentInfo();

	/**
	 * Get the list of elements contained in the element SentInfo that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IInformationFlow> ObList<T> getSentInfo(Class<T> filterClass);

	/**
	 * Removes the given element from the element SentInfo.
	 * @param element an element contained in SentInfo.
	 */
	public void removeSentInfo(IInformationFlow element);

	/**
	 * Associate this element to another element by adding it in the element BpmnLaneRefs.
	 * @param element any element that can be cast to the type IBpmnLane
	 */
	public void addBpmnLaneRefs(IBpmnLane element);

	/**
	 * Returns the number of elements contained in the element BpmnLaneRefs.
	 * @return the number of elements.
	 */
	public int cardBpmnLaneRefs();

	/**
	 * Returns the number of elements contained in the element BpmnLaneRefs that inherit a given type.
	 * @param filterClass a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardBpmnLaneRefs(Class<? extends IBpmnLane> filterClass);

	/**
	 * Gets the list of elements contained in the element BpmnLaneRefs.
	 * @return an ObList of elements.
	 */
	public ObList<IBpmnLane> getBpmnLaneRefs();

	/**
	 * Get the list of elements contained in the element BpmnLaneRefs that inherit a given type.
	 * @param filterClass a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IBpmnLane> ObList<T> getBpmnLaneRefs(Class<T> filterClass);

	/**
	 * Removes the given element from the element BpmnLaneRefs.
	 * @param element an element contained in BpmnLaneRefs.
	 */
	public void removeBpmnLaneRefs(IBpmnLane element);
}
