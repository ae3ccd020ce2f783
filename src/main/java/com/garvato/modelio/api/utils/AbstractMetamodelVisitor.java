/*
 * Gives IMetamodelVisitor a concrete implementation with one stub per element interface imported
 * here, so a subclass can answer a few element kinds without writing out every other method. A
 * caller picks the visit method that matches the kind of element it holds, passes the element in,
 * and gets back an Object whose meaning is set only by the subclass. The class declares no fields,
 * so nothing carries over from one call to the next, and calls may come in any order and any
 * number of times on one instance. A subclass that wants to gather results across calls has to
 * keep its own state, because this class passes data back only through return values.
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
 * Every visit method in this class ignores its argument and returns null, so an instance used as
 * it is visits any element, a null one included, without effect or error. Subclasses override only
 * the methods for the element kinds they handle and inherit the null result for the rest. No
 * method here calls another, so there is no fallback from a specific visit method to a broader
 * one: overriding visitElement or visitModelElement leaves every other method returning null. The
 * class is not declared abstract and can be instantiated directly. Because null is also the
 * default result, a caller cannot tell an override that returned null from a method that was never
 * overridden. A subclass that needs that distinction has to return a non-null value of its own.
 */
public class AbstractMetamodelVisitor implements IMetamodelVisitor {

    /**
     * None of the diagram-specific methods below, such as visitClassDiagram or
     * visitSequenceDiagram, calls this one. An override here therefore leaves their null result
     * unchanged.
     */
    @Override
    public Object visitAbstractDiagram(IAbstractDiagram element) {
        return null;
    }

    /**
     * visitChoicePseudoState, visitForkPseudoState and the other pseudo-state methods do not pass
     * through here. Each has to be overridden separately to get a result.
     */
    @Override
    public Object visitAbstractPseudoState(IAbstractPseudoState element) {
        return null;
    }

    @Override
    public Object visitAbstraction(IAbstraction element) {
        return null;
    }

    /**
     * The return type is Object, so an override may declare a narrower return type, such as
     * String, and still satisfy the interface. Callers that go through IMetamodelVisitor still see
     * Object and have to cast the result.
     */
    @Override
    public Object visitAcceptCallEventAction(IAcceptCallEventAction element) {
        return null;
    }

    /**
     * Shares no code with visitAcceptSignalAction, visitAcceptTimeEventAction or
     * visitAcceptCallEventAction. A subclass that handles all four accept-action kinds overrides
     * all four.
     */
    @Override
    public Object visitAcceptChangeEventAction(IAcceptChangeEventAction element) {
        return null;
    }

    /**
     * Distinct from visitSendSignalAction, visitSignal and visitBpmnSignalEventDefinition, each of
     * which keeps its own null result.
     */
    @Override
    public Object visitAcceptSignalAction(IAcceptSignalAction element) {
        return null;
    }

    /**
     * Take a subclass that overrides only this method and returns its argument. Then
     * visitAcceptTimeEventAction(e) returns e, while visitAcceptChangeEventAction(e2) on the same
     * instance still returns null.
     */
    @Override
    public Object visitAcceptTimeEventAction(IAcceptTimeEventAction element) {
        return null;
    }

    /**
     * visitOpaqueAction, visitCallOperationAction and the other action methods do not call this
     * one. An override here sees only calls made to visitActivityAction itself.
     */
    @Override
    public Object visitActivityAction(IActivityAction element) {
        return null;
    }

    /**
     * visitActivityDiagram, visitClassDiagram and the other diagram methods do not call
     * visitBehaviorDiagram or visitStaticDiagram either. An override of one diagram method
     * therefore covers no other diagram kind.
     */
    @Override
    public Object visitActivityDiagram(IActivityDiagram element) {
        return null;
    }

    /**
     * visitControlFlow and visitObjectFlow return null on their own and do not reach this method.
     */
    @Override
    public Object visitActivityEdge(IActivityEdge element) {
        return null;
    }

    /**
     * Distinct from visitFinalState and visitBpmnEndEvent. A subclass that should treat these
     * three alike has to override each of them, for instance by having all three call one shared
     * helper.
     */
    @Override
    public Object visitActivityFinalNode(IActivityFinalNode element) {
        return null;
    }

    /**
     * visitActivityPartition and visitInterruptibleActivityRegion are separate entry points.
     * Nothing here routes them to this method.
     */
    @Override
    public Object visitActivityGroup(IActivityGroup element) {
        return null;
    }

    /**
     * No node-specific method in this class, such as visitInitialNode or visitDecisionMergeNode,
     * delegates here.
     */
    @Override
    public Object visitActivityNode(IActivityNode element) {
        return null;
    }

    /**
     * Separate from visitParameter and visitBehaviorParameter. Overriding visitParameter does not
     * change what this method returns.
     */
    @Override
    public Object visitActivityParameterNode(IActivityParameterNode element) {
        return null;
    }

    /**
     * Not reached from visitBpmnLane or visitBpmnLaneSet, which are separate entry points that
     * return null.
     */
    @Override
    public Object visitActivityPartition(IActivityPartition element) {
        return null;
    }

    /**
     * Declared after the longer visitActivity names. Declaration order has no effect on which body
     * a call reaches, because the caller chooses the method by its name.
     */
    @Override
    public Object visitActivity(IActivity element) {
        return null;
    }

    /**
     * Not called from visitUseCase or from any other method here. Handling actors means overriding
     * this method itself.
     */
    @Override
    public Object visitActor(IActor element) {
        return null;
    }

    /**
     * Kept apart from visitProject. An override of one does not affect the other's null result.
     */
    @Override
    public Object visitAnalystProject(IAnalystProject element) {
        return null;
    }

    /**
     * Separate from visitBpmnArtifact. The two share no code, so both must be overridden to handle
     * both kinds.
     */
    @Override
    public Object visitArtifact(IArtifact element) {
        return null;
    }

    /**
     * Separate from visitConnectorEnd and visitLinkEnd. Take a counting subclass that overrides
     * only this method and is given two association ends and then one connector end. It returns 1
     * and 2 for the first two calls and null for the connector end.
     */
    @Override
    public Object visitAssociationEnd(IAssociationEnd element) {
        return null;
    }

    /**
     * Neither visitBpmnAssociation nor visitClassAssociation calls this method. Each needs its own
     * override.
     */
    @Override
    public Object visitAssociation(IAssociation element) {
        return null;
    }

    /**
     * Distinct from visitAttribute. Overriding visitAttribute leaves this method returning null,
     * and the reverse also holds.
     */
    @Override
    public Object visitAttributeLink(IAttributeLink element) {
        return null;
    }

    /**
     * Nothing in this class filters arguments before they reach an override, so a null element
     * arrives in the subclass unchanged. An override that calls methods on the element must handle
     * null itself, or it throws NullPointerException.
     */
    @Override
    public Object visitAttribute(IAttribute element) {
        return null;
    }

    /**
     * visitActivityDiagram, visitStateMachineDiagram and the other diagram methods do not call
     * this one. An override here covers only direct calls.
     */
    @Override
    public Object visitBehaviorDiagram(IBehaviorDiagram element) {
        return null;
    }

    /**
     * Separate from visitParameter, visitActivityParameterNode and visitBpmnResourceParameter.
     * Each of these is overridden by its own name.
     */
    @Override
    public Object visitBehaviorParameter(IBehaviorParameter element) {
        return null;
    }

    /**
     * visitActivity, visitStateMachine, visitInteraction, visitOpaqueBehavior and
     * visitBpmnBehavior do not reach this method. An override here catches only direct calls to
     * visitBehavior.
     */
    @Override
    public Object visitBehavior(IBehavior element) {
        return null;
    }

    /**
     * Separate from visitInstance and visitInstanceNode. Each of the three answers only calls made
     * by its own name.
     */
    @Override
    public Object visitBindableInstance(IBindableInstance element) {
        return null;
    }

    /**
     * Distinct from visitTemplateBinding and visitBpmnResourceParameterBinding, even though all
     * three names contain Binding.
     */
    @Override
    public Object visitBinding(IBinding element) {
        return null;
    }

    /**
     * visitBpmnTask, visitBpmnSubProcess, visitBpmnCallActivity and the other BPMN activity
     * methods keep returning null unless overridden themselves.
     */
    @Override
    public Object visitBpmnActivity(IBpmnActivity element) {
        return null;
    }

    /**
     * Not reached from visitBpmnSubProcess or visitBpmnTransaction. An element visited through
     * this method returns null unless this exact method is overridden.
     */
    @Override
    public Object visitBpmnAdHocSubProcess(IBpmnAdHocSubProcess element) {
        return null;
    }

    /**
     * visitBpmnGroup does not call this method, and this method calls nothing.
     */
    @Override
    public Object visitBpmnArtifact(IBpmnArtifact element) {
        return null;
    }

    /**
     * Separate from visitAssociation and visitBpmnDataAssociation, even though the names overlap.
     */
    @Override
    public Object visitBpmnAssociation(IBpmnAssociation element) {
        return null;
    }

    /**
     * None of the other visitBpmn methods calls this one. Overriding it alone is not enough to
     * handle every BPMN element kind.
     */
    @Override
    public Object visitBpmnBaseElement(IBpmnBaseElement element) {
        return null;
    }

    /**
     * Not called from visitBpmnProcess or visitBehavior. An override here answers only direct
     * calls.
     */
    @Override
    public Object visitBpmnBehavior(IBpmnBehavior element) {
        return null;
    }

    /**
     * visitBpmnStartEvent, visitBpmnEndEvent, the intermediate catch and throw methods and this
     * one each return null on their own. None of them calls visitBpmnCatchEvent or
     * visitBpmnThrowEvent.
     */
    @Override
    public Object visitBpmnBoundaryEvent(IBpmnBoundaryEvent element) {
        return null;
    }

    /**
     * Take a subclass that returns a label string from this method only. Visiting a business rule
     * task then yields that label, while visiting a service task through visitBpmnServiceTask
     * yields null.
     */
    @Override
    public Object visitBpmnBusinessRuleTask(IBpmnBusinessRuleTask element) {
        return null;
    }

    /**
     * Separate from visitCallAction and visitCallBehaviorAction. An override of either of those
     * leaves this returning null.
     */
    @Override
    public Object visitBpmnCallActivity(IBpmnCallActivity element) {
        return null;
    }

    /**
     * Each event-definition method, this one included, must be overridden by its own name.
     * visitBpmnEventDefinition does not stand in for it.
     */
    @Override
    public Object visitBpmnCancelEventDefinition(IBpmnCancelEventDefinition element) {
        return null;
    }

    /**
     * Not called from visitBpmnBoundaryEvent or visitBpmnIntermediateCatchEvent.
     */
    @Override
    public Object visitBpmnCatchEvent(IBpmnCatchEvent element) {
        return null;
    }

    @Override
    public Object visitBpmnCollaboration(IBpmnCollaboration element) {
        return null;
    }

    /**
     * Has no link to visitBpmnCancelEventDefinition or visitBpmnErrorEventDefinition. Each
     * definition kind has its own stub.
     */
    @Override
    public Object visitBpmnCompensateEventDefinition(IBpmnCompensateEventDefinition element) {
        return null;
    }

    /**
     * Separate from visitBpmnComplexGateway, even though the two names share the Complex prefix.
     */
    @Override
    public Object visitBpmnComplexBehaviorDefinition(IBpmnComplexBehaviorDefinition element) {
        return null;
    }

    @Override
    public Object visitBpmnComplexGateway(IBpmnComplexGateway element) {
        return null;
    }

    /**
     * Distinct from visitConditionalNode. The two names share only a word.
     */
    @Override
    public Object visitBpmnConditionalEventDefinition(IBpmnConditionalEventDefinition element) {
        return null;
    }

    /**
     * Not routed through visitBpmnAssociation, and visitBpmnSequenceFlowDataAssociation does not
     * call it either.
     */
    @Override
    public Object visitBpmnDataAssociation(IBpmnDataAssociation element) {
        return null;
    }

    /**
     * visitBpmnDataInput and visitBpmnDataOutput are two methods. A subclass that treats inputs
     * and outputs alike overrides both.
     */
    @Override
    public Object visitBpmnDataInput(IBpmnDataInput element) {
        return null;
    }

    @Override
    public Object visitBpmnDataObject(IBpmnDataObject element) {
        return null;
    }

    @Override
    public Object visitBpmnDataOutput(IBpmnDataOutput element) {
        return null;
    }

    /**
     * Not called from visitBpmnDataObject. A data object and a data state are visited by separate
     * calls.
     */
    @Override
    public Object visitBpmnDataState(IBpmnDataState element) {
        return null;
    }

    /**
     * Separate from visitDataStoreNode. Overriding one leaves the other at null.
     */
    @Override
    public Object visitBpmnDataStore(IBpmnDataStore element) {
        return null;
    }

    @Override
    public Object visitBpmnEndEvent(IBpmnEndEvent element) {
        return null;
    }

    /**
     * Distinct from visitMessageEnd and visitConnectorEnd.
     */
    @Override
    public Object visitBpmnEndPoint(IBpmnEndPoint element) {
        return null;
    }

    /**
     * Separate from visitRaisedException and visitExceptionHandler.
     */
    @Override
    public Object visitBpmnErrorEventDefinition(IBpmnErrorEventDefinition element) {
        return null;
    }

    @Override
    public Object visitBpmnEscalationEventDefinition(IBpmnEscalationEventDefinition element) {
        return null;
    }

    /**
     * Distinct from visitBpmnEventDefinition and visitBpmnEvent, even though all three names
     * contain Event.
     */
    @Override
    public Object visitBpmnEventBasedGateway(IBpmnEventBasedGateway element) {
        return null;
    }

    /**
     * The specific event-definition methods, such as visitBpmnTimerEventDefinition, do not
     * delegate here.
     */
    @Override
    public Object visitBpmnEventDefinition(IBpmnEventDefinition element) {
        return null;
    }

    /**
     * Distinct from visitEvent. The BPMN start, end, boundary and intermediate event methods also
     * stay independent of this one.
     */
    @Override
    public Object visitBpmnEvent(IBpmnEvent element) {
        return null;
    }

    @Override
    public Object visitBpmnExclusiveGateway(IBpmnExclusiveGateway element) {
        return null;
    }

    /**
     * visitBpmnSequenceFlow, visitBpmnDataObject and the other flow-element methods do not pass
     * through here.
     */
    @Override
    public Object visitBpmnFlowElement(IBpmnFlowElement element) {
        return null;
    }

    /**
     * visitBpmnActivity, the gateway methods and the event methods do not route through here.
     */
    @Override
    public Object visitBpmnFlowNode(IBpmnFlowNode element) {
        return null;
    }

    /**
     * The exclusive, inclusive, parallel, complex and event-based gateway methods each return null
     * on their own. None of them calls this method.
     */
    @Override
    public Object visitBpmnGateway(IBpmnGateway element) {
        return null;
    }

    /**
     * Separate from visitActivityGroup and visitActivityPartition.
     */
    @Override
    public Object visitBpmnGroup(IBpmnGroup element) {
        return null;
    }

    /**
     * Not called from visitBpmnThrowEvent or visitBpmnEndEvent.
     */
    @Override
    public Object visitBpmnImplicitThrowEvent(IBpmnImplicitThrowEvent element) {
        return null;
    }

    @Override
    public Object visitBpmnInclusiveGateway(IBpmnInclusiveGateway element) {
        return null;
    }

    /**
     * Separate from visitInterface. An override written for one does not answer visits made
     * through the other.
     */
    @Override
    public Object visitBpmnInterface(IBpmnInterface element) {
        return null;
    }

    @Override
    public Object visitBpmnIntermediateCatchEvent(IBpmnIntermediateCatchEvent element) {
        return null;
    }

    @Override
    public Object visitBpmnIntermediateThrowEvent(IBpmnIntermediateThrowEvent element) {
        return null;
    }

    /**
     * visitBpmnDataInput, visitBpmnDataObject and the other data methods do not pass through here.
     */
    @Override
    public Object visitBpmnItemAwareElement(IBpmnItemAwareElement element) {
        return null;
    }

    /**
     * Separate from visitBpmnResource and visitDataType.
     */
    @Override
    public Object visitBpmnItemDefinition(IBpmnItemDefinition element) {
        return null;
    }

    /**
     * A lane set and a lane go through separate methods. Overriding one leaves the other returning
     * null.
     */
    @Override
    public Object visitBpmnLaneSet(IBpmnLaneSet element) {
        return null;
    }

    @Override
    public Object visitBpmnLane(IBpmnLane element) {
        return null;
    }

    @Override
    public Object visitBpmnLinkEventDefinition(IBpmnLinkEventDefinition element) {
        return null;
    }

    /**
     * The standard and multi-instance loop methods do not call this one, and it does not call
     * them.
     */
    @Override
    public Object visitBpmnLoopCharacteristics(IBpmnLoopCharacteristics element) {
        return null;
    }

    /**
     * Like every task method, this returns null no matter what is overridden around it,
     * visitBpmnActivity included.
     */
    @Override
    public Object visitBpmnManualTask(IBpmnManualTask element) {
        return null;
    }

    @Override
    public Object visitBpmnMessageEventDefinition(IBpmnMessageEventDefinition element) {
        return null;
    }

    /**
     * Distinct from visitMessageFlow. Both names end in MessageFlow, but they are two methods with
     * no shared code.
     */
    @Override
    public Object visitBpmnMessageFlow(IBpmnMessageFlow element) {
        return null;
    }

    /**
     * Distinct from visitMessage and visitCommunicationMessage. Overriding one of the three leaves
     * the other two returning null.
     */
    @Override
    public Object visitBpmnMessage(IBpmnMessage element) {
        return null;
    }

    /**
     * Distinct from visitLoopNode and visitBpmnStandardLoopCharacteristics.
     */
    @Override
    public Object visitBpmnMultiInstanceLoopCharacteristics(IBpmnMultiInstanceLoopCharacteristics element) {
        return null;
    }

    /**
     * Separate from visitOperation. The two methods never call each other.
     */
    @Override
    public Object visitBpmnOperation(IBpmnOperation element) {
        return null;
    }

    @Override
    public Object visitBpmnParallelGateway(IBpmnParallelGateway element) {
        return null;
    }

    /**
     * Separate from visitLifeline and visitActor, so a subclass mapping participants to lifelines
     * overrides both methods.
     */
    @Override
    public Object visitBpmnParticipant(IBpmnParticipant element) {
        return null;
    }

    /**
     * Not reached from visitBpmnCollaboration or visitAbstractDiagram.
     */
    @Override
    public Object visitBpmnProcessCollaborationDiagram(IBpmnProcessCollaborationDiagram element) {
        return null;
    }

    /**
     * Nothing in this class walks from an element to its contents. A subclass that wants the flow
     * elements inside a process visited must get them and call the matching visit methods itself.
     */
    @Override
    public Object visitBpmnProcess(IBpmnProcess element) {
        return null;
    }

    /**
     * Separate from visitAcceptSignalAction and visitAcceptCallEventAction.
     */
    @Override
    public Object visitBpmnReceiveTask(IBpmnReceiveTask element) {
        return null;
    }

    /**
     * visitBpmnResource, visitBpmnResourceRole, visitBpmnResourceParameter and this method are
     * four separate stubs. None of them calls another.
     */
    @Override
    public Object visitBpmnResourceParameterBinding(IBpmnResourceParameterBinding element) {
        return null;
    }

    @Override
    public Object visitBpmnResourceParameter(IBpmnResourceParameter element) {
        return null;
    }

    @Override
    public Object visitBpmnResourceRole(IBpmnResourceRole element) {
        return null;
    }

    @Override
    public Object visitBpmnResource(IBpmnResource element) {
        return null;
    }

    /**
     * The BPMN process, collaboration, message and item-definition methods do not route through
     * here.
     */
    @Override
    public Object visitBpmnRootElement(IBpmnRootElement element) {
        return null;
    }

    @Override
    public Object visitBpmnScriptTask(IBpmnScriptTask element) {
        return null;
    }

    @Override
    public Object visitBpmnSendTask(IBpmnSendTask element) {
        return null;
    }

    /**
     * Distinct from visitBpmnSequenceFlow and visitBpmnDataAssociation, so neither override
     * reaches it.
     */
    @Override
    public Object visitBpmnSequenceFlowDataAssociation(IBpmnSequenceFlowDataAssociation element) {
        return null;
    }

    /**
     * Separate from visitControlFlow, visitObjectFlow and visitBpmnMessageFlow.
     */
    @Override
    public Object visitBpmnSequenceFlow(IBpmnSequenceFlow element) {
        return null;
    }

    @Override
    public Object visitBpmnServiceTask(IBpmnServiceTask element) {
        return null;
    }

    @Override
    public Object visitBpmnSignalEventDefinition(IBpmnSignalEventDefinition element) {
        return null;
    }

    @Override
    public Object visitBpmnStandardLoopCharacteristics(IBpmnStandardLoopCharacteristics element) {
        return null;
    }

    @Override
    public Object visitBpmnStartEvent(IBpmnStartEvent element) {
        return null;
    }

    /**
     * Not called from visitBpmnSubProcess, and it does not call visitAbstractDiagram.
     */
    @Override
    public Object visitBpmnSubProcessDiagram(IBpmnSubProcessDiagram element) {
        return null;
    }

    @Override
    public Object visitBpmnSubProcess(IBpmnSubProcess element) {
        return null;
    }

    /**
     * visitBpmnUserTask, visitBpmnServiceTask, visitBpmnScriptTask and the other task methods
     * return null independently of this one.
     */
    @Override
    public Object visitBpmnTask(IBpmnTask element) {
        return null;
    }

    @Override
    public Object visitBpmnTerminateEventDefinition(IBpmnTerminateEventDefinition element) {
        return null;
    }

    @Override
    public Object visitBpmnThrowEvent(IBpmnThrowEvent element) {
        return null;
    }

    @Override
    public Object visitBpmnTimerEventDefinition(IBpmnTimerEventDefinition element) {
        return null;
    }

    /**
     * Not routed to visitBpmnSubProcess. Overriding the sub-process method leaves this one at
     * null.
     */
    @Override
    public Object visitBpmnTransaction(IBpmnTransaction element) {
        return null;
    }

    @Override
    public Object visitBpmnUserTask(IBpmnUserTask element) {
        return null;
    }

    /**
     * visitCallBehaviorAction and visitCallOperationAction keep their own null results and do not
     * call this one.
     */
    @Override
    public Object visitCallAction(ICallAction element) {
        return null;
    }

    /**
     * Separate from visitBehavior and visitBpmnCallActivity.
     */
    @Override
    public Object visitCallBehaviorAction(ICallBehaviorAction element) {
        return null;
    }

    /**
     * Distinct from visitOperation. Visiting an operation and visiting an action element are
     * separate calls with separate results.
     */
    @Override
    public Object visitCallOperationAction(ICallOperationAction element) {
        return null;
    }

    /**
     * Separate from visitDataStoreNode and visitObjectNode.
     */
    @Override
    public Object visitCentralBufferNode(ICentralBufferNode element) {
        return null;
    }

    /**
     * Distinct from visitDecisionMergeNode and visitJunctionPseudoState, which each return null
     * independently.
     */
    @Override
    public Object visitChoicePseudoState(IChoicePseudoState element) {
        return null;
    }

    /**
     * Reached neither from visitClass nor from visitAssociation. It needs its own override.
     */
    @Override
    public Object visitClassAssociation(IClassAssociation element) {
        return null;
    }

    /**
     * visitClassDiagram does not call visitStaticDiagram or visitAbstractDiagram.
     */
    @Override
    public Object visitClassDiagram(IClassDiagram element) {
        return null;
    }

    /**
     * Take a subclass that counts classes by overriding only this method to increment a field and
     * return the new count. Three calls here return 1, 2 and 3. Calls to visitInterface,
     * visitClassifier or visitGeneralClass on the same instance return null and leave the count
     * unchanged.
     */
    @Override
    public Object visitClass(IClass element) {
        return null;
    }

    /**
     * visitClass, visitInterface, visitDataType, visitEnumeration and the other classifier-like
     * methods do not call this one.
     */
    @Override
    public Object visitClassifier(IClassifier element) {
        return null;
    }

    /**
     * Separate from visitConditionalNode and visitLoopNode.
     */
    @Override
    public Object visitClause(IClause element) {
        return null;
    }

    @Override
    public Object visitCollaborationUse(ICollaborationUse element) {
        return null;
    }

    /**
     * Separate from visitBpmnCollaboration and visitCollaborationUse. Each of the three answers
     * only its own calls.
     */
    @Override
    public Object visitCollaboration(ICollaboration element) {
        return null;
    }

    /**
     * Not routed to visitInteractionOperand or visitInteractionFragment.
     */
    @Override
    public Object visitCombinedFragment(ICombinedFragment element) {
        return null;
    }

    /**
     * visitCommunicationChannel, visitCommunicationNode and visitCommunicationDiagram are three
     * independent methods with no shared code.
     */
    @Override
    public Object visitCommunicationChannel(ICommunicationChannel element) {
        return null;
    }

    @Override
    public Object visitCommunicationDiagram(ICommunicationDiagram element) {
        return null;
    }

    /**
     * Not routed to visitInteraction. An override of visitInteraction alone leaves this returning
     * null.
     */
    @Override
    public Object visitCommunicationInteraction(ICommunicationInteraction element) {
        return null;
    }

    /**
     * Separate from visitMessage. Handling both message kinds requires overriding both methods.
     */
    @Override
    public Object visitCommunicationMessage(ICommunicationMessage element) {
        return null;
    }

    @Override
    public Object visitCommunicationNode(ICommunicationNode element) {
        return null;
    }

    /**
     * Separate from visitClass and visitNode, so neither of their overrides sees components.
     */
    @Override
    public Object visitComponent(IComponent element) {
        return null;
    }

    @Override
    public Object visitCompositeStructureDiagram(ICompositeStructureDiagram element) {
        return null;
    }

    /**
     * Distinct from visitStructuredActivityNode and visitBpmnConditionalEventDefinition.
     */
    @Override
    public Object visitConditionalNode(IConditionalNode element) {
        return null;
    }

    /**
     * Not called from visitModule or visitProject. A subclass has to override it directly.
     */
    @Override
    public Object visitConfigParam(IConfigParam element) {
        return null;
    }

    /**
     * Not called from visitState or visitEntryPointPseudoState.
     */
    @Override
    public Object visitConnectionPointReference(IConnectionPointReference element) {
        return null;
    }

    @Override
    public Object visitConnectorEnd(IConnectorEnd element) {
        return null;
    }

    /**
     * Separate from visitConnectorEnd and visitLink.
     */
    @Override
    public Object visitConnector(IConnector element) {
        return null;
    }

    /**
     * visitDurationConstraint and visitStateInvariant do not fall back to this method.
     */
    @Override
    public Object visitConstraint(IConstraint element) {
        return null;
    }

    /**
     * Separate from visitObjectFlow, visitBpmnSequenceFlow and visitActivityEdge.
     */
    @Override
    public Object visitControlFlow(IControlFlow element) {
        return null;
    }

    /**
     * visitInitialNode, visitForkJoinNode, visitDecisionMergeNode and the final-node methods do
     * not call this one.
     */
    @Override
    public Object visitControlNode(IControlNode element) {
        return null;
    }

    /**
     * Separate from visitInformationFlow and visitObjectFlow.
     */
    @Override
    public Object visitDataFlow(IDataFlow element) {
        return null;
    }

    @Override
    public Object visitDataStoreNode(IDataStoreNode element) {
        return null;
    }

    /**
     * visitEnumeration does not call this method, and this method does not call visitClassifier.
     */
    @Override
    public Object visitDataType(IDataType element) {
        return null;
    }

    @Override
    public Object visitDecisionMergeNode(IDecisionMergeNode element) {
        return null;
    }

    /**
     * Separate from visitShallowHistoryPseudoState. Each history kind is its own method.
     */
    @Override
    public Object visitDeepHistoryPseudoState(IDeepHistoryPseudoState element) {
        return null;
    }

    /**
     * visitUsage, visitAbstraction, visitElementRealization, visitSubstitution and
     * visitUseCaseDependency do not fall back to this method.
     */
    @Override
    public Object visitDependency(IDependency element) {
        return null;
    }

    @Override
    public Object visitDeploymentDiagram(IDeploymentDiagram element) {
        return null;
    }

    @Override
    public Object visitDiagramContainer(IDiagramContainer element) {
        return null;
    }

    /**
     * visitDiagramSet does not call visitDiagramContainer.
     */
    @Override
    public Object visitDiagramSet(IDiagramSet element) {
        return null;
    }

    /**
     * visitDictionary and visitTerm do not call this one. Each must be overridden on its own.
     */
    @Override
    public Object visitDictionaryElement(IDictionaryElement element) {
        return null;
    }

    /**
     * Separate from visitTerm and visitDictionaryElement.
     */
    @Override
    public Object visitDictionary(IDictionary element) {
        return null;
    }

    /**
     * Separate from visitConstraint and visitBpmnTimerEventDefinition.
     */
    @Override
    public Object visitDurationConstraint(IDurationConstraint element) {
        return null;
    }

    /**
     * Separate from visitPackageImport and visitNamespaceUse.
     */
    @Override
    public Object visitElementImport(IElementImport element) {
        return null;
    }

    /**
     * Separate from visitInterfaceRealization and visitManifestation.
     */
    @Override
    public Object visitElementRealization(IElementRealization element) {
        return null;
    }

    /**
     * No other method calls this one, so it is not a catch-all. An override here affects only
     * calls made directly to visitElement.
     */
    @Override
    public Object visitElement(IElement element) {
        return null;
    }

    /**
     * visitEntryPointPseudoState and visitExitPointPseudoState are two methods. Neither calls
     * visitConnectionPointReference or visitAbstractPseudoState.
     */
    @Override
    public Object visitEntryPointPseudoState(IEntryPointPseudoState element) {
        return null;
    }

    /**
     * Separate from visitEnumeration and visitPropertyType.
     */
    @Override
    public Object visitEnumeratedPropertyType(IEnumeratedPropertyType element) {
        return null;
    }

    /**
     * Distinct from visitPropertyEnumerationLitteral, whose name is also spelled differently.
     */
    @Override
    public Object visitEnumerationLiteral(IEnumerationLiteral element) {
        return null;
    }

    @Override
    public Object visitEnumeration(IEnumeration element) {
        return null;
    }

    /**
     * Independent of visitBpmnEvent. Overriding either one leaves the other returning null.
     */
    @Override
    public Object visitEvent(IEvent element) {
        return null;
    }

    /**
     * Separate from visitRaisedException and visitBpmnErrorEventDefinition.
     */
    @Override
    public Object visitExceptionHandler(IExceptionHandler element) {
        return null;
    }

    /**
     * This name spells Occurence with one r, while visitOccurrenceSpecification has two. An
     * override must copy each spelling exactly, and neither method calls the other.
     */
    @Override
    public Object visitExecutionOccurenceSpecification(IExecutionOccurenceSpecification element) {
        return null;
    }

    /**
     * Separate from visitExecutionOccurenceSpecification and visitOccurrenceSpecification.
     */
    @Override
    public Object visitExecutionSpecification(IExecutionSpecification element) {
        return null;
    }

    @Override
    public Object visitExitPointPseudoState(IExitPointPseudoState element) {
        return null;
    }

    /**
     * visitExpansionNode and visitExpansionRegion are independent. Neither calls visitObjectNode
     * or visitStructuredActivityNode.
     */
    @Override
    public Object visitExpansionNode(IExpansionNode element) {
        return null;
    }

    @Override
    public Object visitExpansionRegion(IExpansionRegion element) {
        return null;
    }

    /**
     * Not called from visitUseCase, so extension points are answered only by overriding this
     * method.
     */
    @Override
    public Object visitExtensionPoint(IExtensionPoint element) {
        return null;
    }

    /**
     * visitExternDocument does not call visitExternDocumentType, and the reverse also holds.
     */
    @Override
    public Object visitExternDocumentType(IExternDocumentType element) {
        return null;
    }

    @Override
    public Object visitExternDocument(IExternDocument element) {
        return null;
    }

    /**
     * visitAttribute, visitOperation and visitAssociationEnd do not pass through here.
     */
    @Override
    public Object visitFeature(IFeature element) {
        return null;
    }

    /**
     * visitActivityFinalNode and visitFlowFinalNode return null on their own and do not reach this
     * method.
     */
    @Override
    public Object visitFinalNode(IFinalNode element) {
        return null;
    }

    /**
     * Distinct from visitState, visitFinalNode and visitBpmnEndEvent.
     */
    @Override
    public Object visitFinalState(IFinalState element) {
        return null;
    }

    @Override
    public Object visitFlowFinalNode(IFlowFinalNode element) {
        return null;
    }

    /**
     * Separate from visitForkPseudoState and visitJoinPseudoState.
     */
    @Override
    public Object visitForkJoinNode(IForkJoinNode element) {
        return null;
    }

    @Override
    public Object visitForkPseudoState(IForkPseudoState element) {
        return null;
    }

    /**
     * Separate from visitBpmnEndPoint and visitMessageEnd.
     */
    @Override
    public Object visitGate(IGate element) {
        return null;
    }

    /**
     * Not called from visitClass, visitInterface or the other specific methods. It answers only
     * direct calls.
     */
    @Override
    public Object visitGeneralClass(IGeneralClass element) {
        return null;
    }

    @Override
    public Object visitGeneralOrdering(IGeneralOrdering element) {
        return null;
    }

    /**
     * Separate from visitGeneralClass. The two are different methods with different parameter
     * types.
     */
    @Override
    public Object visitGeneralization(IGeneralization element) {
        return null;
    }

    /**
     * visitInformationFlow and visitInformationItem share no code. An override of one leaves the
     * other returning null.
     */
    @Override
    public Object visitInformationFlow(IInformationFlow element) {
        return null;
    }

    @Override
    public Object visitInformationItem(IInformationItem element) {
        return null;
    }

    /**
     * Distinct from visitInitialPseudoState and visitBpmnStartEvent.
     */
    @Override
    public Object visitInitialNode(IInitialNode element) {
        return null;
    }

    @Override
    public Object visitInitialPseudoState(IInitialPseudoState element) {
        return null;
    }

    /**
     * visitInputPin does not call visitPin or visitObjectNode.
     */
    @Override
    public Object visitInputPin(IInputPin element) {
        return null;
    }

    @Override
    public Object visitInstanceNode(IInstanceNode element) {
        return null;
    }

    @Override
    public Object visitInstance(IInstance element) {
        return null;
    }

    /**
     * visitCombinedFragment, visitInteractionUse, visitStateInvariant and the other fragment
     * methods keep their own null result.
     */
    @Override
    public Object visitInteractionFragment(IInteractionFragment element) {
        return null;
    }

    /**
     * Separate from visitCombinedFragment and visitInteraction.
     */
    @Override
    public Object visitInteractionOperand(IInteractionOperand element) {
        return null;
    }

    @Override
    public Object visitInteractionUse(IInteractionUse element) {
        return null;
    }

    /**
     * visitCommunicationInteraction, visitInteractionUse and visitInteractionFragment all keep
     * their own results.
     */
    @Override
    public Object visitInteraction(IInteraction element) {
        return null;
    }

    /**
     * Distinct from visitInterface, visitProvidedInterface and visitRequiredInterface.
     */
    @Override
    public Object visitInterfaceRealization(IInterfaceRealization element) {
        return null;
    }

    @Override
    public Object visitInterface(IInterface element) {
        return null;
    }

    /**
     * Separate from visitTransition. An override of visitTransition does not handle calls made
     * here.
     */
    @Override
    public Object visitInternalTransition(IInternalTransition element) {
        return null;
    }

    @Override
    public Object visitInterruptibleActivityRegion(IInterruptibleActivityRegion element) {
        return null;
    }

    /**
     * Separate from visitForkPseudoState and visitForkJoinNode.
     */
    @Override
    public Object visitJoinPseudoState(IJoinPseudoState element) {
        return null;
    }

    /**
     * Separate from visitChoicePseudoState and visitDecisionMergeNode.
     */
    @Override
    public Object visitJunctionPseudoState(IJunctionPseudoState element) {
        return null;
    }

    /**
     * Separate from visitBpmnLane and visitPartDecomposition.
     */
    @Override
    public Object visitLifeline(ILifeline element) {
        return null;
    }

    @Override
    public Object visitLinkEnd(ILinkEnd element) {
        return null;
    }

    /**
     * Separate from visitAssociation, visitConnector and visitLinkEnd.
     */
    @Override
    public Object visitLink(ILink element) {
        return null;
    }

    /**
     * Distinct from visitNote. The two share no code and must be overridden separately.
     */
    @Override
    public Object visitLocalNote(ILocalNote element) {
        return null;
    }

    /**
     * Distinct from visitTaggedValue. An override of one leaves the other returning null.
     */
    @Override
    public Object visitLocalTaggedValue(ILocalTaggedValue element) {
        return null;
    }

    /**
     * Distinct from visitBpmnLoopCharacteristics and visitStructuredActivityNode.
     */
    @Override
    public Object visitLoopNode(ILoopNode element) {
        return null;
    }

    @Override
    public Object visitManifestation(IManifestation element) {
        return null;
    }

    /**
     * visitGate and visitOccurrenceSpecification do not call visitMessageEnd.
     */
    @Override
    public Object visitMessageEnd(IMessageEnd element) {
        return null;
    }

    /**
     * Separate from visitBpmnMessageFlow, despite the shared name ending.
     */
    @Override
    public Object visitMessageFlow(IMessageFlow element) {
        return null;
    }

    /**
     * Separate from visitMessageEnd and visitGeneralOrdering.
     */
    @Override
    public Object visitMessage(IMessage element) {
        return null;
    }

    /**
     * Separate from visitStereotype and visitProfile.
     */
    @Override
    public Object visitMetaclassReference(IMetaclassReference element) {
        return null;
    }

    /**
     * Like visitElement, this is not a fallback for the more specific methods. Only direct calls
     * to it are affected by an override.
     */
    @Override
    public Object visitModelElement(IModelElement element) {
        return null;
    }

    /**
     * Separate from visitPackage and visitNameSpace.
     */
    @Override
    public Object visitModelTree(IModelTree element) {
        return null;
    }

    /**
     * Distinct from visitProject and visitProfile.
     */
    @Override
    public Object visitModule(IModule element) {
        return null;
    }

    /**
     * The S is upper case here and lower case in visitNamespaceUse. Java names are case-sensitive,
     * so an override must match each name's case exactly.
     */
    @Override
    public Object visitNameSpace(INameSpace element) {
        return null;
    }

    @Override
    public Object visitNamespaceUse(INamespaceUse element) {
        return null;
    }

    @Override
    public Object visitNode(INode element) {
        return null;
    }

    /**
     * visitNote does not call visitNoteType.
     */
    @Override
    public Object visitNoteType(INoteType element) {
        return null;
    }

    @Override
    public Object visitNote(INote element) {
        return null;
    }

    @Override
    public Object visitObjectDiagram(IObjectDiagram element) {
        return null;
    }

    @Override
    public Object visitObjectFlow(IObjectFlow element) {
        return null;
    }

    /**
     * visitInputPin, visitOutputPin, visitCentralBufferNode, visitDataStoreNode and
     * visitExpansionNode do not call this one.
     */
    @Override
    public Object visitObjectNode(IObjectNode element) {
        return null;
    }

    /**
     * visitExecutionOccurenceSpecification and visitMessageEnd do not call this one.
     */
    @Override
    public Object visitOccurrenceSpecification(IOccurrenceSpecification element) {
        return null;
    }

    /**
     * Separate from visitOpaqueBehavior. Neither calls visitActivityAction or visitBehavior.
     */
    @Override
    public Object visitOpaqueAction(IOpaqueAction element) {
        return null;
    }

    @Override
    public Object visitOpaqueBehavior(IOpaqueBehavior element) {
        return null;
    }

    /**
     * Separate from visitCallOperationAction, visitBpmnOperation and visitFeature.
     */
    @Override
    public Object visitOperation(IOperation element) {
        return null;
    }

    @Override
    public Object visitOutputPin(IOutputPin element) {
        return null;
    }

    /**
     * visitPackageImport and visitPackageMerge keep separate null results.
     */
    @Override
    public Object visitPackageImport(IPackageImport element) {
        return null;
    }

    @Override
    public Object visitPackageMerge(IPackageMerge element) {
        return null;
    }

    /**
     * Visiting a package does not visit what it contains. A subclass that wants every class in a
     * package reached must fetch the contents and call visitClass, visitPackage and the rest
     * itself, for example calling visitPackage again for a nested package.
     */
    @Override
    public Object visitPackage(IPackage element) {
        return null;
    }

    @Override
    public Object visitParameter(IParameter element) {
        return null;
    }

    /**
     * Separate from visitLifeline and visitInteractionUse.
     */
    @Override
    public Object visitPartDecomposition(IPartDecomposition element) {
        return null;
    }

    /**
     * visitInputPin, visitOutputPin and visitValuePin each return null independently of this
     * method.
     */
    @Override
    public Object visitPin(IPin element) {
        return null;
    }

    /**
     * Separate from visitConnectorEnd and visitProvidedInterface.
     */
    @Override
    public Object visitPort(IPort element) {
        return null;
    }

    /**
     * Distinct from visitStereotype and visitModule.
     */
    @Override
    public Object visitProfile(IProfile element) {
        return null;
    }

    @Override
    public Object visitProject(IProject element) {
        return null;
    }

    /**
     * visitPropertySet, visitPropertyValueSet and the other property methods do not call this one.
     */
    @Override
    public Object visitPropertyContainer(IPropertyContainer element) {
        return null;
    }

    /**
     * An override must copy this name letter for letter, with its double t. A differently spelled
     * method is never reached through the interface.
     */
    @Override
    public Object visitPropertyEnumerationLitteral(IPropertyEnumerationLitteral element) {
        return null;
    }

    @Override
    public Object visitPropertySet(IPropertySet element) {
        return null;
    }

    @Override
    public Object visitPropertyType(IPropertyType element) {
        return null;
    }

    @Override
    public Object visitPropertyValueSet(IPropertyValueSet element) {
        return null;
    }

    @Override
    public Object visitPropertyValue(IPropertyValue element) {
        return null;
    }

    /**
     * visitProperty, visitPropertyType, visitPropertySet, visitPropertyValue and
     * visitPropertyValueSet are five separate methods. An override of any one leaves the other
     * four returning null.
     */
    @Override
    public Object visitProperty(IProperty element) {
        return null;
    }

    /**
     * Provided and required interfaces go through two separate methods. Neither of them calls
     * visitInterface.
     */
    @Override
    public Object visitProvidedInterface(IProvidedInterface element) {
        return null;
    }

    @Override
    public Object visitRaisedException(IRaisedException element) {
        return null;
    }

    /**
     * Not called from visitState or visitStateMachine.
     */
    @Override
    public Object visitRegion(IRegion element) {
        return null;
    }

    @Override
    public Object visitRequiredInterface(IRequiredInterface element) {
        return null;
    }

    @Override
    public Object visitRequirementContainer(IRequirementContainer element) {
        return null;
    }

    @Override
    public Object visitRequirementElement(IRequirementElement element) {
        return null;
    }

    /**
     * visitRequirement, visitRequirementElement and visitRequirementContainer are independent.
     * None calls another, so each is overridden on its own.
     */
    @Override
    public Object visitRequirement(IRequirement element) {
        return null;
    }

    @Override
    public Object visitSendSignalAction(ISendSignalAction element) {
        return null;
    }

    /**
     * Not reached from visitInteraction or visitBehaviorDiagram.
     */
    @Override
    public Object visitSequenceDiagram(ISequenceDiagram element) {
        return null;
    }

    @Override
    public Object visitShallowHistoryPseudoState(IShallowHistoryPseudoState element) {
        return null;
    }

    /**
     * Separate from visitSendSignalAction and visitBpmnSignalEventDefinition.
     */
    @Override
    public Object visitSignal(ISignal element) {
        return null;
    }

    @Override
    public Object visitStateInvariant(IStateInvariant element) {
        return null;
    }

    @Override
    public Object visitStateMachineDiagram(IStateMachineDiagram element) {
        return null;
    }

    /**
     * Separate from visitStateMachineDiagram, visitRegion and visitBehavior.
     */
    @Override
    public Object visitStateMachine(IStateMachine element) {
        return null;
    }

    /**
     * visitState, visitFinalState and the pseudo-state methods do not route through here.
     */
    @Override
    public Object visitStateVertex(IStateVertex element) {
        return null;
    }

    /**
     * Distinct from visitFinalState and visitStateVertex.
     */
    @Override
    public Object visitState(IState element) {
        return null;
    }

    @Override
    public Object visitStaticDiagram(IStaticDiagram element) {
        return null;
    }

    /**
     * Separate from visitProfile and visitTaggedValue.
     */
    @Override
    public Object visitStereotype(IStereotype element) {
        return null;
    }

    /**
     * visitConditionalNode, visitLoopNode and visitExpansionRegion keep their own null results.
     */
    @Override
    public Object visitStructuredActivityNode(IStructuredActivityNode element) {
        return null;
    }

    /**
     * Separate from visitTemplateParameterSubstitution, even though both names contain
     * Substitution.
     */
    @Override
    public Object visitSubstitution(ISubstitution element) {
        return null;
    }

    @Override
    public Object visitTagParameter(ITagParameter element) {
        return null;
    }

    @Override
    public Object visitTagType(ITagType element) {
        return null;
    }

    /**
     * visitTagType, visitTagParameter and visitTaggedValue are three stubs with no shared code.
     */
    @Override
    public Object visitTaggedValue(ITaggedValue element) {
        return null;
    }

    @Override
    public Object visitTemplateBinding(ITemplateBinding element) {
        return null;
    }

    @Override
    public Object visitTemplateParameterSubstitution(ITemplateParameterSubstitution element) {
        return null;
    }

    /**
     * visitTemplateParameter, visitTemplateBinding and visitTemplateParameterSubstitution each
     * return null on their own.
     */
    @Override
    public Object visitTemplateParameter(ITemplateParameter element) {
        return null;
    }

    @Override
    public Object visitTerm(ITerm element) {
        return null;
    }

    /**
     * Distinct from visitTerminateSpecification and visitBpmnTerminateEventDefinition.
     */
    @Override
    public Object visitTerminatePseudoState(ITerminatePseudoState element) {
        return null;
    }

    @Override
    public Object visitTerminateSpecification(ITerminateSpecification element) {
        return null;
    }

    /**
     * visitInternalTransition does not call this method, and this method does not reach
     * visitEvent.
     */
    @Override
    public Object visitTransition(ITransition element) {
        return null;
    }

    @Override
    public Object visitUsage(IUsage element) {
        return null;
    }

    /**
     * Separate from visitDependency, visitUsage and visitUseCase.
     */
    @Override
    public Object visitUseCaseDependency(IUseCaseDependency element) {
        return null;
    }

    @Override
    public Object visitUseCaseDiagram(IUseCaseDiagram element) {
        return null;
    }

    /**
     * Distinct from visitUseCaseDiagram and visitActor.
     */
    @Override
    public Object visitUseCase(IUseCase element) {
        return null;
    }

    /**
     * Separate from visitInputPin and visitPin. Because the class is concrete, any abstract method
     * added to IMetamodelVisitor needs a body here before this class compiles again.
     */
    @Override
    public Object visitValuePin(IValuePin element) {
        return null;
    }

}
