/*
 * Adds an "Extension" entry to the creation popup and creates a wsdlExtention under either a
 * wsdlExtentions class or an existing wsdlExtention instance. This allows extensions to be nested.
 * actionPerformed chooses the attachment from the owner's stereotype and names the new element
 * with NameFormater from the "Extention" base, all inside one transaction. accept hides the entry
 * when the first selected element is a BPEL-stereotyped element.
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
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.ProfilwsdlFactory;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlExtention;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlExtentions;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.NameFormater;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

public class wsdlExtentionCommand implements IMdacContextualCommand{

	/**
	 * Allows two owner kinds: IClass elements stereotyped wsdlExtentions and IBindableInstance
	 * elements stereotyped wsdlExtention. If either stereotype lookup fails, the trace is printed
	 * and nothing is registered.
	 */
	public wsdlExtentionCommand(IMdac mdac, String slot, String slotbitmap) {
		try {
			IMdacAction element = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(), getBitmap(), slot,
					slotbitmap, true, true, this);
			IMetamodelExtensions extensions = (Modelio.getInstance().getModelingSession().getMetamodelExtensions());
			element.addAllowedStereotype(extensions.getStereotype(IClass.class, "wsdlExtentions"));
			element.addAllowedStereotype(extensions.getStereotype(IBindableInstance.class, "wsdlExtention"));
			element.addAllowedMetaclass(IClass.class);
			element.addAllowedMetaclass(IBindableInstance.class);
			mdac.registerAction(ActionLocation.elementcreationpopup, element);
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The wsdlExtentions test runs first, so an owner carrying both stereotypes is treated as a
	 * top-level container. Owners with neither create nothing and commit an empty transaction.
	 */
	public void actionPerformed(IMdac mdac, IElement owner) {
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");	
		try {
			IModelElement owner_elem=(IModelElement)owner;
			if(owner_elem.isStereotyped("wsdlExtentions")){
				ProfilwsdlFactory factory = new ProfilwsdlFactory();
				wsdlExtention element = factory.createWSDLExtention();
				// At top level the new extension is attached to the IClass owner through
				// setExtentions.
				element.setExtentions(new wsdlExtentions((IClass)owner_elem));
				element.setName(NameFormater.formatName("Extention", element.getElement()));
			}else if(owner_elem.isStereotyped("wsdlExtention")){
				ProfilwsdlFactory factory = new ProfilwsdlFactory();
				wsdlExtention element = factory.createWSDLExtention();
				// Here the owner is an extension instance, so the new element is attached as a
				// child through setExtention instead.
				element.setExtention(new wsdlExtention((IBindableInstance)owner_elem));
				element.setName(NameFormater.formatName("Extention", element.getElement()));
			}
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			// Any failure, including a bad cast of the owner, removes the partly created
			// extension.
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}

	
	
	// properties

	public String getName() {
		return "Extension";
	}

	public String getBitmap() {
		return ResourcesManager.instance().getImage("ExtentionElement16.png");
	}

	public String getTooltip() {
		return Messages.getString("TOOLTYPE_Extention");
	}

	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		// Only the first selected element is checked. Elements that are not IModelElement, and
		// empty selections, fall through to true.
		if(elements.size()>0 && elements.get(0) instanceof IModelElement){
			IModelElement e=(IModelElement)elements.get(0);
			// The BPEL elements also carry the wsdl extension stereotypes, so they would pass the
			// constructor filter without this check; plain extensions must not be added beneath
			// them.
			if(e.isStereotyped("bpelPartnerLinkType")||e.isStereotyped("bpelProperty")||e.isStereotyped("bpelPropertyAlias")||e.isStereotyped("bpelRole")){
				return false;
			}
		}

		return true;
	}

	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		// Only the first selected element is used; an empty selection does nothing.
		if (elements.size()>0) this.actionPerformed(mdac, elements.get(0));
	}

	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}
}
