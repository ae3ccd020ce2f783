/*
 * Entry point of the SysML module. The constructor builds the session, the peer and the shared log
 * service, and init() connects the module to the host tool. init() first registers one customized
 * diagram tool per SysML or UML palette entry. It then attaches a customizer to each SysML diagram
 * stereotype. Last, it registers a toolbar action and many contextual-popup actions, each pairing
 * a DefaultMdacAction with a command and the metaclasses or stereotypes it applies to. Stereotypes
 * come from the session's metamodel extensions, and a failed lookup is logged and ends only the
 * try block it occurs in.
 */
package com.garvato.modelio.sysml.impl;

import com.garvato.modelio.api.mc.IModelComponentContributor;
import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdacSession;
import com.garvato.modelio.api.mdac.IParameterEditionModel;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.mdac.paramEdition.ParametersEditionModel;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.diagrams.IActivityDiagram;
import com.garvato.modelio.api.model.diagrams.ISequenceDiagram;
import com.garvato.modelio.api.model.diagrams.IStateMachineDiagram;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.diagrams.IUseCaseDiagram;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityParameterNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IControlFlow;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteraction;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IConnector;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.INode;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.sysml.commands.diagram.AllocateDependencyDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.BindingConnectorDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.BlockDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.ConformDependencyDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.ConnectorPropertyDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.ConstraintBlockDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.ConstraintPropertyDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.ContinuousEdgeDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.ContinuousParameterDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.CopyDependencyDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.DiscreteEdgeDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.DiscreteParameterDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.DistributedPropertyDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.FlowPortDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.FlowPropertyDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.FlowSpecificationDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.ItemFlowDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.OptionalDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.PartDependencyDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.ParticipantPropertyDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.ProbabilityDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.ProblemNoteDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.QuantityKindDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.RateEdgeDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.RateParameterDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.RationaleNoteDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.ReferenceDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.RefineDependencyDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.SatisfyDependencyDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.TraceDependencyDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.UMLAggregationDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.UMLAssociationDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.UMLCompositionDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.UMLGeneralizationDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.UMLGeneralizationInterfaceRealizationDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.UMLOperationDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.UnitDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.ValueTypeDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.VerifyDependencyDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.ViewDiagramCommand;
import com.garvato.modelio.sysml.commands.diagram.ViewpointDiagramCommand;
import com.garvato.modelio.sysml.commands.explorer.ActivityExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.ActorExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.BlockExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.ConnectorPropertyExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.ConstraintBlockExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.ConstraintPropertyExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.ContinuousExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.DiscreteExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.DistributedPropertyExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.EnumerationExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.EnumerationLiteralExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.FlowPortExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.FlowPropertyExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.FlowSpecificationExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.InteractionExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.OperationExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.OptionalExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.ParameterExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.PartExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.ParticipantPropertyExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.PortExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.QuantityKindExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.RateExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.ReferenceExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.ReturnParameterExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.StateMachineExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.UnitExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.UseCaseExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.ValueTypeExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.ViewExplorerCommand;
import com.garvato.modelio.sysml.commands.explorer.ViewpointExplorerCommand;
import com.garvato.modelio.sysml.commands.tool.SysMLDiagramCommand;
import com.garvato.modelio.sysml.customizer.BlockDiagramCustomizer;
import com.garvato.modelio.sysml.customizer.InternalBlockDiagramCustomizer;
import com.garvato.modelio.sysml.customizer.PackageDiagramCustomizer;
import com.garvato.modelio.sysml.customizer.ParametricDiagramCustomizer;
import com.garvato.modelio.sysml.customizer.SysMLActivityDiagramCustomizer;
import com.garvato.modelio.sysml.customizer.SysMLRequirementDiagramCustomizer;
import com.garvato.modelio.sysml.customizer.SysMLSequenceDiagramCustomizer;
import com.garvato.modelio.sysml.customizer.SysMLStateMachineDiagramCustomizer;
import com.garvato.modelio.sysml.customizer.SysMLUseCaseDiagramCustomizer;
import com.garvato.modelio.sysml.i18n.Messages;
import com.garvato.modelio.sysml.utils.SysMLResourcesManager;

/**
 * This mdac provides all the implementation of the "SysML" profile.
 */
public class SysMLMdac extends AbstractJavaMdac {
    /**
     * Peer object built in the constructor with a reference back to this MDAC. getPeerMdac returns
     * it, and its init() runs once, at the end of construction.
     */
    private SysMLPeerMdac peerMdac = null;
    /**
     * Session built first in the constructor, holding a reference to this MDAC. It is exposed only
     * through getSession, typed as IMdacSession.
     */
    private SysMLSession session = null;

    /**
     * Static, so every SysMLMdac instance and any code reading SysMLMdac.logService share it. Each
     * constructor call replaces it with a new service that wraps the platform log, so the most
     * recently constructed MDAC's service is the one in use. init() logs through it, which relies
     * on the constructor having run first.
     */
    public static SysMLLogService logService;

    /**
     * Builds the collaborators in a fixed order: session, peer, log service, and only then starts
     * the peer. Each receives this MDAC after the super call has initialised the inherited state.
     */
    public SysMLMdac(IModelingSession modelingSession, IModule module, IMdacConfiguration configuration) {
        super(modelingSession, module, configuration);
        // Created before the peer, so the session already exists when the peer object is
        // constructed.
        this.session = new SysMLSession(this);
        this.peerMdac = new SysMLPeerMdac(this);
        // Wraps the platform log service obtained from the Modelio singleton and overwrites the
        // static field shared by all instances.
        logService = new SysMLLogService(Modelio.getInstance().getLogService(), this);

        // Called last, so when the peer starts, session, peerMdac and logService are all assigned.
        peerMdac.init();
    }

    @Override
    public SysMLPeerMdac getPeerMdac() {
        // Never null after construction: the field is set in the constructor and no code in this
        // class reassigns it.
        return peerMdac;
    }

    public IMdacSession getSession() {
        // Returns the same SysMLSession instance on every call, typed as IMdacSession.
        return session;
    }

    /**
     * Configuration of SysML MDAC: registers the diagram tools, diagram customizations and creation commands.
     */
    @Override
    public void init() {
        // Runs in stages: log the start, register the diagram tools, attach the diagram
        // customizers, register the toolbar and popup actions, then delegate to super.init(). Only
        // StereotypeNotFoundException is caught, separately for the customizer stage and the
        // action stage. A missing stereotype is therefore logged and skips only the rest of its
        // stage, while later stages and super.init() still run. Any other exception leaves init
        // early, and super.init() is not reached.
        logService.info(Messages.getString("Mdac.Gui.Init"));

        // Set JMDAC before any use of ResourcesManager
        SysMLResourcesManager.getInstance().setJMDAC(this);

        // Metamodel extensions used to look up the stereotypes
        IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();

        SysMLResourcesManager.getInstance().setJMDAC(this);

        // diagram commands

        registerCustomizedTool("SysMLAllocate", IDependency.class, null, null, new AllocateDependencyDiagramCommand());
        // Each SysML palette tool is registered with a name, a metaclass and a command object.
        // These calls do no stereotype lookup, so this stage sits outside any try block. Several
        // names share a metaclass: SysMLBlock, SysMLConstraintBlock and SysMLViewpoint all use
        // IClass and differ only by name and command. The third argument is null for every tool in
        // this method.
        registerCustomizedTool("SysMLBlock", IClass.class, null, null, new BlockDiagramCommand());
        registerCustomizedTool("SysMLBindingConnector", IConnector.class, null, null, new BindingConnectorDiagramCommand());
        registerCustomizedTool("SysMLConform", IDependency.class, null, null, new ConformDependencyDiagramCommand());
        // Connector, constraint and participant properties are the three tools on
        // IBindableInstance.
        registerCustomizedTool("SysMLConnectorProperty", IBindableInstance.class, null, null, new ConnectorPropertyDiagramCommand());
        registerCustomizedTool("SysMLConstraintBlock", IClass.class, null, null, new ConstraintBlockDiagramCommand());
        registerCustomizedTool("SysMLConstraintProperty", IBindableInstance.class, null, null, new ConstraintPropertyDiagramCommand());
        // The four activity-edge variants (continuous, discrete, probability and rate) all use
        // IControlFlow and differ only by name and command.
        registerCustomizedTool("SysMLContinuous_ActivityEdge", IControlFlow.class, null, null, new ContinuousEdgeDiagramCommand());
        // Only the four activity-parameter tools (continuous, discrete, optional and rate) pass
        // the string OwnedNode as fourth argument. Every other tool passes null there.
        registerCustomizedTool("SysMLContinuous_Parameter", IActivityParameterNode.class, null, "OwnedNode", new ContinuousParameterDiagramCommand());
        registerCustomizedTool("SysMLCopy", IDependency.class, null, null, new CopyDependencyDiagramCommand());
        registerCustomizedTool("SysMLDiscrete_ActivityEdge", IControlFlow.class, null, null, new DiscreteEdgeDiagramCommand());
        registerCustomizedTool("SysMLDiscrete_Parameter", IActivityParameterNode.class, null, "OwnedNode", new DiscreteParameterDiagramCommand());
        // Distributed and flow properties both target IAttribute, as does the SysMLUMLAttribute
        // tool further down.
        registerCustomizedTool("SysMLDistributedProperty", IAttribute.class, null, null, new DistributedPropertyDiagramCommand());
        registerCustomizedTool("SysMLFlowPort", IPort.class, null, null, new FlowPortDiagramCommand());
        registerCustomizedTool("SysMLFlowProperty", IAttribute.class, null, null, new FlowPropertyDiagramCommand());
        registerCustomizedTool("SysMLFlowSpecification", IInterface.class, null, null, new FlowSpecificationDiagramCommand());
        // Item flows are the only tool registered on IInformationFlow.
        registerCustomizedTool("SysMLItemFlow", IInformationFlow.class, null, null, new ItemFlowDiagramCommand());
        registerCustomizedTool("SysMLOptional", IActivityParameterNode.class, null, "OwnedNode", new OptionalDiagramCommand());
        // SysMLPart is registered on IDependency, like the allocate, conform, copy, refine,
        // satisfy, trace and verify tools. Eight tools share that metaclass and are told apart
        // only by name and command.
        registerCustomizedTool("SysMLPart", IDependency.class, null, null, new PartDependencyDiagramCommand());
        registerCustomizedTool("SysMLParticipantProperty_BindableInstance", IBindableInstance.class, null, null, new ParticipantPropertyDiagramCommand());
        registerCustomizedTool("SysMLProbability", IControlFlow.class, null, null, new ProbabilityDiagramCommand());
        // Problem and Rationale both create INote elements through separate commands.
        registerCustomizedTool("SysMLProblem", INote.class, null, null, new ProblemNoteDiagramCommand());
        // QuantityKind and Unit both use IInstance.
        registerCustomizedTool("SysMLQuantityKind", IInstance.class, null, null, new QuantityKindDiagramCommand());
        registerCustomizedTool("SysMLRate_ActivityEdge", IControlFlow.class, null, null, new RateEdgeDiagramCommand());
        registerCustomizedTool("SysMLRate_Parameter", IActivityParameterNode.class, null, "OwnedNode", new RateParameterDiagramCommand());
        registerCustomizedTool("SysMLRationale", INote.class, null, null, new RationaleNoteDiagramCommand());
        registerCustomizedTool("SysMLRefine", IDependency.class, null, null, new RefineDependencyDiagramCommand());
        registerCustomizedTool("SysMLSatisfy", IDependency.class, null, null, new SatisfyDependencyDiagramCommand());
        registerCustomizedTool("SysMLTrace", IDependency.class, null, null, new TraceDependencyDiagramCommand());
        registerCustomizedTool("SysMLUnit", IInstance.class, null, null, new UnitDiagramCommand());
        // Value types are the only tool on IDataType.
        registerCustomizedTool("SysMLValueType", IDataType.class, null, null, new ValueTypeDiagramCommand());
        registerCustomizedTool("SysMLVerify", IDependency.class, null, null, new VerifyDependencyDiagramCommand());
        // SysMLView is the only tool in this method registered on IPackage.
        registerCustomizedTool("SysMLView", IPackage.class, null, null, new ViewDiagramCommand());
        registerCustomizedTool("SysMLViewpoint", IClass.class, null, null, new ViewpointDiagramCommand());

        // UML Tools

        registerCustomizedTool("SysMLUMLAggregation", IAssociation.class, null, null, new UMLAggregationDiagramCommand());
        // The UML tools use the same call. Aggregation, association and composition share
        // IAssociation, and the plain and smart generalization tools share IGeneralization.
        registerCustomizedTool("SysMLUMLAssociation", IAssociation.class, null, null, new UMLAssociationDiagramCommand());
        // This attribute tool is backed by ReferenceDiagramCommand, not a UML-named command class,
        // so attributes drawn with it go through the same command type as SysML references.
        registerCustomizedTool("SysMLUMLAttribute", IAttribute.class, null, null, new ReferenceDiagramCommand());
        registerCustomizedTool("SysMLUMLComposition", IAssociation.class, null, null, new UMLCompositionDiagramCommand());
        registerCustomizedTool("SysMLUMLGeneralization", IGeneralization.class, null, null, new UMLGeneralizationDiagramCommand());
        registerCustomizedTool("SysMLUMLOperation", IOperation.class, null, null, new UMLOperationDiagramCommand());
        // The smart generalization uses UMLGeneralizationInterfaceRealizationDiagramCommand while
        // still registered on IGeneralization.
        registerCustomizedTool("SysMLUMLSmartGeneralization", IGeneralization.class, null, null, new UMLGeneralizationInterfaceRealizationDiagramCommand());

        // Every getStereotype call here can throw StereotypeNotFoundException, and the calls run
        // in order. One missing stereotype therefore leaves that diagram and every later one in
        // this block without a customizer. For example, if ParametricDiagram is missing,
        // BlockDiagram and InternalBlockDiagram are customized, but the activity, requirement,
        // package, state machine, use case and sequence diagrams are not.
        try {

            // Register the diagram customizers on their diagram stereotypes.
            registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "BlockDiagram"), IStaticDiagram.class, new BlockDiagramCustomizer());
            // In every call, the metaclass passed to getStereotype is also the second argument to
            // registerDiagramCustomization. Each customizer is thus bound to a stereotype of
            // exactly the diagram kind it handles; keep the two in step when adding a diagram.
            registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "InternalBlockDiagram"), IStaticDiagram.class, new InternalBlockDiagramCustomizer());
            registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "ParametricDiagram"), IStaticDiagram.class,
                    new ParametricDiagramCustomizer());
            registerDiagramCustomization(extensions.getStereotype(IActivityDiagram.class, "SysMLActivityDiagram"), IActivityDiagram.class, new SysMLActivityDiagramCustomizer());
            // Requirement and package diagrams are IStaticDiagram stereotypes, like the block,
            // internal block and parametric diagrams. Five customizers hang off that one metaclass
            // and are told apart only by stereotype name.
            registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "SysMLRequirementDiagram"), IStaticDiagram.class, new SysMLRequirementDiagramCustomizer());
            registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "PackageDiagram"), IStaticDiagram.class, new PackageDiagramCustomizer());
            registerDiagramCustomization(extensions.getStereotype(IStateMachineDiagram.class, "SysMLStateMachineDiagram"), IStateMachineDiagram.class,
                    new SysMLStateMachineDiagramCustomizer());
            registerDiagramCustomization(extensions.getStereotype(IUseCaseDiagram.class, "SysMLUseCaseDiagram"), IUseCaseDiagram.class, new SysMLUseCaseDiagramCustomizer());
            // Activity, state machine, use case and sequence diagrams each get exactly one
            // customizer on their own diagram metaclass.
            registerDiagramCustomization(extensions.getStereotype(ISequenceDiagram.class, "SysMLSequenceDiagram"), ISequenceDiagram.class, new SysMLSequenceDiagramCustomizer());

        } catch (StereotypeNotFoundException e) {
            // Logging instead of rethrowing lets init continue to the action registrations.
            logService.error(e);
        }

        // Registers every menu action. The first failed stereotype lookup ends the block and
        // leaves every later action unregistered. The earliest lookups are Block and
        // ConstraintBlock for the toolbar action, so extensions without the Block stereotype yield
        // no actions from this block at all.
        try {

            // Both locals are reused for every action. Each pair is filled, configured and passed
            // to registerAction before being overwritten, so every registered action keeps its own
            // command instance. The null initialisers are replaced at once.
            IMdacContextualCommand commandExplorer = null;
            IMdacAction actionExplorer = null;
            commandExplorer = new SysMLDiagramCommand();
            // Arguments are the owning MDAC, an action id, a localized label and tooltip, an icon
            // path under res/bmp, a string that is empty or one of Parts, References or Ports, an
            // empty string, two true flags and the command. Labels and tooltips come from Messages
            // keys of the form Ui.Command.<name>.Label and .Tooltip, so a new action needs both
            // keys.
            actionExplorer = new DefaultMdacAction(this, "SysMLDiagramToolbar", Messages.getString("Ui.Command.SysMLDiagram.Label"),
                    Messages.getString("Ui.Command.SysMLDiagram.Tooltip"), "res/bmp/sysmldiagram.png", "", "", true, true, commandExplorer);
            // The toolbar action is the only one here that lists thirteen metaclasses and also two
            // stereotypes.
            actionExplorer.addAllowedMetaclass(IPackage.class);
            actionExplorer.addAllowedMetaclass(IClass.class);
            actionExplorer.addAllowedMetaclass(IInterface.class);
            actionExplorer.addAllowedMetaclass(ISignal.class);
            actionExplorer.addAllowedMetaclass(IActor.class);
            actionExplorer.addAllowedMetaclass(IComponent.class);
            actionExplorer.addAllowedMetaclass(INode.class);
            actionExplorer.addAllowedMetaclass(IUseCase.class);
            actionExplorer.addAllowedMetaclass(ICollaboration.class);
            actionExplorer.addAllowedMetaclass(IOperation.class);
            actionExplorer.addAllowedMetaclass(IActivity.class);
            actionExplorer.addAllowedMetaclass(IInteraction.class);
            actionExplorer.addAllowedMetaclass(IStateMachine.class);
            // If Block is not found, getStereotype throws here, before registerAction, so even the
            // toolbar action stays unregistered.
            actionExplorer.addAllowedStereotype(extensions.getStereotype(IClass.class, "Block"));
            actionExplorer.addAllowedStereotype(extensions.getStereotype(IClass.class, "ConstraintBlock"));
            // Registered at ActionLocation.toolbar; every other action in this method goes to
            // contextualpopup.
            registerAction(ActionLocation.toolbar, actionExplorer);

            // A second SysMLDiagramCommand instance backs the popup variant. It lists the same
            // thirteen metaclasses as the toolbar action but no stereotypes, and has its own id
            // and message keys.
            commandExplorer = new SysMLDiagramCommand();
            actionExplorer = new DefaultMdacAction(this, "SysMLDiagramExplorer", Messages.getString("Ui.Command.SysMLDiagramContextual.Label"),
                    Messages.getString("Ui.Command.SysMLDiagramContextual.Tooltip"), "res/bmp/sysmldiagram.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IPackage.class);
            actionExplorer.addAllowedMetaclass(IClass.class);
            actionExplorer.addAllowedMetaclass(IInterface.class);
            actionExplorer.addAllowedMetaclass(ISignal.class);
            actionExplorer.addAllowedMetaclass(IActor.class);
            actionExplorer.addAllowedMetaclass(IComponent.class);
            actionExplorer.addAllowedMetaclass(INode.class);
            actionExplorer.addAllowedMetaclass(IUseCase.class);
            actionExplorer.addAllowedMetaclass(ICollaboration.class);
            actionExplorer.addAllowedMetaclass(IOperation.class);
            actionExplorer.addAllowedMetaclass(IActivity.class);
            actionExplorer.addAllowedMetaclass(IInteraction.class);
            actionExplorer.addAllowedMetaclass(IStateMachine.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            // Block and constraint-block creation are offered on IPackage only. So are flow
            // specification, quantity kind, unit, value type, view, viewpoint, enumeration, use
            // case, interaction and state machine creation.
            commandExplorer = new BlockExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "BlockExplorerCommand", Messages.getString("Ui.Command.BlockExplorerCommand.Label"),
                    Messages.getString("Ui.Command.BlockExplorerCommand.Tooltip"), "res/bmp/block.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IPackage.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new ConnectorPropertyExplorerCommand();
            // Actions that add structure to a block pair IClass with a stereotype. Block is used
            // for the connector property, distributed property, part, participant property and
            // reference actions, and ConstraintBlock for the constraint property action.
            actionExplorer = new DefaultMdacAction(this, "ConnectorPropertyExplorerCommand", Messages.getString("Ui.Command.ConnectorPropertyExplorerCommand.Label"),
                    Messages.getString("Ui.Command.ConnectorPropertyExplorerCommand.Tooltip"), "res/bmp/connectorProperty.png", "Parts", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IClass.class);
            // Each getStereotype call in this block repeats the lookup instead of reusing an
            // earlier result, so each is a separate point where the block can stop.
            actionExplorer.addAllowedStereotype(extensions.getStereotype(IClass.class, "Block"));
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new ConstraintBlockExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "ConstraintBlockExplorerCommand", Messages.getString("Ui.Command.ConstraintBlockExplorerCommand.Label"),
                    Messages.getString("Ui.Command.ConstraintBlockExplorerCommand.Tooltip"), "res/bmp/constraintblock.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IPackage.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new ConstraintPropertyExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "ConstraintPropertyExplorerCommand", Messages.getString("Ui.Command.ConstraintPropertyExplorerCommand.Label"),
                    Messages.getString("Ui.Command.ConstraintPropertyExplorerCommand.Tooltip"), "res/bmp/constraintproperty.png", "Parts", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IClass.class);
            actionExplorer.addAllowedStereotype(extensions.getStereotype(IClass.class, "ConstraintBlock"));
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new DistributedPropertyExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "DistributedPropertyExplorerCommand", Messages.getString("Ui.Command.DistributedPropertyExplorerCommand.Label"),
                    Messages.getString("Ui.Command.DistributedPropertyExplorerCommand.Tooltip"), "res/bmp/distributedProperty.png", "References", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IClass.class);
            actionExplorer.addAllowedStereotype(extensions.getStereotype(IClass.class, "Block"));
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new FlowSpecificationExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "FlowSpecificationExplorerCommand", Messages.getString("Ui.Command.FlowSpecificationExplorerCommand.Label"),
                    Messages.getString("Ui.Command.FlowSpecificationExplorerCommand.Tooltip"), "res/bmp/flowspecification.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IPackage.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new FlowPortExplorerCommand();
            // Flow port and port creation share the same seven metaclasses and the Ports string,
            // and neither is tied to a stereotype.
            actionExplorer = new DefaultMdacAction(this, "FlowPortExplorerCommand", Messages.getString("Ui.Command.FlowPortExplorerCommand.Label"),
                    Messages.getString("Ui.Command.FlowPortExplorerCommand.Tooltip"), "res/bmp/flowport_inout.png", "Ports", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IClass.class);
            actionExplorer.addAllowedMetaclass(IInstance.class);
            actionExplorer.addAllowedMetaclass(IBindableInstance.class);
            actionExplorer.addAllowedMetaclass(IComponent.class);
            actionExplorer.addAllowedMetaclass(IArtifact.class);
            actionExplorer.addAllowedMetaclass(INode.class);
            actionExplorer.addAllowedMetaclass(ISignal.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new PortExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "PortExplorerCommand", Messages.getString("Ui.Command.PortExplorerCommand.Label"),
                    Messages.getString("Ui.Command.PortExplorerCommand.Tooltip"), "res/bmp/port.png", "Ports", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IClass.class);
            actionExplorer.addAllowedMetaclass(IInstance.class);
            actionExplorer.addAllowedMetaclass(IBindableInstance.class);
            actionExplorer.addAllowedMetaclass(IComponent.class);
            actionExplorer.addAllowedMetaclass(IArtifact.class);
            actionExplorer.addAllowedMetaclass(INode.class);
            actionExplorer.addAllowedMetaclass(ISignal.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new FlowPropertyExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "FlowPropertyExplorerCommand", Messages.getString("Ui.Command.FlowPropertyExplorerCommand.Label"),
                    Messages.getString("Ui.Command.FlowPropertyExplorerCommand.Tooltip"), "res/bmp/flowproperty.png", "", "", true, true, commandExplorer);
            // Flow properties are offered on IInterface with the FlowSpecification stereotype, the
            // only IInterface lookup in this block. It comes after the Block and ConstraintBlock
            // lookups, so it runs only if those succeed.
            actionExplorer.addAllowedMetaclass(IInterface.class);
            actionExplorer.addAllowedStereotype(extensions.getStereotype(IInterface.class, "FlowSpecification"));
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new PartExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "PartExplorerCommand", Messages.getString("Ui.Command.PartExplorerCommand.Label"),
                    Messages.getString("Ui.Command.PartExplorerCommand.Tooltip"), "res/bmp/bindableinstance.png", "Parts", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IClass.class);
            actionExplorer.addAllowedStereotype(extensions.getStereotype(IClass.class, "Block"));
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            // The ParticipantProperty, QuantityKind and Rate commands are wrapped in
            // SysMLModuleCommandAdapter before being handed to DefaultMdacAction. All other
            // commands are passed directly.
            commandExplorer = new SysMLModuleCommandAdapter(new ParticipantPropertyExplorerCommand());
            actionExplorer = new DefaultMdacAction(this, "ParticipantPropertyExplorerCommand", Messages.getString("Ui.Command.ParticipantPropertyExplorerCommand.Label"),
                    Messages.getString("Ui.Command.ParticipantPropertyExplorerCommand.Tooltip"), "res/bmp/participantproperty.png", "Parts", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IClass.class);
            actionExplorer.addAllowedStereotype(extensions.getStereotype(IClass.class, "Block"));
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new SysMLModuleCommandAdapter(new QuantityKindExplorerCommand());
            actionExplorer = new DefaultMdacAction(this, "QuantityKindExplorerCommand", Messages.getString("Ui.Command.QuantityKindExplorerCommand.Label"),
                    Messages.getString("Ui.Command.QuantityKindExplorerCommand.Tooltip"), "res/bmp/quantitykind.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IPackage.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new ReferenceExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "ReferenceExplorerCommand", Messages.getString("Ui.Command.ReferenceExplorerCommand.Label"),
                    Messages.getString("Ui.Command.ReferenceExplorerCommand.Tooltip"), "res/bmp/reference.png", "References", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IClass.class);
            actionExplorer.addAllowedStereotype(extensions.getStereotype(IClass.class, "Block"));
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new UnitExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "UnitExplorerCommand", Messages.getString("Ui.Command.UnitExplorerCommand.Label"),
                    Messages.getString("Ui.Command.UnitExplorerCommand.Tooltip"), "res/bmp/unit.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IPackage.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new ValueTypeExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "ValueTypeExplorerCommand", Messages.getString("Ui.Command.ValueTypeExplorerCommand.Label"),
                    Messages.getString("Ui.Command.ValueTypeExplorerCommand.Tooltip"), "res/bmp/valuetype.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IPackage.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new ViewExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "ViewExplorerCommand", Messages.getString("Ui.Command.ViewExplorerCommand.Label"),
                    Messages.getString("Ui.Command.ViewExplorerCommand.Tooltip"), "res/bmp/view.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IPackage.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new ViewpointExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "ViewpointExplorerCommand", Messages.getString("Ui.Command.ViewpointExplorerCommand.Label"),
                    Messages.getString("Ui.Command.ViewpointExplorerCommand.Tooltip"), "res/bmp/viewpoint.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IPackage.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            // activity profile
            commandExplorer = new ContinuousExplorerCommand();
            // The four parameter actions (continuous, optional, rate and discrete) each allow
            // IActivity and IOperation, alongside the four activity-parameter diagram tools
            // registered earlier with OwnedNode.
            actionExplorer = new DefaultMdacAction(this, "ContinuousExplorerCommand", Messages.getString("Ui.Command.ContinuousExplorerCommand.Label"),
                    Messages.getString("Ui.Command.ContinuousExplorerCommand.Tooltip"), "res/bmp/continuousparameter.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IActivity.class);
            actionExplorer.addAllowedMetaclass(IOperation.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new OptionalExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "OptionalExplorerCommand", Messages.getString("Ui.Command.OptionalExplorerCommand.Label"),
                    Messages.getString("Ui.Command.OptionalExplorerCommand.Tooltip"), "res/bmp/optional.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IActivity.class);
            actionExplorer.addAllowedMetaclass(IOperation.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new SysMLModuleCommandAdapter(new RateExplorerCommand());
            actionExplorer = new DefaultMdacAction(this, "RateExplorerCommand", Messages.getString("Ui.Command.RateExplorerCommand.Label"),
                    Messages.getString("Ui.Command.RateExplorerCommand.Tooltip"), "res/bmp/rateparameter.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IActivity.class);
            actionExplorer.addAllowedMetaclass(IOperation.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new DiscreteExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "DiscreteExplorerCommand", Messages.getString("Ui.Command.DiscreteExplorerCommand.Label"),
                    Messages.getString("Ui.Command.DiscreteExplorerCommand.Tooltip"), "res/bmp/discreteparameter.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IActivity.class);
            actionExplorer.addAllowedMetaclass(IOperation.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            // basic UML elements
            commandExplorer = new ActivityExplorerCommand();
            // Activity creation is allowed on INameSpace, the broadest metaclass used in this
            // block.
            actionExplorer = new DefaultMdacAction(this, "ActivityExplorerCommand", Messages.getString("Ui.Command.ActivityExplorerCommand.Label"),
                    Messages.getString("Ui.Command.ActivityExplorerCommand.Tooltip"), "res/bmp/activity.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(INameSpace.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new ActorExplorerCommand();
            // Actor creation is offered only on use cases.
            actionExplorer = new DefaultMdacAction(this, "ActorExplorerCommand", Messages.getString("Ui.Command.ActorExplorerCommand.Label"),
                    Messages.getString("Ui.Command.ActorExplorerCommand.Tooltip"), "res/bmp/actor.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IUseCase.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new EnumerationExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "EnumerationExplorerCommand", Messages.getString("Ui.Command.EnumerationExplorerCommand.Label"),
                    Messages.getString("Ui.Command.EnumerationExplorerCommand.Tooltip"), "res/bmp/enumeration.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IPackage.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new EnumerationLiteralExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "EnumerationLiteralExplorerCommand", Messages.getString("Ui.Command.EnumerationLiteralExplorerCommand.Label"),
                    Messages.getString("Ui.Command.EnumerationLiteralExplorerCommand.Tooltip"), "res/bmp/enumerationliteral.png", "", "", true, true, commandExplorer);
            // Literal creation is offered on IEnumeration, while enumeration creation itself is
            // offered on IPackage.
            actionExplorer.addAllowedMetaclass(IEnumeration.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new OperationExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "OperationExplorerCommand", Messages.getString("Ui.Command.OperationExplorerCommand.Label"),
                    Messages.getString("Ui.Command.OperationExplorerCommand.Tooltip"), "res/bmp/operation.png", "", "", true, true, commandExplorer);
            // Operation creation is offered on any IClassifier. The parameter and return-parameter
            // actions below are offered on IOperation.
            actionExplorer.addAllowedMetaclass(IClassifier.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new ParameterExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "ParameterExplorerCommand", Messages.getString("Ui.Command.ParameterExplorerCommand.Label"),
                    Messages.getString("Ui.Command.ParameterExplorerCommand.Tooltip"), "res/bmp/parameter.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IOperation.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new ReturnParameterExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "ReturnParameterExplorerCommand", Messages.getString("Ui.Command.ReturnParameterExplorerCommand.Label"),
                    Messages.getString("Ui.Command.ReturnParameterExplorerCommand.Tooltip"), "res/bmp/parameterreturn.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IOperation.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new UseCaseExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "UseCaseExplorerCommand", Messages.getString("Ui.Command.UseCaseExplorerCommand.Label"),
                    Messages.getString("Ui.Command.UseCaseExplorerCommand.Tooltip"), "res/bmp/usecase.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IPackage.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new InteractionExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "InteractionExplorerCommand", Messages.getString("Ui.Command.InteractionExplorerCommand.Label"),
                    Messages.getString("Ui.Command.InteractionExplorerCommand.Tooltip"), "res/bmp/interaction.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IPackage.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

            commandExplorer = new StateMachineExplorerCommand();
            actionExplorer = new DefaultMdacAction(this, "StateMachineExplorerCommand", Messages.getString("Ui.Command.StateMachineExplorerCommand.Label"),
                    Messages.getString("Ui.Command.StateMachineExplorerCommand.Tooltip"), "res/bmp/statemachine.png", "", "", true, true, commandExplorer);
            actionExplorer.addAllowedMetaclass(IPackage.class);
            registerAction(ActionLocation.contextualpopup, actionExplorer);

        } catch (StereotypeNotFoundException e) {
            // Logged like the customizer failures; control then falls through to super.init().
            logService.error(e);
        }

        // Runs last, after all tools, customizers and actions are registered, whenever init has
        // not left through an uncaught exception.
        super.init();
    }

    /**
     * Builds the model lazily on first call and caches it in the inherited parameterEditionModel
     * field. Later calls return that same instance until something else resets the field.
     */
    public IParameterEditionModel getParametersEditionModel() {
        if (parameterEditionModel == null) {
            // The new model receives this MDAC, so it is tied to this instance rather than to the
            // static log service.
            ParametersEditionModel parameters = new ParametersEditionModel(this);
            parameterEditionModel = parameters;
        }
        return parameterEditionModel;
    }

    /**
     * Returns a fixed path under res/bmp, the same folder as the action icons registered in init.
     */
    public String getMdacImage() {
        return "res/bmp/sysml.png";
    }

    /**
     * Builds a new SysMLModelComponentContributor on every call, unlike getParametersEditionModel,
     * which caches its result.
     */
    public IModelComponentContributor getModelComponentContributor() {
        return new SysMLModelComponentContributor(this);
    }

}
