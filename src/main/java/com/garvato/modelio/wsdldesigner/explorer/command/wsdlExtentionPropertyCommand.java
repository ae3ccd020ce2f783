/*
 * Adds a "Property" entry to the creation popup of wsdlExtention instances and creates a
 * wsdlProperty under the selected extension. actionPerformed attaches the new property with
 * setExtention and names it from the "P" base through NameFormater, inside one transaction. accept
 * hides the entry when the first selected element carries one of the BPEL stereotypes.
 */
package com.garvato.modelio.wsdldesigner.explorer.command;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.ProfilwsdlFactory;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlExtention;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlProperty;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.NameFormater;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

public class wsdlExtentionPropertyCommand implements IMdacContextualCommand{

	/**
	 * Limits the action to IBindableInstance elements stereotyped wsdlExtention. If that
	 * stereotype is missing, only the trace is printed.
	 */
	public wsdlExtentionPropertyCommand(IMdac mdac, String slot, String slotbitmap) {
		try {
			IMdacAction element = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(), getBitmap(), slot,
					slotbitmap, true, true, this);
			IMetamodelExtensions extensions = (Modelio.getInstance().getModelingSession().getMetamodelExtensions());
			element.addAllowedStereotype(extensions.getStereotype(IBindableInstance.class, "wsdlExtention"));
			element.addAllowedMetaclass(IBindableInstance.class);
			mdac.registerAction(ActionLocation.elementcreationpopup, element);
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The property is created, attached and named in one transaction, so a failed step leaves no
	 * orphan property.
	 */
	public void actionPerformed(IMdac mdac, IElement owner) {
		ITransaction tr = Modelio.getInstance().getModelingSession()
        .createTransaction("T1");	
		try {
			IModelElement owner_elem=(IModelElement)owner;
			// Owners without the wsdlExtention stereotype create nothing but still commit.
			if(owner_elem.isStereotyped("wsdlExtention")){
				ProfilwsdlFactory factory = new ProfilwsdlFactory();
				wsdlProperty element = factory.createWSDLProperty();
				element.setExtention(new wsdlExtention((IBindableInstance)owner_elem));
				element.setName(NameFormater.formatName("P", element.getElement()));
			}

			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			// Rollback also covers a ClassCastException when the owner is not an IModelElement or
			// an IBindableInstance.
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}

	
	
	// properties
	
	public String getName() {
		return "Property";
	}

	public String getBitmap() {
		return ResourcesManager.instance().getImage("ExtentionProperty16.png");
	}

	public String getTooltip() {
		return Messages.getString("TOOLTYPE_ExtentionPropery");
	}

	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		// Only the first selected element is examined. A non-IModelElement or an empty selection
		// is accepted.
		if(elements.size()>0 && elements.get(0) instanceof IModelElement){
			IModelElement e=(IModelElement)elements.get(0);
			// BPEL partner link types, properties, property aliases and roles get their fixed
			// properties from their own commands, as the role command shows, so this generic entry
			// is hidden for them.
			if(e.isStereotyped("bpelPartnerLinkType")||e.isStereotyped("bpelProperty")||e.isStereotyped("bpelPropertyAlias")||e.isStereotyped("bpelRole")){
				return false;
			}
		}
		return true;
	}

	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		// Acts on the first selected element only and ignores an empty selection.
		if (elements.size()>0) this.actionPerformed(mdac, elements.get(0));
	}

	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}
}
