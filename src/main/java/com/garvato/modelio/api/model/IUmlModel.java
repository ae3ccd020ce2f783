/*
 * Declares the entry point modules use to read and edit the project model: accessors for the root
 * package, the predefined UML types and the name service, a generic factory keyed by metaclass
 * name, deletion, and one factory per metaclass. Many factories exist only in a bare form
 * returning an unowned element, and some also have an overload taking a name and an owner. Each
 * method that takes a stereotype, note type or tag type name declares the matching not-found
 * exception. Link factories take their two ends in a fixed order that decides the direction of the
 * link.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.bpmn.IBpmnCollaboration;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnProcessCollaborationDiagram;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.ILocalTaggedValue;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IAttributeLink;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.ICollaborationUse;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.model.uml.statik.IProvidedInterface;
import com.garvato.modelio.api.model.uml.statik.IRaisedException;
import com.garvato.modelio.api.model.uml.statik.IRequiredInterface;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.core.factory.DefaultNameFactory;

/**
 * The UML model of the open project, as seen by modules: its root package, its predefined types,
 * and creation and deletion of elements. Must be used inside a transaction. The methods without
 * argument create an element that has no owner yet; the others also name it, attach it to the given
 * owner and, when a stereotype, tag type or note type name is given, look it up first and throw
 * before anything is created if it is not defined.
 */
public interface IUmlModel {
    /**
     * @return the root package of the project's model.
     */
    IPackage getRoot();

    /**
     * @return the predefined UML types of the project.
     */
    IUMLTypes getUmlTypes();

    /**
     * @return the service giving new elements a name that is unique among their siblings.
     */
    DefaultNameFactory getDefaultNameService();

    /**
     * Creates an element from its metaclass name, for example "BpmnBehavior".
     */
    IElement createElement(String metaclassName);

    /**
     * Takes any element, whichever factory made it, and unlike several of the creation methods it
     * declares no exception.
     */
    void deleteElement(IElement element);

    IActivity createActivity();

    IActor createActor();

    IArtifact createArtifact();

    IArtifact createArtifact(String name, INameSpace owner);

    /**
     * Takes the two classifiers and a name, while the overload below takes two association ends
     * instead, such as ones made by createAssociationEnd.
     */
    IAssociation createAssociation(IClassifier source, IClassifier target, String name);

    IAssociation createAssociation(IAssociationEnd sourceEnd, IAssociationEnd targetEnd);

    IAssociationEnd createAssociationEnd();

    IAttribute createAttribute();

    /**
     * The type is an IGeneralClass, the same type the IO and return parameter factories take,
     * while the owner must be a classifier rather than any namespace.
     */
    IAttribute createAttribute(String name, IGeneralClass type, IClassifier owner);

    IAttributeLink createAttributeLink();

    IBindableInstance createBindableInstance();

    IBpmnCollaboration createBpmnCollaboration();

    IBpmnProcess createBpmnProcess();

    IBpmnProcessCollaborationDiagram createBpmnProcessCollaborationDiagram();

    IClass createClass();

    IClass createClass(String name, INameSpace owner);

    ICollaboration createCollaboration();

    ICollaborationUse createCollaborationUse();

    IComponent createComponent();

    IDataType createDataType();

    IDependency createDependency();

    /**
     * Source comes before destination, so swapping them reverses the dependency; createUsage below
     * takes the same pair but no stereotype and declares no exception.
     */
    IDependency createDependency(IModelElement source, IModelElement destination, String stereotype) throws StereotypeNotFoundException;

    /**
     * The importing namespace comes first and the imported one second.
     */
    IElementImport createElementImport(INameSpace importing, INameSpace imported);

    IEnumerationLiteral createEnumerationLiteral();

    IGeneralization createGeneralization();

    /**
     * The parent comes first and the child second, so swapping them inverts the generalization.
     */
    IGeneralization createGeneralization(INameSpace parent, INameSpace child);

    /**
     * Creates a parameter already named, typed and attached to the operation;
     * createReturnParameter takes the same arguments, and createParameter gives a bare one.
     */
    IParameter createIOParameter(String name, IGeneralClass type, IOperation owner);

    IInterface createInterface();

    IInterface createInterface(String name, INameSpace owner, String stereotype) throws StereotypeNotFoundException;

    /**
     * The implementing namespace comes first, and the second argument must be an interface, not
     * any namespace.
     */
    IInterfaceRealization createInterfaceRealization(INameSpace implementer, IInterface implemented);

    ILocalTaggedValue createLocalTaggedValue();

    IManifestation createManifestation();

    INote createNote();

    /**
     * The note type name comes first and the note text last, with the annotated element between
     * them.
     */
    INote createNote(String noteType, IModelElement owner, String content) throws NoteTypeNotFoundException;

    IOperation createOperation();

    IOperation createOperation(String name, IClassifier owner);

    /**
     * Only this overload of createOperation takes a stereotype name, and so only it declares
     * StereotypeNotFoundException.
     */
    IOperation createOperation(String name, IClassifier owner, String stereotype) throws StereotypeNotFoundException;

    IPackage createPackage();

    IPackage createPackage(String name, INameSpace owner);

    /**
     * Of the three package factories, only this one can throw, since only it looks up a stereotype
     * name.
     */
    IPackage createPackage(String name, INameSpace owner, String stereotype) throws StereotypeNotFoundException;

    IParameter createParameter();

    IPort createPort();

    IProvidedInterface createProvidedInterface();

    IRaisedException createRaisedException();

    IRequiredInterface createRequiredInterface();

    IRequirement createRequirement();

    IParameter createReturnParameter(String name, IGeneralClass type, IOperation owner);

    ISignal createSignal();

    /**
     * This is the only diagram factory taking arguments, and it has no bare overload: the diagram
     * always gets a name, a context element and a stereotype name.
     */
    IStaticDiagram createStaticDiagram(String name, IModelElement context, String stereotype) throws StereotypeNotFoundException;

    ITagParameter createTagParameter();

    /**
     * Each tag parameter holds one string value and is attached to a tagged value, such as one
     * made by createTaggedValue below.
     */
    ITagParameter createTagParameter(String value, ITaggedValue owner);

    ITaggedValue createTaggedValue();

    /**
     * The tag type name is resolved before the tagged value is attached to the owner.
     */
    ITaggedValue createTaggedValue(String tagType, IModelElement owner) throws TagTypeNotFoundException;

    ITemplateParameter createTemplateParameter();

    IUsage createUsage(IModelElement source, IModelElement destination);

    IUseCase createUseCase();
}
