/*
 * Registers the TOGAF application-architecture profile's entry points in a Modelio module:
 * explorer popup actions that create stereotyped elements, diagram palette tools for boxes and for
 * one dependency link, and diagram customizations bound to diagram stereotypes. The public load
 * methods each call a fixed list of create methods. Each create method takes the same path: it
 * reads the metamodel extensions from the current session, then uses one stereotype key to get a
 * display name, an icon path under the project's mda folder and a tooltip type through
 * ResourceManager, and finally builds an action or tool and hands it over for registration.
 * Explorer actions also get a menu slot from TogafConfiguration and a list of parent metaclass and
 * stereotype pairs. Palette tools first load their icon file as SWT image data.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.diagrams.IUseCaseDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.INode;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.conf.TogafConfiguration;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.customization.ServiceDataDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.customization.TogafApplicationCommunicationDiagram;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.customization.TogafBenefitsDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.customization.TogafDataDisseminationDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.customization.TogafEnterpriseManageabilityDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.customization.TogafProcessSystemRealizationDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.customization.TogafProjectContextDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.customization.TogafSolutionConceptDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.customization.TogafSystemUseCaseDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.ApplicationArchitectureAttributeDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.ApplicationComponentOperationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.ComponentRealizationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.DataBaseApplicationComponentDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.EntityApplicationComponentDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.InteractionApplicationComponentDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.IntermediaryApplicationComponentDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.ProcessApplicationComponentDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.ProvidedServiceAccessDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.PublicApplicationComponentDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.RequiredServiceAccessDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.ServiceApplicationComponentDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.ServiceDataDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.ServiceDataFragmentDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.SystemApplicationComponentDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.TogafApplicationCollaborationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.TogafApplicationComponentInstanceDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.TogafApplicationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.TogafEnterpriseSystemDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.TogafISServiceDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.TogafISServiceOperationCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.TogafSystemFederationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram.UtilityApplicationComponentDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.ApplicationArchitectureAttributeCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.ApplicationArchitectureDomainCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.ApplicationComponentOperationCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.DataBaseApplicationComponentCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.EntityApplicationComponentCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.InteractionApplicationComponentCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.IntermediaryApplicationComponentCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.ProcessApplicationComponentCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.ProvidedServiceAccessCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.PublicApplicationComponentCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.RequiredServiceAccessCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.ServiceAccessCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.ServiceApplicationComponentCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.ServiceDataCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.ServiceDataFragmentCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.SystemApplicationComponentCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.TogafApplicationCollaborationCommand;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.TogafApplicationCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.TogafApplicationComponentCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.TogafApplicationComponentInstanceCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.TogafEnterpriseSystemCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.TogafSystemFederationCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.UtilityApplicationComponentCommande;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;

/**
 * Static helper that registers this module's TOGAF application-architecture commands with Modelio.
 * It has explorer context-menu actions, diagram palette tools for boxes and links, and diagram
 * customizations. The class keeps no state, so every call registers again. Each method reads the
 * metamodel extensions from Modelio.getInstance().getModelingSession(), so it must run only once a
 * modeling session is open. If that lookup throws, the method's own catch prints the trace and
 * nothing is registered for that element.
 */
public class ApplicationCommandeLoader {

    /**
     * Registers the explorer context-menu actions, one per TOGAF element, in this call order. Each
     * create method catches its own exceptions, so one failing element leaves the rest loading.
     * The calls keep the slot groups together. The four System_Application_Component entries
     * (system component, federation, enterprise system, application) come first. The eight
     * Service_Application_Component entries (service through database) follow. The plain-slot
     * elements come after those. Keep new entries next to their group.
     */
    public static void loadExplorerCommande(AbstractJavaMdac mdac) {
        // Domain packages are registered first, in the plain creation slot rather than in either
        // grouped slot. This call shares no values with the calls after it, so moving it changes
        // only the order in which entries are handed to Modelio.
        createApplicationArchitectureDomainCommandeExplorer(mdac);
        // First of the four calls that build their slot from ELEMENT_CREATION_SLOT plus
        // System_Application_Component and pass the SystemApplicationComponent image as the slot
        // icon. The next three calls rebuild that same slot string and icon path on their own;
        // nothing is shared between them.
        createSystemApplicationComponentCommandeExplorer(mdac);
        // Federation entry in the system-level group. Its own action icon is the
        // TogafSystemFederation image, while its group icon stays the SystemApplicationComponent
        // one.
        createTogafSystemFederationCommandeExplorer(mdac);
        // Enterprise system entry, third in the system-level group. It builds its slot and slot
        // icon the same way as the federation.
        createTogafEnterpriseSystemCommandeExplorer(mdac);
        // Last system-level entry. The next call starts the service-level group, so a new
        // system-level element belongs before that line.
        createTogafApplicationCommandeExplorer(mdac);
        // First of the eight calls whose slot is ELEMENT_CREATION_SLOT plus
        // Service_Application_Component. Each of the eight passes the ServiceApplicationComponent
        // image as its slot icon, and each allows TechnologyArchitecture and
        // ApplicationArchitecture packages as parents.
        createServiceApplicationComponentCommandeExplorer(mdac);
        // Interaction component in the service-level group. It is created from an architecture
        // package, not from inside another component.
        createInteractionApplicationComponentCommandeExplorer(mdac);
        // Process component, with the same slot, group icon and parent pairs as the interaction
        // entry above.
        createProcessApplicationComponentCommandeExplorer(mdac);
        // Intermediary component in the service-level group, built the same way as its neighbours.
        createIntermediaryApplicationComponentCommandeExplorer(mdac);
        // Public component in the service-level group. Its palette tool for the same element is
        // registered separately, by loadBoxDiagramCommande.
        createPublicApplicationComponentCommandeExplorer(mdac);
        // Utility component in the service-level group. Its explorer action goes through
        // mdac.registerAction like every other entry in this list, even though its palette tool
        // uses a different registration path.
        createUtilityApplicationComponentCommandeExplorer(mdac);
        // Entity component in the service-level group.
        createEntityApplicationComponentCommandeExplorer(mdac);
        // Database component closes the service-level group. Every call after it uses the plain
        // ELEMENT_CREATION_SLOT with an empty slot icon.
        createDataBaseApplicationComponentCommandeExplorer(mdac);
        // Collaboration entry, allowed only on ApplicationArchitecture packages.
        createTogafApplicationCollaborationCommandeExplorer(mdac);
        // Component instance entry. It accepts three parent metaclasses (packages, nodes and
        // components), more than any other action in this list, each of which allows at most two.
        createTogafApplicationComponentInstanceCommandeExplorer(mdac);
        // Service data entry. The fragment action registered next lists ServiceData classes among
        // its allowed parents.
        createServiceDataCommandeExplorer(mdac);
        // Fragment entry. Service data and fragment are independent calls with their own try
        // blocks, so either one can fail without affecting the other.
        createServiceDataFragmentCommandeExplorer(mdac);
        // Attribute entry. It is offered on ServiceData and ServiceDataFragment classes, the
        // stereotypes behind the two entries above, and also on TogafApplicationComponent
        // components.
        createApplicationArchitectureAttributeCommandeExplorer(mdac);
        // Operation entry, restricted to TogafApplicationComponent components only.
        createApplicationComponentOperationCommandeExplorer(mdac);
        // Provided service access, registered with a ServiceApplicationComponent component as its
        // only allowed parent.
        createProvidedServiceAccessCommandeExplorer(mdac);
        // Required service access, the last explorer entry. Like the provided one, it targets
        // ServiceApplicationComponent components.
        createRequiredServiceAccessCommandeExplorer(mdac);

    }

    /**
     * Registers one diagram palette tool per box element. Each create method has its own try, so a
     * missing icon file or stereotype stops only that tool. The tool ids passed to
     * registerCustomizedTool are all distinct here. A new tool needs an id not used by any other.
     */
    public static void loadBoxDiagramCommande(AbstractJavaMdac mdac) {
        // Each call in this list resolves its own stereotype and loads its own icon. Their order
        // therefore affects only the order in which tools are handed over, not whether any one of
        // them succeeds.
        createSystemApplicationComponentDiagramCommande(mdac);
        // The private method called here has "Diagram" twice in its name, but the tool id it
        // registers is TogafSystemFederationDiagramCommande, with "Diagram" once.
        createTogafSystemFederationDiagramDiagramCommande(mdac);
        // Enterprise system tool, registered for IComponent like the other system-level tools.
        createTogafEnterpriseSystemDiagramCommande(mdac);
        // Application tool, the last of the four system-level box tools.
        createTogafApplicationDiagramCommande(mdac);
        // Service component tool. Each of the eight service-level components gets its own tool
        // here with its own icon. There is no shared group icon like the one the explorer actions
        // use.
        createServiceApplicationComponentDiagramCommande(mdac);
        // Interaction component tool, registered for IComponent.
        createInteractionApplicationComponentDiagramCommande(mdac);
        // Process component tool, registered for IComponent.
        createProcessApplicationComponentDiagramCommande(mdac);
        // Intermediary component tool, registered for IComponent.
        createIntermediaryApplicationComponentDiagramCommande(mdac);
        // Public component tool, registered for IComponent.
        createPublicApplicationComponentDiagramCommande(mdac);
        // Utility component tool. Its id, UtilityApplicationComponentDiagramCommande, follows the
        // same pattern of element name plus DiagramCommande as its neighbours.
        createUtilityApplicationComponentDiagramCommande(mdac);
        // Entity component tool, registered for IComponent.
        createEntityApplicationComponentDiagramCommande(mdac);
        // Database component tool, the last IComponent tool in this list.
        createDataBaseApplicationComponentDiagramCommande(mdac);
        // Collaboration tool, registered for ICollaboration rather than IComponent.
        createTogafApplicationCollaborationDiagramCommande(mdac);
        // Provided service access tool, registered for IPort.
        createProvidedServiceAccessDiagramCommande(mdac);
        // Required service access tool, also registered for IPort under a distinct id.
        createRequiredServiceAccessDiagramCommande(mdac);
        // IS service tool, followed by its operation tool. The pair finds its icons through two
        // stereotypes: TogafISService on IInterface and TogafISServiceOperation on IOperation.
        createTogafISServiceDiagramCommande(mdac);
        createTogafISServiceOperationDiagramCommande(mdac);
        // Component operation tool, registered for IOperation like the IS service operation tool
        // before it. The two differ by id, icon stereotype and command class.
        createApplicationComponentOperationDiagramCommande(mdac);
        // Component instance tool, registered for IInstance.
        createTogafApplicationComponentInstanceDiagramCommande(mdac);
        // Service data tool, registered for IClass.
        createServiceDataDiagramCommande(mdac);
        // Service data fragment tool, also registered for IClass, under its own id.
        createServiceDataFragmentDiagramCommande(mdac);
        // Attribute tool, the last box tool, registered for IAttribute.
        createApplicationArchitectureAttributeDiagramCommande(mdac);
    }

    /**
     * Link tools are kept apart from box tools. The only link tool so far is registered against
     * IDependency rather than a node metaclass.
     */
    public static void loadLinkDiagramCommande(AbstractJavaMdac mdac) {
        // The single call here goes to a public create method. That method can therefore also be
        // called on its own, outside this grouping.
        createComponentRealizationDiagramCommande(mdac);
    }

    /**
     * Binds each TOGAF diagram stereotype to its customization class. All ten registrations share
     * one try block, so an exception in any one of them skips every registration after it. Callers
     * get no signal of this, because the catch only prints the trace. A registration that must not
     * depend on the others belongs in its own try, the way each create method below has one.
     */
    public static void registerDiagramCustomization(AbstractJavaMdac mdac) {
        // This lookup sits before the try. An exception from Modelio.getInstance() or the session
        // chain here propagates to the caller instead of being printed, unlike in the create
        // methods, which fetch extensions inside their own try.
        IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
        // One try covers all ten calls, which run in the order listed. Only the benefits diagram,
        // first in the chain, is attempted whatever happens to the others.
        try {
            // Every stereotype here is looked up on IStaticDiagram by its exact name. A name that
            // differs from the profile definition in spelling or case will not resolve to the
            // stereotype intended.
            mdac.registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "TogafBenefitsDiagram"),
                                              IStaticDiagram.class,
                                              new TogafBenefitsDiagramCustomization());
            // Second registration. Each line in this block builds a fresh customization object, so
            // no two stereotypes share an instance.
            mdac.registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "TogafDataDisseminationDiagram"),
                                              IStaticDiagram.class,
                                              new TogafDataDisseminationDiagramCustomization());
            // Enterprise manageability diagram. Its stereotype is fetched on IStaticDiagram at the
            // moment of this call.
            mdac.registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "TogafEnterpriseManageabilityDiagram"),
                                              IStaticDiagram.class,
                                              new TogafEnterpriseManageabilityDiagramCustomization());
            // Project context diagram, fourth in the chain. An exception from any of the three
            // registrations above means this line never runs.
            mdac.registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "TogafProjectContextDiagram"),
                                              IStaticDiagram.class,
                                              new TogafProjectContextDiagramCustomization());
            // Solution concept diagram, registered with IStaticDiagram both for the stereotype
            // lookup and as the diagram metaclass.
            mdac.registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "TogafSolutionConceptDiagram"),
                                              IStaticDiagram.class,
                                              new TogafSolutionConceptDiagramCustomization());
            // Here the stereotype is looked up on IStaticDiagram, while the second argument names
            // IUseCaseDiagram as the diagram metaclass. It is the only registration in this block
            // whose two metaclasses differ.
            mdac.registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "TogafSystemUseCaseDiagram"),
                                              IUseCaseDiagram.class,
                                              new TogafSystemUseCaseDiagramCustomization());
            // Communication diagram. Its customization class name has no Customization suffix,
            // unlike the other classes here, so search by the exact class name when tracing it.
            mdac.registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "TogafApplicationCommunicationDiagram"),
                                              IStaticDiagram.class,
                                              new TogafApplicationCommunicationDiagram());
            // The migration diagram gets its own instance of the same customization class as the
            // communication diagram. Changes to TogafApplicationCommunicationDiagram therefore
            // affect both diagram types.
            mdac.registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "TogafApplicationMigrationDiagram"),
                                              IStaticDiagram.class,
                                              new TogafApplicationCommunicationDiagram());
            // Service data diagram, the one diagram stereotype in this block whose name has no
            // Togaf prefix.
            mdac.registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "ServiceDataDiagram"),
                                              IStaticDiagram.class,
                                              new ServiceDataDiagramCustomization());
            // Process system realization diagram, last in the chain. It runs only if the nine
            // calls before it returned normally.
            mdac.registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "TogafProcessSystemRealizationDiagram"),
                                              IStaticDiagram.class,
                                              new TogafProcessSystemRealizationDiagramCustomization());

        } catch (Exception e) {
            // Only the stack trace is printed. The method returns normally, so module start-up
            // carries on with whatever customizations were registered before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Builds the popup action that creates an application collaboration from an
     * ApplicationArchitecture package. Every explorer method below follows the same pattern:
     * compute the name, icon path, tooltip type and slot, then build the action, restrict its
     * parents and register it.
     */
    public static void createTogafApplicationCollaborationCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            // Extensions are fetched inside the try here, unlike in registerDiagramCustomization.
            // A missing session is therefore printed, and only this entry is skipped.
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            // The one string key "TogafApplicationCollaboration" feeds getName, the stereotype
            // lookup for the icon, and getCommandeToolType. Renaming the stereotype means changing
            // all three uses, plus the matching palette method below.
            String name = ResourceManager.getName("TogafApplicationCollaboration");
            // The icon path is the project space path, then "/mda/", then the file name
            // ResourceManager returns for the stereotype. For example, "/work/proj" with
            // "res/app.png" gives "/work/proj/mda/res/app.png". Java string concatenation turns a
            // null file name into the text "null", giving a path ending in "/mda/null" rather than
            // an exception at this point.
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(ICollaboration.class, "TogafApplicationCollaboration"));
            // The tooltip type is looked up with the same key and passed to DefaultMdacAction as
            // returned.
            String tooltype = ResourceManager.getCommandeToolType("TogafApplicationCollaboration");
            // A plain ELEMENT_CREATION_SLOT with an empty slot icon (the "" argument below) puts
            // this action directly under the creation slot, with no subgroup.
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

            // The same resource name fills the first two text parameters. The tooltip type, icon
            // path and slot come from the lookups above. The command object created here is the
            // one the action runs.
            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, "",
                                                       true, true, new TogafApplicationCollaborationCommand());
            // The allowed metaclass and stereotype lists are filled before registerAction hands
            // the action to Modelio as a context-popup entry. Metaclass and stereotype are added
            // as matching pairs. Here that is an IPackage stereotyped ApplicationArchitecture.
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "ApplicationArchitecture"));
            // Registration is the final step, after every restriction has been added. An exception
            // thrown anywhere earlier in the try means nothing is registered for this element.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            // Any failure is printed and swallowed. This menu entry is then simply absent, and the
            // other explorer actions still load.
            e.printStackTrace();
        }
    }

    /**
     * Palette counterpart of the action above, reusing the same key for name, icon and tooltip
     * type. Unlike the action, it restricts no parent metaclasses; its extra step is turning the
     * icon path into an ImageDescriptor.
     */
    public static void createTogafApplicationCollaborationDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("TogafApplicationCollaboration");
            // Same path derivation as in the explorer method. If the icon location moves out of
            // the mda folder, both methods must change together.
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(ICollaboration.class, "TogafApplicationCollaboration"));
            String tooltype = ResourceManager.getCommandeToolType("TogafApplicationCollaboration");
            // The SWT ImageData constructor opens the file at bitmap right away. A missing or
            // unreadable file, or a null path, throws there, and the tool is not registered; the
            // catch below only prints the trace. No native image is made here: the palette makes
            // and owns the images it draws from the descriptor. The explorer methods, in
            // contrast, pass the path string to DefaultMdacAction and load no image themselves.
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            // The tool is keyed by the id string and registered for ICollaboration. The two null
            // arguments are passed unchanged in every registerCustomizedTool call in this class.
            mdac.registerCustomizedTool("TogafApplicationCollaborationDiagramCommande", ICollaboration.class,
                                        null,
                                        null,
                    new TogafApplicationCollaborationDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            // Only printed. loadBoxDiagramCommande then moves on to the provided service access
            // tool, the next call in its list.
            e.printStackTrace();
        }
    }

    /**
     * Offered only on packages stereotyped TechnologyArchitecture. It uses the plain creation slot
     * with no subgroup.
     */
    public static void createTogafApplicationComponentCommandeExplorer(AbstractJavaMdac mdac) {
        // Same pattern as the collaboration action. Here the key TogafApplicationComponent drives
        // the name, the icon and the tooltip type.
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("TogafApplicationComponent");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "TogafApplicationComponent"));
            // Tooltip type for the TogafApplicationComponent key, looked up the same way as in
            // every other method.
            String tooltype = ResourceManager.getCommandeToolType("TogafApplicationComponent");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

            // A new TogafApplicationComponentCommande is constructed on each call of this method
            // and handed to the action as its command.
            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, "",
                                                       true, true, new TogafApplicationComponentCommande());
            action.addAllowedMetaclass(IPackage.class);
            // TechnologyArchitecture is the only parent stereotype here. The system-level and
            // service-level component actions accept ApplicationArchitecture packages as well.
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "TechnologyArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            // Printed and swallowed, so a failure in this entry stops no other explorer
            // registration.
            e.printStackTrace();
        }
    }

    /**
     * Offered on components stereotyped ServiceApplicationComponent. Its icon comes from the IPort
     * stereotype "ServiceAccess".
     */
    public static void createServiceAccessCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            // "ServiceAccess" is the generic port key. The provided and required methods below use
            // their own keys and their own IPort stereotypes for name, icon and tooltip.
            String name = ResourceManager.getName("ServiceAccess");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IPort.class, "ServiceAccess"));
            String tooltype = ResourceManager.getCommandeToolType("ServiceAccess");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, "",
                                                       true, true, new ServiceAccessCommande());
            // Same parent restriction as the provided and required accesses: an IComponent
            // stereotyped ServiceApplicationComponent.
            action.addAllowedMetaclass(IComponent.class);
            action.addAllowedStereotype(extensions.getStereotype(IComponent.class, "ServiceApplicationComponent"));
            // Registered as a context-popup entry like every explorer action in this class.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Service data can be created in two places: in ApplicationArchitecture packages and inside
     * TogafApplicationComponent components. Both metaclasses are allowed, and the matching
     * stereotype is added for each.
     */
    public static void createServiceDataCommandeExplorer(AbstractJavaMdac mdac) {
        // The action is set up the same way as the others; what varies is its parent list, which
        // covers two metaclasses.
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("ServiceData");
            // The icon comes from the IClass stereotype ServiceData, the same metaclass the
            // service data palette tool registers for.
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IClass.class, "ServiceData"));
            String tooltype = ResourceManager.getCommandeToolType("ServiceData");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, "",
                                                       true, true, new ServiceDataCommande());
            // The metaclass list and the stereotype list are filled separately. Each stereotype
            // names its own metaclass in its getStereotype call, which is what ties it to that
            // parent kind.
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedMetaclass(IComponent.class);
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "ApplicationArchitecture"));
            action.addAllowedStereotype(extensions.getStereotype(IComponent.class, "TogafApplicationComponent"));
            // Registered only after both metaclasses and both stereotypes are in place.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Palette tool for service data, registered for IClass. It shares the ServiceData key with the
     * explorer action above, so a rename of the key must be done in both.
     */
    public static void createServiceDataDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("ServiceData");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IClass.class, "ServiceData"));
            String tooltype = ResourceManager.getCommandeToolType("ServiceData");

            // The image data is read when this method runs, not when the tool is first used. An
            // icon file changed after this point has no effect until these methods run again.
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            // The tool id "ServiceDataDiagramCommande" is the key the tool is registered under. It
            // matches the name of the command class passed as the last argument.
            mdac.registerCustomizedTool("ServiceDataDiagramCommande", IClass.class,
                                        null,
                                        null,
                    new ServiceDataDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            // Printed only; the fragment tool, the next call in loadBoxDiagramCommande, is still
            // attempted.
            e.printStackTrace();
        }
    }

    /**
     * Popup action for service data fragments, in the plain creation slot with no group icon.
     */
    public static void createServiceDataFragmentCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("ServiceDataFragment");
            // Icon from the IClass stereotype ServiceDataFragment, the same stereotype that also
            // appears below in the parent list.
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IClass.class, "ServiceDataFragment"));
            String tooltype = ResourceManager.getCommandeToolType("ServiceDataFragment");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

            // Built with an empty slot icon, as every plain-slot action in this class is.
            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, "",
                                                       true, true, new ServiceDataFragmentCommande());
            // Fragments are allowed in ApplicationArchitecture packages, under ServiceData
            // classes, and under other ServiceDataFragment classes. Fragments can therefore nest
            // to any depth.
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedMetaclass(IClass.class);
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "ApplicationArchitecture"));
            // ServiceData here is the IClass stereotype whose image is the service data icon; a
            // class carrying it qualifies as a parent.
            action.addAllowedStereotype(extensions.getStereotype(IClass.class, "ServiceData"));
            action.addAllowedStereotype(extensions.getStereotype(IClass.class, "ServiceDataFragment"));
            // Registration happens after all three stereotypes are added.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            // Printed and swallowed; the attribute entry that follows in loadExplorerCommande
            // still loads.
            e.printStackTrace();
        }
    }

    /**
     * Palette tool for fragments, registered for IClass under its own id.
     */
    public static void createServiceDataFragmentDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("ServiceDataFragment");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IClass.class, "ServiceDataFragment"));
            String tooltype = ResourceManager.getCommandeToolType("ServiceDataFragment");
            // Reads the fragment icon file at once. A missing file ends this method here, and the
            // tool is not registered.
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            // The service data tool and the fragment tool both register for IClass. They differ
            // only in id, icon and command class.
            mdac.registerCustomizedTool("ServiceDataFragmentDiagramCommande", IClass.class,
                    null,
                    null,
                    new ServiceDataFragmentDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup action for attributes. It is offered on two metaclasses with three parent stereotypes
     * in total.
     */
    public static void createApplicationArchitectureAttributeCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("ApplicationArchitectureAttribute");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IAttribute.class, "ApplicationArchitectureAttribute"));
            // Tooltip type for the ApplicationArchitectureAttribute key.
            String tooltype = ResourceManager.getCommandeToolType("ApplicationArchitectureAttribute");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, "",
                                                       true, true, new ApplicationArchitectureAttributeCommande());
            // Attributes are offered on ServiceData and ServiceDataFragment classes and on
            // TogafApplicationComponent components. The icon comes from the IAttribute stereotype,
            // not from the owner.
            action.addAllowedMetaclass(IClass.class);
            // Second metaclass. The stereotype on IComponent added below is what lets components
            // take attributes.
            action.addAllowedMetaclass(IComponent.class);
            action.addAllowedStereotype(extensions.getStereotype(IClass.class, "ServiceData"));
            action.addAllowedStereotype(extensions.getStereotype(IClass.class, "ServiceDataFragment"));
            action.addAllowedStereotype(extensions.getStereotype(IComponent.class, "TogafApplicationComponent"));
            // Context-popup registration after all five restriction calls.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Palette tool for attributes, with its icon from the IAttribute stereotype.
     */
    public static void createApplicationArchitectureAttributeDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("ApplicationArchitectureAttribute");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IAttribute.class, "ApplicationArchitectureAttribute"));
            String tooltype = ResourceManager.getCommandeToolType("ApplicationArchitectureAttribute");
            // The SWT image data is loaded before registerCustomizedTool runs, so a bad icon path
            // means no tool is registered.
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            // Registered for IAttribute, so this palette tool creates attributes, not classes.
            mdac.registerCustomizedTool("ApplicationArchitectureAttributeDiagramCommande", IAttribute.class,
                                        null,
                                        null,
                    new ApplicationArchitectureAttributeDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup action for component operations, in the plain creation slot.
     */
    public static void createApplicationComponentOperationCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("ApplicationComponentOperation");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IOperation.class, "ApplicationComponentOperation"));
            String tooltype = ResourceManager.getCommandeToolType("ApplicationComponentOperation");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, "",
                                                       true, true, new ApplicationComponentOperationCommande());
            // Operations are offered only on components stereotyped TogafApplicationComponent.
            action.addAllowedMetaclass(IComponent.class);
            // The stereotype is resolved on IComponent, matching the single metaclass allowed
            // above.
            action.addAllowedStereotype(extensions.getStereotype(IComponent.class, "TogafApplicationComponent"));
            // Registered as a context-popup entry.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Palette tool for component operations. It shares the IOperation metaclass with the IS
     * service operation tool but has its own id.
     */
    public static void createApplicationComponentOperationDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("ApplicationComponentOperation");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IOperation.class, "ApplicationComponentOperation"));
            String tooltype = ResourceManager.getCommandeToolType("ApplicationComponentOperation");
            // The icon is loaded from the ApplicationComponentOperation stereotype image path.
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            // Registered for IOperation, so this palette tool adds operations.
            mdac.registerCustomizedTool("ApplicationComponentOperationDiagramCommande", IOperation.class,
                    null,
                    null,
                    new ApplicationComponentOperationDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup action that creates architecture domain packages. Its icon comes from the IPackage
     * stereotype ApplicationArchitectureDomain.
     */
    public static void createApplicationArchitectureDomainCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("ApplicationArchitectureDomain");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IPackage.class, "ApplicationArchitectureDomain"));
            String tooltype = ResourceManager.getCommandeToolType("ApplicationArchitectureDomain");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

            // Plain creation slot with an empty slot icon, so the entry appears outside both
            // grouped slots.
            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, "",
                                                       true, true, new ApplicationArchitectureDomainCommande());
            // A domain package is created only inside a package stereotyped
            // ApplicationArchitecture.
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "ApplicationArchitecture"));
            // Registered after its single metaclass and stereotype restriction.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates system components from architecture packages, and defines the system-level group
     * that three other actions join.
     */
    public static void createSystemApplicationComponentCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("SystemApplicationComponent");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "SystemApplicationComponent"));
            String tooltype = ResourceManager.getCommandeToolType("SystemApplicationComponent");
            // The slot path is ELEMENT_CREATION_SLOT directly followed by the
            // System_Application_Component entry, with no separator added. The configured values
            // must carry any separator themselves. For example, "Create/" plus "System" gives
            // "Create/System". The four system-level elements use this same slot, so they appear
            // together.
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT") +
                    TogafConfiguration.instance().getString("System_Application_Component");

            // The slot icon is the SystemApplicationComponent image, the same path as bitmap
            // above. The three other members of this slot reuse this image, so the group keeps one
            // icon whichever entry sets it.
            String slotbitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "SystemApplicationComponent"));

            // In this method bitmap and slotbitmap hold the same path, because this element's own
            // icon is also the group icon. In the other three group members the two paths differ.
            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, slotbitmap,
                                                       true, true, new SystemApplicationComponentCommande());
            action.addAllowedMetaclass(IPackage.class);
            // Offered on packages stereotyped either TechnologyArchitecture or
            // ApplicationArchitecture.
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "TechnologyArchitecture"));
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "ApplicationArchitecture"));
            // Registered after both parent stereotypes are added.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates service components from architecture packages. The seven other service-level actions
     * copy its slot string and its group icon.
     */
    public static void createServiceApplicationComponentCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("ServiceApplicationComponent");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "ServiceApplicationComponent"));
            String tooltype = ResourceManager.getCommandeToolType("ServiceApplicationComponent");
            // Service-level slot. ELEMENT_CREATION_SLOT is directly followed by the
            // Service_Application_Component entry, the same concatenation rule as the system slot.
            // Interaction, process, intermediary, public, utility, entity and database components
            // share this slot.
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT") +
                    TogafConfiguration.instance().getString("Service_Application_Component");
            // The group icon is the ServiceApplicationComponent image. Every member of the service
            // slot passes this same path, not its own stereotype's image.
            String bitmapslot = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "ServiceApplicationComponent"));

            // Here bitmap and bitmapslot are equal, since the service component's icon doubles as
            // the group icon. For example, if ResourceManager returns "icons/svc.png", both become
            // the project space path plus "/mda/icons/svc.png".
            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, bitmapslot,
                                                       true, true, new ServiceApplicationComponentCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "TechnologyArchitecture"));
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "ApplicationArchitecture"));
            // Registered with both parent stereotypes in place.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup action for provided service access ports, in the plain creation slot.
     */
    public static void createProvidedServiceAccessCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("ProvidedServiceAccess");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IPort.class, "ProvidedServiceAccess"));
            String tooltype = ResourceManager.getCommandeToolType("ProvidedServiceAccess");
            // Plain slot, so the "" slot icon in the constructor below leaves the entry ungrouped.
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, "",
                                                       true, true, new ProvidedServiceAccessCommande());
            // Provided and required service accesses are both offered only on
            // ServiceApplicationComponent components. Their icons come from the IPort stereotypes
            // of the same names.
            action.addAllowedMetaclass(IComponent.class);
            action.addAllowedStereotype(extensions.getStereotype(IComponent.class, "ServiceApplicationComponent"));
            // Registered with a ServiceApplicationComponent component as the single allowed parent
            // kind.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Palette tool for provided service access, using the icon of the IPort stereotype of the same
     * name.
     */
    public static void createProvidedServiceAccessDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("ProvidedServiceAccess");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IPort.class, "ProvidedServiceAccess"));
            String tooltype = ResourceManager.getCommandeToolType("ProvidedServiceAccess");

            // The icon file is read here. A failure skips this tool, but the explorer action for
            // the same element only passes the path string, so it can still exist.
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            // Registered for IPort. The provided and required service-access tools both create
            // ports and are told apart only by their id and command class.
            mdac.registerCustomizedTool("ProvidedServiceAccessDiagramCommande", IPort.class,
                                        null,
                                        null,
                    new ProvidedServiceAccessDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup action for required service access ports, built the same way as the provided one.
     */
    public static void createRequiredServiceAccessCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("RequiredServiceAccess");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IPort.class, "RequiredServiceAccess"));
            String tooltype = ResourceManager.getCommandeToolType("RequiredServiceAccess");
            // Plain creation slot, the same as the provided access.
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, "",
                                                       true, true, new RequiredServiceAccessCommande());
            action.addAllowedMetaclass(IComponent.class);
            action.addAllowedStereotype(extensions.getStereotype(IComponent.class, "ServiceApplicationComponent"));
            // Registered as a context-popup entry.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Palette tool for required service access, with its icon from the IPort stereotype
     * RequiredServiceAccess.
     */
    public static void createRequiredServiceAccessDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("RequiredServiceAccess");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IPort.class, "RequiredServiceAccess"));
            String tooltype = ResourceManager.getCommandeToolType("RequiredServiceAccess");

            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            // The id RequiredServiceAccessDiagramCommande is distinct from the provided tool's id,
            // although both register for IPort.
            mdac.registerCustomizedTool("RequiredServiceAccessDiagramCommande", IPort.class,
                                        null,
                                        null,
                    new RequiredServiceAccessDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup action for component instances. Its icon is the IInstance stereotype image, while its
     * parents span three metaclasses.
     */
    public static void createTogafApplicationComponentInstanceCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("TogafApplicationComponentInstance");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IInstance.class, "TogafApplicationComponentInstance"));
            String tooltype = ResourceManager.getCommandeToolType("TogafApplicationComponentInstance");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

            // Plain creation slot with an empty slot icon.
            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, "",
                                                       true, true, new TogafApplicationComponentInstanceCommande());
            // Instances are offered on three metaclasses. These are ApplicationArchitecture
            // packages, TogafApplicationComponent components, and nodes stereotyped
            // DeploymentWorkStation or DeploymentServer.
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedMetaclass(INode.class);
            action.addAllowedMetaclass(IComponent.class);
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "ApplicationArchitecture"));
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "ApplicationArchitecture"));
            action.addAllowedStereotype(extensions.getStereotype(IComponent.class, "TogafApplicationComponent"));
            action.addAllowedStereotype(extensions.getStereotype(INode.class, "DeploymentWorkStation"));
            action.addAllowedStereotype(extensions.getStereotype(INode.class, "DeploymentServer"));
            // Registered after every metaclass and stereotype restriction has been added.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Palette tool for component instances, registered for IInstance.
     */
    public static void createTogafApplicationComponentInstanceDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("TogafApplicationComponentInstance");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IInstance.class, "TogafApplicationComponentInstance"));
            String tooltype = ResourceManager.getCommandeToolType("TogafApplicationComponentInstance");
            // Loads the instance icon file before registration.
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            // Registered for IInstance, with the icon of the TogafApplicationComponentInstance
            // stereotype.
            mdac.registerCustomizedTool("TogafApplicationComponentInstanceDiagramCommande", IInstance.class,
                                        null,
                                        null,
                    new TogafApplicationComponentInstanceDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            // Printed only; the service data tool, next in loadBoxDiagramCommande, is still
            // attempted.
            e.printStackTrace();
        }
    }

    /**
     * Popup action for database components, the last of the service-level group in
     * loadExplorerCommande.
     */
    public static void createDataBaseApplicationComponentCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("DataBaseApplicationComponent");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "DataBaseApplicationComponent"));
            String tooltype = ResourceManager.getCommandeToolType("DataBaseApplicationComponent");
            // The database component goes into the service-level slot, not a slot of its own. The
            // slot icon is therefore the ServiceApplicationComponent image, while bitmap stays the
            // DataBaseApplicationComponent icon for the action itself.
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT") +
                    TogafConfiguration.instance().getString("Service_Application_Component");
            String bitmapslot = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "ServiceApplicationComponent"));

            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, bitmapslot,
                                                       true, true, new DataBaseApplicationComponentCommande());
            // The parents are TechnologyArchitecture and ApplicationArchitecture packages, the
            // same pair used by every service-level action.
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "TechnologyArchitecture"));
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "ApplicationArchitecture"));
            // Registered after both parent stereotypes are added.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup action for applications, placed in the system-level group.
     */
    public static void createTogafApplicationCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("TogafApplication");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "TogafApplication"));
            String tooltype = ResourceManager.getCommandeToolType("TogafApplication");
            // The application is placed in the system-level slot and takes the
            // SystemApplicationComponent group icon. Its own TogafApplication icon is used only
            // for the action entry.
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT") +
                    TogafConfiguration.instance().getString("System_Application_Component");
            String slotbitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "SystemApplicationComponent"));

            // The action icon is the TogafApplication image, while the slot icon is the
            // SystemApplicationComponent image shared by the whole group.
            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, slotbitmap,
                                                       true, true, new TogafApplicationCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "TechnologyArchitecture"));
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "ApplicationArchitecture"));
            // Registered with both architecture package stereotypes as allowed parents.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup action for enterprise systems, in the system-level group.
     */
    public static void createTogafEnterpriseSystemCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("TogafEnterpriseSystem");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "TogafEnterpriseSystem"));
            String tooltype = ResourceManager.getCommandeToolType("TogafEnterpriseSystem");
            // The enterprise system shares the system-level slot and group icon with the system
            // component, the federation and the application.
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT") +
                    TogafConfiguration.instance().getString("System_Application_Component");
            String slotbitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "SystemApplicationComponent"));

            // The slot and slot icon are rebuilt here from configuration and ResourceManager, not
            // taken from the system component action.
            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, slotbitmap,
                                                       true, true, new TogafEnterpriseSystemCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "TechnologyArchitecture"));
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "ApplicationArchitecture"));
            // Registered after both parent stereotypes are added.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup action for system federations, in the system-level group.
     */
    public static void createTogafSystemFederationCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("TogafSystemFederation");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "TogafSystemFederation"));
            String tooltype = ResourceManager.getCommandeToolType("TogafSystemFederation");
            // The federation shares the system-level slot and group icon with the other
            // system-level elements.
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT") +
                    TogafConfiguration.instance().getString("System_Application_Component");
            String slotbitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "SystemApplicationComponent"));

            // The action icon is the federation image; the group icon is the
            // SystemApplicationComponent image.
            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, slotbitmap,
                                                       true, true, new TogafSystemFederationCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "TechnologyArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "ApplicationArchitecture"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup action for entity components, in the service-level group.
     */
    public static void createEntityApplicationComponentCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("EntityApplicationComponent");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "EntityApplicationComponent"));
            String tooltype = ResourceManager.getCommandeToolType("EntityApplicationComponent");
            // With ELEMENT_CREATION_SLOT "Create/" and Service_Application_Component "Services",
            // this gives "Create/Services", the same string the service component action builds.
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT") +
                    TogafConfiguration.instance().getString("Service_Application_Component");
            String bitmapslot = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "ServiceApplicationComponent"));

            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, bitmapslot,
                                                       true, true, new EntityApplicationComponentCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "TechnologyArchitecture"));
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "ApplicationArchitecture"));
            // Registered with both architecture package stereotypes as parents.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup action for interaction components, in the service-level group.
     */
    public static void createInteractionApplicationComponentCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("InteractionApplicationComponent");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "InteractionApplicationComponent"));
            String tooltype = ResourceManager.getCommandeToolType("InteractionApplicationComponent");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT") +
                    TogafConfiguration.instance().getString("Service_Application_Component");
            String bitmapslot = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "ServiceApplicationComponent"));

            // The action icon is the InteractionApplicationComponent image; the slot icon is the
            // shared service image.
            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, bitmapslot,
                                                       true, true, new InteractionApplicationComponentCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "TechnologyArchitecture"));
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "ApplicationArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup action for intermediary components, in the service-level group.
     */
    public static void createIntermediaryApplicationComponentCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("IntermediaryApplicationComponent");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "IntermediaryApplicationComponent"));
            String tooltype = ResourceManager.getCommandeToolType("IntermediaryApplicationComponent");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT") +
                    TogafConfiguration.instance().getString("Service_Application_Component");
            String bitmapslot = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "ServiceApplicationComponent"));

            // The action icon is the IntermediaryApplicationComponent image; the slot icon is the
            // shared service image.
            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, bitmapslot,
                                                       true, true, new IntermediaryApplicationComponentCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "TechnologyArchitecture"));
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "ApplicationArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup action for process components, in the service-level group.
     */
    public static void createProcessApplicationComponentCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("ProcessApplicationComponent");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "ProcessApplicationComponent"));
            String tooltype = ResourceManager.getCommandeToolType("ProcessApplicationComponent");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT") +
                    TogafConfiguration.instance().getString("Service_Application_Component");
            String bitmapslot = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "ServiceApplicationComponent"));

            // The action icon is the ProcessApplicationComponent image; the slot icon is the
            // shared service image.
            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, bitmapslot,
                                                       true, true, new ProcessApplicationComponentCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "TechnologyArchitecture"));
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "ApplicationArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup action for utility components, in the service-level group.
     */
    public static void createUtilityApplicationComponentCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("UtilityApplicationComponent");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "UtilityApplicationComponent"));
            String tooltype = ResourceManager.getCommandeToolType("UtilityApplicationComponent");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT") +
                    TogafConfiguration.instance().getString("Service_Application_Component");
            String bitmapslot = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "ServiceApplicationComponent"));

            // The action icon is the UtilityApplicationComponent image; the slot icon is the
            // shared service image.
            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, bitmapslot,
                                                       true, true, new UtilityApplicationComponentCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "TechnologyArchitecture"));
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "ApplicationArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup action for public components, in the service-level group.
     */
    public static void createPublicApplicationComponentCommandeExplorer(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("PublicApplicationComponent");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "PublicApplicationComponent"));
            String tooltype = ResourceManager.getCommandeToolType("PublicApplicationComponent");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT") +
                    TogafConfiguration.instance().getString("Service_Application_Component");
            String bitmapslot = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "ServiceApplicationComponent"));

            // The action icon is the PublicApplicationComponent image; the slot icon is the shared
            // service image.
            IMdacAction action = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, bitmapslot,
                                                       true, true, new PublicApplicationComponentCommande());
            action.addAllowedMetaclass(IPackage.class);
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "TechnologyArchitecture"));
            action.addAllowedStereotype(extensions.getStereotype(IPackage.class, "ApplicationArchitecture"));
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            // Printed and swallowed. loadExplorerCommande then continues with the utility
            // component entry.
            e.printStackTrace();
        }
    }

    /**
     * Registered through Modelio.getInstance().getDiagramService(). The other box tools in this
     * class go through mdac.registerCustomizedTool.
     */
    private static void createUtilityApplicationComponentDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("UtilityApplicationComponent");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "UtilityApplicationComponent"));
            String tooltype = ResourceManager.getCommandeToolType("UtilityApplicationComponent");

            // The icon path still starts from mdac's project space path, even though the
            // registration below does not go through mdac.
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));
            // The tool is handed to the diagram service of the running Modelio instance, under the
            // same kind of id and with the same null arguments as the mdac-registered tools.
            Modelio.getInstance().getDiagramService().registerCustomizedTool("UtilityApplicationComponentDiagramCommande",
                                                                             IComponent.class,
                    null,
                    null,
                    new UtilityApplicationComponentDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Palette tool for a federation. It creates an IComponent, with the federation icon and
     * command.
     */
    private static void createTogafSystemFederationDiagramDiagramCommande(AbstractJavaMdac mdac) {
        // Same lookups as the federation explorer action, minus the slot computation, which
        // palette tools do not use.
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("TogafSystemFederation");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "TogafSystemFederation"));
            String tooltype = ResourceManager.getCommandeToolType("TogafSystemFederation");
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));
            // Registered for IComponent under the id TogafSystemFederationDiagramCommande.
            mdac.registerCustomizedTool("TogafSystemFederationDiagramCommande",
                                        IComponent.class,
                                        null,
                                        null,
                    new TogafSystemFederationDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            // Failures are printed and swallowed. The palette simply lacks this tool, and loading
            // continues with the next call in loadBoxDiagramCommande.
            e.printStackTrace();
        }
    }

    /**
     * Palette tool for system components, registered for IComponent.
     */
    private static void createSystemApplicationComponentDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("SystemApplicationComponent");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "SystemApplicationComponent"));
            String tooltype = ResourceManager.getCommandeToolType("SystemApplicationComponent");

            // Loads the SystemApplicationComponent icon file before registration.
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            mdac.registerCustomizedTool("SystemApplicationComponentDiagramCommande", IComponent.class,
                                        null,
                                        null,
                    new SystemApplicationComponentDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Palette tool for enterprise systems, registered for IComponent.
     */
    private static void createTogafEnterpriseSystemDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("TogafEnterpriseSystem");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "TogafEnterpriseSystem"));
            String tooltype = ResourceManager.getCommandeToolType("TogafEnterpriseSystem");

            // The enterprise system icon is read here; a missing file skips this tool.
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            mdac.registerCustomizedTool("TogafEnterpriseSystemDiagramCommande",
                                        IComponent.class,
                                        null,
                                        null,
                    new TogafEnterpriseSystemDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Palette tool for applications. It uses the TogafApplication icon, not the system group icon
     * used by the explorer action.
     */
    private static void createTogafApplicationDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("TogafApplication");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "TogafApplication"));
            String tooltype = ResourceManager.getCommandeToolType("TogafApplication");
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            mdac.registerCustomizedTool("TogafApplicationDiagramCommande", IComponent.class,
                                        null,
                                        null,
                    new TogafApplicationDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Palette tool for process components, registered for IComponent.
     */
    private static void createProcessApplicationComponentDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("ProcessApplicationComponent");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "ProcessApplicationComponent"));
            String tooltype = ResourceManager.getCommandeToolType("ProcessApplicationComponent");
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            mdac.registerCustomizedTool("ProcessApplicationComponentDiagramCommande", IComponent.class,
                                        null,
                                        null,
                    new ProcessApplicationComponentDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Palette tool for service components, registered for IComponent.
     */
    private static void createServiceApplicationComponentDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("ServiceApplicationComponent");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "ServiceApplicationComponent"));
            String tooltype = ResourceManager.getCommandeToolType("ServiceApplicationComponent");
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            mdac.registerCustomizedTool("ServiceApplicationComponentDiagramCommande", IComponent.class,
                                        null,
                                        null,
                    new ServiceApplicationComponentDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Palette tool for public components, registered for IComponent.
     */
    private static void createPublicApplicationComponentDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("PublicApplicationComponent");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "PublicApplicationComponent"));
            String tooltype = ResourceManager.getCommandeToolType("PublicApplicationComponent");
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            mdac.registerCustomizedTool("PublicApplicationComponentDiagramCommande", IComponent.class,
                                        null,
                                        null,
                    new PublicApplicationComponentDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Palette tool for intermediary components, registered for IComponent.
     */
    private static void createIntermediaryApplicationComponentDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("IntermediaryApplicationComponent");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "IntermediaryApplicationComponent"));
            String tooltype = ResourceManager.getCommandeToolType("IntermediaryApplicationComponent");
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            mdac.registerCustomizedTool("IntermediaryApplicationComponentDiagramCommande", IComponent.class,
                                        null,
                                        null,
                    new IntermediaryApplicationComponentDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Palette tool for interaction components, registered for IComponent.
     */
    private static void createInteractionApplicationComponentDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("InteractionApplicationComponent");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "InteractionApplicationComponent"));
            String tooltype = ResourceManager.getCommandeToolType("InteractionApplicationComponent");
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            mdac.registerCustomizedTool("InteractionApplicationComponentDiagramCommande", IComponent.class,
                                        null,
                                        null,
                    new InteractionApplicationComponentDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Palette tool for entity components, registered for IComponent.
     */
    private static void createEntityApplicationComponentDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("EntityApplicationComponent");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "EntityApplicationComponent"));
            String tooltype = ResourceManager.getCommandeToolType("EntityApplicationComponent");
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            mdac.registerCustomizedTool("EntityApplicationComponentDiagramCommande", IComponent.class,
                                        null,
                                        null,
                    new EntityApplicationComponentDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Palette tool for database components, registered for IComponent.
     */
    private static void createDataBaseApplicationComponentDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("DataBaseApplicationComponent");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "DataBaseApplicationComponent"));
            String tooltype = ResourceManager.getCommandeToolType("DataBaseApplicationComponent");
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            mdac.registerCustomizedTool("DataBaseApplicationComponentDiagramCommande", IComponent.class,
                                        null,
                                        null,
                    new DataBaseApplicationComponentDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered for IInterface, so the IS service tool creates interfaces, not components.
     */
    public static void createTogafISServiceDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("TogafISService");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IInterface.class, "TogafISService"));
            String tooltype = ResourceManager.getCommandeToolType("TogafISService");
            // The icon comes from the IInterface stereotype TogafISService and is loaded before
            // registration.
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            mdac.registerCustomizedTool("TogafISServiceDiagramCommande", IInterface.class,
                                        null,
                                        null,
                    new TogafISServiceDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Palette tool for IS service operations. It is registered for IOperation, with its icon from
     * the TogafISServiceOperation stereotype.
     */
    public static void createTogafISServiceOperationDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("TogafISServiceOperation");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IOperation.class, "TogafISServiceOperation"));
            String tooltype = ResourceManager.getCommandeToolType("TogafISServiceOperation");
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            // The tool id ends in "DiagramCommande", while the command class is
            // TogafISServiceOperationCommande. The id and the class name do not follow the same
            // pattern here, so search by both when tracing this tool.
            mdac.registerCustomizedTool("TogafISServiceOperationDiagramCommande", IOperation.class,
                                        null,
                                        null,
                    new TogafISServiceOperationCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the one link tool, which loadLinkDiagramCommande calls.
     */
    public static void createComponentRealizationDiagramCommande(AbstractJavaMdac mdac) {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("ComponentRealization");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/" +
                    ResourceManager.getImage(extensions.getStereotype(IComponent.class, "ComponentRealization"));
            String tooltype = ResourceManager.getCommandeToolType("ComponentRealization");
            // Loads the icon resolved through the IComponent stereotype ComponentRealization
            // before the tool is registered.
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));

            // Registered for IDependency, so this tool draws a link between elements instead of
            // creating a box. The stereotype used to find the icon is looked up on IComponent
            // under the name "ComponentRealization". That lookup only decides the icon path, not
            // the metaclass the tool creates.
            mdac.registerCustomizedTool("ComponentRealizationDiagramCommande", IDependency.class, null, null,
                                        new ComponentRealizationDiagramCommande(name, descriptor, tooltype));
        } catch (Exception e) {
            // If the icon file or stereotype lookup fails, the link tool is not registered.
            // loadLinkDiagramCommande has no other tool to continue with.
            e.printStackTrace();
        }
    }

}
