package com.garvato.modelio.core.factory;

import com.garvato.modelio.api.model.analyst.IAnalystProject;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IEnumeratedPropertyType;
import com.garvato.modelio.api.model.analyst.IProperty;
import com.garvato.modelio.api.model.analyst.IPropertyContainer;
import com.garvato.modelio.api.model.analyst.IPropertyEnumerationLitteral;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyType;
import com.garvato.modelio.api.model.analyst.IPropertyValue;
import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.ITerm;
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
import com.garvato.modelio.api.model.extension.IConfigParam;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptCallEventAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptChangeEventAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptSignalAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptTimeEventAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityFinalNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityParameterNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityPartition;
import com.garvato.modelio.api.model.uml.behavior.activity.ICallBehaviorAction;
import com.garvato.modelio.api.model.uml.behavior.activity.ICallOperationAction;
import com.garvato.modelio.api.model.uml.behavior.activity.ICentralBufferNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IClause;
import com.garvato.modelio.api.model.uml.behavior.activity.IConditionalNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IControlFlow;
import com.garvato.modelio.api.model.uml.behavior.activity.IDataStoreNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IDecisionMergeNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IFlowFinalNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IForkJoinNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IInitialNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IInputPin;
import com.garvato.modelio.api.model.uml.behavior.activity.IInstanceNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IInterruptibleActivityRegion;
import com.garvato.modelio.api.model.uml.behavior.activity.ILoopNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IMessageFlow;
import com.garvato.modelio.api.model.uml.behavior.activity.IObjectFlow;
import com.garvato.modelio.api.model.uml.behavior.activity.IOpaqueAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IOutputPin;
import com.garvato.modelio.api.model.uml.behavior.activity.ISendSignalAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IStructuredActivityNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IValuePin;
import com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter;
import com.garvato.modelio.api.model.uml.behavior.common.IOpaqueBehavior;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationChannel;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationInteraction;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationMessage;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationNode;
import com.garvato.modelio.api.model.uml.behavior.interaction.ICombinedFragment;
import com.garvato.modelio.api.model.uml.behavior.interaction.IDurationConstraint;
import com.garvato.modelio.api.model.uml.behavior.interaction.IExecutionOccurenceSpecification;
import com.garvato.modelio.api.model.uml.behavior.interaction.IExecutionSpecification;
import com.garvato.modelio.api.model.uml.behavior.interaction.IGate;
import com.garvato.modelio.api.model.uml.behavior.interaction.IGeneralOrdering;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteraction;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionOperand;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionUse;
import com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessage;
import com.garvato.modelio.api.model.uml.behavior.interaction.IPartDecomposition;
import com.garvato.modelio.api.model.uml.behavior.state.IChoicePseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IConnectionPointReference;
import com.garvato.modelio.api.model.uml.behavior.state.IDeepHistoryPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IEntryPointPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IEvent;
import com.garvato.modelio.api.model.uml.behavior.state.IExitPointPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IFinalState;
import com.garvato.modelio.api.model.uml.behavior.state.IForkPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IInitialPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IInternalTransition;
import com.garvato.modelio.api.model.uml.behavior.state.IJoinPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IJunctionPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IRegion;
import com.garvato.modelio.api.model.uml.behavior.state.IShallowHistoryPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.behavior.state.IStateInvariant;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.behavior.state.ITerminatePseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.ITransition;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.information.IInformationItem;
import com.garvato.modelio.api.model.uml.infrastructure.IAbstraction;
import com.garvato.modelio.api.model.uml.infrastructure.IConstraint;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementRealization;
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocument;
import com.garvato.modelio.api.model.uml.infrastructure.ILocalNote;
import com.garvato.modelio.api.model.uml.infrastructure.ILocalTaggedValue;
import com.garvato.modelio.api.model.uml.infrastructure.IMetaclassReference;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ISubstitution;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IAttributeLink;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IBinding;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassAssociation;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.ICollaborationUse;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IConnector;
import com.garvato.modelio.api.model.uml.statik.IConnectorEnd;
import com.garvato.modelio.api.model.uml.statik.IDataFlow;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.ILinkEnd;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.INamespaceUse;
import com.garvato.modelio.api.model.uml.statik.INode;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPackageImport;
import com.garvato.modelio.api.model.uml.statik.IPackageMerge;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.model.uml.statik.IProvidedInterface;
import com.garvato.modelio.api.model.uml.statik.IRaisedException;
import com.garvato.modelio.api.model.uml.statik.IRequiredInterface;
import com.garvato.modelio.api.model.uml.statik.ITemplateBinding;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameterSubstitution;
import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.model.uml.usecase.IExtensionPoint;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.model.uml.usecase.IUseCaseDependency;

/**
 * Basic model element factory.
 */
public interface IBasicFactory {

    /**
     * Create a ISendSignalAction.
     * 
     * @return a ISendSignalAction
     */
    ISendSignalAction createSendSignalAction();

    /**
     * Create an IAcceptChangeEventAction.
     * 
     * @return an IAcceptChangeEventAction
     */
    IAcceptChangeEventAction createAcceptChangeEventAction();

    /**
     * Create a IDecisionMergeNode.
     * 
     * @return a IDecisionMergeNode
     */
    IDecisionMergeNode createDecisionMergeNode();

    /**
     * Create a IBehaviorParameter.
     * 
     * @return a IBehaviorParameter
     */
    IBehaviorParameter createBehaviorParameter();

    /**
     * Create a IInterruptibleActivityRegion.
     * 
     * @return a IInterruptibleActivityRegion
     */
    IInterruptibleActivityRegion createInterruptibleActivityRegion();

    /**
     * Create an IObjectFlow.
     * 
     * @return an IObjectFlow
     */
    IObjectFlow createObjectFlow();

    /**
     * Create an IForkJoinNode.
     * 
     * @return an IForkJoinNode
     */
    IForkJoinNode createForkJoinNode();

    /**
     * Create a ICommunicationMessage.
     * 
     * @return a ICommunicationMessage
     */
    ICommunicationMessage createCommunicationMessage();

    /**
     * Create an ICommunicationChannel.
     * 
     * @return an ICommunicationChannel
     */
    ICommunicationChannel createCommunicationChannel();

    /**
     * Create a IAcceptSignalAction.
     * 
     * @return a IAcceptSignalAction
     */
    IAcceptSignalAction createAcceptSignalAction();

    /**
     * Create an IAcceptCallEventAction.
     * 
     * @return an IAcceptCallEventAction
     */
    IAcceptCallEventAction createAcceptCallEventAction();

    /**
     * Create an IOpaqueAction.
     * 
     * @return an IOpaqueAction
     */
    IOpaqueAction createOpaqueAction();

    /**
     * Create an ICallOperationAction.
     * 
     * @return an ICallOperationAction
     */
    ICallOperationAction createCallOperationAction();

    /**
     * Create a ICallBehaviorAction.
     * 
     * @return a ICallBehaviorAction
     */
    ICallBehaviorAction createCallBehaviorAction();

    /**
     * Create a ICentralBufferNode.
     * 
     * @return a ICentralBufferNode
     */
    ICentralBufferNode createCentralBufferNode();

    /**
     * Create an IStructuredActivityNode.
     * 
     * @return an IStructuredActivityNode
     */
    IStructuredActivityNode createStructuredActivityNode();

    /**
     * Create an IConditionalNode.
     * 
     * @return an IConditionalNode
     */
    IConditionalNode createConditionalNode();

    /**
     * Create an ILoopNode.
     * 
     * @return an ILoopNode
     */
    ILoopNode createLoopNode();

    /**
     * Create an IInitialNode.
     * 
     * @return an IInitialNode
     */
    IInitialNode createInitialNode();

    /**
     * Create an IInputPin.
     * 
     * @return an IInputPin
     */
    IInputPin createInputPin();

    /**
     * Create an IOutputPin.
     * 
     * @return an IOutputPin
     */
    IOutputPin createOutputPin();

    /**
     * Create an IFlowFinalNode.
     * 
     * @return an IFlowFinalNode
     */
    IFlowFinalNode createFlowFinalNode();

    /**
     * Create an IDataStoreNode.
     * 
     * @return an IDataStoreNode
     */
    IDataStoreNode createDataStoreNode();

    /**
     * Create an IActivityPartition.
     * 
     * @return an IActivityPartition
     */
    IActivityPartition createActivityPartition();

    /**
     * Create an IActivityFinalNode.
     * 
     * @return an IActivityFinalNode
     */
    IActivityFinalNode createActivityFinalNode();

    /**
     * Create a IAcceptTimeEventAction.
     * 
     * @return an IAcceptTimeEventAction
     */
    IAcceptTimeEventAction createAcceptTimeEventAction();

    /**
     * Create an IArtifact.
     * 
     * @return an IArtifact
     */
    IArtifact createArtifact();

    /**
     * Create an IAbstraction.
     * 
     * @return an IAbstraction
     */
    IAbstraction createAbstraction();

    /**
     * Create an IExternDocument.
     * 
     * @return an IExternDocument
     */
    IExternDocument createExternDocument();

    /**
     * Create an ILocalNote.
     * 
     * @return an ILocalNote
     */
    ILocalNote createLocalNote();

    /**
     * Create an IElementRealization.
     * 
     * @return an IElementRealization
     */
    IElementRealization createElementRealization();

    /**
     * Create an IMessage.
     * 
     * @return an IMessage
     */
    IMessage createMessage();

    /**
     * Create an IPartDecomposition.
     * 
     * @return an IPartDecomposition
     */
    IPartDecomposition createPartDecomposition();

    /**
     * Create an IExecutionOccurenceSpecification.
     * 
     * @return an IExecutionOccurenceSpecification
     */
    IExecutionOccurenceSpecification createExecutionOccurenceSpecification();

    /**
     * Create an IInteractionUse.
     * 
     * @return an IInteractionUse
     */
    IInteractionUse createInteractionUse();

    /**
     * Create an ICombinedFragment.
     * 
     * @return an ICombinedFragment
     */
    ICombinedFragment createCombinedFragment();

    /**
     * Create an IClause.
     * 
     * @return an IClause
     */
    IClause createClause();

    /**
     * Create an ITransition.
     * 
     * @return an ITransition
     */
    ITransition createTransition();

    /**
     * Create an IFinalState.
     * 
     * @return an IFinalState
     */
    IFinalState createFinalState();

    /**
     * Create an IInternalTransition.
     * 
     * @return an IInternalTransition
     */
    IInternalTransition createInternalTransition();

    /**
     * Create an IInitialPseudoState.
     * 
     * @return an IInitialPseudoState
     */
    IInitialPseudoState createInitialPseudoState();

    /**
     * Create an IRegion.
     * 
     * @return an IRegion
     */
    IRegion createRegion();

    /**
     * Create an ITerminatePseudoState.
     * 
     * @return an ITerminatePseudoState
     */
    ITerminatePseudoState createTerminatePseudoState();

    /**
     * Create an IMetaclassReference.
     * 
     * @return an IMetaclassReference
     */
    IMetaclassReference createMetaclassReference();

    /**
     * Create a IPackageMerge.
     * 
     * @return a IPackageMerge
     */
    IPackageMerge createPackageMerge();

    /**
     * Create a IStateMachineDiagram.
     * 
     * @return a IStateMachineDiagram
     */
    IStateMachineDiagram createStateMachineDiagram();

    /**
     * Create an Actor.
     * 
     * @return an Actor
     */
    IActor createActor();

    /**
     * Create a UseCase.
     * 
     * @return a UseCase
     */
    IUseCase createUseCase();

    /**
     * Create a IUseCaseDiagram.
     * 
     * @return a IUseCaseDiagram
     */
    IUseCaseDiagram createUseCaseDiagram();

    /**
     * Create an Association.
     * 
     * @return an Association
     */
    IAssociation createAssociation();

    /**
     * Create an AssociationEnd.
     * 
     * @return an AssociationEnd
     */
    IAssociationEnd createAssociationEnd();

    /**
     * Create a Generalization.
     * 
     * @return a Generalization
     */
    IGeneralization createGeneralization();

    /**
     * Create a Dependency.
     * 
     * @return a Dependency
     */
    IDependency createDependency();

    /**
     * Create an IUseCaseDependency.
     * 
     * @return an IUseCaseDependency
     */
    IUseCaseDependency createUseCaseDependency();

    /**
     * Create an IActivity.
     * 
     * @return an IActivity
     */
    IActivity createActivity();

    /**
     * Create an IControlFlow.
     * 
     * @return an IControlFlow
     */
    IControlFlow createControlFlow();

    /**
     * Create an IComponent.
     * 
     * @return an IComponent
     */
    IComponent createComponent();

    /**
     * Create an IPort.
     * 
     * @return an IPort
     */
    IPort createPort();

    /**
     * Create a IInterfaceRealization.
     * 
     * @return a IInterfaceRealization
     */
    IInterfaceRealization createInterfaceRealization();

    /**
     * Create an IProvidedInterface.
     * 
     * @return an IProvidedInterface
     */
    IProvidedInterface createProvidedInterface();

    /**
     * Create an IRequiredInterface
     * 
     * @return an IRequiredInterface
     */
    IRequiredInterface createRequiredInterface();

    /**
     * Create a IStaticDiagram.
     * 
     * @return a IStaticDiagram
     */
    IStaticDiagram createStaticDiagram();

    /**
     * Create a IUsage.
     * 
     * @return a IUsage
     */
    IUsage createUsage();

    /**
     * Create an IState.
     * 
     * @return an IState
     */
    IState createState();

    /**
     * Create an IClass.
     * 
     * @return an IClass
     */
    IClass createClass();

    /**
     * Create an IDataType.
     * 
     * @return an IDataType
     */
    IDataType createDataType();

    /**
     * Create an IInterface.
     * 
     * @return an IInterface
     */
    IInterface createInterface();

    /**
     * Create an IInstance.
     * 
     * @return an IInstance
     */
    IInstance createInstance();

    /**
     * Create an ILink.
     * 
     * @return an ILink
     */
    ILink createLink();

    /**
     * Create an IAttributeLink.
     * 
     * @return an IAttributeLink
     */
    IAttributeLink createAttributeLink();

    /**
     * Create an IEvent.
     * 
     * @return an IEvent
     */
    IEvent createEvent();

    /**
     * Create a IPackage.
     * 
     * @return a IPackage
     */
    IPackage createPackage();

    /**
     * Create a IPackageImport.
     * 
     * @return a IPackageImport
     */
    IPackageImport createPackageImport();

    /**
     * Create a IElementImport.
     * 
     * @return a IElementImport
     */
    IElementImport createElementImport();

    /**
     * Create a ITaggedValue.
     * 
     * @return a ITaggedValue
     */
    ITaggedValue createTaggedValue();

    /**
     * Create a IStereotype.
     * 
     * @return a IStereotype
     */
    IStereotype createStereotype();

    /**
     * Create a Signal.
     * 
     * @return a Signal
     */
    ISignal createSignal();

    /**
     * Create a IDataFlow.
     * 
     * @return a IDataFlow
     */
    IDataFlow createDataFlow();

    /**
     * Create an IClassAssociation.
     * 
     * @return an IClassAssociation
     */
    IClassAssociation createClassAssociation();

    /**
     * Create a ICollaboration.
     * 
     * @return a ICollaboration
     */
    ICollaboration createCollaboration();

    /**
     * Create a ICollaborationUse.
     * 
     * @return a ICollaborationUse
     */
    ICollaborationUse createCollaborationUse();

    /**
     * Create an ISequenceDiagram.
     * 
     * @return an ISequenceDiagram
     */
    ISequenceDiagram createSequenceDiagram();

    /**
     * Create a ILifeline.
     * 
     * @return a ILifeline
     */
    ILifeline createLifeline();

    /**
     * Create an IExecutionSpecification.
     * 
     * @return an IExecutionSpecification
     */
    IExecutionSpecification createExecutionSpecification();

    /**
     * Create an IInteraction.
     * 
     * @return an IInteraction
     */
    IInteraction createInteraction();

    /**
     * Create an ICommunicationInteraction.
     * 
     * @return an ICommunicationInteraction
     */
    ICommunicationInteraction createCommunicationInteraction();

    /**
     * Create an IConnector.
     * 
     * @return an IConnector
     */
    IConnector createConnector();

    /**
     * Create an IConnectorEnd.
     * 
     * @return an IConnectorEnd
     */
    IConnectorEnd createConnectorEnd();

    /**
     * Create an ICommunicationNode.
     * 
     * @return an ICommunicationNode
     */
    ICommunicationNode createCommunicationNode();

    /**
     * Create an INode.
     * 
     * @return an INode
     */
    INode createNode();

    /**
     * Create an IDeploymentDiagram.
     * 
     * @return an IDeploymentDiagram
     */
    IDeploymentDiagram createDeploymentDiagram();

    /**
     * Create a ICommunicationDiagram.
     * 
     * @return a ICommunicationDiagram
     */
    ICommunicationDiagram createCommunicationDiagram();

    /**
     * Create a IClassDiagram.
     * 
     * @return a IClassDiagram
     */
    IClassDiagram createClassDiagram();

    /**
     * Create a IInteractionOperand.
     * 
     * @return a IInteractionOperand
     */
    IInteractionOperand createInteractionOperand();

    /**
     * Create a IStateInvariant.
     * 
     * @return a IStateInvariant
     */
    IStateInvariant createStateInvariant();

    /**
     * Create a IDurationConstraint.
     * 
     * @return a IDurationConstraint
     */
    IDurationConstraint createDurationConstraint();

    /**
     * Create a IGeneralOrdering.
     * 
     * @return a IGeneralOrdering
     */
    IGeneralOrdering createGeneralOrdering();

    /**
     * Create an IManifestation.
     * 
     * @return an IManifestation
     */
    IManifestation createManifestation();

    /**
     * Create an IMessageFlow.
     * 
     * @return an IMessageFlow
     */
    IMessageFlow createMessageFlow();

    /**
     * Create a IEnumeration.
     * 
     * @return a IEnumeration
     */
    IEnumeration createEnumeration();

    /**
     * Create a IEnumerationLiteral.
     * 
     * @return a IEnumerationLiteral
     */
    IEnumerationLiteral createEnumerationLiteral();

    /**
     * Create a IOperation.
     * 
     * @return a IOperation
     */
    IOperation createOperation();

    /**
     * Create a IParameter.
     * 
     * @return a IParameter
     */
    IParameter createParameter();

    /**
     * Create a IInformationItem.
     * 
     * @return a IInformationItem
     */
    IInformationItem createInformationItem();

    /**
     * Create a IInformationFlow.
     * 
     * @return a IInformationFlow
     */
    IInformationFlow createInformationFlow();

    /**
     * Create a IConstraint.
     * 
     * @return a IConstraint
     */
    IConstraint createConstraint();

    /**
     * Create a IAttribute.
     * 
     * @return a IAttribute
     */
    IAttribute createAttribute();

    /**
     * Create a IDiagramSet.
     * 
     * @return a IDiagramSet
     */
    IDiagramSet createDiagramSet();

    /**
     * Create a IProfile.
     * 
     * @return a IProfile
     */
    IProfile createProfile();

    /**
     * Create a IProperty.
     * 
     * @return a IProperty
     */
    IProperty createProperty();

    /**
     * Create a IPropertySet.
     * 
     * @return a IPropertySet
     */
    IPropertySet createPropertySet();

    /**
     * Create a IPropertyType.
     * 
     * @return a IPropertyType
     */
    IPropertyType createPropertyType();

    /**
     * Create a IPropertyValue.
     * 
     * @return a IPropertyValue
     */
    IPropertyValue createPropertyValue();

    /**
     * Create a IStateMachine.
     * 
     * @return a IStateMachine
     */
    IStateMachine createStateMachine();

    /**
     * Create a ITagType.
     * 
     * @return a ITagType
     */
    ITagType createTagType();

    /**
     * Create a ILocalTaggedValue.
     * 
     * @return a ILocalTaggedValue
     */
    ILocalTaggedValue createLocalTaggedValue();

    /**
     * Create a IObjectDiagram.
     * 
     * @return a IObjectDiagram
     */
    IObjectDiagram createObjectDiagram();

    /**
     * Create a IAnalystProject.
     * 
     * @return a IAnalystProject
     */
    IAnalystProject createAnalystProject();

    /**
     * Create a ITerm.
     * 
     * @return a ITerm
     */
    ITerm createTerm();

    /**
     * Create a INote.
     * 
     * @return a INote
     */
    INote createNote();

    /**
     * Create a IGate.
     * 
     * @return a IGate
     */
    IGate createGate();

    /**
     * Create a INoteType.
     * 
     * @return a INoteType
     */
    INoteType createNoteType();

    /**
     * Create a IRequirement.
     * 
     * @return a IRequirement
     */
    IRequirement createRequirement();

    /**
     * Creates a new model element of the given type.
     * 
     * @param elementType the type of the element to create
     * @return the created element
     * @see IElementInitializer
     */
    IElement createElement(String elementType);

    /**
     * Creates a new model element of the given type with the given uuid. Be sure to set it with a
     * valid uuid.
     * 
     * @param elementType the type of the element to create
     * @param uuid the uuid of the new element
     * @return the created element
     */
    IElement createElement(String elementType, String uuid);

    /**
     * Creates a new model element of the given type with the given uuid, for the given owner
     * element. Be sure to set it with a valid uuid.
     * 
     * @param elementType the type of the element to create
     * @param element the owner element
     * @param uuid the uuid of the new element
     * @return the created element
     */
    IElement createElement(String elementType, IElement element, String uuid);

    /**
     * Deletes an element from the model.
     * 
     * @param element the element to delete
     */
    void deleteElement(IElement element);

    /**
     * Create a IProject.
     * 
     * @return a IProject
     */
    IProject createProject();

    /**
     * Create a IPropertyEnumerationLitteral.
     * 
     * @return a IPropertyEnumerationLitteral
     */
    IPropertyEnumerationLitteral createPropertyEnumerationLitteral();

    /**
     * Create a ITagParameter.
     * 
     * @return a ITagParameter
     */
    ITagParameter createTagParameter();

    /**
     * Create a ITemplateParameter.
     * 
     * @return a ITemplateParameter
     */
    ITemplateParameter createTemplateParameter();

    /**
     * Create a IExtensionPoint.
     * 
     * @return a IExtensionPoint
     */
    IExtensionPoint createExtensionPoint();

    /**
     * Create a IActivityDiagram.
     * 
     * @return a IActivityDiagram
     */
    IActivityDiagram createActivityDiagram();

    /**
     * Create a IActivityParameterNode.
     * 
     * @return a IActivityParameterNode
     */
    IActivityParameterNode createActivityParameterNode();

    /**
     * Create a INamespaceUse.
     * 
     * @return a INamespaceUse
     */
    INamespaceUse createNamespaceUse();

    /**
     * Create a IInstanceNode.
     * 
     * @return a IInstanceNode
     */
    IInstanceNode createInstanceNode();

    /**
     * Create a ConnectionPointReference.
     * 
     * @return a ConnectionPointReference
     */
    IConnectionPointReference createConnectionPointReference();

    /**
     * Create a DeepHistoryPseudoState.
     * 
     * @return a DeepHistoryPseudoState
     */
    IDeepHistoryPseudoState createDeepHistoryPseudoState();

    /**
     * Create a ITemplateBinding.
     * 
     * @return a ITemplateBinding
     */
    ITemplateBinding createTemplateBinding();

    /**
     * Create a IBindableInstance.
     * 
     * @return a IBindableInstance
     */
    IBindableInstance createBindableInstance();

    /**
     * Create a IBinding.
     * 
     * @return a IBinding
     */
    IBinding createBinding();

    /**
     * Create a ITemplateParameterSubstitution.
     * 
     * @return a ITemplateParameterSubstitution
     */
    ITemplateParameterSubstitution createTemplateParameterSubstitution();

    /**
     * Create a IExitPointPseudoState.
     * 
     * @return a IExitPointPseudoState
     */
    IExitPointPseudoState createExitPointPseudoState();

    /**
     * Create a Substitution.
     * 
     * @return a Substitution
     */
    ISubstitution createSubstitution();

    /**
     * Create a IEntryPointPseudoState.
     * 
     * @return a IEntryPointPseudoState
     */
    IEntryPointPseudoState createEntryPointPseudoState();

    /**
     * Create a IChoicePseudoState.
     * 
     * @return a IChoicePseudoState
     */
    IChoicePseudoState createChoicePseudoState();

    /**
     * Create a IOpaqueBehavior.
     * 
     * @return a IOpaqueBehavior
     */
    IOpaqueBehavior createOpaqueBehavior();

    /**
     * Create a IJunctionPseudoState.
     * 
     * @return a IJunctionPseudoState
     */
    IJunctionPseudoState createJunctionPseudoState();

    /**
     * Create a IForkPseudoState.
     * 
     * @return a IForkPseudoState
     */
    IForkPseudoState createForkPseudoState();

    /**
     * Create a IShallowHistoryPseudoState.
     * 
     * @return a IShallowHistoryPseudoState
     */
    IShallowHistoryPseudoState createShallowHistoryPseudoState();

    /**
     * Create a IJoinPseudoState.
     * 
     * @return a IJoinPseudoState
     */
    IJoinPseudoState createJoinPseudoState();

    /**
     * Create a IEnumeratedPropertyType.
     * 
     * @return a IEnumeratedPropertyType
     */
    IEnumeratedPropertyType createEnumeratedPropertyType();

    /**
     * Create a IPropertyContainer.
     * 
     * @return a IPropertyContainer
     */
    IPropertyContainer createPropertyContainer();

    /**
     * Create a IPropertyValueSet.
     * 
     * @return PropertyValueSet
     */
    IPropertyValueSet createPropertyValueSet();

    /**
     * Create a ILinkEnd.
     * 
     * @return a ILinkEnd
     */
    ILinkEnd createLinkEnd();

    /**
     * Create a IRaisedException.
     * 
     * @return a RaisedException
     */
    IRaisedException createRaisedException();

    /**
     * Create a IModule.
     * 
     * @return a IModule
     */
    IModule createModule();

    /**
     * Allows to create a new config parameter.
     * 
     * @return a config parameter
     */
    IConfigParam createConfigParam();

    /**
     * Create an IRequirementContainer. This takes no owner or uuid; when either must be fixed at
     * creation, use createElement(String, IElement, String) instead.
     */
    IRequirementContainer createRequirementContainer();

    /**
     * Create an IDictionary. This takes no owner or uuid; when either must be fixed at creation,
     * use createElement(String, IElement, String) instead.
     */
    IDictionary createDictionary();

    /**
     * Create an ICompositeStructureDiagram.
     * 
     * @return an ICompositeStructureDiagram
     */
    ICompositeStructureDiagram createCompositeStructureDiagram();

    /**
     * Create an IValuePin.
     * 
     * @return an IValuePin
     */
    IValuePin createValuePin();

}
