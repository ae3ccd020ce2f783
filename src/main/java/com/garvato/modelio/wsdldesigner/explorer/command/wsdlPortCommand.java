/*
 * Lets the user add a Port element under a class stereotyped wsdlService. The constructor
 * registers a popup action for such classes. actionPerformed creates and names the port inside one
 * transaction and sets its port type when hasPortType finds a port type in the WSDL root or its
 * direct imports. Any exception rolls back everything created in that run.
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
import com.garvato.modelio.wsdldesigner.imports.WSDLImportManager;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.ProfilwsdlFactory;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPort;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPortType;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlService;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;
import com.garvato.modelio.wsdldesigner.utils.NameFormater;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

public class wsdlPortCommand implements IMdacContextualCommand{


	public wsdlPortCommand(IMdac mdac, String slot, String slotbitmap) {
		try {
			IMdacAction action = new DefaultMdacAction( mdac, this.getName(), this.getName(),
			        this.getTooltip(), this.getBitmap(), slot, slotbitmap, true, true, this);
	
			/* get the metamodel extension */
			IMetamodelExtensions me = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			/* the action is allowed only for the classes with the stereotype wsdlService */
			action.addAllowedStereotype(me.getStereotype(IClass.class, "wsdlService"));	
	
			action.addAllowedMetaclass(IClass.class);
			
			mdac.registerAction(ActionLocation.elementcreationpopup, action);
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace();
		}
    }
	
	public void actionPerformed(IMdac mdac,IElement owner) {
		
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
		try{
		IModelElement owner_elem = (IModelElement)owner;
			
		if(owner_elem.isStereotyped("wsdlService"))
		{															
				// There are two cases. If port types exist, a port is created only when
				// getPortType returns one for the service; otherwise an untyped port is created.
				if(hasPortType(owner_elem))
				{
					ProfilwsdlFactory factory = new ProfilwsdlFactory();
					wsdlPortType p_type = factory.getPortType(owner_elem);
					// A null port type when port types do exist means no port is created, and the
					// transaction commits with no change.
					if(p_type!=null)
					{
						wsdlPort element = factory.createwsdlPort();
						element.setwsdlService(new wsdlService((IClass)owner));
						element.setName(NameFormater.formatName("Port", element.getElement()));			
						// The port type is set after the name is formatted, so the formatter sees
						// a port that so far has only its service.
						element.setPortType(p_type);										
					}
					
				}
				else
				{
					// No port type exists in the root or its direct imports, so the port is
					// created and left without a port type.
					ProfilwsdlFactory factory = new ProfilwsdlFactory();
					wsdlPort element = factory.createwsdlPort();
					element.setwsdlService(new wsdlService((IClass)owner));
					element.setName(NameFormater.formatName("Port", element.getElement()));						
				}			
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
		return "Port";
	}
	public String getBitmap() {
	    return ResourcesManager.instance().getImage("Port16.png");
	}
	public String getTooltip() {
		return Messages.getString("TOOLTYPE_wsdlPort");		
	}
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		return true;
	}
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		
		if(elements.size() > 0)
			this.actionPerformed(mdac, elements.get(0)) ;
	}
	
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}
	/**
	 * Casts the root of the context to IClass and returns true as soon as the root or one of its
	 * imported WSDL classes has at least one port type. For example, a root with none that imports
	 * A with none and B with 2 returns true at B. The imports of imports are not checked.
	 */
	private boolean hasPortType(IModelElement context)
	{
		IClass wsdl = (IClass)ModelUtils.getRoot(context);
				
		WSDLImportManager manager = new WSDLImportManager(wsdl);
		if(manager.getPortTypes().size() > 0)
		{
			return true;
		}
		else
		{
			for(IClass imported_wsdl : manager.getImportedWSDL())
			{
				WSDLImportManager import_manager = new WSDLImportManager(imported_wsdl);
				if(import_manager.getPortTypes().size() > 0)
				{
					return true;
				}
			}	
		}
		return false;
	}
}
