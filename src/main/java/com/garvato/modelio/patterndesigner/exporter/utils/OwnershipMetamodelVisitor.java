/*
 * Walks a model depth-first, extending the base visitor so that visiting an element also hands its
 * owned elements back to this same visitor through accept. Some elements it only refers to are
 * handed back too, such as a state vertex's outgoing transitions or a message end's sent message.
 * Most overrides first call the matching base-class visit and keep its result, then visit children
 * in a fixed order, discard what each accept returns, and return the base result; visitLink and
 * visitLinkEnd alone run the base visit after their children. One set, shared by every call on an
 * instance, records link-like elements so that the two-way paths between a link and its ends, or
 * between an element and its relationships, stop instead of looping. The set is never cleared, so
 * a second traversal with the same instance skips every element recorded during the first.
 */
package com.garvato.modelio.patterndesigner.exporter.utils;

import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IDictionaryElement;
import com.garvato.modelio.api.model.analyst.IEnumeratedPropertyType;
import com.garvato.modelio.api.model.analyst.IProperty;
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
import com.garvato.modelio.api.model.uml.behavior.state.IAbstractPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IChoicePseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IConnectionPointReference;
import com.garvato.modelio.api.model.uml.behavior.state.IDeepHistoryPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IEntryPointPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IEvent;
import com.garvato.modelio.api.model.uml.behavior.state.IExitPointPseudoState;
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
import com.garvato.modelio.api.model.uml.infrastructure.ILocalNote;
import com.garvato.modelio.api.model.uml.infrastructure.ILocalTaggedValue;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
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
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;

import java.util.HashSet;

/**
 * Extends {@link DefaultMetamodelVisitor} by also visiting the elements owned
 * by each visited element. Links and link ends (associations, dependencies,
 * generalizations, ...) are remembered so that each is visited only once.
 * 
 */
public class OwnershipMetamodelVisitor extends DefaultMetamodelVisitor {
	/**
	 * Elements already entered by a visit method that records itself: association ends and the
	 * associations reached from them, links, link ends, connectors, dependencies, generalizations
	 * and use case dependencies. Membership uses the elements' own equals and hashCode. Elements
	 * of other kinds are never added, so the set has no effect on them, and it only stops a visit
	 * where the calling loop checks it before calling accept.
	 */
	private HashSet<IElement> visited = new HashSet<IElement>();

	/**
	 * Pass-through that adds nothing beyond the base visit and returns its result unchanged. Many
	 * overrides below share this shape, and their children reach this visitor only through walks
	 * written elsewhere in this class or in the base class.
	 */
	@Override
	public Object visitAbstraction(IAbstraction p_Param) {
		Object l_Object = super.visitAbstraction(p_Param);
		return l_Object;
	}

	/**
	 * Visits owned groups before owned nodes, so partitions and other groups, with whatever they
	 * walk in turn, are entered before the activity's own node list. The activity walks no edge
	 * list of its own; edges are reached when each node walks its outgoing edges in
	 * visitActivityNode.
	 */
	@Override
	public Object visitActivity(IActivity p_Param) {
		Object l_Object = super.visitActivity(p_Param);

		for (IActivityGroup i : p_Param.getOwnedGroup()) {
			i.accept(this);
		}

		for (IActivityNode i : p_Param.getOwnedNode()) {
			i.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitActor(IActor p_Param) {
		Object l_Object = super.visitActor(p_Param);
		return l_Object;
	}

	/**
	 * Manifestations listed by getUtilized are visited after the base visit; an artifact with none
	 * adds nothing to the walk.
	 */
	@Override
	public Object visitArtifact(IArtifact p_Param) {
		Object l_Object = super.visitArtifact(p_Param);

		for (IManifestation i : p_Param.getUtilized()) {
			i.accept(this);
		}
		return l_Object;
	}

	/**
	 * Does not add the association to the set itself; visitAssociationEnd records it just before
	 * calling accept on it. Ends already in the set are skipped, which breaks the
	 * end-to-association-to-end cycle. Trace from end A of association X with ends A and B:
	 * visitAssociationEnd(A) records A and X, and X.accept lands here. A is skipped, B is visited
	 * and records itself, then B finds X already recorded and does not come back.
	 */
	@Override
	public Object visitAssociation(IAssociation p_Param) {
		Object l_Object = super.visitAssociation(p_Param);
		for (IAssociationEnd end : p_Param.getConnection()) {
			if (!visited.contains(end))
				end.accept(this);
		}

		// The class attached to the association is visited after all of its ends; when
		// getLinkToClass returns null nothing more is walked.
		IClassAssociation l_LinkToClass = p_Param.getLinkToClass();
		if (l_LinkToClass != null) {
			l_LinkToClass.accept(this);
		}
		return l_Object;
	}

	/**
	 * Records the end before the base visit, so any path that leads back to this end during that
	 * visit, or through the association below, sees it as done and skips it.
	 */
	@Override
	public Object visitAssociationEnd(IAssociationEnd p_Param) {
		visited.add(p_Param);
		Object l_Object = super.visitAssociationEnd(p_Param);

		// The owning association is recorded before accept rather than after. The opposite end,
		// visited from inside that call, then finds the association recorded and does not enter it
		// a second time; an end with no related association skips this step.
		IAssociation association = p_Param.getRelated();
		if (association != null && !visited.contains(association)) {
			visited.add(association);
			association.accept(this);
		}

		// Qualifier attributes are visited last, after the whole association and its other ends
		// have been walked.
		for (IAttribute i : p_Param.getQualifier()) {
			i.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitAttribute(IAttribute p_Param) {
		Object l_Object = super.visitAttribute(p_Param);
		return l_Object;
	}

	@Override
	public Object visitAttributeLink(IAttributeLink p_Param) {
		Object l_Object = super.visitAttributeLink(p_Param);
		return l_Object;
	}

	/**
	 * After the base visit, walks three lists in order: the events from getEComponent, the owned
	 * collaborations, then the behavior parameters. Each parameter is handed to
	 * visitBehaviorParameter, which adds nothing of its own.
	 */
	@Override
	public Object visitBehavior(IBehavior p_Param) {
		Object l_Object = super.visitBehavior(p_Param);

		for (IEvent i : p_Param.getEComponent()) {
			i.accept(this);
		}

		for (ICollaboration i : p_Param.getOwnedCollaboration()) {
			i.accept(this);
		}

		for (IBehaviorParameter i : p_Param.getParameter()) {
			i.accept(this);
		}

		return l_Object;
	}

	@Override
	public Object visitBindableInstance(IBindableInstance p_Param) {
		Object l_Object = super.visitBindableInstance(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBinding(IBinding p_Param) {
		Object l_Object = super.visitBinding(p_Param);
		return l_Object;
	}

	/**
	 * No class-specific traversal. The walks for a class's parts, generalizations, notes, tagged
	 * values and other contents are written in visitClassifier, visitNameSpace and
	 * visitModelElement.
	 */
	@Override
	public Object visitClass(IClass p_Param) {
		Object l_Object = super.visitClass(p_Param);
		return l_Object;
	}

	@Override
	public Object visitClassAssociation(IClassAssociation p_Param) {
		Object l_Object = super.visitClassAssociation(p_Param);
		return l_Object;
	}

	/**
	 * Visits the internal-structure instances first, then the features from getPart, then the
	 * substitutions, all after the base visit.
	 */
	@Override
	public Object visitClassifier(IClassifier p_Param) {
		Object l_Object = super.visitClassifier(p_Param);

		for (IBindableInstance i : p_Param.getInternalStructure()) {
			i.accept(this);
		}

		// A feature is skipped only if a visit method here has already put that same element in
		// the set. Since the set records only link-like kinds, most features never match and are
		// visited each time this loop reaches them.
		for (IFeature i : p_Param.getPart()) {
			if (!visited.contains(i))
				i.accept(this);
		}

		for (ISubstitution i : p_Param.getSubstitued()) {
			i.accept(this);
		}

		return l_Object;
	}

	@Override
	public Object visitCollaboration(ICollaboration p_Param) {
		Object l_Object = super.visitCollaboration(p_Param);
		return l_Object;
	}

	@Override
	public Object visitCollaborationUse(ICollaborationUse p_Param) {
		Object l_Object = super.visitCollaborationUse(p_Param);
		return l_Object;
	}

	@Override
	public Object visitComponent(IComponent p_Param) {
		Object l_Object = super.visitComponent(p_Param);
		return l_Object;
	}

	/**
	 * The only override that can return null. The first visit records the connector and returns
	 * the base result; any later visit returns null without calling the base method. Every accept
	 * call in this class discards its result, so the null matters only to code outside that reads
	 * it.
	 */
	@Override
	public Object visitConnector(IConnector p_Param) {
		if (!visited.contains(p_Param)) {
			visited.add(p_Param);
			Object l_Object = super.visitConnector(p_Param);
			return l_Object;
		}
		return null;
	}

	@Override
	public Object visitConnectorEnd(IConnectorEnd p_Param) {
		Object l_Object = super.visitConnectorEnd(p_Param);
		return l_Object;
	}

	@Override
	public Object visitConstraint(IConstraint p_Param) {
		Object l_Object = super.visitConstraint(p_Param);
		return l_Object;
	}

	@Override
	public Object visitDataFlow(IDataFlow p_Param) {
		Object l_Object = super.visitDataFlow(p_Param);
		return l_Object;
	}

	@Override
	public Object visitDataType(IDataType p_Param) {
		Object l_Object = super.visitDataType(p_Param);
		return l_Object;
	}

	/**
	 * Records the dependency before the base visit. visitModelElement checks the set before
	 * walking an element's dependsOn dependencies, so a dependency entered once is not entered
	 * again from that loop.
	 */
	@Override
	public Object visitDependency(IDependency p_Param) {
		visited.add(p_Param);
		Object l_Object = super.visitDependency(p_Param);
		return l_Object;
	}

	@Override
	public Object visitDictionary(IDictionary p_Param) {
		Object l_Object = super.visitDictionary(p_Param);
		return l_Object;
	}

	@Override
	public Object visitDictionaryElement(IDictionaryElement p_Param) {
		Object l_Object = super.visitDictionaryElement(p_Param);
		return l_Object;
	}

	@Override
	public Object visitElement(IElement p_Param) {
		Object l_Object = super.visitElement(p_Param);
		return l_Object;
	}

	@Override
	public Object visitElementImport(IElementImport p_Param) {
		Object l_Object = super.visitElementImport(p_Param);
		return l_Object;
	}

	@Override
	public Object visitElementRealization(IElementRealization p_Param) {
		Object l_Object = super.visitElementRealization(p_Param);
		return l_Object;
	}

	@Override
	public Object visitEnumeratedPropertyType(IEnumeratedPropertyType p_Param) {
		Object l_Object = super.visitEnumeratedPropertyType(p_Param);
		return l_Object;
	}

	/**
	 * Enumeration literals from getValue are visited in list order after the base visit; each goes
	 * to visitEnumerationLiteral, which adds nothing further.
	 */
	@Override
	public Object visitEnumeration(IEnumeration p_Param) {
		Object l_Object = super.visitEnumeration(p_Param);
		for (IEnumerationLiteral i : p_Param.getValue()) {
			i.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitEnumerationLiteral(IEnumerationLiteral p_Param) {
		Object l_Object = super.visitEnumerationLiteral(p_Param);
		return l_Object;
	}

	@Override
	public Object visitEvent(IEvent p_Param) {
		Object l_Object = super.visitEvent(p_Param);
		return l_Object;
	}

	@Override
	public Object visitExtensionPoint(IExtensionPoint p_Param) {
		Object l_Object = super.visitExtensionPoint(p_Param);
		return l_Object;
	}

	@Override
	public Object visitFeature(IFeature p_Param) {
		Object l_Object = super.visitFeature(p_Param);
		return l_Object;
	}

	@Override
	public Object visitGeneralClass(IGeneralClass p_Param) {
		Object l_Object = super.visitGeneralClass(p_Param);
		return l_Object;
	}

	/**
	 * Recorded before the base visit. visitNameSpace checks the set before walking a namespace's
	 * parent generalizations, so a generalization entered once is not entered again from that
	 * loop.
	 */
	@Override
	public Object visitGeneralization(IGeneralization p_Param) {
		visited.add(p_Param);
		Object l_Object = super.visitGeneralization(p_Param);
		return l_Object;
	}

	@Override
	public Object visitInstance(IInstance p_Param) {
		Object l_Object = super.visitInstance(p_Param);
		return l_Object;
	}

	/**
	 * Walks formal gates, then fragments, then lifelines, all after the base visit; each lifeline
	 * goes to visitLifeline, which adds nothing further.
	 */
	@Override
	public Object visitInteraction(IInteraction p_Param) {
		Object l_Object = super.visitInteraction(p_Param);

		// FormalGate
		for (IGate i : p_Param.getFormalGate()) {
			i.accept(this);
		}

		// Fragment (minus gates and interaction operands)
		for (IInteractionFragment i : p_Param.getFragment()) {
			if (!(i instanceof IGate) && !(i instanceof IInteractionOperand)) {
				i.accept(this);
			}
		}

		// OwnedLine
		for (ILifeline i : p_Param.getOwnedLine()) {
			i.accept(this);
		}

		return l_Object;
	}

	@Override
	public Object visitInterface(IInterface p_Param) {
		Object l_Object = super.visitInterface(p_Param);
		return l_Object;
	}

	@Override
	public Object visitInterfaceRealization(IInterfaceRealization p_Param) {
		Object l_Object = super.visitInterfaceRealization(p_Param);
		return l_Object;
	}

	@Override
	public Object visitInternalTransition(IInternalTransition p_Param) {
		Object l_Object = super.visitInternalTransition(p_Param);
		return l_Object;
	}

	/**
	 * Records the link, visits each end not yet recorded, and only then runs the base visit, so
	 * base-class work for a link happens after its ends. Trace from end E1 of link L with ends E1
	 * and E2: visitLinkEnd(E1) records E1 and L.accept lands here. L is recorded, E1 is skipped,
	 * and E2 is visited and finds L recorded. The base visits then run for E2, then L, and last
	 * E1.
	 */
	@Override
	public Object visitLink(ILink p_Param) {
		visited.add(p_Param);

		for (ILinkEnd end : p_Param.getConnection()) {
			if (!visited.contains(end))
				end.accept(this);
		}

		return super.visitLink(p_Param);
	}

	/**
	 * Unlike visitAssociationEnd, this leaves recording the link to visitLink, which does it on
	 * entry before walking any end. The link is therefore entered once from whichever end is
	 * reached first. An end whose getLinkNode is null goes straight to the base visit.
	 */
	@Override
	public Object visitLinkEnd(ILinkEnd p_Param) {
		visited.add(p_Param);
		ILink link = p_Param.getLinkNode();
		if (link != null && !visited.contains(link)) {
			link.accept(this);
		}
		return super.visitLinkEnd(p_Param);
	}

	@Override
	public Object visitLocalNote(ILocalNote p_Param) {
		Object l_Object = super.visitLocalNote(p_Param);
		return l_Object;
	}

	@Override
	public Object visitLocalTaggedValue(ILocalTaggedValue p_Param) {
		Object l_Object = super.visitLocalTaggedValue(p_Param);
		return l_Object;
	}

	@Override
	public Object visitManifestation(IManifestation p_Param) {
		Object l_Object = super.visitManifestation(p_Param);
		return l_Object;
	}

	/**
	 * Messages add no walk of their own. In this class a message is reached from visitMessageEnd,
	 * through the end that sends it.
	 */
	@Override
	public Object visitMessage(IMessage p_Param) {
		Object l_Object = super.visitMessage(p_Param);
		return l_Object;
	}

	/**
	 * Walks what any model element can carry, in order after the base visit: the dependencies it
	 * depends on, skipping any already recorded by visitDependency; attached notes; tagged values;
	 * and the diagrams from getproduct.
	 */
	@Override
	public Object visitModelElement(IModelElement p_Param) {
		Object l_Object = super.visitModelElement(p_Param);
		for (IDependency i : p_Param.getDependsOnDependency()) {
			if (!visited.contains(i))
				i.accept(this);
		}
		for (INote i : p_Param.getDescriptor()) {
			i.accept(this);
		}
		// Compares the name of each tagged value's definition with six fixed names. A match is
		// left out of the walk and every other tagged value is visited. The comparison is exact
		// and case-sensitive, so a definition named Template.File is skipped while one named
		// template.file is visited.
		for (ITaggedValue i : p_Param.getTag()) {
			// Exclude profile tagged values
			if (!i.getDefinition().getName().equals("Template.Categories")
					&& !i.getDefinition().getName().equals("Template.File")
					&& !i.getDefinition().getName().equals("Template.Image")
					&& !i.getDefinition().getName().equals("Template.Version")
					&& !i.getDefinition().getName().equals("PatternParameter.Name")
					&& !i.getDefinition().getName().equals("PatternParameter.Label"))
				i.accept(this);
		}
		for (IAbstractDiagram i : p_Param.getproduct()) {
			i.accept(this);
		}
		return l_Object;
	}

	/**
	 * Recurses into owned elements, so accepting a package reaches the whole ownership tree
	 * beneath it; each child then runs the overrides that match its own kind.
	 */
	@Override
	public Object visitModelTree(IModelTree p_Param) {
		Object l_Object = super.visitModelTree(p_Param);

		for (IModelTree i : p_Param.getOwnedElement()) {
			i.accept(this);
		}

		return l_Object;
	}

	/**
	 * After the base visit, walks eleven lists in a fixed order: declared instances, owned
	 * behaviors, collaboration uses, data flows, element imports, information flows, package
	 * imports, parent generalizations, realized interfaces, template parameters, and template
	 * bindings.
	 */
	@Override
	public Object visitNameSpace(INameSpace p_Param) {
		Object l_Object = super.visitNameSpace(p_Param);
		for (IInstance i : p_Param.getDeclared()) {
			i.accept(this);
		}
		for (IBehavior i : p_Param.getOwnedBehavior()) {
			i.accept(this);
		}
		for (ICollaborationUse i : p_Param.getOwnedCollaborationUse()) {
			i.accept(this);
		}
		for (IDataFlow i : p_Param.getOwnedDataFlow()) {
			i.accept(this);
		}
		for (IElementImport i : p_Param.getOwnedImport()) {
			i.accept(this);
		}
		for (IInformationFlow i : p_Param.getOwnedInformationFlow()) {
			i.accept(this);
		}
		for (IPackageImport i : p_Param.getOwnedPackageImport()) {
			i.accept(this);
		}
		// Only this loop consults the set, and visitGeneralization is what records each
		// generalization.
		for (IGeneralization i : p_Param.getParent()) {
			if (!visited.contains(i))
				i.accept(this);
		}
		for (IInterfaceRealization i : p_Param.getRealized()) {
			i.accept(this);
		}
		for (ITemplateParameter i : p_Param.getTemplate()) {
			i.accept(this);
		}
		for (ITemplateBinding i : p_Param.getTemplateInstanciation()) {
			i.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitNamespaceUse(INamespaceUse p_Param) {
		Object l_Object = super.visitNamespaceUse(p_Param);
		return l_Object;
	}

	@Override
	public Object visitNode(INode p_Param) {
		Object l_Object = super.visitNode(p_Param);
		return l_Object;
	}

	@Override
	public Object visitNote(INote p_Param) {
		Object l_Object = super.visitNote(p_Param);
		return l_Object;
	}

	@Override
	public Object visitNoteType(INoteType p_Param) {
		Object l_Object = super.visitNoteType(p_Param);
		return l_Object;
	}

	/**
	 * Walks an operation's own contents after the base visit: examples, parameters from getIO,
	 * owned behaviors, collaboration uses, element imports and package imports. Then come the
	 * return parameter, template parameters, template bindings and raised exceptions.
	 */
	@Override
	public Object visitOperation(IOperation p_Param) {
		Object l_Object = super.visitOperation(p_Param);
		for (ICollaboration i : p_Param.getExample()) {
			i.accept(this);
		}
		for (IParameter i : p_Param.getIO()) {
			i.accept(this);
		}
		for (IBehavior i : p_Param.getOwnedBehavior()) {
			i.accept(this);
		}
		for (ICollaborationUse i : p_Param.getOwnedCollaborationUse()) {
			i.accept(this);
		}
		for (IElementImport i : p_Param.getOwnedImport()) {
			i.accept(this);
		}
		for (IPackageImport i : p_Param.getOwnedPackageImport()) {
			i.accept(this);
		}
		// The return parameter comes from its own getter and is visited separately from the getIO
		// list; a null return is skipped.
		IParameter l_Return = p_Param.getReturn();
		if (l_Return != null) {
			l_Return.accept(this);
		}
		for (ITemplateParameter i : p_Param.getTemplate()) {
			i.accept(this);
		}
		for (ITemplateBinding i : p_Param.getTemplateInstanciation()) {
			i.accept(this);
		}
		for (IRaisedException i : p_Param.getThrown()) {
			i.accept(this);
		}
		return l_Object;
	}

	/**
	 * Adds only package merges. A package's owned elements are walked by visitModelTree, not here.
	 */
	@Override
	public Object visitPackage(IPackage p_Param) {
		Object l_Object = super.visitPackage(p_Param);
		for (IPackageMerge i : p_Param.getMerge()) {
			i.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitPackageImport(IPackageImport p_Param) {
		Object l_Object = super.visitPackageImport(p_Param);
		return l_Object;
	}

	@Override
	public Object visitPackageMerge(IPackageMerge p_Param) {
		Object l_Object = super.visitPackageMerge(p_Param);
		return l_Object;
	}

	@Override
	public Object visitParameter(IParameter p_Param) {
		Object l_Object = super.visitParameter(p_Param);
		return l_Object;
	}

	/**
	 * Provided interfaces are visited before required ones, each after the base visit of the port.
	 */
	@Override
	public Object visitPort(IPort p_Param) {
		Object l_Object = super.visitPort(p_Param);
		for (IProvidedInterface i : p_Param.getProvided()) {
			i.accept(this);
		}
		for (IRequiredInterface i : p_Param.getRequired()) {
			i.accept(this);
		}
		return l_Object;
	}

	/**
	 * Starting point for a whole project. After the base visit, the project's model package, when
	 * present, is accepted, and from there visitModelTree and the other overrides spread over
	 * everything it owns. A project with no model package yields only the base visit.
	 */
	@Override
	public Object visitProject(IProject p_Param) {
		Object l_Object = super.visitProject(p_Param);

		IPackage l_Model = p_Param.getModel();
		if (l_Model != null) {
			l_Model.accept(this);
		}

		return l_Object;
	}

	@Override
	public Object visitProperty(IProperty p_Param) {
		Object l_Object = super.visitProperty(p_Param);
		return l_Object;
	}

	@Override
	public Object visitPropertyEnumerationLitteral(IPropertyEnumerationLitteral p_Param) {
		Object l_Object = super.visitPropertyEnumerationLitteral(p_Param);
		return l_Object;
	}

	/**
	 * Visits each owned property after the base visit; each goes to visitProperty, which adds
	 * nothing of its own.
	 */
	@Override
	public Object visitPropertySet(IPropertySet p_Param) {
		Object l_Object = super.visitPropertySet(p_Param);
		for (IProperty i : p_Param.getOwned()) {
			i.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitPropertyType(IPropertyType p_Param) {
		Object l_Object = super.visitPropertyType(p_Param);
		return l_Object;
	}

	@Override
	public Object visitPropertyValue(IPropertyValue p_Param) {
		Object l_Object = super.visitPropertyValue(p_Param);
		return l_Object;
	}

	/**
	 * Visits each property value after the base visit; each goes to visitPropertyValue, which adds
	 * nothing further.
	 */
	@Override
	public Object visitPropertyValueSet(IPropertyValueSet p_Param) {
		Object l_Object = super.visitPropertyValueSet(p_Param);
		for (IPropertyValue i : p_Param.getValue()) {
			i.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitProvidedInterface(IProvidedInterface p_Param) {
		Object l_Object = super.visitProvidedInterface(p_Param);
		return l_Object;
	}

	@Override
	public Object visitRaisedException(IRaisedException p_Param) {
		Object l_Object = super.visitRaisedException(p_Param);
		return l_Object;
	}

	/**
	 * Visits each sub vertex. Each vertex then walks its outgoing transitions through
	 * visitStateVertex, so a region's transitions are reached through their source vertices rather
	 * than from a list on the region.
	 */
	@Override
	public Object visitRegion(IRegion p_Param) {
		Object l_Object = super.visitRegion(p_Param);
		for (IStateVertex sub : p_Param.getSub()) {
			sub.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitRequiredInterface(IRequiredInterface p_Param) {
		Object l_Object = super.visitRequiredInterface(p_Param);
		return l_Object;
	}

	/**
	 * A requirement's property value set, when present, is visited after the base visit and then
	 * walks its values in visitPropertyValueSet.
	 */
	@Override
	public Object visitRequirement(IRequirement p_Param) {
		Object l_Object = super.visitRequirement(p_Param);
		IPropertyValueSet l_Properties = p_Param.getProperties();
		if (l_Properties != null) {
			l_Properties.accept(this);
		}
		return l_Object;
	}

	/**
	 * Visits the default property value set first, if any, then each owned requirement element.
	 * Nested containers recurse back here, so containers nested to any depth are walked.
	 */
	@Override
	public Object visitRequirementContainer(IRequirementContainer p_Param) {
		Object l_Object = super.visitRequirementContainer(p_Param);
		IPropertyValueSet l_DefaultSet = p_Param.getDefaultSet();
		if (l_DefaultSet != null) {
			l_DefaultSet.accept(this);
		}
		for (IRequirementElement i : p_Param.getOwned()) {
			i.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitRequirementElement(IRequirementElement p_Param) {
		Object l_Object = super.visitRequirementElement(p_Param);
		return l_Object;
	}

	@Override
	public Object visitSignal(ISignal p_Param) {
		Object l_Object = super.visitSignal(p_Param);
		return l_Object;
	}

	/**
	 * Visits, in order: connection point references, internal transitions, entry points, exit
	 * points, and owned regions. Owned regions lead back to visitRegion, so nested states are
	 * walked to any depth.
	 */
	@Override
	public Object visitState(IState p_Param) {
		Object l_Object = super.visitState(p_Param);
		for (IConnectionPointReference i : p_Param.getConnection()) {
			i.accept(this);
		}
		for (IInternalTransition i : p_Param.getInternal()) {
			i.accept(this);
		}
		for (IEntryPointPseudoState i : p_Param.getEntryPoint()) {
			i.accept(this);
		}
		for (IExitPointPseudoState i : p_Param.getExitPoint()) {
			i.accept(this);
		}
		for (IRegion i : p_Param.getOwnedRegion()) {
			i.accept(this);
		}
		return l_Object;
	}

	/**
	 * Walks the top region first, so the whole state hierarchy is visited before the machine's own
	 * entry and exit points; a machine with no top region skips straight to them.
	 */
	@Override
	public Object visitStateMachine(IStateMachine p_Param) {
		Object l_Object = super.visitStateMachine(p_Param);
		IRegion l_Top = p_Param.getTop();
		if (l_Top != null) {
			l_Top.accept(this);
		}
		for (IEntryPointPseudoState i : p_Param.getEntryPoint()) {
			i.accept(this);
		}
		for (IExitPointPseudoState i : p_Param.getExitPoint()) {
			i.accept(this);
		}
		return l_Object;
	}

	/**
	 * Visits outgoing transitions only. A transition is reached from its source vertex, and
	 * incoming transitions are never walked from the target's side here.
	 */
	@Override
	public Object visitStateVertex(IStateVertex p_Param) {
		Object l_Object = super.visitStateVertex(p_Param);
		for (ITransition i : p_Param.getOutGoing()) {
			i.accept(this);
		}
		return l_Object;
	}

	/**
	 * Visits, in order: the note types the stereotype defines, its tag types, and its constraint
	 * definitions.
	 */
	@Override
	public Object visitStereotype(IStereotype p_Param) {
		Object l_Object = super.visitStereotype(p_Param);
		for (INoteType i : p_Param.getDefinedNoteType()) {
			i.accept(this);
		}
		for (ITagType i : p_Param.getDefinedTagType()) {
			i.accept(this);
		}
		for (IConstraint i : p_Param.getConstraintDefinition()) {
			i.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitSubstitution(ISubstitution p_Param) {
		Object l_Object = super.visitSubstitution(p_Param);
		return l_Object;
	}

	/**
	 * Actual parameters are visited in list order, then the qualifier parameter when present.
	 */
	@Override
	public Object visitTaggedValue(ITaggedValue p_Param) {
		Object l_Object = super.visitTaggedValue(p_Param);
		for (ITagParameter i : p_Param.getActual()) {
			i.accept(this);
		}
		ITagParameter l_Qualifier = p_Param.getQualifier();
		if (l_Qualifier != null) {
			l_Qualifier.accept(this);
		}
		return l_Object;
	}

	/**
	 * Tag parameters reach this visitor from visitTaggedValue, as actual values or as a qualifier.
	 */
	@Override
	public Object visitTagParameter(ITagParameter p_Param) {
		Object l_Object = super.visitTagParameter(p_Param);
		return l_Object;
	}

	@Override
	public Object visitTagType(ITagType p_Param) {
		Object l_Object = super.visitTagType(p_Param);
		return l_Object;
	}

	/**
	 * Visits each parameter substitution of the binding after the base visit.
	 */
	@Override
	public Object visitTemplateBinding(ITemplateBinding p_Param) {
		Object l_Object = super.visitTemplateBinding(p_Param);
		for (ITemplateParameterSubstitution i : p_Param.getParameterSubstitution()) {
			i.accept(this);
		}
		return l_Object;
	}

	/**
	 * The element owned by the template parameter, when present, is accepted and so runs whichever
	 * visit method matches its kind.
	 */
	@Override
	public Object visitTemplateParameter(ITemplateParameter p_Param) {
		Object l_Object = super.visitTemplateParameter(p_Param);
		IModelElement l_OwnedParameterElement = p_Param.getOwnedParameterElement();
		if (l_OwnedParameterElement != null) {
			l_OwnedParameterElement.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitTemplateParameterSubstitution(ITemplateParameterSubstitution p_Param) {
		Object l_Object = super.visitTemplateParameterSubstitution(p_Param);
		return l_Object;
	}

	/**
	 * A term's property value set, when present, is visited after the base visit, just as in
	 * visitRequirement.
	 */
	@Override
	public Object visitTerm(ITerm p_Param) {
		Object l_Object = super.visitTerm(p_Param);
		IPropertyValueSet l_Properties = p_Param.getProperties();
		if (l_Properties != null) {
			l_Properties.accept(this);
		}
		return l_Object;
	}

	/**
	 * Transitions add no walk of their own. They are reached from visitStateVertex as outgoing
	 * transitions and from visitState as internal transitions.
	 */
	@Override
	public Object visitTransition(ITransition p_Param) {
		Object l_Object = super.visitTransition(p_Param);
		return l_Object;
	}

	@Override
	public Object visitUsage(IUsage p_Param) {
		Object l_Object = super.visitUsage(p_Param);
		return l_Object;
	}

	/**
	 * Visits owned extension points, then the used dependencies, then the user dependencies. A
	 * dependency listed by both lists, or by more than one use case, is entered only the first
	 * time, since visitUseCaseDependency records it and both loops check the set.
	 */
	@Override
	public Object visitUseCase(IUseCase p_Param) {
		Object l_Object = super.visitUseCase(p_Param);
		for (IExtensionPoint i : p_Param.getOwnedExtension()) {
			i.accept(this);
		}
		for (IUseCaseDependency i : p_Param.getUsed()) {
			if (!visited.contains(i))
				i.accept(this);
		}
		for (IUseCaseDependency i : p_Param.getUser()) {
			if (!visited.contains(i))
				i.accept(this);
		}
		return l_Object;
	}

	/**
	 * Recorded before the base visit so that the two dependency loops in visitUseCase skip it from
	 * then on.
	 */
	@Override
	public Object visitUseCaseDependency(IUseCaseDependency p_Param) {
		visited.add(p_Param);
		Object l_Object = super.visitUseCaseDependency(p_Param);
		return l_Object;
	}

	@Override
	public Object visitAbstractDiagram(IAbstractDiagram p_Param) {
		Object l_Object = super.visitAbstractDiagram(p_Param);
		return l_Object;
	}

	@Override
	public Object visitAbstractPseudoState(IAbstractPseudoState p_Param) {
		Object l_Object = super.visitAbstractPseudoState(p_Param);
		return l_Object;
	}

	@Override
	public Object visitAcceptCallEventAction(IAcceptCallEventAction p_Param) {
		Object l_Object = super.visitAcceptCallEventAction(p_Param);
		return l_Object;
	}

	@Override
	public Object visitAcceptChangeEventAction(IAcceptChangeEventAction p_Param) {
		Object l_Object = super.visitAcceptChangeEventAction(p_Param);
		return l_Object;
	}

	@Override
	public Object visitAcceptSignalAction(IAcceptSignalAction p_Param) {
		Object l_Object = super.visitAcceptSignalAction(p_Param);
		return l_Object;
	}

	@Override
	public Object visitAcceptTimeEventAction(IAcceptTimeEventAction p_Param) {
		Object l_Object = super.visitAcceptTimeEventAction(p_Param);
		return l_Object;
	}

	/**
	 * Visits input pins before output pins, each after the action's base visit.
	 */
	@Override
	public Object visitActivityAction(IActivityAction p_Param) {
		Object l_Object = super.visitActivityAction(p_Param);
		for (IInputPin i : p_Param.getInput()) {
			i.accept(this);
		}
		for (IOutputPin i : p_Param.getOutput()) {
			i.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitValuePin(IValuePin p_Param) {
		Object l_Object = super.visitValuePin(p_Param);
		return l_Object;
	}

	/**
	 * Activity edges add no walk of their own. In this class they are reached from
	 * visitActivityNode's outgoing loop and, for message flows, from visitActivityPartition.
	 */
	@Override
	public Object visitActivityEdge(IActivityEdge p_Param) {
		Object l_Object = super.visitActivityEdge(p_Param);
		return l_Object;
	}

	@Override
	public Object visitActivityFinalNode(IActivityFinalNode p_Param) {
		Object l_Object = super.visitActivityFinalNode(p_Param);
		return l_Object;
	}

	@Override
	public Object visitActivityGroup(IActivityGroup p_Param) {
		Object l_Object = super.visitActivityGroup(p_Param);
		return l_Object;
	}

	/**
	 * Visits outgoing edges only, so each edge is reached from its source node and no node walks
	 * its incoming edges.
	 */
	@Override
	public Object visitActivityNode(IActivityNode p_Param) {
		Object l_Object = super.visitActivityNode(p_Param);
		for (IActivityEdge i : p_Param.getOutgoing()) {
			i.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitActivityParameterNode(IActivityParameterNode p_Param) {
		Object l_Object = super.visitActivityParameterNode(p_Param);
		return l_Object;
	}

	/**
	 * Visits contained nodes, then outgoing message flows, then sub-partitions, which recurse back
	 * here so nested partitions are walked to any depth.
	 */
	@Override
	public Object visitActivityPartition(IActivityPartition p_Param) {
		Object l_Object = super.visitActivityPartition(p_Param);
		for (IActivityNode i : p_Param.getContainedNode()) {
			i.accept(this);
		}
		for (IMessageFlow i : p_Param.getOutgoing()) {
			i.accept(this);
		}
		for (IActivityPartition i : p_Param.getSubPartition()) {
			i.accept(this);
		}
		return l_Object;
	}

	/**
	 * Behavior parameters reach this visitor from the parameter loop in visitBehavior.
	 */
	@Override
	public Object visitBehaviorParameter(IBehaviorParameter p_Param) {
		Object l_Object = super.visitBehaviorParameter(p_Param);
		return l_Object;
	}

	@Override
	public Object visitCallAction(ICallAction p_Param) {
		Object l_Object = super.visitCallAction(p_Param);
		return l_Object;
	}

	@Override
	public Object visitCallBehaviorAction(ICallBehaviorAction p_Param) {
		Object l_Object = super.visitCallBehaviorAction(p_Param);
		return l_Object;
	}

	@Override
	public Object visitCallOperationAction(ICallOperationAction p_Param) {
		Object l_Object = super.visitCallOperationAction(p_Param);
		return l_Object;
	}

	@Override
	public Object visitCentralBufferNode(ICentralBufferNode p_Param) {
		Object l_Object = super.visitCentralBufferNode(p_Param);
		return l_Object;
	}

	@Override
	public Object visitChoicePseudoState(IChoicePseudoState p_Param) {
		Object l_Object = super.visitChoicePseudoState(p_Param);
		return l_Object;
	}

	/**
	 * Visits each node of the clause body; the clauses themselves come from visitConditionalNode.
	 */
	@Override
	public Object visitClause(IClause p_Param) {
		Object l_Object = super.visitClause(p_Param);
		for (IActivityNode i : p_Param.getBody()) {
			i.accept(this);
		}
		return l_Object;
	}

	/**
	 * Visits fragment gates, then operands. Each operand walks its own fragments in
	 * visitInteractionOperand, which is how fragments nested inside a combined fragment are
	 * reached, since visitInteraction leaves operands out.
	 */
	@Override
	public Object visitCombinedFragment(ICombinedFragment p_Param) {
		Object l_Object = super.visitCombinedFragment(p_Param);
		for (IGate i : p_Param.getFragmentGate()) {
			i.accept(this);
		}
		for (IInteractionOperand i : p_Param.getOperand()) {
			i.accept(this);
		}
		return l_Object;
	}

	/**
	 * Visits each owned clause, and each clause then walks its body nodes in visitClause.
	 */
	@Override
	public Object visitConditionalNode(IConditionalNode p_Param) {
		Object l_Object = super.visitConditionalNode(p_Param);
		for (IClause i : p_Param.getOwnedClause()) {
			i.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitConnectionPointReference(IConnectionPointReference p_Param) {
		Object l_Object = super.visitConnectionPointReference(p_Param);
		return l_Object;
	}

	@Override
	public Object visitControlFlow(IControlFlow p_Param) {
		Object l_Object = super.visitControlFlow(p_Param);
		return l_Object;
	}

	@Override
	public Object visitControlNode(IControlNode p_Param) {
		Object l_Object = super.visitControlNode(p_Param);
		return l_Object;
	}

	@Override
	public Object visitDataStoreNode(IDataStoreNode p_Param) {
		Object l_Object = super.visitDataStoreNode(p_Param);
		return l_Object;
	}

	@Override
	public Object visitDecisionMergeNode(IDecisionMergeNode p_Param) {
		Object l_Object = super.visitDecisionMergeNode(p_Param);
		return l_Object;
	}

	@Override
	public Object visitDeepHistoryPseudoState(IDeepHistoryPseudoState p_Param) {
		Object l_Object = super.visitDeepHistoryPseudoState(p_Param);
		return l_Object;
	}

	@Override
	public Object visitDurationConstraint(IDurationConstraint p_Param) {
		Object l_Object = super.visitDurationConstraint(p_Param);
		return l_Object;
	}

	@Override
	public Object visitEntryPointPseudoState(IEntryPointPseudoState p_Param) {
		Object l_Object = super.visitEntryPointPseudoState(p_Param);
		return l_Object;
	}

	@Override
	public Object visitExecutionOccurenceSpecification(IExecutionOccurenceSpecification p_Param) {
		Object l_Object = super.visitExecutionOccurenceSpecification(p_Param);
		return l_Object;
	}

	@Override
	public Object visitExecutionSpecification(IExecutionSpecification p_Param) {
		Object l_Object = super.visitExecutionSpecification(p_Param);
		return l_Object;
	}

	@Override
	public Object visitExitPointPseudoState(IExitPointPseudoState p_Param) {
		Object l_Object = super.visitExitPointPseudoState(p_Param);
		return l_Object;
	}

	@Override
	public Object visitFinalNode(IFinalNode p_Param) {
		Object l_Object = super.visitFinalNode(p_Param);
		return l_Object;
	}

	@Override
	public Object visitFlowFinalNode(IFlowFinalNode p_Param) {
		Object l_Object = super.visitFlowFinalNode(p_Param);
		return l_Object;
	}

	@Override
	public Object visitForkJoinNode(IForkJoinNode p_Param) {
		Object l_Object = super.visitForkJoinNode(p_Param);
		return l_Object;
	}

	@Override
	public Object visitForkPseudoState(IForkPseudoState p_Param) {
		Object l_Object = super.visitForkPseudoState(p_Param);
		return l_Object;
	}

	/**
	 * Gates reach this visitor from visitInteraction's formal gate loop, visitCombinedFragment and
	 * visitInteractionUse.
	 */
	@Override
	public Object visitGate(IGate p_Param) {
		Object l_Object = super.visitGate(p_Param);
		return l_Object;
	}

	@Override
	public Object visitGeneralOrdering(IGeneralOrdering p_Param) {
		Object l_Object = super.visitGeneralOrdering(p_Param);
		return l_Object;
	}

	@Override
	public Object visitInformationFlow(IInformationFlow p_Param) {
		Object l_Object = super.visitInformationFlow(p_Param);
		return l_Object;
	}

	@Override
	public Object visitInformationItem(IInformationItem p_Param) {
		Object l_Object = super.visitInformationItem(p_Param);
		return l_Object;
	}

	@Override
	public Object visitInitialNode(IInitialNode p_Param) {
		Object l_Object = super.visitInitialNode(p_Param);
		return l_Object;
	}

	@Override
	public Object visitInitialPseudoState(IInitialPseudoState p_Param) {
		Object l_Object = super.visitInitialPseudoState(p_Param);
		return l_Object;
	}

	@Override
	public Object visitInputPin(IInputPin p_Param) {
		Object l_Object = super.visitInputPin(p_Param);
		return l_Object;
	}

	@Override
	public Object visitInstanceNode(IInstanceNode p_Param) {
		Object l_Object = super.visitInstanceNode(p_Param);
		return l_Object;
	}

	@Override
	public Object visitInteractionFragment(IInteractionFragment p_Param) {
		Object l_Object = super.visitInteractionFragment(p_Param);
		return l_Object;
	}

	/**
	 * Walks every fragment of the operand without the gate and operand filter used in
	 * visitInteraction; nested combined fragments recurse back through visitCombinedFragment.
	 */
	@Override
	public Object visitInteractionOperand(IInteractionOperand p_Param) {
		Object l_Object = super.visitInteractionOperand(p_Param);
		for (IInteractionFragment i : p_Param.getFragment()) {
			i.accept(this);
		}
		return l_Object;
	}

	/**
	 * Visits the actual gates of the interaction use after the base visit.
	 */
	@Override
	public Object visitInteractionUse(IInteractionUse p_Param) {
		Object l_Object = super.visitInteractionUse(p_Param);
		for (IGate i : p_Param.getActualGate()) {
			i.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitInterruptibleActivityRegion(IInterruptibleActivityRegion p_Param) {
		Object l_Object = super.visitInterruptibleActivityRegion(p_Param);
		return l_Object;
	}

	@Override
	public Object visitJoinPseudoState(IJoinPseudoState p_Param) {
		Object l_Object = super.visitJoinPseudoState(p_Param);
		return l_Object;
	}

	@Override
	public Object visitJunctionPseudoState(IJunctionPseudoState p_Param) {
		Object l_Object = super.visitJunctionPseudoState(p_Param);
		return l_Object;
	}

	/**
	 * Lifelines are reached from the owned-line loop in visitInteraction.
	 */
	@Override
	public Object visitLifeline(ILifeline p_Param) {
		Object l_Object = super.visitLifeline(p_Param);
		return l_Object;
	}

	@Override
	public Object visitLoopNode(ILoopNode p_Param) {
		Object l_Object = super.visitLoopNode(p_Param);
		return l_Object;
	}

	/**
	 * Visits the message this end sends, so messages are reached through their sending end. An end
	 * whose getSentMessage is null contributes only the base visit.
	 */
	@Override
	public Object visitMessageEnd(IMessageEnd p_Param) {
		Object l_Object = super.visitMessageEnd(p_Param);
		IMessage l_SentMessage = p_Param.getSentMessage();
		if (l_SentMessage != null) {
			l_SentMessage.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitMessageFlow(IMessageFlow p_Param) {
		Object l_Object = super.visitMessageFlow(p_Param);
		return l_Object;
	}

	@Override
	public Object visitObjectFlow(IObjectFlow p_Param) {
		Object l_Object = super.visitObjectFlow(p_Param);
		return l_Object;
	}

	@Override
	public Object visitObjectNode(IObjectNode p_Param) {
		Object l_Object = super.visitObjectNode(p_Param);
		return l_Object;
	}

	/**
	 * Visits the general orderings listed by getToAfter after the base visit.
	 */
	@Override
	public Object visitOccurrenceSpecification(IOccurrenceSpecification p_Param) {
		Object l_Object = super.visitOccurrenceSpecification(p_Param);
		for (IGeneralOrdering i : p_Param.getToAfter()) {
			i.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitOpaqueAction(IOpaqueAction p_Param) {
		Object l_Object = super.visitOpaqueAction(p_Param);
		return l_Object;
	}

	@Override
	public Object visitOpaqueBehavior(IOpaqueBehavior p_Param) {
		Object l_Object = super.visitOpaqueBehavior(p_Param);
		return l_Object;
	}

	@Override
	public Object visitOutputPin(IOutputPin p_Param) {
		Object l_Object = super.visitOutputPin(p_Param);
		return l_Object;
	}

	@Override
	public Object visitPartDecomposition(IPartDecomposition p_Param) {
		Object l_Object = super.visitPartDecomposition(p_Param);
		return l_Object;
	}

	@Override
	public Object visitPin(IPin p_Param) {
		Object l_Object = super.visitPin(p_Param);
		return l_Object;
	}

	@Override
	public Object visitSendSignalAction(ISendSignalAction p_Param) {
		Object l_Object = super.visitSendSignalAction(p_Param);
		return l_Object;
	}

	@Override
	public Object visitShallowHistoryPseudoState(IShallowHistoryPseudoState p_Param) {
		Object l_Object = super.visitShallowHistoryPseudoState(p_Param);
		return l_Object;
	}

	@Override
	public Object visitStateInvariant(IStateInvariant p_Param) {
		Object l_Object = super.visitStateInvariant(p_Param);
		return l_Object;
	}

	/**
	 * Visits each node of the structured node's body after the base visit.
	 */
	@Override
	public Object visitStructuredActivityNode(IStructuredActivityNode p_Param) {
		Object l_Object = super.visitStructuredActivityNode(p_Param);
		for (IActivityNode i : p_Param.getBody()) {
			i.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitTerminatePseudoState(ITerminatePseudoState p_Param) {
		Object l_Object = super.visitTerminatePseudoState(p_Param);
		return l_Object;
	}

	@Override
	public Object visitExpansionNode(IExpansionNode p_Param) {
		Object l_Object = super.visitExpansionNode(p_Param);
		return l_Object;
	}

	/**
	 * Output expansion nodes are visited before input ones.
	 */
	@Override
	public Object visitExpansionRegion(IExpansionRegion p_Param) {
		Object l_Object = super.visitExpansionRegion(p_Param);
		for (IExpansionNode i : p_Param.getOutputElement()) {
			i.accept(this);
		}
		for (IExpansionNode i : p_Param.getInputElement()) {
			i.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitExceptionHandler(IExceptionHandler p_Param) {
		Object l_Object = super.visitExceptionHandler(p_Param);
		return l_Object;
	}

	/**
	 * Visits, in order: input specifications, output specifications, data input associations, and
	 * data output associations. The loop characteristics, when present, come last and lead to
	 * visitBpmnMultiInstanceLoopCharacteristics for multi-instance loops.
	 */
	@Override
	public Object visitBpmnActivity(IBpmnActivity p_Param) {
		Object l_Object = super.visitBpmnActivity(p_Param);
		for (IBpmnDataInput i : p_Param.getInputSpecification()) {
			i.accept(this);
		}
		for (IBpmnDataOutput i : p_Param.getOutputSpecification()) {
			i.accept(this);
		}
		for (IBpmnDataAssociation i : p_Param.getDataInputAssociation()) {
			i.accept(this);
		}
		for (IBpmnDataAssociation i : p_Param.getDataOutputAssociation()) {
			i.accept(this);
		}
		IBpmnLoopCharacteristics l_LoopCharacteristics = p_Param.getLoopCharacteristics();
		if (l_LoopCharacteristics != null) {
			l_LoopCharacteristics.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitBpmnAdHocSubProcess(IBpmnAdHocSubProcess p_Param) {
		Object l_Object = super.visitBpmnAdHocSubProcess(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnBusinessRuleTask(IBpmnBusinessRuleTask p_Param) {
		Object l_Object = super.visitBpmnBusinessRuleTask(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnCallActivity(IBpmnCallActivity p_Param) {
		Object l_Object = super.visitBpmnCallActivity(p_Param);
		return l_Object;
	}

	/**
	 * The implicit throw event, when present, is visited after the base visit.
	 */
	@Override
	public Object visitBpmnComplexBehaviorDefinition(IBpmnComplexBehaviorDefinition p_Param) {
		Object l_Object = super.visitBpmnComplexBehaviorDefinition(p_Param);
		IBpmnImplicitThrowEvent l_Event = p_Param.getEvent();
		if (l_Event != null) {
			l_Event.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitBpmnLoopCharacteristics(IBpmnLoopCharacteristics p_Param) {
		Object l_Object = super.visitBpmnLoopCharacteristics(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnManualTask(IBpmnManualTask p_Param) {
		Object l_Object = super.visitBpmnManualTask(p_Param);
		return l_Object;
	}

	/**
	 * Visits the loop data input, then the loop data output, each only when non-null, then each
	 * complex behavior definition, which in turn walks its event.
	 */
	@Override
	public Object visitBpmnMultiInstanceLoopCharacteristics(IBpmnMultiInstanceLoopCharacteristics p_Param) {
		Object l_Object = super.visitBpmnMultiInstanceLoopCharacteristics(p_Param);

		IBpmnDataInput l_LoopDataInput = p_Param.getLoopDataInput();
		if (l_LoopDataInput != null) {
			l_LoopDataInput.accept(this);
		}

		IBpmnDataOutput l_LoopDataOutputRef = p_Param.getLoopDataOutputRef();
		if (l_LoopDataOutputRef != null) {
			l_LoopDataOutputRef.accept(this);
		}

		for (IBpmnComplexBehaviorDefinition i : p_Param.getComplexBehaviorDefinition()) {
			i.accept(this);
		}

		return l_Object;
	}

	@Override
	public Object visitBpmnReceiveTask(IBpmnReceiveTask p_Param) {
		Object l_Object = super.visitBpmnReceiveTask(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnScriptTask(IBpmnScriptTask p_Param) {
		Object l_Object = super.visitBpmnScriptTask(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnSendTask(IBpmnSendTask p_Param) {
		Object l_Object = super.visitBpmnSendTask(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnServiceTask(IBpmnServiceTask p_Param) {
		Object l_Object = super.visitBpmnServiceTask(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnStandardLoopCharacteristics(IBpmnStandardLoopCharacteristics p_Param) {
		Object l_Object = super.visitBpmnStandardLoopCharacteristics(p_Param);
		return l_Object;
	}

	/**
	 * Visits flow elements, then artifacts, then lane sets, after the base visit.
	 */
	@Override
	public Object visitBpmnSubProcess(IBpmnSubProcess p_Param) {
		Object l_Object = super.visitBpmnSubProcess(p_Param);

		for (IBpmnFlowElement i : p_Param.getFlowElement()) {
			i.accept(this);
		}

		for (IBpmnArtifact i : p_Param.getArtifact()) {
			i.accept(this);
		}

		for (IBpmnLaneSet i : p_Param.getLaneSet()) {
			i.accept(this);
		}

		return l_Object;
	}

	@Override
	public Object visitBpmnTask(IBpmnTask p_Param) {
		Object l_Object = super.visitBpmnTask(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnTransaction(IBpmnTransaction p_Param) {
		Object l_Object = super.visitBpmnTransaction(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnUserTask(IBpmnUserTask p_Param) {
		Object l_Object = super.visitBpmnUserTask(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnProcessCollaborationDiagram(IBpmnProcessCollaborationDiagram p_Param) {
		Object l_Object = super.visitBpmnProcessCollaborationDiagram(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnSubProcessDiagram(IBpmnSubProcessDiagram p_Param) {
		Object l_Object = super.visitBpmnSubProcessDiagram(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnOperation(IBpmnOperation p_Param) {
		Object l_Object = super.visitBpmnOperation(p_Param);
		return l_Object;
	}

	/**
	 * Visits each operation of the interface after the base visit.
	 */
	@Override
	public Object visitBpmnInterface(IBpmnInterface p_Param) {
		Object l_Object = super.visitBpmnInterface(p_Param);
		for (IBpmnOperation i : p_Param.getOperation()) {
			i.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitBpmnEndPoint(IBpmnEndPoint p_Param) {
		Object l_Object = super.visitBpmnEndPoint(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnBoundaryEvent(IBpmnBoundaryEvent p_Param) {
		Object l_Object = super.visitBpmnBoundaryEvent(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnCancelEventDefinition(IBpmnCancelEventDefinition p_Param) {
		Object l_Object = super.visitBpmnCancelEventDefinition(p_Param);
		return l_Object;
	}

	/**
	 * Visits the data output, when present, then each data output association.
	 */
	@Override
	public Object visitBpmnCatchEvent(IBpmnCatchEvent p_Param) {
		Object l_Object = super.visitBpmnCatchEvent(p_Param);

		IBpmnDataOutput l_DataOutput = p_Param.getDataOutput();
		if (l_DataOutput != null) {
			l_DataOutput.accept(this);
		}

		for (IBpmnDataAssociation i : p_Param.getDataOutputAssociation()) {
			i.accept(this);
		}

		return l_Object;
	}

	@Override
	public Object visitBpmnCompensateEventDefinition(IBpmnCompensateEventDefinition p_Param) {
		Object l_Object = super.visitBpmnCompensateEventDefinition(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnConditionalEventDefinition(IBpmnConditionalEventDefinition p_Param) {
		Object l_Object = super.visitBpmnConditionalEventDefinition(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnEndEvent(IBpmnEndEvent p_Param) {
		Object l_Object = super.visitBpmnEndEvent(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnErrorEventDefinition(IBpmnErrorEventDefinition p_Param) {
		Object l_Object = super.visitBpmnErrorEventDefinition(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnEscalationEventDefinition(IBpmnEscalationEventDefinition p_Param) {
		Object l_Object = super.visitBpmnEscalationEventDefinition(p_Param);
		return l_Object;
	}

	/**
	 * Visits each event definition after the base visit.
	 */
	@Override
	public Object visitBpmnEvent(IBpmnEvent p_Param) {
		Object l_Object = super.visitBpmnEvent(p_Param);
		for (IBpmnEventDefinition i : p_Param.getEventDefinitions()) {
			i.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitBpmnEventDefinition(IBpmnEventDefinition p_Param) {
		Object l_Object = super.visitBpmnEventDefinition(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnImplicitThrowEvent(IBpmnImplicitThrowEvent p_Param) {
		Object l_Object = super.visitBpmnImplicitThrowEvent(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnIntermediateCatchEvent(IBpmnIntermediateCatchEvent p_Param) {
		Object l_Object = super.visitBpmnIntermediateCatchEvent(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnIntermediateThrowEvent(IBpmnIntermediateThrowEvent p_Param) {
		Object l_Object = super.visitBpmnIntermediateThrowEvent(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnLinkEventDefinition(IBpmnLinkEventDefinition p_Param) {
		Object l_Object = super.visitBpmnLinkEventDefinition(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnMessageEventDefinition(IBpmnMessageEventDefinition p_Param) {
		Object l_Object = super.visitBpmnMessageEventDefinition(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnSignalEventDefinition(IBpmnSignalEventDefinition p_Param) {
		Object l_Object = super.visitBpmnSignalEventDefinition(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnStartEvent(IBpmnStartEvent p_Param) {
		Object l_Object = super.visitBpmnStartEvent(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnTerminateEventDefinition(IBpmnTerminateEventDefinition p_Param) {
		Object l_Object = super.visitBpmnTerminateEventDefinition(p_Param);
		return l_Object;
	}

	/**
	 * Mirrors visitBpmnCatchEvent on the input side: the data input when present, then each data
	 * input association.
	 */
	@Override
	public Object visitBpmnThrowEvent(IBpmnThrowEvent p_Param) {
		Object l_Object = super.visitBpmnThrowEvent(p_Param);

		IBpmnDataInput l_DataInput = p_Param.getDataInput();
		if (l_DataInput != null) {
			l_DataInput.accept(this);
		}

		for (IBpmnDataAssociation i : p_Param.getDataInputAssociation()) {
			i.accept(this);
		}

		return l_Object;
	}

	@Override
	public Object visitBpmnTimerEventDefinition(IBpmnTimerEventDefinition p_Param) {
		Object l_Object = super.visitBpmnTimerEventDefinition(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnMessage(IBpmnMessage p_Param) {
		Object l_Object = super.visitBpmnMessage(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnMessageFlow(IBpmnMessageFlow p_Param) {
		Object l_Object = super.visitBpmnMessageFlow(p_Param);
		return l_Object;
	}

	/**
	 * Visits the data associations held by the flow through getConnector.
	 */
	@Override
	public Object visitBpmnSequenceFlow(IBpmnSequenceFlow p_Param) {
		Object l_Object = super.visitBpmnSequenceFlow(p_Param);
		for (IBpmnSequenceFlowDataAssociation i : p_Param.getConnector()) {
			i.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitBpmnComplexGateway(IBpmnComplexGateway p_Param) {
		Object l_Object = super.visitBpmnComplexGateway(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnEventBasedGateway(IBpmnEventBasedGateway p_Param) {
		Object l_Object = super.visitBpmnEventBasedGateway(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnExclusiveGateway(IBpmnExclusiveGateway p_Param) {
		Object l_Object = super.visitBpmnExclusiveGateway(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnGateway(IBpmnGateway p_Param) {
		Object l_Object = super.visitBpmnGateway(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnInclusiveGateway(IBpmnInclusiveGateway p_Param) {
		Object l_Object = super.visitBpmnInclusiveGateway(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnParallelGateway(IBpmnParallelGateway p_Param) {
		Object l_Object = super.visitBpmnParallelGateway(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnDataObject(IBpmnDataObject p_Param) {
		Object l_Object = super.visitBpmnDataObject(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnDataStore(IBpmnDataStore p_Param) {
		Object l_Object = super.visitBpmnDataStore(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnDataAssociation(IBpmnDataAssociation p_Param) {
		Object l_Object = super.visitBpmnDataAssociation(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnSequenceFlowDataAssociation(IBpmnSequenceFlowDataAssociation p_Param) {
		Object l_Object = super.visitBpmnSequenceFlowDataAssociation(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnDataOutput(IBpmnDataOutput p_Param) {
		Object l_Object = super.visitBpmnDataOutput(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnDataInput(IBpmnDataInput p_Param) {
		Object l_Object = super.visitBpmnDataInput(p_Param);
		return l_Object;
	}

	/**
	 * The data state, when present, is visited after the base visit.
	 */
	@Override
	public Object visitBpmnItemAwareElement(IBpmnItemAwareElement p_Param) {
		Object l_Object = super.visitBpmnItemAwareElement(p_Param);

		IBpmnDataState l_DataState = p_Param.getDataState();
		if (l_DataState != null) {
			l_DataState.accept(this);
		}

		return l_Object;
	}

	@Override
	public Object visitBpmnItemDefinition(IBpmnItemDefinition p_Param) {
		Object l_Object = super.visitBpmnItemDefinition(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnDataState(IBpmnDataState p_Param) {
		Object l_Object = super.visitBpmnDataState(p_Param);
		return l_Object;
	}

	/**
	 * Visits message flows, then artifacts, then participants, after the base visit.
	 */
	@Override
	public Object visitBpmnCollaboration(IBpmnCollaboration p_Param) {
		Object l_Object = super.visitBpmnCollaboration(p_Param);

		for (IBpmnMessageFlow i : p_Param.getMessageFlow()) {
			i.accept(this);
		}

		for (IBpmnArtifact i : p_Param.getArtifact()) {
			i.accept(this);
		}

		for (IBpmnParticipant i : p_Param.getParticipants()) {
			i.accept(this);
		}

		return l_Object;
	}

	/**
	 * The child lane set, when present, leads to visitBpmnLaneSet and from there back to nested
	 * lanes, so lanes are walked to any depth.
	 */
	@Override
	public Object visitBpmnLane(IBpmnLane p_Param) {
		Object l_Object = super.visitBpmnLane(p_Param);

		IBpmnLaneSet l_ChildLaneSet = p_Param.getChildLaneSet();
		if (l_ChildLaneSet != null) {
			l_ChildLaneSet.accept(this);
		}

		return l_Object;
	}

	/**
	 * Visits each lane in the set; each lane may in turn walk a child lane set.
	 */
	@Override
	public Object visitBpmnLaneSet(IBpmnLaneSet p_Param) {
		Object l_Object = super.visitBpmnLaneSet(p_Param);
		for (IBpmnLane i : p_Param.getLane()) {
			i.accept(this);
		}
		return l_Object;
	}

	/**
	 * Participants reach this visitor from visitBpmnCollaboration.
	 */
	@Override
	public Object visitBpmnParticipant(IBpmnParticipant p_Param) {
		Object l_Object = super.visitBpmnParticipant(p_Param);
		return l_Object;
	}

	/**
	 * Visits lane sets, resource roles, artifacts and flow elements in that order, all after the
	 * base visit. Flow elements come last here, whereas visitBpmnSubProcess walks them first.
	 */
	@Override
	public Object visitBpmnProcess(IBpmnProcess p_Param) {
		Object l_Object = super.visitBpmnProcess(p_Param);

		for (IBpmnLaneSet i : p_Param.getLaneSet()) {
			i.accept(this);
		}

		for (IBpmnResourceRole i : p_Param.getResource()) {
			i.accept(this);
		}

		for (IBpmnArtifact i : p_Param.getArtifact()) {
			i.accept(this);
		}

		for (IBpmnFlowElement i : p_Param.getFlowElement()) {
			i.accept(this);
		}

		return l_Object;
	}

	/**
	 * Visits each resource parameter after the base visit.
	 */
	@Override
	public Object visitBpmnResource(IBpmnResource p_Param) {
		Object l_Object = super.visitBpmnResource(p_Param);

		for (IBpmnResourceParameter i : p_Param.getParameter()) {
			i.accept(this);
		}

		return l_Object;
	}

	@Override
	public Object visitBpmnResourceParameter(IBpmnResourceParameter p_Param) {
		Object l_Object = super.visitBpmnResourceParameter(p_Param);
		return l_Object;
	}

	/**
	 * Visits each parameter binding of the role after the base visit.
	 */
	@Override
	public Object visitBpmnResourceRole(IBpmnResourceRole p_Param) {
		Object l_Object = super.visitBpmnResourceRole(p_Param);
		for (IBpmnResourceParameterBinding i : p_Param.getResourceParameterBinding()) {
			i.accept(this);
		}
		return l_Object;
	}

	@Override
	public Object visitBpmnResourceParameterBinding(IBpmnResourceParameterBinding p_Param) {
		Object l_Object = super.visitBpmnResourceParameterBinding(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnAssociation(IBpmnAssociation p_Param) {
		Object l_Object = super.visitBpmnAssociation(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnBaseElement(IBpmnBaseElement p_Param) {
		Object l_Object = super.visitBpmnBaseElement(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnArtifact(IBpmnArtifact p_Param) {
		Object l_Object = super.visitBpmnArtifact(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnFlowElement(IBpmnFlowElement p_Param) {
		Object l_Object = super.visitBpmnFlowElement(p_Param);
		return l_Object;
	}

	/**
	 * Visits the resource roles attached to the flow node after the base visit.
	 */
	@Override
	public Object visitBpmnFlowNode(IBpmnFlowNode p_Param) {
		Object l_Object = super.visitBpmnFlowNode(p_Param);

		for (IBpmnResourceRole i : p_Param.getResource()) {
			i.accept(this);
		}

		return l_Object;
	}

	@Override
	public Object visitBpmnGroup(IBpmnGroup p_Param) {
		Object l_Object = super.visitBpmnGroup(p_Param);
		return l_Object;
	}

	@Override
	public Object visitBpmnRootElement(IBpmnRootElement p_Param) {
		Object l_Object = super.visitBpmnRootElement(p_Param);
		return l_Object;
	}

	/**
	 * Visits each root element of the behavior after the base visit; each is accepted and so runs
	 * the visit method that matches its kind.
	 */
	@Override
	public Object visitBpmnBehavior(IBpmnBehavior p_Param) {
		Object l_Object = super.visitBpmnBehavior(p_Param);

		for (IBpmnRootElement i : p_Param.getRootElement()) {
			i.accept(this);
		}

		return l_Object;
	}

}
