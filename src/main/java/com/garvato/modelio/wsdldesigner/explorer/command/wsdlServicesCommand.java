/*
 * Offers a popup command that creates a Services container inside a class stereotyped wsdl. The
 * constructor builds the action from the command's name, tooltip and folder icon, restricts it to
 * such classes and registers it in the element-creation popup. A menu choice forwards the first
 * selected element to actionPerformed, which creates the container in one transaction.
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
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlServices;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

public class wsdlServicesCommand implements IMdacContextualCommand  {
	
	public wsdlServicesCommand(IMdac mdac) {
		super();
		
		// A missing wsdl stereotype is only printed, and registerAction is then never reached.
		try {
			IMdacAction element;
			element = new DefaultMdacAction(mdac, this.getName(), this.getName(), 
					this.getTooltip(), this.getBitmap(), "", "", true, true, this);
	        IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
		    element.addAllowedStereotype(extensions.getStereotype(IClass.class, "wsdl"));
		    element.addAllowedMetaclass(IClass.class);
		    mdac.registerAction(ActionLocation.elementcreationpopup, element);
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
	public void actionPerformed(IMdac mdac, IElement owner) {
		// Any exception, such as a failed cast of owner, rolls back. An owner without the wsdl
		// stereotype still commits, adding nothing.
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
		try {
			IModelElement owner_elem = (IModelElement) owner;
			if (owner_elem.isStereotyped("wsdl")) {
				ProfilwsdlFactory factory = new ProfilwsdlFactory();
				wsdlServices element = factory.createwsdlServices();
				// The name is fixed, not formatted, so every container made under the same class
				// is named Services.
				element.setName("Services");
				element.setwsdl(new wsdl((IClass)owner));
			}
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}
	
	public String getName() {
		return "Services";
	}
	
	public String getBitmap() {
		return ResourcesManager.instance().getImage("SetviceFolder16.png");
	}

	public String getTooltip() {
		return Messages.getString("TOOLTYPE_wsdlServices");
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		return true;
	}

	@Override
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		// Only the first selected element is used, and an empty list does nothing.
		if (elements.size() > 0) {
			this.actionPerformed(mdac, elements.get(0));
		}
	}

	@Override
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}	
}
