/*
 * Defines the WSDL designer module. The constructor wires up a session, a peer wrapper and one
 * property tab. init then registers the element-creation commands and the contextual actions
 * before handing over to the base class init. All element-creation commands share one slot label
 * and one icon. Each action is registered for both the property and the contextual popup
 * locations, inside its own try block, so a failure is printed and the later registrations still
 * run. The parameter edition model is built lazily and cached. The resources singleton receives
 * this module in init, and the session's start sets it again.
 */
package com.garvato.modelio.wsdldesigner.impl;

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
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.wsdldesigner.commands.WSDLGenerationCommande;
import com.garvato.modelio.wsdldesigner.commands.WSDLImportCommande;
import com.garvato.modelio.wsdldesigner.commands.WSDLPropertyTypeCommande;
import com.garvato.modelio.wsdldesigner.commands.WSDLReversCommande;
import com.garvato.modelio.wsdldesigner.commands.WSDLReversGostCommande;
import com.garvato.modelio.wsdldesigner.commands.WSDLTypeMessageCommande;
import com.garvato.modelio.wsdldesigner.commands.WSDLTypeParameterCommande;
import com.garvato.modelio.wsdldesigner.commands.WSDLTypePortCommande;
import com.garvato.modelio.wsdldesigner.commands.WSDLValidationCommand;
import com.garvato.modelio.wsdldesigner.explorer.command.wsdlAttMessageCommand;
import com.garvato.modelio.wsdldesigner.explorer.command.wsdlBPELPropertyAliasCommand;
import com.garvato.modelio.wsdldesigner.explorer.command.wsdlBPELPropertyCommand;
import com.garvato.modelio.wsdldesigner.explorer.command.wsdlBPELRoleCommand;
import com.garvato.modelio.wsdldesigner.explorer.command.wsdlCommand;
import com.garvato.modelio.wsdldesigner.explorer.command.wsdlExtentionCommand;
import com.garvato.modelio.wsdldesigner.explorer.command.wsdlExtentionNamespaceCommand;
import com.garvato.modelio.wsdldesigner.explorer.command.wsdlExtentionPropertyCommand;
import com.garvato.modelio.wsdldesigner.explorer.command.wsdlExtentionPropertyTypedCommand;
import com.garvato.modelio.wsdldesigner.explorer.command.wsdlFaultOperationCommand;
import com.garvato.modelio.wsdldesigner.explorer.command.wsdlImportCommand;
import com.garvato.modelio.wsdldesigner.explorer.command.wsdlInputOperationCommand;
import com.garvato.modelio.wsdldesigner.explorer.command.wsdlMessageCommand;
import com.garvato.modelio.wsdldesigner.explorer.command.wsdlOperationCommand;
import com.garvato.modelio.wsdldesigner.explorer.command.wsdlOutputOperationCommand;
import com.garvato.modelio.wsdldesigner.explorer.command.wsdlPartenerLinkTypeCommand;
import com.garvato.modelio.wsdldesigner.explorer.command.wsdlPortCommand;
import com.garvato.modelio.wsdldesigner.explorer.command.wsdlPortTypeCommand;
import com.garvato.modelio.wsdldesigner.explorer.command.wsdlServiceCommand;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

public class WSDLDesignerMdac extends AbstractJavaMdac {
    /**
     * Built in the constructor with this module as its owner and handed out by getPeerMdac; it
     * stays non-null once construction finishes.
     */
    private WSDLDesignerPeerMdac peerMdac = null;

    /**
     * Created before the peer, with this module passed in, and returned as an IMdacSession by
     * getSession.
     */
    private WSDLDesignerSession session = null;

    static long stamp = -325770333L;

    /**
     * Order of work: the base class is initialised first, then the session and the peer are built
     * around this instance, the peer's init is called, and finally the WSDL property tab is
     * appended to the inherited propertyPages collection.
     */
    public WSDLDesignerMdac(IModelingSession modelingSession, IModule model, IMdacConfiguration configuration) {
        super(modelingSession, model, configuration);
        this.session = new WSDLDesignerSession(this);
        this.peerMdac = new WSDLDesignerPeerMdac(this);
        this.peerMdac.init();
        modelingSession.getMetamodelExtensions();
        // The tab receives this module, a fixed internal name, a label looked up through Messages
        // and a relative icon path under res/bmp.
        this.propertyPages.add(new WSDLDesignerOnglet(this, "WSDLDesignerOnglet", Messages.getString("Mdac.WSDLDesignerOnglet.Label"), "res/bmp/Wsdl16.png"));
    }

    /**
     * Returns the same peer instance on every call, so callers share the wrapper built in the
     * constructor.
     */
    @Override
    public WSDLDesignerPeerMdac getPeerMdac() {
        return this.peerMdac;
    }

    /**
     * The return type is widened to IMdacSession, so callers that need the WSDL-specific session
     * must cast it.
     */
    public IMdacSession getSession() {
        return this.session;
    }

    @Override
    public void init() {
        // The module is handed to the resources singleton before the first resource lookup just
        // below. The session's start repeats this with the same module.
        ResourcesManager.instance().setJMDAC(this);
        // création des ElementCommandes
        String slot = Messages.getString("CREATE_ELEMENT_SLOT");
        // The icon path is looked up once and reused for every element-creation command below. The
        // slot label is likewise shared, so all these commands get the same slot and icon.
        String slotbitmap = ResourcesManager.instance().getImage("Wsdl16.png");
        // Each creation command is constructed with this module, the shared slot and the shared
        // icon. The created objects are not kept in any field of this class.
        new wsdlCommand(
                this,
                slot,
                slotbitmap);
        new wsdlAttMessageCommand(
                this,
                slot,
                slotbitmap);
        new wsdlInputOperationCommand(
                this,
                slot,
                slotbitmap);
        new wsdlOutputOperationCommand(
                this,
                slot,
                slotbitmap);
        new wsdlFaultOperationCommand(
                this,
                slot,
                slotbitmap);
        new wsdlMessageCommand(
                this,
                slot,
                slotbitmap);
        new wsdlOperationCommand(
                this,
                slot,
                slotbitmap);
        new wsdlPortCommand(
                this,
                slot,
                slotbitmap);
        new wsdlPortTypeCommand(
                this,
                slot,
                slotbitmap);
        new wsdlServiceCommand(
                this,
                slot,
                slotbitmap);
        new wsdlExtentionNamespaceCommand(
                this,
                slot,
                slotbitmap);
        new wsdlExtentionCommand(
                this,
                slot,
                slotbitmap);
        new wsdlExtentionPropertyCommand(
                this,
                slot,
                slotbitmap);
        new wsdlExtentionPropertyTypedCommand(
                this,
                slot,
                slotbitmap);
        new wsdlPartenerLinkTypeCommand(
                this,
                slot,
                slotbitmap);
        new wsdlBPELRoleCommand(
                this,
                slot,
                slotbitmap);
        new wsdlBPELPropertyCommand(
                this,
                slot,
                slotbitmap);
        new wsdlBPELPropertyAliasCommand(
                this,
                slot,
                slotbitmap);
        new wsdlImportCommand(
                this,
                slot,
                slotbitmap);

        // ici tous les enregistrements d'actions (MDACAction)
        IMdacAction action = null;
        // Both variables are reused by every registration block. If a block throws before
        // registerAction, the previous block's action is simply left unused.
        IMdacContextualCommand command = null;

        // Each action is registered in its own try block, so an exception is printed and the
        // remaining actions are still registered. An exception thrown between the two
        // registerAction calls leaves that action in the property location only.
        try {
            command = new WSDLGenerationCommande();
            // The constructor arguments are the module, an internal id equal to the command class
            // name, a localized label, tooltip and slot, an icon path, an empty string, two true
            // flags and the command to run.
            action = new DefaultMdacAction(this, "WSDLGenerationCommande", Messages.getString("Ui.Command.WSDLGenerationCommande.Label"), Messages.getString("Ui.Command.WSDLGenerationCommande.Tooltip"), "res/bmp/WsdlGeneration16.png", Messages.getString("Ui.Command.WSDLGenerationCommande.Slot"), "", true, true, command);
            // IElement is the broadest metaclass used here. Only the WSDLReversCommande
            // registration narrows it, to IPackage.
            action.addAllowedMetaclass(IElement.class);
            this.registerAction(ActionLocation.property, action);
            this.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            command = new WSDLImportCommande();
            action = new DefaultMdacAction(this, "WSDLImportCommande", Messages.getString("Ui.Command.WSDLImportCommande.Label"), Messages.getString("Ui.Command.WSDLImportCommande.Tooltip"), "res/bmp/WsdlImport16.png", Messages.getString("Ui.Command.WSDLImportCommande.Slot"), "", true, true, command);
            action.addAllowedMetaclass(IElement.class);
            this.registerAction(ActionLocation.property, action);
            this.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            command = new WSDLTypePortCommande();
            action = new DefaultMdacAction(this, "WSDLTypePortCommande", Messages.getString("Ui.Command.WSDLTypePortCommande.Label"), Messages.getString("Ui.Command.WSDLTypePortCommande.Tooltip"), "res/bmp/WsdlType16.png", Messages.getString("Ui.Command.WSDLTypePortCommande.Slot"), "", true, true, command);
            action.addAllowedMetaclass(IElement.class);
            this.registerAction(ActionLocation.property, action);
            this.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            command = new WSDLTypeParameterCommande();
            action = new DefaultMdacAction(this, "WSDLTypeParameterCommande", Messages.getString("Ui.Command.WSDLTypeParameterCommande.Label"), Messages.getString("Ui.Command.WSDLTypeParameterCommande.Tooltip"), "res/bmp/WsdlType16.png", Messages.getString("Ui.Command.WSDLTypeParameterCommande.Slot"), "", true, true, command);
            action.addAllowedMetaclass(IElement.class);
            this.registerAction(ActionLocation.property, action);
            this.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            command = new WSDLTypeMessageCommande();
            // This is the only registration that uses the constructor overload with an extra
            // integer argument before the id. All other arguments follow the same pattern as the
            // other actions.
            action = new DefaultMdacAction(this, 4, "WSDLTypeMessageCommande", Messages.getString("Ui.Command.WSDLTypeMessageCommande.Label"), Messages.getString("Ui.Command.WSDLTypeMessageCommande.Tooltip"), "res/bmp/WsdlType16.png", Messages.getString("Ui.Command.WSDLTypeMessageCommande.Slot"), "", true, true, command);
            action.addAllowedMetaclass(IElement.class);
            this.registerAction(ActionLocation.property, action);
            this.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            command = new WSDLReversGostCommande();
            action = new DefaultMdacAction(this, "WSDLReversGostCommande", Messages.getString("Ui.Command.WSDLReversGostCommande.Label"), Messages.getString("Ui.Command.WSDLReversGostCommande.Tooltip"), "res/bmp/WsdlGostRevers16.png", Messages.getString("Ui.Command.WSDLReversGostCommande.Slot"), "", true, true, command);
            action.addAllowedMetaclass(IElement.class);
            this.registerAction(ActionLocation.property, action);
            this.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            command = new WSDLValidationCommand();
            action = new DefaultMdacAction(this, "WSDLValidationCommand", Messages.getString("Ui.Command.WSDLValidationCommand.Label"), Messages.getString("Ui.Command.WSDLValidationCommand.Tooltip"), "res/bmp/success.png", Messages.getString("Ui.Command.WSDLValidationCommand.Slot"), "", true, true, command);
            action.addAllowedMetaclass(IElement.class);
            this.registerAction(ActionLocation.property, action);
            this.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            command = new WSDLPropertyTypeCommande();
            action = new DefaultMdacAction(this, "WSDLPropertyTypeCommande", Messages.getString("Ui.Command.WSDLPropertyTypeCommande.Label"), Messages.getString("Ui.Command.WSDLPropertyTypeCommande.Tooltip"), "res/bmp/WsdlType16.png", Messages.getString("Ui.Command.WSDLPropertyTypeCommande.Slot"), "", true, true, command);
            action.addAllowedMetaclass(IElement.class);
            this.registerAction(ActionLocation.property, action);
            this.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            command = new WSDLReversCommande();
            action = new DefaultMdacAction(this, "WSDLReversCommande", Messages.getString("Ui.Command.WSDLReversCommande.Label"), Messages.getString("Ui.Command.WSDLReversCommande.Tooltip"), "res/bmp/RetrieveCmd.png", Messages.getString("Ui.Command.WSDLReversCommande.Slot"), "", true, true, command);
            // The reverse action accepts only IPackage, unlike every other action here, which
            // accepts IElement.
            action.addAllowedMetaclass(IPackage.class);
            this.registerAction(ActionLocation.property, action);
            this.registerAction(ActionLocation.contextualpopup, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super call last
        super.init();
    }

    /* (non-Javadoc)
     * @see com.garvato.modelio.api.mdac.AbstractJavaMdac#getParametersEditionModel()
     */
    public IParameterEditionModel getParametersEditionModel() {
        // Lazy creation: the first call builds a ParametersEditionModel bound to this module and
        // stores it in the inherited field. Later calls return that same object.
        if (this.parameterEditionModel == null) {
            getConfiguration();
            ParametersEditionModel parameters = new ParametersEditionModel(this);
            this.parameterEditionModel = parameters;
        }
        return this.parameterEditionModel;
    }

    /* (non-Javadoc)
     * @see com.garvato.modelio.api.mdac.AbstractMdac#getMdacImage()
     */
    public String getMdacImage() {
        // This path starts with a slash, unlike the relative res/bmp paths passed to the tab and
        // the actions elsewhere in this class.
        return "/res/bmp/Wsdl16.png";
    }

}
