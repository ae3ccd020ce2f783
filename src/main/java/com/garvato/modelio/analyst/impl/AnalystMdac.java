/*
 * Defines the Analyst module's main object, which the platform builds from a modeling session, a
 * module model and a configuration. Its constructor creates the session that runs the module
 * lifecycle and the peer that exposes module data. It then registers six commands in the
 * contextual popup, each enabled only for the metaclasses added to its action. The parameter
 * editing model is built on first request and cached. It holds one group with the description MIME
 * type choice, which AnalystSession.start fills with a platform default when that value is empty.
 */
package com.garvato.modelio.analyst.impl;

import com.garvato.modelio.analyst.api.IAnalystPeerMdac;
import com.garvato.modelio.analyst.commands.DeployDocPublisherTemplate;
import com.garvato.modelio.analyst.commands.ImpactAnalysis;
import com.garvato.modelio.analyst.commands.ModelElementCreationWizard;
import com.garvato.modelio.analyst.commands.SearchByPropertyValue;
import com.garvato.modelio.analyst.commands.XMLExport;
import com.garvato.modelio.analyst.commands.XMLImport;
import com.garvato.modelio.analyst.i18n.Messages;
import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdacSession;
import com.garvato.modelio.api.mdac.IParameterEditionModel;
import com.garvato.modelio.api.mdac.IParameterModel;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.mdac.paramEdition.EnumParameterModel;
import com.garvato.modelio.api.mdac.paramEdition.ParameterGroupModel;
import com.garvato.modelio.api.mdac.paramEdition.ParametersEditionModel;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.ITerm;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.module.IMdacConfiguration;

public class AnalystMdac extends AbstractJavaMdac {
	
	@Override
	public IAnalystPeerMdac getPeerMdac() {
		return this.peerMdac;
	}
	
	public AnalystMdac(IModelingSession modelingSession, IModule model, IMdacConfiguration configuration) {
        super(modelingSession, model, configuration);
        // The session and peer are created before any command is registered, so both exist even if
        // every registration below fails.
        this.session = new AnalystSession(this);
        this.peerMdac = new AnalystPeerMdac(this);
        this.peerMdac.init();

		modelingSession.getMetamodelExtensions();

		
		// Shared by all registration blocks; each block assigns both afresh before using them.
		IMdacAction action = null;
		
		IMdacContextualCommand command = null;
		
		// Each command has its own try, so an exception from its constructor or a message lookup
		// is printed to the Modelio error stream and the remaining commands are still registered.
		try{
		command = new DeployDocPublisherTemplate();
		// The localized strings come from keys named for label, tooltip, slot and slot image, and
		// the icon path argument is empty.
		action = new DefaultMdacAction(this, "DeployDocPublisherTemplate", Messages.getString("Ui.Command.DeployDocPublisherTemplate.Label"), Messages.getString("Ui.Command.DeployDocPublisherTemplate.Tooltip"), "", Messages.getString("Ui.Command.DeployDocPublisherTemplate.Slot"), Messages.getString("Ui.Command.DeployDocPublisherTemplate.SlotImage"), false, false, command);
		// Enabled only on dictionaries and requirement containers; the search, export and import
		// commands use the same pair.
		action.addAllowedMetaclass(IDictionary.class);
		action.addAllowedMetaclass(IRequirementContainer.class);
		registerAction(ActionLocation.contextualpopup, action);

		}catch(Exception e){
			e.printStackTrace(Modelio.err);
		}
		
		try{
		command = new ModelElementCreationWizard();
		action = new DefaultMdacAction(this, "ModelElementCreationWizard", Messages.getString("Ui.Command.ModelElementCreationWizard.Label"), Messages.getString("Ui.Command.ModelElementCreationWizard.Tooltip"), "", Messages.getString("Ui.Command.ModelElementCreationWizard.Slot"), Messages.getString("Ui.Command.ModelElementCreationWizard.SlotImage"), false, false, command);
		// The creation wizard is offered on requirements and terms rather than on their
		// containers.
		action.addAllowedMetaclass(IRequirement.class);
		action.addAllowedMetaclass(ITerm.class);
		registerAction(ActionLocation.contextualpopup, action);

		}catch(Exception e){
			e.printStackTrace(Modelio.err);
		}
		
		try{
		command = new SearchByPropertyValue();
		action = new DefaultMdacAction(this, "SearchByPropertyValue", Messages.getString("Ui.Command.SearchByPropertyValue.Label"), Messages.getString("Ui.Command.SearchByPropertyValue.Tooltip"), "", Messages.getString("Ui.Command.SearchByPropertyValue.Slot"), Messages.getString("Ui.Command.SearchByPropertyValue.SlotImage"), false, false, command);
		action.addAllowedMetaclass(IDictionary.class);
		action.addAllowedMetaclass(IRequirementContainer.class);
		registerAction(ActionLocation.contextualpopup, action);

		}catch(Exception e){
			e.printStackTrace(Modelio.err);
		}
		
		try{
		command = new XMLExport();
		action = new DefaultMdacAction(this, "XMLExport", Messages.getString("Ui.Command.XMLExport.Label"), Messages.getString("Ui.Command.XMLExport.Tooltip"), "", Messages.getString("Ui.Command.XMLExport.Slot"), Messages.getString("Ui.Command.XMLExport.SlotImage"), false, false, command);
		action.addAllowedMetaclass(IDictionary.class);
		action.addAllowedMetaclass(IRequirementContainer.class);
		registerAction(ActionLocation.contextualpopup, action);

		}catch(Exception e){
			e.printStackTrace(Modelio.err);
		}
		
		try{
		command = new XMLImport();
		// XMLImport is the only command registered with both boolean flags set to true.
		action = new DefaultMdacAction(this, "XMLImport", Messages.getString("Ui.Command.XMLImport.Label"), Messages.getString("Ui.Command.XMLImport.Tooltip"), "", Messages.getString("Ui.Command.XMLImport.Slot"), Messages.getString("Ui.Command.XMLImport.SlotImage"), true, true, command);
		action.addAllowedMetaclass(IDictionary.class);
		action.addAllowedMetaclass(IRequirementContainer.class);
		registerAction(ActionLocation.contextualpopup, action);

		}catch(Exception e){
			e.printStackTrace(Modelio.err);
		}
		
		try{
		command = new ImpactAnalysis();
		// Only this command supplies an icon path, and it is allowed on namespaces as well as on
		// requirements and terms.
		action = new DefaultMdacAction(this, "ImpactAnalysis", Messages.getString("Ui.Command.ImpactAnalysis.Label"), Messages.getString("Ui.Command.ImpactAnalysis.Tooltip"), "res/bmp/staticdiagram_impact.png", Messages.getString("Ui.Command.ImpactAnalysis.Slot"), Messages.getString("Ui.Command.ImpactAnalysis.SlotImage"), false, false, command);

		action.addAllowedMetaclass(IRequirement.class);
		action.addAllowedMetaclass(ITerm.class);
		action.addAllowedMetaclass(INameSpace.class);
		registerAction(ActionLocation.contextualpopup, action);

		}catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

	}

	public IMdacSession getSession() {
		return this.session;
	}

	@Override
	public void init() {
		super.init();
	}

    public IParameterEditionModel getParametersEditionModel() {
        // Built once on the first call and cached, so later calls return the same model object.
        if (this.parameterEditionModel == null) {
        	IMdacConfiguration config = this.getConfiguration();
        	ParametersEditionModel parametersEdition = new ParametersEditionModel(this);
            // Assigned before the group is filled; the group and parameter added below still reach
            // the cached model because it is the same object.
            this.parameterEditionModel = parametersEdition;
        	ParameterGroupModel Group01 = new ParameterGroupModel("Group01", Messages.getString("Ui.Parameter.Group01"));
        	parametersEdition.addGroup(Group01);
	
        	// Bound to the configuration under the DescriptionMimeType key with no default item,
        	// so AnalystSession.start writes MsWord or OoWriter when the stored value is empty.
        	EnumParameterModel enum_parameter = new EnumParameterModel(config, "DescriptionMimeType", Messages.getString("Ui.Parameter.DescriptionMimeType.Label"), Messages.getString("Ui.Parameter.DescriptionMimeType.Description"), "");
        	// Each item pairs a stored key with a localized label; start only ever writes the
        	// OoWriter or MsWord keys.
        	enum_parameter.addItem("MsHTML", Messages.getString("Ui.Parameter.DescriptionMimeType.MsHTML"));
        	enum_parameter.addItem("MsWord", Messages.getString("Ui.Parameter.DescriptionMimeType.MsWord"));
        	enum_parameter.addItem("OoHTML", Messages.getString("Ui.Parameter.DescriptionMimeType.OoHTML"));
        	enum_parameter.addItem("OoWriter", Messages.getString("Ui.Parameter.DescriptionMimeType.OoWriter"));

            IParameterModel parameter = enum_parameter;
        	Group01.addParameter(parameter);

        }
        return this.parameterEditionModel;
    }


    
	/**
	 * Assigned in the constructor body; field initializers run after the superclass constructor
	 * and before that body, so this null does not overwrite it.
	 */
	private IAnalystPeerMdac peerMdac = null;

	private AnalystSession session = null;

    public String getMdacImage() {
    	// Module icon path, given with a leading slash.
    	return "/res/bmp/requirement.png";
    }
}
