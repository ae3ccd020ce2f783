/*
 * Installs, on the given module, every explorer command, diagram command, property page and
 * contextual action this SOA configuration offers. createCommands first hands the module to the
 * per-layer loaders in a fixed sequence: explorer commands, then box-diagram commands, then
 * link-diagram commands, then diagram customizations. It adds persistent-profile commands only
 * when ModulUtils reports such a profile, and it registers one TOGAF property page. It then builds
 * twenty-one contextual-popup actions, each pairing a new command object with a DefaultMdacAction
 * whose texts come from Messages under Ui.Command.<id>. Each action has its own try block, so a
 * failing action is printed and skipped while the rest still register.
 */
package com.garvato.modelio.togafarchitect.conf.soa;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.togafarchitect.commands.ArchitectureToJavaTransformation;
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
 * Keeps no fields, so each call to createCommands builds new loaders' contributions, a new
 * property page and new command and action objects, and hands them all to the module it receives.
 */
public class SoaCommandContributor implements ICommandContributor {

    /** {@inheritDoc} **/
    @Override
    public void createCommands(AbstractJavaMdac mdac) {

        // The structure loader goes first and is the only one with eight separate explorer entry
        // points, one per kind named in each method; the technology and application loaders expose
        // a single loadExplorerCommande instead.
        StructureCommandeLoader.createTogafDiagramCommandeExplorer(mdac);
        StructureCommandeLoader.createApplicationLayerCommandeExplorer(mdac);
        StructureCommandeLoader.createLogicalDataModelCommandeExplorer(mdac);
        StructureCommandeLoader.createApplicationArchitectureCommandeExplorer(mdac);
        StructureCommandeLoader.createTechnologyArchitectureCommandeExplorer(mdac);
        StructureCommandeLoader.createInteractionCommandeExplorer(mdac);
        StructureCommandeLoader.createCommunicationInteractionCommandeExplorer(mdac);
        // BPMN behaviour explorer commands close the structure group; none of the eight calls has
        // its result used here, so their effect shows only through what they register on the
        // module.
        StructureCommandeLoader.createBPMNBehaviorCommandeExplorer(mdac);

        // Only the technology and application loaders add explorer commands here; the business and
        // entity loaders first take part at the box-diagram stage.
        TechnologyCommandeLoader.loadExplorerCommande(mdac);
        ApplicationCommandeLoader.loadExplorerCommande(mdac);

        // Box-diagram commands come from all five loaders in the order technology, business,
        // application, entity, structure.
        TechnologyCommandeLoader.loadBoxDiagramCommande(mdac);
        BusinessCommandeLoader.loadBoxDiagramCommande(mdac);
        ApplicationCommandeLoader.loadBoxDiagramCommande(mdac);
        EntityCommandeLoader.loadBoxDiagramCommande(mdac);
        StructureCommandeLoader.loadBoxDiagramCommande(mdac);

        // Link-diagram commands use the same five loaders in the same order as the box-diagram
        // stage above.
        TechnologyCommandeLoader.loadLinkDiagramCommande(mdac);
        BusinessCommandeLoader.loadLinkDiagramCommande(mdac);
        ApplicationCommandeLoader.loadLinkDiagramCommande(mdac);
        EntityCommandeLoader.loadLinkDiagramCommande(mdac);
        StructureCommandeLoader.loadLinkDiagramCommande(mdac);

        // Diagram customizations are registered by three loaders only: technology, application and
        // structure. Business and entity have no call at this stage.
        TechnologyCommandeLoader.registerDiagramCustomization(mdac);
        ApplicationCommandeLoader.registerDiagramCustomization(mdac);
        StructureCommandeLoader.registerDiagramCustomization(mdac);
        // Persistent-profile commands are optional. The proxy is built and asked to add its
        // commands only when hasPersistentProfile() returns true, and it goes out of scope after
        // this block, so nothing later in the method depends on it.
        if (ModulUtils.hasPersistentProfile()){
        	PersistentProfileProxy proxy = new PersistentProfileProxy();
        	// addCommandes receives the same module, so its commands go into the same registry as
        	// the loader commands above.
        	proxy.addCommandes(mdac);
        }
        // ----------------------------------------
        // Register a new page in the properties'
        // dialog box
        // ----------------------------------------

        mdac.getPropertyPages().add(new TogafPropertyPage(mdac, "TogafPropertyPage", Messages //$NON-NLS-1$
                .getString("Mdac.TogafPropertyPage.Label"), "res/bmp/Togaf16.png")); //$NON-NLS-1$ //$NON-NLS-2$

        // Scratch variables shared by all twenty-one action blocks below. Each block assigns
        // command first and then action, and reads them only after those assignments, so a value
        // left over from a failed block is never used.
        IMdacAction action = null;
        IMdacContextualCommand command = null;

        // ----------------------------------------
        // Create the explorer commande Java ArchitectureToJavaTransformation
        // ----------------------------------------

        try {
            // We have to create a command
            command = new ArchitectureToJavaTransformation();

            // we create the action that Modelio will insert into the
            // explorer contextual menu. the action contains all metadata
            // needed to launch the command.

            action = new DefaultMdacAction(mdac, "ArchitectureToJavaTransformation", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ArchitectureToJavaTransformation.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.ArchitectureToJavaTransformation.Tooltip"), //$NON-NLS-1$
                    "res/bmp/JavaCommande16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ArchitectureToJavaTransformation.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png", //$NON-NLS-1$
                    true, // Does this command works on badclass
                    true, // Does this command works on readonly class
                    command);

            // This action is applicable on all model elements

            action.addAllowedMetaclass(IModelElement.class);
            // inserting the action in the right menu.

            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            // A failure while building or registering this action is only printed to standard
            // error. The action then does not reach registerAction, and the method goes on to the
            // next block.
            e.printStackTrace();
        }

        // ----------------------------------------
        // Create the explorer commande Product Matrix Business Interaction
        // ----------------------------------------

        try {
            // First of eight matrix actions. Unlike the Java transformation, these pass false for
            // both flags, so, going by the flag comments above, they are not marked as working on
            // bad or read-only classes.
            command = new ProductBusinessInteractionMatrix();

            // Arguments in order: module, action id, localized label and tooltip, menu icon,
            // localized slot, a '|'-joined pair of icon paths, the badclass and readonly flags,
            // and the command. The id string matches both the command class name and the
            // Ui.Command.<id> message-key prefix; keep all three in step when copying a block.
            action = new DefaultMdacAction(
                    mdac,
                    "ProductBusinessInteractionMatrix", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductBusinessInteractionMatrix.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductBusinessInteractionMatrix.Tooltip"), //$NON-NLS-1$
                    "res/bmp/Matrix16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductBusinessInteractionMatrix.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png|res/bmp/Matrix16.png", //$NON-NLS-1$
                    false, false, command);

            // Same IModelElement filter as every other action in this method.
            action.addAllowedMetaclass(IModelElement.class);
            // Registration is the last step, so an exception anywhere earlier in the block leaves
            // this matrix out of the popup.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            // Print and continue: the actor-role matrix below is still attempted when this block
            // fails.
            e.printStackTrace();
        }

        // ----------------------------------------
        // Create the explorer commande Product Matrix Actor Role
        // ----------------------------------------

        try {
            // Actor-role matrix, second of the eight matrix actions; the block's structure is the
            // same as above, and only the id and message keys change.
            command = new ProductActorRoleMatrix();

            // Every matrix action uses Matrix16.png as its menu icon and white16.png|Matrix16.png
            // as its slot icon pair.
            action = new DefaultMdacAction(
                    mdac,
                    "ProductActorRoleMatrix", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductActorRoleMatrix.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductActorRoleMatrix.Tooltip"), //$NON-NLS-1$
                    "res/bmp/Matrix16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductActorRoleMatrix.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png|res/bmp/Matrix16.png", //$NON-NLS-1$
                    false, false, command);

            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            // Because the catch only prints, the remaining matrices and catalogs still get their
            // chance to register even if this one fails.
            e.printStackTrace();
        }

        // ----------------------------------------
        // Create the explorer commande Product DataEntity Business Function
        // Matrix
        // ----------------------------------------

        try {
            // The header comment spreads the name over two lines, but the id, class and key prefix
            // are all the single name ProductDataEntityBusinessFunctionMatrix.
            command = new ProductDataEntityBusinessFunctionMatrix();

            action = new DefaultMdacAction(
                    mdac,
                    "ProductDataEntityBusinessFunctionMatrix", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductDataEntityBusinessFunctionMatrix.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductDataEntityBusinessFunctionMatrix.Tooltip"), //$NON-NLS-1$
                    "res/bmp/Matrix16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductDataEntityBusinessFunctionMatrix.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png|res/bmp/Matrix16.png", //$NON-NLS-1$
                    false, false, command);

            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ----------------------------------------
        // Create the explorer commande Product System Data Matrix
        // ----------------------------------------

        try {
            // System-data matrix, fourth of eight; a new instance is created on every
            // createCommands call, and the DefaultMdacAction below is what carries it to the
            // module.
            command = new ProductSystemDataMatrix();

            action = new DefaultMdacAction(
                    mdac,
                    "ProductSystemDataMatrix", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductSystemDataMatrix.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductSystemDataMatrix.Tooltip"), //$NON-NLS-1$
                    "res/bmp/Matrix16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductSystemDataMatrix.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png|res/bmp/Matrix16.png", //$NON-NLS-1$
                    false, false, command);

            action.addAllowedMetaclass(IModelElement.class);
            // Registered at contextualpopup, the one location used by all twenty-one actions in
            // this method.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ----------------------------------------
        // Create the explorer commande Product System Organization Matrix
        // ----------------------------------------

        try {
            // System-organization matrix, fifth of the eight matrix actions.
            command = new ProductSystemOrganizationMatrix();

            action = new DefaultMdacAction(
                    mdac,
                    "ProductSystemOrganizationMatrix", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductSystemOrganizationMatrix.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductSystemOrganizationMatrix.Tooltip"), //$NON-NLS-1$
                    "res/bmp/Matrix16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductSystemOrganizationMatrix.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png|res/bmp/Matrix16.png", //$NON-NLS-1$
                    false, false, command);

            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ----------------------------------------
        // Create the explorer commande Product Role System Matrix
        // ----------------------------------------

        try {
            // Role-system matrix, sixth of the eight matrix actions.
            command = new ProductRoleSystemMatrix();

            action = new DefaultMdacAction(
                    mdac,
                    "ProductRoleSystemMatrix", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductRoleSystemMatrix.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductRoleSystemMatrix.Tooltip"), //$NON-NLS-1$
                    "res/bmp/Matrix16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductRoleSystemMatrix.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png|res/bmp/Matrix16.png", //$NON-NLS-1$
                    false, false, command);

            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            // A failure here does not stop the system-function matrix below from being tried.
            e.printStackTrace();
        }

        // ----------------------------------------
        // Create the explorer commande Product System Function Matrix
        // ----------------------------------------

        try {
            // System-function matrix, seventh of the eight matrix actions.
            command = new ProductSystemFunctionMatrix();

            action = new DefaultMdacAction(
                    mdac,
                    "ProductSystemFunctionMatrix", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductSystemFunctionMatrix.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductSystemFunctionMatrix.Tooltip"), //$NON-NLS-1$
                    "res/bmp/Matrix16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductSystemFunctionMatrix.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png|res/bmp/Matrix16.png", //$NON-NLS-1$
                    false, false, command);

            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ----------------------------------------
        // Create the explorer commande Product Application Interaction Matrix
        // ----------------------------------------

        try {
            // Application-interaction matrix, the last matrix action; the blocks after it register
            // catalogs.
            command = new ProductApplicationInteractionMatrix();

            action = new DefaultMdacAction(
                    mdac,
                    "ProductApplicationInteractionMatrix", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductApplicationInteractionMatrix.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductApplicationInteractionMatrix.Tooltip"), //$NON-NLS-1$
                    "res/bmp/Matrix16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductApplicationInteractionMatrix.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png|res/bmp/Matrix16.png", //$NON-NLS-1$
                    false, false, command);

            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ----------------------------------------
        // Create the explorer commande Product Organization Catalog
        // ----------------------------------------

        try {
            // First of six product catalogs. They use Catalog16.png instead of Matrix16.png in
            // both the menu icon and the slot icon pair, and they keep both flags false.
            command = new ProductOrganizationCatalog();

            // Same argument order as the matrix actions; only the id, the key prefix and the icon
            // paths differ.
            action = new DefaultMdacAction(
                    mdac,
                    "ProductOrganizationCatalog", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductOrganizationCatalog.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductOrganizationCatalog.Tooltip"), //$NON-NLS-1$
                    "res/bmp/Catalog16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductOrganizationCatalog.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png|res/bmp/Catalog16.png", //$NON-NLS-1$
                    false, false, command);

            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ----------------------------------------
        // Create the explorer commande Product Role Catalog
        // ----------------------------------------

        try {
            // Role catalog, second of the six product catalogs.
            command = new ProductRoleCatalog();

            action = new DefaultMdacAction(mdac, "ProductRoleCatalog", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductRoleCatalog.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductRoleCatalog.Tooltip"), //$NON-NLS-1$
                    "res/bmp/Catalog16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductRoleCatalog.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png|res/bmp/Catalog16.png", //$NON-NLS-1$
                    false, false, command);

            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ----------------------------------------
        // Create the explorer commande Product Goal Catalog
        // ----------------------------------------

        try {
            // Goal catalog, third of the six product catalogs.
            command = new ProductGoalCatalog();

            action = new DefaultMdacAction(mdac, "ProductGoalCatalog", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductGoalCatalog.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductGoalCatalog.Tooltip"), //$NON-NLS-1$
                    "res/bmp/Catalog16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductGoalCatalog.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png|res/bmp/Catalog16.png", //$NON-NLS-1$
                    false, false, command);

            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ----------------------------------------
        // Create the explorer commande Product Business Catalog
        // ----------------------------------------

        try {
            // Business catalog, fourth of the six product catalogs.
            command = new ProductBusinessCatalog();

            action = new DefaultMdacAction(
                    mdac,
                    "ProductBusinessCatalog", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductBusinessCatalog.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductBusinessCatalog.Tooltip"), //$NON-NLS-1$
                    "res/bmp/Catalog16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductBusinessCatalog.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png|res/bmp/Catalog16.png", //$NON-NLS-1$
                    false, false, command);

            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ----------------------------------------
        // Create the explorer commande Product Location Catalog
        // ----------------------------------------

        try {
            // Location catalog, fifth of the six product catalogs.
            command = new ProductLocationCatalog();

            action = new DefaultMdacAction(mdac, "ProductLocationCatalog", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductLocationCatalog.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductLocationCatalog.Tooltip"), //$NON-NLS-1$
                    "res/bmp/Catalog16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductLocationCatalog.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png|res/bmp/Catalog16.png", //$NON-NLS-1$
                    false, false, command);

            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ----------------------------------------
        // Create the explorer commande Product Process Catalog
        // ----------------------------------------

        try {
            // Sixth and last product catalog. The header shortens its name, but the id, the class
            // and all three message keys use the full ProductProcessEventControlProductCatalog
            // name, and the texts are looked up under that name.
            command = new ProductProcessEventControlProductCatalog();

            action = new DefaultMdacAction(
                    mdac,
                    "ProductProcessEventControlProductCatalog", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductProcessEventControlProductCatalog.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductProcessEventControlProductCatalog.Tooltip"), //$NON-NLS-1$
                    "res/bmp/Catalog16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ProductProcessEventControlProductCatalog.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png|res/bmp/Catalog16.png", //$NON-NLS-1$
                    false, false, command);

            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ----------------------------------------
        // Create the explorer commande Business Entity Catalog
        // ----------------------------------------

        try {
            // First of five catalogs (business entity, use cases, information service, component,
            // service data) that use ExtensionCatalog16.png as their menu icon; their flags stay
            // false.
            command = new BusinessEntityCatalog();

            action = new DefaultMdacAction(mdac, "BusinessEntityCatalog", //$NON-NLS-1$
                    Messages.getString("Ui.Command.BusinessEntityCatalog.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.BusinessEntityCatalog.Tooltip"), //$NON-NLS-1$
                    "res/bmp/ExtensionCatalog16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.BusinessEntityCatalog.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png|res/bmp/Catalog16.png", //$NON-NLS-1$
                    false, false, command);

            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ----------------------------------------
        // Create the explorer commande Use Cases Catalog
        // ----------------------------------------

        try {
            // Use-cases catalog, second of the ExtensionCatalog16.png group.
            command = new UseCasesCatalog();

            action = new DefaultMdacAction(mdac, "UseCasesCatalog", //$NON-NLS-1$
                    Messages.getString("Ui.Command.UseCasesCatalog.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.UseCasesCatalog.Tooltip"), //$NON-NLS-1$
                    "res/bmp/ExtensionCatalog16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.UseCasesCatalog.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png|res/bmp/Catalog16.png", //$NON-NLS-1$
                    false, false, command);

            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ----------------------------------------
        // Create the explorer commande Information Service Catalog
        // ----------------------------------------

        try {
            // Information-service catalog, third of the ExtensionCatalog16.png group.
            command = new InformationServiceCatalog();

            action = new DefaultMdacAction(
                    mdac,
                    "InformationServiceCatalog", //$NON-NLS-1$
                    Messages.getString("Ui.Command.InformationServiceCatalog.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.InformationServiceCatalog.Tooltip"), //$NON-NLS-1$
                    "res/bmp/ExtensionCatalog16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.InformationServiceCatalog.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png|res/bmp/Catalog16.png", //$NON-NLS-1$
                    false, false, command);

            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ----------------------------------------
        // Create the explorer commande Component Catalog
        // ----------------------------------------

        try {
            // Component catalog, fourth of the ExtensionCatalog16.png group.
            command = new ComponentCatalog();

            action = new DefaultMdacAction(mdac, "ComponentCatalog", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ComponentCatalog.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.ComponentCatalog.Tooltip"), //$NON-NLS-1$
                    "res/bmp/ExtensionCatalog16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ComponentCatalog.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png|res/bmp/Catalog16.png", //$NON-NLS-1$
                    false, false, command);

            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ----------------------------------------
        // Create the explorer commande Service Data Catalog
        // ----------------------------------------

        try {
            // Service-data catalog, the last catalog action registered here.
            command = new ServiceDataCatalog();

            action = new DefaultMdacAction(mdac, "ServiceDataCatalog", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ServiceDataCatalog.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.ServiceDataCatalog.Tooltip"), //$NON-NLS-1$
                    "res/bmp/ExtensionCatalog16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ServiceDataCatalog.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png|res/bmp/Catalog16.png", //$NON-NLS-1$
                    false, false, command);

            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ----------------------------------------
        // Create the explorer commande Viewpoint
        // ----------------------------------------

        try {
            // The viewpoint change is the final action and the only one that uses Viewpoint16.png,
            // both as its menu icon and in its slot icon pair; like the matrices and catalogs, it
            // passes false for both flags.
            command = new ChangeViewpoint();

            action = new DefaultMdacAction(mdac, "ChangeViewpoint", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ChangeViewpoint.Label"), //$NON-NLS-1$
                    Messages.getString("Ui.Command.ChangeViewpoint.Tooltip"), //$NON-NLS-1$
                    "res/bmp/Viewpoint16.png", //$NON-NLS-1$
                    Messages.getString("Ui.Command.ChangeViewpoint.Slot"), //$NON-NLS-1$
                    "res/bmp/white16.png|res/bmp/Viewpoint16.png", //$NON-NLS-1$
                    false, false, command);

            action.addAllowedMetaclass(IModelElement.class);
            // Last registration. createCommands returns no value, so callers learn of failed
            // blocks only through the printed stack traces.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
