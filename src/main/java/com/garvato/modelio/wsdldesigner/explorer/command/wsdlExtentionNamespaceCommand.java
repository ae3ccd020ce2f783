/*
 * Adds a "Namespace" entry to the creation popup of wsdlExtentions classes and creates a
 * wsdlExtentionNamespace inside the selected class. actionPerformed builds the element through
 * ProfilwsdlFactory and attaches it with setExtentions. It names it from the "namespace" base
 * through NameFormater, inside a single transaction that rolls back on any exception.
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
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.ProfilwsdlFactory;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlExtentionNamespace;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlExtentions;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.NameFormater;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

public class wsdlExtentionNamespaceCommand implements IMdacContextualCommand{

	/**
	 * Limits the action to IClass elements stereotyped wsdlExtentions. A missing stereotype prints
	 * a trace and leaves the action unregistered.
	 */
	public wsdlExtentionNamespaceCommand(IMdac mdac, String slot, String slotbitmap) {
		try {
			IMdacAction element = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(), getBitmap(), slot,
					slotbitmap, true, true, this);
			IMetamodelExtensions extensions = (Modelio.getInstance().getModelingSession().getMetamodelExtensions());
			element.addAllowedStereotype(extensions.getStereotype(IClass.class, "wsdlExtentions"));
			element.addAllowedMetaclass(IClass.class);
			mdac.registerAction(ActionLocation.elementcreationpopup, element);
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The stereotype is checked again here, so an owner without wsdlExtentions only commits an
	 * empty transaction.
	 */
	public void actionPerformed(IMdac mdac, IElement owner) {
		ITransaction tr = Modelio.getInstance().getModelingSession()
        .createTransaction("T1");	
		try {
			IModelElement owner_elem=(IModelElement)owner;
			if(owner_elem.isStereotyped("wsdlExtentions")){
				ProfilwsdlFactory factory = new ProfilwsdlFactory();
				wsdlExtentionNamespace element = factory.createWSDLExtentionNamespace();
				// The owner is wrapped as wsdlExtentions so the namespace is attached through the
				// profile class rather than by setting an owner directly.
				element.setExtentions(new wsdlExtentions((IClass)owner_elem));
				element.setName(NameFormater.formatName("namespace", element.getElement()));
			}

			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			// Rollback removes the namespace if attaching or naming it fails.
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}

	
	
	// properties
	
	public String getName() {
		return "Namespace";
	}

	public String getBitmap() {
		return ResourcesManager.instance().getImage("ExtentionNamespace16.png");
	}

	public String getTooltip() {
		return Messages.getString("TOOLTYPE_ExtentionNamespace");
	}

	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		// Accepts every selection, including BPEL elements, because the constructor filter already
		// restricts the owner to wsdlExtentions classes.
		return true;
	}

	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		// Uses the first selected element only.
		if (elements.size()>0) this.actionPerformed(mdac, elements.get(0));
	}

	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}
}
