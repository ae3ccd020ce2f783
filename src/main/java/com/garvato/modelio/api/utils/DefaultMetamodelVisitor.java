/*
 * Supplies a default for each visit method it overrides from AbstractMetamodelVisitor by handing
 * the element to the visit method of a broader metamodel type, so each call climbs a fixed chain
 * and ends in visitElement, which returns null. A subclass overrides only the methods for the
 * kinds it cares about. Any kind whose chain passes through an overridden method gets that
 * override's result, and the value travels back unchanged through each forwarding step. The class
 * has no fields and no method here reads the element, so calls share no state and need no order. A
 * null element simply flows on to visitElement and yields null.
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
 * Default Metamodel visitor that allows visitor implementations to
 * redefine only required visit() methods.
 */
public class DefaultMetamodelVisitor extends AbstractMetamodelVisitor {

    /*
     * analyst 
     */
    
    @Override
    public Object visitDictionary(IDictionary element) {
        // Each method in this class forwards only to the visit method of a more general type, so
        // every call climbs toward visitElement and stops there. New methods must keep that rule.
        // Forwarding downward or sideways, or a subclass override of a general method that calls a
        // more specific visit method, can recurse without end, because the specific method climbs
        // back up to the general one.
        return visitDictionaryElement(element);
    }
    
    /**
     * An override of visitDictionaryElement therefore answers for both dictionaries and terms.
     * Properties, property containers, property sets and property types sit in the same analyst
     * group, but they are not routed through this method; each goes straight to visitModelElement.
     */
    @Override
    public Object visitDictionaryElement(IDictionaryElement element) {
        // Dictionaries and terms converge here.
        return visitModelElement(element);
    }
    
    /**
     * Enumerated property types take three forwards: PropertyType, ModelElement, then Element. An
     * override of visitPropertyType therefore also returns its value for enumerated property
     * types, unless visitEnumeratedPropertyType is overridden as well.
     */
    @Override
    public Object visitEnumeratedPropertyType(IEnumeratedPropertyType element) {
        // Enumerated property types pass through visitPropertyType.
        return visitPropertyType(element);
    }
    
    /**
     * Property, property container, property enumeration literal, property set and property type
     * each forward straight to visitModelElement. No analyst-level method sits between them, so
     * handling all of them in one place means overriding visitModelElement, which also catches
     * most other kinds.
     */
    @Override
    public Object visitProperty(IProperty element) {
        return visitModelElement(element);
    }
    
    /**
     * Property containers are not routed through visitProperty or visitPropertySet. An override of
     * either leaves containers returning whatever visitModelElement returns.
     */
    @Override
    public Object visitPropertyContainer(IPropertyContainer element) {
        return visitModelElement(element);
    }
    
    /**
     * Enumeration literals of property types are not routed through visitEnumeratedPropertyType or
     * visitPropertyType. Overriding those two leaves the result for literals unchanged.
     */
    @Override
    public Object visitPropertyEnumerationLitteral(IPropertyEnumerationLitteral element) {
        return visitModelElement(element);
    }
    
    @Override
    public Object visitPropertySet(IPropertySet element) {
        return visitModelElement(element);
    }
    
    /**
     * Reached directly by property types and, one step later, by enumerated property types. Its
     * own target is visitModelElement, so with the defaults both kinds return null after two or
     * three forwards.
     */
    @Override
    public Object visitPropertyType(IPropertyType element) {
        return visitModelElement(element);
    }
    
    /**
     * With the defaults the result is still null, because visitElement returns null. The bypass
     * only shows once a subclass overrides visitModelElement: that override then answers for most
     * kinds but not for property values.
     */
    @Override
    public Object visitPropertyValue(IPropertyValue element) {
        // Property values bypass visitModelElement, so an override there never sees them.
        return visitElement(element);
    }
    
    /**
     * A property value set is not routed through visitPropertyValue either. Each of the two needs
     * its own override, or a visitElement override that covers both.
     */
    @Override
    public Object visitPropertyValueSet(IPropertyValueSet element) {
        // Property value sets bypass visitModelElement in the same way as property values.
        return visitElement(element);
    }
    
    /**
     * Requirements take three forwards: RequirementElement, ModelElement, then Element.
     * visitRequirementContainer sits beside this method rather than above it, so an override of
     * one leaves the other unchanged.
     */
    @Override
    public Object visitRequirement(IRequirement element) {
        return visitRequirementElement(element);
    }
    
    @Override
    public Object visitRequirementContainer(IRequirementContainer element) {
        return visitRequirementElement(element);
    }
    
    @Override
    public Object visitRequirementElement(IRequirementElement element) {
        // Requirements and requirement containers converge here.
        return visitModelElement(element);
    }
    
    /**
     * Terms share visitDictionaryElement with dictionaries but are not routed through
     * visitDictionary. An override of visitDictionary leaves terms returning the
     * visitDictionaryElement result.
     */
    @Override
    public Object visitTerm(ITerm element) {
        return visitDictionaryElement(element);
    }

    
    /*
     * bpmn
     */
    
    @Override
    public Object visitBpmnActivity(IBpmnActivity element) {
        // Tasks, sub-processes and call activities arrive here. From this point four more
        // forwards, FlowNode, FlowElement, BaseElement and ModelElement, lead to visitElement.
        return visitBpmnFlowNode(element);
    }

    /**
     * Associations and groups arrive here and go straight to visitBpmnBaseElement. An override of
     * visitBpmnFlowElement or visitBpmnRootElement therefore does not see artifacts.
     */
    @Override
    public Object visitBpmnArtifact(IBpmnArtifact element) {
        return visitBpmnBaseElement(element);
    }

    /**
     * BPMN behaviors and the two BPMN diagram kinds are routed to visitBehavior and
     * visitBehaviorDiagram instead, so they do not reach this method. An override here leaves them
     * unchanged.
     */
    @Override
    public Object visitBpmnBaseElement(IBpmnBaseElement element) {
        // Every BPMN chain ends here before visitModelElement, so this is the single override
        // point for all BPMN kinds.
        return visitModelElement(element);
    }

    /**
     * BPMN collaborations are root elements here and are not routed to the UML visitCollaboration.
     * An override of visitCollaboration leaves them unchanged.
     */
    @Override
    public Object visitBpmnCollaboration(IBpmnCollaboration element) {
        return visitBpmnRootElement(element);
    }

    /**
     * Data states skip both visitBpmnFlowElement and visitBpmnItemAwareElement. Their path is
     * BaseElement, ModelElement, then Element.
     */
    @Override
    public Object visitBpmnDataState(IBpmnDataState element) {
        return visitBpmnBaseElement(element);
    }

    @Override
    public Object visitBpmnEndPoint(IBpmnEndPoint element) {
        return visitBpmnRootElement(element);
    }

    /**
     * From here an event takes FlowNode, FlowElement, BaseElement, ModelElement and Element. An
     * override at this level sees each catch and throw kind but no event definition, because
     * definitions are routed to visitBpmnEventDefinition.
     */
    @Override
    public Object visitBpmnEvent(IBpmnEvent element) {
        // Catch and throw events meet here before the flow-node chain.
        return visitBpmnFlowNode(element);
    }

    /**
     * An override here answers for each activity, event, gateway, sequence flow and item-aware
     * element, unless a more specific method on that element's path is overridden as well.
     */
    @Override
    public Object visitBpmnFlowElement(IBpmnFlowElement element) {
        // Flow nodes, sequence flows and item-aware elements converge here. Message flows, data
        // associations, lanes, participants and event definitions do not.
        return visitBpmnBaseElement(element);
    }

    @Override
    public Object visitBpmnFlowNode(IBpmnFlowNode element) {
        // Activities, events and gateways all pass through here and then through
        // visitBpmnFlowElement.
        return visitBpmnFlowElement(element);
    }

    /**
     * Complex, event-based, parallel, exclusive and inclusive gateways each forward here in one
     * step, so this is the single override point for all of those gateway kinds.
     */
    @Override
    public Object visitBpmnGateway(IBpmnGateway element) {
        return visitBpmnFlowNode(element);
    }

    /**
     * BPMN interfaces become root elements and are not routed to the UML visitInterface or
     * visitGeneralClass chain.
     */
    @Override
    public Object visitBpmnInterface(IBpmnInterface element) {
        return visitBpmnRootElement(element);
    }

    /**
     * Lanes and lane sets each go straight to visitBpmnBaseElement. A lane is not routed through
     * visitBpmnLaneSet, so overriding that method leaves lanes unchanged.
     */
    @Override
    public Object visitBpmnLane(IBpmnLane element) {
        return visitBpmnBaseElement(element);
    }

    @Override
    public Object visitBpmnLaneSet(IBpmnLaneSet element) {
        return visitBpmnBaseElement(element);
    }

    @Override
    public Object visitBpmnLoopCharacteristics(IBpmnLoopCharacteristics element) {
        // Standard and multi-instance loop characteristics meet here, outside the flow-element
        // chain.
        return visitBpmnBaseElement(element);
    }

    /**
     * BPMN messages are root elements here and are kept apart from visitMessage, which handles
     * interaction messages. An override of visitMessage leaves BPMN messages unchanged.
     */
    @Override
    public Object visitBpmnMessage(IBpmnMessage element) {
        return visitBpmnRootElement(element);
    }

    /**
     * This method is separate from visitMessageFlow, which handles activity message flows and
     * forwards to visitActivityEdge. A BPMN message flow is not routed there.
     */
    @Override
    public Object visitBpmnMessageFlow(IBpmnMessageFlow element) {
        // Message flows skip visitBpmnFlowElement, unlike sequence flows.
        return visitBpmnBaseElement(element);
    }

    /**
     * BPMN operations are not routed to visitOperation or visitFeature. They take BaseElement,
     * ModelElement, then Element.
     */
    @Override
    public Object visitBpmnOperation(IBpmnOperation element) {
        return visitBpmnBaseElement(element);
    }

    /**
     * Participants skip both visitBpmnRootElement and visitBpmnFlowElement, reaching
     * visitBpmnBaseElement in one step.
     */
    @Override
    public Object visitBpmnParticipant(IBpmnParticipant element) {
        return visitBpmnBaseElement(element);
    }

    @Override
    public Object visitBpmnRootElement(IBpmnRootElement element) {
        // Collaborations, processes, messages, interfaces, end points, resources and item
        // definitions converge here.
        return visitBpmnBaseElement(element);
    }

    /**
     * Among sequence flows, message flows, associations and data associations, only sequence flows
     * go through visitBpmnFlowElement. An override there therefore sees sequence flows but none of
     * the others.
     */
    @Override
    public Object visitBpmnSequenceFlow(IBpmnSequenceFlow element) {
        return visitBpmnFlowElement(element);
    }

    @Override
    public Object visitBpmnTask(IBpmnTask element) {
        // All task kinds converge here, then continue through visitBpmnActivity and
        // visitBpmnFlowNode.
        return visitBpmnActivity(element);
    }
    
    @Override
    public Object visitBpmnDataInput(IBpmnDataInput element) {
        return visitBpmnItemAwareElement(element);
    }

    @Override
    public Object visitBpmnDataOutput(IBpmnDataOutput element) {
        return visitBpmnItemAwareElement(element);
    }

    @Override
    public Object visitBpmnComplexGateway(IBpmnComplexGateway element) {
        return visitBpmnGateway(element);
    }

    @Override
    public Object visitBpmnEventBasedGateway(IBpmnEventBasedGateway element) {
        return visitBpmnGateway(element);
    }

    /**
     * Script tasks take seven forwards: Task, Activity, FlowNode, FlowElement, BaseElement,
     * ModelElement, then Element. Overriding any of those methods changes their result. Service,
     * user, manual, send, receive and business-rule tasks follow the same path.
     */
    @Override
    public Object visitBpmnScriptTask(IBpmnScriptTask element) {
        return visitBpmnTask(element);
    }
    
    @Override
    public Object visitBpmnItemAwareElement(IBpmnItemAwareElement element) {
        // Data inputs, outputs, objects and stores arrive here and continue as flow elements.
        return visitBpmnFlowElement(element);
    }
    
    @Override
    public Object visitBpmnParallelGateway(IBpmnParallelGateway element) {
        return visitBpmnGateway(element);
    }
    
    @Override
    public Object visitBpmnDataObject(IBpmnDataObject element) {
        return visitBpmnItemAwareElement(element);
    }

    @Override
    public Object visitBpmnDataAssociation(IBpmnDataAssociation element) {
        // Data associations skip the flow-element chain.
        return visitBpmnBaseElement(element);
    }
    
    @Override
    public Object visitBpmnUserTask(IBpmnUserTask element) {
        return visitBpmnTask(element);
    }

    @Override
    public Object visitBpmnExclusiveGateway(IBpmnExclusiveGateway element) {
        return visitBpmnGateway(element);
    }

    /**
     * Sub-processes are activities here, not tasks. Transactions and ad-hoc sub-processes climb
     * through this method, so an override here covers all three kinds.
     */
    @Override
    public Object visitBpmnSubProcess(IBpmnSubProcess element) {
        return visitBpmnActivity(element);
    }

    @Override
    public Object visitBpmnServiceTask(IBpmnServiceTask element) {
        return visitBpmnTask(element);
    }

    /**
     * Start events take seven forwards: CatchEvent, Event, FlowNode, FlowElement, BaseElement,
     * ModelElement, then Element. Intermediate catch and boundary events share the same path.
     */
    @Override
    public Object visitBpmnStartEvent(IBpmnStartEvent element) {
        return visitBpmnCatchEvent(element);
    }

    @Override
    public Object visitBpmnInclusiveGateway(IBpmnInclusiveGateway element) {
        return visitBpmnGateway(element);
    }

    @Override
    public Object visitBpmnIntermediateThrowEvent(IBpmnIntermediateThrowEvent element) {
        return visitBpmnThrowEvent(element);
    }

    @Override
    public Object visitBpmnManualTask(IBpmnManualTask element) {
        return visitBpmnTask(element);
    }

    /**
     * Call activities skip visitBpmnTask and visitBpmnSubProcess and reach visitBpmnActivity in
     * one step, so overriding either of those leaves call activities unchanged.
     */
    @Override
    public Object visitBpmnCallActivity(IBpmnCallActivity element) {
        return visitBpmnActivity(element);
    }

    @Override
    public Object visitBpmnSendTask(IBpmnSendTask element) {
        return visitBpmnTask(element);
    }

    @Override
    public Object visitBpmnCatchEvent(IBpmnCatchEvent element) {
        // Start, intermediate catch and boundary events all pass through here.
        return visitBpmnEvent(element);
    }

    /**
     * End events are throw events here. A visitBpmnThrowEvent override sees them and a
     * visitBpmnCatchEvent override does not; the two branches meet at visitBpmnEvent.
     */
    @Override
    public Object visitBpmnEndEvent(IBpmnEndEvent element) {
        return visitBpmnThrowEvent(element);
    }

    @Override
    public Object visitBpmnReceiveTask(IBpmnReceiveTask element) {
        return visitBpmnTask(element);
    }

    @Override
    public Object visitBpmnIntermediateCatchEvent(IBpmnIntermediateCatchEvent element) {
        return visitBpmnCatchEvent(element);
    }

    /**
     * These associations are not routed through visitBpmnDataAssociation itself. An override of
     * that method leaves them returning the visitBpmnBaseElement result.
     */
    @Override
    public Object visitBpmnSequenceFlowDataAssociation(IBpmnSequenceFlowDataAssociation element) {
        // Sequence-flow data associations are routed like data associations, not like sequence
        // flows.
        return visitBpmnBaseElement(element);
    }

    @Override
    public Object visitBpmnStandardLoopCharacteristics(IBpmnStandardLoopCharacteristics element) {
        return visitBpmnLoopCharacteristics(element);
    }

    @Override
    public Object visitBpmnDataStore(IBpmnDataStore element) {
        return visitBpmnItemAwareElement(element);
    }

    /**
     * BPMN processes are root elements and are not routed to visitBehavior, which is where BPMN
     * behaviors go. An override of visitBehavior leaves processes unchanged.
     */
    @Override
    public Object visitBpmnProcess(IBpmnProcess element) {
        return visitBpmnRootElement(element);
    }

    @Override
    public Object visitBpmnMultiInstanceLoopCharacteristics(IBpmnMultiInstanceLoopCharacteristics element) {
        return visitBpmnLoopCharacteristics(element);
    }

    @Override
    public Object visitBpmnItemDefinition(IBpmnItemDefinition element) {
        return visitBpmnRootElement(element);
    }
    
    /**
     * Associations take Artifact, BaseElement, ModelElement, then Element. Groups share the same
     * path, so a visitBpmnArtifact override covers both.
     */
    @Override
    public Object visitBpmnAssociation(IBpmnAssociation element) {
        return visitBpmnArtifact(element);
    }

    @Override
    public Object visitBpmnThrowEvent(IBpmnThrowEvent element) {
        // End, intermediate throw and implicit throw events all pass through here.
        return visitBpmnEvent(element);
    }
    

    /*
     * bpmn definitions
     */
    
    @Override
    public Object visitBpmnCompensateEventDefinition(IBpmnCompensateEventDefinition element) {
        // Compensate, cancel, terminate, timer, signal, link, conditional, error, escalation and
        // message definitions each take one forward to visitBpmnEventDefinition, which makes that
        // method their shared override point.
        return visitBpmnEventDefinition(element);
    }

    @Override
    public Object visitBpmnCancelEventDefinition(IBpmnCancelEventDefinition element) {
        return visitBpmnEventDefinition(element);
    }

    @Override
    public Object visitBpmnTerminateEventDefinition(IBpmnTerminateEventDefinition element) {
        return visitBpmnEventDefinition(element);
    }

    @Override
    public Object visitBpmnTimerEventDefinition(IBpmnTimerEventDefinition element) {
        return visitBpmnEventDefinition(element);
    }

    /**
     * Resource roles go straight to visitBpmnBaseElement and are not routed through
     * visitBpmnResource, which leads to visitBpmnRootElement.
     */
    @Override
    public Object visitBpmnResourceRole(IBpmnResourceRole element) {
        return visitBpmnBaseElement(element);
    }

    @Override
    public Object visitBpmnSignalEventDefinition(IBpmnSignalEventDefinition element) {
        return visitBpmnEventDefinition(element);
    }

    @Override
    public Object visitBpmnLinkEventDefinition(IBpmnLinkEventDefinition element) {
        return visitBpmnEventDefinition(element);
    }

    @Override
    public Object visitBpmnConditionalEventDefinition(IBpmnConditionalEventDefinition element) {
        return visitBpmnEventDefinition(element);
    }

    @Override
    public Object visitBpmnErrorEventDefinition(IBpmnErrorEventDefinition element) {
        return visitBpmnEventDefinition(element);
    }

    @Override
    public Object visitBpmnEscalationEventDefinition(IBpmnEscalationEventDefinition element) {
        return visitBpmnEventDefinition(element);
    }

    @Override
    public Object visitBpmnEventDefinition(IBpmnEventDefinition element) {
        // All event definition kinds converge here. They are not flow nodes and never reach
        // visitBpmnEvent.
        return visitBpmnBaseElement(element);
    }

    /**
     * Resource parameters and resource parameter bindings each skip visitBpmnResource and
     * visitBpmnRootElement. An override of either leaves them unchanged.
     */
    @Override
    public Object visitBpmnResourceParameter(IBpmnResourceParameter element) {
        return visitBpmnBaseElement(element);
    }

    @Override
    public Object visitBpmnResource(IBpmnResource element) {
        return visitBpmnRootElement(element);
    }

    @Override
    public Object visitBpmnResourceParameterBinding(IBpmnResourceParameterBinding element) {
        return visitBpmnBaseElement(element);
    }

    @Override
    public Object visitBpmnBusinessRuleTask(IBpmnBusinessRuleTask element) {
        return visitBpmnTask(element);
    }

    @Override
    public Object visitBpmnAdHocSubProcess(IBpmnAdHocSubProcess element) {
        // Ad-hoc sub-processes take seven forwards: SubProcess, Activity, FlowNode, FlowElement,
        // BaseElement, ModelElement, then Element.
        return visitBpmnSubProcess(element);
    }

    @Override
    public Object visitBpmnGroup(IBpmnGroup element) {
        return visitBpmnArtifact(element);
    }

    @Override
    public Object visitBpmnTransaction(IBpmnTransaction element) {
        // Transactions follow the same seven-step path as ad-hoc sub-processes.
        return visitBpmnSubProcess(element);
    }

    /**
     * Complex behavior definitions are not event definitions here and skip
     * visitBpmnEventDefinition. They go straight to visitBpmnBaseElement.
     */
    @Override
    public Object visitBpmnComplexBehaviorDefinition(IBpmnComplexBehaviorDefinition element) {
        return visitBpmnBaseElement(element);
    }

    @Override
    public Object visitBpmnImplicitThrowEvent(IBpmnImplicitThrowEvent element) {
        return visitBpmnThrowEvent(element);
    }

    /**
     * Boundary events are treated as catch events, so they also pass through visitBpmnEvent,
     * visitBpmnFlowNode and visitBpmnFlowElement on their way to visitElement.
     */
    @Override
    public Object visitBpmnBoundaryEvent(IBpmnBoundaryEvent element) {
        return visitBpmnCatchEvent(element);
    }

    @Override
    public Object visitBpmnMessageEventDefinition(IBpmnMessageEventDefinition element) {
        return visitBpmnEventDefinition(element);
    }
    
    
    /*
     * bpmn diagrams
     */
    
    @Override
    public Object visitBpmnSubProcessDiagram(IBpmnSubProcessDiagram element) {
        // BPMN diagrams join the UML behavior-diagram chain, so overriding visitBehaviorDiagram
        // also changes sub-process and process-collaboration diagrams.
        return visitBehaviorDiagram(element);
    }
    
    /**
     * From visitBehaviorDiagram this continues through AbstractDiagram, ModelElement and Element.
     * BPMN diagrams therefore do not reach visitBpmnBaseElement, and an override there leaves them
     * unchanged.
     */
    @Override
    public Object visitBpmnProcessCollaborationDiagram(IBpmnProcessCollaborationDiagram element) {
        return visitBehaviorDiagram(element);
    }
    
    
    /*
     * bpmn behavior
     */
    
    @Override
    public Object visitBpmnBehavior(IBpmnBehavior element) {
        // BPMN behaviors share visitBehavior with activities, interactions, state machines, opaque
        // behaviors and communication interactions.
        return visitBehavior(element);
    }
    
    
    /*
     * diagrams
     */

    @Override
    public Object visitAbstractDiagram(IAbstractDiagram element) {
        // Each diagram kind handled in this class, behavioral, static or BPMN, ends up here before
        // visitModelElement. An override here handles all of them, but not diagram sets or diagram
        // containers.
        return visitModelElement(element);
    }

    @Override
    public Object visitActivityDiagram(IActivityDiagram element) {
        return visitBehaviorDiagram(element);
    }

    @Override
    public Object visitBehaviorDiagram(IBehaviorDiagram element) {
        // Behavior diagrams and static diagrams both meet here. Diagram sets do not; they go
        // straight to visitModelElement.
        return visitAbstractDiagram(element);
    }

    /**
     * Class, composite structure, deployment, object and use case diagrams go through
     * visitStaticDiagram. Activity, communication, sequence and state machine diagrams go through
     * visitBehaviorDiagram instead.
     */
    @Override
    public Object visitClassDiagram(IClassDiagram element) {
        return visitStaticDiagram(element);
    }

    @Override
    public Object visitCommunicationDiagram(ICommunicationDiagram element) {
        return visitBehaviorDiagram(element);
    }

    @Override
    public Object visitCompositeStructureDiagram(ICompositeStructureDiagram element) {
        return visitStaticDiagram(element);
    }

    @Override
    public Object visitDeploymentDiagram(IDeploymentDiagram element) {
        return visitStaticDiagram(element);
    }

    /**
     * Diagram containers are not routed through visitDiagramSet or visitAbstractDiagram. They
     * reach visitModelElement in one step.
     */
    @Override
    public Object visitDiagramContainer(IDiagramContainer element) {
        return visitModelElement(element);
    }

    @Override
    public Object visitDiagramSet(IDiagramSet element) {
        // Diagram sets are not diagrams here and never reach visitAbstractDiagram.
        return visitModelElement(element);
    }

    @Override
    public Object visitObjectDiagram(IObjectDiagram element) {
        return visitStaticDiagram(element);
    }

    @Override
    public Object visitSequenceDiagram(ISequenceDiagram element) {
        return visitBehaviorDiagram(element);
    }

    @Override
    public Object visitStateMachineDiagram(IStateMachineDiagram element) {
        return visitBehaviorDiagram(element);
    }

    /**
     * Static diagrams take AbstractDiagram, ModelElement, then Element. Its sibling
     * visitBehaviorDiagram meets it only at visitAbstractDiagram.
     */
    @Override
    public Object visitStaticDiagram(IStaticDiagram element) {
        return visitAbstractDiagram(element);
    }

    @Override
    public Object visitUseCaseDiagram(IUseCaseDiagram element) {
        return visitStaticDiagram(element);
    }
    
    
    /*
     * extension
     */

    @Override
    public Object visitConfigParam(IConfigParam element) {
        // Configuration parameters reach visitModelElement in one step and do not share any
        // intermediate method with modules or projects.
        return visitModelElement(element);
    }

    /**
     * Modules have the longest static chain here, with eight forwards: Module, Component, Class,
     * GeneralClass, Classifier, NameSpace, ModelTree, ModelElement, then Element. Overriding any
     * of those methods changes the result for modules.
     */
    @Override
    public Object visitModule(IModule element) {
        return visitComponent(element);
    }

    @Override
    public Object visitProfile(IProfile element) {
        // Profiles reach visitPackage, then NameSpace, ModelTree, ModelElement and Element, so an
        // override of visitPackage also applies to profiles.
        return visitPackage(element);
    }

    /**
     * Projects are not namespaces here. They skip visitNameSpace and visitModelTree, unlike
     * packages and profiles, and they are not routed through visitAnalystProject either.
     */
    @Override
    public Object visitProject(IProject element) {
        return visitModelElement(element);
    }
    
    /*
     * infrastructure
     */

    @Override
    public Object visitAbstraction(IAbstraction element) {
        // Abstractions take Dependency, ModelElement, then Element. Element realizations pass
        // through here first, so a visitAbstraction override also covers them.
        return visitDependency(element);
    }

    /**
     * Duration constraints from the interaction group also arrive here, so an override of
     * visitConstraint returns its value for both kinds.
     */
    @Override
    public Object visitConstraint(IConstraint element) {
        return visitModelElement(element);
    }
    
    @Override
    public Object visitDependency(IDependency element) {
        // Only abstractions, element realizations and usages arrive here. Generalizations,
        // realizations of interfaces, manifestations, substitutions, imports and package merges go
        // straight to visitModelElement.
        return visitModelElement(element);
    }

    /**
     * Every chain in this class ends here, and this is the only method that produces a value of
     * its own, so by default every visit method returns null. A subclass that overrides only this
     * method acts as the fallback for every element kind whose chain it has not intercepted higher
     * up. Whatever a more general method returns is passed back unchanged through each forwarding
     * step to the original caller.
     */
    @Override
    public Object visitElement(IElement element) {
        // Returning null rather than throwing means that visiting a kind with no override yields
        // null. A caller cannot tell that apart from an override that itself returned null.
        return null;
    }
    
    @Override
    public Object visitElementRealization(IElementRealization element) {
        // Element realizations take two steps, Abstraction then Dependency, before reaching
        // visitModelElement.
        return visitAbstraction(element);
    }
    
    /**
     * Extern documents are not routed through visitExternDocumentType. An override of that method
     * affects only document types.
     */
    @Override
    public Object visitExternDocument(IExternDocument element) {
        return visitModelElement(element);
    }
    
    @Override
    public Object visitExternDocumentType(IExternDocumentType element) {
        return visitModelElement(element);
    }
    
    @Override
    public Object visitLocalNote(ILocalNote element) {
        // Local notes skip visitModelElement, unlike notes, which go through it.
        return visitElement(element);
    }

    /**
     * Local tagged values are not routed through visitTaggedValue, so an override of
     * visitTaggedValue leaves them unchanged. Unlike local notes, they do pass through
     * visitModelElement.
     */
    @Override
    public Object visitLocalTaggedValue(ILocalTaggedValue element) {
        return visitModelElement(element);
    }
    
    /**
     * Manifestations are not routed through visitDependency or visitAbstraction. A dependency
     * override leaves them unchanged.
     */
    @Override
    public Object visitManifestation(IManifestation element) {
        return visitModelElement(element);
    }

    @Override
    public Object visitMetaclassReference(IMetaclassReference element) {
        // Metaclass references skip visitModelElement.
        return visitElement(element);
    }

    /**
     * Most chains pass through here just before visitElement, so overriding it catches nearly
     * every kind. Seven kinds skip it and go straight to visitElement: property values, property
     * value sets, local notes, metaclass references, tag parameters, namespace uses and general
     * orderings.
     */
    @Override
    public Object visitModelElement(IModelElement element) {
        // An override here that still wants the fallback can call super.visitModelElement, which
        // reaches visitElement. An override that returns without that call cuts the chain for each
        // kind that passes through.
        return visitElement(element);
    }

    /**
     * Notes are not routed through visitNoteType, so an override of that method affects only note
     * types.
     */
    @Override
    public Object visitNote(INote element) {
        return visitModelElement(element);
    }

    @Override
    public Object visitNoteType(INoteType element) {
        return visitModelElement(element);
    }

    /**
     * Package merges and package imports are not dependencies here. Each goes straight to
     * visitModelElement, so a visitDependency override leaves them unchanged.
     */
    @Override
    public Object visitPackageMerge(IPackageMerge element) {
        return visitModelElement(element);
    }

    /**
     * Provided and required interfaces each go straight to visitModelElement and are not routed to
     * visitInterface or visitGeneralClass.
     */
    @Override
    public Object visitProvidedInterface(IProvidedInterface element) {
        return visitModelElement(element);
    }

    @Override
    public Object visitRequiredInterface(IRequiredInterface element) {
        return visitModelElement(element);
    }
    
    /**
     * Stereotypes skip visitGeneralClass and visitClassifier and go straight to visitModelElement,
     * as do tag types and note types.
     */
    @Override
    public Object visitStereotype(IStereotype element) {
        return visitModelElement(element);
    }

    @Override
    public Object visitSubstitution(ISubstitution element) {
        return visitModelElement(element);
    }

    @Override
    public Object visitTagParameter(ITagParameter element) {
        // Tag parameters skip visitModelElement, unlike tag types and tagged values.
        return visitElement(element);
    }
    
    @Override
    public Object visitTagType(ITagType element) {
        return visitModelElement(element);
    }

    @Override
    public Object visitTaggedValue(ITaggedValue element) {
        return visitModelElement(element);
    }

    /**
     * Usages take Dependency, ModelElement, then Element, so a visitDependency override sees them.
     */
    @Override
    public Object visitUsage(IUsage element) {
        return visitDependency(element);
    }

    
    /*
     * statik
     */
    
    @Override
    public Object visitArtifact(IArtifact element) {
        // Artifacts go to visitClassifier directly and do not pass through visitGeneralClass.
        return visitClassifier(element);
    }

    /**
     * Associations are not classifiers here. Class associations also go straight to
     * visitModelElement, without passing through visitAssociation or visitClass.
     */
    @Override
    public Object visitAssociation(IAssociation element) {
        return visitModelElement(element);
    }

    /**
     * Association ends, attributes and operations each climb through visitFeature, so that method
     * is the common override point for all three.
     */
    @Override
    public Object visitAssociationEnd(IAssociationEnd element) {
        return visitFeature(element);
    }

    @Override
    public Object visitAttribute(IAttribute element) {
        return visitFeature(element);
    }

    /**
     * Attribute links are not routed through visitAttribute or visitLinkEnd. They reach
     * visitModelElement in one step.
     */
    @Override
    public Object visitAttributeLink(IAttributeLink element) {
        return visitModelElement(element);
    }

    /**
     * Bindable instances take Instance, ModelElement, then Element. Ports arrive here first.
     */
    @Override
    public Object visitBindableInstance(IBindableInstance element) {
        return visitInstance(element);
    }

    @Override
    public Object visitBinding(IBinding element) {
        return visitModelElement(element);
    }

    /**
     * Classes take GeneralClass, Classifier, NameSpace, ModelTree, ModelElement, then Element.
     */
    @Override
    public Object visitClass(IClass element) {
        return visitGeneralClass(element);
    }

    @Override
    public Object visitClassAssociation(IClassAssociation element) {
        return visitModelElement(element);
    }

    /**
     * For example, a subclass that overrides only visitClassifier makes visitModule return that
     * override's value after four forwards (Component, Class, GeneralClass, Classifier), while
     * visitCollaboration still returns null from visitElement.
     */
    @Override
    public Object visitClassifier(IClassifier element) {
        // Artifacts, nodes, information items and everything routed through visitGeneralClass
        // arrive here. Collaborations do not; they jump straight to visitNameSpace.
        return visitNameSpace(element);
    }

    @Override
    public Object visitCollaboration(ICollaboration element) {
        // Collaborations bypass visitClassifier, so a classifier override never sees them.
        return visitNameSpace(element);
    }

    @Override
    public Object visitCollaborationUse(ICollaborationUse element) {
        return visitModelElement(element);
    }

    @Override
    public Object visitComponent(IComponent element) {
        // Components go through visitClass, so overriding visitClass also changes the result for
        // components and modules.
        return visitClass(element);
    }
    
    @Override
    public Object visitConnector(IConnector element) {
        // Connectors are treated as links, so overriding visitLink also changes connectors.
        return visitLink(element);
    }

    /**
     * A visitLinkEnd override therefore sees connector ends, while a visitConnector override does
     * not, because connectors and connector ends take separate paths.
     */
    @Override
    public Object visitConnectorEnd(IConnectorEnd element) {
        // Connector ends are treated as link ends.
        return visitLinkEnd(element);
    }

    /**
     * Data flows are not routed through visitInformationFlow or visitActivityEdge. They reach
     * visitModelElement in one step.
     */
    @Override
    public Object visitDataFlow(IDataFlow element) {
        return visitModelElement(element);
    }

    /**
     * Data types and enumerations are siblings of classes here. They reach visitGeneralClass
     * directly without visitClass, so a visitClass override leaves them unchanged.
     */
    @Override
    public Object visitDataType(IDataType element) {
        return visitGeneralClass(element);
    }

    @Override
    public Object visitElementImport(IElementImport element) {
        return visitModelElement(element);
    }

    @Override
    public Object visitEnumeration(IEnumeration element) {
        return visitGeneralClass(element);
    }

    /**
     * Enumeration literals are neither features nor instances here. They go straight to
     * visitModelElement, so overriding visitEnumeration leaves them unchanged.
     */
    @Override
    public Object visitEnumerationLiteral(IEnumerationLiteral element) {
        return visitModelElement(element);
    }

    /**
     * Parameters are not routed here. They go straight to visitModelElement, so a visitFeature
     * override does not see them.
     */
    @Override
    public Object visitFeature(IFeature element) {
        return visitModelElement(element);
    }

    @Override
    public Object visitGeneralClass(IGeneralClass element) {
        // Classes, data types, enumerations, interfaces, signals, actors, use cases and template
        // parameters all converge here before visitClassifier.
        return visitClassifier(element);
    }

    @Override
    public Object visitGeneralization(IGeneralization element) {
        return visitModelElement(element);
    }

    /**
     * Instances, bindable instances and ports converge here. A port reaches this method after two
     * forwards.
     */
    @Override
    public Object visitInstance(IInstance element) {
        return visitModelElement(element);
    }

    /**
     * Interfaces are general classes. Provided and required interfaces are not routed to this
     * method.
     */
    @Override
    public Object visitInterface(IInterface element) {
        return visitGeneralClass(element);
    }

    @Override
    public Object visitInterfaceRealization(IInterfaceRealization element) {
        return visitModelElement(element);
    }

    /**
     * Links and connectors both end here before visitModelElement.
     */
    @Override
    public Object visitLink(ILink element) {
        return visitModelElement(element);
    }

    @Override
    public Object visitLinkEnd(ILinkEnd element) {
        return visitModelElement(element);
    }

    /**
     * Everything routed through visitNameSpace ends up here, including packages, profiles,
     * collaborations and each kind routed through visitClassifier. An override here therefore sees
     * a wide set of kinds.
     */
    @Override
    public Object visitModelTree(IModelTree element) {
        return visitModelElement(element);
    }

    @Override
    public Object visitNamespaceUse(INamespaceUse element) {
        // Namespace uses skip visitModelElement and are not routed through visitNameSpace.
        return visitElement(element);
    }

    @Override
    public Object visitNameSpace(INameSpace element) {
        // Namespaces pass through visitModelTree, which is also reached directly by model trees.
        return visitModelTree(element);
    }

    @Override
    public Object visitNode(INode element) {
        // Nodes go to visitClassifier directly, skipping visitGeneralClass.
        return visitClassifier(element);
    }

    @Override
    public Object visitOperation(IOperation element) {
        return visitFeature(element);
    }

    /**
     * Packages take NameSpace, ModelTree, ModelElement, then Element. Profiles arrive here first.
     */
    @Override
    public Object visitPackage(IPackage element) {
        return visitNameSpace(element);
    }

    @Override
    public Object visitPackageImport(IPackageImport element) {
        return visitModelElement(element);
    }

    /**
     * Behavior parameters arrive here too. Both kinds then go straight to visitModelElement
     * without visitFeature.
     */
    @Override
    public Object visitParameter(IParameter element) {
        return visitModelElement(element);
    }

    @Override
    public Object visitPort(IPort element) {
        // Ports climb through visitBindableInstance and visitInstance, so either override sees
        // ports.
        return visitBindableInstance(element);
    }

    @Override
    public Object visitRaisedException(IRaisedException element) {
        return visitModelElement(element);
    }

    @Override
    public Object visitTemplateBinding(ITemplateBinding element) {
        return visitModelElement(element);
    }

    @Override
    public Object visitTemplateParameter(ITemplateParameter element) {
        // Template parameters are handled as general classes, so a visitGeneralClass override
        // receives them too.
        return visitGeneralClass(element);
    }

    /**
     * Template bindings and template parameter substitutions each go to visitModelElement with no
     * shared intermediate step.
     */
    @Override
    public Object visitTemplateParameterSubstitution(ITemplateParameterSubstitution element) {
        return visitModelElement(element);
    }

    
    /*
     * activity diagram
     */

    @Override
    public Object visitAcceptCallEventAction(IAcceptCallEventAction element) {
        // The four accept actions each take ActivityAction, ActivityNode, ModelElement, then
        // Element. No method sits between them and visitActivityAction, so overriding one accept
        // action leaves the other three unchanged.
        return visitActivityAction(element);
    }

    @Override
    public Object visitAcceptChangeEventAction(IAcceptChangeEventAction element) {
        return visitActivityAction(element);
    }

    @Override
    public Object visitAcceptSignalAction(IAcceptSignalAction element) {
        return visitActivityAction(element);
    }

    @Override
    public Object visitAcceptTimeEventAction(IAcceptTimeEventAction element) {
        return visitActivityAction(element);
    }

    @Override
    public Object visitActivityAction(IActivityAction element) {
        // Accept, call, opaque and send-signal actions and structured nodes converge here.
        return visitActivityNode(element);
    }

    @Override
    public Object visitActivityEdge(IActivityEdge element) {
        // Control flows, object flows and activity message flows converge here.
        return visitModelElement(element);
    }

    /**
     * Activity final nodes take FinalNode, ControlNode, ActivityNode, ModelElement, then Element.
     */
    @Override
    public Object visitActivityFinalNode(IActivityFinalNode element) {
        return visitFinalNode(element);
    }

    @Override
    public Object visitActivityGroup(IActivityGroup element) {
        // Partitions and interruptible regions converge here. They are not nodes.
        return visitModelElement(element);
    }

    /**
     * Actions, control nodes and object nodes all converge here. Edges and groups do not.
     */
    @Override
    public Object visitActivityNode(IActivityNode element) {
        return visitModelElement(element);
    }

    /**
     * Parameter nodes are object nodes here, not parameters, so a visitParameter override does not
     * see them.
     */
    @Override
    public Object visitActivityParameterNode(IActivityParameterNode element) {
        return visitObjectNode(element);
    }

    @Override
    public Object visitActivityPartition(IActivityPartition element) {
        return visitActivityGroup(element);
    }

    @Override
    public Object visitActivity(IActivity element) {
        // Activities are behaviors, not activity nodes, so a visitActivityNode override never
        // receives them.
        return visitBehavior(element);
    }

    /**
     * Call behavior and call operation actions meet here and then go on as ordinary actions.
     */
    @Override
    public Object visitCallAction(ICallAction element) {
        return visitActivityAction(element);
    }

    @Override
    public Object visitCallBehaviorAction(ICallBehaviorAction element) {
        return visitCallAction(element);
    }

    @Override
    public Object visitCallOperationAction(ICallOperationAction element) {
        return visitCallAction(element);
    }

    /**
     * A visitCentralBufferNode override also answers for data store nodes, because they arrive
     * here first.
     */
    @Override
    public Object visitCentralBufferNode(ICentralBufferNode element) {
        return visitObjectNode(element);
    }

    /**
     * Clauses are not activity nodes. They go straight to visitModelElement even though
     * conditional nodes are routed as nodes.
     */
    @Override
    public Object visitClause(IClause element) {
        return visitModelElement(element);
    }

    /**
     * Conditional nodes take StructuredActivityNode, ActivityAction, ActivityNode, ModelElement,
     * then Element.
     */
    @Override
    public Object visitConditionalNode(IConditionalNode element) {
        return visitStructuredActivityNode(element);
    }

    @Override
    public Object visitControlFlow(IControlFlow element) {
        return visitActivityEdge(element);
    }

    /**
     * Initial, fork-join, decision-merge and final nodes converge here before visitActivityNode.
     */
    @Override
    public Object visitControlNode(IControlNode element) {
        return visitActivityNode(element);
    }

    @Override
    public Object visitDataStoreNode(IDataStoreNode element) {
        // Data store nodes take CentralBufferNode, ObjectNode and ActivityNode before reaching
        // visitModelElement.
        return visitCentralBufferNode(element);
    }

    @Override
    public Object visitDecisionMergeNode(IDecisionMergeNode element) {
        return visitControlNode(element);
    }

    @Override
    public Object visitExceptionHandler(IExceptionHandler element) {
        return visitModelElement(element);
    }

    @Override
    public Object visitExpansionNode(IExpansionNode element) {
        // Expansion nodes are object nodes, unlike expansion regions, which are structured
        // actions.
        return visitObjectNode(element);
    }

    @Override
    public Object visitExpansionRegion(IExpansionRegion element) {
        return visitStructuredActivityNode(element);
    }

    @Override
    public Object visitFinalNode(IFinalNode element) {
        // Activity final nodes and flow final nodes meet here before visitControlNode.
        return visitControlNode(element);
    }

    @Override
    public Object visitFlowFinalNode(IFlowFinalNode element) {
        return visitFinalNode(element);
    }

    @Override
    public Object visitForkJoinNode(IForkJoinNode element) {
        return visitControlNode(element);
    }

    @Override
    public Object visitInitialNode(IInitialNode element) {
        return visitControlNode(element);
    }

    /**
     * Value pins arrive here first and output pins do not, so a visitInputPin override sees input
     * pins and value pins only.
     */
    @Override
    public Object visitInputPin(IInputPin element) {
        return visitPin(element);
    }

    @Override
    public Object visitInstanceNode(IInstanceNode element) {
        return visitObjectNode(element);
    }

    @Override
    public Object visitInterruptibleActivityRegion(IInterruptibleActivityRegion element) {
        return visitActivityGroup(element);
    }

    @Override
    public Object visitLoopNode(ILoopNode element) {
        return visitStructuredActivityNode(element);
    }

    @Override
    public Object visitMessageFlow(IMessageFlow element) {
        return visitActivityEdge(element);
    }

    @Override
    public Object visitObjectFlow(IObjectFlow element) {
        return visitActivityEdge(element);
    }

    @Override
    public Object visitObjectNode(IObjectNode element) {
        // Pins, parameter nodes, central buffers, instance nodes and expansion nodes converge
        // here.
        return visitActivityNode(element);
    }

    @Override
    public Object visitOpaqueAction(IOpaqueAction element) {
        return visitActivityAction(element);
    }

    @Override
    public Object visitOutputPin(IOutputPin element) {
        return visitPin(element);
    }

    /**
     * Input, output and value pins converge here before object nodes.
     */
    @Override
    public Object visitPin(IPin element) {
        return visitObjectNode(element);
    }

    @Override
    public Object visitSendSignalAction(ISendSignalAction element) {
        return visitActivityAction(element);
    }

    @Override
    public Object visitStructuredActivityNode(IStructuredActivityNode element) {
        // Conditional nodes, loop nodes and expansion regions arrive here and are treated as
        // actions.
        return visitActivityAction(element);
    }

    @Override
    public Object visitValuePin(IValuePin element) {
        // Value pins climb InputPin, Pin, ObjectNode and ActivityNode.
        return visitInputPin(element);
    }

    
    /*
     * behavior
     */
    
    @Override
    public Object visitBehavior(IBehavior element) {
        // None of the behavior kinds routed here passes through visitClassifier or visitNameSpace.
        // Their chain is only Behavior, ModelElement, then Element.
        return visitModelElement(element);
    }
    
    @Override
    public Object visitBehaviorParameter(IBehaviorParameter element) {
        // Behavior parameters reach visitParameter, so overriding visitParameter covers both
        // kinds.
        return visitParameter(element);
    }

    @Override
    public Object visitOpaqueBehavior(IOpaqueBehavior element) {
        return visitBehavior(element);
    }
    
    @Override
    public Object visitSignal(ISignal element) {
        // Signals join the general-class chain, not the behavior chain.
        return visitGeneralClass(element);
    }
    

    /*
     * communication diagram
     */
    
    @Override
    public Object visitCommunicationChannel(ICommunicationChannel element) {
        // Communication channels, messages and nodes each go straight to visitModelElement.
        // Communication nodes are not routed through visitLifeline, and communication messages are
        // not routed through visitMessage.
        return visitModelElement(element);
    }

    /**
     * Communication interactions are behaviors here and are not routed through visitInteraction.
     */
    @Override
    public Object visitCommunicationInteraction(ICommunicationInteraction element) {
        return visitBehavior(element);
    }

    
    @Override
    public Object visitCommunicationMessage(ICommunicationMessage element) {
        return visitModelElement(element);
    }

    
    @Override
    public Object visitCommunicationNode(ICommunicationNode element) {
        return visitModelElement(element);
    }

    
    /*
     * interaction
     */

    @Override
    public Object visitCombinedFragment(ICombinedFragment element) {
        // Combined fragments take InteractionFragment, ModelElement, then Element. Interaction
        // operands reach visitInteractionFragment directly, not through this method.
        return visitInteractionFragment(element);
    }

    @Override
    public Object visitDurationConstraint(IDurationConstraint element) {
        // Duration constraints are constraints, so a visitConstraint override sees them.
        return visitConstraint(element);
    }

    /**
     * Terminate specifications arrive here first. From here the chain continues through MessageEnd
     * and OccurrenceSpecification.
     */
    @Override
    public Object visitExecutionOccurenceSpecification(IExecutionOccurenceSpecification element) {
        return visitMessageEnd(element);
    }

    /**
     * Execution specifications are fragments but not occurrence specifications, so a
     * visitOccurrenceSpecification override does not see them.
     */
    @Override
    public Object visitExecutionSpecification(IExecutionSpecification element) {
        return visitInteractionFragment(element);
    }

    /**
     * Gates take MessageEnd, OccurrenceSpecification, InteractionFragment, ModelElement, then
     * Element.
     */
    @Override
    public Object visitGate(IGate element) {
        return visitMessageEnd(element);
    }

    @Override
    public Object visitGeneralOrdering(IGeneralOrdering element) {
        // General orderings skip visitModelElement and do not pass through
        // visitInteractionFragment.
        return visitElement(element);
    }

    /**
     * Interactions are behaviors, not fragments, so a visitInteractionFragment override does not
     * see them.
     */
    @Override
    public Object visitInteraction(IInteraction element) {
        return visitBehavior(element);
    }

    @Override
    public Object visitInteractionFragment(IInteractionFragment element) {
        // Combined fragments, operands, uses, execution specifications and occurrence
        // specifications converge here. Lifelines and messages do not.
        return visitModelElement(element);
    }

    @Override
    public Object visitInteractionOperand(IInteractionOperand element) {
        return visitInteractionFragment(element);
    }

    /**
     * Part decompositions arrive here first, so an override of visitInteractionUse covers them
     * too.
     */
    @Override
    public Object visitInteractionUse(IInteractionUse element) {
        return visitInteractionFragment(element);
    }

    @Override
    public Object visitLifeline(ILifeline element) {
        return visitModelElement(element);
    }

    /**
     * Interaction messages are not routed through visitMessageEnd. Message ends go on as
     * fragments, while messages go straight to visitModelElement.
     */
    @Override
    public Object visitMessage(IMessage element) {
        return visitModelElement(element);
    }

    @Override
    public Object visitMessageEnd(IMessageEnd element) {
        // Gates and execution occurrence specifications reach here, then OccurrenceSpecification
        // and InteractionFragment.
        return visitOccurrenceSpecification(element);
    }

    @Override
    public Object visitOccurrenceSpecification(IOccurrenceSpecification element) {
        return visitInteractionFragment(element);
    }

    @Override
    public Object visitPartDecomposition(IPartDecomposition element) {
        // Part decompositions are treated as interaction uses.
        return visitInteractionUse(element);
    }

    @Override
    public Object visitStateInvariant(IStateInvariant element) {
        // State invariants are handled as occurrence specifications here.
        return visitOccurrenceSpecification(element);
    }

    @Override
    public Object visitTerminateSpecification(ITerminateSpecification element) {
        // Terminate specifications take six forwards: ExecutionOccurenceSpecification, MessageEnd,
        // OccurrenceSpecification, InteractionFragment, ModelElement, then Element.
        return visitExecutionOccurenceSpecification(element);
    }

    
    /*
     * State machine diagram
     */
    
    @Override
    public Object visitAbstractPseudoState(IAbstractPseudoState element) {
        // All pseudostate kinds meet here. Connection point references do not; they go straight to
        // visitStateVertex.
        return visitStateVertex(element);
    }

    /**
     * Choice, deep history, entry point, exit point, fork, initial, join, junction, shallow
     * history and terminate pseudostates each take AbstractPseudoState, StateVertex, ModelElement,
     * then Element.
     */
    @Override
    public Object visitChoicePseudoState(IChoicePseudoState element) {
        return visitAbstractPseudoState(element);
    }

    @Override
    public Object visitConnectionPointReference(IConnectionPointReference element) {
        return visitStateVertex(element);
    }

    @Override
    public Object visitDeepHistoryPseudoState(IDeepHistoryPseudoState element) {
        return visitAbstractPseudoState(element);
    }

    @Override
    public Object visitEntryPointPseudoState(IEntryPointPseudoState element) {
        return visitAbstractPseudoState(element);
    }

    /**
     * State machine events go straight to visitModelElement and are not routed to visitBpmnEvent.
     */
    @Override
    public Object visitEvent(IEvent element) {
        return visitModelElement(element);
    }

    @Override
    public Object visitExitPointPseudoState(IExitPointPseudoState element) {
        return visitAbstractPseudoState(element);
    }

    @Override
    public Object visitFinalState(IFinalState element) {
        // Final states pass through visitState, so a state override also sees them.
        return visitState(element);
    }

    @Override
    public Object visitForkPseudoState(IForkPseudoState element) {
        return visitAbstractPseudoState(element);
    }

    @Override
    public Object visitInitialPseudoState(IInitialPseudoState element) {
        return visitAbstractPseudoState(element);
    }

    @Override
    public Object visitInternalTransition(IInternalTransition element) {
        // Internal transitions reach visitTransition.
        return visitTransition(element);
    }

    @Override
    public Object visitJoinPseudoState(IJoinPseudoState element) {
        return visitAbstractPseudoState(element);
    }

    @Override
    public Object visitJunctionPseudoState(IJunctionPseudoState element) {
        return visitAbstractPseudoState(element);
    }

    /**
     * Regions go straight to visitModelElement. They are not routed through visitStateVertex or
     * visitActivityGroup.
     */
    @Override
    public Object visitRegion(IRegion element) {
        return visitModelElement(element);
    }

    @Override
    public Object visitShallowHistoryPseudoState(IShallowHistoryPseudoState element) {
        return visitAbstractPseudoState(element);
    }

    /**
     * States and final states take StateVertex, ModelElement, then Element. They share
     * visitStateVertex with pseudostates but not visitAbstractPseudoState.
     */
    @Override
    public Object visitState(IState element) {
        return visitStateVertex(element);
    }

    /**
     * State machines are behaviors here, not namespaces, so a visitNameSpace override does not see
     * them.
     */
    @Override
    public Object visitStateMachine(IStateMachine element) {
        return visitBehavior(element);
    }

    @Override
    public Object visitStateVertex(IStateVertex element) {
        // Every pseudostate, state, final state and connection point reference converges here.
        return visitModelElement(element);
    }

    /**
     * Terminate pseudostates stay in the state chain and are not routed to
     * visitTerminateSpecification.
     */
    @Override
    public Object visitTerminatePseudoState(ITerminatePseudoState element) {
        return visitAbstractPseudoState(element);
    }

    /**
     * Transitions and internal transitions end here before visitModelElement.
     */
    @Override
    public Object visitTransition(ITransition element) {
        return visitModelElement(element);
    }

    
    /*
     * Information 
     */

    @Override
    public Object visitInformationFlow(IInformationFlow element) {
        // Information flows are not routed through visitDependency or visitDataFlow.
        return visitModelElement(element);
    }

    @Override
    public Object visitInformationItem(IInformationItem element) {
        // Information items go to visitClassifier directly, skipping visitGeneralClass.
        return visitClassifier(element);
    }

    
    /*
     * Usecase
     */

    @Override
    public Object visitActor(IActor element) {
        // Actors join the general-class chain.
        return visitGeneralClass(element);
    }

    @Override
    public Object visitExtensionPoint(IExtensionPoint element) {
        return visitModelElement(element);
    }

    @Override
    public Object visitUseCase(IUseCase element) {
        // Use cases join the general-class chain, while use case dependencies go straight to
        // visitModelElement.
        return visitGeneralClass(element);
    }

    /**
     * Use case dependencies are not routed through visitDependency, so a dependency override
     * leaves them unchanged.
     */
    @Override
    public Object visitUseCaseDependency(IUseCaseDependency element) {
        return visitModelElement(element);
    }

    
    /*
     * Analyst project
     */
    
    @Override
    public Object visitAnalystProject(IAnalystProject element) {
        // Analyst projects are not routed through visitProject. The two project kinds meet only at
        // visitModelElement.
        return visitModelElement(element);
    }
}
