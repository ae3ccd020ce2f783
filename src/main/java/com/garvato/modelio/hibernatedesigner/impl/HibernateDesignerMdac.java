/*
 * Entry point of the module: its constructor builds the session and the peer object, adds a
 * property tab, and wires each command class to a labelled action with an icon. Each command is
 * set up in its own try block, so an exception thrown while building one is printed and the later
 * commands are still created. The getters hand the host the session and peer created in the
 * constructor, while the parameter edition model is only built on its first request.
 */
package com.garvato.modelio.hibernatedesigner.impl;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdacSession;
import com.garvato.modelio.api.mdac.IParameterEditionModel;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.mdac.paramEdition.ParametersEditionModel;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.commande.HibernateGeneration;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.commande.JavaGeneration;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.commande.JavaMapping;
import com.garvato.modelio.hibernatedesigner.hibernaterevers.commande.HibernateRevers;
import com.garvato.modelio.hibernatedesigner.hibernaterevers.commande.JavaRevers;
import com.garvato.modelio.hibernatedesigner.i18n.Messages;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.commande.PersistentProfileValidation;

public class HibernateDesignerMdac extends AbstractJavaMdac {
	private HibernateDesignerPeerMdac peerMdac = null;

	private HibernateDesignerSession session = null;
	static long stamp = 288883635L;

	public HibernateDesignerMdac(final IModelingSession modelingSession, final IModule model, final IMdacConfiguration configuration) {
		super(modelingSession, model, configuration);

		// Session and peer are created and the peer initialised before any action is registered,
		// so getSession and getPeerMdac return ready objects from the start.
		this.session = new HibernateDesignerSession(this);

		this.peerMdac = new HibernateDesignerPeerMdac(this);
		this.peerMdac.init();

		modelingSession.getMetamodelExtensions();

		// The tab's internal name is a fixed string, while its displayed label is looked up by
		// message key.
		propertyPages.add(new HibernateDesignerOnglet(this, "HibernateDesignerOnglet", Messages.getString("Mdac.HibernateDesignerOnglet.Label"),
				"res/bmp/Hibernate16.png"));
		// Editor (right click on elements and properties button) commands
		IMdacContextualCommand command = null;
		// command and action are reused by every block below; each block overwrites them, so only
		// the objects of the current block are registered.
		IMdacAction action = null;

		try {
			command = new HibernateGeneration();
			// The action binds the command to its identifier, localized label, tooltip, icon, slot
			// key and the command object itself.
			action = new DefaultMdacAction(this, "HibernateGeneration", Messages.getString("Ui.Command.HibernateGeneration.Label"),
					Messages.getString("Ui.Command.HibernateGeneration.Tooltip"), "res/bmp/HibernateGeneration16.png",
					Messages.getString("Ui.Command.HibernateGeneration.Slot"), "", true, true, command);
			// Allowing IElement, the most general element type here, lets the action apply to any
			// selected model element; a narrower metaclass would limit where it is offered.
			action.addAllowedMetaclass(IElement.class);
			registerAction(ActionLocation.property, action);
			// The same action object is registered at both locations, so any state it holds is
			// shared between them.
			registerAction(ActionLocation.contextualpopup, action);

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			command = new JavaGeneration();
			action = new DefaultMdacAction(this, "JavaGeneration", Messages.getString("Ui.Command.JavaGeneration.Label"),
					Messages.getString("Ui.Command.JavaGeneration.Tooltip"), "res/bmp/JavaGenerate16.png",
					Messages.getString("Ui.Command.JavaGeneration.Slot"), "", true, true, command);
			action.addAllowedMetaclass(IElement.class);
			registerAction(ActionLocation.property, action);
			registerAction(ActionLocation.contextualpopup, action);

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			command = new JavaMapping();
			action = new DefaultMdacAction(this, "JavaMapping", Messages.getString("Ui.Command.JavaMapping.Label"),
					Messages.getString("Ui.Command.JavaMapping.Tooltip"), "res/bmp/JavaMapping16.png",
					Messages.getString("Ui.Command.JavaMapping.Slot"), "", true, true, command);
			action.addAllowedMetaclass(IElement.class);
			registerAction(ActionLocation.property, action);
			registerAction(ActionLocation.contextualpopup, action);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The reverse commands are created but not registered
		try {
			command = new HibernateRevers();
			action = new DefaultMdacAction(this, "HibernateRevers", Messages.getString("Ui.Command.HibernateRevers.Label"),
					Messages.getString("Ui.Command.HibernateRevers.Tooltip"), "res/bmp/HibernateRevers16.png",
					Messages.getString("Ui.Command.HibernateRevers.Slot"), "", true, true, command);
			action.addAllowedMetaclass(IElement.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			command = new JavaRevers();
			action = new DefaultMdacAction(this, "JavaRevers", Messages.getString("Ui.Command.JavaRevers.Label"),
					Messages.getString("Ui.Command.JavaRevers.Tooltip"), "res/bmp/JavaUpdate16.png",
					Messages.getString("Ui.Command.JavaRevers.Slot"), "", true, true, command);
			action.addAllowedMetaclass(IElement.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// No import names UMLToDataModel, so it resolves from this class's own package.
			command = new UMLToDataModel();
			action = new DefaultMdacAction(this, "UMLToDataModel", Messages.getString("Ui.Command.UMLToDataModel.Label"),
					Messages.getString("Ui.Command.UMLToDataModel.Tooltip"), "res/bmp/UMLToDataModel16.png",
					Messages.getString("Ui.Command.UMLToDataModel.Slot"), "", true, true, command);
			action.addAllowedMetaclass(IElement.class);
			registerAction(ActionLocation.property, action);
			registerAction(ActionLocation.contextualpopup, action);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Validation is wired exactly like the generation commands and appears at the same two
			// locations.
			command = new PersistentProfileValidation();
			action = new DefaultMdacAction(this, "PersistentProfileValidation",
					Messages.getString("Ui.Command.PersistentProfileValidation.Label"),
					Messages.getString("Ui.Command.PersistentProfileValidation.Tooltip"), "res/bmp/Validation16.png",
					Messages.getString("Ui.Command.PersistentProfileValidation.Slot"), "", true, true, command);
			action.addAllowedMetaclass(IElement.class);
			registerAction(ActionLocation.property, action);
			registerAction(ActionLocation.contextualpopup, action);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public HibernateDesignerPeerMdac getPeerMdac() {
		// Set in the constructor, so after construction this never returns null.
		return peerMdac;
	}

	@Override
	public IMdacSession getSession() {
		return session;
	}

	@Override
	public void init() {
		// Only logs a message; all setup already happened in the constructor.
		Modelio.out.println("Initialization of the \"HibernateDesigner\" mdac");
	}

	/*
	 * @see com.garvato.modelio.api.mdac.AbstractJavaMdac#getParametersEditionModel()
	 */
	@Override
	public IParameterEditionModel getParametersEditionModel() {
		IParameterEditionModel parameters;
		// The first call builds a ParametersEditionModel and stores it in the inherited field;
		// every later call returns that same object.
		if (parameterEditionModel == null) {
			getConfiguration();
			parameters = new ParametersEditionModel(this);
			parameterEditionModel = parameters;
		}
		return parameterEditionModel;
	}

	@Override
	public String getMdacImage() {
		// Unlike the icon paths given to the actions above, this path starts with a slash.
		return "/res/bmp/Hibernate16.png";
	}

}
