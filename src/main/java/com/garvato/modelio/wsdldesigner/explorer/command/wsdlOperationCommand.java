/*
 * Lets the user add an Operation element under a class stereotyped wsdlPortType. The constructor
 * registers a popup action for such classes, using the slot and slot bitmap given by its caller.
 * actionPerformed then creates the operation, links it to its port type and names it, all in one
 * transaction that is rolled back on any exception.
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
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPortType;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.NameFormater;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

public class wsdlOperationCommand implements IMdacContextualCommand {

	public wsdlOperationCommand(IMdac mdac, String slot, String slotbitmap) {
		try {
			IMdacAction action = new DefaultMdacAction( mdac, this.getName(), this.getName(),
			        this.getTooltip(), this.getBitmap(), slot, slotbitmap, true, true, this);
	
			/* get the metamodel extension */
			IMetamodelExtensions me = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			/* the action is allowed only for the classes with the stereotype wsdlPortType */
			action.addAllowedStereotype(me.getStereotype(IClass.class, "wsdlPortType"));	
			action.addAllowedMetaclass(IClass.class);
			// If the wsdlPortType stereotype is missing, the exception is thrown before this call,
			// so the action is never registered and the error is only printed.
			mdac.registerAction(ActionLocation.elementcreationpopup, action);
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace();
		}
    }
	
	public void actionPerformed(IMdac mdac,IElement owner) {
		
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
		try{
		IModelElement owner_elem = (IModelElement)owner;
			
		// The stereotype is checked again when the action runs; for any other owner the
		// transaction commits with no change.
		if(owner_elem.isStereotyped("wsdlPortType"))
		{															
				ProfilwsdlFactory factory = new ProfilwsdlFactory();
				wsdlOperation element = factory.createwsdlOperation();
				// The owner is wrapped as a wsdlPortType and set before naming, so the formatter
				// receives an element already placed under its port type.
				element.setwsdlPortType(new wsdlPortType((IClass)owner));
				element.setName(NameFormater.formatName("Operation", element.getElement()));
			
		}
		Modelio.getInstance().getModelingSession().commit(tr);
		}
		catch(Exception e)
		{
			// The rollback also covers the class cast: a stereotyped owner that is not an IClass
			// throws here after createwsdlOperation, and the rollback removes the half-made
			// operation.
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the name of this command
     */
	public String getName() {
		return "Operation";
	}
	public String getBitmap() {
	    return ResourcesManager.instance().getImage("Operation16.png");
	}
	public String getTooltip() {
		return Messages.getString("TOOLTYPE_wsdlOperation");		
	}
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		// Returns true for any selection; the only filtering shown is the stereotype and metaclass
		// restriction registered in the constructor.
		return true;
	}
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		if(elements.size() > 0)
			this.actionPerformed(mdac, elements.get(0)) ;
	}
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}
	
}
