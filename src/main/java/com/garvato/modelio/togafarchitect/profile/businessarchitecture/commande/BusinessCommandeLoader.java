/*
 * Registers Modelio extensions for TOGAF business-architecture elements: explorer contextual-menu
 * actions, diagram tools for boxes and links, and diagram customizations tied to stereotypes. Each
 * create method takes the same path. It reads the metamodel extensions from the current modeling
 * session, takes a label and a tool type from ResourceManager, and builds an icon path under the
 * project space's mda folder. It then either registers a DefaultMdacAction filtered by parent
 * metaclass and stereotype, or loads the icon file and registers a keyed tool. The three load
 * methods and registerDiagramCustomization group these calls, so a modeling session must be
 * reachable through Modelio.getInstance() before any of them runs.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.diagrams.IUseCaseDiagram;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.INode;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.conf.TogafConfiguration;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.TogafISServiceCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.TogafISServiceOperationCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.customiszation.TogafBusinessFootPrintDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.customiszation.TogafBusinessServiceInformationDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.customiszation.TogafBusinessUseCaseDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.customiszation.TogafDataSecurityDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.customiszation.TogafEventDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.customiszation.TogafFunctionalDecompositionDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.customiszation.TogafGoalObjectiveServiceDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.customiszation.TogafLocationDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.customiszation.TogafOrganizationDecompositionDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.customiszation.TogafOrganizationRoleDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.customiszation.TogafProcessFlowDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.customiszation.TogafUseCaseDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.customiszation.TogafValueChainDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.AssumesDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.BusinessOrganizationDomainDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.CommunicatesDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.ContractOfDiagramCommand;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.HeadquarterLocationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.IOFlowDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.InitiatorDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.OwnerDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.PartDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.ParticipatesDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.ResponsibleDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.ServiceProcessSupportDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafBusinessCapabilityDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafBusinessCollaborationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafBusinessOperationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafBusinessServiceDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafConsumesDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafEventDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafExternalActorDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafExternalRoleDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafFunctionDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafFunctionSequenceDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafInternalActorDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafInternalRoleDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafLocalizationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafLocationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafOrganizationUnitDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafParticipantAllocationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafParticipantDecompositionDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafProcessDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafProductDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafServiceContractDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafServiceDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram.TogafServiceOperationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.BusinessOrganizationDomainCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.HeadquarterLocationCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.OrganizationParticipantCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.TogafActorCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.TogafBusinessCapabilityCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.TogafBusinessCollaborationCommand;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.TogafBusinessOperationCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.TogafBusinessServiceCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.TogafEventCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.TogafExternalActorCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.TogafExternalRoleCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.TogafFunctionCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.TogafInternalActorCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.TogafInternalRoleCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.TogafLocationCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.TogafOrganizationUnitCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.TogafProcessCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.TogafProductCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.TogafRoleCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.TogafServiceCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.TogafServiceContractCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.TogafServiceOperationCommande;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;

/**
 * Registers the business-architecture commands of the module with Modelio: contextual-menu actions
 * for the model explorer, diagram tools that create boxes, diagram tools that draw links, and
 * diagram customizations. Every member is static and keeps no state, so each loader works on
 * whatever module instance it is given. Calling a loader twice makes every registration call
 * again.
 */
public class BusinessCommandeLoader {
        
    /**
     * Registers the explorer contextual-menu actions. Each create method catches its own
     * exceptions, so a command that fails to build only drops itself and the rest are still
     * registered. Actions reach registerAction in the order of the calls below.
     */
    public static void loadExplorerCommande(AbstractJavaMdac mdac){
        // The first two calls both use the Organization slot, which is the configured
        // ELEMENT_CREATION_SLOT value followed by "Organization". Only the
        // BusinessOrganizationDomain action passes a slot image with it. The TogafOrganizationUnit
        // action passes the empty string in that place, so within this list this call is the only
        // one that supplies an image for that slot.
        BusinessCommandeLoader.createBusinessOrganizationDomainCommandeExplorer(mdac);
        BusinessCommandeLoader.createTogafOrganizationUnitCommandeExplorer(mdac);
        // These four calls, for the external and internal actor and role, build the same
        // Participant slot string and pass the same slot image, the TogafExternalActor icon. For
        // example, with the slot configured as "C" and project space "W", each of them passes
        // "CParticipant" and "W/mda/" followed by that icon's relative path. A change to that slot
        // or its image has to be repeated in all four methods to keep them matching.
        BusinessCommandeLoader.createTogafExternalActorCommandeExplorer(mdac);
        BusinessCommandeLoader.createTogafInternalActorCommandeExplorer(mdac);
        BusinessCommandeLoader.createTogafExternalRoleCommandeExplorer(mdac);
        BusinessCommandeLoader.createTogafInternalRoleCommandeExplorer(mdac);
        // Event, process and business collaboration use the configured slot unchanged and pass no
        // slot image, and all three accept only BusinessArchitecture packages. Their icon
        // stereotypes are looked up on ISignal, IActivity and IClass in turn. So each method names
        // a different metaclass in its getImage lookup while keeping the same IPackage filter.
        BusinessCommandeLoader.createTogafEventCommandeExplorer(mdac);
        BusinessCommandeLoader.createTogafProcessCommandeExplorer(mdac);
        BusinessCommandeLoader.createTogafBusinessCollaborationCommandeExplorer(mdac);
        // Four calls in this list register actions that accept a TogafFunction interface as the
        // selected element: business service here, then IS service, function and business
        // capability. Selecting such an interface can therefore show all four, but only those
        // whose registration succeeded, because a failed one is printed and skipped.
        BusinessCommandeLoader.createTogafBusinessServiceCommandeExplorer(mdac);
        // This action is offered on ApplicationArchitecture packages, TogafApplicationComponent
        // components and TogafFunction interfaces, not on BusinessArchitecture packages. Its
        // command class comes from the application-architecture package.
        BusinessCommandeLoader.createTogafISServiceCommandeExplorer(mdac);
        // The function action is the only one in this list whose own icon stereotype,
        // TogafFunction, is also one of its allowed parent stereotypes. Every other action here is
        // filtered on a stereotype different from the one its icon is taken from.
        BusinessCommandeLoader.createTogafFunctionCommandeExplorer(mdac);
        BusinessCommandeLoader.createTogafProductCommandeExplorer(mdac);
        BusinessCommandeLoader.createTogafBusinessCapabilityCommandeExplorer(mdac);
        // Business operation and IS service operation are the two actions in this list whose only
        // allowed metaclass is IInterface, each keyed to one stereotype: TogafBusinessService
        // here, TogafISService for the later call. Both take their icon from a stereotype on
        // IOperation while filtering on IInterface, so the icon lookup and the parent filter use
        // different metaclasses.
        BusinessCommandeLoader.createTogafBusinessOperationCommandeExplorer(mdac);
        // This action is offered only on TogafISService interfaces. Its command class also comes
        // from the application-architecture package.
        BusinessCommandeLoader.createTogafISServiceOperationCommandeExplorer(mdac);
        // Location and headquarter location are the two actions in this list that also accept
        // TechnologyArchitecture packages, and both build the Location slot from the configured
        // value plus "Location". The headquarter method also looks up the TogafLocation stereotype
        // for its slot image. If that lookup throws, the headquarter action fails together with
        // the location action.
        BusinessCommandeLoader.createTogafLocationCommandeExplorer(mdac);
        BusinessCommandeLoader.createHeadquarterLocationCommandeExplorer(mdac);
        // This name has no Explorer suffix, but it registers a contextual-menu action in the same
        // way as the other calls in this list.
        BusinessCommandeLoader.createTogafServiceContractCommande(mdac);
    }
    
    /**
     * Registers the diagram tools that create boxes. Each tool is stored under a string key and
     * bound to a metaclass. A failure affects only its own tool, as in loadExplorerCommande.
     */
    public static void loadBoxDiagramCommande(AbstractJavaMdac mdac){
        // Every box tool key in this list is the element's stereotype name followed by
        // "DiagramCommande", for example "TogafEventDiagramCommande". This first tool is bound to
        // IPackage, and so is TogafOrganizationUnit further down. Those two are the only
        // package-bound tools here.
        BusinessCommandeLoader.createBusinessOrganizationDomainDiagramCommande(mdac);
        // The four actor and role tools are bound to IActor. Unlike their explorer actions, they
        // have no slot and no slot image. Each takes only its own stereotype's icon, which is read
        // from disk when the tool is registered.
        BusinessCommandeLoader.createTogafExternalActorDiagramCommande(mdac);
        BusinessCommandeLoader.createTogafInternalActorDiagramCommande(mdac);
        BusinessCommandeLoader.createTogafExternalRoleDiagramCommande(mdac);
        BusinessCommandeLoader.createTogafInternalRoleDiagramCommande(mdac);
        // Event and product are the two tools bound to ISignal. In every box tool of this list,
        // the metaclass the tool is bound to is the same one its icon stereotype is looked up on.
        // A new box tool that keeps this rule must change both places together.
        BusinessCommandeLoader.createTogafEventDiagramCommande(mdac);
        BusinessCommandeLoader.createTogafOrganizationUnitDiagramCommande(mdac);
        BusinessCommandeLoader.createTogafProcessDiagramCommande(mdac);
        BusinessCommandeLoader.createTogafBusinessCollaborationDiagramCommande(mdac);
        // Function, business service and business capability are the three tools here bound to
        // IInterface. They share that metaclass and differ in key, label, icon and command object.
        BusinessCommandeLoader.createTogafFunctionDiagramCommande(mdac);
        BusinessCommandeLoader.createTogafBusinessServiceDiagramCommande(mdac);
        BusinessCommandeLoader.createTogafBusinessCapabilityDiagramCommande(mdac);
        // Business operation is the only tool in this list bound to IOperation. Its label, tool
        // type and icon come from the same name, TogafBusinessOperation, that its explorer action
        // uses. A change to that name in ResourceManager data affects both the menu action and the
        // palette tool.
        BusinessCommandeLoader.createTogafBusinessOperationDiagramCommande(mdac);
        BusinessCommandeLoader.createTogafProductDiagramCommande(mdac);
        // The two location tools are bound to INode. The explorer actions for these two share the
        // TogafLocation slot image, but each tool here loads only its own stereotype's icon. If
        // the HeadquarterLocation icon file is missing, only this second tool is skipped.
        BusinessCommandeLoader.createTogafLocationDiagramCommande(mdac);
        BusinessCommandeLoader.createHeadquarterLocationDiagramCommande(mdac);
        // Service contract is the only box tool bound to ICollaboration. It comes last, but a
        // failure in an earlier tool does not stop it, because each create method catches its own
        // exceptions and returns normally.
        BusinessCommandeLoader.createTogafServiceContractDiagramCommande(mdac);
    }

    /**
     * Registers the diagram tools that draw links. Every tool registered from this list is bound
     * to IDependency. A failure affects only its own tool.
     */
    public static void loadLinkDiagramCommande(AbstractJavaMdac mdac){
        // Fifteen link tools are registered from this list. Each method reads its label, tool type
        // and icon under one name; for example "IOFlow" gives ResourceManager.getName("IOFlow")
        // and ResourceManager.getCommandeToolType("IOFlow"). Renaming a link stereotype therefore
        // means changing every string of that name inside its method.
        BusinessCommandeLoader.createTogafFunctionSequenceDiagramCommande(mdac);
        BusinessCommandeLoader.createIOFlowDiagramCommande(mdac);
        BusinessCommandeLoader.createAssumesDiagramCommande(mdac);
        // TogafConsumes, Initiator, Responsible, Participates and Communicates each take their
        // icon from the IDependency stereotype of the same name. Each registers under that name
        // followed by "DiagramCommande", so their keys can be derived from the stereotype name
        // alone.
        BusinessCommandeLoader.createTogafConsumesDiagramCommande(mdac);
        BusinessCommandeLoader.createInitiatorDiagramCommande(mdac);
        BusinessCommandeLoader.createResponsibleDiagramCommande(mdac);
        BusinessCommandeLoader.createParticipatesDiagramCommande(mdac);
        BusinessCommandeLoader.createCommunicatesDiagramCommande(mdac);
        BusinessCommandeLoader.createOwnerDiagramCommande(mdac);
        // Of the fifteen calls in this list, two register under a key that does not follow the
        // name-plus-"DiagramCommande" pattern: this one and the participant decomposition on the
        // next call. Code that builds keys from stereotype names would miss both of them.
        BusinessCommandeLoader.createContractOfDiagramCommande(mdac);
        BusinessCommandeLoader.createTogafParticipantDecompositionDiagramCommande(mdac);
        BusinessCommandeLoader.createServiceProcessSupportDiagramCommande(mdac);
        BusinessCommandeLoader.createPartDiagramCommande(mdac);
        // These two names have no DiagramCommande suffix, yet both register a link tool exactly
        // like their neighbours.
        BusinessCommandeLoader.createTogafLocalization(mdac);
        BusinessCommandeLoader.createTogafParticipantAllocation(mdac);
    }
    
    /**
     * Attaches a customization object to each TOGAF diagram stereotype. All thirteen registrations
     * share one try block. The first exception skips every registration after it, and the ones
     * before it stay registered, so the order of this list decides which customizations remain
     * after a failure.
     */
    public static void registerDiagramCustomization(AbstractJavaMdac mdac){
    	// This lookup is outside the try block, so an exception here reaches the caller instead of
    	// being printed.
    	IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
    	
    	// For example, if the fifth registration, TogafEventDiagram, throws, the four registered
    	// before it stay in place and the eight after it are never attempted. Moving an entry
    	// earlier in this block makes it less exposed to failures in the other entries.
    	try {
			// Every stereotype is looked up under IStaticDiagram. The second argument is the
			// diagram metaclass the customization is registered for.
			mdac.registerDiagramCustomization(metaModelExt.getStereotype(IStaticDiagram.class, "TogafBusinessFootPrintDiagram"), IStaticDiagram.class, new TogafBusinessFootPrintDiagramCustomization());
			// Each registration builds a new customization object. Calling this method again
			// therefore creates and registers a fresh set of thirteen objects rather than reusing
			// the earlier ones.
			mdac.registerDiagramCustomization(metaModelExt.getStereotype(IStaticDiagram.class, "TogafBusinessServiceInformationDiagram"), IStaticDiagram.class, new TogafBusinessServiceInformationDiagramCustomization());
			// This one is registered for IUseCaseDiagram instead of IStaticDiagram, as is the
			// TogafUseCaseDiagram entry further down.
			mdac.registerDiagramCustomization(metaModelExt.getStereotype(IStaticDiagram.class, "TogafBusinessUseCaseDiagram"), IUseCaseDiagram.class, new TogafBusinessUseCaseDiagramCustomization());
			mdac.registerDiagramCustomization(metaModelExt.getStereotype(IStaticDiagram.class, "TogafDataSecurityDiagram"), IStaticDiagram.class, new TogafDataSecurityDiagramCustomization());
			mdac.registerDiagramCustomization(metaModelExt.getStereotype(IStaticDiagram.class, "TogafEventDiagram"), IStaticDiagram.class, new TogafEventDiagramCustomization());
			mdac.registerDiagramCustomization(metaModelExt.getStereotype(IStaticDiagram.class, "TogafFunctionalDecompositionDiagram"), IStaticDiagram.class, new TogafFunctionalDecompositionDiagramCustomization());
			mdac.registerDiagramCustomization(metaModelExt.getStereotype(IStaticDiagram.class, "TogafGoalObjectiveServiceDiagram"), IStaticDiagram.class, new TogafGoalObjectiveServiceDiagramCustomization());
			mdac.registerDiagramCustomization(metaModelExt.getStereotype(IStaticDiagram.class, "TogafLocationDiagram"), IStaticDiagram.class, new TogafLocationDiagramCustomization());
			mdac.registerDiagramCustomization(metaModelExt.getStereotype(IStaticDiagram.class, "TogafOrganizationDecompositionDiagram"), IStaticDiagram.class, new TogafOrganizationDecompositionDiagramCustomization());
			mdac.registerDiagramCustomization(metaModelExt.getStereotype(IStaticDiagram.class, "TogafOrganizationRoleDiagram"), IStaticDiagram.class, new TogafOrganizationRoleDiagramCustomization());
			mdac.registerDiagramCustomization(metaModelExt.getStereotype(IStaticDiagram.class, "TogafProcessFlowDiagram"), IStaticDiagram.class, new TogafProcessFlowDiagramCustomization());
			mdac.registerDiagramCustomization(metaModelExt.getStereotype(IStaticDiagram.class, "TogafUseCaseDiagram"), IUseCaseDiagram.class, new TogafUseCaseDiagramCustomization());
			// As the last of the thirteen entries, TogafValueChainDiagram is registered only if
			// all twelve registrations above it complete without throwing.
			mdac.registerDiagramCustomization(metaModelExt.getStereotype(IStaticDiagram.class, "TogafValueChainDiagram"), IStaticDiagram.class, new TogafValueChainDiagramCustomization());
		} catch (Exception e) {
			// The stack trace goes to standard error only. The caller gets no sign that some
			// customizations are missing.
			e.printStackTrace();
		}
    }
    
    /**
     * Registers a contextual-menu action that creates a TogafService. The action is offered on
     * TogafFunction interfaces.
     */
    public static void createTogafServiceCommandeExplorer(AbstractJavaMdac mdac){
        // The whole body sits inside the try, including the session lookup, unlike
        // registerDiagramCustomization. So in this and every other create method, an unreachable
        // session prints a trace and drops only this one registration.
        try {
            // The metamodel extensions are fetched again inside each create method rather than
            // passed in. A load method therefore repeats this lookup once for every command it
            // registers.
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            // ResourceManager is consulted under one name for three values: getName for the label,
            // getImage for the icon's relative path through the looked-up stereotype, and
            // getCommandeToolType for the tool type. The same string in all three places is what
            // ties this label, icon and tool type to one stereotype.
            String label= ResourceManager.getName("TogafService");
            // An image path is the project space path, then "/mda/", then the relative path
            // ResourceManager gives for the stereotype. For example, project space "P" and image
            // "res/s.png" give "P/mda/res/s.png". A null from getImage would be joined in as the
            // text "null".
            String imagePath = mdac.getConfiguration().getProjectSpacePath() + "/mda/" + ResourceManager.getImage(metaModelExt.getStereotype(IInterface.class, "TogafService"));
            // The tool type goes into DefaultMdacAction right after the two label arguments and
            // before the image path. The diagram tools receive the same kind of value through
            // their command constructors instead.
            String commandeType = ResourceManager.getCommandeToolType("TogafService");
            // The configured slot is used unchanged here. Participant, organization and location
            // actions append a suffix to the same configuration value.
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            // The localized label fills both text arguments. The empty string is passed in the
            // place where the Participant and Location actions pass a slot image path.
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,"",true,true, new TogafServiceCommande());
            // Together, the metaclass and stereotype lists decide on which selected elements the
            // action is offered.
            action.addAllowedMetaclass(IInterface.class);
            // The stereotype is looked up on IInterface, the metaclass added just above. Every
            // filter in this class looks its stereotype up on a metaclass that the same action
            // adds as allowed, so a new filter should keep the two lookups matched.
            action.addAllowedStereotype(metaModelExt.getStereotype(IInterface.class, "TogafFunction"));
            // registerAction is the last step, after both filters are set. If any lookup above
            // throws, nothing is registered for this action, rather than an action with only part
            // of its filters.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            // The trace goes to standard error and the method returns normally, so whichever load
            // method called it moves on to its next registration.
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the diagram tool for TogafService boxes under the key
     * "TogafServiceDiagramCommande", bound to IInterface.
     */
    public static void createTogafServiceDiagramCommande(AbstractJavaMdac mdac){
        try{
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafService");
            // Here the path is given straight to the ImageData file constructor, which reads and
            // decodes the file at once. The explorer actions only pass their path as a string and
            // never open the file in this class, so a bad path is detected here at registration
            // but not there.
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IInterface.class, "TogafService"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafService");      
            // The image data is loaded from the file when it is constructed, so a missing or
            // unreadable file throws here and the catch below skips this tool.
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            // The two null arguments are passed unchanged by every tool registration in this
            // class. The command object receives the label, the icon descriptor and the tool type
            // computed above, in that order.
            mdac.registerCustomizedTool("TogafServiceDiagramCommande",IInterface.class,null,null,new TogafServiceDiagramCommande(label, imgDesc,commandeType));            
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers a contextual-menu action that creates a TogafServiceOperation. The element's icon
     * is looked up on IOperation, and the action is offered only on TogafService interfaces.
     */
    public static void createTogafServiceOperationCommandeExplorer(AbstractJavaMdac mdac){
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label= ResourceManager.getName("TogafServiceOperation");
            String imagePath = mdac.getConfiguration().getProjectSpacePath() + "/mda/" + ResourceManager.getImage(metaModelExt.getStereotype(IOperation.class, "TogafServiceOperation"));
            String commandeType = ResourceManager.getCommandeToolType("TogafServiceOperation");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,"",true,true, new TogafServiceOperationCommande());
            // The selection filter names IInterface while the icon above is looked up on
            // IOperation. The filters list no IOperation entry, so the action is matched against
            // the selected interface, not against operations.
            action.addAllowedMetaclass(IInterface.class);
            // The parent must carry the TogafService stereotype, so the action does not appear on
            // plain interfaces or on other TOGAF interface stereotypes.
            action.addAllowedStereotype(metaModelExt.getStereotype(IInterface.class, "TogafService"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the TogafServiceOperation diagram tool, bound to IOperation. The icon comes from
     * the same stereotype image as the explorer action.
     */
    public static void createTogafServiceOperationDiagramCommande(AbstractJavaMdac mdac){
        try{
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafServiceOperation");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IOperation.class, "TogafServiceOperation"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafServiceOperation");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            // The tool is identified by the key string "TogafServiceOperationDiagramCommande", not
            // by the command class. Renaming the class does not change the key, and changing the
            // key does not rename the class.
            mdac.registerCustomizedTool("TogafServiceOperationDiagramCommande",IOperation.class,null,null,new TogafServiceOperationDiagramCommande(label, imgDesc,commandeType));            
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers a contextual-menu action that creates an OrganizationParticipant, with its icon
     * taken from the IActor stereotype. The action is offered on BusinessArchitecture packages and
     * uses the unsuffixed slot.
     */
    public static void createOrganizationParticipantCommandeExplorer(AbstractJavaMdac mdac){
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("OrganizationParticipant");
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IActor.class, "OrganizationParticipant"));
            String commandeType = ResourceManager.getCommandeToolType("OrganizationParticipant");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            // Both label arguments receive the same localized name, and the slot image argument is
            // the empty string. Every action in this class that uses the unsuffixed slot passes
            // the empty string in this place.
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,"",true,true, new OrganizationParticipantCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "BusinessArchitecture"));
            // Every registerAction call in this class uses ActionLocation.contextualpopup, so no
            // action built here is registered for any other location.
            mdac.registerAction(ActionLocation.contextualpopup,action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers a contextual-menu action that creates a TogafActor, with its icon taken from the
     * IActor stereotype. The action is offered on BusinessArchitecture packages and uses the
     * unsuffixed slot.
     */
    public static void createTogafActorCommandeExplorer(AbstractJavaMdac mdac){
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String label = ResourceManager.getName("TogafActor");
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IActor.class, "TogafActor"));
            String commandeType = ResourceManager.getCommandeToolType("TogafActor");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            // The command object is constructed inside the DefaultMdacAction call, after the
            // label, icon path and slot are known. If that constructor throws, the catch prints
            // the trace and nothing is registered. Every explorer method in this class builds its
            // command in the same place.
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,"",true,true, new TogafActorCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "BusinessArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers a contextual-menu action that creates a TogafEvent, whose stereotype is looked up
     * on ISignal. The action is offered on BusinessArchitecture packages.
     */
    public static void createTogafEventCommandeExplorer(AbstractJavaMdac mdac){
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafEvent");
            // The TogafEvent stereotype is looked up on ISignal both here and in the event diagram
            // tool, which is also bound to ISignal. The explorer action itself still filters on
            // IPackage, because it is offered on the package that will hold the event.
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(ISignal.class, "TogafEvent"));
            String commandeType = ResourceManager.getCommandeToolType("TogafEvent");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,"",true,true, new TogafEventCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "BusinessArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup,action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the TogafEvent diagram tool, bound to ISignal to match the metaclass the
     * stereotype is looked up on.
     */
    public static void createTogafEventDiagramCommande(AbstractJavaMdac mdac){
        try{
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafEvent");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(ISignal.class, "TogafEvent"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafEvent");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("TogafEventDiagramCommande",ISignal.class,null,null,new TogafEventDiagramCommande(label, imgDesc,commandeType));            
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers a contextual-menu action that creates a TogafExternalActor in the Participant
     * slot. The action is offered on BusinessArchitecture packages.
     */
    public static void createTogafExternalActorCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafExternalActor");
            // This path and the slot image built below use the same stereotype and the same
            // expression, so in this method the two strings are equal. Each is still computed by
            // its own getImage call.
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IActor.class, "TogafExternalActor"));
            String commandeType = ResourceManager.getCommandeToolType("TogafExternalActor");
            // The suffix forms a separate slot. For example, a configured value "C" gives
            // "CParticipant". The external and internal actor and role actions all build this same
            // string.
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT")+"Participant";
            // The slot image is the TogafExternalActor icon. All four Participant-slot actions
            // pass this same image.
            String slotbitmap = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IActor.class, "TogafExternalActor"));
            // Compared with the unsuffixed actions, this constructor call differs only in the slot
            // argument, which has the Participant suffix, and in a non-empty slot image. The
            // label, tool type, icon and command object follow the common pattern.
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,slotbitmap,true,true, new TogafExternalActorCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "BusinessArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }  
        
    }
    
    /**
     * Registers the TogafExternalActor diagram tool, bound to IActor.
     */
    public static void createTogafExternalActorDiagramCommande(AbstractJavaMdac mdac){
        try{
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafExternalActor");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IActor.class, "TogafExternalActor"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafExternalActor");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("TogafExternalActorDiagramCommande",IActor.class,null,null,new TogafExternalActorDiagramCommande(label, imgDesc,commandeType));            
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers a contextual-menu action that creates a BusinessOrganizationDomain package in the
     * Organization slot. The action is offered on BusinessArchitecture packages.
     */
    public static void createBusinessOrganizationDomainCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("BusinessOrganizationDomain");
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IPackage.class, "BusinessOrganizationDomain"));
            String commandeType = ResourceManager.getCommandeToolType("BusinessOrganizationDomain");
            // With a configured value "C" this gives "COrganization". The TogafOrganizationUnit
            // action builds the same slot string.
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT")+"Organization";
            // Here the slot image is this action's own icon, built from the same stereotype as
            // imagePath.
            String slotImagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IPackage.class, "BusinessOrganizationDomain"));
            // imagePath and slotImagePath come from the same expression, so both arguments carry
            // the same file path. Switching this action to another icon stereotype means changing
            // both lines, or the icon and the slot image will differ.
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,slotImagePath,true,true, new BusinessOrganizationDomainCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "BusinessArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }  
        
    }
    
    /**
     * Registers the BusinessOrganizationDomain diagram tool, bound to IPackage.
     */
    public static void createBusinessOrganizationDomainDiagramCommande(AbstractJavaMdac mdac){
        try{
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("BusinessOrganizationDomain");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IPackage.class, "BusinessOrganizationDomain"));                                               
            String commandeType = ResourceManager.getCommandeToolType("BusinessOrganizationDomain");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("BusinessOrganizationDomainDiagramCommande",IPackage.class,null,null,new BusinessOrganizationDomainDiagramCommande(label, imgDesc,commandeType));            
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }

    
    /**
     * Registers a contextual-menu action that creates a TogafInternalActor in the Participant
     * slot. The action is offered on BusinessArchitecture packages.
     */
    public static void createTogafInternalActorCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafInternalActor");
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IActor.class, "TogafInternalActor"));
            String commandeType = ResourceManager.getCommandeToolType("TogafInternalActor");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT")+"Participant";
            // The slot image is the TogafExternalActor icon, not this action's own icon, so every
            // Participant-slot action passes the same slot image.
            String slotbitmap = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IActor.class, "TogafExternalActor"));
            // The slot image passed here is the TogafExternalActor path, while imagePath is this
            // actor's own icon. The two arguments therefore differ whenever the two stereotypes
            // have different images.
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,slotbitmap,true,true, new TogafInternalActorCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "BusinessArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }  
        
    }
    
    /**
     * Registers the TogafInternalActor diagram tool, bound to IActor.
     */
    public static void createTogafInternalActorDiagramCommande(AbstractJavaMdac mdac){
        try{
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafInternalActor");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IActor.class, "TogafInternalActor"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafInternalActor");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("TogafInternalActorDiagramCommande",IActor.class,null,null,new TogafInternalActorDiagramCommande(label, imgDesc,commandeType));            
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the Communicates link tool, bound to IDependency. Its icon comes from the
     * Communicates dependency stereotype.
     */
    public static void createCommunicatesDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("Communicates");
            // If getImage returns null, the path ends in "/mda/null". The ImageData constructor
            // then fails to read that file and throws, the catch prints the trace, and
            // loadLinkDiagramCommande continues with its next tool.
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IDependency.class, "Communicates"));                                               
            String commandeType = ResourceManager.getCommandeToolType("Communicates");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("CommunicatesDiagramCommande",IDependency.class,null,null,new CommunicatesDiagramCommande(label, imgDesc,commandeType));            
        } catch (Exception e) {
            e.printStackTrace();
        }  
        
    }
    
    /**
     * Registers the Initiator link tool, bound to IDependency. Its icon comes from the Initiator
     * dependency stereotype.
     */
    public static void createInitiatorDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("Initiator");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IDependency.class, "Initiator"));                                               
            String commandeType = ResourceManager.getCommandeToolType("Initiator");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            // Initiator, Responsible and Participates are built the same way and differ only in
            // the name string. Each creates its command from the label, descriptor and tool type
            // read under that name, and registers it under that name plus "DiagramCommande".
            mdac.registerCustomizedTool("InitiatorDiagramCommande",IDependency.class,null,null,new InitiatorDiagramCommande(label, imgDesc,commandeType));            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Registers the Responsible link tool, bound to IDependency. Its icon comes from the
     * Responsible dependency stereotype.
     */
    public static void createResponsibleDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("Responsible");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IDependency.class, "Responsible"));                                               
            String commandeType = ResourceManager.getCommandeToolType("Responsible");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("ResponsibleDiagramCommande",IDependency.class,null,null,new ResponsibleDiagramCommande(label, imgDesc,commandeType));            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the Participates link tool, bound to IDependency. Its icon comes from the
     * Participates dependency stereotype.
     */
    public static void createParticipatesDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("Participates");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IDependency.class, "Participates"));                                               
            String commandeType = ResourceManager.getCommandeToolType("Participates");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("ParticipatesDiagramCommande",IDependency.class,null,null,new ParticipatesDiagramCommande(label, imgDesc,commandeType));            
        } catch (Exception e) {
            e.printStackTrace();
        }        
    }
    
    /**
     * Registers a contextual-menu action that creates a TogafOrganizationUnit package in the
     * Organization slot. The action is offered on BusinessArchitecture packages.
     */
    public static void createTogafOrganizationUnitCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafOrganizationUnit");
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IPackage.class, "TogafOrganizationUnit"));
            String commandeType = ResourceManager.getCommandeToolType("TogafOrganizationUnit");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT")+"Organization";
            // The slot has the Organization suffix, but the slot image argument is the empty
            // string. Of the two actions using this slot, only BusinessOrganizationDomain supplies
            // an image path.
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,"",true,true, new TogafOrganizationUnitCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "BusinessArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the TogafOrganizationUnit diagram tool, bound to IPackage.
     */
    public static void createTogafOrganizationUnitDiagramCommande(AbstractJavaMdac mdac){
        try{
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafOrganizationUnit");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IPackage.class, "TogafOrganizationUnit"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafOrganizationUnit");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("TogafOrganizationUnitDiagramCommande",IPackage.class,null,null,new TogafOrganizationUnitDiagramCommande(label, imgDesc,commandeType));            
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers a contextual-menu action that creates a TogafRole, with its icon taken from the
     * IActor stereotype. The action uses the unsuffixed slot, not the Participant slot used by the
     * external and internal roles.
     */
    public static void createTogafRoleCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafRole");
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IActor.class, "TogafRole"));
            String commandeType = ResourceManager.getCommandeToolType("TogafRole");
            // TogafRole takes its icon from an IActor stereotype, like the external and internal
            // roles. It uses the configured slot without a suffix and passes no slot image, so it
            // is not grouped with the four Participant-slot actions.
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,"",true,true, new TogafRoleCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "BusinessArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the Assumes link tool, bound to IDependency. Its icon comes from the Assumes
     * dependency stereotype.
     */
    public static void createAssumesDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("Assumes");
            // If the Assumes icon file cannot be read, only this tool is lost. The catch ends the
            // method normally, and TogafConsumes and the link tools after it are still attempted.
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IDependency.class, "Assumes"));                                               
            String commandeType = ResourceManager.getCommandeToolType("Assumes");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("AssumesDiagramCommande",IDependency.class,null,null,new AssumesDiagramCommande(label, imgDesc,commandeType));            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the Owner link tool, bound to IDependency. Its icon comes from the Owner
     * dependency stereotype.
     */
    public static void createOwnerDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("Owner");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IDependency.class, "Owner"));                                               
            String commandeType = ResourceManager.getCommandeToolType("Owner");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("OwnerDiagramCommande",IDependency.class,null,null,new OwnerDiagramCommande(label, imgDesc,commandeType));            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers a contextual-menu action that creates a TogafProcess, whose stereotype is looked
     * up on IActivity. The action is offered on BusinessArchitecture packages.
     */
    public static void createTogafProcessCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafProcess");
            // TogafProcess is looked up on IActivity here and in its diagram tool, which is bound
            // to IActivity. The explorer filter still names IPackage, because the selected parent
            // is a BusinessArchitecture package.
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IActivity.class, "TogafProcess"));
            String commandeType = ResourceManager.getCommandeToolType("TogafProcess");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,"",true,true, new TogafProcessCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "BusinessArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers a contextual-menu action that creates a TogafBusinessCollaboration, whose
     * stereotype is looked up on IClass. The command class name ends in Command, not Commande.
     */
    public static void createTogafBusinessCollaborationCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafBusinessCollaboration");
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IClass.class, "TogafBusinessCollaboration"));
            String commandeType = ResourceManager.getCommandeToolType("TogafBusinessCollaboration");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,"",true,true, new TogafBusinessCollaborationCommand());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "BusinessArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the TogafProcess diagram tool, bound to IActivity.
     */
    public static void createTogafProcessDiagramCommande(AbstractJavaMdac mdac){
        try{
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafProcess");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IActivity.class, "TogafProcess"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafProcess");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            // Bound to IActivity, the same metaclass as the TogafProcess icon lookup, so the
            // palette tool and the stereotype stay on the same metaclass.
            mdac.registerCustomizedTool("TogafProcessDiagramCommande",IActivity.class,null,null,new TogafProcessDiagramCommande(label, imgDesc,commandeType));            
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the TogafBusinessCollaboration diagram tool, bound to IClass.
     */
    public static void createTogafBusinessCollaborationDiagramCommande(AbstractJavaMdac mdac){
        try{
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafBusinessCollaboration");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IClass.class, "TogafBusinessCollaboration"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafBusinessCollaboration");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("TogafBusinessCollaborationDiagramCommande",IClass.class,null,null,new TogafBusinessCollaborationDiagramCommande(label, imgDesc,commandeType));            
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers a contextual-menu action that creates a TogafExternalRole in the Participant slot.
     * The action is offered on BusinessArchitecture packages.
     */
    public static void createTogafExternalRoleCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafExternalRole");
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IActor.class, "TogafExternalRole"));
            String commandeType = ResourceManager.getCommandeToolType("TogafExternalRole");
            // The slot string is rebuilt from the configuration on each call, so a changed
            // ELEMENT_CREATION_SLOT value is picked up the next time this method runs.
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT")+"Participant";
            // The slot image is the TogafExternalActor icon, shared by every Participant-slot
            // action.
            String slotbitmap = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IActor.class, "TogafExternalActor"));
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,slotbitmap,true,true, new TogafExternalRoleCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "BusinessArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }        
    }
    
    /**
     * Registers the TogafExternalRole diagram tool, bound to IActor.
     */
    public static void createTogafExternalRoleDiagramCommande(AbstractJavaMdac mdac){
        try{
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafExternalRole");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IActor.class, "TogafExternalRole"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafExternalRole");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("TogafExternalRoleDiagramCommande",IActor.class,null,null,new TogafExternalRoleDiagramCommande(label, imgDesc,commandeType));            
        }catch (Exception e){
            e.printStackTrace();
        }        
    }
    
    /**
     * Registers a contextual-menu action that creates a TogafInternalRole in the Participant slot.
     * The action is offered on BusinessArchitecture packages.
     */
    public static void createTogafInternalRoleCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafInternalRole");
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IActor.class, "TogafInternalRole"));
            String commandeType = ResourceManager.getCommandeToolType("TogafInternalRole");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT")+"Participant";
            // The slot image is the TogafExternalActor icon, shared by every Participant-slot
            // action.
            String slotbitmap = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IActor.class, "TogafExternalActor"));
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,slotbitmap,true,true, new TogafInternalRoleCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "BusinessArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }    
    }
    
    /**
     * Registers the TogafInternalRole diagram tool, bound to IActor.
     */
    public static void createTogafInternalRoleDiagramCommande(AbstractJavaMdac mdac){
        try{
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafInternalRole");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IActor.class, "TogafInternalRole"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafInternalRole");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("TogafInternalRoleDiagramCommande",IActor.class,null,null,new TogafInternalRoleDiagramCommande(label, imgDesc,commandeType));            
        }catch (Exception e){
            e.printStackTrace();
        }        
    }
    
    /**
     * Registers the IOFlow link tool, bound to IDependency. Its icon comes from the IOFlow
     * dependency stereotype.
     */
    public static void createIOFlowDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("IOFlow");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IDependency.class, "IOFlow"));                                               
            String commandeType = ResourceManager.getCommandeToolType("IOFlow");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("IOFlowDiagramCommande",IDependency.class,null,null,new IOFlowDiagramCommande(label, imgDesc,commandeType));            
        } catch (Exception e) {
            e.printStackTrace();
        }    
    }
    
    /**
     * Registers a contextual-menu action that creates a TogafBusinessService. The action is
     * offered on BusinessArchitecture packages and on TogafFunction interfaces, so a service can
     * be created under a function.
     */
    public static void createTogafBusinessServiceCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafBusinessService");
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IInterface.class, "TogafBusinessService"));
            String commandeType = ResourceManager.getCommandeToolType("TogafBusinessService");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,"",true,true, new TogafBusinessServiceCommande());
            // Two metaclasses and two stereotypes are added, one per call. The action ends up with
            // IPackage and IInterface as metaclasses and BusinessArchitecture and TogafFunction as
            // stereotypes. Removing one metaclass together with its matching stereotype removes
            // that kind of parent from the menu filter.
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedMetaclass(IInterface.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "BusinessArchitecture"));
            action.addAllowedStereotype(metaModelExt.getStereotype(IInterface.class, "TogafFunction"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the TogafBusinessService diagram tool, bound to IInterface.
     */
    public static void createTogafBusinessServiceDiagramCommande(AbstractJavaMdac mdac){
        try{
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafBusinessService");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IInterface.class, "TogafBusinessService"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafBusinessService");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("TogafBusinessServiceDiagramCommande",IInterface.class,null,null,new TogafBusinessServiceDiagramCommande(label, imgDesc,commandeType));            
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers a contextual-menu action that creates a TogafBusinessOperation, with its icon
     * taken from the IOperation stereotype. The action is offered only on TogafBusinessService
     * interfaces.
     */
    public static void createTogafBusinessOperationCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafBusinessOperation");
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IOperation.class, "TogafBusinessOperation"));
            String commandeType = ResourceManager.getCommandeToolType("TogafBusinessOperation");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,"",true,true, new TogafBusinessOperationCommande());
            // Only one metaclass and one stereotype are added. Unlike the business service action,
            // this action is not offered on packages or on TogafFunction interfaces.
            action.addAllowedMetaclass(IInterface.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IInterface.class, "TogafBusinessService"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the TogafBusinessOperation diagram tool, bound to IOperation.
     */
    public static void createTogafBusinessOperationDiagramCommande(AbstractJavaMdac mdac){
        try{
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafBusinessOperation");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IOperation.class, "TogafBusinessOperation"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafBusinessOperation");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("TogafBusinessOperationDiagramCommande",IOperation.class,null,null,new TogafBusinessOperationDiagramCommande(label, imgDesc,commandeType));            
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the TogafParticipantDecomposition link tool, bound to IDependency.
     */
    public static void createTogafParticipantDecompositionDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafParticipantDecomposition");
            // The icon comes from the TogafParticipantDecomposition stereotype on IDependency, and
            // the label and tool type are read under the same name. Only the registration key
            // drops the usual suffix.
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IDependency.class, "TogafParticipantDecomposition"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafParticipantDecomposition");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            // The key is the bare stereotype name, without the DiagramCommande suffix the other
            // keys carry. Anything that refers to this tool by key must use this exact string.
            mdac.registerCustomizedTool("TogafParticipantDecomposition",IDependency.class,null,null,new TogafParticipantDecompositionDiagramCommande(label, imgDesc,commandeType));            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the TogafConsumes link tool, bound to IDependency. Its icon comes from the
     * TogafConsumes dependency stereotype.
     */
    public static void createTogafConsumesDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafConsumes");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IDependency.class, "TogafConsumes"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafConsumes");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("TogafConsumesDiagramCommande",IDependency.class,null,null,new TogafConsumesDiagramCommande(label, imgDesc,commandeType));            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers a contextual-menu action that creates a TogafFunction. The action is offered on
     * BusinessArchitecture packages and also on existing TogafFunction interfaces, so functions
     * can be created inside functions.
     */
    public static void createTogafFunctionCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafFunction");
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IInterface.class, "TogafFunction"));
            String commandeType = ResourceManager.getCommandeToolType("TogafFunction");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,"",true,true, new TogafFunctionCommande());
            // The metaclasses are added as IPackage then IInterface, and the stereotypes as
            // BusinessArchitecture then TogafFunction. So the nth metaclass and the nth stereotype
            // come from the same metaclass in this method.
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedMetaclass(IInterface.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "BusinessArchitecture"));
            action.addAllowedStereotype(metaModelExt.getStereotype(IInterface.class, "TogafFunction"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the TogafFunction diagram tool, bound to IInterface.
     */
    public static void createTogafFunctionDiagramCommande(AbstractJavaMdac mdac){
        try{
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafFunction");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IInterface.class, "TogafFunction"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafFunction");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("TogafFunctionDiagramCommande",IInterface.class,null,null,new TogafFunctionDiagramCommande(label, imgDesc,commandeType));            
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the ServiceProcessSupport link tool, bound to IDependency. Its icon comes from the
     * ServiceProcessSupport dependency stereotype.
     */
    public static void createServiceProcessSupportDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("ServiceProcessSupport");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IDependency.class, "ServiceProcessSupport"));                                               
            String commandeType = ResourceManager.getCommandeToolType("ServiceProcessSupport");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("ServiceProcessSupportDiagramCommande",IDependency.class,null,null,new ServiceProcessSupportDiagramCommande(label, imgDesc,commandeType));            
        } catch (Exception e) {
            e.printStackTrace();
        }    
    }
    
    /**
     * Registers a contextual-menu action that creates a TogafProduct, whose stereotype is looked
     * up on ISignal. The action is offered on BusinessArchitecture packages.
     */
    public static void createTogafProductCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafProduct");
            // TogafProduct is looked up on ISignal, like TogafEvent. These are the two
            // ISignal-based elements in this class, and both the explorer action and the diagram
            // tool use that metaclass.
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(ISignal.class, "TogafProduct"));
            String commandeType = ResourceManager.getCommandeToolType("TogafProduct");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,"",true,true, new TogafProductCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "BusinessArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the TogafProduct diagram tool, bound to ISignal.
     */
    public static void createTogafProductDiagramCommande(AbstractJavaMdac mdac){
        try{
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafProduct");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(ISignal.class, "TogafProduct"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafProduct");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("TogafProductDiagramCommande",ISignal.class,null,null,new TogafProductDiagramCommande(label, imgDesc,commandeType));            
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers a contextual-menu action that creates a TogafBusinessCapability. The action is
     * offered on TogafFunction interfaces and on BusinessArchitecture packages. These are the same
     * filters as the business service action, added in the other order.
     */
    public static void createTogafBusinessCapabilityCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafBusinessCapability");
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IInterface.class, "TogafBusinessCapability"));
            String commandeType = ResourceManager.getCommandeToolType("TogafBusinessCapability");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,"",true,true, new TogafBusinessCapabilityCommande());
            // The metaclasses and stereotypes are added in the order IInterface then IPackage, the
            // reverse of the business service and function methods. Within this method the nth
            // metaclass and the nth stereotype still come from the same metaclass.
            action.addAllowedMetaclass(IInterface.class);
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IInterface.class, "TogafFunction"));
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "BusinessArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the TogafBusinessCapability diagram tool, bound to IInterface.
     */
    public static void createTogafBusinessCapabilityDiagramCommande(AbstractJavaMdac mdac){
        try{
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafBusinessCapability");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IInterface.class, "TogafBusinessCapability"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafBusinessCapability");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("TogafBusinessCapabilityDiagramCommande",IInterface.class,null,null,new TogafBusinessCapabilityDiagramCommande(label, imgDesc,commandeType));            
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers a contextual-menu action that creates a TogafLocation, whose stereotype is looked
     * up on INode. The action is offered on BusinessArchitecture and TechnologyArchitecture
     * packages.
     */
    public static void createTogafLocationCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafLocation");
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(INode.class, "TogafLocation"));
            String commandeType = ResourceManager.getCommandeToolType("TogafLocation");
            // With a configured value "C" this gives "CLocation". The HeadquarterLocation action
            // builds the same slot string.
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT")+"Location";
            // The slot image is the TogafLocation icon, which the HeadquarterLocation action also
            // passes for this slot.
            String slotbitmap = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(INode.class, "TogafLocation"));
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,slotbitmap,true,true, new TogafLocationCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "BusinessArchitecture"));
            // The second allowed stereotype is TechnologyArchitecture, while the metaclass list
            // holds only IPackage. So both package stereotypes share one metaclass entry.
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "TechnologyArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the TogafLocation diagram tool, bound to INode.
     */
    public static void createTogafLocationDiagramCommande(AbstractJavaMdac mdac){
        try{
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafLocation");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(INode.class, "TogafLocation"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafLocation");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("TogafLocationDiagramCommande",INode.class,null,null,new TogafLocationDiagramCommande(label, imgDesc,commandeType));            
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers a contextual-menu action that creates a HeadquarterLocation in the Location slot.
     * Like TogafLocation, the action is offered on BusinessArchitecture and TechnologyArchitecture
     * packages.
     */
    public static void createHeadquarterLocationCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("HeadquarterLocation");
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(INode.class, "HeadquarterLocation"));
            String commandeType = ResourceManager.getCommandeToolType("HeadquarterLocation");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT")+"Location";
            // The slot image is the TogafLocation icon, not this action's own, so both
            // Location-slot actions pass the same slot image.
            String slotbitmap = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(INode.class, "TogafLocation"));
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,slotbitmap,true,true, new HeadquarterLocationCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "BusinessArchitecture"));
            // Same two package stereotypes as the TogafLocation action. A location and a
            // headquarter can therefore be created from the same set of packages.
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "TechnologyArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the HeadquarterLocation diagram tool, bound to INode.
     */
    public static void createHeadquarterLocationDiagramCommande(AbstractJavaMdac mdac){
        try{
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("HeadquarterLocation");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(INode.class, "HeadquarterLocation"));                                               
            String commandeType = ResourceManager.getCommandeToolType("HeadquarterLocation");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            mdac.registerCustomizedTool("HeadquarterLocationDiagramCommande",INode.class,null,null,new HeadquarterLocationDiagramCommande(label, imgDesc,commandeType));            
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the TogafFunctionSequence link tool, bound to IDependency.
     */
    public static void createTogafFunctionSequenceDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafFunctionSequence");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IInterface.class, "TogafFunctionSequence"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafFunctionSequence");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            // The tool is registered under "TogafFunctionSequenceDiagramCommande", following the
            // usual key pattern, and bound to IDependency like every other link tool in the list.
            mdac.registerCustomizedTool("TogafFunctionSequenceDiagramCommande",IDependency.class,null,null,new TogafFunctionSequenceDiagramCommande(label, imgDesc,commandeType));            
        } catch (Exception e) {
            e.printStackTrace();
        }
            
    }
    
    /**
     * Registers a contextual-menu action that creates a TogafISService. The action is offered on
     * three parent kinds: ApplicationArchitecture packages, TogafApplicationComponent components
     * and TogafFunction interfaces.
     */
    public static void createTogafISServiceCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafISService");
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IInterface.class, "TogafISService"));
            String commandeType = ResourceManager.getCommandeToolType("TogafISService");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,"",true,true, new TogafISServiceCommande());
            // Three metaclasses are added, followed by three stereotypes, each looked up on the
            // metaclass in the same position: IPackage with ApplicationArchitecture, IComponent
            // with TogafApplicationComponent and IInterface with TogafFunction. This is the only
            // action in this class that accepts a component.
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedMetaclass(IComponent.class);
            action.addAllowedMetaclass(IInterface.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "ApplicationArchitecture"));
            action.addAllowedStereotype(metaModelExt.getStereotype(IComponent.class, "TogafApplicationComponent"));
            action.addAllowedStereotype(metaModelExt.getStereotype(IInterface.class, "TogafFunction"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers a contextual-menu action that creates a TogafISServiceOperation. The action is
     * offered only on TogafISService interfaces.
     */
    public static void createTogafISServiceOperationCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafISServiceOperation");
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IOperation.class, "TogafISServiceOperation"));
            String commandeType = ResourceManager.getCommandeToolType("TogafISServiceOperation");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,"",true,true, new TogafISServiceOperationCommande());
            action.addAllowedMetaclass(IInterface.class);
            // The only allowed parent is an interface with the TogafISService stereotype, whose
            // own action is registered just before this one in loadExplorerCommande.
            action.addAllowedStereotype(metaModelExt.getStereotype(IInterface.class, "TogafISService"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the TogafServiceContract diagram tool, bound to ICollaboration.
     */
    public static void createTogafServiceContractDiagramCommande(AbstractJavaMdac mdac){
        try{
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafServiceContract");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(ICollaboration.class, "TogafServiceContract"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafServiceContract");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            // ICollaboration is the bound metaclass, matching the lookup of the
            // TogafServiceContract icon. No other tool or action in this class uses
            // ICollaboration.
            mdac.registerCustomizedTool("TogafServiceContractDiagramCommande",ICollaboration.class,null,null,new TogafServiceContractDiagramCommande(label, imgDesc,commandeType));            
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers a contextual-menu action that creates a TogafServiceContract, whose stereotype is
     * looked up on ICollaboration. The action is offered on BusinessArchitecture packages and uses
     * the unsuffixed slot.
     */
    public static void createTogafServiceContractCommande(AbstractJavaMdac mdac){
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String label = ResourceManager.getName("TogafServiceContract");
            String imagePath = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(ICollaboration.class, "TogafServiceContract"));
            String commandeType = ResourceManager.getCommandeToolType("TogafServiceContract");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            // The slot is the configured value without a suffix and the slot image is empty. This
            // action is registered last in loadExplorerCommande, so a failure here affects no
            // other action.
            IMdacAction action = new DefaultMdacAction(mdac, label, label, commandeType,imagePath,slot,"",true,true, new TogafServiceContractCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(metaModelExt.getStereotype(IPackage.class, "BusinessArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Registers the Part link tool, bound to IDependency. Its icon comes from the Part dependency
     * stereotype.
     */
    public static void createPartDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("Part");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IDependency.class, "Part"));                                               
            String commandeType = ResourceManager.getCommandeToolType("Part");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            // The key "PartDiagramCommande" follows the usual pattern. The icon comes from the
            // Part stereotype on IDependency, so a missing Part image file drops only this tool.
            mdac.registerCustomizedTool("PartDiagramCommande",IDependency.class,null,null,new PartDiagramCommande(label, imgDesc,commandeType));            
        } catch (Exception e) {
            e.printStackTrace();
        }    
    }
    
    /**
     * Registers the ContractOf link tool, bound to IDependency.
     */
    public static void createContractOfDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("ContractOf");
            // The icon comes from the ContractOf stereotype on IDependency, and the label and tool
            // type are read under the same name. Only the key and the class name use the Command
            // spelling.
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IDependency.class, "ContractOf"));                                               
            String commandeType = ResourceManager.getCommandeToolType("ContractOf");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            // Both the key and the command class end in Command, not Commande, so anything that
            // refers to this tool by key must use this spelling.
            mdac.registerCustomizedTool("ContractOfDiagramCommand",IDependency.class,null,null,new ContractOfDiagramCommand(label, imgDesc,commandeType));            
        } catch (Exception e) {
            e.printStackTrace();
        }    
    }
    
    /**
     * Registers the TogafLocalization link tool under the key "TogafLocalizationDiagramCommande",
     * bound to IDependency.
     */
    public static void createTogafLocalization(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafLocalization");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IDependency.class, "TogafLocalization"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafLocalization");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            // The method name lacks the DiagramCommande suffix, but the key and the command class
            // both carry it, so the tool is found under the usual pattern.
            mdac.registerCustomizedTool("TogafLocalizationDiagramCommande",IDependency.class,null,null,new TogafLocalizationDiagramCommande(label, imgDesc,commandeType));            
        } catch (Exception e) {
            e.printStackTrace();
        }    
    }
    
    /**
     * Registers the TogafParticipantAllocation link tool under the key
     * "TogafParticipantAllocationDiagramCommande", bound to IDependency.
     */
    public static void createTogafParticipantAllocation(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions metaModelExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions(); 
            String label = ResourceManager.getName("TogafParticipantAllocation");
            String image = mdac.getConfiguration().getProjectSpacePath() +"/mda/"+ ResourceManager.getImage(metaModelExt.getStereotype(IDependency.class, "TogafParticipantAllocation"));                                               
            String commandeType = ResourceManager.getCommandeToolType("TogafParticipantAllocation");      
            ImageDescriptor imgDesc = ImageDescriptor.createFromImageData(new ImageData(image));
            // Like the localization tool, the key uses the full "DiagramCommande" suffix even
            // though the method name does not.
            mdac.registerCustomizedTool("TogafParticipantAllocationDiagramCommande",IDependency.class,null,null,new TogafParticipantAllocationDiagramCommande(label, imgDesc,commandeType));            
        } catch (Exception e) {
            // This is the last call in loadLinkDiagramCommande, so a failure here is printed and
            // no other tool registration is affected.
            e.printStackTrace();
        }    
    }
}
