/*
 * Module entry point that adds SQL database design support to the modeling tool. The constructor
 * creates the module session and peer, initializes the peer and adds a property tab. init then
 * does four things in order: it hands this module to the two resource managers, wires model-change
 * listeners, registers actions, diagram tools and a diagram customization, and registers the
 * conversion and generation actions. It calls super.init() last. The parameter edition model is
 * built on the first request and cached after that.
 */
package com.garvato.modelio.sqldesigner.impl;

import com.garvato.modelio.api.mc.IModelComponentContributor;
import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdacSession;
import com.garvato.modelio.api.mdac.IParameterEditionModel;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.paramEdition.ParametersEditionModel;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IConstraint;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.persistentprofile.listener.IdentifierListener;
import com.garvato.modelio.persistentprofile.listener.PersistentAttributeListener;
import com.garvato.modelio.persistentprofile.utils.PMResourcesManager;
import com.garvato.modelio.sqldesigner.i18n.Messages;
import com.garvato.modelio.sqldesigner.sqlgenerator.commande.SQLGenerationCommande;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.SQLReversCommande;
import com.garvato.modelio.sqldesigner.sqltable.commande.SQLDiagramCommand;
import com.garvato.modelio.sqldesigner.sqltable.commande.SQLDiagramCustomization;
import com.garvato.modelio.sqldesigner.sqltable.commande.diagram.DataBaseAttributeDiagramCommande;
import com.garvato.modelio.sqldesigner.sqltable.commande.diagram.ForeignKeyDiagramCommande;
import com.garvato.modelio.sqldesigner.sqltable.commande.diagram.ForeignKeyLinkDiagramCommande;
import com.garvato.modelio.sqldesigner.sqltable.commande.diagram.ForeignPrimaryKeyDiagramCommande;
import com.garvato.modelio.sqldesigner.sqltable.commande.diagram.ForeignPrimaryKeyLinkDiagramCommande;
import com.garvato.modelio.sqldesigner.sqltable.commande.diagram.PrimaryKeyDiagramCommande;
import com.garvato.modelio.sqldesigner.sqltable.commande.diagram.TableConstraintDiagramCommande;
import com.garvato.modelio.sqldesigner.sqltable.commande.diagram.TableDiagramCommande;
import com.garvato.modelio.sqldesigner.sqltable.commande.explorer.DataBaseAttributeCommande;
import com.garvato.modelio.sqldesigner.sqltable.commande.explorer.DataBaseCommande;
import com.garvato.modelio.sqldesigner.sqltable.commande.explorer.ForeignKeyCommande;
import com.garvato.modelio.sqldesigner.sqltable.commande.explorer.ForeignPrimaryKeyCommande;
import com.garvato.modelio.sqldesigner.sqltable.commande.explorer.PrimaryKeyCommande;
import com.garvato.modelio.sqldesigner.sqltable.commande.explorer.TableCommande;
import com.garvato.modelio.sqldesigner.sqltable.eventlistener.DataBaseAttributeListener;
import com.garvato.modelio.sqldesigner.sqltable.eventlistener.ForeignKeyListener;
import com.garvato.modelio.sqldesigner.sqltable.eventlistener.PrimaryKeyListener;
import com.garvato.modelio.sqldesigner.sqltable.eventlistener.TableListener;
import com.garvato.modelio.sqldesigner.sqltable.utils.TMResourcesManager;
import com.garvato.modelio.sqldesigner.tablemodel.commande.ModelToTableCommande;
import com.garvato.modelio.sqldesigner.tablemodel.commande.TableToModelCommande;
import com.garvato.modelio.utils.listener.ModelChangeListener;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Module class the modeling platform builds from a modeling session, module and configuration. It
 * keeps its own session and peer objects, each created once in the constructor and returned by the
 * getters below.
 */
public class SQLDesignerMdac extends com.garvato.modelio.api.mdac.AbstractJavaMdac {
	static long stamp=2009310062L;
    /**
     * Session du module.
     */
	private SQLDesignerSession session = null;
	
	/**
	 * Peer du module.
	 */
	private SQLDesignerPeerMdac peerMdac = null;
	
	

	
	/**
	 * Obtient le peer du module.
	 */
	@Override
	public SQLDesignerPeerMdac getPeerMdac() {
		// Returns the peer created and initialized in the constructor, so it is not null once
		// construction has finished.
		return this.peerMdac;
	}
	
	public IMdacSession getSession() {
		// Returns the SQLDesignerSession built in the constructor, exposed only through the
		// IMdacSession interface.
		return this.session;
	}  



	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void init() {
	
		// Local alias of this module, passed to the resource managers below.
		AbstractJavaMdac jMdac;
		jMdac = this;
		try {
			
			// Both resource managers receive this module before anything else runs. Every image
			// path, command name and tool type read through TMResourcesManager further down comes
			// after these two calls.
			TMResourcesManager.instance().setJMDAC(jMdac);
			PMResourcesManager.instance().setJMDAC(jMdac);
			// The whole block of listeners, explorer actions, diagram tools and diagram
			// customization runs only while no contextual popup action is registered yet. On a
			// later call the block is skipped, but the registrations after the outer try still run
			// each time.
			if(getMdacActions(ActionLocation.contextualpopup).size() == 0){
			 //Listen Listener
				ModelChangeListener modelChangeListener = new ModelChangeListener();
				// One ModelChangeListener dispatches events to a separate listener for each
				// registered name. ForeignKey and ForeignPrimaryKey each get their own
				// ForeignKeyListener instance, so both kinds of key share one handling logic.
				modelChangeListener.addModelListener("ForeignKey",new ForeignKeyListener());
				modelChangeListener.addModelListener("ForeignPrimaryKey",new ForeignKeyListener());
				modelChangeListener.addModelListener("PrimaryKey",new PrimaryKeyListener());
				modelChangeListener.addModelListener("DataBaseAttribute",new DataBaseAttributeListener());
				modelChangeListener.addModelListener("Table",new TableListener());
				modelChangeListener.addModelListener("Identifier",new IdentifierListener());
				modelChangeListener.addModelListener("PersistentAttribute",new PersistentAttributeListener());
				// The per-name listeners receive no events until the dispatcher is added to the
				// modeling session's model handlers here. This happens before any action is
				// registered.
				Modelio.getInstance().getModelingSession().addModelHandler(modelChangeListener);
			
				//Register Actions
				IMetamodelExtensions mm = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
				
				String diagramName = "";
				String menuName = "";
				String diagramTitle = "";
				
				// The DataBase icon is passed in the same argument position to every action in
				// this block, while iconDiagramName is looked up again for each action.
				String imageDiagram = TMResourcesManager.instance().getImage("/res/MLD/DataBase16.png");
				diagramName = TMResourcesManager.instance().getCommandeName("DataBaseDiagram");
				String iconDiagramName = TMResourcesManager.instance().getImage("/res/MLD/DataBaseDiagram16.png");
				String diagramToolType = TMResourcesManager.instance().getCommandeToolType("DataBaseDiagram");				
				// The diagram action takes its label and tool type from TMResourcesManager under
				// the key DataBaseDiagram. The command name is passed twice, and the work is
				// delegated to a new SQLDiagramCommand.
				IMdacAction diagramCommand = new DefaultMdacAction(this,
						diagramName, diagramName, diagramToolType,
						iconDiagramName, "",   imageDiagram, true, true,
						new SQLDiagramCommand());
				// The diagram action is offered only on packages that carry the DataBase
				// stereotype. A StereotypeNotFoundException thrown anywhere in this block skips
				// every later registration in it, including the diagram tools, and control goes to
				// the catch below.
				diagramCommand.addAllowedMetaclass(IPackage.class);
				diagramCommand.addAllowedStereotype(mm.getStereotype(IPackage.class, "DataBase"));
						
				// This action is the only one in the block placed on the toolbar as well as in the
				// contextual popup.
				this.registerAction(ActionLocation.toolbar,diagramCommand);
				this.registerAction(ActionLocation.contextualpopup,
						diagramCommand);
			
				//----------------------------------------------------DataBase
				diagramName = TMResourcesManager.instance().getCommandeName("DataBase");
				iconDiagramName = TMResourcesManager.instance().getImage("/res/MLD/DataBase16.png");
				diagramToolType = TMResourcesManager.instance().getCommandeToolType("DataBase");				
				diagramCommand = new DefaultMdacAction(this,
						diagramName, diagramName, diagramToolType,
						iconDiagramName, "",   imageDiagram, true, true,
						new DataBaseCommande());
				// The DataBase creation action is limited by metaclass only, with no stereotype,
				// so any model tree element offers it.
				diagramCommand.addAllowedMetaclass(IModelTree.class);
						
				this.registerAction(ActionLocation.contextualpopup,
						diagramCommand);
				//----------------------------------------------------TABLE
				diagramName = TMResourcesManager.instance().getCommandeName("Table");
				iconDiagramName = TMResourcesManager.instance().getImage("/res/MLD/Table16.png");
				diagramToolType = TMResourcesManager.instance().getCommandeToolType("Table");				
				diagramCommand = new DefaultMdacAction(this,
						diagramName, diagramName, diagramToolType,
						iconDiagramName, "",   imageDiagram, true, true,
						new TableCommande());
				// Table creation is allowed only on packages stereotyped DataBase, the same
				// restriction as the diagram action.
				diagramCommand.addAllowedMetaclass(IPackage.class);
				diagramCommand.addAllowedStereotype(mm.getStereotype(IPackage.class, "DataBase"));
						
				this.registerAction(ActionLocation.contextualpopup,
						diagramCommand);
				//----------------------------------------------------------PrimaryKey
				diagramName = TMResourcesManager.instance().getCommandeName("PrimaryKey");
				iconDiagramName = TMResourcesManager.instance().getImage("/res/MLD/PrimaryKey16.png");
				diagramToolType = TMResourcesManager.instance().getCommandeToolType("PrimaryKey");				
				diagramCommand = new DefaultMdacAction(this,
						diagramName, diagramName, diagramToolType,
						iconDiagramName, "",   imageDiagram, true, true,
						new PrimaryKeyCommande());
				// The column and key actions from here on (PrimaryKey, DataBaseAttribute,
				// ForeignPrimaryKey, ForeignKey) are all offered only on classes stereotyped
				// Table.
				diagramCommand.addAllowedMetaclass(IClass.class);
				diagramCommand.addAllowedStereotype(mm.getStereotype(IClass.class, "Table"));
						
				this.registerAction(ActionLocation.contextualpopup,
						diagramCommand);
				//----------------------------------------------------DataBaseAttribute
				diagramName = TMResourcesManager.instance().getCommandeName("DataBaseAttribute");
				iconDiagramName = TMResourcesManager.instance().getImage("/res/MLD/DataBaseAttribute16.png");
				diagramToolType = TMResourcesManager.instance().getCommandeToolType("DataBaseAttribute");				
				diagramCommand = new DefaultMdacAction(this,
						diagramName, diagramName, diagramToolType,
						iconDiagramName, "",   imageDiagram, true, true,
						new DataBaseAttributeCommande());
				// Same Table restriction as the primary key action. Each action gets its own
				// command object, and only the contextual popup lists it.
				diagramCommand.addAllowedMetaclass(IClass.class);
				diagramCommand.addAllowedStereotype(mm.getStereotype(IClass.class, "Table"));						
				this.registerAction(ActionLocation.contextualpopup,
						diagramCommand);
				//----------------------------------------------------ForeignPrimaryKey
				diagramName = TMResourcesManager.instance().getCommandeName("ForeignPrimaryKey");
				iconDiagramName = TMResourcesManager.instance().getImage("/res/MLD/ForeignPrimaryKey16.png");
				diagramToolType = TMResourcesManager.instance().getCommandeToolType("ForeignPrimaryKey");				
				diagramCommand = new DefaultMdacAction(this,
				diagramName, diagramName, diagramToolType,
				iconDiagramName, "",   imageDiagram, true, true,
				new ForeignPrimaryKeyCommande());
				// ForeignPrimaryKey uses its own command and icon, but otherwise follows the
				// pattern of the actions above.
				diagramCommand.addAllowedMetaclass(IClass.class);
				diagramCommand.addAllowedStereotype(mm.getStereotype(IClass.class, "Table"));						
				this.registerAction(ActionLocation.contextualpopup,
				diagramCommand);
				//----------------------------------------------------ForeignKey
				diagramName = TMResourcesManager.instance().getCommandeName("ForeignKey");
				iconDiagramName = TMResourcesManager.instance().getImage("/res/MLD/ForeignKey16.png");
				diagramToolType = TMResourcesManager.instance().getCommandeToolType("ForeignKey");				
				diagramCommand = new DefaultMdacAction(this,
				diagramName, diagramName, diagramToolType,
				iconDiagramName, "",   imageDiagram, true, true,
				new ForeignKeyCommande());
				// The last registration inside the guarded block before the diagram tools. If it
				// fails with StereotypeNotFoundException, the tools below are never registered.
				diagramCommand.addAllowedMetaclass(IClass.class);
				diagramCommand.addAllowedStereotype(mm.getStereotype(IClass.class, "Table"));						
				this.registerAction(ActionLocation.contextualpopup,
						diagramCommand);
	
			//Register Customization & custom tools
			Display.getDefault().syncExec(new Runnable(){
				// Runs on the SWT display thread through syncExec, so init blocks until every tool
				// and the diagram customization are registered. The SWT Images below are created
				// on that thread.
				public void run(){
					String name = "";
					Image image = null;
					String toolType = "";
	   
					//register tool Table 
					name = TMResourcesManager.instance().getCommandeName("Table");
					// The string from getImage is used as a file path for the SWT Image, which is
					// then wrapped in an ImageDescriptor for the tool.
					image = new Image(Display.getDefault(), TMResourcesManager.instance().getImage("/res/MLD/Table16.png"));
					ImageDescriptor imgd = ImageDescriptor.createFromImage(image);
					toolType = TMResourcesManager.instance().getCommandeToolType("Table");		 
					// Each customized tool is registered under a distinct string id, together with
					// the metaclass it creates or edits: IClass for tables here, IAttribute for
					// the columns and keys that follow.
					SQLDesignerMdac.this.registerCustomizedTool("TableDiagramCommande",IClass.class, null, null, new TableDiagramCommande( name,imgd,toolType));
					//register tool PrimaryKey 
					name = TMResourcesManager.instance().getCommandeName("PrimaryKey");
					image = new Image(Display.getDefault(), TMResourcesManager.instance().getImage("/res/MLD/PrimaryKey16.png"));
					// The descriptor variable imgdDataAtt is reassigned further down for the
					// DataBaseAttribute tool. Each tool keeps the descriptor it was given at
					// registration.
					ImageDescriptor imgdDataAtt = ImageDescriptor.createFromImage(image);
					toolType = TMResourcesManager.instance().getCommandeToolType("PrimaryKey");		 
					SQLDesignerMdac.this.registerCustomizedTool("PrimaryKeyDiagramCommande",IAttribute.class, null, null, new PrimaryKeyDiagramCommande( name,imgdDataAtt,toolType));

					// The DataBaseAttribute tool reads its name, icon and tool type through the
					// same DataBaseAttribute keys as the matching explorer action.
					name = TMResourcesManager.instance().getCommandeName("DataBaseAttribute");
					image = new Image(Display.getDefault(), TMResourcesManager.instance().getImage("/res/MLD/DataBaseAttribute16.png"));
					imgdDataAtt = ImageDescriptor.createFromImage(image);
					toolType = TMResourcesManager.instance().getCommandeToolType("DataBaseAttribute");		 
					SQLDesignerMdac.this.registerCustomizedTool("DataBaseAttributeDiagramCommande",IAttribute.class, null, null, new DataBaseAttributeDiagramCommande( name,imgdDataAtt,toolType));
					//register tool ForeignKey 
					name = "ForeignKey1";
			        image = new Image(Display.getDefault(), TMResourcesManager.instance().getImage("/res/MLD/ForeignKey16.png"));
					ImageDescriptor imgdForeignKey = ImageDescriptor.createFromImage(image);
					toolType = TMResourcesManager.instance().getCommandeToolType("ForeignKey");		 
					SQLDesignerMdac.this.registerCustomizedTool("ForeignKeyDiagramCommande",IAttribute.class, null, null, new ForeignKeyDiagramCommande( name,imgdForeignKey,toolType));
					//register tool ForeignPrimaryKey 
					name = "ForeignPrimaryKey1";
			        image = new Image(Display.getDefault(), TMResourcesManager.instance().getImage("/res/MLD/ForeignPrimaryKey16.png"));
					ImageDescriptor imgdPFKey = ImageDescriptor.createFromImage(image);
					toolType =  TMResourcesManager.instance().getCommandeToolType("ForeignPrimaryKey");		 
					SQLDesignerMdac.this.registerCustomizedTool("ForeignPrimaryKeyDiagramCommande",IAttribute.class, null, null, new ForeignPrimaryKeyDiagramCommande( name,imgdPFKey,toolType));
				   //register tool ForeignKeyLink 
					name = TMResourcesManager.instance().getCommandeName("ForeignKeyLink");
			        image = new Image(Display.getDefault(), TMResourcesManager.instance().getImage("/res/MLD/ForeignKeyLink16.png"));
					imgd = ImageDescriptor.createFromImage(image);
					toolType =  TMResourcesManager.instance().getCommandeToolType("ForeignKeyLink");		 
					SQLDesignerMdac.this.registerCustomizedTool("ForeignKeyLinkDiagramCommande",IDependency.class, null, null, new ForeignKeyLinkDiagramCommande( name,imgd,toolType));
				    //register tool PrimaryForeignKeyLink 
					name = TMResourcesManager.instance().getCommandeName("ForeignPrimaryKeyLink");
			        image = new Image(Display.getDefault(), TMResourcesManager.instance().getImage("/res/MLD/ForeignPrimaryKeyLink16.png"));
					ImageDescriptor imgdPForeignKey =    ImageDescriptor.createFromImage(image);
					toolType =  TMResourcesManager.instance().getCommandeToolType("ForeignPrimaryKeyLink");		 
					SQLDesignerMdac.this.registerCustomizedTool("ForeignPrimaryKeyLinkDiagramCommande",IDependency.class, null, null, new ForeignPrimaryKeyLinkDiagramCommande( name,imgdPForeignKey,toolType));
		  
					//register tool TableConstraint 
					name = TMResourcesManager.instance().getCommandeName("TableConstraint");
					image = new Image(Display.getDefault(), TMResourcesManager.instance().getImage("/res/MLD/TableConstraint16.png"));
					ImageDescriptor imgdContraint = ImageDescriptor.createFromImage(image);
					toolType =  TMResourcesManager.instance().getCommandeToolType("TableConstraint");		 
					SQLDesignerMdac.this.registerCustomizedTool("TableConstraintDiagramCommande",IConstraint.class, null, null, new TableConstraintDiagramCommande(name,imgdContraint,toolType));
				   
					//Register Customization
					try {
						//Register MLD Diagram
						  final IMetamodelExtensions metaExt = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
						
						 // The SQLDiagramCustomization applies to static diagrams that carry the
						 // DataBaseDiagram stereotype. A failure here is caught inside the
						 // runnable, so the tools registered above remain.
						 SQLDesignerMdac.this.registerDiagramCustomization(metaExt.getStereotype(IStaticDiagram.class, "DataBaseDiagram"),
									IStaticDiagram.class,
									new SQLDiagramCustomization());
										
					} catch (Exception e) {
						// Printing the error and carrying on lets init reach the remaining action
						// registrations and super.init().
						e.printStackTrace();
					}

				}
			});
		}
		} catch (StereotypeNotFoundException e1) {
			// A failed stereotype lookup in the guarded block is only printed, and init continues
			// with the actions below.
			e1.printStackTrace();
		}
		//---------------------------------------------------------------------SQLRevers
		DefaultMdacAction d = null;
		IMetamodelExtensions mm = null;
		try {
			SQLReversCommande SQLReversCommande = new SQLReversCommande();
			// SQLRevers is the first of several actions whose label, tooltip and slot come from
			// the Messages bundle. Each sits in its own try, so one failure does not stop the
			// next. Like every action after it, it is allowed on any IElement.
			d = new DefaultMdacAction(this, "SQLRevers",Messages.getString("Ui.Command.SQLRevers.Label"),
				Messages.getString("Ui.Command.SQLRevers.Tooltip"), "res/bmp/ReverseSQL.png",
				Messages.getString("Ui.Command.SQLRevers.Slot"), "", true, true, SQLReversCommande);
			d.addAllowedMetaclass(IElement.class);
			// SQLRevers, SQLGeneration, ModelToTable, TableToModel and UMLToDataModel go into both
			// the property location and the contextual popup. The actions from SQLToHibernate
			// onward use the contextual popup only.
			this.registerAction(ActionLocation.property,d);
			this.registerAction(ActionLocation.contextualpopup,d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//-----------------------------------------------------------------SQLGeneration
		mm = null;
		try {
			SQLGenerationCommande SQLGenerationCommande = new SQLGenerationCommande();
			// SQLGeneration passes false for the two flags that every other action in init sets to
			// true.
			d = new DefaultMdacAction(this, "SQLGeneration",Messages.getString("Ui.Command.SQLGeneration.Label"),
				Messages.getString("Ui.Command.SQLGeneration.Tooltip"), "res/bmp/GenerateSQL16.png",
				Messages.getString("Ui.Command.SQLGeneration.Slot"), "", false, false, SQLGenerationCommande);
			d.addAllowedMetaclass(IElement.class);
			this.registerAction(ActionLocation.property,d);
			this.registerAction(ActionLocation.contextualpopup,d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//-----------------------------------------------------------ModelToTable
		mm = null;
		try {
			ModelToTableCommande modelToTableCommande = new ModelToTableCommande();
			// ModelToTable follows the SQLRevers pattern, with its texts read under the
			// Ui.Command.ModelToTable keys.
			d = new DefaultMdacAction(this, "ModelToTable",Messages.getString("Ui.Command.ModelToTable.Label"),
						Messages.getString("Ui.Command.ModelToTable.Tooltip"), "res/bmp/DataModelToTable16.png",
						Messages.getString("Ui.Command.ModelToTable.Slot"), "", true, true, modelToTableCommande);
			d.addAllowedMetaclass(IElement.class);
			this.registerAction(ActionLocation.property,d);
			this.registerAction(ActionLocation.contextualpopup,d);
		} catch (Exception e) {
		e.printStackTrace();
		}
		
		//-----------------------------------------------------------TableToModel
		mm = null;
		try {
			TableToModelCommande tableToModelCommande = new TableToModelCommande();
			// TableToModel is registered in the same two locations as ModelToTable, with its own
			// icon and message keys.
			d = new DefaultMdacAction(this, "TableToModel",Messages.getString("Ui.Command.TableToModel.Label"),
				Messages.getString("Ui.Command.TableToModel.Tooltip"), "res/bmp/TableToDataModel16.png",
				Messages.getString("Ui.Command.TableToModel.Slot"), "", true, true, tableToModelCommande);
			d.addAllowedMetaclass(IElement.class);
			this.registerAction(ActionLocation.property,d);
			this.registerAction(ActionLocation.contextualpopup,d);
		}catch (Exception e) {
		e.printStackTrace();
		}
		
		//----------------------------------------------------------UMLToDataModel
		mm = null;
		try {
			UMLToDataModel umlToDataModel = new UMLToDataModel();
			// The UMLToDataModel command is created in this module's package and registered like
			// the commands above.
			d = new DefaultMdacAction(this, "UMLToDataModel",Messages.getString("Ui.Command.UMLToDataModel.Label"),
				Messages.getString("Ui.Command.UMLToDataModel.Tooltip"), "res/bmp/UMLToDataModel16.png",
				Messages.getString("Ui.Command.UMLToDataModel.Slot"), "", true, true, umlToDataModel);
			d.addAllowedMetaclass(IElement.class);
			this.registerAction(ActionLocation.property,d);
			this.registerAction(ActionLocation.contextualpopup,d);
		}catch (Exception e) {
		e.printStackTrace();
			}
		
		//-----------------------------------------------------------SQLToHibernate
		mm = null;
		try {
			// From here on, each action is registered only in the contextual popup.
			SQLToHibernate sqlToHibernate = new SQLToHibernate();
			d = new DefaultMdacAction(this, "SQLToHibernate",Messages.getString("Ui.Command.SQLToHibernate.Label"),
				Messages.getString("Ui.Command.SQLToHibernate.Tooltip"), "res/bmp/SQLToHibernate16.png",
				Messages.getString("Ui.Command.SQLToHibernate.Slot"), "", true, true, sqlToHibernate);
			d.addAllowedMetaclass(IElement.class);
			this.registerAction(ActionLocation.contextualpopup,d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//---------------------------------------------------------DataModelToSQL
		mm = null;
		try {
			// DataModelToSQL reads its label, tooltip and slot under the Ui.Command.DataModelToSQL
			// keys.
			DataModelToSQL dataModelToSql = new DataModelToSQL();
			d = new DefaultMdacAction(this, "DataModelToSQL",Messages.getString("Ui.Command.DataModelToSQL.Label"),
				Messages.getString("Ui.Command.DataModelToSQL.Tooltip"), "res/bmp/DataModelToSQL16.png",
				Messages.getString("Ui.Command.DataModelToSQL.Slot"), "", true, true, dataModelToSql);
			d.addAllowedMetaclass(IElement.class);
			this.registerAction(ActionLocation.contextualpopup,d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//--------------------------------------------------------SQLToDataModel
		mm = null;
		try {
			SQLToDataModel sqlToDataModel = new SQLToDataModel();
			// SQLToDataModel is registered like DataModelToSQL, with its own message keys and
			// icon.
			d = new DefaultMdacAction(this, "SQLToDataModel",Messages.getString("Ui.Command.SQLToDataModel.Label"),
				Messages.getString("Ui.Command.SQLToDataModel.Tooltip"), "res/bmp/SQLToDataModel16.png",
				Messages.getString("Ui.Command.SQLToDataModel.Slot"), "", true, true, sqlToDataModel);
			d.addAllowedMetaclass(IElement.class);
			this.registerAction(ActionLocation.contextualpopup,d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//---------------------------------------------------TableToHibernateSQL
		mm = null;
		try {
			TableToHibernateSQL tableToHibernate = new TableToHibernateSQL();
			// TableToHibernateSQL follows the contextual-popup-only pattern of the actions above.
			d = new DefaultMdacAction(this, "TableToHibernateSQL",Messages.getString("Ui.Command.TableToHibernateSQL.Label"),
				Messages.getString("Ui.Command.TableToHibernateSQL.Tooltip"), "res/bmp/TableToHibernateSQL16.png",
				Messages.getString("Ui.Command.TableToHibernateSQL.Slot"), "", true, true, tableToHibernate);
			d.addAllowedMetaclass(IElement.class);
			this.registerAction(ActionLocation.contextualpopup,d);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		//---------------------------------------------------DataModelToHibernateSQL
		try {
			// DataModelToHibernateSQL is the last action registered. It is the only one in this
			// sequence without a preceding reset of mm.
			DataModelToHibernateSQL dataModelToHibernate = new DataModelToHibernateSQL();
			d = new DefaultMdacAction(this, "DataModelToHibernateSQL",Messages.getString("Ui.Command.DataModelToHibernateSQL.Label"),
				Messages.getString("Ui.Command.DataModelToHibernateSQL.Tooltip"), "res/bmp/DataModelToHibernateSQL16.png",
				Messages.getString("Ui.Command.DataModelToHibernateSQL.Slot"), "", true, true, dataModelToHibernate);
			d.addAllowedMetaclass(IElement.class);
			this.registerAction(ActionLocation.contextualpopup,d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
     // The superclass init runs only after every listener, action, tool and customization above
     // has been registered.
     super.init();
	         
}

 /**
  * Builds the ParametersEditionModel on the first call and stores it in the inherited
  * parameterEditionModel field. Later calls return that same instance.
  */
 public IParameterEditionModel getParametersEditionModel() 
 {
   if (this.parameterEditionModel==null)
   {
	 AbstractJavaMdac jmdac = this;
     jmdac.getConfiguration();
     this.parameterEditionModel = new ParametersEditionModel(this);
   }
    return this.parameterEditionModel;
 }

  	
	/**
	 * Obtient l'image du module.
	 */
	public String getMdacImage() {
	
		// Resource path of the module icon. The property tab in the constructor uses the same
		// file, written without the leading slash.
		return "/res/bmp/Domaine16.png";
	}
	
	/**
	 * Constructeur.
	 */
	public SQLDesignerMdac(IModelingSession modelingSession, IModule module, IMdacConfiguration configuration) {
		// The superclass is constructed first. The session and peer are then created and the peer
		// is initialized, so both exist before the platform can call init.
		super(modelingSession, module, configuration);
	
		// Instanciation de la session du module.
		this.session = new SQLDesignerSession(this);
	
		// Instanciation du peer du module.
		this.peerMdac = new SQLDesignerPeerMdac(this);
		this.peerMdac.init();
	
		// Ajout d'un onglet de propriétés.
		modelingSession.getMetamodelExtensions();
		String tabImage = "res/bmp/Domaine16.png";
				
		// The property tab uses the id SQLDesignerOnglet and a label from the Messages bundle.
		// Adding it to the inherited propertyPages list makes it part of this module.
		SQLDesignerOnglet test = new SQLDesignerOnglet(this,"SQLDesignerOnglet",Messages.getString("Mdac.SQLDesignerOnglet.Label"),tabImage); 
		this.propertyPages.add(test);   
		
	}


	/**
	 * Obtient l'implementation du contributeur de modeles.
	 */
	public IModelComponentContributor getModelComponentContributor() {
		// A new SQLRamcContributor bound to this module is created on every call and is not
		// cached.
		return new SQLRamcContributor(this);
	}
}
