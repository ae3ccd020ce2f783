package com.garvato.modelio.core.factory;

import com.garvato.modelio.api.model.diagrams.IActivityDiagram;
import com.garvato.modelio.api.model.diagrams.IClassDiagram;
import com.garvato.modelio.api.model.diagrams.ICommunicationDiagram;
import com.garvato.modelio.api.model.diagrams.ICompositeStructureDiagram;
import com.garvato.modelio.api.model.diagrams.IDeploymentDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramSet;
import com.garvato.modelio.api.model.diagrams.IObjectDiagram;
import com.garvato.modelio.api.model.diagrams.ISequenceDiagram;
import com.garvato.modelio.api.model.diagrams.IStateMachineDiagram;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.diagrams.IUseCaseDiagram;
import com.garvato.modelio.api.model.uml.behavior.interaction.ICombinedFragment;
import com.garvato.modelio.api.model.uml.behavior.interaction.IGate;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteraction;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionOperand;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionUse;
import com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessage;
import com.garvato.modelio.api.model.uml.behavior.interaction.IPartDecomposition;
import com.garvato.modelio.api.model.uml.behavior.interaction.ObInteractionOperatorEnum;
import com.garvato.modelio.api.model.uml.behavior.interaction.ObMessageSortEnum;
import com.garvato.modelio.api.model.uml.behavior.state.IStateInvariant;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocument;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IConnector;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPackageImport;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.model.uml.statik.IProvidedInterface;
import com.garvato.modelio.api.model.uml.statik.IRequiredInterface;
import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.model.uml.usecase.IUseCaseDependency;
import com.garvato.modelio.api.utils.DocumentTypeNotFoundException;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;

import java.io.IOException;

/**
 * Factory for model elements and diagrams, adding to what IBasicFactory declares. Every method is
 * abstract, so adding one breaks each implementing class, and removing or renaming one breaks each
 * caller.
 */
public interface IModelFactory extends IBasicFactory {
	/**
	 * create a ActivityDiagram
	 * @param name name of the ActivityDiagram
	 * @param owner owner of the ActivityDiagram
	 * @return the created ActivityDiagram
	 */
	IActivityDiagram createActivityDiagram(String name, IModelElement owner);
	
	/**
	 * create an actor using his name
	 * @param name name of the Actor
	 * @param nameSpace owner of the Actor
	 * @return the created Actor
	 */
	IActor createActor(String name, INameSpace nameSpace);
	
	/**
	 * create an actor using his name and its stereotype
	 * @param name name of the Actor
	 * @param nameSpace owner of the Actor
	 * @param stereotype stereotype of the Actor
	 * @return the created Actor
	 */
	IActor createActor(String name, INameSpace nameSpace, String stereotype) throws StereotypeNotFoundException;
	
	/**
	 * create an Artifact 
	 * @param name name of the Artifact
	 * @param nameSpace owner of the Artifact
	 * @return the created Artifact
	 */
	IArtifact createArtifact(String name, INameSpace nameSpace);
	
	/**
	 * create an Artifact 
	 * @param name name of the Artifact
	 * @param nameSpace owner of the Artifact
	 * @param stereotype stereotype of the Artifact
	 * @return the created Artifact
	 */
	IArtifact createArtifact(String name, INameSpace nameSpace, String stereotype) throws StereotypeNotFoundException;
	
	/**
	 * create an association  
	 * @param classifier1 first end of the Association
	 * @param classifier2 second end of the Association
	 * @param name name of the Association
	 * @return the created Association
	 */
	IAssociation createAssociation(IClassifier classifier1, IClassifier classifier2, String name);
	
	/**
	 * create an association  
	 * @param associationEnd1 first end of the Association
	 * @param associationEnd2 second end of the Association
	 * @return the created Association
	 */
	IAssociation createAssociation(IAssociationEnd associationEnd1, IAssociationEnd associationEnd2);
	
	/**
	 * create an AssociationEnd  
	 * @param classifier1 first end of the AssociationEnd
	 * @param classifier2 second end of the AssociationEnd
	 * @param name name of the AssociationEnd
	 * @return the created AssociationEnd
	 */
	IAssociationEnd createAssociationEnd(IClassifier classifier1, IClassifier classifier2, String name);
	
	/**
	 * create an Attribute
	 * @param name name of the Attribute 
	 * @param type of the Attribute
	 * @param owner owner of the Attribute
	 * @return the created attribute  
	 */
	IAttribute createAttribute(String name, IGeneralClass owner, IClassifier type);
	
	/**
	 * create an Attribute
	 * @param name name of the Attribute 
	 * @param type of the Attribute
	 * @param owner owner of the Attribute
	 * @param stereotype stereotype of the Attribute
	 * @return the created attribute  
	 */
	IAttribute createAttribute(String name, IGeneralClass owner, IClassifier type, String stereotype) throws StereotypeNotFoundException;
	
	/**
	 * create a class
	 * @param name name of the Class
	 * @param nameSpace owner of the Class
	 * @return the created Class
	 */
	IClass createClass(String name, INameSpace nameSpace);
	
	/**
	 * create a class
	 * @param name name of the Class
	 * @param nameSpace owner of the Class
	 * @param stereotype stereotype of the Class
	 * @return the created Class
	 */
	IClass createClass(String name, INameSpace nameSpace, String stereotype) throws StereotypeNotFoundException;
	
	/**
	 * create a ClassDiagram  
	 * @param name name of the ClassDiagram
	 * @param owner owner of the ClassDiagram
	 * @param stereotype stereotype of the ClassDiagram
	 * @return the created ClassDiagram
	 * @throws StereotypeNotFoundException 
	 */
	IClassDiagram createClassDiagram(String name, IModelElement owner, String stereotype) throws StereotypeNotFoundException;
	
	/**
	 * create a CombinedFragment
	 * @param interactionOperator interactionOperator of the CombinedFragment
	 * @return the created CombinedFragment
	 */
	ICombinedFragment createCombinedFragment(ObInteractionOperatorEnum interactionOperator);
	
	/**
	 * create a CommunicationDiagram
	 * @param name name of the CommunicationDiagram
	 * @param owner owner of the CommunicationDiagram
	 * @return the created CommunicationDiagram
	 * @throws StereotypeNotFoundException 
	 */

	ICommunicationDiagram createCommunicationDiagram(String name, IModelElement owner) throws StereotypeNotFoundException;
	
	/**
	 * create a CommunicationDiagram
	 * @param name name of the CommunicationDiagram
	 * @param owner owner of the CommunicationDiagram
	 * @param stereotype stereotype of the CommunicationDiagram
	 * @return the created CommunicationDiagram
	 * @throws StereotypeNotFoundException 
	 */
	ICommunicationDiagram createCommunicationDiagram(String name, IModelElement owner, String stereotype) throws StereotypeNotFoundException;
	
	/**
	 * create a Component
	 * @param name name of the Component
	 * @param nameSpace owner of the Component
	 * @return the created Component
	 */
	IComponent createComponent(String name, INameSpace nameSpace);
	
	/**
	 * create a Component
	 * @param name name of the Component
	 * @param nameSpace owner of the Component
	 * @param stereotype stereotype of the Component
	 * @return the created Component
	 */
	IComponent createComponent(String name, INameSpace nameSpace, String stereotype) throws StereotypeNotFoundException;
	
	
	/**
	 * create a Connector
	 * @param bindableInstance1 the first end of the bindable instance
	 * @param bindableInstance2 the second end of the bindable Instance
	 * @param name name of the Connector
	 * @return the created Connector
	 */
	IConnector createConnector(IBindableInstance bindableInstance1,IBindableInstance bindableInstance2, String name);
	

	/**
	 * create a DataType
	 * @param name name of the DataType
	 * @param nameSpace owner of the DataType
	 * @return the created DataType
	 */
	IDataType createDataType(String name, INameSpace nameSpace);
	
	/**
	 * create a DataType
	 * @param name name of the DataType
	 * @param nameSpace owner of the DataType
	 * @param stereotype stereotype of the DataType
	 * @return the created DataType
	 */
	IDataType createDataType(String name, INameSpace nameSpace, String stereotype) throws StereotypeNotFoundException;
	
	/**
	 * create a dependency link between two ModelElement
	 * @param client the client of the dependency
	 * @param supplier the supplier of the dependency
	 * @param stereotype the stereotype of the dependency
	 * @return the created dependency
	 * @throws StereotypeNotFoundException 
	 */
	IDependency createDependency(IModelElement client, IModelElement supplier, String stereotype) throws StereotypeNotFoundException;
	
	/**
	 * create a DeploymentDiagram
	 * @param name name of the DeploymentDiagram
	 * @param owner owner of the DeploymentDiagram
	 * @return the created DeploymentDiagram
	 * @throws StereotypeNotFoundException 
	 */

	IDeploymentDiagram createDeploymentDiagram(String name, IModelElement owner) throws StereotypeNotFoundException;
	
	/**
	 * create a DeploymentDiagram
	 * @param name name of the DeploymentDiagram
	 * @param owner owner of the DeploymentDiagram
	 * @param stereotype stereotype of the DeploymentDiagram
	 * @return the created DeploymentDiagram
	 * @throws StereotypeNotFoundException 
	 */
	IDeploymentDiagram createDeploymentDiagram(String name, IModelElement owner, String stereotype) throws StereotypeNotFoundException;
	
	/**
	 * create a DiagramSet
	 * @param name name of the DiagramSet
	 * @param owner owner of the DiagramSet
	 * @return the created DiagramSet
	 */
	IDiagramSet createDiagramSet(String name, IDiagramSet owner);
	
	
	/**
	 * create an ElementImport
	 * @param nameSpaceImporting the ImportingNameSpace
	 * @param nameSpaceImported the ImportedNameSpace
	 * @return the created ElementImport
	 */
	IElementImport createElementImport(INameSpace nameSpaceImporting,INameSpace nameSpaceImported);
	
	/**
	 * create an elementImport
	 * @param nameSpace nameSpace of the Import
	 * @param importedOperation Operation to import
	 * @return the created ElementImport
	 */
	IElementImport createElementImport(IOperation importedOperation, INameSpace nameSpace);
	
	/**
	 * create an Enumeration
	 * @param name name of the Enumeration
	 * @param nameSpace owner of the Enumeration
	 * @return the created Enumeration
	 */
	IEnumeration createEnumeration(String name, INameSpace nameSpace);
	
	/**
	 * create an Enumeration
	 * @param name name of the Enumeration
	 * @param nameSpace owner of the Enumeration
	 * @param stereotype stereotype of the Enumeration
	 * @return the created Enumeration
	 */
	IEnumeration createEnumeration(String name, INameSpace nameSpace, String stereotype) throws StereotypeNotFoundException;
	
	/**
	 * create an EnumerationLiteral
	 * @param name name of the EnumerationLiteral
	 * @param owner owner of the EnumerationLiteral
	 * @return the created EnumerationLiteral
	 */
	IEnumerationLiteral createEnumerationLiteral(String name, IEnumeration owner);
	
	/**
	 * create an EnumerationLiteral
	 * @param name name of the EnumerationLiteral
	 * @param owner owner of the EnumerationLiteral
	 * @param stereotype stereotype of the EnumerationLiteral
	 * @return the created EnumerationLiteral
	 */
	IEnumerationLiteral createEnumerationLiteral(String name, IEnumeration owner, String stereotype) throws StereotypeNotFoundException;
	
	/**
	 * create an extend useCase dependency 
	 * @param source the UseCase which is extended
	 * @param target the UseCase which is the extension
	 * @return the create extend UseCase dependency
	 */
	IUseCaseDependency createExtendUseCaseDependency(IUseCase source, IUseCase target) throws StereotypeNotFoundException;
	
	/**
	 * create a external document
	 * @param name name of the document
	 * @param modelElement owner of the document
	 * @param docType document type
	 * @return the created external document
	 */
	IExternDocument createExternDocument(String name, IModelElement modelElement, String docType) throws IOException, DocumentTypeNotFoundException;

	
	/**
	 * create a Gate
	 * @param name name of the Gate
	 * @return the created Gate
	 */
	IGate createGate(String name);
	
	/**
	 * create a Generalization 
	 * @param generalizedParent the parent of the Generalization
	 * @param specializedChild the child of the Generalization
	 * @return the created Generalization
	 */
	IGeneralization createGeneralization(INameSpace generalizedParent, INameSpace specializedChild);

	/**
	 * create an IO Parameter for an Operation
	 * @param name name of the Parameter
	 * @param owner owner of the Parameter
	 * @param parent the operation of the Parameter
	 * @return the created IO Parameter
	 */
	IParameter createIOParameter(String name, IGeneralClass owner, IOperation parent); 
	
	/**
	 * create an IO Parameter  for an Operation
	 * @param name name of the Parameter
	 * @param owner owner of the Parameter
	 * @param parent the operation of the Parameter
	 * @param stereotype the stereotype of the Parameter
	 * @return the created IO Parameter
	 * @throws StereotypeNotFoundException 
	 */
	IParameter createIOParameter(String name, IGeneralClass owner, IOperation parent, String stereotype) throws StereotypeNotFoundException; 
	
	/**
	 * create an include UseCaseDependency 
	 * @param source the UseCase which is included
	 * @param target the UseCase which is the included
	 * @return the create include UseCase dependency
	 */
	IUseCaseDependency createIncludeUseCaseDependency(IUseCase source, IUseCase target) throws StereotypeNotFoundException;
	
	/**
	 * create an Instance 
	 * @param name name of the Instance
	 * @param owner owner of the Instance
	 * @return the create Instance
	 */
	IInstance createInstance(String name, IPackage owner);
	

	/**
	 * create an InteractionOperand 
	 * @param name name of the InteractionOperand
	 * @return the create InteractionOperand
	 */
	IInteractionOperand createInteractionOperand(String name);
	
	/**
	 * create an InteractionUse 
	 * @param refersTo the Interaction of the InteractionUse
	 * @return the create InteractionUse
	 */
	IInteractionUse createInteractionUse(IInteraction refersTo);
	
	/**
	 * create an Interface
	 * @param name name of the Interface
	 * @param owner owner of the Interface
	 * @return the create Interface
	 */
	IInterface createInterface(String name, INameSpace owner);
	
	
	/**
	 * create an Interface
	 * @param name name of the Interface
	 * @param owner owner of the Interface
	 * @param stereotype stereotype of the Interface
	 * @return the create Interface
	 */
	IInterface createInterface(String name, INameSpace owner, String stereotype) throws StereotypeNotFoundException ;
	
	/**
	 * create an InterfaceRealization
	 * @param contract the interface of the realization
	 * @param client the classe implementing the realization
	 * @return the create InterfaceRealization
	 */
	IInterfaceRealization createInterfaceRealization(INameSpace client, IInterface contract);
	
	/**
	 * create an Lifeline
	 * @param name name of the Lifeline
	 * @param interaction interaction of the lifeline
	 * @return the create Lifeline
	 */
	ILifeline createLifeline(String name, IInteraction interaction);
	
	/**
	 * create an Lifeline
	 * @param name name of the Lifeline
	 * @param interaction interaction of the lifeline
	 * @param representedInstance instance represented
	 * @return the create Lifeline
	 */
	ILifeline createLifeline(String name, IInteraction interaction, IInstance representedInstance);
	/**
	 * create an Link
	 * @param name name of the Link
	 * @param bindableInstance1 first end of the Link
	 * @param bindableInstance2 second end of the Link
	 * @return the create Link
	 */
	ILink createLink(IInstance bindableInstance1, IInstance bindableInstance2, String name);
	
	/**
	 * create an Message
	 * @param messageSort sort of the Message
	 * @return the create Message
	 */
	IMessage createMessage(ObMessageSortEnum messageSort);
	
	/**
	 * create an Message
	 * @param name name of the message
	 * @param messageSort sort of the message
	 * @return the create Message
	 */
	IMessage createMessage(String name, ObMessageSortEnum messageSort);
	
	/**
	 * create an Message
	 * @param signature Operation signature of the message
	 * @param messageSort sort of the Message
	 * @return the create Message
	 */
	IMessage createMessage(ObMessageSortEnum messageSort, IOperation signature);
	
	/**
	 * create a Note
	 * @param content content of the Note
	 * @param modelElement owner of the Note
	 * @param type type of the Note
	 * @return the created Note
	 * @throws NoteTypeNotFoundException 
	 */
	INote createNote(String content, IModelElement modelElement, String type) throws NoteTypeNotFoundException;
	

	/**
	 * create an ObjectDiagram
	 * @param name name of the ObjectDiagram
	 * @param owner owner of the ObjectDiagram
	 * @return the create ObjectDiagram
	 * @throws StereotypeNotFoundException 
	 */
	IObjectDiagram createObjectDiagram(String name, IModelElement owner) throws StereotypeNotFoundException;
	

	/**
	 * create an ObjectDiagram
	 * @param name name of the ObjectDiagram
	 * @param owner owner of the ObjectDiagram
	 * @param stereotype stereotype of the ObjectDiagram
	 * @return the create ObjectDiagram
	 * @throws StereotypeNotFoundException 
	 */
	IObjectDiagram createObjectDiagram(String name, IModelElement owner, String stereotype) throws StereotypeNotFoundException ;
	

	/**
	 * create an Operation
	 * @param name name of the Operation
	 * @param owner owner of the Operation
	 * @return the create Operation
	 */
	IOperation createOperation(String name, IClassifier owner);
	
	/**
	 * create an Operation
	 * @param name name of the Operation
	 * @param owner owner of the Operation
	 * @param stereotype stereotype of the Operation
	 * @return the create Operation
	 */
	IOperation createOperation(String name, IClassifier owner, String stereotype) throws StereotypeNotFoundException;
	
	/**
	 * create a Package
	 * @param name name of the Package
	 * @param nameSpace owner of the Package
	 * @return the create Package
	 */
	IPackage createPackage(String name, INameSpace nameSpace);
	
	/**
	 * create a Package
	 * @param name name of the Package
	 * @param nameSpace owner of the Package
	 * @param stereotype stereotype of the Package
	 * @return the create Package
	 */
	IPackage createPackage(String name, INameSpace nameSpace, String stereotype) throws StereotypeNotFoundException;
	
	
	/**
	 * create a PackageImport
	 * @param nameSpace the ImportingNameSpace
	 * @param modelElement the ModelElement to import
	 * @return the create PackageImport
	 */
	IPackageImport createPackageImport(INameSpace nameSpace, IPackage modelElement);
	

	/**
	 * create a PackageImport
	 * @param operation the importing Operation
	 * @param importedPackage the Package to import
	 * @return the create PackageImport
	 */
	IPackageImport createPackageImport(IOperation operation, IPackage importedPackage);
	
	
	/**
	 * create a PartDecomposition
	 * @param interaction interaction to decompose
	 * @return the create PartDecomposition
	 */
	IPartDecomposition createPartDecomposition(IInteraction interaction);
	
	/**
	 * create a Port
	 * @param name name of the Port
	 * @param owner owner of the Port
	 * @return the create Port
	 */
	IPort createPort(String name,IClassifier owner);
	
	/**
	 * create a Port
	 * @param name name of the Port
	 * @param owner owner of the Port
	 * @return the create Port
	 */
	IPort createPort(String name,IInstance owner);
	
	/**
	 * create a ProvidedInterface
	 * @param interfaces the Interface significantly implemented by the Component.  
	 * @param port port providing the interfaces
	 * @return the created ProvidedInterface 
	 */
	IProvidedInterface createProvidedInterface(IPort port, ObList<IInterface> interfaces);
	
	/**
	 * create a RequiredInterface
	 * @param interfaces the Interface of the RequiredInterface  
	 * @param port port requiring the interfaces
	 * @return the created RequiredInterface
	 */
	IRequiredInterface createRequiredInterface(IPort port, ObList<IInterface> interfaces);
	
	/**
	 * create a return parameter for an Operation
	 * @param name of the parameter
	 * @param owner owner of the parameter
	 * @param parent operation of the parameter
	 * @return created parameter
	 */
	IParameter createReturnParameter(String name, IGeneralClass owner, IOperation parent);
	
	/**
	 * create a return parameter for an Operation
	 * @param name of the parameter
	 * @param owner owner of the parameter
	 * @param parent operation of the parameter
	 * @param stereotype stereotype of the parameter
	 * @return created parameter
	 */
	IParameter createReturnParameter(String name, IGeneralClass owner, IOperation parent, String stereotype) throws StereotypeNotFoundException;
	
	
	/**
	 * create a SequenceDiagram
	 * @param name name of the SequenceDiagram
	 * @param owner owner of the SequenceDiagram
	 * @return created SequenceDiagram
	 */
	ISequenceDiagram createSequenceDiagram(String name, IModelElement owner);
	
	
	/**
	 * create a StateInvariant
	 * @param name name of the StateInvariant
	 * @return created StateInvariant
	 */
	IStateInvariant createStateInvariant(String name);
	
	
	/**
	 * create a StateMachineDiagram
	 * @param name name of the StateMachineDiagram
	 * @param owner owner of the StateMachineDiagram
	 * @param stereotype stereotype of the StateMachineDiagram
	 * @return created StateMachineDiagram
	 * @throws StereotypeNotFoundException 
	 */
	IStateMachineDiagram createStateMachineDiagram(String name, IModelElement owner, String stereotype) throws StereotypeNotFoundException;
	

	/**
	 * create a StaticDiagram
	 * @param name name of the StaticDiagram
	 * @param owner owner of the StaticDiagram
	 * @param stereotype stereotype of the StaticDiagram
	 * @return created StaticDiagram
	 * @throws StereotypeNotFoundException 
	 */
	IStaticDiagram createStaticDiagram(String name, IModelElement owner, String stereotype) throws StereotypeNotFoundException;
	
	

	/**
	 * create a TagParameter
	 * @param name name of the TagParameter
	 * @param tag Tag to describe the TagParameter
	 * @return created TagParameter
	 */
	ITagParameter createTagParameter(String name, ITaggedValue tag);
	
	
	/**
	 * create a TaggedValue
	 * @param name name of the TaggedValue
	 * @param owner modelElement of the TaggedValue
 	 * @return created TaggedValue
	 * @throws TagTypeNotFoundException 
	 */
	ITaggedValue createTaggedValue(String name, IModelElement owner) throws TagTypeNotFoundException;
	

	/**
	 * create an Usage
	 * @param client client of the Usage
	 * @param supplier supplier of the Usage
	 * @return created Usage
	 */
	IUsage createUsage(IModelElement client, IModelElement supplier);
	
	/**
	 * create a Usecase
	 * @param name name of the UseCase
	 * @param nameSpace owner of the UseCase
	 * @return the created UseCase
	 */
	IUseCase createUseCase(String name, INameSpace nameSpace);
	
	/**
	 * create a Usecase
	 * @param name name of the UseCase
	 * @param nameSpace owner of the UseCase
	 * @param stereotype stereotype of the UseCase
	 * @return the created UseCase
	 */
	IUseCase createUseCase(String name, INameSpace nameSpace, String stereotype) throws StereotypeNotFoundException;
	

	/**
	 * create an UseCaseDiagram
	 * @param name name of the UseCaseDiagram
	 * @param owner owner of the UseCaseDiagram
	 * @return the created UseCaseDiagram
	 * @throws StereotypeNotFoundException 
	 */
	IUseCaseDiagram createUseCaseDiagram(String name, IModelElement owner) throws StereotypeNotFoundException;
	

	/**
	 * create an UseCaseDiagram
	 * @param name name of the UseCaseDiagram
	 * @param owner owner of the UseCaseDiagram
	 * @param stereotype stereotype of the UseCaseDiagram
	 * @return the created UseCaseDiagram
	 * @throws StereotypeNotFoundException 
	 */
	IUseCaseDiagram createUseCaseDiagram(String name, IModelElement owner, String stereotype) throws StereotypeNotFoundException;


	/**
	 * create an CompositeStructureDiagram
	 * @param name name of the CompositeStructureDiagram
	 * @param owner owner of the CompositeStructureDiagram
	 * @param stereotype stereotype of the CompositeStructureDiagram
	 * @return the created CompositeStructureDiagram
	 * @throws StereotypeNotFoundException 
	 */
	ICompositeStructureDiagram createCompositeStructureDiagram(String name,
			IModelElement owner, String stereotype)throws StereotypeNotFoundException;

}
