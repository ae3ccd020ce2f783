/*
 * Offers a popup command that creates a port type inside a class stereotyped wsdlPortTypes. The
 * constructor builds the action and registers it, restricted to such classes. A menu choice
 * reaches the list form of actionPerformed, which hands the first selected element to the
 * single-element form. That form creates the port type in one transaction, gives it SOAP, rpc and
 * literal settings, attaches it to the owner and names it.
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
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPortType;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPortTypes;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.NameFormater;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

public class wsdlPortTypeCommand implements IMdacContextualCommand  {
	
	public wsdlPortTypeCommand(IMdac mdac, String slot, String slotbitmap) {
		super();
		
		try {
			IMdacAction element;
			// If the stereotype lookup below throws, registerAction is never reached and the
			// command is not offered.
			element = new DefaultMdacAction(mdac, this.getName(), this.getName(), 
					this.getTooltip(), this.getBitmap(), slot, slotbitmap, true, true, this);
	        IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
		    element.addAllowedStereotype(extensions.getStereotype(IClass.class, "wsdlPortTypes"));
		    element.addAllowedMetaclass(IClass.class);
		    mdac.registerAction(ActionLocation.elementcreationpopup, element);
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
	public void actionPerformed(IMdac mdac, IElement owner) {
		// Any exception, including a ClassCastException when owner is not an IModelElement, rolls
		// this transaction back so no half-built element remains. An owner without the stereotype
		// still commits, with no change to the model.
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
		try {
			IModelElement owner_elem = (IModelElement) owner;
			if (owner_elem.isStereotyped("wsdlPortTypes")) {
				ProfilwsdlFactory factory = new ProfilwsdlFactory();
				wsdlPortType element = factory.createwsdlPortType();
				element.setprotocol("SOAP");
				element.setbinding_subtype("rpc");
				element.setbinding_operation("literal");
				element.setwsdlPortTypes(new wsdlPortTypes((IClass)owner));
				// Runs after the owner is set, so formatName receives the element already placed
				// under its owner.
				element.setName(NameFormater.formatName("PortType", element.getElement()));
				// Built from the formatted name, so it must follow setName: if that name is
				// PortType2, the binding is BindingPortType2.
				element.setbinding("Binding"+element.getName());
			}
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}
	
	public String getName() {
		return "PortType";
	}

	public String getBitmap() {
		return ResourcesManager.instance().getImage("PortType16.png");
	}

	public String getTooltip() {
		return Messages.getString("TOOLTYPE_wsdlPortType");
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		// Always true; filtering relies on the stereotype and metaclass set on the action and on
		// the check in actionPerformed.
		return true;
	}

	@Override
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		// Only the first selected element is used, and an empty selection does nothing.
		if (elements.size() > 0) {
			this.actionPerformed(mdac, elements.get(0));
		}
	}

	@Override
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}
	
	
}
