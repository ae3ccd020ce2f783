/*
 * Builds the SoaML designer module. The constructor links a session and a peer object to this
 * module, adds a property page and registers two contextual actions. init() later fills the
 * diagram palette, the diagram customizations and the explorer commands, so those exist only after
 * init() has run. Most registrations sit in try blocks that print an exception and go on. The tool
 * registrations in diagrampalette_initialisation and the palette setup in palette_initialisation
 * have no such guard.
 */
package com.garvato.modelio.soamldesigner.impl;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdacSession;
import com.garvato.modelio.api.mdac.IParameterEditionModel;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.mdac.paramEdition.ParametersEditionModel;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.IConnector;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.soamldesigner.commands.ConjugateServiceInterface;
import com.garvato.modelio.soamldesigner.commands.DeriveServiceInterface;
import com.garvato.modelio.soamldesigner.commands.SoaMLDiagramCommand;
import com.garvato.modelio.soamldesigner.commands.customization.CapabilityDiagramCustomization;
import com.garvato.modelio.soamldesigner.commands.customization.MessageDiagramCustomization;
import com.garvato.modelio.soamldesigner.commands.customization.ParticipantDiagramCustomization;
import com.garvato.modelio.soamldesigner.commands.customization.ServiceArchitectureDiagramCustomization;
import com.garvato.modelio.soamldesigner.commands.customization.ServiceContractDiagramCustomization;
import com.garvato.modelio.soamldesigner.commands.customization.ServiceInterfaceDiagramCustomization;
import com.garvato.modelio.soamldesigner.commands.diagram.AttachmentDiagCommand;
import com.garvato.modelio.soamldesigner.commands.diagram.CapabilityDiagCommand;
import com.garvato.modelio.soamldesigner.commands.diagram.CategoryValueDiagCommand;
import com.garvato.modelio.soamldesigner.commands.diagram.ConsumerDiagCommand;
import com.garvato.modelio.soamldesigner.commands.diagram.ExposeDiagCommand;
import com.garvato.modelio.soamldesigner.commands.diagram.IdDiagCommand;
import com.garvato.modelio.soamldesigner.commands.diagram.MessageTypeDiagCommand;
import com.garvato.modelio.soamldesigner.commands.diagram.PackageDiagCommand;
import com.garvato.modelio.soamldesigner.commands.diagram.ParticipantDiagCommand;
import com.garvato.modelio.soamldesigner.commands.diagram.ProviderDiagCommand;
import com.garvato.modelio.soamldesigner.commands.diagram.RequestDiagCommand;
import com.garvato.modelio.soamldesigner.commands.diagram.ServiceChannelDiagCommand;
import com.garvato.modelio.soamldesigner.commands.diagram.ServiceContractDiagCommand;
import com.garvato.modelio.soamldesigner.commands.diagram.ServiceDiagCommand;
import com.garvato.modelio.soamldesigner.commands.diagram.ServiceInterfaceDiagCommand;
import com.garvato.modelio.soamldesigner.commands.diagram.ServicesArchitectureDiagCommand;
import com.garvato.modelio.soamldesigner.commands.explorer.AttachmentCommand;
import com.garvato.modelio.soamldesigner.commands.explorer.CapabilityCommand;
import com.garvato.modelio.soamldesigner.commands.explorer.ConsumerCommand;
import com.garvato.modelio.soamldesigner.commands.explorer.IdCommand;
import com.garvato.modelio.soamldesigner.commands.explorer.MessageTypeCommand;
import com.garvato.modelio.soamldesigner.commands.explorer.ParticipantCommand;
import com.garvato.modelio.soamldesigner.commands.explorer.ProcessCommand;
import com.garvato.modelio.soamldesigner.commands.explorer.ProviderCommand;
import com.garvato.modelio.soamldesigner.commands.explorer.RequestCommand;
import com.garvato.modelio.soamldesigner.commands.explorer.ServiceCommand;
import com.garvato.modelio.soamldesigner.commands.explorer.ServiceContractCommand;
import com.garvato.modelio.soamldesigner.commands.explorer.ServiceInterfaceCommand;
import com.garvato.modelio.soamldesigner.commands.explorer.ServicesArchitectureCommand;
import com.garvato.modelio.soamldesigner.commands.explorer.SoaMLPackageCommand;
import com.garvato.modelio.soamldesigner.i18n.Messages;
import com.garvato.modelio.soamldesigner.properties.SoaMLPropertyPage;
import com.garvato.modelio.soamldesigner.util.ResourcesManager;

public class SoaMLDesignerMdac extends AbstractJavaMdac {

	/**
	 * Created in the constructor and returned by getPeerMdac; it holds only a back-reference to
	 * this module.
	 */
	private SoaMLDesignerPeerMdac peerMdac = null;
	/**
	 * Created in the constructor before the peer; getSession returns it typed as the generic
	 * session interface.
	 */
	private SoaMLDesignerSession session = null;

	public SoaMLDesignerMdac(IModelingSession modelingSession, IModule model,
			IMdacConfiguration configuration) {
		super(modelingSession, model, configuration);

		// The session keeps this module, and its start() later hands that module to
		// ResourcesManager.
		session = new SoaMLDesignerSession(this);
		peerMdac = new SoaMLDesignerPeerMdac(this);
		// The peer's init() has an empty body.
		peerMdac.init();

		// The returned extensions object is discarded here; diagrampalette_initialisation fetches
		// extensions again through the Modelio singleton.
		modelingSession.getMetamodelExtensions();

		// propertyPages is inherited; the page icon uses the same path that getMdacImage returns.
		propertyPages.add(new SoaMLPropertyPage(this, "SoaMLPropertyPage", Messages.getString("Mdac.SoaMLPropertyPage.Label"),
				"res/bmp/soaml.png"));

		// Both locals are shared by the two registration blocks below, and each block overwrites
		// them.
		IMdacAction action = null;
		IMdacContextualCommand command = null;
		// Conjugate Service Interface
		try {
			// Each action has its own try block. An exception while building or registering this
			// one is printed, and the derive action below is still attempted.
			command = new ConjugateServiceInterface();
			// Label, tooltip and slot text come from the Messages bundle. The empty string and the
			// two true flags go to DefaultMdacAction unchanged.
			action = new DefaultMdacAction(this, "ConjugateServiceInterface", Messages.getString("Ui.Command.ConjugateServiceInterface.Label"), Messages.getString("Ui.Command.ConjugateServiceInterface.Tooltip"), "res/bmp/ConjugateServiceInterface.png", Messages.getString("Ui.Command.ConjugateServiceInterface.Slot"), "", true, true, command);
			// IModelElement is a broad metaclass, so the action's target is not narrowed further
			// at this point.
			action.addAllowedMetaclass(IModelElement.class);

			this.registerAction(ActionLocation.property,action);
			// The same action object is registered in both the property view and the contextual
			// popup.
			this.registerAction(ActionLocation.contextualpopup ,action);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Derive Service Interface
		try {
			// Follows the same pattern, reusing the locals. A failure here leaves the conjugate
			// action already registered.
			command = new DeriveServiceInterface();
			action = new DefaultMdacAction(this, "DeriveServiceInterface", Messages.getString("Ui.Command.DeriveServiceInterface.Label"), Messages.getString("Ui.Command.DeriveServiceInterface.Tooltip"), "res/bmp/DeriveServiceInterface.png", Messages.getString("Ui.Command.DeriveServiceInterface.Slot"), "", true, true, command);
			action.addAllowedMetaclass(IModelElement.class);

			this.registerAction(ActionLocation.property,action);
			this.registerAction(ActionLocation.contextualpopup ,action);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	

	/**
	 * Covariant override, so callers get the concrete peer type without a cast.
	 */
	@Override
	public SoaMLDesignerPeerMdac getPeerMdac() {
		return peerMdac;
	}

	public IMdacSession getSession() {
		return session;
	}

	/**
	 * Order matters. The module is handed to ResourcesManager first, and palette_initialisation
	 * then looks up its toolbar image through that same ResourcesManager.
	 */
	public void init() {

		ResourcesManager.instance().setJMDAC(this);
		
		// diagramm commandes
		diagrampalette_initialisation();

		// pakage commandes
		palette_initialisation();
	}

	/**
	 * Built on the first call and cached in the inherited parameterEditionModel field, so later
	 * calls return the same instance.
	 */
	public IParameterEditionModel getParametersEditionModel() {
		if (parameterEditionModel == null) {
			// The return value is not used; the edition model is built from this module alone.
			getConfiguration();
			ParametersEditionModel parameters = new ParametersEditionModel(this);
			parameterEditionModel = parameters;
		}
		return parameterEditionModel;
	}

	public String getMdacImage() {
		return "res/bmp/soaml.png";
	}
	
	
	/**
	 * Registers sixteen palette tools, each keyed by a name and bound to one UML metaclass, and
	 * then six customizations for stereotyped static diagrams.
	 */
	public void diagrampalette_initialisation() {
		
		// None of these calls is guarded. An exception from any of them leaves this method and
		// init(), and the registrations after it do not run.
		registerCustomizedTool("ParticipantDiagCommand", IClass.class, null, null, new ParticipantDiagCommand() );
		registerCustomizedTool("CapabilityDiagCommand", IClass.class, null, null, new CapabilityDiagCommand() );
		registerCustomizedTool("ServiceInterfaceDiagCommand", IClass.class, null, null, new ServiceInterfaceDiagCommand() );
		registerCustomizedTool("ServicesArchitectureDiagCommand", ICollaboration.class, null, null, new ServicesArchitectureDiagCommand() );
		registerCustomizedTool("ServiceContractDiagCommand", ICollaboration.class, null, null, new ServiceContractDiagCommand() );
		registerCustomizedTool("ProviderDiagCommand", IInterface.class, null, null, new ProviderDiagCommand() );
		registerCustomizedTool("ConsumerDiagCommand", IInterface.class, null, null, new ConsumerDiagCommand() );
		// Several tools share a metaclass; RequestDiagCommand and ServiceDiagCommand both use
		// IPort, for example. Only the first argument tells them apart.
		registerCustomizedTool("RequestDiagCommand", IPort.class, null, null, new RequestDiagCommand() );
		registerCustomizedTool("ServiceDiagCommand", IPort.class, null, null, new ServiceDiagCommand() );
		registerCustomizedTool("MessageTypeDiagCommand", IClass.class, null, null, new MessageTypeDiagCommand() );
		registerCustomizedTool("IdDiagCommand", IAttribute.class, null, null, new IdDiagCommand() );
		registerCustomizedTool("PackageDiagCommand", IPackage.class, null, null, new PackageDiagCommand() );
		registerCustomizedTool("ExposeDiagCommand", IDependency.class, null, null, new ExposeDiagCommand() );
		registerCustomizedTool("AttachmentDiagCommand", IAttribute.class, null, null, new AttachmentDiagCommand() );
		registerCustomizedTool("ServiceChannelDiagCommand", IConnector.class, null, null, new ServiceChannelDiagCommand() );
		registerCustomizedTool("CategoryValueDiagCommand", IConnector.class, null, null, new CategoryValueDiagCommand() );
		

		// Extensions come from the Modelio singleton's current modeling session, not from the
		// session passed to the constructor.
		IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
		// One try covers all six registrations. If a stereotype lookup or a registration throws,
		// the exception is printed and the customizations after it are skipped, while those before
		// it stay registered.
		try {		
			// Each stereotype is looked up by name on IStaticDiagram and paired with its own
			// customization class.
			registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "MessageDiagram"), IStaticDiagram.class, new MessageDiagramCustomization());
			registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "ServiceContractDiagram"), IStaticDiagram.class, new ServiceContractDiagramCustomization());
			registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "ServiceArchitectureDiagram"), IStaticDiagram.class, new ServiceArchitectureDiagramCustomization());
			registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "ParticipantDiagram"), IStaticDiagram.class, new ParticipantDiagramCustomization());
			registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "CapabilityDiagram"), IStaticDiagram.class, new CapabilityDiagramCustomization());
			registerDiagramCustomization(extensions.getStereotype(IStaticDiagram.class, "ServiceInterfaceDiagram"), IStaticDiagram.class, new ServiceInterfaceDiagramCustomization());
		} catch (Exception e) {
			e.printStackTrace(); 
		}
	}
		
	/**
	 * Adds one toolbar and popup action for creating SoaML diagrams, then constructs the explorer
	 * commands.
	 */
	public void palette_initialisation() {

		// Unlike the other actions, the name and tooltip are literal strings rather than Messages
		// lookups. The name serves as both the action identifier and its label.
		String name = "SoaML Diagrams";
		String tooltype = "Create SoaML Diagrams";
		// Resolved through ResourcesManager, which init() has already pointed at this module.
		String bitmap = ResourcesManager.instance().getImage("capabilityDiagram.png");

		// The suppression covers the deprecation warning raised by this DefaultMdacAction
		// construction.
		@SuppressWarnings("deprecation")
 		IMdacAction dataBaseDiagram = new DefaultMdacAction(this, name, name, tooltype, bitmap, "", "", true, true, new SoaMLDiagramCommand());
		// As with the constructor's actions, any model element is allowed, and the action is
		// registered in two locations.
		dataBaseDiagram.addAllowedMetaclass(IModelElement.class);
		this.registerAction(ActionLocation.toolbar, dataBaseDiagram);
		this.registerAction(ActionLocation.contextualpopup, dataBaseDiagram);

		// pakage commandes
		new SoaMLPackageCommand(this);
		// Fourteen commands, counting SoaMLPackageCommand above, are built with this module and
		// none is kept. Whatever they contribute has to happen inside their constructors.
		new CapabilityCommand(this);
		new ParticipantCommand(this);
		new ProcessCommand(this);
		new ServiceInterfaceCommand(this);
		new ConsumerCommand(this);
		new ProviderCommand(this);
		new MessageTypeCommand(this);
		new ServiceContractCommand(this);
		new ServicesArchitectureCommand(this);
		new IdCommand(this);
		new AttachmentCommand(this);
		new RequestCommand(this);
		new ServiceCommand(this);

	}

}
