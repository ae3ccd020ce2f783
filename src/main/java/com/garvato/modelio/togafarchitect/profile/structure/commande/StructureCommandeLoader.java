/*
 * Registers the TOGAF module's commands with the Modelio MDAC: explorer context-menu entries (one
 * of which is also put on the toolbar), two diagram link tools, and two diagram customizations
 * keyed by static-diagram stereotypes. The load and register methods are entry points, and each
 * calls its creator helpers one after another against the same mdac. Each creator fetches the
 * metamodel extensions from the current modeling session and gets its label, tooltip and icon path
 * through ResourceManager. Explorer entries also read their creation slot from TogafConfiguration,
 * then the creator hands a DefaultMdacAction or customized tool to the mdac. No state is kept
 * between calls, and each creator catches and prints its own exceptions, so one failed
 * registration does not block the next.
 */
package com.garvato.modelio.togafarchitect.profile.structure.commande;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.conf.TogafConfiguration;
import com.garvato.modelio.togafarchitect.profile.ihm.TogafDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.structure.commande.customization.TogafMatrixDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.structure.commande.customization.TraceabilityDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.structure.commande.diagram.MigrationDiagramCommand;
import com.garvato.modelio.togafarchitect.profile.structure.commande.diagram.UMLInformationFLowDiagramCommand;
import com.garvato.modelio.togafarchitect.profile.structure.commande.explorer.ApplicationArchitectureCommande;
import com.garvato.modelio.togafarchitect.profile.structure.commande.explorer.ApplicationLayerCommande;
import com.garvato.modelio.togafarchitect.profile.structure.commande.explorer.BPMNBehaviorCommand;
import com.garvato.modelio.togafarchitect.profile.structure.commande.explorer.BusinessArchitectureCommande;
import com.garvato.modelio.togafarchitect.profile.structure.commande.explorer.BusinessEntitiesCommande;
import com.garvato.modelio.togafarchitect.profile.structure.commande.explorer.BusinessLayerCommande;
import com.garvato.modelio.togafarchitect.profile.structure.commande.explorer.CommunicationInteractionCommand;
import com.garvato.modelio.togafarchitect.profile.structure.commande.explorer.InteractionCommande;
import com.garvato.modelio.togafarchitect.profile.structure.commande.explorer.LayerCommande;
import com.garvato.modelio.togafarchitect.profile.structure.commande.explorer.LogicalDataModelCommande;
import com.garvato.modelio.togafarchitect.profile.structure.commande.explorer.TechnologyArchitectureCommande;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;

/**
 * Holds only static methods and no fields, so calls share nothing except the mdac argument and the
 * Modelio and TogafConfiguration singletons they read.
 */
public class StructureCommandeLoader {

    /**
     * Runs eleven explorer creators in the order listed, all against the same mdac. Each creator
     * wraps its work in its own try/catch, so if a stereotype, resource key or configuration value
     * is missing for one entry, only that entry is lost and the later calls still run.
     */
    public static void loadExplorerCommande(AbstractJavaMdac mdac) {
        createTogafDiagramCommandeExplorer(mdac);
        createBusinessLayerCommandeExplorer(mdac);
        createApplicationLayerCommandeExplorer(mdac);
        createBusinessEntitiesCommandeExplorer(mdac);
        createLogicalDataModelCommandeExplorer(mdac);
        createApplicationArchitectureCommandeExplorer(mdac);
        createBusinessArchitectureCommandeExplorer(mdac);
        createTechnologyArchitectureCommandeExplorer(mdac);
        createInteractionCommandeExplorer(mdac);
        createCommunicationInteractionCommandeExplorer(mdac);
        createBPMNBehaviorCommandeExplorer(mdac);
        
    }

    public static void loadBoxDiagramCommande(AbstractJavaMdac mdac) {
    }

    /**
     * Registers the migration tool first and the information-flow tool second. Each tool loads its
     * own icon file and is dropped on its own if that load fails, so one missing image does not
     * remove the other tool.
     */
    public static void loadLinkDiagramCommande(AbstractJavaMdac mdac) {
        createMigrationCommandeDiagram(mdac);
        createUMLInformationFlowCommandeDiagram(mdac);
    }

    /**
     * Binds a customization object to each of two IStaticDiagram stereotypes, TogafMatrixDiagram
     * and TraceabilityDiagram, so diagrams carrying those stereotypes get the matching behaviour.
     */
    public static void registerDiagramCustomization(AbstractJavaMdac mdac) {
        // This lookup sits outside the try, so a failure while reaching the modeling session
        // propagates to the caller instead of being printed as it is elsewhere in this class.
        IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
        // A single try covers both registrations, so an exception raised while registering the
        // matrix customization means the traceability customization is never attempted.
        try {
            mdac.registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "TogafMatrixDiagram"),
                    IStaticDiagram.class, new TogafMatrixDiagramCustomization());

            mdac.registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "TraceabilityDiagram"),
                    IStaticDiagram.class, new TraceabilityDiagramCustomization());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create Interaction command.
     * 
     * @param mdac
     *            the mdac
     */
    public static void createInteractionCommandeExplorer(AbstractJavaMdac mdac) {
        // The Interaction, BPMN Behavior and Communication Interaction entries are built the same
        // way and differ only in label and command object. Their label and tooltip are literal
        // strings rather than ResourceManager lookups, and their icon argument is an empty string,
        // unlike the package entries below, which build an icon path.
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = "Interaction";
            String tooltype = "Interaction";
            // All explorer entries read the same ELEMENT_CREATION_SLOT key, so changing that
            // configuration value moves every one of them together.
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            // The same text is passed for both name arguments. The command object passed last is
            // what runs when the user picks the entry.
            IMdacAction rootDataModel = new DefaultMdacAction(mdac, name, name, tooltype, "", slot, "", true, true,
                    new InteractionCommande());
            rootDataModel.addAllowedMetaclass(IClass.class);
            // The two allowed stereotypes are looked up on different metaclasses, IClass for the
            // business collaboration and ICollaboration for the application collaboration,
            // matching how each stereotype is defined in the profile.
            rootDataModel.addAllowedStereotype(extensions.getStereotype(IClass.class, "TogafBusinessCollaboration"));
            rootDataModel.addAllowedStereotype(extensions.getStereotype(ICollaboration.class,
                    "TogafApplicationCollaboration"));
            rootDataModel.addAllowedMetaclass(ITemplateParameter.class);
            // Registered only in the contextual popup, so this entry appears on right-click and
            // not on the toolbar.
            mdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create BPMN Behavior command.
     * 
     * @param mdac
     *            the mdac
     */
    public static void createBPMNBehaviorCommandeExplorer(AbstractJavaMdac mdac) {
        // Uses the same allowed metaclasses and stereotypes as the Interaction entry, so the two
        // appear on the same selections. Only the label and the BPMNBehaviorCommand instance
        // differ.
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = "BPMN Behavior";
            String tooltype = "BPMN Behavior";
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction rootDataModel = new DefaultMdacAction(mdac, name, name, tooltype, "", slot, "", true, true,
                    new BPMNBehaviorCommand());
            rootDataModel.addAllowedMetaclass(IClass.class);
            rootDataModel.addAllowedStereotype(extensions.getStereotype(IClass.class, "TogafBusinessCollaboration"));
            rootDataModel.addAllowedStereotype(extensions.getStereotype(ICollaboration.class,
                    "TogafApplicationCollaboration"));
            rootDataModel.addAllowedMetaclass(ITemplateParameter.class);
            mdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Create Communication Interaction command.
     * 
     * @param mdac
     *            the mdac
     */
    public static void createCommunicationInteractionCommandeExplorer(AbstractJavaMdac mdac) {
        // Third entry with the collaboration filter shared by Interaction and BPMN Behavior. A
        // change to that filter should be repeated in all three methods to keep them consistent.
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = "Communication Interaction";
            String tooltype = "Communication Interaction";
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction rootDataModel = new DefaultMdacAction(mdac, name, name, tooltype, "", slot, "", true, true,
                    new CommunicationInteractionCommand());
            rootDataModel.addAllowedMetaclass(IClass.class);
            rootDataModel.addAllowedStereotype(extensions.getStereotype(IClass.class, "TogafBusinessCollaboration"));
            rootDataModel.addAllowedStereotype(extensions.getStereotype(ICollaboration.class,
                    "TogafApplicationCollaboration"));
            rootDataModel.addAllowedMetaclass(ITemplateParameter.class);
            mdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create TOGAF diagram command.
     * 
     * @param mdac
     *            the mdac
     */
    public static void createTogafDiagramCommandeExplorer(AbstractJavaMdac mdac) {
        // The only creator that registers its action at two locations, toolbar and contextual
        // popup, using one shared action object. It allows IModelElement, the broadest filter in
        // this class.
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("TogafDiagram");
            // The icon path is the project space path, then "/mda/", then the image name that
            // ResourceManager derives from the stereotype. For example, a space path "/ws" and an
            // image "a/b.png" give "/ws/mda/a/b.png".
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/"
                    + ResourceManager.getImage(extensions.getStereotype(IStaticDiagram.class, "TogafDiagram"));
            // Name and tooltip are looked up by the same key used for the stereotype, so a renamed
            // stereotype also needs matching ResourceManager entries.
            String tooltype = ResourceManager.getCommandeToolType("TogafDiagram");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction rootDataModel = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, "", true, true,
                    new TogafDiagramCommande());
            rootDataModel.addAllowedMetaclass(IModelElement.class);
            rootDataModel.addAllowedMetaclass(ITemplateParameter.class);
            mdac.registerAction(ActionLocation.toolbar, rootDataModel);
            mdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create Business Layer command.
     * 
     * @param mdac
     *            the mdac
     */
    public static void createBusinessLayerCommandeExplorer(AbstractJavaMdac mdac) {
        // Offered on the project, on model trees and on template parameters, with no stereotype
        // restriction. The Application Layer, Technology Architecture and Layer creators use the
        // same set.
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("BusinessLayer");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/"
                    + ResourceManager.getImage(extensions.getStereotype(IPackage.class, "BusinessLayer"));
            String tooltype = ResourceManager.getCommandeToolType("BusinessLayer");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction rootDataModel = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, "", true, true,
                    new BusinessLayerCommande());
            rootDataModel.addAllowedMetaclass(IProject.class);
            rootDataModel.addAllowedMetaclass(IModelTree.class);
            rootDataModel.addAllowedMetaclass(ITemplateParameter.class);
            mdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create Application Layer command.
     * 
     * @param mdac
     *            the mdac
     */
    public static void createApplicationLayerCommandeExplorer(AbstractJavaMdac mdac) {
        // Mirrors the Business Layer creator, with the ApplicationLayer key and command. Its
        // packages are the target of the Logical Data Model and Application Architecture entries.
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("ApplicationLayer");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/"
                    + ResourceManager.getImage(extensions.getStereotype(IPackage.class, "ApplicationLayer"));
            String tooltype = ResourceManager.getCommandeToolType("ApplicationLayer");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction rootDataModel = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, "", true, true,
                    new ApplicationLayerCommande());
            rootDataModel.addAllowedMetaclass(IProject.class);
            rootDataModel.addAllowedMetaclass(IModelTree.class);
            rootDataModel.addAllowedMetaclass(ITemplateParameter.class);
            mdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create Business Entities package command.
     * 
     * @param mdac
     *            the mdac
     */
    public static void createBusinessEntitiesCommandeExplorer(AbstractJavaMdac mdac) {
        // Limited to IPackage elements carrying the BusinessLayer stereotype, so it only appears
        // inside packages stereotyped BusinessLayer.
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("BusinessEntities");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/"
                    + ResourceManager.getImage(extensions.getStereotype(IPackage.class, "BusinessEntities"));
            String tooltype = ResourceManager.getCommandeToolType("BusinessEntities");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction rootDataModel = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, "", true, true,
                    new BusinessEntitiesCommande());
            // Unlike the layer entries, no ITemplateParameter metaclass is added here, so the
            // filter consists of this package metaclass and the stereotype below.
            rootDataModel.addAllowedMetaclass(IPackage.class);
            rootDataModel.addAllowedStereotype(extensions.getStereotype(IPackage.class, "BusinessLayer"));
            mdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create Logical Data Model package command.
     * 
     * @param mdac
     *            the mdac
     */
    public static void createLogicalDataModelCommandeExplorer(AbstractJavaMdac mdac) {
        // Accepts two kinds of target: ApplicationLayer packages and TogafApplicationComponent
        // components. Each stereotype is looked up on its own metaclass.
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("LogicalDataModel");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/"
                    + ResourceManager.getImage(extensions.getStereotype(IPackage.class, "LogicalDataModel"));
            String tooltype = ResourceManager.getCommandeToolType("LogicalDataModel");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction rootDataModel = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, "", true, true,
                    new LogicalDataModelCommande());
            rootDataModel.addAllowedMetaclass(IPackage.class);
            // IComponent is added alongside IPackage so that the component stereotype allowed
            // below has a matching metaclass.
            rootDataModel.addAllowedMetaclass(IComponent.class);
            rootDataModel.addAllowedStereotype(extensions.getStereotype(IPackage.class, "ApplicationLayer"));
            rootDataModel.addAllowedStereotype(extensions.getStereotype(IComponent.class, "TogafApplicationComponent"));
            mdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create Application Architecture package command.
     * 
     * @param mdac
     *            the mdac
     */
    public static void createApplicationArchitectureCommandeExplorer(AbstractJavaMdac mdac) {
        // Uses the same package filter as the package half of the Logical Data Model entry:
        // IPackage with the ApplicationLayer stereotype.
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("ApplicationArchitecture");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/"
                    + ResourceManager.getImage(extensions.getStereotype(IPackage.class, "ApplicationArchitecture"));
            String tooltype = ResourceManager.getCommandeToolType("ApplicationArchitecture");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction rootDataModel = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, "", true, true,
                    new ApplicationArchitectureCommande());
            rootDataModel.addAllowedMetaclass(IPackage.class);
            rootDataModel.addAllowedStereotype(extensions.getStereotype(IPackage.class, "ApplicationLayer"));
            mdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create Business Architecture package command.
     * 
     * @param mdac
     *            the mdac
     */
    public static void createBusinessArchitectureCommandeExplorer(AbstractJavaMdac mdac) {
        // Uses the same filter as Business Entities, so both entries appear together on
        // BusinessLayer packages.
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("BusinessArchitecture");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/"
                    + ResourceManager.getImage(extensions.getStereotype(IPackage.class, "BusinessArchitecture"));
            String tooltype = ResourceManager.getCommandeToolType("BusinessArchitecture");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction rootDataModel = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, "", true, true,
                    new BusinessArchitectureCommande());
            rootDataModel.addAllowedMetaclass(IPackage.class);
            rootDataModel.addAllowedStereotype(extensions.getStereotype(IPackage.class, "BusinessLayer"));
            mdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create Technology Architecture command.
     * 
     * @param mdac
     *            the mdac
     */
    public static void createTechnologyArchitectureCommandeExplorer(AbstractJavaMdac mdac) {
        // Uses the same project, model-tree and template-parameter filter as the layer creators,
        // rather than being limited to a stereotyped package.
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("TechnologyArchitecture");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/"
                    + ResourceManager.getImage(extensions.getStereotype(IPackage.class, "TechnologyArchitecture"));
            String tooltype = ResourceManager.getCommandeToolType("TechnologyArchitecture");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction rootDataModel = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, "", true, true,
                    new TechnologyArchitectureCommande());
            rootDataModel.addAllowedMetaclass(IProject.class);
            rootDataModel.addAllowedMetaclass(IModelTree.class);
            rootDataModel.addAllowedMetaclass(ITemplateParameter.class);
            mdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create Layer command.
     * 
     * @param mdac
     *            the mdac
     */
    public static void createLayerCommandeExplorer(AbstractJavaMdac mdac) {
        // Built like the Business and Application Layer creators, with the generic Layer key, icon
        // stereotype and LayerCommande.
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            String name = ResourceManager.getName("Layer");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/"
                    + ResourceManager.getImage(extensions.getStereotype(IPackage.class, "Layer"));
            String tooltype = ResourceManager.getCommandeToolType("Layer");
            String slot = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");
            IMdacAction rootDataModel = new DefaultMdacAction(mdac, name, name, tooltype, bitmap, slot, "", true, true,
                    new LayerCommande());
            rootDataModel.addAllowedMetaclass(IProject.class);
            rootDataModel.addAllowedMetaclass(IModelTree.class);
            rootDataModel.addAllowedMetaclass(ITemplateParameter.class);
            mdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create UMLInformationFLow connector commande
     * 
     * @param mdac
     *            the mdac
     */
    public static void createUMLInformationFlowCommandeDiagram(AbstractJavaMdac mdac) {
        // The ResourceManager key is spelled "UMLInformationFLow" with a capital L, while the
        // image file is "UMLInformationFlow.png". Both spellings must match their resources
        // exactly as written.
        try {
            String name = ResourceManager.getName("UMLInformationFLow");
            // The icon path is fixed rather than derived from a stereotype. A project space path
            // "/ws" gives "/ws/mda/TogafArchitect/res/bmp/modelio/UMLInformationFlow.png".
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/TogafArchitect"
                    + "/res/bmp/modelio/UMLInformationFlow.png";
            String tooltype = ResourceManager.getCommandeToolType("UMLInformationFLow");
            // SWT loads the PNG from disk when the ImageData is constructed. A missing or unreadable
            // file throws, the catch below reports it, and the tool is not registered at all.
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));
            // Registers a diagram tool under a fixed string identifier for the IInformationFlow
            // metaclass. The label, the loaded image and the tooltip are handed to the tool
            // object, not to the mdac.
            mdac.registerCustomizedTool("UMLInformationFLowDiagramCommand", IInformationFlow.class, null, null,
                    new UMLInformationFLowDiagramCommand(name, descriptor, tooltype));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create Migration connector commande
     * 
     * @param mdac
     *            the mdac
     */
    public static void createMigrationCommandeDiagram(AbstractJavaMdac mdac) {
        try {
            // Built the same way as the information-flow tool, but with the Migration key, the
            // Migration.png file and the IDependency metaclass.
            String name = ResourceManager.getName("Migration");
            String bitmap = mdac.getConfiguration().getProjectSpacePath() + "/mda/TogafArchitect"
                    + "/res/bmp/modelio/Migration.png";
            String tooltype = ResourceManager.getCommandeToolType("Migration");
            // The descriptor is built before registration, so if Migration.png cannot be read the
            // catch is reached and the migration tool is never registered.
            ImageDescriptor descriptor = ImageDescriptor.createFromImageData(new ImageData(bitmap));
            // The string identifier and the metaclass passed here decide which diagram links this
            // tool creates. The MigrationDiagramCommand receives the label, the image and the
            // tooltip.
            mdac.registerCustomizedTool("MigrationDiagramCommand", IDependency.class, null, null,
                    new MigrationDiagramCommand(name, descriptor, tooltype));
        }
        catch (Exception e) {
            // Errors are printed and not rethrown, so loadLinkDiagramCommande continues to the
            // information-flow tool even when this registration fails.
            e.printStackTrace();
        }
    }
}
