/*
 * Registers the TOGAF business-entity commands on the module passed in. There are three kinds:
 * contextual-popup actions for the model explorer, customized diagram tools, and diagram
 * customizations for stereotyped diagrams. Each create method follows the same path. It reads the
 * metamodel extensions from the current Modelio modeling session, resolves a label, icon path and
 * tooltip through ResourceManager, and then registers either a DefaultMdacAction limited to
 * certain metaclasses and stereotypes, or a tool backed by a loaded ImageDescriptor. The public
 * load methods group these calls, and each create method catches and prints its own exceptions, so
 * one failed registration does not stop the ones after it.
 */
package com.garvato.modelio.togafarchitect.profile.businessentities.commande;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.diagrams.IStateMachineDiagram;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.infrastructure.IConstraint;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.conf.TogafConfiguration;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.customization.TogafClassDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.customization.TogafClassHierachyDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.customization.TogafDataLifeCycleDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.customization.TogafDataMigrationDiagramCustomization;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.diagram.BusinessAttributeDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.diagram.BusinessDataTypeDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.diagram.BusinessEntityDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.diagram.BusinessOperationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.diagram.InformationDomainDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.diagram.TogafEnumerationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.diagram.UMLEnumerationLitteralDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.explorer.BusinessAttributeCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.explorer.BusinessDataTypeCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.explorer.BusinessEntityCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.explorer.BusinessInvariantCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.explorer.BusinessOperationCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.explorer.EntityLifeCycleCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.explorer.InformationDomainCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.explorer.PostConditionCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.explorer.PreConditionCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.explorer.TogafEnumerationCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.explorer.UMLEnumerationLitteralCommande;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;

/**
 * Holds only static methods and no fields, so every call depends on the modeling session and
 * module configuration as they stand when it runs.
 */
public class EntityCommandeLoader {


	/**
	 * Registers the eleven explorer popup actions, one create call each. The lifecycle,
	 * precondition, postcondition and invariant actions exist only here and have no diagram tool
	 * counterpart in loadBoxDiagramCommande.
	 */
	public static void loadExplorerCommande(AbstractJavaMdac javaMdac) {
		createInformationDomainCommandeExplorer(javaMdac);
		createBusinessEntityCommandeExplorer(javaMdac);
	    createBusinessAttributeCommandeExplorer(javaMdac); 
	    createBusinessOperationCommandeExplorer(javaMdac);
		createTogafEnumerationCommandeExplorer(javaMdac);
		createUMLEnumerationLitteralCommandeExplorer(javaMdac);
		createBusinessDataTypeCommandeExplorer(javaMdac);
		createEntityLifeCycleCommandeExplorer(javaMdac);
		createPreConditionCommandeExplorer(javaMdac);
		createPostConditionCommandeExplorer(javaMdac);
		createBusinessInvariantCommandeExplorer(javaMdac);
	}

	/**
	 * Registers the seven diagram tools, one for each element kind that also has an explorer
	 * action, except the lifecycle and constraint kinds.
	 */
	public static void loadBoxDiagramCommande(AbstractJavaMdac javaMdac) {
		createInformationDomainDiagramCommande(javaMdac);
		createBusinessEntityDiagramCommande(javaMdac);
		createBusinessOperationDiagramCommande(javaMdac);
		createBusinessAttributeDiagramCommande(javaMdac); 
		createTogafEnumerationDiagramCommande(javaMdac);
		createUMLEnumerationLitteralDiagramCommande(javaMdac);
		createBusinessDataTypeDiagramCommande(javaMdac); 
	}
	
	/**
	 * Binds diagram customization objects to diagram stereotypes. The session lookup sits outside
	 * the try, so a failure to reach the metamodel extensions propagates to the caller instead of
	 * being printed.
	 */
	public static void registerDiagramCustomization(AbstractJavaMdac javaMdac) {
		IMetamodelExtensions mmExtensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
		// One try covers all five registrations, so an exception on any of them skips every
		// customization after it; this differs from the create methods, which each have their own
		// try.
		try
		{
			javaMdac.registerDiagramCustomization(mmExtensions.getStereotype(IStaticDiagram.class, "TogafClassDiagram"), IStaticDiagram.class, new TogafClassDiagramCustomization());
			javaMdac.registerDiagramCustomization(mmExtensions.getStereotype(IStaticDiagram.class, "TogafClassHierachyDiagram"), IStaticDiagram.class, new TogafClassHierachyDiagramCustomization());
			javaMdac.registerDiagramCustomization(mmExtensions.getStereotype(IStaticDiagram.class, "TogafDataMigrationDiagram"), IStaticDiagram.class, new TogafDataMigrationDiagramCustomization());
			
			// The two lifecycle stereotypes below are registered with IStateMachineDiagram as the
			// diagram class, and each gets its own TogafDataLifeCycleDiagramCustomization
			// instance.
			javaMdac.registerDiagramCustomization(mmExtensions.getStereotype(IStaticDiagram.class, "TogafDataLifeCycleDiagram"), IStateMachineDiagram.class, new TogafDataLifeCycleDiagramCustomization());
			// The product lifecycle diagram reuses the data lifecycle customization class rather
			// than a dedicated one.
			javaMdac.registerDiagramCustomization(mmExtensions.getStereotype(IStaticDiagram.class, "TogafProductLifeCycleDiagram"), IStateMachineDiagram.class, new TogafDataLifeCycleDiagramCustomization());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}	
	

	/**
	 * Has an empty body, so calling it registers nothing and cannot fail.
	 */
	public static void loadLinkDiagramCommande(AbstractJavaMdac javaMdac) {
	}

	/*********************************************************************************************
	 ******************** Class : BusinessEntity											   ******************
	 *********************************************************************************************/

	public static void createBusinessEntityCommandeExplorer(AbstractJavaMdac javaMdac) {
		// Any exception in building or registering the action is caught below, so this action is
		// just left out and loading continues with the next create call.
		try{
			IMetamodelExtensions mmExtensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			String name  = ResourceManager.getName("BusinessEntity");
			// The icon path is the project space path, plus "/mda/", plus the relative image path
			// ResourceManager gives for the BusinessEntity class stereotype. For example, with a
			// project space of "/ws/p" and an image path of "M/res/e.png", it becomes
			// "/ws/p/mda/M/res/e.png". The path is only built here, not loaded, so a missing file
			// does not stop this registration.
			String bitmap  = javaMdac.getConfiguration().getProjectSpacePath()+"/mda/"+ResourceManager.getImage(mmExtensions.getStereotype(IClass.class, "BusinessEntity"));
			String tooltype  = ResourceManager.getCommandeToolType("BusinessEntity");
			// Every explorer action in this class reads the same ELEMENT_CREATION_SLOT
			// configuration key, so they all share one popup slot.
			String slot  = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

			// The label is passed in both of the first two string positions, and the click
			// behaviour is handed to the BusinessEntityCommande instance.
			IMdacAction rootDataModel  = new DefaultMdacAction(javaMdac,name,name,tooltype,bitmap,slot,"",true,true,new BusinessEntityCommande());
			// Limits the action to packages stereotyped BusinessEntities or InformationDomain, so
			// entities can be created directly under either kind of package.
			rootDataModel.addAllowedMetaclass(IPackage.class);
			rootDataModel.addAllowedStereotype(mmExtensions.getStereotype(IPackage.class, "BusinessEntities"));
			rootDataModel.addAllowedStereotype(mmExtensions.getStereotype(IPackage.class, "InformationDomain"));

			// Registered in the contextual popup location, so it appears on right-click in the
			// explorer rather than in a diagram palette.
			javaMdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
		} catch (Exception e){
			// Failures are only printed, so a missing stereotype or resource key shows up as a
			// stack trace on the console and a missing menu entry.
			e.printStackTrace();
		}
	}

	/**
	 * Builds the palette tool for business entities from the same name, icon and tooltip keys as
	 * the explorer action, so the two stay consistent when a resource changes.
	 */
	public static void createBusinessEntityDiagramCommande(AbstractJavaMdac javaMdac) {
		try{
			IMetamodelExtensions mmExtensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			String name  = ResourceManager.getName("BusinessEntity");
			String bitmap  = javaMdac.getConfiguration().getProjectSpacePath()+"/mda/"+ResourceManager.getImage(mmExtensions.getStereotype(IClass.class, "BusinessEntity"));
			String tooltype  = ResourceManager.getCommandeToolType("BusinessEntity");
			// Building the ImageData here loads the file at registration time. A missing or unreadable
			// bitmap makes SWT throw, and the catch below then leaves this tool unregistered.
			ImageDescriptor image  = ImageDescriptor.createFromImageData(new ImageData(bitmap));

			// The tool is registered under a string id with IClass as its metaclass argument, and
			// both null arguments are passed as-is. The label, image and tooltip are handed to the
			// command object, not to the registration call.
			javaMdac.registerCustomizedTool("BusinessEntityDiagramCommande", IClass.class, null, null, new BusinessEntityDiagramCommande(name,image,tooltype));
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/*********************************************************************************************
	 ******************** Package : InformationDomain											   ******************
	 *********************************************************************************************/

	public static void createInformationDomainCommandeExplorer(AbstractJavaMdac javaMdac) {
		try{
			IMetamodelExtensions mmExtensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			String name  = ResourceManager.getName("InformationDomain");
			// The icon comes from the InformationDomain package stereotype, so this action and its
			// diagram tool share the same image.
			String bitmap  = javaMdac.getConfiguration().getProjectSpacePath()+"/mda/"+ResourceManager.getImage(mmExtensions.getStereotype(IPackage.class, "InformationDomain"));
			String tooltype  = ResourceManager.getCommandeToolType("InformationDomain");
			String slot  = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

			IMdacAction rootDataModel  = new DefaultMdacAction(javaMdac,name,name,tooltype,bitmap,slot,"",true,true,new InformationDomainCommande());
			// Allowed only under BusinessEntities packages. Unlike the business entity action, it
			// is not offered on InformationDomain packages, so information domains are not nested
			// through this menu.
			rootDataModel.addAllowedMetaclass(IPackage.class);
			rootDataModel.addAllowedStereotype(mmExtensions.getStereotype(IPackage.class, "BusinessEntities"));

			javaMdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void createInformationDomainDiagramCommande(AbstractJavaMdac javaMdac) {
		try{
			IMetamodelExtensions mmExtensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			String name  = ResourceManager.getName("InformationDomain");
			String bitmap  = javaMdac.getConfiguration().getProjectSpacePath()+"/mda/"+ResourceManager.getImage(mmExtensions.getStereotype(IPackage.class, "InformationDomain"));
			String tooltype  = ResourceManager.getCommandeToolType("InformationDomain");
			// As with the other diagram tools, the image is read from disk here, and an unreadable
			// file throws into the catch below and leaves the tool unregistered.
			ImageDescriptor image  = ImageDescriptor.createFromImageData(new ImageData(bitmap));

			// The IPackage metaclass argument pairs this tool with package elements, matching the
			// stereotype the icon was resolved from.
			javaMdac.registerCustomizedTool("InformationDomainDiagramCommande", IPackage.class, null, null, new InformationDomainDiagramCommande(name,image,tooltype));
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/*********************************************************************************************
	 ******************** Operation : BusinessOperation										   ******************
	 *********************************************************************************************/

	public static void createBusinessOperationCommandeExplorer(AbstractJavaMdac javaMdac) {
		try{
			IMetamodelExtensions mmExtensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			String name  = ResourceManager.getName("BusinessOperation");
			// The icon lookup uses the IOperation metaclass with the BusinessOperation stereotype,
			// while the action itself is offered on classes below.
			String bitmap  = javaMdac.getConfiguration().getProjectSpacePath()+"/mda/"+ResourceManager.getImage(mmExtensions.getStereotype(IOperation.class, "BusinessOperation"));
			String tooltype  = ResourceManager.getCommandeToolType("BusinessOperation");
			String slot  = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

			IMdacAction rootDataModel  = new DefaultMdacAction(javaMdac,name,name,tooltype,bitmap,slot,"",true,true,new BusinessOperationCommande());
			// Offered only on classes stereotyped BusinessEntity, so business operations are added
			// to entities and nowhere else through this menu.
			rootDataModel.addAllowedMetaclass(IClass.class);
			rootDataModel.addAllowedStereotype(mmExtensions.getStereotype(IClass.class, "BusinessEntity"));

			javaMdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void createBusinessOperationDiagramCommande(AbstractJavaMdac javaMdac) {
		try{
			IMetamodelExtensions mmExtensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			String name  = ResourceManager.getName("BusinessOperation");
			String bitmap  = javaMdac.getConfiguration().getProjectSpacePath()+"/mda/"+ResourceManager.getImage(mmExtensions.getStereotype(IOperation.class, "BusinessOperation"));
			String tooltype  = ResourceManager.getCommandeToolType("BusinessOperation");
			// Reads the operation icon at registration time; a failed read skips the tool
			// registration below.
			ImageDescriptor image  = ImageDescriptor.createFromImageData(new ImageData(bitmap));

			// Registered with IOperation as its metaclass argument, unlike the explorer action,
			// which targets the owning class.
			javaMdac.registerCustomizedTool("BusinessOperationDiagramCommande", IOperation.class, null, null, new BusinessOperationDiagramCommande(name,image,tooltype));
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/*********************************************************************************************
	 ******************** Enumeration : TogafEnumeration										   **************
	 *********************************************************************************************/

	public static void createTogafEnumerationCommandeExplorer(AbstractJavaMdac javaMdac) {
		try{
			IMetamodelExtensions mmExtensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			String name  = ResourceManager.getName("TogafEnumeration");
			// The icon is resolved from the TogafEnumeration stereotype on IEnumeration, and the
			// same lookup is repeated in the diagram variant below.
			String bitmap  = javaMdac.getConfiguration().getProjectSpacePath()+"/mda/"+ResourceManager.getImage(mmExtensions.getStereotype(IEnumeration.class, "TogafEnumeration"));
			String tooltype  = ResourceManager.getCommandeToolType("TogafEnumeration");
			String slot  = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

			IMdacAction rootDataModel  = new DefaultMdacAction(javaMdac,name,name,tooltype,bitmap,slot,"",true,true,new TogafEnumerationCommande());
			// Two metaclasses and two stereotypes are allowed, so enumerations can be created
			// under BusinessEntities packages or inside BusinessEntity classes.
			rootDataModel.addAllowedMetaclass(IPackage.class);
			rootDataModel.addAllowedMetaclass(IClass.class);
			rootDataModel.addAllowedStereotype(mmExtensions.getStereotype(IPackage.class, "BusinessEntities"));
			rootDataModel.addAllowedStereotype(mmExtensions.getStereotype(IClass.class, "BusinessEntity"));

			javaMdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void createTogafEnumerationDiagramCommande(AbstractJavaMdac javaMdac) {
		try{
			IMetamodelExtensions mmExtensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			String name  = ResourceManager.getName("TogafEnumeration");
			String bitmap  = javaMdac.getConfiguration().getProjectSpacePath()+"/mda/"+ResourceManager.getImage(mmExtensions.getStereotype(IEnumeration.class, "TogafEnumeration"));
			String tooltype  = ResourceManager.getCommandeToolType("TogafEnumeration");
			// Loads the enumeration icon eagerly; if the path from ResourceManager does not
			// resolve to a readable image, the tool is not registered.
			ImageDescriptor image  = ImageDescriptor.createFromImageData(new ImageData(bitmap));

			// Registered with IEnumeration as the metaclass argument, matching the stereotype used
			// for its icon.
			javaMdac.registerCustomizedTool("TogafEnumerationDiagramCommande", IEnumeration.class, null, null, new TogafEnumerationDiagramCommande(name,image,tooltype));
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/*********************************************************************************************
	 ******************** DataType : BusinessDataType										   **************
	 *********************************************************************************************/

	public static void createBusinessDataTypeCommandeExplorer(AbstractJavaMdac javaMdac) {
		try{
			IMetamodelExtensions mmExtensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			String name  = ResourceManager.getName("BusinessDataType");
			// The icon path is built from the BusinessDataType stereotype on IDataType, following
			// the same projectSpacePath + "/mda/" pattern as the other actions.
			String bitmap  = javaMdac.getConfiguration().getProjectSpacePath()+"/mda/"+ResourceManager.getImage(mmExtensions.getStereotype(IDataType.class, "BusinessDataType"));
			String tooltype  = ResourceManager.getCommandeToolType("BusinessDataType");
			String slot  = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

			IMdacAction rootDataModel  = new DefaultMdacAction(javaMdac,name,name,tooltype,bitmap,slot,"",true,true,new BusinessDataTypeCommande());
			// Has the same allowed targets as the TogafEnumeration action: BusinessEntities
			// packages and BusinessEntity classes.
			rootDataModel.addAllowedMetaclass(IPackage.class);
			rootDataModel.addAllowedMetaclass(IClass.class);
			rootDataModel.addAllowedStereotype(mmExtensions.getStereotype(IPackage.class, "BusinessEntities"));
			rootDataModel.addAllowedStereotype(mmExtensions.getStereotype(IClass.class, "BusinessEntity"));

			javaMdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void createBusinessDataTypeDiagramCommande(AbstractJavaMdac javaMdac) {
		try{
			IMetamodelExtensions mmExtensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			String name  = ResourceManager.getName("BusinessDataType");
			String bitmap  = javaMdac.getConfiguration().getProjectSpacePath()+"/mda/"+ResourceManager.getImage(mmExtensions.getStereotype(IDataType.class, "BusinessDataType"));
			String tooltype  = ResourceManager.getCommandeToolType("BusinessDataType");
			// Decodes the data type icon now, so a bad image path fails at load time instead of
			// when the palette is first shown.
			ImageDescriptor image  = ImageDescriptor.createFromImageData(new ImageData(bitmap));

			// Registered with IDataType as the metaclass argument.
			javaMdac.registerCustomizedTool("BusinessDataTypeDiagramCommande", IDataType.class, null, null, new BusinessDataTypeDiagramCommande(name,image,tooltype));
		} catch (Exception e){
			e.printStackTrace();
		}
	}
		

	
	/*********************************************************************************************
	 ******************** Constraint : PreCondition											   **************
	 *********************************************************************************************/

	public static void createPreConditionCommandeExplorer(AbstractJavaMdac javaMdac) {
		try{
			IMetamodelExtensions mmExtensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			String name  = ResourceManager.getName("PreCondition");
			// The icon comes from the PreCondition stereotype on IConstraint, while the element
			// the action is offered on is set separately below.
			String bitmap  = javaMdac.getConfiguration().getProjectSpacePath()+"/mda/"+ResourceManager.getImage(mmExtensions.getStereotype(IConstraint.class, "PreCondition"));
			String tooltype  = ResourceManager.getCommandeToolType("PreCondition");
			String slot  = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

			IMdacAction rootDataModel  = new DefaultMdacAction(javaMdac,name,name,tooltype,bitmap,slot,"",true,true,new PreConditionCommande());
			// Only the ITemplateParameter metaclass is set here and no allowed stereotype is
			// added, unlike the entity actions above.
			rootDataModel.addAllowedMetaclass(ITemplateParameter.class);

			javaMdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/*********************************************************************************************
	 ******************** Constraint : PostCondition											   **************
	 *********************************************************************************************/

	public static void createPostConditionCommandeExplorer(AbstractJavaMdac javaMdac) {
		try{
			IMetamodelExtensions mmExtensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			String name  = ResourceManager.getName("PostCondition");
			// The icon comes from the PostCondition stereotype on IConstraint and is used only by
			// this explorer action, since no postcondition diagram tool is registered.
			String bitmap  = javaMdac.getConfiguration().getProjectSpacePath()+"/mda/"+ResourceManager.getImage(mmExtensions.getStereotype(IConstraint.class, "PostCondition"));
			String tooltype  = ResourceManager.getCommandeToolType("PostCondition");
			String slot  = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

			IMdacAction rootDataModel  = new DefaultMdacAction(javaMdac,name,name,tooltype,bitmap,slot,"",true,true,new PostConditionCommande());
			// Has the same target as the precondition action: only the ITemplateParameter
			// metaclass, with no stereotype added.
			rootDataModel.addAllowedMetaclass(ITemplateParameter.class);

			javaMdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/*********************************************************************************************
	 ******************** Constraint : BusinessInvariant										   **************
	 *********************************************************************************************/

	public static void createBusinessInvariantCommandeExplorer(AbstractJavaMdac javaMdac) {
		try{
			IMetamodelExtensions mmExtensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			String name  = ResourceManager.getName("BusinessInvariant");
			// The icon comes from the BusinessInvariant stereotype on IConstraint, following the
			// same path-building pattern as the other constraint actions.
			String bitmap  = javaMdac.getConfiguration().getProjectSpacePath()+"/mda/"+ResourceManager.getImage(mmExtensions.getStereotype(IConstraint.class, "BusinessInvariant"));
			String tooltype  = ResourceManager.getCommandeToolType("BusinessInvariant");
			String slot  = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

			IMdacAction rootDataModel  = new DefaultMdacAction(javaMdac,name,name,tooltype,bitmap,slot,"",true,true,new BusinessInvariantCommande());
			// Shares the metaclass setup of the precondition and postcondition actions:
			// ITemplateParameter only, with no allowed stereotype.
			rootDataModel.addAllowedMetaclass(ITemplateParameter.class);

			javaMdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
		
	/*********************************************************************************************
	 ******************** StateMachine : EntityLifeCycle										   **************
	 *********************************************************************************************/

	public static void createEntityLifeCycleCommandeExplorer(AbstractJavaMdac javaMdac) {
		try{
			IMetamodelExtensions mmExtensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			String name  = ResourceManager.getName("EntityLifeCycle");
			// The icon is resolved from the EntityLifeCycle stereotype on IStateMachine, though
			// the action is offered on classes and signals below.
			String bitmap  = javaMdac.getConfiguration().getProjectSpacePath()+"/mda/"+ResourceManager.getImage(mmExtensions.getStereotype(IStateMachine.class, "EntityLifeCycle"));
			String tooltype  = ResourceManager.getCommandeToolType("EntityLifeCycle");
			String slot  = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

			IMdacAction rootDataModel  = new DefaultMdacAction(javaMdac,name,name,tooltype,bitmap,slot,"",true,true,new EntityLifeCycleCommande());
			// Allows both classes and signals, restricted to BusinessEntity classes and
			// TogafProduct signals, so one lifecycle command serves both entities and products.
			rootDataModel.addAllowedMetaclass(IClass.class);
			rootDataModel.addAllowedMetaclass(ISignal.class);
			rootDataModel.addAllowedStereotype(mmExtensions.getStereotype(IClass.class, "BusinessEntity"));
			rootDataModel.addAllowedStereotype(mmExtensions.getStereotype(ISignal.class, "TogafProduct"));

			// No diagram tool is registered for lifecycles in this class; only this popup action
			// creates them.
			javaMdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/*********************************************************************************************
	 ******************** Attribute : BusinessAttribute										   ******************
	 *********************************************************************************************/

	
	
	public static void createBusinessAttributeCommandeExplorer(AbstractJavaMdac javaMdac) {
		try{
			IMetamodelExtensions mmExtensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			String name  = ResourceManager.getName("BusinessAttribute");
			// The icon is resolved from the BusinessAttribute stereotype on IAttribute; the
			// diagram variant below repeats this lookup.
			String bitmap  = javaMdac.getConfiguration().getProjectSpacePath()+"/mda/"+ResourceManager.getImage(mmExtensions.getStereotype(IAttribute.class, "BusinessAttribute"));
			String tooltype  = ResourceManager.getCommandeToolType("BusinessAttribute");
			String slot  = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

			IMdacAction rootDataModel  = new DefaultMdacAction(javaMdac,name,name,tooltype,bitmap,slot,"",true,true,new BusinessAttributeCommande());
			// Offered only on BusinessEntity classes, the same target as the business operation
			// action.
			rootDataModel.addAllowedMetaclass(IClass.class);
			rootDataModel.addAllowedStereotype(mmExtensions.getStereotype(IClass.class, "BusinessEntity"));
			javaMdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void createBusinessAttributeDiagramCommande(AbstractJavaMdac javaMdac) {
		try{
			IMetamodelExtensions mmExtensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			String name  = ResourceManager.getName("BusinessAttribute");
			String bitmap  = javaMdac.getConfiguration().getProjectSpacePath()+"/mda/"+ResourceManager.getImage(mmExtensions.getStereotype(IAttribute.class, "BusinessAttribute"));
			String tooltype  = ResourceManager.getCommandeToolType("BusinessAttribute");
			// The attribute icon is read from disk at registration, so a bad path leaves this tool
			// out while the other diagram tools still register.
			ImageDescriptor image  = ImageDescriptor.createFromImageData(new ImageData(bitmap));

			// Registered with IAttribute as its metaclass argument.
			javaMdac.registerCustomizedTool("BusinessAttributeDiagramCommande", IAttribute.class, null, null, new BusinessAttributeDiagramCommande(name,image,tooltype));
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	
	/*********************************************************************************************
	 ******************** EnumerationLitteral : UMLEnumerationLitteral							   **************
	 *********************************************************************************************/

	public static void createUMLEnumerationLitteralCommandeExplorer(AbstractJavaMdac javaMdac) {
		try{
			IMetamodelExtensions mmExtensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			// Unlike the other actions, the icon path below is a fixed relative path rather than
			// one resolved through ResourceManager, so changing the stereotype's image resource
			// does not affect it.
			String name  = ResourceManager.getName("UMLEnumerationLitteral");
			// "TogafArchitect" is the module directory under /mda/
			String bitmap  = javaMdac.getConfiguration().getProjectSpacePath()+"/mda/TogafArchitect/res/bmp/modelio/UMLEnumerationLitteral.png";
			String tooltype  = ResourceManager.getCommandeToolType("UMLEnumerationLitteral");
			String slot  = TogafConfiguration.instance().getString("ELEMENT_CREATION_SLOT");

			IMdacAction rootDataModel  = new DefaultMdacAction(javaMdac,name,name,tooltype,bitmap,slot,"",true,true,new UMLEnumerationLitteralCommande());
			// Offered only on enumerations stereotyped TogafEnumeration, so literals are added to
			// TOGAF enumerations and not to plain ones.
			rootDataModel.addAllowedMetaclass(IEnumeration.class);
			rootDataModel.addAllowedStereotype(mmExtensions.getStereotype(IEnumeration.class, "TogafEnumeration"));

			javaMdac.registerAction(ActionLocation.contextualpopup, rootDataModel);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Skips the metamodel extensions lookup because the icon path is fixed and no stereotype is
	 * needed to resolve it.
	 */
	public static void createUMLEnumerationLitteralDiagramCommande(AbstractJavaMdac javaMdac) {
		try{
			String name  = ResourceManager.getName("UMLEnumerationLitteral");
			// "TogafArchitect" is the module directory under /mda/
			String bitmap  = javaMdac.getConfiguration().getProjectSpacePath()+"/mda/TogafArchitect/res/bmp/modelio/UMLEnumerationLitteral.png";
			String tooltype  = ResourceManager.getCommandeToolType("UMLEnumerationLitteral");
			// Loads the fixed icon path now; if that file is absent under the project space, the
			// catch below skips this tool.
			ImageDescriptor image  = ImageDescriptor.createFromImageData(new ImageData(bitmap));

			// Registered with IEnumerationLiteral as the metaclass argument, while the explorer
			// action targets the owning enumeration.
			javaMdac.registerCustomizedTool("UMLEnumerationLitteralDiagramCommande", IEnumerationLiteral.class, null, null, new UMLEnumerationLitteralDiagramCommande(name,image,tooltype));
		} catch (Exception e){
			e.printStackTrace();
		}
	}

}
