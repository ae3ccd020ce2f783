/*
 * Lets the user add a Messages element under a class stereotyped wsdl. The constructor builds a
 * popup action bound to this command, limits it to wsdl-stereotyped classes and registers it. When
 * the action runs, the list form of actionPerformed forwards the first selected element to the
 * single-owner form, which creates and names the element inside one modeling transaction. getName,
 * getTooltip and getBitmap are called from the constructor to fill in the action's label, tooltip
 * and icon.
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
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessages;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.NameFormater;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

public class wsdlMessagesCommand implements IMdacContextualCommand {

	public wsdlMessagesCommand(IMdac mdac) {
		try {
			IMdacAction action = new DefaultMdacAction( mdac, this.getName(), this.getName(),
			        this.getTooltip(), this.getBitmap(), "", "", true, true, this);
	
			IMetamodelExtensions me = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			action.addAllowedStereotype(me.getStereotype(IClass.class, "wsdl"));
			action.addAllowedMetaclass(IClass.class);
			// If the wsdl stereotype is missing, getStereotype throws before this call, so no
			// action is registered and the error is only printed.
			mdac.registerAction(ActionLocation.elementcreationpopup, action);
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace();
		}
    }
	
	public void actionPerformed(IMdac mdac,IElement owner) {
		
		// The transaction is opened before the try so that the catch can roll it back; a failed
		// cast of the owner or any factory error undoes the partial creation.
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
		try{
		IModelElement owner_elem = (IModelElement)owner;
			
		// An owner without the stereotype still reaches commit, which then commits an empty
		// transaction.
		if(owner_elem.isStereotyped("wsdl"))
		{														
				ProfilwsdlFactory factory = new ProfilwsdlFactory();
				wsdlMessages element = factory.createwsdlMessages();
				// The owner is set before naming, so the element passed to NameFormater is already
				// attached to its wsdl class.
				element.setwsdl(new wsdl((IClass)owner));
				element.setName(NameFormater.formatName("Messages", element.getElement()));			
		}
		Modelio.getInstance().getModelingSession().commit(tr);
		}
		catch(Exception e)
		{
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the name of this command
     */
	public String getName() {
		return "Messages";
	}
	public String getBitmap() {
	    return ResourcesManager.instance().getImage("MessageFolder16.png");
	}
	public String getTooltip() {
		return Messages.getString("TOOLTYPE_wsdlMessages");		
	}
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		return true;
	}
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		// Only the first element is used; an empty selection does nothing and opens no
		// transaction.
		if(elements.size() > 0)
			this.actionPerformed(mdac, elements.get(0)) ;
	}
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}
	
}
