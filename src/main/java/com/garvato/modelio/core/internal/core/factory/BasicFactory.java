/*
 * Wraps a native generic factory behind a typed API for creating and deleting model elements. Each
 * typed creator passes its interface class to the native factory and casts the result to that
 * interface. A few creators then set defaults before returning: an empty name on associations,
 * association ends, links and link ends; the elementary flag on data types and enumerations; the
 * abstract flag on interfaces; and the service flag on ports. createStateMachine also builds a
 * region and sets it as the machine's top. The string-based createElement overloads and
 * deleteElement pass straight through with no setup or cast.
 */
package com.garvato.modelio.core.internal.core.factory;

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
import com.garvato.modelio.core.factory.IBasicFactory;
import com.garvato.modelio.core.jni.IGenericFactory;

/**
 * Holds no state except the native factory it delegates to, so two BasicFactory objects built on
 * the same native factory create elements from the same source. Every typed creator follows one
 * pattern: ask the native factory for an element of the requested interface, cast it, optionally
 * set defaults, and return it.
 */
public class BasicFactory implements IBasicFactory {
    /**
     * Set once by the constructor and never reassigned afterwards. If the constructor is given
     * null, each creator and deleteElement throws NullPointerException when it first dereferences
     * this field.
     */
    private IGenericFactory nativeFactory = null;

    /**
     * Package-private, so only classes in this package can construct the factory and choose which
     * native factory it wraps. The argument is stored without any check.
     */
    BasicFactory(IGenericFactory genericFactory) {
        this.nativeFactory = genericFactory;
    }
    /**
     * Creates an abstraction with no defaults set. The cast depends on the native factory
     * returning an object that implements the requested interface; if it does not, a
     * ClassCastException is thrown here, not later in the caller. A null result passes through the
     * cast unchanged.
     */
    @Override
    public IAbstraction createAbstraction() {
        return (IAbstraction)this.nativeFactory.createElement(IAbstraction.class);
    }

    @Override
    public IAcceptCallEventAction createAcceptCallEventAction() {
        return (IAcceptCallEventAction)this.nativeFactory.createElement(IAcceptCallEventAction.class);
    }

    @Override
    public IAcceptChangeEventAction createAcceptChangeEventAction() {
        return (IAcceptChangeEventAction)this.nativeFactory.createElement(IAcceptChangeEventAction.class);
    }

    @Override
    public IAcceptSignalAction createAcceptSignalAction() {
        return (IAcceptSignalAction)this.nativeFactory.createElement(IAcceptSignalAction.class);
    }

    @Override
    public IAcceptTimeEventAction createAcceptTimeEventAction() {
        return (IAcceptTimeEventAction)this.nativeFactory.createElement(IAcceptTimeEventAction.class);
    }

    /**
     * Creates an activity with no defaults set. This is separate from createActivityDiagram below;
     * creating one does not create the other.
     */
    @Override
    public IActivity createActivity() {
        return (IActivity)this.nativeFactory.createElement(IActivity.class);
    }

    @Override
    public IActivityDiagram createActivityDiagram() {
        return (IActivityDiagram)this.nativeFactory.createElement(IActivityDiagram.class);
    }

    @Override
    public IActivityFinalNode createActivityFinalNode() {
        return (IActivityFinalNode)this.nativeFactory.createElement(IActivityFinalNode.class);
    }

    @Override
    public IActivityParameterNode createActivityParameterNode() {
        return (IActivityParameterNode)this.nativeFactory.createElement(IActivityParameterNode.class);
    }

    @Override
    public IActivityPartition createActivityPartition() {
        return (IActivityPartition)this.nativeFactory.createElement(IActivityPartition.class);
    }

    /**
     * Creates an actor with no defaults set, using the same class-keyed call as the other plain
     * creators.
     */
    @Override
    public IActor createActor() {
        return (IActor)this.nativeFactory.createElement(IActor.class);
    }

    /**
     * Creates an analyst project with no defaults set. The analyst-model creators further down,
     * such as dictionaries, properties and requirements, follow the same plain pattern.
     */
    @Override
    public IAnalystProject createAnalystProject() {
        return (IAnalystProject)this.nativeFactory.createElement(IAnalystProject.class);
    }

    @Override
    public IArtifact createArtifact() {
        return (IArtifact)this.nativeFactory.createElement(IArtifact.class);
    }

    @Override
    public IAssociation createAssociation() {
        // Unlike the plain creators, this one keeps the element in a local variable so it can set
        // a default before the caller receives it.
        IAssociation assoc = (IAssociation) nativeFactory.createElement(IAssociation.class);
        // The name is set to the empty string before the element is returned, so callers get an
        // association whose name has already been set. If the native factory returned null, this
        // call would throw NullPointerException instead of returning null.
        assoc.setName("");
        return assoc;
    }

    @Override
    public IAssociationEnd createAssociationEnd() {
        // Same pattern as createAssociation. The cast happens before setName, so an object of the
        // wrong type fails with ClassCastException before any setter runs.
        IAssociationEnd ae = (IAssociationEnd)nativeFactory.createElement(IAssociationEnd.class);
        // Sets the end's name to the empty string, matching the default that createAssociation
        // sets. The two elements are not linked together here; callers must connect them.
        ae.setName("");
        return ae;
    }

    /**
     * Creates an attribute with no defaults. Unlike createAssociationEnd, no name is set.
     */
    @Override
    public IAttribute createAttribute() {
        return (IAttribute)this.nativeFactory.createElement(IAttribute.class);
    }

    @Override
    public IAttributeLink createAttributeLink() {
        return (IAttributeLink)this.nativeFactory.createElement(IAttributeLink.class);
    }

    @Override
    public IBehaviorParameter createBehaviorParameter() {
        return (IBehaviorParameter)this.nativeFactory.createElement(IBehaviorParameter.class);
    }

    @Override
    public IBindableInstance createBindableInstance() {
        return (IBindableInstance)this.nativeFactory.createElement(IBindableInstance.class);
    }

    /**
     * Creates a binding with no defaults, returned exactly as the native factory built it.
     */
    @Override
    public IBinding createBinding() {
        return (IBinding)this.nativeFactory.createElement(IBinding.class);
    }

    @Override
    public ICallBehaviorAction createCallBehaviorAction() {
        return (ICallBehaviorAction)this.nativeFactory.createElement(ICallBehaviorAction.class);
    }

    @Override
    public ICallOperationAction createCallOperationAction() {
        return (ICallOperationAction)this.nativeFactory.createElement(ICallOperationAction.class);
    }

    @Override
    public ICentralBufferNode createCentralBufferNode() {
        return (ICentralBufferNode)this.nativeFactory.createElement(ICentralBufferNode.class);
    }

    @Override
    public IChoicePseudoState createChoicePseudoState() {
        return (IChoicePseudoState)this.nativeFactory.createElement(IChoicePseudoState.class);
    }

    /**
     * Creates a class with no defaults. The abstract flag is not set here, unlike in
     * createInterface.
     */
    @Override
    public IClass createClass() {
        return (IClass)this.nativeFactory.createElement(IClass.class);
    }

    /**
     * Creates a class association with no defaults. No empty name is set here, unlike in
     * createAssociation and createLink.
     */
    @Override
    public IClassAssociation createClassAssociation() {
        return (IClassAssociation)this.nativeFactory.createElement(IClassAssociation.class);
    }

    @Override
    public IClassDiagram createClassDiagram() {
        return (IClassDiagram)this.nativeFactory.createElement(IClassDiagram.class);
    }

    @Override
    public IClause createClause() {
        return (IClause)this.nativeFactory.createElement(IClause.class);
    }

    @Override
    public ICollaboration createCollaboration() {
        return (ICollaboration)this.nativeFactory.createElement(ICollaboration.class);
    }

    @Override
    public ICollaborationUse createCollaborationUse() {
        return (ICollaborationUse)this.nativeFactory.createElement(ICollaborationUse.class);
    }

    /**
     * Creates a combined fragment with no defaults. Interaction operands come from the separate
     * createInteractionOperand, and nothing here adds one to the fragment.
     */
    @Override
    public ICombinedFragment createCombinedFragment() {
        return (ICombinedFragment)this.nativeFactory.createElement(ICombinedFragment.class);
    }

    @Override
    public ICommunicationChannel createCommunicationChannel() {
        return (ICommunicationChannel)this.nativeFactory.createElement(ICommunicationChannel.class);
    }

    @Override
    public ICommunicationDiagram createCommunicationDiagram() {
        return (ICommunicationDiagram)this.nativeFactory.createElement(ICommunicationDiagram.class);
    }

    @Override
    public ICommunicationInteraction createCommunicationInteraction() {
        return (ICommunicationInteraction)this.nativeFactory.createElement(ICommunicationInteraction.class);
    }

    @Override
    public ICommunicationMessage createCommunicationMessage() {
        return (ICommunicationMessage)this.nativeFactory.createElement(ICommunicationMessage.class);
    }

    @Override
    public ICommunicationNode createCommunicationNode() {
        return (ICommunicationNode)this.nativeFactory.createElement(ICommunicationNode.class);
    }

    /**
     * Creates a component with no defaults.
     */
    @Override
    public IComponent createComponent() {
        return (IComponent)this.nativeFactory.createElement(IComponent.class);
    }

    @Override
    public IConditionalNode createConditionalNode() {
        return (IConditionalNode)this.nativeFactory.createElement(IConditionalNode.class);
    }

    @Override
    public IConfigParam createConfigParam() {
        return (IConfigParam)this.nativeFactory.createElement(IConfigParam.class);
    }

    @Override
    public IConnectionPointReference createConnectionPointReference() {
        return (IConnectionPointReference)this.nativeFactory.createElement(IConnectionPointReference.class);
    }

    /**
     * Creates a connector with no defaults and no ends. Connector ends come from
     * createConnectorEnd and are not set to an empty name, unlike link ends.
     */
    @Override
    public IConnector createConnector() {
        return (IConnector)this.nativeFactory.createElement(IConnector.class);
    }

    @Override
    public IConnectorEnd createConnectorEnd() {
        return (IConnectorEnd)this.nativeFactory.createElement(IConnectorEnd.class);
    }

    /**
     * Creates a constraint with no defaults, as returned by the native factory.
     */
    @Override
    public IConstraint createConstraint() {
        return (IConstraint)this.nativeFactory.createElement(IConstraint.class);
    }

    @Override
    public IControlFlow createControlFlow() {
        return (IControlFlow)this.nativeFactory.createElement(IControlFlow.class);
    }

    @Override
    public IDataFlow createDataFlow() {
        return (IDataFlow)this.nativeFactory.createElement(IDataFlow.class);
    }

    @Override
    public IDataStoreNode createDataStoreNode() {
        return (IDataStoreNode)this.nativeFactory.createElement(IDataStoreNode.class);
    }

    /**
     * Creates a data type and sets a flag before returning it, like createEnumeration.
     */
    @Override
    public IDataType createDataType() {
        // Held in a local variable, not returned directly, so that a default can be set before the
        // caller receives the element.
        IDataType type = (IDataType)this.nativeFactory.createElement(IDataType.class);
        // Every data type from this method is returned with the elementary flag already true. A
        // caller that wants it false must reset it after creation.
        type.setElementary(true);
        return type;
    }

    @Override
    public IDecisionMergeNode createDecisionMergeNode() {
        return (IDecisionMergeNode)this.nativeFactory.createElement(IDecisionMergeNode.class);
    }

    @Override
    public IDeepHistoryPseudoState createDeepHistoryPseudoState() {
        return (IDeepHistoryPseudoState)this.nativeFactory.createElement(IDeepHistoryPseudoState.class);
    }

    @Override
    public IDependency createDependency() {
        return (IDependency)this.nativeFactory.createElement(IDependency.class);
    }

    @Override
    public IDeploymentDiagram createDeploymentDiagram() {
        return (IDeploymentDiagram)this.nativeFactory.createElement(IDeploymentDiagram.class);
    }

    @Override
    public IDiagramSet createDiagramSet() {
        return (IDiagramSet)this.nativeFactory.createElement(IDiagramSet.class);
    }

    @Override
    public IDictionary createDictionary() {
        return (IDictionary)this.nativeFactory.createElement(IDictionary.class);
    }

    @Override
    public IDurationConstraint createDurationConstraint() {
        return (IDurationConstraint)this.nativeFactory.createElement(IDurationConstraint.class);
    }

    /**
     * Dispatches by metaclass name, not by interface class, and returns the result as IElement
     * with no cast. The element is created under the given parent element through the named
     * dependency, all handled by the native factory. None of the defaults that the typed creators
     * set are applied on this path.
     */
    @Override
    public IElement createElement(String targetClass, IElement parentElement,
            String dependency) {
        // All three arguments are passed through unchanged. Any check on the target class, the
        // parent or the dependency name is left to the native factory.
        return this.nativeFactory.createElement(targetClass, parentElement, dependency);
    }

    /**
     * Name-based creation without a parent. Because no cast is done, this method never throws
     * ClassCastException, and the caller must check the returned element's type.
     */
    @Override
    public IElement createElement(String metaclassName) {
        // Like the other string overloads, this skips every follow-up setter. For example, an
        // association made this way does not get the empty name that createAssociation sets.
        return this.nativeFactory.createElement(metaclassName);
    }

    /**
     * Same as the one-argument overload, except that the caller also supplies the identifier
     * string. That string goes to the native factory without any check here.
     */
    @Override
    public IElement createElement(String metaclassName, String uuid) {
        // Any handling of duplicate or malformed identifiers happens in the native factory; this
        // method adds no check and no fallback.
        return this.nativeFactory.createElement(metaclassName, uuid);
    }
        
    /**
     * Creates an element import with no defaults. The package import and package merge creators
     * below behave the same way.
     */
    @Override
    public IElementImport createElementImport() {
        return (IElementImport)this.nativeFactory.createElement(IElementImport.class);
    }

    @Override
    public IElementRealization createElementRealization() {
        return (IElementRealization)this.nativeFactory.createElement(IElementRealization.class);
    }

    @Override
    public IEntryPointPseudoState createEntryPointPseudoState() {
        return (IEntryPointPseudoState)this.nativeFactory.createElement(IEntryPointPseudoState.class);
    }

    /**
     * Creates an enumerated property type with no defaults. Its literals come from
     * createPropertyEnumerationLitteral; nothing here attaches any.
     */
    @Override
    public IEnumeratedPropertyType createEnumeratedPropertyType() {
        return (IEnumeratedPropertyType)this.nativeFactory.createElement(IEnumeratedPropertyType.class);
    }

    /**
     * Creates an enumeration and sets the elementary flag, the same default that createDataType
     * sets.
     */
    @Override
    public IEnumeration createEnumeration() {
        // The cast comes first, so the flag is set only on an object already confirmed to be an
        // enumeration.
        IEnumeration enumeration=(IEnumeration)this.nativeFactory.createElement(IEnumeration.class);
        // The flag is set to true on every enumeration from this method. createEnumerationLiteral
        // does not set it, and it adds no literal to the enumeration.
        enumeration.setElementary(true);
        return enumeration;
    }

    @Override
    public IEnumerationLiteral createEnumerationLiteral() {
        return (IEnumerationLiteral)this.nativeFactory.createElement(IEnumerationLiteral.class);
    }

    /**
     * Creates an event with no defaults. Transitions from createTransition are not linked to it
     * here.
     */
    @Override
    public IEvent createEvent() {
        return (IEvent)this.nativeFactory.createElement(IEvent.class);
    }

    @Override
    public IExecutionOccurenceSpecification createExecutionOccurenceSpecification() {
        return (IExecutionOccurenceSpecification)this.nativeFactory.createElement(IExecutionOccurenceSpecification.class);
    }

    @Override
    public IExecutionSpecification createExecutionSpecification() {
        return (IExecutionSpecification)this.nativeFactory.createElement(IExecutionSpecification.class);
    }

    @Override
    public IExitPointPseudoState createExitPointPseudoState() {
        return (IExitPointPseudoState)this.nativeFactory.createElement(IExitPointPseudoState.class);
    }

    @Override
    public IExtensionPoint createExtensionPoint() {
        return (IExtensionPoint)this.nativeFactory.createElement(IExtensionPoint.class);
    }

    @Override
    public IExternDocument createExternDocument() {
        return (IExternDocument)this.nativeFactory.createElement(IExternDocument.class);
    }

    /**
     * Creates a final state with no defaults. Like createState, it is not placed in any region
     * here, unlike the region that createStateMachine builds.
     */
    @Override
    public IFinalState createFinalState() {
        return (IFinalState)this.nativeFactory.createElement(IFinalState.class);
    }

    @Override
    public IFlowFinalNode createFlowFinalNode() {
        return (IFlowFinalNode)this.nativeFactory.createElement(IFlowFinalNode.class);
    }

    @Override
    public IForkJoinNode createForkJoinNode() {
        return (IForkJoinNode)this.nativeFactory.createElement(IForkJoinNode.class);
    }

    @Override
    public IForkPseudoState createForkPseudoState() {
        return (IForkPseudoState)this.nativeFactory.createElement(IForkPseudoState.class);
    }

    @Override
    public IGate createGate() {
        return (IGate)this.nativeFactory.createElement(IGate.class);
    }

    @Override
    public IGeneralOrdering createGeneralOrdering() {
        return (IGeneralOrdering)this.nativeFactory.createElement(IGeneralOrdering.class);
    }

    /**
     * Creates a generalization with no defaults and no ends. Linking it to its general and
     * specific elements is left to the caller.
     */
    @Override
    public IGeneralization createGeneralization() {
        return (IGeneralization)this.nativeFactory.createElement(IGeneralization.class);
    }

    @Override
    public IInformationFlow createInformationFlow() {
        return (IInformationFlow)this.nativeFactory.createElement(IInformationFlow.class);
    }

    @Override
    public IInformationItem createInformationItem() {
        return (IInformationItem)this.nativeFactory.createElement(IInformationItem.class);
    }

    @Override
    public IInitialNode createInitialNode() {
        return (IInitialNode)this.nativeFactory.createElement(IInitialNode.class);
    }

    @Override
    public IInitialPseudoState createInitialPseudoState() {
        return (IInitialPseudoState)this.nativeFactory.createElement(IInitialPseudoState.class);
    }

    @Override
    public IInputPin createInputPin() {
        return (IInputPin)this.nativeFactory.createElement(IInputPin.class);
    }

    @Override
    public IInstance createInstance() {
        return (IInstance)this.nativeFactory.createElement(IInstance.class);
    }

    @Override
    public IInstanceNode createInstanceNode() {
        return (IInstanceNode)this.nativeFactory.createElement(IInstanceNode.class);
    }

    /**
     * Creates an interaction with no defaults. Lifelines and messages come from their own creators
     * and are not attached here.
     */
    @Override
    public IInteraction createInteraction() {
        return (IInteraction)this.nativeFactory.createElement(IInteraction.class);
    }

    @Override
    public IInteractionOperand createInteractionOperand() {
        return (IInteractionOperand)this.nativeFactory.createElement(IInteractionOperand.class);
    }

    @Override
    public IInteractionUse createInteractionUse() {
        return (IInteractionUse)this.nativeFactory.createElement(IInteractionUse.class);
    }

    /**
     * Creates an interface and sets one flag before returning it.
     */
    @Override
    public IInterface createInterface() {
        // Held in a local variable so the flag can be set. A non-interface result fails at this
        // cast before any setter runs.
        IInterface interf = (IInterface)this.nativeFactory.createElement(IInterface.class);
        // Every interface from this method comes back with the abstract flag already true. A
        // caller that wants it false must change it afterwards. createClass sets no such flag.
        interf.setAbstract(true);
        return interf;
    }

    /**
     * Creates an interface realization with no defaults. It is not linked to an interface here.
     */
    @Override
    public IInterfaceRealization createInterfaceRealization() {
        return (IInterfaceRealization)this.nativeFactory.createElement(IInterfaceRealization.class);
    }

    @Override
    public IInternalTransition createInternalTransition() {
        return (IInternalTransition)this.nativeFactory.createElement(IInternalTransition.class);
    }

    @Override
    public IInterruptibleActivityRegion createInterruptibleActivityRegion() {
        return (IInterruptibleActivityRegion)this.nativeFactory.createElement(IInterruptibleActivityRegion.class);
    }

    @Override
    public IJoinPseudoState createJoinPseudoState() {
        return (IJoinPseudoState)this.nativeFactory.createElement(IJoinPseudoState.class);
    }

    @Override
    public IJunctionPseudoState createJunctionPseudoState() {
        return (IJunctionPseudoState)this.nativeFactory.createElement(IJunctionPseudoState.class);
    }

    /**
     * Creates a lifeline with no defaults.
     */
    @Override
    public ILifeline createLifeline() {
        return (ILifeline)this.nativeFactory.createElement(ILifeline.class);
    }

    /**
     * Creates a link and gives it a default name before returning it, like createAssociation.
     */
    @Override
    public ILink createLink() {
        // The local name differs from createAssociation, but the sequence is the same: create,
        // cast, set the name, return.
        ILink el = (ILink) nativeFactory.createElement(ILink.class);
        // Sets the empty-string name so links match the default set on associations. A null result
        // from the native factory would make this call throw NullPointerException.
        el.setName("");
        return el;
    }

    /**
     * Creates a link end with the same empty-name default as createAssociationEnd.
     */
    @Override
    public ILinkEnd createLinkEnd() {
        // The cast comes first, so a wrong type fails before setName runs.
        ILinkEnd el = (ILinkEnd)nativeFactory.createElement(ILinkEnd.class);
        // The end is not attached to any link here; the name is its only default.
        el.setName("");
        return el;
    }

    @Override
    public ILocalNote createLocalNote() {
        return (ILocalNote)this.nativeFactory.createElement(ILocalNote.class);
    }

    @Override
    public ILocalTaggedValue createLocalTaggedValue() {
        return (ILocalTaggedValue)this.nativeFactory.createElement(ILocalTaggedValue.class);
    }

    @Override
    public ILoopNode createLoopNode() {
        return (ILoopNode)this.nativeFactory.createElement(ILoopNode.class);
    }

    @Override
    public IManifestation createManifestation() {
        return (IManifestation)this.nativeFactory.createElement(IManifestation.class);
    }

    /**
     * Creates a message with no defaults. It is kept separate from createCommunicationMessage and
     * createMessageFlow; none of them calls another.
     */
    @Override
    public IMessage createMessage() {
        return (IMessage)this.nativeFactory.createElement(IMessage.class);
    }

    @Override
    public IMessageFlow createMessageFlow() {
        return (IMessageFlow)this.nativeFactory.createElement(IMessageFlow.class);
    }

    @Override
    public IMetaclassReference createMetaclassReference() {
        return (IMetaclassReference)this.nativeFactory.createElement(IMetaclassReference.class);
    }

    /**
     * Creates a module with no defaults.
     */
    @Override
    public IModule createModule() {
        return (IModule)this.nativeFactory.createElement(IModule.class);
    }

    @Override
    public INamespaceUse createNamespaceUse() {
        return (INamespaceUse)this.nativeFactory.createElement(INamespaceUse.class);
    }

    /**
     * Creates a node with no defaults. createCommunicationNode is a separate creator that makes a
     * different interface.
     */
    @Override
    public INode createNode() {
        return (INode)this.nativeFactory.createElement(INode.class);
    }

    @Override
    public INote createNote() {
        return (INote)this.nativeFactory.createElement(INote.class);
    }

    @Override
    public INoteType createNoteType() {
        return (INoteType)this.nativeFactory.createElement(INoteType.class);
    }

    @Override
    public IObjectDiagram createObjectDiagram() {
        return (IObjectDiagram)this.nativeFactory.createElement(IObjectDiagram.class);
    }

    @Override
    public IObjectFlow createObjectFlow() {
        return (IObjectFlow)this.nativeFactory.createElement(IObjectFlow.class);
    }

    @Override
    public IOpaqueAction createOpaqueAction() {
        return (IOpaqueAction)this.nativeFactory.createElement(IOpaqueAction.class);
    }

    @Override
    public IOpaqueBehavior createOpaqueBehavior() {
        return (IOpaqueBehavior)this.nativeFactory.createElement(IOpaqueBehavior.class);
    }

    /**
     * Creates an operation with no defaults. Parameters come from createParameter and are not
     * attached here.
     */
    @Override
    public IOperation createOperation() {
        return (IOperation)this.nativeFactory.createElement(IOperation.class);
    }

    @Override
    public IOutputPin createOutputPin() {
        return (IOutputPin)this.nativeFactory.createElement(IOutputPin.class);
    }

    /**
     * Creates a package with no defaults. No contents or imports are added.
     */
    @Override
    public IPackage createPackage() {
        return (IPackage)this.nativeFactory.createElement(IPackage.class);
    }

    @Override
    public IPackageImport createPackageImport() {
        return (IPackageImport)this.nativeFactory.createElement(IPackageImport.class);
    }

    @Override
    public IPackageMerge createPackageMerge() {
        return (IPackageMerge)this.nativeFactory.createElement(IPackageMerge.class);
    }

    @Override
    public IParameter createParameter() {
        return (IParameter)this.nativeFactory.createElement(IParameter.class);
    }

    @Override
    public IPartDecomposition createPartDecomposition() {
        return (IPartDecomposition)this.nativeFactory.createElement(IPartDecomposition.class);
    }

    /**
     * Creates a port and sets one flag before returning it.
     */
    @Override
    public IPort createPort() {
        // Held in a local variable so the flag can be set. A ClassCastException here happens
        // before any setter runs.
        IPort port = (IPort)this.nativeFactory.createElement(IPort.class);
        // Every port from this method comes back with the service flag already true. A caller that
        // wants it false must change it after creation.
        port.setService(true);
        return port;
    }

    @Override
    public IProfile createProfile() {
        return (IProfile)this.nativeFactory.createElement(IProfile.class);
    }

    /**
     * Creates a project with no defaults. createAnalystProject is a separate creator that makes a
     * different interface.
     */
    @Override
    public IProject createProject() {
        return (IProject)this.nativeFactory.createElement(IProject.class);
    }

    @Override
    public IProperty createProperty() {
        return (IProperty)this.nativeFactory.createElement(IProperty.class);
    }

    @Override
    public IPropertyContainer createPropertyContainer() {
        return (IPropertyContainer)this.nativeFactory.createElement(IPropertyContainer.class);
    }

    @Override
    public IPropertyEnumerationLitteral createPropertyEnumerationLitteral() {
        return (IPropertyEnumerationLitteral)this.nativeFactory.createElement(IPropertyEnumerationLitteral.class);
    }

    @Override
    public IPropertySet createPropertySet() {
        return (IPropertySet)this.nativeFactory.createElement(IPropertySet.class);
    }

    @Override
    public IPropertyType createPropertyType() {
        return (IPropertyType)this.nativeFactory.createElement(IPropertyType.class);
    }

    @Override
    public IPropertyValue createPropertyValue() {
        return (IPropertyValue)this.nativeFactory.createElement(IPropertyValue.class);
    }

    @Override
    public IPropertyValueSet createPropertyValueSet() {
        return (IPropertyValueSet)this.nativeFactory.createElement(IPropertyValueSet.class);
    }

    @Override
    public IProvidedInterface createProvidedInterface() {
        return (IProvidedInterface)this.nativeFactory.createElement(IProvidedInterface.class);
    }

    @Override
    public IRaisedException createRaisedException() {
        return (IRaisedException)this.nativeFactory.createElement(IRaisedException.class);
    }

    /**
     * Creates a region with no defaults. createStateMachine also calls this method to build its
     * top region, so any change here also affects every state machine.
     */
    @Override
    public IRegion createRegion() {
        return (IRegion)this.nativeFactory.createElement(IRegion.class);
    }

    @Override
    public IRequiredInterface createRequiredInterface() {
        return (IRequiredInterface)this.nativeFactory.createElement(IRequiredInterface.class);
    }

    /**
     * Creates a requirement with no defaults. It is not placed into a requirement container here.
     */
    @Override
    public IRequirement createRequirement() {
        return (IRequirement)this.nativeFactory.createElement(IRequirement.class);
    }

    @Override
    public IRequirementContainer createRequirementContainer() {
        return (IRequirementContainer)this.nativeFactory.createElement(IRequirementContainer.class);
    }

    @Override
    public ISendSignalAction createSendSignalAction() {
        return (ISendSignalAction)this.nativeFactory.createElement(ISendSignalAction.class);
    }

    @Override
    public ISequenceDiagram createSequenceDiagram() {
        return (ISequenceDiagram)this.nativeFactory.createElement(ISequenceDiagram.class);
    }

    @Override
    public IShallowHistoryPseudoState createShallowHistoryPseudoState() {
        return (IShallowHistoryPseudoState)this.nativeFactory.createElement(IShallowHistoryPseudoState.class);
    }

    @Override
    public ISignal createSignal() {
        return (ISignal)this.nativeFactory.createElement(ISignal.class);
    }

    /**
     * Creates a state with no defaults. It is not placed into any region here.
     */
    @Override
    public IState createState() {
        return (IState)this.nativeFactory.createElement(IState.class);
    }

    @Override
    public IStateInvariant createStateInvariant() {
        return (IStateInvariant)this.nativeFactory.createElement(IStateInvariant.class);
    }

    /**
     * Unlike the other creators, this builds two elements: the state machine and a region, which
     * it links as the machine's top.
     */
    @Override
    public IStateMachine createStateMachine() {
        // The machine is created and cast before the region exists, so a wrong-type result fails
        // before any region is made.
        IStateMachine stateMachine = (IStateMachine)this.nativeFactory.createElement(IStateMachine.class);
        // The region is made through this class's own createRegion, not straight from the native
        // factory. For example, if the machine is created first, then a region, and setTop links
        // them, the caller gets both from one call but holds only the machine.
        IRegion region = this.createRegion();
        // The machine is returned with its top region already set. If setTop threw, the region
        // created on the line above would already exist and would not be deleted here.
        stateMachine.setTop(region);
        return stateMachine;
    }

    /**
     * Creates a state machine diagram with no defaults. Unlike createStateMachine, no region or
     * other element is created with it.
     */
    @Override
    public IStateMachineDiagram createStateMachineDiagram() {
        return (IStateMachineDiagram)this.nativeFactory.createElement(IStateMachineDiagram.class);
    }

    @Override
    public IStaticDiagram createStaticDiagram() {
        return (IStaticDiagram)this.nativeFactory.createElement(IStaticDiagram.class);
    }

    /**
     * Creates a stereotype with no defaults. It is not attached to any profile here.
     */
    @Override
    public IStereotype createStereotype() {
        return (IStereotype)this.nativeFactory.createElement(IStereotype.class);
    }

    @Override
    public IStructuredActivityNode createStructuredActivityNode() {
        return (IStructuredActivityNode)this.nativeFactory.createElement(IStructuredActivityNode.class);
    }

    @Override
    public ISubstitution createSubstitution() {
        return (ISubstitution)this.nativeFactory.createElement(ISubstitution.class);
    }

    @Override
    public ITagParameter createTagParameter() {
        return (ITagParameter)this.nativeFactory.createElement(ITagParameter.class);
    }

    @Override
    public ITagType createTagType() {
        return (ITagType)this.nativeFactory.createElement(ITagType.class);
    }

    /**
     * Creates a tagged value with no defaults. Tag types and tag parameters come from their own
     * creators and are not linked here.
     */
    @Override
    public ITaggedValue createTaggedValue() {
        return (ITaggedValue)this.nativeFactory.createElement(ITaggedValue.class);
    }

    @Override
    public ITemplateBinding createTemplateBinding() {
        return (ITemplateBinding)this.nativeFactory.createElement(ITemplateBinding.class);
    }

    @Override
    public ITemplateParameter createTemplateParameter() {
        return (ITemplateParameter)this.nativeFactory.createElement(ITemplateParameter.class);
    }

    @Override
    public ITemplateParameterSubstitution createTemplateParameterSubstitution() {
        return (ITemplateParameterSubstitution)this.nativeFactory.createElement(ITemplateParameterSubstitution.class);
    }

    @Override
    public ITerm createTerm() {
        return (ITerm)this.nativeFactory.createElement(ITerm.class);
    }

    @Override
    public ITerminatePseudoState createTerminatePseudoState() {
        return (ITerminatePseudoState)this.nativeFactory.createElement(ITerminatePseudoState.class);
    }

    /**
     * Creates a transition with no defaults and no source, target or event.
     */
    @Override
    public ITransition createTransition() {
        return (ITransition)this.nativeFactory.createElement(ITransition.class);
    }

    @Override
    public IUsage createUsage() {
        return (IUsage)this.nativeFactory.createElement(IUsage.class);
    }

    @Override
    public IUseCase createUseCase() {
        return (IUseCase)this.nativeFactory.createElement(IUseCase.class);
    }

    @Override
    public IUseCaseDependency createUseCaseDependency() {
        return (IUseCaseDependency)this.nativeFactory.createElement(IUseCaseDependency.class);
    }

    @Override
    public IUseCaseDiagram createUseCaseDiagram() {
        return (IUseCaseDiagram)this.nativeFactory.createElement(IUseCaseDiagram.class);
    }

    /**
     * The only method here that removes an element instead of creating one. It hands the element
     * to the native factory unchanged.
     */
    @Override
    public void deleteElement(IElement toDelete) {
        // Delegates directly. This method adds no handling for a null or already deleted element.
        // An element that another one refers to, such as the top region of a state machine from
        // createStateMachine, is not treated specially here.
        nativeFactory.deleteElement(toDelete);
        
    }

    /**
     * Creates a composite structure diagram with no defaults, using the same class-keyed call as
     * the other diagram creators.
     */
    @Override
    public ICompositeStructureDiagram createCompositeStructureDiagram() {
        return (ICompositeStructureDiagram)this.nativeFactory.createElement(ICompositeStructureDiagram.class);
    }

    /**
     * Creates a value pin with no defaults. createInputPin and createOutputPin are separate
     * creators.
     */
    @Override
    public IValuePin createValuePin() {
        return (IValuePin)this.nativeFactory.createElement(IValuePin.class);
    }

}
