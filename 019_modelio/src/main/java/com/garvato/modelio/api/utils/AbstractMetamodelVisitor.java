/*
 * Supplies a do-nothing implementation of IMetamodelVisitor. Each visit method declared here
 * ignores its argument and returns null, covering the analyst, BPMN, diagram, extension and UML
 * element kinds. A subclass overrides only the visit methods for the element kinds it handles and
 * inherits the null result for the rest. The class holds no fields, so its base behaviour needs no
 * setup, keeps nothing between visits and does not depend on call order. None of these bodies
 * calls another visit method, so an override of a general method such as visitElement is not
 * reached through the more specific ones.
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
 * IMetamodelVisitor which do nothing for all elements but can be derive for
 * special need.
 */

public class AbstractMetamodelVisitor implements IMetamodelVisitor {
    /**
     * Returns null without touching the flow, so even a null argument raises no exception here; a
     * subclass that must act on data flows has to override this method.
     */
    public Object visitDataFlow(IDataFlow flow) {
		return null;
	}

	/**
	 * Does not forward to visitDependency, so a subclass that overrides only visitDependency gets
	 * no callback from this method for abstractions and must override both.
	 */
	public Object visitAbstraction(IAbstraction abstraction) {
		return null;
	}

	/**
	 * A caller that uses the returned value gets null for constraints unless a subclass overrides
	 * this, so any code reading the result must handle null.
	 */
	public Object visitConstraint(IConstraint constraint) {
		return null;
	}

	/**
	 * The connector and its ends are separate entry points: overriding this method does not make
	 * this class visit the connector's ends, because no body here walks into children.
	 */
	public Object visitConnector(IConnector connector) {
		return null;
	}

	public Object visitConnectorEnd(IConnectorEnd end) {
		return null;
	}

	/**
	 * Returns null and does not fall back to visitClassifier or visitGeneralClass, so each of
	 * those has to be overridden on its own when data types need handling.
	 */
	public Object visitDataType(IDataType type) {
		return null;
	}

	public Object visitElementImport(IElementImport elementImport) {
		return null;
	}

	/**
	 * This general dependency method is not called by the abstraction, usage, substitution or
	 * realization methods of this class, which each return null on their own.
	 */
	public Object visitDependency(IDependency dependency) {
		return null;
	}

	/**
	 * The most general element entry point, yet no other method in this class delegates to it, so
	 * overriding only this one changes the result of direct visitElement calls alone.
	 */
	public Object visitElement(IElement element) {
		return null;
	}

	/**
	 * Returns null for instances; visitBindableInstance and visitInstanceNode do not call this
	 * method, so an override here covers neither of them.
	 */
	public Object visitInstance(IInstance instance) {
		return null;
	}

	/**
	 * The parameter name avoids the reserved word interface; the body ignores it and returns null
	 * like every other method in this class.
	 */
	public Object visitInterface(IInterface anInterface) {
		return null;
	}

	public Object visitInterfaceRealization(IInterfaceRealization realization) {
		return null;
	}

	/**
	 * Links and link ends are visited through separate methods, and since neither body here walks
	 * to the other, a subclass that wants both must override both.
	 */
	public Object visitLink(ILink link) {
		return null;
	}

	public Object visitLinkEnd(ILinkEnd end) {
		return null;
	}

	public Object visitManifestation(IManifestation manifestation) {
		return null;
	}

	/**
	 * Does not descend into the namespace's owned elements; any traversal of contained elements
	 * has to be written in an overriding subclass.
	 */
	public Object visitNameSpace(INameSpace space) {
		return null;
	}

	public Object visitNamespaceUse(INamespaceUse use) {
		return null;
	}

	public Object visitNode(INode node) {
		return null;
	}

	public Object visitOperation(IOperation operation) {
		return null;
	}

	/**
	 * Returns null and visits no packaged elements, imports or merges; visitPackageImport and
	 * visitPackageMerge stay independent null-returning methods.
	 */
	public Object visitPackage(IPackage pkg) {
		return null;
	}

	public Object visitPackageImport(IPackageImport packageImport) {
		return null;
	}

	public Object visitPackageMerge(IPackageMerge merge) {
		return null;
	}

	/**
	 * Diagram containers, diagram sets and the individual diagram kinds each have their own method
	 * here, and none of them calls the others or reaches the diagrams inside.
	 */
	public Object visitDiagramContainer(IDiagramContainer container) {
		return null;
	}

	public Object visitDiagramSet(IDiagramSet set) {
		return null;
	}

	/**
	 * Returns null for sequence diagrams without calling visitBehaviorDiagram or
	 * visitAbstractDiagram, so a subclass handling diagrams generically must still override each
	 * specific kind it meets.
	 */
	public Object visitSequenceDiagram(ISequenceDiagram diagram) {
		return null;
	}

	public Object visitStateMachineDiagram(IStateMachineDiagram diagram) {
		return null;
	}

	/**
	 * Static diagrams get their own null result; visitClassDiagram and visitDeploymentDiagram
	 * further down do not route through this method.
	 */
	public Object visitStaticDiagram(IStaticDiagram diagram) {
		return null;
	}

	public Object visitUseCaseDiagram(IUseCaseDiagram diagram) {
		return null;
	}

	public Object visitObjectDiagram(IObjectDiagram diagram) {
		return null;
	}

	public Object visitCompositeStructureDiagram(ICompositeStructureDiagram diagram) {
		return null;
	}

	/**
	 * Returns null for notes; visitLocalNote is a separate method with its own null result, so
	 * overriding this one leaves local notes unchanged.
	 */
	public Object visitNote(INote note) {
		return null;
	}

	public Object visitNoteType(INoteType type) {
		return null;
	}

	/**
	 * Profiles, stereotypes, tag types and note types are each visited through their own method;
	 * nothing here visits the stereotypes or tag types a profile holds.
	 */
	public Object visitProfile(IProfile profile) {
		return null;
	}

	public Object visitStereotype(IStereotype stereotype) {
		return null;
	}

	public Object visitSubstitution(ISubstitution substitution) {
		return null;
	}

	public Object visitTagParameter(ITagParameter parameter) {
		return null;
	}

	public Object visitTagType(ITagType type) {
		return null;
	}

	/**
	 * Tagged values and local tagged values are separate entry points, and this body does not
	 * visit the tag parameters of the value.
	 */
	public Object visitTaggedValue(ITaggedValue value) {
		return null;
	}

	public Object visitUsage(IUsage usage) {
		return null;
	}

	/**
	 * Returns null and ignores the reference; nothing is resolved to the metaclass, so a subclass
	 * that needs the referenced metaclass must look it up itself.
	 */
	public Object visitMetaclassReference(IMetaclassReference reference) {
		return null;
	}

	/**
	 * Extern documents and their types are separate methods; this body does not visit the
	 * document's type, so both must be overridden to handle both.
	 */
	public Object visitExternDocument(IExternDocument document) {
		return null;
	}

	public Object visitExternDocumentType(IExternDocumentType type) {
		return null;
	}

	/**
	 * Returns null without calling visitStateVertex, so a subclass that treats every vertex the
	 * same way still has to override this method.
	 */
	public Object visitConnectionPointReference(IConnectionPointReference reference) {
		return null;
	}

	/**
	 * Ports are handled apart from provided and required interfaces; overriding this method does
	 * not visit the interfaces the port carries.
	 */
	public Object visitPort(IPort port) {
		return null;
	}

	public Object visitProvidedInterface(IProvidedInterface providedInterface) {
		return null;
	}

	public Object visitRaisedException(IRaisedException exception) {
		return null;
	}

	public Object visitRequiredInterface(IRequiredInterface requiredInterface) {
		return null;
	}

	/**
	 * Template bindings, parameters and parameter substitutions each return null independently; no
	 * body here walks from a binding to its substitutions.
	 */
	public Object visitTemplateBinding(ITemplateBinding binding) {
		return null;
	}

	public Object visitTemplateParameter(ITemplateParameter parameter) {
		return null;
	}

	/**
	 * Returns null for the substitution; the signature is split across lines only for layout, and
	 * the result is the same as every other method here.
	 */
	public Object visitTemplateParameterSubstitution(
			ITemplateParameterSubstitution substitution) {
		return null;
	}

	/**
	 * Analyst dictionaries are not descended into: the dictionary's elements or terms only reach a
	 * subclass if it walks them in its own override.
	 */
	public Object visitDictionary(IDictionary dictionary) {
		return null;
	}

	/**
	 * Does not call visitTerm or visitDictionary, so overriding one of the three analyst
	 * dictionary methods leaves the other two returning null.
	 */
	public Object visitDictionaryElement(IDictionaryElement element) {
		return null;
	}

	/**
	 * Uses the name umlClass because class is a reserved word; the body does not call
	 * visitClassifier, visitGeneralClass or visitNameSpace.
	 */
	public Object visitClass(IClass umlClass) {
		return null;
	}

	/**
	 * Class associations, associations and association ends are separate entry points here; none
	 * of them reaches the others, so each must be overridden when needed.
	 */
	public Object visitClassAssociation(IClassAssociation association) {
		return null;
	}

	public Object visitArtifact(IArtifact artifact) {
		return null;
	}

	public Object visitAssociation(IAssociation association) {
		return null;
	}

	public Object visitAssociationEnd(IAssociationEnd end) {
		return null;
	}

	/**
	 * Returns null for attributes without calling visitFeature, so a subclass that handles every
	 * feature through visitFeature alone will not see attributes from this method.
	 */
	public Object visitAttribute(IAttribute attribute) {
		return null;
	}

	public Object visitAttributeLink(IAttributeLink link) {
		return null;
	}

	public Object visitBindableInstance(IBindableInstance instance) {
		return null;
	}

	/**
	 * Bindings and bindable instances are visited separately; this body does not follow the
	 * binding to the instance it refers to.
	 */
	public Object visitBinding(IBinding binding) {
		return null;
	}

	public Object visitElementRealization(IElementRealization realization) {
		return null;
	}

	/**
	 * Returns null and does not visit the enumeration's literals; visitEnumerationLiteral has to
	 * be called by the subclass's own traversal.
	 */
	public Object visitEnumeration(IEnumeration enumeration) {
		return null;
	}

	public Object visitEnumerationLiteral(IEnumerationLiteral literal) {
		return null;
	}

	/**
	 * This general feature method is not reached from visitAttribute, visitOperation or
	 * visitAssociationEnd, which each return null on their own.
	 */
	public Object visitFeature(IFeature feature) {
		return null;
	}

	public Object visitGeneralClass(IGeneralClass generalClass) {
		return null;
	}

	/**
	 * Generalizations are visited apart from the classes they connect; no body here follows a
	 * generalization to its parent or child.
	 */
	public Object visitGeneralization(IGeneralization generalization) {
		return null;
	}

	/**
	 * The extension config parameter is visited in isolation; visitModule does not call this for
	 * its parameters, so a subclass must walk them itself.
	 */
	public Object visitConfigParam(IConfigParam param) {
		return null;
	}

	/**
	 * Control flows and object flows are sibling methods that do not call visitActivityEdge, so an
	 * override of that general method alone leaves both returning null.
	 */
	public Object visitControlFlow(IControlFlow flow) {
		return null;
	}

	/**
	 * Returns null and is not called from the initial, final, fork-join or decision-merge node
	 * methods, which each return null independently.
	 */
	public Object visitControlNode(IControlNode node) {
		return null;
	}

	/**
	 * The terminate pseudo state and the terminate specification are unrelated entry points
	 * despite the shared word; each returns null without calling the other.
	 */
	public Object visitTerminatePseudoState(ITerminatePseudoState state) {
		return null;
	}

	public Object visitTerminateSpecification(ITerminateSpecification specification) {
		return null;
	}

	public Object visitDataStoreNode(IDataStoreNode node) {
		return null;
	}

	/**
	 * The BPMN operation is separate from visitOperation for UML operations; overriding one leaves
	 * the other returning null.
	 */
	public Object visitBpmnOperation(IBpmnOperation operation) {
		return null;
	}

	public Object visitBpmnSendTask(IBpmnSendTask task) {
		return null;
	}

	/**
	 * Behavior parameters and plain parameters each have their own method, and this body does not
	 * delegate to visitParameter.
	 */
	public Object visitBehaviorParameter(IBehaviorParameter parameter) {
		return null;
	}

	public Object visitParameter(IParameter parameter) {
		return null;
	}

	/**
	 * Returns null for transitions; visitInternalTransition does not route through this method, so
	 * both need overriding if both kinds matter.
	 */
	public Object visitTransition(ITransition transition) {
		return null;
	}

	public Object visitUseCase(IUseCase useCase) {
		return null;
	}

	public Object visitDecisionMergeNode(IDecisionMergeNode node) {
		return null;
	}

	/**
	 * Each pseudo-state kind returns null here without calling visitAbstractPseudoState or
	 * visitStateVertex, so handling all pseudo states means overriding every specific method.
	 */
	public Object visitDeepHistoryPseudoState(IDeepHistoryPseudoState state) {
		return null;
	}

	public Object visitDurationConstraint(IDurationConstraint constraint) {
		return null;
	}

	public Object visitEntryPointPseudoState(IEntryPointPseudoState state) {
		return null;
	}

	public Object visitExceptionHandler(IExceptionHandler handler) {
		return null;
	}

	/**
	 * UML events are visited here; the BPMN event methods further down are separate and do not
	 * call this one.
	 */
	public Object visitEvent(IEvent event) {
		return null;
	}

	/**
	 * No other method in this class calls visitClassifier, so it only takes effect when a caller
	 * invokes it directly.
	 */
	public Object visitClassifier(IClassifier classifier) {
		return null;
	}

	public Object visitCollaboration(ICollaboration collaboration) {
		return null;
	}

	public Object visitCollaborationUse(ICollaborationUse use) {
		return null;
	}

	public Object visitComponent(IComponent component) {
		return null;
	}

	/**
	 * Enumerated property types get their own null result and do not call visitPropertyType, so an
	 * override of the general type method does not cover them.
	 */
	public Object visitEnumeratedPropertyType(IEnumeratedPropertyType type) {
		return null;
	}

	public Object visitProperty(IProperty property) {
		return null;
	}

	/**
	 * The spelling litteral matches the interface method name; renaming it here would stop it from
	 * implementing IMetamodelVisitor and break compilation of this non-abstract class.
	 */
	public Object visitPropertyEnumerationLitteral(
			IPropertyEnumerationLitteral litteral) {
		return null;
	}

	/**
	 * Property sets, values and value sets are separate entry points; none walks into the
	 * properties or values it holds.
	 */
	public Object visitPropertySet(IPropertySet set) {
		return null;
	}

	public Object visitPropertyType(IPropertyType type) {
		return null;
	}

	public Object visitPropertyValue(IPropertyValue value) {
		return null;
	}

	public Object visitPropertyValueSet(IPropertyValueSet set) {
		return null;
	}

	/**
	 * Requirements, requirement containers and requirement elements each return null
	 * independently, and no container method visits the requirements inside it.
	 */
	public Object visitRequirement(IRequirement requirement) {
		return null;
	}

	public Object visitRequirementContainer(IRequirementContainer container) {
		return null;
	}

	public Object visitRequirementElement(IRequirementElement element) {
		return null;
	}

	/**
	 * Returns null for the analyst project and does not visit its dictionaries or requirement
	 * containers, so a project-wide walk must be written in a subclass.
	 */
	public Object visitAnalystProject(IAnalystProject project) {
		return null;
	}

	public Object visitTerm(ITerm term) {
		return null;
	}

	public Object visitPropertyContainer(IPropertyContainer container) {
		return null;
	}

	/**
	 * Information flows and the items they convey are separate methods; this body does not visit
	 * the conveyed items.
	 */
	public Object visitInformationFlow(IInformationFlow flow) {
		return null;
	}

	public Object visitInformationItem(IInformationItem item) {
		return null;
	}

	/**
	 * The spelling Occurence follows the interface method name and must match it exactly for this
	 * class to implement IMetamodelVisitor; it differs from visitOccurrenceSpecification below.
	 */
	public Object visitExecutionOccurenceSpecification(
			IExecutionOccurenceSpecification specification) {
		return null;
	}

	public Object visitExitPointPseudoState(IExitPointPseudoState state) {
		return null;
	}

	public Object visitExecutionSpecification(IExecutionSpecification specification) {
		return null;
	}

	/**
	 * Expansion nodes and expansion regions are sibling methods; the region body does not visit
	 * its nodes, so each has to be overridden for its own kind.
	 */
	public Object visitExpansionNode(IExpansionNode node) {
		return null;
	}

	public Object visitExpansionRegion(IExpansionRegion region) {
		return null;
	}

	/**
	 * Returns null for final nodes without being reached from visitActivityFinalNode or
	 * visitFlowFinalNode, which have their own null results.
	 */
	public Object visitFinalNode(IFinalNode node) {
		return null;
	}

	public Object visitFinalState(IFinalState state) {
		return null;
	}

	public Object visitExtensionPoint(IExtensionPoint point) {
		return null;
	}

	public Object visitFlowFinalNode(IFlowFinalNode node) {
		return null;
	}

	public Object visitForkJoinNode(IForkJoinNode node) {
		return null;
	}

	/**
	 * General orderings are visited on their own; nothing here follows the ordering to the
	 * occurrence specifications it connects.
	 */
	public Object visitGeneralOrdering(IGeneralOrdering ordering) {
		return null;
	}

	public Object visitForkPseudoState(IForkPseudoState state) {
		return null;
	}

	public Object visitGate(IGate gate) {
		return null;
	}

	/**
	 * Combined fragments, interaction uses and other fragment kinds do not call this general
	 * fragment method, so overriding it alone covers direct calls only.
	 */
	public Object visitInteractionFragment(IInteractionFragment fragment) {
		return null;
	}

	public Object visitInteractionOperand(IInteractionOperand operand) {
		return null;
	}

	/**
	 * Initial nodes of activities are visited here, apart from visitInitialPseudoState for state
	 * machines; the two share no code.
	 */
	public Object visitInitialNode(IInitialNode node) {
		return null;
	}

	public Object visitInitialPseudoState(IInitialPseudoState state) {
		return null;
	}

	public Object visitInputPin(IInputPin pin) {
		return null;
	}

	public Object visitInstanceNode(IInstanceNode node) {
		return null;
	}

	/**
	 * Returns null for interactions; visitCommunicationInteraction is a separate method and does
	 * not route through this one.
	 */
	public Object visitInteraction(IInteraction interaction) {
		return null;
	}

	public Object visitInteractionUse(IInteractionUse use) {
		return null;
	}

	public Object visitInternalTransition(IInternalTransition transition) {
		return null;
	}

	public Object visitJoinPseudoState(IJoinPseudoState state) {
		return null;
	}

	/**
	 * Returns null and does not visit the nodes or edges the region interrupts, nor call
	 * visitActivityGroup.
	 */
	public Object visitInterruptibleActivityRegion(
			IInterruptibleActivityRegion region) {
		return null;
	}

	/**
	 * Lifelines are visited separately from the execution specifications and messages on them;
	 * nothing here walks along a lifeline.
	 */
	public Object visitLifeline(ILifeline lifeline) {
		return null;
	}

	public Object visitJunctionPseudoState(IJunctionPseudoState state) {
		return null;
	}

	public Object visitLoopNode(ILoopNode node) {
		return null;
	}

	/**
	 * Messages and message ends are distinct entry points, and visitCommunicationMessage does not
	 * call this method either.
	 */
	public Object visitMessage(IMessage message) {
		return null;
	}

	public Object visitMessageEnd(IMessageEnd end) {
		return null;
	}

	/**
	 * This UML message flow method is separate from visitBpmnMessageFlow; overriding one leaves
	 * the other returning null.
	 */
	public Object visitMessageFlow(IMessageFlow flow) {
		return null;
	}

	public Object visitObjectNode(IObjectNode node) {
		return null;
	}

	public Object visitLocalTaggedValue(ILocalTaggedValue value) {
		return null;
	}

	/**
	 * Like visitElement, this general method is not reached from any specific method here, so it
	 * affects only callers that invoke it directly.
	 */
	public Object visitModelElement(IModelElement element) {
		return null;
	}

	public Object visitUseCaseDependency(IUseCaseDependency dependency) {
		return null;
	}

	/**
	 * Value pins, input pins, output pins and plain pins are separate methods; none calls visitPin
	 * or visitObjectNode.
	 */
	public Object visitValuePin(IValuePin pin) {
		return null;
	}

	public Object visitLocalNote(ILocalNote note) {
		return null;
	}

	public Object visitObjectFlow(IObjectFlow flow) {
		return null;
	}

	/**
	 * Opaque behaviors do not route through visitBehavior, so a subclass that handles all
	 * behaviors there must also override this one.
	 */
	public Object visitOpaqueBehavior(IOpaqueBehavior behavior) {
		return null;
	}

	public Object visitOccurrenceSpecification(IOccurrenceSpecification specification) {
		return null;
	}

	public Object visitOutputPin(IOutputPin pin) {
		return null;
	}

	public Object visitOpaqueAction(IOpaqueAction action) {
		return null;
	}

	/**
	 * Returns null; the specific pseudo-state methods above do not call this one, so an override
	 * here is reached only by direct calls.
	 */
	public Object visitAbstractPseudoState(IAbstractPseudoState state) {
		return null;
	}

	/**
	 * Each accept action kind returns null without calling visitActivityAction or
	 * visitActivityNode.
	 */
	public Object visitAcceptCallEventAction(IAcceptCallEventAction action) {
		return null;
	}

	public Object visitAcceptChangeEventAction(IAcceptChangeEventAction action) {
		return null;
	}

	public Object visitAcceptSignalAction(IAcceptSignalAction action) {
		return null;
	}

	/**
	 * Returns null and does not visit the activity's nodes, edges or partitions, so any walk
	 * through an activity belongs in a subclass.
	 */
	public Object visitActivity(IActivity activity) {
		return null;
	}

	public Object visitAcceptTimeEventAction(IAcceptTimeEventAction action) {
		return null;
	}

	public Object visitActivityAction(IActivityAction action) {
		return null;
	}

	public Object visitActivityEdge(IActivityEdge edge) {
		return null;
	}

	public Object visitActivityGroup(IActivityGroup group) {
		return null;
	}

	public Object visitActivityFinalNode(IActivityFinalNode node) {
		return null;
	}

	/**
	 * The general activity node method is not reached from any specific node or action method
	 * here; each of those returns null by itself.
	 */
	public Object visitActivityNode(IActivityNode node) {
		return null;
	}

	public Object visitActivityParameterNode(IActivityParameterNode node) {
		return null;
	}

	public Object visitActor(IActor actor) {
		return null;
	}

	public Object visitActivityPartition(IActivityPartition partition) {
		return null;
	}

	/**
	 * No behavior kind in this class delegates here: activities, state machines, interactions and
	 * opaque behaviors each return null through their own methods.
	 */
	public Object visitBehavior(IBehavior behavior) {
		return null;
	}

	/**
	 * Returns null for call actions; visitCallOperationAction and visitCallBehaviorAction do not
	 * route through this method.
	 */
	public Object visitCallAction(ICallAction action) {
		return null;
	}

	public Object visitCallOperationAction(ICallOperationAction action) {
		return null;
	}

	public Object visitCallBehaviorAction(ICallBehaviorAction action) {
		return null;
	}

	public Object visitChoicePseudoState(IChoicePseudoState state) {
		return null;
	}

	public Object visitCentralBufferNode(ICentralBufferNode node) {
		return null;
	}

	public Object visitClause(IClause clause) {
		return null;
	}

	/**
	 * Returns null and does not visit the fragment's operands, so visitInteractionOperand is
	 * reached only if a subclass or caller invokes it.
	 */
	public Object visitCombinedFragment(ICombinedFragment fragment) {
		return null;
	}

	/**
	 * Communication channels, interactions, messages and nodes are four separate methods, and none
	 * walks to the others.
	 */
	public Object visitCommunicationChannel(ICommunicationChannel channel) {
		return null;
	}

	public Object visitCommunicationInteraction(ICommunicationInteraction interaction) {
		return null;
	}

	public Object visitCommunicationMessage(ICommunicationMessage message) {
		return null;
	}

	public Object visitCommunicationNode(ICommunicationNode node) {
		return null;
	}

	public Object visitPartDecomposition(IPartDecomposition decomposition) {
		return null;
	}

	public Object visitPin(IPin pin) {
		return null;
	}

	/**
	 * Regions are not descended into: the states and transitions a region holds are visited only
	 * if a subclass walks them.
	 */
	public Object visitRegion(IRegion region) {
		return null;
	}

	public Object visitSendSignalAction(ISendSignalAction action) {
		return null;
	}

	public Object visitShallowHistoryPseudoState(IShallowHistoryPseudoState state) {
		return null;
	}

	public Object visitSignal(ISignal signal) {
		return null;
	}

	/**
	 * Returns null for states without calling visitStateVertex or visiting the state's regions and
	 * internal transitions.
	 */
	public Object visitState(IState state) {
		return null;
	}

	public Object visitStateVertex(IStateVertex vertex) {
		return null;
	}

	public Object visitStateInvariant(IStateInvariant invariant) {
		return null;
	}

	/**
	 * The state machine body does not visit its regions, so visitRegion and the state methods are
	 * reached only by an overriding traversal.
	 */
	public Object visitStateMachine(IStateMachine machine) {
		return null;
	}

	public Object visitStructuredActivityNode(IStructuredActivityNode node) {
		return null;
	}

	/**
	 * Modules and projects from the extension package each return null and do not visit their
	 * config parameters or contents.
	 */
	public Object visitModule(IModule module) {
		return null;
	}

	public Object visitProject(IProject project) {
		return null;
	}

	/**
	 * The general diagram method is not called by any specific diagram method here, so overriding
	 * it alone affects only direct calls.
	 */
	public Object visitAbstractDiagram(IAbstractDiagram diagram) {
		return null;
	}

	public Object visitActivityDiagram(IActivityDiagram diagram) {
		return null;
	}

	public Object visitBehaviorDiagram(IBehaviorDiagram diagram) {
		return null;
	}

	public Object visitClassDiagram(IClassDiagram diagram) {
		return null;
	}

	public Object visitCommunicationDiagram(ICommunicationDiagram diagram) {
		return null;
	}

	public Object visitDeploymentDiagram(IDeploymentDiagram diagram) {
		return null;
	}

	/**
	 * Returns null for model trees without calling visitNameSpace or visitModelElement, and does
	 * not visit the tree's owned elements.
	 */
	public Object visitModelTree(IModelTree tree) {
		return null;
	}

	/**
	 * Conditional nodes are visited apart from their clauses; visitClause is reached only if a
	 * subclass walks the clauses itself.
	 */
	public Object visitConditionalNode(IConditionalNode node) {
		return null;
	}

	/**
	 * BPMN process collaboration diagrams and sub-process diagrams have their own methods,
	 * separate from the UML diagram methods, and neither calls visitAbstractDiagram.
	 */
	public Object visitBpmnProcessCollaborationDiagram(
			IBpmnProcessCollaborationDiagram diagram) {
		return null;
	}

	public Object visitBpmnSubProcessDiagram(IBpmnSubProcessDiagram diagram) {
		return null;
	}

	/**
	 * No BPMN task, sub-process or call activity method in this class calls visitBpmnActivity, so
	 * handling activities generically still needs each specific override.
	 */
	public Object visitBpmnActivity(IBpmnActivity activity) {
		return null;
	}

	public Object visitBpmnAdHocSubProcess(IBpmnAdHocSubProcess process) {
		return null;
	}

	public Object visitBpmnArtifact(IBpmnArtifact artifact) {
		return null;
	}

	public Object visitBpmnBehavior(IBpmnBehavior behavior) {
		return null;
	}

	/**
	 * Each BPMN event definition kind returns null without calling visitBpmnEventDefinition, so a
	 * subclass must override every definition kind it cares about.
	 */
	public Object visitBpmnCancelEventDefinition(
			IBpmnCancelEventDefinition definition) {
		return null;
	}

	public Object visitBpmnLane(IBpmnLane lane) {
		return null;
	}

	public Object visitBpmnAssociation(IBpmnAssociation association) {
		return null;
	}

	public Object visitBpmnCallActivity(IBpmnCallActivity activity) {
		return null;
	}

	public Object visitBpmnBusinessRuleTask(IBpmnBusinessRuleTask task) {
		return null;
	}

	/**
	 * The most general BPMN method is not reached from any specific BPMN method here; like
	 * visitElement it affects only direct calls.
	 */
	public Object visitBpmnBaseElement(IBpmnBaseElement element) {
		return null;
	}

	/**
	 * Catch events, boundary events and intermediate catch events each return null independently;
	 * none calls visitBpmnEvent or visitBpmnFlowNode.
	 */
	public Object visitBpmnCatchEvent(IBpmnCatchEvent event) {
		return null;
	}

	public Object visitBpmnBoundaryEvent(IBpmnBoundaryEvent event) {
		return null;
	}

	public Object visitBpmnCompensateEventDefinition(
			IBpmnCompensateEventDefinition definition) {
		return null;
	}

	/**
	 * Each gateway kind returns null without calling visitBpmnGateway, so covering all gateways
	 * means overriding every specific gateway method.
	 */
	public Object visitBpmnComplexGateway(IBpmnComplexGateway gateway) {
		return null;
	}

	public Object visitBpmnCollaboration(IBpmnCollaboration collaboration) {
		return null;
	}

	public Object visitBpmnConditionalEventDefinition(
			IBpmnConditionalEventDefinition definition) {
		return null;
	}

	public Object visitBpmnComplexBehaviorDefinition(
			IBpmnComplexBehaviorDefinition definition) {
		return null;
	}

	/**
	 * Data associations and sequence flow data associations are separate methods; neither visits
	 * the data inputs or outputs it links.
	 */
	public Object visitBpmnDataAssociation(IBpmnDataAssociation association) {
		return null;
	}

	public Object visitBpmnDataInput(IBpmnDataInput input) {
		return null;
	}

	public Object visitBpmnDataObject(IBpmnDataObject dataObject) {
		return null;
	}

	public Object visitBpmnDataState(IBpmnDataState state) {
		return null;
	}

	public Object visitBpmnEndPoint(IBpmnEndPoint point) {
		return null;
	}

	public Object visitBpmnDataOutput(IBpmnDataOutput output) {
		return null;
	}

	public Object visitBpmnDataStore(IBpmnDataStore store) {
		return null;
	}

	public Object visitBpmnEvent(IBpmnEvent event) {
		return null;
	}

	public Object visitBpmnEndEvent(IBpmnEndEvent event) {
		return null;
	}

	public Object visitBpmnErrorEventDefinition(IBpmnErrorEventDefinition definition) {
		return null;
	}

	public Object visitBpmnGroup(IBpmnGroup group) {
		return null;
	}

	public Object visitBpmnImplicitThrowEvent(IBpmnImplicitThrowEvent event) {
		return null;
	}

	public Object visitBpmnEscalationEventDefinition(
			IBpmnEscalationEventDefinition definition) {
		return null;
	}

	public Object visitBpmnEventBasedGateway(IBpmnEventBasedGateway gateway) {
		return null;
	}

	public Object visitBpmnExclusiveGateway(IBpmnExclusiveGateway gateway) {
		return null;
	}

	/**
	 * Flow elements, flow nodes and root elements are general BPMN methods that no specific method
	 * here delegates to.
	 */
	public Object visitBpmnFlowElement(IBpmnFlowElement element) {
		return null;
	}

	public Object visitBpmnEventDefinition(IBpmnEventDefinition definition) {
		return null;
	}

	public Object visitBpmnFlowNode(IBpmnFlowNode node) {
		return null;
	}

	public Object visitBpmnGateway(IBpmnGateway gateway) {
		return null;
	}

	public Object visitBpmnParallelGateway(IBpmnParallelGateway gateway) {
		return null;
	}

	/**
	 * Returns null for participants and does not follow the participant to its process, so
	 * visitBpmnProcess is reached only by direct calls.
	 */
	public Object visitBpmnParticipant(IBpmnParticipant participant) {
		return null;
	}

	public Object visitBpmnInclusiveGateway(IBpmnInclusiveGateway gateway) {
		return null;
	}

	public Object visitBpmnInterface(IBpmnInterface bpmnInterface) {
		return null;
	}

	public Object visitBpmnIntermediateCatchEvent(
			IBpmnIntermediateCatchEvent event) {
		return null;
	}

	public Object visitBpmnIntermediateThrowEvent(
			IBpmnIntermediateThrowEvent event) {
		return null;
	}

	public Object visitBpmnItemAwareElement(IBpmnItemAwareElement element) {
		return null;
	}

	public Object visitBpmnResourceParameterBinding(
			IBpmnResourceParameterBinding binding) {
		return null;
	}

	public Object visitBpmnItemDefinition(IBpmnItemDefinition definition) {
		return null;
	}

	/**
	 * Lane sets are not descended into: visitBpmnLane is reached only if a subclass walks the
	 * lanes of the set.
	 */
	public Object visitBpmnLaneSet(IBpmnLaneSet set) {
		return null;
	}

	public Object visitBpmnLinkEventDefinition(IBpmnLinkEventDefinition definition) {
		return null;
	}

	/**
	 * Standard and multi-instance loop characteristics each return null without calling this
	 * general loop method.
	 */
	public Object visitBpmnLoopCharacteristics(IBpmnLoopCharacteristics characteristics) {
		return null;
	}

	public Object visitBpmnManualTask(IBpmnManualTask task) {
		return null;
	}

	/**
	 * Returns null for processes and visits none of the flow elements, lane sets or artifacts a
	 * process holds.
	 */
	public Object visitBpmnProcess(IBpmnProcess process) {
		return null;
	}

	public Object visitBpmnResourceRole(IBpmnResourceRole role) {
		return null;
	}

	public Object visitBpmnRootElement(IBpmnRootElement element) {
		return null;
	}

	/**
	 * Sequence flows are visited apart from the nodes they connect; nothing here follows a flow to
	 * its source or target.
	 */
	public Object visitBpmnSequenceFlow(IBpmnSequenceFlow flow) {
		return null;
	}

	public Object visitBpmnScriptTask(IBpmnScriptTask task) {
		return null;
	}

	public Object visitBpmnSequenceFlowDataAssociation(
			IBpmnSequenceFlowDataAssociation association) {
		return null;
	}

	public Object visitBpmnServiceTask(IBpmnServiceTask task) {
		return null;
	}

	public Object visitBpmnTerminateEventDefinition(
			IBpmnTerminateEventDefinition definition) {
		return null;
	}

	public Object visitBpmnThrowEvent(IBpmnThrowEvent event) {
		return null;
	}

	public Object visitBpmnSignalEventDefinition(IBpmnSignalEventDefinition definition) {
		return null;
	}

	public Object visitBpmnStandardLoopCharacteristics(
			IBpmnStandardLoopCharacteristics characteristics) {
		return null;
	}

	public Object visitBpmnStartEvent(IBpmnStartEvent event) {
		return null;
	}

	public Object visitBpmnSubProcess(IBpmnSubProcess process) {
		return null;
	}

	/**
	 * No specific BPMN task kind in this class, such as user, script, service, send, receive,
	 * manual or business rule tasks, calls this general task method.
	 */
	public Object visitBpmnTask(IBpmnTask task) {
		return null;
	}

	public Object visitBpmnUserTask(IBpmnUserTask task) {
		return null;
	}

	public Object visitBpmnTimerEventDefinition(IBpmnTimerEventDefinition definition) {
		return null;
	}

	public Object visitBpmnTransaction(IBpmnTransaction transaction) {
		return null;
	}

	public Object visitBpmnMessageEventDefinition(
			IBpmnMessageEventDefinition definition) {
		return null;
	}

	public Object visitBpmnMultiInstanceLoopCharacteristics(
			IBpmnMultiInstanceLoopCharacteristics characteristics) {
		return null;
	}

	/**
	 * Receive tasks return null like send tasks above; neither visits the BPMN message it
	 * exchanges, which has its own method.
	 */
	public Object visitBpmnReceiveTask(IBpmnReceiveTask task) {
		return null;
	}

	public Object visitBpmnResource(IBpmnResource resource) {
		return null;
	}

	public Object visitBpmnResourceParameter(IBpmnResourceParameter parameter) {
		return null;
	}

	/**
	 * Returns null for BPMN messages; visitBpmnMessageFlow and visitBpmnMessageEventDefinition are
	 * separate methods that do not call this one.
	 */
	public Object visitBpmnMessage(IBpmnMessage message) {
		return null;
	}

	/**
	 * The last default method; like every other visit method here it ignores its argument and
	 * returns null, so an unmodified instance of this class yields null for any element.
	 */
	public Object visitBpmnMessageFlow(IBpmnMessageFlow flow) {
		return null;
	}
}
