/*
 * Offers a popup command that creates a service inside a class stereotyped wsdlServices. The
 * constructor builds the action with the caller's slot and slotbitmap, limits it to such classes
 * and registers it in the element-creation popup. A menu choice passes the first selected element
 * to actionPerformed, which creates the service, attaches it to that owner and names it in one
 * transaction.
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
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlService;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlServices;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.NameFormater;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

public class wsdlServiceCommand implements IMdacContextualCommand  {
	
	public wsdlServiceCommand(IMdac mdac, String slot, String slotbitmap) {
		super();
				
		try {
			// If getStereotype throws, the exception is printed and registerAction is skipped, so
			// the command does not appear.
			IMdacAction element;
			element = new DefaultMdacAction(mdac, this.getName(), this.getName(), 
					this.getTooltip(), this.getBitmap(), slot, slotbitmap, true, true, this);
	        IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
		    element.addAllowedStereotype(extensions.getStereotype(IClass.class, "wsdlServices"));
		    element.addAllowedMetaclass(IClass.class);
		    mdac.registerAction(ActionLocation.elementcreationpopup, element);
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
	public void actionPerformed(IMdac mdac, IElement owner) {
		// Everything between create and commit is one unit: any exception, including a
		// ClassCastException on the owner, rolls it back. An owner without the wsdlServices
		// stereotype gets an empty commit.
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
		try {
			IModelElement owner_elem = (IModelElement) owner;
			if (owner_elem.isStereotyped("wsdlServices")) {
				ProfilwsdlFactory factory = new ProfilwsdlFactory();
				wsdlService element = factory.createwsdlService();
				element.setwsdlServices(new wsdlServices((IClass)owner));
				// Naming follows setwsdlServices, so formatName receives the element already
				// linked to its owner.
				element.setName(NameFormater.formatName("Service", element.getElement()));
			}
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}
	
	public String getName() {
		return "Service";
	}
	
	public String getBitmap() {
		return ResourcesManager.instance().getImage("Service16.png");
	}

	public String getTooltip() {
		return Messages.getString("TOOLTYPE_wsdlService");
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		return true;
	}

	@Override
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		// Extra selected elements are ignored, and an empty selection does nothing.
		if (elements.size() > 0) {
			this.actionPerformed(mdac, elements.get(0));
		}
	}

	@Override
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}	
}
