/*
 * Turns model elements into lines of Java source that rebuild them. For each element the output
 * has an elements.add(model.createX()) line that appends a new object to a list named elements.
 * Setter lines then address that object as elements.get(k), where k is the index IdGenerator
 * returns for the element. A visit method handles one metaclass level and, in most cases, ends by
 * calling the matching super visit, so the concrete level writes the create line and general
 * levels add setters for the same index; instanceof guards keep a general level from writing a
 * second create line for a subtype. References between elements are not written as code but handed
 * to RelationGenerator as (element, target, method name) entries. Quoted string values pass
 * through ParametreManager first, and a set of visited link ends stops any link end from being
 * written twice.
 */
package com.garvato.modelio.patterndesigner.exporter.templatefile;

import com.garvato.modelio.api.meta.IMetamodelService;
import com.garvato.modelio.api.model.uml.behavior.activity.ICallAction;
import com.garvato.modelio.api.model.uml.behavior.activity.ICallBehaviorAction;
import com.garvato.modelio.api.model.uml.behavior.activity.ICallOperationAction;
import com.garvato.modelio.api.model.uml.behavior.activity.ICentralBufferNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IClause;
import com.garvato.modelio.api.model.uml.behavior.activity.IDataStoreNode;
import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationChannel;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationInteraction;
import com.garvato.modelio.api.model.uml.behavior.interaction.ICombinedFragment;
import com.garvato.modelio.api.model.uml.behavior.state.IChoicePseudoState;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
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
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.patterndesigner.exporter.utils.IdGenerator;
import com.garvato.modelio.patterndesigner.exporter.utils.OwnershipMetamodelVisitor;
import com.garvato.modelio.patterndesigner.utils.FileWriterUtil;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IDictionaryElement;
import com.garvato.modelio.api.model.analyst.IEnumeratedPropertyType;
import com.garvato.modelio.api.model.extension.IConfigParam;
import com.garvato.modelio.api.model.uml.behavior.activity.IConditionalNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IControlFlow;
import com.garvato.modelio.api.model.uml.behavior.activity.IControlNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IDecisionMergeNode;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationMessage;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationNode;
import com.garvato.modelio.api.model.uml.behavior.interaction.IDurationConstraint;
import com.garvato.modelio.api.model.uml.behavior.interaction.IExecutionOccurenceSpecification;
import com.garvato.modelio.api.model.uml.behavior.interaction.IExecutionSpecification;
import com.garvato.modelio.api.model.uml.behavior.state.IConnectionPointReference;
import com.garvato.modelio.api.model.uml.behavior.state.IDeepHistoryPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IEntryPointPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IEvent;
import com.garvato.modelio.api.model.uml.infrastructure.IAbstraction;
import com.garvato.modelio.api.model.uml.infrastructure.IConstraint;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElementRealization;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IConnector;
import com.garvato.modelio.api.model.uml.statik.IConnectorEnd;
import com.garvato.modelio.api.model.uml.statik.IDataFlow;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral;
import com.garvato.modelio.api.model.uml.behavior.activity.IFinalNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IFlowFinalNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IForkJoinNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IInitialNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IInputPin;
import com.garvato.modelio.api.model.uml.behavior.activity.IInstanceNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IValuePin;
import com.garvato.modelio.api.model.uml.behavior.interaction.IGate;
import com.garvato.modelio.api.model.uml.behavior.interaction.IGeneralOrdering;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteraction;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionFragment;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionOperand;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionUse;
import com.garvato.modelio.api.model.uml.behavior.state.IExitPointPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IFinalState;
import com.garvato.modelio.api.model.uml.behavior.state.IForkPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IInitialPseudoState;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.information.IInformationItem;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.usecase.IExtensionPoint;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.behavior.activity.IInterruptibleActivityRegion;
import com.garvato.modelio.api.model.uml.behavior.activity.ILoopNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IMessageFlow;
import com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessage;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessageEnd;
import com.garvato.modelio.api.model.uml.behavior.state.IInternalTransition;
import com.garvato.modelio.api.model.uml.behavior.state.IJoinPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IJunctionPseudoState;
import com.garvato.modelio.api.model.uml.infrastructure.ILocalNote;
import com.garvato.modelio.api.model.uml.infrastructure.ILocalTaggedValue;
import com.garvato.modelio.api.model.uml.infrastructure.IMetaclassReference;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.ILinkEnd;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import java.util.Set;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.behavior.activity.IObjectFlow;
import com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IOpaqueAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IOutputPin;
import com.garvato.modelio.api.model.uml.behavior.common.IOpaqueBehavior;
import com.garvato.modelio.api.model.uml.behavior.interaction.IOccurrenceSpecification;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.INamespaceUse;
import com.garvato.modelio.api.model.uml.statik.INode;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPackageImport;
import com.garvato.modelio.api.model.uml.statik.IPackageMerge;
import com.garvato.modelio.api.model.analyst.IProperty;
import com.garvato.modelio.api.model.analyst.IPropertyEnumerationLitteral;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyValue;
import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.IRequirementElement;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.behavior.activity.IPin;
import com.garvato.modelio.api.model.uml.behavior.activity.ISendSignalAction;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.behavior.interaction.IPartDecomposition;
import com.garvato.modelio.api.model.uml.behavior.state.IRegion;
import com.garvato.modelio.api.model.uml.behavior.state.IShallowHistoryPseudoState;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IProvidedInterface;
import com.garvato.modelio.api.model.uml.statik.IRaisedException;
import com.garvato.modelio.api.model.uml.statik.IRequiredInterface;
import com.garvato.modelio.api.model.analyst.ITerm;
import com.garvato.modelio.api.model.uml.behavior.activity.IExpansionRegion;
import com.garvato.modelio.api.model.uml.behavior.activity.IStructuredActivityNode;
import com.garvato.modelio.api.model.uml.behavior.interaction.ITerminateSpecification;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.behavior.state.IStateInvariant;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.behavior.state.IStateVertex;
import com.garvato.modelio.api.model.uml.behavior.state.ITerminatePseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.ITransition;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ISubstitution;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.statik.ITemplateBinding;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameterSubstitution;
import com.garvato.modelio.api.model.bpmn.IBpmnActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnAdHocSubProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnBusinessRuleTask;
import com.garvato.modelio.api.model.bpmn.IBpmnCallActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnComplexBehaviorDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnLoopCharacteristics;
import com.garvato.modelio.api.model.bpmn.IBpmnManualTask;
import com.garvato.modelio.api.model.bpmn.IBpmnMultiInstanceLoopCharacteristics;
import com.garvato.modelio.api.model.bpmn.IBpmnReceiveTask;
import com.garvato.modelio.api.model.bpmn.IBpmnScriptTask;
import com.garvato.modelio.api.model.bpmn.IBpmnSendTask;
import com.garvato.modelio.api.model.bpmn.IBpmnServiceTask;
import com.garvato.modelio.api.model.bpmn.IBpmnStandardLoopCharacteristics;
import com.garvato.modelio.api.model.bpmn.IBpmnSubProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnTask;
import com.garvato.modelio.api.model.bpmn.IBpmnTransaction;
import com.garvato.modelio.api.model.bpmn.IBpmnUserTask;
import com.garvato.modelio.api.model.uml.behavior.activity.IExceptionHandler;
import com.garvato.modelio.api.model.uml.behavior.activity.IExpansionNode;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.model.uml.usecase.IUseCaseDependency;
import com.garvato.modelio.api.model.bpmn.IBpmnBoundaryEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnCancelEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnCatchEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnCompensateEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnComplexGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnConditionalEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnDataObject;
import com.garvato.modelio.api.model.bpmn.IBpmnDataStore;
import com.garvato.modelio.api.model.bpmn.IBpmnEndEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnEndPoint;
import com.garvato.modelio.api.model.bpmn.IBpmnErrorEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnEscalationEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnEventBasedGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnExclusiveGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnImplicitThrowEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnInclusiveGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnInterface;
import com.garvato.modelio.api.model.bpmn.IBpmnIntermediateCatchEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnIntermediateThrowEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnLinkEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnMessage;
import com.garvato.modelio.api.model.bpmn.IBpmnMessageEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow;
import com.garvato.modelio.api.model.bpmn.IBpmnOperation;
import com.garvato.modelio.api.model.bpmn.IBpmnParallelGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnProcessCollaborationDiagram;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.api.model.bpmn.IBpmnSignalEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnStartEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnSubProcessDiagram;
import com.garvato.modelio.api.model.bpmn.IBpmnTerminateEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnThrowEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnTimerEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnArtifact;
import com.garvato.modelio.api.model.bpmn.IBpmnAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnBaseElement;
import com.garvato.modelio.api.model.bpmn.IBpmnBehavior;
import com.garvato.modelio.api.model.bpmn.IBpmnCollaboration;
import com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnDataInput;
import com.garvato.modelio.api.model.bpmn.IBpmnDataOutput;
import com.garvato.modelio.api.model.bpmn.IBpmnDataState;
import com.garvato.modelio.api.model.bpmn.IBpmnFlowElement;
import com.garvato.modelio.api.model.bpmn.IBpmnFlowNode;
import com.garvato.modelio.api.model.bpmn.IBpmnGroup;
import com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement;
import com.garvato.modelio.api.model.bpmn.IBpmnItemDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnLane;
import com.garvato.modelio.api.model.bpmn.IBpmnLaneSet;
import com.garvato.modelio.api.model.bpmn.IBpmnParticipant;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnResource;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceParameter;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceParameterBinding;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceRole;
import com.garvato.modelio.api.model.bpmn.IBpmnRootElement;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlowDataAssociation;
import java.util.HashSet;

/**
 * Visitor that writes template lines for each metamodel element kind and
 * registers the links between elements.
 */
public class TemplateGenerator extends OwnershipMetamodelVisitor {

	/**
	 * Collector for the links between elements. Visit methods pass it the visited element, the
	 * linked element and the name of the set or add method for that link, instead of writing a
	 * linking statement into the template themselves. A multi-valued link arrives as one entry per
	 * linked element, in the order its getter returns them.
	 */
	private RelationGenerator relation;
	/**
	 * Receives the generated statements, one complete Java statement per countWrite call. Setter
	 * lines address an element by its index, so an element's create line has to reach this writer
	 * before any setter line that reads elements.get with that element's index.
	 */
	private FileWriterUtil filewriter;
	/**
	 * Formats string attribute values before they are placed between quotes in a generated setter
	 * call. The owning element is passed along with each value, so the result may depend on the
	 * element as well as on the text.
	 */
	private ParametreManager p_manager;	

    /**
     * Link ends already written by visitLinkEnd. It is checked before anything is written, so a
     * link end that is reached a second time adds no second create line, and so no extra entry in
     * the generated elements list.
     */
    private Set<IElement> visited;
	/**
	 * Diagram generator received in the constructor and kept alongside the other collaborators.
	 */
	private DiagramGenerator diagram;

	/**
	 * Writes the create line for an attribute, then nine setters that address it as
	 * elements.get(el). The changeability is written as an ObKindOfAccessEnum constant, followed
	 * by four booleans and four quoted strings: both multiplicity bounds, the type constraint and
	 * the value. Then it records the occurrence, qualified, representing-object-node and type
	 * links.
	 */
	@Override
	public Object visitAttribute(IAttribute element) {
		// el is the index that every generated setter below uses with elements.get. It only points
		// at this attribute if the create line on the next line puts the attribute at position el
		// of the generated list.
		int el = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createAttribute());");
		// The changeability value is appended directly after "ObKindOfAccessEnum.", so the
		// generated line compiles only if the value's string form is the name of one of that
		// enum's constants.
		filewriter.countWrite(new StringBuilder("( (IAttribute)  elements.get(").append(el).append("))")
				.append(".setChangeable(ObKindOfAccessEnum.").append(element.getChangeable()).append(");").toString());
		// Boolean getters are appended bare, so the generated call receives a true or false
		// literal. With el = 12 and a non-derived attribute, the line reads ( (IAttribute)
		// elements.get(12)).setDerived(false);.
		filewriter.countWrite(new StringBuilder("( (IAttribute)  elements.get(").append(el).append("))")
			.append(".setDerived(").append(element.isDerived()).append(");").toString());
		filewriter.countWrite(new StringBuilder("( (IAttribute)  elements.get(").append(el).append("))")
			.append(".setOrdered(").append(element.isOrdered()).append(");").toString());
		filewriter.countWrite(new StringBuilder("( (IAttribute)  elements.get(").append(el).append("))")
			.append(".setUnique(").append(element.isUnique()).append(");").toString());
		// The multiplicity bounds are strings, so they are formatted by the parameter manager and
		// then wrapped in escaped quotes. This differs from the unquoted boolean flags written
		// just above.
		filewriter.countWrite(new StringBuilder("( (IAttribute)  elements.get(").append(el).append("))")
				.append(".setMultiplicityMax(\"").append(p_manager.parameterFormater(element.getMultiplicityMax(),element)).append("\");").toString());
		filewriter.countWrite(new StringBuilder("( (IAttribute)  elements.get(").append(el).append("))")
				.append(".setMultiplicityMin(\"").append(p_manager.parameterFormater(element.getMultiplicityMin(),element)).append("\");").toString());
		filewriter.countWrite(new StringBuilder("( (IAttribute)  elements.get(").append(el).append("))")
			.append(".setTargetIsClass(").append(element.isTargetIsClass()).append(");").toString());
		
		// The type constraint and the value are free text. Like the bounds, each is formatted with
		// the attribute as context and written as a quoted string literal.
		filewriter.countWrite(new StringBuilder("( (IAttribute)  elements.get(").append(el).append("))")
				.append(".setTypeConstraint(\"").append(p_manager.parameterFormater(element.getTypeConstraint(),element)).append("\");").toString());
		filewriter.countWrite(new StringBuilder("( (IAttribute)  elements.get(").append(el).append("))")
				.append(".setValue(\"").append(p_manager.parameterFormater(element.getValue(),element)).append("\");").toString());

		//occurence
		if (element.cardOccurence() > 0) {
			for (IElement e : element.getOccurence()) {
				
				relation.addRelation(element, e, "addOccurence");
			}
		}
		//qualified
		if (element.getQualified() != null) {
			IElement e = element.getQualified();
			
			relation.addRelation(element, e, "setQualified");
		}
		//representingObjectNode
		if (element.cardRepresentingObjectNode() > 0) {
			for (IElement e : element.getRepresentingObjectNode()) {
				relation.addRelation(element, e, "addRepresentingObjectNode");
				
			}
		}
		//type
		if (element.getType() != null) {
			IElement e = element.getType();
			
			relation.addRelation(element, e, "setType");
		}
		return super.visitAttribute(element);
	}

	/**
	 * Creates an attribute link and writes its value as a quoted, formatted string. It then
	 * records the attributed and base links, each only when present. No other attributes of the
	 * link are written at this level.
	 */
	@Override
	public Object visitAttributeLink(IAttributeLink element) {
		// The metamodel service comes from the Modelio singleton and is looked up again on each
		// call. Here it only turns the element's metaclass name into a type name for the cast in
		// the value setter.
		IMetamodelService ms = Modelio.getInstance().getMetamodelService();
		int el = IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createAttributeLink());").toString());
		// The cast uses the simple name of the Java type that the metamodel service returns for
		// this element's metaclass name, not a fixed interface. The value setter is therefore
		// called on the element's own type.
		filewriter.countWrite(new StringBuilder("((").append(ms.getMetaclass(element.getMetaclassName()).getSimpleName())
				.append(") elements.get(").append(el).append("))")
				.append(".setValue(\"").append(p_manager.parameterFormater(element.getValue(),element)).append("\");").toString());
		
		//attributed
		if (element.getAttributed() != null) {
			IElement e = element.getAttributed();
			
			relation.addRelation(element, e, "setAttributed");
		}
		//base
		if (element.getBase() != null) {
			IElement e = element.getBase();
			
			relation.addRelation(element, e, "setBase");
		}
		return super.visitAttributeLink(element);
	}

	/**
	 * Writes no create line. At this level a behaviour only gets its reentrant flag, and the
	 * create line must already come from the visit for the element's own metaclass. It also
	 * records seven link kinds: caller, eComponent, effectOf, ownedCollaboration and parameter one
	 * entry per element, and owner and ownerOperation only when set.
	 */
	@Override
	public Object visitBehavior(IBehavior element) {
		IMetamodelService ms = Modelio.getInstance().getMetamodelService();
		int el = IdGenerator.generator().getId(element);
		// The cast type is taken from the metamodel service, so the same code serves every
		// concrete behaviour type that reaches this level. Each one gets its reentrant setter cast
		// to its own type and addressed through its own index.
		filewriter.countWrite(new StringBuilder("((").append(ms.getMetaclass(element.getMetaclassName()).getSimpleName())
				.append(")  elements.get(").append(el).append("))")
				.append(".setReentrant(").append(element.isReentrant()).append(");").toString());
		//caller
		if (element.cardCaller() > 0) {
			for (IElement e : element.getCaller()) {
				
				relation.addRelation(element, e, "addCaller");
			}
		}
		//eComponent
		if (element.cardEComponent() > 0) {
			for (IElement e : element.getEComponent()) {
				
				relation.addRelation(element, e, "addEComponent");
			}
		}
		//effectOf
		if (element.cardEffectOf() > 0) {
			for (IElement e : element.getEffectOf()) {
				
				relation.addRelation(element, e, "addEffectOf");
			}
		}
		//ownedCollaboration
		if (element.cardOwnedCollaboration() > 0) {
			for (IElement e : element.getOwnedCollaboration()) {
				
				relation.addRelation(element, e, "addOwnedCollaboration");
			}
		}
		//owner
		if (element.getOwner() != null) {
			IElement e = element.getOwner();
			
			relation.addRelation(element, e, "setOwner");
		}
		//ownerOperation
		if (element.getOwnerOperation() != null) {
			IElement e = element.getOwnerOperation();
			
			relation.addRelation(element, e, "setOwnerOperation");
		}
		//parameter
		if (element.cardParameter() > 0) {
			for (IElement e : element.getParameter()) {
				
				relation.addRelation(element, e, "addParameter");
			}
		}
		return super.visitBehavior(element);
	}

	/**
	 * Creates a behaviour parameter. It writes the effect as an ObParameterEffectKindEnum
	 * constant, plus the exception and stream flags. visitParameter skips its own create line for
	 * this subtype, so this is the only create line for such an element, while the parameter-level
	 * setters still reach its index.
	 */
	@Override
	public Object visitBehaviorParameter(IBehaviorParameter element) {
		int el = IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createBehaviorParameter());").toString());
		// The effect value is appended after the enum type name, so its string form must be a
		// constant name of ObParameterEffectKindEnum.
		filewriter.countWrite(new StringBuilder("( (IBehaviorParameter)  elements.get(").append(el).append("))")
			.append(".setEffect(ObParameterEffectKindEnum.").append(element.getEffect()).append(");").toString());
		filewriter.countWrite(new StringBuilder("( (IBehaviorParameter)  elements.get(").append(el).append("))")
			.append(".setException(").append(element.isException()).append(");").toString());
		filewriter.countWrite(new StringBuilder("( (IBehaviorParameter)  elements.get(").append(el).append("))")
			.append(".setStream(").append(element.isStream()).append(");").toString());
		//mapped
		if (element.getMapped() != null) {
			IElement e = element.getMapped();
			
			relation.addRelation(element, e, "setMapped");
		}
		//owner
		if (element.getOwner() != null) {
			IElement e = element.getOwner();
			
			relation.addRelation(element, e, "setOwner");
		}
		//representingObjectNode
		if (element.cardRepresentingObjectNode() > 0) {
			for (IElement e : element.getRepresentingObjectNode()) {
				
				relation.addRelation(element, e, "addRepresentingObjectNode");
			}
		}
		return super.visitBehaviorParameter(element);
	}

	/**
	 * Handles bindable instances. visitInstance skips both its create line and its constant,
	 * multiplicity and value setters for this subtype, so those four setters are never written for
	 * a bindable instance. It records cluster, internal owner, representation and
	 * represented-feature links.
	 */
	@Override
	public Object visitBindableInstance(IBindableInstance element) {
		// The returned index is not kept, because this method writes no setter line that would
		// need it.
		IdGenerator.generator().getId(element);
		// ports are created by their own visit method
		if (!(element instanceof IPort))
			filewriter.countWrite(new StringBuilder("elements.add(model.createBindableInstance());").toString());
	
		//cluster
		if (element.getCluster() != null) {
			IElement e = element.getCluster();
			
			relation.addRelation(element, e, "setCluster");
		}
		//internalOwner
		if (element.getInternalOwner() != null) {
			IElement e = element.getInternalOwner();
			
			relation.addRelation(element, e, "setInternalOwner");
		}
		//representation
		if (element.cardRepresentation() > 0) {
			for (IElement e : element.getRepresentation()) {
				
				relation.addRelation(element, e, "addRepresentation");
			}
		}
		//representedFeature
		if (element.getRepresentedFeature() != null) {
			IElement e = element.getRepresentedFeature();
			
			relation.addRelation(element, e, "setRepresentedFeature");
		}
		return super.visitBindableInstance(element);
	}

	/**
	 * Creates a binding with no attribute setters. It records up to five single-valued links
	 * (connector end role, connector role, owner, represented feature and role), each only when
	 * its getter returns non-null.
	 */
	@Override
	public Object visitBinding(IBinding element) {
		// The id request and the create line share one line. The index is not kept, because no
		// setter line follows for a binding.
		IdGenerator.generator().getId(element);filewriter.countWrite(new StringBuilder("elements.add(model.createBinding());").toString());
		//connectorEndRole
		if (element.getConnectorEndRole() != null) {
			IElement e = element.getConnectorEndRole();
			
			relation.addRelation(element, e, "setConnectorEndRole");
		}
		//connectorRole
		if (element.getConnectorRole() != null) {
			IElement e = element.getConnectorRole();
			
			relation.addRelation(element, e, "setConnectorRole");
		}
		//owner
		if (element.getOwner() != null) {
			IElement e = element.getOwner();
			
			relation.addRelation(element, e, "setOwner");
		}
		//representedFeature
		if (element.getRepresentedFeature() != null) {
			IElement e = element.getRepresentedFeature();
			
			relation.addRelation(element, e, "setRepresentedFeature");
		}
		//role
		if (element.getRole() != null) {
			IElement e = element.getRole();
			
			relation.addRelation(element, e, "setRole");
		}
		return super.visitBinding(element);
	}

	/**
	 * Adds the synchronous flag to a call action. It writes no create line, because the concrete
	 * call action visits write it. The cast type is looked up so that the setter is called on the
	 * concrete action's own interface.
	 */
	@Override
	public Object visitCallAction(ICallAction element) {
		IMetamodelService ms = Modelio.getInstance().getMetamodelService();
		int el = IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("((").append(ms.getMetaclass(element.getMetaclassName()).getSimpleName())
				.append(") elements.get(").append(el).append("))")
				.append(".setSynchronous(").append(element.isSynchronous()).append(");").toString());
		return super.visitCallAction(element);
	}

	/**
	 * Creates a call behaviour action and records the called behaviour with setCalled when it is
	 * set. The synchronous flag is not written here; visitCallAction is the method in this class
	 * that writes it.
	 */
	@Override
	public Object visitCallBehaviorAction(ICallBehaviorAction element) {
		IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createCallBehaviorAction());").toString());
		//called
		if (element.getCalled() != null) {
			IElement e = element.getCalled();
			
			relation.addRelation(element, e, "setCalled");
		}
		return super.visitCallBehaviorAction(element);
	}

	/**
	 * Creates a call operation action and records the called operation with setCalled when
	 * present. As with call behaviour actions, the synchronous flag comes from visitCallAction
	 * rather than from here.
	 */
	@Override
	public Object visitCallOperationAction(ICallOperationAction element) {
		IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createCallOperationAction());").toString());
		//called
		if (element.getCalled() != null) {
			IElement e = element.getCalled();
			
			relation.addRelation(element, e, "setCalled");
		}
		return super.visitCallOperationAction(element);
	}

	/**
	 * Creates a central buffer node unless the element is a data store node. No attributes or
	 * links are written at this level, so a central buffer node's content here is just its create
	 * line.
	 */
	@Override
	public Object visitCentralBufferNode(ICentralBufferNode element) {
		IdGenerator.generator().getId(element);
		// data store nodes are created by their own visit method
		if (!(element instanceof IDataStoreNode))
			filewriter.countWrite(new StringBuilder("elements.add(model.createCentralBufferNode());").toString());
		return super.visitCentralBufferNode(element);
	}

	/**
	 * Creates a choice pseudo state. It has no attributes of its own in this class; its incoming,
	 * outgoing and parent links are recorded by visitStateVertex.
	 */
	@Override
	public Object visitChoicePseudoState(IChoicePseudoState element) {
		IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createChoicePseudoState());").toString());
		return super.visitChoicePseudoState(element);
	}

	/**
	 * Writes the active and main flags of a class, and its links to associations. The create line
	 * is written only for plain classes. Components pass through too, and get the same two setters
	 * against their own index.
	 */
	@Override
	public Object visitClass(IClass element) {
		IMetamodelService ms = Modelio.getInstance().getMetamodelService();
		int el = IdGenerator.generator().getId(element);
		// components are created by their own visit method
		if (!(element instanceof IComponent))
			filewriter.countWrite(new StringBuilder("elements.add(model.createClass());").toString());
		// Both flag setters take their cast type from the metamodel service. For a component, the
		// generated cast therefore names the component's type, while the index stays the
		// component's own.
		filewriter.countWrite(new StringBuilder("((").append(ms.getMetaclass(element.getMetaclassName()).getSimpleName())
			.append(")   elements.get(").append(el).append("))")
			.append(".setActive(").append(element.isActive()).append(");").toString());
		filewriter.countWrite(new StringBuilder("((").append(ms.getMetaclass(element.getMetaclassName()).getSimpleName())
				.append(")   elements.get(").append(el).append("))")
				.append(".setMain(").append(element.isMain()).append(");").toString());
		//linkToAssociation
		if (element.cardLinkToAssociation() > 0) {
			for (IElement e : element.getLinkToAssociation()) {
				
				relation.addRelation(element, e, "addLinkToAssociation");
			}
		}
		return super.visitClass(element);
	}

	/**
	 * Creates a class association and records its association part and class part, each only when
	 * set. The pairing between the two is expressed only through these two relation entries, not
	 * through setter lines.
	 */
	@Override
	public Object visitClassAssociation(IClassAssociation element) {
		IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createClassAssociation());").toString());
		//associationPart
		if (element.getAssociationPart() != null) {
			IElement e = element.getAssociationPart();
			
			relation.addRelation(element, e, "setAssociationPart");
		}
		//classPart
		if (element.getClassPart() != null) {
			IElement e = element.getClassPart();
			
			relation.addRelation(element, e, "setClassPart");
		}
		return super.visitClassAssociation(element);
	}

	/**
	 * Writes nothing to the template for a classifier. It only records seven multi-valued link
	 * kinds (conveyer, internal structure, part, representation, substitued, substituting
	 * substitution and throwing), one entry per linked element in iteration order.
	 */
	@Override
	public Object visitClassifier(IClassifier element) {
		//conveyer
		
		if (element.cardConveyer() > 0) {
			for (IElement e : element.getConveyer()) {
				
				relation.addRelation(element,e,"addConveyer");
			}
		}
		//internalStructure
		if (element.cardInternalStructure() > 0) {
			for (IElement e : element.getInternalStructure()) {
				
				relation.addRelation(element, e, "addInternalStructure");
			}
		}
		//part
		if (element.cardPart() > 0) {
			for (IElement e : element.getPart()) {
				
				relation.addRelation(element,e, "addPart");
			}
		}
		//representation
		if (element.cardRepresentation() > 0) {
			for (IElement e : element.getRepresentation()) {
			
				relation.addRelation(element,e,"addRepresentation");
			}
		}
		//substitued
		if (element.cardSubstitued() > 0) {
			for (IElement e : element.getSubstitued()) {
				
				relation.addRelation(element,e,"addSubstitued");
			}
		}
		//substitutingSubstitution
		if (element.cardSubstitutingSubstitution() > 0) {
			for (IElement e : element.getSubstitutingSubstitution()) {
				
				relation.addRelation(element,e,"addSubstitutingSubstitution");
			}
		}
		//throwing
		if (element.cardThrowing() > 0) {
			for (IElement e : element.getThrowing()) {
				
				relation.addRelation(element,e,"addThrowing");
			}
		}
		return super.visitClassifier(element);
	}

	/**
	 * Creates a clause and writes its test as a formatted, quoted string. It then records each
	 * body element with addBody, and the owning node with setOwner when it is set.
	 */
	@Override
	public Object visitClause(IClause element) {
		int el = IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createClause());").toString());
		filewriter.countWrite(new StringBuilder("( (IClause)  elements.get(").append(el).append("))")
			.append(".setTest(\"").append(p_manager.parameterFormater(element.getTest(),element)).append("\");").toString());
		//body
		if (element.cardBody() > 0) {
			for (IElement e : element.getBody()) {
				
				relation.addRelation(element, e, "addBody");
			}
		}
		//owner
		if (element.getOwner() != null) {
			IElement e = element.getOwner();
			
			relation.addRelation(element, e, "setOwner");
		}
		return super.visitClause(element);
	}

	/**
	 * Creates a collaboration and writes its concurrent flag. It records the two single-valued
	 * represented links, named as the API spells them (bRepresented and oRepresented), and one
	 * addOccurrence entry per occurrence.
	 */
	@Override
	public Object visitCollaboration(ICollaboration element) {
		int el = IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createCollaboration());").toString());
		// The concurrent flag is appended as a bare boolean literal. For index 3, a concurrent
		// collaboration gives ( (ICollaboration)  elements.get(3)).setConcurrent(true);.
		filewriter.countWrite(new StringBuilder("( (ICollaboration)  elements.get(").append(el).append("))")
			.append(".setConcurrent(").append(element.isConcurrent()).append(");").toString());
		//bRepresented
		if (element.getBRepresented() != null) {
			IElement e = element.getBRepresented();
			
			relation.addRelation(element, e, "setBRepresented");
		}
		//oRepresented
		if (element.getORepresented() != null) {
			IElement e = element.getORepresented();
			
			relation.addRelation(element, e, "setORepresented");
		}
		//occurrence
		if (element.cardOccurrence() > 0) {
			for (IElement e : element.getOccurrence()) {
				
				relation.addRelation(element, e, "addOccurrence");
			}
		}
		return super.visitCollaboration(element);
	}

	/**
	 * Creates a collaboration use with no attribute setters. It records nRepresented, oRepresented
	 * and type, each only when set, and one addRoleBinding entry per role binding.
	 */
	@Override
	public Object visitCollaborationUse(ICollaborationUse element) {
		IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createCollaborationUse());").toString());
		//nRepresented
		if (element.getNRepresented() != null) {
			IElement e = element.getNRepresented();
			
			relation.addRelation(element, e, "setNRepresented");
		}
		//oRepresented
		if (element.getORepresented() != null) {
			IElement e = element.getORepresented();
			
			relation.addRelation(element, e, "setORepresented");
		}
		//roleBinding
		
		if (element.cardRoleBinding() > 0) {
			for (IElement e : element.getRoleBinding()) {
				
				relation.addRelation(element, e, "addRoleBinding");
			}
		}
		//type
		if (element.getType() != null) {
			IElement e = element.getType();
			
			relation.addRelation(element, e, "setType");
		}
		return super.visitCollaborationUse(element);
	}

	/**
	 * Creates a combined fragment, writes its operator as an ObInteractionOperatorEnum constant,
	 * and records its gates and operands one entry each.
	 */
	@Override
	public Object visitCombinedFragment(ICombinedFragment element) {
		int el = IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createCombinedFragment());").toString());
		// The operator's string form is appended after the enum type name, so it must be a
		// constant name of ObInteractionOperatorEnum for the generated line to compile.
		filewriter.countWrite(new StringBuilder("( (ICombinedFragment)  elements.get(").append(el).append("))")
				.append(".setOperator(ObInteractionOperatorEnum.").append(element.getOperator()).append(");").toString());
		//fragmentGate
		
		if (element.cardFragmentGate() > 0) {
			for (IElement e : element.getFragmentGate()) {
				
				relation.addRelation(element, e, "addFragmentGate");
			}
		}
		//operand
		if (element.cardOperand() > 0) {
			for (IElement e : element.getOperand()) {
				
				relation.addRelation(element, e, "addOperand");
			}
		}
		return super.visitCombinedFragment(element);
	}

	/**
	 * Creates a communication channel. It records the single-valued channel, end and start links
	 * when set, and one entry per inverted message and per sent message.
	 */
	@Override
	public Object visitCommunicationChannel(ICommunicationChannel element) {
		IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createCommunicationChannel());").toString());
		//channel
		if (element.getChannel() != null) {
			IElement e = element.getChannel();
			
			relation.addRelation(element, e, "setChannel");
		}
		//end
		if (element.getEnd() != null) {
			IElement e = element.getEnd();
			
			relation.addRelation(element, e, "setEnd");
		}
		//invertedMessage
		if (element.cardInvertedMessage() > 0) {
			for (IElement e : element.getInvertedMessage()) {
				
				relation.addRelation(element, e, "addInvertedMessage");
			}
		}
		//sentMessage
		if (element.cardSentMessage() > 0) {
			for (IElement e : element.getSentMessage()) {
				
				relation.addRelation(element, e, "addSentMessage");
			}
		}
		//start
		if (element.getStart() != null) {
			IElement e = element.getStart();
			
			relation.addRelation(element, e, "setStart");
		}
		return super.visitCommunicationChannel(element);
	}

	/**
	 * Returns null at once. There is no create line, no id request, no relation and no super call,
	 * so a communication interaction contributes nothing to the template through this method.
	 */
	public Object visitCommunicationInteraction(ICommunicationInteraction element) {
		return null;
	}

    /**
     * Creates a communication message. It writes its sort as an ObMessageSortEnum constant and its
     * argument and sequence as formatted, quoted strings. It then records channel, inverted
     * channel, invoked operation, signal signature and each realized information flow.
     */
    @Override
    public Object visitCommunicationMessage(ICommunicationMessage element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createCommunicationMessage());");

        // With index 9, the sort line reads ( (ICommunicationMessage)
        // elements.get(9)).setSortOfMessage(ObMessageSortEnum.X); where X is the string form of
        // the sort. That string has to be a constant name of the enum.
        filewriter.countWrite("( (ICommunicationMessage)  elements.get(" + elementsIndex + "))" + ".setSortOfMessage(ObMessageSortEnum." + element.getSortOfMessage()
                + ");");
        // Argument and sequence are text. Each is formatted with the message as context and
        // wrapped in escaped quotes, so the generated call receives a string literal.
        filewriter.countWrite("( (ICommunicationMessage)  elements.get(" + elementsIndex + "))" + ".setArgument(" + "\"" + p_manager.parameterFormater(element.getArgument(), element) + "\");");
        filewriter.countWrite("( (ICommunicationMessage)  elements.get(" + elementsIndex + "))" + ".setSequence(" + "\"" + p_manager.parameterFormater(element.getSequence(), element) + "\");");

        if (element.getChannel() != null) {
            IElement sub = element.getChannel();
            relation.addRelation(element, sub,"setChannel");
        }
        if (element.getInvertedChannel() != null) {
            IElement sub = element.getInvertedChannel();
            relation.addRelation(element, sub,"setInvertedChannel");
        }
        if (element.getInvoked() != null) {
            IElement sub = element.getInvoked();
            relation.addRelation(element, sub,"setInvoked");
        }
        if (element.cardRealizedInformationFlow() > 0) {
            for (IElement sub : element.getRealizedInformationFlow()) {
                relation.addRelation(element, sub,"addRealizedInformationFlow");
            }
        }
        if (element.getSignalSignature() != null) {
            IElement sub = element.getSignalSignature();
            relation.addRelation(element, sub,"setSignalSignature");
        }

        return super.visitCommunicationMessage(element);
    }

    /**
     * Creates a communication node and writes its selector as a quoted string. It records ended
     * and started channels one entry each, and owner and represented instance when set.
     */
    @Override
    public Object visitCommunicationNode(ICommunicationNode element) {
        int elementsIndex = IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createCommunicationNode());");

        filewriter.countWrite("( (ICommunicationNode)  elements.get(" + elementsIndex + "))" + ".setSelector(" + "\"" + p_manager.parameterFormater(element.getSelector(), element) + "\");");

        if (element.cardEnded() > 0) {
            for (IElement sub : element.getEnded()) {
                relation.addRelation(element,  sub,"addEnded");
            }
        }
        if (element.getOwner() != null) {
            IElement sub = element.getOwner();
            relation.addRelation(element, sub,"setOwner");
        }
        if (element.getRepresented() != null) {
            IElement sub = element.getRepresented();
            relation.addRelation(element, sub,"setRepresented");
        }
        if (element.cardStarted() > 0) {
            for (IElement sub : element.getStarted()) {
                relation.addRelation(element, sub,"addStarted");
            }
        }

        return super.visitCommunicationNode(element);
    }

    /**
     * Creates a component. visitClass skips its createClass line for components, so the active and
     * main flags that visitClass writes attach to this component's index instead of to a second
     * object.
     */
    @Override
    public Object visitComponent(IComponent element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createComponent());");

        return super.visitComponent(element);
    }

    /**
     * Creates a conditional node and writes its assured and determinate flags.
     * visitStructuredActivityNode leaves out its generic create line for conditional nodes, so
     * this is the only create line for one, while that level still adds the mustIsolate setter.
     */
    @Override
    public Object visitConditionalNode(IConditionalNode element) {
        int elementsIndex = IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createConditionalNode());");

        filewriter.countWrite("( (IConditionalNode)  elements.get(" + elementsIndex + "))" + ".setAssured(" + element.isAssured()
                + ");");
        filewriter.countWrite("( (IConditionalNode)  elements.get(" + elementsIndex + "))" + ".setDeterminate(" + element.isDeterminate()
                + ");");

        // Each owned clause is recorded with addOwnedClause. visitClause records the same pairing
        // from the clause side through setOwner, so the collector receives both directions.
        if (element.cardOwnedClause() > 0) {
            for (IElement sub : element.getOwnedClause()) {
                relation.addRelation(element,  sub,"addOwnedClause");
            }
        }

        return super.visitConditionalNode(element);
    }

    /**
     * Creates a configuration parameter, writes its value as a formatted, quoted string, and
     * records its type when set.
     */
    @Override
    public Object visitConfigParam(IConfigParam element) {
        int elementsIndex = IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createConfigParam());");

        filewriter.countWrite("( (IConfigParam)  elements.get(" + elementsIndex + "))" + ".setValue(" + "\"" + p_manager.parameterFormater(element.getValue(), element) + "\");");

        if (element.getType() != null) {
            IElement sub = element.getType();
            relation.addRelation(element, sub,"setType");
        }

        return super.visitConfigParam(element);
    }

    /**
     * Creates a connection point reference with no attribute setters. It records the entry, exit
     * and owner state links, each only when its getter returns something.
     */
    @Override
    public Object visitConnectionPointReference(IConnectionPointReference element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createConnectionPointReference());");

        if (element.getEntry() != null) {
            IElement sub = element.getEntry();
            relation.addRelation(element, sub,"setEntry");
        }
        if (element.getExit() != null) {
            IElement sub = element.getExit();
            relation.addRelation(element, sub,"setExit");
        }
        if (element.getOwnerState() != null) {
            IElement sub = element.getOwnerState();
            relation.addRelation(element, sub,"setOwnerState");
        }
        return super.visitConnectionPointReference(element);
    }

    /**
     * Creates a connector. It records one addRepresentation entry per representation, and its
     * represented feature when set. Its ends are handled by their own visit.
     */
    @Override
    public Object visitConnector(IConnector element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createConnector());");

        if (element.cardRepresentation() > 0) {
            for (IElement sub : element.getRepresentation()) {
                relation.addRelation(element, sub,"addRepresentation");
            }
        }
        if (element.getRepresentedFeature() != null) {
            IElement sub = element.getRepresentedFeature();
            relation.addRelation(element, sub,"setRepresentedFeature");
        }

        return super.visitConnector(element);
    }

    /**
     * Creates a connector end and records its representations and represented feature, the same
     * two link kinds that visitConnector records.
     */
    @Override
    public Object visitConnectorEnd(IConnectorEnd element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createConnectorEnd());");

        if (element.cardRepresentation() > 0) {
            for (IElement sub : element.getRepresentation()) {
                relation.addRelation(element, sub,"addRepresentation");
            }
        }
        if (element.getRepresentedFeature() != null) {
            IElement sub = element.getRepresentedFeature();
            relation.addRelation(element, sub,"setRepresentedFeature");
        }

        return super.visitConnectorEnd(element);
    }

    /**
     * Creates a constraint and writes its base class and body as formatted, quoted strings. It
     * then records one addConstrainedElement entry per constrained element.
     */
    @Override
    public Object visitConstraint(IConstraint element) {
        int elementsIndex = IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createConstraint());");

        filewriter.countWrite("( (IConstraint)  elements.get(" + elementsIndex + "))" + ".setBaseClass(" + "\"" + p_manager.parameterFormater(element.getBaseClass(), element)
                + "\");");
        filewriter.countWrite("( (IConstraint)  elements.get(" + elementsIndex + "))" + ".setBody(" + "\"" + p_manager.parameterFormater(element.getBody(), element) + "\");");

        if (element.cardConstrainedElement() > 0) {
            for (IElement sub : element.getConstrainedElement()) {
                relation.addRelation(element, sub,"addConstrainedElement");
            }
        }

        return super.visitConstraint(element);
    }

    /**
     * Creates a control flow. No attributes or links are written at this level, so the create line
     * is its whole contribution here.
     */
    @Override
    public Object visitControlFlow(IControlFlow element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createControlFlow());");

        return super.visitControlFlow(element);
    }

    /**
     * Writes nothing and only continues to the super visit. Control nodes get their create lines
     * from the concrete node visits.
     */
    @Override
    public Object visitControlNode(IControlNode element) {
        return super.visitControlNode(element);
    }

    /**
     * Creates a data flow with no attribute setters. It records destination, origin, owner and
     * sModel, each only when set.
     */
    @Override
    public Object visitDataFlow(IDataFlow element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createDataFlow());");

        if (element.getDestination() != null) {
            IElement sub = element.getDestination();
            relation.addRelation(element, sub,"setDestination");
        }
        if (element.getOrigin() != null) {
            IElement sub = element.getOrigin();
            relation.addRelation(element, sub,"setOrigin");
        }
        if (element.getOwner() != null) {
            IElement sub = element.getOwner();
            relation.addRelation(element, sub,"setOwner");
        }
        if (element.getSModel() != null) {
            IElement sub = element.getSModel();
            relation.addRelation(element, sub,"setSModel");
        }

        return super.visitDataFlow(element);
    }

    /**
     * Creates a data store node. visitCentralBufferNode skips its own create line for this
     * subtype, so the element is added to the generated list once.
     */
    @Override
    public Object visitDataStoreNode(IDataStoreNode element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createDataStoreNode());");

        return super.visitDataStoreNode(element);
    }

    /**
     * Creates a data type. No attributes or links are written here beyond the create line.
     */
    @Override
    public Object visitDataType(IDataType element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createDataType());");

        return super.visitDataType(element);
    }

    /**
     * Creates a decision or merge node. It writes its kind as an ObDecisionNodeKindEnum constant
     * and its decision input behaviour as a formatted, quoted string.
     */
    @Override
    public Object visitDecisionMergeNode(IDecisionMergeNode element) {
        int elementsIndex = IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createDecisionMergeNode());");

        // The kind value is appended after the enum type name, so its string form must be a
        // constant of ObDecisionNodeKindEnum.
        filewriter.countWrite("( (IDecisionMergeNode)  elements.get(" + elementsIndex + "))" + ".setDecisionKind(ObDecisionNodeKindEnum." + element.getDecisionKind()
                + ");");
        filewriter.countWrite("( (IDecisionMergeNode)  elements.get(" + elementsIndex + "))" + ".setDecisionInputBehavior(" + "\"" + p_manager.parameterFormater(element.getDecisionInputBehavior(), element) + "\");");

        return super.visitDecisionMergeNode(element);
    }

    /**
     * Creates a deep history pseudo state. Its vertex links come from visitStateVertex, not from
     * here.
     */
    @Override
    public Object visitDeepHistoryPseudoState(IDeepHistoryPseudoState element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createDeepHistoryPseudoState());");

        return super.visitDeepHistoryPseudoState(element);
    }

    /**
     * Writes the create line for plain dependencies and abstractions, and the dependsOnId and
     * dependsOnName setters for any dependency outside the skipped branch. It records dependsOn
     * and impacted for every dependency reaching this method.
     */
    @Override
    public Object visitDependency(IDependency element) {
        // The metamodel service is used only to name the cast type, so that each dependency
        // subtype's setters are written against its own interface.
        IMetamodelService metamodelService = Modelio.getInstance().getMetamodelService();
        int elementsIndex = IdGenerator.generator().getId(element);

        // Besides the create line, these usages also get neither the dependsOnId nor the
        // dependsOnName setter. Their dependsOn and impacted links below are still recorded.
        if ((element instanceof IUsage) && (!(element instanceof IAbstraction))) {
            // usages that are not abstractions are not created here
        } 
        else {
            // Every other dependency is created through createDependency, except element
            // realizations, whose own visit already wrote their create line.
            if (!(element instanceof IElementRealization))
                filewriter.countWrite("elements.add(model.createDependency());");

            // Both setters cast to the type the metamodel service returns for the element's
            // metaclass name. An element realization or any other dependency subtype reaching this
            // point therefore gets its setters against its own type and index.
            filewriter.countWrite("((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") elements.get(" + elementsIndex + "))" + ".setDependsOnId(" + "\"" + p_manager.parameterFormater(element.getDependsOnId(), element)
                    + "\");");

            filewriter.countWrite("((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ")  elements.get(" + elementsIndex + "))" + ".setDependsOnName(" + "\"" + p_manager.parameterFormater(element.getDependsOnName(), element)
                    + "\");");
        }

        // These two links are recorded for every dependency that reaches this method, including
        // the usages whose create line and setters were skipped above.
        if (element.getDependsOn() != null) {
            IElement sub = element.getDependsOn();
            relation.addRelation(element, sub,"setDependsOn");
        }
        if (element.getImpacted() != null) {
            IElement sub = element.getImpacted();
            relation.addRelation(element, sub,"setImpacted");
        }

        return super.visitDependency(element);
    }

    /**
     * Creates a dictionary and writes its text as a formatted, quoted string. It records the
     * default set, the represented element and the type when set, and each owned element with
     * addOwned.
     */
    @Override
    public Object visitDictionary(IDictionary element) {
        int elementsIndex = IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createDictionary());");

        filewriter.countWrite("( (IDictionary)  elements.get(" + elementsIndex + "))" + ".setText(" + "\"" + p_manager.parameterFormater(element.getText(), element) + "\");");

        if (element.getDefaultSet() != null) {
            IElement sub = element.getDefaultSet();
            relation.addRelation(element, sub,"setDefaultSet");
        }
        if (element.cardOwned() > 0) {

            for (IElement sub : element.getOwned()) {
                relation.addRelation(element, sub,"addOwned");
            }
        }
        if (element.getRepresented() != null) {
            IElement sub = element.getRepresented();
            relation.addRelation(element, sub,"setRepresented");
        }
        if (element.getType() != null) {
            IElement sub = element.getType();
            relation.addRelation(element, sub,"setType");
        }

        return super.visitDictionary(element);
    }

    /**
     * Writes no create line. It only records the owner of a dictionary element, leaving creation
     * to the concrete dictionary-element visits.
     */
    @Override
    public Object visitDictionaryElement(IDictionaryElement element) {
        if (element.getOwner() != null) {
            IElement sub = element.getOwner();
            relation.addRelation(element, sub,"setOwner");
        }

        return super.visitDictionaryElement(element);
    }

    /**
     * Creates a duration constraint and writes its maximum and minimum durations. Both are
     * formatted, quoted strings, not numbers.
     */
    @Override
    public Object visitDurationConstraint(IDurationConstraint element) {
        int elementsIndex = IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createDurationConstraint());");

        filewriter.countWrite("( (IDurationConstraint)  elements.get(" + elementsIndex + "))" + ".setDurationMax(" + "\"" + p_manager.parameterFormater(element.getDurationMax(), element)
                + "\");");
        filewriter.countWrite("( (IDurationConstraint)  elements.get(" + elementsIndex + "))" + ".setDurationMin(" + "\"" + p_manager.parameterFormater(element.getDurationMin(), element)
                + "\");");

        return super.visitDurationConstraint(element);
    }

    /**
     * Records the causing links that any element may carry, one entry per element. The method name
     * is passed exactly as the API spells it, in lower case as addcausing.
     */
    @Override
    public Object visitElement(IElement element) {

        if (element.cardcausing() > 0) {
            for (IElement sub : element.getcausing()) {
                relation.addRelation(element, sub,"addcausing");
            }
        }

        return super.visitElement(element);
    }

    /**
     * Creates an element import, writes its visibility as an ObVisibilityModeEnum constant, and
     * records the imported element and the importing namespace or operation when set.
     */
    @Override
    public Object visitElementImport(IElementImport element) {
        int elementsIndex = IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createElementImport());");

        filewriter.countWrite("( (IElementImport)  elements.get(" + elementsIndex + "))" + ".setVisibility(ObVisibilityModeEnum." + element.getVisibility()
                + ");");

        if (element.getImportedElement() != null) {
            IElement sub = element.getImportedElement();
            relation.addRelation(element, sub,"setImportedElement");
        }
        if (element.getImportingNameSpace() != null) {
            IElement sub = element.getImportingNameSpace();
            relation.addRelation(element, sub,"setImportingNameSpace");
        }
        if (element.getImportingOperation() != null) {
            IElement sub = element.getImportingOperation();
            relation.addRelation(element, sub,"setImportingOperation");
        }

        return super.visitElementImport(element);
    }

    /**
     * Creates an element realization. visitDependency leaves out its createDependency line for
     * this subtype, so only this create line exists, while that level still writes the dependsOn
     * setters against this index.
     */
    @Override
    public Object visitElementRealization(IElementRealization element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createElementRealization());");

        return super.visitElementRealization(element);
    }

    /**
     * Creates an entry point pseudo state. It records each connection with addConnection, and the
     * state it is an entry of with setEntryOf.
     */
    @Override
    public Object visitEntryPointPseudoState(IEntryPointPseudoState element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createEntryPointPseudoState());");

        if (element.cardConnection() > 0) {
            for (IElement sub : element.getConnection()) {
                relation.addRelation(element, sub,"addConnection");
            }
        }
        if (element.getEntryOf() != null) {
            IElement sub = element.getEntryOf();
            relation.addRelation(element, sub,"setEntryOf");
        }

        return super.visitEntryPointPseudoState(element);
    }

    /**
     * Creates an enumerated property type and records each literal with addLitteral, using the
     * API's spelling.
     */
    @Override
    public Object visitEnumeratedPropertyType(IEnumeratedPropertyType element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createEnumeratedPropertyType());");

        if (element.cardLitteral() > 0) {
            for (IElement sub : element.getLitteral()) {
                relation.addRelation(element, sub,"addLitteral");
            }
        }

        return super.visitEnumeratedPropertyType(element);
    }

    /**
     * Creates an enumeration and records each literal in its value collection with addValue. The
     * literals themselves are created by visitEnumerationLiteral.
     */
    @Override
    public Object visitEnumeration(IEnumeration element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createEnumeration());");

        if (element.cardValue() > 0) {
            for (IElement sub : element.getValue()) {
                relation.addRelation(element, sub,"addValue");
            }
        }

        return super.visitEnumeration(element);
    }

    /**
     * Creates an enumeration literal and records the enumeration it belongs to with setValuated
     * when present.
     */
    @Override
    public Object visitEnumerationLiteral(IEnumerationLiteral element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createEnumerationLiteral());");

        if (element.getValuated() != null) {
            IElement sub = element.getValuated();
            relation.addRelation(element, sub,"setValuated");
        }

        return super.visitEnumerationLiteral(element);
    }

    /**
     * Creates an event, writes its kind as an ObEventTypeEnum constant and its expression as a
     * quoted string, and records five link kinds.
     */
    @Override
    public Object visitEvent(IEvent element) {
        int elementsIndex = IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createEvent());");

        // The kind value's string form is appended after the enum type name and must be one of
        // ObEventTypeEnum's constant names.
        filewriter.countWrite("( (IEvent)  elements.get(" + elementsIndex + "))" + ".setKind(ObEventTypeEnum." + element.getKind() + ");");
        filewriter.countWrite("( (IEvent)  elements.get(" + elementsIndex + "))" + ".setExpression(" + "\"" + p_manager.parameterFormater(element.getExpression(), element)
                + "\");");
        if (element.getCalled() != null) {
            IElement sub = element.getCalled();
            relation.addRelation(element, sub,"setCalled");
        }
        if (element.getComposed() != null) {
            IElement sub = element.getComposed();
            relation.addRelation(element, sub,"setComposed");
        }
        if (element.getModel() != null) {
            IElement sub = element.getModel();
            relation.addRelation(element, sub,"setModel");
        }
        if (element.cardOrigin() > 0) {
            for (IElement sub : element.getOrigin()) {
                relation.addRelation(element, sub,"addOrigin");
            }
        }
        if (element.cardTriggered() > 0) {
            for (IElement sub : element.getTriggered()) {
                relation.addRelation(element, sub,"addTriggered");
            }
        }

        return super.visitEvent(element);
    }

    /**
     * Creates an execution occurrence specification and records the execution it finishes and the
     * one it starts, each only when set.
     */
    @Override
    public Object visitExecutionOccurenceSpecification(IExecutionOccurenceSpecification element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createExecutionOccurenceSpecification());");

        if (element.getFinished() != null) {
            IElement sub = element.getFinished();
            relation.addRelation(element, sub,"setFinished");
        }
        if (element.getStarted() != null) {
            IElement sub = element.getStarted();
            relation.addRelation(element, sub,"setStarted");
        }

        return super.visitExecutionOccurenceSpecification(element);
    }

    /**
     * Creates an execution specification and records its start and finish occurrence links when
     * present. These mirror the links recorded from the occurrence side by the previous method.
     */
    @Override
    public Object visitExecutionSpecification(IExecutionSpecification element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createExecutionSpecification());");

        if (element.getFinish() != null) {
            IElement sub = element.getFinish();
            relation.addRelation(element, sub,"setFinish");
        }
        if (element.getStart() != null) {
            IElement sub = element.getStart();
            relation.addRelation(element, sub,"setStart");
        }

        return super.visitExecutionSpecification(element);
    }

    /**
     * Creates an exit point pseudo state. It records each connection with addConnection, and the
     * owning state with setExitOf when set.
     */
    @Override
    public Object visitExitPointPseudoState(IExitPointPseudoState element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createExitPointPseudoState());");
        if (element.cardConnection() > 0)
           for (final IElement sub : element.getConnection()) {
                relation.addRelation(element, sub, "addConnection");
           }
        if (element.getExitOf() != null) {
            final IElement sub =  element.getExitOf();
            relation.addRelation(element, sub, "setExitOf");
        }
        return super.visitExitPointPseudoState(element);

    }

    /**
     * Creates an extension point, writes its visibility as an ObVisibilityModeEnum constant, and
     * records the extending dependencies and the owner.
     */
    @Override
    public Object visitExtensionPoint(IExtensionPoint element) {
        final int k = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createExtensionPoint());");
        filewriter.countWrite( "( (IExtensionPoint)  elements.get("+k+"))" + ".setVisibility(ObVisibilityModeEnum."+element.getVisibility()+");");
        
        if (element.cardExtended() > 0)
           for (final IElement sub : element.getExtended()) {
                relation.addRelation(element, sub, "addExtended");
           }
        if (element.getOwner() != null) {
            final IElement sub =  element.getOwner();
            relation.addRelation(element, sub, "setOwner");
        }
        return super.visitExtensionPoint(element);
    }

    /**
     * Writes no create line. For any feature it writes visibility, abstract and class setters
     * against the feature's own type, then records its owner when set.
     */
    @Override
    public Object visitFeature(IFeature element) {
        final IMetamodelService ms = Modelio.getInstance().getMetamodelService();
        final int k = IdGenerator.generator().getId(element);

        // All three setters look up the cast type again from the metaclass name. Attributes,
        // operations and other features therefore each get setters cast to their own interface, at
        // their own index.
        filewriter.countWrite( "(("+ms.getMetaclass(element.getMetaclassName()).getSimpleName()+") elements.get("+k+"))" + ".setVisibility(ObVisibilityModeEnum."+element.getVisibility()+");");
        filewriter.countWrite( "(("+ms.getMetaclass(element.getMetaclassName()).getSimpleName()+") elements.get("+k+"))" + ".setAbstract("+element.isAbstract()+");");
        filewriter.countWrite( "(("+ms.getMetaclass(element.getMetaclassName()).getSimpleName()+") elements.get("+k+"))" + ".setClass("+element.isClass()+");");
        if (element.getOwner() != null) {
            final IElement sub =  element.getOwner();
            relation.addRelation(element, sub, "setOwner");
        }
        return super.visitFeature(element);
    }

    /**
     * Writes nothing and only continues to the super visit. The concrete final node visits write
     * the create lines.
     */
    @Override
    public Object visitFinalNode(IFinalNode element) {
        return super.visitFinalNode(element);
    }

    /**
     * Creates a final state. visitState leaves out createState for final states, so the element
     * gets exactly one create line even though the state-level links still reach it.
     */
    @Override
    public Object visitFinalState(IFinalState element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createFinalState());");
        return super.visitFinalState(element);
    }

    /**
     * Creates a flow final node. No attributes or links are written at this level.
     */
    @Override
    public Object visitFlowFinalNode(IFlowFinalNode element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createFlowFinalNode());");
        return super.visitFlowFinalNode(element);
    }

    /**
     * Creates a fork or join node. It writes combineDuplicate as a boolean literal and the join
     * specification as a formatted, quoted string.
     */
    @Override
    public Object visitForkJoinNode(IForkJoinNode element) {
        final int k = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createForkJoinNode());");
        filewriter.countWrite( "( (IForkJoinNode)  elements.get("+k+"))" + ".setCombineDuplicate("+element.isCombineDuplicate()+");");
        filewriter.countWrite( "( (IForkJoinNode)  elements.get("+k+"))" + ".setJoinSpec(\""+p_manager.parameterFormater(element.getJoinSpec(), element)+"\");");
        return super.visitForkJoinNode(element);
    }

    /**
     * Creates a fork pseudo state. Its transitions and parent region are recorded by
     * visitStateVertex.
     */
    @Override
    public Object visitForkPseudoState(IForkPseudoState element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createForkPseudoState());");
        return super.visitForkPseudoState(element);
    }

    /**
     * Creates a gate. It records each actual gate with addActual, and the formal gate and the
     * owning fragment, interaction and interaction use, each only when set.
     */
    @Override
    public Object visitGate(IGate element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createGate());");
        if (element.cardActual() > 0)
           for (final IElement sub : element.getActual()) {
                relation.addRelation(element, sub, "addActual");
           }
        if (element.getFormal() != null) {
            final IElement sub =  element.getFormal();
            relation.addRelation(element, sub, "setFormal");
        }
        if (element.getOwnerFragment() != null) {
            final IElement sub =  element.getOwnerFragment();
            relation.addRelation(element, sub, "setOwnerFragment");
        }
        if (element.getOwnerInteraction() != null) {
            final IElement sub =  element.getOwnerInteraction();
            relation.addRelation(element, sub, "setOwnerInteraction");
        }
        if (element.getOwnerUse() != null) {
            final IElement sub =  element.getOwnerUse();
            relation.addRelation(element, sub, "setOwnerUse");
        }
        return super.visitGate(element);
    }

    /**
     * Writes no create line. For a general class it writes the elementary flag against the
     * element's own type, then records five multi-valued link kinds, one entry per element.
     */
    @Override
    public Object visitGeneralClass(IGeneralClass element) {
        final IMetamodelService ms = Modelio.getInstance().getMetamodelService();
        final int k = IdGenerator.generator().getId(element);

        filewriter.countWrite( "(("+ms.getMetaclass(element.getMetaclassName()).getSimpleName()+") elements.get("+k+"))" + ".setElementary("+element.isElementary()+");");
        if (element.cardObject() > 0)
           for (final IElement sub : element.getObject()) {
                relation.addRelation(element, sub, "addObject");
           }
        if (element.cardOccurence() > 0)
           for (final IElement sub : element.getOccurence()) {
                relation.addRelation(element, sub, "addOccurence");
           }
        if (element.cardOccurenceObjectNode() > 0)
           for (final IElement sub : element.getOccurenceObjectNode()) {
                relation.addRelation(element, sub, "addOccurenceObjectNode");
           }
        if (element.cardSRepresentation() > 0)
           for (final IElement sub : element.getSRepresentation()) {
                relation.addRelation(element, sub, "addSRepresentation");
           }
        if (element.cardOccurenceConfigParam() > 0)
           for (final IElement sub : element.getOccurenceConfigParam()) {
                relation.addRelation(element, sub, "addOccurenceConfigParam");
           }
        return super.visitGeneralClass(element);
    }

    /**
     * Creates a general ordering and records the occurrences after and before it, each only when
     * present.
     */
    @Override
    public Object visitGeneralOrdering(IGeneralOrdering element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createGeneralOrdering());");
        if (element.getAfter() != null) {
            final IElement sub =  element.getAfter();
            relation.addRelation(element, sub, "setAfter");
        }
        if (element.getBefore() != null) {
            final IElement sub =  element.getBefore();
            relation.addRelation(element, sub, "setBefore");
        }
        return super.visitGeneralOrdering(element);
    }

    /**
     * Creates a generalization, writes its discriminator as a formatted, quoted string, and
     * records the sub type and super type.
     */
    @Override
    public Object visitGeneralization(IGeneralization element) {
        final int k = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createGeneralization());");
        filewriter.countWrite( "( (IGeneralization)  elements.get("+k+"))" + ".setDiscriminator(\""+p_manager.parameterFormater(element.getDiscriminator(), element)+"\");");
        if (element.getSubType() != null) {
            final IElement sub =  element.getSubType();
            relation.addRelation(element, sub, "setSubType");
        }
        if (element.getSuperType() != null) {
            final IElement sub =  element.getSuperType();
            relation.addRelation(element, sub, "setSuperType");
        }
        return super.visitGeneralization(element);
    }

    /**
     * Creates an information flow. It records nine link kinds: the owner as a single value, and
     * conveyed items, sources, targets and five kinds of realizing element, one entry each.
     */
    @Override
    public Object visitInformationFlow(IInformationFlow element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInformationFlow());");
        if (element.cardConveyed() > 0)
           for (final IElement sub : element.getConveyed()) {
                relation.addRelation(element, sub, "addConveyed");
           }
        if (element.cardInformationSource() > 0)
           for (final IElement sub : element.getInformationSource()) {
                relation.addRelation(element, sub, "addInformationSource");
           }
        if (element.cardInformationTarget() > 0)
           for (final IElement sub : element.getInformationTarget()) {
                relation.addRelation(element, sub, "addInformationTarget");
           }
        if (element.getOwner() != null) {
            final IElement sub =  element.getOwner();
            relation.addRelation(element, sub, "setOwner");
        }
        if (element.cardRealizingActivityEdge() > 0)
           for (final IElement sub : element.getRealizingActivityEdge()) {
                relation.addRelation(element, sub, "addRealizingActivityEdge");
           }
        if (element.cardRealizingAssociation() > 0)
           for (final IElement sub : element.getRealizingAssociation()) {
                relation.addRelation(element, sub, "addRealizingAssociation");
           }
        if (element.cardRealizingCommunicationMessage() > 0)
           for (final IElement sub : element.getRealizingCommunicationMessage()) {
                relation.addRelation(element, sub, "addRealizingCommunicationMessage");
           }
        if (element.cardRealizingLink() > 0)
           for (final IElement sub : element.getRealizingLink()) {
                relation.addRelation(element, sub, "addRealizingLink");
           }
        if (element.cardRealizingMessage() > 0)
           for (final IElement sub : element.getRealizingMessage()) {
                relation.addRelation(element, sub, "addRealizingMessage");
           }
        return super.visitInformationFlow(element);
    }

    /**
     * Creates an information item and records each represented element with addRepresented.
     */
    @Override
    public Object visitInformationItem(IInformationItem element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInformationItem());");
        if (element.cardRepresented() > 0)
           for (final IElement sub : element.getRepresented()) {
                relation.addRelation(element, sub, "addRepresented");
           }
        return super.visitInformationItem(element);
    }

    /**
     * Creates an initial node. Nothing else is written at this level.
     */
    @Override
    public Object visitInitialNode(IInitialNode element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInitialNode());");
        return super.visitInitialNode(element);
    }

    /**
     * Creates an initial pseudo state. Its vertex links come from visitStateVertex.
     */
    @Override
    public Object visitInitialPseudoState(IInitialPseudoState element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInitialPseudoState());");
        return super.visitInitialPseudoState(element);
    }

    /**
     * Writes the self flag for an input pin and records the inputing element. The create line is
     * written only for plain input pins; value pins are created by visitValuePin.
     */
    @Override
    public Object visitInputPin(IInputPin element) {
        final IMetamodelService ms = Modelio.getInstance().getMetamodelService();
        final int k = IdGenerator.generator().getId(element);

        if (!(element instanceof IValuePin))
            filewriter.countWrite("elements.add(model.createInputPin());");
        // The self setter takes its cast type from the metamodel service, so a value pin reaching
        // this method gets the setter cast to its own type at its own index.
        filewriter.countWrite( "(("+ms.getMetaclass(element.getMetaclassName()).getSimpleName()+")  elements.get("+k+"))" + ".setSelf("+element.isSelf()+");");
        if (element.getInputing() != null) {
            final IElement sub =  element.getInputing();
            relation.addRelation(element, sub, "setInputing");
        }
        return super.visitInputPin(element);
    }

    /**
     * Creates a value pin through a generic create call that names its metaclass, then writes its
     * value as a formatted, quoted string.
     */
    @Override
    public Object visitValuePin(IValuePin element) {
        final int k = IdGenerator.generator().getId(element);
        // The create statement passes the element's metaclass name as a quoted argument, so the
        // generated line is model.createElement with that name, instead of a dedicated create
        // method.
        filewriter.countWrite("elements.add(model.createElement(\""+element.getMetaclassName()+"\"));");
        filewriter.write( "( (IValuePin)  elements.get("+k+"))" + ".setValue(\""+p_manager.parameterFormater(element.getValue(), element)+"\");");
        return super.visitValuePin(element);
    }

    /**
     * For plain instances, writes the create line and the constant, multiplicity and value
     * setters. For every instance, including bindable ones, it records base, owner and six
     * multi-valued link kinds.
     */
    @Override
    public Object visitInstance(IInstance element) {

        final IMetamodelService ms = Modelio.getInstance().getMetamodelService();
        final int k = IdGenerator.generator().getId(element);

        // Bindable instances are left out of both the create line and the four setters.
        // visitBindableInstance writes their create line, and these setters are not written for
        // them anywhere in this class.
        if (!(element instanceof IBindableInstance)) {
            filewriter.countWrite("elements.add(model.createInstance());");
            filewriter.countWrite( "(("+ms.getMetaclass(element.getMetaclassName()).getSimpleName()+")elements.get("+k+"))" + ".setConstant("+element.isConstant()+");");
            filewriter.countWrite( "(("+ms.getMetaclass(element.getMetaclassName()).getSimpleName()+") elements.get("+k+"))" + ".setMultiplicityMax(\""+p_manager.parameterFormater(element.getMultiplicityMax(), element)+"\");");
            filewriter.countWrite( "(("+ms.getMetaclass(element.getMetaclassName()).getSimpleName()+") elements.get("+k+"))" + ".setMultiplicityMin(\""+p_manager.parameterFormater(element.getMultiplicityMin(), element)+"\");");
            filewriter.countWrite( "(("+ms.getMetaclass(element.getMetaclassName()).getSimpleName()+") elements.get("+k+"))" + ".setValue(\""+p_manager.parameterFormater(element.getValue(), element)+"\");");
        }
        // These links are outside the guard, so bindable instances and ports also get their base,
        // connection, owner, part, representation and slot entries from here.
        if (element.getBase() != null) {
            final IElement sub =  element.getBase();
            relation.addRelation(element, sub, "setBase");
        }
        if (element.cardConnection() > 0)
           for (final IElement sub : element.getConnection()) {
                relation.addRelation(element, sub, "addConnection");
           }
        if (element.getOwner() != null) {
            final IElement sub =  element.getOwner();
            relation.addRelation(element, sub, "setOwner");
        }
        if (element.cardPart() > 0)
           for (final IElement sub : element.getPart()) {
                relation.addRelation(element, sub, "addPart");
           }
        if (element.cardRepresentedCommunicationNode() > 0)
           for (final IElement sub : element.getRepresentedCommunicationNode()) {
                relation.addRelation(element, sub, "addRepresentedCommunicationNode");
           }
        if (element.cardRepresentedLifeLine() > 0)
           for (final IElement sub : element.getRepresentedLifeLine()) {
                relation.addRelation(element, sub, "addRepresentedLifeLine");
           }
        if (element.cardRepresentingObjectNode() > 0)
           for (final IElement sub : element.getRepresentingObjectNode()) {
                relation.addRelation(element, sub, "addRepresentingObjectNode");
           }
        if (element.cardSlot() > 0)
           for (final IElement sub : element.getSlot()) {
                relation.addRelation(element, sub, "addSlot");
           }
        return super.visitInstance(element);
    }

    /**
     * Creates an instance node. No attribute or link is written at this level.
     */
    @Override
    public Object visitInstanceNode(IInstanceNode element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInstanceNode());");
        return super.visitInstanceNode(element);
    }

    /**
     * Creates an interaction. It records formal gates, fragments, owned lifelines and referring
     * uses, one entry per element, in that order.
     */
    @Override
    public Object visitInteraction(IInteraction element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInteraction());");
        if (element.cardFormalGate() > 0)
           for (final IElement sub : element.getFormalGate()) {
                relation.addRelation(element, sub, "addFormalGate");
           }
        if (element.cardFragment() > 0)
           for (final IElement sub : element.getFragment()) {
                relation.addRelation(element, sub, "addFragment");
           }
        if (element.cardOwnedLine() > 0)
           for (final IElement sub : element.getOwnedLine()) {
                relation.addRelation(element, sub, "addOwnedLine");
           }
        if (element.cardReferedUse() > 0)
           for (final IElement sub : element.getReferedUse()) {
                relation.addRelation(element, sub, "addReferedUse");
           }
        return super.visitInteraction(element);
    }

    /**
     * Writes no create line. For any interaction fragment it writes the line number against the
     * element's own type, then records covered lifelines and the enclosing interaction or operand.
     */
    @Override
    public Object visitInteractionFragment(IInteractionFragment element) {
        final int k = IdGenerator.generator().getId(element);
        final IMetamodelService ms = Modelio.getInstance().getMetamodelService();
        filewriter.countWrite( "((" + ms.getMetaclass(element.getMetaclassName()).getSimpleName() + ") elements.get(" + k + "))" + ".setLineNumber(" + element.getLineNumber() + ");");
        if (element.cardCovered() > 0)
           for (final IElement sub : element.getCovered()) {
                relation.addRelation(element, sub, "addCovered");
           }
        if (element.getEnclosingInteraction() != null) {
            final IElement sub =  element.getEnclosingInteraction();
            relation.addRelation(element, sub, "setEnclosingInteraction");
        }
        if (element.getEnclosingOperand() != null) {
            final IElement sub =  element.getEnclosingOperand();
            relation.addRelation(element, sub, "setEnclosingOperand");
        }
        return super.visitInteractionFragment(element);
    }

    /**
     * Creates an interaction operand, writes its guard as a formatted, quoted string, and records
     * its fragments and its owning combined fragment.
     */
    @Override
    public Object visitInteractionOperand(IInteractionOperand element) {
        final int k = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInteractionOperand());");
        filewriter.countWrite( "( (IInteractionOperand)  elements.get("+k+"))" + ".setGuard(\""+p_manager.parameterFormater(element.getGuard(), element)+"\");");
        if (element.cardFragment() > 0)
           for (final IElement sub : element.getFragment()) {
                relation.addRelation(element, sub, "addFragment");
           }
        if (element.getOwnerFragment() != null) {
            final IElement sub =  element.getOwnerFragment();
            relation.addRelation(element, sub, "setOwnerFragment");
        }
        return super.visitInteractionOperand(element);
    }

    /**
     * Creates an interaction use and writes its end line number as a bare numeric literal, cast to
     * the type from the metamodel service. It records actual gates and the interaction it refers
     * to.
     */
    @Override
    public Object visitInteractionUse(IInteractionUse element) {
        final int k = IdGenerator.generator().getId(element);
        final IMetamodelService ms = Modelio.getInstance().getMetamodelService();
        filewriter.countWrite("elements.add(model.createInteractionUse());");
        filewriter.countWrite( "( (" + ms.getMetaclass(element.getMetaclassName()).getSimpleName() + ")  elements.get(" + k + "))" + ".setEndLineNumber(" + element.getEndLineNumber() + ");");
        if (element.cardActualGate() > 0)
           for (final IElement sub : element.getActualGate()) {
                relation.addRelation(element, sub, "addActualGate");
           }
        if (element.getRefersTo() != null) {
            final IElement sub =  element.getRefersTo();
            relation.addRelation(element, sub, "setRefersTo");
        }
        return super.visitInteractionUse(element);
    }

    /**
     * Creates an interface. It records the implementing links, providing elements and requiring
     * elements, one entry per element.
     */
    @Override
    public Object visitInterface(IInterface element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInterface());");

        if (element.cardImplementedLink() > 0) {
            for (IElement sub : element.getImplementedLink()) {
                relation.addRelation(element, sub, "addImplementedLink");
            }
        }
        if (element.cardProviding() > 0) {
            for (IElement sub : element.getProviding()) {
                relation.addRelation(element, sub, "addProviding");
            }
        }
        if (element.cardRequiring() > 0) {
            for (IElement sub : element.getRequiring()) {
                relation.addRelation(element, sub, "addRequiring");
            }
        }
        return super.visitInterface(element);
    }

    /**
     * Creates an interface realization and records the implemented interface and the implementer,
     * each only when set.
     */
    @Override
    public Object visitInterfaceRealization(IInterfaceRealization element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInterfaceRealization());");

        if (element.getImplemented() != null) {
            IElement sub = element.getImplemented();
            relation.addRelation(element, sub, "setImplemented");
        }
        if (element.getImplementer() != null) {
            IElement sub = element.getImplementer();
            relation.addRelation(element, sub, "setImplementer");
        }
        return super.visitInterfaceRealization(element);
    }

    /**
     * Creates an internal transition and records its sComposed owner. visitTransition skips
     * createTransition for this subtype, so the effect, guard and event setters it writes attach
     * to this index.
     */
    @Override
    public Object visitInternalTransition(IInternalTransition element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInternalTransition());");

        if (element.getSComposed() != null) {
            IElement sub = element.getSComposed();
            relation.addRelation(element, sub, "setSComposed");
        }
        return super.visitInternalTransition(element);
    }

    /**
     * Creates an interruptible activity region and records each interrupting edge with
     * addInterruptingEdge.
     */
    @Override
    public Object visitInterruptibleActivityRegion(IInterruptibleActivityRegion element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInterruptibleActivityRegion());");

        if (element.cardInterruptingEdge() > 0) {
            for (IElement sub : element.getInterruptingEdge()) {
                relation.addRelation(element, sub, "addInterruptingEdge");
            }
        }
        return super.visitInterruptibleActivityRegion(element);
    }

    /**
     * Creates a join pseudo state. Nothing else is written here.
     */
    @Override
    public Object visitJoinPseudoState(IJoinPseudoState element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createJoinPseudoState());");

        return super.visitJoinPseudoState(element);
    }

    /**
     * Creates a junction pseudo state. Its transitions are recorded at the state-vertex level.
     */
    @Override
    public Object visitJunctionPseudoState(IJunctionPseudoState element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createJunctionPseudoState());");

        return super.visitJunctionPseudoState(element);
    }

    /**
     * Creates a lifeline, writes its selector as a formatted, quoted string, and records the
     * fragments covering it, the decomposition, the owner and the represented instance.
     */
    @Override
    public Object visitLifeline(ILifeline element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createLifeline());");

        filewriter.countWrite("( (ILifeline)  elements.get(" + elementsIndex + "))" + ".setSelector(\""
                + p_manager.parameterFormater(element.getSelector(), element) + "\");");

        if (element.cardCoveredBy() > 0) {
            for (IElement sub : element.getCoveredBy()) {
                relation.addRelation(element, sub, "addCoveredBy");
            }
        }
        if (element.getDecomposedAs() != null) {
            IElement sub = element.getDecomposedAs();
            relation.addRelation(element, sub, "setDecomposedAs");
        }
        if (element.getOwner() != null) {
            IElement sub = element.getOwner();
            relation.addRelation(element, sub, "setOwner");
        }
        if (element.getRepresented() != null) {
            IElement sub = element.getRepresented();
            relation.addRelation(element, sub, "setRepresented");
        }
        return super.visitLifeline(element);
    }

    /**
     * Creates a link and records its base, its connections, the realized information flows and the
     * sent messages.
     */
    @Override
    public Object visitLink(ILink element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createLink());");

        if (element.getBase() != null) {
            IElement sub = element.getBase();
            relation.addRelation(element, sub, "setBase");
        }
        if (element.cardConnection() > 0) {
            for (IElement sub : element.getConnection()) {
                relation.addRelation(element, sub, "addConnection");
            }
        }
        if (element.cardRealizedInformationFlow() > 0) {
            for (IElement sub : element.getRealizedInformationFlow()) {
                relation.addRelation(element, sub, "addRealizedInformationFlow");
            }
        }
        if (element.cardSent() > 0) {
            for (IElement sub : element.getSent()) {
                relation.addRelation(element, sub, "addSent");
            }
        }
        return super.visitLink(element);
    }

    /**
     * Writes a link end at most once per generator. It checks the visited set, then writes the
     * create line, three flags and the two quoted multiplicity bounds, and records five
     * single-valued links.
     */
    @Override
    public Object visitLinkEnd(ILinkEnd element) {
    	// A link end already in visited returns null at once. The repeat visit produces no lines,
    	// no relations and no super call.
    	if (visited.contains(element)) {
    		return null;
    	}else {
    		// The link end is marked before anything is written, so any re-entry for the same link
    		// end during the rest of this visit is also turned away.
    		visited.add(element);
    		int elementsIndex = IdGenerator.generator().getId(element);
    		filewriter.countWrite("elements.add(model.createLinkEnd());");

    		// All five setters use the index obtained on the first visit. The flags are bare
    		// literals, and the two bounds are formatted and quoted as strings.
    		filewriter.countWrite("( (ILinkEnd)  elements.get(" + elementsIndex + "))" + ".setNavigable(" + element.isNavigable() + ");");

    		filewriter.countWrite("( (ILinkEnd)  elements.get(" + elementsIndex + "))" + ".setOrdered(" + element.isOrdered() + ");");

    		filewriter.countWrite("( (ILinkEnd)  elements.get(" + elementsIndex + "))" + ".setUnique(" + element.isUnique() + ");");

    		filewriter.countWrite("( (ILinkEnd)  elements.get(" + elementsIndex + "))" + ".setMultiplicityMax(\""
    				+ p_manager.parameterFormater(element.getMultiplicityMax(), element) + "\");");

    		filewriter.countWrite("( (ILinkEnd)  elements.get(" + elementsIndex + "))" + ".setMultiplicityMin(\""
    				+ p_manager.parameterFormater(element.getMultiplicityMin(), element) + "\");");

    		if (element.getConsumer() != null) {
    			IElement sub = element.getConsumer();
    			relation.addRelation(element, sub, "setConsumer");
    		}
    		if (element.getLinkNode() != null) {
    			IElement sub = element.getLinkNode();
    			relation.addRelation(element, sub, "setLinkNode");
    		}
    		if (element.getLinked() != null) {
    			IElement sub = element.getLinked();
    			relation.addRelation(element, sub, "setLinked");
    		}
    		if (element.getModel() != null) {
    			IElement sub = element.getModel();
    			relation.addRelation(element, sub, "setModel");
    		}
    		if (element.getProvider() != null) {
    			IElement sub = element.getProvider();
    			relation.addRelation(element, sub, "setProvider");
    		}
    		return super.visitLinkEnd(element);
    	}
    	
    }

    /**
     * Creates a local note. It writes its content and name as formatted, quoted strings and its
     * visibility as a literal, and records its local model and local subject.
     */
    @Override
    public Object visitLocalNote(ILocalNote element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createLocalNote());");

        filewriter.countWrite("( (ILocalNote)  elements.get(" + elementsIndex + "))" + ".setContent(\""
                + p_manager.parameterFormater(element.getContent(), element) + "\");");

        filewriter.countWrite("( (ILocalNote)  elements.get(" + elementsIndex + "))" + ".setVisible(" + element.isVisible() + ");");

        filewriter.countWrite("( (ILocalNote)  elements.get(" + elementsIndex + "))" + ".setName(\""
                + p_manager.parameterFormater(element.getName(), element) + "\");");

        if (element.getLocalModel() != null) {
            IElement sub = element.getLocalModel();
            relation.addRelation(element, sub, "setLocalModel");
        }
        if (element.getLocalSubject() != null) {
            IElement sub = element.getLocalSubject();
            relation.addRelation(element, sub, "setLocalSubject");
        }
        return super.visitLocalNote(element);
    }

    /**
     * Creates a local tagged value and writes its visibility flag. It records each local actual
     * parameter, plus the annotated element, the definition and the qualifier, each only when set.
     */
    @Override
    public Object visitLocalTaggedValue(ILocalTaggedValue element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createLocalTaggedValue());");

        filewriter.countWrite("( (ILocalTaggedValue)  elements.get(" + elementsIndex + "))" + ".setVisible(" + element.isVisible() + ");");

        if (element.cardLocalActual() > 0) {
            for (IElement sub : element.getLocalActual()) {
                relation.addRelation(element, sub, "addLocalActual");
            }
        }
        if (element.getLocalAnnoted() != null) {
            IElement sub = element.getLocalAnnoted();
            relation.addRelation(element, sub, "setLocalAnnoted");
        }
        if (element.getLocalDefinition() != null) {
            IElement sub = element.getLocalDefinition();
            relation.addRelation(element, sub, "setLocalDefinition");
        }
        if (element.getLocalQualifier() != null) {
            IElement sub = element.getLocalQualifier();
            relation.addRelation(element, sub, "setLocalQualifier");
        }
        return super.visitLocalTaggedValue(element);
    }

    /**
     * Creates a loop node and writes testedFirst as a literal and setup and test as quoted
     * strings. visitStructuredActivityNode skips its generic create line for loop nodes.
     */
    @Override
    public Object visitLoopNode(ILoopNode element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createLoopNode());");

        filewriter.countWrite("( (ILoopNode)  elements.get(" + elementsIndex + "))" + ".setTestedFirst(" + element.isTestedFirst() + ");");

        filewriter.countWrite("( (ILoopNode)  elements.get(" + elementsIndex + "))" + ".setSetup(\""
                + p_manager.parameterFormater(element.getSetup(), element) + "\");");

        filewriter.countWrite("( (ILoopNode)  elements.get(" + elementsIndex + "))" + ".setTest(\""
                + p_manager.parameterFormater(element.getTest(), element) + "\");");

        return super.visitLoopNode(element);
    }

    /**
     * Creates a manifestation and records its owner and the utilized element when present.
     */
    @Override
    public Object visitManifestation(IManifestation element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createManifestation());");

        if (element.getOwner() != null) {
            IElement sub = element.getOwner();
            relation.addRelation(element, sub, "setOwner");
        }
        if (element.getUtilizedElement() != null) {
            IElement sub = element.getUtilizedElement();
            relation.addRelation(element, sub, "setUtilizedElement");
        }
        return super.visitManifestation(element);
    }

    /**
     * Creates a message. It writes its kind and sort as enum constants and its argument as a
     * quoted string, then records the invoked operation, realized flows, receive and send events
     * and signal signature.
     */
    @Override
    public Object visitMessage(IMessage element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createMessage());");

        // Both enum values are appended after their enum type names, so each value's string form
        // has to be a constant name of ObMessageKindEnum or ObMessageSortEnum.
        filewriter.countWrite("( (IMessage)  elements.get(" + elementsIndex + "))" + ".setKindOfMessage(ObMessageKindEnum."
                + element.getKindOfMessage() + ");");

        filewriter.countWrite("( (IMessage)  elements.get(" + elementsIndex + "))" + ".setSortOfMessage(ObMessageSortEnum."
                + element.getSortOfMessage() + ");");

        filewriter.countWrite("( (IMessage)  elements.get(" + elementsIndex + "))" + ".setArgument(\""
                + p_manager.parameterFormater(element.getArgument(), element) + "\");");

        if (element.getInvoked() != null) {
            IElement sub = element.getInvoked();
            relation.addRelation(element, sub, "setInvoked");
        }
        if (element.cardRealizedInformationFlow() > 0) {
            for (IElement sub : element.getRealizedInformationFlow()) {
                relation.addRelation(element, sub, "addRealizedInformationFlow");
            }
        }
        if (element.getReceiveEvent() != null) {
            IElement sub = element.getReceiveEvent();
            relation.addRelation(element, sub, "setReceiveEvent");
        }
        if (element.getSendEvent() != null) {
            IElement sub = element.getSendEvent();
            relation.addRelation(element, sub, "setSendEvent");
        }
        if (element.getSignalSignature() != null) {
            IElement sub = element.getSignalSignature();
            relation.addRelation(element, sub, "setSignalSignature");
        }
        return super.visitMessage(element);
    }

    /**
     * Writes no create line. It only records the message a message end receives or sends, leaving
     * creation to the concrete message-end visits.
     */
    @Override
    public Object visitMessageEnd(IMessageEnd element) {
        if (element.getReceivedMessage() != null) {
            IElement sub = element.getReceivedMessage();
            relation.addRelation(element, sub, "setReceivedMessage");
        }
        if (element.getSentMessage() != null) {
            IElement sub = element.getSentMessage();
            relation.addRelation(element, sub, "setSentMessage");
        }
        return super.visitMessageEnd(element);
    }

    /**
     * Creates a message flow and records its source and target partitions when set.
     */
    @Override
    public Object visitMessageFlow(IMessageFlow element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createMessageFlow());");

        if (element.getSourcePartition() != null) {
            IElement sub = element.getSourcePartition();
            relation.addRelation(element, sub, "setSourcePartition");
        }
        if (element.getTargetPartition() != null) {
            IElement sub = element.getTargetPartition();
            relation.addRelation(element, sub, "setTargetPartition");
        }
        return super.visitMessageFlow(element);
    }

    /**
     * Creates a metaclass reference and writes the referenced class name as a quoted string. It
     * records defined tag types and note types one entry each, and the referenced element and
     * owning profile when set.
     */
    @Override
    public Object visitMetaclassReference(IMetaclassReference element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createMetaclassReference());");

        filewriter.countWrite("( (IMetaclassReference)  elements.get(" + elementsIndex + "))" + ".setReferencedClassName(\""
                + p_manager.parameterFormater(element.getReferencedClassName(), element) + "\");");

        if (element.cardDefinedTagType() > 0) {
            for (IElement sub : element.getDefinedTagType()) {
                relation.addRelation(element, sub, "addDefinedTagType");
            }
        }
        if (element.cardDefinedNoteType() > 0) {
            for (IElement sub : element.getDefinedNoteType()) {
                relation.addRelation(element, sub, "addDefinedNoteType");
            }
        }
        if (element.getReferenced() != null) {
            IElement sub = element.getReferenced();
            relation.addRelation(element, sub, "setReferenced");
        }
        if (element.getOwnerProfile() != null) {
            IElement sub = element.getOwnerProfile();
            relation.addRelation(element, sub, "setOwnerProfile");
        }
        return super.visitMetaclassReference(element);
    }

    /**
     * Writes the name setter for every model element except diagrams. It then records about twenty
     * kinds of link common to model elements, filtering the tagged values through a fixed list of
     * definition names.
     */
    @Override
    public Object visitModelElement(IModelElement element) {
        // Diagrams get no setName line, and no index is requested for them here, because the name
        // setter is the only statement at this level that needs one.
        if (!(element instanceof IAbstractDiagram)) {
            int elementsIndex = IdGenerator.generator().getId(element);
            filewriter.countWrite("( (IModelElement)  elements.get(" + elementsIndex + "))" + ".setName(\""
                    + p_manager.parameterFormater(element.getName(), element) + "\");");
        }

        // The link kinds below sit outside the diagram check, so they are recorded for diagrams as
        // well as for every other model element.
        if (element.cardConstraintDefinition() > 0) {
            for (IElement sub : element.getConstraintDefinition()) {
                relation.addRelation(element, sub, "addConstraintDefinition");
            }
        }
        if (element.cardDefaultParametering() > 0) {
            for (IElement sub : element.getDefaultParametering()) {
                relation.addRelation(element, sub, "addDefaultParametering");
            }
        }
        if (element.cardDependsOnDependency() > 0) {
            for (IElement sub : element.getDependsOnDependency()) {
                relation.addRelation(element, sub, "addDependsOnDependency");
            }
        }
        if (element.cardDescriptor() > 0) {
            for (IElement sub : element.getDescriptor()) {
                relation.addRelation(element, sub, "addDescriptor");
            }
        }
        if (element.cardExtension() > 0) {
            for (IElement sub : element.getExtension()) {
                relation.addRelation(element, sub, "addExtension");
            }
        }
        if (element.cardImpactedDependency() > 0) {
            for (IElement sub : element.getImpactedDependency()) {
                relation.addRelation(element, sub, "addImpactedDependency");
            }
        }
        if (element.cardLocalDescriptor() > 0) {
            for (IElement sub : element.getLocalDescriptor()) {
                relation.addRelation(element, sub, "addLocalDescriptor");
            }
        }
        if (element.cardLocalTag() > 0) {
            for (IElement sub : element.getLocalTag()) {
                relation.addRelation(element, sub, "addLocalTag");
            }
        }
        if (element.cardManifesting() > 0) {
            for (IElement sub : element.getManifesting()) {
                relation.addRelation(element, sub, "addManifesting");
            }
        }
        if (element.getOwnerTemplateParameter() != null) {
            IElement sub = element.getOwnerTemplateParameter();
            relation.addRelation(element, sub, "setOwnerTemplateParameter");
        }
        if (element.cardReceivedInfo() > 0) {
            for (IElement sub : element.getReceivedInfo()) {
                relation.addRelation(element, sub, "addReceivedInfo");
            }
        }
        if (element.cardRepresentingConnector() > 0) {
            for (IElement sub : element.getRepresentingConnector()) {
                relation.addRelation(element, sub, "addRepresentingConnector");
            }
        }
        if (element.cardRepresentingEnd() > 0) {
            for (IElement sub : element.getRepresentingEnd()) {
                relation.addRelation(element, sub, "addRepresentingEnd");
            }
        }
        if (element.cardRepresentingInstance() > 0) {
            for (IElement sub : element.getRepresentingInstance()) {
                relation.addRelation(element, sub, "addRepresentingInstance");
            }
        }
        if (element.cardRepresentingPartition() > 0) {
            for (IElement sub : element.getRepresentingPartition()) {
                relation.addRelation(element, sub, "addRepresentingPartition");
            }
        }
        if (element.cardRepresents() > 0) {
            for (IElement sub : element.getRepresents()) {
                relation.addRelation(element, sub, "addRepresents");
            }
        }
        if (element.cardSentInfo() > 0) {
            for (IElement sub : element.getSentInfo()) {
                relation.addRelation(element, sub, "addSentInfo");
            }
        }
        // Tagged values are filtered by their definition's name. The six Template and
        // PatternParameter names listed are never recorded, so those tags stay out of the
        // generated template, while any other tag is linked with addTag.
        if (element.cardTag() > 0) {
            for (ITaggedValue sub : element.getTag()) {
                if (!(sub.getDefinition().getName().equals("Template.Categories") || sub.getDefinition().getName().equals("Template.File")
                        || sub.getDefinition().getName().equals("Template.Image") || sub.getDefinition().getName().equals("Template.Version")
                        || sub.getDefinition().getName().equals("PatternParameter.Name") || sub.getDefinition().getName().equals("PatternParameter.Label"))) {
                    relation.addRelation(element, sub, "addTag");
                }
            }
        }
        if (element.cardTemplateSubstitution() > 0) {
            for (IElement sub : element.getTemplateSubstitution()) {
                relation.addRelation(element, sub, "addTemplateSubstitution");
            }
        }
        if (element.cardTypingParameter() > 0) {
            for (IElement sub : element.getTypingParameter()) {
                relation.addRelation(element, sub, "addTypingParameter");
            }
        }
        if (element.cardproduct() > 0) {
            for (IElement sub : element.getproduct()) {
                relation.addRelation(element, sub, "addproduct");
            }
        }
        return super.visitModelElement(element);
    }

    /**
     * Writes no create line. It records each owned element with addOwnedElement and the owner with
     * setOwner, for every model tree element that reaches this level.
     */
    @Override
    public Object visitModelTree(IModelTree element) {
        if (element.cardOwnedElement() > 0) {
            for (IElement sub : element.getOwnedElement()) {
                relation.addRelation(element, sub, "addOwnedElement");
            }
        }
        if (element.getOwner() != null) {
            IElement sub = element.getOwner();
            relation.addRelation(element, sub, "setOwner");
        }
        return super.visitModelTree(element);
    }

    /**
     * Creates a module. It records owned profiles, dependsOn entries and impacted entries, each as
     * one add entry per element.
     */
    @Override
    public Object visitModule(IModule element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createModule());");
        if (element.cardOwnedProfile()>0) {	
            for (IElement sub : element.getOwnedProfile())
                this.relation.addRelation(element, sub, "addOwnedProfile");
        }
        if (element.cardDependsOn()>0) {	
            for (IElement sub : element.getDependsOn())
                this.relation.addRelation(element, sub, "addDependsOn");
        }
        if (element.cardImpacted()>0) {	
            for (IElement sub : element.getImpacted())
                this.relation.addRelation(element, sub, "addImpacted");
        }
        return super.visitModule(element);
    }

    /**
     * Writes no create line. It writes visibility, abstract, leaf and root setters cast to the
     * fixed type INameSpace, then records seventeen multi-valued link kinds common to namespaces.
     */
    @Override
    public Object visitNameSpace(INameSpace element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        // Unlike most general-level methods, the cast here is the literal INameSpace rather than a
        // type looked up from the metamodel service. For index 8, the root line reads (
        // (INameSpace)  elements.get(8)).setRoot(false); when the element is not a root.
        filewriter.countWrite(new StringBuilder("( (INameSpace)  elements.get(").append(elementsIndex).append("))").append(".setVisibility(ObVisibilityModeEnum.").append(element.getVisibility()).append(");").toString());
        filewriter.countWrite(new StringBuilder("( (INameSpace)  elements.get(").append(elementsIndex).append("))").append(".setAbstract(").append(element.isAbstract()).append(");").toString());
        filewriter.countWrite(new StringBuilder("( (INameSpace)  elements.get(").append(elementsIndex).append("))").append(".setLeaf(").append(element.isLeaf()).append(");").toString());
        filewriter.countWrite(new StringBuilder("( (INameSpace)  elements.get(").append(elementsIndex).append("))").append(".setRoot(").append(element.isRoot()).append(");").toString());
        if (element.cardDeclared()>0) {	
            for (IElement sub : element.getDeclared())
                this.relation.addRelation(element, sub, "addDeclared");
        }
        if (element.cardImporting()>0) {	
            for (IElement sub : element.getImporting())
                this.relation.addRelation(element, sub, "addImporting");
        }
        if (element.cardInstanciatingBinding()>0) {	
            for (IElement sub : element.getInstanciatingBinding())
                this.relation.addRelation(element, sub, "addInstanciatingBinding");
        }
        if (element.cardOwnedBehavior()>0) {	
            for (IElement sub : element.getOwnedBehavior())
                this.relation.addRelation(element, sub, "addOwnedBehavior");
        }
        if (element.cardOwnedCollaborationUse()>0) {	
            for (IElement sub : element.getOwnedCollaborationUse())
                this.relation.addRelation(element, sub, "addOwnedCollaborationUse");
        }
        if (element.cardOwnedDataFlow()>0) {	
            for (IElement sub : element.getOwnedDataFlow())
                this.relation.addRelation(element, sub, "addOwnedDataFlow");
        }
        if (element.cardOwnedImport()>0) {	
            for (IElement sub : element.getOwnedImport())
                this.relation.addRelation(element, sub, "addOwnedImport");
        }
        if (element.cardOwnedInformationFlow()>0) {	
            for (IElement sub : element.getOwnedInformationFlow())
                this.relation.addRelation(element, sub, "addOwnedInformationFlow");
        }
        if (element.cardOwnedPackageImport()>0) {	
            for (IElement sub : element.getOwnedPackageImport())
                this.relation.addRelation(element, sub, "addOwnedPackageImport");
        }
        if (element.cardParent()>0) {	
            for (IElement sub : element.getParent())
                this.relation.addRelation(element, sub, "addParent");
        }
        if (element.cardRealized()>0) {	
            for (IElement sub : element.getRealized())
                this.relation.addRelation(element, sub, "addRealized");
        }
        if (element.cardReceived()>0) {	
            for (IElement sub : element.getReceived())
                this.relation.addRelation(element, sub, "addReceived");
        }
        if (element.cardRepresenting()>0) {	
            for (IElement sub : element.getRepresenting())
                this.relation.addRelation(element, sub, "addRepresenting");
        }
        if (element.cardSent()>0) {	
            for (IElement sub : element.getSent())
                this.relation.addRelation(element, sub, "addSent");
        }
        if (element.cardSpecialization()>0) {	
            for (IElement sub : element.getSpecialization())
                this.relation.addRelation(element, sub, "addSpecialization");
        }
        if (element.cardTemplate()>0) {	
            for (IElement sub : element.getTemplate())
                this.relation.addRelation(element, sub, "addTemplate");
        }
        if (element.cardTemplateInstanciation()>0) {	
            for (IElement sub : element.getTemplateInstanciation())
                this.relation.addRelation(element, sub, "addTemplateInstanciation");
        }
        return super.visitNameSpace(element);
    }

    /**
     * Creates a namespace use. It records the cause entries and the used and user namespaces,
     * using the lower-case names the API gives them.
     */
    @Override
    public Object visitNamespaceUse(INamespaceUse element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createNamespaceUse());");
        if (element.cardcause()>0) {	
            for (IElement sub : element.getcause())
                this.relation.addRelation(element, sub, "addcause");
        }
        if (element.getused() != null) {	
            IElement sub = element.getused();
            this.relation.addRelation(element, sub, "setused");
        }
        if (element.getuser() != null) {	
            IElement sub = element.getuser();
            this.relation.addRelation(element, sub, "setuser");
        }
        return super.visitNamespaceUse(element);
    }

    /**
     * Creates a node and records each resident element with addResident.
     */
    @Override
    public Object visitNode(INode element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createNode());");
        if (element.cardResident()>0) {	
            for (IElement sub : element.getResident())
                this.relation.addRelation(element, sub, "addResident");
        }
        return super.visitNode(element);
    }

    /**
     * Creates a note and writes its content on one line, then records its model and subject. Notes
     * attached to pattern elements are left out entirely.
     */
    @Override
    public Object visitNote(INote element) {
        // A note whose subject carries the Pattern or PatternRoot stereotype returns null here.
        // This happens before an id is requested and before any line is written, and the super
        // visit is not called, so nothing of that note reaches the template.
        if (element.getSubject().isStereotyped("Pattern") || element.getSubject().isStereotyped("PatternRoot"))
            return null;
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createNote());");
        String content = element.getContent();
        // Line feeds become a backslash followed by n, so the content stays inside one generated
        // string literal on one line, and the generated Java reads that escape back as a line
        // break. Content "a", line feed, "b" is written as a\nb. Carriage returns are not
        // replaced.
        content = content.replace("\n", "\\n");
        // The content is formatted only after the line feeds have been escaped, so the parameter
        // manager sees the single-line form.
        filewriter.countWrite(new StringBuilder("( (INote)  elements.get(").append(elementsIndex).append("))").append(".setContent(\"").append(this.p_manager.parameterFormater(content,element)).append("\");").toString());
        if (element.getModel() != null) {	
            IElement sub = element.getModel();
            this.relation.addRelation(element, sub, "setModel");
        }
        if (element.getSubject() != null) {	
            IElement sub = element.getSubject();
            this.relation.addRelation(element, sub, "setSubject");
        }
        return super.visitNote(element);
    }

    /**
     * Creates a note type, writes its hidden flag, and records the elements and local elements
     * using it, plus its owning stereotype or metaclass reference.
     */
    @Override
    public Object visitNoteType(INoteType element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createNoteType());");
        filewriter.countWrite(new StringBuilder("( (INoteType)  elements.get(").append(elementsIndex).append("))").append(".setHidden(").append(element.isHidden()).append(");").toString());
        if (element.cardElement()>0) {	
            for (IElement sub : element.getElement())
                this.relation.addRelation(element, sub, "addElement");
        }
        if (element.cardLocalElement()>0) {	
            for (IElement sub : element.getLocalElement())
                this.relation.addRelation(element, sub, "addLocalElement");
        }
        if (element.getOwnerStereotype() != null) {	
            IElement sub = element.getOwnerStereotype();
            this.relation.addRelation(element, sub, "setOwnerStereotype");
        }
        if (element.getOwnerReference() != null) {	
            IElement sub = element.getOwnerReference();
            this.relation.addRelation(element, sub, "setOwnerReference");
        }
        return super.visitNoteType(element);
    }

    /**
     * Creates an object flow. It writes its effect as an ObObjectFlowEffectKindEnum constant, the
     * multicast and multireceive flags, and the selection and transformation behaviours as quoted
     * strings.
     */
    @Override
    public Object visitObjectFlow(IObjectFlow element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createObjectFlow());");
        filewriter.countWrite(new StringBuilder("( (IObjectFlow)  elements.get(").append(elementsIndex).append("))").append(".setEffect(ObObjectFlowEffectKindEnum.").append(element.getEffect()).append(");").toString());
        filewriter.countWrite(new StringBuilder("( (IObjectFlow)  elements.get(").append(elementsIndex).append("))").append(".setMultiCast(").append(element.isMultiCast()).append(");").toString());
        filewriter.countWrite(new StringBuilder("( (IObjectFlow)  elements.get(").append(elementsIndex).append("))").append(".setMultiReceive(").append(element.isMultiReceive()).append(");").toString());
        filewriter.countWrite(new StringBuilder("( (IObjectFlow)  elements.get(").append(elementsIndex).append("))").append(".setSelectionBehavior(\"").append(this.p_manager.parameterFormater(element.getSelectionBehavior(),element)).append("\");").toString());
        filewriter.countWrite(new StringBuilder("( (IObjectFlow)  elements.get(").append(elementsIndex).append("))").append(".setTransformationBehavior(\"").append(this.p_manager.parameterFormater(element.getTransformationBehavior(),element)).append("\");").toString());
        return super.visitObjectFlow(element);
    }

    /**
     * Writes no create line. It writes ordering, control type, selection behaviour and upper bound
     * against the element's own type, then records up to six single-valued links, each only when
     * set.
     */
    @Override
    public Object visitObjectNode(IObjectNode element) {
        IMetamodelService metamodelService = Modelio.getInstance().getMetamodelService();
        int elementsIndex = IdGenerator.generator().getId(element);
        // The ordering value is appended after ObObjectNodeOrderingKindEnum, so its string form
        // must be one of that enum's constant names. The cast type is looked up so that pins and
        // other object nodes each keep their own interface.
        filewriter.countWrite(new StringBuilder("((").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(") elements.get(").append(elementsIndex).append("))").append(".setOrdering(ObObjectNodeOrderingKindEnum.").append(element.getOrdering()).append(");").toString());
        filewriter.countWrite(new StringBuilder("((").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(") elements.get(").append(elementsIndex).append("))").append(".setControlType(").append(element.isControlType()).append(");").toString());
        filewriter.countWrite(new StringBuilder("((").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(") elements.get(").append(elementsIndex).append("))").append(".setSelectionBehavior(\"").append(this.p_manager.parameterFormater(element.getSelectionBehavior(),element)).append("\");").toString());
        filewriter.countWrite(new StringBuilder("((").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(") elements.get(").append(elementsIndex).append("))").append(".setUpperBound(\"").append(this.p_manager.parameterFormater(element.getUpperBound(),element)).append("\");").toString());
        if (element.getInState() != null) {	
            IElement sub = element.getInState();
            this.relation.addRelation(element, sub, "setInState");
        }
        if (element.getRepresented() != null) {	
            IElement sub = element.getRepresented();
            this.relation.addRelation(element, sub, "setRepresented");
        }
        if (element.getRepresentedAttribute() != null) {	
            IElement sub = element.getRepresentedAttribute();
            this.relation.addRelation(element, sub, "setRepresentedAttribute");
        }
        if (element.getRepresentedRealParameter() != null) {	
            IElement sub = element.getRepresentedRealParameter();
            this.relation.addRelation(element, sub, "setRepresentedRealParameter");
        }
        if (element.getRepresentedRole() != null) {	
            IElement sub = element.getRepresentedRole();
            this.relation.addRelation(element, sub, "setRepresentedRole");
        }
        if (element.getType() != null) {	
            IElement sub = element.getType();
            this.relation.addRelation(element, sub, "setType");
        }
        return super.visitObjectNode(element);
    }

    /**
     * Writes no create line. It records the orderings after and before an occurrence
     * specification, one entry per ordering.
     */
    @Override
    public Object visitOccurrenceSpecification(IOccurrenceSpecification element) {
        if (element.cardToAfter()>0) {	
            for (IElement sub : element.getToAfter())
                this.relation.addRelation(element, sub, "addToAfter");
        }
        if (element.cardToBefore()>0) {	
            for (IElement sub : element.getToBefore())
                this.relation.addRelation(element, sub, "addToBefore");
        }
        return super.visitOccurrenceSpecification(element);
    }

    /**
     * Creates an opaque action and writes its body as a formatted, quoted string.
     */
    @Override
    public Object visitOpaqueAction(IOpaqueAction element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createOpaqueAction());");
        filewriter.countWrite(new StringBuilder("( (IOpaqueAction)  elements.get(").append(elementsIndex).append("))").append(".setBody(\"").append(this.p_manager.parameterFormater(element.getBody(),element)).append("\");").toString());
        return super.visitOpaqueAction(element);
    }

    /**
     * Creates an opaque behaviour and writes its body as a quoted string. The reentrant flag and
     * the links every behaviour has are written by visitBehavior.
     */
    @Override
    public Object visitOpaqueBehavior(IOpaqueBehavior element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createOpaqueBehavior());");
        filewriter.countWrite(new StringBuilder("( (IOpaqueBehavior)  elements.get(").append(elementsIndex).append("))").append(".setBody(\"").append(this.p_manager.parameterFormater(element.getBody(),element)).append("\");").toString());
        return super.visitOpaqueBehavior(element);
    }

    /**
     * Creates an operation. It writes passing as an ObMethodPassingModeEnum constant and the
     * concurrency and final flags, then records twenty link kinds: redefines and return only when
     * set, and the other eighteen one entry per element.
     */
    @Override
    public Object visitOperation(IOperation element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createOperation());");
        filewriter.countWrite(new StringBuilder("( (IOperation)  elements.get(").append(elementsIndex).append("))").append(".setPassing(ObMethodPassingModeEnum.").append(element.getPassing()).append(");").toString());
        filewriter.countWrite(new StringBuilder("( (IOperation)  elements.get(").append(elementsIndex).append("))").append(".setConcurrency(").append(element.isConcurrency()).append(");").toString());
        filewriter.countWrite(new StringBuilder("( (IOperation)  elements.get(").append(elementsIndex).append("))").append(".setFinal(").append(element.isFinal()).append(");").toString());
        if (element.cardCallingAction()>0) {	
            for (IElement sub : element.getCallingAction())
                this.relation.addRelation(element, sub, "addCallingAction");
        }
        if (element.cardCommunicationUsage()>0) {	
            for (IElement sub : element.getCommunicationUsage())
                this.relation.addRelation(element, sub, "addCommunicationUsage");
        }
        if (element.cardEntryPointAction()>0) {	
            for (IElement sub : element.getEntryPointAction())
                this.relation.addRelation(element, sub, "addEntryPointAction");
        }
        if (element.cardExample()>0) {	
            for (IElement sub : element.getExample())
                this.relation.addRelation(element, sub, "addExample");
        }
        if (element.cardIO()>0) {	
            for (IElement sub : element.getIO())
                this.relation.addRelation(element, sub, "addIO");
        }
        if (element.cardInstanciatingBinding()>0) {	
            for (IElement sub : element.getInstanciatingBinding())
                this.relation.addRelation(element, sub, "addInstanciatingBinding");
        }
        if (element.cardInvoker()>0) {	
            for (IElement sub : element.getInvoker())
                this.relation.addRelation(element, sub, "addInvoker");
        }
        if (element.cardOccurence()>0) {	
            for (IElement sub : element.getOccurence())
                this.relation.addRelation(element, sub, "addOccurence");
        }
        if (element.cardOwnedBehavior()>0) {	
            for (IElement sub : element.getOwnedBehavior())
                this.relation.addRelation(element, sub, "addOwnedBehavior");
        }
        if (element.cardOwnedCollaborationUse()>0) {	
            for (IElement sub : element.getOwnedCollaborationUse())
                this.relation.addRelation(element, sub, "addOwnedCollaborationUse");
        }
        if (element.cardOwnedImport()>0) {	
            for (IElement sub : element.getOwnedImport())
                this.relation.addRelation(element, sub, "addOwnedImport");
        }
        if (element.cardOwnedPackageImport()>0) {	
            for (IElement sub : element.getOwnedPackageImport())
                this.relation.addRelation(element, sub, "addOwnedPackageImport");
        }
        if (element.getRedefines() != null) {	
            IElement sub = element.getRedefines();
            this.relation.addRelation(element, sub, "setRedefines");
        }
        if (element.cardRedefinition()>0) {	
            for (IElement sub : element.getRedefinition())
                this.relation.addRelation(element, sub, "addRedefinition");
        }
        if (element.getReturn() != null) {	
            IElement sub = element.getReturn();
            this.relation.addRelation(element, sub, "setReturn");
        }
        if (element.cardSRepresentation()>0) {	
            for (IElement sub : element.getSRepresentation())
                this.relation.addRelation(element, sub, "addSRepresentation");
        }
        if (element.cardTemplate()>0) {	
            for (IElement sub : element.getTemplate())
                this.relation.addRelation(element, sub, "addTemplate");
        }
        if (element.cardTemplateInstanciation()>0) {	
            for (IElement sub : element.getTemplateInstanciation())
                this.relation.addRelation(element, sub, "addTemplateInstanciation");
        }
        if (element.cardThrown()>0) {	
            for (IElement sub : element.getThrown())
                this.relation.addRelation(element, sub, "addThrown");
        }
        if (element.cardUsage()>0) {	
            for (IElement sub : element.getUsage())
                this.relation.addRelation(element, sub, "addUsage");
        }
        return super.visitOperation(element);
    }

    /**
     * Creates an output pin and records the element producing it with setOutputing. Its pin-level
     * flags come from visitPin.
     */
    @Override
    public Object visitOutputPin(IOutputPin element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createOutputPin());");
        if (element.getOutputing() != null) {	
            IElement sub = element.getOutputing();
            this.relation.addRelation(element, sub, "setOutputing");
        }
        return super.visitOutputPin(element);
    }

    /**
     * Creates a package, writes its instantiable flag, and records merges, package importings and
     * receiving merges one entry each.
     */
    @Override
    public Object visitPackage(IPackage element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createPackage());");
        filewriter.countWrite(new StringBuilder("( (IPackage)  elements.get(").append(elementsIndex).append("))").append(".setInstantiable(").append(element.isInstantiable()).append(");").toString());
        if (element.cardMerge()>0) {	
            for (IElement sub : element.getMerge())
                this.relation.addRelation(element, sub, "addMerge");
        }
        if (element.cardPackageImporting()>0) {	
            for (IElement sub : element.getPackageImporting())
                this.relation.addRelation(element, sub, "addPackageImporting");
        }
        if (element.cardReceivingMerge()>0) {	
            for (IElement sub : element.getReceivingMerge())
                this.relation.addRelation(element, sub, "addReceivingMerge");
        }
        return super.visitPackage(element);
    }

    /**
     * Creates a package import, writes its visibility as an ObVisibilityModeEnum constant, and
     * records the imported package and the importing namespace or operation.
     */
    @Override
    public Object visitPackageImport(IPackageImport element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createPackageImport());");
        filewriter.countWrite(new StringBuilder("( (IPackageImport)  elements.get(").append(elementsIndex).append("))").append(".setVisibility(ObVisibilityModeEnum.").append(element.getVisibility()).append(");").toString());
        if (element.getImportedPackage() != null) {	
            IElement sub = element.getImportedPackage();
            this.relation.addRelation(element, sub, "setImportedPackage");
        }
        if (element.getImportingNameSpace() != null) {	
            IElement sub = element.getImportingNameSpace();
            this.relation.addRelation(element, sub, "setImportingNameSpace");
        }
        if (element.getImportingOperation() != null) {	
            IElement sub = element.getImportingOperation();
            this.relation.addRelation(element, sub, "setImportingOperation");
        }
        return super.visitPackageImport(element);
    }

    /**
     * Creates a package merge and records the merged and receiving packages when set.
     */
    @Override
    public Object visitPackageMerge(IPackageMerge element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createPackageMerge());");
        if (element.getMergedPackage() != null) {	
            IElement sub = element.getMergedPackage();
            this.relation.addRelation(element, sub, "setMergedPackage");
        }
        if (element.getReceivingPackage() != null) {	
            IElement sub = element.getReceivingPackage();
            this.relation.addRelation(element, sub, "setReceivingPackage");
        }
        return super.visitPackageMerge(element);
    }

	/**
	 * Writes the create line for plain parameters only. For every parameter it writes the passing
	 * mode and four quoted strings against the element's own type, and records six link kinds.
	 */
	@Override
	public Object visitParameter(IParameter element) {
		IMetamodelService metamodelService = Modelio.getInstance().getMetamodelService();

		int elementsIndex = IdGenerator.generator().getId(element);
		// Behaviour parameters are skipped here because visitBehaviorParameter already wrote their
		// create line. The setters below still reach them, at their own index.
		if (!(element instanceof IBehaviorParameter)) {
			this.filewriter.countWrite("elements.add(model.createParameter());");
		}

		// The cast type comes from the metamodel service, so a behaviour parameter gets these
		// setters cast to its own type. The passing value must print as a constant name of
		// ObPassingModeEnum.
		this.filewriter.countWrite(
				"((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") elements.get("
						+ elementsIndex + "))" + ".setParameterPassing(ObPassingModeEnum."
						+ element.getParameterPassing() + ");");
		this.filewriter.countWrite(
				"((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") elements.get("
						+ elementsIndex + "))" + ".setDefaultValue(\"" + this.p_manager.parameterFormater(element.getDefaultValue(), element) + "\");");
		this.filewriter.countWrite(
				"((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") elements.get("
						+ elementsIndex + "))" + ".setMultiplicityMax(\"" + this.p_manager.parameterFormater(element.getMultiplicityMax(), element)
						+ "\");");
		this.filewriter.countWrite(
				"((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") elements.get("
						+ elementsIndex + "))" + ".setMultiplicityMin(\"" + this.p_manager.parameterFormater(element.getMultiplicityMin(), element)
						+ "\");");
		this.filewriter.countWrite(
				"((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") elements.get("
						+ elementsIndex + "))" + ".setTypeConstraint(\"" + this.p_manager.parameterFormater(element.getTypeConstraint(), element) + "\");");
		
		// traitement des relations
		if (element.cardBehaviorParam() > 0) {
			for (IElement sub : element.getBehaviorParam()) {
				this.relation.addRelation(element, sub, "addBehaviorParam");
			}
		}
		if (element.getComposed() != null) {
			IElement sub = element.getComposed();
			this.relation.addRelation(element, sub, "setComposed");
		}
		if (element.cardMatching() > 0) {
			for (IElement sub : element.getMatching()) {
				this.relation.addRelation(element, sub, "addMatching");
			}
		}
		if (element.getReturned() != null) {
			IElement sub = element.getReturned();
			this.relation.addRelation(element, sub, "setReturned");
		}
		if (element.cardSRepresentation() > 0) {
			for (IElement sub : element.getSRepresentation()) {
				this.relation.addRelation(element, sub, "addSRepresentation");
			}
		}
		if (element.getType() != null) {
			IElement sub = element.getType();
			this.relation.addRelation(element, sub, "setType");
		}

		return super.visitParameter(element);
	}

	/**
	 * Creates a part decomposition and records the decomposed lifeline with setDecomposed when
	 * present.
	 */
	@Override
	public Object visitPartDecomposition(IPartDecomposition element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createPartDecomposition());");

		// traitement des relations
		if (element.getDecomposed() != null) {
			IElement sub = element.getDecomposed();
			this.relation.addRelation(element, sub, "setDecomposed");
		}

		return super.visitPartDecomposition(element);
	}

	/**
	 * Writes no create line. It writes the control and expansion flags for any pin against the
	 * element's own type, and records the matched parameter when set.
	 */
	@Override
	public Object visitPin(IPin element) {
		IMetamodelService metamodelService = Modelio.getInstance().getMetamodelService();

		int elementsIndex = IdGenerator.generator().getId(element);
		// The concat calls bind to the closing-parenthesis literal first, and the plus signs then
		// join the pieces, so the text equals plain concatenation. For index 7 and a control pin,
		// it gives ((X) elements.get(7)).setControl(true); where X is the type name.
		this.filewriter.countWrite(
				"((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") elements.get("
						+ elementsIndex + "))".concat(".setControl(").concat(String.valueOf(element.isControl())).concat(");"));
		this.filewriter.countWrite(
				"((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") elements.get("
						+ elementsIndex + "))".concat(".setExpansion(").concat(String.valueOf(element.isExpansion())).concat(");"));

		// traitement des relations
		if (element.getMatched() != null) {
			IElement sub = element.getMatched();
			this.relation.addRelation(element, sub, "setMatched");
		}
		return super.visitPin(element);
	}

	/**
	 * Creates a port and writes its behavior and service flags. It records provided and required
	 * interfaces one entry each; visitBindableInstance skips its own create line for ports.
	 */
	@Override
	public Object visitPort(IPort element) {

		int elementsIndex = IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createPort());");

		// As in visitPin, concat applies to the closing-parenthesis literal before the plus joins,
		// which yields the same text as joining every piece with plus.
		this.filewriter.countWrite("( (IPort)  elements.get(" + elementsIndex + "))".concat(".setBehavior(")
				.concat(String.valueOf(element.isBehavior())).concat(");"));
		this.filewriter.countWrite("( (IPort)  elements.get(" + elementsIndex + "))".concat(".setService(")
				.concat(String.valueOf(element.isService())).concat(");"));

		// traitement des relations
		if (element.cardProvided() > 0) {
			for (IElement sub : element.getProvided()) {
				this.relation.addRelation(element, sub, "addProvided");
			}
		}
		if (element.cardRequired() > 0) {
			for (IElement sub : element.getRequired()) {
				this.relation.addRelation(element, sub, "addRequired");
			}
		}

		return super.visitPort(element);
	}

	/**
	 * Creates a project and records its model and root requirement when set, and each installed
	 * item with addInstalled.
	 */
	@Override
	public Object visitProject(IProject element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createProject());");

		// traitement des relations
		if (element.getModel() != null) {
			IElement sub = element.getModel();
			this.relation.addRelation(element, sub, "setModel");
		}
		if (element.getRootRequirement() != null) {
			IElement sub = element.getRootRequirement();
			this.relation.addRelation(element, sub, "setRootRequirement");
		}
		if (element.cardInstalled() > 0) {
			for (IElement sub : element.getInstalled()) {
				this.relation.addRelation(element, sub, "addInstalled");
			}
		}
		return super.visitProject(element);
	}

	/**
	 * Creates a profile and records its owning module, its owned metaclass references and its
	 * defined stereotypes.
	 */
	@Override
	public Object visitProfile(IProfile element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createProfile());");

		// traitement des relations
		if (element.getOwnerModule() != null) {
			IElement sub = element.getOwnerModule();
			this.relation.addRelation(element, sub, "setOwnerModule");
		}
		if (element.cardOwnedReference() > 0) {
			for (IElement sub : element.getOwnedReference()) {
				this.relation.addRelation(element, sub, "addOwnedReference");
			}
		}
		if (element.cardDefinedStereotype() > 0) {
			for (IElement sub : element.getDefinedStereotype()) {
				this.relation.addRelation(element, sub, "addDefinedStereotype");
			}
		}
		return super.visitProfile(element);
	}

	/**
	 * Creates a property. It writes its default value as a quoted string and its editable flag as
	 * a literal, and records owner, type and each value.
	 */
	@Override
	public Object visitProperty(IProperty element) {
		int elementsIndex = IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createProperty());");

		this.filewriter.countWrite("( (IProperty)  elements.get(" + elementsIndex + "))" + ".setDefaultValue(\""
				+ this.p_manager.parameterFormater(element.getDefaultValue(), element) + "\");");
		this.filewriter.countWrite("( (IProperty)  elements.get(" + elementsIndex + "))"
				+ ".setEditable(" + String.valueOf(element.isEditable()) + ");");

		// traitement des relations
		if (element.getOwner() != null) {
			IElement sub = element.getOwner();
			this.relation.addRelation(element, sub, "setOwner");
		}
		if (element.getType() != null) {
			IElement sub = element.getType();
			this.relation.addRelation(element, sub, "setType");
		}
		if (element.cardValue() > 0) {
			for (IElement sub : element.getValue()) {
				this.relation.addRelation(element, sub, "addValue");
			}
		}
		return super.visitProperty(element);
	}

	/**
	 * Creates a property enumeration literal and records its owner when set.
	 */
	@Override
	public Object visitPropertyEnumerationLitteral(IPropertyEnumerationLitteral element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createPropertyEnumerationLitteral());");
		// traitement des relations
		if (element.getOwner() != null) {
			IElement sub = element.getOwner();
			this.relation.addRelation(element, sub, "setOwner");
		}
		return super.visitPropertyEnumerationLitteral(element);
	}

	/**
	 * Creates a property set. It records the owned elements, the owner, the typed elements and
	 * dictionaries, and the value sets.
	 */
	@Override
	public Object visitPropertySet(IPropertySet element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createPropertySet());");

		// traitement des relations
		if (element.cardOwned() > 0) {
			for (IElement sub : element.getOwned()) {
				this.relation.addRelation(element, sub, "addOwned");
			}
		}
		if (element.getOwner() != null) {
			IElement sub = element.getOwner();
			this.relation.addRelation(element, sub, "setOwner");
		}
		if (element.cardTyped() > 0) {
			for (IElement sub : element.getTyped()) {
				this.relation.addRelation(element, sub, "addTyped");
			}
		}
		if (element.cardTypedDictionary() > 0) {
			for (IElement sub : element.getTypedDictionary()) {
				this.relation.addRelation(element, sub, "addTypedDictionary");
			}
		}
		if (element.cardValueSet() > 0) {
			for (IElement sub : element.getValueSet()) {
				this.relation.addRelation(element, sub, "addValueSet");
			}
		}
		return super.visitPropertySet(element);
	}

	/**
	 * Creates a property value, writes its value as a formatted, quoted string, and records its
	 * key and owner when present.
	 */
	@Override
	public Object visitPropertyValue(IPropertyValue element) {
		int elementsIndex = IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createPropertyValue());");

		this.filewriter.countWrite("( (IPropertyValue)  elements.get(" + elementsIndex + "))" + ".setValue(\""
				+ this.p_manager.parameterFormater(element.getValue(), element) + "\");");
		// traitement des relations
		if (element.getKey() != null) {
			IElement sub = element.getKey();
			this.relation.addRelation(element, sub, "setKey");
		}
		if (element.getOwner() != null) {
			IElement sub = element.getOwner();
			this.relation.addRelation(element, sub, "setOwner");
		}
		return super.visitPropertyValue(element);
	}

	/**
	 * Creates a property value set. It records five single-valued links when set, and each value
	 * with addValue.
	 */
	@Override
	public Object visitPropertyValueSet(IPropertyValueSet element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createPropertyValueSet());");

		// traitement des relations
		if (element.getDefaultValued() != null) {
			IElement sub = element.getDefaultValued();
			this.relation.addRelation(element, sub, "setDefaultValued");
		}
		if (element.getDefaultValuedDictionary() != null) {
			IElement sub = element.getDefaultValuedDictionary();
			this.relation.addRelation(element, sub, "setDefaultValuedDictionary");
		}
		if (element.getOwner() != null) {
			IElement sub = element.getOwner();
			this.relation.addRelation(element, sub, "setOwner");
		}
		if (element.getOwnerTerm() != null) {
			IElement sub = element.getOwnerTerm();
			this.relation.addRelation(element, sub, "setOwnerTerm");
		}
		if (element.getType() != null) {
			IElement sub = element.getType();
			this.relation.addRelation(element, sub, "setType");
		}
		if (element.cardValue() > 0) {
			for (IElement sub : element.getValue()) {
				this.relation.addRelation(element, sub, "addValue");
			}
		}
		return super.visitPropertyValueSet(element);
	}

	/**
	 * Creates a provided interface and records its consumers, its provided elements and the
	 * providing element.
	 */
	@Override
	public Object visitProvidedInterface(IProvidedInterface element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createProvidedInterface());");

		// traitement des relations
		if (element.cardConsumer() > 0) {
			for (IElement sub : element.getConsumer()) {
				this.relation.addRelation(element, sub, "addConsumer");
			}
		}
		if (element.cardProvidedElement() > 0) {
			for (IElement sub : element.getProvidedElement()) {
				this.relation.addRelation(element, sub, "addProvidedElement");
			}
		}
		if (element.getProviding() != null) {
			IElement sub = element.getProviding();
			this.relation.addRelation(element, sub, "setProviding");
		}
		return super.visitProvidedInterface(element);
	}

	/**
	 * Creates a raised exception and records the thrower and thrown type, each only when set.
	 */
	@Override
	public Object visitRaisedException(IRaisedException element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createRaisedException());");

		// traitement des relations
		if (element.getThrower() != null) {
			IElement sub = element.getThrower();
			this.relation.addRelation(element, sub, "setThrower");
		}
		if (element.getThrownType() != null) {
			IElement sub = element.getThrownType();
			this.relation.addRelation(element, sub, "setThrownType");
		}
		return super.visitRaisedException(element);
	}

	/**
	 * Adds either a new region or, when the region represents a state machine, that machine's top
	 * region, so both cases occupy this region's index. It then writes the name and records the
	 * parent and sub links.
	 */
	@Override
	public Object visitRegion(IRegion element) {
		int elementsIndex = IdGenerator.generator().getId(element);
		// For a region with a represented machine at index 5, the generated line is
		// elements.add(((IStateMachine) elements.get(5)).getTop()). This works only if the
		// machine's create line comes earlier in the template than this line.
		if (element.getRepresented() != null) {
			this.filewriter.countWrite("elements.add(((IStateMachine) elements.get("
					+ IdGenerator.generator().getId(element.getRepresented()) + ")).getTop());");
		} else {
			this.filewriter.countWrite("elements.add(model.createRegion());");
		}

		// For the top-region case, this name setter renames the region the machine already owns,
		// because elements.get at this index returns that region.
		this.filewriter.countWrite("( (IRegion)  elements.get(" + elementsIndex + "))" + ".setName(\""
				+ this.p_manager.parameterFormater(element.getName(), element) + "\");");

		// traitement des relations
		if (element.getParent() != null) {
			IElement sub = element.getParent();
			this.relation.addRelation(element, sub, "setParent");
		}
		if (element.cardSub() > 0) {
			for (IElement sub : element.getSub()) {
				this.relation.addRelation(element, sub, "addSub");
			}
		}
		return super.visitRegion(element);
	}

	/**
	 * Creates a required interface and records its providers, its required elements and the
	 * requiring element.
	 */
	@Override
	public Object visitRequiredInterface(IRequiredInterface element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createRequiredInterface());");

		// traitement des relations
		if (element.cardProvider() > 0) {
			for (IElement sub : element.getProvider()) {
				this.relation.addRelation(element, sub, "addProvider");
			}
		}
		if (element.cardRequiredElement() > 0) {
			for (IElement sub : element.getRequiredElement()) {
				this.relation.addRelation(element, sub, "addRequiredElement");
			}
		}
		if (element.getRequiring() != null) {
			IElement sub = element.getRequiring();
			this.relation.addRelation(element, sub, "setRequiring");
		}
		return super.visitRequiredInterface(element);
	}

	/**
	 * Creates a requirement and records its property value set with setProperties when present.
	 * Its text is written by visitRequirementElement.
	 */
	@Override
	public Object visitRequirement(IRequirement element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createRequirement());");

		// traitement des relations
		if (element.getProperties() != null) {
			IElement sub = element.getProperties();
			this.relation.addRelation(element, sub, "setProperties");
		}

		return super.visitRequirement(element);
	}

	/**
	 * Creates a requirement container. It records its default set, represented element and type
	 * when set, and each owned element with addOwned.
	 */
	@Override
	public Object visitRequirementContainer(IRequirementContainer element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createRequirementContainer());");

		// traitement des relations
		if (element.getDefaultSet() != null) {
			IElement sub = element.getDefaultSet();
			this.relation.addRelation(element, sub, "setDefaultSet");
		}
		if (element.cardOwned() > 0) {
			for (IElement sub : element.getOwned()) {
				this.relation.addRelation(element, sub, "addOwned");
			}
		}
		if (element.getRepresented() != null) {
			IElement sub = element.getRepresented();
			this.relation.addRelation(element, sub, "setRepresented");
		}
		if (element.getType() != null) {
			IElement sub = element.getType();
			this.relation.addRelation(element, sub, "setType");
		}
		return super.visitRequirementContainer(element);
	}

	/**
	 * Writes no create line. It writes the text of any requirement element, cast to the element's
	 * own type, and records the owner when set.
	 */
	@Override
	public Object visitRequirementElement(IRequirementElement element) {
		IMetamodelService metamodelService = Modelio.getInstance().getMetamodelService();
		int elementsIndex = IdGenerator.generator().getId(element);

		this.filewriter.countWrite(
				"((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") elements.get("
						+ elementsIndex + "))" + ".setText(\"" + this.p_manager.parameterFormater(element.getText(), element) + "\");");

		// traitement des relations
		if (element.getOwner() != null) {
			IElement sub = element.getOwner();
			this.relation.addRelation(element, sub, "setOwner");
		}
		return super.visitRequirementElement(element);
	}

	/**
	 * Creates a send signal action and records the sent signal with setSent when present.
	 */
	@Override
	public Object visitSendSignalAction(ISendSignalAction element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createSendSignalAction());");

		// traitement des relations
		if (element.getSent() != null) {
			IElement sub = element.getSent();
			this.relation.addRelation(element, sub, "setSent");
		}
		return super.visitSendSignalAction(element);
	}

	/**
	 * Creates a shallow history pseudo state. Its transitions and parent region come from
	 * visitStateVertex.
	 */
	@Override
	public Object visitShallowHistoryPseudoState(IShallowHistoryPseudoState element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createShallowHistoryPseudoState());");

		return super.visitShallowHistoryPseudoState(element);
	}

	/**
	 * Creates a signal and writes its event and exception flags as literals. It records three
	 * single-valued base links when set and six multi-valued link kinds one entry each.
	 */
	@Override
	public Object visitSignal(ISignal element) {
		int elementsIndex = IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createSignal());");

		this.filewriter.countWrite("( (ISignal)  elements.get(" + elementsIndex + "))" + ".setEvent("
				+ String.valueOf(element.isEvent()) + ");");
		this.filewriter.countWrite("( (ISignal)  elements.get(" + elementsIndex + "))" + ".setException("
				+ String.valueOf(element.isException()) + ");");

		// traitement des relations
		if (element.getBase() != null) {
			IElement sub = element.getBase();
			this.relation.addRelation(element, sub, "setBase");
		}
		if (element.cardCommunicationUsage() > 0) {
			for (IElement sub : element.getCommunicationUsage()) {
				this.relation.addRelation(element, sub, "addCommunicationUsage");
			}
		}
		if (element.cardDOccurence() > 0) {
			for (IElement sub : element.getDOccurence()) {
				this.relation.addRelation(element, sub, "addDOccurence");
			}
		}
		if (element.cardEOccurence() > 0) {
			for (IElement sub : element.getEOccurence()) {
				this.relation.addRelation(element, sub, "addEOccurence");
			}
		}
		if (element.getOBase() != null) {
			IElement sub = element.getOBase();
			this.relation.addRelation(element, sub, "setOBase");
		}
		if (element.getPBase() != null) {
			IElement sub = element.getPBase();
			this.relation.addRelation(element, sub, "setPBase");
		}
		if (element.cardReceiver() > 0) {
			for (IElement sub : element.getReceiver()) {
				this.relation.addRelation(element, sub, "addReceiver");
			}
		}
		if (element.cardSender() > 0) {
			for (IElement sub : element.getSender()) {
				this.relation.addRelation(element, sub, "addSender");
			}
		}
		if (element.cardSends() > 0) {
			for (IElement sub : element.getSends()) {
				this.relation.addRelation(element, sub, "addSends");
			}
		}
		if (element.cardUsage() > 0) {
			for (IElement sub : element.getUsage()) {
				this.relation.addRelation(element, sub, "addUsage");
			}
		}
		return super.visitSignal(element);
	}

    /**
     * Writes a createState line for every state except final states, then records eight link
     * kinds: the sub machine when set, and the others one entry per element.
     */
    @Override
    public Object visitState(IState element) {
        IdGenerator.generator().getId(element);
        if (!(element instanceof IFinalState))
            filewriter.countWrite("elements.add(model.createState());");

        if (element.cardConnection() > 0) {
            for (IElement sub : element.getConnection()) {
                relation.addRelation(element, sub, "addConnection");
            }
        }
        if (element.cardDeffered() > 0) {
            for (IElement sub : element.getDeffered()) {
                relation.addRelation(element, sub, "addDeffered");
            }
        }
        if (element.cardEntryPoint() > 0) {
            for (IElement sub : element.getEntryPoint()) {
                relation.addRelation(element, sub, "addEntryPoint");
            }
        }
        if (element.cardExitPoint() > 0) {
            for (IElement sub : element.getExitPoint()) {
                relation.addRelation(element, sub, "addExitPoint");
            }
        }
        if (element.cardInternal() > 0) {
            for (IElement sub : element.getInternal()) {
                relation.addRelation(element, sub, "addInternal");
            }
        }
        if (element.cardOwnedRegion() > 0) {
            for (IElement sub : element.getOwnedRegion()) {
                relation.addRelation(element, sub, "addOwnedRegion");
            }
        }
        if (element.cardRequiredStateOf() > 0) {
            for (IElement sub : element.getRequiredStateOf()) {
                relation.addRelation(element, sub, "addRequiredStateOf");
            }
        }
        if (element.getSubMachine() != null) {
            IElement sub = element.getSubMachine();
            relation.addRelation(element, sub, "setSubMachine");
        }
        return super.visitState(element);
    }

    /**
     * Creates a state invariant and writes its body as a quoted string. Its end line number is
     * written as a bare number, cast to the type from the metamodel service.
     */
    @Override
    public Object visitStateInvariant(IStateInvariant element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        IMetamodelService metamodelService = Modelio.getInstance().getMetamodelService();
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createStateInvariant());").toString());
        filewriter.countWrite(new StringBuilder().append("( (IStateInvariant) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setBody(\"").append(p_manager.parameterFormater(element.getBody(), element)).append("\");").toString());
        filewriter.countWrite(new StringBuilder().append("( (").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(")").append("  elements.get(")
                .append(elementsIndex).append("))").append(".setEndLineNumber(").append(element.getEndLineNumber()).append(");").toString());
        
        return super.visitStateInvariant(element);
    }

    /**
     * Creates a state machine and writes its kind as an ObKindOfStateMachineEnum constant.
     * visitRegion and visitStateVertex read this machine's index to reach its top region, so this
     * create line has to precede those generated lines.
     */
    @Override
    public Object visitStateMachine(IStateMachine element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createStateMachine());").toString());
        // The kind value is appended after ObKindOfStateMachineEnum, so its string form must be a
        // constant name of that enum.
        filewriter.countWrite(new StringBuilder().append("( (IStateMachine) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setKind(ObKindOfStateMachineEnum.").append(element.getKind()).append(");").toString());
        if (element.cardSubmachineState() > 0) {
            for (IElement sub : element.getSubmachineState()) {
                relation.addRelation(element, sub, "addSubmachineState");
            }
        }
        if (element.cardEntryPoint() > 0) {
            for (IElement sub : element.getEntryPoint()) {
                relation.addRelation(element, sub, "addEntryPoint");
            }
        }
        if (element.cardExitPoint() > 0) {
            for (IElement sub : element.getExitPoint()) {
                relation.addRelation(element, sub, "addExitPoint");
            }
        }

        return super.visitStateMachine(element);
    }

    /**
     * Writes no create line. It records incoming and outgoing transitions and the vertex's parent
     * region. When that region represents a state machine, the parent link goes through the
     * machine's top region.
     */
    @Override
    public Object visitStateVertex(IStateVertex element) {
        if (element.cardIncoming() > 0) {
            for (IElement sub : element.getIncoming()) {
                relation.addRelation(element, sub, "addIncoming");
            }
        }

        if (element.cardOutGoing() > 0) {
            for (IElement sub : element.getOutGoing()) {
                relation.addRelation(element, sub, "addOutGoing");
            }
        }

        // A parent that represents a machine is linked through a statement string rather than a
        // target element: setParent((IRegion)((IStateMachine)elements.get(m)).getTop()); with m
        // the machine's index. This mirrors the way visitRegion adds the top region.
        if (element.getParent() != null) {
            if (element.getParent().getRepresented() != null) {
                relation.addRelation(element,
                        new StringBuilder().append("setParent((IRegion)((IStateMachine)elements.get(")
                                .append(IdGenerator.generator().getId(element.getParent().getRepresented())).append(")).getTop());")
                                .toString());
            } else {
                // For any other parent region, the plain setParent entry names the region element
                // itself as the target.
                IElement sub = element.getParent();
                relation.addRelation(element, sub, "setParent");
            }
        }

        return super.visitStateVertex(element);
    }

    /**
     * Creates a stereotype. It writes base class name, icon, browser icon and label as quoted
     * strings and hidden as a literal, then records its extended elements, tag and note types,
     * owner, base class, children and parent.
     */
    @Override
    public Object visitStereotype(IStereotype element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createStereotype());").toString());
        filewriter.countWrite(new StringBuilder().append("( (IStereotype) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setBaseClassName(\"").append(p_manager.parameterFormater(element.getBaseClassName(), element)).append("\");").toString());
        filewriter.countWrite(new StringBuilder().append("( (IStereotype) ").append(" elements.get(").append(elementsIndex).append("))").append(".setIcon(\"")
                .append(p_manager.parameterFormater(element.getIcon(), element)).append("\");").toString());
        filewriter.countWrite(new StringBuilder().append("( (IStereotype) ").append(" elements.get(").append(elementsIndex).append("))").append(".setIconBrowser(\"")
                .append(p_manager.parameterFormater(element.getIconBrowser(), element)).append("\");").toString());
        filewriter.countWrite(new StringBuilder().append("( (IStereotype) ").append(" elements.get(").append(elementsIndex).append("))").append(".setHidden(")
                .append(element.isHidden()).append(");").toString());
        filewriter.countWrite(new StringBuilder().append("( (IStereotype) ").append(" elements.get(").append(elementsIndex).append("))").append(".setLabel(\"")
                .append(p_manager.parameterFormater(element.getLabel(), element)).append("\");").toString());

        if (element.cardExtendedElement() > 0) {
            for (IElement sub : element.getExtendedElement()) {
                relation.addRelation(element, sub, "addExtendedElement");
            }
        }
        if (element.cardDefinedTagType() > 0) {
            for (IElement sub : element.getDefinedTagType()) {
                relation.addRelation(element, sub, "addDefinedTagType");
            }
        }
        if (element.cardDefinedNoteType() > 0) {
            for (IElement sub : element.getDefinedNoteType()) {
                relation.addRelation(element, sub, "addDefinedNoteType");
            }
        }
        if (element.getOwner() != null) {
            IElement sub = element.getOwner();
            relation.addRelation(element, sub, "setOwner");
        }
        if (element.getBaseClass() != null) {
            IElement sub = element.getBaseClass();
            relation.addRelation(element, sub, "setBaseClass");
        }
        if (element.cardChild() > 0) {
            for (IElement sub : element.getChild()) {
                relation.addRelation(element, sub, "addChild");
            }
        }
        if (element.getParent() != null) {
            IElement sub = element.getParent();
            relation.addRelation(element, sub, "setParent");
        }

        return super.visitStereotype(element);
    }

    /**
     * Writes a generic create line only for structured activity nodes that are not conditional
     * nodes, loop nodes or expansion regions, which have their own create lines. It then writes
     * the mustIsolate setter for all of them, and records body elements.
     */
    @Override
    public Object visitStructuredActivityNode(IStructuredActivityNode element) {
        IMetamodelService metamodelService = Modelio.getInstance().getMetamodelService();
        int elementsIndex = IdGenerator.generator().getId(element);
        if (!(element instanceof IConditionalNode) && !(element instanceof ILoopNode) && !(element instanceof IExpansionRegion)) 
            filewriter.countWrite(new StringBuilder().append("elements.add(model.createStructuredActivityNode());").toString());
        
        // The setter and getter names are used as the API spells them (setmustIsolate,
        // ismustIsolate). The cast type comes from the metamodel service, so each subtype gets its
        // own interface.
        filewriter.countWrite(new StringBuilder().append("((").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(") ")
                .append("elements.get(").append(elementsIndex).append("))").append(".setmustIsolate(")
                .append(element.ismustIsolate()).append(");").toString());
        if (element.cardBody() > 0) {
            for (IElement sub : element.getBody()) {
                relation.addRelation(element, sub, "addBody");
            }
        }
        return super.visitStructuredActivityNode(element);
    }

    /**
     * Creates a substitution and records its contract and substituting classifier, each only when
     * set.
     */
    @Override
    public Object visitSubstitution(ISubstitution element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createSubstitution());").toString());
        if (element.getContract() != null) {
            IElement sub = element.getContract();
            relation.addRelation(element, sub, "setContract");
        }
        if (element.getSubstitutingClassifier() != null) {
            IElement sub = element.getSubstitutingClassifier();
            relation.addRelation(element, sub, "setSubstitutingClassifier");
        }
        return super.visitSubstitution(element);
    }

    /**
     * Creates a tag parameter, writes its value as a formatted, quoted string, and records up to
     * four annotated or qualified links.
     */
    @Override
    public Object visitTagParameter(ITagParameter element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createTagParameter());").toString());
        filewriter.countWrite(new StringBuilder().append("( (ITagParameter) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setValue(\"").append(p_manager.parameterFormater(element.getValue(), element)).append("\");").toString());
        if (element.getAnnoted() != null) {
            IElement sub = element.getAnnoted();
            relation.addRelation(element, sub, "setAnnoted");
        }
        if (element.getLocalAnnoted() != null) {
            IElement sub = element.getLocalAnnoted();
            relation.addRelation(element, sub, "setLocalAnnoted");
        }
        if (element.getLocalQualified() != null) {
            IElement sub = element.getLocalQualified();
            relation.addRelation(element, sub, "setLocalQualified");
        }
        if (element.getQualified() != null) {
            IElement sub = element.getQualified();
            relation.addRelation(element, sub, "setQualified");
        }

        return super.visitTagParameter(element);
    }

    /**
     * Creates a tag type. It writes three flags as literals and the parameter number as a quoted
     * string, then records local and global tag occurrences and the owning stereotype or metaclass
     * reference.
     */
    @Override
    public Object visitTagType(ITagType element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createTagType ());").toString());
        filewriter.countWrite(new StringBuilder().append("( (ITagType) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setBelongToPrototype(").append(element.isBelongToPrototype()).append(");").toString());
        
        filewriter.countWrite(new StringBuilder().append("( (ITagType) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setHidden(").append(element.isHidden()).append(");").toString());
        
        filewriter.countWrite(new StringBuilder().append("( (ITagType) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setQualified(").append(element.isQualified()).append(");").toString());
        
        // The parameter number is written with quotes, so the generated call passes it as a
        // string, after formatting by the parameter manager.
        filewriter.countWrite(new StringBuilder().append("( (ITagType) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setParamNumber(\"").append(p_manager.parameterFormater(element.getParamNumber(), element)).append("\");").toString());
        if (element.cardLocalTagOccurence() > 0) {
            for (IElement sub : element.getLocalTagOccurence()) {
                relation.addRelation(element, sub, "addLocalTagOccurence");
            }
        }

        if (element.cardTagOccurence() > 0) {
            for (IElement sub : element.getTagOccurence()) {
                relation.addRelation(element, sub, "addTagOccurence");
            }
        }
        if (element.getOwnerStereotype() != null) {
            IElement sub = element.getOwnerStereotype();
            relation.addRelation(element, sub, "setOwnerStereotype");
        }
        if (element.getOwnerReference() != null) {
            IElement sub = element.getOwnerReference();
            relation.addRelation(element, sub, "setOwnerReference");
        }
        return super.visitTagType(element);
    }

    /**
     * Creates a tagged value. It records its actual parameters one entry each, and the annotated
     * element, definition and qualifier when set.
     */
    @Override
    public Object visitTaggedValue(ITaggedValue element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createTaggedValue());").toString());
        if (element.cardActual() > 0) {
            for (IElement sub : element.getActual()) {
                relation.addRelation(element, sub, "addActual");
            }
        }
        if (element.getAnnoted() != null) {
            IElement sub = element.getAnnoted();
            relation.addRelation(element, sub, "setAnnoted");
        }
        if (element.getDefinition() != null) {
            IElement sub = element.getDefinition();
            relation.addRelation(element, sub, "setDefinition");
        }
        if (element.getQualifier() != null) {
            IElement sub = element.getQualifier();
            relation.addRelation(element, sub, "setQualifier");
        }

        return super.visitTaggedValue(element);
    }

    /**
     * Creates a template binding. It records the bound element or operation and the instantiated
     * template or template operation when set, and each parameter substitution.
     */
    @Override
    public Object visitTemplateBinding(ITemplateBinding element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createTemplateBinding());").toString());
        if (element.getBoundElement() != null) {
            IElement sub = element.getBoundElement();
            relation.addRelation(element, sub, "setBoundElement");
        }
        if (element.getBoundOperation() != null) {
            IElement sub = element.getBoundOperation();
            relation.addRelation(element, sub, "setBoundOperation");
        }
        if (element.getInstanciatedTemplate() != null) {
            IElement sub = element.getInstanciatedTemplate();
            relation.addRelation(element, sub, "setInstanciatedTemplate");
        }
        if (element.getInstanciatedTemplateOperation() != null) {
            IElement sub = element.getInstanciatedTemplateOperation();
            relation.addRelation(element, sub, "setInstanciatedTemplateOperation");
        }
        if (element.cardParameterSubstitution() > 0) {
            for (IElement sub : element.getParameterSubstitution()) {
                relation.addRelation(element, sub, "addParameterSubstitution");
            }
        }

        return super.visitTemplateBinding(element);
    }

    /**
     * Creates a template parameter. It writes its default value as a quoted string and its
     * value-parameter flag as a literal, and records six link kinds.
     */
    @Override
    public Object visitTemplateParameter(ITemplateParameter element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createTemplateParameter());").toString());
        filewriter.countWrite(new StringBuilder().append("( (ITemplateParameter) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setDefaultValue(\"").append(p_manager.parameterFormater(element.getDefaultValue(), element)).append("\");").toString());
        filewriter.countWrite(new StringBuilder().append("( (ITemplateParameter) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setValueParameter(").append(element.isValueParameter()).append(");").toString());
        
        if (element.getDefaultType() != null) {
            IElement sub = element.getDefaultType();
            relation.addRelation(element, sub, "setDefaultType");
        }
        if (element.getOwnedParameterElement() != null) {
            IElement sub = element.getOwnedParameterElement();
            relation.addRelation(element, sub, "setOwnedParameterElement");
        }
        if (element.cardParameterSubstitution() > 0) {
            for (IElement sub : element.getParameterSubstitution()) {
                relation.addRelation(element, sub, "addParameterSubstitution");
            }
        }
        if (element.getParameterized() != null) {
            IElement sub = element.getParameterized();
            relation.addRelation(element, sub, "setParameterized");
        }
        if (element.getParameterizedOperation() != null) {
            IElement sub = element.getParameterizedOperation();
            relation.addRelation(element, sub, "setParameterizedOperation");
        }
        if (element.getType() != null) {
            IElement sub = element.getType();
            relation.addRelation(element, sub, "setType");
        }
        return super.visitTemplateParameter(element);
    }

    /**
     * Creates a template parameter substitution, writes its value as a quoted string, and records
     * the actual element, the formal parameter and the owner.
     */
    @Override
    public Object visitTemplateParameterSubstitution(ITemplateParameterSubstitution element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createTemplateParameterSubstitution());").toString());
        filewriter.countWrite(new StringBuilder().append("( (ITemplateParameterSubstitution) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setValue(\"").append(p_manager.parameterFormater(element.getValue(), element)).append("\");").toString());

        if (element.getActual() != null) {
            IElement sub = element.getActual();
            relation.addRelation(element, sub, "setActual");
        }
        if (element.getFormalParameter() != null) {
            IElement sub = element.getFormalParameter();
            relation.addRelation(element, sub, "setFormalParameter");
        }
        if (element.getOwner() != null) {
            IElement sub = element.getOwner();
            relation.addRelation(element, sub, "setOwner");
        }

        return super.visitTemplateParameterSubstitution(element);
    }

    /**
     * Creates a term, writes its definition as a formatted, quoted string, and records its
     * property value set when present.
     */
    @Override
    public Object visitTerm(ITerm element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createTerm());").toString());
        filewriter.countWrite(new StringBuilder().append("( (ITerm) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setDefinition(\"").append(p_manager.parameterFormater(element.getDefinition(), element)).append("\");").toString());
        if (element.getProperties() != null) {
            IElement sub = element.getProperties();
            relation.addRelation(element, sub, "setProperties");
        }
        return super.visitTerm(element);
    }

    /**
     * Creates a terminate pseudo state. No further lines or links are written at this level.
     */
    @Override
    public Object visitTerminatePseudoState(ITerminatePseudoState element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createTerminatePseudoState());").toString());
        return super.visitTerminatePseudoState(element);
    }

    /**
     * Creates a terminate specification with no attributes or links at this level.
     */
    @Override
    public Object visitTerminateSpecification(ITerminateSpecification element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createTerminateSpecification());").toString());
        return super.visitTerminateSpecification(element);
    }

    /**
     * Writes createTransition only for transitions that are not internal transitions. For all of
     * them, it writes five quoted text setters against the element's own type and records up to
     * six single-valued links.
     */
    @Override
    public Object visitTransition(ITransition element) {
        IMetamodelService metamodelService = Modelio.getInstance().getMetamodelService();
        int elementsIndex = IdGenerator.generator().getId(element);

        if (!(element instanceof IInternalTransition)) 
            filewriter.countWrite(new StringBuilder().append("elements.add(model.createTransition());").toString());

        // Effect, guard, post condition and received and sent events are all written as formatted
        // string literals. The cast type comes from the metamodel service, so an internal
        // transition gets the cast to its own interface.
        filewriter.countWrite(new StringBuilder().append("((").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(") ")
                .append("elements.get(").append(elementsIndex).append("))").append(".setEffect(\"")
                .append(p_manager.parameterFormater(element.getEffect(), element)).append("\");").toString());
        
        filewriter.countWrite(new StringBuilder().append("((").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(") ")
                .append("elements.get(").append(elementsIndex).append("))").append(".setGuard(\"")
                .append(p_manager.parameterFormater(element.getGuard(), element)).append("\");").toString());
        
        filewriter.countWrite(new StringBuilder().append("((").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(") ")
                .append("elements.get(").append(elementsIndex).append("))").append(".setPostCondition(\"")
                .append(p_manager.parameterFormater(element.getPostCondition(), element)).append("\");").toString());
        
        filewriter.countWrite(new StringBuilder().append("((").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(") ")
                .append("elements.get(").append(elementsIndex).append("))").append(".setReceivedEvents(\"")
                .append(p_manager.parameterFormater(element.getReceivedEvents(), element)).append("\");").toString());
        
        filewriter.countWrite(new StringBuilder().append("((").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(") ")
                .append("elements.get(").append(elementsIndex).append("))").append(".setSentEvents(\"")
                .append(p_manager.parameterFormater(element.getSentEvents(), element)).append("\");").toString());
        
        if (element.getBehaviorEffect() != null) {
            IElement sub = element.getBehaviorEffect();
            relation.addRelation(element, sub, "setBehaviorEffect");
        }
        if (element.getEffects() != null) {
            IElement sub = element.getEffects();
            relation.addRelation(element, sub, "setEffects");
        }
        if (element.getProcessed() != null) {
            IElement sub = element.getProcessed();
            relation.addRelation(element, sub, "setProcessed");
        }
        if (element.getSource() != null) {
            IElement sub = element.getSource();
            relation.addRelation(element, sub, "setSource");
        }
        if (element.getTarget() != null) {
            IElement sub = element.getTarget();
            relation.addRelation(element, sub, "setTarget");
        }
        if (element.getTrigger() != null) {
            IElement sub = element.getTrigger();
            relation.addRelation(element, sub, "setTrigger");
        }
        return super.visitTransition(element);
    }

	/**
	 * Creates a usage. visitDependency leaves out its create line and its dependsOn setters for
	 * usages that are not abstractions, so for those usages this is the only line written.
	 */
	@Override
	public Object visitUsage(IUsage element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createUsage());");
		return super.visitUsage(element);
	}
	/**
	 * Creates a use case and records its owned extension points and used dependencies one entry
	 * each.
	 */
	@Override
	public Object visitUseCase(IUseCase element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createUseCase());");

		if( element.cardOwnedExtension() >0 ){
			for (IElement sub : element.getOwnedExtension()) {
				relation.addRelation(element, sub, "addOwnedExtension");
			}
		}
		if( element.cardUsed() >0 ){
			for (IElement sub : element.getUsed()) {
				relation.addRelation(element, sub, "addUsed");
			}
		}

		return super.visitUseCase(element);
	}
	/**
	 * Creates a use case dependency. It records each extension location, and the target use case
	 * with setTarget when set.
	 */
	@Override
	public Object visitUseCaseDependency(IUseCaseDependency element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createUseCaseDependency());");

		if( element.cardExtensionLocation() >0 ){
			for (IElement sub : element.getExtensionLocation()) {
				relation.addRelation(element, sub, "addExtensionLocation");
			}
		}
		if( element.getTarget() !=  null){
			IElement sub = element.getTarget();
			relation.addRelation(element, sub, "setTarget");
		}

		return super.visitUseCaseDependency(element);
	}
	/**
	 * Creates an expansion node and records the region it is an input of and the region it is an
	 * output of, each only when set.
	 */
	@Override
	public Object visitExpansionNode(IExpansionNode element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createExpansionNode());");

		if( element.getRegionAsInput() !=  null){
			IElement sub = element.getRegionAsInput();
			relation.addRelation(element, sub, "setRegionAsInput");
		}
		if( element.getRegionAsOutput() !=  null){
			IElement sub = element.getRegionAsOutput();
			relation.addRelation(element, sub, "setRegionAsOutput");
		}

		return super.visitExpansionNode(element);
	}
	/**
	 * Creates an expansion region, writes its mode as an ObExpansionKindEnum constant, and records
	 * each input element. visitStructuredActivityNode skips its generic create line for this
	 * subtype.
	 */
	@Override
	public Object visitExpansionRegion(IExpansionRegion element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createExpansionRegion());");
		// The mode's string form is appended after ObExpansionKindEnum, so it must be a constant
		// name of that enum for the generated line to compile.
		filewriter.countWrite(new StringBuilder()
				.append("( (IExpansionRegion)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setMode(ObExpansionKindEnum.")
				.append(element.getMode())				
				.append(");")
				.toString());

		if( element.cardInputElement() >0 ){
			for (IElement sub : element.getInputElement()) {
				relation.addRelation(element, sub, "addInputElement");
			}
		}

		return super.visitExpansionRegion(element);
	}
	/**
	 * Creates an exception handler and records the protected node and the exception input, each
	 * only when set.
	 */
	@Override
	public Object visitExceptionHandler(IExceptionHandler element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createExceptionHandler());");

		if( element.getProtectedNode() !=  null){
			IElement sub = element.getProtectedNode();
			relation.addRelation(element, sub, "setProtectedNode");
		}
		if( element.getExceptionInput() !=  null){
			IElement sub = element.getExceptionInput();
			relation.addRelation(element, sub, "setExceptionInput");
		}

		return super.visitExceptionHandler(element);
	}
	/**
	 * Writes a generic BPMN activity create line only for activities that are not tasks, sub
	 * processes or call activities. For every activity it then writes three setters and records
	 * seven link kinds.
	 */
	@Override
	public Object visitBpmnActivity(IBpmnActivity element) {
		int indexofElement = IdGenerator.generator().getId(element);
		if (! (element instanceof IBpmnTask ) && ! (element instanceof IBpmnSubProcess ) && ! (element instanceof IBpmnCallActivity )) {
			filewriter.countWrite("elements.add(model.createBpmnActivity());");
		}
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnActivity)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setForCompensation(")
				.append(element.isForCompensation())				
				.append(");")
				.toString());
		// Start and completion quantities are appended without quotes, so the generated calls
		// receive numeric literals. Quantities 1 and 1 give setStartQuantity(1) and
		// setCompletionQuantity(1).
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnActivity)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setStartQuantity(")
				.append(element.getStartQuantity())				
				.append(");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnActivity)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setCompletionQuantity(")
				.append(element.getCompletionQuantity())				
				.append(");")
				.toString());

		// Input and output specifications, boundary events and data associations are recorded one
		// entry per element. The default flow and loop characteristics are recorded only when set.
		if( element.cardInputSpecification() >0 ){
			for (IElement sub : element.getInputSpecification()) {
				relation.addRelation(element, sub, "addInputSpecification");
			}
		}
		if( element.cardOutputSpecification() >0 ){
			for (IElement sub : element.getOutputSpecification()) {
				relation.addRelation(element, sub, "addOutputSpecification");
			}
		}
		if( element.cardBoundaryEventRef() >0 ){
			for (IElement sub : element.getBoundaryEventRef()) {
				relation.addRelation(element, sub, "addBoundaryEventRef");
			}
		}
		if( element.getDefaultFlow() !=  null){
			IElement sub = element.getDefaultFlow();
			relation.addRelation(element, sub, "setDefaultFlow");
		}
		if( element.cardDataInputAssociation() >0 ){
			for (IElement sub : element.getDataInputAssociation()) {
				relation.addRelation(element, sub, "addDataInputAssociation");
			}
		}
		if( element.cardDataOutputAssociation() >0 ){
			for (IElement sub : element.getDataOutputAssociation()) {
				relation.addRelation(element, sub, "addDataOutputAssociation");
			}
		}
		if( element.getLoopCharacteristics() !=  null){
			IElement sub = element.getLoopCharacteristics();
			relation.addRelation(element, sub, "setLoopCharacteristics");
		}

		return super.visitBpmnActivity(element);
	}
	/**
	 * Creates an ad-hoc sub process. It writes ordering as an ObAdHocOrderingEnum constant, the
	 * cancel flag as a literal, and the completion condition as a quoted string.
	 * visitBpmnSubProcess skips its own create line for this subtype.
	 */
	@Override
	public Object visitBpmnAdHocSubProcess(IBpmnAdHocSubProcess element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnAdHocSubProcess());");
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnAdHocSubProcess)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setOrdering(ObAdHocOrderingEnum.")
				.append(element.getOrdering())				
				.append(");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnAdHocSubProcess)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setCancelRemainingInstances(")
				.append(element.isCancelRemainingInstances())				
				.append(");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnAdHocSubProcess)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setCompletionCondition(\"")
				.append(p_manager.parameterFormater(element.getCompletionCondition(), element))				
				.append("\");")
				.toString());

		return super.visitBpmnAdHocSubProcess(element);
	}
	/**
	 * Creates a business rule task. visitBpmnTask leaves out its generic create line for this
	 * subtype but still writes the global flag against this index.
	 */
	@Override
	public Object visitBpmnBusinessRuleTask(IBpmnBusinessRuleTask element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnBusinessRuleTask());");

		return super.visitBpmnBusinessRuleTask(element);
	}
	/**
	 * Creates a call activity and records whichever of the called global task, process, operation
	 * and behaviour are set. Each is a separate single-valued entry.
	 */
	@Override
	public Object visitBpmnCallActivity(IBpmnCallActivity element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnCallActivity());");

		if( element.getCalledGlobalTask() !=  null){
			IElement sub = element.getCalledGlobalTask();
			relation.addRelation(element, sub, "setCalledGlobalTask");
		}
		if( element.getCalledProcess() !=  null){
			IElement sub = element.getCalledProcess();
			relation.addRelation(element, sub, "setCalledProcess");
		}
		if( element.getCalledOperation() !=  null){
			IElement sub = element.getCalledOperation();
			relation.addRelation(element, sub, "setCalledOperation");
		}
		if( element.getCalledBehavior() !=  null){
			IElement sub = element.getCalledBehavior();
			relation.addRelation(element, sub, "setCalledBehavior");
		}

		return super.visitBpmnCallActivity(element);
	}
	/**
	 * Creates a complex behaviour definition, writes its condition as a quoted string, and records
	 * its event when present.
	 */
	@Override
	public Object visitBpmnComplexBehaviorDefinition(IBpmnComplexBehaviorDefinition element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnComplexBehaviorDefinition());");
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnComplexBehaviorDefinition)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setCondition(\"")
				.append(p_manager.parameterFormater(element.getCondition(), element))				
				.append("\");")
				.toString());

		if( element.getEvent() !=  null){
			IElement sub = element.getEvent();
			relation.addRelation(element, sub, "setEvent");
		}

		return super.visitBpmnComplexBehaviorDefinition(element);
	}
	/**
	 * Writes nothing and only continues to the super visit. The standard and multi-instance loop
	 * visits write the create lines.
	 */
	@Override
	public Object visitBpmnLoopCharacteristics(IBpmnLoopCharacteristics element) {

		return super.visitBpmnLoopCharacteristics(element);
	}
	/**
	 * Creates a manual task. The global flag for it comes from visitBpmnTask, which skips its
	 * generic create line for manual tasks.
	 */
	@Override
	public Object visitBpmnManualTask(IBpmnManualTask element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnManualTask());");

		return super.visitBpmnManualTask(element);
	}
	/**
	 * Creates a multi-instance loop characteristic. It writes the sequential flag, the behaviour
	 * as an ObBpmnMultiInstanceBehaviorEnum constant, and two quoted strings, then records loop
	 * data input and output, completion event and complex behaviour definitions.
	 */
	@Override
	public Object visitBpmnMultiInstanceLoopCharacteristics(IBpmnMultiInstanceLoopCharacteristics element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnMultiInstanceLoopCharacteristics());");
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnMultiInstanceLoopCharacteristics)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setSequencial(")
				.append(element.isSequencial())				
				.append(");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnMultiInstanceLoopCharacteristics)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setBehavior(ObBpmnMultiInstanceBehaviorEnum.")
				.append(element.getBehavior())				
				.append(");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnMultiInstanceLoopCharacteristics)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setLoopCardinality(\"")
				.append(p_manager.parameterFormater(element.getLoopCardinality(), element))				
				.append("\");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnMultiInstanceLoopCharacteristics)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setCompletionCondition(\"")
				.append(p_manager.parameterFormater(element.getCompletionCondition(), element))				
				.append("\");")
				.toString());

		if( element.getLoopDataInput() !=  null){
			IElement sub = element.getLoopDataInput();
			relation.addRelation(element, sub, "setLoopDataInput");
		}
		if( element.getLoopDataOutputRef() !=  null){
			IElement sub = element.getLoopDataOutputRef();
			relation.addRelation(element, sub, "setLoopDataOutputRef");
		}
		if( element.getCompletionEventRef() !=  null){
			IElement sub = element.getCompletionEventRef();
			relation.addRelation(element, sub, "setCompletionEventRef");
		}
		if( element.cardComplexBehaviorDefinition() >0 ){
			for (IElement sub : element.getComplexBehaviorDefinition()) {
				relation.addRelation(element, sub, "addComplexBehaviorDefinition");
			}
		}

		return super.visitBpmnMultiInstanceLoopCharacteristics(element);
	}
	/**
	 * Creates a receive task. It writes its implementation as a quoted string and its instantiate
	 * flag as a literal, and records the referenced operation and message when set.
	 */
	@Override
	public Object visitBpmnReceiveTask(IBpmnReceiveTask element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnReceiveTask());");
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnReceiveTask)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setImplementation(\"")
				.append(p_manager.parameterFormater(element.getImplementation(), element))				
				.append("\");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnReceiveTask)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setInstanciate(")
				.append(element.isInstanciate())				
				.append(");")
				.toString());

		if( element.getOperationRef() !=  null){
			IElement sub = element.getOperationRef();
			relation.addRelation(element, sub, "setOperationRef");
		}
		if( element.getMessageRef() !=  null){
			IElement sub = element.getMessageRef();
			relation.addRelation(element, sub, "setMessageRef");
		}

		return super.visitBpmnReceiveTask(element);
	}
	/**
	 * Creates a script task and writes the script language and script text as formatted, quoted
	 * strings.
	 */
	@Override
	public Object visitBpmnScriptTask(IBpmnScriptTask element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnScriptTask());");
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnScriptTask)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setScriptLanguage(\"")
				.append(p_manager.parameterFormater(element.getScriptLanguage(), element))				
				.append("\");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnScriptTask)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setScript(\"")
				.append(p_manager.parameterFormater(element.getScript(), element))				
				.append("\");")
				.toString());

		return super.visitBpmnScriptTask(element);
	}
	/**
	 * Creates a send task, writes its implementation as a quoted string, and records the
	 * referenced operation and message when present.
	 */
	@Override
	public Object visitBpmnSendTask(IBpmnSendTask element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnSendTask());");
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnSendTask)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setImplementation(\"")
				.append(p_manager.parameterFormater(element.getImplementation(), element))				
				.append("\");")
				.toString());

		if( element.getOperationRef() !=  null){
			IElement sub = element.getOperationRef();
			relation.addRelation(element, sub, "setOperationRef");
		}
		if( element.getMessageRef() !=  null){
			IElement sub = element.getMessageRef();
			relation.addRelation(element, sub, "setMessageRef");
		}

		return super.visitBpmnSendTask(element);
	}
	/**
	 * Creates a service task, writes its implementation as a quoted string, and records the
	 * referenced operation when set.
	 */
	@Override
	public Object visitBpmnServiceTask(IBpmnServiceTask element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnServiceTask());");
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnServiceTask)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setImplementation(\"")
				.append(p_manager.parameterFormater(element.getImplementation(), element))				
				.append("\");")
				.toString());

		if( element.getOperationRef() !=  null){
			IElement sub = element.getOperationRef();
			relation.addRelation(element, sub, "setOperationRef");
		}

		return super.visitBpmnServiceTask(element);
	}
	/**
	 * Creates a standard loop characteristic. It writes testBefore as a literal, and the loop
	 * condition and loop maximum as quoted strings rather than numbers.
	 */
	@Override
	public Object visitBpmnStandardLoopCharacteristics(IBpmnStandardLoopCharacteristics element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnStandardLoopCharacteristics());");
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnStandardLoopCharacteristics)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setTestBefore(")
				.append(element.isTestBefore())				
				.append(");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnStandardLoopCharacteristics)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setLoopCondition(\"")
				.append(p_manager.parameterFormater(element.getLoopCondition(), element))				
				.append("\");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnStandardLoopCharacteristics)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setLoopMaximum(\"")
				.append(p_manager.parameterFormater(element.getLoopMaximum(), element))				
				.append("\");")
				.toString());

		return super.visitBpmnStandardLoopCharacteristics(element);
	}
	/**
	 * Writes a generic sub process create line except for ad-hoc sub processes and transactions.
	 * For every sub process, it writes triggeredByEvent against the element's own type and records
	 * flow elements, artifacts and lane sets.
	 */
	@Override
	public Object visitBpmnSubProcess(IBpmnSubProcess element) {
		IMetamodelService metamodelService=Modelio.getInstance().getMetamodelService();
		int indexofElement = IdGenerator.generator().getId(element);
		if (! (element instanceof IBpmnAdHocSubProcess ) && ! (element instanceof IBpmnTransaction )) {
			filewriter.countWrite("elements.add(model.createBpmnSubProcess());");
		}
		filewriter.countWrite(new StringBuilder()
				.append("((")
				.append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName())
				.append(") ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setTriggeredByEvent(")
				.append(element.isTriggeredByEvent())				
				.append(");")
				.toString());

		if( element.cardFlowElement() >0 ){
			for (IElement sub : element.getFlowElement()) {
				relation.addRelation(element, sub, "addFlowElement");
			}
		}
		if( element.cardArtifact() >0 ){
			for (IElement sub : element.getArtifact()) {
				relation.addRelation(element, sub, "addArtifact");
			}
		}
		if( element.cardLaneSet() >0 ){
			for (IElement sub : element.getLaneSet()) {
				relation.addRelation(element, sub, "addLaneSet");
			}
		}

		return super.visitBpmnSubProcess(element);
	}
	/**
	 * Writes createBpmnTask only for tasks that are none of the seven task subtypes with their own
	 * visit methods. For every task, it writes the global flag cast to the element's own type.
	 */
	@Override
	public Object visitBpmnTask(IBpmnTask element) {
		IMetamodelService metamodelService=Modelio.getInstance().getMetamodelService();
		int indexofElement = IdGenerator.generator().getId(element);
		if (! (element instanceof IBpmnSendTask ) && ! (element instanceof IBpmnBusinessRuleTask ) && ! (element instanceof IBpmnManualTask ) && ! (element instanceof IBpmnReceiveTask ) && ! (element instanceof IBpmnScriptTask ) && ! (element instanceof IBpmnServiceTask ) && ! (element instanceof IBpmnUserTask )) {
			filewriter.countWrite("elements.add(model.createBpmnTask());");
		}
		filewriter.countWrite(new StringBuilder()
				.append("((")
				.append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName())
				.append(") ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setGlobal(")
				.append(element.isGlobal())				
				.append(");")
				.toString());

		return super.visitBpmnTask(element);
	}
	/**
	 * Creates a transaction. It writes its protocol as a quoted string and its method as an
	 * ObTransactionMethodEnum constant. visitBpmnSubProcess skips its own create line for this
	 * subtype.
	 */
	@Override
	public Object visitBpmnTransaction(IBpmnTransaction element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnTransaction());");
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnTransaction)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setProtocol(\"")
				.append(p_manager.parameterFormater(element.getProtocol(), element))				
				.append("\");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnTransaction)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setMethod(ObTransactionMethodEnum.")
				.append(element.getMethod())				
				.append(");")
				.toString());

		return super.visitBpmnTransaction(element);
	}
	/**
	 * Creates a user task and writes its implementation as a formatted, quoted string.
	 */
	@Override
	public Object visitBpmnUserTask(IBpmnUserTask element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnUserTask());");
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnUserTask)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setImplementation(\"")
				.append(p_manager.parameterFormater(element.getImplementation(), element))				
				.append("\");")
				.toString());

		return super.visitBpmnUserTask(element);
	}

    /**
     * Writes nothing for a process collaboration diagram and only continues to the super visit.
     */
    @Override
    public Object visitBpmnProcessCollaborationDiagram(IBpmnProcessCollaborationDiagram element) {
        return super.visitBpmnProcessCollaborationDiagram(element);
    }

    /**
     * Writes nothing for a sub process diagram and only continues to the super visit. Diagrams
     * also get no name setter in visitModelElement.
     */
    @Override
    public Object visitBpmnSubProcessDiagram(IBpmnSubProcessDiagram element) {
        return super.visitBpmnSubProcessDiagram(element);
    }

    /**
     * Creates a BPMN operation and records its in message, out message and implementation
     * reference, each only when set.
     */
    @Override
    public Object visitBpmnOperation(IBpmnOperation element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnOperation());");

        if (element.getInMessageRef() != null) {
            IElement sub = element.getInMessageRef();
            relation.addRelation(element, sub, "setInMessageRef");
        }
        if (element.getOutMessageRef() != null) {
            IElement sub = element.getOutMessageRef();
            relation.addRelation(element, sub, "setOutMessageRef");
        }
        if (element.getImplementationRef() != null) {
            IElement sub = element.getImplementationRef();
            relation.addRelation(element, sub, "setImplementationRef");
        }
        /** Super **/
        return super.visitBpmnOperation(element);
    }

    /**
     * Creates a BPMN interface. It records each operation with addOperation, and the
     * implementation reference when present.
     */
    @Override
    public Object visitBpmnInterface(IBpmnInterface element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnInterface());");

        if (element.cardOperation() > 0) {
            for (IElement sub : element.getOperation()) {
                relation.addRelation(element, sub, "addOperation");
            }
        }
        if (element.getImplementationRef() != null) {
            IElement sub = element.getImplementationRef();
            relation.addRelation(element, sub, "setImplementationRef");
        }
        /** Super **/
        return super.visitBpmnInterface(element);
    }

    /**
     * Creates a BPMN end point. No attributes or links are written at this level.
     */
    @Override
    public Object visitBpmnEndPoint(IBpmnEndPoint element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnEndPoint());");

        /** Super **/
        return super.visitBpmnEndPoint(element);
    }

    /**
     * Creates a boundary event and writes its cancelActivity flag as a literal. Its catch-event
     * and event-level data come from the more general visits.
     */
    @Override
    public Object visitBpmnBoundaryEvent(IBpmnBoundaryEvent element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnBoundaryEvent());");
        filewriter.countWrite("( (IBpmnBoundaryEvent)  elements.get(" + elementsIndex + "))" + ".setCancelActivity(" + element.isCancelActivity() + ");");

        /** Super **/
        return super.visitBpmnBoundaryEvent(element);
    }

    /**
     * Creates a cancel event definition with no attributes or links at this level.
     */
    @Override
    public Object visitBpmnCancelEventDefinition(IBpmnCancelEventDefinition element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnCancelEventDefinition());");

        /** Super **/
        return super.visitBpmnCancelEventDefinition(element);
    }

    /**
     * Writes no create line. For any catch event it writes parallelMultiple against the element's
     * own type, then records the data output and each data output association.
     */
    @Override
    public Object visitBpmnCatchEvent(IBpmnCatchEvent element) {
        IMetamodelService metamodelService = Modelio.getInstance().getMetamodelService();
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") " + "elements.get(" + elementsIndex + "))" + ".setParallelMultiple(" + element.isParallelMultiple() + ");");

        if (element.getDataOutput() != null) {
            IElement sub = element.getDataOutput();
            relation.addRelation(element, sub, "setDataOutput");
        }
        if (element.cardDataOutputAssociation() > 0) {
            for (IElement sub : element.getDataOutputAssociation()) {
                relation.addRelation(element, sub, "addDataOutputAssociation");
            }
        }
        /** Super **/
        return super.visitBpmnCatchEvent(element);
    }

    /**
     * Creates a compensate event definition and records the compensated activity with
     * setActivityRef when present.
     */
    @Override
    public Object visitBpmnCompensateEventDefinition(IBpmnCompensateEventDefinition element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnCompensateEventDefinition());");

        if (element.getActivityRef() != null) {
            IElement sub = element.getActivityRef();
            relation.addRelation(element, sub, "setActivityRef");
        }
        /** Super **/
        return super.visitBpmnCompensateEventDefinition(element);
    }

    /**
     * Creates a conditional event definition and writes its condition as a formatted, quoted
     * string.
     */
    @Override
    public Object visitBpmnConditionalEventDefinition(IBpmnConditionalEventDefinition element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnConditionalEventDefinition());");
        filewriter.countWrite("( (IBpmnConditionalEventDefinition)  elements.get(" + elementsIndex + "))" + ".setCondition(\"" + p_manager.parameterFormater(element.getCondition(), element)
                + "\");");

        /** Super **/
        return super.visitBpmnConditionalEventDefinition(element);
    }

    /**
     * Creates an end event. Its data inputs and event definitions are recorded at the throw-event
     * and event levels.
     */
    @Override
    public Object visitBpmnEndEvent(IBpmnEndEvent element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnEndEvent());");

        /** Super **/
        return super.visitBpmnEndEvent(element);
    }

    /**
     * Creates an error event definition and writes its error code as a quoted string.
     */
    @Override
    public Object visitBpmnErrorEventDefinition(IBpmnErrorEventDefinition element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnErrorEventDefinition());");
        filewriter.countWrite("( (IBpmnErrorEventDefinition)  elements.get(" + elementsIndex + "))" + ".setErrorCode(\"" + p_manager.parameterFormater(element.getErrorCode(), element) + "\");");

        /** Super **/
        return super.visitBpmnErrorEventDefinition(element);
    }

    /**
     * Creates an escalation event definition and writes its escalation code as a formatted, quoted
     * string.
     */
    @Override
    public Object visitBpmnEscalationEventDefinition(IBpmnEscalationEventDefinition element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnEscalationEventDefinition());");
        filewriter.countWrite("( (IBpmnEscalationEventDefinition)  elements.get(" + elementsIndex + "))" + ".setEscalationCode(\""
                + p_manager.parameterFormater(element.getEscalationCode(), element) + "\");");

        /** Super **/
        return super.visitBpmnEscalationEventDefinition(element);
    }

    /**
     * Writes no create line. It records each event definition of a BPMN event with
     * addEventDefinitions.
     */
    @Override
    public Object visitBpmnEvent(IBpmnEvent element) {
        if (element.cardEventDefinitions() > 0) {
            for (IElement sub : element.getEventDefinitions()) {
                relation.addRelation(element, sub, "addEventDefinitions");
            }
        }
        /** Super **/
        return super.visitBpmnEvent(element);
    }

    /**
     * Writes nothing and only continues to the super visit. The concrete event definition visits
     * write the create lines.
     */
    @Override
    public Object visitBpmnEventDefinition(IBpmnEventDefinition element) {
        /** Super **/
        return super.visitBpmnEventDefinition(element);
    }

    /**
     * Creates an implicit throw event. No attributes or links are written at this level.
     */
    @Override
    public Object visitBpmnImplicitThrowEvent(IBpmnImplicitThrowEvent element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnImplicitThrowEvent());");

        /** Super **/
        return super.visitBpmnImplicitThrowEvent(element);
    }

    /**
     * Creates an intermediate catch event. Its parallelMultiple setter comes from
     * visitBpmnCatchEvent.
     */
    @Override
    public Object visitBpmnIntermediateCatchEvent(IBpmnIntermediateCatchEvent element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnIntermediateCatchEvent());");

        /** Super **/
        return super.visitBpmnIntermediateCatchEvent(element);
    }

    /**
     * Creates an intermediate throw event. Its data input links come from visitBpmnThrowEvent.
     */
    @Override
    public Object visitBpmnIntermediateThrowEvent(IBpmnIntermediateThrowEvent element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnIntermediateThrowEvent());");

        /** Super **/
        return super.visitBpmnIntermediateThrowEvent(element);
    }

    /**
     * Creates a link event definition and records its target with setTarget when present.
     */
    @Override
    public Object visitBpmnLinkEventDefinition(IBpmnLinkEventDefinition element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnLinkEventDefinition());");

        if (element.getTarget() != null) {
            IElement sub = element.getTarget();
            relation.addRelation(element, sub, "setTarget");
        }
        /** Super **/
        return super.visitBpmnLinkEventDefinition(element);
    }

    /**
     * Creates a message event definition and records its referenced operation and message, each
     * only when set.
     */
    @Override
    public Object visitBpmnMessageEventDefinition(IBpmnMessageEventDefinition element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnMessageEventDefinition());");

        if (element.getOperationRef() != null) {
            IElement sub = element.getOperationRef();
            relation.addRelation(element, sub, "setOperationRef");
        }
        if (element.getMessageRef() != null) {
            IElement sub = element.getMessageRef();
            relation.addRelation(element, sub, "setMessageRef");
        }
        /** Super **/
        return super.visitBpmnMessageEventDefinition(element);
    }

    /**
     * Creates a signal event definition with no attributes or links at this level.
     */
    @Override
    public Object visitBpmnSignalEventDefinition(IBpmnSignalEventDefinition element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnSignalEventDefinition());");

        /** Super **/
        return super.visitBpmnSignalEventDefinition(element);
    }

    /**
     * Creates a start event and writes its interrupting flag as a literal.
     */
    @Override
    public Object visitBpmnStartEvent(IBpmnStartEvent element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnStartEvent());");
        filewriter.countWrite("( (IBpmnStartEvent)  elements.get(" + elementsIndex + "))" + ".setInterrupting(" + element.isInterrupting() + ");");

        /** Super **/
        return super.visitBpmnStartEvent(element);
    }

    /**
     * Creates a terminate event definition. Nothing else is written here.
     */
    @Override
    public Object visitBpmnTerminateEventDefinition(IBpmnTerminateEventDefinition element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnTerminateEventDefinition());");

        /** Super **/
        return super.visitBpmnTerminateEventDefinition(element);
    }

    /**
     * Writes no create line. For any throw event it records the data input when set and each data
     * input association.
     */
    @Override
    public Object visitBpmnThrowEvent(IBpmnThrowEvent element) {
        if (element.getDataInput() != null) {
            IElement sub = element.getDataInput();
            relation.addRelation(element, sub, "setDataInput");
        }
        if (element.cardDataInputAssociation() > 0) {
            for (IElement sub : element.getDataInputAssociation()) {
                relation.addRelation(element, sub, "addDataInputAssociation");
            }
        }
        /** Super **/
        return super.visitBpmnThrowEvent(element);
    }

    /**
     * Creates a timer event definition. It writes the time cycle and the time value read by
     * getTimeD, both as formatted, quoted strings.
     */
    @Override
    public Object visitBpmnTimerEventDefinition(IBpmnTimerEventDefinition element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnTimerEventDefinition());");
        filewriter.countWrite("( (IBpmnTimerEventDefinition)  elements.get(" + elementsIndex + "))" + ".setTimeCycle(\"" + p_manager.parameterFormater(element.getTimeCycle(), element)
                + "\");");
        filewriter.countWrite("( (IBpmnTimerEventDefinition)  elements.get(" + elementsIndex + "))" + ".setTimeD(\"" + p_manager.parameterFormater(element.getTimeD(), element) + "\");");

        /** Super **/
        return super.visitBpmnTimerEventDefinition(element);
    }

    /**
     * Creates a BPMN message and records its item definition with setItemRef when present.
     */
    @Override
    public Object visitBpmnMessage(IBpmnMessage element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnMessage());");

        if (element.getItemRef() != null) {
            IElement sub = element.getItemRef();
            relation.addRelation(element, sub, "setItemRef");
        }
        /** Super **/
        return super.visitBpmnMessage(element);
    }

    /**
     * Creates a BPMN message flow and records the message, the source and the target, each only
     * when set.
     */
    @Override
    public Object visitBpmnMessageFlow(IBpmnMessageFlow element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnMessageFlow());");

        if (element.getMessageRef() != null) {
            IElement sub = element.getMessageRef();
            relation.addRelation(element, sub, "setMessageRef");
        }
        if (element.getSourceRef() != null) {
            IElement sub = element.getSourceRef();
            relation.addRelation(element, sub, "setSourceRef");
        }
        if (element.getTargetRef() != null) {
            IElement sub = element.getTargetRef();
            relation.addRelation(element, sub, "setTargetRef");
        }
        /** Super **/
        return super.visitBpmnMessageFlow(element);
    }

    /**
     * Creates a sequence flow. It writes immediate as a literal and the condition expression as a
     * quoted string, and records source, target and each connector.
     */
    @Override
    public Object visitBpmnSequenceFlow(IBpmnSequenceFlow element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnSequenceFlow());");
        filewriter.countWrite("( (IBpmnSequenceFlow)  elements.get(" + elementsIndex + "))" + ".setImmediate(" + element.isImmediate() + ");");
        filewriter.countWrite("( (IBpmnSequenceFlow)  elements.get(" + elementsIndex + "))" + ".setConditionExpression(\""
                + p_manager.parameterFormater(element.getConditionExpression(), element) + "\");");

        if (element.getSourceRef() != null) {
            IElement sub = element.getSourceRef();
            relation.addRelation(element, sub, "setSourceRef");
        }
        if (element.getTargetRef() != null) {
            IElement sub = element.getTargetRef();
            relation.addRelation(element, sub, "setTargetRef");
        }
        if (element.cardConnector() > 0) {
            for (IElement sub : element.getConnector()) {
                relation.addRelation(element, sub, "addConnector");
            }
        }
        /** Super **/
        return super.visitBpmnSequenceFlow(element);
    }

    /**
     * Creates a complex gateway, writes its activation expression as a quoted string, and records
     * its default flow when present.
     */
    @Override
    public Object visitBpmnComplexGateway(IBpmnComplexGateway element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnComplexGateway());");
        filewriter.countWrite("( (IBpmnComplexGateway)  elements.get(" + elementsIndex + "))" + ".setActivationExpression(\""
                + p_manager.parameterFormater(element.getActivationExpression(), element) + "\");");

        if (element.getDefaultFlow() != null) {
            IElement sub = element.getDefaultFlow();
            relation.addRelation(element, sub, "setDefaultFlow");
        }
        /** Super **/
        return super.visitBpmnComplexGateway(element);
    }

    /**
     * Creates an event-based gateway. It writes the instantiate flag and the gateway type as an
     * ObBpmnEventBasedGatewayTypeEnum constant.
     */
    @Override
    public Object visitBpmnEventBasedGateway(IBpmnEventBasedGateway element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnEventBasedGateway());");
        filewriter.countWrite("( (IBpmnEventBasedGateway)  elements.get(" + elementsIndex + "))" + ".setInstanciate(" + element.isInstanciate() + ");");
        filewriter.countWrite("( (IBpmnEventBasedGateway)  elements.get(" + elementsIndex + "))" + ".setEventGatewayType(ObBpmnEventBasedGatewayTypeEnum."
                + element.getEventGatewayType() + ");");

        /** Super **/
        return super.visitBpmnEventBasedGateway(element);
    }

    /**
     * Creates an exclusive gateway and records its default flow when set.
     */
    @Override
    public Object visitBpmnExclusiveGateway(IBpmnExclusiveGateway element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnExclusiveGateway ());");

        if (element.getDefaultFlow() != null) {
            IElement sub = element.getDefaultFlow();
            relation.addRelation(element, sub, "setDefaultFlow");
        }
        /** Super **/
        return super.visitBpmnExclusiveGateway(element);
    }

    /**
     * Writes no create line. For any gateway it writes the direction as an
     * ObBpmnGatewayDirectionEnum constant, cast to the element's own type.
     */
    @Override
    public Object visitBpmnGateway(IBpmnGateway element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        IMetamodelService metamodelService = Modelio.getInstance().getMetamodelService();
        filewriter.countWrite("((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") " + "elements.get(" + elementsIndex + "))"
                + ".setGatewayDirection(ObBpmnGatewayDirectionEnum." + element.getGatewayDirection() + ");");

        /** Super **/
        return super.visitBpmnGateway(element);
    }

    /**
     * Creates an inclusive gateway and records its default flow with setDefaultFlow when present.
     */
    @Override
    public Object visitBpmnInclusiveGateway(IBpmnInclusiveGateway element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnInclusiveGateway());");

        if (element.getDefaultFlow() != null) {
            IElement sub = element.getDefaultFlow();
            relation.addRelation(element, sub, "setDefaultFlow");
        }
        /** Super **/
        return super.visitBpmnInclusiveGateway(element);
    }

    /**
     * Creates a parallel gateway. The direction setter comes from visitBpmnGateway.
     */
    @Override
    public Object visitBpmnParallelGateway(IBpmnParallelGateway element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnParallelGateway());");

        /** Super **/
        return super.visitBpmnParallelGateway(element);
    }

    /**
     * Creates a BPMN data object. Its item-related links come from visitBpmnItemAwareElement.
     */
    @Override
    public Object visitBpmnDataObject(IBpmnDataObject element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnDataObject());");

        /** Super **/
        return super.visitBpmnDataObject(element);
    }

    /**
     * Creates a BPMN data store. It writes capacity as a bare numeric literal and unlimited as a
     * boolean literal; a capacity of 10 gives setCapacity(10).
     */
    @Override
    public Object visitBpmnDataStore(IBpmnDataStore element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnDataStore());");
        filewriter.countWrite("( (IBpmnDataStore)  elements.get(" + elementsIndex + "))" + ".setCapacity(" + element.getCapacity() + ");");
        filewriter.countWrite("( (IBpmnDataStore)  elements.get(" + elementsIndex + "))" + ".setUnlimited(" + element.isUnlimited() + ");");

        /** Super **/
        return super.visitBpmnDataStore(element);
    }

	/**
	 * Creates a data association. It writes assignment, transformation and language as formatted,
	 * quoted strings, records each source with addSourceRef, and records the target when set.
	 */
	@Override
	public Object visitBpmnDataAssociation(IBpmnDataAssociation element) {
		/** identifier **/

		int elementsIndex = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnDataAssociation());");

		/** attributes **/
		filewriter
				.countWrite("( (IBpmnDataAssociation)  elements.get(" + elementsIndex + "))" + ".setAssignment(\""
						+ p_manager.parameterFormater(element.getAssignment(), element) + "\");");
		// The setter and getter are spelled as the API spells them, setTransfomation and
		// getTransfomation.
		filewriter
				.countWrite("( (IBpmnDataAssociation)  elements.get(" + elementsIndex + "))" + ".setTransfomation(\""
						+ p_manager.parameterFormater(element.getTransfomation(), element) + "\");");
		filewriter.countWrite("( (IBpmnDataAssociation)  elements.get(" + elementsIndex + "))" + ".setLanguage(\""
				+ p_manager.parameterFormater(element.getLanguage(), element) + "\");");

		/** relations **/
		if (element.cardSourceRef() > 0) {
			for (IElement sub : element.getSourceRef()) {
				relation.addRelation(element, sub, "addSourceRef");
			}
		}
		if (element.getTargetRef() != null) {
			IElement sub = element.getTargetRef();
			relation.addRelation(element, sub, "setTargetRef");
		}

		return super.visitBpmnDataAssociation(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnSequenceFlowDataAssociation(IBpmnSequenceFlowDataAssociation element) {
		/** identifier **/

		IdGenerator.generator().getId(element);
		// Creates a sequence-flow data association. It records each data association with
		// addDataAssociation, and the connected flow when set.
		filewriter.countWrite("elements.add(model.createBpmnSequenceFlowDataAssociation());");

		/** relations **/
		if (element.cardDataAssociation() > 0) {
			for (IElement sub : element.getDataAssociation()) {
				relation.addRelation(element, sub, "addDataAssociation");
			}
		}
		if (element.getConnected() != null) {
			IElement sub = element.getConnected();
			relation.addRelation(element, sub, "setConnected");
		}

		return super.visitBpmnSequenceFlowDataAssociation(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnDataOutput(IBpmnDataOutput element) {
		/** identifier **/

		IdGenerator.generator().getId(element);
		// Creates a data output and records the represented parameter when present. Its item links
		// come from the item-aware level.
		filewriter.countWrite("elements.add(model.createBpmnDataOutput());");

		/** relations **/
		if (element.getRepresentedParameter() != null) {
			IElement sub = element.getRepresentedParameter();
			relation.addRelation(element, sub, "setRepresentedParameter");
		}

		return super.visitBpmnDataOutput(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnDataInput(IBpmnDataInput element) {
		/** identifier **/

		IdGenerator.generator().getId(element);
		// Creates a data input and records its represented parameter with setRepresentedParameter
		// when set.
		filewriter.countWrite("elements.add(model.createBpmnDataInput());");

		/** relations **/
		if (element.getRepresentedParameter() != null) {
			IElement sub = element.getRepresentedParameter();
			relation.addRelation(element, sub, "setRepresentedParameter");
		}

		return super.visitBpmnDataInput(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnItemAwareElement(IBpmnItemAwareElement element) {

		/** relations **/
		if (element.getItemSubjectRef() != null) {
			// The item-aware level writes no create line. It records item subject, data state and
			// the represented attribute, association end or instance, each only when set.
			IElement sub = element.getItemSubjectRef();
			relation.addRelation(element, sub, "setItemSubjectRef");
		}
		if (element.getDataState() != null) {
			IElement sub = element.getDataState();
			relation.addRelation(element, sub, "setDataState");
		}
		if (element.getRepresentedAttribute() != null) {
			IElement sub = element.getRepresentedAttribute();
			relation.addRelation(element, sub, "setRepresentedAttribute");
		}
		if (element.getRepresentedAssociationEnd() != null) {
			IElement sub = element.getRepresentedAssociationEnd();
			relation.addRelation(element, sub, "setRepresentedAssociationEnd");
		}
		if (element.getRepresentedInstance() != null) {
			IElement sub = element.getRepresentedInstance();
			relation.addRelation(element, sub, "setRepresentedInstance");
		}

		return super.visitBpmnItemAwareElement(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnItemDefinition(IBpmnItemDefinition element) {
		/** identifier **/

		int elementsIndex = IdGenerator.generator().getId(element);
		// Creates an item definition. It writes the item kind as an ObBpmnItemKindEnum constant
		// and the collection flag, and records the structure reference when present.
		filewriter.countWrite("elements.add(model.createBpmnItemDefinition());");

		/** attributes **/
		filewriter.countWrite("( (IBpmnItemDefinition)  elements.get(" + elementsIndex + "))"
				+ ".setItemKind(ObBpmnItemKindEnum." + element.getItemKind() + ");");
		filewriter.countWrite("( (IBpmnItemDefinition)  elements.get(" + elementsIndex + "))" + ".setCollection("
				+ element.isCollection() + ");");

		/** relations **/
		if (element.getStructureRef() != null) {
			IElement sub = element.getStructureRef();
			relation.addRelation(element, sub, "setStructureRef");
		}

		return super.visitBpmnItemDefinition(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnDataState(IBpmnDataState element) {
		/** identifier **/

		IdGenerator.generator().getId(element);
		// Creates a data state and records its UML state with setUmlState when set.
		filewriter.countWrite("elements.add(model.createBpmnDataState());");

		/** relations **/
		if (element.getUmlState() != null) {
			IElement sub = element.getUmlState();
			relation.addRelation(element, sub, "setUmlState");
		}

		return super.visitBpmnDataState(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnCollaboration(IBpmnCollaboration element) {
		/** identifier **/

		int elementsIndex = IdGenerator.generator().getId(element);
		// Creates a BPMN collaboration, writes its closed flag, and records message flows,
		// artifacts and participants one entry each.
		filewriter.countWrite("elements.add(model.createBpmnCollaboration());");

		/** attributes **/
		filewriter.countWrite(
				"( (IBpmnCollaboration)  elements.get(" + elementsIndex + "))" + ".setClosed(" + element.isClosed()
						+ ");");

		/** relations **/
		if (element.cardMessageFlow() > 0) {
			for (IElement sub : element.getMessageFlow()) {
				relation.addRelation(element, sub, "addMessageFlow");
			}
		}
		if (element.cardArtifact() > 0) {
			for (IElement sub : element.getArtifact()) {
				relation.addRelation(element, sub, "addArtifact");
			}
		}
		if (element.cardParticipants() > 0) {
			for (IElement sub : element.getParticipants()) {
				relation.addRelation(element, sub, "addParticipants");
			}
		}

		return super.visitBpmnCollaboration(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnLane(IBpmnLane element) {
		/** identifier **/

		IdGenerator.generator().getId(element);
		// Creates a lane. It records its child lane set and partition element when set, and each
		// referenced flow element with addFlowElementRef.
		filewriter.countWrite("elements.add(model.createBpmnLane());");

		/** relations **/
		if (element.getChildLaneSet() != null) {
			IElement sub = element.getChildLaneSet();
			relation.addRelation(element, sub, "setChildLaneSet");
		}
		if (element.getPartitionElement() != null) {
			IElement sub = element.getPartitionElement();
			relation.addRelation(element, sub, "setPartitionElement");
		}
		if (element.cardFlowElementRef() > 0) {
			for (IElement sub : element.getFlowElementRef()) {
				relation.addRelation(element, sub, "addFlowElementRef");
			}
		}

		return super.visitBpmnLane(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnLaneSet(IBpmnLaneSet element) {
		/** identifier **/

		IdGenerator.generator().getId(element);
		// Creates a lane set and records each of its lanes with addLane.
		filewriter.countWrite("elements.add(model.createBpmnLaneSet());");

		/** relations **/
		if (element.cardLane() > 0) {
			for (IElement sub : element.getLane()) {
				relation.addRelation(element, sub, "addLane");
			}
		}

		return super.visitBpmnLaneSet(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnParticipant(IBpmnParticipant element) {
		/** identifier **/

		int elementsIndex = IdGenerator.generator().getId(element);
		// Creates a participant. It writes the multiplicity bounds as bare numeric literals,
		// unlike the quoted UML multiplicities, then records type, package, process, interfaces
		// and end points.
		filewriter.countWrite("elements.add(model.createBpmnParticipant());");

		/** attributes **/
		filewriter.countWrite("( (IBpmnParticipant)  elements.get(" + elementsIndex + "))" + ".setMultiplicityMin("
				+ element.getMultiplicityMin() + ");");
		filewriter.countWrite("( (IBpmnParticipant)  elements.get(" + elementsIndex + "))" + ".setMultiplicityMax("
				+ element.getMultiplicityMax() + ");");

		/** relations **/
		if (element.getType() != null) {
			IElement sub = element.getType();
			relation.addRelation(element, sub, "setType");
		}
		if (element.getPackageRef() != null) {
			IElement sub = element.getPackageRef();
			relation.addRelation(element, sub, "setPackageRef");
		}
		if (element.getProcess() != null) {
			IElement sub = element.getProcess();
			relation.addRelation(element, sub, "setProcess");
		}
		if (element.cardInterfaceRefs() > 0) {
			for (IElement sub : element.getInterfaceRefs()) {
				relation.addRelation(element, sub, "addInterfaceRefs");
			}
		}
		if (element.cardEndPointRefs() > 0) {
			for (IElement sub : element.getEndPointRefs()) {
				relation.addRelation(element, sub, "addEndPointRefs");
			}
		}

		return super.visitBpmnParticipant(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnProcess(IBpmnProcess element) {
		/** identifier **/

		int elementsIndex = IdGenerator.generator().getId(element);
		// Creates a BPMN process. It writes the process type and the executable value as enum
		// constants and closed as a literal, then records supports, lane sets, participant,
		// resources, artifacts and flow elements.
		filewriter.countWrite("elements.add(model.createBpmnProcess());");

		/** attributes **/
		filewriter.countWrite("( (IBpmnProcess)  elements.get(" + elementsIndex + "))" + ".setProcessType(ObBpmnProcessTypeEnum."
				+ element.getProcessType() + ");");
		filewriter.countWrite(
				"( (IBpmnProcess)  elements.get(" + elementsIndex + "))" + ".setClosed(" + element.isClosed() + ");");
		filewriter.countWrite("( (IBpmnProcess)  elements.get(" + elementsIndex + "))" + ".setExecutable(ObOptionalBooleanEnum."
				+ element.getExecutable() + ");");

		/** relations **/
		if (element.cardSupports() > 0) {
			for (IElement sub : element.getSupports()) {
				relation.addRelation(element, sub, "addSupports");
			}
		}
		if (element.cardLaneSet() > 0) {
			for (IElement sub : element.getLaneSet()) {
				relation.addRelation(element, sub, "addLaneSet");
			}
		}
		if (element.getParticipant() != null) {
			IElement sub = element.getParticipant();
			relation.addRelation(element, sub, "setParticipant");
		}
		if (element.cardResource() > 0) {
			for (IElement sub : element.getResource()) {
				relation.addRelation(element, sub, "addResource");
			}
		}
		if (element.cardArtifact() > 0) {
			for (IElement sub : element.getArtifact()) {
				relation.addRelation(element, sub, "addArtifact");
			}
		}
		if (element.cardFlowElement() > 0) {
			for (IElement sub : element.getFlowElement()) {
				relation.addRelation(element, sub, "addFlowElement");
			}
		}

		return super.visitBpmnProcess(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnResource(IBpmnResource element) {
		/** identifier **/

		IdGenerator.generator().getId(element);
		// Creates a BPMN resource and records each of its parameters with addParameter.
		filewriter.countWrite("elements.add(model.createBpmnResource());");

		/** relations **/
		if (element.cardParameter() > 0) {
			for (IElement sub : element.getParameter()) {
				relation.addRelation(element, sub, "addParameter");
			}
		}

		return super.visitBpmnResource(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnResourceParameter(IBpmnResourceParameter element) {
		/** identifier **/

		int elementsIndex = IdGenerator.generator().getId(element);
		// Creates a resource parameter, writes its required flag as a literal, and records its
		// type when set.
		filewriter.countWrite("elements.add(model.createBpmnResourceParameter());");

		/** attributes **/
		filewriter.countWrite(
				"( (IBpmnResourceParameter)  elements.get(" + elementsIndex + "))" + ".setRequired(" + element.isRequired()
						+ ");");

		/** relations **/
		if (element.getType() != null) {
			IElement sub = element.getType();
			relation.addRelation(element, sub, "setType");
		}

		return super.visitBpmnResourceParameter(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnResourceRole(IBpmnResourceRole element) {
		/** identifier **/

		IdGenerator.generator().getId(element);
		// Creates a resource role. It records each parameter binding with
		// addResourceParameterBinding, and the referenced resource when present.
		filewriter.countWrite("elements.add(model.createBpmnResourceRole());");

		/** relations **/
		if (element.cardResourceParameterBinding() > 0) {
			for (IElement sub : element.getResourceParameterBinding()) {
				relation.addRelation(element, sub, "addResourceParameterBinding");
			}
		}
		if (element.getResourceRef() != null) {
			IElement sub = element.getResourceRef();
			relation.addRelation(element, sub, "setResourceRef");
		}

		return super.visitBpmnResourceRole(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnResourceParameterBinding(IBpmnResourceParameterBinding element) {
		/** identifier **/

		int elementsIndex = IdGenerator.generator().getId(element);
		// Creates a resource parameter binding, writes its expression as a formatted, quoted
		// string, and records the bound parameter.
		filewriter.countWrite("elements.add(model.createBpmnResourceParameterBinding());");

		/** attributes **/
		filewriter.countWrite("( (IBpmnResourceParameterBinding)  elements.get(" + elementsIndex + "))" + ".setExpression(\""
				+ p_manager.parameterFormater(element.getExpression(), element) + "\");");

		/** relations **/
		if (element.getParameterRef() != null) {
			IElement sub = element.getParameterRef();
			relation.addRelation(element, sub, "setParameterRef");
		}

		return super.visitBpmnResourceParameterBinding(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnAssociation(IBpmnAssociation element) {
		/** identifier **/

		int elementsIndex = IdGenerator.generator().getId(element);
		// Creates a BPMN association, writes its direction as an ObBpmnAssociationDirectionEnum
		// constant, and records source and target when set.
		filewriter.countWrite("elements.add(model.createBpmnAssociation());");

		/** attributes **/
		filewriter.countWrite("( (IBpmnAssociation)  elements.get(" + elementsIndex + "))" + ".setAssociationDirection(ObBpmnAssociationDirectionEnum."
				+ element.getAssociationDirection() + ");");

		/** relations **/
		if (element.getSourceRef() != null) {
			IElement sub = element.getSourceRef();
			relation.addRelation(element, sub, "setSourceRef");
		}
		if (element.getTargetRef() != null) {
			IElement sub = element.getTargetRef();
			relation.addRelation(element, sub, "setTargetRef");
		}

		return super.visitBpmnAssociation(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnBaseElement(IBpmnBaseElement element) {

		// The base-element level writes nothing and only continues to the super visit.
		return super.visitBpmnBaseElement(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnArtifact(IBpmnArtifact element) {

		// The artifact level adds nothing to the template. Artifacts get their create lines from
		// concrete visits such as visitBpmnGroup.
		return super.visitBpmnArtifact(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnFlowElement(IBpmnFlowElement element) {

		// Flow elements write nothing at this level. The call only passes the visit on to the
		// super visit.
		return super.visitBpmnFlowElement(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnFlowNode(IBpmnFlowNode element) {

		/** relations **/
		if (element.cardResource() > 0) {
			// The flow-node level writes no create line. It records each resource of a flow node
			// with addResource.
			for (IElement sub : element.getResource()) {
				relation.addRelation(element, sub, "addResource");
			}
		}

		return super.visitBpmnFlowNode(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnGroup(IBpmnGroup element) {
		/** identifier **/

		int elementsIndex = IdGenerator.generator().getId(element);
		// Creates a group, writes its category as a formatted, quoted string, and records each
		// categorized element.
		filewriter.countWrite("elements.add(model.createBpmnGroup());");

		/** attributes **/
		filewriter.countWrite("( (IBpmnGroup)  elements.get(" + elementsIndex + "))" + ".setCategory(\""
				+ p_manager.parameterFormater(element.getCategory(), element) + "\");");

		/** relations **/
		if (element.cardCategorized() > 0) {
			for (IElement sub : element.getCategorized()) {
				relation.addRelation(element, sub, "addCategorized");
			}
		}

		return super.visitBpmnGroup(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnRootElement(IBpmnRootElement element) {

		// The root-element level writes nothing and only continues to the super visit.
		return super.visitBpmnRootElement(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnBehavior(IBpmnBehavior element) {
		/** identifier **/

		IdGenerator.generator().getId(element);
		// Creates a BPMN behaviour and records each of its root elements with addRootElement.
		filewriter.countWrite("elements.add(model.createBpmnBehavior());");

		/** relations **/
		if (element.cardRootElement() > 0) {
			for (IElement sub : element.getRootElement()) {
				relation.addRelation(element, sub, "addRootElement");
			}
		}

		return super.visitBpmnBehavior(element);
	}

	/**
	 * Stores the four collaborators that every visit method writes to or reads from. It also
	 * starts with an empty visited set, so each generator instance writes every link end once,
	 * independently of any other instance.
	 */
	public TemplateGenerator(FileWriterUtil filewriter, RelationGenerator relation, DiagramGenerator diagram,
			ParametreManager p_manager) {
		this.filewriter = filewriter;
		this.relation = relation;
		this.diagram = diagram;
		this.p_manager = p_manager;
		this.visited = new HashSet<>();
	}
}
