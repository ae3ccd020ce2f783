/*
 * Offers a popup command that creates a PortTypes container inside a class stereotyped wsdl. The
 * constructor builds the action from this command's name, tooltip and folder icon, limits it to
 * such classes and registers it in the element-creation popup. Choosing it sends the first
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
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPortTypes;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

public class wsdlPortTypesCommand implements IMdacContextualCommand  {
	
	public wsdlPortTypesCommand(IMdac mdac) {
		super();
		
		// A missing wsdl stereotype is printed and leaves the command unregistered, since
		// registerAction comes last.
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
		// Commits even when owner lacks the wsdl stereotype, in which case nothing is added. Any
		// exception, such as a failed cast to IModelElement, rolls back instead.
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
		try {
			IModelElement owner_elem = (IModelElement) owner;
			if (owner_elem.isStereotyped("wsdl")) {
				ProfilwsdlFactory factory = new ProfilwsdlFactory();
				wsdlPortTypes element = factory.createwsdlPortTypes();
				// The name is the fixed string PortTypes rather than a formatted one, so each
				// container created under the same wsdl class gets the same name.
				element.setName("PortTypes");
				element.setwsdl(new wsdl((IClass)owner));
			}
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}
	
	public String getName() {
		return "PortTypes";
	}
	
	public String getBitmap() {
		return ResourcesManager.instance().getImage("PortTypeFolder16.png");
	}

	public String getTooltip() {
		return Messages.getString("TOOLTYPE_wsdlPortTypes");
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		return true;
	}

	@Override
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		// Only elements.get(0) is used, and an empty list does nothing.
		if (elements.size() > 0) {
			this.actionPerformed(mdac, elements.get(0));
		}
	}

	@Override
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}
	
	
}
