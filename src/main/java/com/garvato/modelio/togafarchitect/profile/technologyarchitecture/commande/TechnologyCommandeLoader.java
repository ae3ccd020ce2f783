/*
 * Registers the Technology Architecture commands of a Modelio MDAC: contextual-menu actions that
 * create stereotyped elements from the model explorer, palette tools that create stereotyped
 * nodes, dependencies and ports in diagrams, and customizations for stereotyped static diagrams.
 * The three load methods and registerDiagramCustomization are the entry points, and each load
 * method passes the same mdac on to per-element create methods. The create methods that resolve
 * stereotypes follow one recipe: read the metamodel extensions from the Modelio singleton's
 * modeling session, get a label, icon path and command id from ResourceManager, build the command,
 * then register it on the mdac. Each create method catches and prints its own exceptions, so one
 * failed registration does not stop the ones after it.
 */
package com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.INode;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.conf.TogafConfiguration;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.customization.TogafApplicationAndUserLocationDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.customization.TogafCommunicationEngineeringDiagramsCustomization;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.customization.TogafEnvironmentAndLocationsDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.customization.TogafNewtorkComputingHardwareDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.customization.TogafPlatformDecompositionDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.customization.TogafProcessingDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.customization.TogafSoftwareDistributionDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.diagram.ConnexionDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.diagram.DeploymentInternetDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.diagram.DeploymentNetworkNodeDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.diagram.DeploymentRouterDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.diagram.DeploymentServerDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.diagram.DeploymentSwitchDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.diagram.DeploymentWorkStationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.diagram.NetworkLinkDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.diagram.TechnologyArchitectureDomainDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.diagram.TogafBusDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.diagram.UMLPortDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer.DeploymentInternetCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer.DeploymentNetworkNodeCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer.DeploymentRouterCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer.DeploymentServerCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer.DeploymentSwitchCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer.DeploymentWorkStationCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer.HardwareTechnologyComponentCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer.TechnologyArchitectureDomainCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer.TechnologyArtifactCommande;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;

/**
 * This class is responsible of loading commands of the Technology Architecture
 * Phase.
 */
public class TechnologyCommandeLoader {

	/**
	 * Registers the explorer contextual-menu actions in a fixed order, one create call per
	 * stereotype. Each callee has its own try/catch, so if the server action throws, the
	 * workstation action and every later action are still attempted.
	 */
	public static void loadExplorerCommande(AbstractJavaMdac mdac) {
		createTechnologyArchitectureDomainCommandeExplorer(mdac);
		createDeploymentServerCommandeExplorer(mdac);
		createDeploymentWorkStationCommandeExplorer(mdac);
		createDeploymentInternetCommandeExplorer(mdac);
		createDeploymentRouterCommandeExplorer(mdac);
		createDeploymentSwitchCommandeExplorer(mdac);
		createDeploymentNetworkNodeCommandeExplorer(mdac);
		createTechnologyArtifactCommandeExplorer(mdac);
	}

	/**
	 * Registers the diagram palette tools for box elements: the domain tool on IPackage plus one
	 * INode tool per deployment stereotype. Each tool reads its icon file while it registers, and
	 * a missing file skips only that tool.
	 */
	public static void loadBoxDiagramCommande(AbstractJavaMdac mdac) {
		createTechnologyArchitectureDomainDiagramCommande(mdac);
		createDeploymentServerDiagramCommande(mdac);
		createDeploymentWorkStationDiagramCommande(mdac);
		createDeploymentInternetDiagramCommande(mdac);
		createDeploymentRouterDiagramCommande(mdac);
		createDeploymentSwitchDiagramCommande(mdac);
		createDeploymentNetworkNodeDiagramCommande(mdac);

	}

	/**
	 * Registers the palette tools for connecting elements: the UML port tool, the bus tool on
	 * INode, and the two IDependency stereotypes Connexion and NetworkLink. Like the other
	 * loaders, it returns normally even when some registrations fail, because failures are printed
	 * rather than thrown.
	 */
	public static void loadLinkDiagramCommande(AbstractJavaMdac mdac) {
		createPortDiagramCommande(mdac);
		createTogafBusDiagramCommande(mdac);
		createConnexionDiagramCommande(mdac);
		createNetworkLinkDiagramCommande(mdac);

	}

	/**
	 * Attaches a customization object to each of seven IStaticDiagram stereotypes, each looked up
	 * by its exact name string. Unlike the create methods, all seven registrations share one try
	 * block. An exception on any lookup or registration therefore skips every customization after
	 * it in this list, so keep that in mind when reordering or adding entries.
	 */
	public static void registerDiagramCustomization(AbstractJavaMdac mdac) {
		IMetamodelExtensions extensions = Modelio.getInstance()
				.getModelingSession().getMetamodelExtensions();
		try {
			// Each call pairs a stereotype found by name, the IStaticDiagram metaclass and a fresh
			// customization instance. Lookup is by string, so the name here must match the
			// profile's stereotype name character for character, including the spellings used
			// further down.
			mdac.registerDiagramCustomization(
					extensions.getStereotype(IStaticDiagram.class,
							"TogafApplicationAndUserLocationDiagram"),
					IStaticDiagram.class,
					new TogafApplicationAndUserLocationDiagramCustomization());

			mdac.registerDiagramCustomization(
					extensions.getStereotype(IStaticDiagram.class,
							"TogafProcessingDiagram"),
					IStaticDiagram.class,
					new TogafProcessingDiagramCustomization());

			mdac.registerDiagramCustomization(
					extensions.getStereotype(IStaticDiagram.class,
							"TogafCommunicationEngineeringDiagrams"),
					IStaticDiagram.class,
					new TogafCommunicationEngineeringDiagramsCustomization());

			mdac.registerDiagramCustomization(
					extensions.getStereotype(IStaticDiagram.class,
							"TogafEnvironmentAndLocationsDiagram"),
					IStaticDiagram.class,
					new TogafEnvironmentAndLocationsDiagramCustomization());

			mdac.registerDiagramCustomization(
					extensions.getStereotype(IStaticDiagram.class,
							"TogafNewtorkComputingHardwareDiagram"),
					IStaticDiagram.class,
					new TogafNewtorkComputingHardwareDiagramCustomization());

			mdac.registerDiagramCustomization(
					extensions.getStereotype(IStaticDiagram.class,
							"TogafPlatformDecompositionDiagram"),
					IStaticDiagram.class,
					new TogafPlatformDecompositionDiagramCustomization());

			mdac.registerDiagramCustomization(
					extensions.getStereotype(IStaticDiagram.class,
							"SofwareDistributionDiagram"),
					IStaticDiagram.class,
					new TogafSoftwareDistributionDiagramCustomization());

		} catch (Exception e) {
			// Printing and swallowing the exception lets the caller continue, but the diagrams
			// from the failing entry onward get no customization.
			e.printStackTrace();
		}

	}

	/**
	 * Builds an explorer action for the HardwareTechnologyComponent stereotype. The action is
	 * offered on TechnologyArchitecture packages, takes its icon from the INode stereotype of the
	 * same name, and uses the creation slot with "Device" appended, like the deployment node
	 * actions.
	 */
	public static void createHardwareTechnologyComponentCommandeExplorer(
			AbstractJavaMdac mdac) {
		try {
			// Create a Factory for the HardwareTechnologyComponent Commande
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			// The same key string, "HardwareTechnologyComponent", drives the label here, the
			// command id below and the stereotype lookup for the icon. Changing one without the
			// others separates the menu text, command id and picture.
			String label = ResourceManager
					.getName("HardwareTechnologyComponent");
			// For example, a project space path of "/ws/proj" and an image entry of "node.png"
			// give "/ws/proj/mda/node.png". The slash before and after "mda" is added here, so
			// getImage's value is appended with nothing in between.
			String iconPath = mdac.getConfiguration().getProjectSpacePath()
					+ "/mda/"
					+ ResourceManager.getImage(extensions.getStereotype(
							INode.class,
							"HardwareTechnologyComponent"));
			String commandId = ResourceManager
					.getCommandeToolType("HardwareTechnologyComponent");
			// "Device" is appended directly to the configured ELEMENT_CREATION_SLOT string with no
			// separator inserted, so any separator has to be part of the configured value.
			String path = TogafConfiguration.instance().getString(
					"ELEMENT_CREATION_SLOT")
					+ "Device";
			// The label fills both of the first two text positions. It is followed by the command
			// id, icon path, slot path, an empty string and two true flags. The
			// HardwareTechnologyComponentCommande instance is the command object bound to the
			// action.
			IMdacAction explorerCommande = new DefaultMdacAction(mdac, label,
					label, commandId, iconPath, path, "", true, true,
					new HardwareTechnologyComponentCommande());
			// The allowed metaclass and allowed stereotype declare which elements the action is
			// attached to: here, packages carrying the TechnologyArchitecture stereotype.
			explorerCommande.addAllowedMetaclass(IPackage.class);
			explorerCommande.addAllowedStereotype(extensions.getStereotype(
					IPackage.class,
					"TechnologyArchitecture"));

			// Registration is the last step. An exception in any earlier step therefore leaves no
			// half-built action in the contextual pop-up menu.
			mdac.registerAction(ActionLocation.contextualpopup,
					explorerCommande);
		} catch (Exception e) {
			// Any failure in the lookups, configuration read or construction above is printed, and
			// the method returns without registering anything.
			e.printStackTrace();
		}
	}

	/**
	 * Create Explorer Commande for instantiate derived elements from
	 * TechnologyArchitectureDomain Stereotype
	 * 
	 * @param mdac
	 *            this MDAC
	 * 
	 */
	public static void createTechnologyArchitectureDomainCommandeExplorer(
			AbstractJavaMdac mdac) {
		// The domain explorer action looks up its icon stereotype on IPackage, matching the
		// metaclass of a domain. The node actions look theirs up on INode instead.
		try {
			// Create a Factory for the TechnologyArchitectureDomain Commande
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			String label = ResourceManager
					.getName("TechnologyArchitectureDomain");
			// ResourceManager.getImage receives the stereotype object, not its name, so the
			// stereotype must be found before the icon path can be formed.
			String iconPath = mdac.getConfiguration().getProjectSpacePath()
					+ "/mda/"
					+ ResourceManager
							.getImage(extensions
									.getStereotype(
											IPackage.class,
											"TechnologyArchitectureDomain"));
			String commandId = ResourceManager
					.getCommandeToolType("TechnologyArchitectureDomain");

			// Unlike the node actions, this path is the configured slot value alone, with no
			// "Device" suffix.
			String path = TogafConfiguration.instance().getString(
					"ELEMENT_CREATION_SLOT");
			IMdacAction explorerCommande = new DefaultMdacAction(mdac, label,
					label, commandId, iconPath, path, "", true, true,
					new TechnologyArchitectureDomainCommande());

			// The action is offered on TechnologyArchitecture-stereotyped packages, the same
			// target that the single-metaclass node actions declare.
			explorerCommande.addAllowedMetaclass(IPackage.class);
			explorerCommande.addAllowedStereotype(extensions.getStereotype(
					IPackage.class,
					"TechnologyArchitecture"));
			mdac.registerAction(ActionLocation.contextualpopup,
					explorerCommande);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create Diagram Commande for instantiate derived elements from the
	 * TechnologyArchitectureDomain Stereotype
	 * 
	 * @param mdac
	 *            this MDAC
	 * 
	 */
	public static void createTechnologyArchitectureDomainDiagramCommande(
			AbstractJavaMdac mdac) {
		// Diagram tools reuse the label key, icon stereotype and command id key of the matching
		// explorer action, so both entries resolve the same text, icon path and id.
		try {
			// Create a Factory for the TechnologyArchitectureDomain Commande
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			String label = ResourceManager
					.getName("TechnologyArchitectureDomain");
			String iconPath = mdac.getConfiguration().getProjectSpacePath()
					+ "/mda/"
					+ ResourceManager
							.getImage(extensions
									.getStereotype(
											IPackage.class,
											"TechnologyArchitectureDomain"));
			String commandId = ResourceManager
					.getCommandeToolType("TechnologyArchitectureDomain");
			// The SWT ImageData is loaded from the file at iconPath. If the file is missing or
			// unreadable, an exception is thrown and caught below, and the tool is not registered.
			ImageDescriptor imageDescriptor = ImageDescriptor
					.createFromImageData(new ImageData(iconPath));
			// The tool is registered under the name "TechnologyArchitectureDomainDiagramCommande"
			// for the IPackage metaclass, with null for the two following arguments. The command
			// object receives the label, the loaded image and the command id.
			mdac.registerCustomizedTool(
					"TechnologyArchitectureDomainDiagramCommande",
					IPackage.class, null, null,
					new TechnologyArchitectureDomainDiagramCommande(label,
							imageDescriptor, commandId));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create Explorer Commande for instantiate derived elements from
	 * DeploymentServer Stereotype
	 * 
	 * @param mdac
	 *            this MDAC
	 * 
	 */
	public static void createDeploymentServerCommandeExplorer(
			AbstractJavaMdac mdac) {
		// The server explorer action resolves its label, icon and id from the "DeploymentServer"
		// key and its INode stereotype.
		try {
			// Create a Factory for the DeploymentServer Commande
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			String label = ResourceManager
					.getName("DeploymentServer");
			String iconPath = mdac.getConfiguration().getProjectSpacePath()
					+ "/mda/"
					+ ResourceManager.getImage(extensions.getStereotype(
							INode.class,
							"DeploymentServer"));
			String commandId = ResourceManager
					.getCommandeToolType("DeploymentServer");
			// The creation slot gets the "Device" suffix, as every node action in this class does.
			String path = TogafConfiguration.instance().getString(
					"ELEMENT_CREATION_SLOT")
					+ "Device";
			IMdacAction explorerCommande = new DefaultMdacAction(mdac, label,
					label, commandId, iconPath, path, "", true, true,
					new DeploymentServerCommande());
			// This action is declared for two metaclasses, IPackage and INode, and two
			// stereotypes, TechnologyArchitecture on packages and TogafLocation on nodes. It is
			// therefore attached to location nodes as well as to technology architecture packages.
			// Only this action and the workstation action do this.
			explorerCommande.addAllowedMetaclass(IPackage.class);
			explorerCommande.addAllowedMetaclass(INode.class);
			explorerCommande.addAllowedStereotype(extensions.getStereotype(
					IPackage.class,
					"TechnologyArchitecture"));
			explorerCommande.addAllowedStereotype(extensions.getStereotype(
					INode.class, "TogafLocation"));
			mdac.registerAction(ActionLocation.contextualpopup,
					explorerCommande);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create Diagram Commande for instantiate derived elements from the
	 * DeploymentServer Stereotype
	 * 
	 * @param mdac
	 *            this MDAC
	 * 
	 */
	public static void createDeploymentServerDiagramCommande(
			AbstractJavaMdac mdac) {
		// The server diagram tool uses the same label, icon and id keys as the server explorer
		// action.
		try {
			// Create a Factory for the DeploymentServer Commande
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			String label = ResourceManager
					.getName("DeploymentServer");
			String iconPath = mdac.getConfiguration().getProjectSpacePath()
					+ "/mda/"
					+ ResourceManager.getImage(extensions.getStereotype(
							INode.class,
							"DeploymentServer"));
			String commandId = ResourceManager
					.getCommandeToolType("DeploymentServer");

			// The icon file is read now, during registration, not when the palette is first shown.
			ImageDescriptor imageDescriptor = ImageDescriptor
					.createFromImageData(new ImageData(iconPath));
			// The tool is bound to INode, the metaclass on which the DeploymentServer stereotype
			// supplied the icon.
			mdac.registerCustomizedTool("DeploymentServerDiagramCommande",
					INode.class, null, null,
					new DeploymentServerDiagramCommande(label, imageDescriptor,
							commandId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create Explorer Commande for instantiate derived elements from
	 * DeploymentWorkStation Stereotype
	 * 
	 * @param mdac
	 *            this MDAC
	 * 
	 */
	public static void createDeploymentWorkStationCommandeExplorer(
			AbstractJavaMdac mdac) {
		// The workstation explorer action mirrors the server action, with the
		// "DeploymentWorkStation" key and INode stereotype.
		try {
			// Create a Factory for the DeploymentWorkStation Commande
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			String label = ResourceManager
					.getName("DeploymentWorkStation");
			String iconPath = mdac.getConfiguration().getProjectSpacePath()
					+ "/mda/"
					+ ResourceManager.getImage(extensions.getStereotype(
							INode.class,
							"DeploymentWorkStation"));
			String commandId = ResourceManager
					.getCommandeToolType("DeploymentWorkStation");
			String path = TogafConfiguration.instance().getString(
					"ELEMENT_CREATION_SLOT")
					+ "Device";
			IMdacAction explorerCommande = new DefaultMdacAction(mdac, label,
					label, commandId, iconPath, path, "", true, true,
					new DeploymentWorkStationCommande());
			// The same two metaclasses and two stereotypes as the server action are declared here,
			// with TogafLocation added before TechnologyArchitecture.
			explorerCommande.addAllowedMetaclass(IPackage.class);
			explorerCommande.addAllowedMetaclass(INode.class);
			explorerCommande.addAllowedStereotype(extensions.getStereotype(
					INode.class, "TogafLocation"));
			explorerCommande.addAllowedStereotype(extensions.getStereotype(
					IPackage.class,
					"TechnologyArchitecture"));
			mdac.registerAction(ActionLocation.contextualpopup,
					explorerCommande);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create Diagram Commande for instantiate derived elements from the
	 * DeploymentWorkStation Stereotype
	 * 
	 * @param mdac
	 *            this MDAC
	 * 
	 */
	public static void createDeploymentWorkStationDiagramCommande(
			AbstractJavaMdac mdac) {
		// The workstation diagram tool mirrors the server tool, keyed on "DeploymentWorkStation".
		try {
			// Create a Factory for the DeploymentWorkStation Commande
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			String label = ResourceManager
					.getName("DeploymentWorkStation");
			String iconPath = mdac.getConfiguration().getProjectSpacePath()
					+ "/mda/"
					+ ResourceManager.getImage(extensions.getStereotype(
							INode.class,
							"DeploymentWorkStation"));
			String commandId = ResourceManager
					.getCommandeToolType("DeploymentWorkStation");
			ImageDescriptor imageDescriptor = ImageDescriptor
					.createFromImageData(new ImageData(iconPath));
			// The tool is registered on INode under the name
			// "DeploymentWorkStationDiagramCommande". The nulls fill the same two positions as in
			// the other tools.
			mdac.registerCustomizedTool(
					"DeploymentWorkStationDiagramCommande", INode.class, null,
					null, new DeploymentWorkStationDiagramCommande(label,
							imageDescriptor, commandId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create Explorer Commande for instantiate derived elements from
	 * DeploymentInternet Stereotype
	 * 
	 * @param mdac
	 *            this MDAC
	 * 
	 */
	public static void createDeploymentInternetCommandeExplorer(
			AbstractJavaMdac mdac) {
		// The internet explorer action resolves label, icon and id from the "DeploymentInternet"
		// key.
		try {
			// Create a Factory for the DeploymentInternet Commande
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			String label = ResourceManager
					.getName("DeploymentInternet");
			String iconPath = mdac.getConfiguration().getProjectSpacePath()
					+ "/mda/"
					+ ResourceManager.getImage(extensions.getStereotype(
							INode.class,
							"DeploymentInternet"));
			String commandId = ResourceManager
					.getCommandeToolType("DeploymentInternet");

			String path = TogafConfiguration.instance().getString(
					"ELEMENT_CREATION_SLOT")
					+ "Device";
			IMdacAction explorerCommande = new DefaultMdacAction(mdac, label,
					label, commandId, iconPath, path, "", true, true,
					new DeploymentInternetCommande());
			// Only packages are declared for this action, so unlike the server and workstation
			// actions it is not attached to TogafLocation nodes.
			explorerCommande.addAllowedMetaclass(IPackage.class);
			explorerCommande.addAllowedStereotype(extensions.getStereotype(
					IPackage.class,
					"TechnologyArchitecture"));
			mdac.registerAction(ActionLocation.contextualpopup,
					explorerCommande);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create Diagram Commande for instantiate derived elements from the
	 * DeploymentInternet Stereotype
	 * 
	 * @param mdac
	 *            this MDAC
	 * 
	 */
	public static void createDeploymentInternetDiagramCommande(
			AbstractJavaMdac mdac) {
		// The internet diagram tool is keyed on "DeploymentInternet" and bound to INode.
		try {
			// Create a Factory for the DeploymentInternet Commande
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			String label = ResourceManager
					.getName("DeploymentInternet");
			String iconPath = mdac.getConfiguration().getProjectSpacePath()
					+ "/mda/"
					+ ResourceManager.getImage(extensions.getStereotype(
							INode.class,
							"DeploymentInternet"));
			String commandId = ResourceManager
					.getCommandeToolType("DeploymentInternet");
			ImageDescriptor imageDescriptor = ImageDescriptor
					.createFromImageData(new ImageData(iconPath));
			// The tool name string passed here is separate from the command id resolved above.
			// Both identify this tool, in different places.
			mdac.registerCustomizedTool("DeploymentInternetDiagramCommande",
					INode.class, null, null,
					new DeploymentInternetDiagramCommande(label,
							imageDescriptor, commandId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create Explorer Commande for instantiate derived elements from
	 * DeploymentRouter Stereotype
	 * 
	 * @param mdac
	 *            this MDAC
	 * 
	 */
	public static void createDeploymentRouterCommandeExplorer(
			AbstractJavaMdac mdac) {
		// The router explorer action resolves label, icon and id from the "DeploymentRouter" key.
		try {
			// Create a Factory for the DeploymentRouter Commande
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			String label = ResourceManager
					.getName("DeploymentRouter");
			String iconPath = mdac.getConfiguration().getProjectSpacePath()
					+ "/mda/"
					+ ResourceManager.getImage(extensions.getStereotype(
							INode.class,
							"DeploymentRouter"));
			String commandId = ResourceManager
					.getCommandeToolType("DeploymentRouter");

			// The slot gets the same "Device" suffix as the other node actions.
			String path = TogafConfiguration.instance().getString(
					"ELEMENT_CREATION_SLOT")
					+ "Device";
			IMdacAction explorerCommande = new DefaultMdacAction(mdac, label,
					label, commandId, iconPath, path, "", true, true,
					new DeploymentRouterCommande());
			// Like the internet, switch and network node actions, it is attached only to
			// TechnologyArchitecture packages.
			explorerCommande.addAllowedMetaclass(IPackage.class);
			explorerCommande.addAllowedStereotype(extensions.getStereotype(
					IPackage.class,
					"TechnologyArchitecture"));

			mdac.registerAction(ActionLocation.contextualpopup,
					explorerCommande);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create Diagram Commande for instantiate derived elements from the
	 * DeploymentRouter Stereotype
	 * 
	 * @param mdac
	 *            this MDAC
	 * 
	 */
	public static void createDeploymentRouterDiagramCommande(
			AbstractJavaMdac mdac) {
		// The router diagram tool is keyed on "DeploymentRouter".
		try {
			// Create a Factory for the DeploymentRouter Commande
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			String label = ResourceManager
					.getName("DeploymentRouter");
			String iconPath = mdac.getConfiguration().getProjectSpacePath()
					+ "/mda/"
					+ ResourceManager.getImage(extensions.getStereotype(
							INode.class,
							"DeploymentRouter"));
			String commandId = ResourceManager
					.getCommandeToolType("DeploymentRouter");
			ImageDescriptor imageDescriptor = ImageDescriptor
					.createFromImageData(new ImageData(iconPath));
			// It is registered for INode under "DeploymentRouterDiagramCommande". An unreadable
			// icon file skips this tool only.
			mdac.registerCustomizedTool("DeploymentRouterDiagramCommande",
					INode.class, null, null, new DeploymentRouterDiagramCommande(label,
							imageDescriptor, commandId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create Explorer Commande for instantiate derived elements from
	 * DeploymentSwitch Stereotype
	 * 
	 * @param mdac
	 *            this MDAC
	 * 
	 */
	public static void createDeploymentSwitchCommandeExplorer(
			AbstractJavaMdac mdac) {
		// The switch explorer action resolves label, icon and id from the "DeploymentSwitch" key.
		try {
			// Create a Factory for the DeploymentSwitch Commande
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			String label = ResourceManager
					.getName("DeploymentSwitch");
			String iconPath = mdac.getConfiguration().getProjectSpacePath()
					+ "/mda/"
					+ ResourceManager.getImage(extensions.getStereotype(
							INode.class,
							"DeploymentSwitch"));
			String commandId = ResourceManager
					.getCommandeToolType("DeploymentSwitch");

			String path = TogafConfiguration.instance().getString(
					"ELEMENT_CREATION_SLOT")
					+ "Device";
			IMdacAction explorerCommande = new DefaultMdacAction(mdac, label,
					label, commandId, iconPath, path, "", true, true,
					new DeploymentSwitchCommande());
			// It targets TechnologyArchitecture packages only.
			explorerCommande.addAllowedMetaclass(IPackage.class);
			explorerCommande.addAllowedStereotype(extensions.getStereotype(
					IPackage.class,
					"TechnologyArchitecture"));
			mdac.registerAction(ActionLocation.contextualpopup,
					explorerCommande);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create Diagram Commande for instantiate derived elements from the
	 * DeploymentSwitch Stereotype
	 * 
	 * @param mdac
	 *            this MDAC
	 * 
	 */
	public static void createDeploymentSwitchDiagramCommande(
			AbstractJavaMdac mdac) {
		// The switch diagram tool is keyed on "DeploymentSwitch" and bound to INode.
		try {
			// Create a Factory for the DeploymentSwitch Commande
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			String label = ResourceManager
					.getName("DeploymentSwitch");
			String iconPath = mdac.getConfiguration().getProjectSpacePath()
					+ "/mda/"
					+ ResourceManager.getImage(extensions.getStereotype(
							INode.class,
							"DeploymentSwitch"));
			String commandId = ResourceManager
					.getCommandeToolType("DeploymentSwitch");
			ImageDescriptor imageDescriptor = ImageDescriptor
					.createFromImageData(new ImageData(iconPath));
			// The tool is registered under "DeploymentSwitchDiagramCommande". The command object
			// is built only after the icon has loaded successfully.
			mdac.registerCustomizedTool("DeploymentSwitchDiagramCommande",
					INode.class, null, null,
					new DeploymentSwitchDiagramCommande(label,
							imageDescriptor, commandId));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create Explorer Commande for instantiate derived elements from
	 * DeploymentNetworkNode Stereotype
	 * 
	 * @param mdac
	 *            this MDAC
	 * 
	 */
	public static void createDeploymentNetworkNodeCommandeExplorer(
			AbstractJavaMdac mdac) {
		// The network node explorer action resolves label, icon and id from the
		// "DeploymentNetworkNode" key.
		try {
			// Create a Factory for the DeploymentNetworkNode Commande
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			String label = ResourceManager
					.getName("DeploymentNetworkNode");
			String iconPath = mdac.getConfiguration().getProjectSpacePath()
					+ "/mda/"
					+ ResourceManager
							.getImage(extensions
									.getStereotype(
											INode.class,
											"DeploymentNetworkNode"));
			String commandId = ResourceManager
					.getCommandeToolType("DeploymentNetworkNode");

			// The slot again ends in "Device", so network nodes share the creation slot of the
			// other device actions.
			String path = TogafConfiguration.instance().getString(
					"ELEMENT_CREATION_SLOT")
					+ "Device";
			IMdacAction explorerCommande = new DefaultMdacAction(mdac, label,
					label, commandId, iconPath, path, "", true, true,
					new DeploymentNetworkNodeCommande());
			// It targets TechnologyArchitecture packages only.
			explorerCommande.addAllowedMetaclass(IPackage.class);
			explorerCommande.addAllowedStereotype(extensions.getStereotype(
					IPackage.class,
					"TechnologyArchitecture"));
			mdac.registerAction(ActionLocation.contextualpopup,
					explorerCommande);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create Diagram Commande for instantiate derived elements from the
	 * DeploymentNetworkNode Stereotype
	 * 
	 * @param mdac
	 *            this MDAC
	 * 
	 */
	public static void createDeploymentNetworkNodeDiagramCommande(
			AbstractJavaMdac mdac) {
		// The network node diagram tool is keyed on "DeploymentNetworkNode".
		try {
			// Create a Factory for the DeploymentNetworkNode Commande
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			String label = ResourceManager
					.getName("DeploymentNetworkNode");
			String iconPath = mdac.getConfiguration().getProjectSpacePath()
					+ "/mda/"
					+ ResourceManager
							.getImage(extensions
									.getStereotype(
											INode.class,
											"DeploymentNetworkNode"));
			String commandId = ResourceManager
					.getCommandeToolType("DeploymentNetworkNode");
			ImageDescriptor imageDescriptor = ImageDescriptor
					.createFromImageData(new ImageData(iconPath));
			// It is registered on INode under "DeploymentNetworkNodeDiagramCommande". This is the
			// last box tool that loadBoxDiagramCommande registers.
			mdac.registerCustomizedTool(
					"DeploymentNetworkNodeDiagramCommande", INode.class, null,
					null, new DeploymentNetworkNodeDiagramCommande(label,
							imageDescriptor, commandId));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create Explorer Commande for instantiate derived elements from
	 * TechnologyArtifact Stereotype
	 * 
	 * @param mdac
	 *            this MDAC
	 * 
	 */
	public static void createTechnologyArtifactCommandeExplorer(
			AbstractJavaMdac mdac) {
		// The artifact explorer action resolves label, icon and id from the "TechnologyArtifact"
		// key.
		try {
			// Create a Factory for the TechnologyArtifact Commande
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			String label = ResourceManager
					.getName("TechnologyArtifact");
			// Its icon stereotype is looked up on IArtifact. It is the only explorer action in
			// this class whose stereotype is on neither INode nor IPackage.
			String iconPath = mdac.getConfiguration().getProjectSpacePath()
					+ "/mda/"
					+ ResourceManager.getImage(extensions.getStereotype(
							IArtifact.class,
							"TechnologyArtifact"));
			String commandId = ResourceManager
					.getCommandeToolType("TechnologyArtifact");
			// Like the domain action, it uses the configured slot without the "Device" suffix.
			String path = TogafConfiguration.instance().getString(
					"ELEMENT_CREATION_SLOT");

			IMdacAction explorerCommande = new DefaultMdacAction(mdac, label,
					label, commandId, iconPath, path, "", true, true,
					new TechnologyArtifactCommande());
			// It is offered on TechnologyArchitecture packages, like the other explorer actions.
			explorerCommande.addAllowedMetaclass(IPackage.class);
			explorerCommande.addAllowedStereotype(extensions.getStereotype(
					IPackage.class,
					"TechnologyArchitecture"));
			mdac.registerAction(ActionLocation.contextualpopup,
					explorerCommande);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the palette tool for the Connexion stereotype, looked up on IDependency rather than
	 * on a node or package metaclass, and registers it for IDependency.
	 */
	public static void createConnexionDiagramCommande(AbstractJavaMdac mdac) {
		try {
			// Create a Factory for the ConnexionDiagram Commande
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			String label = ResourceManager
					.getName("Connexion");
			String iconPath = mdac.getConfiguration().getProjectSpacePath()
					+ "/mda/"
					+ ResourceManager.getImage(extensions.getStereotype(
							IDependency.class,
							"Connexion"));
			// The key "Connexion" serves as the label key, the stereotype name and the command id
			// key.
			String commandId = ResourceManager
					.getCommandeToolType("Connexion");

			ImageDescriptor imageDescriptor = ImageDescriptor
					.createFromImageData(new ImageData(iconPath));
			mdac.registerCustomizedTool("ConnexionDiagramCommande",
					IDependency.class, null, null,
					new ConnexionDiagramCommande(label, imageDescriptor,
							commandId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the palette tool for the NetworkLink stereotype on IDependency, following the same
	 * steps as the Connexion tool.
	 */
	public static void createNetworkLinkDiagramCommande(AbstractJavaMdac mdac) {
		try {
			// Create a Factory for the NetworkLinkDiagram Commande
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			String label = ResourceManager
					.getName("NetworkLink");
			String iconPath = mdac.getConfiguration().getProjectSpacePath()
					+ "/mda/"
					+ ResourceManager.getImage(extensions.getStereotype(
							IDependency.class,
							"NetworkLink"));
			String commandId = ResourceManager
					.getCommandeToolType("NetworkLink");

			ImageDescriptor imageDescriptor = ImageDescriptor
					.createFromImageData(new ImageData(iconPath));
			// It is registered for IDependency under "NetworkLinkDiagramCommande". This is the
			// last tool that loadLinkDiagramCommande registers.
			mdac.registerCustomizedTool("NetworkLinkDiagramCommande",
					IDependency.class, null, null,
					new NetworkLinkDiagramCommande(label, imageDescriptor,
							commandId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the TogafBus palette tool. Its stereotype is looked up on INode and the tool is bound
	 * to INode, even though loadLinkDiagramCommande loads it among the link tools.
	 */
	public static void createTogafBusDiagramCommande(AbstractJavaMdac mdac) {
		try {
			// Create a Factory for the TogafBusDiagram Commande
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			String label = ResourceManager
					.getName("TogafBus");
			String iconPath = mdac.getConfiguration().getProjectSpacePath()
					+ "/mda/"
					+ ResourceManager.getImage(extensions.getStereotype(
							INode.class,
							"TogafBus"));
			String commandId = ResourceManager
					.getCommandeToolType("TogafBus");

			ImageDescriptor imageDescriptor = ImageDescriptor
					.createFromImageData(new ImageData(iconPath));
			mdac.registerCustomizedTool("TogafBusDiagramCommande",
					INode.class, null, null,
					new TogafBusDiagramCommande(label, imageDescriptor,
							commandId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The port tool does no stereotype lookup. The label and command id are the literal "Port",
	 * and the icon path is fixed, so this tool depends on neither ResourceManager nor the
	 * metamodel extensions.
	 */
	public static void createPortDiagramCommande(AbstractJavaMdac mdac) {
		try {
			// Create a Factory for the Port Commande

			String label = "Port";
			// For a project space path of "/ws/proj", this gives
			// "/ws/proj/mda/TogafArchitect/res/bmp/modelio/UMLPort.png". The file must exist
			// there, or the ImageData load throws and the port tool is not registered.
			String iconPath = mdac.getConfiguration().getProjectSpacePath()
					+ "/mda/" + "TogafArchitect"
					+ "/res/bmp/modelio/UMLPort.png";
			String commandId = "Port";

			ImageDescriptor imageDescriptor = ImageDescriptor
					.createFromImageData(new ImageData(iconPath));
			// The tool is registered for the IPort metaclass under "UMLPortDiagramCommande". The
			// literal "Port" serves as both the label and the command id.
			mdac.registerCustomizedTool("UMLPortDiagramCommande",
					IPort.class, null, null,
					new UMLPortDiagramCommande(label, imageDescriptor,
							commandId));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
