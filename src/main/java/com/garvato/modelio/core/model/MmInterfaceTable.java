/*
 * Resolves a metamodel class name, given as a plain string, to the Class object of the matching
 * API interface. One static HashMap holds the whole mapping: init fills it with one put per name,
 * and getInterface calls init when it finds the map empty, then answers by exact key lookup. For
 * example, the first getInterface("UseCase") finds the map empty, runs init and returns
 * IUseCase.class, while later calls go straight to the map. Unknown names and null give null
 * rather than an error. All members are static, so every caller shares the same table.
 */
package com.garvato.modelio.core.model;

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

import java.util.HashMap;
import java.util.Map;

/**
 * Maps metamodel class names to the API interfaces that represent them, for example "UseCase" to
 * IUseCase. Each key is the interface's simple name with its leading "I" removed, so adding a
 * metamodel type means adding one put in init with the name spelled exactly as the metamodel
 * spells it.
 */
public class MmInterfaceTable {

	/**
	 * Shared by every caller and filled only by init. It stays empty until the first lookup or an
	 * explicit init call, and nothing here ever removes entries. The raw Class value type means
	 * callers get an untyped Class and must cast or check it themselves.
	 */
	private static Map<String, Class> table = new HashMap<>();

	/**
	 * Registers every known name. Order does not matter for lookups in a HashMap, but each key
	 * must appear once: a second put with the same key would silently replace the earlier
	 * interface, and nothing reports it. Calling init again only rewrites each key with the same
	 * class, so the table ends up the same.
	 */
	public static void init() {
		// Every key below follows the rule key = interface name minus "I", for example
		// "BpmnSendTask" maps to IBpmnSendTask. Lookups compare the whole string,
		// case-sensitively, so "bpmnsendtask" or "IBpmnSendTask" find nothing.
		table.put("BpmnOperation", IBpmnOperation.class);
		// BpmnSendTask is registered here, apart from the other BPMN task keys such as
		// BpmnUserTask further down; a HashMap keeps no insertion order, so this placement changes
		// nothing about what getInterface returns.
		table.put("BpmnSendTask", IBpmnSendTask.class);
		// BehaviorParameter and Parameter are two separate keys; looking up "Parameter" gives
		// IParameter only and never IBehaviorParameter, since matching is on the whole string and
		// not on a suffix.
		table.put("BehaviorParameter", IBehaviorParameter.class);
		table.put("Parameter", IParameter.class);
		// ConfigParam, Module and Project come from the extension package and are plain names like
		// the rest; "Project" and the analyst key "AnalystProject" further down are different
		// strings and give different interfaces.
		table.put("ConfigParam", IConfigParam.class);
		table.put("Module", IModule.class);
		table.put("Project", IProject.class);
		// AbstractDiagram is registered under its own name alongside the concrete diagram kinds
		// that follow; "AbstractDiagram" returns IAbstractDiagram and "ClassDiagram" returns
		// IClassDiagram, and the table makes no link between the two.
		table.put("AbstractDiagram", IAbstractDiagram.class);
		table.put("ActivityDiagram", IActivityDiagram.class);
		table.put("BehaviorDiagram", IBehaviorDiagram.class);
		table.put("ClassDiagram", IClassDiagram.class);
		table.put("CommunicationDiagram", ICommunicationDiagram.class);
		table.put("DeploymentDiagram", IDeploymentDiagram.class);
		// DiagramContainer and DiagramSet are separate keys; a lookup for one never returns the
		// other.
		table.put("DiagramContainer", IDiagramContainer.class);
		table.put("DiagramSet", IDiagramSet.class);
		table.put("SequenceDiagram", ISequenceDiagram.class);
		table.put("StateMachineDiagram", IStateMachineDiagram.class);
		table.put("StaticDiagram", IStaticDiagram.class);
		table.put("UseCaseDiagram", IUseCaseDiagram.class);
		table.put("ObjectDiagram", IObjectDiagram.class);
		table.put("CompositeStructureDiagram", ICompositeStructureDiagram.class);
		// The two BPMN diagram keys keep the "Bpmn" prefix, so "BpmnSubProcessDiagram" cannot
		// clash with a UML diagram name, and "SubProcessDiagram" without the prefix returns null.
		table.put("BpmnSubProcessDiagram", IBpmnSubProcessDiagram.class);
		table.put("BpmnProcessCollaborationDiagram", IBpmnProcessCollaborationDiagram.class);
		// Broad names such as "Element" and "ModelElement" are plain entries like the rest. A
		// lookup returns only the interface registered under that exact name and never walks up or
		// down any type hierarchy.
		table.put("Element", IElement.class);
		table.put("ModelElement", IModelElement.class);
		// Stereotype sits with Profile, TagType, NoteType and MetaclassReference as infrastructure
		// keys spread through init; their scattered positions do not affect lookup.
		table.put("Stereotype", IStereotype.class);
		// Activity is the UML key; the BPMN counterpart is "BpmnActivity" near the end, so a
		// caller holding a BPMN name must pass the prefixed form to get IBpmnActivity.
		table.put("Activity", IActivity.class);
		// Interaction maps to the interaction package type; the communication variant is
		// registered separately as "CommunicationInteraction", so the two names resolve
		// independently.
		table.put("Interaction", IInteraction.class);
		// ModelTree and Package are both registered; a lookup of "Package" gives IPackage and not
		// IModelTree, because no key is resolved through another.
		table.put("ModelTree", IModelTree.class);
		table.put("Package", IPackage.class);
		// AnalystProject is one of the analyst keys, together with Term, PropertyType,
		// PropertyValue, Dictionary, Requirement and the others from the analyst package; the
		// table handles them like every other entry.
		table.put("AnalystProject", IAnalystProject.class);
		table.put("ActivityGroup", IActivityGroup.class);
		table.put("InteractionFragment", IInteractionFragment.class);
		table.put("Term", ITerm.class);
		table.put("RaisedException", IRaisedException.class);
		table.put("GeneralOrdering", IGeneralOrdering.class);
		// PropertyType and EnumeratedPropertyType are separate keys; the longer name must be given
		// in full to reach IEnumeratedPropertyType.
		table.put("PropertyType", IPropertyType.class);
		// RequiredInterface and ProvidedInterface each map to their own interface; neither is
		// found by a lookup of "Interface", which returns IInterface.
		table.put("RequiredInterface", IRequiredInterface.class);
		table.put("InteractionOperand", IInteractionOperand.class);
		// ActivityEdge is registered apart from the flow names ControlFlow, ObjectFlow and
		// MessageFlow further down; the table keeps them as independent strings.
		table.put("ActivityEdge", IActivityEdge.class);
		// Transition and InternalTransition are two keys; passing "Transition" returns ITransition
		// only.
		table.put("Transition", ITransition.class);
		table.put("TemplateParameterSubstitution", ITemplateParameterSubstitution.class);
		// PropertyValue and PropertyValueSet are separate keys, as are Property, PropertySet and
		// PropertyContainer; no prefix matching joins them.
		table.put("PropertyValue", IPropertyValue.class);
		// The key "NamespaceUse" has a lower-case "s", while "NameSpace" further down has an
		// upper-case "S". Each must be looked up with its own casing.
		table.put("NamespaceUse", INamespaceUse.class);
		// EnumerationLiteral and Enumeration are separate keys; a lookup of "Enumeration" never
		// returns the literal interface.
		table.put("EnumerationLiteral", IEnumerationLiteral.class);
		// LocalNote differs from Note, and LocalTaggedValue from TaggedValue; each "Local" name is
		// a full key of its own and must be looked up with the prefix.
		table.put("LocalNote", ILocalNote.class);
		// PackageMerge, PackageImport and ElementImport are distinct keys; none is derived from
		// "Package" or "Element".
		table.put("PackageMerge", IPackageMerge.class);
		// StateVertex is registered apart from State, FinalState and the pseudo-state keys further
		// down; the table never maps one of them to another.
		table.put("StateVertex", IStateVertex.class);
		// UseCaseDependency is separate from Dependency, Usage and Abstraction; passing
		// "Dependency" returns IDependency only.
		table.put("UseCaseDependency", IUseCaseDependency.class);
		table.put("ActivityPartition", IActivityPartition.class);
		// OutputPin, InputPin, ValuePin and Pin are four independent keys spread through init.
		table.put("OutputPin", IOutputPin.class);
		table.put("PropertySet", IPropertySet.class);
		// Region here maps to the state package IRegion; the activity names ExpansionRegion and
		// InterruptibleActivityRegion are separate keys and are not reached by a lookup of
		// "Region".
		table.put("Region", IRegion.class);
		table.put("Profile", IProfile.class);
		table.put("ExceptionHandler", IExceptionHandler.class);
		table.put("TaggedValue", ITaggedValue.class);
		// TemplateBinding, Binding, TemplateParameter and TemplateParameterSubstitution are
		// separate keys; "Binding" alone returns IBinding, not ITemplateBinding.
		table.put("TemplateBinding", ITemplateBinding.class);
		table.put("Property", IProperty.class);
		table.put("ElementImport", IElementImport.class);
		// Substitution and TemplateParameterSubstitution are distinct strings, so a lookup of the
		// shorter one never returns the template variant.
		table.put("Substitution", ISubstitution.class);
		table.put("TagParameter", ITagParameter.class);
		// "PropertyEnumerationLitteral" is matched with the double "t", following
		// IPropertyEnumerationLitteral. The UML "EnumerationLiteral" key above uses a single "t".
		// These are two separate entries.
		table.put("PropertyEnumerationLitteral", IPropertyEnumerationLitteral.class);
		table.put("PackageImport", IPackageImport.class);
		table.put("Lifeline", ILifeline.class);
		table.put("TemplateParameter", ITemplateParameter.class);
		table.put("Manifestation", IManifestation.class);
		table.put("DictionaryElement", IDictionaryElement.class);
		table.put("CommunicationNode", ICommunicationNode.class);
		// InterfaceRealization and ElementRealization are distinct realization keys; each name
		// returns its own interface.
		table.put("InterfaceRealization", IInterfaceRealization.class);
		table.put("Note", INote.class);
		table.put("ProvidedInterface", IProvidedInterface.class);
		table.put("PropertyValueSet", IPropertyValueSet.class);
		// Clause is a top-level key of its own, registered apart from ConditionalNode further
		// down; it is not nested under that node in the table.
		table.put("Clause", IClause.class);
		table.put("InputPin", IInputPin.class);
		table.put("ActivityNode", IActivityNode.class);
		table.put("RequirementElement", IRequirementElement.class);
		// The value stored for MetaclassReference is the interface class itself; the table
		// resolves nothing beyond that one step.
		table.put("MetaclassReference", IMetaclassReference.class);
		// Gate, MessageEnd and OccurrenceSpecification are interaction keys registered at
		// different points; getInterface finds each in expected constant time whatever its
		// position.
		table.put("Gate", IGate.class);
		// CollaborationUse and Collaboration are separate keys, and the UML "Collaboration" is
		// also distinct from "BpmnCollaboration".
		table.put("CollaborationUse", ICollaborationUse.class);
		table.put("Binding", IBinding.class);
		table.put("Constraint", IConstraint.class);
		table.put("Dependency", IDependency.class);
		table.put("LocalTaggedValue", ILocalTaggedValue.class);
		// InformationFlow and InformationItem are the two information keys; DataFlow, MessageFlow
		// and BpmnMessageFlow are different strings and are never returned for "InformationFlow".
		table.put("InformationFlow", IInformationFlow.class);
		table.put("ObjectNode", IObjectNode.class);
		table.put("TagType", ITagType.class);
		// Association has three neighbours with similar names, ClassAssociation, AssociationEnd
		// and BpmnAssociation; all four are separate entries.
		table.put("Association", IAssociation.class);
		table.put("NoteType", INoteType.class);
		table.put("AttributeLink", IAttributeLink.class);
		table.put("Feature", IFeature.class);
		table.put("ClassAssociation", IClassAssociation.class);
		table.put("DataFlow", IDataFlow.class);
		table.put("PropertyContainer", IPropertyContainer.class);
		// Instance is separate from BindableInstance and InstanceNode; a lookup returns only the
		// interface for the exact name.
		table.put("Instance", IInstance.class);
		// "Message" maps to the interaction IMessage. The activity IMessageFlow, the communication
		// ICommunicationMessage and the BPMN IBpmnMessage each have their own distinct key, so
		// similar names never collide.
		table.put("Message", IMessage.class);
		// LinkEnd and Link are independent keys, just as ConnectorEnd and Connector are.
		table.put("LinkEnd", ILinkEnd.class);
		// Event maps to IEvent from the state package; BPMN events use keys such as "BpmnEvent"
		// and "BpmnStartEvent" and are never returned for "Event".
		table.put("Event", IEvent.class);
		table.put("CommunicationMessage", ICommunicationMessage.class);
		// Behavior and BpmnBehavior are separate keys, and OpaqueBehavior further down is a third.
		table.put("Behavior", IBehavior.class);
		table.put("ExtensionPoint", IExtensionPoint.class);
		table.put("Link", ILink.class);
		// BpmnBaseElement, BpmnLane and the BPMN diagram keys are registered before the block of
		// BPMN keys near the end, yet they carry the same "Bpmn" prefix, so their placement does
		// not matter for avoiding UML names.
		table.put("BpmnBaseElement", IBpmnBaseElement.class);
		table.put("CommunicationChannel", ICommunicationChannel.class);
		table.put("Generalization", IGeneralization.class);
		// ExternDocument and ExternDocumentType are two keys, just as Note and NoteType are; the
		// "Type" names are not derived from the base name.
		table.put("ExternDocument", IExternDocument.class);
		table.put("ExternDocumentType", IExternDocumentType.class);
		table.put("BindableInstance", IBindableInstance.class);
		table.put("Connector", IConnector.class);
		table.put("ConnectorEnd", IConnectorEnd.class);
		table.put("BpmnLane", IBpmnLane.class);
		// Signal maps to ISignal from the common behavior package; the BPMN signal event
		// definition is the separate key "BpmnSignalEventDefinition".
		table.put("Signal", ISignal.class);
		// Upper-case "S", matching INameSpace. A lookup for "Namespace" returns null.
		table.put("NameSpace", INameSpace.class);
		// Abstraction and Usage are kept as their own keys; a lookup of "Dependency" returns
		// neither of them.
		table.put("Abstraction", IAbstraction.class);
		table.put("Usage", IUsage.class);
		table.put("Artifact", IArtifact.class);
		table.put("AssociationEnd", IAssociationEnd.class);
		table.put("Attribute", IAttribute.class);
		// The key "Class" maps to the model interface IClass, not to java.lang.Class. The same
		// applies to the other keys that share a name with a common Java type, such as "Package"
		// and "Interface".
		table.put("Class", IClass.class);
		// Classifier and GeneralClass are separate from Class; passing "Classifier" never yields
		// IClass.
		table.put("Classifier", IClassifier.class);
		table.put("Collaboration", ICollaboration.class);
		table.put("Component", IComponent.class);
		table.put("DataType", IDataType.class);
		table.put("ElementRealization", IElementRealization.class);
		table.put("Enumeration", IEnumeration.class);
		table.put("GeneralClass", IGeneralClass.class);
		table.put("Interface", IInterface.class);
		// Node maps to INode from the statik package; ActivityNode, ObjectNode, ControlNode and
		// CommunicationNode are separate strings and are not returned for "Node".
		table.put("Node", INode.class);
		// Operation is the UML key; the BPMN operation has its own key "BpmnOperation" at the top
		// of init.
		table.put("Operation", IOperation.class);
		table.put("Port", IPort.class);
		table.put("Dictionary", IDictionary.class);
		table.put("EnumeratedPropertyType", IEnumeratedPropertyType.class);
		// Requirement, RequirementContainer and RequirementElement are three separate analyst
		// keys; only the exact string reaches each.
		table.put("Requirement", IRequirement.class);
		table.put("RequirementContainer", IRequirementContainer.class);
		table.put("InformationItem", IInformationItem.class);
		// The four Accept...Action keys share a pattern but are matched only as whole strings;
		// "AcceptEventAction" without the middle word is not registered and returns null.
		table.put("AcceptCallEventAction", IAcceptCallEventAction.class);
		table.put("AcceptChangeEventAction", IAcceptChangeEventAction.class);
		table.put("AcceptSignalAction", IAcceptSignalAction.class);
		table.put("AcceptTimeEventAction", IAcceptTimeEventAction.class);
		// ActivityAction is registered next to the specific action names that follow; it is not a
		// fallback for them.
		table.put("ActivityAction", IActivityAction.class);
		// ActivityFinalNode, FlowFinalNode and FinalNode are three entries, and FinalState further
		// down is a fourth name that the table does not connect to these.
		table.put("ActivityFinalNode", IActivityFinalNode.class);
		table.put("ActivityParameterNode", IActivityParameterNode.class);
		// CallAction, CallBehaviorAction and CallOperationAction are independent keys;
		// "CallAction" returns ICallAction only.
		table.put("CallAction", ICallAction.class);
		table.put("CallBehaviorAction", ICallBehaviorAction.class);
		table.put("CallOperationAction", ICallOperationAction.class);
		table.put("CentralBufferNode", ICentralBufferNode.class);
		// ConditionalNode, LoopNode and StructuredActivityNode are distinct keys.
		table.put("ConditionalNode", IConditionalNode.class);
		table.put("ControlFlow", IControlFlow.class);
		table.put("ControlNode", IControlNode.class);
		table.put("DataStoreNode", IDataStoreNode.class);
		// DecisionMergeNode and ForkJoinNode are single combined names; "DecisionNode",
		// "MergeNode", "ForkNode" and "JoinNode" are not registered and return null.
		table.put("DecisionMergeNode", IDecisionMergeNode.class);
		table.put("ExpansionNode", IExpansionNode.class);
		table.put("ExpansionRegion", IExpansionRegion.class);
		table.put("FinalNode", IFinalNode.class);
		table.put("FlowFinalNode", IFlowFinalNode.class);
		table.put("ForkJoinNode", IForkJoinNode.class);
		// InitialNode is the activity key; the state machine counterpart is "InitialPseudoState"
		// further down.
		table.put("InitialNode", IInitialNode.class);
		table.put("InstanceNode", IInstanceNode.class);
		table.put("InterruptibleActivityRegion", IInterruptibleActivityRegion.class);
		table.put("LoopNode", ILoopNode.class);
		// This is the UML activity message flow. The BPMN message flow is kept apart under
		// "BpmnMessageFlow", and the "Bpmn" prefix separates every BPMN key from the UML key with
		// the same base name.
		table.put("MessageFlow", IMessageFlow.class);
		table.put("ObjectFlow", IObjectFlow.class);
		// OpaqueAction and OpaqueBehavior are distinct keys, one mapping to the activity package
		// and one to the common behavior package.
		table.put("OpaqueAction", IOpaqueAction.class);
		table.put("Pin", IPin.class);
		table.put("SendSignalAction", ISendSignalAction.class);
		table.put("StructuredActivityNode", IStructuredActivityNode.class);
		table.put("ValuePin", IValuePin.class);
		table.put("OpaqueBehavior", IOpaqueBehavior.class);
		// CombinedFragment, InteractionOperand and InteractionFragment are separate interaction
		// keys, registered at different points in init.
		table.put("CombinedFragment", ICombinedFragment.class);
		// DurationConstraint is separate from the general "Constraint" key; a lookup of
		// "Constraint" returns IConstraint only.
		table.put("DurationConstraint", IDurationConstraint.class);
		// Matched as spelled, with one "r" in "Occurence", following
		// IExecutionOccurenceSpecification. The "OccurrenceSpecification" key a few lines below
		// uses two, so one spelling cannot be used for both.
		table.put("ExecutionOccurenceSpecification", IExecutionOccurenceSpecification.class);
		// ExecutionSpecification differs from ExecutionOccurenceSpecification by one word; each
		// must be passed exactly to reach its own interface.
		table.put("ExecutionSpecification", IExecutionSpecification.class);
		table.put("InteractionUse", IInteractionUse.class);
		table.put("MessageEnd", IMessageEnd.class);
		table.put("OccurrenceSpecification", IOccurrenceSpecification.class);
		table.put("PartDecomposition", IPartDecomposition.class);
		table.put("StateInvariant", IStateInvariant.class);
		table.put("TerminateSpecification", ITerminateSpecification.class);
		// AbstractPseudoState is registered alongside the concrete pseudo-state names below; the
		// table maps each name to one interface and never uses the abstract key as a default.
		table.put("AbstractPseudoState", IAbstractPseudoState.class);
		table.put("ChoicePseudoState", IChoicePseudoState.class);
		table.put("ConnectionPointReference", IConnectionPointReference.class);
		// DeepHistoryPseudoState and ShallowHistoryPseudoState are both registered; a name such as
		// "HistoryPseudoState" is not and returns null.
		table.put("DeepHistoryPseudoState", IDeepHistoryPseudoState.class);
		// EntryPointPseudoState and ExitPointPseudoState are separate from
		// ConnectionPointReference and from the use case key ExtensionPoint.
		table.put("EntryPointPseudoState", IEntryPointPseudoState.class);
		table.put("ExitPointPseudoState", IExitPointPseudoState.class);
		// ForkPseudoState and JoinPseudoState are the state machine names; the activity
		// counterpart is the single key ForkJoinNode.
		table.put("ForkPseudoState", IForkPseudoState.class);
		table.put("InitialPseudoState", IInitialPseudoState.class);
		table.put("InternalTransition", IInternalTransition.class);
		table.put("JoinPseudoState", IJoinPseudoState.class);
		table.put("JunctionPseudoState", IJunctionPseudoState.class);
		table.put("ShallowHistoryPseudoState", IShallowHistoryPseudoState.class);
		// State, StateMachine and StateVertex are three different keys; "State" returns IState
		// only.
		table.put("State", IState.class);
		table.put("StateMachine", IStateMachine.class);
		// TerminatePseudoState is distinct from the interaction key TerminateSpecification and
		// from the BPMN key BpmnTerminateEventDefinition.
		table.put("TerminatePseudoState", ITerminatePseudoState.class);
		table.put("FinalState", IFinalState.class);
		table.put("Actor", IActor.class);
		table.put("UseCase", IUseCase.class);
		// CommunicationInteraction is the only communication key in this part of init;
		// CommunicationNode, CommunicationMessage and CommunicationChannel are registered further
		// up.
		table.put("CommunicationInteraction", ICommunicationInteraction.class);
		// From here to the end, every key starts with "Bpmn", so none of these entries can
		// overwrite a UML key registered above.
		table.put("BpmnCollaboration", IBpmnCollaboration.class);
		// BpmnLaneSet and BpmnLane are separate keys; BpmnLane was registered before this block.
		table.put("BpmnLaneSet", IBpmnLaneSet.class);
		table.put("BpmnParticipant", IBpmnParticipant.class);
		table.put("BpmnProcess", IBpmnProcess.class);
		table.put("BpmnAssociation", IBpmnAssociation.class);
		table.put("BpmnArtifact", IBpmnArtifact.class);
		// BpmnFlowElement and BpmnFlowNode are general BPMN names kept as ordinary keys, in the
		// same way as BpmnBaseElement and BpmnRootElement.
		table.put("BpmnFlowElement", IBpmnFlowElement.class);
		table.put("BpmnFlowNode", IBpmnFlowNode.class);
		table.put("BpmnGroup", IBpmnGroup.class);
		table.put("BpmnRootElement", IBpmnRootElement.class);
		table.put("BpmnBehavior", IBpmnBehavior.class);
		// BpmnMessage and BpmnMessageFlow are the BPMN message keys; "Message" and "MessageFlow"
		// without the prefix return the UML interfaces instead.
		table.put("BpmnMessage", IBpmnMessage.class);
		table.put("BpmnMessageFlow", IBpmnMessageFlow.class);
		// BpmnSequenceFlow is separate from BpmnSequenceFlowDataAssociation below; the longer key
		// must be given in full.
		table.put("BpmnSequenceFlow", IBpmnSequenceFlow.class);
		// The BPMN activity and task keys run from here; a lookup of "BpmnTask" returns IBpmnTask
		// and not any of the more specific task interfaces.
		table.put("BpmnActivity", IBpmnActivity.class);
		table.put("BpmnAdHocSubProcess", IBpmnAdHocSubProcess.class);
		table.put("BpmnBusinessRuleTask", IBpmnBusinessRuleTask.class);
		table.put("BpmnCallActivity", IBpmnCallActivity.class);
		// BpmnComplexBehaviorDefinition sits with the loop keys; BpmnLoopCharacteristics,
		// BpmnMultiInstanceLoopCharacteristics and BpmnStandardLoopCharacteristics are each their
		// own entry.
		table.put("BpmnComplexBehaviorDefinition", IBpmnComplexBehaviorDefinition.class);
		table.put("BpmnLoopCharacteristics", IBpmnLoopCharacteristics.class);
		table.put("BpmnManualTask", IBpmnManualTask.class);
		table.put("BpmnMultiInstanceLoopCharacteristics", IBpmnMultiInstanceLoopCharacteristics.class);
		table.put("BpmnReceiveTask", IBpmnReceiveTask.class);
		table.put("BpmnScriptTask", IBpmnScriptTask.class);
		table.put("BpmnServiceTask", IBpmnServiceTask.class);
		table.put("BpmnStandardLoopCharacteristics", IBpmnStandardLoopCharacteristics.class);
		// BpmnSubProcess, BpmnAdHocSubProcess and BpmnTransaction are separate keys, and the
		// diagram key BpmnSubProcessDiagram near the top is a fourth, unrelated string.
		table.put("BpmnSubProcess", IBpmnSubProcess.class);
		table.put("BpmnTask", IBpmnTask.class);
		table.put("BpmnTransaction", IBpmnTransaction.class);
		table.put("BpmnUserTask", IBpmnUserTask.class);
		// The BPMN event keys start here; BpmnEvent, BpmnCatchEvent and BpmnThrowEvent are general
		// names kept beside the concrete start, end, intermediate and boundary events.
		table.put("BpmnBoundaryEvent", IBpmnBoundaryEvent.class);
		// Each BPMN event definition kind, such as cancel, timer or signal, has its own
		// "Bpmn...EventDefinition" key, and the general BpmnEventDefinition is one more entry
		// among them.
		table.put("BpmnCancelEventDefinition", IBpmnCancelEventDefinition.class);
		table.put("BpmnCatchEvent", IBpmnCatchEvent.class);
		table.put("BpmnCompensateEventDefinition", IBpmnCompensateEventDefinition.class);
		table.put("BpmnConditionalEventDefinition", IBpmnConditionalEventDefinition.class);
		table.put("BpmnEndEvent", IBpmnEndEvent.class);
		table.put("BpmnErrorEventDefinition", IBpmnErrorEventDefinition.class);
		table.put("BpmnEscalationEventDefinition", IBpmnEscalationEventDefinition.class);
		table.put("BpmnEvent", IBpmnEvent.class);
		table.put("BpmnEventDefinition", IBpmnEventDefinition.class);
		// BpmnImplicitThrowEvent is distinct from BpmnIntermediateThrowEvent and from
		// BpmnThrowEvent; all three are matched by their full names.
		table.put("BpmnImplicitThrowEvent", IBpmnImplicitThrowEvent.class);
		table.put("BpmnIntermediateCatchEvent", IBpmnIntermediateCatchEvent.class);
		table.put("BpmnIntermediateThrowEvent", IBpmnIntermediateThrowEvent.class);
		table.put("BpmnLinkEventDefinition", IBpmnLinkEventDefinition.class);
		table.put("BpmnMessageEventDefinition", IBpmnMessageEventDefinition.class);
		table.put("BpmnSignalEventDefinition", IBpmnSignalEventDefinition.class);
		table.put("BpmnStartEvent", IBpmnStartEvent.class);
		table.put("BpmnTerminateEventDefinition", IBpmnTerminateEventDefinition.class);
		table.put("BpmnThrowEvent", IBpmnThrowEvent.class);
		table.put("BpmnTimerEventDefinition", IBpmnTimerEventDefinition.class);
		// The six gateway keys, including the general BpmnGateway, are independent entries; a
		// lookup of "Gateway" without the prefix returns null.
		table.put("BpmnComplexGateway", IBpmnComplexGateway.class);
		table.put("BpmnEventBasedGateway", IBpmnEventBasedGateway.class);
		table.put("BpmnExclusiveGateway", IBpmnExclusiveGateway.class);
		table.put("BpmnGateway", IBpmnGateway.class);
		table.put("BpmnInclusiveGateway", IBpmnInclusiveGateway.class);
		table.put("BpmnParallelGateway", IBpmnParallelGateway.class);
		// BpmnDataObject and BpmnDataStore are BPMN keys; the UML activity key "DataStoreNode" is
		// a different string.
		table.put("BpmnDataObject", IBpmnDataObject.class);
		table.put("BpmnDataStore", IBpmnDataStore.class);
		// BpmnDataAssociation and BpmnSequenceFlowDataAssociation are separate entries, as are
		// BpmnDataInput and BpmnDataOutput.
		table.put("BpmnDataAssociation", IBpmnDataAssociation.class);
		table.put("BpmnSequenceFlowDataAssociation", IBpmnSequenceFlowDataAssociation.class);
		table.put("BpmnDataOutput", IBpmnDataOutput.class);
		table.put("BpmnDataInput", IBpmnDataInput.class);
		table.put("BpmnItemAwareElement", IBpmnItemAwareElement.class);
		table.put("BpmnItemDefinition", IBpmnItemDefinition.class);
		table.put("BpmnDataState", IBpmnDataState.class);
		// The four resource keys differ only by suffix; each must be spelled out, since
		// "BpmnResource" returns IBpmnResource and nothing else.
		table.put("BpmnResource", IBpmnResource.class);
		table.put("BpmnResourceParameter", IBpmnResourceParameter.class);
		table.put("BpmnResourceRole", IBpmnResourceRole.class);
		table.put("BpmnResourceParameterBinding", IBpmnResourceParameterBinding.class);
		// "BpmnInterface" and the UML "Interface" are distinct keys and resolve to different
		// interfaces.
		table.put("BpmnInterface", IBpmnInterface.class);
		// BpmnEndPoint is the last put; once init returns the map is non-empty, so later
		// getInterface calls skip init and read the map directly.
		table.put("BpmnEndPoint", IBpmnEndPoint.class);
	}

	/**
	 * Returns the interface registered for the given metamodel name, or null when the name is
	 * unknown. A null argument also yields null, because HashMap.get accepts a null key and no
	 * null key is ever put. Callers must handle null rather than expect an exception.
	 */
	public static Class getInterface(String metamodelName) {
		// An empty map is the only sign that init has not run yet. This works because init always
		// adds entries. If init ever registered nothing, it would run again on every lookup. If
		// the map were filled some other way first, init would be skipped.
		if (table.isEmpty())
			init();
		// Lookup is an exact string match on the key. The result is the Class object of the
		// interface itself, not an instance of it.
		return table.get(metamodelName);
	}
}
