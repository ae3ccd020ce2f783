/*
 * Declares a visit operation for each metamodel element type imported above, drawn from the
 * analyst, bpmn, diagrams and extension model packages and from the uml subpackages for behavior,
 * information, infrastructure, statik and usecase. Every method takes one element of its named
 * type and returns an Object, so each implementation decides what a visit yields, and callers cast
 * the result. The methods have distinct names instead of overloading one name, so the call site
 * picks which body runs by naming it. With no default bodies, any concrete implementer has to
 * define every method, and adding one here means adding it to each such implementer.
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
 * Visitor over the metamodel element types, with one visit method per type.
 */
public interface IMetamodelVisitor {
    /**
     * Receives the element already typed as IDataFlow from the statik package. IInformationFlow,
     * IObjectFlow, IControlFlow and the BPMN sequence and message flows are separate parameter
     * types, each with its own method, so flow handling written here is not reached for them.
     */
    public Object visitDataFlow(IDataFlow element);
    /**
     * IAbstraction comes from the infrastructure package, as do IDependency, IUsage and
     * IElementRealization below. Each has its own method, so any code these visits share has to be
     * factored out by the implementation itself.
     */
    public Object visitAbstraction(IAbstraction element);
    /**
     * The Object return lets a visit yield any value, or null. A caller that expects a particular
     * result type must cast it, and a primitive result comes back boxed.
     */
    public Object visitConstraint(IConstraint element);
    /**
     * Connector and connector end are separate parameter types. This interface declares no
     * traversal from one to the other, so any walk between them is done by the implementation or
     * its caller.
     */
    public Object visitConnector(IConnector element);
    public Object visitConnectorEnd(IConnectorEnd element);
    /**
     * IDataType and IEnumeration each have their own method. Calling this one runs only this body,
     * even when the argument also implements another type listed here.
     */
    public Object visitDataType(IDataType element);
    public Object visitElementImport(IElementImport element);
    /**
     * IDependency is separate from its specialised forms, such as IUsage, IAbstraction,
     * ISubstitution and IUseCaseDependency. The method run depends only on which name the caller
     * invokes, not on the runtime class of the argument.
     */
    public Object visitDependency(IDependency element);
    /**
     * Calling visitElement runs this body alone, even if the object passed also implements a more
     * specific interface with its own visit method here. Methods are picked by name, not by the
     * argument's runtime type.
     */
    public Object visitElement(IElement element);
    /**
     * IInstance, IBindableInstance and IInstanceNode are three parameter types with three methods,
     * and none delegates to another through this interface.
     */
    public Object visitInstance(IInstance element);
    public Object visitInterface(IInterface element);
    public Object visitInterfaceRealization(IInterfaceRealization element);
    /**
     * ILink and ILinkEnd are separate visits, as are IAssociation and IAssociationEnd further
     * down.
     */
    public Object visitLink(ILink element);
    public Object visitLinkEnd(ILinkEnd element);
    public Object visitManifestation(IManifestation element);
    /**
     * The next two names differ in capitalisation, NameSpace against Namespace, and follow their
     * parameter types letter for letter. Java is case-sensitive, so an implementing method must
     * spell each one exactly as declared here, or it will not implement it.
     */
    public Object visitNameSpace(INameSpace element);
    public Object visitNamespaceUse(INamespaceUse element);
    /**
     * INode comes from the statik package. ICommunicationNode, IActivityNode and IControlNode are
     * unrelated parameters here, each visited by its own method.
     */
    public Object visitNode(INode element);
    /**
     * Takes the statik IOperation. BPMN operations go through visitBpmnOperation instead, which
     * takes IBpmnOperation.
     */
    public Object visitOperation(IOperation element);
    /**
     * IPackage, IPackageImport and IPackageMerge each have their own method, so a visit of a
     * package says nothing about how its imports or merges are visited.
     */
    public Object visitPackage(IPackage element);
    public Object visitPackageImport(IPackageImport element);
    public Object visitPackageMerge(IPackageMerge element);
    /**
     * The diagram-related visits start here with containers and sets. The remaining diagram kinds,
     * including IAbstractDiagram and IBehaviorDiagram, appear from visitAbstractDiagram onward.
     * Java gives declaration order no meaning, so the split has no effect on behaviour.
     */
    public Object visitDiagramContainer(IDiagramContainer element);
    public Object visitDiagramSet(IDiagramSet element);
    public Object visitSequenceDiagram(ISequenceDiagram element);
    public Object visitStateMachineDiagram(IStateMachineDiagram element);
    public Object visitStaticDiagram(IStaticDiagram element);
    public Object visitUseCaseDiagram(IUseCaseDiagram element);
    public Object visitObjectDiagram(IObjectDiagram element);
    public Object visitCompositeStructureDiagram(ICompositeStructureDiagram element);
    /**
     * INote here and ILocalNote at visitLocalNote are separate types. Code for one does not run
     * for the other unless an implementation calls it.
     */
    public Object visitNote(INote element);
    public Object visitNoteType(INoteType element);
    /**
     * IProfile, IStereotype, ITagType, ITagParameter and ITaggedValue come from the infrastructure
     * package and are visited one by one.
     */
    public Object visitProfile(IProfile element);
    public Object visitStereotype(IStereotype element);
    public Object visitSubstitution(ISubstitution element);
    public Object visitTagParameter(ITagParameter element);
    public Object visitTagType(ITagType element);
    /**
     * ITaggedValue here and ILocalTaggedValue at visitLocalTaggedValue are separate parameters
     * with independent methods.
     */
    public Object visitTaggedValue(ITaggedValue element);
    public Object visitUsage(IUsage element);
    public Object visitMetaclassReference(IMetaclassReference element);
    /**
     * IExternDocument and IExternDocumentType are separate visits, both from the infrastructure
     * package.
     */
    public Object visitExternDocument(IExternDocument element);
    public Object visitExternDocumentType(IExternDocumentType element);
    /**
     * IConnectionPointReference is imported from the uml behavior state package, even though it is
     * declared among statik visits. Its placement does not affect dispatch.
     */
    public Object visitConnectionPointReference(IConnectionPointReference element);
    /**
     * IPort, IProvidedInterface and IRequiredInterface each take their own method, and none is
     * declared to visit the others.
     */
    public Object visitPort(IPort element);
    public Object visitProvidedInterface(IProvidedInterface element);
    public Object visitRaisedException(IRaisedException element);
    public Object visitRequiredInterface(IRequiredInterface element);
    /**
     * ITemplateBinding, ITemplateParameter and ITemplateParameterSubstitution are separate statik
     * types. Each visit gets only the one element passed.
     */
    public Object visitTemplateBinding(ITemplateBinding element);
    public Object visitTemplateParameter(ITemplateParameter element);
    public Object visitTemplateParameterSubstitution(ITemplateParameterSubstitution element);
    /**
     * IDictionary and IDictionaryElement come from the analyst package, not from the UML packages.
     */
    public Object visitDictionary(IDictionary element);
    public Object visitDictionaryElement(IDictionaryElement element);
    /**
     * IClass here and IClassAssociation next are distinct parameters. IClassifier and
     * IGeneralClass have their own methods further down.
     */
    public Object visitClass(IClass element);
    public Object visitClassAssociation(IClassAssociation element);
    public Object visitArtifact(IArtifact element);
    public Object visitAssociation(IAssociation element);
    public Object visitAssociationEnd(IAssociationEnd element);
    /**
     * IAttribute and IAttributeLink are visited separately. An attribute visit receives only the
     * IAttribute argument.
     */
    public Object visitAttribute(IAttribute element);
    public Object visitAttributeLink(IAttributeLink element);
    public Object visitBindableInstance(IBindableInstance element);
    public Object visitBinding(IBinding element);
    public Object visitElementRealization(IElementRealization element);
    public Object visitEnumeration(IEnumeration element);
    /**
     * Compare visitPropertyEnumerationLitteral below. Each method name copies its parameter type's
     * spelling exactly, so the two literal visits are spelled differently.
     */
    public Object visitEnumerationLiteral(IEnumerationLiteral element);
    public Object visitFeature(IFeature element);
    public Object visitGeneralClass(IGeneralClass element);
    public Object visitGeneralization(IGeneralization element);
    /**
     * IConfigParam comes from the extension package, as do IModule and IProject visited at
     * visitModule and visitProject.
     */
    public Object visitConfigParam(IConfigParam element);
    public Object visitControlFlow(IControlFlow element);
    public Object visitControlNode(IControlNode element);
    /**
     * ITerminatePseudoState from the state package and ITerminateSpecification from the
     * interaction package are unrelated parameter types, despite their shared prefix.
     */
    public Object visitTerminatePseudoState(ITerminatePseudoState element);
    public Object visitTerminateSpecification(ITerminateSpecification element);
    public Object visitDataStoreNode(IDataStoreNode element);
    /**
     * The first BPMN visits appear here, apart from the main BPMN run that begins at
     * visitBpmnProcessCollaborationDiagram. Moving declarations within the interface changes
     * nothing for implementers.
     */
    public Object visitBpmnOperation(IBpmnOperation element);
    public Object visitBpmnSendTask(IBpmnSendTask element);
    /**
     * IBehaviorParameter comes from the behavior common package, while IParameter next comes from
     * statik. Handling for one is not reached through the other's method.
     */
    public Object visitBehaviorParameter(IBehaviorParameter element);
    public Object visitParameter(IParameter element);
    /**
     * ITransition and IInternalTransition, declared at visitInternalTransition, are separate
     * parameters with separate visits.
     */
    public Object visitTransition(ITransition element);
    /**
     * IUseCase, IActor, IExtensionPoint and IUseCaseDependency come from the usecase package. Each
     * has its own method.
     */
    public Object visitUseCase(IUseCase element);
    public Object visitDecisionMergeNode(IDecisionMergeNode element);
    public Object visitDeepHistoryPseudoState(IDeepHistoryPseudoState element);
    public Object visitDurationConstraint(IDurationConstraint element);
    public Object visitEntryPointPseudoState(IEntryPointPseudoState element);
    public Object visitExceptionHandler(IExceptionHandler element);
    /**
     * IEvent is imported from the state package. BPMN events use visitBpmnEvent and their
     * specialised forms.
     */
    public Object visitEvent(IEvent element);
    /**
     * Calling visitClassifier runs only this body, even for an argument that is also one of the
     * more specific statik types with visits here.
     */
    public Object visitClassifier(IClassifier element);
    /**
     * The UML ICollaboration here is distinct from IBpmnCollaboration, which
     * visitBpmnCollaboration takes. ICollaborationUse is a third, separate parameter.
     */
    public Object visitCollaboration(ICollaboration element);
    public Object visitCollaborationUse(ICollaborationUse element);
    public Object visitComponent(IComponent element);
    /**
     * The analyst property types begin here, from IEnumeratedPropertyType through
     * IPropertyContainer. Each takes its own method, and calls between them are left to
     * implementations.
     */
    public Object visitEnumeratedPropertyType(IEnumeratedPropertyType element);
    public Object visitProperty(IProperty element);
    public Object visitPropertyEnumerationLitteral(IPropertyEnumerationLitteral element);
    public Object visitPropertySet(IPropertySet element);
    public Object visitPropertyType(IPropertyType element);
    public Object visitPropertyValue(IPropertyValue element);
    public Object visitPropertyValueSet(IPropertyValueSet element);
    /**
     * IRequirement, IRequirementContainer and IRequirementElement are separate analyst types, each
     * received alone.
     */
    public Object visitRequirement(IRequirement element);
    public Object visitRequirementContainer(IRequirementContainer element);
    public Object visitRequirementElement(IRequirementElement element);
    /**
     * IAnalystProject comes from the analyst package and is not the extension IProject visited at
     * visitProject.
     */
    public Object visitAnalystProject(IAnalystProject element);
    public Object visitTerm(ITerm element);
    public Object visitPropertyContainer(IPropertyContainer element);
    /**
     * IInformationFlow and IInformationItem come from the information package, apart from the
     * statik IDataFlow handled at visitDataFlow.
     */
    public Object visitInformationFlow(IInformationFlow element);
    public Object visitInformationItem(IInformationItem element);
    /**
     * The method name copies the spelling of IExecutionOccurenceSpecification exactly, and
     * visitOccurrenceSpecification copies its own type. An implementer must match each name as
     * declared.
     */
    public Object visitExecutionOccurenceSpecification(IExecutionOccurenceSpecification element);
    public Object visitExitPointPseudoState(IExitPointPseudoState element);
    public Object visitExecutionSpecification(IExecutionSpecification element);
    public Object visitExpansionNode(IExpansionNode element);
    public Object visitExpansionRegion(IExpansionRegion element);
    /**
     * IFinalNode and IFinalState come from the activity and state packages respectively, and are
     * visited independently. IActivityFinalNode and IFlowFinalNode have their own methods.
     */
    public Object visitFinalNode(IFinalNode element);
    public Object visitFinalState(IFinalState element);
    public Object visitExtensionPoint(IExtensionPoint element);
    public Object visitFlowFinalNode(IFlowFinalNode element);
    /**
     * IForkJoinNode is the activity type, while IForkPseudoState and IJoinPseudoState are state
     * types with their own visits.
     */
    public Object visitForkJoinNode(IForkJoinNode element);
    public Object visitGeneralOrdering(IGeneralOrdering element);
    public Object visitForkPseudoState(IForkPseudoState element);
    public Object visitGate(IGate element);
    /**
     * IInteractionFragment, IInteractionOperand, IInteraction and IInteractionUse are four
     * interaction package parameters, visited by four separate methods.
     */
    public Object visitInteractionFragment(IInteractionFragment element);
    public Object visitInteractionOperand(IInteractionOperand element);
    public Object visitInitialNode(IInitialNode element);
    /**
     * IInitialPseudoState comes from the state package. IInitialNode, just above, comes from the
     * activity package.
     */
    public Object visitInitialPseudoState(IInitialPseudoState element);
    /**
     * IInputPin, IOutputPin, IValuePin and IPin each take their own method, so a general pin visit
     * runs only when called by that name.
     */
    public Object visitInputPin(IInputPin element);
    public Object visitInstanceNode(IInstanceNode element);
    public Object visitInteraction(IInteraction element);
    public Object visitInteractionUse(IInteractionUse element);
    public Object visitInternalTransition(IInternalTransition element);
    public Object visitJoinPseudoState(IJoinPseudoState element);
    public Object visitInterruptibleActivityRegion(IInterruptibleActivityRegion element);
    /**
     * ILifeline comes from the interaction package. ICommunicationNode, at visitCommunicationNode,
     * is a separate parameter type.
     */
    public Object visitLifeline(ILifeline element);
    public Object visitJunctionPseudoState(IJunctionPseudoState element);
    public Object visitLoopNode(ILoopNode element);
    /**
     * IMessage is the interaction type. IMessageFlow below comes from the activity package, while
     * IBpmnMessage, IBpmnMessageFlow and ICommunicationMessage each have their own methods.
     */
    public Object visitMessage(IMessage element);
    public Object visitMessageEnd(IMessageEnd element);
    public Object visitMessageFlow(IMessageFlow element);
    public Object visitObjectNode(IObjectNode element);
    /**
     * ILocalTaggedValue is visited apart from ITaggedValue, so the two need separate bodies or a
     * shared helper in the implementation.
     */
    public Object visitLocalTaggedValue(ILocalTaggedValue element);
    /**
     * IModelElement comes from infrastructure and is not the same parameter as IElement or
     * IModelTree. Each of the three has its own method.
     */
    public Object visitModelElement(IModelElement element);
    public Object visitUseCaseDependency(IUseCaseDependency element);
    public Object visitValuePin(IValuePin element);
    public Object visitLocalNote(ILocalNote element);
    public Object visitObjectFlow(IObjectFlow element);
    /**
     * IOpaqueBehavior comes from the behavior common package, and IOpaqueAction from the activity
     * package. They are visited separately.
     */
    public Object visitOpaqueBehavior(IOpaqueBehavior element);
    public Object visitOccurrenceSpecification(IOccurrenceSpecification element);
    public Object visitOutputPin(IOutputPin element);
    public Object visitOpaqueAction(IOpaqueAction element);
    /**
     * The abstract pseudo state has a method of its own, apart from every concrete pseudo state
     * kind. The one the caller names is the one that runs.
     */
    public Object visitAbstractPseudoState(IAbstractPseudoState element);
    /**
     * The accept actions, for call, change, signal and time events, each take their own activity
     * package type.
     */
    public Object visitAcceptCallEventAction(IAcceptCallEventAction element);
    public Object visitAcceptChangeEventAction(IAcceptChangeEventAction element);
    public Object visitAcceptSignalAction(IAcceptSignalAction element);
    /**
     * The UML IActivity is visited here. IBpmnActivity goes through visitBpmnActivity.
     */
    public Object visitActivity(IActivity element);
    public Object visitAcceptTimeEventAction(IAcceptTimeEventAction element);
    public Object visitActivityAction(IActivityAction element);
    /**
     * IActivityEdge, IActivityGroup, IActivityNode and IActivityPartition are separate visits.
     * Nothing in this interface routes a specific node or edge visit to them.
     */
    public Object visitActivityEdge(IActivityEdge element);
    public Object visitActivityGroup(IActivityGroup element);
    public Object visitActivityFinalNode(IActivityFinalNode element);
    public Object visitActivityNode(IActivityNode element);
    public Object visitActivityParameterNode(IActivityParameterNode element);
    public Object visitActor(IActor element);
    public Object visitActivityPartition(IActivityPartition element);
    /**
     * IBehavior comes from the behavior common package. IBpmnBehavior has a separate method,
     * visitBpmnBehavior.
     */
    public Object visitBehavior(IBehavior element);
    /**
     * ICallAction, ICallOperationAction and ICallBehaviorAction are separate parameters, and each
     * call reaches only the method named.
     */
    public Object visitCallAction(ICallAction element);
    public Object visitCallOperationAction(ICallOperationAction element);
    public Object visitCallBehaviorAction(ICallBehaviorAction element);
    public Object visitChoicePseudoState(IChoicePseudoState element);
    public Object visitCentralBufferNode(ICentralBufferNode element);
    public Object visitClause(IClause element);
    /**
     * ICombinedFragment comes from the interaction package. IInteractionOperand is visited at its
     * own method.
     */
    public Object visitCombinedFragment(ICombinedFragment element) ;
    /**
     * The four communication package visits, for channel, interaction, message and node, begin
     * here.
     */
    public Object visitCommunicationChannel(ICommunicationChannel element);
    public Object visitCommunicationInteraction(ICommunicationInteraction element);
    public Object visitCommunicationMessage(ICommunicationMessage element);
    public Object visitCommunicationNode(ICommunicationNode element);
    public Object visitPartDecomposition(IPartDecomposition element);
    public Object visitPin(IPin element);
    public Object visitRegion(IRegion element);
    public Object visitSendSignalAction(ISendSignalAction element);
    public Object visitShallowHistoryPseudoState(IShallowHistoryPseudoState element);
    /**
     * ISignal comes from the behavior common package, and ISendSignalAction and
     * IAcceptSignalAction are separate activity types.
     */
    public Object visitSignal(ISignal element);
    /**
     * IState, IStateVertex, IStateInvariant and IStateMachine are four parameters with four
     * methods. IStateInvariant comes from the state package despite sitting beside interaction
     * types in other visits.
     */
    public Object visitState(IState element);
    public Object visitStateVertex(IStateVertex element);
    public Object visitStateInvariant(IStateInvariant element);
    public Object visitStateMachine(IStateMachine element);
    public Object visitStructuredActivityNode(IStructuredActivityNode element);
    /**
     * IModule and IProject come from the extension package. IProject is distinct from
     * IAnalystProject.
     */
    public Object visitModule(IModule element);
    public Object visitProject(IProject element);
    /**
     * IAbstractDiagram and IBehaviorDiagram each have their own method, apart from the concrete
     * diagram visits.
     */
    public Object visitAbstractDiagram(IAbstractDiagram element);
    public Object visitActivityDiagram(IActivityDiagram element);
    public Object visitBehaviorDiagram(IBehaviorDiagram element);
    public Object visitClassDiagram(IClassDiagram element);
    public Object visitCommunicationDiagram(ICommunicationDiagram element);
    public Object visitDeploymentDiagram(IDeploymentDiagram element);
    /**
     * IModelTree comes from the statik package and is distinct from IModelElement and IElement.
     */
    public Object visitModelTree(IModelTree element);
    /**
     * IConditionalNode and IClause are both activity types, visited independently.
     */
    public Object visitConditionalNode(IConditionalNode element);
    /**
     * The signature runs onto the next line, but like every method here it takes a single element
     * argument.
     */
    public Object visitBpmnProcessCollaborationDiagram(
            IBpmnProcessCollaborationDiagram element);
    public Object visitBpmnSubProcessDiagram(IBpmnSubProcessDiagram element);
    /**
     * The main BPMN run starts here. Every type in it comes from the bpmn package, and none shares
     * a method with a UML type of similar name.
     */
    public Object visitBpmnActivity(IBpmnActivity element);
    public Object visitBpmnAdHocSubProcess(IBpmnAdHocSubProcess element);
    public Object visitBpmnArtifact(IBpmnArtifact element);
    public Object visitBpmnBehavior(IBpmnBehavior element);
    public Object visitBpmnCancelEventDefinition(IBpmnCancelEventDefinition element);
    /**
     * IBpmnLane and IBpmnLaneSet, at visitBpmnLaneSet, are separate visits.
     */
    public Object visitBpmnLane(IBpmnLane element);
    public Object visitBpmnAssociation(IBpmnAssociation element);
    public Object visitBpmnCallActivity(IBpmnCallActivity element);
    public Object visitBpmnBusinessRuleTask(IBpmnBusinessRuleTask element);
    /**
     * Calling visitBpmnBaseElement runs only this body, not the visit for a more specific BPMN
     * type the argument may also implement.
     */
    public Object visitBpmnBaseElement(IBpmnBaseElement element);
    public Object visitBpmnCatchEvent(IBpmnCatchEvent element);
    public Object visitBpmnBoundaryEvent(IBpmnBoundaryEvent element);
    public Object visitBpmnCompensateEventDefinition(IBpmnCompensateEventDefinition element);
    /**
     * Each gateway kind, complex, event-based, exclusive, inclusive and parallel, has its own
     * method, apart from visitBpmnGateway.
     */
    public Object visitBpmnComplexGateway(IBpmnComplexGateway element);
    /**
     * IBpmnCollaboration is the BPMN type. The UML ICollaboration goes to visitCollaboration.
     */
    public Object visitBpmnCollaboration(IBpmnCollaboration element);
    public Object visitBpmnConditionalEventDefinition(IBpmnConditionalEventDefinition element);
    public Object visitBpmnComplexBehaviorDefinition(IBpmnComplexBehaviorDefinition element);
    public Object visitBpmnDataAssociation(IBpmnDataAssociation element);
    public Object visitBpmnDataInput(IBpmnDataInput element);
    public Object visitBpmnDataObject(IBpmnDataObject element);
    public Object visitBpmnDataState(IBpmnDataState element);
    public Object visitBpmnEndPoint(IBpmnEndPoint element);
    public Object visitBpmnDataOutput(IBpmnDataOutput element);
    public Object visitBpmnDataStore(IBpmnDataStore element);
    /**
     * IBpmnEvent is separate from the state package IEvent, and from each catch, throw, start, end
     * and boundary event type here.
     */
    public Object visitBpmnEvent(IBpmnEvent element);
    public Object visitBpmnEndEvent(IBpmnEndEvent element);
    public Object visitBpmnErrorEventDefinition(IBpmnErrorEventDefinition element);
    public Object visitBpmnGroup(IBpmnGroup element);
    public Object visitBpmnImplicitThrowEvent(IBpmnImplicitThrowEvent element);
    public Object visitBpmnEscalationEventDefinition(IBpmnEscalationEventDefinition element);
    public Object visitBpmnEventBasedGateway(IBpmnEventBasedGateway element);
    public Object visitBpmnExclusiveGateway(IBpmnExclusiveGateway element);
    public Object visitBpmnFlowElement(IBpmnFlowElement element);
    /**
     * Each event definition kind has its own method, apart from the general IBpmnEventDefinition
     * visited here.
     */
    public Object visitBpmnEventDefinition(IBpmnEventDefinition element);
    public Object visitBpmnFlowNode(IBpmnFlowNode element);
    public Object visitBpmnGateway(IBpmnGateway element);
    public Object visitBpmnParallelGateway(IBpmnParallelGateway element);
    public Object visitBpmnParticipant(IBpmnParticipant element);
    public Object visitBpmnInclusiveGateway(IBpmnInclusiveGateway element);
    /**
     * IBpmnInterface is distinct from the statik IInterface at visitInterface.
     */
    public Object visitBpmnInterface(IBpmnInterface element);
    public Object visitBpmnIntermediateCatchEvent(IBpmnIntermediateCatchEvent element);
    public Object visitBpmnIntermediateThrowEvent(IBpmnIntermediateThrowEvent element);
    public Object visitBpmnItemAwareElement(IBpmnItemAwareElement element);
    public Object visitBpmnResourceParameterBinding(IBpmnResourceParameterBinding element);
    public Object visitBpmnItemDefinition(IBpmnItemDefinition element);
    public Object visitBpmnLaneSet(IBpmnLaneSet element);
    public Object visitBpmnLinkEventDefinition(IBpmnLinkEventDefinition element);
    /**
     * IBpmnLoopCharacteristics, IBpmnStandardLoopCharacteristics and
     * IBpmnMultiInstanceLoopCharacteristics are three parameters with three methods.
     */
    public Object visitBpmnLoopCharacteristics(IBpmnLoopCharacteristics element);
    public Object visitBpmnManualTask(IBpmnManualTask element);
    public Object visitBpmnProcess(IBpmnProcess element);
    public Object visitBpmnResourceRole(IBpmnResourceRole element);
    public Object visitBpmnRootElement(IBpmnRootElement element);
    public Object visitBpmnSequenceFlow(IBpmnSequenceFlow element);
    public Object visitBpmnScriptTask(IBpmnScriptTask element);
    public Object visitBpmnSequenceFlowDataAssociation(IBpmnSequenceFlowDataAssociation element);
    public Object visitBpmnServiceTask(IBpmnServiceTask element);
    public Object visitBpmnTerminateEventDefinition(IBpmnTerminateEventDefinition element);
    public Object visitBpmnThrowEvent(IBpmnThrowEvent element);
    public Object visitBpmnSignalEventDefinition(IBpmnSignalEventDefinition element);
    public Object visitBpmnStandardLoopCharacteristics(IBpmnStandardLoopCharacteristics element);
    public Object visitBpmnStartEvent(IBpmnStartEvent element);
    public Object visitBpmnSubProcess(IBpmnSubProcess element);
    /**
     * The task kinds, such as user, send, receive, script, service, manual and business rule, each
     * take their own method. Calling visitBpmnTask runs only this one.
     */
    public Object visitBpmnTask(IBpmnTask element);
    public Object visitBpmnUserTask(IBpmnUserTask element);
    public Object visitBpmnTimerEventDefinition(IBpmnTimerEventDefinition element);
    public Object visitBpmnTransaction(IBpmnTransaction element);
    public Object visitBpmnMessageEventDefinition(IBpmnMessageEventDefinition element);
    public Object visitBpmnMultiInstanceLoopCharacteristics(IBpmnMultiInstanceLoopCharacteristics element);
    public Object visitBpmnReceiveTask(IBpmnReceiveTask element);
    /**
     * IBpmnResource, IBpmnResourceParameter, IBpmnResourceRole and IBpmnResourceParameterBinding
     * are each visited by their own method.
     */
    public Object visitBpmnResource(IBpmnResource element);
    public Object visitBpmnResourceParameter(IBpmnResourceParameter element);
    public Object visitBpmnMessage(IBpmnMessage element);
    /**
     * IBpmnMessageFlow is separate from the activity package IMessageFlow, which visitMessageFlow
     * takes.
     */
    public Object visitBpmnMessageFlow(IBpmnMessageFlow element);
}
