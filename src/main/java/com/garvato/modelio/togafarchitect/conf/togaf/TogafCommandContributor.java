/*
 * Fills a module with the TOGAF commands in one call to createCommands. Four passes over the five
 * profile loaders add explorer commands, box tools, link tools and diagram customizations. The
 * persistent profile proxy adds its commands when that module is present, and a property page is
 * attached. Then twenty-three contextual actions are built and registered one after another. Every
 * action follows the same recipe: a command object is wrapped in a DefaultMdacAction whose id,
 * message keys and icon paths are fixed strings, and each action has its own catch, so an
 * Exception in one block is only printed.
 */
package com.garvato.modelio.togafarchitect.conf.togaf;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.togafarchitect.commands.ArchitectureToJavaTransformation;
import com.garvato.modelio.togafarchitect.commands.BusinessEntityCatalog;
import com.garvato.modelio.togafarchitect.commands.BusinessToExchangeDataTransformation;
import com.garvato.modelio.togafarchitect.commands.BusinessToPersistantTransformation;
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
 * Registers everything the TOGAF configuration adds to the module: the explorer commands of the
 * five loaders, their box and link tools and diagram customizations, the optional persistent
 * profile commands, the TOGAF property page, and one contextual action per transformation,
 * matrix, catalog and viewpoint command.
 */
public class TogafCommandContributor implements ICommandContributor {

    /** {@inheritDoc} **/
    @Override
    public void createCommands(AbstractJavaMdac mdac) {
        // First pass: explorer commands. StructureCommandeLoader comes first here, while the three
        // later passes start with TechnologyCommandeLoader and end with StructureCommandeLoader.
        StructureCommandeLoader.loadExplorerCommande(mdac);
        BusinessCommandeLoader.loadExplorerCommande(mdac);
        ApplicationCommandeLoader.loadExplorerCommande(mdac);
        EntityCommandeLoader.loadExplorerCommande(mdac);
        TechnologyCommandeLoader.loadExplorerCommande(mdac);

        // Second pass: box tools for diagrams, from all five loaders.
        TechnologyCommandeLoader.loadBoxDiagramCommande(mdac);
        BusinessCommandeLoader.loadBoxDiagramCommande(mdac);
        ApplicationCommandeLoader.loadBoxDiagramCommande(mdac);
        EntityCommandeLoader.loadBoxDiagramCommande(mdac);
        StructureCommandeLoader.loadBoxDiagramCommande(mdac);

        // Third pass: link tools, in the same loader order as the box tools.
        TechnologyCommandeLoader.loadLinkDiagramCommande(mdac);
        BusinessCommandeLoader.loadLinkDiagramCommande(mdac);
        ApplicationCommandeLoader.loadLinkDiagramCommande(mdac);
        EntityCommandeLoader.loadLinkDiagramCommande(mdac);
        StructureCommandeLoader.loadLinkDiagramCommande(mdac);

        // Fourth pass: diagram customizations. Each of the four passes only hands the same mdac to
        // the loaders and gets nothing back.
        TechnologyCommandeLoader.registerDiagramCustomization(mdac);
        BusinessCommandeLoader.registerDiagramCustomization(mdac);
        ApplicationCommandeLoader.registerDiagramCustomization(mdac);
        EntityCommandeLoader.registerDiagramCustomization(mdac);
        StructureCommandeLoader.registerDiagramCustomization(mdac);

        // The persistent profile commands are optional, and the proxy is created only when
        // ModulUtils.hasPersistentProfile() returns true. An exception thrown here or in the
        // loader passes ends createCommands before the property page and any action are added.
        if (ModulUtils.hasPersistentProfile()) {
            // The proxy is used once, for addCommandes, and nothing later in this method refers to
            // it.
            PersistentProfileProxy proxy = new PersistentProfileProxy();
            proxy.addCommandes(mdac);
        }

        // The page id "TogafPropertyPage" and the icon path are literals; only the label comes
        // from the message bundle.
        mdac.getPropertyPages().add(new TogafPropertyPage(mdac, "TogafPropertyPage", Messages //$NON-NLS-1$
                .getString("Mdac.TogafPropertyPage.Label"), "res/bmp/Togaf16.png")); //$NON-NLS-1$ //$NON-NLS-2$

        // Each action has its own try block, so one failing command leaves only its own entry
        // missing.
        IMdacAction action = null;
        // Both variables are reassigned at the top of every block. A block that throws before
        // registerAction leaves its own action out, and the next block overwrites both variables.
        IMdacContextualCommand command = null;

        // Recipe shared by every block below: create the command, then wrap it in a
        // DefaultMdacAction with id, label, tooltip, icon, slot and slot icon. Then allow
        // IModelElement and register the action in the contextual popup.
        try {
            command = new ArchitectureToJavaTransformation();
            // In each block the id equals the command class name and the prefix of its three
            // message keys. For ProductGoalCatalog, for example, the keys are
            // Ui.Command.ProductGoalCatalog.Label, .Tooltip and .Slot, so renaming a command means
            // keeping the id and the keys in step.
            action = new DefaultMdacAction(mdac, "ArchitectureToJavaTransformation", Messages.getString("Ui.Command.ArchitectureToJavaTransformation.Label"), Messages.getString("Ui.Command.ArchitectureToJavaTransformation.Tooltip"), "res/bmp/JavaCommande16.png", Messages.getString("Ui.Command.ArchitectureToJavaTransformation.Slot"), "res/bmp/white16.png", false, false, command);
            // Allowing IModelElement offers the entry on any model element. Any further narrowing
            // has to come from the command's own accept and isActiveFor.
            action.addAllowedMetaclass(IModelElement.class);
            // Every action in this method is registered at ActionLocation.contextualpopup; none
            // goes to another location.
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            // The stack trace is printed and registration carries on with the next block, so the
            // module still loads, with this entry missing.
            e.printStackTrace();
        }
        try {
            // The two business transformations use Togaf16.png as their icon instead of
            // JavaCommande16.png, and keep the single white16.png slot icon.
            command = new BusinessToPersistantTransformation();
            action = new DefaultMdacAction(mdac, "BusinessToPersistantTransformation", Messages.getString("Ui.Command.BusinessToPersistantTransformation.Label"), Messages.getString("Ui.Command.BusinessToPersistantTransformation.Tooltip"), "res/bmp/Togaf16.png", Messages.getString("Ui.Command.BusinessToPersistantTransformation.Slot"), "res/bmp/white16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This block repeats the one above; only the class, the id and the message keys
            // differ.
            command = new BusinessToExchangeDataTransformation();
            action = new DefaultMdacAction(mdac, "BusinessToExchangeDataTransformation", Messages.getString("Ui.Command.BusinessToExchangeDataTransformation.Label"), Messages.getString("Ui.Command.BusinessToExchangeDataTransformation.Tooltip"), "res/bmp/Togaf16.png", Messages.getString("Ui.Command.BusinessToExchangeDataTransformation.Slot"), "res/bmp/white16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The eight matrix blocks start here. Each uses Matrix16.png as its icon and a slot
            // icon value that joins white16.png and Matrix16.png with "|".
            command = new ProductBusinessInteractionMatrix();
            action = new DefaultMdacAction(mdac, "ProductBusinessInteractionMatrix", Messages.getString("Ui.Command.ProductBusinessInteractionMatrix.Label"), Messages.getString("Ui.Command.ProductBusinessInteractionMatrix.Tooltip"), "res/bmp/Matrix16.png", Messages.getString("Ui.Command.ProductBusinessInteractionMatrix.Slot"), "res/bmp/white16.png|res/bmp/Matrix16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // ProductActorRoleMatrix uses the same matrix icons; only the class, id and keys
            // differ from the block above.
            command = new ProductActorRoleMatrix();
            action = new DefaultMdacAction(mdac, "ProductActorRoleMatrix", Messages.getString("Ui.Command.ProductActorRoleMatrix.Label"), Messages.getString("Ui.Command.ProductActorRoleMatrix.Tooltip"), "res/bmp/Matrix16.png", Messages.getString("Ui.Command.ProductActorRoleMatrix.Slot"), "res/bmp/white16.png|res/bmp/Matrix16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // ProductDataEntityBusinessFunctionMatrix follows the same matrix recipe as the blocks
            // around it.
            command = new ProductDataEntityBusinessFunctionMatrix();
            action = new DefaultMdacAction(mdac, "ProductDataEntityBusinessFunctionMatrix", Messages.getString("Ui.Command.ProductDataEntityBusinessFunctionMatrix.Label"), Messages.getString("Ui.Command.ProductDataEntityBusinessFunctionMatrix.Tooltip"), "res/bmp/Matrix16.png", Messages.getString("Ui.Command.ProductDataEntityBusinessFunctionMatrix.Slot"), "res/bmp/white16.png|res/bmp/Matrix16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // ProductSystemDataMatrix gives its ProductMatrix base IComponent elements stereotyped
            // TogafApplicationComponent and IClass elements stereotyped BusinessEntity, together
            // with the name "IOFlow".
            command = new ProductSystemDataMatrix();
            action = new DefaultMdacAction(mdac, "ProductSystemDataMatrix", Messages.getString("Ui.Command.ProductSystemDataMatrix.Label"), Messages.getString("Ui.Command.ProductSystemDataMatrix.Tooltip"), "res/bmp/Matrix16.png", Messages.getString("Ui.Command.ProductSystemDataMatrix.Slot"), "res/bmp/white16.png|res/bmp/Matrix16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // ProductSystemOrganizationMatrix gives its base TogafApplicationComponent components
            // and IPackage elements stereotyped TogafOrganizationUnit, together with the name
            // "Owner".
            command = new ProductSystemOrganizationMatrix();
            action = new DefaultMdacAction(mdac, "ProductSystemOrganizationMatrix", Messages.getString("Ui.Command.ProductSystemOrganizationMatrix.Label"), Messages.getString("Ui.Command.ProductSystemOrganizationMatrix.Tooltip"), "res/bmp/Matrix16.png", Messages.getString("Ui.Command.ProductSystemOrganizationMatrix.Slot"), "res/bmp/white16.png|res/bmp/Matrix16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // ProductRoleSystemMatrix is the only one of the four shown matrices whose first
            // element type is IActor. It lists three stereotypes for it (TogafRole,
            // TogafInternalRole, TogafExternalRole) and passes the name "Participates".
            command = new ProductRoleSystemMatrix();
            action = new DefaultMdacAction(mdac, "ProductRoleSystemMatrix", Messages.getString("Ui.Command.ProductRoleSystemMatrix.Label"), Messages.getString("Ui.Command.ProductRoleSystemMatrix.Tooltip"), "res/bmp/Matrix16.png", Messages.getString("Ui.Command.ProductRoleSystemMatrix.Slot"), "res/bmp/white16.png|res/bmp/Matrix16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // ProductSystemFunctionMatrix gives its base TogafApplicationComponent components and
            // IInterface elements stereotyped TogafFunction, together with the name
            // "ServiceProcessSupport".
            command = new ProductSystemFunctionMatrix();
            action = new DefaultMdacAction(mdac, "ProductSystemFunctionMatrix", Messages.getString("Ui.Command.ProductSystemFunctionMatrix.Label"), Messages.getString("Ui.Command.ProductSystemFunctionMatrix.Tooltip"), "res/bmp/Matrix16.png", Messages.getString("Ui.Command.ProductSystemFunctionMatrix.Slot"), "res/bmp/white16.png|res/bmp/Matrix16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This is the last matrix block; the catalog blocks below switch both icon values from
            // Matrix16.png to Catalog16.png.
            command = new ProductApplicationInteractionMatrix();
            action = new DefaultMdacAction(mdac, "ProductApplicationInteractionMatrix", Messages.getString("Ui.Command.ProductApplicationInteractionMatrix.Label"), Messages.getString("Ui.Command.ProductApplicationInteractionMatrix.Tooltip"), "res/bmp/Matrix16.png", Messages.getString("Ui.Command.ProductApplicationInteractionMatrix.Slot"), "res/bmp/white16.png|res/bmp/Matrix16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The six catalog blocks start here. Each uses Catalog16.png as its icon and a slot
            // value that joins white16.png and Catalog16.png with "|".
            command = new ProductOrganizationCatalog();
            action = new DefaultMdacAction(mdac, "ProductOrganizationCatalog", Messages.getString("Ui.Command.ProductOrganizationCatalog.Label"), Messages.getString("Ui.Command.ProductOrganizationCatalog.Tooltip"), "res/bmp/Catalog16.png", Messages.getString("Ui.Command.ProductOrganizationCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // ProductRoleCatalog uses the catalog icons as above.
            command = new ProductRoleCatalog();
            action = new DefaultMdacAction(mdac, "ProductRoleCatalog", Messages.getString("Ui.Command.ProductRoleCatalog.Label"), Messages.getString("Ui.Command.ProductRoleCatalog.Tooltip"), "res/bmp/Catalog16.png", Messages.getString("Ui.Command.ProductRoleCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // ProductGoalCatalog uses the catalog icons as above.
            command = new ProductGoalCatalog();
            action = new DefaultMdacAction(mdac, "ProductGoalCatalog", Messages.getString("Ui.Command.ProductGoalCatalog.Label"), Messages.getString("Ui.Command.ProductGoalCatalog.Tooltip"), "res/bmp/Catalog16.png", Messages.getString("Ui.Command.ProductGoalCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // ProductBusinessCatalog uses the catalog icons as above.
            command = new ProductBusinessCatalog();
            action = new DefaultMdacAction(mdac, "ProductBusinessCatalog", Messages.getString("Ui.Command.ProductBusinessCatalog.Label"), Messages.getString("Ui.Command.ProductBusinessCatalog.Tooltip"), "res/bmp/Catalog16.png", Messages.getString("Ui.Command.ProductBusinessCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // ProductLocationCatalog uses the catalog icons as above.
            command = new ProductLocationCatalog();
            action = new DefaultMdacAction(mdac, "ProductLocationCatalog", Messages.getString("Ui.Command.ProductLocationCatalog.Label"), Messages.getString("Ui.Command.ProductLocationCatalog.Tooltip"), "res/bmp/Catalog16.png", Messages.getString("Ui.Command.ProductLocationCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // ProductProcessEventControlProductCatalog is the last block that uses Catalog16.png
            // as its main icon.
            command = new ProductProcessEventControlProductCatalog();
            action = new DefaultMdacAction(mdac, "ProductProcessEventControlProductCatalog", Messages.getString("Ui.Command.ProductProcessEventControlProductCatalog.Label"), Messages.getString("Ui.Command.ProductProcessEventControlProductCatalog.Tooltip"), "res/bmp/Catalog16.png", Messages.getString("Ui.Command.ProductProcessEventControlProductCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // From here the five extension catalogs use ExtensionCatalog16.png as their icon but
            // keep the Catalog16.png slot value of the catalogs above.
            command = new BusinessEntityCatalog();
            action = new DefaultMdacAction(mdac, "BusinessEntityCatalog", Messages.getString("Ui.Command.BusinessEntityCatalog.Label"), Messages.getString("Ui.Command.BusinessEntityCatalog.Tooltip"), "res/bmp/ExtensionCatalog16.png", Messages.getString("Ui.Command.BusinessEntityCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // UseCasesCatalog uses the extension catalog icons as above.
            command = new UseCasesCatalog();
            action = new DefaultMdacAction(mdac, "UseCasesCatalog", Messages.getString("Ui.Command.UseCasesCatalog.Label"), Messages.getString("Ui.Command.UseCasesCatalog.Tooltip"), "res/bmp/ExtensionCatalog16.png", Messages.getString("Ui.Command.UseCasesCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // InformationServiceCatalog uses the extension catalog icons as above.
            command = new InformationServiceCatalog();
            action = new DefaultMdacAction(mdac, "InformationServiceCatalog", Messages.getString("Ui.Command.InformationServiceCatalog.Label"), Messages.getString("Ui.Command.InformationServiceCatalog.Tooltip"), "res/bmp/ExtensionCatalog16.png", Messages.getString("Ui.Command.InformationServiceCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // ComponentCatalog uses the extension catalog icons as above.
            command = new ComponentCatalog();
            action = new DefaultMdacAction(mdac, "ComponentCatalog", Messages.getString("Ui.Command.ComponentCatalog.Label"), Messages.getString("Ui.Command.ComponentCatalog.Tooltip"), "res/bmp/ExtensionCatalog16.png", Messages.getString("Ui.Command.ComponentCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // ServiceDataCatalog returns true from both accept and isActiveFor, so its own checks
            // never narrow the IModelElement allowance. Only when it runs does it report a missing
            // DocumentPublisher.
            command = new ServiceDataCatalog();
            action = new DefaultMdacAction(mdac, "ServiceDataCatalog", Messages.getString("Ui.Command.ServiceDataCatalog.Label"), Messages.getString("Ui.Command.ServiceDataCatalog.Tooltip"), "res/bmp/ExtensionCatalog16.png", Messages.getString("Ui.Command.ServiceDataCatalog.Slot"), "res/bmp/white16.png|res/bmp/Catalog16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // ChangeViewpoint, the last action, uses Viewpoint16.png and, like the
            // transformations, the single white16.png slot icon.
            command = new ChangeViewpoint();
            action = new DefaultMdacAction(mdac, "ChangeViewpoint", Messages.getString("Ui.Command.ChangeViewpoint.Label"), Messages.getString("Ui.Command.ChangeViewpoint.Tooltip"), "res/bmp/Viewpoint16.png", Messages.getString("Ui.Command.ChangeViewpoint.Slot"), "res/bmp/white16.png", false, false, command);
            action.addAllowedMetaclass(IModelElement.class);
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            // A failure here is printed like the others. createCommands then returns, and every
            // earlier registration stays in place.
            e.printStackTrace();
        }
    }
}
