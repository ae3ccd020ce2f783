/*
 * Declares one visit method for each element type of a modelling metamodel, covering analyst,
 * BPMN, diagram, extension, UML behavior, information, infrastructure, static and use-case types.
 * Each method takes one element as its only argument and returns an untyped Object, and the
 * interface leaves the meaning of that value to each implementation. The method name picks the
 * handler, not Java overloading: every name is distinct, so a caller must call the method that
 * matches the element it holds. No method has a default body, so an implementing class must supply
 * every one of them.
 */
package com.garvato.modelio.api.utils;

import com.garvato.modelio.api.model.analyst.IAnalystProject;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IDictionaryElement;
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
import com.garvato.modelio.api.model.analyst.IRequirementElement;
import com.garvato.modelio.api.model.analyst.ITerm;
import com.garvato.modelio.api.model.bpmn.IBpmnActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnAdHocSubProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnArtifact;
import com.garvato.modelio.api.model.bpmn.IBpmnAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnBaseElement;
import com.garvato.modelio.api.model.bpmn.IBpmnBehavior;
import com.garvato.modelio.api.model.bpmn.IBpmnBoundaryEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnBusinessRuleTask;
import com.garvato.modelio.api.model.bpmn.IBpmnCallActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnCancelEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnCatchEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnCollaboration;
import com.garvato.modelio.api.model.bpmn.IBpmnCompensateEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnComplexBehaviorDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnComplexGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnConditionalEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnDataInput;
import com.garvato.modelio.api.model.bpmn.IBpmnDataObject;
import com.garvato.modelio.api.model.bpmn.IBpmnDataOutput;
import com.garvato.modelio.api.model.bpmn.IBpmnDataState;
import com.garvato.modelio.api.model.bpmn.IBpmnDataStore;
import com.garvato.modelio.api.model.bpmn.IBpmnEndEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnEndPoint;
import com.garvato.modelio.api.model.bpmn.IBpmnErrorEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnEscalationEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnEventBasedGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnExclusiveGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnFlowElement;
import com.garvato.modelio.api.model.bpmn.IBpmnFlowNode;
import com.garvato.modelio.api.model.bpmn.IBpmnGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnGroup;
import com.garvato.modelio.api.model.bpmn.IBpmnImplicitThrowEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnInclusiveGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnInterface;
import com.garvato.modelio.api.model.bpmn.IBpmnIntermediateCatchEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnIntermediateThrowEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement;
import com.garvato.modelio.api.model.bpmn.IBpmnItemDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnLane;
import com.garvato.modelio.api.model.bpmn.IBpmnLaneSet;
import com.garvato.modelio.api.model.bpmn.IBpmnLinkEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnLoopCharacteristics;
import com.garvato.modelio.api.model.bpmn.IBpmnManualTask;
import com.garvato.modelio.api.model.bpmn.IBpmnMessage;
import com.garvato.modelio.api.model.bpmn.IBpmnMessageEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow;
import com.garvato.modelio.api.model.bpmn.IBpmnMultiInstanceLoopCharacteristics;
import com.garvato.modelio.api.model.bpmn.IBpmnOperation;
import com.garvato.modelio.api.model.bpmn.IBpmnParallelGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnParticipant;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnProcessCollaborationDiagram;
import com.garvato.modelio.api.model.bpmn.IBpmnReceiveTask;
import com.garvato.modelio.api.model.bpmn.IBpmnResource;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceParameter;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceParameterBinding;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceRole;
import com.garvato.modelio.api.model.bpmn.IBpmnRootElement;
import com.garvato.modelio.api.model.bpmn.IBpmnScriptTask;
import com.garvato.modelio.api.model.bpmn.IBpmnSendTask;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlowDataAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnServiceTask;
import com.garvato.modelio.api.model.bpmn.IBpmnSignalEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnStandardLoopCharacteristics;
import com.garvato.modelio.api.model.bpmn.IBpmnStartEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnSubProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnSubProcessDiagram;
import com.garvato.modelio.api.model.bpmn.IBpmnTask;
import com.garvato.modelio.api.model.bpmn.IBpmnTerminateEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnThrowEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnTimerEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnTransaction;
import com.garvato.modelio.api.model.bpmn.IBpmnUserTask;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IActivityDiagram;
import com.garvato.modelio.api.model.diagrams.IBehaviorDiagram;
import com.garvato.modelio.api.model.diagrams.IClassDiagram;
import com.garvato.modelio.api.model.diagrams.ICommunicationDiagram;
import com.garvato.modelio.api.model.diagrams.ICompositeStructureDiagram;
import com.garvato.modelio.api.model.diagrams.IDeploymentDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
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
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityEdge;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityFinalNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityGroup;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityParameterNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityPartition;
import com.garvato.modelio.api.model.uml.behavior.activity.ICallAction;
import com.garvato.modelio.api.model.uml.behavior.activity.ICallBehaviorAction;
import com.garvato.modelio.api.model.uml.behavior.activity.ICallOperationAction;
import com.garvato.modelio.api.model.uml.behavior.activity.ICentralBufferNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IClause;
import com.garvato.modelio.api.model.uml.behavior.activity.IConditionalNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IControlFlow;
import com.garvato.modelio.api.model.uml.behavior.activity.IControlNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IDataStoreNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IDecisionMergeNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IExceptionHandler;
import com.garvato.modelio.api.model.uml.behavior.activity.IExpansionNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IExpansionRegion;
import com.garvato.modelio.api.model.uml.behavior.activity.IFinalNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IFlowFinalNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IForkJoinNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IInitialNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IInputPin;
import com.garvato.modelio.api.model.uml.behavior.activity.IInstanceNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IInterruptibleActivityRegion;
import com.garvato.modelio.api.model.uml.behavior.activity.ILoopNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IMessageFlow;
import com.garvato.modelio.api.model.uml.behavior.activity.IObjectFlow;
import com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IOpaqueAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IOutputPin;
import com.garvato.modelio.api.model.uml.behavior.activity.IPin;
import com.garvato.modelio.api.model.uml.behavior.activity.ISendSignalAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IStructuredActivityNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IValuePin;
import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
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
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionFragment;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionOperand;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionUse;
import com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessage;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessageEnd;
import com.garvato.modelio.api.model.uml.behavior.interaction.IOccurrenceSpecification;
import com.garvato.modelio.api.model.uml.behavior.interaction.IPartDecomposition;
import com.garvato.modelio.api.model.uml.behavior.interaction.ITerminateSpecification;
import com.garvato.modelio.api.model.uml.behavior.state.IAbstractPseudoState;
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
import com.garvato.modelio.api.model.uml.behavior.state.IStateVertex;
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
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocumentType;
import com.garvato.modelio.api.model.uml.infrastructure.ILocalNote;
import com.garvato.modelio.api.model.uml.infrastructure.ILocalTaggedValue;
import com.garvato.modelio.api.model.uml.infrastructure.IMetaclassReference;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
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
import com.garvato.modelio.api.model.uml.statik.IClassifier;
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
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.ILinkEnd;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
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
 * Visitor for the Metamodel/Metadata hierarchy.
 * <p>
 * Provide a visit method for every element of the Modelio Metadata/Metamodel.
 */
public interface IMetamodelVisitor {
    /**
     * IAbstractDiagram comes from the diagrams package, as do most diagram types here; the two
     * BPMN diagram types further down come from the bpmn package instead, so a change to diagram
     * handling must cover both groups.
     */
    Object visitAbstractDiagram(IAbstractDiagram node);

    /**
     * IAbstractPseudoState is a state package type; the interface keeps it apart from the specific
     * pseudo-state methods such as visitChoicePseudoState, and nothing here forwards one to the
     * other.
     */
    Object visitAbstractPseudoState(IAbstractPseudoState node);

    /**
     * Takes the infrastructure IAbstraction; the other infrastructure link types, handled by
     * visitDependency, visitUsage, visitElementRealization and visitSubstitution, each have their
     * own method, while visitUseCaseDependency takes a usecase package type.
     */
    Object visitAbstraction(IAbstraction node);

    /**
     * The four accept-action methods starting here all take activity package types;
     * visitAcceptSignalAction is a different entry point from visitSignal, which takes the common
     * package ISignal.
     */
    Object visitAcceptCallEventAction(IAcceptCallEventAction node);

    Object visitAcceptChangeEventAction(IAcceptChangeEventAction node);

    Object visitAcceptSignalAction(IAcceptSignalAction node);

    Object visitAcceptTimeEventAction(IAcceptTimeEventAction node);

    /**
     * IActivityAction has no link in this interface to visitActivity or visitActivityNode, so
     * handling that should apply to every action must be written in each action method or shared
     * by the implementer.
     */
    Object visitActivityAction(IActivityAction node);

    Object visitActivityDiagram(IActivityDiagram node);

    /**
     * IActivityEdge is separate from the types taken by visitControlFlow and visitObjectFlow, so a
     * visitor that implements only the edge method must still give bodies for both flow methods.
     */
    Object visitActivityEdge(IActivityEdge node);

    Object visitActivityFinalNode(IActivityFinalNode node);

    Object visitActivityGroup(IActivityGroup node);

    /**
     * IActivityNode is the activity package node; visitNode takes the static package INode and
     * visitCommunicationNode the communication package type, which gives three separate entry
     * points for similarly named elements.
     */
    Object visitActivityNode(IActivityNode node);

    Object visitActivityParameterNode(IActivityParameterNode node);

    Object visitActivityPartition(IActivityPartition node);

    /**
     * visitActivity takes the UML IActivity, while visitBpmnActivity takes the BPMN type; names
     * that end the same but differ in prefix never collide, because each parameter type is
     * imported from its own package.
     */
    Object visitActivity(IActivity node);

    /**
     * IActor, IExtensionPoint and IUseCase come from the usecase package, and visitUseCaseDiagram
     * takes the matching diagram type from the diagrams package.
     */
    Object visitActor(IActor node);

    /**
     * IAnalystProject is an analyst package type and is unrelated in this interface to
     * visitProject, which takes the extension package IProject.
     */
    Object visitAnalystProject(IAnalystProject node);

    /**
     * visitArtifact takes the static package IArtifact; BPMN artifacts go through
     * visitBpmnArtifact instead.
     */
    Object visitArtifact(IArtifact node);

    /**
     * The longer name is listed first here, as with AttributeLink before Attribute and MessageEnd
     * before Message, which is the order the list mostly follows for shared prefixes.
     */
    Object visitAssociationEnd(IAssociationEnd node);

    Object visitAssociation(IAssociation node);

    Object visitAttributeLink(IAttributeLink node);

    Object visitAttribute(IAttribute node);

    Object visitBehaviorDiagram(IBehaviorDiagram node);

    /**
     * IBehaviorParameter comes from the common behavior package and is a separate type from the
     * static IParameter taken by visitParameter.
     */
    Object visitBehaviorParameter(IBehaviorParameter node);

    /**
     * visitBehavior takes the common package IBehavior; visitBpmnBehavior and visitOpaqueBehavior
     * take other types and are separate entry points.
     */
    Object visitBehavior(IBehavior node);

    /**
     * IBindableInstance and IInstance are static package types, while the activity package
     * IInstanceNode goes to visitInstanceNode; these are three distinct methods.
     */
    Object visitBindableInstance(IBindableInstance node);

    Object visitBinding(IBinding node);

    /**
     * The BPMN block starts here and runs to visitBpmnUserTask; every method in it takes a type
     * from the bpmn package, including the two BPMN diagram types.
     */
    Object visitBpmnActivity(IBpmnActivity node);

    Object visitBpmnAdHocSubProcess(IBpmnAdHocSubProcess node);

    Object visitBpmnArtifact(IBpmnArtifact node);

    Object visitBpmnAssociation(IBpmnAssociation node);

    /**
     * visitBpmnBaseElement and visitBpmnRootElement sit beside the specific BPMN methods, and the
     * interface does not call one from another, so a visitor that wants a shared fallback must
     * route to it itself.
     */
    Object visitBpmnBaseElement(IBpmnBaseElement node);

    Object visitBpmnBehavior(IBpmnBehavior node);

    /**
     * IBpmnBoundaryEvent has its own method apart from visitBpmnCatchEvent and visitBpmnEvent, and
     * the event definition types such as cancel or timer each have their own method too.
     */
    Object visitBpmnBoundaryEvent(IBpmnBoundaryEvent node);

    Object visitBpmnBusinessRuleTask(IBpmnBusinessRuleTask node);

    Object visitBpmnCallActivity(IBpmnCallActivity node);

    Object visitBpmnCancelEventDefinition(IBpmnCancelEventDefinition node);

    Object visitBpmnCatchEvent(IBpmnCatchEvent node);

    /**
     * visitBpmnCollaboration takes the BPMN type; the static package ICollaboration and
     * ICollaborationUse have their own methods further down.
     */
    Object visitBpmnCollaboration(IBpmnCollaboration node);

    Object visitBpmnCompensateEventDefinition(IBpmnCompensateEventDefinition node);

    Object visitBpmnComplexBehaviorDefinition(IBpmnComplexBehaviorDefinition node);

    Object visitBpmnComplexGateway(IBpmnComplexGateway node);

    Object visitBpmnConditionalEventDefinition(IBpmnConditionalEventDefinition node);

    /**
     * IBpmnDataAssociation and IBpmnSequenceFlowDataAssociation are separate parameter types, each
     * with its own method.
     */
    Object visitBpmnDataAssociation(IBpmnDataAssociation node);

    Object visitBpmnDataInput(IBpmnDataInput node);

    Object visitBpmnDataObject(IBpmnDataObject node);

    Object visitBpmnDataOutput(IBpmnDataOutput node);

    Object visitBpmnDataState(IBpmnDataState node);

    /**
     * IBpmnDataStore is the BPMN type; the activity package IDataStoreNode goes to
     * visitDataStoreNode.
     */
    Object visitBpmnDataStore(IBpmnDataStore node);

    Object visitBpmnEndEvent(IBpmnEndEvent node);

    Object visitBpmnEndPoint(IBpmnEndPoint node);

    Object visitBpmnErrorEventDefinition(IBpmnErrorEventDefinition node);

    Object visitBpmnEscalationEventDefinition(IBpmnEscalationEventDefinition node);

    /**
     * Six gateway methods exist: complex, event-based, exclusive, inclusive, parallel and
     * IBpmnGateway itself; each must be implemented even if it only delegates to another.
     */
    Object visitBpmnEventBasedGateway(IBpmnEventBasedGateway node);

    Object visitBpmnEventDefinition(IBpmnEventDefinition node);

    Object visitBpmnEvent(IBpmnEvent node);

    Object visitBpmnExclusiveGateway(IBpmnExclusiveGateway node);

    Object visitBpmnFlowElement(IBpmnFlowElement node);

    Object visitBpmnFlowNode(IBpmnFlowNode node);

    Object visitBpmnGateway(IBpmnGateway node);

    Object visitBpmnGroup(IBpmnGroup node);

    Object visitBpmnImplicitThrowEvent(IBpmnImplicitThrowEvent node);

    Object visitBpmnInclusiveGateway(IBpmnInclusiveGateway node);

    /**
     * IBpmnInterface is the BPMN type; the static IInterface goes to visitInterface, and this
     * interface does not relate the two.
     */
    Object visitBpmnInterface(IBpmnInterface node);

    Object visitBpmnIntermediateCatchEvent(IBpmnIntermediateCatchEvent node);

    Object visitBpmnIntermediateThrowEvent(IBpmnIntermediateThrowEvent node);

    Object visitBpmnItemAwareElement(IBpmnItemAwareElement node);

    Object visitBpmnItemDefinition(IBpmnItemDefinition node);

    /**
     * visitBpmnLaneSet precedes visitBpmnLane, in the longer-name-first order used for shared
     * prefixes.
     */
    Object visitBpmnLaneSet(IBpmnLaneSet node);

    Object visitBpmnLane(IBpmnLane node);

    Object visitBpmnLinkEventDefinition(IBpmnLinkEventDefinition node);

    Object visitBpmnLoopCharacteristics(IBpmnLoopCharacteristics node);

    Object visitBpmnManualTask(IBpmnManualTask node);

    Object visitBpmnMessageEventDefinition(IBpmnMessageEventDefinition node);

    /**
     * IBpmnMessageFlow is distinct from the activity package IMessageFlow taken by
     * visitMessageFlow, and from IBpmnMessage taken by visitBpmnMessage.
     */
    Object visitBpmnMessageFlow(IBpmnMessageFlow node);

    Object visitBpmnMessage(IBpmnMessage node);

    /**
     * visitBpmnLoopCharacteristics, visitBpmnMultiInstanceLoopCharacteristics and
     * visitBpmnStandardLoopCharacteristics take three separate types; the activity package
     * ILoopNode has its own visitLoopNode.
     */
    Object visitBpmnMultiInstanceLoopCharacteristics(IBpmnMultiInstanceLoopCharacteristics node);

    /**
     * IBpmnOperation is the BPMN type; the static IOperation goes to visitOperation.
     */
    Object visitBpmnOperation(IBpmnOperation node);

    Object visitBpmnParallelGateway(IBpmnParallelGateway node);

    Object visitBpmnParticipant(IBpmnParticipant node);

    /**
     * IBpmnProcessCollaborationDiagram is imported from the bpmn package, not from the diagrams
     * package that supplies the UML diagram types.
     */
    Object visitBpmnProcessCollaborationDiagram(IBpmnProcessCollaborationDiagram node);

    Object visitBpmnProcess(IBpmnProcess node);

    Object visitBpmnReceiveTask(IBpmnReceiveTask node);

    /**
     * IBpmnResourceParameterBinding, IBpmnResourceParameter, IBpmnResourceRole and IBpmnResource
     * are four separate types; the binding type is unrelated here to the static IBinding taken by
     * visitBinding.
     */
    Object visitBpmnResourceParameterBinding(IBpmnResourceParameterBinding node);

    Object visitBpmnResourceParameter(IBpmnResourceParameter node);

    Object visitBpmnResourceRole(IBpmnResourceRole node);

    Object visitBpmnResource(IBpmnResource node);

    Object visitBpmnRootElement(IBpmnRootElement node);

    Object visitBpmnScriptTask(IBpmnScriptTask node);

    Object visitBpmnSendTask(IBpmnSendTask node);

    Object visitBpmnSequenceFlowDataAssociation(IBpmnSequenceFlowDataAssociation node);

    Object visitBpmnSequenceFlow(IBpmnSequenceFlow node);

    Object visitBpmnServiceTask(IBpmnServiceTask node);

    /**
     * IBpmnSignalEventDefinition differs from the common package ISignal taken by visitSignal.
     */
    Object visitBpmnSignalEventDefinition(IBpmnSignalEventDefinition node);

    Object visitBpmnStandardLoopCharacteristics(IBpmnStandardLoopCharacteristics node);

    Object visitBpmnStartEvent(IBpmnStartEvent node);

    /**
     * IBpmnSubProcessDiagram, like the process collaboration diagram, is imported from the bpmn
     * package.
     */
    Object visitBpmnSubProcessDiagram(IBpmnSubProcessDiagram node);

    /**
     * visitBpmnSubProcess, visitBpmnAdHocSubProcess and visitBpmnTransaction take three distinct
     * types, and nothing here forwards the latter two to the first.
     */
    Object visitBpmnSubProcess(IBpmnSubProcess node);

    Object visitBpmnTask(IBpmnTask node);

    /**
     * IBpmnTerminateEventDefinition is separate from the state package ITerminatePseudoState and
     * the interaction package ITerminateSpecification, each with its own method.
     */
    Object visitBpmnTerminateEventDefinition(IBpmnTerminateEventDefinition node);

    Object visitBpmnThrowEvent(IBpmnThrowEvent node);

    Object visitBpmnTimerEventDefinition(IBpmnTimerEventDefinition node);

    Object visitBpmnTransaction(IBpmnTransaction node);

    /**
     * visitBpmnUserTask ends the BPMN block; a new BPMN method belongs in this block under the
     * same sort order.
     */
    Object visitBpmnUserTask(IBpmnUserTask node);

    /**
     * visitCallAction, visitCallBehaviorAction and visitCallOperationAction take three activity
     * package types; the parameter of visitCallOperationAction is separate from the static
     * IOperation given to visitOperation.
     */
    Object visitCallAction(ICallAction node);

    Object visitCallBehaviorAction(ICallBehaviorAction node);

    Object visitCallOperationAction(ICallOperationAction node);

    Object visitCentralBufferNode(ICentralBufferNode node);

    /**
     * IChoicePseudoState is one of several state package pseudo-state types, each with its own
     * method, alongside visitAbstractPseudoState.
     */
    Object visitChoicePseudoState(IChoicePseudoState node);

    /**
     * IClassAssociation is a static package type with its own method, apart from visitAssociation
     * and visitClass.
     */
    Object visitClassAssociation(IClassAssociation node);

    Object visitClassDiagram(IClassDiagram node);

    /**
     * visitClass and visitClassifier are separate, and here the shorter name comes first, unlike
     * the AssociationEnd and Association pair, so the sort order is not strict.
     */
    Object visitClass(IClass node);

    Object visitClassifier(IClassifier node);

    /**
     * IClause, IConditionalNode, ILoopNode and IStructuredActivityNode are activity package types,
     * each visited by its own method.
     */
    Object visitClause(IClause node);

    Object visitCollaborationUse(ICollaborationUse node);

    Object visitCollaboration(ICollaboration node);

    Object visitCombinedFragment(ICombinedFragment node);

    /**
     * The four communication package types, channel, interaction, message and node, have methods
     * here, while ICommunicationDiagram comes from the diagrams package.
     */
    Object visitCommunicationChannel(ICommunicationChannel node);

    Object visitCommunicationDiagram(ICommunicationDiagram node);

    Object visitCommunicationInteraction(ICommunicationInteraction node);

    Object visitCommunicationMessage(ICommunicationMessage node);

    Object visitCommunicationNode(ICommunicationNode node);

    Object visitComponent(IComponent node);

    Object visitCompositeStructureDiagram(ICompositeStructureDiagram node);

    Object visitConditionalNode(IConditionalNode node);

    /**
     * IConfigParam, IModule and IProject are the extension package types in this interface; they
     * sit among the other methods in sort order, not in a separate block.
     */
    Object visitConfigParam(IConfigParam node);

    Object visitConnectionPointReference(IConnectionPointReference node);

    /**
     * visitConnectorEnd and visitConnector take static package types; visitConnectorEnd is
     * unrelated here to visitAssociationEnd and visitLinkEnd.
     */
    Object visitConnectorEnd(IConnectorEnd node);

    Object visitConnector(IConnector node);

    /**
     * IConstraint is the infrastructure type; IDurationConstraint from the interaction package and
     * IStateInvariant from the state package have separate methods.
     */
    Object visitConstraint(IConstraint node);

    Object visitControlFlow(IControlFlow node);

    Object visitControlNode(IControlNode node);

    /**
     * IDataFlow from the static package and IInformationFlow from the information package are
     * distinct types, as are the activity package flow types.
     */
    Object visitDataFlow(IDataFlow node);

    Object visitDataStoreNode(IDataStoreNode node);

    Object visitDataType(IDataType node);

    /**
     * IDecisionMergeNode and IForkJoinNode are activity package types; the state package fork,
     * join and junction pseudo-states have their own methods.
     */
    Object visitDecisionMergeNode(IDecisionMergeNode node);

    Object visitDeepHistoryPseudoState(IDeepHistoryPseudoState node);

    Object visitDependency(IDependency node);

    Object visitDeploymentDiagram(IDeploymentDiagram node);

    /**
     * IDiagramContainer and IDiagramSet come from the diagrams package alongside the UML diagram
     * types.
     */
    Object visitDiagramContainer(IDiagramContainer node);

    Object visitDiagramSet(IDiagramSet node);

    /**
     * IDictionaryElement, IDictionary and ITerm are analyst package types, visited by separate
     * methods.
     */
    Object visitDictionaryElement(IDictionaryElement node);

    Object visitDictionary(IDictionary node);

    Object visitDurationConstraint(IDurationConstraint node);

    Object visitElementImport(IElementImport node);

    Object visitElementRealization(IElementRealization node);

    /**
     * visitElement takes the infrastructure IElement and visitModelElement the infrastructure
     * IModelElement; the interface makes neither a fallback for the more specific methods.
     */
    Object visitElement(IElement node);

    Object visitEntryPointPseudoState(IEntryPointPseudoState node);

    /**
     * IEnumeratedPropertyType and IPropertyEnumerationLitteral are analyst package types, distinct
     * from the static IEnumeration and IEnumerationLiteral.
     */
    Object visitEnumeratedPropertyType(IEnumeratedPropertyType node);

    Object visitEnumerationLiteral(IEnumerationLiteral node);

    Object visitEnumeration(IEnumeration node);

    /**
     * IEvent here is the state package type, not a BPMN event, which goes to visitBpmnEvent.
     */
    Object visitEvent(IEvent node);

    /**
     * IExceptionHandler from the activity package differs from the static IRaisedException taken
     * by visitRaisedException.
     */
    Object visitExceptionHandler(IExceptionHandler node);

    /**
     * IExecutionOccurenceSpecification and IExecutionSpecification are interaction package types
     * with their own methods, separate from visitOccurrenceSpecification.
     */
    Object visitExecutionOccurenceSpecification(IExecutionOccurenceSpecification node);

    Object visitExecutionSpecification(IExecutionSpecification node);

    Object visitExitPointPseudoState(IExitPointPseudoState node);

    Object visitExpansionNode(IExpansionNode node);

    Object visitExpansionRegion(IExpansionRegion node);

    Object visitExtensionPoint(IExtensionPoint node);

    /**
     * IExternDocumentType and IExternDocument, like INoteType and INote, come in pairs in the
     * infrastructure package, each member with its own method.
     */
    Object visitExternDocumentType(IExternDocumentType node);

    Object visitExternDocument(IExternDocument node);

    Object visitFeature(IFeature node);

    /**
     * IFinalNode, IActivityFinalNode and IFlowFinalNode are activity package types; IFinalState is
     * the state package type and goes to visitFinalState.
     */
    Object visitFinalNode(IFinalNode node);

    Object visitFinalState(IFinalState node);

    Object visitFlowFinalNode(IFlowFinalNode node);

    Object visitForkJoinNode(IForkJoinNode node);

    Object visitForkPseudoState(IForkPseudoState node);

    Object visitGate(IGate node);

    Object visitGeneralClass(IGeneralClass node);

    Object visitGeneralOrdering(IGeneralOrdering node);

    Object visitGeneralization(IGeneralization node);

    Object visitInformationFlow(IInformationFlow node);

    Object visitInformationItem(IInformationItem node);

    /**
     * IInitialNode is the activity package type; IInitialPseudoState from the state package has
     * its own method.
     */
    Object visitInitialNode(IInitialNode node);

    Object visitInitialPseudoState(IInitialPseudoState node);

    /**
     * visitInputPin, visitOutputPin, visitValuePin and visitPin take four activity package pin
     * types, and this interface does not reach visitPin for the other three.
     */
    Object visitInputPin(IInputPin node);

    Object visitInstanceNode(IInstanceNode node);

    Object visitInstance(IInstance node);

    /**
     * IInteractionFragment, IInteractionOperand, IInteractionUse and IInteraction are interaction
     * package types, separate from ICommunicationInteraction.
     */
    Object visitInteractionFragment(IInteractionFragment node);

    Object visitInteractionOperand(IInteractionOperand node);

    Object visitInteractionUse(IInteractionUse node);

    Object visitInteraction(IInteraction node);

    /**
     * IInterfaceRealization, IProvidedInterface and IRequiredInterface are static package types,
     * each with its own method beside visitInterface.
     */
    Object visitInterfaceRealization(IInterfaceRealization node);

    Object visitInterface(IInterface node);

    /**
     * IInternalTransition and ITransition are both state package types with separate methods.
     */
    Object visitInternalTransition(IInternalTransition node);

    Object visitInterruptibleActivityRegion(IInterruptibleActivityRegion node);

    Object visitJoinPseudoState(IJoinPseudoState node);

    Object visitJunctionPseudoState(IJunctionPseudoState node);

    /**
     * ILifeline, IGate, IGeneralOrdering and IPartDecomposition belong to the interaction package.
     */
    Object visitLifeline(ILifeline node);

    Object visitLinkEnd(ILinkEnd node);

    Object visitLink(ILink node);

    Object visitLocalNote(ILocalNote node);

    /**
     * ILocalTaggedValue and ITaggedValue are separate infrastructure types, as are ILocalNote and
     * INote.
     */
    Object visitLocalTaggedValue(ILocalTaggedValue node);

    Object visitLoopNode(ILoopNode node);

    Object visitManifestation(IManifestation node);

    Object visitMessageEnd(IMessageEnd node);

    /**
     * visitMessageFlow takes the activity package IMessageFlow, not the BPMN message flow.
     */
    Object visitMessageFlow(IMessageFlow node);

    /**
     * visitMessage takes the interaction package IMessage; ICommunicationMessage and IBpmnMessage
     * have separate methods.
     */
    Object visitMessage(IMessage node);

    Object visitMetaclassReference(IMetaclassReference node);

    Object visitModelElement(IModelElement node);

    /**
     * IModelTree, INameSpace and INamespaceUse come from the static package, and the method names
     * keep the capitals of their types, visitNameSpace and visitNamespaceUse.
     */
    Object visitModelTree(IModelTree node);

    Object visitModule(IModule node);

    Object visitNameSpace(INameSpace node);

    Object visitNamespaceUse(INamespaceUse node);

    Object visitNode(INode node);

    Object visitNoteType(INoteType node);

    Object visitNote(INote node);

    Object visitObjectDiagram(IObjectDiagram node);

    Object visitObjectFlow(IObjectFlow node);

    Object visitObjectNode(IObjectNode node);

    Object visitOccurrenceSpecification(IOccurrenceSpecification node);

    /**
     * IOpaqueAction is an activity package type, separate from the common package IOpaqueBehavior.
     */
    Object visitOpaqueAction(IOpaqueAction node);

    Object visitOpaqueBehavior(IOpaqueBehavior node);

    Object visitOperation(IOperation node);

    Object visitOutputPin(IOutputPin node);

    /**
     * IPackageImport, IPackageMerge and IElementImport are separate static package types.
     */
    Object visitPackageImport(IPackageImport node);

    Object visitPackageMerge(IPackageMerge node);

    Object visitPackage(IPackage node);

    Object visitParameter(IParameter node);

    Object visitPartDecomposition(IPartDecomposition node);

    Object visitPin(IPin node);

    Object visitPort(IPort node);

    /**
     * IProfile, IStereotype, ITagType, ITagParameter and IMetaclassReference are infrastructure
     * types, each with its own method.
     */
    Object visitProfile(IProfile node);

    Object visitProject(IProject node);

    /**
     * The analyst property types, container, enumeration literal, set, type, value set, value and
     * property, each have their own method.
     */
    Object visitPropertyContainer(IPropertyContainer node);

    Object visitPropertyEnumerationLitteral(IPropertyEnumerationLitteral node);

    Object visitPropertySet(IPropertySet node);

    Object visitPropertyType(IPropertyType node);

    Object visitPropertyValueSet(IPropertyValueSet node);

    Object visitPropertyValue(IPropertyValue node);

    Object visitProperty(IProperty node);

    Object visitProvidedInterface(IProvidedInterface node);

    Object visitRaisedException(IRaisedException node);

    /**
     * IRegion is the state package type; IExpansionRegion and IInterruptibleActivityRegion from
     * the activity package have their own methods.
     */
    Object visitRegion(IRegion node);

    Object visitRequiredInterface(IRequiredInterface node);

    /**
     * IRequirementContainer, IRequirementElement and IRequirement are analyst package types.
     */
    Object visitRequirementContainer(IRequirementContainer node);

    Object visitRequirementElement(IRequirementElement node);

    Object visitRequirement(IRequirement node);

    Object visitSendSignalAction(ISendSignalAction node);

    Object visitSequenceDiagram(ISequenceDiagram node);

    Object visitShallowHistoryPseudoState(IShallowHistoryPseudoState node);

    Object visitSignal(ISignal node);

    Object visitStateInvariant(IStateInvariant node);

    /**
     * IStateMachineDiagram comes from the diagrams package and IStateMachine from the state
     * package, and this interface does not relate the two methods.
     */
    Object visitStateMachineDiagram(IStateMachineDiagram node);

    Object visitStateMachine(IStateMachine node);

    /**
     * IStateVertex and IState are separate state package types.
     */
    Object visitStateVertex(IStateVertex node);

    Object visitState(IState node);

    Object visitStaticDiagram(IStaticDiagram node);

    Object visitStereotype(IStereotype node);

    Object visitStructuredActivityNode(IStructuredActivityNode node);

    Object visitSubstitution(ISubstitution node);

    Object visitTagParameter(ITagParameter node);

    Object visitTagType(ITagType node);

    Object visitTaggedValue(ITaggedValue node);

    /**
     * ITemplateBinding, ITemplateParameterSubstitution and ITemplateParameter are static package
     * types; ITemplateBinding is separate from the static IBinding.
     */
    Object visitTemplateBinding(ITemplateBinding node);

    Object visitTemplateParameterSubstitution(ITemplateParameterSubstitution node);

    Object visitTemplateParameter(ITemplateParameter node);

    Object visitTerm(ITerm node);

    Object visitTerminatePseudoState(ITerminatePseudoState node);

    Object visitTerminateSpecification(ITerminateSpecification node);

    Object visitTransition(ITransition node);

    /**
     * IUsage is the infrastructure type; IUseCaseDependency comes from the usecase package.
     */
    Object visitUsage(IUsage node);

    Object visitUseCaseDependency(IUseCaseDependency node);

    Object visitUseCaseDiagram(IUseCaseDiagram node);

    Object visitUseCase(IUseCase node);

    /**
     * visitValuePin is the last method, and its IValuePin parameter is an activity package type
     * like the other pin types.
     */
    Object visitValuePin(IValuePin node);

}
