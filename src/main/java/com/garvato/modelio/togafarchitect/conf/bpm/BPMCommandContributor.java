/*
 * Registers the module's user-interface contributions with the mdac passed to createCommands, in a
 * single pass and without keeping any state of its own. Explorer creation commands, diagram box
 * and link commands, and diagram customizations are delegated to the per-layer loader classes.
 * Commands from a persistent profile proxy are added only when that profile is present, and a
 * property page follows. Each matrix, catalog and viewpoint command is then wrapped in a
 * DefaultMdacAction and registered in the contextual popup. Only those final actions are guarded
 * one by one, so a failure in one of them is printed and skipped while the rest still register.
 */
package com.garvato.modelio.togafarchitect.conf.bpm;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.togafarchitect.commands.BusinessEntityCatalog;
import com.garvato.modelio.togafarchitect.commands.ChangeViewpoint;
import com.garvato.modelio.togafarchitect.commands.ComponentCatalog;
import com.garvato.modelio.togafarchitect.commands.InformationServiceCatalog;
import com.garvato.modelio.togafarchitect.commands.ProductActorRoleMatrix;
import com.garvato.modelio.togafarchitect.commands.ProductApplicationInteractionMatrix;
import com.garvato.modelio.togafarchitect.commands.ProductBusinessCatalog;
import com.garvato.modelio.togafarchitect.commands.ProductBusinessInteractionMatrix;
import com.garvato.modelio.togafarchitect.commands.ProductDataEntityBusinessFunctionMatrix;
import com.garvato.modelio.togafarchitect.commands.ProductGoalCatalog;
import com.garvato.modelio.togafarchitect.commands.ProductLocationCatalog;
import com.garvato.modelio.togafarchitect.commands.ProductOrganizationCatalog;
import com.garvato.modelio.togafarchitect.commands.ProductProcessEventControlProductCatalog;
import com.garvato.modelio.togafarchitect.commands.ProductRoleCatalog;
import com.garvato.modelio.togafarchitect.commands.ProductRoleSystemMatrix;
import com.garvato.modelio.togafarchitect.commands.ProductSystemDataMatrix;
import com.garvato.modelio.togafarchitect.commands.ProductSystemFunctionMatrix;
import com.garvato.modelio.togafarchitect.commands.ProductSystemOrganizationMatrix;
import com.garvato.modelio.togafarchitect.commands.ServiceDataCatalog;
import com.garvato.modelio.togafarchitect.commands.UseCasesCatalog;
import com.garvato.modelio.togafarchitect.conf.ICommandContributor;
import com.garvato.modelio.togafarchitect.generator.utils.ModulUtils;
import com.garvato.modelio.togafarchitect.generator.utils.PersistentProfileProxy;
import com.garvato.modelio.togafarchitect.i18n.Messages;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.ApplicationCommandeLoader;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.BusinessCommandeLoader;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.EntityCommandeLoader;
import com.garvato.modelio.togafarchitect.profile.structure.commande.StructureCommandeLoader;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.TechnologyCommandeLoader;
import com.garvato.modelio.togafarchitect.properties.TogafPropertyPage;

/**
 * Implements ICommandContributor with no fields, so all of its effect comes from what
 * createCommands registers on the mdac it receives.
 */
public class BPMCommandContributor implements ICommandContributor {
    /**
     * Everything is registered on the given mdac, and nothing is returned or cached here, so
     * calling this twice repeats every registration below. The loader calls, the proxy, the
     * property page and the message lookups all run before the first try block and are not caught.
     * An exception from any of them ends the method, and nothing after that point is registered.
     */
    public void createCommands(AbstractJavaMdac mdac){
	
	// Explorer Actions
	StructureCommandeLoader.createTogafDiagramCommandeExplorer( mdac);
	// Structure explorer commands come through one method per element kind. The first of these
	// calls runs just above, under the section comment.
	StructureCommandeLoader.createBusinessLayerCommandeExplorer( mdac);
	StructureCommandeLoader.createBusinessArchitectureCommandeExplorer( mdac);
	StructureCommandeLoader.createInteractionCommandeExplorer( mdac);
	StructureCommandeLoader.createCommunicationInteractionCommandeExplorer( mdac);
	StructureCommandeLoader.createBPMNBehaviorCommandeExplorer( mdac);
	
	// The entity loader exposes a single entry point for all of its explorer commands, unlike the
	// structure and business loaders, which are called once per element kind.
	EntityCommandeLoader.loadExplorerCommande(mdac);
	
	// Business explorer commands, one call per element kind, run from organization domain through
	// headquarter location. The service contract command at the end of this run is the only one
	// without the Explorer suffix.
	BusinessCommandeLoader.createBusinessOrganizationDomainCommandeExplorer( mdac);
	BusinessCommandeLoader.createTogafOrganizationUnitCommandeExplorer( mdac);
	BusinessCommandeLoader.createTogafExternalActorCommandeExplorer( mdac);
	BusinessCommandeLoader.createTogafInternalActorCommandeExplorer( mdac);
	BusinessCommandeLoader.createTogafEventCommandeExplorer( mdac);
	BusinessCommandeLoader.createTogafProcessCommandeExplorer( mdac);
	BusinessCommandeLoader.createTogafBusinessCollaborationCommandeExplorer( mdac);
	BusinessCommandeLoader.createTogafBusinessServiceCommandeExplorer( mdac);
	BusinessCommandeLoader.createTogafISServiceCommandeExplorer( mdac);
	BusinessCommandeLoader.createTogafFunctionCommandeExplorer( mdac);
	BusinessCommandeLoader.createTogafProductCommandeExplorer( mdac);
	BusinessCommandeLoader.createTogafBusinessCapabilityCommandeExplorer( mdac);
	BusinessCommandeLoader.createTogafBusinessOperationCommandeExplorer( mdac);
	BusinessCommandeLoader.createTogafISServiceOperationCommandeExplorer( mdac);
	BusinessCommandeLoader.createTogafLocationCommandeExplorer( mdac);
	BusinessCommandeLoader.createHeadquarterLocationCommandeExplorer( mdac);
	BusinessCommandeLoader.createTogafServiceContractCommande( mdac);
	

	// Diagram Actions
	TechnologyCommandeLoader.loadBoxDiagramCommande( mdac);
	// Box diagram commands are loaded from all five layer loaders, starting with technology just
	// above. Every layer's boxes are registered before any layer's links.
	BusinessCommandeLoader.loadBoxDiagramCommande( mdac);
	ApplicationCommandeLoader.loadBoxDiagramCommande( mdac);
	EntityCommandeLoader.loadBoxDiagramCommande( mdac);
	StructureCommandeLoader.loadBoxDiagramCommande( mdac);

	
	// Link diagram commands are loaded from the same five loaders, in the same order as the box
	// commands.
	TechnologyCommandeLoader.loadLinkDiagramCommande( mdac);
	BusinessCommandeLoader.loadLinkDiagramCommande( mdac);
	ApplicationCommandeLoader.loadLinkDiagramCommande( mdac);
	EntityCommandeLoader.loadLinkDiagramCommande( mdac);
	StructureCommandeLoader.loadLinkDiagramCommande( mdac);
	
	
	// Register Diagram Customization
	EntityCommandeLoader.registerDiagramCustomization(mdac);
	// Diagram customizations come from three loaders only: entity just above, then business and
	// structure. The technology and application loaders register none in this method.
	BusinessCommandeLoader.registerDiagramCustomization(mdac);
	StructureCommandeLoader.registerDiagramCustomization(mdac);
	
	

	//Commandes provided when the persistent module is used.
	if(ModulUtils.hasPersistentProfile()){
	    // The proxy is created only when ModulUtils reports the persistent profile, and it is used
	    // only to add its commands to this mdac. Without that profile, those commands never
	    // appear.
	    PersistentProfileProxy proxy = new PersistentProfileProxy();
	    proxy.addCommandes(mdac);
	}
	
	//Property Pages
	mdac.getPropertyPages().add(new TogafPropertyPage(mdac, "TogafPropertyPage", Messages.getString("Mdac.TogafPropertyPage.Label"),"res/bmp/Togaf16.png"));
	
        {
            // The action and command variables are declared once and shared by every try block
            // below. Each block assigns both before using them, so neither value is read across
            // blocks.
            IMdacAction action = null;
            IMdacContextualCommand command = null;
            try {
                command = new ProductBusinessInteractionMatrix ();
                // Arguments are, in order: the mdac, an identifier that matches the Messages key
                // prefix, the label, the tooltip, the icon path, and the slot taken from the
                // message bundle. Two image paths joined by a pipe follow, then two false flags,
                // then the command to run. The same argument layout is repeated in every block
                // below.
                action = new DefaultMdacAction (mdac, "ProductBusinessInteractionMatrix", Messages.getString("Ui.Command.ProductBusinessInteractionMatrix.Label"), Messages.getString("Ui.Command.ProductBusinessInteractionMatrix.Tooltip"), "res/bmp/Matrix16.png", Messages.getString("Ui.Command.ProductBusinessInteractionMatrix.Slot"), "res/bmp/white16.png|res/bmp/Matrix16.png", false, false, command); 
                // Each action in this method allows IModelElement, so none of them is limited to a
                // narrower metaclass here.
                action.addAllowedMetaclass (IModelElement.class);
                // Registration happens only after construction and the metaclass call succeed. If
                // either throws, the catch skips this command, and nothing partial is registered
                // for it.
                mdac.registerAction (ActionLocation.contextualpopup, action);
            } catch (Exception e) { e.printStackTrace();}
            // Each command gets its own try block, so an exception from one constructor or message
            // lookup loses only that command.
            try {
            // The matrix commands, starting with the one above, share the Matrix16 icon in both
            // the icon argument and the second half of the pipe-joined pair.
            command = new ProductActorRoleMatrix ();
            action = new DefaultMdacAction (mdac, "ProductActorRoleMatrix", Messages.getString("Ui.Command.ProductActorRoleMatrix.Label"), Messages.getString("Ui.Command.ProductActorRoleMatrix.Tooltip"), "res/bmp/Matrix16.png", Messages.getString("Ui.Command.ProductActorRoleMatrix.Slot"), "res/bmp/white16.png|res/bmp/Matrix16.png", false, false, command); 
            action.addAllowedMetaclass (IModelElement.class);
            mdac.registerAction (ActionLocation.contextualpopup, action);
            } catch (Exception e) { e.printStackTrace();}
            try {
            // As in every block, the identifier string repeats the class name, and the Label,
            // Tooltip and Slot message keys are built from that same name.
            command = new ProductDataEntityBusinessFunctionMatrix ();
            action = new DefaultMdacAction (mdac, "ProductDataEntityBusinessFunctionMatrix", Messages.getString("Ui.Command.ProductDataEntityBusinessFunctionMatrix.Label"), Messages.getString("Ui.Command.ProductDataEntityBusinessFunctionMatrix.Tooltip"), "res/bmp/Matrix16.png", Messages.getString("Ui.Command.ProductDataEntityBusinessFunctionMatrix.Slot"), "res/bmp/white16.png|res/bmp/Matrix16.png", false, false, command); 
            action.addAllowedMetaclass (IModelElement.class);
            mdac.registerAction (ActionLocation.contextualpopup, action);
            } catch (Exception e) { e.printStackTrace();}
            try {
            // Same pattern, registered as a contextual popup action for IModelElement.
            command = new ProductSystemDataMatrix ();
            action = new DefaultMdacAction (mdac, "ProductSystemDataMatrix", Messages.getString("Ui.Command.ProductSystemDataMatrix.Label"), Messages.getString("Ui.Command.ProductSystemDataMatrix.Tooltip"), "res/bmp/Matrix16.png", Messages.getString("Ui.Command.ProductSystemDataMatrix.Slot"), "res/bmp/white16.png|res/bmp/Matrix16.png", false, false, command); 
            action.addAllowedMetaclass (IModelElement.class);
            mdac.registerAction (ActionLocation.contextualpopup, action);
            } catch (Exception e) { e.printStackTrace();}
            try {
            // Same pattern, registered as a contextual popup action for IModelElement.
            command = new ProductSystemOrganizationMatrix ();
            action = new DefaultMdacAction (mdac, "ProductSystemOrganizationMatrix", Messages.getString("Ui.Command.ProductSystemOrganizationMatrix.Label"), Messages.getString("Ui.Command.ProductSystemOrganizationMatrix.Tooltip"), "res/bmp/Matrix16.png", Messages.getString("Ui.Command.ProductSystemOrganizationMatrix.Slot"), "res/bmp/white16.png|res/bmp/Matrix16.png", false, false, command); 
            action.addAllowedMetaclass (IModelElement.class);
            mdac.registerAction (ActionLocation.contextualpopup, action);
            } catch (Exception e) { e.printStackTrace();}
            try {
            // Same pattern, registered as a contextual popup action for IModelElement.
            command = new ProductRoleSystemMatrix ();
            action = new DefaultMdacAction (mdac, "ProductRoleSystemMatrix", Messages.getString("Ui.Command.ProductRoleSystemMatrix.Label"), Messages.getString("Ui.Command.ProductRoleSystemMatrix.Tooltip"), "res/bmp/Matrix16.png", Messages.getString("Ui.Command.ProductRoleSystemMatrix.Slot"), "res/bmp/white16.png|res/bmp/Matrix16.png", false, false, command); 
            action.addAllowedMetaclass (IModelElement.class);
            mdac.registerAction (ActionLocation.contextualpopup, action);
            } catch (Exception e) { e.printStackTrace();}
            try {
            // Same pattern, registered as a contextual popup action for IModelElement.
            command = new ProductSystemFunctionMatrix ();
            action = new DefaultMdacAction (mdac, "ProductSystemFunctionMatrix", Messages.getString("Ui.Command.ProductSystemFunctionMatrix.Label"), Messages.getString("Ui.Command.ProductSystemFunctionMatrix.Tooltip"), "res/bmp/Matrix16.png", Messages.getString("Ui.Command.ProductSystemFunctionMatrix.Slot"), "res/bmp/white16.png|res/bmp/Matrix16.png", false, false, command); 
            action.addAllowedMetaclass (IModelElement.class);
            mdac.registerAction (ActionLocation.contextualpopup, action);
            } catch (Exception e) { e.printStackTrace();}
            try {
            // This is the last matrix command. The blocks that follow switch to catalog icons.
            command = new ProductApplicationInteractionMatrix ();
            action = new DefaultMdacAction (mdac, "ProductApplicationInteractionMatrix", Messages.getString("Ui.Command.ProductApplicationInteractionMatrix.Label"), Messages.getString("Ui.Command.ProductApplicationInteractionMatrix.Tooltip"), "res/bmp/Matrix16.png", Messages.getString("Ui.Command.ProductApplicationInteractionMatrix.Slot"), "res/bmp/white16.png|res/bmp/Matrix16.png", false, false, command); 
            action.addAllowedMetaclass (IModelElement.class);
            mdac.registerAction (ActionLocation.contextualpopup, action);
            } catch (Exception e) { e.printStackTrace();}
            try {
            // The catalog commands use Catalog16 both as their icon and in the pipe-joined pair,
            // but otherwise keep the matrix layout.
            command = new ProductOrganizationCatalog ();
            action = new DefaultMdacAction (mdac, "ProductOrganizationCatalog", Messages.getString("Ui.Command.ProductOrganizationCatalog.Label"), Messages.getString("Ui.Command.ProductOrganizationCatalog.Tooltip"), "res/bmp/Catalog16.png", Messages.getString("Ui.Command.ProductOrganizationCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command); 
            action.addAllowedMetaclass (IModelElement.class);
            mdac.registerAction (ActionLocation.contextualpopup, action);
            } catch (Exception e) { e.printStackTrace();}
            try {
            // Same catalog pattern, registered as a contextual popup action for IModelElement.
            command = new ProductRoleCatalog ();
            action = new DefaultMdacAction (mdac, "ProductRoleCatalog", Messages.getString("Ui.Command.ProductRoleCatalog.Label"), Messages.getString("Ui.Command.ProductRoleCatalog.Tooltip"), "res/bmp/Catalog16.png", Messages.getString("Ui.Command.ProductRoleCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command); 
            action.addAllowedMetaclass (IModelElement.class);
            mdac.registerAction (ActionLocation.contextualpopup, action);
            } catch (Exception e) { e.printStackTrace();}
            try {
            // Same catalog pattern, registered as a contextual popup action for IModelElement.
            command = new ProductGoalCatalog ();
            action = new DefaultMdacAction (mdac, "ProductGoalCatalog", Messages.getString("Ui.Command.ProductGoalCatalog.Label"), Messages.getString("Ui.Command.ProductGoalCatalog.Tooltip"), "res/bmp/Catalog16.png", Messages.getString("Ui.Command.ProductGoalCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command); 
            action.addAllowedMetaclass (IModelElement.class);
            mdac.registerAction (ActionLocation.contextualpopup, action);
            } catch (Exception e) { e.printStackTrace();}
            try {
            // Same catalog pattern, registered as a contextual popup action for IModelElement.
            command = new ProductBusinessCatalog ();
            action = new DefaultMdacAction (mdac, "ProductBusinessCatalog", Messages.getString("Ui.Command.ProductBusinessCatalog.Label"), Messages.getString("Ui.Command.ProductBusinessCatalog.Tooltip"), "res/bmp/Catalog16.png", Messages.getString("Ui.Command.ProductBusinessCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command); 
            action.addAllowedMetaclass (IModelElement.class);
            mdac.registerAction (ActionLocation.contextualpopup, action);
            } catch (Exception e) { e.printStackTrace();}
            try {
            // Same catalog pattern, registered as a contextual popup action for IModelElement.
            command = new ProductLocationCatalog ();
            action = new DefaultMdacAction (mdac, "ProductLocationCatalog", Messages.getString("Ui.Command.ProductLocationCatalog.Label"), Messages.getString("Ui.Command.ProductLocationCatalog.Tooltip"), "res/bmp/Catalog16.png", Messages.getString("Ui.Command.ProductLocationCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command); 
            action.addAllowedMetaclass (IModelElement.class);
            mdac.registerAction (ActionLocation.contextualpopup, action);
            } catch (Exception e) { e.printStackTrace();}
            try {
            // The identifier and all three message keys use the full
            // ProductProcessEventControlProductCatalog name. Renaming the class therefore also
            // requires matching entries in the message bundle.
            command = new ProductProcessEventControlProductCatalog ();
            action = new DefaultMdacAction (mdac, "ProductProcessEventControlProductCatalog", Messages.getString("Ui.Command.ProductProcessEventControlProductCatalog.Label"), Messages.getString("Ui.Command.ProductProcessEventControlProductCatalog.Tooltip"), "res/bmp/Catalog16.png", Messages.getString("Ui.Command.ProductProcessEventControlProductCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command); 
            action.addAllowedMetaclass (IModelElement.class);
            mdac.registerAction (ActionLocation.contextualpopup, action);
            } catch (Exception e) { e.printStackTrace();}
            try {
            command = new BusinessEntityCatalog ();
            // From this block on, the icon argument is ExtensionCatalog16, while the second image
            // in the pipe-joined pair remains Catalog16.
            action = new DefaultMdacAction (mdac, "BusinessEntityCatalog", Messages.getString("Ui.Command.BusinessEntityCatalog.Label"), Messages.getString("Ui.Command.BusinessEntityCatalog.Tooltip"), "res/bmp/ExtensionCatalog16.png", Messages.getString("Ui.Command.BusinessEntityCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command); 
            action.addAllowedMetaclass (IModelElement.class);
            mdac.registerAction (ActionLocation.contextualpopup, action);
            } catch (Exception e) { e.printStackTrace();}
            try {
            command = new UseCasesCatalog ();
            // Same extension catalog pattern, registered as a contextual popup action for
            // IModelElement.
            action = new DefaultMdacAction (mdac, "UseCasesCatalog", Messages.getString("Ui.Command.UseCasesCatalog.Label"), Messages.getString("Ui.Command.UseCasesCatalog.Tooltip"), "res/bmp/ExtensionCatalog16.png", Messages.getString("Ui.Command.UseCasesCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command); 
            action.addAllowedMetaclass (IModelElement.class);
            mdac.registerAction (ActionLocation.contextualpopup, action);
            } catch (Exception e) { e.printStackTrace();}
            try {
            command = new InformationServiceCatalog ();
            // Same extension catalog pattern, registered as a contextual popup action for
            // IModelElement.
            action = new DefaultMdacAction (mdac, "InformationServiceCatalog", Messages.getString("Ui.Command.InformationServiceCatalog.Label"), Messages.getString("Ui.Command.InformationServiceCatalog.Tooltip"), "res/bmp/ExtensionCatalog16.png", Messages.getString("Ui.Command.InformationServiceCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command); 
            action.addAllowedMetaclass (IModelElement.class);
            mdac.registerAction (ActionLocation.contextualpopup, action);
            } catch (Exception e) { e.printStackTrace();}
            try {
            command = new ComponentCatalog ();
            // Same extension catalog pattern, registered as a contextual popup action for
            // IModelElement.
            action = new DefaultMdacAction (mdac, "ComponentCatalog", Messages.getString("Ui.Command.ComponentCatalog.Label"), Messages.getString("Ui.Command.ComponentCatalog.Tooltip"), "res/bmp/ExtensionCatalog16.png", Messages.getString("Ui.Command.ComponentCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command); 
            action.addAllowedMetaclass (IModelElement.class);
            mdac.registerAction (ActionLocation.contextualpopup, action);
            } catch (Exception e) { e.printStackTrace();}
            try {
            command = new ServiceDataCatalog ();
            // This is the last catalog command. Like the others, a failure here is printed and
            // does not affect the viewpoint action below.
            action = new DefaultMdacAction (mdac, "ServiceDataCatalog", Messages.getString("Ui.Command.ServiceDataCatalog.Label"), Messages.getString("Ui.Command.ServiceDataCatalog.Tooltip"), "res/bmp/ExtensionCatalog16.png", Messages.getString("Ui.Command.ServiceDataCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command); 
            action.addAllowedMetaclass (IModelElement.class);
            mdac.registerAction (ActionLocation.contextualpopup, action);
            } catch (Exception e) { e.printStackTrace();}
            
            try {
                // The viewpoint command is registered last. Its arguments are laid out one per
                // line.
                command = new ChangeViewpoint();
                // Unlike the matrix and catalog actions, this one uses Viewpoint16 as its icon,
                // and its image string is the single white16 path with no pipe-joined second
                // image.
                action = new DefaultMdacAction(mdac, "ChangeViewpoint", 
                        Messages.getString("Ui.Command.ChangeViewpoint.Label"),
                        Messages.getString("Ui.Command.ChangeViewpoint.Tooltip"), 
                        "res/bmp/Viewpoint16.png", 
                        Messages.getString("Ui.Command.ChangeViewpoint.Slot"), 
                        "res/bmp/white16.png", 
                        false, false, command); 
                // The viewpoint action also allows IModelElement, so it is offered under the same
                // metaclass as every other popup action in this method.
                action.addAllowedMetaclass (IModelElement.class);
                // Registered at the same contextual popup location as the other commands. Any
                // exception is printed by the catch, and the method then returns normally.
                mdac.registerAction (ActionLocation.contextualpopup, action);
                } catch (Exception e) { e.printStackTrace();}
        }
    }
}
