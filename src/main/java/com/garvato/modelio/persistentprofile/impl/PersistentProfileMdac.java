/*
 * Sets up the persistence-profile module for the host modeling tool. The constructor builds the
 * module's session and its peer facade, and each holds a back-reference to this object. init then
 * registers model-change listeners, explorer actions limited by metaclass and stereotype, diagram
 * tools and a diagram customization. It adds a property tab only when no peer module named
 * SQLDesigner or HibernateDesigner is loaded, and it registers a UMLToDataModel action.
 * getParametersEditionModel builds the editable configuration parameters on its first call and
 * returns the same cached model afterwards. Command names, images and tooltips come from the
 * PMResourcesManager singleton, which init points at this module before any lookup.
 */
package com.garvato.modelio.persistentprofile.impl;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdacSession;
import com.garvato.modelio.api.mdac.IParameterEditionModel;
import com.garvato.modelio.api.mdac.IParameterModel;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.mdac.paramEdition.BoolParameterModel;
import com.garvato.modelio.api.mdac.paramEdition.ParameterGroupModel;
import com.garvato.modelio.api.mdac.paramEdition.ParametersEditionModel;
import com.garvato.modelio.api.mdac.paramEdition.StringParameterModel;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IConstraint;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.api.module.IPeerMdac;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.hibernatedesigner.impl.HibernateDesignerOnglet;
import com.garvato.modelio.hibernatedesigner.impl.UMLToDataModel;
import com.garvato.modelio.persistentprofile.commande.diagram.ClassHierrarchyDiagramCommande;
import com.garvato.modelio.persistentprofile.commande.diagram.DataModelDiagramCommande;
import com.garvato.modelio.persistentprofile.commande.diagram.EntityDiagramCommande;
import com.garvato.modelio.persistentprofile.commande.diagram.IdentifierDiagramCommande;
import com.garvato.modelio.persistentprofile.commande.diagram.PersistentAttributeDiagramCommande;
import com.garvato.modelio.persistentprofile.commande.diagram.PersistentDiagramCustomization;
import com.garvato.modelio.persistentprofile.commande.diagram.RelationshipDiagramCommande;
import com.garvato.modelio.persistentprofile.commande.diagram.SQLConstraintDiagramCommande;
import com.garvato.modelio.persistentprofile.commande.explorer.DataModelCommande;
import com.garvato.modelio.persistentprofile.commande.explorer.EntityCommande;
import com.garvato.modelio.persistentprofile.commande.explorer.IdentifierCommande;
import com.garvato.modelio.persistentprofile.commande.explorer.PersistentAttributeCommande;
import com.garvato.modelio.persistentprofile.commande.explorer.PersistentDiagramCommand;
import com.garvato.modelio.persistentprofile.commande.explorer.RootDataModelCommande;
import com.garvato.modelio.persistentprofile.i18n.Messages;
import com.garvato.modelio.persistentprofile.listener.ClassHierarchyListener;
import com.garvato.modelio.persistentprofile.listener.IdentifierListener;
import com.garvato.modelio.persistentprofile.listener.PersistentAttributeListener;
import com.garvato.modelio.persistentprofile.listener.RoleListener;
import com.garvato.modelio.persistentprofile.utils.PMResourcesManager;
import com.garvato.modelio.utils.listener.ModelChangeListener;

import java.util.Iterator;
import java.util.List;

public class PersistentProfileMdac extends AbstractJavaMdac  {
	
	/**
	 * Both fields are set once in the constructor, and the getters below hand out these same
	 * instances.
	 */
	private PersistentProfilePeerMdac peerMdac = null;
	private PersistentProfileSession session = null;
	    static long stamp=-1613132516L;
	@Override
	public PersistentProfilePeerMdac getPeerMdac() {
		return peerMdac;
	}

	public IMdacSession getSession() {
		return session;
	}

	/**
	 * Registration runs in stages, each with its own error handling: listeners and profile tools,
	 * then the peer-module scan and property tab, then the UMLToDataModel action. A failure in the
	 * first stage does not stop the later ones.
	 */
	public void init() {
		try {
			// The module is handed to the resource manager before any getCommandeName,
			// getCommandeToolType or getImage call below, because those calls go through the same
			// singleton.
			PMResourcesManager.instance().setJMDAC(this);
			// A single ModelChangeListener dispatches to one sub-listener for each key:
			// Identifier, PersistentAttribute, Role and ClassHierarchy. It is added to the
			// modeling session once all four are attached.
			ModelChangeListener listener = new ModelChangeListener();
			listener.addModelListener("Identifier", new IdentifierListener());
			listener.addModelListener("PersistentAttribute",
					new PersistentAttributeListener());
			listener.addModelListener("Role", new RoleListener());
			listener.addModelListener("ClassHierarchy",
					new ClassHierarchyListener());
			Modelio.getInstance().getModelingSession().addModelHandler(listener);
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			
			// These three are overwritten before each use. Every action or tool block below
			// reloads all three for its own command key.
			String name = "";
			String bitmap = "";
			String tooltype = "";
			// One slot label and one slot image, the RootDataModel icon, are shared by every
			// DefaultMdacAction created in this block.
			String slot = Messages
					.getString("ELEMENT_CREATION_SLOT");
			String slotbitmap = PMResourcesManager.instance().getImage(
					"/res/PersistentProfile/RootDataModel16.png");

			// Create the PersistentDiagram action.
			name = PMResourcesManager.instance().getCommandeName(
					"PersistentDiagram");
			bitmap = PMResourcesManager.instance().getImage(
					"/res/PersistentProfile/PersistentDiagram16.png");
			tooltype = PMResourcesManager.instance().getCommandeToolType(
					"PersistentDiagram");
			// The PersistentDiagram action is allowed on any IModelTree element and is registered
			// in both the toolbar and the contextual popup. The actions that follow appear only in
			// the contextual popup.
			IMdacAction persistentDiagram = new DefaultMdacAction(this,
					name, name, tooltype, bitmap, slot, slotbitmap, true, true,
					new PersistentDiagramCommand());
			persistentDiagram.addAllowedMetaclass(IModelTree.class);
			registerAction(ActionLocation.toolbar, persistentDiagram);
			registerAction(ActionLocation.contextualpopup, persistentDiagram);

			name = PMResourcesManager.instance().getCommandeName("RootDataModel");
			bitmap = PMResourcesManager.instance().getImage("/res/PersistentProfile/RootDataModel16.png");
			tooltype = PMResourcesManager.instance().getCommandeToolType("RootDataModel");

			slot = Messages.getString("ELEMENT_CREATION_SLOT");
			// Unlike the PersistentDiagram, Entity, Identifier and PersistentAttribute actions,
			// which pass the localized name twice, RootDataModel and DataModel pass a fixed string
			// as their first text argument.
			IMdacAction rootDataModel = new DefaultMdacAction(this, "RootDataModel",
					name, tooltype, bitmap, slot, slotbitmap, true, true,
					new RootDataModelCommande());
			rootDataModel.addAllowedMetaclass(IModelTree.class);
			registerAction(ActionLocation.contextualpopup, rootDataModel);

			name = PMResourcesManager.instance().getCommandeName("DataModel");
			bitmap = PMResourcesManager.instance().getImage("/res/PersistentProfile/DataModel16.png");
			tooltype = PMResourcesManager.instance().getCommandeToolType("DataModel");

			slot = Messages.getString("ELEMENT_CREATION_SLOT");
			IMdacAction dataModel = new DefaultMdacAction(this, "DataModel", name,
					tooltype, bitmap, slot, slotbitmap, true, true,
					new DataModelCommande());
			dataModel.addAllowedMetaclass(IPackage.class);
			// The DataModel action is offered only on packages that carry the RootDataModel or
			// DataModel stereotype, so data models can be created inside a root data model or
			// nested inside another data model. If either stereotype lookup throws
			// StereotypeNotFoundException, the rest of this block is skipped.
			dataModel.addAllowedStereotype(extensions.getStereotype(IPackage.class,
					"RootDataModel"));
			dataModel.addAllowedStereotype(extensions.getStereotype(IPackage.class,
					"DataModel"));
			registerAction(ActionLocation.contextualpopup, dataModel);

			name = PMResourcesManager.instance().getCommandeName("Entity");
			bitmap = PMResourcesManager.instance().getImage("/res/PersistentProfile/Entity16.png");
			tooltype = PMResourcesManager.instance().getCommandeToolType("Entity");

			slot = Messages.getString("ELEMENT_CREATION_SLOT");
			IMdacAction entity = new DefaultMdacAction(this, name, name, tooltype,
					bitmap, slot, slotbitmap, true, true, new EntityCommande());
			// Entities use the same two allowed package stereotypes as DataModel, so an Entity can
			// be created under either kind of data-model package.
			entity.addAllowedMetaclass(IPackage.class);
			entity.addAllowedStereotype(extensions.getStereotype(IPackage.class,
					"DataModel"));
			entity.addAllowedStereotype(extensions.getStereotype(IPackage.class,
					"RootDataModel"));
			registerAction(ActionLocation.contextualpopup, entity);

			name = PMResourcesManager.instance().getCommandeName("Identifier");
			bitmap = PMResourcesManager.instance().getImage("/res/PersistentProfile/Identifier16.png");
			tooltype = PMResourcesManager.instance().getCommandeToolType("Identifier");

			slot = Messages.getString("ELEMENT_CREATION_SLOT");
			IMdacAction identifier = new DefaultMdacAction(this, name, name,
					tooltype, bitmap, slot, slotbitmap, true, true,
					new IdentifierCommande());
			// Identifiers and persistent attributes are offered only on classes that carry the
			// Entity stereotype.
			identifier.addAllowedMetaclass(IClass.class);
			identifier.addAllowedStereotype(extensions.getStereotype(IClass.class,
					"Entity"));
			registerAction(ActionLocation.contextualpopup, identifier);

			name = PMResourcesManager.instance().getCommandeName(
					"PersistentAttribute");
			bitmap = PMResourcesManager.instance().getImage("/res/PersistentProfile/PersistentAttribute16.png");
			tooltype = PMResourcesManager.instance().getCommandeToolType("PersistentAttribute");

			slot = Messages.getString("ELEMENT_CREATION_SLOT");
			IMdacAction persistentAttribute = new DefaultMdacAction(this, name,
					name, tooltype, bitmap, slot, slotbitmap, true, true,
					new PersistentAttributeCommande());
			persistentAttribute.addAllowedMetaclass(IClass.class);
			persistentAttribute.addAllowedStereotype(extensions.getStereotype(IClass.class,
					"Entity"));
			registerAction(ActionLocation.contextualpopup, persistentAttribute);

			// The DataModel name, image and tooltip are read again here because the variables now
			// hold the PersistentAttribute values from the previous block.
			name = PMResourcesManager.instance().getCommandeName("DataModel");
			bitmap = PMResourcesManager.instance().getImage("/res/PersistentProfile/DataModel16.png");
			tooltype = PMResourcesManager.instance().getCommandeToolType("DataModel");

			// Each customized tool is keyed by its own identifier string and tied to the metaclass
			// it works on. The tool receives the name, bitmap and tooltip that were looked up just
			// above, so those three lookups must come before each registration.
			registerCustomizedTool("DataModelDiagramCommande", IPackage.class, null, null,
					new DataModelDiagramCommande(name, bitmap, tooltype));

			name = PMResourcesManager.instance().getCommandeName("Entity");
			bitmap = PMResourcesManager.instance().getImage("/res/PersistentProfile/Entity16.png");
			tooltype = PMResourcesManager.instance().getCommandeToolType("Entity");

			registerCustomizedTool("EntityDiagramCommande", IClass.class, null, null,
					new EntityDiagramCommande(name, bitmap, tooltype));

			name = PMResourcesManager.instance().getCommandeName("Identifier");
			bitmap = PMResourcesManager.instance().getImage("/res/PersistentProfile/Identifier16.png");
			tooltype = PMResourcesManager.instance().getCommandeToolType("Identifier");

			// The Identifier and PersistentAttribute tools are both registered for IAttribute, and
			// they are told apart only by their identifiers and command objects.
			registerCustomizedTool("IdentifierDiagramCommande", IAttribute.class, null, null,
					new IdentifierDiagramCommande(name, bitmap, tooltype));

			name = PMResourcesManager.instance().getCommandeName("PersistentAttribute");
			bitmap = PMResourcesManager.instance().getImage("/res/PersistentProfile/PersistentAttribute16.png");
			tooltype = PMResourcesManager.instance().getCommandeToolType("PersistentAttribute");

			registerCustomizedTool("PersistentAttributeDiagramCommande", IAttribute.class, null, null ,
					new PersistentAttributeDiagramCommande(name,bitmap, tooltype));

			name = PMResourcesManager.instance().getCommandeName("SQLConstraint");
			bitmap = PMResourcesManager.instance().getImage("/res/PersistentProfile/SQLConstraint16.png");
			tooltype = PMResourcesManager.instance().getCommandeToolType("SQLConstraint");

			registerCustomizedTool("SQLConstraintDiagramCommande", IConstraint.class, null, null,
					new SQLConstraintDiagramCommande(name, bitmap, tooltype));

			name = PMResourcesManager.instance().getCommandeName("Relationship");
			bitmap = PMResourcesManager.instance().getImage("/res/PersistentProfile/Relationship16.png");
			tooltype = PMResourcesManager.instance().getCommandeToolType("Relationship");

			slot = "Relationship";
			registerCustomizedTool("RelationshipDiagramCommande", IAssociation.class, null, null,
					new RelationshipDiagramCommande(name, bitmap, tooltype));

			name = PMResourcesManager.instance().getCommandeName("ClassHierarchy");
			bitmap = PMResourcesManager.instance().getImage("/res/PersistentProfile/ClassHierarchy16.png");
			tooltype = PMResourcesManager.instance().getCommandeToolType("ClassHierarchy");

			registerCustomizedTool("ClassHierrarchyDiagramCommande", IGeneralization.class, null, null,
					new ClassHierrarchyDiagramCommande(name, bitmap, tooltype));

			// This nested try catches any Exception, including a missing PersistentDiagram
			// stereotype. A failure here is printed and does not reach the outer catch.
			try {
				registerDiagramCustomization(extensions.getStereotype(
						IStaticDiagram.class, "PersistentDiagram"),
						IStaticDiagram.class, new PersistentDiagramCustomization());
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (StereotypeNotFoundException e) {
			// This is reached when any getStereotype call above throws. Every registration after
			// the failing lookup is skipped, but init goes on to the module scan and the
			// UMLToDataModel action.
			e.printStackTrace();
		}

		// Search hibernate/ SQL designer metamodel
		boolean property_page = true;

		// property_page starts true and is cleared when any loaded peer module is named
		// SQLDesigner or HibernateDesigner. The loop does not stop early. For example, with peers
		// named X and HibernateDesigner the flag ends false and no tab is added; with only X it
		// stays true.
		List<IPeerMdac> modules = Modelio.getInstance().getModuleService()
				.getAllPeerMdacs();
		Iterator<IPeerMdac> moduleIterator = modules.iterator();
		while (moduleIterator.hasNext()) {
			IPeerMdac tmpModule = moduleIterator.next();

			if ((tmpModule.getName().equals("SQLDesigner"))
					|| (tmpModule.getName().equals("HibernateDesigner"))) {
				property_page = false;
			}
		}

		// add the tab
		if (property_page) {
			// The tab reuses the HibernateDesignerOnglet class under the PersistentProfileOnglet
			// identifier, with a label taken from Messages.
			getPropertyPages().add(
					new HibernateDesignerOnglet(this,
							"PersistentProfileOnglet", Messages
									.getString("Mdac.PersistentProfileOnglet.Label"),
							"res/bmp/RootDataModel16.png"));
		}
		IMdacAction action = null;
		IMdacContextualCommand command = null;
		try {
			// The command and action are built inside their own try, so a failure here only drops
			// this action. The action is allowed on any IElement and is registered in both the
			// property location and the contextual popup, with an empty slot image.
			command = new UMLToDataModel();
			action = new DefaultMdacAction(this, "UMLToDataModel", Messages
					.getString("Ui.Command.UMLToDataModel.Label"), Messages
					.getString("Ui.Command.UMLToDataModel.Tooltip"),
					"res/bmp/UMLToDataModel16.png", Messages
							.getString("Ui.Command.UMLToDataModel.Slot"), "", true,
					true, command);
			action.addAllowedMetaclass(IElement.class);
			registerAction(ActionLocation.property, action);
			registerAction(ActionLocation.contextualpopup, action);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The model is built lazily in the inherited parameterEditionModel field.
	 */
	public IParameterEditionModel getParametersEditionModel() {
		// The field is assigned before the groups are filled, but the groups are added to that
		// same object, so the model is complete when it is returned. Later calls skip this block
		// and return the cached model, so the configuration is captured only on the first call.
		if (parameterEditionModel == null) {
			IMdacConfiguration configuration = getConfiguration();
			ParametersEditionModel parameters = new ParametersEditionModel(this);
			parameterEditionModel = parameters;
			IParameterModel parameter;

			// Three groups are created in this order: JDBC, DataBase and Directory. Each parameter
			// binds a configuration key to a label and description from Messages, with an empty
			// default.
			ParameterGroupModel JDBC = new ParameterGroupModel("JDBC", Messages
					.getString("Ui.Parameter.JDBC"));
			parameters.addGroup(JDBC);

			parameter = new StringParameterModel(configuration,
					"hibernate.jdbc.driver", Messages
							.getString("Ui.Parameter.hibernate.jdbc.driver.Label"),
					Messages.getString("Ui.Parameter.hibernate.jdbc.driver.Description"),
					"");
			JDBC.addParameter(parameter);

			parameter = new StringParameterModel(configuration,
					"hibernate.jdbc.dialect", Messages
							.getString("Ui.Parameter.hibernate.jdbc.dialect.Label"),
					Messages.getString("Ui.Parameter.hibernate.jdbc.dialect.Description"),
					"");
			JDBC.addParameter(parameter);

			parameter = new StringParameterModel(configuration,
					"hibernate.jdbc.transactionfactory", Messages
							.getString("Ui.Parameter.hibernate.jdbc.transactionfactory.Label"),
					Messages.getString("Ui.Parameter.hibernate.jdbc.transactionfactory.Description"),
					"");
			JDBC.addParameter(parameter);

			ParameterGroupModel DataBase = new ParameterGroupModel("DataBase",
					Messages.getString("Ui.Parameter.DataBase"));
			parameters.addGroup(DataBase);

			parameter = new StringParameterModel(configuration,
					"hibernate.database.url", Messages
							.getString("Ui.Parameter.hibernate.database.url.Label"),
					Messages.getString("Ui.Parameter.hibernate.database.url.Description"),
					"");
			DataBase.addParameter(parameter);

			parameter = new StringParameterModel(configuration,
					"hibernate.database.username", Messages
							.getString("Ui.Parameter.hibernate.database.username.Label"),
					Messages.getString("Ui.Parameter.hibernate.database.username.Description"),
					"");
			DataBase.addParameter(parameter);

			// The configuration key and message keys are spelled userpassworld, and any code
			// reading this setting must use the same spelling.
			parameter = new StringParameterModel(configuration,
					"hibernate.database.userpassworld", Messages
							.getString("Ui.Parameter.hibernate.database.userpassworld.Label"),
					Messages.getString("Ui.Parameter.hibernate.database.userpassworld.Description"),
					"");
			DataBase.addParameter(parameter);

			parameter = new StringParameterModel(configuration,
					"hibernate.connection.pool_size", Messages
							.getString("Ui.Parameter.hibernate.connection.pool_size.Label"),
					Messages.getString("Ui.Parameter.hibernate.connection.pool_size.Description"),
					"");
			// The pool_size parameter is added to the JDBC group, so it appears next to the
			// driver, dialect and transaction factory settings and not in DataBase.
			JDBC.addParameter(parameter);

			ParameterGroupModel Directory = new ParameterGroupModel("Directory",
					Messages.getString("Ui.Parameter.Directory"));
			parameters.addGroup(Directory);

			// javapath is the only boolean parameter. The other Directory setting, path, is a
			// string.
			parameter = new BoolParameterModel(configuration,
					"hibernate.directory.javapath", Messages
							.getString("Ui.Parameter.hibernate.directory.javapath.Label"),
					Messages.getString("Ui.Parameter.hibernate.directory.javapath.Description"),
					"");
			Directory.addParameter(parameter);

			parameter = new StringParameterModel(configuration,
					"hibernate.directory.path", Messages
							.getString("Ui.Parameter.hibernate.directory.path.Label"),
					Messages.getString("Ui.Parameter.hibernate.directory.path.Description"),
					"");
			Directory.addParameter(parameter);
		}

		// Returns the cached model on every call after the first.
		return parameterEditionModel;
	}

	/**
	 * The session and peer are created right after the superclass constructor, so getSession and
	 * getPeerMdac return non-null values before init runs. The peer delegates its configuration,
	 * name, description and version queries back to this object.
	 */
	public PersistentProfileMdac(IModelingSession modelingSession, IModule aModule,
			IMdacConfiguration configuration) {
		super(modelingSession, aModule, configuration);
		session = new PersistentProfileSession(this);
		peerMdac = new PersistentProfilePeerMdac(this);
		peerMdac.init();

		IMetamodelExtensions extensions = modelingSession.getMetamodelExtensions();
		IMdacAction action = null;
		IMdacContextualCommand command = null;

	}

	/**
	 * Returns the module icon path, which is the same RootDataModel image used as the action slot
	 * image in init.
	 */
	public String getMdacImage() {
		return "/res/bmp/RootDataModel16.png";
	}
}
