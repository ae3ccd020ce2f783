/*
 * Looks up a display image for a metaclass given by its simple name, such as "Class" or
 * "StateMachine". A private static HashMap is filled on the first lookup by asking the Modelio
 * image service for the image of each metaclass interface, keyed by that interface's name without
 * its leading "I". getMetaclassImage is the only public entry point: it checks the shared field,
 * calls init_map if the field is still null, and then answers every lookup from the map without
 * going back to the service. Once assigned, the map is never cleared or rebuilt, since init_map
 * runs only while the field is null.
 */
package com.garvato.modelio.patterndesigner.importer.gui;

import com.garvato.modelio.api.model.IImageService;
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
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IActivityDiagram;
import com.garvato.modelio.api.model.diagrams.IBehaviorDiagram;
import com.garvato.modelio.api.model.diagrams.ISequenceDiagram;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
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
import com.garvato.modelio.api.modelio.Modelio;

import java.util.HashMap;

import org.eclipse.swt.graphics.Image;

/**
 * All members are static, so callers use the class without creating an instance. Its one piece of
 * state is the map field declared at the end, shared by every caller and built at most once by the
 * lazy check in getMetaclassImage.
 */
public class MataclassService {

	//================================================
	// API standard
	//================================================
	
	static public Image getMetaclassImage(String metaclass){
		// The null check is the lazy-initialisation gate. The field starts as null, so the first
		// call builds the map and each later call skips straight to the lookup. The map is
		// assigned near the start of init_map, before any entry is added, so a later call does not
		// see null again once init_map has got past that assignment.
		if (map == null)
			init_map();
		// HashMap.get matches the key exactly and case-sensitively, so "Class" finds the IClass
		// image while "class" or "IClass" returns null. A name with no entry, or a null argument,
		// also gives null rather than an exception, so callers must handle a missing image. Worked
		// trace: the first getMetaclassImage("Actor") runs init_map, then returns the value stored
		// under "Actor", which came from service.getMetaclassImage(IActor.class).
		return map.get(metaclass);
	}
	
	//================================================
	// Implémentation
	//================================================
	
	private static void init_map(){
		// The service is fetched once per build and reused for every entry below. This line runs
		// before the map field is assigned, so if getting the Modelio instance or its image
		// service throws, the field stays null and the next getMetaclassImage call tries the whole
		// build again.
		IImageService service =  Modelio.getInstance().getImageService();
		
		// Assigning a fresh map here replaces the null that getMetaclassImage tests, so from this
		// point later calls take the lookup path. The diamond takes the String key and Image value
		// types from the field's declaration.
		map = new HashMap<> ();
		// Each entry pairs a key string with the image the service gives for the matching API
		// interface, and the key is always the interface's simple name minus the leading "I", e.g.
		// IAbstractPseudoState becomes "AbstractPseudoState". The string is typed by hand rather
		// than derived from the class object, so a key and its interface must be kept in step
		// whenever either is edited.
		map.put("AbstractPseudoState", 								service.getMetaclassImage(IAbstractPseudoState.class));
		map.put("Abstraction", 										service.getMetaclassImage(IAbstraction.class));
		map.put("AcceptCallEventAction", 							service.getMetaclassImage(IAcceptCallEventAction.class));
		map.put("AcceptChangeEventAction", 							service.getMetaclassImage(IAcceptChangeEventAction.class));
		map.put("AcceptSignalAction", 								service.getMetaclassImage(IAcceptSignalAction.class));
		map.put("AcceptTimeEventAction", 							service.getMetaclassImage(IAcceptTimeEventAction.class));
		// General and specific metaclasses each get their own entry: "Activity", "ActivityAction",
		// "ActivityEdge" and the rest map to the image of their own interface. Because get does no
		// fallback, a lookup for a subtype name never returns a supertype's image; a name not
		// listed simply yields null.
		map.put("Activity", 										service.getMetaclassImage(IActivity.class));
		map.put("ActivityAction", 									service.getMetaclassImage(IActivityAction.class));
		map.put("ActivityEdge", 									service.getMetaclassImage(IActivityEdge.class));
		map.put("ActivityFinalNode", 								service.getMetaclassImage(IActivityFinalNode.class));
		map.put("ActivityGroup", 									service.getMetaclassImage(IActivityGroup.class));
		map.put("ActivityNode", 									service.getMetaclassImage(IActivityNode.class));
		map.put("ActivityParameterNode", 							service.getMetaclassImage(IActivityParameterNode.class));
		map.put("ActivityPartition", 								service.getMetaclassImage(IActivityPartition.class));
		map.put("Actor", 											service.getMetaclassImage(IActor.class));
		// Keys come from several API packages (analyst, extension, uml statik and behaviour,
		// usecase, diagrams) but share one flat namespace with no package prefix. If two
		// interfaces from different packages ever had the same simple name, HashMap.put would keep
		// only the image from the later call.
		map.put("AnalystProject", 									service.getMetaclassImage(IAnalystProject.class));
		map.put("Artifact", 										service.getMetaclassImage(IArtifact.class));
		map.put("Association", 										service.getMetaclassImage(IAssociation.class));
		map.put("AssociationEnd", 									service.getMetaclassImage(IAssociationEnd.class));
		map.put("Attribute", 										service.getMetaclassImage(IAttribute.class));
		map.put("AttributeLink", 									service.getMetaclassImage(IAttributeLink.class));
		// "Behavior" and "BehaviorParameter" are separate keys; a lookup must name the exact
		// metaclass, since the map has no notion of one name containing or extending another.
		map.put("Behavior", 										service.getMetaclassImage(IBehavior.class));
		map.put("BehaviorParameter", 								service.getMetaclassImage(IBehaviorParameter.class));
		map.put("BindableInstance", 								service.getMetaclassImage(IBindableInstance.class));
		map.put("Binding", 											service.getMetaclassImage(IBinding.class));
		
		// The blank line only groups entries visually. The order of put calls has no effect on
		// lookups, because a HashMap finds values by key hash, not by insertion position.
		map.put("CallAction", 										service.getMetaclassImage(ICallAction.class));
		map.put("CallBehaviorAction", 								service.getMetaclassImage(ICallBehaviorAction.class));
		map.put("CallOperationAction", 								service.getMetaclassImage(ICallOperationAction.class));
		map.put("CentralBufferNode", 								service.getMetaclassImage(ICentralBufferNode.class));		

		map.put("ChoicePseudoState", 								service.getMetaclassImage(IChoicePseudoState.class));
		// The key "Class" is a plain string and does not touch java.lang.Class; that type appears
		// only in the IClass.class literal handed to the service.
		map.put("Class", 											service.getMetaclassImage(IClass.class));
		map.put("ClassAssociation", 								service.getMetaclassImage(IClassAssociation.class));
		map.put("Classifier", 										service.getMetaclassImage(IClassifier.class));
		map.put("Clause", 											service.getMetaclassImage(IClause.class));
		map.put("Collaboration", 									service.getMetaclassImage(ICollaboration.class));
		map.put("CollaborationUse", 								service.getMetaclassImage(ICollaborationUse.class));
		map.put("CombinedFragment", 								service.getMetaclassImage(ICombinedFragment.class));
		map.put("CommunicationChannel", 							service.getMetaclassImage(ICommunicationChannel.class));
		map.put("CommunicationInteraction", 						service.getMetaclassImage(ICommunicationInteraction.class));
		map.put("CommunicationMessage", 							service.getMetaclassImage(ICommunicationMessage.class));
		map.put("CommunicationNode", 								service.getMetaclassImage(ICommunicationNode.class));
		map.put("Component", 										service.getMetaclassImage(IComponent.class));
		map.put("ConditionalNode", 									service.getMetaclassImage(IConditionalNode.class));
		// "ConfigParam" here and "Module" further down come from the extension package, mixed
		// alphabetically with UML metaclasses; they are stored and looked up exactly like the
		// others.
		map.put("ConfigParam", 										service.getMetaclassImage(IConfigParam.class));
		map.put("ConnectionPointReference", 						service.getMetaclassImage(IConnectionPointReference.class));
		map.put("Connector", 										service.getMetaclassImage(IConnector.class));
		map.put("ConnectorEnd", 									service.getMetaclassImage(IConnectorEnd.class));
		map.put("Constraint", 										service.getMetaclassImage(IConstraint.class));
		map.put("ControlFlow", 										service.getMetaclassImage(IControlFlow.class));
		map.put("ControlNode", 										service.getMetaclassImage(IControlNode.class));
		map.put("DataFlow", 										service.getMetaclassImage(IDataFlow.class));
		map.put("DataStoreNode", 									service.getMetaclassImage(IDataStoreNode.class));		
		map.put("DataType", 										service.getMetaclassImage(IDataType.class));
		map.put("DecisionMergeNode", 								service.getMetaclassImage(IDecisionMergeNode.class));
		map.put("DeepHistoryPseudoState", 							service.getMetaclassImage(IDeepHistoryPseudoState.class));
		map.put("Dependency", 										service.getMetaclassImage(IDependency.class));
		// Analyst entries such as "Dictionary" and "DictionaryElement" sit in the same map as UML
		// ones, so the same getMetaclassImage call serves both kinds of caller with no separate
		// lookup path.
		map.put("Dictionary", 										service.getMetaclassImage(IDictionary.class));
		map.put("DictionaryElement", 								service.getMetaclassImage(IDictionaryElement.class));
		map.put("DurationConstraint",								service.getMetaclassImage(IDurationConstraint.class));
		// "Element" and "ModelElement" are ordinary keys like any other; asking for them returns
		// the image of IElement or IModelElement, not a default used for names that are absent.
		map.put("Element", 											service.getMetaclassImage(IElement.class));
		map.put("ElementImport", 									service.getMetaclassImage(IElementImport.class));
		map.put("ElementRealization", 								service.getMetaclassImage(IElementRealization.class));		
		map.put("EntryPointPseudoState", 							service.getMetaclassImage(IEntryPointPseudoState.class));
		map.put("EnumeratedPropertyType", 							service.getMetaclassImage(IEnumeratedPropertyType.class));
		map.put("Enumeration", 										service.getMetaclassImage(IEnumeration.class));
		map.put("EnumerationLiteral", 								service.getMetaclassImage(IEnumerationLiteral.class));
		map.put("Event", 											service.getMetaclassImage(IEvent.class));
		// Keys keep the exact spelling of their interface names, as with
		// "ExecutionOccurenceSpecification" here, so a caller passing any other spelling gets null
		// from getMetaclassImage.
		map.put("ExecutionOccurenceSpecification",					service.getMetaclassImage(IExecutionOccurenceSpecification.class));
		map.put("ExecutionSpecification", 							service.getMetaclassImage(IExecutionSpecification.class));
		map.put("ExitPointPseudoState", 							service.getMetaclassImage(IExitPointPseudoState.class));
		map.put("ExtensionPoint", 									service.getMetaclassImage(IExtensionPoint.class));
		map.put("Feature", 											service.getMetaclassImage(IFeature.class));
		map.put("FinalNode", 										service.getMetaclassImage(IFinalNode.class));
		map.put("FinalState", 										service.getMetaclassImage(IFinalState.class));
		map.put("FlowFinalNode", 									service.getMetaclassImage(IFlowFinalNode.class));
		map.put("ForkJoinNode", 									service.getMetaclassImage(IForkJoinNode.class));
		map.put("ForkPseudoState", 									service.getMetaclassImage(IForkPseudoState.class));
		map.put("Gate", 											service.getMetaclassImage(IGate.class));
		map.put("GeneralClass", 									service.getMetaclassImage(IGeneralClass.class));
		map.put("GeneralOrdering", 									service.getMetaclassImage(IGeneralOrdering.class));
		map.put("Generalization", 									service.getMetaclassImage(IGeneralization.class));
		map.put("InformationFlow", 									service.getMetaclassImage(IInformationFlow.class));
		map.put("InformationItem", 									service.getMetaclassImage(IInformationItem.class));
		map.put("InitialNode", 										service.getMetaclassImage(IInitialNode.class));
		map.put("InitialPseudoState", 								service.getMetaclassImage(IInitialPseudoState.class));
		map.put("InputPin", 										service.getMetaclassImage(IInputPin.class));
		map.put("Instance", 										service.getMetaclassImage(IInstance.class));
		map.put("InstanceNode", 									service.getMetaclassImage(IInstanceNode.class));
		map.put("Interaction", 										service.getMetaclassImage(IInteraction.class));
		map.put("InteractionFragment", 								service.getMetaclassImage(IInteractionFragment.class));
		map.put("InteractionOperand", 								service.getMetaclassImage(IInteractionOperand.class));	
		map.put("InteractionUse", 									service.getMetaclassImage(IInteractionUse.class));
		map.put("Interface", 										service.getMetaclassImage(IInterface.class));
		map.put("InterfaceRealization", 							service.getMetaclassImage(IInterfaceRealization.class));
		// "InternalTransition" and "Transition" are distinct keys with distinct service calls;
		// choosing one or the other decides which interface's image comes back.
		map.put("InternalTransition", 								service.getMetaclassImage(IInternalTransition.class));
		map.put("InterruptibleActivityRegion", 						service.getMetaclassImage(IInterruptibleActivityRegion.class));
		map.put("JoinPseudoState", 									service.getMetaclassImage(IJoinPseudoState.class));
		map.put("JunctionPseudoState", 								service.getMetaclassImage(IJunctionPseudoState.class));
		map.put("Lifeline", 										service.getMetaclassImage(ILifeline.class));
		map.put("Link", 											service.getMetaclassImage(ILink.class));
		map.put("LinkEnd", 											service.getMetaclassImage(ILinkEnd.class));
		map.put("LocalNote", 										service.getMetaclassImage(ILocalNote.class));
		map.put("LocalTaggedValue", 								service.getMetaclassImage(ILocalTaggedValue.class));
		map.put("LoopNode", 										service.getMetaclassImage(ILoopNode.class));
		map.put("Manifestation", 									service.getMetaclassImage(IManifestation.class));
		// "Message" maps to the interaction IMessage, while "CommunicationMessage" and
		// "MessageFlow" map to other interfaces; passing the wrong one of these names returns
		// another metaclass's image rather than null, which is harder to notice.
		map.put("Message", 											service.getMetaclassImage(IMessage.class));
		map.put("MessageEnd", 										service.getMetaclassImage(IMessageEnd.class));
		map.put("MessageFlow", 										service.getMetaclassImage(IMessageFlow.class));
		map.put("MetaclassReference", 								service.getMetaclassImage(IMetaclassReference.class));
		map.put("ModelElement", 									service.getMetaclassImage(IModelElement.class));
		map.put("ModelTree", 										service.getMetaclassImage(IModelTree.class));
		map.put("Module", 											service.getMetaclassImage(IModule.class));
		// "NameSpace" and "NamespaceUse" differ in the case of the S, each copying its own
		// interface name; because get is case-sensitive, "Namespace" finds neither entry.
		map.put("NameSpace", 										service.getMetaclassImage(INameSpace.class));
		map.put("NamespaceUse", 									service.getMetaclassImage(INamespaceUse.class));
		// "Node" and "Note" differ by one letter and point at unrelated interfaces, so a typo in
		// either key would give the other image and never raise an error.
		map.put("Node", 											service.getMetaclassImage(INode.class));
		map.put("Note", 											service.getMetaclassImage(INote.class));
		map.put("NoteType", 										service.getMetaclassImage(INoteType.class));
		map.put("ObjectFlow", 										service.getMetaclassImage(IObjectFlow.class));
		map.put("ObjectNode", 										service.getMetaclassImage(IObjectNode.class));
		map.put("OccurrenceSpecification", 							service.getMetaclassImage(IOccurrenceSpecification.class));
		map.put("OpaqueAction", 									service.getMetaclassImage(IOpaqueAction.class));
		map.put("OpaqueBehavior", 									service.getMetaclassImage(IOpaqueBehavior.class));
		map.put("Operation", 										service.getMetaclassImage(IOperation.class));			
		map.put("OutputPin", 										service.getMetaclassImage(IOutputPin.class));
		map.put("Package", 											service.getMetaclassImage(IPackage.class));
		map.put("PackageImport", 									service.getMetaclassImage(IPackageImport.class));
		map.put("PackageMerge", 									service.getMetaclassImage(IPackageMerge.class));
		map.put("Parameter", 										service.getMetaclassImage(IParameter.class));
		map.put("PartDecomposition", 								service.getMetaclassImage(IPartDecomposition.class));	
		map.put("Pin", 												service.getMetaclassImage(IPin.class));
		map.put("Port", 											service.getMetaclassImage(IPort.class));
		// "Project" is placed before "Profile", out of alphabetical order. Lookups are unaffected,
		// but anyone checking the list by eye for a missing or repeated key should not rely on
		// strict ordering.
		map.put("Project", 											service.getMetaclassImage(IProject.class));
		map.put("Profile", 											service.getMetaclassImage(IProfile.class));
		// The Property entries each go to their own analyst interface, e.g. "PropertyValueSet" to
		// IPropertyValueSet and "PropertySet" to IPropertySet, so similar names must not be merged
		// when the list is edited.
		map.put("Property", 										service.getMetaclassImage(IProperty.class));
		map.put("PropertyContainer", 								service.getMetaclassImage(IPropertyContainer.class));
		map.put("PropertyEnumerationLitteral", 						service.getMetaclassImage(IPropertyEnumerationLitteral.class));
		map.put("PropertySet", 										service.getMetaclassImage(IPropertySet.class));
		map.put("PropertyType", 									service.getMetaclassImage(IPropertyType.class));
		map.put("PropertyValue", 									service.getMetaclassImage(IPropertyValue.class));
		map.put("PropertyValueSet", 								service.getMetaclassImage(IPropertyValueSet.class));
		map.put("ProvidedInterface", 								service.getMetaclassImage(IProvidedInterface.class));
		map.put("RaisedException", 									service.getMetaclassImage(IRaisedException.class));
		map.put("Region", 											service.getMetaclassImage(IRegion.class));
		map.put("RequiredInterface", 								service.getMetaclassImage(IRequiredInterface.class));
		// Requirement keys follow the same pattern; every key in the whole list appears once, so
		// no HashMap.put call here overwrites an earlier image.
		map.put("Requirement", 										service.getMetaclassImage(IRequirement.class));
		map.put("RequirementContainer", 							service.getMetaclassImage(IRequirementContainer.class));
		map.put("RequirementElement", 								service.getMetaclassImage(IRequirementElement.class));
		map.put("SendSignalAction", 								service.getMetaclassImage(ISendSignalAction.class));
		map.put("ShallowHistoryPseudoState", 						service.getMetaclassImage(IShallowHistoryPseudoState.class));
		map.put("Signal", 											service.getMetaclassImage(ISignal.class));
		map.put("State", 											service.getMetaclassImage(IState.class));
		map.put("StateInvariant", 									service.getMetaclassImage(IStateInvariant.class));
		map.put("StateMachine", 									service.getMetaclassImage(IStateMachine.class));	
		map.put("StateVertex", 										service.getMetaclassImage(IStateVertex.class));
		// "Stereotype", like "Profile" and "TagType", is a key for the infrastructure interface of
		// that name; the value stored is whatever the service returns for the class literal, with
		// no check of its own here.
		map.put("Stereotype", 										service.getMetaclassImage(IStereotype.class));
		map.put("StructuredActivityNode", 							service.getMetaclassImage(IStructuredActivityNode.class));
		map.put("Substitution", 									service.getMetaclassImage(ISubstitution.class));			
		map.put("TagParameter", 									service.getMetaclassImage(ITagParameter.class));
		map.put("TagType", 											service.getMetaclassImage(ITagType.class));
		map.put("TaggedValue", 										service.getMetaclassImage(ITaggedValue.class));
		map.put("TemplateBinding", 									service.getMetaclassImage(ITemplateBinding.class));
		map.put("TemplateParameter", 								service.getMetaclassImage(ITemplateParameter.class));
		map.put("TemplateParameterSubstitution", 					service.getMetaclassImage(ITemplateParameterSubstitution.class));
		map.put("Term", 											service.getMetaclassImage(ITerm.class));
		// "TerminatePseudoState" and "TerminateSpecification" come from the state and interaction
		// packages and share a prefix; since matching is on the whole string, neither name can
		// stand in for the other.
		map.put("TerminatePseudoState", 							service.getMetaclassImage(ITerminatePseudoState.class));
		map.put("TerminateSpecification", 							service.getMetaclassImage(ITerminateSpecification.class));			
		map.put("Transition", 										service.getMetaclassImage(ITransition.class));
		map.put("Usage", 											service.getMetaclassImage(IUsage.class));
		map.put("UseCase", 											service.getMetaclassImage(IUseCase.class));
		map.put("UseCaseDependency", 								service.getMetaclassImage(IUseCaseDependency.class));
		
		// Diagram kinds are mapped the same way as model metaclasses, so a caller asks for
		// "SequenceDiagram" or "StaticDiagram" through the same getMetaclassImage call. They
		// follow the alphabetical UML list, and their position has no effect on lookups.
		map.put("AbstractDiagram", 									service.getMetaclassImage(IAbstractDiagram.class));
		map.put("ActivityDiagram", 									service.getMetaclassImage(IActivityDiagram.class));
		map.put("BehaviorDiagram", 									service.getMetaclassImage(IBehaviorDiagram.class));
		map.put("SequenceDiagram", 									service.getMetaclassImage(ISequenceDiagram.class));
		// After this last put, init_map returns and control goes back to the get in
		// getMetaclassImage, which answers the request that started the build.
		map.put("StaticDiagram", 									service.getMetaclassImage(IStaticDiagram.class));	
		
	}

	/**
	 * Declared after the methods, but as a static field it is null until init_map runs, which is
	 * what makes the first getMetaclassImage call build the map. It is private and written only by
	 * init_map, and it stores the Image references exactly as the service returned them.
	 */
	private static HashMap<String, Image> map;
}
